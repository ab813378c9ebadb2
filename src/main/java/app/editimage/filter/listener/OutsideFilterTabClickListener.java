package app.editimage.filter.listener;

import android.view.View;

import app.resource.DrawableIds;
import app.strings.AppHelpers;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.OutsideVFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

/**
 * Selects the Outside_v filter tab. It restyles every tab, resets all the selection flags and
 * installs a freshly built adapter.
 */
public class OutsideFilterTabClickListener implements View.OnClickListener {

    public final FilterListFragment fragment;

    public OutsideFilterTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing, so the list is not rebuilt and
        // the user keeps their scroll position.
        if (fragment.outsideVTabSelected) {
            return;
        }
        if (fragment.backIcon != null) {
            // Clicking back first closes any open filter detail before the tab switches.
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
        // The highlight drawable depends on the package flag checks, with a default style when
        // neither flag applies.
        if (AppHelpers.isPackageFlagC(fragment)) {
            if (fragment.outsideVText != null) {
                fragment.outsideVText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            }
        } else if (AppHelpers.isPackageFlagS(fragment)) {
            if (fragment.outsideVText != null) {
                fragment.outsideVText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            }
        } else {
            if (fragment.outsideVText != null) {
                fragment.outsideVText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
        }
        if (fragment.seasonText != null) {
            fragment.seasonText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        // Exactly one tab flag may be true. Any new tab must be added to this list and to every
        // other tab listener.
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
        fragment.outsideVTabSelected = true;
        fragment.seasonTabSelected = false;
        // The adapter is built from the scaled bitmap, so that bitmap has to be created first.
        fragment.createScaledBitmap();
        fragment.outsideVAdapter = new OutsideVFilterAdapter(fragment.getContext(), fragment.scaledBitmap, fragment);
        fragment.outsideVAdapter.imageView = fragment.editActivity.rightIcon;
        fragment.outsideVAdapter.frameLayout = fragment.editActivity.bottomContainer;
        // The map keeps the latest adapter for each mode, replacing any earlier one.
        if (fragment.adapterMap != null) {
            fragment.adapterMap.put(FilterListFragment.FilterMode.Outside_v, fragment.outsideVAdapter);
        }
        // When this mode is already the active filter, the previous selection is restored so the
        // applied item stays highlighted.
        if (fragment.currentMode == FilterListFragment.FilterMode.Outside_v) {
            fragment.outsideVAdapter.selectedPosition = fragment.selectedIndex;
            fragment.outsideVAdapter.notifyDataSetChanged();
        }
        fragment.filtersList.setAdapter(fragment.outsideVAdapter);
        fragment.filtersLayout.setVisibility(View.VISIBLE);
        fragment.getContext();
    }
}
