/*
 * Handles a click on the Outside_r tab by changing a FilterListFragment's public fields, the same
 * ones the other tab listeners here use. If the tab is not active yet, it fires the back button,
 * repaints the tab row, rewrites all fifteen selection flags, then creates an
 * OutsideRFilterAdapter over a new thumbnail, caches it and attaches it to the filter list.
 */
package app.collage.listeners.fragment;

import android.view.View;

import app.resource.DrawableIds;

import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.OutsideRFilterAdapter;

/**
 * Switches the filter list to the Outside_r category, using outsideRLabel as its tab. Each tab listener
 * keeps exactly one selection flag true and one tab drawn with the selected background.
 */
public class OutsideRTabClickListener implements View.OnClickListener {
    public final FilterListFragment fragment;

    public OutsideRTabClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already active returns here, leaving the list and its adapter
        // untouched.
        if (fragment.outsideRSelected) {
            return;
        }

        // The back button's click handler runs before any tab state is changed; it is skipped when
        // backButton is null.
        if (fragment.backButton != null) {
            fragment.backButton.performClick();
        }

        // Each label is checked for null separately, so one absent tab does not stop the rest from
        // being reset.
        if (fragment.vintageLabel != null) {
            fragment.vintageLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.fruitLabel != null) {
            fragment.fruitLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.artLabel != null) {
            fragment.artLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.haloLabel != null) {
            fragment.haloLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        // outsideRLabel is the Outside_r tab. Every other tab is reset to the plain background.
        if (fragment.outsideRLabel != null) {
            fragment.outsideRLabel.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        if (fragment.blackWhiteLabel != null) {
            fragment.blackWhiteLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.lifeLabel != null) {
            fragment.lifeLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.portraitBLabel != null) {
            fragment.portraitBLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.portraitMLabel != null) {
            fragment.portraitMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.seasideALabel != null) {
            fragment.seasideALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.foodieALabel != null) {
            fragment.foodieALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.stillLifeCLabel != null) {
            fragment.stillLifeCLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.architectureMLabel != null) {
            fragment.architectureMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.outsideVLabel != null) {
            fragment.outsideVLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fragment.seasonLabel != null) {
            fragment.seasonLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }

        // Once outsideRSelected is true, the guard at the top ignores clicks on this tab until
        // another tab listener clears the flag.
        fragment.vintageSelected = false;
        fragment.fruitSelected = false;
        fragment.artSelected = false;
        fragment.haloSelected = false;
        fragment.outsideRSelected = true;
        fragment.blackWhiteSelected = false;
        fragment.lifeSelected = false;
        fragment.portraitBSelected = false;
        fragment.portraitMSelected = false;
        fragment.seasideASelected = false;
        fragment.foodieASelected = false;
        fragment.stillLifeCSelected = false;
        fragment.architectureMSelected = false;
        fragment.outsideVSelected = false;
        fragment.seasonSelected = false;

        // createThumbnail comes before the constructor, which is passed fragment.thumbnailBitmap
        // as it stands after this call; every switch to this tab makes a new adapter.
        fragment.createThumbnail();
        fragment.outsideRAdapter = new OutsideRFilterAdapter(
                fragment.getContext(), fragment.thumbnailBitmap, fragment);

        // The preview views are set on the adapter before the list receives it.
        fragment.outsideRAdapter.imageView = fragment.activity.rightIcon;
        fragment.outsideRAdapter.frameLayout = fragment.activity.bottomContainer;

        // When adapterCache exists, the adapter is stored in it under FilterMode.Outside_r.
        if (fragment.adapterCache != null) {
            fragment.adapterCache.put(FilterListFragment.FilterMode.Outside_r, fragment.outsideRAdapter);
        }

        // selectedIndex becomes the adapter's selectedPosition only when currentMode is already
        // Outside_r; with currentMode Life, for example, the constructor's value is kept.
        if (fragment.currentMode == FilterListFragment.FilterMode.Outside_r) {
            fragment.outsideRAdapter.selectedPosition = fragment.selectedIndex;
            fragment.outsideRAdapter.notifyDataSetChanged();
        }

        fragment.filterList.setAdapter(fragment.outsideRAdapter);

        // The filter row is made visible after the new adapter is in place.
        fragment.filtersLayout.setVisibility(View.VISIBLE);
        fragment.getContext();
    }
}
