package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

/**
 * OnTouchListener that resets the more button, hides the tip layout
 * and clears the filter-panel flag.
 */
public class TouchDismissListener implements View.OnTouchListener {

    public final MainSelfie15Activity activity;

    public TouchDismissListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch dismisses the more menu, the tip and the filter-panel flag. Returning true consumes the
        // touch.
        if (activity.moreButton.isSelected()) {
            activity.resetMoreButton();
        }
        activity.hideTipLayout();
        if (activity.filterPanelShown) {
            activity.filterPanelShown = false;
        }
        return true;
    }
}
