package adjust.effect;

import com.adjust.AdjustPhotoActivity;

/**
 * Channel 0: drags on the hue bar store and apply the hue.
 */
public class HslHueRangeListener extends HslRangeListener {

    public HslHueRangeListener(AdjustPhotoActivity activity) {
        super(activity, 0);
    }
}
