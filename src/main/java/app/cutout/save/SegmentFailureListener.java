package app.cutout.save;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalrevik.CutOutSelfie15EditActivity;

/** Ends the CutOutSelfie15EditActivity auto tool's wait loop; segmentedBitmap is left unset, so the screen shows its failure toast. */
public class SegmentFailureListener implements OnFailureListener {

    public final CutOutSelfie15EditActivity activity;

    public SegmentFailureListener(CutOutSelfie15EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Setting this flag is what ends the wait; without it the loop keeps waiting.
        activity.segmentationDone = true;
    }
}
