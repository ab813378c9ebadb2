/*
 * Switches the camera screen away from the effect, sticker and filter panels when a click is not
 * throttled: it hides sliders, tips and controls, shows the color overlay panel, and may reset
 * beauty state. The beauty UI is refreshed last, after all the visibility changes.
 */
package app.ui.listeners;

import android.view.View;

import app.misc.ClickThrottle;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class ModeSwitchClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public ModeSwitchClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.glRender.rendering) {
        }
        String str = CameraApplication.channelId;
        // A duplicate reported for channelId stops the switch before any view changes.
        boolean check = ClickThrottle.verifyCode(str);
        if (check) {
            return;
        }
        // Sliders are hidden only while beauty mode is on; the flash-selected case separately
        // resets the more button.
        if (!activity.isBeautyModeOn()) {
        } else {
            activity.hideSliders();
        }
        if (activity.isFlashSelected()) {
            activity.resetMoreButton();
        }
        activity.hideTipLayout();
        activity.scrollContainer.setVisibility(View.INVISIBLE);
        activity.effectListView.setVisibility(View.GONE);
        activity.effectList.setVisibility(View.INVISIBLE);
        activity.effectRecyclerView.setVisibility(View.INVISIBLE);
        activity.stickerList.setVisibility(View.INVISIBLE);
        activity.filterRecycler.setVisibility(View.INVISIBLE);
        activity.colorOverlayPanel.setVisibility(View.VISIBLE);
        activity.hideControls();
        activity.removeFilterButton.setVisibility(View.INVISIBLE);
        activity.bottomFrame.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
        // Beauty level 10001 is applied and beautyEnabled cleared only when no rendering is in
        // progress, beauty is enabled and capture has not started; clearing the flag keeps later
        // clicks from reapplying it.
        if (!activity.glRender.rendering && activity.beautyEnabled && !activity.captureStarted) {
            activity.applyBeautyLevel2(10001);
            activity.beautyEnabled = false;
        }
        activity.refreshBeautyUi();
    }
}
