package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

/**
 * Posted after the views are set up, so the preview is laid out once the first layout pass has given
 * the surrounding views their heights (as the resumed screen does after its own delay).
 */
public class DelayedLayoutRunnable implements Runnable {
    public final MainSelfie15Activity activity;

    public DelayedLayoutRunnable(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If layoutAdjuster is still null when this runs, the update is skipped and not retried.
        if (activity.layoutAdjuster != null) {
            activity.layoutAdjuster.updateFloatingButton();
        }
    }
}
