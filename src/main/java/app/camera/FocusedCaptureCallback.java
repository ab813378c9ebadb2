package app.camera;

import android.hardware.Camera;

/**
 * Takes the picture once the focus pass before it ends, focused or not; also used when the focus
 * mode could not be read.
 */
public class FocusedCaptureCallback implements Camera.AutoFocusCallback {
    public final CameraDevice device;

    public FocusedCaptureCallback(CameraDevice device) {
        this.device = device;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // success is ignored, so the picture is taken whether or not focus locked.
        this.device.takePicture();
    }
}
