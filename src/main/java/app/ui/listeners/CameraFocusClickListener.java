/*
 * Handles taps on the 1x zoom button: when the static camera flag allows, it swaps the three zoom
 * button images so only 1x shows the selected image and background, then asks the activity's
 * camera device for zoom level 0.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import app.camera.CameraDevice;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Click listener for the 1x focus button: highlights it, resets the 2x and 3x
 * buttons and passes level 0 to the camera device.
 */
public class CameraFocusClickListener implements View.OnClickListener {

    public final MainSelfie15Activity activity;

    public CameraFocusClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static flag is checked first, so while it is false a tap changes neither the buttons
        // nor the zoom.
        if (!MainSelfie15Activity.isCameraEnabled) return;

        activity.frontZoom1xView.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        activity.frontZoom1xView.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        activity.flipIconImage.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        activity.flipIconImage.setBackgroundResource(0);
        activity.moreIconImage.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        activity.moreIconImage.setBackgroundResource(0);

        CameraDevice device = activity.cameraController.cameraManager;
        if (device != null) {
            device.setZoom(0);
        }
    }
}
