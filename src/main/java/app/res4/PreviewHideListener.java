/*
 * Runs when the preview's bar-hiding animation ends. It sets the top bar to GONE and, 5 ms later,
 * calls setFullscreen with false on the activity.
 */
package app.res4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lanbetec.imageselector.PreviewSelfie15Activity;

public class PreviewHideListener extends AnimatorListenerAdapter {
    public final PreviewSelfie15Activity activity;

    public PreviewHideListener(PreviewSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.topBar.setVisibility(View.GONE);
        // Posted on the top bar, so the fullscreen call runs on the main thread after the
        // visibility change.
        activity.topBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                PreviewSelfie15Activity.setFullscreen(activity, false);
            }
        }, 5);
    }
}
