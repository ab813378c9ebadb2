/*
 * Handles one OkGo download of the heart_love sticker archive that a StickerTypeClickListener
 * starts, and keeps a dialog's progress bar and status text and the clicked row in step with it.
 * On success the archive is unzipped into the adapter's sticker directory, the row is selected,
 * the listener receives the unpacked folder path, and the dialog is closed. onError resets the row
 * and adapter flags and deletes the file, and onSuccess calls it whenever an unpack step throws.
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

public class StickerDownloadCallback extends FileCallback {
    /**
     * This two-slot array comes from the caller. onSuccess writes the finish time into index 1 and
     * subtracts index 0 from it, so index 0 must already hold the start time.
     */
    public final long[] times;
    public final MarqueeTextView statusText;
    public final Dialog dialog;
    public final StickerTypeClickListener clickListener;
    public final NumberProgressBar progressBar;

    public StickerDownloadCallback(StickerTypeClickListener clickListener, String downloadFileUrl, String saveTo,
                                   long[] times, Dialog dialog, MarqueeTextView statusText, NumberProgressBar progressBar) {
        super(downloadFileUrl, saveTo);
        this.clickListener = clickListener;
        this.times = times;
        this.dialog = dialog;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @Override
    public void onError(CallResult<File> response) {
        super.onError(response);
        statusText.setText("The server is busy, please try later");
        // This cancels every OkGo request tagged with this row's position, so it stops the
        // download only if the download was started with that tag.
        OkGo.getInstance().cancelTag(clickListener.position);
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        AppHelpers.putStringPref(clickListener.adapter.context, "heart_love", null);
        clickListener.adapter.selectedPosition = 0;
        // The null check covers a failed response that carries no file.
        File file = response.data;
        if (file != null && file.exists())
            file.delete();
        clickListener.adapter.heartLoveDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);

    }

    @Override
    public void onSuccess(CallResult<File> response) {
        // A response that is not successful is ignored here: no state is reset and the dialog
        // stays open.
        if (response.isSuccessful()) {
            times[1] = System.currentTimeMillis();
            MediaUtils.formatDurationLabel(clickListener.adapter.context, times[1] - times[0]);
            try {

                // Any exception from here through the listener call lands in the catch, which runs
                // onError and returns before the dialog is dismissed.
                AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), clickListener.adapter.stickerDir);
                //save path
                PreferenceManager.getDefaultSharedPreferences(clickListener.adapter.context).edit()
                        .putString("heart_love", response.data.getAbsolutePath())
                        .apply();
                clickListener.holder.progressBar.setVisibility(View.GONE);
                clickListener.holder.progressBar.stop();
                // The archive is deleted only after its contents have been unpacked under
                // stickerDir.
                File file = response.data;
                if (file != null && file.exists())
                    file.delete();
                clickListener.adapter.heartLoveDownloading = false;
                clickListener.adapter.selectedPosition = clickListener.position;
                // A full refresh is used so the previously selected row also redraws without its
                // mark.
                clickListener.adapter.notifyDataSetChanged();
                // The unpacked pack is looked for in a heart_love folder under stickerDir, and
                // that path goes to the listener and to selectedPath.
                File localPath = new File(clickListener.adapter.stickerDir + File.separator + "heart_love");
                clickListener.adapter.listener.onStickerTypeSelected(localPath.getAbsolutePath(), clickListener.position);
                clickListener.adapter.selectedPath = localPath.getAbsolutePath();
            } catch (Exception e) {
                onError(response);
                return;
            }
            // Runs only when the unpack step succeeded; on failure the dialog shows the error.
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * progress changed
     */
    @Override
    public void downloadProgress(Progress progress) {

        int percent = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100);
        progressBar.setProgress(percent);
        // Completion is detected by exact byte equality; any other count leaves the text at
        // Downloading.
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        } else {
            statusText.setText("Downloading");
        }


    }


}
