package app.selfie.camera.core.support;

/**
 * Camera support information of the camera screen. The camera screen only declares a field of this type; nothing reads or
 * writes it.
 */
public class CameraSupport {
}
