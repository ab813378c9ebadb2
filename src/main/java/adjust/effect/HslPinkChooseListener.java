package adjust.effect;

import android.widget.ImageButton;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Selects the pink range; the activity's pink button is the one marked.
 */
public class HslPinkChooseListener extends HslChooseListener {

    public HslPinkChooseListener(AdjustPhotoActivity activity) {
        super(activity, HSLView.colorRange.pink);
    }

    @Override
    public ImageButton button() {
        return activity.hslPinkButton;
    }
}
