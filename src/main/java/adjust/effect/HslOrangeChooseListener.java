package adjust.effect;

import android.widget.ImageButton;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Selects the orange range; the activity's orange button is the one marked.
 */
public class HslOrangeChooseListener extends HslChooseListener {

    public HslOrangeChooseListener(AdjustPhotoActivity activity) {
        super(activity, HSLView.colorRange.orange);
    }

    @Override
    public ImageButton button() {
        return activity.hslOrangeButton;
    }
}
