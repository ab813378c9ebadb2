package com.telvivo.photolib.FreePath;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The free-path layout thumbnail of the layout list (item_free_path): a FreePathView kept square,
 * its height following its width.
 */
public class SquareThumbFreePathView extends FreePathView {
    public SquareThumbFreePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width is reused as the height, so the thumbnail is square whatever height
        // spec it was given.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
