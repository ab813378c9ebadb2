/*
 * Handles OkGo file-download events for the wave sticker pack. It drives the dialog's progress bar
 * and status text, and when the download completes it unzips the archive into the adapter's
 * cacheDir and shows its stickers. Each callback reaches the adapter, the item holder and the
 * fragment through the StickerDownloadHandler, so the adapter's flags, selectedPosition and
 * preferences are state shared with the cancel listener. A failure, or any exception while
 * installing, runs onError, which returns the item to its not-downloaded look.
 */
package com.telvivo.photolib.collage.adapt;

import app.media.MediaUtils;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class WaveDownloadCallback extends FileCallback {
    private final StickerDownloadHandler handler;
    /**
     * Shared with the caller: index 0 must hold the start time before onSuccess runs, and
     * onSuccess writes the end time into index 1.
     */
    private final long[] timestamps;
    private final Dialog dialog;
    private final MarqueeTextView statusText;
    private final NumberProgressBar downloadProgress;

    public WaveDownloadCallback(StickerDownloadHandler handler, String downloadUrl, String destFilePath, long[] timestamps, Dialog dialog, MarqueeTextView statusText, NumberProgressBar downloadProgress) {
        super(downloadUrl, destFilePath);
        this.handler = handler;
        this.timestamps = timestamps;
        this.dialog = dialog;
        this.statusText = statusText;
        this.downloadProgress = downloadProgress;
    }

    @Override
    public void onError(CallResult<File> result) {
        super.onError(result);
        statusText.setText("The server is busy, please try later");
        OkGo.getInstance().cancelTag(handler.position);
        handler.holder.progressBar.setVisibility(View.GONE);
        handler.holder.progressBar.stop();
        handler.holder.downloadIcon.setVisibility(View.VISIBLE);
        // The adapter shows the download icon whenever this key reads null, so this marks the pack
        // as not installed.
        AppHelpers.putStringPref(handler.stickerTypeAdapter.context, "wave", null);
        handler.stickerTypeAdapter.selectedPosition = 0;
        // Removes a partly written archive, so a retry starts from an empty file.
        File file = result.data;
        if (file != null && file.exists()) {
            file.delete();
        }
        handler.stickerTypeAdapter.waveDownloaded = false;
        handler.stickerTypeAdapter.notifyItemChanged(handler.position);
    }

    @Override
    public void onSuccess(CallResult<File> result) {
        // If the result is not successful, nothing runs and the dialog stays open.
        if (result.isSuccessful()) {
            File file = result.data;
            timestamps[1] = System.currentTimeMillis();
            MediaUtils.formatDurationLabel(handler.stickerTypeAdapter.fragment.getContext(), timestamps[1] - timestamps[0]);
            try {
                AppPrefsUtils.unzipFile(file.getAbsolutePath(), handler.stickerTypeAdapter.cacheDir);
                // The stored value is the archive path, which is deleted a few lines below. The
                // adapter only tests this key for non-null to treat the pack as installed.
                PreferenceManager.getDefaultSharedPreferences(handler.stickerTypeAdapter.context).edit().putString("wave", file.getAbsolutePath()).apply();
                handler.holder.progressBar.setVisibility(View.GONE);
                handler.holder.progressBar.stop();
                if (file != null && file.exists()) {
                    file.delete();
                }
                handler.stickerTypeAdapter.waveDownloaded = false;
                handler.stickerTypeAdapter.selectedPosition = handler.position;
                // A full rebind is needed because the highlight moves from the old
                // selectedPosition to this item.
                handler.stickerTypeAdapter.notifyDataSetChanged();
                // Expects the archive to unpack into a wave folder under cacheDir.
                File f = new File(handler.stickerTypeAdapter.cacheDir + File.separator + "wave");
                handler.stickerTypeAdapter.fragment.displayStickers(f.getAbsolutePath(), handler.position);
                handler.stickerTypeAdapter.selectedPath = f.getAbsolutePath();
            } catch (Exception ex) {
                // Any failure in unzipping or display reverts through onError, which also undoes
                // the preference written above.
                onError(result);
            }
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        int progressScore = AppHelpers.roundProductQuotient((progress.currentSize * 1.0f), progress.totalSize, 1.0f, 100.0f);
        downloadProgress.setProgress(progressScore);

        // Only exact equality of the sizes reports Downloaded. For example, 2048 of 2048 bytes
        // does, while 2047 of 2048 stays Downloading.
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        } else {
            statusText.setText("Downloading");
        }
    }
}
