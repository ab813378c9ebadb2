/*
 * Lets a touch on the hosting view drive the fragment's seek bar. The touch x is shifted by the
 * bar's left edge and clamped to its width, y is pinned to the bar's vertical middle, and the
 * rebuilt event goes to the bar. Any exception leaves the touch unconsumed.
 */
package app.beauty.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import image.beauty.com.imagebeauty.fragment.BigEyesFragment;

/**
 * Forwards touches to the seekBar, clamped to its hit rect and centered vertically.
 */
public class BigEyesTouchListener implements View.OnTouchListener {

    public final BigEyesFragment fragment;

    public BigEyesTouchListener(BigEyesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            Rect rect = new Rect();
            fragment.seekBar.getHitRect(rect);

            float centerY = rect.top + rect.height() / 2;
            float x = event.getX() - rect.left;
            // For example, with a hit rect whose left is 40 and width is 600, a touch at x 20 maps
            // to 0 and one at x 700 maps to 600.
            if (x < 0) x = 0;
            else if (x > rect.width()) x = rect.width();

            MotionEvent forwarded = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    x,
                    centerY,
                    event.getMetaState()
            );
            return fragment.seekBar.onTouchEvent(forwarded);
        } catch (Exception e) {
            return false;
        }
    }
}
