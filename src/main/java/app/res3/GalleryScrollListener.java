/*
 * Calls the production activity's showTimeLabel helper from both scroll callbacks, after the base
 * implementation, so the label is refreshed on each state change and each scroll movement.
 */
package app.res3;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;

public class GalleryScrollListener extends RecyclerView.OnScrollListener {
    public final ImageSelfie15ProductionActivity activity;

    public GalleryScrollListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ImageSelfie15ProductionActivity.showTimeLabel(this.activity);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // onScrolled fires repeatedly during a drag or fling, so the helper runs many times per
        // scroll.
        ImageSelfie15ProductionActivity.showTimeLabel(this.activity);
    }
}
