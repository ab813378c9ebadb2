/*
 * Animator listener that overrides nothing, so every callback keeps AnimatorListenerAdapter's
 * empty default.
 */
package app.ui.listeners;

import android.animation.AnimatorListenerAdapter;

public class EmptyAnimatorListener extends AnimatorListenerAdapter {
}
