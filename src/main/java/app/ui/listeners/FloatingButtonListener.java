/*
 * Stores the selfie camera activity for use as the floating camera button's click listener; its
 * body declares only the field and constructor.
 */
package app.ui.listeners;

import com.garlalor.tools.main.ui.FloatingCameraButton;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class FloatingButtonListener implements FloatingCameraButton.OnFloatingCameraClickListener {
    public final MainSelfie15Activity activity;

    public FloatingButtonListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }
}
