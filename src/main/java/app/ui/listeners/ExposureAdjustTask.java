/*
 * Runnable that shifts the camera's exposure compensation by a step relative to the range's
 * current value and shows the step on the activity's exposure seek bar. It acts only when the
 * controller, camera device and exposure range exist and the activity's exposureChanged flag is
 * set. The camera call is made while holding the device's monitor and only if the device is
 * opened. A RuntimeException from it becomes a toast.
 */
package app.ui.listeners;

import android.widget.Toast;

import app.camera.CameraDevice;
import app.camera.ui.listeners.CameraController;
import app.toast.ToastUtils;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class ExposureAdjustTask implements Runnable {
   public final MainSelfie15Activity activity;
   /**
    * Offset added to the current compensation; 0 is treated as 4.
    */
   public final int step;

   public ExposureAdjustTask(MainSelfie15Activity activity, int index) {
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
            if (r != null && this.activity.exposureChanged) {
               // A step of 0 is replaced by 4. For example, a current value of 2 sets compensation
               // 6 and seek bar progress 4; any other step is added as given.
               if (this.step == 0) {
                  synchronized (cameraDevice) {
                     if (cameraDevice.opened) {
                        try {
                           cameraDevice.setExposureCompensation(r.current + 4);
                        } catch (RuntimeException ex) {
                           try {
                              ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                           } catch (Exception ignored) {
                           }
                        }
                     }
                  }
                  // The seek bar is updated outside the lock and the try, so it moves even when
                  // the device is closed or the call threw.
                  this.activity.exposureSeekBar.setProgress(4);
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
                  this.activity.exposureSeekBar.setProgress(this.step);
               }
            }
         }
      }
   }
}
