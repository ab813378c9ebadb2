/*
 * On a click while the camera is enabled, marks the third zoom button as selected, strips the
 * highlight background from the other two, and sets the camera device's zoom to 30 when a device
 * exists.
 */
package app.ui.listeners;

import android.view.View;

import app.camera.CameraDevice;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class FocusModeClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public FocusModeClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static flag gates every change, so a click while the camera is disabled leaves the
        // buttons and the zoom untouched.
        if (!MainSelfie15Activity.isCameraEnabled) {
            return;
        }
        activity.frontZoom1xView.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        // Resource id 0 removes the background entirely rather than setting a new one.
        activity.frontZoom1xView.setBackgroundResource(0);
        activity.flipIconImage.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        activity.flipIconImage.setBackgroundResource(0);
        activity.moreIconImage.setImageResource(R.drawable.ic_rear_camera_faous_3x_select);
        activity.moreIconImage.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        // This dereferences cameraController without a null check, unlike the device.
        CameraDevice device = activity.cameraController.cameraManager;
        if (device != null) {
            device.setZoom(30);
        }
    }
}
