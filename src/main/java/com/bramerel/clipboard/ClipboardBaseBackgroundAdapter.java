/*
 * Base RecyclerView adapter for a horizontal strip of background choices. Subclasses supply the
 * path array through loadBackgrounds, which the constructor calls once, and map a row to a path
 * through getBackgroundPath. Rows 0 to 3 show fixed drawables, and later rows load their path's
 * image through Glide with one shared RequestOptions. A tap stores selectedPosition and rebinds
 * every row, so only the tapped row shows its selectView, then reports the position and path to
 * the listener. release clears the selection and drops the context, listener and paths, after
 * which the adapter reports zero items.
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

public abstract class ClipboardBaseBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by loadBackgrounds in the constructor. When null, getItemCount returns 0 and
     * onBindViewHolder binds nothing. Its length also counts the four fixed action rows, so only
     * indexes 4 and up are loaded as images.
     */
    public String[] backgroundPaths;
    public ClipboardItemListener listener;
    public Context context;
    /**
     * Index of the highlighted row, or -1 for none. It starts at 0, so row 0 is marked until
     * clearSelection, resetSelection or a tap changes it.
     */
    public int selectedPosition = 0;
    /**
     * One options object shared by every image request in onBindViewHolder, filled in once by the
     * constructor.
     */
    public RequestOptions requestOptions = new RequestOptions();

    public ClipboardBaseBackgroundAdapter(Context context, ClipboardItemListener listener) {
        // The application context is stored, but loadBackgrounds below receives the context
        // exactly as passed in.
        this.context = context.getApplicationContext();
        this.listener = listener;
        // Runs from the superclass constructor, so a subclass's own field initializers have not
        // run yet when loadBackgrounds executes.
        this.backgroundPaths = loadBackgrounds(context);

        // Caches both source and decoded data on disk, turns off the fade-in, center-crops and
        // decodes at a fixed 200x200 size for the small tiles.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .override(200, 200);
    }

    /**
     * Finds the three child views once per inflated row; binding uses all three on every call.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View selectView;
        public ImageView primeIcon;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.icon);
            selectView = itemView.findViewById(ViewIds.icon_select);
            primeIcon = itemView.findViewById(ViewIds.prime_icon);
        }
    }

    /**
     * clearSelection and resetSelection do the same thing: set -1 and rebind every row, so no row
     * shows its marker.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return backgroundPaths == null ? 0 : backgroundPaths.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageHolder imageHolder = (ImageHolder) holder;
        // Skips the row when the paths are gone (after release) or the position is past the array.
        if (backgroundPaths != null && position < backgroundPaths.length) {
            // The first four items are fixed actions, the rest are background images
            if (position == 0) {
                imageHolder.primeIcon.setVisibility(View.GONE);
                imageHolder.imageView.setImageResource(DrawableIds.ic_clipboard_bg_gallery);
            } else if (position == 1) {
                imageHolder.primeIcon.setVisibility(View.GONE);
                imageHolder.imageView.setImageResource(DrawableIds.ic_clipboard_bg_color);
            } else if (position == 2) {
                imageHolder.primeIcon.setVisibility(View.GONE);
                imageHolder.imageView.setImageResource(DrawableIds.ic_clipboard_bg_transparent);
            } else if (position == 3) {
                imageHolder.primeIcon.setVisibility(View.GONE);
                imageHolder.imageView.setImageResource(DrawableIds.shape_border_background_collage);
            } else {
                // primeIcon is shown only when MediaUtils.matchesEncodedValueR accepts the package
                // name, neither "is_sub_success" nor "is_pay_success" is true, and the path
                // contains "bg_type_four_new". Every other case hides it. Each branch sets the
                // visibility explicitly because holders are recycled and may still carry an
                // earlier row's state.
                String imagePath = getBackgroundPath(context, position);
                if (MediaUtils.matchesEncodedValueR(context.getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success", false)
                            || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success", false)) {
                        imageHolder.primeIcon.setVisibility(View.GONE);
                    } else {
                        if (imagePath.contains("bg_type_four_new")) {
                            imageHolder.primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            imageHolder.primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    imageHolder.primeIcon.setVisibility(View.GONE);
                }
                // Any exception from Glide is swallowed, so a failed request leaves the ImageView
                // as it was.
                try {
                    RequestManager imageLoader = Glide.with(context);
                    imageLoader.setDefaultRequestOptions(requestOptions);
                    RequestBuilder<Drawable> imageRequest = imageLoader.load(imagePath);
                    // Asks Glide to show a copy at one tenth of the size while the full image
                    // loads.
                    imageRequest.thumbnail(0.1F);
                    imageRequest.into(imageHolder.imageView);
                } catch (Exception ex) {
                    // ignore exception
                }
            }

            // The listener captures this bind's position. A tap sets the selection, rebinds every
            // row, then reports through onFileRemoved. getBackgroundPath is called here for the
            // fixed rows 0 to 3 as well.
            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onFileRemoved(position, getBackgroundPath(context, position));
                    }
                }
            });

            // Both states are set because a recycled holder may still show the marker from another
            // row.
            if (selectedPosition == position) {
                imageHolder.selectView.setVisibility(View.VISIBLE);
            } else {
                imageHolder.selectView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.clipboard_bg_list_item, parent, false);
        return new ImageHolder(itemView);
    }

    /**
     * Clears the selection first, while the fields are still set, then nulls them. After this,
     * getItemCount is 0 and binds do nothing.
     */
    public void release() {
        clearSelection();
        context = null;
        listener = null;
        backgroundPaths = null;
    }

    /**
     * The returned array's length sets the item count, four fixed rows included. A null return
     * gives an empty list.
     */
    public abstract String[] loadBackgrounds(Context context);

    /**
     * Called for every row on a tap, and during binding for rows 4 and up. Binding calls
     * contains() on the result, so those rows need a non-null path.
     */
    public abstract String getBackgroundPath(Context context, int position);
}
