/*
 * Handles a long press on a production gallery image. It switches the adapter into multi-select
 * mode and toggles the pressed image in the selection, updating the marker on its holder. From
 * then on, plain taps take ProductionImageClickListener's toggle path.
 */
package app.click;

import android.view.View;

import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

public class ProductionImageLongClickListener implements View.OnLongClickListener {

    public final ProductionImageAdapter adapter;
    public final ProductionImageAdapter.ImageViewHolder holder;
    public final Image image;

    public ProductionImageLongClickListener(ProductionImageAdapter adapter,
                                            Image image,
                                            ProductionImageAdapter.ImageViewHolder holder) {

        this.adapter = adapter;
        this.image = image;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {

        adapter.selectMode = true;

        if (adapter.selectedImages.contains(image)) {

            ProductionImageAdapter.deselectImage(adapter, image);
            ProductionImageAdapter.setSelectVisibility(adapter, holder, false);

        } else {

            ProductionImageAdapter.selectImage(adapter, image);
            ProductionImageAdapter.setSelectVisibility(adapter, holder, true);
        }

        // Returning true consumes the long press, so the view does not also deliver a click for
        // it.
        return true;
    }
}
