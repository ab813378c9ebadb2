/*
 * Finishes a save attempt for ExposureChangeActivity.SaveImageTask. On success it opens
 * ShareSelfie15Activity with the saved path and adds the file to the media store; otherwise it
 * shows an error toast. In both cases it then clears the activity's saveResult.
 */
package app.exposure.tasks;

import android.content.Intent;
import android.widget.Toast;

import app.toast.ToastUtils;
import app.media.MediaUtils;
import com.base.common.ShareSelfie15Activity;
import com.example.blendexposure.ExposureChangeActivity;
import app.resource.StringResources;

public class SaveResultTask implements Runnable {

    public final ExposureChangeActivity.SaveImageTask host;
    public final Boolean success;

    public SaveResultTask(ExposureChangeActivity.SaveImageTask host, Boolean success) {
        this.host = host;
        this.success = success;
    }

    @Override
    public void run() {
        // success is a Boolean, so a null value throws NullPointerException on unboxing and none
        // of the steps below run.
        if (this.success) {
            Intent intent = new Intent(this.host.activity, ShareSelfie15Activity.class);
            intent.putExtra("enter_from_camera", false);
            intent.putExtra("extra_output", this.host.activity.savePath);
            this.host.activity.startActivity(intent);
            this.host.activity.overridePendingTransition(AnimIds.activity_in, 0);
            MediaUtils.saveImageToMediaStore(this.host.activity.getApplicationContext(), this.host.activity.savePath);
        } else {
            ToastUtils.makeText(this.host.activity, StringResources.error, Toast.LENGTH_SHORT).show();
        }
        this.host.activity.saveResult = null;
    }
}
