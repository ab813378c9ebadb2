package app.ui.listeners;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import app.strings.AppHelpers;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

// Click listener for selecting 1:1 video capture size
public class VideoSize1x1ClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public VideoSize1x1ClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide cached shutter button
        this.activity.cachedShutterButton.setVisibility(View.GONE);

        // Update UI icons and settings to show 1:1 as selected
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_1_1);

        // Highlight the 1:1 icon and label; -1 (white) marks each of the others as unselected
        this.activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.uhdIcon.setColorFilter(-1);
        this.activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.fhdIcon.setColorFilter(-1);
        this.activity.size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1_sel);
        // The accent colour comes from a resource, while unselected icons use the literal white.
        AppHelpers.setImageColorFilter(activity, R.color.s10_accent_color, this.activity.size1x1Icon);
        this.activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.hdIcon.setColorFilter(-1);
        this.activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        this.activity.vgaIcon.setColorFilter(-1);

        // Labels follow the same rule: white for every size except 1:1.
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        AppHelpers.setTextColorResource(activity, R.color.s10_accent_color, this.activity.size1x1Label);
        this.activity.vgaLabel.setTextColor(Color.WHITE);

        // Check if currently using front camera (selfie mode)
        if (this.activity.glRender.isFrontCamera) {
            // Persist front camera video size change
            PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
                    .edit()
                    .putBoolean("change_front_video_size", true)
                    .apply();

            // Both contexts open the app's default preferences file. The flag and the size are
            // separate apply() calls, not one edit.
            PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .edit()
                    .putString("front_camera_video_size", "video_size_1_1")
                    .apply();
        } else {
            // Persist rear camera video size change
            PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
                    .edit()
                    .putBoolean("change_rear_video_size", true)
                    .apply();

            // Both contexts open the app's default preferences file. The flag and the size are
            // separate apply() calls, not one edit.
            PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .edit()
                    .putString("rear_camera_video_size", "video_size_1_1")
                    .apply();
        }

        // Reset indicator and update camera UI accordingly
        this.activity.indicatorPending = false;
        // apply() updates the in-memory preferences at once, so reads made from here already see
        // video_size_1_1, even before it reaches disk.
        MainSelfie15Activity.resetCameraUi(this.activity);
    }
}
