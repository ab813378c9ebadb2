/*
 * Flips the static isCameraBusy flag on each valid tap, choosing the ratio icon to match, after
 * first restoring hidden controls, resetting a selected more button and clicking the bottom frame
 * when a capture has started.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import app.state.AppState;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Click listener: toggles the preview ratio between full screen and 4:3 while in mode 3.
 */
public class RatioToggleClickListener implements View.OnClickListener {

    public final MainSelfie15Activity activity;

    public RatioToggleClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the shared mode is 3 and the camera flag is on.
        if (AppState.mode != 3 || !MainSelfie15Activity.isCameraEnabled) return;

        if (activity.controlsHidden) {
            activity.restoreControls();
            if (activity.filterPanelShown) {
                activity.filterPanelShown = false;
            }
        }
        if (activity.isFlashSelected()) {
            activity.resetMoreButton();
        }
        if (activity.captureStarted) {
            if (activity.bottomFrame != null) {
                activity.bottomFrame.performClick();
            }
        }

        // Both branches clear indicatorPending and call resetCameraUi; only the icon and the new
        // flag value differ, e.g. false becomes true with the full-screen icon.
        if (!MainSelfie15Activity.isCameraBusy) {
            activity.ratioButton.setImageResource(R.drawable.ic_ratio_fs);
            MainSelfie15Activity.isCameraBusy = true;
            activity.indicatorPending = false;
            MainSelfie15Activity.resetCameraUi(activity);
        } else {
            activity.ratioButton.setImageResource(R.drawable.ic_ratio_4x3);
            MainSelfie15Activity.isCameraBusy = false;
            activity.indicatorPending = false;
            MainSelfie15Activity.resetCameraUi(activity);
        }
    }
}
