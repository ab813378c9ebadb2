/*
 * Holds the LUT image that AbstractLutFilter reads on each apply, and recycles it on release.
 */
package image.lut;

import android.graphics.Bitmap;

import com.base.common.easylut.CoordinateToColor;

public class BitmapLutFilter extends AbstractLutFilter {
    public Bitmap bitmap;

    public BitmapLutFilter(Bitmap bitmap, LutProcessor processor, CoordinateToColor.Type type, LutFilterOptions options) {
        super(processor, type);
        this.bitmap = bitmap;
    }

    @Override
    public void release() {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                // Nulling the field makes a second release do nothing, and a later apply then
                // fails to load and returns its input.
                bitmap = null;
            }
        } catch (Exception ignored) {}
    }
}
