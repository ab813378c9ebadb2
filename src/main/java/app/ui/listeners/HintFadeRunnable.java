/*
 * Shows a hint label naming the current camera, then fades it out. When the renderer exists, the
 * text is set to the selfie or rear string according to isFrontCamera. The view is made visible,
 * its alpha is animated from 1 to 0 over 1000 ms, and at the end it is set to GONE.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class HintFadeRunnable implements Runnable {
    public final MainSelfie15Activity activity;
    public final TextView hintView;

    public HintFadeRunnable(MainSelfie15Activity activity, TextView hintView) {
        this.activity = activity;
        this.hintView = hintView;
    }

    @Override
    public void run() {
        // With no renderer, the previous text is kept and still shown.
        if (activity.glRender!= null) {
            if (activity.glRender.isFrontCamera) {
                hintView.setText(activity.getResources().getString(R.string.camera_selfie));
            } else {
                hintView.setText(activity.getResources().getString(R.string.camera_rear));
            }
        }
        hintView.setVisibility(View.VISIBLE);
        // Giving both alpha values means each run starts fully opaque, even though the last fade
        // left the alpha at 0.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(hintView, "alpha", 1f, 0f);
        fadeOut.setDuration(1000);
        fadeOut.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            // Only the end callback acts; Android's animators also call it after a cancel, so the
            // view is hidden either way.
            public void onAnimationEnd(Animator animation) {
                hintView.setVisibility(View.GONE);
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        fadeOut.start();
    }
}
