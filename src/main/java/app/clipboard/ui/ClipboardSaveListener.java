/*
 * Receives the outcome of the save-options dialog. An invalid result shows an error toast. A save
 * stores the chosen options on the activity and runs saveEditedImage. When showAgain is false, the
 * resolution label and format are stored as defaults and clipboard_save_dialog_need_show is set to
 * false, so ClipboardSaveClickListener then skips the dialog.
 */
package app.clipboard.ui;

import android.preference.PreferenceManager;
import android.widget.Toast;

import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;

import com.bramerel.clipboard.ClipboardActivity;

public class ClipboardSaveListener implements SaveListener {
    public final ClipboardActivity activity;

    public ClipboardSaveListener(ClipboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvalid() {
        try {
            ToastUtils.makeText(activity, StringResIds.error, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSave(SaveResult saveResult, boolean showAgain) {
        if (!showAgain) {
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean("clipboard_save_dialog_need_show", false).apply();
            String quality = app.media.MediaUtils.getResolutionLabel(saveResult);
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("clipboard_save_quality_without_show_save_dialog", quality).apply();
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("clipboard_save_format_without_show_save_dialog", saveResult.format).apply();
        }
        activity.saveOption = saveResult;
        activity.saveEditedImage();
    }
}
