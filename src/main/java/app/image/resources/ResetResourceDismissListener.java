/*
 * When the dialog closes with no stored value for prefKey, the download is treated as abandoned:
 * tagged requests are cancelled and the callback gets onFailed. A stored value means success
 * already happened, and nothing is done.
 */
package app.image.resources;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ResetResourceDismissListener implements DialogInterface.OnDismissListener {

	public final Context context;
	public final String prefKey;
	public final ResourceCallback callback;

	public ResetResourceDismissListener(Context context, String prefKey,
			ResourceCallback callback) {
		super();
		this.context = context;
		this.prefKey = prefKey;
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Null covers both a download that never finished and a key cleared by an error or a reset
		// click.
		if (pref.getString(prefKey, null) == null) {
			com.lzy.okgo.OkGo.getInstance().cancelTag(prefKey);
			if (callback != null) {
				callback.onFailed();
			}
		}
	}

}
