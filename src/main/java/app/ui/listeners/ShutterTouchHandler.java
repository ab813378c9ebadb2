package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.module.TakePhotoButton;

/**
 * Touch listener of the take-photo button. The button reads the activity through it to show the
 * pressed and released shutter images.
 */
public class ShutterTouchHandler implements TakePhotoButton.TouchListener {
    /**
     * Kept public so the button can reach the activity through this listener.
     */
    public final MainSelfie15Activity activity;

    public ShutterTouchHandler(MainSelfie15Activity activity) {
        this.activity = activity;
    }
}
