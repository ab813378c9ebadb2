/*
 * When the camera is enabled, selects the middle of three zoom buttons. flipIconImage gets its 2x
 * selected icon and focus background, frontZoom1xView and moreIconImage go back to plain icons,
 * and the camera device receives setZoom(15).
 */
package app.ui.listeners;

import android.view.View;

import app.camera.CameraDevice;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class ZoomLevelTwoClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public ZoomLevelTwoClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With the static isCameraEnabled false, the click changes neither the icons nor the zoom.
        if (!MainSelfie15Activity.isCameraEnabled) {
            return;
        }
        this.activity.frontZoom1xView.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        this.activity.frontZoom1xView.setBackgroundResource(0);
        this.activity.flipIconImage.setImageResource(R.drawable.ic_rear_camera_faous_2x_select);
        this.activity.flipIconImage.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        this.activity.moreIconImage.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        this.activity.moreIconImage.setBackgroundResource(0);
        CameraDevice device = this.activity.cameraController.cameraManager;
        // A null cameraManager still leaves the icons switched; only the zoom call is skipped.
        if (device != null) {
            device.setZoom(15);
        }
    }
}
