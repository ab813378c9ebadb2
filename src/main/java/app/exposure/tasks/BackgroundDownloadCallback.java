/*
 * Receives the download of one background pack for BackgroundFragment and shows its progress in a
 * bar and a message view. On success it unzips the archive into folderPath and deletes it. It then
 * selects the tapped thumbnail and decodes the pack's first file into three places: the fragment
 * preview, the exposure view's destination layer and DoubleExposureActivity's static source cache.
 * The dialog closes after that. On error it clears the selection, deletes any partial file and
 * redraws the thumbnail.
 */
package app.exposure.tasks;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.example.blendexposure.BackgroundFragment;
import com.example.blendexposure.DoubleExposureActivity;
import com.lzy.okgo.model.Progress;

import net.eltaria.CallResult;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.OkGo;

import app.strings.AppHelpers;

import java.io.File;

/**
 * Handles downloading a background pack and applies its first image.
 */
public class BackgroundDownloadCallback extends FileCallback {

    public final BackgroundFragment fragment;
    public final String folderPath;
    /**
     * Adapter position of the tapped thumbnail; it also serves as the OkGo cancel tag and as the
     * selection value written on success.
     */
    public final int index;
    public final String subFolder;
    public final Dialog dialog;
    public final MarqueeTextView messageView;
    public final NumberProgressBar progressBar;

    public BackgroundDownloadCallback(BackgroundFragment fragment, String key, String tag, String folderPath, int index, String subFolder, Dialog dialog, MarqueeTextView messageView, NumberProgressBar progressBar) {
        super(key, tag);
        this.fragment = fragment;
        this.folderPath = folderPath;
        this.index = index;
        this.subFolder = subFolder;
        this.dialog = dialog;
        this.messageView = messageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onError(CallResult<File> result) {
        super.onError(result);
        messageView.setText("The server is busy, please try later");
        // Cancels any OkGo request tagged with this index; the dialog is not dismissed here, so it
        // stays open with the busy message.
        OkGo.getInstance().cancelTag(index);
        fragment.selectedPosition = -1;
        File data = result.data;
        if (data != null && data.exists()) {
            data.delete();
        }
        fragment.thumbAdapter.notifyItemChanged(index);
    }

    @Override
    public void onSuccess(CallResult<File> result) {
        // An unsuccessful result does nothing and leaves the dialog open. Exceptions from
        // unzipping or decoding are swallowed: a failed unzip skips deleting the archive and
        // selecting the item, but the separate try below still dismisses the dialog.
        if (result.isSuccessful()) {
            try {
                AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), folderPath);
                File data = result.data;
                if (data != null && data.exists()) {
                    data.delete();
                }
                fragment.selectedPosition = index;
                fragment.thumbAdapter.notifyDataSetChanged();
                // The path is joined by plain concatenation, so subFolder or folderPath must
                // supply the separator; an empty pack directory makes files[0] throw, which the
                // catch absorbs.
                File packDir = new File(folderPath + subFolder);
                if (packDir.exists()) {
                    File[] files = packDir.listFiles();
                    fragment.previewBitmap = BitmapFactory.decodeFile(files[0].getAbsolutePath());
                    fragment.exposureView.setDstBitmap(Bitmap.createBitmap(fragment.previewBitmap));
                    DoubleExposureActivity.cachedSourceBitmap = Bitmap.createBitmap(fragment.previewBitmap);
                }
            } catch (Exception e1) {
            }
            try {
                dialog.dismiss();
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        int percent = AppHelpers.roundProductQuotient(progress.currentSize * 1.0f, progress.totalSize, 1.0f, 100.0f);
        progressBar.setProgress(percent);
        if (progress.currentSize == progress.totalSize) {
            messageView.setText("Downloaded");
        } else {
            messageView.setText("Downloading");
        }
    }
}
