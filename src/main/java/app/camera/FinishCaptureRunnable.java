package app.camera;

/** Ends the shot on the UI thread. */
public class FinishCaptureRunnable implements Runnable {
    public final CameraDevice device;

    public FinishCaptureRunnable(CameraDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        // run() does not switch threads, so it is on the UI thread only when posted there.
        this.device.finishCapture();
    }
}
