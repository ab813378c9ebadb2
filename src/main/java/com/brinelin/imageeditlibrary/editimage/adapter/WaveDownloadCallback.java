/*
 * Receives the OkGo download of the "wave" sticker zip and keeps the progress dialog and the list
 * row in step with it. While bytes arrive, the dialog's bar and label update. When the download
 * succeeds, the zip is unpacked into the adapter's sticker folder and a marker is saved under
 * "wave". The row is then selected, the list refreshes and the fragment loads the unpacked folder.
 * Download errors, and any exception raised during those steps, end in onError, which removes the
 * zip and puts the row back to not-downloaded. This class shares waveDownloading, selectedPosition
 * and the "wave" preference with WaveCancelListener and the adapter's bind.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import app.media.MediaUtils;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;

import com.lzy.okgo.OkGo;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class WaveDownloadCallback extends FileCallback {
    
    public final StickerTypeClickListener clickListener;
    
    /**
     * Needs at least two slots: index 0 is read as the start time in milliseconds, and index 1
     * receives the finish time.
     */
    public final long[] timestamps;
    
    public final Dialog dialog;
    
    public final MarqueeTextView textView;
    
    public final NumberProgressBar progressBar;
    
    public WaveDownloadCallback(StickerTypeClickListener clickListener, String url, String path, long[] timestamps, Dialog dialog, MarqueeTextView textView, NumberProgressBar progressBar) {
        super(url, path);
        this.clickListener = clickListener;
        this.timestamps = timestamps;
        this.dialog = dialog;
        this.textView = textView;
        this.progressBar = progressBar;
    }
    
    @Override
    public void onError(CallResult<File> result) {
        super.onError(result);
        textView.setText("The server is busy, please try later");
        // Identical to the cancel listener's reset, so the row looks the same after an error as
        // after a cancel.
        OkGo.getInstance().cancelTag(clickListener.position);
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        AppHelpers.putStringPref(clickListener.adapter.context, "wave", null);
        clickListener.adapter.selectedPosition = 0;
        // Deletes whatever zip the failed transfer produced.
        File file = result.data;
        if(file != null && file.exists()) {
            file.delete();
        }
        clickListener.adapter.waveDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);
    }
    
    @Override
    public void onSuccess(CallResult<File> result) {
        if(result.isSuccessful()) {
            timestamps[1] = System.currentTimeMillis();
            Context context = clickListener.adapter.fragment.getContext();
            // Elapsed time in milliseconds; for example, a start of 2000 and a finish of 2750 pass
            // 750.
            MediaUtils.formatDurationLabel(context, (timestamps[1] - timestamps[0]));
            try {
                AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), clickListener.adapter.stickerDir);
                // Only the value being non-null matters to the adapter's bind; the zip at this
                // path is deleted just below.
                PreferenceManager.getDefaultSharedPreferences(clickListener.adapter.context).edit().putString("wave", result.data.getAbsolutePath()).apply();
                clickListener.holder.progressBar.setVisibility(View.GONE);
                clickListener.holder.progressBar.stop();
                File file = result.data;
                if(file != null && file.exists()) {
                    file.delete();
                }
                clickListener.adapter.waveDownloading = false;
                clickListener.adapter.selectedPosition = clickListener.position;
                // Refreshes every row, since the old highlight must clear and this row must lose
                // its spinner.
                clickListener.adapter.notifyDataSetChanged();
                File stickerDir = new File(clickListener.adapter.stickerDir + File.separator + "wave");
                clickListener.adapter.fragment.loadCategory(stickerDir.getAbsolutePath(), clickListener.position);
                clickListener.adapter.selectedPath = stickerDir.getAbsolutePath();
            } catch(Exception e) {
                // onError writes null under "wave", which reverses the marker if it was already
                // stored before the exception.
                onError(result);
                return;
            }
            // The dialog is dismissed only when unzipping and loading succeeded; on failure the
            // error path above resets the row and leaves the dialog showing the error.
            try {
                dialog.dismiss();
            } catch(Exception ignored) {
            }
        }
    }
    
    @Override
    public void downloadProgress(Progress progress) {
        // The percentage is computed from the current and total sizes; the label below switches to
        // "Downloaded" only when the two are equal.
        int percent = AppHelpers.roundProductQuotient(progress.currentSize * 1.0f, progress.totalSize, 1f, 100f);
        progressBar.setProgress(percent);
        if(progress.currentSize == progress.totalSize) {
            textView.setText("Downloaded");
        } else {
            textView.setText("Downloading");
        }
    }
}
