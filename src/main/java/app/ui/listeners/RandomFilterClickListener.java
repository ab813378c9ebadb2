/*
 * Applies a randomly chosen filter on a non-throttled click, unless neither preference flag is set
 * and the filter is one of the listed names, in which case a show_prime_view broadcast is sent
 * instead. On success the same random index drives the renderer, the filter list scroll and the
 * adapter's selection, and the filter controls are shown.
 */
package app.ui.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.misc.ClickThrottle;
import app.filter.util.FilterUtils;
import app.strings.AppHelpers;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.FilterAdapter;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.util.Random;

import tapstudio.photoremove.unwanted.object.R;

public class RandomFilterClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public RandomFilterClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.verifyCode(CameraApplication.channelId)) return;

        activity.isFaceDetected = true;

        int filterType;

        // nextInt(95) yields 0 to 94, which is used directly as a FilterType ordinal, so
        // FilterType must have at least 95 constants.
        filterType = new Random().nextInt(95);

        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false)
                && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
            String name = FilterUtils.getFilterName(FilterType.values()[filterType]);
            // Twenty names are gated; for example, a draw whose name is "Toy" with both
            // preferences false broadcasts and returns, leaving the current filter and all views
            // unchanged.
            if (name.equals("Nostalgia") || name.equals("Pink") || name.equals("Oslo") || name.equals("Rococo") ||
                    name.equals("Rise") || name.equals("Rosy") || name.equals("Romance") || name.equals("Skin Whiten") ||
                    name.equals("Sweets") || name.equals("Sakura") || name.equals("Sunset") || name.equals("Sunny") ||
                    name.equals("Sundown") || name.equals("Past Time") || name.equals("Nature") || name.equals("Reminiscence") ||
                    name.equals("Sketch") || name.equals("Refraction") || name.equals("Toy") || name.equals("Sierra")) {
                AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(activity));
                return;
            }
        }

        activity.glRender.setFilter(FilterType.values()[filterType]);
        activity.showMessage(FilterUtils.getFilterName(FilterType.values()[filterType]), 18);
        // One index serves the renderer, the scroll and the adapter, so adapter positions must
        // line up with FilterType ordinals.
        activity.effectRecyclerView.smoothScrollToPosition(filterType);
        FilterAdapter adapter = activity.filterAdapter;
        adapter.selectedPosition = filterType;
        adapter.notifyDataSetChanged();
        activity.filterActive = true;
        activity.removeFilterButton.setVisibility(View.VISIBLE);
        activity.bottomFrame.setVisibility(View.INVISIBLE);
        activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
        activity.albumButton.setVisibility(View.VISIBLE);
        activity.refreshBeautyMode();
        activity.currentFilterName = null;
        activity.currentFilterType = null;
    }
}
