/*
 * Keeps the preview's page counter and selection display in step with the pager. Only
 * onPageSelected does any work.
 */
package app.res4;

import androidx.viewpager.widget.ViewPager;

import com.lanbetec.imageselector.PreviewSelfie15Activity;

public class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PreviewSelfie15Activity activity;

    public PreviewPageChangeListener(PreviewSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at zero, so page 0 of 12 images shows as 1/12.
        activity.indicatorText.setText((position + 1) + "/" + activity.images.size());
        activity.updateSelection(activity.images.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
