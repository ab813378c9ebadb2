/*
 * When the dialog closes, the default SharedPreferences entry under key decides the outcome: if no
 * string is stored, OkGo requests tagged with that same key are cancelled and callback gets
 * onCancel.
 */
package app.clipboard.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import com.lzy.okgo.OkGo;

public class PrefDismissListener implements DialogInterface.OnDismissListener {

    public final Context context;
    public final String key;
    public final ClipboardStateListener callback;

    public PrefDismissListener(Context context, String key, ClipboardStateListener callback) {
        this.context = context;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getString(this.key, null) == null) {
            OkGo.getInstance().cancelTag(this.key);
            ClipboardStateListener callback = this.callback;
            // callback may be null; then only the tagged requests are cancelled.
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
