/*
 * Hides the snackbar layout by animating its translationY from 0 down to its own height over 350
 * ms and then setting it GONE.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.garlalor.tools.main.ui.CameraShowSelfie15PictureActivity;

/**
 * Click listener: slide the snackbar out (translationY from 0 to height)
 * with a 350ms animation, then set GONE.
 */
public class SlideOutClickListener implements View.OnClickListener {

    public final CameraShowSelfie15PictureActivity activity;

    public SlideOutClickListener(CameraShowSelfie15PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The start value is fixed at 0, so a second tap during the slide restarts the movement
        // from its resting place; a zero height means no visible motion before GONE.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                activity.snackbarLayout,
                "translationY",
                0f,
                (float) activity.snackbarLayout.getHeight());
        animator.setDuration(350);
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                activity.snackbarLayout.setVisibility(View.GONE);
            }
        });
    }
}
