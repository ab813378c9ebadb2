package adjust.effect;

import com.adjust.AdjustPhotoActivity;

/**
 * Channel 1: drags on the saturation bar store and apply the saturation.
 */
public class HslSaturationRangeListener extends HslRangeListener {

    public HslSaturationRangeListener(AdjustPhotoActivity activity) {
        super(activity, 1);
    }
}
