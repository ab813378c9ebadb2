/*
 * Runs when an animateTo set on the owner finishes, copying the view's final rotation into the
 * owner's angles and notifying its rotation listener once.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class FlipAnimatorEndListener extends AnimatorListenerAdapter {
    public final RotateTouchListener owner;

    public FlipAnimatorEndListener(RotateTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        RotateTouchListener.updateRotation(this.owner, true);
    }
}
