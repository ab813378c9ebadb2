package app.resource.ids.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.melvozo.squarephoto.fragment.BgBlurFragment;

/**
 * Lets a touch on the larger layout around the blur seek bar drive the seek bar.
 */
public class BlurTouchListener implements View.OnTouchListener {
    public final BgBlurFragment fragment;

    public BlurTouchListener(BgBlurFragment fragment) {
        this.fragment = fragment;
    }

    // Forwards the touch to the seek bar, clamped to its horizontal bounds and centred vertically
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            Rect rect = new Rect();
            // getHitRect is in the seek bar's parent's coordinates, so this assumes the touched
            // layout is that parent.
            fragment.blurSeekBar.getHitRect(rect);
            // Integer division, so height 25 gives 12.
            float centerY = rect.top + rect.height() / 2;
            // Clamped so that touches beyond either end pin the bar at its minimum or maximum.
            float x = motionEvent.getX() - rect.left;
            if (x < 0.0f) {
                x = 0.0f;
            } else if (x > rect.width()) {
                x = rect.width();
            }
            MotionEvent adjustedEvent = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, centerY, motionEvent.getMetaState());
            return fragment.blurSeekBar.onTouchEvent(adjustedEvent);
        } catch (Exception exception) {
            return false;
        }
    }
}
