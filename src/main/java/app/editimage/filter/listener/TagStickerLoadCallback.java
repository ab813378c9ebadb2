/*
 * Reflects one tag sticker download in its list row. It shows a loading view while running, brings
 * back the download icon on failure, and on success selects that position and adds the tag from
 * its file.
 */
package app.editimage.filter.listener;

import android.content.Context;
import android.view.View;

import app.image.resources.ResourceCallback;
import app.image.resources.TagResources;
import com.brinelin.imageeditlibrary.editimage.adapter.tag.TagStickerAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;

public class TagStickerLoadCallback implements ResourceCallback {

    public final AddTagFragment fragment;
    public final TagStickerAdapter.ImageHolder holder;
    public final int position;
    public final Context context;

    public TagStickerLoadCallback(AddTagFragment fragment, TagStickerAdapter.ImageHolder holder, int position, Context context) {
        this.fragment = fragment;
        this.holder = holder;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onStarted() {
        // The download icon is hidden while loading, so the row cannot show both states at the
        // same time.
        holder.downloadIcon.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.loadingView.start();
    }

    @Override
    public void onSucceeded() {
        holder.downloadIcon.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.GONE);
        holder.loadingView.stop();

        // The row's views are reset before this check, so a hidden fragment still gets a
        // consistent row; only the tag is not added.
        if (!fragment.isVisible()) {
            return;
        }

        // The adapter's selection is set before the tag is added, and both use the same position,
        // which also picks the file path from TagResources.
        fragment.tagStickerAdapter.setSelectedIndex(position);
        fragment.addTagFromFile(TagResources.getTagPath(this.context, position), position);
    }

    @Override
    public void onFailed() {
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.loadingView.setVisibility(View.GONE);
        holder.loadingView.stop();
    }
}
