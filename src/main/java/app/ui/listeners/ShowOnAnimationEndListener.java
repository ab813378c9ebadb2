/*
 * Makes the main activity's preview image visible when the animation ends. It reaches the activity
 * through the holder listener's public field.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShowOnAnimationEndListener extends AnimatorListenerAdapter {
    private final MainActivityHolderListener holder;

    public ShowOnAnimationEndListener(MainActivityHolderListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        holder.activity.previewImage.setVisibility(View.VISIBLE);
    }
}
