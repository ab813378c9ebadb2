/*
 * Runnable that opens the more panel. It marks the more button selected, hides the collage
 * indicator when collage is enabled, restores the controls, hides the pro-mode cancel layout when
 * settingValues slot 12 holds night_on, and last makes rl_more visible.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class ShowMoreMenuTask implements Runnable {
    public final MainSelfie15Activity activity;

    public ShowMoreMenuTask(MainSelfie15Activity mainSelfie15Activity) {
        this.activity = mainSelfie15Activity;
    }

    @Override
    public void run() {
        MainSelfie15Activity mainSelfie15Activity;
        mainSelfie15Activity = this.activity;
        mainSelfie15Activity.moreButton.setSelected(true);
        this.activity.moreButton.setImageResource(R.drawable.ic_more);
        if (mainSelfie15Activity.collageEnabled) {
            mainSelfie15Activity.collageIndicator.setVisibility(View.GONE);
        }
        // When controlsHidden is set, the controls are restored before the panel is shown.
        if (mainSelfie15Activity.controlsHidden) {
            mainSelfie15Activity.restoreControls();
        }
        // equals is called on the stored value, so slot 12 must exist and be non-null. Slot 12 is
        // the one that the more menu's position 12 reaches through toggleNightScene.
        if (mainSelfie15Activity.settingValues.get(12).equals("night_on")) {
            mainSelfie15Activity.cancelProModeLayout.setVisibility(View.GONE);
        }
        ((FrameLayout)mainSelfie15Activity.findViewById(R.id.rl_more)).setVisibility(View.VISIBLE);
    }
}
