package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;

/** The share dialog's "cancel" choice: closes the dialog. */
public class ShareCancelClickListener implements View.OnClickListener {
    public final CameraShowVideoSelfie15Activity activity;
    public final Dialog dialog;

    public ShareCancelClickListener(CameraShowVideoSelfie15Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Nothing is shared. Only the dialog closes, and the video screen stays open.
        dialog.dismiss();
    }
}
