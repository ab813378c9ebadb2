/*
 * Lets a touch on the hosting view drive the bright-skin seek bar. The x position is shifted by
 * the bar's left edge and clamped into its width, and y is fixed at the bar's vertical middle. The
 * rebuilt event is handed to the bar; any exception makes the touch count as unconsumed.
 */
package app.beauty.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import image.beauty.com.imagebeauty.fragment.BrightSkinFragment;

/**
 * BrightSkin touch forwarder for SeekBar hit-rect.
 */
public class BrightSkinTouchListener implements View.OnTouchListener {

    public final BrightSkinFragment fragment;

    public BrightSkinTouchListener(BrightSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            Rect rect = new Rect();
            fragment.seekBar.getHitRect(rect);

            float centerY = rect.top + rect.height() / 2;
            float x = event.getX() - rect.left;
            // For example, with a hit rect starting at left 40 and 600 wide, x 20 becomes 0 and x
            // 700 becomes 600.
            if (x < 0) x = 0f;
            else if (x > rect.width()) x = rect.width();

            MotionEvent forwarded = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    x,
                    centerY,
                    event.getMetaState());
            return fragment.seekBar.onTouchEvent(forwarded);
        } catch (Exception e) {
            return false;
        }
    }
}
