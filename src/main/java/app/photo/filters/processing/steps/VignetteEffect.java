package app.photo.filters.processing.steps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.filter.Filter;

/**
 * Darkens the corners: a black radial gradient, clear in the middle, drawn over the bitmap with the
 * given alpha (0..255).
 */
public class VignetteEffect implements Filter {

    public int alpha;

    public VignetteEffect(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public Bitmap apply(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // The radius reaches the corners. For 200x100 it is hypot(100, 50), about 111.8.
        float radius = (float) Math.hypot(w / 2f, h / 2f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The inner half of the radius stays clear, then the gradient fades to black at the
        // corners.
        paint.setShader(new RadialGradient(w / 2f, h / 2f, radius,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        // Scales the whole gradient, so alpha 0 leaves the bitmap unchanged.
        paint.setAlpha(alpha);
        new Canvas(bmp).drawRect(0, 0, w, h, paint);
        return bmp;
    }
}
