package com.lanbetec.imageselector.adapter;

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

import app.gallery.click.ImagePreviewClickListener;
import app.gallery.click.ImageSelectClickListener;
import app.media.MediaUtils;

import com.lanbetec.editimagesingleselector.entry.Image;

import tapstudio.photoremove.unwanted.object.R;

import java.util.ArrayList;

/**
 * Picture grid of the collage selector. A tap on the check icon selects or deselects the picture
 * (ImageSelectClickListener, up to maxCount when it is above 0); a tap on the picture selects it
 * and opens the large preview (ImagePreviewClickListener).
 */
public class ImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Image> images;
    public ArrayList<Image> selectedImages = new ArrayList<>();
    public int maxCount;
    public RequestOptions requestOptions = new RequestOptions();
    public ImageSelectListener selectListener;
    public ImageDeselectListener deselectListener;
    public ImageItemClickListener itemClickListener;
    public ImagePreviewListener previewListener;

    /**
     * singleMode is not read here.
     */
    public ImageAdapter(Context context, int maxCount, boolean singleMode) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        // The placeholder covers a recycled cell until its own picture arrives. Videos show the
        // frame at 1000 microseconds, and both caches are skipped.
        requestOptions.frame(1000L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.shape_placeholder_image).dontAnimate().centerCrop().override(200, 200);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder never runs against a null images.
        return images == null ? 0 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.adapter_images_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        ImageViewHolder holder = (ImageViewHolder) holders;
        Image image = images.get(position);
        try {
            RequestManager requests = Glide.with(context);
            requests.setDefaultRequestOptions(requestOptions);
            // Below Android 10 the path loads as a file. From then on it is turned into a
            // MediaStore URI, and non-image paths are taken as videos.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                requests.load(image.path).into(holder.image);
            } else if (MediaUtils.isImagePath(image.path)) {
                requests.load(MediaUtils.getMediaUriForPath(context, image.path)).into(holder.image);
            } else {
                requests.load(MediaUtils.getVideoMediaUriForPath(context, image.path)).into(holder.image);
            }
        } catch (Exception e) {
        }
        // Matching is by path through Image.equals, so selection survives a reload that makes new
        // Image objects. Each bind scans the whole selected list.
        setSelectedState(holder, selectedImages.contains(image));
        // Listeners are rebuilt on each bind so they act on this position's image, not the one the
        // recycled holder showed before.
        holder.selectIcon.setOnClickListener(new ImageSelectClickListener(this, image, holder));
        holder.itemView.setOnClickListener(new ImagePreviewClickListener(this, image));
    }

    /**
     * A selected cell shows the checked icon and the dimming mask.
     */
    public void setSelectedState(ImageViewHolder holder, boolean selected) {
        // Icon and mask are both set either way, since a recycled holder may carry the other
        // state.
        holder.selectIcon.setImageResource(selected ? R.drawable.ic_image_select : R.drawable.ic_image_un_select);
        holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setOnImageSelectListener(ImageSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnImageUnSelectListener(ImageDeselectListener listener) {
        this.deselectListener = listener;
    }

    public void setOnItemClickListener(ImageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnImageZoomListener(ImagePreviewListener listener) {
        this.previewListener = listener;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectIcon;
        public ImageView mask;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            selectIcon = itemView.findViewById(R.id.iv_select);
            mask = itemView.findViewById(R.id.iv_masking);
        }
    }

    public interface ImageSelectListener {
        void onImageSelect(Image image);
    }

    public interface ImageDeselectListener {
        void onImageUnSelect(Image image);
    }

    public interface ImageItemClickListener {
        void onItemClick(ArrayList<Image> images, int position);
    }

    public interface ImagePreviewListener {
        void imagePreviewListener(Image image);
    }
}
