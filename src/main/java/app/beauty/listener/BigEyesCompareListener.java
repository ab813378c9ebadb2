package app.beauty.listener;

import com.base.common.UI.CompareButton;

import image.beauty.com.imagebeauty.fragment.BigEyesFragment;

/**
 * Big eyes "hold to compare" logic.
 *
 * Behavior:
 * - onPressed: hide the original
 * - onReleased: show the original
 */
public class BigEyesCompareListener implements CompareButton.CompareListener {

    /**
     * Held for the listener's lifetime; every callback reaches the view through fragment.activity,
     * so that chain must be set before the button fires.
     */
    public final BigEyesFragment fragment;

    public BigEyesCompareListener(BigEyesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPressed() {
        fragment.activity.bigEyesView.setNeedShowOriginal(false);
        fragment.activity.bigEyesView.invalidate();
    }

    /**
     * Releasing restores the original-display flag; invalidate is needed because the flag alone
     * does not trigger a redraw.
     */
    @Override
    public void onReleased() {
        fragment.activity.bigEyesView.setNeedShowOriginal(true);
        fragment.activity.bigEyesView.invalidate();
    }
}
