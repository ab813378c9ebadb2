package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.adapter.MoreAdapter;

/**
 * Holds the activity for more-menu item clicks; this class declares no methods of its own.
 */
public class MoreAdapterListener
implements MoreAdapter.MoreItemClickListener {
    public final MainSelfie15Activity activity;

    public MoreAdapterListener(MainSelfie15Activity mainSelfie15Activity) {
        this.activity = mainSelfie15Activity;
    }

}
