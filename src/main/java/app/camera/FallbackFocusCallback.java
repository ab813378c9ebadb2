package app.camera;

import android.hardware.Camera;

/**
 * Used when the focus mode could not be read: the picture is still taken when the focus pass
 * ends.
 */
public class FallbackFocusCallback implements Camera.AutoFocusCallback {
    public final CameraDevice device;

    public FallbackFocusCallback(CameraDevice device) {
        this.device = device;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        this.device.takePicture();
    }
}
