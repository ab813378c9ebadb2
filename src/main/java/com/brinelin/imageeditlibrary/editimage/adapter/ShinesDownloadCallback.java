/*
 * OkGo file-download callback for the shines sticker pack, bound to one adapter row and its
 * progress dialog. downloadProgress updates the dialog's bar and status text. onSuccess unzips the
 * archive into stickerDir, stores it under "shines", deletes it, selects the row and hands the
 * unpacked folder to the adapter's listener. onError restores the row and reports a busy server. A
 * failure while unpacking is not routed through onError: its own catch resets part of the row
 * state, and the dialog is then closed.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import app.media.MediaUtils;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class ShinesDownloadCallback extends FileCallback {
    private final StickerTypeClickListener clickListener;
    /**
     * Caller-owned array: times[0] is read as the start, and onSuccess writes the finish time into
     * times[1].
     */
    private final long[] times;
    private final Dialog dialog;
    private final MarqueeTextView statusText;
    private final NumberProgressBar progressBar;

    public ShinesDownloadCallback(final StickerTypeClickListener clickListener,
                           String tag,
                           String key,
                           final long[] times,
                           Dialog dialog,
                           MarqueeTextView statusText,
                           NumberProgressBar progressBar) {
        super(tag, key);
        this.clickListener = clickListener;
        this.times = times;
        this.dialog = dialog;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @Override
    public void onError(CallResult<File> result) {
        super.onError(result);

        statusText.setText("The server is busy, please try later");
        // Cancels any requests tagged with the row's position before the row goes back to its
        // download icon.
        OkGo.getInstance().cancelTag(clickListener.position);
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        AppHelpers.putStringPref(clickListener.adapter.context, "shines", null);
        // Selection returns to row 0, but only this row is redrawn.
        clickListener.adapter.selectedPosition = 0;
        // The result's file may be null; it is deleted only when present.
        if (null != result.data && result.data.exists()) {
            result.data.delete();
        }
        clickListener.adapter.shinesDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);
    }

    @Override
    public void onSuccess(CallResult<File> result) {
        // An unsuccessful result changes nothing here and leaves the dialog open.
        if (result.isSuccessful()) {
            times[1] = System.currentTimeMillis();
            // Elapsed milliseconds are passed on; for example, start 500 and finish 3500 give
            // 3000.
            MediaUtils.formatDurationLabel(clickListener.adapter.context, times[1] - times[0]);

            try {
                // Unzip runs first, so a failure skips the preference write and the row update.
                AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), clickListener.adapter.stickerDir);
                // Saves the archive's path under "shines"; the archive is removed a few lines
                // below.
                PreferenceManager.getDefaultSharedPreferences(clickListener.adapter.context).edit().putString("shines", result.data.getAbsolutePath()).apply();

                clickListener.holder.progressBar.setVisibility(View.GONE);
                clickListener.holder.progressBar.stop();
                if (null != result.data && result.data.exists()) {
                    result.data.delete();
                }
                clickListener.adapter.shinesDownloading = false;
                clickListener.adapter.selectedPosition = clickListener.position;
                // Rebinds all rows, since the selection moves to this row from another.
                clickListener.adapter.notifyDataSetChanged();
                // The folder passed on is stickerDir/shines, built without checking that it
                // exists.
                File dir = new File(clickListener.adapter.stickerDir + File.separator + "shines");
                clickListener.adapter.listener.onStickerTypeSelected(dir.getAbsolutePath(), clickListener.position);
                clickListener.adapter.selectedPath = dir.getAbsolutePath();
            } catch (Exception ignore) {
                // Resets the row in place instead of calling onError. It restores the icon, clears
                // "shines" and shinesDownloading, and redraws the row. It leaves selectedPosition
                // and the status text unchanged and does not itself delete the archive.
                clickListener.holder.progressBar.setVisibility(View.GONE);
                clickListener.holder.progressBar.stop();
                clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
                AppHelpers.putStringPref(clickListener.adapter.context, "shines", null);
                clickListener.adapter.shinesDownloading = false;
                clickListener.adapter.notifyItemChanged(clickListener.position);
            }
            // Runs after either branch, so the dialog closes on failure too.
            try {
                dialog.dismiss();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // downloaded share scaled to 0..100
        int percent = AppHelpers.roundProductQuotient(progress.currentSize * 1.0f, progress.totalSize, 1f, 100f);
        progressBar.setProgress(percent);
        // "Downloaded" shows only when currentSize equals totalSize exactly.
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        } else {
            statusText.setText("Downloading");
        }
    }
}
