/*
 * Handles a tap on one filter-list item, bound to an adapter, a filter type and a position. When
 * neither the is_remove_ad nor the is_prime_month preference is set, some filter names send a
 * show_prime_view local broadcast and stop there, and preference-driven counters may show a rating
 * dialog. Otherwise, or once those checks pass, the tap marks the adapter selection and applies
 * the filter to the activity's renderer. It then updates the filter buttons and bottom frame and
 * scrolls the effect list toward the tapped item. The activity is reached by casting the adapter's
 * filterChangeListener to ActivityFilterListener.
 */
package app.ui.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.RateDialogHelper;
import app.filter.util.FilterUtils;
import app.strings.AppHelpers;
import app.media.MediaUtils;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.ui.FilterAdapter;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class FilterItemClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final FilterType filterType;
    /**
     * Index into adapter.filterItems; it also picks the custom-filter name by offset below.
     */
    public final int position;

    public FilterItemClickListener(FilterAdapter adapter, FilterType filterType, int position) {
        this.adapter = adapter;
        this.filterType = filterType;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 1. 检查IS_REMOVE_AD状态
        // 2. 检查IS_PRIME_MONTH状态
        if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_remove_ad", false) &&
                !PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_prime_month", false)) {

            // 3. 判断是否需要显示订阅弹窗
            String filterName = FilterUtils.getFilterName(filterType);

            // Names are matched exactly and case-sensitively against FilterUtils.getFilterName. A
            // match returns before any selection or renderer change, so the tap applies nothing.
            if (filterName.equals("Nostalgia") ||
                    filterName.equals("Pink") ||
                    filterName.equals("Oslo") ||
                    filterName.equals("Rococo") ||
                    filterName.equals("Rise") ||
                    filterName.equals("Rosy") ||
                    filterName.equals("Romance") ||
                    filterName.equals("Skin Whiten") ||
                    filterName.equals("Sweets") ||
                    filterName.equals("Sakura") ||
                    filterName.equals("Sunset") ||
                    filterName.equals("Sunny") ||
                    filterName.equals("Sundown") ||
                    filterName.equals("Past Time") ||
                    filterName.equals("Nature") ||
                    filterName.equals("Reminiscence") ||
                    filterName.equals("Sketch") ||
                    filterName.equals("Refraction") ||
                    filterName.equals("Toy") ||
                    filterName.equals("Sierra")) {
                AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(adapter.context));
                return;
            }

            // 4. 检查是否需要显示评分弹窗
            if (!filterName.equals("Store") &&
                    !filterName.equals("Original") &&
                    PreferenceManager.getDefaultSharedPreferences(adapter.context)
                            .getBoolean("prime_is_need_to_show_rate_dialog", true)) {

                // 检查是否是第一次显示评分弹窗
                if (!PreferenceManager.getDefaultSharedPreferences(adapter.context)
                        .getBoolean("prime_first_show_mix_rate_dialog", false)) {

                    // 如果当前是第一次显示，记录时间并不显示弹窗
                    AppHelpers.putBooleanPref(adapter.context, "prime_first_show_mix_rate_dialog", true);
                    // The first qualifying tap only stores the flag and the current time under
                    // show_prime_rate_dialog_time, then returns, so that tap applies no filter
                    // either.
                    AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(),
                            "show_prime_rate_dialog_time");
                    return;
                }

                // 5. 检查点击次数
                RateDialogHelper.clickCount++;
                // RateDialogHelper.clickCount is static and shared by every listener instance. It
                // is tested only for exactly 2 and reset to 0 on both outcomes, so it cycles 1, 2,
                // 0 and the dialog can appear at most on every second qualifying tap.
                if (RateDialogHelper.clickCount == 2) {
                    // 6. 检查距离上次显示弹窗的时间（8小时）
                    long last = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(adapter.context)
                            .getLong("show_prime_rate_dialog_time", 0)) / 1000;

                    // last is in seconds and 8 * 60 * 60 = 28800. A time saved 30000 s ago shows
                    // the dialog, while one saved 20000 s ago only resets the count. A missing key
                    // reads as 0, which makes the gap the whole epoch time, so the dialog shows.
                    if (last > 8 * 60 * 60) {
                        // 7. 显示评分弹窗
                        RateDialogHelper.clickCount = 0;
                        RateDialogHelper.showRateDialog(adapter.context);
                        AppHelpers.putBooleanPref(adapter.context, "prime_other_show_mix_rate_dialog", true);
                        AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(),
                                "show_prime_rate_dialog_time");
                        // Showing the dialog returns early, so this tap does not apply the filter.
                        return;
                    }
                    // If too little time has passed, the count restarts and the tap falls through
                    // to apply the filter.
                    RateDialogHelper.clickCount = 0;
                }
            }
        }

        // 8. 更新选中状态和通知滤镜改变
        if (position != 0) {
            // Position 0 leaves the adapter's selected position and list as they are, though its
            // filter can still be applied below.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }

        if (adapter.filterChangeListener != null) {
            // The applied type comes from the adapter's list at this position, not from the
            // constructor's filterType, which only drives the name checks above.
            FilterType type = adapter.filterItems.get(position);
            ActivityFilterListener listener = (ActivityFilterListener) adapter.filterChangeListener;
            if (listener == null) {
                throw new NullPointerException();
            }

            if (type == FilterType.STORE) {
                // The STORE entry opens the shop and skips the renderer, button and frame updates.
                MainSelfie15Activity.openFilterShop(listener.activity);
            } else {
                if (FilterUtils.getFilterName(type).contentEquals("Oslo")) {
                    MainSelfie15Activity main = listener.activity;
                }

                // The filter name is logged as the value of the main_click_filters_para event and
                // then shown as a message.
                AppPrefsUtils.logEventType(listener.activity, "main_click_filters_para",
                        FilterUtils.getFilterName(type));
                listener.activity.showMessage(FilterUtils.getFilterName(type),
                        18);

                // Extra filters are looked up by name in the adapter's custom list. The index is
                // the position minus 95 minus the favourites count: position 100 with 2 favourites
                // gives index 3, and with none it gives 5.
                if (FilterUtils.isExtraFilter(type)) {
                    if (FilterAdapter.favoriteFilterNames.size() > 0) {
                        listener.activity.glRender.setCustomFilter(
                                listener.activity.filterAdapter.getCustomFilterName(position - 95 - FilterAdapter.favoriteFilterNames.size()),
                                type);
                        listener.activity.currentFilterName =
                                listener.activity.filterAdapter.getCustomFilterName(position - 95 - FilterAdapter.favoriteFilterNames.size());
                        listener.activity.currentFilterType = type;
                    } else {
                        listener.activity.glRender.setCustomFilter(
                                listener.activity.filterAdapter.getCustomFilterName(position - 95),
                                type);
                        listener.activity.currentFilterName =
                                listener.activity.filterAdapter.getCustomFilterName(position - 95);
                        listener.activity.currentFilterType = type;
                    }
                } else {
                    // Built-in filters go straight to the renderer, and the stored custom name and
                    // type are cleared.
                    listener.activity.glRender.setFilter(type);
                    listener.activity.currentFilterName = null;
                    listener.activity.currentFilterType = null;
                }

                // NONE hides the filter bars and resets the icon. Any other filter shows
                // removeFilterButton and marks filterActive.
                if (type.equals(FilterType.NONE)) {
                    listener.activity.filterActive = false;
                    // While captureStarted or beautyActive is set, the album button keeps its
                    // current visibility.
                    if (!listener.activity.captureStarted && !listener.activity.beautyActive) {
                        listener.activity.albumButton.setVisibility(View.INVISIBLE);
                    }
                    listener.activity.removeFilterButton.setVisibility(View.INVISIBLE);
                    listener.activity.bottomFrame.setVisibility(View.INVISIBLE);
                    listener.activity.filterButton.setImageResource(R.drawable.selector_filter);
                    listener.activity.currentFilterName = null;
                    listener.activity.currentFilterType = null;
                } else {
                    listener.activity.filterActive = true;
                    listener.activity.removeFilterButton.setVisibility(View.VISIBLE);
                    listener.activity.bottomFrame.setVisibility(View.INVISIBLE);
                    listener.activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
                    listener.activity.albumButton.setVisibility(View.VISIBLE);
                    // refreshBeautyMode runs only for a real filter, after filterActive has been
                    // set true.
                    listener.activity.refreshBeautyMode();
                }
            }
        }
        // This runs only when a listener is set.
        if (adapter.filterChangeListener != null) {
            // The scroll targets the tapped position in every case, including STORE and position
            // 0.
            MediaUtils.scrollToNeighborItem(((ActivityFilterListener) adapter.filterChangeListener).activity.effectRecyclerView, position);
        }
    }
}
