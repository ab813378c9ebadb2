/*
 * Switches the filter list to the portrait B category when its tab is clicked. onClick returns at
 * once if portraitBSelected is already set. Otherwise it runs the fragment's back button handler,
 * repaints all fifteen tab labels and sets the fifteen selection flags so that only
 * portraitBSelected is true. It then builds a fresh PortraitBFilterAdapter and installs it in
 * fragment.filterList. All state lives on the shared FilterListFragment, which the sibling tab
 * listeners read and write the same way.
 */
package app.collage.listeners.fragment;

import android.view.View;

import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.PortraitBFilterAdapter;

public class PortraitBTabClickListener implements View.OnClickListener {

    /**
     * Shared fragment whose labels, selection flags, adapters and filter list this listener
     * changes; the listener keeps no state of its own.
     */
    public final FilterListFragment fragment;

    public PortraitBTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 如果当前 tab 已经选中，直接返回
        if (fragment.portraitBSelected) return;

        // 点击 backButton
        if (fragment.backButton != null) {
            // performClick calls the back button's handler synchronously, before any flag changes,
            // so that handler still sees the previous tab as selected.
            fragment.backButton.performClick();
        }

        // 设置各 Tab 背景，当前 Tab 使用选中背景
        if (fragment.vintageLabel != null) fragment.vintageLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        // Each label is null-checked on its own, so an unset label is skipped without stopping the
        // rest of the repaint.
        if (fragment.fruitLabel != null) fragment.fruitLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.artLabel != null) fragment.artLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.haloLabel != null) fragment.haloLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.outsideRLabel != null) fragment.outsideRLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.blackWhiteLabel != null) fragment.blackWhiteLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.lifeLabel != null) fragment.lifeLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);

        // portraitBLabel is the portrait B tab, so it alone gets the selected background; every other tab
        // is reset even if it was not highlighted.
        if (fragment.portraitBLabel != null) fragment.portraitBLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_select_bg);
        if (fragment.portraitMLabel != null) fragment.portraitMLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.seasideALabel != null) fragment.seasideALabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.foodieALabel != null) fragment.foodieALabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.stillLifeCLabel != null) fragment.stillLifeCLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.architectureMLabel != null) fragment.architectureMLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.outsideVLabel != null) fragment.outsideVLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);
        if (fragment.seasonLabel != null) fragment.seasonLabel.setBackgroundResource(app.resource.DrawableIds.item_tab_bg);

        // 更新选中状态
        fragment.vintageSelected = false;
        // Every flag is written, not just the previous one, so exactly one stays true; if another
        // stayed true, clicking its tab would hit that tab's early return and never switch.
        fragment.fruitSelected = false;
        fragment.artSelected = false;
        fragment.haloSelected = false;
        fragment.outsideRSelected = false;
        fragment.blackWhiteSelected = false;
        fragment.lifeSelected = false;
        fragment.portraitBSelected = true;
        fragment.portraitMSelected = false;
        fragment.seasideASelected = false;
        fragment.foodieASelected = false;
        fragment.stillLifeCSelected = false;
        fragment.architectureMSelected = false;
        fragment.outsideVSelected = false;
        fragment.seasonSelected = false;

        // createThumbnail runs before the adapter is built because the constructor is handed
        // fragment.thumbnailBitmap as it stands at that moment.
        fragment.createThumbnail();
        // A new adapter is built on every switch rather than reused, so its selection starts at
        // its default until the currentMode check restores it.
        fragment.portraitBAdapter = new PortraitBFilterAdapter(fragment.getContext(), fragment.thumbnailBitmap, fragment);
        fragment.portraitBAdapter.imageView = fragment.activity.rightIcon;
        fragment.portraitBAdapter.frameLayout = fragment.activity.bottomContainer;
        // When adapterCache is null, the adapter is only attached to the list and is not stored
        // under FilterMode.Portrait_b.
        if (fragment.adapterCache != null) {
            fragment.adapterCache.put(FilterListFragment.FilterMode.Portrait_b, fragment.portraitBAdapter);
        }
        // The earlier pick is restored only when the applied mode is portrait B. For example,
        // currentMode Portrait_b with selectedIndex 3 marks position 3 in the new adapter, while
        // any other mode leaves the default.
        if (fragment.currentMode == FilterListFragment.FilterMode.Portrait_b) {
            fragment.portraitBAdapter.selectedPosition = fragment.selectedIndex;
            fragment.portraitBAdapter.notifyDataSetChanged();

        }
        // Attaching the adapter replaces whichever category adapter the list held before.
        fragment.filterList.setAdapter(fragment.portraitBAdapter);

        // 确保 filters 容器显示
        fragment.filtersLayout.setVisibility(View.VISIBLE);

        fragment.getContext();
    }
}
