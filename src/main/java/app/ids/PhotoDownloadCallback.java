/*
 * Downloads a layered photo archive inside a progress dialog, unpacks it, and loads its images
 * into the activity's background and foreground views. downloadProgress drives the dialog's
 * NumberProgressBar and status text. onError reports a busy server, cancels requests by the index
 * tag and resets the selection. onSuccess unzips into targetPath, marks index as selected, reads
 * the files under targetPath + subFolder into backBitmap and frontBitmap, and dismisses the
 * dialog. Both views are bounded by the activity's current cropRect.
 */
package app.ids;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;
import com.lzy.okgo.OkGo;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;
import com.garromex.SpiralSelfie15Activity;

import java.io.File;

public class PhotoDownloadCallback extends FileCallback {

    public final String targetPath;
    /**
     * Appended to targetPath by plain string concatenation, so any separator between the two must
     * already be part of one of them.
     */
    public final String subFolder;
    public final SpiralSelfie15Activity activity;

    public final MarqueeTextView statusText;
    public final NumberProgressBar progressBar;
    public final Dialog dialog;
    public final int index;

    public PhotoDownloadCallback(SpiralSelfie15Activity activity, final String url,
               final String newName, final String targetPath, int index,
               String subFolder, Dialog dialog, MarqueeTextView statusText, NumberProgressBar progressBar) {
        super(url, newName);
        this.activity = activity;
        this.targetPath = targetPath;
        this.subFolder = subFolder;
        this.dialog = dialog;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.index = index;
    }

    @Override
    public void onError(CallResult<File> callResult) {
        super.onError(callResult);
        statusText.setText("The server is busy, please try later");
        OkGo.getInstance().cancelTag(index);
        // selectedThumb goes to -1 and the item at index is redrawn, so that thumbnail no longer
        // shows the selection.
        activity.selectedThumb = -1;
        File tmp = callResult.data;
        if (tmp != null && tmp.exists()) {
            tmp.delete();
        }
        activity.thumbnailAdapter.notifyItemChanged(index);
    }

    @Override
    public void onSuccess(CallResult<File> callResult) {
        if (callResult.isSuccessful()) {
            try {

                // If data is null or unzipFile throws, the outer catch skips all the bitmap
                // loading, but the dialog is still dismissed below.
                final String zipPath = callResult.data.getAbsolutePath();
                AppPrefsUtils.unzipFile(zipPath, targetPath);
                File tmp = callResult.data;
                if (tmp != null && tmp.exists()) {
                    tmp.delete();
                }
                // notifyDataSetChanged redraws every item, which includes whichever thumbnail was
                // selected before this one.
                activity.selectedThumb = index;
                activity.thumbnailAdapter.notifyDataSetChanged();
                File folder = new File(targetPath + subFolder);
                // Nothing is loaded when the folder is missing, so the views keep their previous
                // bitmaps.
                if (folder.exists()) {
                    File[] files = folder.listFiles();
                    // a single file is the back layer; otherwise the file named "back" is the back layer
                    if (files.length == 1) {
                        // With one file, frontBitmap is a new ARGB_8888 bitmap the size of the
                        // back image. A new bitmap starts fully transparent, so the foreground
                        // layer draws nothing.
                        activity.backBitmap = BitmapFactory.decodeFile(files[0].getAbsolutePath());
                        activity.frontBitmap = Bitmap.createBitmap(activity.backBitmap.getWidth(), activity.backBitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        // Each view recycles its current bitmap, then gets the bounds, the new
                        // bitmap and refreshState, in that order.
                        activity.backgroundView.recycleBitmap();
                        activity.backgroundView.setBounds(activity.cropRect);
                        activity.backgroundView.setScaledBitmap(activity.backBitmap);
                        activity.backgroundView.refreshState();
                        activity.foregroundView.recycleBitmap();
                        activity.foregroundView.setBounds(activity.cropRect);
                        activity.foregroundView.setScaledBitmap(activity.frontBitmap);
                        activity.foregroundView.refreshState();
                    } else {
                        // Only files[0] and files[1] are used. The test looks for "back" anywhere
                        // in the absolute path of files[0], and listFiles guarantees no order, so
                        // either file may come first.
                        if (files[0].getAbsolutePath().contains("back")) {
                            activity.backBitmap = BitmapFactory.decodeFile(files[0].getAbsolutePath());
                            activity.frontBitmap = BitmapFactory.decodeFile(files[1].getAbsolutePath());
                        } else {
                            activity.backBitmap = BitmapFactory.decodeFile(files[1].getAbsolutePath());
                            activity.frontBitmap = BitmapFactory.decodeFile(files[0].getAbsolutePath());
                        }
                        activity.backgroundView.recycleBitmap();
                        activity.backgroundView.setBounds(activity.cropRect);
                        activity.backgroundView.setScaledBitmap(activity.backBitmap);
                        activity.backgroundView.refreshState();
                        activity.foregroundView.recycleBitmap();
                        activity.foregroundView.setBounds(activity.cropRect);
                        activity.foregroundView.setScaledBitmap(activity.frontBitmap);
                        activity.foregroundView.refreshState();
                    }
                }
            } catch (Exception e) {
            }
            // Dismissal sits outside the loading try, so after a successful call the dialog closes
            // even when loading failed. After an unsuccessful call the dialog stays open.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        int progressPer = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
        progressBar.setProgress(progressPer);
        // The status reads Downloaded only when currentSize equals totalSize exactly.
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        } else {
            statusText.setText("Downloading");
        }
    }
}
