/*
 * Click handler for a download dialog's dismiss control: it cancels OkGo requests tagged with the
 * stored path, calls the listener's onFilterGroupUpdated, then closes the dialog.
 */
package c.d.a.download;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final String path;
    public final DownloadManager.Listener listener;

    public DismissClickListener(DownloadManager manager, String path, DownloadManager.Listener listener, Dialog dialog) {
        super();
        this.path = path;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        com.lzy.okgo.OkGo.getInstance().cancelTag(this.path);
        if (this.listener != null) {
            listener.onFilterGroupUpdated();
        }
        try {
            // Any exception from dismiss is swallowed; cancellation and the listener call have
            // already happened by then.
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
