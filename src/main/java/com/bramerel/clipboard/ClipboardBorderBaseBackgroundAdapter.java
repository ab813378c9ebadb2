/*
 * Base for the image-background grids: subclasses say where the items come from through
 * loadItemPaths and getItemPath, and this class binds rows, tracks the selection and reports taps.
 * Items are read once in the constructor, so the row count stays fixed until release clears it.
 * Rows 0 to 3 show fixed action icons. Later rows load the file at getItemPath through Glide with
 * shared request options and may show a badge that depends on preferences and the path.
 */
package com.bramerel.clipboard;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.clipboard.ui.ClipboardItemListener;
import app.clipboard.ui.DrawableIds;
import app.resource.LayoutIds;
import app.clipboard.ui.ViewIds;

/**
 * 基类
 */
public abstract class ClipboardBorderBaseBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ClipboardItemListener listener;
    public Context context;
    public String[] items;
    /**
     * Starts at 0, so the first tile is marked until a tap or clearSelection changes it; -1 marks
     * none.
     */
    public int selectedPosition = 0;

    public RequestOptions requestOptions;

    public ClipboardBorderBaseBackgroundAdapter(Context context, ClipboardItemListener listener) {
        // Only the application context is kept, so the adapter holds no reference to the caller's
        // context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        // loadItemPaths is called from this constructor before any subclass field initialisers
        // run, so implementations must not depend on their own fields.
        this.items = loadItemPaths(context);
        requestOptions = new RequestOptions();
        // Images are cached on disk in every form, shown without transformation or animation, and
        // requested at 200 by 200 pixels.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).
                dontTransform().
                dontAnimate().
                override(200, 200);
    }

    public abstract String[] loadItemPaths(Context context);

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        // Does exactly what clearSelection does.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // When release has set items to null, this guard skips binding altogether.
        if (items != null && position < items.length) {
            if (position == 0) {
                imageHolder.primeIcon.setVisibility(View.GONE);
                imageHolder.icon.setImageResource(DrawableIds.ic_clipboard_bg_gallery);
            } else if (position == 1) {
                imageHolder.primeIcon.setVisibility(View.GONE);
                imageHolder.icon.setImageResource(DrawableIds.ic_clipboard_bg_color);
            } else if (position == 2) {
                imageHolder.primeIcon.setVisibility(View.GONE);
                imageHolder.icon.setImageResource(DrawableIds.ic_clipboard_bg_transparent);
            } else if (position == 3) {
                imageHolder.primeIcon.setVisibility(View.GONE);
                imageHolder.icon.setImageResource(DrawableIds.shape_border_background_collage);
            } else {
                // getItemPath lists the directory again on each call, so every bind of an image
                // row reads the file system.
                final String path = getItemPath(context, position);
                // The badge shows only when this package check passes, neither the is_sub_success
                // nor the is_pay_success preference is true, and the path contains
                // bg_type_four_new; every other case hides it.
                if (MediaUtils.matchesEncodedValueR(context.getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success", false) &&
                            !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success", false)) {
                        if (path.contains("bg_type_four_new")) {
                            imageHolder.primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            imageHolder.primeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        imageHolder.primeIcon.setVisibility(View.GONE);
                    }
                } else {
                    imageHolder.primeIcon.setVisibility(View.GONE);
                }
                try {
                    RequestManager manager = Glide.with(context);
                    // The shared options are applied to this request manager before loading.
                    manager.applyDefaultRequestOptions(requestOptions);
                    RequestBuilder<Drawable> builder = manager.load(path);
                    // A thumbnail at a tenth of the size is requested alongside the full image.
                    builder.thumbnail(0.1f);
                    builder.into(imageHolder.icon);
                } catch (Exception ex) {
                }
            }
            imageHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        // The listener gets the position and the full path; for rows 0 to 3 that
                        // path ends in the separator with an empty name.
                        listener.onFileRemoved(position, getItemPath(context, position));
                    }
                }
            });
            // Visibility is set in both branches because recycled rows keep the state of their
            // last position.
            if (selectedPosition == position) {
                imageHolder.iconSelect.setVisibility(View.VISIBLE);
            } else {
                imageHolder.iconSelect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.clipboard_bg_list_item, viewGroup, false);
        return new ImageHolder(itemView);
    }

    /**
     * Clears the selection while the fields are still set, then drops the context, listener and
     * items; after that getItemCount returns 0.
     */
    public void release() {
        clearSelection();
        context = null;
        listener = null;
        items = null;
    }

    /**
     * Maps a list position to a file path, reading the same list that loadItemPaths builds.
     */
    public abstract String getItemPath(Context context, int pos);

    /**
     * Keeps the image, badge and check views from the inflated row so that binding does not search
     * the layout again.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView primeIcon;
        public View iconSelect;

        public ImageHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(ViewIds.icon);
            iconSelect = itemView.findViewById(ViewIds.icon_select);
            primeIcon = (ImageView) itemView.findViewById(ViewIds.prime_icon);
        }
    }
}
