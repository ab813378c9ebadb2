/*
 * Handles taps on the main flash button, choosing among three behaviours by activity state. With
 * cameraReady it toggles between flash_off and flash_torch. With isCameraPaused it does the same
 * using the food icons and stores the choice in preference_open_torch_in_food. Otherwise it cycles
 * off, auto, on, torch. Each branch pushes a mode to the CameraDevice, updates flashButton's icon
 * and tint, and keeps activity.flashMode in step, unless the throttle, enable or device check
 * stops it first.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import app.camera.CameraDevice;
import app.misc.ClickThrottle;
import app.strings.AppHelpers;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tapstudio.photoremove.unwanted.object.R;

public class FlashModeClickListener implements View.OnClickListener {

    private final MainSelfie15Activity activity;

        public FlashModeClickListener(MainSelfie15Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // ClickThrottle can still drop the click after onCameraIdle and hideAdLabel have already
            // run.
            MainSelfie15Activity.onCameraIdle(activity);
            activity.hideAdLabel();
            if (ClickThrottle.verifyCode(CameraApplication.channelId)) return;

            if (!MainSelfie15Activity.isCameraEnabled) return;
            CameraDevice device = activity.cameraController.cameraManager;
            if (device == null) return;
            if (activity.cameraReady) {
                // Any mode other than flash_off counts as on here, so a flash_auto or flash_on
                // left by the cycling branch turns off on the next tap.
                if (activity.flashMode.equals("flash_off")) {
                    activity.flashMode = "flash_torch";
                    device.setFlashMode("flash_torch");
                    activity.flashButton.setImageResource(R.drawable.ic_flash_on);
                    AppHelpers.setButtonColorFilter(activity, R.color.s10_accent_color, activity.flashButton);
                } else {
                    activity.flashMode = "flash_off";
                    device.setFlashMode("flash_off");
                    activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                    activity.flashButton.setColorFilter(Color.WHITE);
                }
            } else {
                if (activity.isCameraPaused) {
                    // One editor serves both sides and is applied once after the branch, so the
                    // torch choice is saved asynchronously whichever way it went.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    if (activity.flashMode.equals("flash_off")) {
                        activity.flashMode = "flash_torch";
                        device.setFlashMode("flash_torch");
                        activity.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
                        AppHelpers.setButtonColorFilter(activity, R.color.s10_accent_color, activity.flashButton);
                        editor.putBoolean("preference_open_torch_in_food", true);
                    } else {
                        activity.flashMode = "flash_off";
                        device.setFlashMode("flash_off");
                        activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                        activity.flashButton.setColorFilter(Color.WHITE);
                        editor.putBoolean("preference_open_torch_in_food", false);
                    }
                    editor.apply();
                } else {
                    // update flash mode
                    List<String> supportedFlash = new ArrayList<>();
                    supportedFlash.add("flash_off");
                    supportedFlash.add("flash_auto");
                    supportedFlash.add("flash_on");
                    supportedFlash.add("flash_torch");

                    String newFlash = null;
                    // indexOf returns -1 for a mode not in the list, which maps to index 0,
                    // flash_off. flash_torch at index 3 equals size - 1 and wraps to flash_off,
                    // while flash_on at index 2 moves to flash_torch at index 3.
                    int indexOf = supportedFlash.indexOf(activity.flashMode);
                    if (indexOf == supportedFlash.size() - 1) {
                        newFlash = supportedFlash.get(0);
                    } else {
                        newFlash = supportedFlash.get(indexOf + 1);
                    }

                    // An unsupported next mode leaves flashMode, the device and the icon
                    // unchanged, and the preference below then stores the unchanged mode.
                    if (activity.cameraController.supportsMode(newFlash)) {
                        String filename = "main_click_" + newFlash;

                        device.setFlashMode(newFlash);
                        // The icon comes from a map keyed by mode name, rebuilt on each tap. On
                        // and torch get the accent tint; auto and off get white.
                        Map<String, Integer> FLASH_MODES = activity.buildFlashIconMap();
                        activity.flashButton.setImageResource(FLASH_MODES.get(newFlash));

                        if (newFlash.equals("flash_on") || newFlash.equals("flash_torch")) {
                            AppHelpers.setButtonColorFilter(activity, R.color.s10_accent_color, activity.flashButton);
                        } else if (newFlash.equals("flash_auto") || newFlash.equals("flash_off")) {
                            activity.flashButton.setColorFilter(Color.WHITE);
                        }
                        activity.flashMode = newFlash;
                    }

                    // Only this cycling branch writes preference_flash; the torch toggles above
                    // leave it as it was.
                    PreferenceManager
                        .getDefaultSharedPreferences(activity)
                        .edit()
                        .putString("preference_flash", activity.flashMode)
                        .apply();
                }
            }
        }
}
