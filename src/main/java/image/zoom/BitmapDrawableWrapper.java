/*
 * Wraps a bitmap as a Drawable drawn at the canvas origin with dithering and bitmap filtering on.
 * Alpha and colour filter are set on the shared paint, so they affect every later draw. The size
 * queries report the bitmap's own dimensions.
 */
package image.zoom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class BitmapDrawableWrapper extends Drawable {
    public Bitmap bitmap;
    public Paint paint;

    public BitmapDrawableWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // A null or recycled bitmap draws nothing, and drawing errors are swallowed.
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, 0f, 0f, paint);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public int getIntrinsicHeight() {
        // Unlike draw, the size getters do not check the bitmap, so it must be non-null when they
        // are called.
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
