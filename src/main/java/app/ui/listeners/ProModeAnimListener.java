/*
 * Animator listener that makes the host activity's preview image visible when an animation ends.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ProModeAnimListener extends AnimatorListenerAdapter {
    public final MainActivityHolderListener host;

    public ProModeAnimListener(MainActivityHolderListener host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // previewImage is used without a null check, so it has to be set by the time the animation
        // ends.
        host.activity.previewImage.setVisibility(View.VISIBLE);
    }
}
