/*
 * Handles a click on the life tab of a FilterListFragment. It gives the life label a selected
 * background and every other tab label the plain one, and sets lifeTabSelected as the only true
 * flag among fifteen. It then creates a LifeFilterAdapter from the rescaled bitmap and shows it in
 * the filter list. Every step reads or writes state on the shared fragment, in the same order the
 * other tab listeners use.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.strings.AppHelpers;
import app.resource.DrawableIds;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.LifeFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

/**
 * Selects the life filter tab and shows its filter list.
 */
public class LifeTabClickListener implements View.OnClickListener {
    /**
     * Shared fragment holding the tab views, selection flags, adapters and filter list that this
     * listener updates.
     */
    public final FilterListFragment fragment;

    public LifeTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FilterListFragment fragment = this.fragment;
        // A second click on the selected tab returns at once, which keeps the existing adapter and
        // its highlighted filter.
        if (fragment.lifeTabSelected) return;
        // The back icon is clicked first so its handler runs before the tabs are restyled; a null
        // icon is skipped.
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
        if (fragment.blackWhiteText != null) {
            fragment.blackWhiteText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        // isPackageFlagC is checked before isPackageFlagS. The first check that passes chooses the
        // selected background, and the plain item_tab_select_bg is the fallback.
        if (AppHelpers.isPackageFlagC(fragment)) {
            if (fragment.lifeText != null) {
                fragment.lifeText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            }
        } else if (AppHelpers.isPackageFlagS(fragment)) {
            if (fragment.lifeText != null) {
                fragment.lifeText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            }
        } else {
            if (fragment.lifeText != null) {
                fragment.lifeText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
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
        // Only lifeTabSelected ends up true here, which is the state the early return checks on
        // the next click.
        fragment.vintageTabSelected = false;
        fragment.fruitTabSelected = false;
        fragment.artTabSelected = false;
        fragment.haloTabSelected = false;
        fragment.outsideRTabSelected = false;
        fragment.blackWhiteTabSelected = false;
        fragment.lifeTabSelected = true;
        fragment.portraitBTabSelected = false;
        fragment.portraitMTabSelected = false;
        fragment.seasideATabSelected = false;
        fragment.foodieATabSelected = false;
        fragment.stillLifeCTabSelected = false;
        fragment.architectureMTabSelected = false;
        fragment.outsideVTabSelected = false;
        fragment.seasonTabSelected = false;

        // scaledBitmap has to be current before the adapter below is constructed with it.
        fragment.createScaledBitmap();

        fragment = this.fragment;
        // Each switch to this tab builds a fresh adapter that uses the edit activity's rightIcon
        // and bottomContainer.
        fragment.lifeAdapter = new LifeFilterAdapter(fragment.getContext(), this.fragment.scaledBitmap, this.fragment);
        this.fragment.lifeAdapter.imageView = this.fragment.editActivity.rightIcon;
        this.fragment.lifeAdapter.frameLayout = this.fragment.editActivity.bottomContainer;
        // Stores the adapter under FilterMode.Life when the map exists, so lookups by mode find
        // this new instance.
        if (this.fragment.adapterMap != null) {
            this.fragment.adapterMap.put(FilterListFragment.FilterMode.Life, this.fragment.lifeAdapter);
        }
        // The highlight is copied over only if the applied mode is Life. For example, currentMode
        // Life with selectedIndex 2 marks item 2, while any other mode leaves the adapter's
        // default.
        if (this.fragment.currentMode == FilterListFragment.FilterMode.Life) {
            this.fragment.lifeAdapter.selectedPosition = this.fragment.selectedIndex;
            this.fragment.lifeAdapter.notifyDataSetChanged();
        }
        fragment = this.fragment;
        // The list gets the new adapter before filtersLayout becomes visible.
        fragment.filtersList.setAdapter(fragment.lifeAdapter);

        this.fragment.filtersLayout.setVisibility(View.VISIBLE);
        this.fragment.getContext();
    }
}
