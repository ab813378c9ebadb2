package app.res3;

import android.content.DialogInterface;

import com.renverix.singleselector.ImageSelfie15ProductionActivity;

public class DiscardClickListener implements DialogInterface.OnClickListener {
    public final ImageSelfie15ProductionActivity activity;

    public DiscardClickListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before app settings opens, and needReloadOnStart is set to true
        // after that.
        dialog.cancel();

        ImageSelfie15ProductionActivity.openAppSettings(this.activity);
        this.activity.needReloadOnStart = true;
    }
}
