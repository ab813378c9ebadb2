/*
 * Opens the video review screen for a saved recording, passing the file path and the recording
 * length in seconds measured from the activity's recordStartTime.
 */
package app.ui.listeners;

import android.content.Intent;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class VideoSavedRunnable implements Runnable {
    public final MainSelfie15Activity activity;
    public final String savedFile;

    public VideoSavedRunnable(MainSelfie15Activity mainActivity, String savedFile) {
        this.activity = mainActivity;
        this.savedFile = savedFile;
    }

    @Override
    public void run() {
        // Long division gives whole seconds, so 12,900 ms becomes 12; the float round below then
        // only converts the value to int.
        long time = (System.currentTimeMillis() - this.activity.recordStartTime) / 1000;
        Intent intent = new Intent(this.activity, CameraShowVideoSelfie15Activity.class);
        intent.putExtra("video_time", Math.round((float) time));
        intent.putExtra("saved_media_file", this.savedFile);
        intent.setFlags(67108864);
        this.activity.startActivity(intent);
        // 0 means this activity plays no exit animation.
        this.activity.overridePendingTransition(R.anim.activity_in, 0);
    }
}
