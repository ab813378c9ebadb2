package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.module.TakePhotoButton;

/**
 * Scroll listener of the take-photo button: a sideways drag of the shutter zooms by the delta the
 * button reports, showing the zoom ratio. The gallery and switch-camera buttons are hidden while
 * dragging; the button shows them again on release.
 */
public class ZoomScrollHandler implements TakePhotoButton.ScrollListener {
    public final MainSelfie15Activity activity;

    public ZoomScrollHandler(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    public void onScroll(float delta) {
        // The buttons are only touched while the controls are not already hidden.
        if (!activity.controlsHidden) {
            activity.galleryThumb.setVisibility(View.INVISIBLE);
            activity.switchCameraButton.setVisibility(View.INVISIBLE);
        }
        // A zero delta neither zooms nor shows the message.
        if (activity.cameraController != null && delta != 0.0F) {
            activity.cameraController.cameraManager.zoomBy(delta);
            // The ratio is read after zooming, so the message shows the new value.
            activity.showMessage("x " + AppPrefsUtils.formatOneDecimal(activity.cameraController.getZoomRatio()), 18);
        }
    }
}
