/*
 * Handles a tap on a folder row. It marks the row as the adapter's selected one and redraws the
 * list. When the adapter has a listener, it loads that folder's images into the selector activity
 * and then closes the folder list.
 */
package app.gallery.click;

import android.view.View;

import app.res4.FolderSelectorCallback;
import app.gallery.folder.Folder;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.lanbetec.imageselector.adapter.FolderAdapter;

public class FolderClickListener implements View.OnClickListener {
	public final FolderAdapter adapter;
	public final FolderAdapter.FolderViewHolder holder;
	public final Folder folder;

	public FolderClickListener(FolderAdapter adapter, FolderAdapter.FolderViewHolder holder, Folder folder) {
		this.adapter = adapter;
		this.holder = holder;
		this.folder = folder;
	}

	@Override
	public void onClick(View v) {
		// getAdapterPosition is read at click time, so the row's current position is used even if
		// rows have moved since binding.
		this.adapter.selectedPosition = this.holder.getAdapterPosition();
		this.adapter.notifyDataSetChanged();
		if (this.adapter.listener != null) {
			// The listener must be a FolderSelectorCallback; any other type throws
			// ClassCastException here.
			FolderSelectorCallback callback = (FolderSelectorCallback) this.adapter.listener;
			ImageSelfie15SelectorActivity.applyFolder(callback.activity, this.folder);
			callback.activity.hideFolderList();
		}
	}
}
