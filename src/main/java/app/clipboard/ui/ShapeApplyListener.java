/*
 * Applies the shape editor's result. It ends shape editing in the layout, snapshots the shape item
 * view, cancels any save task still held, and starts a new SaveShapeTask with that bitmap.
 */
package app.clipboard.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.ui.listeners.AppPrefsUtils;

import com.bramerel.clipboard.ClipboardShapeActivity;

public class ShapeApplyListener implements View.OnClickListener {
    public final ClipboardShapeActivity activity;

    public ShapeApplyListener(ClipboardShapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.shapeLayout != null) {
            activity.shapeLayout.dismissRequested = true;
            activity.shapeLayout.clearSelection();
        }
        // The snapshot is taken after clearSelection, so it reflects the cleared selection.
        Bitmap bitmap = AppPrefsUtils.captureView(activity.shapeItemView);
        if (activity.saveTask != null) {
            activity.saveTask.cancel(true);
            activity.saveTask = null;
        }
        activity.saveTask = activity.new SaveShapeTask(null);
        activity.saveTask.execute(bitmap);
    }
}
