/*
 * Bulges the photoView mesh outward inside a circular brush centred on plumpBreastView, with
 * strength taken from the seek progress. Each user drag maps the brush centre and radius from
 * screen to image coordinates through the inverse of displayMatrix. It then starts from
 * workingPoints, moves every mesh point inside the circle away from the centre in snapshotB, and
 * publishes the result to meshPoints before redrawing. Release records the centre with addPoint
 * and saves history once, updating that entry on later releases. Start and stop hide and restore
 * the overlay and navigation buttons.
 */
package app.adjust.leg;

import android.graphics.Matrix;
import android.view.View;
import android.widget.SeekBar;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.PhotoSurfaceView;

/**
 * Seek listener that pushes the mesh points around the plump view's centre
 * outwards, scaled by the seek progress.
 */
public class LegShapeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AdjustSelfie15LegActivity activity;

    public LegShapeSeekListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int rIntersect;
            int lIntersect;
            PhotoSurfaceView pv = activity.photoView;
            final float cx = activity.plumpBreastView.centerX;
            final float cy = activity.plumpBreastView.centerY;
            float touchRadius = activity.plumpBreastView.getRadius();
            // blend is progress/100; at progress 50 it is 0.5, which gives strength (0.5*2+5)/10 =
            // 0.6 below.
            float blend = progress * 0.01f;
            int bottomIntersect;
            int topIntersect;
            // Any exception in the pass is swallowed; if it is thrown before the final copy,
            // meshPoints and the picture stay as they were.
            try {
                // Works on the snapshot copy, so meshPoints only change once the whole pass has
                // finished. Every element is copied.
                System.arraycopy(pv.workingPoints, 0, pv.snapshotB, 0,
                        pv.snapshotB.length);
                pv.tempPoint[0] = cx;
                pv.tempPoint[1] = cy;
                // Matrix.invert leaves its target untouched when displayMatrix cannot be inverted,
                // so resetting first makes that case fall back to identity.
                pv.inverseMatrix.reset();
                pv.displayMatrix.invert(pv.inverseMatrix);
                pv.inverseMatrix.mapPoints(pv.tempPoint);
                // Only MSCALE_X is used for the conversion; a 100 px touch radius at display scale
                // 2 becomes 50 image pixels.
                pv.displayMatrix.getValues(pv.matrixValues);
                // brush radius in image coordinates
                float brushRadius = touchRadius / pv.matrixValues[Matrix.MSCALE_X];

                // Clamps the brush's bounding box to the bitmap: left and top stop at 0, right and
                // bottom at width-1 and height-1. This gives a cheap rejection test before the
                // distance check.
                if (pv.tempPoint[0] - brushRadius < 0.0f) {
                    lIntersect = 0;
                } else {
                    lIntersect = (int) (pv.tempPoint[0] - brushRadius);
                }
                if (pv.tempPoint[1] - brushRadius < 0.0f) {
                    topIntersect = 0;
                } else {
                    topIntersect = (int) (pv.tempPoint[1] - brushRadius);
                }
                if (pv.tempPoint[0] + brushRadius > (float) pv.currentBitmap.getWidth()) {
                    rIntersect = pv.currentBitmap.getWidth() - 1;
                } else {
                    rIntersect = (int) (pv.tempPoint[0] + brushRadius);
                }
                if (pv.tempPoint[1] + brushRadius > (float) pv.currentBitmap.getHeight()) {
                    bottomIntersect = pv.currentBitmap.getHeight() - 1;
                } else {
                    bottomIntersect = (int) (pv.tempPoint[1] + brushRadius);
                }

                float maxDistSq = brushRadius * brushRadius;
                float strength = (blend * 2.0f + 5.0f) / 10.0f;
                int index = 0;
                // snapshotB holds interleaved x,y pairs, so the loop steps by two across
                // pointCount pairs.
                while (index < pv.pointCount * 2) {
                    if (lIntersect <= pv.snapshotB[index]
                            && pv.snapshotB[index] <= rIntersect
                            && topIntersect <= pv.snapshotB[index + 1]
                            && pv.snapshotB[index + 1] <= bottomIntersect) {
                        float dx = pv.snapshotB[index] - pv.tempPoint[0];
                        float dy = pv.snapshotB[index + 1] - pv.tempPoint[1];
                        float sq = dy * dy + dx * dx;
                        // Points in the bounding box but outside the circle keep their position.
                        if (sq <= maxDistSq) {
                            double dist = Math.sqrt(sq);
                            double dirX = dx / dist;
                            double dirY = dy / dist;
                            double ratio = dist / brushRadius;
                            double ratioOffset = ratio - 1.0;
                            // This works out to dist*(1 + strength*ratio*(ratio-1)^2). The factor
                            // is 1 at the centre and at the rim, so the bulge fades out at both.
                            // With strength 0.6 and ratio 0.5 it is 1.075, moving a point 40 px
                            // out to 43 px.
                            double newDist = (1.0 - ratioOffset * ratioOffset * ratio * -strength) * dist;

                            // Adding 0.5 before the int cast rounds non-negative coordinates to
                            // the nearest pixel.
                            pv.snapshotB[index] = (int) (dirX * newDist + pv.tempPoint[0] + 0.5);
                            pv.snapshotB[index + 1] = (int) (newDist * dirY + pv.tempPoint[1] + 0.5);
                        }
                    }

                    index += 2;
                }
                System.arraycopy(pv.snapshotB, 0, pv.meshPoints, 0, pv.meshPoints.length);
                pv.redraw();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.plumpBreastView.setVisibility(View.INVISIBLE);
        activity.lastButton.setAlpha(0.0f);
        activity.nextButton.setAlpha(0.0f);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.compareButton.setVisibility(View.VISIBLE);
        activity.plumpBreastView.setVisibility(View.VISIBLE);
        // The first release after a change records the brush centre through addPoint and pushes a
        // new history entry; later releases rewrite that entry instead.
        if (!activity.plumperChanged) {
            activity.addPoint(activity.plumpBreastView.getCentrePoint());
            activity.photoView.saveHistory();
            activity.plumperChanged = true;
        } else {
            activity.photoView.updateHistoryEntry();
        }
        activity.updateNavButtons();
    }
}
