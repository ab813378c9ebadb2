/*
 * Lists 22 tag stickers as thumbnails decoded from bundled drawables. Positions below 11 never
 * show a download icon. Later positions show one until TagResources reports that sticker as
 * downloaded. A click on a downloaded sticker highlights it, scrolls the list and adds the tag to
 * the AddTagFragment, either from a resource or from the saved file. Otherwise the click opens a
 * download dialog when the network is available, or shows a toast when it is not.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.tag;

import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.editimage.filter.listener.TagStickerLoadCallback;
import app.editimage.filter.listener.Visibility;
import app.image.resources.TagResources;
import app.ui.listeners.AppPrefsUtils;
import app.media.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;

//类型表情Adapter
public class TagStickerAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * One listener instance is shared by every row; it finds its row through the holder stored as
     * the image view's tag.
     */
    public ItemClickListener clickListener = new ItemClickListener();
    public Visibility selectListener;
    /**
     * -1 means no sticker is highlighted.
     */
    public int selectedIndex = -1;
    /**
     * The array order is the display order. The same position also indexes TagResources.tagUrls
     * and tagFileNames, so reordering entries here must keep those arrays aligned.
     */
    public int[] thumbResIds = new int[]{
            DrawableIds.iv_tag_22,
            DrawableIds.iv_tag_23,
            DrawableIds.iv_tag_24,
            DrawableIds.iv_tag_25,
            DrawableIds.iv_tag_26,
            DrawableIds.iv_tag_27,
            DrawableIds.iv_tag_30,
            DrawableIds.iv_tag_1,
            DrawableIds.iv_tag_2,
            DrawableIds.iv_tag_4,
            DrawableIds.iv_tag_6,
            DrawableIds.iv_tag_7,
            DrawableIds.iv_tag_9,
            DrawableIds.iv_tag_10,
            DrawableIds.iv_tag_11,
            DrawableIds.iv_tag_12,
            DrawableIds.iv_tag_13,
            DrawableIds.iv_tag_14,
            DrawableIds.iv_tag_15,
            DrawableIds.iv_tag_16,
            DrawableIds.iv_tag_19,
            DrawableIds.iv_tag_20
    };

    public TagStickerAdapter(Context c, Visibility selectListener) {
        this.context = c;
        this.selectListener = selectListener;
    }

    public void setSelectedIndex(int index) {
        // Accepts -1 to clear the highlight and ignores indexes outside 0..21 or equal to the
        // current one; e.g. 22 or -2 does nothing.
        if (index >= -1 && index <= this.thumbResIds.length - 1 && this.selectedIndex != index) {
            this.selectedIndex = index;
            // The whole list is redrawn, because both the old and the new highlighted rows must
            // change.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.thumbResIds.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ImageHolder h = (ImageHolder) holder;
        try {
            // Stored so the shared click listener can recover this holder and its adapter
            // position.
            h.image.setTag(h);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, a quarter of the pixels,
            // which saves memory for small thumbnails.
            opts.inSampleSize = 2;
            Bitmap thumb = BitmapFactory.decodeResource(this.context.getResources(), this.thumbResIds[position], opts);
            h.image.setImageBitmap(thumb);
            // The first 11 stickers need no download icon; for the others, whether the icon shows
            // depends on the downloaded check.
            if (position < 11) {
                h.downloadIcon.setVisibility(View.GONE);
            } else if (TagResources.isTagDownloaded(this.context.getApplicationContext(), position)) {
                h.downloadIcon.setVisibility(View.GONE);
            } else {
                h.downloadIcon.setVisibility(View.VISIBLE);
            }
            h.image.setOnClickListener(clickListener);
            if (this.selectedIndex == position) {
                // Only the row equal to selectedIndex gets the highlight background; 0 clears the
                // background on every other row.
                h.itemLayout.setBackgroundResource(DrawableIds.shape_fliter_item_bg);
            } else {
                h.itemLayout.setBackgroundResource(0);
            }
        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {
        }
    }

    public ImageHolder createHolder(ViewGroup viewGroup) {
        try {
            return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.view_tag_item, viewGroup, false));
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single constant view type is enough.
        return 1;
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public ImageView image;
        public FrameLayout itemLayout;
        public RotateLoading loadingView;

        public ImageHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(ViewIds.img);
            this.itemLayout = (FrameLayout) view.findViewById(ViewIds.tag_item_layout);
            this.downloadIcon = (ImageView) view.findViewById(ViewIds.download);
            this.loadingView = (RotateLoading) view.findViewById(ViewIds.loading_tag);
        }
    }

    public final class ItemClickListener implements View.OnClickListener {
        public ItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            ImageHolder h = (ImageHolder) v.getTag();
            int pos = h.getAdapterPosition();
            Context context;
            // A downloaded sticker can be used at once; any other one goes through the download
            // path below.
            if (TagResources.isTagDownloaded(TagStickerAdapter.this.context.getApplicationContext(), pos)) {
                TagStickerAdapter.this.selectedIndex = pos;
                notifyDataSetChanged();
                if (TagStickerAdapter.this.selectListener != null) {
                    // The select listener must be an AddTagFragment, because the cast fails with
                    // ClassCastException for any other Visibility.
                    AddTagFragment addTagFragment = (AddTagFragment) TagStickerAdapter.this.selectListener;
                    MediaUtils.scrollToNeighborItem(addTagFragment.stickersList, pos);
                    try {
                        // Positions below 11 load from bundled resources; higher ones load from
                        // the downloaded file for that position.
                        if (pos < 11) {
                            addTagFragment.addTagFromResource(pos);
                        } else {
                            addTagFragment.addTagFromFile(TagResources.getTagPath(addTagFragment.getContext().getApplicationContext(), pos), pos);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (TagStickerAdapter.this.selectListener != null) {
                AddTagFragment addTagFragment = (AddTagFragment) TagStickerAdapter.this.selectListener;
                MediaUtils.scrollToNeighborItem(addTagFragment.stickersList, pos);
                context = addTagFragment.getContext().getApplicationContext();
                // The download dialog is offered only when a network is available.
                if (ImageUtils.isNetworkAvailable(context)) {
                    // The dialog gets the URL for this position, a target folder made from the
                    // files directory plus the tag directory, and the file name twice. It also
                    // gets a callback holding the fragment, the holder and the position, so the
                    // result can be tied back to this row.
                    AppPrefsUtils.showStickerDownloadDialog(context, TagResources.tagUrls[pos],
                            context.getFilesDir() + TagResources.tagDirectory, TagResources.tagFileNames[pos], TagResources.tagFileNames[pos],
                            new TagStickerLoadCallback(addTagFragment, h, pos, context),
                            addTagFragment.getActivity());
                } else if (addTagFragment.getActivity() != null){
                    try {
                        ToastUtils.makeText(addTagFragment.getActivity(), StringResources.no_network_tip,
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
