/*
 * Implements SlimerWaistView.SeekBarController and adds no methods of its own; it only keeps the
 * AdjustSelfie15LegActivity passed to its constructor in a final public field.
 */
package app.adjust.leg;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.SlimerWaistView;

public class SlimerWaistListener implements SlimerWaistView.SeekBarController {
    public final AdjustSelfie15LegActivity activity;

    public SlimerWaistListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

}
