/*
 * Loads a LUT image into LutData and uses it to recolour a bitmap. apply first calls
 * loadLutInternal, which copies the bitmap field of the BitmapLutFilter subclass into a pixel
 * array and attaches the channel mapping from type. It then passes that data to the processor as a
 * LutApplier. A failure while loading or applying returns the input bitmap unchanged.
 */
package image.lut;

import android.graphics.Bitmap;

import com.base.common.easylut.CoordinateToColor;

public abstract class AbstractLutFilter implements FilterItem {
    public final LutProcessor processor;
    public final CoordinateToColor.Type type;

    public AbstractLutFilter(LutProcessor processor, CoordinateToColor.Type type) {
        this.processor = processor;
        this.type = type;
    }

    // Returns null if the LUT bitmap cannot be read.
    private LutData loadLutInternal() {
        try {
            Bitmap lutBitmap = ((BitmapLutFilter) this).bitmap;
            int[] pixels = new int[lutBitmap.getWidth() * lutBitmap.getHeight()];
            lutBitmap.getPixels(pixels, 0, lutBitmap.getWidth(), 0, 0, lutBitmap.getWidth(), lutBitmap.getHeight());
            LutData lutData = new LutData(lutBitmap.getWidth(), lutBitmap.getHeight(), pixels);
            lutData.coordinateToColor = type.getCoordinateToColor(lutData);
            return lutData;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Bitmap apply(Bitmap originalBitmap) {
        LutData lutData = loadLutInternal();
        if (lutData == null) {
            return originalBitmap;
        }
        LutApplier applier = (LutApplier) processor;
        try {
            // applyLut can still return null for a recycled input or a failed allocation, and that
            // null is passed on to the caller.
            return applier.applyLut(originalBitmap, lutData);
        } catch (Exception e) {
            return originalBitmap;
        }
    }
}
