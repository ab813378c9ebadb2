/*
 * Runs on the main thread after a write: on success it opens the share screen with the saved path
 * and adds the image to the media store, otherwise it shows the error toast, and either way it
 * clears the stored save choice.
 */
package app.cutout.save;

import android.content.Intent;
import android.widget.Toast;

import app.toast.ToastUtils;

import com.base.common.ShareSelfie15Activity;

import app.media.MediaUtils;
import app.resource.StringResources;
import app.clipboard.ui.AnimRes;

public class ShareRunnable implements Runnable {
    public ShareRunnable(ImageSaveTask.SaveResultTask saveTask, Boolean success) {
        this.saveTask = saveTask;
        this.success = success;
    }

    public final ImageSaveTask.SaveResultTask saveTask;

    public final Boolean success;

    @Override
    public void run() {
        if (success) {
            Intent intent = new Intent(saveTask.outer.activityRef.get(), ShareSelfie15Activity.class);
            intent.putExtra("enter_from_camera", false);
            // Passes the path that SaveResultTask set during the write.
            intent.putExtra("extra_output", saveTask.outer.filePath);
            saveTask.outer.activityRef.get().startActivity(intent);
            saveTask.outer.activityRef.get().overridePendingTransition(AnimRes.activity_in, 0);

            MediaUtils.saveImageToMediaStore(saveTask.outer.activityRef.get().getApplicationContext(), saveTask.outer.filePath);
        } else {
            ToastUtils.makeText(saveTask.outer.activityRef.get(), StringResources.error, Toast.LENGTH_SHORT).show();
        }
        // Clearing result means a later SaveResultTask returns false unless a new dialog choice
        // sets it again.
        saveTask.outer.result = null;
    }
}
