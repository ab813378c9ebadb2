package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import app.state.AppState;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

// Handles click to toggle visibility of Professional (Pro) mode UI elements
// and night mode scene based on current application state
public class ProModeClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public ProModeClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stop any ongoing video recording before mode changes
        MainSelfie15Activity.invokeStopRecording(this.activity);

        // If Pro mode UI is currently visible, reset it and return
        if (this.activity.isProModeVisible()) {
            this.activity.resetProModeUi();
            return;
        }

        // If night mode is on, toggle night scene and exit
        if (this.activity.settingValues.get(12).equals("night_on")) {
            MainSelfie15Activity.toggleNightScene(this.activity);
            return;
        }

        // Only proceed if camera preview is ready
        if (!this.activity.isCameraReady()) {
            return;
        }

        this.activity.prepareProMode();

        // Only activate Pro mode if current app mode is 1
        if (AppState.mode == 1) {
            // Hide other UI controls that aren't relevant in Pro mode
            this.activity.beautyButton.setVisibility(View.INVISIBLE);        // Hide beauty effects button
            this.activity.filterButton.setVisibility(View.GONE);         // Hide filter effects button (use GONE)
            this.activity.stickerButton.setVisibility(View.INVISIBLE);        // Hide sticker effects button

            // Reset capture state to prepare for Pro mode capture
            MainSelfie15Activity.resetCaptureState(this.activity);

            // Find Pro mode container and make it visible
            RelativeLayout proModeLayout = (RelativeLayout) activity.findViewById(R.id.pro_mode);
            // The cast assumes R.id.pro_mode is a RelativeLayout; a different view type throws
            // ClassCastException.
            proModeLayout.setVisibility(View.VISIBLE);

            // Get the height of the bottom row layout for animation
            float rowHeight = this.activity.bottomRowLayout.getHeight();

            // Animate bottom panel UI differently based on whether the pro-mode panel is slid down
            if (!this.activity.proPanelHidden) {
                // Slide bottomRowLayout up from the bottom edge of the screen
                ObjectAnimator slideAnim = ObjectAnimator.ofFloat(this.activity.bottomRowLayout,
                        "translationY", rowHeight, 0F);
                slideAnim.setDuration(600L);
                slideAnim.start();

                // Hide preview image while Pro mode UI animates in
                this.activity.previewImage.setVisibility(View.GONE);

            } else {
                // While the pro-mode panel is slid down, simply fade in the proModeHideShowLayout
                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(this.activity.proModeHideShowLayout,
                        "alpha", 0F, 1F);
                fadeAnim.setDuration(400L);
                fadeAnim.start();

                // After fade-in completes, show the preview image again
                fadeAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // Restore visibility of preview image after fade animation ends
                        ProModeClickListener.this.activity.previewImage.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
}
