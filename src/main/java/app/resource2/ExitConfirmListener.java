package app.resource2;

import android.app.Dialog;
import android.view.View;

import app.clipboard.ui.AnimRes;
import image.beauty.com.imagebeauty.BeautySelfie15Activity;

/**
 * Exit button of the beauty screen's exit dialog: closes the dialog and leaves the screen without
 * saving.
 */
public class ExitConfirmListener implements View.OnClickListener {
    public final BeautySelfie15Activity activity;
    public final Dialog dialog;

    public ExitConfirmListener(BeautySelfie15Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before finish so the dialog's window does not outlive the activity.
        dialog.dismiss();
        activity.finish();
        // Must come after finish. Enter animation 0 leaves the screen below still, and
        // activity_out animates this screen away.
        activity.overridePendingTransition(0, AnimRes.activity_out);
    }
}
