package com.brinelin.imageeditlibrary.mivavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round tilt-shift guide: a circle outline of the given radius around (x, y), drawn on a
 * bitmapSize square bitmap and clipped to the image bound set by setBound.
 */
public class RoundView extends AppCompatImageView {
    public int bitmapSize;
    public double scale = 1.0d;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint circlePaint;
    public RectF bound;

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundView(Context context, int bitmapSize, double scale) {
        this(context, (AttributeSet) null);
        this.bitmapSize = bitmapSize;
        this.scale = scale;
        bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        // White at alpha 178 of 255, about 70% opaque.
        circlePaint.setARGB(178, 255, 255, 255);
        // About 1.5dp. For example, density 2 gives 3.5 px and density 3 gives 5 px.
        circlePaint.setStrokeWidth(1.5F * getResources().getDisplayMetrics().density + 0.5F);
    }

    /** The bound is the image area at the top left of the square; it is drawn centred. */
    public void setBound(RectF bound) {
        // A copy, so moving it leaves the caller's rect unchanged.
        this.bound = new RectF(bound);
        // Centres the bound in the square the same way fitRect centres the image. For example,
        // size 600 and bound (0, 0, 600, 400) move to (0, 100, 600, 500).
        this.bound.offset((bitmapSize - bound.width()) / 2 - bound.left, (bitmapSize - bound.height()) / 2 - bound.top);
    }

    public void updateCircle(float x, float y, float radius) {
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // save and restore drop the clip after each draw, so clips do not stack up across calls.
        canvas.save();
        if (bound != null) {
            canvas.clipRect(bound);
        }
        canvas.drawCircle((float) (x / scale), (float) (y / scale), (float) (radius / scale), circlePaint);
        canvas.restore();
        setImageBitmap(bitmap);
    }
}
