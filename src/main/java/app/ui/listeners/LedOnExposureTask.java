/*
 * Runnable that applies an exposure step for the LED mode and then switches the LED controls on.
 * Like the exposure task in the same package, it adds the step to the range's current value under
 * the device's monitor and only while the device is opened. Here a step of 0 means 6, and no
 * exposureChanged check is made. It then marks the flash button selected and tinted, shows the
 * seek bar and adjust icons, and hides the switch button.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.camera.CameraDevice;
import app.camera.ui.listeners.CameraController;
import app.strings.AppHelpers;
import app.toast.ToastUtils;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class LedOnExposureTask implements Runnable {
   public final MainSelfie15Activity activity;
   /**
    * Offset added to the current compensation; 0 is treated as 6.
    */
   public final int step;

   public LedOnExposureTask(MainSelfie15Activity activity, int index) {
      this.activity = activity;
      this.step = index;
   }

   @Override
   public void run() {
      CameraController cameraController = this.activity.cameraController;
      if (cameraController != null) {
         CameraDevice cameraDevice = cameraController.cameraManager;
         if (cameraDevice != null) {
            CameraDevice.ExposureRange r = cameraDevice.getExposureRange();
            if (r != null) {
               // A step of 0 is replaced by 6. For example, a current value of -1 sets
               // compensation 5 and seek bar progress 6.
               if (this.step == 0) {
                  synchronized (cameraDevice) {
                     if (cameraDevice.opened) {
                        try {
                           cameraDevice.setExposureCompensation(r.current + 6);
                        } catch (RuntimeException ex) {
                           try {
                              ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                           } catch (Exception ignored) {
                           }
                        }
                     }
                  }
                  this.activity.exposureSeekBar.setProgress(6);
               } else {
                  synchronized (cameraDevice) {
                     if (cameraDevice.opened) {
                        try {
                           cameraDevice.setExposureCompensation(r.current + this.step);
                        } catch (RuntimeException ex) {
                           try {
                              ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                           } catch (Exception ignored) {
                           }
                        }
                     }
                  }
                  // Progress is set outside the lock and the try, so it changes even if the camera
                  // call was skipped or failed.
                  this.activity.exposureSeekBar.setProgress(this.step);
               }
            }

            // The LED and exposure controls are switched on whenever a camera device exists, even
            // when the range was null and no compensation was set.
            this.activity.flashButton2.setSelected(true);
            this.activity.flashButton2.setImageResource(R.drawable.ic_led_on);
            AppHelpers.setButtonColorFilter(this.activity, R.color.s10_accent_color, this.activity.flashButton2);
            this.activity.exposureSeekBar.setVisibility(View.VISIBLE);

            // The camera switch button is hidden while the two adjust icons are shown in its
            // place.
            this.activity.switchButton.setVisibility(View.INVISIBLE);
            this.activity.adjustIconLeft.setVisibility(View.VISIBLE);
            this.activity.adjustIconRight.setVisibility(View.VISIBLE);
         }
      }
   }
}
