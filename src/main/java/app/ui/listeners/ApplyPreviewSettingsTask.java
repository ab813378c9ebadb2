/*
 * Runnable that passes the activity's stored preview settings to the camera controller. When the
 * controller returns true, it also passes the same settings directly to the controller's camera
 * device. It does nothing while the controller or the device is null.
 */
package app.ui.listeners;

import app.camera.CameraDevice;
import app.camera.ui.listeners.CameraController;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class ApplyPreviewSettingsTask implements Runnable {
   public final MainSelfie15Activity activity;

   public ApplyPreviewSettingsTask(MainSelfie15Activity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      CameraController cameraController = this.activity.cameraController;
      if (cameraController != null) {
         boolean delayedPreviewTask = cameraController.applyPreviewSettings(this.activity.previewSettings);
         if (delayedPreviewTask) {
            CameraDevice cameraDevice = this.activity.cameraController.cameraManager;
            if (cameraDevice != null) {
               cameraDevice.setPreviewSettings(this.activity.previewSettings);
            }
         }
      }
   }
}
