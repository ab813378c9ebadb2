/*
 * Base RecyclerView adapter for grids of shape thumbnails inside a FrameFragment. Subclasses
 * supply the item count, an optional bundled drawable per index and a builder for a thumbnail
 * path. Each bind loads the drawable when there is one, or else the built path, through Glide with
 * shared request options. It then attaches a click listener that carries the index and shows the
 * selection mark only on the row equal to selectedPosition.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.edit.library.editimage.adapter.shape.ShapeItemClickListener;
import app.strings.AppHelpers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;

public abstract class BaseShapeAdapter extends RecyclerView.Adapter {
    public RequestOptions glideOptions = new RequestOptions();
    public FrameFragment fragment;
    /**
     * Each bound index is compared with this value; it starts at 0, so the first item shows as
     * selected before any choice is made.
     */
    public int selectedPosition = 0;

    public BaseShapeAdapter(FrameFragment frameFragment) {
        this.fragment = frameFragment;
        // These become the default options of every Glide request made in bind: cache everything
        // on disk, no fade, and center-crop into a 200 by 200 pixel target.
        this.glideOptions.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().override(200, 200);
    }

    public ImageHolder createHolder(ViewGroup viewGroup) {
        return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.view_shape_item, viewGroup, false));
    }

    /**
     * number is the 1-based item number as a two-digit string, such as "03" or "12".
     */
    public abstract String buildThumbPath(Context context, String number);

    public abstract int countItems();

    /**
     * Returning -1 means there is no bundled drawable, so bind falls back to buildThumbPath.
     */
    public abstract int getThumbRes(int itemIndex);

    @Override
    public int getItemCount() {
        return countItems();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int itemIndex) {
        ImageHolder holder = (ImageHolder) viewHolder;
        String thumbPath;
        int resId = getThumbRes(itemIndex);
        if (resId != -1) {
            // Any Glide failure is swallowed, so a recycled row keeps whatever image it last
            // showed.
            try {
                RequestManager requestManager = Glide.with(this.fragment.getActivity());
                requestManager.setDefaultRequestOptions(this.glideOptions);
                RequestBuilder<Drawable> requestBuilder = requestManager.load(resId);
                // Glide first shows a copy at 20% of the target size while the full thumbnail
                // loads.
                requestBuilder.thumbnail(0.2f);
                requestBuilder.into(holder.image);
            } catch (Exception ignored) {
            }
        } else {
            String numberStr;
            // The number is 1-based and padded to two digits, e.g. index 6 gives position 7 and
            // then "07", while index 11 gives "12".
            int position = itemIndex + 1;
            if (position < 10) {
                numberStr = AppHelpers.concatInt("0", position);
            } else {
                numberStr = AppHelpers.concatInt("", position);
            }
            thumbPath = buildThumbPath(this.fragment.getContext().getApplicationContext(), numberStr);
            try {
                RequestManager requestManager = Glide.with(this.fragment.getActivity());
                requestManager.setDefaultRequestOptions(this.glideOptions);
                RequestBuilder<Drawable> requestBuilder = requestManager.load(thumbPath);
                requestBuilder.thumbnail(0.2f);
                requestBuilder.into(holder.image);
            } catch (Exception ignored) {
            }
        }
        // A new listener is created on each bind so that it holds the index of the row being
        // bound.
        holder.image.setOnClickListener(new ShapeItemClickListener(this, itemIndex));
        if (this.selectedPosition == itemIndex) {
            holder.selectIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.selectIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup);
    }

    /**
     * Holds the thumbnail view and the selection mark of one grid cell.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View selectIndicator;

        public ImageHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(ViewIds.icon);
            this.selectIndicator = view.findViewById(ViewIds.icon_select);
        }
    }
}
