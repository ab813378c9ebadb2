package app.exposure.tasks;

import android.preference.PreferenceManager;
import android.widget.Toast;

import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;
import app.media.MediaUtils;
import com.example.blendexposure.ExposureChangeActivity;
import app.resource.StringResources;

/**
 * Save-dialog callback for the exposure editor. It stores the chosen result on the activity and
 * starts the scale-and-save step on that activity.
 */
public class ExportCallbackImpl implements SaveListener {
    public final ExposureChangeActivity activity;

    public ExportCallbackImpl(ExposureChangeActivity exposureChangeActivity) {
        this.activity = exposureChangeActivity;
    }

    @Override
    public void onInvalid() {
        // Shown when the dialog reports an invalid choice. Nothing is stored, and no save is
        // started.
        ToastUtils.makeText(this.activity, StringResources.error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSave(SaveResult saveResult, boolean showAgain) {
        // When showAgain is false, the choice is stored as the default, and the dialog flag is
        // set to false.
        if (!showAgain) {
            // Remember the chosen quality and format so the save dialog can be skipped next time
            PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit().putBoolean("doubleexposure_save_dialog_need_show", false).apply();
            String label = MediaUtils.getResolutionLabel(saveResult);
            // The quality is stored as the label from MediaUtils.getResolutionLabel, not the raw
            // result. The format is stored as the result's own string.
            PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit().putString("doubleexposure_save_quality_without_show_save_dialog", label).putString("doubleexposure_save_format_without_show_save_dialog", saveResult.format).apply();
        }
        // This must be assigned before scaleAndSave runs. SaveResultTask later resets it to null
        // on both outcomes.
        this.activity.saveResult = saveResult;
        ExposureChangeActivity.scaleAndSave(this.activity);
    }
}
