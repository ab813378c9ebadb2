/*
 * Draws one bitmap, scaled from its full bounds into a caller-supplied rectangle, optionally
 * through a color-matrix filter. setBitmap stores the bitmap and target rectangle and drops any
 * filter, setColorMatrixColorFilter installs one, and both request a redraw in which draw applies
 * the current filter to the shared paint.
 */
package com.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AdjustImageView extends View {

    public Bitmap bitmap;
    public Rect srcRect;
    public Paint paint;
    public RectF drawRect;
    public ColorMatrixColorFilter colorFilter;

    public AdjustImageView(Context context) {
        super(context);
        init();
    }

    public AdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdjustImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * drawRect is kept by reference, so later changes the caller makes to it show on the next
     * draw. A null bitmap makes getWidth throw after the field is already null; the exception is
     * swallowed and draw then skips drawing.
     */
    public void setBitmap(Bitmap bitmap, RectF drawRect) {
        try {
            this.bitmap = bitmap;
            this.srcRect.set(0, 0, bitmap.getWidth(), this.bitmap.getHeight());
            this.drawRect = drawRect;
            this.colorFilter = null;
            invalidate();
        } catch (Exception err) {
        }
    }

    /**
     * Runs from every constructor, so srcRect, drawRect and paint are never null after
     * construction.
     */
    public final void init() {
        this.srcRect = new Rect();
        this.drawRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (bitmap == null) {
            return; // no bitmap to draw
        }

        canvas.save();
        if (this.colorFilter != null) {
            // The filter is set on the shared paint every frame, so setting null in the other
            // branch keeps an earlier filter from carrying over.
            paint.setColorFilter(this.colorFilter);
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                canvas.drawBitmap(this.bitmap, this.srcRect, this.drawRect, this.paint);
            }
        } else {
            paint.setColorFilter(null);
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                canvas.drawBitmap(this.bitmap, this.srcRect, this.drawRect, this.paint);
            }
        }
        canvas.restore();
    }

    public void setColorMatrixColorFilter(ColorMatrixColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidate();
    }
}
