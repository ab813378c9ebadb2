/*
 * Drawable that paints one bitmap at the canvas origin with a dithering, filtering paint, and
 * reports the bitmap's size as both its intrinsic and minimum size.
 */
package app.snap.zoom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 位图Drawable
 */
public class BitmapWrapperDrawable extends Drawable {
    public Paint paint;
    public Bitmap bmp;

    public BitmapWrapperDrawable(Bitmap bitmap) {
        this.bmp = bitmap;
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null or recycled bitmap draws nothing.
        if (this.bmp != null && !this.bmp.isRecycled()) {
            // Bounds are ignored; the bitmap is drawn unscaled at 0,0.
            canvas.drawBitmap(this.bmp, 0.0F, 0.0F, this.paint);
        }

    }

    @Override
    public int getIntrinsicHeight() {
        return this.bmp.getHeight();

    }

    @Override
    public int getIntrinsicWidth() {
        return this.bmp.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return this.bmp.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return this.bmp.getWidth();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since setAlpha can make the paint partly transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
