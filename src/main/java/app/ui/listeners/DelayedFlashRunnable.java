package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

/**
 * Applies the activity's flash mode to the camera device, if the camera still supports it when the
 * delayed run comes.
 */
public class DelayedFlashRunnable implements Runnable {
    public final MainSelfie15Activity activity;

    public DelayedFlashRunnable(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The camera may have closed or switched since this was posted, so the controller, mode
        // support and manager are checked only when it runs.
        if (activity.cameraController != null && activity.cameraController.supportsMode(activity.flashMode)
                && activity.cameraController.cameraManager != null) {
            activity.cameraController.cameraManager.setFlashMode(activity.flashMode);
        }
    }
}
