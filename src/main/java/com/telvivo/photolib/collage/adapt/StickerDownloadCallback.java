/*
 * Downloads a sticker archive for one row of a sticker-type list through OkGo and shows the
 * outcome in that row and in a dialog. downloadProgress updates the dialog's bar and label while
 * bytes arrive. onSuccess unzips into the adapter's cache directory, stores the archive path under
 * the "heart_love" preference, selects the row and shows its stickers. onError runs on a failed
 * request and also when any success step throws. It cancels the request, clears that preference,
 * deletes the downloaded file and moves the selection back to row 0.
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

public class StickerDownloadCallback extends FileCallback {

  public final StickerDownloadHandler handler;
  /**
   * Two-slot timing array shared with whoever passed it in: slot 0 is read as the start time, and
   * slot 1 is written when a successful result arrives.
   */
  public final long[] times;
  public final Dialog dialog;
  public final NumberProgressBar progressBar;
  public final MarqueeTextView textView;

  public StickerDownloadCallback(StickerDownloadHandler handler, String url, String path, long[] times, Dialog dialog, MarqueeTextView textView,
      NumberProgressBar progressBar) {
    super(url, path);
    this.handler = handler;
    this.times = times;
    this.dialog = dialog;
    this.textView = textView;
    this.progressBar = progressBar;
  }

  @Override public void onError(CallResult<File> result) {
    super.onError(result);
    textView.setText("The server is busy, please try later");
    // Cancels OkGo requests tagged with this row's position, so the tag used when the download
    // started must be the same row index.
    OkGo.getInstance().cancelTag(handler.position);
    handler.holder.progressBar.setVisibility(View.GONE);
    handler.holder.progressBar.stop();
    handler.holder.downloadIcon.setVisibility(View.VISIBLE);
    AppHelpers.putStringPref(handler.stickerTypeAdapter.context, "heart_love", null);
    handler.stickerTypeAdapter.selectedPosition = 0;
    File file = result.data;
    if (file != null && file.exists()) {
      file.delete();
    }
    handler.stickerTypeAdapter.heartLoveDownloaded = false;
    handler.stickerTypeAdapter.notifyItemChanged(handler.position);
  }

  @Override public void onSuccess(CallResult<File> result) {
    // A result that is not successful gets no handling here, so the dialog stays open.
    if (result.isSuccessful()) {
      times[1] = System.currentTimeMillis();
      MediaUtils.formatDurationLabel(handler.stickerTypeAdapter.fragment.getContext(), times[1] - times[0]);
      try {
        // Unzip before storing the preference and deleting the archive; if unzip throws, the catch
        // skips every later step and resets the row as for a failed download.
        AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), handler.stickerTypeAdapter.cacheDir);
        PreferenceManager.getDefaultSharedPreferences(handler.stickerTypeAdapter.context).edit().putString("heart_love", result.data.getAbsolutePath()).apply();
        handler.holder.progressBar.setVisibility(View.GONE);
        handler.holder.progressBar.stop();
        File file = result.data;
        if (file != null && file.exists()) {
          file.delete();
        }
        handler.stickerTypeAdapter.heartLoveDownloaded = false;
        handler.stickerTypeAdapter.selectedPosition = handler.position;
        handler.stickerTypeAdapter.notifyDataSetChanged();

        File heartLove = new File(handler.stickerTypeAdapter.cacheDir + File.separator + "heart_love");
        handler.stickerTypeAdapter.fragment.displayStickers(heartLove.getAbsolutePath(), handler.position);
        handler.stickerTypeAdapter.selectedPath = heartLove.getAbsolutePath();
      } catch (Exception e) {
        onError(result);
      }
      try {
        // Runs after both the success path and the catch, and any exception from dismiss is
        // discarded so it cannot escape the callback.
        dialog.dismiss();
      } catch (Exception ignore) {
      }
    }
  }

  @Override public void downloadProgress(Progress progress) {
    int progressInt =
        AppHelpers.roundProductQuotient(progress.currentSize * 1.0f, progress.totalSize, 1.0f, 100.0f);
    progressBar.setProgress(progressInt);

    // The label reads "Downloaded" only when currentSize equals totalSize exactly; every other
    // update, including the first, shows "Downloading".
    if (progress.currentSize == progress.totalSize) {
      textView.setText("Downloaded");
    } else {
      textView.setText("Downloading");
    }
  }
}
