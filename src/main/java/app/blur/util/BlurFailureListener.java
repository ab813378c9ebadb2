package app.blur.util;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.bramerel.blur.BlurActivity;

/**
 * Segmentation failure listener for blur background masking.
 * Falls back to the working bitmap as mask.
 */
public class BlurFailureListener implements OnFailureListener {

    public final BlurActivity.SegmentTask.Runner owner;

    public BlurFailureListener(BlurActivity.SegmentTask.Runner owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        BlurActivity.isInputReady = false;
        owner.outerTask.activity.maskBitmap = owner.outerTask.activity.workBitmap;
        owner.outerTask.activity.segmentationDone = true;
    }
}
