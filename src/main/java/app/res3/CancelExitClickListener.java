/*
 * Dialog button handler for the production activity: it ignores which button was pressed, cancels
 * the dialog, then finishes the activity.
 */
package app.res3;

import android.content.DialogInterface;

import com.renverix.singleselector.ImageSelfie15ProductionActivity;

public class CancelExitClickListener implements DialogInterface.OnClickListener {
    public final ImageSelfie15ProductionActivity activity;

    public CancelExitClickListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
