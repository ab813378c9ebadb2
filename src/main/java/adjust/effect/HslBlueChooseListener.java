package adjust.effect;

import android.widget.ImageButton;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Selects the blue range; the activity's blue button is the one marked.
 */
public class HslBlueChooseListener extends HslChooseListener {

    public HslBlueChooseListener(AdjustPhotoActivity activity) {
        super(activity, HSLView.colorRange.blue);
    }

    @Override
    public ImageButton button() {
        return activity.hslBlueButton;
    }
}
