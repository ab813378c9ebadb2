/*
 * Back button of the preview screen. It schedules setting confirmed and finishing the activity
 * after 60 ms.
 */
package app.res4;

import android.view.View;

import com.lanbetec.imageselector.PreviewSelfie15Activity;

public class PreviewBackClickListener implements View.OnClickListener {
    public final PreviewSelfie15Activity activity;

    public PreviewBackClickListener(PreviewSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Posting through the confirm button runs the step on the main thread once the delay has
        // passed.
        activity.confirmButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.confirmed = true;
                activity.finish();
            }
        }, 60);
    }
}
