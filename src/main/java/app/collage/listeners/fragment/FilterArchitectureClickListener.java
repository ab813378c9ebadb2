package app.collage.listeners.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import app.resource.DrawableIds;

import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.ArchitectureMFilterAdapter;

/**
 * Switches the filter list to the Architecture_m tab, rebuilding its adapter each time the tab is
 * chosen.
 */
public class FilterArchitectureClickListener
implements View.OnClickListener {
    public final FilterListFragment fragment;

    public FilterArchitectureClickListener(FilterListFragment filterListFragment) {
        this.fragment = filterListFragment;
    }

    public void onClick(View view) {
        FilterListFragment filterListFragment = this.fragment;
        // Clicking the tab that is already selected does nothing.
        if (filterListFragment.architectureMSelected) {
            return;
        }
        ImageView backButton = filterListFragment.backButton;
        if (backButton != null) {
            // The back button is clicked first, before any tab state changes here.
            backButton.performClick();
        }
        TextView tab;
        if ((tab = this.fragment.vintageTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.fruitTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.artTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.haloTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.outsideRTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.blackWhiteTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.lifeTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.portraitBTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if ((tab = this.fragment.portraitMTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        tab = this.fragment.seasideATab;
        int tabBackground = DrawableIds.item_tab_bg;
        if (tab != null) {
            tab.setBackgroundResource(tabBackground);
        }
        if ((tab = this.fragment.foodieATab) != null) {
            tab.setBackgroundResource(tabBackground);
        }
        if ((tab = this.fragment.stillLifeCTab) != null) {
            tab.setBackgroundResource(tabBackground);
        }
        // Only this tab receives the selected background; every other tab is reset.
        if ((tab = this.fragment.architectureMTab) != null) {
            tab.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        if ((tab = this.fragment.outsideVTab) != null) {
            tab.setBackgroundResource(tabBackground);
        }
        if ((tab = this.fragment.seasonTab) != null) {
            tab.setBackgroundResource(tabBackground);
        }
        filterListFragment = this.fragment;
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
        // The flags must agree with the tab backgrounds above: exactly one is true.
        filterListFragment.architectureMSelected = true;
        filterListFragment.outsideVSelected = false;
        filterListFragment.seasonSelected = false;
        filterListFragment = this.fragment;
        // The thumbnail must exist before the adapter is created, since the adapter takes it at
        // construction.
        filterListFragment.createThumbnail();
        ArchitectureMFilterAdapter architectureMFilterAdapter = new ArchitectureMFilterAdapter(filterListFragment.getContext(), filterListFragment.thumbnailBitmap, filterListFragment);
        filterListFragment.architectureMAdapter = architectureMFilterAdapter;
        BaseCommonActivity activity = filterListFragment.activity;
        architectureMFilterAdapter.imageView = activity.rightIcon;
        architectureMFilterAdapter.frameLayout = activity.bottomContainer;
        SimpleArrayMap simpleArrayMap = filterListFragment.adapterCache;
        if (simpleArrayMap != null) {
            // A cached adapter for this mode is replaced by the new one.
            simpleArrayMap.put(FilterListFragment.FilterMode.Architecture_m, architectureMFilterAdapter);
        }
        // The earlier selection is restored only when the current filter mode is this tab's.
        if (filterListFragment.currentMode == FilterListFragment.FilterMode.Architecture_m) {
            architectureMFilterAdapter = filterListFragment.architectureMAdapter;
            architectureMFilterAdapter.selectedPosition = filterListFragment.selectedIndex;
            architectureMFilterAdapter.notifyDataSetChanged();
        }
        filterListFragment.filterList.setAdapter(filterListFragment.architectureMAdapter);
        this.fragment.filtersLayout.setVisibility(View.VISIBLE);
        this.fragment.getContext();
    }
}
