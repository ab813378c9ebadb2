package adjust.effect;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Common part of the eight HSL colour buttons, after the red default that the HSL tab sets up:
 * mark the button, recolour the hue bar ends (0.5 rad on one side and 0.6166 rad on the other of
 * the range's place on the activity's colour ring) and the saturated end of the saturation bar,
 * select the range in the HSL view and show the range's stored values on the three bars.
 */
public abstract class HslChooseListener implements View.OnClickListener {
    /**
     * 2π as a float, used to wrap ring angles into [0, 2π).
     */
    public static final float TWO_PI = 6.2831855F;

    public AdjustPhotoActivity activity;
    public HSLView.colorRange range;

    public HslChooseListener(AdjustPhotoActivity activity, HSLView.colorRange range) {
        this.activity = activity;
        this.range = range;
    }

    public abstract ImageButton button();

    /** The activity's colour ring runs red, magenta, blue, ... so a hue h sits at 2π - h. */
    public float ringAngle(float offset) {
        // Example: a range centred on hue 90 sits at 360 - 90 = 270 degrees, 4.712 rad, before the
        // offset is added.
        float angle = (360.0F - range.centreHue) / 180.0F * 3.1415927F + offset;
        // The double modulo keeps negative results in range: -0.3 becomes 2π - 0.3, since Java's %
        // keeps the sign.
        return ((angle % TWO_PI) + TWO_PI) % TWO_PI;
    }

    @Override
    public void onClick(View view) {
        try {
            // The reset dims all eight buttons first, so only the clicked one ends at full alpha.
            AdjustPhotoActivity.resetHslChooseButtons(activity);
            button().setImageAlpha(255);
            GradientDrawable hueDrawable = (GradientDrawable) activity.hslHueSeekBar.getProgressDrawable();
            activity.hslHueColors[0] = AdjustPhotoActivity.getHueColor(activity, ringAngle(0.5F));
            activity.hslHueColors[1] = AdjustPhotoActivity.getHueColor(activity, ringAngle(-0.6166F));
            hueDrawable.setColors(activity.hslHueColors);
            activity.hslHueSeekBar.setProgressDrawable(hueDrawable);
            GradientDrawable saturationDrawable = (GradientDrawable) activity.hslSaturationSeekBar.getProgressDrawable();
            activity.chromaGradientColors[1] = AdjustPhotoActivity.getHueColor(activity, ringAngle(-0.0332F));
            saturationDrawable.setColors(activity.chromaGradientColors);
            activity.hslSaturationSeekBar.setProgressDrawable(saturationDrawable);
            activity.hslView.setCurrentRange(range);
            // A range never dragged has no stored array; its bars show zeros, and nothing is
            // stored until a drag.
            float[] values = activity.hslRangeValues.get(range);
            if (values == null) {
                values = new float[3];
            }
            AdjustPhotoActivity.setHslSeekBarProgress(activity, values[0], values[1], values[2]);
        } catch (Exception e) {
        }
    }
}
