package app.collage.listeners.fragment;

import android.view.View;

import app.resource.DrawableIds;

import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.BlackWhiteFilterAdapter;

/**
 * Switches the filter list to the BlackWhite category, using tab5 as its tab. Each tab listener
 * keeps exactly one selection flag true and one tab drawn with the selected background.
 */
public class BlackWhiteTabClickListener implements View.OnClickListener {
    public final FilterListFragment fragment;

    public BlackWhiteTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already active does nothing, so its adapter and thumbnail are
        // not rebuilt.
        if (fragment.blackWhiteSelected) {
            return;
        }

        // Programmatically leaves any open filter detail view before the category changes.
        if (fragment.backButton != null) {
            fragment.backButton.performClick();
        }

        if (fragment.tab0 != null) {
            fragment.tab0.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab1 != null) {
            fragment.tab1.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab2 != null) {
            fragment.tab2.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab3 != null) {
            fragment.tab3.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab4 != null) {
            fragment.tab4.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        // tab5 is the BlackWhite tab. Every other tab is reset to the plain background.
        if (fragment.tab5 != null) {
            fragment.tab5.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        if (fragment.tab6 != null) {
            fragment.tab6.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab7 != null) {
            fragment.tab7.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab8 != null) {
            fragment.tab8.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab9 != null) {
            fragment.tab9.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab10 != null) {
            fragment.tab10.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab11 != null) {
            fragment.tab11.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab12 != null) {
            fragment.tab12.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab13 != null) {
            fragment.tab13.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.tab14 != null) {
            fragment.tab14.setBackgroundResource(DrawableIds.item_tab_bg);
        }

        fragment.vintageSelected = false;
        fragment.fruitSelected = false;
        fragment.artSelected = false;
        fragment.haloSelected = false;
        fragment.outsideRSelected = false;
        // All other category flags are cleared, so later clicks on this tab return early until
        // another tab is chosen.
        fragment.blackWhiteSelected = true;
        fragment.lifeSelected = false;
        fragment.portraitBSelected = false;
        fragment.portraitMSelected = false;
        fragment.seasideASelected = false;
        fragment.foodieASelected = false;
        fragment.stillLifeCSelected = false;
        fragment.architectureMSelected = false;
        fragment.outsideVSelected = false;
        fragment.seasonSelected = false;

        // The thumbnail is built before the adapter because the adapter receives thumbnailBitmap
        // at construction.
        fragment.createThumbnail();
        fragment.blackWhiteAdapter = new BlackWhiteFilterAdapter(
                fragment.getContext(), fragment.thumbnailBitmap, fragment);

        fragment.blackWhiteAdapter.rightIcon = fragment.activity.rightIcon;
        fragment.blackWhiteAdapter.bottomContainer = fragment.activity.bottomContainer;

        // The new adapter replaces any cached BlackWhite adapter, so the cache always holds the
        // most recent instance.
        if (fragment.adapterCache != null) {
            fragment.adapterCache.put(FilterListFragment.FilterMode.BlackWhite, fragment.blackWhiteAdapter);
        }

        // The previous selection is restored only when the applied filter is in this category.
        if (fragment.currentMode == FilterListFragment.FilterMode.BlackWhite) {
            fragment.blackWhiteAdapter.selectedIndex = fragment.selectedIndex;
            fragment.blackWhiteAdapter.notifyDataSetChanged();
        }

        fragment.filterList.setAdapter(fragment.blackWhiteAdapter);

        fragment.filtersLayout.setVisibility(View.VISIBLE);

        fragment.getContext();
    }
}
