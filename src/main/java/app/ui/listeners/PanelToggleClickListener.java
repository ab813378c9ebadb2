/*
 * Toggles the cached shutter button: a visible one is hidden with GONE and the filter panel flag
 * cleared; otherwise a selected more button and hidden controls are restored first, then the
 * button is shown and record options refreshed.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

/**
 * Click listener that toggles the panel visibility: shows it when hidden
 * and hides it when visible.
 */
public class PanelToggleClickListener implements View.OnClickListener {

    public final MainSelfie15Activity activity;

    public PanelToggleClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cachedShutterButton != null
                && activity.cachedShutterButton.getVisibility() == View.VISIBLE) {
            activity.cachedShutterButton.setVisibility(View.GONE);
            if (activity.filterPanelShown) {
                activity.filterPanelShown = false;
            }
        } else {
            if (activity.isFlashSelected()) {
                activity.resetMoreButton();
            }
            if (activity.controlsHidden) {
                activity.restoreControls();
            }
            // A null cached button still takes this branch, so the restore steps and
            // updateRecordOptions run even though nothing is made visible.
            if (activity.cachedShutterButton != null) {
                activity.cachedShutterButton.setVisibility(View.VISIBLE);
            }
            MainSelfie15Activity.updateRecordOptions(activity);
        }
    }
}
