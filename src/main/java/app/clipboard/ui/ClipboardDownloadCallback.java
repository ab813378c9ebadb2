/*
 * OkGo file callback for one frame item download shown in a dialog. Progress updates the bar and
 * the status text. An error resets the fragment's selection and removes the partial file. Success
 * unzips the archive, applies it through the activity according to the fragment's selectedMode,
 * then scrolls to the item, selects it and closes the dialog. The index also serves as the OkGo
 * request tag, which both this error path and ClipboardDeleteListener cancel.
 */
package app.clipboard.ui;

import app.strings.AppHelpers;
import android.app.Dialog;

import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;
import com.bramerel.clipboard.ClipboardFrameFragment;

import java.io.File;

public class ClipboardDownloadCallback extends com.lzy.okgo.callback.FileCallback {
    public final ClipboardFrameFragment fragment;
    public final String fileName;
    public final int index;
    public final Dialog dialog;
    public final MarqueeTextView statusText;
    public final NumberProgressBar progressBar;

    /**
     * url and destDir go straight to FileCallback; fileName is later passed both to
     * AppPrefsUtils.unzipFile and to the activity's apply call.
     */
    public ClipboardDownloadCallback(ClipboardFrameFragment fragment, String url, String destDir, String fileName, int index, Dialog dialog, MarqueeTextView statusText, NumberProgressBar progressBar) {
        super(url, destDir);
        this.fragment = fragment;
        this.fileName = fileName;
        this.index = index;
        this.dialog = dialog;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @Override
    public void onError(net.eltaria.CallResult<File> result) {
        super.onError(result);
        statusText.setText("The server is busy, please try later");
        com.lzy.okgo.OkGo.getInstance().cancelTag(index);
        fragment.selectedPosition = -1;
        // The partial file is removed only if it exists, so a failure before anything was written
        // is handled as well.
        if (result.data != null && result.data.exists()) result.data.delete();
        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(net.eltaria.CallResult<File> result) {
        // A result that is not successful does nothing here and leaves the dialog open.
        if (result.isSuccessful()) {
            try {
                AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), fileName);
                // The downloaded file is deleted once its path has been handed to AppPrefsUtils.unzipFile.
                if (result.data != null && result.data.exists()) result.data.delete();
                if (fragment.activity != null) {
                    // apply the downloaded item according to the fragment's current mode
                    if (fragment.selectedMode == 1)
                        fragment.activity.applyBorderStyle(index, fileName);
                    else if (fragment.selectedMode == 2)
                        fragment.activity.applyFrameStyle(index, fileName);
                    else if (fragment.selectedMode == 3)
                        fragment.activity.applyShapeStyle(index, fileName);
                    else if (fragment.selectedMode == 4)
                        fragment.activity.applyCornerStyle(index, fileName);
                }
                // Selection is set after the apply step so the adapter redraw shows this item as
                // chosen; a selectedMode outside 1 to 4 still selects the item but applies
                // nothing.
                app.media.MediaUtils.scrollToNeighborItem(fragment.frameList, index);
                fragment.selectedPosition = index;
                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // The byte counts are passed, with the factors 1 and 100, to
        // AppHelpers.roundProductQuotient to get the bar value.
        int progressValue = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
        progressBar.setProgress(progressValue);
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        } else {
            statusText.setText("Downloading");
        }
    }
}
