package app.cutout.save;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalrevik.CutSelfie15OutActivity;

/** Ends the CutSelfie15OutActivity auto tool's wait loop; segmentedBitmap is left unset, so the screen shows its failure toast. */
public class SegmentationFailureListener implements OnFailureListener {

    public final CutSelfie15OutActivity activity;

    public SegmentationFailureListener(CutSelfie15OutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // The exception is dropped. Only the flag is set, so the activity's wait loop ends and
        // finds segmentedBitmap unset.
        activity.segmentationDone = true;
    }
}
