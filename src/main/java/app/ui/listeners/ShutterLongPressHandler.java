package app.ui.listeners;

import android.view.MotionEvent;

import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.module.TakePhotoButton;

/**
 * Long-press listener of the take-photo button. The button starts the long press itself (a clip
 * recording in the alternate video mode, otherwise the repeated capture sequence); releasing ends it
 * here.
 */
public class ShutterLongPressHandler implements TakePhotoButton.LongClickListener {
    public final MainSelfie15Activity activity;

    public ShutterLongPressHandler(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    public void onLongPressEnd(MotionEvent event) {
        // With collage enabled, the clip branch is skipped even when the alternate video mode is
        // on.
        if (CameraApplication.altVideoModeActive && !activity.collageEnabled) {
            // Same stop as the clip button's second press: a clip shorter than 1200 ms or longer
            // than 10000 ms is stopped once 1900 ms have passed since its start.
            if (CameraApplication.isRecording) {
                // Cleared first, so a later release in this mode takes the pending-start branch
                // instead.
                CameraApplication.isRecording = false;
                activity.resetRecordButton();
                long elapsed = System.currentTimeMillis() - activity.recordStartTime;
                // Example: released at 800 ms, the stop runs 1100 ms later. Released at 12000 ms,
                // the delay is negative, so the handler treats it as 0 and stops at once.
                if (elapsed >= 1200L && elapsed <= 10000L) {
                    stopClip();
                } else {
                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainSelfie15Activity.syncRecordingState(activity);
                            stopClip();
                        }
                    }, 1900L - elapsed);
                }
            } else {
                // Released before recording began: the pending start is dropped.
                activity.progressHandler.removeMessages(275);
                activity.cancelProgressTimer();
                activity.resetProgressCircle();
            }
        } else {
            // The capture sequence runs while isHintShowing is set; its next pass resets it.
            activity.isHintShowing = false;
        }
    }

    /**
     * The timer and progress circle are reset in any case. Recording stops only if a controller
     * exists.
     */
    private void stopClip() {
        activity.cancelProgressTimer();
        activity.resetProgressCircle();
        if (activity.cameraController != null) {
            activity.cameraController.stopVideoRecording();
            activity.restoreControls2();
        }
    }
}
