/*
 * Click handler for the front camera's 2x focus button. When the camera is enabled, it shows the
 * 2x icon as selected, clears the background of the 1x icon and sets the camera zoom to 15.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import app.camera.CameraDevice;
import tapstudio.photoremove.unwanted.object.R;

public class FocusButtonListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;
    
    public FocusButtonListener(MainSelfie15Activity context) {
        this.activity = context;
    }
    
    @Override
    public void onClick(View button) {
        // With the camera disabled, the click leaves the icons and the zoom unchanged.
        if (!MainSelfie15Activity.isCameraEnabled) return;
        MainSelfie15Activity instance = this.activity;
        instance.effectIconImage.setImageResource(R.drawable.ic_front_camera_faous_1x);
        instance.effectIconImage.setBackgroundResource(0);
        instance.frontZoom2xIcon.setImageResource(R.drawable.ic_front_camera_faous_2x_select);
        instance.frontZoom2xIcon.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        CameraDevice selectedWrapper = instance.cameraController.cameraManager;
        // The icons change even when no camera device is set; only the zoom call is skipped then.
        if (null != selectedWrapper) {
            selectedWrapper.setZoom(15);
        }
    }
}
