package app.cutout.save;

import android.app.Dialog;
import android.view.View;

import com.jalrevik.CutSelfie15OutActivity;

/** Exit button of the CutSelfie15OutActivity guide dialog: closes the dialog. */
public class CloseDialogListener implements View.OnClickListener {

    public final CutSelfie15OutActivity activity;
    public final Dialog dialog;

    public CloseDialogListener(CutSelfie15OutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes; the activity stays open.
        dialog.dismiss();
    }
}
