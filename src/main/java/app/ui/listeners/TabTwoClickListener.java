/*
 * Selects the facelift beauty tab. If it is not already selected, the click clears the other three
 * beauty flags, sets facelift, refreshes the beauty UI and moves the pager to page 2.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class TabTwoClickListener implements View.OnClickListener {

    public final MainSelfie15Activity activity;

    public TabTwoClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already selected does nothing, so the UI refresh and page
        // change are skipped.
        if (!activity.faceliftSelected) {
            activity.smoothSelected = false;
            activity.toneSelected = false;
            activity.faceliftSelected = true;
            activity.bigEyesSelected = false;
            activity.refreshBeautyUi();
            activity.mainViewPager.setCurrentItem(2);
        }
    }
}
