package app.cutout.save;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrevik.CutSelfie15OutActivity;

import java.nio.ByteBuffer;

import segmentation.result.ImageResult;

/**
 * Builds the cut-out of the CutSelfie15OutActivity auto tool from the segmentation confidence mask: pixels above 0.3
 * confidence keep their colour, the rest turn transparent (as app.exposure.tasks.SegmentationSuccessListener
 * does). The result goes to segmentedBitmap; segmentationDone ends the activity's wait loop on every path.
 */
public class SegmentationSuccessListener implements OnSuccessListener {

    public final CutSelfie15OutActivity activity;
    public final int rows;
    public final int columns;
    public final int[] maskPixels;
    public final int[] originalPixels;

    public SegmentationSuccessListener(CutSelfie15OutActivity activity, int rows, int columns, int[] maskPixels, int[] originalPixels) {
        this.activity = activity;
        this.rows = rows;
        this.columns = columns;
        this.maskPixels = maskPixels;
        this.originalPixels = originalPixels;
    }

    @Override
    public void onSuccess(Object result) {
        ImageResult imageResult = (ImageResult) result;
        try {
            if (imageResult != null) {
                // Left unchanged when the result is null, so the activity sees no bitmap.
                activity.segmentedBitmap = buildCutout(imageResult, rows, columns, maskPixels, originalPixels);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
        // Set after the try on every path, so the activity's wait loop always ends.
        activity.segmentationDone = true;
    }

    /**
     * The cut-out of both cut-out screens (SegmentSuccessListener uses it too): maskPixels gets the
     * original pixels where the confidence is above 0.3 and 0 elsewhere, and becomes the bitmap.
     */
    static Bitmap buildCutout(ImageResult imageResult, int rows, int columns, int[] maskPixels, int[] originalPixels) {
        // Floats are read from the buffer's current position onward, one per pixel inside the
        // mask's width and height. The buffer must start at the mask's first value.
        ByteBuffer buffer = imageResult.buffer;
        RectF rect = new RectF(0.0f, 0.0f, imageResult.width, imageResult.height);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Row-major index. With 100 columns, row 2 and column 5 give 205. maskPixels and
                // originalPixels need at least rows * columns entries.
                int idx = (columns * i) + j;
                // The && skips getFloat for pixels outside the mask, so those consume no value. A
                // 2x2 mask on a 3x3 image reads exactly four floats.
                if (rect.contains((float) j, (float) i) && buffer.getFloat() > 0.3d) {
                    maskPixels[idx] = originalPixels[idx];
                } else {
                    maskPixels[idx] = 0;
                }
            }
        }
        // ARGB_8888 keeps alpha, so the zeroed pixels come out transparent.
        Bitmap result = Bitmap.createBitmap(columns, rows, Bitmap.Config.ARGB_8888);
        result.setPixels(maskPixels, 0, columns, 0, 0, columns, rows);
        return result;
    }
}
