/*
 * Closes the double exposure screen on click, then sets its transition: 0 gives no enter animation
 * and AnimIds.activity_out animates the screen leaving.
 */
package app.exposure.tasks;

import android.view.View;

import com.example.blendexposure.DoubleExposureActivity;
import app.exposure.tasks.AnimIds;

public class ActivityCloseClickListener implements View.OnClickListener {

    public final DoubleExposureActivity activity;

    public ActivityCloseClickListener(DoubleExposureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, AnimIds.activity_out);
    }
}
