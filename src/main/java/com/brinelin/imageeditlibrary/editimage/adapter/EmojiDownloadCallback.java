/*
 * Drives the emoji sticker archive download for one row of the sticker-type list. downloadProgress
 * updates the dialog's bar and label. onSuccess unpacks the archive into the adapter's sticker
 * directory, saves its path under "emojis", selects the row and passes the unpacked folder to the
 * adapter's listener. onError shows the busy message and resets the row and the preference. The
 * adapter's emojisDownloading flag is shared with the cancel listener and is cleared by onError
 * and by both branches of a successful result.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import app.media.MediaUtils;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import app.ui.listeners.AppPrefsUtils;
import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class EmojiDownloadCallback extends FileCallback {

    public final StickerTypeClickListener clickListener;
    /**
     * Two-slot array shared with the caller; index 0 is the start time, and index 1 is filled in
     * on success.
     */
    public final long[] timeStamps;
    public final Dialog dialog;
    public final MarqueeTextView statusText;
    public final NumberProgressBar progressBar;

    public EmojiDownloadCallback(StickerTypeClickListener clickListener, String tag, String filePath,
                                 long[] timeStamps, Dialog dialog, MarqueeTextView statusText, NumberProgressBar progressBar) {
        super(tag, filePath);
        this.clickListener = clickListener;
        this.timeStamps = timeStamps;
        this.dialog = dialog;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    /**
     * Resets the row, the preference and the selection, then redraws only this row.
     */
    @Override
    public void onError(CallResult<File> callResult) {
        super.onError(callResult);
        String message = "The server is busy, please try later";
        statusText.setText(message);
        // The row position doubles as the request tag, so this drops whatever is still queued for
        // the row.
        com.lzy.okgo.OkGo.getInstance().cancelTag(clickListener.position);
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        app.strings.AppHelpers.putStringPref(clickListener.adapter.context, "emojis", null);
        clickListener.adapter.selectedPosition = 0;
        File file = callResult.data;

        // The archive, partial or whole, is removed; data may be null if nothing was written.
        if (file != null && file.exists())
            file.delete();

        clickListener.adapter.emojisDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);

    }

    @Override
    public void onSuccess(CallResult<File> callResult) {
        if (callResult.isSuccessful()) {
            timeStamps[1] = System.currentTimeMillis();
            // Elapsed milliseconds are finish minus start, e.g. 2000 and 2750 give 750.
            MediaUtils.formatDurationLabel(clickListener.adapter.context, timeStamps[1] - timeStamps[0]);
            try {
                // Runs before the preference write, so an archive that fails to unpack never gets
                // its path saved.
                AppPrefsUtils.unzipFile(callResult.data.getAbsolutePath(), clickListener.adapter.stickerDir);

                PreferenceManager.getDefaultSharedPreferences(clickListener.adapter.context)
                        .edit()
                        .putString("emojis", callResult.data.getAbsolutePath())
                        .apply();

                clickListener.holder.progressBar.setVisibility(View.GONE);
                clickListener.holder.progressBar.stop();

                File file = callResult.data;
                if (file != null && file.exists()) {
                    file.delete();
                }

                clickListener.adapter.emojisDownloading = false;
                clickListener.adapter.selectedPosition = clickListener.position;
                // The whole list refreshes because the row that was selected before also needs
                // redrawing.
                clickListener.adapter.notifyDataSetChanged();

                // Expected extraction folder is stickerDir plus "emojis", e.g. "/s" becomes
                // "/s/emojis".
                final File folder = new File(clickListener.adapter.stickerDir + File.separator + "emojis");

                clickListener.adapter.listener.onStickerTypeSelected(folder.getAbsolutePath(), clickListener.position);
                clickListener.adapter.selectedPath = folder.getAbsolutePath();
            } catch (Exception e) {
                // Unlike onError, this branch shows no message and leaves the preference and
                // selectedPosition as they were. A failure after the preference write therefore
                // keeps the saved path.
                clickListener.holder.progressBar.setVisibility(View.GONE);
                clickListener.holder.progressBar.stop();
                clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
                File file = callResult.data;
                if (file != null && file.exists()) {
                    file.delete();
                }
                clickListener.adapter.emojisDownloading = false;
                clickListener.adapter.notifyItemChanged(clickListener.position);
            }

            // Reached after both the success branch and the failure branch above, so the dialog
            // closes either way.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        final int x = app.strings.AppHelpers.roundProductQuotient(1f * progress.currentSize, progress.totalSize, 1f, 100f);
        progressBar.setProgress(x);
        String downloading = "Downloading";
        String downloaded = "Downloaded";
        // The label switches only at equality: 999 of 1000 bytes still reads "Downloading".
        statusText.setText(progress.currentSize == progress.totalSize ? downloaded : downloading);
    }
}
