package adjust.effect;

import android.widget.ImageButton;

import com.adjust.AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Selects the indigo range; the activity's indigo button is the one marked.
 */
public class HslIndigoChooseListener extends HslChooseListener {

    public HslIndigoChooseListener(AdjustPhotoActivity activity) {
        super(activity, HSLView.colorRange.indigo);
    }

    @Override
    public ImageButton button() {
        return activity.hslIndigoButton;
    }
}
