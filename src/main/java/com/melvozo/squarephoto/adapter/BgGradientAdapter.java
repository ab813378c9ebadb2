/*
 * Lists the image files of one background folder as tiles in a RecyclerView and reports a tapped
 * tile through a local broadcast. listImages reads the folder's file names, and getItemCount and
 * getImagePath both call it again each time. onBindViewHolder loads the file with Glide using the
 * shared options and toggles the check mark against selectedPosition. A click sends the
 * "set_background_gradient" intent with the full path and position, stores selectedPosition and
 * redraws all rows.
 */
package com.melvozo.squarephoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.resources.BackgroundResources;
import app.resource.LayoutIds;
import app.resource.ids.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class BgGradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Intent intent;
    /**
     * Glide options shared by every load: full disk caching, no animation, center crop and a 200
     * by 200 target size.
     */
    public RequestOptions options;
    public String[] itemList;

    public BgGradientAdapter(Context ctx) {
        options = new RequestOptions();
        context = ctx;
        options.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().override(200, 200);
        // The listing is kept in itemList; getItemCount and getImagePath list the directory again
        // on every call.
        itemList = listImages(context);
    }


    /**
     * -1 matches no row, so no check mark shows until a tile is chosen.
     */
    public int selectedPosition = -1;

    @Override
    public int getItemCount() {
        // Reads the folder on each call, so the count includes files added or removed after
        // construction.
        return listImages(context).length;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        GradientViewHolder gradientViewHolder = (GradientViewHolder) holder;
        // Both branches are needed because a recycled holder can still show the check mark from an
        // earlier position.
        if (position == selectedPosition) {
            if (gradientViewHolder.chooseIcon.getVisibility() == View.INVISIBLE)
                gradientViewHolder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            if (gradientViewHolder.chooseIcon.getVisibility() == View.VISIBLE)
                gradientViewHolder.chooseIcon.setVisibility(View.INVISIBLE);
        }

        // The path comes from a new listing; the position must be below that listing's length.
        final String path = getImagePath(context, position);
        try {
            // The options are set as defaults on the RequestManager for this context, so they
            // apply to the load that follows.
            RequestManager glideBuilder = Glide.with(context);
            glideBuilder.setDefaultRequestOptions(options);
            RequestBuilder<Drawable> drawableRequest;
            drawableRequest = glideBuilder.load(path);
            // A tenth-size thumbnail request is shown while the full image loads.
            drawableRequest.thumbnail(0.1f);
            drawableRequest.into(gradientViewHolder.image);
        } catch (Exception ignored) {

        }


        gradientViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // only the first ten items react to a click
                if (position >= 10)
                    return;
                if (intent == null) {
                    intent = new Intent("set_background_gradient");
                }

                // The path is looked up again when the click happens, from another listing of the
                // folder.
                final String path = getImagePath(context, position);

                intent.putExtra("gradient", path);

                intent.putExtra("position", position);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                if (selectedPosition != position)
                    selectedPosition = position;
                // Redraws all rows so that only the newly selected tile keeps its check mark.
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_bg_gradient, parent, false);
        return new BgGradientAdapter.GradientViewHolder(view);
    }

    public class GradientViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View chooseIcon;

        public GradientViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResourceIds.gradient);
            chooseIcon = itemView.findViewById(ResourceIds.iv_choose);

        }

    }

    /**
     * Returns file names only, not full paths. When hasTypeOne is false the result is empty, which
     * gives zero items. File.list guarantees no order, so positions follow whatever order the file
     * system returns.
     */
    public String[] listImages(Context ctx) {
        String path = BackgroundResources.getTypeOnePath(ctx);
        if (BackgroundResources.hasTypeOne(ctx)) {
            File directory = new File(path);
            return directory.list();
        } else {
            return new String[0];
        }
    }

    /**
     * Joins the folder path, the platform separator and the name at position; for example, folder
     * d and name "a.png" give d + "/" + "a.png" on Android.
     */
    public String getImagePath(Context ctx, int position) {
        return BackgroundResources.getTypeOnePath(ctx) + File.separator + listImages(ctx)[position];
    }

}
