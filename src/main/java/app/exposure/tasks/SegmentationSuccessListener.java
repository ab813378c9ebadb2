/*
 * Turns the segmentation result into a cut-out in activity.tempBitmap. Pixels with confidence
 * above 0.3 keep their original ARGB value, and all others become 0, which is fully transparent. A
 * null result, or an exception or OutOfMemoryError while masking, falls back to the unmasked
 * source with isEditReady false. After either branch, cutoutDone is set, releasing the waiting
 * worker.
 */
package app.exposure.tasks;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.jalrevik.CutOutSelfie15EditActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import java.nio.ByteBuffer;

import segmentation.result.ImageResult;

public class SegmentationSuccessListener implements OnSuccessListener {

    public final RemoveBackgroundClickListener owner;
    public final int rows;
    public final int columns;
    public final int[] maskPixels;
    public final int[] originalPixels;
    public final Bitmap sourceBitmap;

    public SegmentationSuccessListener(RemoveBackgroundClickListener owner, int rows, int columns, int[] maskPixels, int[] originalPixels, Bitmap sourceBitmap) {
        this.owner = owner;
        this.rows = rows;
        this.columns = columns;
        this.maskPixels = maskPixels;
        this.originalPixels = originalPixels;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public void onSuccess(Object result) {
        ImageResult imageResult = (ImageResult) result;
        try {
            if (imageResult != null) {
                // getFloat reads four bytes and advances the buffer, so floats are consumed in
                // row-major order, one for each pixel inside the mask bounds.
                ByteBuffer confidenceMask = imageResult.buffer;
                int confidenceMaskWidth = imageResult.width;
                int confidenceMaskHeight = imageResult.height;
                RectF rect = new RectF(0.0f, 0.0f, confidenceMaskWidth, confidenceMaskHeight);
                // Keep only pixels whose foreground confidence exceeds 0.3
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        int idx = (columns * i) + j;
                        // RectF.contains excludes the right and bottom edges, so pixels beyond the
                        // mask's width or height are cleared without reading a float. For example,
                        // with an image 3 wide and a mask 2 wide, each row reads two floats and
                        // clears column 2.
                        if (rect.contains((float) j, (float) i)) {
                            if (confidenceMask.getFloat() > 0.3d) {
                                maskPixels[idx] = originalPixels[idx];
                            } else {
                                maskPixels[idx] = 0;
                            }
                        } else {
                            maskPixels[idx] = 0;
                        }
                    }
                }
                // ARGB_8888 keeps the zero alpha of cleared pixels, so they stay transparent.
                owner.activity.tempBitmap = Bitmap.createBitmap(columns, rows, Bitmap.Config.ARGB_8888);
                owner.activity.tempBitmap.setPixels(maskPixels, 0, columns, 0, 0, columns, rows);
                CutOutSelfie15EditActivity.isEditReady = true;
            } else {
                owner.activity.tempBitmap = sourceBitmap;
                CutOutSelfie15EditActivity.isEditReady = false;
            }
        } catch (Exception | OutOfMemoryError th) {
            owner.activity.tempBitmap = sourceBitmap;
            CutOutSelfie15EditActivity.isEditReady = false;
        }
        owner.activity.cutoutDone = true;
    }
}
