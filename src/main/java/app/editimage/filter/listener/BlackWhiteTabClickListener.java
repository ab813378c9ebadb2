/*
 * Handles a click on the black-and-white tab of a FilterListFragment. It restyles the fifteen tab
 * labels so only this one has a selected background, and sets the fifteen matching flags so only
 * blackWhiteTabSelected is true. It then builds a new BlackWhiteFilterAdapter over a freshly
 * scaled bitmap and puts it in the filter list. All state it reads and writes lives on the shared
 * fragment, and the sibling tab listeners repeat these steps for their own tab.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.strings.AppHelpers;
import app.resource.DrawableIds;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.BlackWhiteFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

/**
 * Selects the black-and-white filter tab and shows its filter list.
 */
public class BlackWhiteTabClickListener implements View.OnClickListener {
    /**
     * Fragment whose views, flags, adapters and filter list this listener reads and changes.
     */
    public final FilterListFragment fragment;

    public BlackWhiteTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FilterListFragment fragment = this.fragment;
        // Clicking the tab that is already selected does nothing, so the adapter is not rebuilt
        // and its highlighted item is kept.
        if (fragment.blackWhiteTabSelected) return;
        // The back icon's own click handling runs before any tab changes, and is skipped while the
        // icon is null.
        if (fragment.backIcon != null) {
            fragment.backIcon.performClick();
        }
        if (fragment.vintageText != null) {
            fragment.vintageText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.fruitText != null) {
            fragment.fruitText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.artText != null) {
            fragment.artText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.haloText != null) {
            fragment.haloText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.outsideRText != null) {
            fragment.outsideRText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        // The selected style depends on two AppHelpers checks. isPackageFlagC is tested first, so
        // if both held, art_item_tab_select_bg would be used rather than the poster background.
        if (AppHelpers.isPackageFlagC(fragment)) {
            if (fragment.blackWhiteText != null) {
                fragment.blackWhiteText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            }
        } else if (AppHelpers.isPackageFlagS(fragment)) {
            if (fragment.blackWhiteText != null) {
                fragment.blackWhiteText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            }
        } else {
            if (fragment.blackWhiteText != null) {
                fragment.blackWhiteText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
        }
        if (fragment.lifeText != null) {
            fragment.lifeText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.portraitBText != null) {
            fragment.portraitBText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.portraitMText != null) {
            fragment.portraitMText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.seasideAText != null) {
            fragment.seasideAText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.foodieAText != null) {
            fragment.foodieAText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.stillLifeCText != null) {
            fragment.stillLifeCText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.architectureMText != null) {
            fragment.architectureMText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.outsideVText != null) {
            fragment.outsideVText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.seasonText != null) {
            fragment.seasonText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        // After this block exactly one of the fifteen flags is true, and the early return above
        // depends on that.
        fragment.vintageTabSelected = false;
        fragment.fruitTabSelected = false;
        fragment.artTabSelected = false;
        fragment.haloTabSelected = false;
        fragment.outsideRTabSelected = false;
        fragment.blackWhiteTabSelected = true;
        fragment.lifeTabSelected = false;
        fragment.portraitBTabSelected = false;
        fragment.portraitMTabSelected = false;
        fragment.seasideATabSelected = false;
        fragment.foodieATabSelected = false;
        fragment.stillLifeCTabSelected = false;
        fragment.architectureMTabSelected = false;
        fragment.outsideVTabSelected = false;
        fragment.seasonTabSelected = false;

        // This must run before the adapter is built, because the adapter is handed
        // fragment.scaledBitmap.
        fragment.createScaledBitmap();

        fragment = this.fragment;
        // A new adapter is made on every switch to this tab and wired to the edit activity's
        // rightIcon and bottomContainer.
        fragment.blackWhiteAdapter = new BlackWhiteFilterAdapter(fragment.getContext(), this.fragment.scaledBitmap, this.fragment);
        this.fragment.blackWhiteAdapter.imageView = this.fragment.editActivity.rightIcon;
        this.fragment.blackWhiteAdapter.frameLayout = this.fragment.editActivity.bottomContainer;
        // The adapter is registered under FilterMode.BlackWhite so the fragment can look it up by
        // mode. This is skipped when the map is null.
        if (this.fragment.adapterMap != null) {
            this.fragment.adapterMap.put(FilterListFragment.FilterMode.BlackWhite, this.fragment.blackWhiteAdapter);
        }
        // The highlight is restored only when the applied mode is this tab's. For example, with
        // currentMode BlackWhite and selectedIndex 3, item 3 is marked; with any other mode the
        // adapter keeps its default position.
        if (this.fragment.currentMode == FilterListFragment.FilterMode.BlackWhite) {
            this.fragment.blackWhiteAdapter.selectedPosition = this.fragment.selectedIndex;
            this.fragment.blackWhiteAdapter.notifyDataSetChanged();
        }
        fragment = this.fragment;
        // The adapter is installed before filtersLayout is made visible, so the list appears
        // already filled with this tab's filters.
        fragment.filtersList.setAdapter(fragment.blackWhiteAdapter);

        this.fragment.filtersLayout.setVisibility(View.VISIBLE);
        this.fragment.getContext();
    }
}
