/*
 * Handles the glass sticker archive download for one row of the sticker-type list.
 * downloadProgress updates the dialog's bar and status text. onSuccess unpacks the archive into
 * the adapter's sticker directory, stores its path under "glass", selects the row and passes the
 * extracted folder to the adapter's listener. onError shows the busy text, restores the download
 * icon and clears the stored path. The adapter's glassDownloading flag is shared with the cancel
 * listener.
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

public class GlassDownloadCallback extends FileCallback {

    public final StickerTypeClickListener clickListener;
    /**
     * Index 0 is the caller's start time; onSuccess writes the finish time to index 1.
     */
    public final long[] timeStamps;
    public final Dialog dialog;
    public final MarqueeTextView statusText;
    public final NumberProgressBar progressBar;

    public GlassDownloadCallback(StickerTypeClickListener clickListener, String tag, String filePath,
                                 long[] timeStamps, Dialog dialog, MarqueeTextView statusText, NumberProgressBar progressBar) {
        super(tag, filePath);
        this.clickListener = clickListener;
        this.timeStamps = timeStamps;
        this.dialog = dialog;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    /**
     * Returns the row and the adapter to the not-downloaded state and redraws this row only.
     */
    @Override
    public void onError(CallResult<File> callResult) {
        super.onError(callResult);
        String message = "The server is busy, please try later";
        statusText.setText(message);
        // The tag is the row position, so any request still queued under it is dropped.
        com.lzy.okgo.OkGo.getInstance().cancelTag(clickListener.position);
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        app.strings.AppHelpers.putStringPref(clickListener.adapter.context, "glass", null);
        clickListener.adapter.selectedPosition = 0;
        File file = callResult.data;

        // data may be null, so it is checked before the archive is deleted.
        if (file != null && file.exists())
            file.delete();

        clickListener.adapter.glassDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);

    }

    @Override
    public void onSuccess(CallResult<File> callResult) {
        if (callResult.isSuccessful()) {
            timeStamps[1] = System.currentTimeMillis();
            // Elapsed time is finish minus start, e.g. 3000 and 3400 give 400 ms.
            MediaUtils.formatDurationLabel(clickListener.adapter.context, timeStamps[1] - timeStamps[0]);
            try {
                // Unpacking happens before the preference write, so an unreadable archive is never
                // recorded.
                AppPrefsUtils.unzipFile(callResult.data.getAbsolutePath(), clickListener.adapter.stickerDir);

                PreferenceManager.getDefaultSharedPreferences(clickListener.adapter.context)
                        .edit()
                        .putString("glass", callResult.data.getAbsolutePath())
                        .apply();

                clickListener.holder.progressBar.setVisibility(View.GONE);
                clickListener.holder.progressBar.stop();

                File file = callResult.data;
                if (file != null && file.exists()) {
                    file.delete();
                }

                clickListener.adapter.glassDownloading = false;
                clickListener.adapter.selectedPosition = clickListener.position;
                // Full refresh, since the previously selected row has to redraw too.
                clickListener.adapter.notifyDataSetChanged();

                // The archive must unpack into a "glass" folder under stickerDir.
                final File folder = new File(clickListener.adapter.stickerDir + File.separator + "glass");

                clickListener.adapter.listener.onStickerTypeSelected(folder.getAbsolutePath(), clickListener.position);
                clickListener.adapter.selectedPath = folder.getAbsolutePath();
            } catch (Exception e) {
                // onError clears the preference even if it was already written, then control falls
                // through to the dismiss below.
                onError(callResult);
            }

            // Reached on success and after onError, so the dialog closes either way.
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
        // For example, 400 of 1000 bytes reads "Downloading" and 1000 of 1000 reads "Downloaded".
        statusText.setText(progress.currentSize == progress.totalSize ? downloaded : downloading);
    }
}
