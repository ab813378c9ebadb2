/*
 * When a paint stroke on the hair and lip view ends, reveals the activity's compare button if it
 * exists and is not shown. isShown is also false when an ancestor is hidden, and the button's own
 * visibility is still set then.
 */
package app.beauty.listener;

import android.view.View;

import image.beauty.com.imagebeauty.fragment.HairFragment;
import image.beauty.com.imagebeauty.view.HairAndLipColorView;

public class HairColorViewCallbackImpl implements HairAndLipColorView.PaintFinishListener {

    public final HairFragment fragment;

    public HairColorViewCallbackImpl(HairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFingerTouchEnd() {
        if (fragment.activity.compareButton != null && !fragment.activity.compareButton.isShown()) {
            fragment.activity.compareButton.setVisibility(View.VISIBLE);
        }
    }
}
