package app.photo.filters.processing.steps;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.filter.Filter;

/**
 * Multiplies each pixel's HSV saturation by level (1.0 leaves it as it is), capped at full
 * saturation. Alpha is kept.
 */
public class SaturationEffect implements Filter {

    public float level;

    public SaturationEffect(float level) {
        this.level = level;
    }

    @Override
    public Bitmap apply(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pix = new int[w * h];
        bmp.getPixels(pix, 0, w, 0, 0, w, h);
        float[] hsv = new float[3];
        for (int i = 0; i < pix.length; i++) {
            Color.colorToHSV(pix[i], hsv);
            // Capped at 1 to stay in HSV range. For example, 0.4 at level 1.5 becomes 0.6, and
            // level 0 gives grey.
            hsv[1] = Math.min(1f, hsv[1] * level);
            pix[i] = Color.HSVToColor(Color.alpha(pix[i]), hsv);
        }
        bmp.setPixels(pix, 0, w, 0, 0, w, h);
        return bmp;
    }
}
