/*
 * Keeps a row of tabs in step with the horizontal scroll offset. On each scroll change it reaches
 * VagueActivity through the listener, which must be a ScrollCallback, and finds which pixel range
 * x falls in. Unless the activity's isTabChanging is set, it resets all tab colors and highlights
 * the matching tab, sometimes also scrolling textScrollView. The MediaUtils checks S and C choose
 * the highlight drawable, with a default otherwise. Whenever a listener is set, the latest x is
 * written back to the activity.
 */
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
    /**
     * Null until setScrollViewListener is called. While it is null, scrolling changes no tabs.
     */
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
            // The listener type is an empty marker interface, so this cast is needed to reach the
            // activity. Any listener that is not a ScrollCallback throws ClassCastException here.
            ScrollCallback callback = (ScrollCallback) listener;
            // Highlight the tab whose section is currently scrolled into view
            if (x < DensityUtils.dpToPx(189.0F)) {
                VagueActivity activity = callback.activity;
                // While isTabChanging is set, no range changes tab colors or scrolls
                // textScrollView; only scrollPosition is still updated.
                if (!activity.isTabChanging) {
                    activity.resetTabColors();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.basicsTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.basicsTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.basicsTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                    // Entering the first range also snaps textScrollView back to its left edge.
                    activity.textScrollView.fullScroll(View.FOCUS_LEFT);
                }
            }
            // Each bound is converted with DensityUtils.dpToPx and compared strictly. An x exactly
            // equal to a converted bound, such as dpToPx(189) or dpToPx(1071), matches no range,
            // so the last highlighted tab stays. An x past dpToPx(2667) also highlights nothing
            // new.
            if (x > DensityUtils.dpToPx(189.0F) && x < DensityUtils.dpToPx(1071.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabChanging) {
                    activity.resetTabColors();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.haloTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.haloTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.haloTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                }
            }
            // Each range starts at the bound where the previous one ends: 1071 here, then 1512,
            // 1891 and 2267.
            if (x > DensityUtils.dpToPx(1071.0F) && x < DensityUtils.dpToPx(1512.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabChanging) {
                    activity.resetTabColors();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.atmosphereTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.atmosphereTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.atmosphereTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                }
            }
            if (x > DensityUtils.dpToPx(1512.0F) && x < DensityUtils.dpToPx(1891.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabChanging) {
                    activity.resetTabColors();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.chromatismTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.chromatismTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.chromatismTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                }
            }
            if (x > DensityUtils.dpToPx(1891.0F) && x < DensityUtils.dpToPx(2267.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabChanging) {
                    activity.resetTabColors();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.dvTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.dvTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.dvTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                    // smoothScrollBy is relative. It adds 4201 pixels on every scroll event that
                    // lands in this range, not once per tab change.
                    activity.textScrollView.smoothScrollBy(4201, 0);
                }
            }
            if (x > DensityUtils.dpToPx(2267.0F) && x < DensityUtils.dpToPx(2667.0F)) {
                VagueActivity activity = callback.activity;
                if (!activity.isTabChanging) {
                    activity.resetTabColors();
                    if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                        activity.materialTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
                    } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                        activity.materialTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
                    } else {
                        activity.materialTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
                    }
                    // Same relative 4201-pixel scroll as the dv range, repeated on each qualifying
                    // event.
                    activity.textScrollView.smoothScrollBy(4201, 0);
                }
            }
            // Written on every event while a listener is set, even when isTabChanging blocked the
            // highlight.
            callback.activity.scrollPosition = x;
        }
    }

    /**
     * Declares no methods. It only types the listener field, and onScrollChanged casts that field
     * to ScrollCallback.
     */
    public interface ScrollViewListener {
    }

}
