/*
 * Extends OkGo's FileCallback to drive one download, passing url and filePath to its constructor
 * and tying the progress bar and status text to the transfer. An error deletes any file in the
 * result and calls onFilterGroupUpdated. A successful result is unzipped into path, its archive is
 * removed, the listener gets onDownloadSuccess, and a local "all_download_successful" broadcast
 * carries urlGroupName and flag. The manager supplies only the Context for that broadcast.
 */
package c.d.a.download;

import android.app.Dialog;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Download callback for one file that drives a progress dialog. onError handles failure,
 * onSuccess handles success and downloadProgress reports progress.
 */
public class DownloadCallback extends com.lzy.okgo.callback.FileCallback {
    public final MarqueeTextView statusText;
    public final NumberProgressBar progressBar;
    public final String path;
    public final Dialog dialog;
    public final DownloadManager.Listener listener;
    public final String groupName;
    public final String flag;
    public final DownloadManager manager;

    public DownloadCallback(DownloadManager manager, String url, String filePath, String path, DownloadManager.Listener listener, String groupName, String flag, Dialog dialog, MarqueeTextView statusText, NumberProgressBar progressBar) {
        super(url, filePath);
        this.manager = manager;
        this.path = path;
        this.listener = listener;
        this.groupName = groupName;
        this.flag = flag;
        this.dialog = dialog;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @Override
    public void onError(net.eltaria.CallResult<File> result) {
        super.onError(result);
        statusText.setText("The server is busy, please try later");
        // Cancels any OkGo request registered under the flag tag.
        com.lzy.okgo.OkGo.getInstance().cancelTag(flag);
        File file = result.data;
        // result.data may be null, hence the check before deleting.
        if (file != null && file.exists()) {
            file.delete();
        }
        if (listener != null) {
            listener.onFilterGroupUpdated();
        }
    }

    @Override
    public void onSuccess(net.eltaria.CallResult<File> result) {
        // Only a successful result is processed. Otherwise nothing happens, not even dismissing
        // the dialog.
        if (result.isSuccessful()) {
            try {
                File file = result.data;
                // 文件下载完成, 处理到目标路径后删除下载文件
                AppPrefsUtils.unzipFile(file.getAbsolutePath(), path);
                if (file.exists()) {
                    file.delete();
                }
                // onDownloadSuccess and the broadcast run only if unzipFile returns without
                // throwing; an exception skips them and calls onFilterGroupUpdated instead.
                if (listener != null) {
                    listener.onDownloadSuccess(groupName, flag);
                }
                Intent intent = new Intent("all_download_successful");
                intent.putExtra("urlGroupName", groupName);
                intent.putExtra("flag", flag);
                LocalBroadcastManager.getInstance(manager.context).sendBroadcast(intent);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onFilterGroupUpdated();
                }
            }
            // Reached after both the normal path and a caught failure, so the dialog closes either
            // way once the result counts as successful.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // pr is whatever AppHelpers.roundProductQuotient returns for the current size as a float,
        // the total size and the factors 1 and 100; it goes straight to setProgress.
        int pr = app.strings.AppHelpers.roundProductQuotient(progress.currentSize * 1.0f, progress.totalSize, 1.0f, 100.0f);
        progressBar.setProgress(pr);
        // Only exact equality of the two sizes shows "Downloaded"; every other update shows
        // "Downloading".
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        } else {
            statusText.setText("Downloading");
        }
    }
}
