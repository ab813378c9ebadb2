package com.renverix.singleselector.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The viewer's card pager: a RecyclerView whose flings are slowed to half speed, so a swipe moves
 * one card rather than racing through many. doubleTapEnabled is set by the viewer on its
 * "image_double_tab_enable"/"image_double_tab_disable" broadcasts.
 */
public class SpeedRecyclerView extends RecyclerView {
    public boolean doubleTapEnabled;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Integer division halves both velocities and truncates toward zero. For example, 3001
        // becomes 1500 and 1 becomes 0, which may fall below RecyclerView's fling threshold.
        return super.fling(velocityX / 2, velocityY / 2);
    }
}
