/*
 * Switches the filter list to the Architecture_m category when its tab is tapped. It returns at
 * once if that category is already selected. Otherwise it clicks the back button and paints every
 * category label with the plain tab background, and this one with the selected background. It then
 * resets the fifteen selection flags so only architectureMSelected is true. Finally it builds a
 * fresh ArchitectureMFilterAdapter over a new thumbnail, caches it by mode, restores the
 * remembered selection when the current mode matches, and shows it in the filter list.
 */
package app.collage.listeners.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import app.resource.DrawableIds;

import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.ArchitectureMFilterAdapter;

public class FilterArchitectureClickListener
implements View.OnClickListener {
    public final FilterListFragment fragment;

    public FilterArchitectureClickListener(FilterListFragment filterListFragment) {
        this.fragment = filterListFragment;
    }

    public void onClick(View view) {
        FilterListFragment filterListFragment = this.fragment;
        // The flag check makes repeated taps on the active tab a no-op, so the adapter is not
        // rebuilt each time.
        if (filterListFragment.architectureMSelected) {
            return;
        }
        ImageView backButton = filterListFragment.backButton;
        if (backButton != null) {
            // performClick runs whatever listener the back button has; it is skipped when the
            // button is null.
            backButton.performClick();
        }
        TextView tab;
        // Each label is null-checked separately, so a missing label is skipped without affecting
        // the others.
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
        tab = this.fragment.seasideALabel;
        int tabBackground = DrawableIds.item_tab_bg;
        if (tab != null) {
            tab.setBackgroundResource(tabBackground);
        }
        if ((tab = this.fragment.foodieALabel) != null) {
            tab.setBackgroundResource(tabBackground);
        }
        if ((tab = this.fragment.stillLifeCLabel) != null) {
            tab.setBackgroundResource(tabBackground);
        }
        if ((tab = this.fragment.architectureMLabel) != null) {
            // architectureMLabel is the only label given the selected background.
            tab.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        if ((tab = this.fragment.outsideVLabel) != null) {
            tab.setBackgroundResource(tabBackground);
        }
        if ((tab = this.fragment.seasonLabel) != null) {
            tab.setBackgroundResource(tabBackground);
        }
        filterListFragment = this.fragment;
        // The flags must match the label backgrounds, with exactly one true, because the early
        // return above reads architectureMSelected.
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
        filterListFragment.architectureMSelected = true;
        filterListFragment.outsideVSelected = false;
        filterListFragment.seasonSelected = false;
        filterListFragment = this.fragment;
        // createThumbnail runs first because the new adapter receives thumbnailBitmap in its
        // constructor.
        filterListFragment.createThumbnail();
        ArchitectureMFilterAdapter architectureMFilterAdapter = new ArchitectureMFilterAdapter(filterListFragment.getContext(), filterListFragment.thumbnailBitmap, filterListFragment);
        filterListFragment.architectureMAdapter = architectureMFilterAdapter;
        BaseCommonActivity activity = filterListFragment.activity;
        // The adapter is handed the activity's right icon and bottom container as its imageView
        // and frameLayout.
        architectureMFilterAdapter.imageView = activity.rightIcon;
        architectureMFilterAdapter.frameLayout = activity.bottomContainer;
        // The adapter is stored under its FilterMode key, replacing any earlier entry; with no
        // cache it is still shown below.
        SimpleArrayMap simpleArrayMap = filterListFragment.adapterCache;
        if (simpleArrayMap != null) {
            simpleArrayMap.put(FilterListFragment.FilterMode.Architecture_m, architectureMFilterAdapter);
        }
        // selectedIndex is copied only when currentMode is Architecture_m, so a selection made in
        // another category is not highlighted here.
        if (filterListFragment.currentMode == FilterListFragment.FilterMode.Architecture_m) {
            architectureMFilterAdapter = filterListFragment.architectureMAdapter;
            architectureMFilterAdapter.selectedPosition = filterListFragment.selectedIndex;
            architectureMFilterAdapter.notifyDataSetChanged();
        }
        // The field set above holds the adapter just created, so that adapter is what the list now
        // shows.
        filterListFragment.filterList.setAdapter(filterListFragment.architectureMAdapter);
        this.fragment.filtersLayout.setVisibility(View.VISIBLE);
        this.fragment.getContext();
    }
}
