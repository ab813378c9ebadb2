/*
 * Turns the camera flash off, but only when the controller exists, it supports the "flash_off"
 * mode and its camera manager is present. Otherwise it does nothing.
 */
package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class FlashOffRunnable implements Runnable {
    public final MainSelfie15Activity activity;

    public FlashOffRunnable(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The conditions are tested left to right, so a null controller stops the check before
        // supportsMode is called.
        if (activity.cameraController != null && activity.cameraController.supportsMode("flash_off") && activity.cameraController.cameraManager != null) {
            activity.cameraController.cameraManager.setFlashMode("flash_off");
        }
    }
}
