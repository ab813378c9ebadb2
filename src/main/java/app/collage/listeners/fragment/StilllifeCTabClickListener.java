package app.collage.listeners.fragment;

import android.view.View;

import app.resource.DrawableIds;
import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.StilllifeCFilterAdapter;

/**
 * Click handler for the still life C filter tab; same switching steps as the other category tabs,
 * with tab 12 as its own tab.
 */
public class StilllifeCTabClickListener implements View.OnClickListener {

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
            // Simulates a back press before switching so any open sub-view closes first; skipped
            // when no back button is bound.
            fragment.backButton.performClick();
        }

        // 设置各 Tab 背景，当前 Tab 使用选中背景
        if (fragment.tab1 != null) fragment.tab1.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.tab2 != null) fragment.tab2.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.tab3 != null) fragment.tab3.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.tab4 != null) fragment.tab4.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.tab5 != null) fragment.tab5.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.tab6 != null) fragment.tab6.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.tab7 != null) fragment.tab7.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);

        if (fragment.tab8 != null) fragment.tab8.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.tab9 != null) fragment.tab9.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.tab10 != null) fragment.tab10.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.tab11 != null) fragment.tab11.setBackgroundResource(DrawableIds.item_tab_bg);
        // Tab 12 is the still life C tab and the only one given the selected background; all other
        // tabs are reset.
        if (fragment.tab12 != null) fragment.tab12.setBackgroundResource(DrawableIds.item_tab_select_bg);
        if (fragment.tab13 != null) fragment.tab13.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.tab14 != null) fragment.tab14.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.tab15 != null) fragment.tab15.setBackgroundResource(DrawableIds.item_tab_bg);

        // 更新选中状态
        fragment.vintageSelected = false;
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
        // Only this flag stays true, so the guard at the top ignores repeated clicks while still
        // life C is shown.
        fragment.stillLifeCSelected = true;
        fragment.architectureMSelected = false;
        fragment.outsideVSelected = false;
        fragment.seasonSelected = false;

        // Thumbnail must be rebuilt before the adapter below captures thumbnailBitmap.
        fragment.createThumbnail();
        fragment.stillLifeCAdapter = new StilllifeCFilterAdapter(fragment.getContext(), fragment.thumbnailBitmap, fragment);
        fragment.stillLifeCAdapter.imageView = fragment.activity.rightIcon;
        fragment.stillLifeCAdapter.frameLayout = fragment.activity.bottomContainer;
        // Replaces any cached adapter for this mode with the newly built one.
        if (fragment.adapterCache != null) {
            fragment.adapterCache.put(FilterListFragment.FilterMode.Stilllife_c, fragment.stillLifeCAdapter);
        }
        // Carries the earlier selection over only while the applied mode is still still life C.
        if (fragment.currentMode == FilterListFragment.FilterMode.Stilllife_c) {
            fragment.stillLifeCAdapter.selectedPosition = fragment.selectedIndex;
            fragment.stillLifeCAdapter.notifyDataSetChanged();

        }
        fragment.filterList.setAdapter(fragment.stillLifeCAdapter);

        // 确保 filters 容器显示
        fragment.filtersLayout.setVisibility(View.VISIBLE);

        fragment.getContext();
    }
}
