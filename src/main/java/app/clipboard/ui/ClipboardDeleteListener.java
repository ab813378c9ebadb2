/*
 * Click handler in the download dialog that abandons one frame item. It cancels the OkGo request
 * tagged with the item's index, clears the fragment's selection and refreshes the list. It then
 * deletes the item's file under the app's external PhotoEditor folder and dismisses the dialog.
 */
package app.clipboard.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bramerel.clipboard.ClipboardFrameFragment;

import java.io.File;

public class ClipboardDeleteListener implements View.OnClickListener {
    public final ClipboardFrameFragment fragment;
    public final int index;
    public final Context context;
    public final String fileName;
    public final Dialog dialog;

    public ClipboardDeleteListener(ClipboardFrameFragment fragment, int index, Context context, String fileName, Dialog dialog) {
        this.fragment = fragment;
        this.index = index;
        this.context = context;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        com.lzy.okgo.OkGo.getInstance().cancelTag(index);
        fragment.selectedPosition = -1;
        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
        try {
            // getExternalFilesDir can return null when external storage is unavailable; the
            // resulting exception is swallowed here, so the dialog is still dismissed.
            String path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + fileName;
            app.util.FileUtils.delete(path);
        } catch (Exception ignored) {
        }
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
