/*
 * Converts the colour-temperature slider value into the renderer's temperature filter setting and,
 * while pro mode is hidden, stores the raw slider value in the default shared preferences under
 * "preference_color_temperature_value".
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.module.ColorTemperatureSeekBar;

public class ColorTemperatureListener implements ColorTemperatureSeekBar.OnChangeListener{
    private final MainSelfie15Activity activity;

    public ColorTemperatureListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    /**
     * 低于50: (s-50)*3 / 500
     * 其余: (s-50)*3 / 250
     * @param view 颜色调试seekbar
     * @param value 颜色调节值
     * @param fromUser 是否触摸
     */
    @Override
    public void onColorTemperatureChanged(ColorTemperatureSeekBar view, int value, boolean fromUser) {
        // The value 50 maps to 0, and values below it use half the slope of values above it: 0
        // gives -150/500 = -0.3, while 100 gives 150/250 = 0.6.
        if(value < 50){
            activity.glRender.temperatureFilter.temperature = (float)(value - 50) * 3 / 500.0F;
        } else {
            activity.glRender.temperatureFilter.temperature = (float)(value - 50) * 3 / 250.0F;
        }

        // Only the raw slider value is written, not the derived temperature, and apply() saves it
        // asynchronously.
        if(!activity.isProModeVisible()){
            final SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(activity).edit();
            editor.putInt("preference_color_temperature_value", value);
            editor.apply();
        }
    }
}
