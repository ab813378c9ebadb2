/*
 * Each click shares the activity's video through the app with package name com.twitter.android,
 * delegating entirely to the activity's static shareVideo helper.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;

public class TwitterShareClickListener2 implements View.OnClickListener {
    public final CameraShowVideoSelfie15Activity activity;

    public TwitterShareClickListener2(CameraShowVideoSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraShowVideoSelfie15Activity.shareVideo(activity, "com.twitter.android");
    }
}
