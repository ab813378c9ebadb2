/*
 * Stretches the photo mesh vertically around the centre of the leg overlay's gap rectangle while a
 * slider moves, and records the result in history when the drag ends. Each change starts again
 * from the original or working points copied into snapshotA, so the shown mesh reflects only the
 * current slider value on top of that base. It shares rect2 and the absChanged/slimWaistChanged
 * flags with LegSeekListener, so switching between the two sliders opens a new history entry.
 */
package app.adjust.leg;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.PhotoSurfaceView;

public class LegWarpSeekListener implements SeekBar.OnSeekBarChangeListener {
        public final AdjustSelfie15LegActivity activity;

        public LegWarpSeekListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
        }

@Override
public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
        Rect rect2 = activity.rect2;
        // Only the vertical edges are set, because only centerY is read below.
        rect2.top = activity.adjustLegView.gapRect.top;
        rect2.bottom = activity.adjustLegView.gapRect.bottom;

        PhotoSurfaceView photoView = activity.photoView;
        float strength = progress * 0.001f;
        if (photoView == null) {
            throw null;
        }
        try {
            float[] src = photoView.originalPoints;
            // Once the mesh has been modified, the stretch builds on workingPoints rather than the
            // original grid.
            if (photoView.meshModified) {
                src = photoView.workingPoints;
            }
            // Copies every entry, including the y value of the last grid point.
            System.arraycopy(src, 0, photoView.snapshotA, 0, photoView.snapshotA.length);
            photoView.displayMatrix.getValues(photoView.matrixValues);
            // Converts the screen center to bitmap space.
            float centerY = (rect2.centerY() - photoView.matrixValues[Matrix.MTRANS_Y]) / photoView.matrixValues[Matrix.MSCALE_X];
            float bmWidth = photoView.currentBitmap.getHeight();
            // stretch mesh rows vertically away from the rectangle's center, weaker with distance
            for (int i = 0; i < photoView.pointCount * 2; i += 2) {
                // Points are stored as x, y pairs, so stepping by two and reading i + 1 touches
                // only y values.
                float deltaY = photoView.snapshotA[i + 1] - centerY;
                double attenuation = (bmWidth - Math.abs(deltaY)) / bmWidth;
                // Example: centerY 500, height 1000 and progress 100 (strength 0.1). A point at y
                // 700 has deltaY 200 and attenuation 0.8, so it moves by 16 to 716; a point at the
                // centre does not move.
                double dispY = (attenuation * deltaY) * strength;
                photoView.snapshotA[i + 1] = (float) (photoView.snapshotA[i + 1] + dispY);
            }
            System.arraycopy(photoView.snapshotA, 0, photoView.meshPoints, 0, photoView.meshPoints.length);
            photoView.redraw();
            photoView.isBackupMode = true;
        } catch (Exception e) {
        }
        }
        }

@Override
public void onStartTrackingTouch(SeekBar seekBar) {
        activity.adjustLegView.setVisibility(View.INVISIBLE);
        activity.lastButton.setAlpha(0.0f);
        activity.nextButton.setAlpha(0.0f);
        activity.slimWaistSeekBar.setProgress(0);
        }

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
        activity.compareButton.setVisibility(View.VISIBLE);
        activity.adjustLegView.setVisibility(View.VISIBLE);
        // This mirrors LegSeekListener: setting slimWaistChanged clears absChanged, so the next
        // release on the other slider saves a new entry instead of overwriting this one.
        if (!activity.slimWaistChanged) {
        activity.photoView.saveHistory();
        activity.slimWaistChanged = true;
        activity.absChanged = false;
        } else {
        activity.photoView.updateHistoryEntry();
        }
        activity.updateNavButtons();
        }
        }
