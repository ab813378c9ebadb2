package adjust.effect;

import android.graphics.Bitmap;

import com.adjust.AdjustPhotoActivity;

/** After the sharpness re-render, takes the filtered bitmap as the current one and shows it. */
public class ReloadPreviewRunnable implements Runnable {
    public AdjustPhotoActivity activity;

    public ReloadPreviewRunnable(AdjustPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The static currentBitmap is replaced even when mainImageView is null, so the
            // activity's current image changes either way.
            Bitmap result = AdjustPhotoActivity.currentBitmap = activity.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
            if (activity.mainImageView != null) {
                activity.mainImageView.setImageBitmap(result);
            }
        } catch (Exception e) {
        }
    }
}
