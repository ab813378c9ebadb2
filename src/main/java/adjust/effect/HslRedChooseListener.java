package adjust.effect;

import android.widget.ImageButton;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Selects the red range; the activity's red button is the one marked.
 */
public class HslRedChooseListener extends HslChooseListener {

    public HslRedChooseListener(AdjustPhotoActivity activity) {
        super(activity, HSLView.colorRange.red);
    }

    @Override
    public ImageButton button() {
        return activity.hslRedButton;
    }
}
