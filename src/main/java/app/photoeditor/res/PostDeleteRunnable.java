package app.photoeditor.res;

import com.renverix.singleselector.ShowSelfie15ProductionImageActivity;

/**
 * Posted 100 ms after the last picture of the viewer was deleted: puts the snap controller on the
 * new last card (groupIndex - 1), attaches it again and shows the list, which the delete hid.
 */
public class PostDeleteRunnable implements Runnable {
    public final ShowSelfie15ProductionImageActivity activity;

    public PostDeleteRunnable(ShowSelfie15ProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The position is set before attach, so the controller starts on the new last card,
        // groupIndex - 1.
        activity.scrollHelper.currentPosition = activity.groupIndex - 1;
        activity.scrollHelper.attach(activity.recyclerView);
        // Undoes the hiding that the delete did.
        activity.recyclerView.setAlpha(1.0f);
    }
}
