/*
 * Turns pinch gestures into zoom steps on the host controller, shows the resulting ratio, and
 * marks focus as busy.
 */
package app.camera.ui.listeners;

import android.view.ScaleGestureDetector;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

public class ZoomGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final CameraController host;
    public ZoomGestureListener(CameraController c) { this.host = c;}

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        final float value = detector.getScaleFactor();
        host.gestureActive = true;
        // The scale factor is relative to the previous event, so 1.1 zooms by +0.1 and 0.9 by
        // −0.1.
        host.cameraManager.zoomBy(value - 1.0f);
        host.activity.showMessage(AppHelpers.newBuilderFrom("x ").append(AppPrefsUtils.formatOneDecimal(host.getZoomRatio())).toString(), 18);
        // focusBusy is static, so it is shared by every CameraController.
        CameraController.focusBusy = true;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        CameraController.focusBusy = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
