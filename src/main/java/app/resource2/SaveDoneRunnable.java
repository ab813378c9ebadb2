package app.resource2;

import android.content.Intent;
import android.widget.Toast;

import app.clipboard.ui.AnimRes;
import app.galdarix.MediaScanner;
import app.resource.StringResources;
import app.toast.ToastUtils;

import com.base.common.ShareSelfie15Activity;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

/**
 * Runs once a SaveTask finishes: opens the share screen for the saved file, or shows an error.
 */
public class SaveDoneRunnable implements Runnable {
    public final BeautySelfie15Activity.SaveTask owner;
    public final Boolean success;

    public SaveDoneRunnable(BeautySelfie15Activity.SaveTask owner, Boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        // success is a Boolean, so a null value throws when it is unboxed here.
        if (success) {
            Intent intent = new Intent(owner.activity, ShareSelfie15Activity.class);
            intent.putExtra("enter_from_camera", false);
            intent.putExtra("extra_output", owner.activity.outputPath);
            owner.activity.startActivity(intent);
            owner.activity.overridePendingTransition(AnimRes.activity_in, 0);
            // Started after the share screen is launched, with the application context rather than
            // the activity.
            new MediaScanner(owner.activity.getApplicationContext(), owner.activity.outputPath);
        } else {
            ToastUtils.makeText(owner.activity, StringResources.error, Toast.LENGTH_SHORT).show();
        }
        // Cleared on both outcomes so that another save can start.
        owner.activity.saveOptions = null;
    }
}
