/*
 * Runs one background zip download tied to a preference key. While bytes arrive, it turns the byte
 * counts into a progress value and a title. On success, it unzips the file into unzipDir, stores
 * the zip's path under prefKey, deletes the zip and calls the listener's onComplete. On an error,
 * or when unzipping throws, it clears prefKey and calls onCancel. A value is stored under the key
 * only after extraction has returned.
 */
package app.clipboard.ui;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import net.eltaria.CallResult;

import java.io.File;

public class BgDownloadCallback extends FileCallback {

    public final String unzipDir;
    public final Context context;
    public final String prefKey;
    public final ClipboardStateListener callback;
    public final Dialog dialog;
    public final MarqueeTextView titleView;
    public final NumberProgressBar progressBar;

    public BgDownloadCallback(String destFileDir, String destFileName, String unzipDir,
                              Context context, String key, ClipboardStateListener callback,
                              Dialog d, MarqueeTextView title, NumberProgressBar pp) {
        super(destFileDir, destFileName);
        this.unzipDir = unzipDir;
        this.context = context;
        this.prefKey = key;
        this.callback = callback;
        this.dialog = d;
        this.titleView = title;
        this.progressBar = pp;
    }

    @Override
    public void onError(CallResult<File> result) {
        super.onError(result);
        // The title shows the busy message before the cleanup below runs, so the user sees it even
        // if later steps do nothing.
        titleView.setText(StringResIds.server_busy);
        // Cancels any OkGo requests registered under the tag prefKey.
        com.lzy.okgo.OkGo.getInstance().cancelTag(prefKey);

        // The result may carry a partially written file; it is removed only when it is present and
        // exists.
        File zipFile = result.data;
        if (zipFile != null && zipFile.exists()) {
            zipFile.delete();
        }
        // Storing null under the key removes it, so readiness checks that test for a non-null
        // value treat this pack as not downloaded.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(prefKey, null)
                .apply();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onSuccess(CallResult<File> result) {
        // If the result is not successful, this method does nothing, and the dialog is not
        // dismissed here either.
        if (result.isSuccessful()) {
            try {
                File zipFile = result.data;
                // Unzipping runs first: if it throws, the catch clears the key, so the key is set
                // only after extraction finishes.
                AppPrefsUtils.unzipFile(zipFile.getAbsolutePath(), unzipDir);
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(prefKey, zipFile.getAbsolutePath())
                        .apply();
                // The zip is deleted after its path has been stored, so the stored value names a
                // file that is gone and serves only as a non-null mark.
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                if (callback != null) {
                    callback.onComplete();
                }
            } catch (Exception e) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(prefKey, null)
                        .apply();
                if (callback != null) {
                    callback.onCancel();
                }
            }
            // Any exception from dismissing the dialog is swallowed, so it cannot undo the outcome
            // already recorded above.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // Multiplying by 1.f makes the division floating point, so a partial download does not
        // truncate to zero before scaling.
        int percent = AppHelpers.roundProductQuotient(1.f * progress.currentSize, progress.totalSize, 1.f, 100.f);
        progressBar.setProgress(percent);
        // The downloaded title appears only when currentSize exactly equals totalSize; every other
        // update shows the downloading title.
        if (progress.currentSize == progress.totalSize) {
            titleView.setText(StringResIds.downloaded);
        } else {
            titleView.setText(StringResIds.downloading);
        }
    }
}
