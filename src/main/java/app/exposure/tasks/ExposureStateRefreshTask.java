/*
 * Rebuilds DoubleExposureActivity's static caches from the LoadTask's activity. It stores the
 * createBlendedBitmap results for arguments 1 and 0, then the scenery bitmap scaled to the screen
 * along with its width and height.
 */
package app.exposure.tasks;

import android.graphics.Bitmap;

import com.example.blendexposure.DoubleExposureActivity;

public class ExposureStateRefreshTask implements Runnable {

    public final DoubleExposureActivity.LoadTask owner;

    public ExposureStateRefreshTask(DoubleExposureActivity.LoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any exception is swallowed, so the statics assigned before the failing step keep their
        // new values and the later ones keep their old values.
        try {
            DoubleExposureActivity.thumbnailBitmap = owner.owner.exposureView.createBlendedBitmap(1);
            Bitmap baseImage = owner.owner.sceneryBitmap;
            DoubleExposureActivity.previewBitmap = owner.owner.exposureView.createBlendedBitmap(0);
            DoubleExposureActivity.cachedSourceBitmap = owner.owner.exposureView.scaleToScreen(baseImage);
            DoubleExposureActivity.cachedWidth = owner.owner.exposureView.scaleToScreen(baseImage).getWidth();
            DoubleExposureActivity.cachedHeight = owner.owner.exposureView.scaleToScreen(baseImage).getHeight();
        } catch (Exception e) {
        }
    }
}
