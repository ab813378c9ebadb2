package app.cutout.save;

import android.app.Dialog;
import android.view.View;

import com.jalrevik.CutOutSelfie15EditActivity;

/** Exit button of the CutOutSelfie15EditActivity guide dialog: closes the dialog. */
public class GuideExitListener implements View.OnClickListener {

    public final CutOutSelfie15EditActivity activity;
    public final Dialog dialog;

    public GuideExitListener(CutOutSelfie15EditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes; the activity stays open.
        dialog.dismiss();
    }
}
