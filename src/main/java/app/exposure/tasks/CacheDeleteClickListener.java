/*
 * Abandons a background pack on click: it cancels the OkGo request tagged with the thumbnail index
 * and resets the fragment selection to -1. It then redraws that thumbnail, deletes the named file
 * from a PhotoEditor folder under the app's external files directory and closes the dialog.
 */
package app.exposure.tasks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.blendexposure.BackgroundFragment;

import com.lzy.okgo.OkGo;

import app.util.FileUtils;

import java.io.File;

public class CacheDeleteClickListener implements View.OnClickListener {

    public final BackgroundFragment fragment;
    public final int index;
    public final Context context;
    public final String fileName;
    public final Dialog dialog;

    public CacheDeleteClickListener(BackgroundFragment fragment, int index, Context context, String fileName, Dialog dialog) {
        this.fragment = fragment;
        this.index = index;
        this.context = context;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        OkGo.getInstance().cancelTag(index);
        fragment.selectedPosition = -1;
        fragment.thumbAdapter.notifyItemChanged(index);
        try {
            FileUtils.deleteFile(context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + fileName);
        } catch (Exception e) {
        }
        // Kept in its own try so the dialog still closes when the delete fails, for example when
        // getExternalFilesDir returns null.
        try {
            dialog.dismiss();
        } catch (Exception e2) {
        }
    }
}
