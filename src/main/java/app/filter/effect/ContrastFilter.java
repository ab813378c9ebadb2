/*
 * Changes bitmap contrast in place by copying all w*h pixels into an array, letting a native
 * routine adjust them with the stored contrast factor, and writing them back.
 */
package app.filter.effect;

import android.graphics.Bitmap;

import com.filter.photofilters.imageprocessors.NativeImageProcessor;

import app.filter.Filter;

public class ContrastFilter implements Filter {

    public float contrast = 0.0F;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap apply(Bitmap bmp) {

        float c = contrast;
        int w = bmp.getWidth();
        int h = bmp.getHeight();

        // One int per pixel with row stride w, so index y*w+x holds pixel (x, y); for example, a
        // 4x3 bitmap uses 12 entries.
        int[] pix = new int[w * h];
        bmp.getPixels(pix, 0, w, 0, 0, w, h);

        NativeImageProcessor.doContrast(pix, c, w, h);

        bmp.setPixels(pix, 0, w, 0, 0, w, h);
        return bmp;
    }

}
