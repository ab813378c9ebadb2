package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

/**
 * No-op touch listener that consumes all touches to block pass-through.
 */
public class ConsumeTouchListener implements View.OnTouchListener {

    public final MainSelfie15Activity activity;

    public ConsumeTouchListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Block touch events from passing through
        return true;
    }
}
