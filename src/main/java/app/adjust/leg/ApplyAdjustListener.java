/*
 * Runs when the user applies the current leg adjustment. It stores the photo view's state, copies
 * the current mesh points over the initial points so the present shape becomes the new baseline,
 * and commits the edit. In mode 4 the commit maps the muscle overlay bitmap onto the mesh and
 * clears the overlay highlight. It then resets the activity's edit state, caches the saved bitmap
 * as resultBitmap and resets gesture settings.
 */
package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class ApplyAdjustListener implements View.OnClickListener {

    public final AdjustSelfie15LegActivity activity;
     public ApplyAdjustListener(AdjustSelfie15LegActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onClick(View v) {
        try {
            activity.photoView.storeOrRestore(true);
            // The copy length is taken from initialPoints, so meshPoints must hold at least that
            // many elements.
            System.arraycopy(
                    activity.photoView.meshPoints, 0,
                    activity.photoView.initialPoints, 0,
                    activity.photoView.initialPoints.length);

            // In mode 4 the overlay is merged through its own matrix, and its selection and
            // highlight are then cleared so the overlay no longer draws them. Every other mode
            // only commits the warp.
            if (activity.undoCount == 4) {
                activity.photoView.applyBitmapToMesh(
                        activity.muscleView.getmBitmap(),
                        activity.muscleView.getmMatrix());

                activity.muscleView.selectedRegion = null;
                activity.muscleView.highlightVisible = false;
                activity.muscleView.invalidate();
            } else {
                activity.photoView.commitWarp();
            }

            activity.resetEditState();
            // resultBitmap is read later by SaveBitmapListener, so it has to be refreshed here
            // after each apply.
            activity.resultBitmap = activity.photoView.getSaveBitmap();
            activity.resetGestureSettings();
        } catch (Exception ignored) {
        }
    }
}
