/*
 * Keeps the main activity's four beauty-option flags in step with the pager. When a page is
 * selected, exactly one flag is set for that page and the beauty UI is refreshed; scroll progress
 * and scroll-state changes are ignored.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class MainPagerListener implements ViewPager.OnPageChangeListener {
    private final MainSelfie15Activity activity;

    public MainPagerListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is smooth, 1 tone, 2 facelift and 3 big eyes. Any other position changes no flag
        // and skips the refresh.
        switch(position){
            case 0:
                activity.smoothSelected = true;
                activity.toneSelected = false;
                activity.faceliftSelected = false;
                activity.bigEyesSelected = false;
                // The refresh comes after all four flags are set, so the UI reads a consistent
                // selection.
                activity.refreshBeautyUi();
                break;

            case 1:
                activity.smoothSelected = false;
                activity.toneSelected = true;
                activity.faceliftSelected = false;
                activity.bigEyesSelected = false;
                activity.refreshBeautyUi();
                break;

            case 2:
                activity.smoothSelected = false;
                activity.toneSelected = false;
                activity.faceliftSelected = true;
                activity.bigEyesSelected = false;
                activity.refreshBeautyUi();
                break;

            case 3:
                activity.smoothSelected = false;
                activity.toneSelected = false;
                activity.faceliftSelected = false;
                activity.bigEyesSelected = true;
                activity.refreshBeautyUi();
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
