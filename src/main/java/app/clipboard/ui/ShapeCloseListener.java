package app.clipboard.ui;

import android.view.View;

import com.bramerel.clipboard.ClipboardShapeActivity;

/**
 * Closes the shape screen with the scale-out animation.
 */
public class ShapeCloseListener implements View.OnClickListener {
    public final ClipboardShapeActivity activity;

    public ShapeCloseListener(ClipboardShapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, AnimResIds.clipboard_scale_out);
    }
}
