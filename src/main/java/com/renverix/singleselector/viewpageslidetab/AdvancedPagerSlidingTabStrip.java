package com.renverix.singleselector.viewpageslidetab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab row of the gallery's Photos/Albums pager: one equal-width tab per page, showing the
 * adapter's icon (the selected icon on the current page) or else its page title, and an indicator
 * line under the current tab. Tapping a tab switches the pager.
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout {

    public ViewPager viewPager;
    public int indicatorColor = 0xFF666666;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdvancedPagerSlidingTabStrip(Context context) {
        super(context);
        // LinearLayout skips onDraw by default, and the indicator line is drawn there.
        setWillNotDraw(false);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Refreshing on every page change lets the selected icon and the indicator follow the
        // current page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        // The tabs are rebuilt from nothing, one per page the adapter has now.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab;
            // Icon tabs are filled later by updateTabs. Title tabs get their text once here and
            // are not updated afterwards.
            if (adapter instanceof TabIconProvider) {
                tab = new ImageView(getContext());
                ((ImageView) tab).setScaleType(ImageView.ScaleType.CENTER);
            } else {
                tab = new TextView(getContext());
                ((TextView) tab).setGravity(Gravity.CENTER);
                ((TextView) tab).setText(adapter.getPageTitle(i));
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private void updateTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TabIconProvider) {
            TabIconProvider provider = (TabIconProvider) adapter;
            for (int i = 0; i < getChildCount(); i++) {
                // For the current page the selected icon is asked for first.
                Object res = i == viewPager.getCurrentItem() ? provider.getSelectedIconRes(i) : provider.getIconRes(i);
                int resId = res instanceof Integer && (Integer) res != 0 ? (Integer) res : (Integer) provider.getIconRes(i); // no selected icon: the normal one
                // A zero id shows no icon.
                Drawable icon = resId != 0 ? getResources().getDrawable(resId) : null;
                if (icon != null) {
                    icon.setBounds(provider.getIconBounds(i));
                }
                ((ImageView) getChildAt(i)).setImageDrawable(icon);
            }
        }
        // Redraws for text tabs too, so the indicator moves under the new current tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || getChildCount() == 0) {
            return;
        }
        // Clamped to the last tab in case the pager's current item lies beyond the tabs that were
        // built.
        View current = getChildAt(Math.min(viewPager.getCurrentItem(), getChildCount() - 1));
        // The indicator is 2 dp high, for example 6 px at density 3.
        float height = getResources().getDisplayMetrics().density * 2;
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(current.getLeft(), getHeight() - height, current.getRight(), getHeight(), indicatorPaint);
    }

    /**
     * Implemented by a pager adapter whose tabs show icons: the normal and selected icon resources
     * (Integer drawable ids) and the icon bounds of each page.
     */
    public interface TabIconProvider {
        Object getIconRes(int position);

        Object getSelectedIconRes(int position);

        Rect getIconBounds(int position);
    }
}
