/*
 * Shows images in a RecyclerView grid, loading each picture through Glide and attaching click
 * handlers to the item and its zoom area. images is assigned from outside and may be null, which
 * gives an empty list. selectedImages holds the current selection, and clearSingleSelection
 * empties it only when it holds exactly one image that is still in images. The constructor builds
 * two option sets, and onBindViewHolder uses largeOptions only for paths accepted by
 * MediaUtils.isGifOrJpgPath whose file is over 50 whole megabytes. Listener setters only store
 * their listeners, and the click listener objects built at bind receive this adapter.
 */
package com.lanbetec.editimagesingleselector.adapter;

import app.media.MediaUtils;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.lanbetec.editimagesingleselector.R;
import com.lanbetec.editimagesingleselector.entry.Image;
import app.click.ImageClickListener;
import app.click.ImageSelectClickListener;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Image> images;
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Compared with the bound position. -1 matches no position.
     */
    public int selectedPosition = -1;
    /**
     * Frame at 1000 microseconds, no memory or disk cache, the placeholder drawable while loading,
     * decoded at 200 by 200.
     */
    public RequestOptions normalOptions = new RequestOptions();
    /**
     * Same as normalOptions, but with no animation and a centre crop.
     */
    public RequestOptions largeOptions = new RequestOptions();
    public OnImageSelectListener imageSelectListener;
    public OnItemClickListener itemClickListener;
    public OnItemZoomListener zoomListener;

    public ImageAdapter(Context context, int colorForUnselect, boolean flag) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = -1;

        normalOptions.frame(1000L).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.shape_placeholder_image)
                .override(200, 200);

        largeOptions.frame(1000L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.shape_placeholder_image).dontAnimate().centerCrop()
                .override(200, 200);
    }

    /**
     * Static, taking the adapter as an argument. It does nothing when images is null or the
     * selection size is anything but 1. If the selected image is no longer in images (by equals),
     * the selection is left as it is. Example: selection [B] with images [A, B, C] gives index 1,
     * so the selection is emptied and item 1 is rebound.
     */
    public static void clearSingleSelection(ImageAdapter imageAdapter) {
        if (imageAdapter.images == null || imageAdapter.selectedImages.size() != 1) {
            return;
        }
        int indexOf = imageAdapter.images.indexOf(imageAdapter.selectedImages.get(0));
        if (indexOf != -1) {
            imageAdapter.selectedImages.clear();
            // Rebinds only the item that lost its selection instead of the whole list.
            imageAdapter.notifyItemChanged(indexOf);
        }
    }

    public ImageViewHolder createHolder(ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.single_adapter_images_item, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is not reached.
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
            // Any exception while measuring or loading is caught and ignored, and binding
            // continues with the listeners below.
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Only paths accepted by MediaUtils.isGifOrJpgPath are measured; any other
                    // path loads with normalOptions.
                    if (MediaUtils.isGifOrJpgPath(image.path)) {
                        // Integer division cuts the length to whole megabytes, so largeOptions
                        // starts at 51 MB. For example, 50.9 MB becomes 50, which is not over 50,
                        // so it loads with normalOptions.
                        long size = app.util.FileUtils.getFileLength(image.path);
                        //50MB 以上
                        if (size / 1024L / 1024L > 50L) {
                            RequestManager options = Glide.with(context);
                            options.setDefaultRequestOptions(largeOptions);
                            options.load(image.path)
                                    .into(holder.image);
                        } else {
                            RequestManager options = Glide.with(context);
                            options.setDefaultRequestOptions(normalOptions);
                            options.load(image.path)
                                    .into(holder.image);
                        }
                    } else {
                        RequestManager options = Glide.with(context);
                        options.setDefaultRequestOptions(normalOptions);
                        options.load(image.path)
                                .into(holder.image);
                    }
                } else {
                    // From API 29 the same size rule applies, but every path is loaded through
                    // MediaUtils.getMediaUriForPath, including paths the check rejects.
                    if (MediaUtils.isGifOrJpgPath(image.path)) {
                        long size = app.util.FileUtils.getFileLength(image.path);
                        //50MB 以上
                        if (size / 1024L / 1024L > 50L) {
                            RequestManager options = Glide.with(context);
                            options.setDefaultRequestOptions(largeOptions);
                            options.load(MediaUtils.getMediaUriForPath(context, image.path))
                                    .into(holder.image);
                        } else {
                            RequestManager options = Glide.with(context);
                            options.setDefaultRequestOptions(normalOptions);
                            options.load(MediaUtils.getMediaUriForPath(context, image.path))
                                    .into(holder.image);
                        }
                    } else {
                        RequestManager options = Glide.with(context);
                        options.setDefaultRequestOptions(normalOptions);
                        options.load(MediaUtils.getMediaUriForPath(context, image.path))
                                .into(holder.image);
                    }
                }
            } catch (Exception ex) {
            }
            if (selectedPosition == position) {
                holder.container.setBackgroundResource(0);
            } else {
                holder.container.setBackgroundResource(0);
            }
            // Listeners are rebuilt on each bind so they carry this position's image and holder.
            // The zoom area's listener also gets the position.
            holder.itemView.setOnClickListener(new ImageClickListener(this, image, holder));
            holder.zoomOut.setOnClickListener(new ImageSelectClickListener(this, position, image, holder));
        }
    }

    /**
     * Only stores the listener for code that reads it from the adapter.
     */
    public void setOnImageSelectListener(OnImageSelectListener imageSelectListener) {
        this.imageSelectListener = imageSelectListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemZoomListener(OnItemZoomListener onItemZoomListener) {
        this.zoomListener = onItemZoomListener;
    }

    /**
     * Looks up the container, picture and zoom area once, when the item is inflated.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView image;
        public LinearLayout zoomOut;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iv_layout);
            image = itemView.findViewById(R.id.iv_image);
            zoomOut = itemView.findViewById(R.id.image_zoom_out);
        }
    }

    public interface OnItemZoomListener {
    }

    public interface OnItemClickListener {
    }

    /**
     * The only listener type here that declares a method. It receives the image, whether it became
     * selected, and the selection count.
     */
    public interface OnImageSelectListener {
        void onImageSelected(Image image, boolean isSelect, int selectCount);
    }
}
