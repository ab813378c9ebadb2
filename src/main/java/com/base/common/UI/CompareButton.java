package com.base.common.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.drawable.DrawableIds;
import ui.compare.CompareTouchListener;

/**
 * Image button whose touch handling is given to CompareTouchListener; normalIcon and pressedIcon
 * are the two images it may switch between.
 */
public class CompareButton extends AppCompatImageView {
    public int normalIcon = DrawableIds.ic_edit_compare;
    public int pressedIcon = DrawableIds.ic_edit_compare_pressed;
    public CompareListener compareListener;
    /**
     * CompareTouchListener calls onReleased when the button is touched and onPressed when it is
     * let go; each listener shows the original in onReleased and the result in onPressed.
     */
    public interface CompareListener{
        void onPressed();
        void onReleased();
    }
    public CompareButton(Context context) {
        this(context, null);
    }

    public CompareButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the touch listener is set however the view is built.
        initTouchListener();
    }

    public final void initTouchListener() {
        setOnTouchListener(new CompareTouchListener(this));
    }

    /**
     * Replaces any earlier listener; passing null leaves no one to notify.
     */
    public void setOnCompareTouchListener(CompareListener compareTouchListener) {
        this.compareListener = compareTouchListener;
    }
}
