package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

// Listener that blocks all touch events, preventing interaction with underlying views
public class BlockTouchListener implements View.OnTouchListener {
    public final MainSelfie15Activity activity;

    public BlockTouchListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Consume all touch events (return true) to prevent propagation to other views
        return true;
    }
}
