/*
 * Animator listener that clears the RotateLoading's isLoading flag when the animation ends, after
 * the adapter's own onAnimationEnd has run.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.base.common.loading.RotateLoading;

public class LoadingAnimatorListener extends AnimatorListenerAdapter {

    public final RotateLoading loading;

    public LoadingAnimatorListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.loading.isLoading = false;
    }
}
