package com.brinelin.imageeditlibrary.mivavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round tilt-shift layer: like LinearBlurView, but the sharp area is a circle of the given radius
 * around (x, y), fading out to twice the radius.
 */
public class RoundBlurView extends AppCompatImageView {
    public int bitmapSize;
    public double scale = 1.0d;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint;

    public RoundBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundBlurView(Context context, int bitmapSize, double scale) {
        this(context, (AttributeSet) null);
        this.bitmapSize = bitmapSize;
        this.scale = scale;
        bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        paint = new Paint();
    }

    public void updateRoundBlur(int mode, float x, float y, float radius, Bitmap maskImage, Bitmap image) {
        Bitmap source = mode == 0 ? maskImage : image;
        if (canvas == null || source == null || source.isRecycled()) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setXfermode(null);
        paint.setShader(null);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(source, null, LinearBlurView.fitRect(source, bitmapSize), paint);
        float r = (float) (radius / scale);
        // RadialGradient rejects a radius of 0 or less, so no sharp area is cut when r is not
        // positive.
        if (r > 0) {
            // The 0.5 stop falls at r. The image is erased fully inside r, the erasing fades out
            // to 2r, and the image is untouched beyond 2r.
            paint.setShader(new RadialGradient((float) (x / scale), (float) (y / scale), 2 * r,
                    new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawPaint(paint);
        }
        // Reset on both paths, so the next draw starts from a plain paint.
        paint.setXfermode(null);
        paint.setShader(null);
        setImageBitmap(bitmap);
    }

    public Bitmap getRoundShiftBitmap() {
        return bitmap;
    }
}
