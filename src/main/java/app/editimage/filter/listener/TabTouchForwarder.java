/*
 * Relays each touch on the view it is attached to into the fragment's seek bar as a newly obtained
 * event. The event keeps its time, action and meta state, its horizontal position is clamped to
 * the bar, and its vertical position is pinned to the bar's centre.
 */
package app.editimage.filter.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

/**
 * Forwards touches to the seek bar, vertically centred and clamped to its width.
 */
public class TabTouchForwarder implements View.OnTouchListener {
    public final FilterListFragment fragment;

    public TabTouchForwarder(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            Rect seekRect = new Rect();
            FilterListFragment fragment = this.fragment;
            fragment.seekBar.getHitRect(seekRect);
            // height() / 2 is integer division, so top 10 and height 31 give y 25. With left 40
            // and width 600, a touch at x 20 gives 0 and one at x 700 gives 600.
            float localY = seekRect.top + seekRect.height() / 2;
            float localX = event.getX() - seekRect.left;
            if (localX < 0.0f) {
                localX = 0.0f;
            } else if (localX > seekRect.width()) {
                localX = seekRect.width();
            }
            return this.fragment.seekBar.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), localX, localY, event.getMetaState()));
        } catch (Exception ignored) {
            return false;
        } catch (OutOfMemoryError ignored) {
            return false;
        }
    }
}
