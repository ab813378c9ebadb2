/*
 * Click handler for the switch-camera button that either applies exposure bracketing or switches
 * the camera source. Before either, it marks the camera idle and hides the ad label. It drops
 * clicks that ClickThrottle reports as rapid.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import app.misc.ClickThrottle;
import app.state.AppState;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class SwitchCameraClickListener implements View.OnClickListener {

    public final MainSelfie15Activity activity;

    public SwitchCameraClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainSelfie15Activity.onCameraIdle(activity);
        activity.hideAdLabel();
        // busy and mode are read before the throttle check. The idle and ad-label calls above run
        // even for a click that is then dropped.
        boolean busy = activity.busyFlag;
        int currentMode = AppState.mode;

        if (ClickThrottle.isRapidClick(R.id.switch_camera)) {
            return;
        }

        // When busy in AppState mode 4, the button applies exposure bracketing instead of
        // switching cameras.
        if (busy && currentMode == 4) {
            activity.applyExposureBracketing();
        } else {
            // The switch is refused until isCameraEnabled is true, which CapturePhotoRunnable sets
            // at the end of its restart chain.
            if (!MainSelfie15Activity.isCameraEnabled) {
                return;
            }

            activity.switchCameraButton.setImageResource(R.drawable.switch_camera_icon);
            // The icon is swapped and rotated about the X axis from 180 to 0 degrees over 300 ms.
            // The selector drawable is restored when the animation ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.switchCameraButton, "rotationX", 180f, 120f, 60f, 0f);
            animator.setDuration(300);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    activity.switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
                }
            });
            try {
                // Any exception from switchCameraSource is swallowed, so the click ends with only
                // the icon animation.
                MainSelfie15Activity.switchCameraSource(activity, 0);
            } catch (Exception ignore) {
            }
        }
    }
}
