/*
 * Runnable that calls nudge on the segment task activity's background view, then on its foreground
 * view.
 */
package app.ids;

import com.garromex.SpiralSelfie15Activity;

public class RefreshViewsRunnable implements Runnable {
    public final SpiralSelfie15Activity.SegmentTask task;

    public RefreshViewsRunnable(SpiralSelfie15Activity.SegmentTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.backgroundView.nudge();
        task.activity.foregroundView.nudge();
    }
}
