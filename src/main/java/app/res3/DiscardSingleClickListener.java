/*
 * Dialog button handler for the single-selector activity: it cancels the dialog, opens the app
 * settings screen through the activity's static helper, and then sets pendingPermissionCheck to
 * true on that activity.
 */
package app.res3;

import android.content.DialogInterface;

import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;

public class DiscardSingleClickListener implements DialogInterface.OnClickListener {
    public final ImageSelfie15SingleSelectorActivity activity;

    public DiscardSingleClickListener(ImageSelfie15SingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ImageSelfie15SingleSelectorActivity.openAppSettings(this.activity);
        this.activity.pendingPermissionCheck = true;
    }
}
