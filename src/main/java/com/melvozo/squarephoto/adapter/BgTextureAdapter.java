/*
 * Lists the image files of one texture folder as tiles in a RecyclerView, optionally marked with a
 * premium badge, and reports a tapped tile through a local broadcast. listImages reads the folder,
 * and getItemCount and getImagePath both call it again each time. onBindViewHolder toggles the
 * check mark against selectedPosition, decides the badge from the MediaUtils check and two stored
 * preferences, and loads the file with Glide. A click sends the "set_background_texture" intent
 * with the path and position, stores selectedPosition and redraws all rows.
 */
package com.melvozo.squarephoto.adapter;

import app.media.MediaUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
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

public class BgTextureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Intent intent;
    /**
     * Glide options shared by every load: full disk caching, no animation, center crop and a 200
     * by 200 target size.
     */
    public RequestOptions options;
    public String[] itemList;

    public BgTextureAdapter(Context ctx) {
        context = ctx;
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().override(200, 200);
        // The listing is kept in itemList; getItemCount and getImagePath list the directory again
        // on every call.
        itemList = listImages(context);
    }

    /**
     * -1 matches no row, so no check mark is shown before the first valid click.
     */
    public int selectedPosition = -1;

    @Override
    public int getItemCount() {
        // Reads the folder on every call, so the count follows its current contents rather than
        // itemList.
        return listImages(context).length;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TextureViewHolder textureHolder = (TextureViewHolder) holder;

        // Both branches are needed because recycled holders keep the visibility from their last
        // position.
        if (position == selectedPosition) {
            if (textureHolder.chooseIcon.getVisibility() == View.INVISIBLE)
                textureHolder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            if (textureHolder.chooseIcon.getVisibility() == View.VISIBLE)
                textureHolder.chooseIcon.setVisibility(View.INVISIBLE);
        }

        // the premium badge is hidden once the user has subscribed or paid
        if (MediaUtils.matchesEncodedValueR(context.getPackageName())) {
            // Either flag being true hides the badge; both default to false when they are absent,
            // so the badge shows until one of them is stored as true.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success", false) ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success", false)) {
                textureHolder.primeIcon.setVisibility(View.GONE);
            } else {
                textureHolder.primeIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // When the MediaUtils check on the package name fails, the badge stays hidden whatever
            // the preferences hold.
            textureHolder.primeIcon.setVisibility(View.GONE);
        }



        // Uses getImagePath, so an out-of-range position still gives the first file's path.
        final String path =getImagePath(context,position);


        try {
            // The options are set as defaults on this context's RequestManager before loading, so
            // every tile gets the same crop and size.
            RequestManager glideBuilder = Glide.with(context);
            glideBuilder.setDefaultRequestOptions(options);
            RequestBuilder<Drawable> drawableRequest;
            drawableRequest = glideBuilder.load(path);
            // A tenth-size thumbnail is displayed first while the full image loads.
            drawableRequest.thumbnail(0.1f);
            drawableRequest.into(textureHolder.image);

        } catch (Exception e) {
        }

        textureHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only the first ten items react to a click
                if (position >= 10)
                    return;
                if (intent == null) {
                    intent = new Intent("set_background_texture");
                }

                // The path is resolved again at click time, from a new listing of the folder.
                final String path = getImagePath(context, position);

                intent.putExtra("texture", path);

                intent.putExtra("position",position);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                if (selectedPosition!=position)
                selectedPosition = position;
                // Redraws every row so that the check mark and badge states are recalculated
                // together.
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_bg_texture, parent, false);
        return new BgTextureAdapter.TextureViewHolder(view);
    }

    public class TextureViewHolder extends RecyclerView.ViewHolder {
        public ImageView image,primeIcon;
        public View chooseIcon;

        public TextureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResourceIds.texture);
            chooseIcon = itemView.findViewById(ResourceIds.iv_choose);
            // The premium badge is separate from the check mark, so a tile can show both.
            primeIcon = itemView.findViewById(ResourceIds.prime_icon);

        }

    }


    /**
     * Returns bare file names, or an empty array when hasTypeFour is false; File.list guarantees
     * no order, so tile positions follow the file system's order.
     */
    public String[] listImages(Context ctx) {
        String path = BackgroundResources.getTypeFourPath(ctx);
        if (BackgroundResources.hasTypeFour(ctx)) {
            File directory = new File(path);
            return directory.list();
        } else {
            return new String[0];
        }
    }

    /**
     * Builds folder + separator + name. If indexing the new listing throws, for example when
     * position is past its end, it returns the first file's path instead.
     */
    public String getImagePath(Context ctx, int position) {
        try {
            return BackgroundResources.getTypeFourPath(ctx) + File.separator + listImages(ctx)[position];
        } catch (Exception e) {
            return BackgroundResources.getTypeFourPath(ctx) + File.separator + listImages(ctx)[0];
        }
    }

}
