/*
 * Turns a segmentation result into a cut-out mask bitmap for BlurActivity: pixels scored above 0.3
 * keep their source colour and the rest become transparent. A null result or a thrown Exception or
 * OutOfMemoryError makes workBitmap the mask and clears isInputReady. Each of these paths ends by
 * setting segmentationDone.
 */
package app.blur.util;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bramerel.blur.BlurActivity;

import java.nio.ByteBuffer;

import segmentation.result.ImageResult;

/**
 * Mask success listener - processes segmentation results.
 * Built with owner, dimensions, and pixel arrays.
 */
public class BlurMaskSuccessListener implements OnSuccessListener {

    public final BlurActivity owner;
    public final int height;
    public final int width;
    /**
     * Overwritten in place and then copied into the bitmap; both arrays need at least width*height
     * entries in row-major order.
     */
    public final int[] maskPixels;
    public final int[] sourcePixels;

    public BlurMaskSuccessListener(BlurActivity owner, int height, int width,
                                   int[] maskPixels, int[] sourcePixels) {
        this.owner = owner;
        this.height = height;
        this.width = width;
        this.maskPixels = maskPixels;
        this.sourcePixels = sourcePixels;
    }

    @Override
    public void onSuccess(Object result) {
        ImageResult mask = (ImageResult) result;
        try {
            if (mask != null) {
                ByteBuffer maskBuf = mask.buffer;
                int maskW = mask.width;
                int maskH = mask.height;
                RectF maskRect = new RectF(0.0f, 0.0f, maskW, maskH);
                for (int row = 0; row < height; row++) {
                    for (int col = 0; col < width; col++) {
                        int index = (row * width) + col;
                        // The buffer is read in sequence, one float for each pixel inside the mask
                        // bounds. The rows-outer, columns-inner loop order must match the buffer
                        // layout. With a 256-wide mask on a 512-wide image, only columns 0 to 255
                        // of each row consume a float.
                        if (maskRect.contains(col, row)) {
                            float bgConf = maskBuf.getFloat();
                            // Above 0.3 keeps the source pixel; otherwise 0, which is fully
                            // transparent in ARGB_8888.
                            if (bgConf > 0.3d) {
                                maskPixels[index] = sourcePixels[index];
                            } else {
                                maskPixels[index] = 0;
                            }
                        } else {
                            maskPixels[index] = 0;
                        }
                    }
                }
                owner.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                owner.maskBitmap.setPixels(
                        maskPixels, 0, width, 0, 0, width, height);
                BlurActivity.isInputReady = true;
            } else {
                BlurActivity.isInputReady = false;
                owner.maskBitmap = owner.workBitmap;
            }
        } catch (Exception | OutOfMemoryError e) {
            BlurActivity.isInputReady = false;
            owner.maskBitmap = owner.workBitmap;
        }
        owner.segmentationDone = true;
    }
}
