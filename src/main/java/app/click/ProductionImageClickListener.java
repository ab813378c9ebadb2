/*
 * Handles a tap on an image in the production gallery. In multi-select mode, the tap toggles the
 * image in the adapter's selection and shows or hides its marker. Otherwise, when an item-click
 * listener is set, it collects every image path from the activity's image adapter and passes them
 * to FolderUtils.prepare. It then finishes the activity with RESULT_OK and an Intent that names
 * the gallery as the source and carries the tapped position.
 */
package app.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.media.util.BitmapUtil;
import app.model.folder.FolderUtils;
import app.res3.AnimationIds;
import app.res3.ProductionImageListener;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;
import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;

public class ProductionImageClickListener implements View.OnClickListener {

    public final ProductionImageAdapter adapter;
    public final ProductionImageAdapter.ImageViewHolder holder;
    public final Image image;

    public ProductionImageClickListener(ProductionImageAdapter adapter,
                                        Image image,
                                        ProductionImageAdapter.ImageViewHolder holder) {

        this.adapter = adapter;
        this.image = image;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (adapter.selectMode) {

            // The same contains check decides between adding and removing, so a second tap on the
            // same image undoes the first.
            if (adapter.selectedImages.contains(image)) {

                ProductionImageAdapter.deselectImage(adapter, image);
                ProductionImageAdapter.setSelectVisibility(adapter, holder, false);

            } else {

                ProductionImageAdapter.selectImage(adapter, image);
                ProductionImageAdapter.setSelectVisibility(adapter, holder, true);
            }

        } else {

            ProductionImageAdapter.OnItemClickListener c = adapter.onItemClickListener;
            if (c != null) {

                // This is the holder's current adapter position, sent back as select_position. It
                // is NO_POSITION (-1) if the holder is no longer laid out.
                int pos = holder.getAdapterPosition();

                // The cast requires the item-click listener to be a ProductionImageListener, which
                // carries the activity.
                ImageSelfie15ProductionActivity activity = ((ProductionImageListener) c).activity;

                if (activity.imageAdapter != null) {

                    ArrayList<Image> list = activity.imageAdapter.images;

                    ArrayList<String> files = new ArrayList<>();

                    // Paths are collected in list order, one per image. An empty image list gives
                    // an empty path list.
                    for (Image im : list) {
                        files.add(im.path);
                    }

                    FolderUtils.prepare(files);

                    Intent data = new Intent();
                    data.putExtra("select_image_from_where", "select_image_from_gallery");
                    data.putExtra("select_position", pos);

                    // A tag already set by a folder tap is kept. Only an unset tag takes the
                    // activity's folder name.
                    if (BitmapUtil.tag == null) {
                        BitmapUtil.tag = activity.folderName;
                    }

                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();

                    // 0 means no enter animation, and the closing activity plays activity_out. The
                    // call comes right after finish so that it applies to this exit.
                    int none = 0;
                    activity.overridePendingTransition(none, AnimationIds.activity_out);
                }
            }
        }
    }
}
