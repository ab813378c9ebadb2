/*
 * Selects the big-eyes beauty tab. If it is not already selected, the click clears the other three
 * beauty flags, sets big-eyes, refreshes the beauty UI and moves the pager to page 3.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class TabThreeClickListener implements View.OnClickListener {

    public final MainSelfie15Activity activity;

    public TabThreeClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already selected does nothing, so the UI refresh and page
        // change are skipped.
        if (!activity.bigEyesSelected) {
            activity.smoothSelected = false;
            activity.toneSelected = false;
            activity.faceliftSelected = false;
            activity.bigEyesSelected = true;
            activity.refreshBeautyUi();
            activity.mainViewPager.setCurrentItem(3);
        }
    }
}
