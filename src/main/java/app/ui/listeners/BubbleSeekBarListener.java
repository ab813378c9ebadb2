/*
 * Holds a MainSelfie15Activity and a start and end value, all fixed at construction, for a
 * BubbleSeekBar progress-change listener. The class body adds nothing beyond storing them.
 */
package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;

public class BubbleSeekBarListener implements BubbleSeekBar.OnProgressChangedListener {
    public final MainSelfie15Activity activity;
    public final int startValue;
    public final int endValue;

    public BubbleSeekBarListener(MainSelfie15Activity activity, int startValue, int endValue) {
        this.activity = activity;
        this.startValue = startValue;
        this.endValue = endValue;
    }

}
