/*
 * Click handler that closes its dialog and then passes the splash activity and its outputPath to
 * MediaUtils.finishWithImagePath.
 */
package app.activity.handlers;

import app.media.MediaUtils;

import android.app.Dialog;
import android.view.View;

import com.calvofen.splash.colorsplash.activity.SplashActivity;

public class DismissSplashDialogShareListener implements View.OnClickListener {

    public final Dialog dialog;
    public final SplashActivity activity;

    public DismissSplashDialogShareListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The dialog is dismissed first, so it is gone before the activity is handed on with
        // outputPath.
        dialog.dismiss();
        MediaUtils.finishWithImagePath(activity, activity.outputPath);
    }
}
