/*
 * Declares a bitmap filter that returns a filtered bitmap and can free its resources.
 */
package image.lut;

import android.graphics.Bitmap;

public interface FilterItem {
    Bitmap apply(Bitmap originalBitmap);
    void release();
}
