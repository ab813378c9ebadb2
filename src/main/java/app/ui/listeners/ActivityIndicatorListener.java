package app.ui.listeners;

import com.garlalor.tools.main.indicator.IndicatorScroller;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

/**
 * Scroller listener for the indicator; it handles no callbacks.
 */
public class ActivityIndicatorListener implements IndicatorScroller.OnScrollerStatusChangeListener {

    /**
     * It handles no callbacks. Only the activity is kept.
     */
    public final MainSelfie15Activity activity;

    public ActivityIndicatorListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }
}
