/*
 * Passes each bitmap through unchanged and holds nothing, so release has nothing to free.
 */
package image.lut;

import android.graphics.Bitmap;

public class IdentityBitmapFilter implements FilterItem {
    @Override
    public Bitmap apply(Bitmap originalBitmap) {
        return originalBitmap;
    }

    @Override
    public void release() {}
}
