package app.misc;

/**
 * Session data of the camera screen. The camera screen only declares a field of this type; nothing reads or
 * writes it.
 */
public class SessionData {
}
