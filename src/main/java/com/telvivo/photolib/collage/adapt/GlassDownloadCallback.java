package com.telvivo.photolib.collage.adapt;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import app.media.MediaUtils;
import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Download callback for the "glass" pack. The key "glass" used for the stored value and the cache
 * folder name must stay the same in both handlers here and in GlassCancelListener.
 */
public class GlassDownloadCallback extends FileCallback {
    /**
     * Callback action's handler
     */
    public final StickerDownloadHandler handler;
    /**
     * Start/End retrieving times
     */
    public final long[] times;
    /**
     * Reference to the downloading dialog, dismissed after a successful download
     */
    public final Dialog dialog;
    /**
     * Label text view, receive progress and result info
     */
    public final MarqueeTextView statusText;
    /**
     * Progress bar view, report the progress
     */
    public final NumberProgressBar progressBar;

    /**
     * Instantiates a new glass download callback
     *
     * @param handler     the download handler
     * @param url         passed on to the base callback
     * @param cacheKey    passed on to the base callback
     * @param times       start end times array
     * @param dialog      reference to the download dialog
     * @param statusText  downloading label text view
     * @param progressBar the progress bar
     */
    public GlassDownloadCallback(final StickerDownloadHandler handler, final String url, final String cacheKey,
                                 long[] times, Dialog dialog, MarqueeTextView statusText, NumberProgressBar progressBar) {
        super(url, cacheKey);
        this.handler = handler;
        this.times = times;
        this.dialog = dialog;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    /**
     * Should be triggered on errors or failure actions,
     * <p>
     * Should do:
     * <li>Display error messages.</li>
     * <li>Reset the view to default, enable user retry downloading.</li>
     * <li>Clear the stored path and delete the downloaded file.</li>
     */
    @Override
    public void onError(CallResult<File> result) {
        // Base handling runs first, then the row is reset so the user can retry.
        super.onError(result);
        statusText.setText("The server is busy, please try later");
        // Called with the same item position as in GlassCancelListener, so failure and cancel
        // leave the row in the same state.
        com.lzy.okgo.OkGo.getInstance().cancelTag(handler.position);
        handler.holder.progressBar.stop();
        handler.holder.progressBar.setVisibility(View.GONE);
        handler.holder.downloadIcon.setVisibility(View.VISIBLE);
        // Passes null under "glass", so no stored value is left behind by a failed download.
        AppHelpers.putStringPref(handler.stickerTypeAdapter.context, "glass", null);
        handler.stickerTypeAdapter.selectedPosition = 0;
        // The result may carry no file or an already missing one, so both are checked before
        // deleting.
        if (result.data != null && result.data.exists()) {
            result.data.delete();
        }
        handler.stickerTypeAdapter.glassDownloaded = false;
        // Only this row is redrawn, because the selection goes back to position 0 without moving
        // across rows.
        handler.stickerTypeAdapter.notifyItemChanged(handler.position);
    }

    /**
     * Is triggered on found a result, finalizing the downloading job
     * <p>
     * Should do:
     * <li>Reset the state view to default, enable user interaction.</li>
     * <li>Unzip the archive into the cache directory and delete the archive.</li>
     * <li>Display the result.</li>
     */
    @Override
    public void onSuccess(CallResult<File> result) {
        // Nothing happens unless result.isSuccessful() is true. In that case the dialog stays open.
        if (result.isSuccessful()) {
            // times[0] must be set by the caller when the download starts. For example, a start of
            // 1500 and an end of 4000 give 2500 ms.
            times[1] = System.currentTimeMillis();
            MediaUtils.formatDurationLabel(handler.stickerTypeAdapter.fragment.getContext(), times[1] - times[0]);

            try {
                // If unpacking throws, the rest of this block is skipped and the row is reset as
                // on an error, which also deletes the archive. The dialog is still dismissed below.
                AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), handler.stickerTypeAdapter.cacheDir);
                // The stored value is the archive path, written before the archive is deleted.
                PreferenceManager.getDefaultSharedPreferences(handler.stickerTypeAdapter.context).edit().putString("glass", result.data.getAbsolutePath()).apply();
                handler.holder.progressBar.stop();
                handler.holder.progressBar.setVisibility(View.GONE);
                if (result.data != null && result.data.exists()) {
                    result.data.delete();
                }
                handler.stickerTypeAdapter.glassDownloaded = false;
                handler.stickerTypeAdapter.selectedPosition = handler.position;
                // A full refresh is needed because the selection moves from the old row to this
                // one, so two rows change.
                handler.stickerTypeAdapter.notifyDataSetChanged();
                File file = new File(handler.stickerTypeAdapter.cacheDir + File.separator + "glass");
                handler.stickerTypeAdapter.fragment.displayStickers(file.getAbsolutePath(), handler.position);
                handler.stickerTypeAdapter.selectedPath = file.getAbsolutePath();
            } catch (Exception e) {
                onError(result);
            }

            // This try is separate so the dialog closes even when unpacking failed. A dismiss
            // error is ignored.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // Multiplying by 1f forces float division. Integer division would give 0 for 512 of 2048.
        int percent = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1.0f, 100f);
        progressBar.setProgress(percent);

        // "Downloaded" shows only when the sizes are exactly equal.
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        } else {
            statusText.setText("Downloading");
        }
    }

}
