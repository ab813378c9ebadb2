package app.editimage.filter.listener;

import android.view.MotionEvent;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;

/**
 * Set on a view so touches do not fall through to the views beneath it.
 */
public class ConsumeTouchListener implements View.OnTouchListener {

    public ConsumeTouchListener(AddTagFragment fragment) {
    }

    // Swallows every touch so it does not reach the views below.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
