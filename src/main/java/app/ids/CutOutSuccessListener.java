/*
 * Turns a segmentation result into the activity's mask bitmap. Each pixel inside the result's
 * width-by-height area reads one float from the result buffer and keeps the matching maskPixels
 * colour when that float is above 0.3; every other pixel becomes transparent. A null result falls
 * back to the input bitmap. In both paths segmentDone is set, and the static isEditReady flag
 * records whether a real mask was built.
 */
package app.ids;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.jalrevik.CutOutSelfie15EditActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.garromex.SpiralSelfie15Activity;

import java.nio.ByteBuffer;

import segmentation.result.ImageResult;

public class CutOutSuccessListener implements OnSuccessListener {
    public final int width;
    public final int height;
    public final int[] pixels;
    public final int[] maskPixels;
    public final SpiralSelfie15Activity.SegmentTask task;

    public CutOutSuccessListener(SpiralSelfie15Activity.SegmentTask task, int width, int height, int[] pixels, int[] maskPixels) {
        this.task = task;
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        this.maskPixels = maskPixels;
    }

    @Override
    public void onSuccess(Object o) {
        ImageResult imageResult = (ImageResult) o;
        if (imageResult != null) {
            ByteBuffer byteBuffer = imageResult.buffer;
            int w = imageResult.width;
            int h = imageResult.height;
            RectF objectArea = new RectF(0, 0, w, h);
            // The outer loop runs over width rows of height pixels each, so index is row-major
            // with row length height, and contains is asked with x = j and y = i. For example,
            // with width 2, height 3 and a 3 by 1 result, row 0 reads three floats and row 1 is
            // all transparent.
            for (int i = 0; i < width; ++i) {
                for (int j = 0; j < height; ++j) {
                    int index = i * height + j;
                    if (objectArea.contains(j, i)) {
                        // getFloat advances the buffer position, so floats are consumed in
                        // row-major order, and only for pixels inside the result area.
                        float backgroundConfidence = byteBuffer.getFloat();
                        if (backgroundConfidence > 0.3) { //Only the detection is good enough is counted
                            pixels[index] = maskPixels[index];
                        } else {
                            pixels[index] = Color.TRANSPARENT;
                        }
                    } else {
                        pixels[index] = Color.TRANSPARENT;
                    }
                }
            }
            // The bitmap takes height as its width and width as its height. This matches the row
            // length used for index and the stride passed to setPixels.
            task.activity.maskBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
            task.activity.maskBitmap.setPixels(pixels, 0, height, 0, 0, height, width);
            CutOutSelfie15EditActivity.isEditReady = true;
        } else {
            task.activity.maskBitmap = task.activity.inputBitmap;
            CutOutSelfie15EditActivity.isEditReady = false;
        }
        task.activity.segmentDone = true;
    }
}
