package app.resource2;

import android.view.View;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

/**
 * Posted 200 ms after a tool's edit is applied: shows the main compare button again, as
 * cancelCurrentEdit does when a tool is left without applying.
 */
public class ResetDelayRunnable implements Runnable {
    public final BeautySelfie15Activity activity;

    public ResetDelayRunnable(BeautySelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Checked because the button can be null by the time this runs, 200 ms later.
        if (activity.mainCompareButton != null) {
            activity.mainCompareButton.setVisibility(View.VISIBLE);
        }
    }
}
