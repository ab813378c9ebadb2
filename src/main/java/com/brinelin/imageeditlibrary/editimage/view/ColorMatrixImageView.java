/*
 * A View that keeps a color-matrix filter and a paint set for anti-aliased, dithered, filtered
 * bitmap drawing, plus scratch rectangles. Each constructor runs init. setColorMatrixColorFilter
 * stores the filter and requests a redraw, while draw is left to View.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorMatrixImageView extends View {
    public ColorMatrixColorFilter colorFilter;
    public Rect tempRect;
    public RectF tempRectF;
    public Paint paint;

    public ColorMatrixImageView(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all three constructors, so every instance gets the same paint settings and
     * rectangles.
     */
    public final void init() {
        tempRect = new Rect();
        tempRectF = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public void setColorMatrixColorFilter(ColorMatrixColorFilter filter){
        this.colorFilter = filter;
        invalidate();
    }

    public ColorMatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorMatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
