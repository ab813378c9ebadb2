/*
 * A click cancels OkGo requests tagged with key, removes the preference of the same name, tells
 * callback about the cancel and then closes dialog.
 */
package app.clipboard.ui;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import com.lzy.okgo.OkGo;

public class PrefResetClickListener implements View.OnClickListener {

    public final String key;
    public final Context context;
    public final ClipboardStateListener callback;
    public final Dialog dialog;

    public PrefResetClickListener(String key, Context context, ClipboardStateListener callback, Dialog alertDialog) {
        this.key = key;
        this.context = context;
        this.callback = callback;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        OkGo.getInstance().cancelTag(this.key);
        // Storing null removes the entry, and apply updates memory at once, so a
        // PrefDismissListener on the same key would find no value on dismiss and cancel again.
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString(this.key, null).apply();
        ClipboardStateListener callback = this.callback;
        if (callback != null) {
            callback.onCancel();
        }
        // Any exception from dismiss is dropped, so the reset above still stands.
        try {
            this.dialog.dismiss();
        } catch (Exception unused) {
        }
    }
}
