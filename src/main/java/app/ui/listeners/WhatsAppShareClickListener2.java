/*
 * Delegates the tap to the activity's static shareVideo, passing the activity and a fixed package
 * name string that selects the target app for the video share.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;

/**
 * Click listener: share video to WhatsApp.
 */
public class WhatsAppShareClickListener2 implements View.OnClickListener {

    public final CameraShowVideoSelfie15Activity activity;

    public WhatsAppShareClickListener2(CameraShowVideoSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraShowVideoSelfie15Activity.shareVideo(activity, "com.whatsapp");
    }
}
