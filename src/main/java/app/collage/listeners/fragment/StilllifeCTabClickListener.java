/*
 * Switches the filter list to the still life C category when its tab is clicked. If
 * stillLifeCSelected is already set, the click does nothing. Otherwise the fragment's back button
 * handler runs and all fifteen labels and flags are reset so that still life C alone is marked. A
 * new StilllifeCFilterAdapter is then built from a fresh thumbnail, stored in adapterCache when
 * there is one, given back the prior selection if this is the applied mode, and attached to
 * fragment.filterList.
 */
package app.collage.listeners.fragment;

import android.view.View;

import app.resource.DrawableIds;
import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.StilllifeCFilterAdapter;

/**
 * Click handler for the still life C filter tab; same switching steps as the other category tabs,
 * with stillLifeCLabel as its own tab.
 */
public class StilllifeCTabClickListener implements View.OnClickListener {

    /**
     * Fragment holding every label, flag and adapter this listener touches; no other state is
     * kept.
     */
    public final FilterListFragment fragment;

    public StilllifeCTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 如果当前 tab 已经选中，直接返回
        if (fragment.stillLifeCSelected) return;

        // 点击 backButton
        if (fragment.backButton != null) {
            // The back button's handler is invoked synchronously while the previous tab is still
            // flagged as selected.
            fragment.backButton.performClick();
        }

        // 设置各 Tab 背景，当前 Tab 使用选中背景
        if (fragment.vintageLabel != null) fragment.vintageLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        // Each label is checked for null on its own, so a missing one does not interrupt the
        // repaint.
        if (fragment.fruitLabel != null) fragment.fruitLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.artLabel != null) fragment.artLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.haloLabel != null) fragment.haloLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.outsideRLabel != null) fragment.outsideRLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.blackWhiteLabel != null) fragment.blackWhiteLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.lifeLabel != null) fragment.lifeLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);

        if (fragment.portraitBLabel != null) fragment.portraitBLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.portraitMLabel != null) fragment.portraitMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.seasideALabel != null) fragment.seasideALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.foodieALabel != null) fragment.foodieALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        // stillLifeCLabel is the still life C tab and the only one given the selected background; all other
        // tabs are reset.
        if (fragment.stillLifeCLabel != null) fragment.stillLifeCLabel.setBackgroundResource(DrawableIds.item_tab_select_bg);
        if (fragment.architectureMLabel != null) fragment.architectureMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.outsideVLabel != null) fragment.outsideVLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.seasonLabel != null) fragment.seasonLabel.setBackgroundResource(DrawableIds.item_tab_bg);

        // 更新选中状态
        fragment.vintageSelected = false;
        // Rewriting all flags leaves only stillLifeCSelected true; were another left true, its
        // tab's early return would block switching back to it.
        fragment.fruitSelected = false;
        fragment.artSelected = false;
        fragment.haloSelected = false;
        fragment.outsideRSelected = false;
        fragment.blackWhiteSelected = false;
        fragment.lifeSelected = false;
        fragment.portraitBSelected = false;
        fragment.portraitMSelected = false;
        fragment.seasideASelected = false;
        fragment.foodieASelected = false;
        fragment.stillLifeCSelected = true;
        fragment.architectureMSelected = false;
        fragment.outsideVSelected = false;
        fragment.seasonSelected = false;

        // Produces the thumbnail before the constructor reads fragment.thumbnailBitmap, so the
        // adapter previews this call's result.
        fragment.createThumbnail();
        // A fresh adapter replaces any earlier stillLifeCAdapter, so its selection starts at the
        // default.
        fragment.stillLifeCAdapter = new StilllifeCFilterAdapter(fragment.getContext(), fragment.thumbnailBitmap, fragment);
        fragment.stillLifeCAdapter.imageView = fragment.activity.rightIcon;
        fragment.stillLifeCAdapter.frameLayout = fragment.activity.bottomContainer;
        // With a null adapterCache, the adapter is used for the list only and is not kept under
        // FilterMode.Stilllife_c.
        if (fragment.adapterCache != null) {
            fragment.adapterCache.put(FilterListFragment.FilterMode.Stilllife_c, fragment.stillLifeCAdapter);
        }
        // The selection is carried into the new adapter only when still life C is the applied
        // mode. For example, currentMode Stilllife_c with selectedIndex 4 marks position 4, while
        // any other mode keeps the default.
        if (fragment.currentMode == FilterListFragment.FilterMode.Stilllife_c) {
            fragment.stillLifeCAdapter.selectedPosition = fragment.selectedIndex;
            fragment.stillLifeCAdapter.notifyDataSetChanged();

        }
        // Still life C filters now replace the previous category's adapter in the list.
        fragment.filterList.setAdapter(fragment.stillLifeCAdapter);

        // 确保 filters 容器显示
        fragment.filtersLayout.setVisibility(View.VISIBLE);

        fragment.getContext();
    }
}
