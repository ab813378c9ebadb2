/*
 * Draws a bitmap through a 4x5 color matrix inside a view whose measured size is forced square.
 * colorArray holds the 20 matrix values and is copied into colorMatrix on every draw, so a new
 * array set through setColorArray shows at the next redraw. setBitmap triggers that redraw itself.
 * The plain constructor starts from the identity transform; the layout constructor starts from the
 * static filterMatrix.
 */
package com.telvivo.photolib.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ColorView extends AppCompatImageView {
    public Bitmap bitmap;
    public float[] colorArray;
    public ColorMatrix colorMatrix;
    // Color transform used by default when the view is inflated from a layout.
    public static final float[] filterMatrix = {1.438F, -0.062F, -0.062F, 0.0F, 0.0F, -0.122F, 1.378F, -0.122F, 0.0F, 0.0F, -0.016F, -0.016F, 1.483F, 0.0F, 0.0F, -0.03F, 0.05F, -0.02F, 1.0F, 0.0F};
    public Paint paint;

    /**
     * onDraw overwrites this matrix from colorArray before each use, so edits made through the
     * returned object are lost on the next draw.
     */
    public ColorMatrix getMyColorMatrix() {
        return this.colorMatrix;
    }

    /**
     * Draws the bitmap at the top-left at its own size, over whatever the superclass drew. The
     * matrix must be non-null before a bitmap is set; both constructors create it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            // A new Paint and filter are built on each draw from the current array.
            this.paint = new Paint();
            this.colorMatrix.set(this.colorArray);
            this.paint.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
            new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // Uses the smaller measured side for both dimensions: 300x500 and 500x300 both become
        // 300x300.
        if (w <= h) {
            h = w;
        }
        setMeasuredDimension(h, h);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Does not invalidate; call setBitmap or invalidate to see the change.
     */
    public void setColorArray(float[] colorArray) {
        this.colorArray = colorArray;
    }

    public ColorView(Context context) {
        super(context);
        this.paint = null;
        this.bitmap = null;
        this.colorMatrix = new ColorMatrix();
        // Identity: each channel keeps its own value with zero offset, so the bitmap draws
        // unchanged.
        this.colorArray = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = null;
        this.bitmap = null;
        this.colorMatrix = null;
        this.colorArray = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        // Assigned by reference, so every view built this way shares the static array rather than
        // its own copy.
        this.colorArray = filterMatrix;
        this.colorMatrix = new ColorMatrix();
    }
}
