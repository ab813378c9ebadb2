/*
 * Long-press handler on a filter list item that adds that filter to the favorites or removes it.
 * The favorite and recent name lists and defaultIndex are read through the FilterAdapter class, so
 * they are shared across adapter instances, while the filter list, selected position and refresh
 * flag belong to the adapter passed in. Adding inserts the filter at list index 2 and shifts the
 * selection and defaultIndex up by one; removing drops the first entry with the same name and
 * shifts them down by one. Either way, set_favorite_filter_status is broadcast through
 * LocalBroadcastManager afterwards.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.ui.FilterAdapter;

import app.filter.util.FilterUtils;
import app.strings.AppHelpers;

public class FilterFavoriteListener
implements View.OnLongClickListener {
    public final FilterAdapter adapter;
    public final FilterType filterType;
    public final FilterAdapter.FilterViewHolder holder;
    public final int position;

    public FilterFavoriteListener(FilterAdapter filterAdapter, FilterType filterType, FilterAdapter.FilterViewHolder filterViewHolder, int position) {
        this.adapter = filterAdapter;
        this.filterType = filterType;
        this.holder = filterViewHolder;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        // Store entries, the filter named Original and extra filters cannot become favorites; for
        // them the press is still consumed by returning true.
        if (this.filterType != FilterType.STORE && !FilterUtils.getFilterName(this.filterType).equals("Original") && !FilterUtils.isExtraFilter(this.filterType)) {
            int i;
            String filterName = FilterUtils.getFilterName(this.filterType);
            // With no favorites yet the name cannot be present, so an empty list goes straight to
            // the add path in the outer else.
            if (FilterAdapter.favoriteFilterNames.size() > 0) {
                if (FilterAdapter.favoriteFilterNames.contains(filterName)) {
                    // Items are matched by filter name, not by enum value, and only the first
                    // match is removed.
                    for (i = 0; i < this.adapter.filterItems.size(); ++i) {
                        if (!FilterUtils.getFilterName(this.adapter.filterItems.get(i)).equals(filterName)) continue;
                        this.adapter.filterItems.remove(i);
                        break;
                    }
                    FilterAdapter.favoriteFilterNames.remove(filterName);
                    FilterAdapter.recentFilterNames.remove(this.filterType.toString());
                    i = this.adapter.selectedPosition;
                    // Selections at 0 or 1 sit before the favorites inserted at index 2 and do not
                    // move; for example, a selection at 5 becomes 4 here and 6 after an add.
                    if (i > 1) {
                        this.adapter.selectedPosition = i - 1;
                    }
                    // defaultIndex moves down by one for each removal and up by one for each
                    // addition, following the shift of the items after index 1.
                    --FilterAdapter.defaultIndex;
                    ImageView imageView = this.holder.favoriteIcon;
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    this.adapter.needsRefresh = true;
                    // The list is redrawn in full at once only for the first 10 positions; past
                    // them, on the next scroll.
                    if (this.position < 10) {
                        this.adapter.notifyDataSetChanged();
                    }
                } else {
                    // Index 2 requires the list to hold at least two items already; with fewer,
                    // add throws IndexOutOfBoundsException.
                    this.adapter.filterItems.add(2, this.filterType);
                    FilterAdapter.favoriteFilterNames.add(filterName);
                    FilterAdapter.recentFilterNames.add(this.filterType.toString());
                    i = this.adapter.selectedPosition;
                    if (i > 1) {
                        this.adapter.selectedPosition = i + 1;
                    }
                    ++FilterAdapter.defaultIndex;
                    ImageView imageView = this.holder.favoriteIcon;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    this.adapter.needsRefresh = true;
                    // Only the add paths send show_goto_filter_first_item_layout; a removal does
                    // not.
                    AppHelpers.broadcastAction("show_goto_filter_first_item_layout", LocalBroadcastManager.getInstance(this.adapter.context));
                    if (this.position < 10) {
                        this.adapter.notifyDataSetChanged();
                    }
                    Context context = this.adapter.context;
                }
            } else {
                this.adapter.filterItems.add(2, this.filterType);
                FilterAdapter.favoriteFilterNames.add(filterName);
                FilterAdapter.recentFilterNames.add(this.filterType.toString());
                i = this.adapter.selectedPosition;
                if (i > 1) {
                    this.adapter.selectedPosition = i + 1;
                }
                ++FilterAdapter.defaultIndex;
                ImageView imageView = this.holder.favoriteIcon;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                this.adapter.needsRefresh = true;
                AppHelpers.broadcastAction("show_goto_filter_first_item_layout", LocalBroadcastManager.getInstance(this.adapter.context));
                if (this.position < 10) {
                    this.adapter.notifyDataSetChanged();
                }
                Context context = this.adapter.context;
            }
            // This status broadcast follows both the add path and the remove path.
            AppHelpers.broadcastAction("set_favorite_filter_status", LocalBroadcastManager.getInstance(this.adapter.context));
        }
        return true;
    }
}
