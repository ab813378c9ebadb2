package app.beauty.listener;

import com.base.common.UI.CompareButton;

import image.beauty.com.imagebeauty.fragment.SlimFaceFragment;

public class SlimFaceCompareListener implements CompareButton.CompareListener {

    public final SlimFaceFragment fragment;

    public SlimFaceCompareListener(SlimFaceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the original-display flag on touch down (onReleased) and clears it on release
     * (onPressed). Each change is followed by invalidate to redraw.
     */
    @Override
    public void onPressed() {
        fragment.activity.slimFaceView.setNeedShowOriginal(false);
        fragment.activity.slimFaceView.invalidate();
    }

    @Override
    public void onReleased() {
        fragment.activity.slimFaceView.setNeedShowOriginal(true);
        fragment.activity.slimFaceView.invalidate();
    }
}
