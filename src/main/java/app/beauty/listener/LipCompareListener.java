/*
 * Hold-to-compare for the lip tool, acting on the same hair and lip view as the hair tool.
 * Pressing clears needShowOriginal, releasing sets it, and each change triggers a redraw.
 */
package app.beauty.listener;

import com.base.common.UI.CompareButton;

import image.beauty.com.imagebeauty.fragment.LipFragment;

public class LipCompareListener implements CompareButton.CompareListener {

    public final LipFragment fragment;

    public LipCompareListener(LipFragment fragment) {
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
