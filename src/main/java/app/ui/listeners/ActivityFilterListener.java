/*
 * Filter-change listener that only stores the main activity and defines no methods of its own.
 */
package app.ui.listeners;

import com.garlalor.tools.main.ui.FilterAdapter;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class ActivityFilterListener implements FilterAdapter.OnFilterChangeListener {

    public final MainSelfie15Activity activity;

    public ActivityFilterListener(MainSelfie15Activity act) {
        this.activity = act;
    }
}
