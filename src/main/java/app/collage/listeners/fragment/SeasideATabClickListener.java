/*
 * Switches the filter list to the seaside A category when its tab is clicked. Nothing happens if
 * seasideASelected is already true. Otherwise the handler runs the fragment's back button, resets
 * every tab label's background and every selection flag so that seaside A alone is marked, and
 * builds a new SeasideAFilterAdapter from a freshly created thumbnail. That adapter is cached by
 * mode, gets the prior selection back if seaside A is the applied mode, and is set on
 * fragment.filterList.
 */
package app.collage.listeners.fragment;

import android.view.View;

import app.resource.DrawableIds;
import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.SeasideAFilterAdapter;

/**
 * Click handler for the seaside A filter tab; same switching steps as the other category tabs,
 * with seasideALabel as its own tab.
 */
public class SeasideATabClickListener implements View.OnClickListener {

    /**
     * Fragment shared with the other tab listeners; all the state read and written here belongs to
     * it.
     */
    public final FilterListFragment fragment;

    public SeasideATabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 如果当前 tab 已经选中，直接返回
        if (fragment.seasideASelected) return;

        // 点击 backButton
        if (fragment.backButton != null) {
            // Runs the back button's handler in the same call, before the old tab's flag is
            // cleared.
            fragment.backButton.performClick();
        }

        // 设置各 Tab 背景，当前 Tab 使用选中背景
        if (fragment.vintageLabel != null) fragment.vintageLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        // Null labels are passed over individually, so the repaint continues for the others.
        if (fragment.fruitLabel != null) fragment.fruitLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.artLabel != null) fragment.artLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.haloLabel != null) fragment.haloLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.outsideRLabel != null) fragment.outsideRLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.blackWhiteLabel != null) fragment.blackWhiteLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.lifeLabel != null) fragment.lifeLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);

        if (fragment.portraitBLabel != null) fragment.portraitBLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.portraitMLabel != null) fragment.portraitMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        // seasideALabel is the seaside A tab and the only one given the selected background; all other
        // tabs are reset.
        if (fragment.seasideALabel != null) fragment.seasideALabel.setBackgroundResource(DrawableIds.item_tab_select_bg);
        if (fragment.foodieALabel != null) fragment.foodieALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.stillLifeCLabel != null) fragment.stillLifeCLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.architectureMLabel != null) fragment.architectureMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.outsideVLabel != null) fragment.outsideVLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        if (fragment.seasonLabel != null) fragment.seasonLabel.setBackgroundResource(DrawableIds.item_tab_bg);

        // 更新选中状态
        fragment.vintageSelected = false;
        // All fifteen flags are assigned so that only one is ever true; each listener's early
        // return depends on its own flag reflecting the visible tab.
        fragment.fruitSelected = false;
        fragment.artSelected = false;
        fragment.haloSelected = false;
        fragment.outsideRSelected = false;
        fragment.blackWhiteSelected = false;
        fragment.lifeSelected = false;
        fragment.portraitBSelected = false;
        fragment.portraitMSelected = false;
        fragment.seasideASelected = true;
        fragment.foodieASelected = false;
        fragment.stillLifeCSelected = false;
        fragment.architectureMSelected = false;
        fragment.outsideVSelected = false;
        fragment.seasonSelected = false;

        // Must come before the adapter is constructed, since the constructor takes
        // fragment.thumbnailBitmap at that point.
        fragment.createThumbnail();
        // A new adapter is made on each switch, so selectedPosition starts at its default.
        fragment.seasideAAdapter = new SeasideAFilterAdapter(fragment.getContext(), fragment.thumbnailBitmap, fragment);
        fragment.seasideAAdapter.imageView = fragment.activity.rightIcon;
        fragment.seasideAAdapter.frameLayout = fragment.activity.bottomContainer;
        // A null adapterCache means the adapter is shown but is not stored under
        // FilterMode.Seaside_a.
        if (fragment.adapterCache != null) {
            fragment.adapterCache.put(FilterListFragment.FilterMode.Seaside_a, fragment.seasideAAdapter);
        }
        // The prior choice is restored only if seaside A is the applied mode. For example,
        // currentMode Seaside_a with selectedIndex 2 marks position 2, while any other mode leaves
        // the default untouched.
        if (fragment.currentMode == FilterListFragment.FilterMode.Seaside_a) {
            fragment.seasideAAdapter.selectedPosition = fragment.selectedIndex;
            fragment.seasideAAdapter.notifyDataSetChanged();

        }
        // Replaces whichever category adapter the list was showing.
        fragment.filterList.setAdapter(fragment.seasideAAdapter);

        // 确保 filters 容器显示
        fragment.filtersLayout.setVisibility(View.VISIBLE);

        fragment.getContext();
    }
}
