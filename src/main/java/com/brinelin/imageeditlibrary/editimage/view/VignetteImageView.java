package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.base.common.imagezoom.ImageViewTouch;

/**
 * The vignette page's preview: the picture with a vignette drawn over its on-screen rect.
 * Intensity -100..100 (above 0 darkens the edges, below 0 lightens them), feather 0..1 (how far
 * towards the middle the fade starts). getOriginBitmap draws the same vignette on a copy of
 * originalBitmap at full size.
 */
public class VignetteImageView extends ImageViewTouch {
    public Bitmap originalBitmap;
    public RectF bitmapRect = new RectF();
    /**
     * Defaults: intensity 50 darkens at half strength, and feather 0.7 starts the fade at 30% of
     * the radius.
     */
    public float intensity = 50;
    public float feather = 0.7f;
    /**
     * At 0 or below, onDraw skips the overlay but keeps the settings.
     */
    public float paintAlpha = 1.0f;
    public Paint vignettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VignetteImageView(Context context) {
        super(context);
    }

    public VignetteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VignetteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBitmapRectF(RectF rect) {
        // A null rect keeps the previous rect but still redraws.
        if (rect != null) {
            bitmapRect.set(rect);
        }
        invalidate();
    }

    public void setVignetteIntensity(int intensity) {
        this.intensity = intensity;
        invalidate();
    }

    public void setVignetteFeather(float feather) {
        this.feather = feather;
        invalidate();
    }

    public float getPaintAlpha() {
        return paintAlpha;
    }

    public void setPaintAlpha(float alpha) {
        this.paintAlpha = alpha;
        invalidate();
    }

    /**
     * A copy of originalBitmap with the vignette applied, or null when there is no usable bitmap.
     */
    public Bitmap getOriginBitmap() {
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            return null;
        }
        try {
            // A mutable ARGB_8888 copy, so a Canvas can draw on it. An OutOfMemoryError during the
            // copy or the drawing yields null.
            Bitmap result = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Always full strength, whatever the preview's paintAlpha.
            drawVignette(new Canvas(result), new RectF(0, 0, result.getWidth(), result.getHeight()), 1.0f);
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintAlpha > 0 && !bitmapRect.isEmpty()) {
            drawVignette(canvas, bitmapRect, paintAlpha);
        }
    }

    public void drawVignette(Canvas canvas, RectF rect, float alpha) {
        // Half the diagonal, so the gradient reaches the corners. For example, a 800x600 rect
        // gives hypot(400, 300) = 500.
        float radius = (float) Math.hypot(rect.width() / 2f, rect.height() / 2f);
        if (radius <= 0) {
            return;
        }
        // Clamping to 0..0.99 keeps the middle stop between 0 and 1, so it never coincides with
        // the last stop. For example, feather 0.7 gives 0.3, so the rect stays clear within 150 of
        // the centre when the radius is 500.
        float start = Math.max(0f, Math.min(0.99f, 1.0f - feather));
        int edge = intensity >= 0 ? Color.BLACK : Color.WHITE;
        vignettePaint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), radius,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, edge}, new float[]{0f, start, 1f},
                Shader.TileMode.CLAMP));
        // Strength scales with |intensity|, capped at 100. For example, intensity 50 at alpha 1
        // gives (int) 127.5 = 127, and -100 gives 255 in white.
        vignettePaint.setAlpha((int) (255 * alpha * Math.min(1f, Math.abs(intensity) / 100f)));
        canvas.drawRect(rect, vignettePaint);
    }
}
