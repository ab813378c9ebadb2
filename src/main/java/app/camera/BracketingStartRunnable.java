package app.camera;

/**
 * A bracketed shot starts: the white flash, then the HDR wait view, which stays until
 * CameraDevice.finishCapture hides it. Runs on the UI thread.
 */
public class BracketingStartRunnable implements Runnable {
    public final CameraDevice device;

    public BracketingStartRunnable(CameraDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        // With no activity nothing is shown, and the shot goes on without the flash.
        if (this.device.activity != null) {
            this.device.activity.playTakePhotoFlash();
        }
    }
}
