package app.cutout.save;

import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrevik.CutOutSelfie15EditActivity;

import segmentation.result.ImageResult;

/**
 * Builds the cut-out of the CutOutSelfie15EditActivity auto tool from the segmentation confidence mask: pixels above 0.3
 * confidence keep their colour, the rest turn transparent (as app.exposure.tasks.SegmentationSuccessListener
 * does), with SegmentationSuccessListener.buildCutout. The result goes to segmentedBitmap;
 * segmentationDone ends the activity's wait loop on every path.
 */
public class SegmentSuccessListener implements OnSuccessListener {

    public final CutOutSelfie15EditActivity activity;
    public final int rows;
    public final int columns;
    public final int[] maskPixels;
    public final int[] originalPixels;

    public SegmentSuccessListener(CutOutSelfie15EditActivity activity, int rows, int columns, int[] maskPixels, int[] originalPixels) {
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
            // A null result leaves segmentedBitmap unset, so the screen shows its failure toast.
            if (imageResult != null) {
                activity.segmentedBitmap = SegmentationSuccessListener.buildCutout(imageResult, rows, columns, maskPixels, originalPixels);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
        // Set last, after segmentedBitmap, so the wait loop finds the bitmap in place once it
        // ends.
        activity.segmentationDone = true;
    }
}
