package app.adjust.leg;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.PhotoSurfaceView;

/**
 * Holds the activity whose overlays PhotoSurfaceView resizes when its surface changes.
 */
public class LineLimitCallback implements PhotoSurfaceView.LineLimitListener {
    /**
     * Holds the activity and adds no methods of its own.
     */
    public final AdjustSelfie15LegActivity activity;

    public LineLimitCallback(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }
}
