/*
 * Hides the production folder list by shifting it down by its own height and then marking it GONE.
 */
package app.res3;

import android.view.View;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;

public class HideBarRunnable implements Runnable {
    public final ImageSelfie15ProductionActivity activity;

    public HideBarRunnable(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Leaves the list at the offset ToggleBottomBarClickListener animates from when it shows
        // the list again.
        this.activity.folderList.setTranslationY(this.activity.folderList.getHeight());
        this.activity.folderList.setVisibility(View.GONE);
    }
}
