/*
 * Touch interceptor for the format popup: it consumes ACTION_OUTSIDE events by returning true and
 * lets all other events pass on.
 */
package c.d.a.savedialog;

import android.view.MotionEvent;
import android.view.View;

public class FormatTouchListener implements View.OnTouchListener {

    public FormatTouchListener(SaveDialog dialog) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return false;
    }
}
