package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.PhotoSurfaceView;

/**
 * "Last" button: steps the mesh history back one entry (the first entry, the base, stays). The
 * plump circle goes back to the centre recorded with that entry.
 */
public class LastClickListener implements View.OnClickListener {
    public final AdjustSelfie15LegActivity activity;

    public LastClickListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhotoSurfaceView photoView = activity.photoView;
        // More than one entry is needed, because the base entry is never removed.
        if (photoView.getLastListSize() > 1) {
            // The removed entry goes on the redo stack so that Next can restore it.
            photoView.redoStack.add(photoView.undoStack.remove(photoView.undoStack.size() - 1));
            float[] points = photoView.undoStack.get(photoView.undoStack.size() - 1);
            // Copies into the existing meshPoints array rather than replacing it, so the view
            // keeps drawing from the same array.
            System.arraycopy(points, 0, photoView.meshPoints, 0, photoView.meshPoints.length);
            photoView.historyIndex--;
            photoView.redraw();
            // The centre history is only stepped back while it holds more than its first point, so
            // it can differ in length from the mesh history.
            if (activity.touchPoints.size() > 1) {
                activity.undoPoints.add(activity.touchPoints.remove(activity.touchPoints.size() - 1));
                activity.lastIndex--;
                activity.plumpBreastView.setCentrePoint(activity.touchPoints.get(activity.touchPoints.size() - 1));
            }
        }
        activity.updateNavButtons();
    }
}
