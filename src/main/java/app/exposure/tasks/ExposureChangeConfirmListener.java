/*
 * Closes the dialog on click, clears ExposureChangeActivity.autoChangeMode and starts the exposure
 * change flow for the activity.
 */
package app.exposure.tasks;

import android.app.Dialog;
import android.view.View;

import com.example.blendexposure.DoubleExposureActivity;
import com.example.blendexposure.ExposureChangeActivity;

public class ExposureChangeConfirmListener implements View.OnClickListener {

    public final DoubleExposureActivity activity;
    public final Dialog dialog;

    public ExposureChangeConfirmListener(DoubleExposureActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Set before startExposureChange so the flag is already false when that call runs;
        // RemoveBackgroundClickListener sets it to true instead.
        ExposureChangeActivity.autoChangeMode = false;
        DoubleExposureActivity.startExposureChange(activity);
    }
}
