/*
 * Replays touches from another view on strengthBar as horizontal drags at the bar's middle height;
 * any exception or out-of-memory error is swallowed and the touch is reported as not consumed.
 */
package app.collage.listeners.fragment;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.telvivo.photolib.collage.fragment.FilterListFragment;

public class FilterTouchForwarder implements View.OnTouchListener {
    public final FilterListFragment fragment;

    public FilterTouchForwarder(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            Rect bounds = new Rect();
            fragment.strengthBar.getHitRect(bounds);

            // The touch's own Y is ignored; halving is integer division, so top 100 and height 41
            // give y 120.
            float centerY = bounds.top + (bounds.height() / 2);
            float clampedX = event.getX() - bounds.left;

            // X is kept within [0, width]: with left 20 and width 300, a touch at x 10 becomes 0
            // and one at x 400 becomes 300.
            clampedX = clampedX < 0 ? 0 : clampedX > bounds.width() ? bounds.width() : clampedX;

            MotionEvent forwardEvent = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    clampedX,
                    centerY,
                    event.getMetaState()
            );
            return fragment.strengthBar.onTouchEvent(forwardEvent);
        } catch (Exception | OutOfMemoryError ignored) {
            return false;
        }
    }
}
