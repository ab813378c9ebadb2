package app.resource2;

import android.app.Dialog;
import android.view.View;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

/**
 * Cancel button of the beauty screen's exit dialog: only closes the dialog.
 */
public class ExitCancelListener implements View.OnClickListener {
    public final BeautySelfie15Activity activity;
    public final Dialog dialog;

    public ExitCancelListener(BeautySelfie15Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; the beauty screen and its edits stay as they are.
        dialog.dismiss();
    }
}
