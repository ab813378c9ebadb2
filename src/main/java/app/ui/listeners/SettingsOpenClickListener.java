/*
 * Click handler that opens the settings screen, ignoring clicks while the camera is disabled or
 * within 500 ms of the last accepted click. Before launching, it prepares the activity to exit,
 * saves the current mode and the is_ratio_fs_when_exit_app flag, clears rear exposure, and resets
 * the night-scene preferences. If a video size changed, it also releases the camera controller.
 */
package app.ui.listeners;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import app.state.AppState;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.CameraSelfie15SettingsActivity;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class SettingsOpenClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public SettingsOpenClickListener(MainSelfie15Activity mainSelfie15Activity) {
        this.activity = mainSelfie15Activity;
    }

    @Override
    public void onClick(View view) {
        if (!MainSelfie15Activity.isCameraEnabled) {
            return;
        }
        // Example: with animStartTime 700, a click at 1100 is 400 ms later and is ignored, while
        // one at 1300 goes ahead.
        if (System.currentTimeMillis() - this.activity.animStartTime > 500) {
            this.activity.exitRequested = true;
            this.activity.prepareExit();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().remove("rear_camera_exposure").apply();
            // The ratio flag is only ever set here, in mode 3 while isCameraBusy, and never
            // cleared.
            if (AppState.mode == 3 && MainSelfie15Activity.isCameraBusy) {
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
            }
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("indicator_select_index_when_finish", AppState.mode).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("preference_photo_night_scene", false).apply();
            // Both flags are cleared before the release, so one size change releases the
            // controller once. VideoSizePreferenceListener sets videoSizeChanged.
            if (CameraApplication.videoSizeChanged || CameraApplication.rearVideoSizeChanged) {
                CameraApplication.videoSizeChanged = false;
                CameraApplication.rearVideoSizeChanged = false;
                this.activity.cancelHideTimer();
                this.activity.resetProgressCircle();
                this.activity.enableMoreButton();
                if (this.activity.cameraController != null) {
                    this.activity.cameraController.release();
                    this.activity.enableMoreButton();
                }
            }
            try {
                Intent intent = new Intent(this.activity, CameraSelfie15SettingsActivity.class);
                intent.setFlags(268435456);
                // Starting only when resolveActivity finds a match avoids launching an intent
                // nothing can handle; other failures are swallowed.
                if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.activity_in, 0);
                }
            } catch (Exception ignored) {
            }
            // The debounce time is updated even if the settings screen did not open.
            this.activity.animStartTime = System.currentTimeMillis();
        }
    }
}
