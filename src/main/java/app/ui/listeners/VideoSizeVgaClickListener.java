/*
 * Click handler that selects VGA as the video size. It updates the size button and the five size
 * options so only VGA is drawn in the accent colour. It stores the choice for whichever camera the
 * renderer reports as active, then clears indicatorPending and resets the camera UI through the
 * activity.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import app.strings.AppHelpers;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class VideoSizeVgaClickListener implements View.OnClickListener {
   public final MainSelfie15Activity activity;

   public VideoSizeVgaClickListener(MainSelfie15Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // The cached shutter button is hidden whenever a size is picked.
      this.activity.cachedShutterButton.setVisibility(View.GONE);
      this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_vga);
      this.activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
      // Each unselected icon gets its plain drawable and the same tint, and the VGA icon alone
      // gets its selected drawable and the accent colour.
      this.activity.uhdIcon.setColorFilter(-1);
      this.activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
      this.activity.fhdIcon.setColorFilter(-1);
      this.activity.size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
      this.activity.size1x1Icon.setColorFilter(-1);
      this.activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
      this.activity.hdIcon.setColorFilter(-1);
      this.activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
      AppHelpers.setImageColorFilter(this.activity, R.color.s10_accent_color, this.activity.vgaIcon);
      this.activity.uhdLabel.setTextColor(Color.WHITE);
      this.activity.fhdLabel.setTextColor(Color.WHITE);
      this.activity.hdLabel.setTextColor(Color.WHITE);
      this.activity.size1x1Label.setTextColor(Color.WHITE);
      AppHelpers.setTextColorResource(this.activity, R.color.s10_accent_color, this.activity.vgaLabel);
      // isFrontCamera picks both keys: a change flag written through the application instance's
      // default preferences, and a size key written through the activity's default preferences.
      if (this.activity.glRender.isFrontCamera) {
         PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).edit().putBoolean("change_front_video_size", true).apply();
         PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("front_camera_video_size", "video_size_vga").apply();
      } else {
         PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).edit().putBoolean("change_rear_video_size", true).apply();
         PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("rear_camera_video_size", "video_size_vga").apply();
      }

      // indicatorPending is cleared before resetCameraUi so the reset runs with it off.
      this.activity.indicatorPending = false;
      MainSelfie15Activity.resetCameraUi(this.activity);
   }
}
