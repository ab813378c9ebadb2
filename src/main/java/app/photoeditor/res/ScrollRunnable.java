package app.photoeditor.res;

import android.preference.PreferenceManager;

import com.renverix.singleselector.ImageSelfie15ProductionActivity;

/**
 * Posted 300 ms after a grid tap has been handed on: scrolls the gallery grid to the tapped
 * position that handleImageClick stored as "select_photo_position", so the grid is left at the
 * picture the user opened.
 */
public class ScrollRunnable implements Runnable {
    public final ImageSelfie15ProductionActivity activity;

    public ScrollRunnable(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Checked because the grid can be gone by the time this runs, 300 ms after the tap.
        if (activity.imageRecyclerView != null) {
            // If no position was ever stored, the default 0 scrolls to the top.
            activity.imageRecyclerView.scrollToPosition(PreferenceManager.getDefaultSharedPreferences(activity).getInt("select_photo_position", 0));
        }
    }
}
