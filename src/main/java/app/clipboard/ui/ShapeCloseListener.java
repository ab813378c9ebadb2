/*
 * Closes ClipboardShapeActivity with no enter animation and clipboard_scale_out as the exit
 * animation, the same as ShapeExitListener.
 */
package app.clipboard.ui;

import android.view.View;

import com.bramerel.clipboard.ClipboardShapeActivity;
import app.exposure.tasks.AnimIds;

public class ShapeCloseListener implements View.OnClickListener {
    public final ClipboardShapeActivity activity;

    public ShapeCloseListener(ClipboardShapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, AnimIds.clipboard_scale_out);
    }
}
