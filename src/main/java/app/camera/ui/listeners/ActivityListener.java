/*
 * Stores the CameraController it was built with, as a ViewReadyListener.
 */
package app.camera.ui.listeners;

public class ActivityListener implements CameraController.ViewReadyListener {
    public final CameraController host;
    public ActivityListener(CameraController c) {this.host = c;}
}
