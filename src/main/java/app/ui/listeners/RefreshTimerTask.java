/*
 * A timer task that posts to the UI thread and starts a capture on the main activity, but only
 * while the activity's countdownTask is still set.
 */
package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.util.TimerTask;

public class RefreshTimerTask extends TimerTask {
    private final MainSelfie15Activity activity;

    public RefreshTimerTask(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    public void run() {
        // TimerTask.run executes on the timer's background thread, so the activity call is posted
        // to the UI thread.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.countdownTask != null) {
                    activity.performCapture();
                }

            }
        });
    }
}
