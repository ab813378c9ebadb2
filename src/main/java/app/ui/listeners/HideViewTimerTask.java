/*
 * Timer task that, when it fires, moves to the UI thread and slides the gallery thumbnail down,
 * leaving it invisible once the slide finishes.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.util.TimerTask;

public class HideViewTimerTask extends TimerTask {
    public final MainSelfie15Activity activity;

    public HideViewTimerTask(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on its Timer's thread, so the view work is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hideTask is checked when the UI runnable executes. If it has been cleared by
                // then, the thumbnail is left untouched.
                if (activity.hideTask != null) {
                    Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.anim_screen_to_down);
                    activity.galleryThumb.startAnimation(slideDown);
                    slideDown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            activity.galleryThumb.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });
    }
}
