/*
 * Marks the first of three speed options as chosen. speedFaster gets the highlight background and
 * black text, while speedNormalText and speedSlower lose their background and turn white.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class VideoSpeedFirstClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public VideoSpeedFirstClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.speedFaster.setBackgroundResource(R.drawable.video_speed_item_bg);
        this.activity.speedNormalText.setBackgroundResource(0);
        this.activity.speedSlower.setBackgroundResource(0);
        this.activity.speedFaster.setTextColor(Color.BLACK);
        this.activity.speedNormalText.setTextColor(Color.WHITE);
        this.activity.speedSlower.setTextColor(Color.WHITE);
        // These static flags are shared by every MainSelfie15Activity. Each of the three speed
        // listeners sets one flag true and the other two false, so after any click exactly one is
        // true.
        MainSelfie15Activity.isHdrEnabled = true;
        MainSelfie15Activity.isAutoFocusEnabled = false;
        MainSelfie15Activity.isMirrorEnabled = false;
    }
}
