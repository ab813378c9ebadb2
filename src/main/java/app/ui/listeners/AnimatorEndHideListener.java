/*
 * Hides the activity's snackbar view with GONE, so it stops taking layout space, once the animator
 * it is attached to finishes. The adapter's default end handling runs first.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;

public class AnimatorEndHideListener extends AnimatorListenerAdapter {
    public final CameraShowVideoSelfie15Activity activity;

    public AnimatorEndHideListener(CameraShowVideoSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.snackbar.setVisibility(View.GONE);
    }
}
