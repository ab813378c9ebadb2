/*
 * Handles a tap on a folder row in the production gallery. It highlights the tapped row. When a
 * folder-select listener is set, it reaches the activity through ProductionFolderListener,
 * switches it to the tapped folder and closes the folder list. It also takes the activity out of
 * multi-select mode: the flag is cleared, the close and delete buttons are hidden, the back button
 * is shown and the selection is emptied. Finally, the folder's name is stored in the shared static
 * BitmapUtil.tag.
 */
package app.click;

import android.view.View;

import app.media.util.BitmapUtil;
import app.folders.Folder;
import app.res3.ProductionFolderListener;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;
import com.lanbetec.editimagesingleselector.adapter.ProductionFolderAdapter;

public class ProductionFolderClickListener implements View.OnClickListener {

    public final ProductionFolderAdapter adapter;
    public final ProductionFolderAdapter.FolderViewHolder holder;
    public final Folder folder;

    public ProductionFolderClickListener(ProductionFolderAdapter adapter,
                                         ProductionFolderAdapter.FolderViewHolder holder,
                                         Folder folder) {

        this.adapter = adapter;
        this.holder = holder;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {

        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyDataSetChanged();

        ProductionFolderAdapter.OnFolderSelectListener l = adapter.folderSelectListener;
        if (l != null) {

            ProductionFolderListener listener = (ProductionFolderListener) l;
            ImageSelfie15ProductionActivity.setFolder(listener.activity, folder);
            listener.activity.hideFolderList();

            // 退出多选模式
            ImageSelfie15ProductionActivity activity = listener.activity;
            // The flag is reset before the redraw below so that rows rebind with select mode off.
            // The selection list is cleared right after the redraw.
            activity.imageAdapter.selectMode = false;
            activity.closeButton.setVisibility(View.GONE);
            activity.deleteImage.setVisibility(View.GONE);
            activity.backButton.setVisibility(View.VISIBLE);
            activity.imageAdapter.notifyDataSetChanged();
            activity.imageAdapter.clearSelectedImages();

            // This static field is shared. ProductionImageClickListener keeps it as is and fills
            // it from the activity's folder name only while it is null.
            BitmapUtil.tag = folder.name;
        }
    }
}
