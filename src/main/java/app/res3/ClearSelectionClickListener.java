/*
 * Leaves multi-select mode in the production gallery: the back button returns, the close and
 * delete buttons are hidden, and the adapter's selectMode is turned off with its selected images
 * cleared.
 */
package app.res3;

import android.view.View;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;

public class ClearSelectionClickListener implements View.OnClickListener {
    public final ImageSelfie15ProductionActivity activity;

    public ClearSelectionClickListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reverses the toolbar changes SelectionChangeListener makes when the count is above zero.
        this.activity.backButton.setVisibility(View.VISIBLE);
        this.activity.closeButton.setVisibility(View.GONE);
        this.activity.deleteImage.setVisibility(View.GONE);
        this.activity.imageAdapter.selectMode = false;
        this.activity.imageAdapter.notifyDataSetChanged();
        this.activity.imageAdapter.clearSelectedImages();
    }
}
