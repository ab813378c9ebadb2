package adjust.effect;

import android.widget.ImageButton;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Selects the green range; the activity's green button is the one marked.
 */
public class HslGreenChooseListener extends HslChooseListener {

    public HslGreenChooseListener(AdjustPhotoActivity activity) {
        super(activity, HSLView.colorRange.green);
    }

    @Override
    public ImageButton button() {
        return activity.hslGreenButton;
    }
}
