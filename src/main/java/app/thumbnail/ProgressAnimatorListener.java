/*
 * Forwards an animator's start and end to a HorizontalProgressView's progress listener, if one is
 * set; cancel and repeat are ignored.
 */
package app.thumbnail;

import android.animation.Animator;

import com.renverix.singleselector.videoclip.HorizontalProgressView;

/**
 * 进度动画监听
 */
public class ProgressAnimatorListener implements Animator.AnimatorListener {
    public final HorizontalProgressView view;

    public ProgressAnimatorListener(HorizontalProgressView horizontalProgressView) {
        this.view = horizontalProgressView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A cancelled Animator also calls onAnimationEnd, so cancelling still reports the end.
        if (view.progressListener != null) {
            view.progressListener.onProgressEnd(view);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (view.progressListener != null) {
            view.progressListener.onProgressStart(view);
        }
    }
}
