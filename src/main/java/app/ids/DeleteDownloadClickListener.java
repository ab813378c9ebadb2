/*
 * Click handler for a dialog's delete action. It stops the download tagged with index, clears the
 * activity's selected thumbnail, redraws that item, removes the named file from the PhotoEditor
 * folder in the app's external files storage, and closes the dialog.
 */
package app.ids;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lzy.okgo.OkGo;
import app.util.FileUtils;

import com.garromex.SpiralSelfie15Activity;

import java.io.File;

public class DeleteDownloadClickListener implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;
    public final Context context;
    public final String fileName;
    public final SpiralSelfie15Activity activity;

    public DeleteDownloadClickListener(SpiralSelfie15Activity activity,
                                       int index, Context context, String fileName, Dialog dialog) {
        this.activity = activity;
        this.index = index;
        this.context = context;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        OkGo.getInstance().cancelTag(index);
        activity.selectedThumb = -1;
        activity.thumbnailAdapter.notifyItemChanged(index);
        // The path is built from the external files directory, then PhotoEditor, then fileName.
        // Any exception here, including the one raised when getExternalFilesDir returns null, is
        // caught, so the dialog is still dismissed.
        try {
            FileUtils.deleteFile(context.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + "PhotoEditor" + File.separator + fileName);
        } catch (Exception e) {
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
