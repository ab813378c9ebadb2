package app.ui.listeners;

import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.module.TakePhotoButton;

import app.misc.ClickThrottle;
import tapstudio.photoremove.unwanted.object.R;

// Click listener for the take-photo button.
// Starts a capture unless the click is a rapid repeat.
public class TakePhotoClickListener implements TakePhotoButton.ClickListener {
    public final MainSelfie15Activity activity;

    public TakePhotoClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        // Signal that the camera is idle (ready for capture)
        MainSelfie15Activity.onCameraIdle(this.activity);

        // Hide any ad overlay
        this.activity.hideAdLabel();

        // The branch has no body, so this check never changes the flow.
        if (!this.activity.cameraReady) {
            GLRender glRender = this.activity.glRender;
            if (glRender != null && !glRender.isFrontCamera) {
            }
        }

        // Only initiate capture if the click is not part of a rapid/accidental double-tap
        if (!ClickThrottle.isRapidClick(R.id.tpb)) {
            this.activity.startTimedCapture();
        }
    }
}
