/*
 * Reacts only to the end of a RotateLoading animation; start, cancel and repeat do nothing. On end
 * it clears the loading flag. If the view has a listener, it treats that listener as a
 * LoadingCallback and closes its dialog.
 */
package ui.loading;

import android.animation.Animator;

import com.base.common.loading.RotateLoading;

public class LoadingAnimatorListener implements android.animation.Animator.AnimatorListener {
    public final RotateLoading loading;

    public LoadingAnimatorListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * Resets isLoading, which LoadingDialog checks in show and dismiss, and then closes the dialog for
     * real.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing isLoading before closing lets a later show on the same dialog start the
        // animation again.
        this.loading.isLoading = false;
        if (this.loading.loadingListener != null) {
            LoadingCallback callback = (LoadingCallback) this.loading.loadingListener;
            try {
                LoadingDialog.finishDismiss(callback.dialog);
            } catch (Exception ignored) {
            }
        }
    }
}
