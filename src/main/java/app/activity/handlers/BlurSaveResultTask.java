/*
 * Applies the outcome of a BlurPhotoActivity save on the UI side. On success it frees the
 * activity's result bitmap, registers savePath with the media store, opens ShareSelfie15Activity
 * with that path, and moves the view's pending rect into destRect. On failure it drops the result
 * bitmap and shows an error toast. Both branches clear saveResult, and every step reaches the
 * activity through host.
 */
package app.activity.handlers;

import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.exposure.tasks.AnimIds;
import app.ui.res.StringIds;
import app.media.MediaUtils;

import android.content.Intent;
import android.widget.Toast;

import com.base.common.ShareSelfie15Activity;
import com.calvofen.splash.colorsplash.activity.BlurPhotoActivity;

public class BlurSaveResultTask implements Runnable {
    public final BlurPhotoActivity.SaveBitmapTask host;
    /**
     * Must not be null, because the if test unboxes it.
     */
    public final Boolean success;

    public BlurSaveResultTask(BlurPhotoActivity.SaveBitmapTask host, Boolean success) {
        this.host = host;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            // Guarded so that a null field or an already recycled bitmap is left alone; the
            // reference is cleared after recycling.
            if (host.activity.resultBitmap != null && !host.activity.resultBitmap.isRecycled()) {
                host.activity.resultBitmap.recycle();
                host.activity.resultBitmap = null;
            }
            Intent intent = new Intent(host.activity, ShareSelfie15Activity.class);
            intent.putExtra("extra_output", host.activity.savePath);

            // The saved file is registered before the share screen starts, under the same path as
            // the extra_output extra.
            MediaUtils.saveImageToMediaStore(host.activity.getApplicationContext(), host.activity.savePath);

            host.activity.startActivity(intent);
            // overridePendingTransition applies to the startActivity call just before it, so it
            // has to stay directly after that call.
            host.activity.overridePendingTransition(AnimIds.activity_in, 0);

            // destRect takes rect's values and the view redraws; nulling rect afterwards makes a
            // later run skip this block.
            if (host.activity.blurView != null && host.activity.blurView.rect != null) {
                host.activity.blurView.destRect.set(host.activity.blurView.rect);
                host.activity.blurView.invalidate();
                host.activity.blurView.rect = null;
            }

            ImageUtils.featureFlagS = false;
        } else {
            host.activity.resultBitmap = null;
            ToastUtils.makeText(host.activity, StringIds.error, Toast.LENGTH_SHORT).show();
        }
        host.activity.saveResult = null;
    }
}
