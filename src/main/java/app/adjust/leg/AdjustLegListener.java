/*
 * Implements AdjustLegView.SeekBarController and adds no methods of its own; it only keeps the
 * AdjustSelfie15LegActivity passed to its constructor in a final public field.
 */
package app.adjust.leg;

import com.bramerel.adjustbody.AdjustLegView;
import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class AdjustLegListener implements AdjustLegView.SeekBarController {
    public final AdjustSelfie15LegActivity activity;

    public AdjustLegListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

}
