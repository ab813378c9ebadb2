package adjust.effect;

import android.widget.ImageButton;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Selects the yellow range; the activity's yellow button is the one marked.
 */
public class HslYellowChooseListener extends HslChooseListener {

    public HslYellowChooseListener(AdjustPhotoActivity activity) {
        super(activity, HSLView.colorRange.yellow);
    }

    @Override
    public ImageButton button() {
        return activity.hslYellowButton;
    }
}
