/*
 * Finishes ClipboardActivity's save once the outcome is known. On success, it scans the output
 * file, opens the share screen with the output path and recycles the result bitmap. On failure, it
 * drops the bitmap and shows an error toast. Both paths then clear saveOption and stop and hide
 * the loading view.
 */
package app.clipboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.base.common.ShareSelfie15Activity;
import com.bramerel.clipboard.ClipboardActivity;

import app.media.MediaUtils;
import app.toast.ToastUtils;
import app.exposure.tasks.AnimIds;

public class SaveResultTask implements Runnable {

    public final ClipboardActivity.SaveImageTask task;
    public final Boolean success;

    public SaveResultTask(ClipboardActivity.SaveImageTask task, Boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        // success must not be null, since unboxing a null Boolean throws.
        if (success) {
            Intent intent = new Intent(task.activity, ShareSelfie15Activity.class);
            intent.putExtra("enter_from_camera", false);
            intent.putExtra("extra_output", task.activity.outputPath);
            // The file is scanned before the share screen opens, so it is submitted to the media
            // store first.
            MediaUtils.scanFile(task.activity.getApplicationContext(), task.activity.outputPath);
            task.activity.startActivity(intent);
            task.activity.overridePendingTransition(AnimIds.activity_in, 0);
            try {
                if (task.activity.resultBitmap != null) {
                    if(!task.activity.resultBitmap.isRecycled()) {
                        task.activity.resultBitmap.recycle();
                        // The reference is cleared only when this code recycles the bitmap; an
                        // already recycled bitmap keeps its reference.
                        task.activity.resultBitmap = null;
                    }
                }
            } catch (Exception e) {
            }
        } else {
            task.activity.resultBitmap = null;
            try {
                ToastUtils.makeText(task.activity, StringResIds.error, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
        // Runs on both paths, so the activity always ends with saveOption null and the loading
        // view hidden.
        task.activity.saveOption = null;
        if (task.activity.loadingView != null) {
            task.activity.loadingView.stop();
            task.activity.loadingView.setVisibility(View.GONE);
        }
    }
}
