/*
 * Applies each message's arg1 to the dialog's progress view, on the handler's thread, for updates
 * sent by ProgressDialog2.updateProgress.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {
    public final ProgressDialog2 dialog;

    public ProgressHandler(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.dialog.progressView.setProgress(msg.arg1);
    }
}
