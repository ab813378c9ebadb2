/*
 * Receives the doodle view's touch-up callback and fades the fragment's tools layout back in over
 * 50 ms, as DoodleTouchListener does for raw touch events.
 */
package app.collage.listeners.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.telvivo.photolib.collage.fragment.DoodleFragment;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;

public class DoodleViewListener
implements DoodleView.DoodleListener {
    public final DoodleFragment fragment;

    public DoodleViewListener(DoodleFragment doodleFragment) {
        this.fragment = doodleFragment;
    }

    public void onTouchUp() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(50L);
        this.fragment.toolsLayout.startAnimation(alphaAnimation);
        this.fragment.toolsLayout.setVisibility(View.VISIBLE);
    }
}
