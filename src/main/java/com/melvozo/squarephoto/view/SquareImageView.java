/*
 * Image view that renders its drawable into an offscreen bitmap sized to the view, then copies
 * that bitmap to the screen with filtering and antialiasing forced on. In shadow mode the drawable
 * is shrunk by a 5 dp inset on every side, leaving room for a shadow around it; otherwise it keeps
 * the bounds it had when set. setImageDrawable records the drawable and its bounds, and
 * setShadowMode marks the bounds dirty and invalidates, so onDraw applies the change before
 * painting. onSizeChanged rebuilds the buffer for each new size.
 */
package com.melvozo.squarephoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    /**
     * The last non-null drawable passed in; a null drawable leaves the previous one here.
     */
    public Drawable sourceDrawable;
    /**
     * Bounds the drawable had when it was set; clipBounds holds the inset copy used in shadow
     * mode.
     */
    public Rect drawableBounds = new Rect();
    public Rect clipBounds = new Rect();
    // drawableBounds差异
    public boolean boundsDirty;

    public Bitmap bufferBitmap;
    public Canvas bufferCanvas;

    public Paint paint;
    /**
     * Chooses inset or original bounds in onDraw; change it through setShadowMode so the bounds
     * are reapplied.
     */
    public boolean shadowMode = false;

    public PaintFlagsDrawFilter drawFilter;

    public Paint bitmapPaint;

    public int shadowInset;

    /**
     * Only the two-argument constructor sets up paint, shadowInset and drawFilter; with this one
     * they stay null and 0.
     */
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // 5 dp in pixels, for example 10 px at density 2.
        shadowInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5.0f, getResources().getDisplayMetrics());

        // Clears no flags and adds antialiasing and bitmap filtering to everything drawn through a
        // canvas that uses this filter.
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        System.currentTimeMillis();

        canvas.setDrawFilter(drawFilter);

        if (sourceDrawable != null && shadowMode) {
            drawableBounds.toString();
            // In shadow mode the flag is never cleared, so the inset bounds are reapplied on every
            // draw; for example, 0,0,400,400 with a 10 px inset becomes 10,10,390,390. In normal
            // mode the original bounds are applied once and the flag is cleared.
            if (boundsDirty) {
                clipBounds.set(drawableBounds);
                clipBounds.inset(shadowInset,shadowInset);
                sourceDrawable.setBounds(clipBounds);
            }
        } else if (sourceDrawable != null && !shadowMode) {
            drawableBounds.toString();
            if (boundsDirty) {
                sourceDrawable.setBounds(drawableBounds);
                boundsDirty = false;
            }
        }

        // The view's own drawing goes into the buffer, which is first cleared to transparent so
        // the previous frame does not show through.
        if (bufferCanvas != null) {
            bufferCanvas.setDrawFilter(drawFilter);
            // 清空画布
            bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            super.onDraw(bufferCanvas);
        }

        // The finished buffer is copied unscaled at 0,0; nothing is drawn while the view has no
        // area and the buffer is null.
        if (bufferBitmap != null && !bufferBitmap.isRecycled()) {
            canvas.drawBitmap(bufferBitmap,0,0,null);
        }

        System.currentTimeMillis();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The old buffer is recycled before being replaced at the new size; the canvas is reused
        // and pointed at each new bitmap, and both are dropped while the view has no area.
        if (bufferBitmap != null && !bufferBitmap.isRecycled()) {
            // The old buffer is freed before any new one exists, so two full-size bitmaps are
            // never held together here.
            bufferBitmap.recycle();
        }

        if (w <= 0 || h <= 0) {
            bufferBitmap = null;
            bufferCanvas = null;
            return;
        }

        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1080 view needs 4,665,600 bytes, about
        // 4.7 MB.
        bufferBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        if (bufferCanvas == null) {
            bufferCanvas = new Canvas(bufferBitmap);
        }else {
            bufferCanvas.setBitmap(bufferBitmap);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);

        if (drawable != null) {
            this.sourceDrawable = drawable;
            // Bounds are copied at the time of the call; later changes to the drawable's bounds do
            // not reach drawableBounds.
            drawableBounds.set(drawable.getBounds());

            if (sourceDrawable instanceof BitmapDrawable) {
                // The bitmap drawable's own paint is switched to antialiasing and filtering, so
                // scaled images are smoothed.
                bitmapPaint = ((BitmapDrawable) sourceDrawable).getPaint();

                if (bitmapPaint != null) {
                    bitmapPaint.setAntiAlias(true);
                    bitmapPaint.setFilterBitmap(true);
                }
            }
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
    }

    /**
     * Marks the bounds dirty so the next onDraw applies inset or original bounds, then requests
     * that draw.
     */
    public void setShadowMode(boolean shadowMode) {
        this.shadowMode = shadowMode;
        boundsDirty = true;
        invalidate();
    }
}
