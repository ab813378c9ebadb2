/*
 * When the animation it listens to finishes, hands its stored RotateTouchListener to the static
 * updateRotation helper with true.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Listener that initiates a rotation update when an animation completes
public class OwnerAnimatorEndListener extends AnimatorListenerAdapter {
    public final RotateTouchListener owner;

    public OwnerAnimatorEndListener(RotateTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Passes the owner captured at construction, so one instance serves a single
        // RotateTouchListener.
        RotateTouchListener.updateRotation(this.owner, true);
    }
}
