/*
 * Provides a base RecyclerView adapter for background image lists, where each subclass supplies
 * the item names and the file path for a position. The names are loaded once in the constructor.
 * Row 0 always shows a border drawable, and every other row loads its file through Glide. A tap,
 * or selectDefaultItem, stores the selection, refreshes every row and hands the position and path
 * to the ResultCallback's onFailure. release empties the adapter, and later binds then draw
 * nothing.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editimage.filter.listener.ResultCallback;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Base adapter for background image lists; position 0 shows a border placeholder.
 */
public abstract class BaseBackgroundAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This holds the application context taken in the constructor, not the context that was passed
     * in, and it becomes null after release.
     */
    public Context context;
    public String[] itemNames;
    public ResultCallback listener;

    public int selectedPosition = 0;
    public RequestOptions requestOptions = new RequestOptions();

    public BaseBackgroundAdapter(Context context, ResultCallback callback) {
        this.context = context.getApplicationContext();
        this.listener = callback;
        // loadItemNames runs inside this constructor, before any subclass constructor body, so an
        // implementation must not rely on subclass fields.
        this.itemNames = loadItemNames(context);
        // These options are reapplied as RequestManager defaults on every bind: full disk caching,
        // centre crop, no animation and a 200x200 pixel target.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().override(200, 200);
    }

    public void selectDefaultItem() {
        // Index 1 is the first real item, because index 0 is the border placeholder.
        selectedPosition = 1;
        notifyDataSetChanged();
        if (listener != null)
            listener.onFailure(1, getItemPath(context, 1));
    }

    @Override
    public int getItemCount() {
        return itemNames != null ? itemNames.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // The bounds check also stops binds after release, when itemNames is null, from touching
        // the views.
        if (itemNames != null && position < itemNames.length) {
            if (position == 0) {
                imageHolder.icon.setImageResource(DrawableIds.shape_border_background_collage);
            } else {
                String itemPath = getItemPath(context, position);
                try {
                    // Load failures are swallowed, so that row keeps whatever image it showed
                    // before.
                    RequestManager manager = Glide.with(context);
                    manager.setDefaultRequestOptions(requestOptions);
                    RequestBuilder<Drawable> request = manager.load(itemPath);
                    request.thumbnail(0.1f);
                    request.into(imageHolder.icon);

                } catch (Exception e) {
                }
            }

            imageHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onFailure(position, getItemPath(context, position));
                }
            });
            // Rows are recycled, so the mark must be set on every bind, both shown and hidden.
            if (selectedPosition == position)
                imageHolder.selectedMark.setVisibility(View.VISIBLE);
            else
                imageHolder.selectedMark.setVisibility(View.GONE);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View selectedMark;

        public ImageHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(ViewIds.icon);
            selectedMark = v.findViewById(ViewIds.icon_select);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_fill_item, parent, false);
        return new ImageHolder(v);
    }

    public abstract String[] loadItemNames(Context context);

    public abstract String getItemPath(Context context, int position);

    /**
     * After this call getItemCount returns 0 and the callback is no longer invoked.
     */
    public void release() {
        this.selectedPosition = 0;
        notifyDataSetChanged();

        context = null;
        listener = null;
        itemNames = null;
    }
}
