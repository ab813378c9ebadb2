package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.adapter.MoreAdapter;

/**
 * Handles more-menu item clicks.
 */
public class MoreAdapterListener
implements MoreAdapter.MoreItemClickListener {
    public final MainSelfie15Activity activity;

    public MoreAdapterListener(MainSelfie15Activity mainSelfie15Activity) {
        this.activity = mainSelfie15Activity;
    }

    /**
     * Positions follow MoreAdapter.titleResIds and the slots of settingValues; each goes to the
     * activity's handler that rewrites that slot. No handler exists for setting (0), HDR (1),
     * touch (3) and vignette (6), so those clicks do nothing here.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 2: MainSelfie15Activity.toggleGrid(activity); break;
            case 4: MainSelfie15Activity.cycleTimer(activity); break;
            case 5: MainSelfie15Activity.toggleShutterSound(activity); break;
            case 7: MainSelfie15Activity.toggleMivaVan(activity); break;
            case 8:
                if (activity.reductionEnabled) {
                    activity.resetReduction();
                } else {
                    activity.applyReductionMode();
                }
                break;
            case 9: MainSelfie15Activity.updateCollageRatios(activity); break;
            case 10: MainSelfie15Activity.toggleStraighten(activity); break;
            case 11: MainSelfie15Activity.toggleZoomLens(activity); break;
            case 12: MainSelfie15Activity.toggleNightScene(activity); break;
            case 13: MainSelfie15Activity.toggleVideoSpeed(activity); break;
        }
    }

}
