/*
 * Handles a click on the outside-r tab of a FilterListFragment. It marks the outside-r label with
 * a selected background, resets the other fourteen labels to the plain tab background, and leaves
 * only outsideRTabSelected true among the fifteen flags. It then builds an OutsideRFilterAdapter
 * on a newly scaled bitmap and puts it in the filter list. The other tab listeners run the same
 * sequence against the same fragment fields.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.strings.AppHelpers;
import app.resource.DrawableIds;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.OutsideRFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

/**
 * Selects the outside-r filter tab and shows its filter list.
 */
public class OutsideRTabClickListener implements View.OnClickListener {
    /**
     * Fragment whose tab labels, selection flags, adapters and filter list are read and changed on
     * each click.
     */
    public final FilterListFragment fragment;

    public OutsideRTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FilterListFragment fragment = this.fragment;
        // Returns immediately if this tab is already selected, so the adapter and its highlighted
        // item stay as they are.
        if (fragment.outsideRTabSelected) return;
        // Runs the back icon's click handling before the tab switch when the icon exists.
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
        // The selected background is chosen by AppHelpers checks in order C, then S, then the
        // default. If both checks passed, the C branch would be taken.
        if (AppHelpers.isPackageFlagC(fragment)) {
            if (fragment.outsideRText != null) {
                fragment.outsideRText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            }
        } else if (AppHelpers.isPackageFlagS(fragment)) {
            if (fragment.outsideRText != null) {
                fragment.outsideRText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            }
        } else {
            if (fragment.outsideRText != null) {
                fragment.outsideRText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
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
        if (fragment.seasonText != null) {
            fragment.seasonText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        // Afterwards outsideRTabSelected is the single true flag of fifteen, the condition tested
        // by the early return.
        fragment.vintageTabSelected = false;
        fragment.fruitTabSelected = false;
        fragment.artTabSelected = false;
        fragment.haloTabSelected = false;
        fragment.outsideRTabSelected = true;
        fragment.blackWhiteTabSelected = false;
        fragment.lifeTabSelected = false;
        fragment.portraitBTabSelected = false;
        fragment.portraitMTabSelected = false;
        fragment.seasideATabSelected = false;
        fragment.foodieATabSelected = false;
        fragment.stillLifeCTabSelected = false;
        fragment.architectureMTabSelected = false;
        fragment.outsideVTabSelected = false;
        fragment.seasonTabSelected = false;

        // The bitmap is scaled before the adapter is built, because the adapter reads
        // fragment.scaledBitmap at construction.
        fragment.createScaledBitmap();

        fragment = this.fragment;
        // A new adapter is made on every switch to this tab and bound to the edit activity's
        // rightIcon and bottomContainer.
        fragment.outsideRAdapter = new OutsideRFilterAdapter(fragment.getContext(), this.fragment.scaledBitmap, this.fragment);
        this.fragment.outsideRAdapter.imageView = this.fragment.editActivity.rightIcon;
        this.fragment.outsideRAdapter.frameLayout = this.fragment.editActivity.bottomContainer;
        // Registers the adapter under FilterMode.Outside_r when the map is non-null, so the
        // fragment can reach it by mode.
        if (this.fragment.adapterMap != null) {
            this.fragment.adapterMap.put(FilterListFragment.FilterMode.Outside_r, this.fragment.outsideRAdapter);
        }
        // The stored selection is carried over only when Outside_r is the applied mode. For
        // example, with selectedIndex 5 item 5 is marked; otherwise the adapter keeps its default
        // position.
        if (this.fragment.currentMode == FilterListFragment.FilterMode.Outside_r) {
            this.fragment.outsideRAdapter.selectedPosition = this.fragment.selectedIndex;
            this.fragment.outsideRAdapter.notifyDataSetChanged();
        }
        fragment = this.fragment;
        // The adapter is set before the filter layout is shown, so the list is already filled when
        // it appears.
        fragment.filtersList.setAdapter(fragment.outsideRAdapter);

        this.fragment.filtersLayout.setVisibility(View.VISIBLE);
        this.fragment.getContext();
    }
}
