/*
 * Resets front-camera zoom to 1x. It gives the 1x icon its selected image and background, returns
 * the 2x icon to its plain image with no background, and sets the camera device's zoom to 0 when a
 * device exists.
 */
package app.ui.listeners;

import android.view.View;

import app.camera.CameraDevice;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class FocusButtonClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public FocusButtonClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the static isCameraEnabled is false, both the icons and the zoom are left
        // untouched.
        if (!MainSelfie15Activity.isCameraEnabled) {
            return;
        }
        activity.effectIconImage.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        activity.effectIconImage.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        activity.frontZoom2xIcon.setImageResource(R.drawable.ic_front_camera_faous_2x);
        activity.frontZoom2xIcon.setBackgroundResource(0);
        CameraDevice device = activity.cameraController.cameraManager;
        if (device != null) {
            device.setZoom(0);
        }
    }
}
