/*
 * Switches the filter list to the portrait M category when its tab is clicked. A repeat click is
 * ignored by the portraitMSelected check. Otherwise the fragment's back button handler runs first,
 * every label is repainted and every flag rewritten so that portrait M alone is marked. Then a new
 * PortraitMFilterAdapter is built on the current thumbnail, cached and shown. The listener holds
 * only a reference to the fragment, and all switching state sits in that fragment's public fields.
 */
package app.collage.listeners.fragment;

import android.view.View;

import app.resource.DrawableIds;
import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.PortraitMFilterAdapter;

/**
 * Click handler for the portrait M filter tab; same switching steps as the other category tabs,
 * with portraitMLabel as its own tab.
 */
public class PortraitMTabClickListener implements View.OnClickListener {

    /**
     * Fragment whose views and flags are mutated directly by this listener.
     */
    public final FilterListFragment fragment;

    public PortraitMTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 如果当前 tab 已经选中，直接返回
        if (fragment.portraitMSelected) return;

        // 点击 backButton
        if (fragment.backButton != null) {
            // This handler runs synchronously while portraitMSelected is still false and the old
            // tab's flag is still true.
            fragment.backButton.performClick();
        }

        // 设置各 Tab 背景，当前 Tab 使用选中背景
        if (fragment.vintageLabel != null) fragment.vintageLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        // A null label is skipped rather than failing, and the remaining labels are still reset.
        if (fragment.fruitLabel != null) fragment.fruitLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.artLabel != null) fragment.artLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.haloLabel != null) fragment.haloLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.outsideRLabel != null) fragment.outsideRLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.blackWhiteLabel != null) fragment.blackWhiteLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.lifeLabel != null) fragment.lifeLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);

        if (fragment.portraitBLabel != null) fragment.portraitBLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        // portraitMLabel is the portrait M tab and the only one given the selected background; all other
        // tabs are reset.
        if (fragment.portraitMLabel != null) fragment.portraitMLabel.setBackgroundResource(DrawableIds.item_tab_select_bg);
        if (fragment.seasideALabel != null) fragment.seasideALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.foodieALabel != null) fragment.foodieALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.stillLifeCLabel != null) fragment.stillLifeCLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.architectureMLabel != null) fragment.architectureMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.outsideVLabel != null) fragment.outsideVLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.seasonLabel != null) fragment.seasonLabel.setBackgroundResource(DrawableIds.item_tab_bg);

        // 更新选中状态
        fragment.vintageSelected = false;
        // Exactly one flag must end up true, because each tab listener's early return trusts its
        // own flag; a stale true flag would make that tab unclickable.
        fragment.fruitSelected = false;
        fragment.artSelected = false;
        fragment.haloSelected = false;
        fragment.outsideRSelected = false;
        fragment.blackWhiteSelected = false;
        fragment.lifeSelected = false;
        fragment.portraitBSelected = false;
        fragment.portraitMSelected = true;
        fragment.seasideASelected = false;
        fragment.foodieASelected = false;
        fragment.stillLifeCSelected = false;
        fragment.architectureMSelected = false;
        fragment.outsideVSelected = false;
        fragment.seasonSelected = false;

        // Called before the constructor reads fragment.thumbnailBitmap, so the adapter gets the
        // thumbnail produced by this call.
        fragment.createThumbnail();
        // A fresh adapter replaces any earlier portraitMAdapter on each switch, so its selection
        // state starts over.
        fragment.portraitMAdapter = new PortraitMFilterAdapter(fragment.getContext(), fragment.thumbnailBitmap, fragment);
        fragment.portraitMAdapter.imageView = fragment.activity.rightIcon;
        fragment.portraitMAdapter.frameLayout = fragment.activity.bottomContainer;
        // If adapterCache is null, the adapter is still shown but is not recorded under
        // FilterMode.Portrait_m.
        if (fragment.adapterCache != null) {
            fragment.adapterCache.put(FilterListFragment.FilterMode.Portrait_m, fragment.portraitMAdapter);
        }
        // The selection is carried over only if portrait M is the mode currently applied. For
        // example, with currentMode Portrait_m and selectedIndex 5, position 5 is marked before
        // the list is attached; otherwise the adapter keeps its default.
        if (fragment.currentMode == FilterListFragment.FilterMode.Portrait_m) {
            fragment.portraitMAdapter.selectedPosition = fragment.selectedIndex;
            fragment.portraitMAdapter.notifyDataSetChanged();

        }
        // The list now shows portrait M filters in place of the previous category's adapter.
        fragment.filterList.setAdapter(fragment.portraitMAdapter);

        // 确保 filters 容器显示
        fragment.filtersLayout.setVisibility(View.VISIBLE);

        fragment.getContext();
    }
}
