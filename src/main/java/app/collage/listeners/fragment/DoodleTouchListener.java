/*
 * Shows the doodle tools layout again with a 50 ms fade from transparent to opaque when getAction
 * reports ACTION_UP or ACTION_POINTER_UP on the watched view.
 */
package app.collage.listeners.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.telvivo.photolib.collage.fragment.DoodleFragment;

public class DoodleTouchListener
implements View.OnTouchListener {
    public final DoodleFragment fragment;

    public DoodleTouchListener(DoodleFragment doodleFragment) {
        this.fragment = doodleFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Fade the tools back in when the finger is lifted
        if (motionEvent.getAction() == MotionEvent.ACTION_POINTER_UP || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(50L);
            this.fragment.toolsLayout.startAnimation(alphaAnimation);
            this.fragment.toolsLayout.setVisibility(View.VISIBLE);
        }
        // Returning false leaves every event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
