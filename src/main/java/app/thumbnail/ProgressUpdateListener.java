/*
 * Passes each animation frame's progress value to the view's progress listener, if one is set.
 */
package app.thumbnail;

import android.animation.ValueAnimator;

import com.renverix.singleselector.videoclip.HorizontalProgressView;

/**
 * 进度动画更新监听
 */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HorizontalProgressView view;

    public ProgressUpdateListener(HorizontalProgressView horizontalProgressView) {
        this.view = horizontalProgressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must hold a float property named progress; getAnimatedValue returns null
        // for a missing one.
        float valueFloat = (float) valueAnimator.getAnimatedValue("progress");
        if (view.progressListener != null) {
            view.progressListener.onProgressChanged(view, valueFloat);
        }
    }
}
