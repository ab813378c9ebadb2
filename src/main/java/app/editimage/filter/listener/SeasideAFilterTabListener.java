/*
 * Switches a shared FilterListFragment to the SeasideA filter set when its tab is tapped. Each
 * click clears the highlight from every other tab label and marks the SeasideA label. It rewrites
 * the fragment's fifteen selection flags so that only seasideATabSelected is true. It then
 * rebuilds the scaled preview bitmap, constructs a SeasideAFilterAdapter from it, records the
 * adapter in the mode map and sets it on the filter list.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.strings.AppHelpers;
import app.resource.DrawableIds;

import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.SeasideAFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

/**
 * SeasideA 滤镜 Tab 点击监听器
 *
 * 管理 SeasideA 滤镜效果的显示和切换
 */
public class SeasideAFilterTabListener implements View.OnClickListener {

    public final FilterListFragment fragment;

    public SeasideAFilterTabListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns at once when SeasideA is already the active tab, avoiding a rebuild of its
        // adapter.
        if (fragment.seasideATabSelected) return;

        if (fragment.backIcon != null) {
            // The back icon's handler runs before the switch begins, and only if the icon exists.
            fragment.backIcon.performClick();
        }
        if (fragment.vintageText != null) fragment.vintageText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.fruitText != null) fragment.fruitText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.artText != null) fragment.artText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.haloText != null) fragment.haloText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.outsideRText != null) fragment.outsideRText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.blackWhiteText != null) fragment.blackWhiteText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.lifeText != null) fragment.lifeText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.portraitBText != null) fragment.portraitBText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.portraitMText != null) fragment.portraitMText.setBackgroundResource(DrawableIds.item_tab_bg);
        // The C check is tried before the S check, and the regular selected background is the
        // fallback. Each label is guarded, so a null view is left alone.
        if (AppHelpers.isPackageFlagC(fragment)) {
            if (fragment.seasideAText != null) fragment.seasideAText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (AppHelpers.isPackageFlagS(fragment)) {
            if (fragment.seasideAText != null) fragment.seasideAText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            if (fragment.seasideAText != null) fragment.seasideAText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        if (fragment.foodieAText != null) fragment.foodieAText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.stillLifeCText != null) fragment.stillLifeCText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.architectureMText != null) fragment.architectureMText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.outsideVText != null) fragment.outsideVText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.seasonText != null) fragment.seasonText.setBackgroundResource(DrawableIds.item_tab_bg);

        fragment.vintageTabSelected = false;
        fragment.fruitTabSelected = false;
        fragment.artTabSelected = false;
        fragment.haloTabSelected = false;
        fragment.outsideRTabSelected = false;
        fragment.blackWhiteTabSelected = false;
        fragment.lifeTabSelected = false;
        fragment.portraitBTabSelected = false;
        fragment.portraitMTabSelected = false;
        fragment.seasideATabSelected = true;
        fragment.foodieATabSelected = false;
        fragment.stillLifeCTabSelected = false;
        fragment.architectureMTabSelected = false;
        fragment.outsideVTabSelected = false;
        fragment.seasonTabSelected = false;
        // The adapter captures fragment.scaledBitmap when it is constructed, so the bitmap has to
        // be rebuilt before this point.
        fragment.createScaledBitmap();
        fragment.seasideAAdapter = new SeasideAFilterAdapter(fragment.getContext(), fragment.scaledBitmap, fragment);
        // Assumes editActivity is set; its right icon and bottom container are handed to the
        // adapter.
        fragment.seasideAAdapter.imageView = fragment.editActivity.rightIcon;
        fragment.seasideAAdapter.frameLayout = fragment.editActivity.bottomContainer;
        if (fragment.adapterMap != null) {
            // Puts the fresh adapter in place of any Seaside_a entry from earlier.
            fragment.adapterMap.put(FilterListFragment.FilterMode.Seaside_a, fragment.seasideAAdapter);
        }
        // Keeps the earlier selection only if the current mode is Seaside_a. A selectedIndex of 1
        // then marks item 1 and triggers a redraw; in other modes the new adapter uses its default
        // position.
        if (fragment.currentMode == FilterListFragment.FilterMode.Seaside_a) {
            fragment.seasideAAdapter.selectedPosition = fragment.selectedIndex;
            fragment.seasideAAdapter.notifyDataSetChanged();
        }
        // Installed once the adapter is fully configured.
        fragment.filtersList.setAdapter(fragment.seasideAAdapter);
        fragment.filtersLayout.setVisibility(View.VISIBLE);
        fragment.getContext();
    }
}
