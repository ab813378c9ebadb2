package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.PhotoSurfaceView;

/**
 * "Next" button: steps the mesh history forward to the entry "Last" stepped back from. The plump
 * circle follows the centre recorded with that entry.
 */
public class NextClickListener implements View.OnClickListener {
    public final AdjustSelfie15LegActivity activity;

    public NextClickListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhotoSurfaceView photoView = activity.photoView;
        if (photoView.getNextListSize() > 0) {
            // The same array goes back onto the undo stack and into meshPoints, so Last can step
            // back to it again.
            float[] points = photoView.redoStack.remove(photoView.redoStack.size() - 1);
            photoView.undoStack.add(points);
            System.arraycopy(points, 0, photoView.meshPoints, 0, photoView.meshPoints.length);
            photoView.historyIndex++;
            photoView.redraw();
            // A centre is only restored if Last saved one; otherwise the circle stays where it is.
            if (!activity.undoPoints.isEmpty()) {
                activity.touchPoints.add(activity.undoPoints.remove(activity.undoPoints.size() - 1));
                activity.lastIndex++;
                activity.plumpBreastView.setCentrePoint(activity.touchPoints.get(activity.touchPoints.size() - 1));
            }
        }
        activity.updateNavButtons();
    }
}
