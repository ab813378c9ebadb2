package app.ui.listeners.beauty;

/**
 * Beauty controller of the camera screen. The camera screen only declares a field of this type; nothing reads or
 * writes it.
 */
public class BeautyController {
}
