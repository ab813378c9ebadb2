/*
 * Handles a tap on a folder row. It records the tapped row as the adapter's chosen position and
 * redraws the list. When the adapter has a listener, it switches that listener's activity into
 * folder-browsing mode: it hides tabs and selection actions, clears any multi-selection, shows a
 * back button and the folder title, and asks the activity to show that folder's images.
 */
package app.listeners;

import app.folders.Folder;
import app.photoeditor.res.FolderSelectListener;
import app.resource.StringResources;
import app.state2.SelectionHolder;

import android.view.View;

import com.renverix.singleselector.ImageSelfie15ProductionActivity;
import com.renverix.singleselector.adapter.ProductionFolderAdapter;

public class FolderClickListener implements View.OnClickListener {
    public final ProductionFolderAdapter folderAdapter;
    public final ProductionFolderAdapter.FolderViewHolder holder;
    public final Folder folder;

    public FolderClickListener(ProductionFolderAdapter adapter, ProductionFolderAdapter.FolderViewHolder holder, Folder folder) {
        this.folderAdapter = adapter;
        this.holder = holder;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        // The field named spanCount is given the tapped row's adapter position here, and
        // notifyDataSetChanged then rebinds every row against that new value. getAdapterPosition
        // returns -1 if the holder is no longer bound to a position.
        folderAdapter.spanCount = holder.getAdapterPosition();
        folderAdapter.notifyDataSetChanged();
        if (folderAdapter.folderSelectListener != null) {
            // The cast assumes a FolderSelectListener; any other listener type throws
            // ClassCastException.
            FolderSelectListener listener = (FolderSelectListener) folderAdapter.folderSelectListener;
            listener.activity.tabStrip.setVisibility(View.GONE);
            // Alpha 0 keeps the pager and image list in the layout, unlike the GONE used for the
            // tab strip and buttons.
            listener.activity.viewPager.setAlpha(0.0f);
            listener.activity.imageRecyclerView.setAlpha(0.0f);
            listener.activity.isShowingFolderImages = true;
            listener.activity.needReloadFolder = false;
            listener.activity.loadDefaultFolder = false;
            // Select mode is turned off and the selected positions are dropped before the redraw,
            // so the refreshed list shows no earlier selection.
            listener.activity.imageAdapter.isSelectMode = false;
            listener.activity.imageAdapter.selectedPositions = null;
            listener.activity.imageAdapter.clearSelection();
            listener.activity.imageAdapter.notifyDataSetChanged();
            listener.activity.shareImage.setVisibility(View.GONE);
            listener.activity.deleteImage.setVisibility(View.GONE);
            listener.activity.favoriteImage.setVisibility(View.GONE);
            listener.activity.closeButton.setVisibility(View.GONE);
            listener.activity.backButton.setVisibility(View.VISIBLE);
            listener.activity.refreshTopBar();
            // The title is also kept in the static SelectionHolder.folderTitle, where other code
            // can read it after this listener returns.
            SelectionHolder.folderTitle = folder.name;
            listener.activity.folderNameText.setText(SelectionHolder.folderTitle);
            if (folder.name.equals(listener.activity.getResources().getString(StringResources.my_favorite))) {
            }
            // The pager is reset to its first page before the folder's images are requested.
            listener.activity.viewPager.setCurrentItem(0);
            ImageSelfie15ProductionActivity.showFolderImages(listener.activity, folder);
        }
    }
}
