package com.bramerel.cropandrotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap stretched over the whole view through a four-point perspective matrix.
 * CropAndRotateActivity sets skewX/skewY (-300..300), calls computeSkewPoints, then maps
 * srcPoints onto dstPoints into skewMatrix. The points are in bitmap pixels.
 */
public class ImageSkewView extends View {
    public int skewX;
    public int skewY;
    public Matrix skewMatrix = new Matrix();
    /**
     * Four corners as x,y pairs: 0-1 top-left, 2-3 top-right, 4-5 bottom-right, 6-7 bottom-left.
     */
    public float[] srcPoints = new float[8];
    public float[] dstPoints = new float[8];
    public Bitmap bitmap;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ImageSkewView(Context context) {
        super(context);
    }

    public ImageSkewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSkewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A new bitmap starts unskewed: the activity bakes the shown skew into it before handing it over. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.skewX = 0;
        this.skewY = 0;
        computeSkewPoints(0, 0);
        // With equal source and destination points this gives the identity matrix.
        this.skewMatrix.setPolyToPoly(this.srcPoints, 0, this.dstPoints, 0, 4);
        invalidate();
    }

    /**
     * Corners in the order top-left, top-right, bottom-right, bottom-left. A positive skewX shortens
     * the right edge and a negative one the left edge (up to a quarter of the height at 300 on each
     * end); skewY does the same for the bottom and top edges.
     */
    public void computeSkewPoints(int skewX, int skewY) {
        // Before a bitmap is set, the view's size is used.
        float w = this.bitmap == null ? getWidth() : this.bitmap.getWidth();
        float h = this.bitmap == null ? getHeight() : this.bitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        System.arraycopy(src, 0, this.srcPoints, 0, 8);
        System.arraycopy(src, 0, this.dstPoints, 0, 8);
        // For skewX 150 and h 800, dy = 150/300 * 800/4 = 100, so that edge becomes 200 px
        // shorter.
        float dy = Math.abs(skewX) / 300.0F * h / 4.0F;
        int edge = skewX > 0 ? 2 : 0;
        this.dstPoints[edge + 1] += dy;
        // Moves the top end of that edge down and the bottom end up.
        this.dstPoints[(edge == 2 ? 4 : 6) + 1] -= dy;
        float dx = Math.abs(skewY) / 300.0F * w / 4.0F;
        // skewY 0 gives dx 0, so the else branch then changes nothing.
        if (skewY > 0) {
            this.dstPoints[6] += dx;
            this.dstPoints[4] -= dx;
        } else {
            this.dstPoints[0] += dx;
            this.dstPoints[2] -= dx;
        }
    }

    /** The bitmap as shown, at the bitmap's own size. */
    public Bitmap getSkewedBitmap() {
        Bitmap result = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // No view scaling here, so the result matches the bitmap's size. Areas the skew uncovers
        // stay transparent.
        canvas.concat(this.skewMatrix);
        canvas.drawBitmap(this.bitmap, 0, 0, this.paint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        // Stretches bitmap pixels to the view without keeping the aspect ratio. The skew is
        // applied in bitmap space first.
        canvas.scale((float) getWidth() / this.bitmap.getWidth(), (float) getHeight() / this.bitmap.getHeight());
        canvas.concat(this.skewMatrix);
        canvas.drawBitmap(this.bitmap, 0, 0, this.paint);
        canvas.restore();
    }
}
