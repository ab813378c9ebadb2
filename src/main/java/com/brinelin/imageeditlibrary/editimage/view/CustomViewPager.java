package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only from code unless swiping is allowed with setIsCanScroll.
 * setCurrentItem switches without the slide animation.
 */
public class CustomViewPager extends ViewPager {
    private boolean isCanScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While swiping is off, returning false leaves touches to the page's children instead of
        // taking them as a drag.
        return isCanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without this, a drag that no child consumes would still move the pager.
        return isCanScroll && super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        // Every one-argument switch jumps straight to the page. The two-argument overload keeps
        // the caller's animation flag.
        super.setCurrentItem(item, false);
    }
}
