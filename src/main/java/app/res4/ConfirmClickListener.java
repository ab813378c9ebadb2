/*
 * Dialog button handler that cancels the dialog, opens the app settings through the selector
 * activity and then sets permissionPending on that activity.
 */
package app.res4;

import android.content.DialogInterface;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ImageSelfie15SelectorActivity activity;

    public ConfirmClickListener(ImageSelfie15SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int i) {
        d.cancel();
        ImageSelfie15SelectorActivity.openAppSettings(activity);
        activity.permissionPending = true;
    }
}
