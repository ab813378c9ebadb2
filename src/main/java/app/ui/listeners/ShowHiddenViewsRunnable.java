/*
 * Makes the capture controls visible again. The take-photo button, gallery thumbnail,
 * switch-camera button and bottom bar are each shown only when non-null; the indicator layout is
 * shown after them.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class ShowHiddenViewsRunnable implements Runnable {
    public final MainSelfie15Activity activity;

    public ShowHiddenViewsRunnable(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.takePhotoButton != null) {
            activity.takePhotoButton.setVisibility(View.VISIBLE);
        }
        if (activity.galleryThumb != null) {
            activity.galleryThumb.setVisibility(View.VISIBLE);
        }
        if (activity.switchCameraButton != null) {
            activity.switchCameraButton.setVisibility(View.VISIBLE);
        }
        if (activity.bottomBar != null) {
            activity.bottomBar.setVisibility(View.VISIBLE);
        }
        // The indicator layout is looked up on every run with no null check, so it must exist in
        // the activity's current layout.
        activity.findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
    }
}
