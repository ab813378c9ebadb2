/*
 * Marks the middle speed option, speedNormalText, as chosen with the highlight background and
 * black text. It clears the background of speedFaster and speedSlower and turns their text white.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class VideoSpeedSecondClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public VideoSpeedSecondClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.speedFaster.setBackgroundResource(0);
        this.activity.speedNormalText.setBackgroundResource(R.drawable.video_speed_item_bg);
        this.activity.speedSlower.setBackgroundResource(0);
        this.activity.speedFaster.setTextColor(Color.WHITE);
        this.activity.speedNormalText.setTextColor(Color.BLACK);
        this.activity.speedSlower.setTextColor(Color.WHITE);
        // Of the three static flags, only isAutoFocusEnabled ends true here. The other two speed
        // listeners each leave a different single flag true.
        MainSelfie15Activity.isHdrEnabled = false;
        MainSelfie15Activity.isAutoFocusEnabled = true;
        MainSelfie15Activity.isMirrorEnabled = false;
    }
}
