/*
 * Click handler that closes its dialog and then passes the blur activity and its savePath to
 * MediaUtils.finishWithImagePath.
 */
package app.activity.handlers;

import app.media.MediaUtils;

import android.app.Dialog;
import android.view.View;

import com.calvofen.splash.colorsplash.activity.BlurPhotoActivity;

public class DismissBlurDialogShareListener implements View.OnClickListener {

    public final Dialog dialog;
    public final BlurPhotoActivity activity;

    public DismissBlurDialogShareListener(BlurPhotoActivity blurPhotoActivity, Dialog dialog) {
        this.activity = blurPhotoActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The dialog is dismissed first, so it is gone before the activity is handed on with the
        // saved path.
        dialog.dismiss();
        MediaUtils.finishWithImagePath(activity, activity.savePath);
    }
}
