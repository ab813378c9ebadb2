/*
 * Dismisses the effect label on a click: it first releases the camera device when one exists,
 * then, unless the click is throttled, removes message 273 from sleepHandler and stamps
 * lastInteractionTime.
 */
package app.ui.listeners;

import android.view.View;

import app.misc.ClickThrottle;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class OverlayDismissListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public OverlayDismissListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The release runs before the throttle check, so even a throttled click releases the
        // device.
        if (activity.cameraController != null && activity.cameraController.cameraManager != null) {
            activity.cameraController.cameraManager.release();
        }
        String currentTag = CameraApplication.channelId;
        if (ClickThrottle.verifyCode(currentTag)) {
            return;
        }
        activity.effectLabel.setVisibility(View.GONE);
        activity.sleepHandler.removeMessages(273);
        activity.lastInteractionTime = System.currentTimeMillis();
    }
}
