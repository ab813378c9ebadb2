/*
 * Lets a touch on the hosting view drive the skin colour seek bar. The touch x is moved by the
 * bar's left edge and clamped between 0 and the bar's width, and y is replaced by the bar's
 * vertical middle. The bar then handles the rebuilt event as its own touch; any exception returns
 * false, so the touch is not consumed.
 */
package app.beauty.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import image.beauty.com.imagebeauty.fragment.SkinColorFragment;

public class SkinColorTouchListener implements View.OnTouchListener {

    public final SkinColorFragment fragment;

    public SkinColorTouchListener(SkinColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            Rect rect = new Rect();
            // Get seekBar's rect to correctly perform seekbar related actions
            fragment.seekBar.getHitRect(rect);

            float centerY = rect.top + rect.height() / 2;// Get vertical center

            float x = event.getX() - rect.left;
            // For example, with a hit rect at left 40 and width 600, a touch at x 20 clamps to 0
            // and one at x 700 clamps to 600.
            if (x < 0) {
                x = 0;
            } else if (x > rect.width()) {
                x = rect.width();
            }

            MotionEvent newEvent = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    x,
                    centerY,
                    event.getMetaState()
            );

            // Trigger touch event in seekBar
            return fragment.seekBar.onTouchEvent(newEvent);
        } catch (Exception e) {
            return false;
        }
    }
}
