/*
 * Handles a tap on an image in the single-image grid. It calls clearSingleSelection on the
 * adapter, adds the tapped image and tells the select listener. When an item-click listener is
 * set, it then hands the result back through the activity.
 */
package app.click;

import android.view.View;

import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

public class ImageClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final ImageAdapter.ImageViewHolder holder;
    public final Image image;

    public ImageClickListener(ImageAdapter adapter,
                              Image image,
                              ImageAdapter.ImageViewHolder holder) {

        this.adapter = adapter;
        this.image = image;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Must run before the add below, so the tapped image is added to an emptied selection.
        ImageAdapter.clearSingleSelection(adapter);

        adapter.selectedImages.add(image);

        ImageAdapter.OnImageSelectListener l = adapter.imageSelectListener;
        if (l != null) {

            // true marks the image as selected. The count is read after the add, so it includes
            // this image.
            l.onImageSelected(image, true, adapter.selectedImages.size());
        }

        ImageAdapter.OnItemClickListener c = adapter.itemClickListener;
        if (c != null) {

            holder.getAdapterPosition();
            // The adapter's context is the single selector, which hands the selection back.
            ImageSelfie15SingleSelectorActivity.deliverSelection((ImageSelfie15SingleSelectorActivity) adapter.context);
        }
    }
}
