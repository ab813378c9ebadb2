/*
 * On click, shares the video through CameraShowVideoSelfie15Activity.shareVideo with the package
 * name com.instagram.android as the target app.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;

public class ShareInstagramClickListener implements View.OnClickListener {
    public final CameraShowVideoSelfie15Activity activity;

    public ShareInstagramClickListener(CameraShowVideoSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CameraShowVideoSelfie15Activity.shareVideo(this.activity, "com.instagram.android");
    }
}
