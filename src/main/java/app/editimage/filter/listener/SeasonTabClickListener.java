/*
 * Handles a click on the season tab of a FilterListFragment. It resets every other tab label to
 * the plain background, gives the season label the selected one, and makes seasonTabSelected the
 * only true flag of fifteen. It then creates a SeasonFilterAdapter over a rescaled bitmap and
 * shows it in the filter list. All reads and writes go to fields of the shared fragment, in the
 * order used by the other tab listeners.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.strings.AppHelpers;
import app.resource.DrawableIds;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.SeasonFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

/**
 * Selects the season filter tab and shows its filter list.
 */
public class SeasonTabClickListener implements View.OnClickListener {
    /**
     * Fragment providing the tab views, flags, adapters and filter list that each click updates.
     */
    public final FilterListFragment fragment;

    public SeasonTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FilterListFragment fragment = this.fragment;
        // Repeated clicks on the selected season tab do nothing, which keeps the current adapter
        // and its highlighted filter.
        if (fragment.seasonTabSelected) return;
        // If the back icon exists, its click handler runs before any restyling.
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
        // The first passing check among isPackageFlagC and isPackageFlagS picks the selected
        // background. When neither passes, item_tab_select_bg is used.
        if (AppHelpers.isPackageFlagC(fragment)) {
            if (fragment.seasonText != null) {
                fragment.seasonText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            }
        } else if (AppHelpers.isPackageFlagS(fragment)) {
            if (fragment.seasonText != null) {
                fragment.seasonText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            }
        } else {
            if (fragment.seasonText != null) {
                fragment.seasonText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
        }
        // Afterwards only seasonTabSelected is true, which is what the early return tests on the
        // next click.
        fragment.vintageTabSelected = false;
        fragment.fruitTabSelected = false;
        fragment.artTabSelected = false;
        fragment.haloTabSelected = false;
        fragment.outsideRTabSelected = false;
        fragment.blackWhiteTabSelected = false;
        fragment.lifeTabSelected = false;
        fragment.portraitBTabSelected = false;
        fragment.portraitMTabSelected = false;
        fragment.seasideATabSelected = false;
        fragment.foodieATabSelected = false;
        fragment.stillLifeCTabSelected = false;
        fragment.architectureMTabSelected = false;
        fragment.outsideVTabSelected = false;
        fragment.seasonTabSelected = true;

        // Runs before the adapter is made so the adapter receives the current scaledBitmap.
        fragment.createScaledBitmap();

        fragment = this.fragment;
        // A fresh adapter is built on every switch to this tab and wired to the edit activity's
        // rightIcon and bottomContainer.
        fragment.seasonAdapter = new SeasonFilterAdapter(fragment.getContext(), this.fragment.scaledBitmap, this.fragment);
        this.fragment.seasonAdapter.imageView = this.fragment.editActivity.rightIcon;
        this.fragment.seasonAdapter.frameLayout = this.fragment.editActivity.bottomContainer;
        // Puts the adapter under FilterMode.Season, but only when adapterMap is not null.
        if (this.fragment.adapterMap != null) {
            this.fragment.adapterMap.put(FilterListFragment.FilterMode.Season, this.fragment.seasonAdapter);
        }
        // The highlight is restored only when Season is the applied mode. For example,
        // selectedIndex 4 marks item 4, while other modes leave the adapter's default position.
        if (this.fragment.currentMode == FilterListFragment.FilterMode.Season) {
            this.fragment.seasonAdapter.selectedPosition = this.fragment.selectedIndex;
            this.fragment.seasonAdapter.notifyDataSetChanged();
        }
        fragment = this.fragment;
        // The new adapter is installed before filtersLayout is made visible.
        fragment.filtersList.setAdapter(fragment.seasonAdapter);

        this.fragment.filtersLayout.setVisibility(View.VISIBLE);
        this.fragment.getContext();
    }
}
