/*
 * Same hiding step for the single-selector screen's rv_folder: it is pushed down by its height,
 * then set to GONE, and ShowFolderBarAnimatorListener makes it visible again.
 */
package app.res3;

import android.view.View;

import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;

public class HideFolderBarRunnable implements Runnable {
    public final ImageSelfie15SingleSelectorActivity activity;

    public HideFolderBarRunnable(ImageSelfie15SingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.rv_folder.setTranslationY(this.activity.rv_folder.getHeight());
        this.activity.rv_folder.setVisibility(View.GONE);
    }
}
