/*
 * Receives the callbacks of one "drink" sticker-pack download and keeps a progress dialog and one
 * adapter row in step with it. downloadProgress drives the dialog's bar and status text. onSuccess
 * unzips the file into the adapter's cacheDir, stores a path under the "drink" preference, deletes
 * the zip, selects this row and shows stickers from cacheDir/drink. onError, also reached when a
 * step of onSuccess throws, shows a busy message, cancels the row's request and resets the row.
 */
package com.telvivo.photolib.collage.adapt;

import app.media.MediaUtils;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class DrinkDownloadListener extends FileCallback {
    public final StickerDownloadHandler handler;
    public final MarqueeTextView textView;
    public final Dialog dialog;
    public final NumberProgressBar progressBar;
    /**
     * Index 0 is read as the start time, and index 1 gets the finish time on success. The array is
     * shared with the caller, so the caller sees that write.
     */
    public final long[] times;

    /**
     * tag and url are handed to the FileCallback constructor; the rest is kept for the callbacks.
     */
    public DrinkDownloadListener(StickerDownloadHandler handler, String tag, String url, long[] times, Dialog dialog, MarqueeTextView textView, NumberProgressBar progressBar) {
        super(tag, url);
        this.handler = handler;
        this.textView = textView;
        this.times = times;
        this.dialog = dialog;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(CallResult<File> result) {
        // sticker pack is downloaded successfully
        if (result.isSuccessful()) {
            // The elapsed time is times[1] minus times[0]. For example, 2000 and 9000 pass 7000 ms
            // to formatDurationLabel.
            times[1] = System.currentTimeMillis();
            MediaUtils.formatDurationLabel(handler.stickerTypeAdapter.fragment.getContext(), times[1] - times[0]);
            // Any exception from unzip onward skips the remaining steps, and the row is reset
            // as for a failed download.
            try {
                // unzip downloaded file
                AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), handler.stickerTypeAdapter.cacheDir);

                // This is reached only if unzipFile returned normally. After a thrown unzip,
                // onError sets the "drink" key to null instead.
                SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(handler.stickerTypeAdapter.context);
                preferences.edit().putString("drink",result.data.getAbsolutePath()).apply();
                handler.holder.progressBar.setVisibility(View.GONE);
                handler.holder.progressBar.stop();

                File downloadedZipFile = result.data;
                if (downloadedZipFile != null && downloadedZipFile.exists())
                    downloadedZipFile.delete();  //delete downloaded zip file after unzip

                // drinkDownloaded is false after success too, the same value the failure and
                // cancel paths leave.
                handler.stickerTypeAdapter.drinkDownloaded = false;
                // Selection jumps to this row, so the whole list is rebound and the row that was
                // selected before redraws too.
                handler.stickerTypeAdapter.selectedPosition = handler.position;
                handler.stickerTypeAdapter.notifyDataSetChanged();

                // The fragment is pointed at the absolute path of cacheDir/drink with this row's
                // position, and that path is kept as selectedPath.
                File backgroundDir = new File(handler.stickerTypeAdapter.cacheDir + File.separator + "drink");
                handler.stickerTypeAdapter.fragment.displayStickers(backgroundDir.getAbsolutePath(), handler.position);
                handler.stickerTypeAdapter.selectedPath = backgroundDir.getAbsolutePath();
            } catch (Exception e) {
                // The zip is deleted here if it still exists. The dialog is dismissed below
                // whether this ran or not.
                onError(result);
            }
            // A failing dismiss is swallowed so the callback finishes quietly.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }



    @Override
    public void downloadProgress(Progress progress) {
        // The float currentSize, totalSize and the factors 1 and 100 go to
        // AppHelpers.roundProductQuotient, and the int result moves the dialog's bar.
        int percentage = AppHelpers.roundProductQuotient(1f * progress.currentSize, progress.totalSize, 1f, 100f);
        progressBar.setProgress(percentage);
        // Only exact equality reads "Downloaded". For example, 500 of 500 does, while 499 of 500
        // still reads "Downloading".
        if (progress.currentSize == progress.totalSize)
            textView.setText("Downloaded");
        else
            textView.setText("Downloading");
    }

    /**
     * This covers both a failed download and a failure after it in onSuccess. It does not close
     * the dialog, so on a direct failure the busy text stays shown.
     */
    @Override
    public void onError(CallResult<File> result) {
        // download failed: tell the user and reset the item
        super.onError(result);
        textView.setText("The server is busy, please try later");
        com.lzy.okgo.OkGo.getInstance().cancelTag(handler.position);  //cancel download task if any

        handler.holder.progressBar.setVisibility(View.GONE);
        handler.holder.progressBar.stop();
        handler.holder.downloadIcon.setVisibility(View.VISIBLE);
        // Clears the "drink" preference and sends the selection back to row 0.
        AppHelpers.putStringPref(handler.stickerTypeAdapter.context, "drink", null);
        handler.stickerTypeAdapter.selectedPosition = 0;
        File downloadedZipFile = result.data;
        if (downloadedZipFile != null && downloadedZipFile.exists())
            downloadedZipFile.delete();  //delete downloaded zip file
        handler.stickerTypeAdapter.drinkDownloaded = false;
        // Only this row is redrawn, which shows its download icon again.
        handler.stickerTypeAdapter.notifyItemChanged(handler.position);
    }
}
