/*
 * Handles a tap on a folder row in the single-image selector. It stores the tapped row as the
 * adapter's selected position and redraws the whole list so the highlight moves. When a
 * folder-select listener is set, it reaches the owning activity through that listener, shows the
 * tapped folder's images there and closes the folder list.
 */
package app.click;

import android.view.View;

import app.folders.Folder;
import app.res3.FolderListener;

import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;
import com.lanbetec.editimagesingleselector.adapter.FolderAdapter;

public class FolderClickListener implements View.OnClickListener {

    public final FolderAdapter adapter;
    public final FolderAdapter.FolderViewHolder holder;
    public final Folder folder;

    public FolderClickListener(FolderAdapter adapter,
                               FolderAdapter.FolderViewHolder holder,
                               Folder folder) {

        this.adapter = adapter;
        this.holder = holder;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {

        // The position is read at click time, so it reflects where the row sits now. RecyclerView
        // returns NO_POSITION (-1) if the holder is no longer laid out.
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyDataSetChanged();

        FolderAdapter.OnFolderSelectListener l = adapter.folderSelectListener;
        if (l != null) {

            // The cast requires the listener to be a FolderListener; any other implementation
            // throws ClassCastException here.
            FolderListener listener = (FolderListener) l;
            ImageSelfie15SingleSelectorActivity.showFolder(listener.activity, folder);
            listener.activity.hideFolderList();
        }
    }
}
