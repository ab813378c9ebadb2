package com.example.effectlibrary;

import app.media.MediaUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.res2.ResourceIds;
import app.res2.ScrollCallback;

import app.util.DensityUtils;

public class CustomScrollView extends HorizontalScrollView {
    public ScrollViewListener scrollListener = null;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        ScrollViewListener listener = this.scrollListener;
        if (listener != null) {
            ScrollCallback callback = (ScrollCallback) listener;
            // Highlight the tab whose section is currently scrolled into view
            if (x < DensityUtils.dpToPx(189.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabClicked) {
                    activity.resetTabBackgrounds();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.tab1.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.tab1.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.tab1.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                    activity.tabScrollView.fullScroll(View.FOCUS_LEFT);
                }
            }
            if (x > DensityUtils.dpToPx(189.0F) && x < DensityUtils.dpToPx(1071.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabClicked) {
                    activity.resetTabBackgrounds();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.tab2.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.tab2.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.tab2.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                }
            }
            if (x > DensityUtils.dpToPx(1071.0F) && x < DensityUtils.dpToPx(1512.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabClicked) {
                    activity.resetTabBackgrounds();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.tab3.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.tab3.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.tab3.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                }
            }
            if (x > DensityUtils.dpToPx(1512.0F) && x < DensityUtils.dpToPx(1891.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabClicked) {
                    activity.resetTabBackgrounds();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.tab4.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.tab4.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.tab4.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                }
            }
            if (x > DensityUtils.dpToPx(1891.0F) && x < DensityUtils.dpToPx(2267.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabClicked) {
                    activity.resetTabBackgrounds();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.tab5.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.tab5.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.tab5.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                    activity.tabScrollView.smoothScrollBy(4201, 0);
                }
            }
            if (x > DensityUtils.dpToPx(2267.0F) && x < DensityUtils.dpToPx(2667.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabClicked) {
                    activity.resetTabBackgrounds();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.tab6.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.tab6.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.tab6.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                    activity.tabScrollView.smoothScrollBy(4201, 0);
                }
            }
            callback.activity.lastScrollX = x;
        }
    }

    public interface ScrollViewListener {
    }

}
