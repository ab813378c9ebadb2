/*
 * Switches the beauty selection to smooth: when smooth is not already selected, it clears the
 * other three beauty flags, refreshes the beauty UI and moves the main pager to its first page.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class CameraModeClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public CameraModeClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click while smooth is already selected does nothing, so the pager keeps its current
        // page.
        if (!activity.smoothSelected) {
            MainSelfie15Activity act = activity;
            act.smoothSelected = true;
            act.toneSelected = false;
            act.faceliftSelected = false;
            act.bigEyesSelected = false;
            act.refreshBeautyUi();
            activity.mainViewPager.setCurrentItem(0);
            act = activity;
        }
    }
}
