/*
 * Handles the settings screen's back button by walking the fragment back stack.
 */
package app.ui.listeners;

import android.view.View;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.ui.CameraSelfie15SettingsActivity;

public class SettingsBackClickListener implements View.OnClickListener {
    private final CameraSelfie15SettingsActivity activity;

    public SettingsBackClickListener(CameraSelfie15SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When only one back-stack entry remains, the activity finishes with its exit animation
        // instead of popping.
        if(activity.getFragmentManager().getBackStackEntryCount() == 1){
            activity.finish();
            activity.overridePendingTransition(0,R.anim.activity_out);
        } else {
            activity.getFragmentManager().popBackStack();
            // After a pop, the title is reset to the camera settings string.
            activity.titleView.setText(activity.getResources().getString(tapstudio.photoremove.unwanted.object.R.string.camera_settings));
        }
    }
}
