/*
 * Drives one zipped background download. Progress updates a bar and title text. Success unzips the
 * archive into folderPath and records a value under prefKey, while an error deletes the partial
 * file and clears prefKey. prefKey is also the OkGo request tag, so cancelTag(prefKey) stops this
 * very download. The success and error paths set or clear the key before the ResourceCallback
 * hears the outcome, and the readiness checks in BackgroundResources test that key for null.
 */
package app.image.resources;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;

import app.strings.AppHelpers;
import app.resource.StringResources;
import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class BackgroundDownloadCallback extends
		com.lzy.okgo.callback.FileCallback {

	public final String folderPath, prefKey;
	public final Context context;
	public final Dialog dialog;
	public final MarqueeTextView titleView;
	public final NumberProgressBar progressBar;
	public final ResourceCallback callback;

	public BackgroundDownloadCallback(String key, String url,
			String folderPath, Context context, String prefKey,
			ResourceCallback callback, Dialog dialog,
			MarqueeTextView titleView, NumberProgressBar progressBar) {
		super(key, url);
		this.folderPath = folderPath;
		this.context = context;
		this.prefKey = prefKey;
		this.callback = callback;
		this.dialog = dialog;
		this.titleView = titleView;
		this.progressBar = progressBar;
	}

	@Override
	public void onError(net.eltaria.CallResult<File> result) {
		// Cancels the tagged request and deletes any partially written file, then clears the key
		// so readiness checks report the pack missing.
		super.onError(result);
		titleView.setText(StringResources.server_busy);
		com.lzy.okgo.OkGo.getInstance().cancelTag(prefKey);
		File file = result.data;
		if (file != null && file.exists()) {
			file.delete();
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(prefKey, null).apply();
		if (callback != null) {
			callback.onFailed();
		}
	}

	@Override
	public void onSuccess(net.eltaria.CallResult<File> result) {
		// When the result is not successful nothing here runs, and the dialog stays open.
		if (result.isSuccessful()) {
			try {
				File file = result.data;
				// Unzipping comes before the preference write, so a failed extraction lands in the
				// catch and the key is never set.
				AppPrefsUtils.unzipFile(file.getAbsolutePath(), folderPath);
				PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putString(prefKey, file.getAbsolutePath()).apply();

				// The archive is removed once extracted; the stored path remains only as the
				// non-null marker the readiness checks test.
				if (file.exists()) {
					file.delete();
				}

				if (callback != null) {
					callback.onSucceeded();
				}
			} catch (Exception e) {
				PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putString(prefKey, null).apply();

				if (callback != null) {
					callback.onFailed();
				}
			}

			// This runs after either outcome and is guarded because dismissing a dialog whose
			// window is gone can throw.
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void downloadProgress(Progress progress) {
		int progressInt = AppHelpers.roundProductQuotient(progress.currentSize * 1.0f, progress.totalSize, 1.0f, 100.0f);
		progressBar.setProgress(progressInt);

		// Exact size equality switches the title to the finished text; any other value shows the
		// in-progress text.
		if (progress.currentSize == progress.totalSize) {
			titleView.setText(StringResources.downloaded);
		} else {
			titleView.setText(StringResources.downloading);
		}
	}

}
