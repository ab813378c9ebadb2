/*
 * Hold-to-compare for hair: pressing clears the hair and lip view's needShowOriginal flag and
 * releasing sets it. Each change is followed by invalidate so the view redraws with the new flag;
 * the lip tool uses the same view.
 */
package app.beauty.listener;

import com.base.common.UI.CompareButton;

import image.beauty.com.imagebeauty.fragment.HairFragment;

public class HairCompareListener implements CompareButton.CompareListener {

    public final HairFragment fragment;

    public HairCompareListener(HairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPressed() {
        fragment.activity.hairLipView.setNeedShowOriginal(false);
        fragment.activity.hairLipView.invalidate();
    }

    @Override
    public void onReleased() {
        fragment.activity.hairLipView.setNeedShowOriginal(true);
        fragment.activity.hairLipView.invalidate();
    }
}
