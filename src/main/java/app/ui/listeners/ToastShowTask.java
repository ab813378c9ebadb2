/*
 * Shows the stored message as a short toast through ToastUtils on the stored activity when run.
 * Any exception from building or showing the toast is caught and dropped, so run returns normally.
 */
package app.ui.listeners;

import android.widget.Toast;

import app.toast.ToastUtils;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class ToastShowTask implements Runnable {
    public final MainSelfie15Activity activity;
    public final String message;

    public ToastShowTask(MainSelfie15Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            ToastUtils.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }
}
