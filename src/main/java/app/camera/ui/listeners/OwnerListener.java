/*
 * Stores the CameraController as a SurfaceListener; LayoutSizeUpdater reads the host's views
 * through it.
 */
package app.camera.ui.listeners;

public class OwnerListener implements CameraController.SurfaceListener {
    public final CameraController host;
    public OwnerListener(CameraController c) { this.host = c;}
}
