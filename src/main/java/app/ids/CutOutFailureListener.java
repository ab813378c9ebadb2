/*
 * Handles a failed segmentation by using the unmasked input bitmap as the mask, marking
 * segmentDone and clearing the static isEditReady flag. This matches what CutOutSuccessListener
 * does for a null result.
 */
package app.ids;

import androidx.annotation.NonNull;

import com.jalrevik.CutOutSelfie15EditActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.garromex.SpiralSelfie15Activity;

public class CutOutFailureListener implements OnFailureListener {
    public final SpiralSelfie15Activity.SegmentTask task;

    public CutOutFailureListener(SpiralSelfie15Activity.SegmentTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        task.activity.maskBitmap = task.activity.inputBitmap;
        task.activity.segmentDone = true;
        CutOutSelfie15EditActivity.isEditReady = false;
    }
}
