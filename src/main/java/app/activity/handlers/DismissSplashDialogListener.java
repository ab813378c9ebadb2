/*
 * Click handler that only closes the dialog it was built with, leaving the splash activity open.
 */
package app.activity.handlers;

import android.app.Dialog;
import android.view.View;

import com.calvofen.splash.colorsplash.activity.SplashActivity;

public class DismissSplashDialogListener implements View.OnClickListener {

    public final Dialog dialog;
    public final SplashActivity activity;

    public DismissSplashDialogListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
     public void onClick(View v) {

        // Only the dialog is touched, so the user stays on the current screen.
        dialog.dismiss();
    }
}
