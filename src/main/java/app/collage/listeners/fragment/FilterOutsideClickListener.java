/*
 * Switches the filter list to the Outside_v category when its tab is tapped. A tap on the already
 * selected category returns at once. Otherwise it clicks the back button, resets every category
 * label to the plain background and gives outsideVLabel the selected one. It then clears the
 * fifteen selection flags except outsideVSelected. Last, it creates a new OutsideVFilterAdapter
 * from a fresh thumbnail, caches it, restores the stored selection when currentMode is Outside_v,
 * and attaches it to the filter list.
 */
package app.collage.listeners.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import app.resource.DrawableIds;

import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.OutsideVFilterAdapter;

public class FilterOutsideClickListener
implements View.OnClickListener {
    public final FilterListFragment fragment;

    public FilterOutsideClickListener(FilterListFragment filterListFragment) {
        this.fragment = filterListFragment;
    }

    public void onClick(View view) {
        FilterListFragment filterListFragment = this.fragment;
        // The early return keeps repeated taps on this tab from rebuilding the adapter.
        if (filterListFragment.outsideVSelected) {
            return;
        }
        ImageView backButton = filterListFragment.backButton;
        if (backButton != null) {
            // The back button's click runs only when that view exists.
            backButton.performClick();
        }
        TextView tab;
        // Labels are null-checked one by one, so absent labels are skipped and the rest still
        // update.
        if ((tab = this.fragment.vintageLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.fruitLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.artLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.haloLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.outsideRLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.blackWhiteLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.lifeLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.portraitBLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.portraitMLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.seasideALabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.foodieALabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.stillLifeCLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.architectureMLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.outsideVLabel) != null) {
            // outsideVLabel is the only label given the selected background.
            tab.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        if ((tab = this.fragment.seasonLabel) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        filterListFragment = this.fragment;
        // Exactly one flag ends up true, matching the highlighted label; the check at the top of
        // onClick relies on outsideVSelected.
        filterListFragment.vintageSelected = false;
        filterListFragment.fruitSelected = false;
        filterListFragment.artSelected = false;
        filterListFragment.haloSelected = false;
        filterListFragment.outsideRSelected = false;
        filterListFragment.blackWhiteSelected = false;
        filterListFragment.lifeSelected = false;
        filterListFragment.portraitBSelected = false;
        filterListFragment.portraitMSelected = false;
        filterListFragment.seasideASelected = false;
        filterListFragment.foodieASelected = false;
        filterListFragment.stillLifeCSelected = false;
        filterListFragment.architectureMSelected = false;
        filterListFragment.outsideVSelected = true;
        filterListFragment.seasonSelected = false;
        filterListFragment = this.fragment;
        // The thumbnail is rebuilt before the adapter is constructed because thumbnailBitmap is
        // passed to it.
        filterListFragment.createThumbnail();
        OutsideVFilterAdapter outsideVFilterAdapter = new OutsideVFilterAdapter(filterListFragment.getContext(), filterListFragment.thumbnailBitmap, filterListFragment);
        filterListFragment.outsideVAdapter = outsideVFilterAdapter;
        BaseCommonActivity activity = filterListFragment.activity;
        // The activity's right icon and bottom container are attached to the adapter as imageView
        // and frameLayout.
        outsideVFilterAdapter.imageView = activity.rightIcon;
        outsideVFilterAdapter.frameLayout = activity.bottomContainer;
        // Stores the adapter under Outside_v, replacing any earlier one; a null cache only skips
        // the caching.
        SimpleArrayMap simpleArrayMap = filterListFragment.adapterCache;
        if (simpleArrayMap != null) {
            simpleArrayMap.put(FilterListFragment.FilterMode.Outside_v, outsideVFilterAdapter);
        }
        // The remembered selectedIndex is applied only when currentMode is Outside_v, so a
        // selection from another category is not shown here.
        if (filterListFragment.currentMode == FilterListFragment.FilterMode.Outside_v) {
            outsideVFilterAdapter = filterListFragment.outsideVAdapter;
            outsideVFilterAdapter.selectedPosition = filterListFragment.selectedIndex;
            outsideVFilterAdapter.notifyDataSetChanged();
        }
        // The filter list is pointed at the adapter just created.
        filterListFragment.filterList.setAdapter(filterListFragment.outsideVAdapter);
        this.fragment.filtersLayout.setVisibility(View.VISIBLE);
        this.fragment.getContext();
    }
}
