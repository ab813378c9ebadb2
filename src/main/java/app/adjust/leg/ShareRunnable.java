/*
 * Finishes a save on the UI side. On success it opens the share screen for the written file and
 * constructs a MediaScanner for that path; otherwise it shows an error toast. In both cases it
 * then clears the activity's pendingSaveOption.
 */
package app.adjust.leg;

import android.content.Intent;
import android.widget.Toast;

import app.galdarix.MediaScanner;
import app.toast.ToastUtils;

import com.base.common.ShareSelfie15Activity;
import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import app.exposure.tasks.AnimIds;

public class ShareRunnable implements Runnable {
    public final AdjustSelfie15LegActivity.SaveBitmapTask owner;
    public final Boolean success;

    public ShareRunnable(AdjustSelfie15LegActivity.SaveBitmapTask owner, Boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            Intent intent = new Intent(owner.activity, ShareSelfie15Activity.class);
            // The share screen is told it was not entered from the camera and receives the saved
            // file path as extra_output.
            intent.putExtra("enter_from_camera", false);
            intent.putExtra("extra_output", owner.activity.outputPath);
            owner.activity.startActivity(intent);
            owner.activity.overridePendingTransition(AnimIds.activity_in, 0);
            new MediaScanner(owner.activity.getApplicationContext(), owner.activity.outputPath);
        } else {
            // Runs only when the save reported failure; no share screen is started.
            ToastUtils.makeText(owner.activity, ResourceIds2.error, Toast.LENGTH_SHORT).show();
        }
        owner.activity.pendingSaveOption = null;
    }
}
