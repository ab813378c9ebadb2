/*
 * When the progress dialog is dismissed, this clears every pending callback and message from the
 * dialog's handler, so queued progress updates never reach the view afterwards.
 */
package app.download;

import android.content.DialogInterface;
import android.os.Handler;

public class CancelOnDismissListener implements DialogInterface.OnDismissListener {
    public final ProgressDialog2 dialog;

    public CancelOnDismissListener(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Handler handler = this.dialog.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
