package adjust.effect;

import android.widget.ImageButton;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Selects the purple range; the activity's purple button is the one marked.
 */
public class HslPurpleChooseListener extends HslChooseListener {

    public HslPurpleChooseListener(AdjustPhotoActivity activity) {
        super(activity, HSLView.colorRange.purple);
    }

    @Override
    public ImageButton button() {
        return activity.hslPurpleButton;
    }
}
