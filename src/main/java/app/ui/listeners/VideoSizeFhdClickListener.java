package app.ui.listeners;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import app.strings.AppHelpers;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

// Click listener for selecting Full HD (FHD) video capture size
public class VideoSizeFhdClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public VideoSizeFhdClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide cached shutter button
        this.activity.cachedShutterButton.setVisibility(View.GONE);

        // Update UI icons and settings to show FHD as selected
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_fhd);

        // Show UHD as unselected
        this.activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.uhdIcon.setColorFilter(-1);

        // Highlight FHD icon as selected
        this.activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
        AppHelpers.setImageColorFilter(activity, R.color.s10_accent_color, this.activity.fhdIcon);

        // Reset other resolution icons to unselected state
        this.activity.size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.size1x1Icon.setColorFilter(-1);

        this.activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.hdIcon.setColorFilter(-1);

        this.activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        this.activity.vgaIcon.setColorFilter(-1);

        // Update text labels appearance
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        AppHelpers.setTextColorResource(activity, R.color.s10_accent_color, this.activity.fhdLabel);

        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.size1x1Label.setTextColor(Color.WHITE);
        this.activity.vgaLabel.setTextColor(Color.WHITE);

        // Check if currently using front camera (selfie mode)
        if (this.activity.glRender.isFrontCamera) {
            // Persist front camera video size change
            PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
                    .edit()
                    .putBoolean("change_front_video_size", true)
                    .apply();

            PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .edit()
                    .putString("front_camera_video_size", "video_size_fhd")
                    .apply();
        } else {
            // Persist rear camera video size change
            PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
                    .edit()
                    .putBoolean("change_rear_video_size", true)
                    .apply();

            PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .edit()
                    .putString("rear_camera_video_size", "video_size_fhd")
                    .apply();
        }

        // Reset indicator and update camera UI accordingly
        this.activity.indicatorPending = false;
        MainSelfie15Activity.resetCameraUi(this.activity);
    }
}
