package adjust.effect;

import com.adjust.AdjustPhotoActivity;

/**
 * Channel 2: drags on the lightness bar store and apply the lightness.
 */
public class HslLightnessRangeListener extends HslRangeListener {

    public HslLightnessRangeListener(AdjustPhotoActivity activity) {
        super(activity, 2);
    }
}
