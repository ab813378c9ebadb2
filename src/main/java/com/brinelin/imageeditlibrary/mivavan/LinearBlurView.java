package com.brinelin.imageeditlibrary.mivavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Linear tilt-shift layer: a bitmapSize square bitmap shown on a view scale times as large. It
 * draws the blurred image fitted in the square and erases a band of half width radius around
 * the line through (x, y) at angle degrees, fading out to twice the radius, so the sharp photo
 * under the layer shows through the band. Mode 0 draws the first bitmap (the mask, while the
 * user moves the line), any other mode the second one.
 */
public class LinearBlurView extends AppCompatImageView {
    public int bitmapSize;
    // View coordinates are divided by this to reach bitmap coordinates.
    public double scale = 1.0d;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint;

    public LinearBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearBlurView(Context context, int bitmapSize, double scale) {
        this(context, (AttributeSet) null);
        this.bitmapSize = bitmapSize;
        this.scale = scale;
        // ARGB_4444 uses 2 bytes per pixel instead of 4, at lower colour depth.
        bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        paint = new Paint();
    }

    public void updateLinearBlur(int mode, float x, float y, float angle, float radius, Bitmap maskImage, Bitmap image) {
        Bitmap source = mode == 0 ? maskImage : image;
        if (canvas == null || source == null || source.isRecycled()) {
            return;
        }
        // Clears the previous frame, because the same bitmap is redrawn on every call.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setXfermode(null);
        paint.setShader(null);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(source, null, fitRect(source, bitmapSize), paint);
        // Converts view coordinates to bitmap coordinates, as the field comment describes.
        float cx = (float) (x / scale);
        float cy = (float) (y / scale);
        float r = (float) (radius / scale);
        double radians = Math.toRadians(angle);
        // The normal of the line: the band fades along it.
        float nx = (float) -Math.sin(radians);
        float ny = (float) Math.cos(radians);
        // Runs from -2r to +2r along the normal, so the 0.25 and 0.75 stops fall at distance r.
        // Within r of the line the paint is opaque and erases fully. Between r and 2r the erasing
        // fades, and CLAMP leaves the blur untouched beyond 2r. With angle 0 the normal is (0, 1),
        // so the band is horizontal.
        paint.setShader(new LinearGradient(cx - nx * 2 * r, cy - ny * 2 * r, cx + nx * 2 * r, cy + ny * 2 * r,
                new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                new float[]{0f, 0.25f, 0.75f, 1f}, Shader.TileMode.CLAMP));
        // DST_OUT removes the drawn image wherever the paint is opaque, which makes the band
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawPaint(paint);
        // Resetting the paint keeps the erase mode and shader out of the next plain draw.
        paint.setXfermode(null);
        paint.setShader(null);
        setImageBitmap(bitmap);
    }

    public Bitmap getLinearShiftBitmap() {
        return bitmap;
    }

    /** The source fitted, centred, into a size square. */
    static RectF fitRect(Bitmap source, int size) {
        // For example, size 600 and source 1200x800 give ratio 0.5, so the image is 600x400 at (0,
        // 100, 600, 500).
        float ratio = Math.min((float) size / source.getWidth(), (float) size / source.getHeight());
        float w = source.getWidth() * ratio;
        float h = source.getHeight() * ratio;
        return new RectF((size - w) / 2, (size - h) / 2, (size + w) / 2, (size + h) / 2);
    }
}
