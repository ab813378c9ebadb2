/*
 * Click handler for the front flash button that steps its mode string from front_flash_off to
 * front_flash_on to front_led_on and back to off. Each step updates
 * CameraApplication.frontFlashEnabled, the button icon and tint, and the preference_front_flash
 * preference. It acts only when the camera is enabled and pro mode is not showing, and a true
 * result from ClickThrottle.verifyCode on the channel id ends the click early.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import app.camera.CameraDevice;
import app.misc.ClickThrottle;

import app.strings.AppHelpers;

import app.toast.ToastUtils;

import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class FlashToggleClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public FlashToggleClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // These two calls run on every click, even one that changes no flash state.
        MainSelfie15Activity.onCameraIdle(this.activity);
        this.activity.hideAdLabel();
        if (ClickThrottle.verifyCode(CameraApplication.channelId)) {
            return;
        }
        if (MainSelfie15Activity.isCameraEnabled && !this.activity.isProModeVisible()) {
            // Hidden controls are restored before the flash button changes.
            if (this.activity.controlsHidden) {
                this.activity.restoreControls();
            }
            // A mode string other than the three handled here leaves everything unchanged.
            if (this.activity.frontFlashMode.equals("front_flash_off")) {
                CameraApplication.frontFlashEnabled = true;
                this.activity.frontFlashMode = "front_flash_on";
                this.activity.flashButton2.setImageResource(R.drawable.ic_flash_on);
                AppHelpers.setButtonColorFilter(this.activity, R.color.s10_accent_color, this.activity.flashButton2);
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("preference_front_flash", "front_flash_on").apply();
            } else if (this.activity.frontFlashMode.equals("front_flash_on")) {
                CameraApplication.frontFlashEnabled = false;
                // A missing camera manager or exposure range skips the exposure reset and shows an
                // error toast instead; the LED state is still entered.
                CameraDevice.ExposureRange exposureInfo = this.activity.cameraController.cameraManager != null ? this.activity.cameraController.cameraManager.getExposureRange() : null;
                if (exposureInfo != null) {
                    SeekBar exposureSeekBar = this.activity.exposureSeekBar;
                    // Progress is -minExposure plus half the step count rounded up: minExposure -6
                    // and exposureSteps 12 give 6 + 6 = 12. The stored front exposure is reset to
                    // 0 at the same time.
                    exposureSeekBar.setProgress(-exposureInfo.minExposure + (int) Math.ceil(exposureInfo.exposureSteps / 2.0));
                    PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("front_camera_exposure", 0).apply();
                } else {
                    try {
                        // Toast failures are swallowed so the state change goes on.
                        ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {
                    }
                }
                // The LED state shows the exposure bar and both adjust icons and hides the switch
                // button.
                this.activity.flashButton2.setSelected(true);
                this.activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                AppHelpers.setButtonColorFilter(this.activity, R.color.s10_accent_color, this.activity.flashButton2);
                this.activity.exposureSeekBar.setVisibility(View.VISIBLE);
                this.activity.switchButton.setVisibility(View.INVISIBLE);
                this.activity.adjustIconLeft.setVisibility(View.VISIBLE);
                this.activity.adjustIconRight.setVisibility(View.VISIBLE);
                this.activity.frontFlashMode = "front_led_on";
                this.activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                AppHelpers.setButtonColorFilter(this.activity, R.color.s10_accent_color, this.activity.flashButton2);
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("preference_front_flash", "front_led_on").apply();
            } else if (this.activity.frontFlashMode.equals("front_led_on")) {
                CameraApplication.frontFlashEnabled = false;
                // The activity turns the flash off before the mode string and preference go back
                // to off.
                this.activity.disableFlash();
                this.activity.frontFlashMode = "front_flash_off";
                this.activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                this.activity.flashButton2.setColorFilter(Color.WHITE);
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("preference_front_flash", "front_flash_off").apply();
            }
        }
    }
}
