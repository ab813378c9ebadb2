/*
 * Updates the production toolbar as the selected count changes. A positive count enters selection
 * mode: delete and close are shown, back is hidden and the count is written.
 */
package app.res3;

import android.view.View;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;
import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

public class SelectionChangeListener implements ProductionImageAdapter.OnItemLongClickListener {
    public final ImageSelfie15ProductionActivity activity;

    public SelectionChangeListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    public void onSelectionChanged(Image image, boolean isSelected, int selectionCount) {
        if (selectionCount > 0) {
            this.activity.deleteImage.setVisibility(View.VISIBLE);
            // For example, a count of 3 shows "3 selected".
            this.activity.selectCountText.setText(selectionCount + " selected");
            this.activity.closeButton.setVisibility(View.VISIBLE);
            this.activity.backButton.setVisibility(View.GONE);
        } else {
            // At zero only the text changes; the delete, close and back buttons keep their current
            // visibility.
            this.activity.selectCountText.setText("0 selected");
        }
    }
}
