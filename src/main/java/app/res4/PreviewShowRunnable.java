/*
 * Brings the preview's bars back into view. It animates the top and bottom bars' translationY from
 * their current offset to 0, over 300 ms each, and starts both animations together.
 */
package app.res4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.lanbetec.imageselector.PreviewSelfie15Activity;

public class PreviewShowRunnable implements Runnable {
    public final PreviewSelfie15Activity activity;

    public PreviewShowRunnable(PreviewSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ObjectAnimator top = ObjectAnimator.ofFloat(activity.topBar, "translationY",
                new float[]{activity.topBar.getTranslationY(), 0}).setDuration(300);
        // The top bar is made VISIBLE when its animation starts, since PreviewHideListener sets it
        // to GONE. The bottom bar's visibility is not changed here.
        top.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                activity.topBar.setVisibility(View.VISIBLE);
            }
        });
        top.start();

        ObjectAnimator bottom = ObjectAnimator.ofFloat(activity.bottomBar, "translationY",
                new float[]{activity.bottomBar.getTranslationY(), 0}).setDuration(300);
        bottom.start();
    }
}
