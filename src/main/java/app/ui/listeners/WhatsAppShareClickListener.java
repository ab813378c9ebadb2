/*
 * Click listener that calls CameraShowSelfie15PictureActivity.shareImage with the package name
 * com.whatsapp as the share target.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.CameraShowSelfie15PictureActivity;

public class WhatsAppShareClickListener implements View.OnClickListener {

    public final CameraShowSelfie15PictureActivity activity;

    public WhatsAppShareClickListener(CameraShowSelfie15PictureActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        CameraShowSelfie15PictureActivity.shareImage(this.activity, "com.whatsapp");
    }
}
