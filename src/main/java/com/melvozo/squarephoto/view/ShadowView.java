/*
 * Custom view that draws a single dark, softly blurred rectangle as a drop shadow. initShadow runs
 * from both constructors. It builds a paint whose shadow-layer radius is 1.5 times a 5 dp inset
 * and switches the view to a software layer. Callers position the shadow with setShadowRect, which
 * shrinks the given rect by the inset, and with setMatrix, which is applied to the canvas before
 * drawing. Touches are never consumed.
 */
package com.melvozo.squarephoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ShadowView extends View {

    public Paint shadowPaint;
    public Rect shadowRect;
    public Matrix shadowMatrix;

    public int shadowInset;

    public ShadowView(Context context) {
        super(context);

        initShadow();
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initShadow();
    }

    public final void initShadow() {
        // 5 dp in pixels, for example 15 px at density 3. It is used to shrink the rect and, times
        // 1.5, as the blur radius (22.5 px at that density).
        shadowInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5.0f, getResources().getDisplayMetrics());
        shadowPaint = new Paint();

        int shadowColor = Color.parseColor("#dd000000");
        shadowPaint.setColor(shadowColor);
        shadowPaint.setShadowLayer(shadowInset * 1.5f,0,0,shadowColor);
        // A software layer is set so that the blur added by setShadowLayer is drawn for the
        // rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        shadowRect = new Rect();
        shadowMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        System.currentTimeMillis();

        // The matrix is applied between save and restore, so it affects only this rectangle.
        canvas.save();
        canvas.concat(shadowMatrix);

        canvas.drawRect(shadowRect, shadowPaint);

        canvas.restore();

        System.currentTimeMillis();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches reach the views beneath.
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The matrix is copied, so later changes to the caller's object have no effect. Neither setter
     * invalidates, so new values appear on the next draw.
     */
    public void setMatrix(Matrix matrix) {
        shadowMatrix.set(matrix);
    }

    public void setShadowRect(Rect shadowRect) {
        this.shadowRect.set(shadowRect);

        // Each side moves in by the inset; for example, 0,0,300,300 with a 15 px inset becomes
        // 15,15,285,285.
        this.shadowRect.inset(shadowInset,shadowInset);
    }
}
