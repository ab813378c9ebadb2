package app.blur.util;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.bramerel.blur.BlurActivity;

/**
 * Segmentation failure listener for blur background masking.
 * Falls back to the working bitmap as mask.
 */
public class BlurFailureListener implements OnFailureListener {

    public final BlurActivity owner;

    public BlurFailureListener(BlurActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        BlurActivity.isInputReady = false;
        owner.maskBitmap = owner.workBitmap;
        owner.segmentationDone = true;
    }
}
