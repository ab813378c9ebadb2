/*
 * Handles the save dialog's outcome for EditSelfie15ImageActivity. An invalid result shows an
 * error toast. A valid result is stored on the activity as saveOption, then commitCurrentEdit is
 * called. When the user asks not to see the dialog again, the quality label and format are kept in
 * default shared preferences.
 */
package app.editor.selfie;

import android.preference.PreferenceManager;
import android.widget.Toast;

import app.resource.StringResources;
import app.media.MediaUtils;

import app.toast.ToastUtils;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;

public class SaveResultListener implements SaveListener {

    private final EditSelfie15ImageActivity activity;

    public SaveResultListener(EditSelfie15ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvalid() {
        try {
            // Any exception from building or showing the toast is swallowed, so an invalid choice
            // does not throw out of this callback.
            ToastUtils.makeText(activity, StringResources.error, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSave(SaveResult saveResult, boolean showAgain) {
        if (!showAgain) {
            // Each of the three writes applies one key. edit_save_dialog_need_show=false marks the
            // dialog as skipped. The quality label from getResolutionLabel and the format are
            // stored next to it.
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean("edit_save_dialog_need_show", false).apply();
            String quality = MediaUtils.getResolutionLabel(saveResult);
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("edit_save_quality_without_show_save_dialog", quality).apply();
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("edit_save_format_without_show_save_dialog", saveResult.format).apply();
        }
        // saveOption is stored first, so it is in place when commitCurrentEdit runs, and
        // SaveCompleteTask sets it back to null when the save ends.
        activity.saveOption = saveResult;
        EditSelfie15ImageActivity.commitCurrentEdit(activity);
    }
}
