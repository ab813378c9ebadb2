/*
 * Same dialog handling for the single-selector activity: whichever button fires it, the dialog is
 * cancelled first and the activity finished after.
 */
package app.res3;

import android.content.DialogInterface;

import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;

public class CancelExitSingleClickListener implements DialogInterface.OnClickListener {
    public final ImageSelfie15SingleSelectorActivity activity;

    public CancelExitSingleClickListener(ImageSelfie15SingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
