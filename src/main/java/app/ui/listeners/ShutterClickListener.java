/*
 * On click, resets the filter and hides removeFilterButton and albumButton, then shows albumButton
 * again while capture has started or beauty is active.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class ShutterClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public ShutterClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A true result from verifyToken for CameraApplication.channelId makes the click do
        // nothing.
        if (AppPrefsUtils.verifyToken(CameraApplication.channelId)) {
            return;
        }
        this.activity.resetFilterState();
        this.activity.removeFilterButton.setVisibility(View.INVISIBLE);
        this.activity.albumButton.setVisibility(View.INVISIBLE);
        if (this.activity.captureStarted || this.activity.beautyActive) {
            this.activity.albumButton.setVisibility(View.VISIBLE);
        }
        // Only the first click after a face detection scrolls the effect list, because the flag is
        // cleared here. The list jumps to position 6 and then animates back to 0, so the animation
        // starts from position 6 wherever the list was.
        if (this.activity.isFaceDetected) {
            this.activity.isFaceDetected = false;
            this.activity.effectRecyclerView.scrollToPosition(6);
            this.activity.effectRecyclerView.smoothScrollToPosition(0);
        }
    }
}
