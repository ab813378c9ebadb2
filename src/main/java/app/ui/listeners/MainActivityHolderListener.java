/*
 * Keeps the main selfie activity in a public field for the camera controller's action callbacks.
 * Other listeners reach the activity through it.
 */
package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import app.camera.ui.listeners.CameraController;

public class MainActivityHolderListener implements CameraController.ActionCallback {
    public final MainSelfie15Activity activity;

    public MainActivityHolderListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }
}
