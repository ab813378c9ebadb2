/*
 * Click handler that only closes the dialog it was built with, leaving the blur activity open.
 */
package app.activity.handlers;

import android.app.Dialog;
import android.view.View;

import com.calvofen.splash.colorsplash.activity.BlurPhotoActivity;

public class DismissBlurDialogListener implements View.OnClickListener {

    public final Dialog dialog;
    public final BlurPhotoActivity activity;

    public DismissBlurDialogListener(BlurPhotoActivity blurPhotoActivity, Dialog dialog) {
        this.activity = blurPhotoActivity;
        this.dialog = dialog;
    }

    @Override
     public void onClick(View v) {

        // Only the dialog is touched, so the user stays on the current screen.
        dialog.dismiss();
    }
}
