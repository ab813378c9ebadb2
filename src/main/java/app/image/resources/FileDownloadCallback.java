/*
 * Handles one plain file download tagged by prefKey. Progress drives the bar and title text.
 * Success stores the downloaded file's absolute path under prefKey, and an error deletes the
 * partial file and clears the key. Unlike the background variant, nothing is extracted and the
 * downloaded file stays on disk.
 */
package app.image.resources;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;

import app.strings.AppHelpers;
import app.resource.StringResources;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class FileDownloadCallback extends
		com.lzy.okgo.callback.FileCallback {

	public final String prefKey;
	public final Context context;
	public final Dialog dialog;
	public final MarqueeTextView titleView;
	public final NumberProgressBar progressBar;
	public final ResourceCallback callback;

	public FileDownloadCallback(String key, String url, Context context,
			String prefKey, ResourceCallback callback, Dialog dialog,
			MarqueeTextView titleView, NumberProgressBar progressBar) {
		super(key, url);
		this.context = context;
		this.prefKey = prefKey;
		this.callback = callback;
		this.dialog = dialog;
		this.titleView = titleView;
		this.progressBar = progressBar;
	}

	@Override
	public void onError(net.eltaria.CallResult<File> result) {
		// Order matters here: the title changes and the tag is cancelled first, then the file is
		// deleted, then the key is cleared, so the callback sees the key already null.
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
		// Unsuccessful results fall through with no callback and no dismissal.
		if (result.isSuccessful()) {
			try {
				File file = result.data;
				// The key is written before onSucceeded so the callback can read it. A throw here,
				// for example from a null data file, clears the key and reports failure instead.
				PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putString(prefKey, file.getAbsolutePath()).apply();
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

			// This runs after both outcomes; dismissing a detached dialog can throw, so the call
			// is guarded.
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

		// Exact size equality shows the finished text; any other value shows the in-progress text.
		if (progress.currentSize == progress.totalSize) {
			titleView.setText(StringResources.downloaded);
		} else {
			titleView.setText(StringResources.downloading);
		}
	}

}
