package app.ui.listeners;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import app.strings.AppHelpers;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

// Click listener for selecting 4K UHD video capture size
public class VideoSizeUhdClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public VideoSizeUhdClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide cached shutter button
        this.activity.cachedShutterButton.setVisibility(View.GONE);

        // Highlight the UHD resolution as selected
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
        this.activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
        // Only the UHD icon and label get the accent color; -1 (white) marks each of the others as
        // unselected.
        AppHelpers.setImageColorFilter(activity, R.color.s10_accent_color, this.activity.uhdIcon);

        // Unselect other resolution icons
        this.activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.fhdIcon.setColorFilter(-1);

        this.activity.size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.size1x1Icon.setColorFilter(-1);

        this.activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.hdIcon.setColorFilter(-1);

        this.activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        this.activity.vgaIcon.setColorFilter(-1);

        // Update labels to reflect new video resolution selection
        AppHelpers.setTextColorResource(activity, R.color.s10_accent_color, this.activity.uhdLabel);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.size1x1Label.setTextColor(Color.WHITE);
        this.activity.vgaLabel.setTextColor(Color.WHITE);

        // Save setting to shared preferences for rear camera video size
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
                .edit()
                .putBoolean("change_rear_video_size", true)
                .apply();

        PreferenceManager.getDefaultSharedPreferences(this.activity)
                .edit()
                .putString("rear_camera_video_size", "video_size_uhd") // Set to UHD
                .apply();

        // Trigger camera UI reset to apply the new resolution
        this.activity.indicatorPending = false;
        MainSelfie15Activity.resetCameraUi(this.activity);
    }
}
