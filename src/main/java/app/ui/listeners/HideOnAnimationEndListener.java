/*
 * Hides the picture screen's snackbar layout once the animation this listener is attached to ends,
 * using GONE so the layout also stops taking up space.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.garlalor.tools.main.ui.CameraShowSelfie15PictureActivity;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    private final CameraShowSelfie15PictureActivity activity;

    public HideOnAnimationEndListener(CameraShowSelfie15PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.snackbarLayout.setVisibility(View.GONE);
    }
}
