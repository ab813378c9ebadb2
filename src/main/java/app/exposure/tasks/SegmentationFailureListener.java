/*
 * Handles failure of the segmentation call: it returns the unmasked bitmap as activity.tempBitmap,
 * marks the edit screen not ready and releases the waiting worker.
 */
package app.exposure.tasks;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.jalrevik.CutOutSelfie15EditActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class SegmentationFailureListener implements OnFailureListener {

    public final RemoveBackgroundClickListener owner;
    public final Bitmap bitmap;

    public SegmentationFailureListener(RemoveBackgroundClickListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        owner.activity.tempBitmap = bitmap;
        // Set after tempBitmap so the bitmap is stored by the time the polling loop is released.
        owner.activity.cutoutDone = true;
        CutOutSelfie15EditActivity.isEditReady = false;
    }
}
