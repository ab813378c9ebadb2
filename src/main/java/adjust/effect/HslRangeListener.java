package adjust.effect;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;
import com.adjust.RangeSeekBar;

/**
 * Common part of the three HSL bars: a drag stores the value for the selected colour range (so the
 * colour buttons can show it again) and lets the HSL view redo the image. Values set by the
 * activity itself (fromUser false) only move the bar.
 */
public abstract class HslRangeListener implements RangeChangeListener {
    public AdjustPhotoActivity activity;
    /** 0 = hue, 1 = saturation, 2 = lightness. */
    public int channel;

    public HslRangeListener(AdjustPhotoActivity activity, int channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onRangeChanged(RangeSeekBar seekBar, float value, float rightValue, boolean fromUser) {
        HSLView.colorRange range = activity.hslView.getCurrentRange();
        // Skipping fromUser false keeps the bar moves made by a colour button click from
        // overwriting the values they show.
        if (!fromUser || range == null) {
            return;
        }
        float[] values = activity.hslRangeValues.get(range);
        if (values == null) {
            // The array is created and stored on the first drag, so the other two channels of this
            // range start at 0.
            values = new float[3];
            activity.hslRangeValues.put(range, values);
        }
        values[channel] = value;
        activity.hslView.setRangeValue(channel, value);
    }
}
