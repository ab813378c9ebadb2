/*
 * On click, clears the current effect and hides the bottom frame, keeping albumButton visible only
 * while a filter or beauty is active.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class CameraStartClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public CameraStartClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When verifyToken returns true for the channel, the click is ignored and no state
        // changes.
        if (AppPrefsUtils.verifyToken(app.util.AppContextHolder.getChannel())) {
            return;
        }

        this.activity.resetEffectState();
        this.activity.bottomFrame.setVisibility(View.INVISIBLE);
        this.activity.albumButton.setVisibility(View.INVISIBLE);
        if (this.activity.filterActive || this.activity.beautyActive) {
            this.activity.albumButton.setVisibility(View.VISIBLE);
        }
    }
}
