/*
 * On click, cancels requests tagged prefKey, clears that key so the resource reads as missing,
 * reports failure to the callback if one is set, and closes the dialog.
 */
package app.image.resources;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

public class ClearResourceClickListener implements
		View.OnClickListener {

	public final Context context;
	public final String prefKey;
	public final Dialog dialog;
	public final ResourceCallback callback;

	public ClearResourceClickListener(String prefKey, Context context,
			ResourceCallback callback, Dialog dialog) {
		super();
		this.prefKey = prefKey;
		this.context = context;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		com.lzy.okgo.OkGo.getInstance().cancelTag(prefKey);
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(prefKey, null).apply();
		if (callback != null) {
			callback.onFailed();
		}
		// Dismissal is guarded because it can throw when the dialog is no longer attached to a
		// window.
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
