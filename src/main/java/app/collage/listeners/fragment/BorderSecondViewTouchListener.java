/*
 * Lets touches on a larger view drive the border fragment's cornerSeekBar. The touch x is shifted
 * by the seek bar's left edge and kept between 0 and its width. The y is pinned to the seek bar's
 * vertical middle, so vertical finger position never matters.
 */
package app.collage.listeners.fragment;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.telvivo.photolib.collage.fragment.BorderFragment;

public class BorderSecondViewTouchListener
implements View.OnTouchListener {
    public final BorderFragment fragment;

    public BorderSecondViewTouchListener(BorderFragment borderFragment) {
        this.fragment = borderFragment;
    }

    // Forwards the touch to the seek bar, clamped to its horizontal bounds and centred vertically
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            Rect rect = new Rect();
            this.fragment.cornerSeekBar.getHitRect(rect);
            // Integer division happens before conversion, so a hit rect of height 41 at top 100
            // gives a y of 120.
            float centerY = rect.top + rect.height() / 2;
            float rawX = motionEvent.getX();
            int left = rect.left;
            // Example: with rect.left 40 and width 300, x 20 becomes -20 and is clamped to 0, and
            // x 400 becomes 360 and is clamped to 300.
            float x = rawX - (float)left;
            if (x < 0.0f) {
                x = 0.0f;
            } else if (x > (float)rect.width()) {
                x = rect.width();
            }
            MotionEvent adjustedEvent = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, centerY, motionEvent.getMetaState());
            // Returns whatever the seek bar's onTouchEvent returns, or false when anything in the
            // try throws.
            boolean handled = this.fragment.cornerSeekBar.onTouchEvent(adjustedEvent);
            return handled;
        }
        catch (Exception exception) {
            return false;
        }
    }
}
