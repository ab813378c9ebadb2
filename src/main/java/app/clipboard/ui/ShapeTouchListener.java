/*
 * Any touch on the attached view ends shape editing: when a shape layout exists it sets
 * dismissRequested and clears the selection, and the touch is always consumed by returning true.
 */
package app.clipboard.ui;

import android.view.MotionEvent;
import android.view.View;

import com.bramerel.clipboard.ClipboardShapeActivity;

public class ShapeTouchListener implements View.OnTouchListener {
    public final ClipboardShapeActivity activity;

    public ShapeTouchListener(ClipboardShapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.shapeLayout != null) {
            activity.shapeLayout.dismissRequested = true;
            activity.shapeLayout.clearSelection();
        }
        return true;
    }
}
