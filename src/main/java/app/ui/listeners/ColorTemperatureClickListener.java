/*
 * Toggles the color-temperature slider based on its button's selected state. Opening selects the
 * button, swaps its icon, shows the slider and hides the zoom-lens row. Closing hands off to
 * resetColorTemperature and brings the row back.
 */
package app.ui.listeners;

import android.view.View;

import app.misc.ClickThrottle;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.module.ColorTemperatureSeekBar;

import tapstudio.photoremove.unwanted.object.R;

public class ColorTemperatureClickListener implements View.OnClickListener {

    public final MainSelfie15Activity activity;

    public ColorTemperatureClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When ClickThrottle.verifyCode returns true for the application's channel id, the click
        // is dropped before any state changes.
        if (ClickThrottle.verifyCode(CameraApplication.channelId))
            return;
        if ((activity.colorTemperatureButton.isSelected())) {
            activity.resetColorTemperature();
            // The bottom panel is restored on close only when controlsHidden is not set.
            if (activity.zoomLensLayout != null && !activity.controlsHidden)
                activity.zoomLensLayout.setVisibility(View.VISIBLE);
        } else {
            // With beauty mode on, its sliders are hidden before the temperature slider appears.
            if (activity.isBeautyModeOn()) {
                activity.hideSliders();
            }
            activity.colorTemperatureButton.setSelected(true);
            activity.colorTemperatureButton.setImageResource(R.drawable.selector_color_temperature_slt);
            ((ColorTemperatureSeekBar) activity.findViewById(R.id.sb_color_temperature)).setVisibility(View.VISIBLE);
            // The zoom-lens row may be null, so the same null check guards the hide here and the
            // restore on close.
            if (activity.zoomLensLayout != null)
                activity.zoomLensLayout.setVisibility(View.INVISIBLE);
        }
    }
}
