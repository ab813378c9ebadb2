package app.camera.main.core.ui;

/**
 * Deferred task of the camera screen. The camera screen only declares a field of this type; nothing reads or
 * writes it.
 */
public class DeferredTask {
}
