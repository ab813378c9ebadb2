/*
 * Receives the outcome of the save dialog for SpiralSelfie15Activity. An invalid choice shows an
 * error toast. A confirmed save stores the result on the activity and starts captureAndSave, after
 * first persisting the choice when the dialog is not to be shown again.
 */
package app.ids;

import android.preference.PreferenceManager;
import android.widget.Toast;

import app.media.MediaUtils;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;

import com.garromex.SpiralSelfie15Activity;
import app.ui.res.StringIds;

public class SaveDialogCallback implements SaveListener {

    public final SpiralSelfie15Activity activity;

    public SaveDialogCallback(SpiralSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvalid() {
        // The toast sits in a try, so a failure to build or show it is ignored.
        try {
            ToastUtils.makeText(activity, StringIds.error, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onSave(SaveResult saveResult, boolean showAgain) {
        // When showAgain is false, the dialog is marked as not to be shown again. The chosen
        // quality label and format are saved so later saves can reuse them without the dialog.
        if (showAgain != true) {
            // Three separate edits each call apply, which updates the in-memory preferences at
            // once and writes them to disk in the background.
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                    .putBoolean("spiral_save_dialog_need_show", false).apply();
            String quality = MediaUtils.getResolutionLabel(saveResult);
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit() 
                    .putString("spiral_save_quality_without_show_save_dialog", quality).apply();
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                    .putString("spiral_save_format_without_show_save_dialog", saveResult.format).apply();
        }
        // saveResult is assigned before captureAndSave is called, so the current choice is already
        // on the activity for that call.
        activity.saveResult = saveResult;
        activity.captureAndSave();
    }
}
