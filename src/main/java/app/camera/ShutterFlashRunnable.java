package app.camera;

/** Shows the shutter flash over the preview; runs on the UI thread. */
public class ShutterFlashRunnable implements Runnable {
    public final CameraDevice device;

    public ShutterFlashRunnable(CameraDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        // With no activity attached, the flash is skipped instead of throwing.
        if (this.device.activity != null) {
            this.device.activity.showBlackFlash();
        }
    }
}
