/*
 * Marks the last speed option, speedSlower, as chosen with the highlight background and black
 * text. It clears the background of speedFaster and speedNormalText and turns their text white.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class VideoSpeedThirdClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public VideoSpeedThirdClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.speedFaster.setBackgroundResource(0);
        this.activity.speedNormalText.setBackgroundResource(0);
        this.activity.speedSlower.setBackgroundResource(R.drawable.video_speed_item_bg);
        this.activity.speedFaster.setTextColor(Color.WHITE);
        this.activity.speedNormalText.setTextColor(Color.WHITE);
        this.activity.speedSlower.setTextColor(Color.BLACK);
        // Of the three static flags, only isMirrorEnabled ends true here. The other two speed
        // listeners each leave a different single flag true.
        MainSelfie15Activity.isHdrEnabled = false;
        MainSelfie15Activity.isAutoFocusEnabled = false;
        MainSelfie15Activity.isMirrorEnabled = true;
    }
}
