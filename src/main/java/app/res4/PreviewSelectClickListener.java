/*
 * Toggles the current page's image in the preview's selection, then refreshes the display through
 * updateSelection.
 */
package app.res4;

import android.view.View;

import com.lanbetec.imageselector.PreviewSelfie15Activity;
import com.lanbetec.editimagesingleselector.entry.Image;

public class PreviewSelectClickListener implements View.OnClickListener {
    public final PreviewSelfie15Activity activity;

    public PreviewSelectClickListener(PreviewSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int pos = activity.viewPager.getCurrentItem();
        // With a null image list, or a position past its end, nothing happens.
        if (activity.images != null && activity.images.size() > pos) {
            Image img = activity.images.get(pos);
            if (activity.selectedImages.contains(img)) {
                activity.selectedImages.remove(img);
            } else {
                // Single mode replaces the selection. Otherwise an image is added only below
                // maxSelectCount, where zero or less means no limit. Example: with max 9 and 9
                // selected, nothing is added.
                if (activity.isSingle) {
                    activity.selectedImages.clear();
                    activity.selectedImages.add(img);
                } else if (activity.maxSelectCount <= 0 || activity.selectedImages.size() < activity.maxSelectCount) {
                    activity.selectedImages.add(img);
                }
            }
            activity.updateSelection(img);
        }
    }
}
