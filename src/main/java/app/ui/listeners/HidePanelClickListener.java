package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;

/**
 * Slides the snackbar down by its own height and then removes it from layout.
 */
public class HidePanelClickListener implements View.OnClickListener {
    public final CameraShowVideoSelfie15Activity activity;

    public HidePanelClickListener(CameraShowVideoSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Create an animator to slide the snackbar down off-screen
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(
                this.activity.snackbar,     // Target view
                "translationY",             // Property to animate
                0f,                         // Start from current position
                this.activity.snackbar.getHeight() // Move down by its height
        );

        slideDown.setDuration(350); // Set animation duration
        slideDown.start();          // Start the animation

        // After animation ends, set visibility to GONE to free up layout space
        slideDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE is set only after the slide finishes, so the panel stays visible for the
                // whole animation.
                HidePanelClickListener.this.activity.snackbar.setVisibility(View.GONE);
            }
        });
    }
}
