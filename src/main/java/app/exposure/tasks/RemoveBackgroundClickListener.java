/*
 * Runs segmentation on activity.resultBitmap on click, off the UI thread. The worker starts the
 * segmenter with a success listener and a failure listener, then polls activity.cutoutDone until
 * one of them has stored a bitmap in activity.tempBitmap. Back on the UI thread, onPostExecute
 * closes the segmenter and hands the before and after bitmaps to CutOutSelfie15EditActivity. It
 * then installs the cut-out as the exposure source, refreshes the static caches and opens the
 * exposure change flow. A null result or an exception shows a recognition failure toast instead.
 */
package app.exposure.tasks;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.galdarix.LoadingDialogHelper;
import app.toast.ToastUtils;

import com.jalrevik.CutOutSelfie15EditActivity;
import com.example.blendexposure.DoubleExposureActivity;
import com.example.blendexposure.ExposureChangeActivity;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;

import com.google.mlkit.vision.common.InputImage;
import app.kit.vision.segmentation.selfie.options.SegmenterOptions;
import app.resource.StringResources;

public class RemoveBackgroundClickListener implements View.OnClickListener {

    public final DoubleExposureActivity activity;
    public final Dialog dialog;

    public RemoveBackgroundClickListener(DoubleExposureActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ExposureChangeActivity.autoChangeMode = true;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Reset before the worker starts polling; a true value left over from an earlier
                // run would end the wait at once and return the previous tempBitmap.
                activity.cutoutDone = false;
                LoadingDialogHelper.showLoading(activity, "Removing background");
            }

            @Override
            public void onProgressUpdate(Void[] voidArr) {
                super.onProgressUpdate(voidArr);
            }

            @Override
            public Bitmap doInBackground(Void[] voidArr) {
                try {
                    Bitmap copy = Bitmap.createBitmap(activity.resultBitmap);
                    SegmenterOptions.Builder builder = new SegmenterOptions.Builder();
                    builder.mode = 2;
                    SegmenterOptions seg_options = new SegmenterOptions(builder);
                    // Stored on the activity so onPostExecute can close it even when this method
                    // exits through the catch.
                    activity.segmenter = SegmenterImpl.c(seg_options);
                    // Rotation is applied only on Android Q and later; older versions pass 0, and
                    // onPostExecute follows the same rule.
                    InputImage inputImage = InputImage.fromBitmap(copy, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? activity.rotationDegrees : 0);
                    int imageWidth = copy.getWidth();
                    int imageHeight = copy.getHeight();
                    // Both pixel arrays cover the whole image; at 1080 x 1440 that is 1,555,200
                    // ints, about 6 MB each, and an OutOfMemoryError here is caught below and
                    // yields null.
                    int pixelCount = imageWidth * imageHeight;
                    int[] originalPixels = new int[pixelCount];
                    copy.getPixels(originalPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                    int rows = imageHeight;
                    int columns = imageWidth;
                    int[] maskPixels = new int[pixelCount];
                    // rows and columns are the image height and width. The success listener fills
                    // maskPixels from originalPixels, and both listeners finish by setting
                    // cutoutDone.
                    activity.segmenter.a(inputImage).addOnSuccessListener(new SegmentationSuccessListener(RemoveBackgroundClickListener.this, rows, columns, maskPixels, originalPixels, copy)).addOnFailureListener(new SegmentationFailureListener(RemoveBackgroundClickListener.this, copy));
                    // Wait until one of the listeners has stored a result
                    while (!activity.cutoutDone) {
                        // Polls every 500 ms on the worker thread, so the UI thread stays free; an
                        // interrupt only starts the next poll.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                    }
                    return activity.tempBitmap;
                } catch (Exception | OutOfMemoryError th) {
                    // Any exception or OutOfMemoryError produces null, which onPostExecute turns
                    // into the failure toast.
                    return null;
                }
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                LoadingDialogHelper.dismissLoading();
                Segmenter segmenter = activity.segmenter;
                if (segmenter != null) {
                    segmenter.close();
                }
                // A segmentation failure still arrives here as non-null, because the failure
                // listener stores the unmasked copy; only CutOutSelfie15EditActivity.isEditReady
                // records that failure.
                if (bitmap != null) {
                    try {
                        // The edit screen gets the resultBitmap from before the cut and the
                        // cut-out, so these lines must run before resultBitmap is replaced below.
                        CutOutSelfie15EditActivity.originalBitmap = Bitmap.createBitmap(activity.resultBitmap);
                        CutOutSelfie15EditActivity.inputBitmap = Bitmap.createBitmap(activity.tempBitmap);
                        CutOutSelfie15EditActivity.rotationDegrees = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? activity.rotationDegrees : 0;
                        activity.resultBitmap = Bitmap.createBitmap(activity.tempBitmap);
                        activity.exposureView.setSrcWithDither(activity.resultBitmap);
                        activity.exposureView.changeMatrix.reset();
                        // Repeats the cache refresh done in ExposureStateRefreshTask, because the
                        // source bitmap has just changed.
                        DoubleExposureActivity.thumbnailBitmap = activity.exposureView.createBlendedBitmap(1);
                        Bitmap sceneryBitmap = activity.sceneryBitmap;
                        DoubleExposureActivity.previewBitmap = activity.exposureView.createBlendedBitmap(0);
                        // scaleToScreen is called three times on the same input; the width and
                        // height come from separate calls rather than from the cached bitmap.
                        DoubleExposureActivity.cachedSourceBitmap = activity.exposureView.scaleToScreen(sceneryBitmap);
                        DoubleExposureActivity.cachedWidth = activity.exposureView.scaleToScreen(sceneryBitmap).getWidth();
                        DoubleExposureActivity.cachedHeight = activity.exposureView.scaleToScreen(sceneryBitmap).getHeight();
                        DoubleExposureActivity.startExposureChange(activity);
                    } catch (Exception e) {
                        ToastUtils.makeText(activity, StringResources.recognition_failure, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtils.makeText(activity, StringResources.recognition_failure, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(new Void[0]);
    }
}
