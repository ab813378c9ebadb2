/*
 * Puts the folder list into its hidden state.
 */
package app.res4;

import android.view.View;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;

public class HidePanelRunnable implements Runnable {
    public final ImageSelfie15SelectorActivity activity;

    public HidePanelRunnable(ImageSelfie15SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Moves the list down by its own height, placing it fully below its resting spot, before
        // marking it GONE.
        activity.folderRecycler.setTranslationY(activity.folderRecycler.getHeight());
        activity.folderRecycler.setVisibility(View.GONE);
    }
}
