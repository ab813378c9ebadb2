/*
 * Shows images in a RecyclerView grid with a selection overlay. Each bind shows the icon and mask
 * when the item's image is in selectedImages and attaches click and long-click listeners built
 * from this adapter, the image and the holder. selectImage and deselectImage change selectedImages
 * and, when a long-click listener is set, report the change and the new count through it. None of
 * the three methods that change selectedImages notify the adapter, so the overlay on screen
 * changes only when the affected items are bound again. The load path depends on the API level, as
 * in the other adapters.
 */
package com.lanbetec.editimagesingleselector.adapter;

import app.media.MediaUtils;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.res3.SelectionChangeListener;
import com.lanbetec.editimagesingleselector.R;
import com.lanbetec.editimagesingleselector.entry.Image;
import app.click.ProductionImageClickListener;
import app.click.ProductionImageLongClickListener;

import java.util.ArrayList;

public class ProductionImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Image> images;
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Used for every load: frame at 1000 microseconds, no memory or disk caching, no animation,
     * centre crop, a placeholder drawable, decoded at 200 by 200.
     */
    public RequestOptions options = new RequestOptions();
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    public boolean selectMode;

    public ProductionImageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        options.frame(1000L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().centerCrop().placeholder(R.drawable.placeholder_image)
                .override(200, 200);
    }

    /**
     * Passing a null adapter throws NullPointerException before any view changes; otherwise the
     * adapter is not read. The icon and mask are always shown or hidden together.
     */
    public static void setSelectVisibility(ProductionImageAdapter productionImageAdapter, ImageViewHolder holder, boolean isShow) {
        if(productionImageAdapter == null) {
            throw null;
        }
        if (isShow) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        }
    }

    /**
     * The image is added before the size is read, so the count passed on already includes it.
     * Adding the same image twice stores it twice. The listener must be a
     * SelectionChangeListener, or the cast fails.
     */
    public static void selectImage(ProductionImageAdapter productionImageAdapter, Image image) {
        productionImageAdapter.selectedImages.add(image);
        OnItemLongClickListener onItemLongClickListener = productionImageAdapter.onItemLongClickListener;
        if (onItemLongClickListener != null) {
            int selectedCount = productionImageAdapter.selectedImages.size();
            ((SelectionChangeListener) onItemLongClickListener).onSelectionChanged(image, true, selectedCount);
        }
    }

    /**
     * remove deletes only the first equal entry, so an image added twice stays selected once. The
     * count is read after removal: with 3 selected, removing one reports false and 2.
     */
    public static void deselectImage(ProductionImageAdapter productionImageAdapter, Image image) {
        productionImageAdapter.selectedImages.remove(image);
        OnItemLongClickListener onItemLongClickListener = productionImageAdapter.onItemLongClickListener;
        if (onItemLongClickListener != null) {
            int selectCount = productionImageAdapter.selectedImages.size();
            ((SelectionChangeListener) onItemLongClickListener).onSelectionChanged(image, false, selectCount);
        }
    }

    /**
     * Empties the list without notifying the adapter or the listener, so visible marks stay until
     * their items rebind.
     */
    public void clearSelectedImages() {
        if (this.selectedImages != null && this.selectedImages.size() > 0) {
            this.selectedImages.clear();
        }
    }

    /**
     * Inflates the item layout detached from parent, because RecyclerView attaches it.
     */
    public ImageViewHolder createHolder(ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.production_adapter_images_item, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list means no items are bound.
        return images == null ? 0 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        // The cast holds because onCreateViewHolder only builds ImageViewHolder instances.
        ImageViewHolder holder = (ImageViewHolder) holders;
        if (images != null && images.size() > 0) {
            Image image = images.get(position);
            // Any exception while starting a load is caught and ignored, and the overlay and
            // listeners are still set below.
            try {
                // Below API 29 images load from the path. From API 29, MediaUtils.isImagePath picks which helper
                // builds what is loaded.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    RequestManager loader = Glide.with(context);
                    loader.setDefaultRequestOptions(options);
                    loader.load(image.path)
                            .into(holder.image);
                } else {
                    // Paths that MediaUtils.isImagePath accepts go through
                    // MediaUtils.getMediaUriForPath; all other paths go through
                    // MediaUtils.getVideoMediaUriForPath.
                    if (MediaUtils.isImagePath(image.path)) {
                        RequestManager loader = Glide.with(context);
                        loader.setDefaultRequestOptions(options);
                        loader.load(MediaUtils.getMediaUriForPath(context, image.path))
                                .into(holder.image);
                    } else {

                        RequestManager loader = Glide.with(context);
                        loader.setDefaultRequestOptions(options);
                        loader.load(MediaUtils.getVideoMediaUriForPath(context, image.path))
                                .into(holder.image);
                    }

                }
            } catch (Exception e) {
            }
            // Every bind shows the select marks only for images in selectedImages.
            setSelectVisibility(this, holder, selectedImages.contains(image));
            //addItemClickListener
            holder.itemView.setOnClickListener(new ProductionImageClickListener(this, image, holder));
            //addItemLongClickListener
            holder.itemView.setOnLongClickListener(new ProductionImageLongClickListener(this, image, holder));
        }
    }

    /**
     * Only stores the listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Besides handling long clicks, this listener is the one that selectImage and deselectImage
     * report selection changes to.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener {
    }

    public interface OnItemClickListener {
    }

    /**
     * Looks up the picture, select icon and mask once, when the item is inflated.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, selectIcon;
        public View maskView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_icon);
            maskView = itemView.findViewById(R.id.mask_view);
        }
    }
}
