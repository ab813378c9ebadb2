/*
 * OkGo file-download callback for the weather sticker pack, tied to one adapter row and its
 * progress dialog. downloadProgress feeds the dialog's bar and status text. onSuccess unzips the
 * archive into stickerDir, stores it under "weather", deletes it, selects the row and hands the
 * unpacked folder to the adapter's listener. onError restores the row's download state and shows a
 * busy-server message. If unpacking fails, onError runs and the dialog is then dismissed anyway.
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

public class WeatherDownloadCallback extends FileCallback {

    private final StickerTypeClickListener clickListener;
    /**
     * Caller-owned array: times[0] is read as the start, and onSuccess fills times[1] with the
     * finish time.
     */
    private final long[] times;
    private final Dialog dialog;
    private final MarqueeTextView statusText;
    private final NumberProgressBar progressBar;

    public WeatherDownloadCallback(final StickerTypeClickListener clickListener,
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
        // Cancels any requests tagged with the row's position, then shows the row's download icon
        // again.
        OkGo.getInstance().cancelTag(clickListener.position);
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        AppHelpers.putStringPref(clickListener.adapter.context, "weather", null);
        // Selection falls back to row 0, though only this row is redrawn.
        clickListener.adapter.selectedPosition = 0;
        // Deletes the downloaded file only when the result carries one that exists.
        if (null != result.data && result.data.exists()) {
            result.data.delete();
        }
        clickListener.adapter.weatherDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);
    }

    @Override
    public void onSuccess(CallResult<File> result) {
        // An unsuccessful result changes nothing here, so the dialog stays open.
        if (result.isSuccessful()) {
            times[1] = System.currentTimeMillis();
            // Elapsed milliseconds are passed on; for example, start 3000 and finish 8000 give
            // 5000.
            MediaUtils.formatDurationLabel(clickListener.adapter.context, times[1] - times[0]);

            try {
                // Unzip runs first, so a failure jumps to the catch before the preference is
                // written.
                AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), clickListener.adapter.stickerDir);
                // Records the archive's path under "weather"; the archive is deleted a few lines
                // below.
                PreferenceManager.getDefaultSharedPreferences(clickListener.adapter.context).edit().putString("weather", result.data.getAbsolutePath()).apply();

                clickListener.holder.progressBar.setVisibility(View.GONE);
                clickListener.holder.progressBar.stop();
                if (null != result.data && result.data.exists()) {
                    result.data.delete();
                }
                clickListener.adapter.weatherDownloading = false;
                clickListener.adapter.selectedPosition = clickListener.position;
                // Rebinds every row, because the selection changes from the old row to this one.
                clickListener.adapter.notifyDataSetChanged();
                // The folder passed on is stickerDir/weather, built without checking that it
                // exists.
                File dir = new File(clickListener.adapter.stickerDir + File.separator + "weather");
                clickListener.adapter.listener.onStickerTypeSelected(dir.getAbsolutePath(), clickListener.position);
                clickListener.adapter.selectedPath = dir.getAbsolutePath();
            } catch (Exception e) {
                // With no return here, the dismiss below still runs after onError, so the dialog
                // closes on failure too.
                onError(result);
            }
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
        // "Downloaded" shows only when currentSize equals totalSize exactly; any other update
        // shows "Downloading".
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        } else {
            statusText.setText("Downloading");
        }
    }
}
