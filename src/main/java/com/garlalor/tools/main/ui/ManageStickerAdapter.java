/*
 * Binds each name in a list to a thumbnail cell. Names containing "local" are mapped to one of
 * fifteen bundled drawables, local_1 through local_15. Every other name is fetched through Glide
 * as a remote PNG named after the entry, using the requestOptions set up in the constructor. Each
 * cell also gets a StickerDeleteClickListener built from this adapter and the cell's position. The
 * adapter keeps the caller's list reference, so counts and bindings follow whatever that list
 * holds when they are read.
 */
package com.garlalor.tools.main.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.StickerDeleteClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import tapstudio.photoremove.unwanted.object.R;

public class ManageStickerAdapter extends RecyclerView.Adapter {
    public ArrayList<String> stickerNames;
    public Context context;
    /**
     * Shared by every remote load; it is filled once in the constructor and applied as the default
     * on each bind.
     */
    public RequestOptions requestOptions = new RequestOptions();


    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;


        public ThumbnailViewHolder(View view) {

            super(view);
            thumbnail = view.findViewById(R.id.iv_image);

        }
    }


    public ManageStickerAdapter(Context context, ArrayList<String> stickerNames) {
        this.context = context;
        this.stickerNames = stickerNames;
        // Skips Glide's memory cache but caches both source and result on disk, decodes at 150x150
        // with a center crop, and shows the smile icon while loading and on failure.
        requestOptions.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_smile)
                .error(R.drawable.ic_smile)
                .override(150, 150);
    }



    /**
     * attachToRoot is false because RecyclerView attaches item views itself.
     */
    public ThumbnailViewHolder createViewHolder(ViewGroup parent) {


        View itemView = LayoutInflater.from(context)

                .inflate(R.layout.manage_sticker_adapter_item, parent, false);


        return new ThumbnailViewHolder(itemView);
    }



    @Override
    public int getItemCount() {
        return stickerNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is not consulted.
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ThumbnailViewHolder.
        final ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;

        if (stickerNames.size() > 0) {
            // This is a substring test, not a prefix test, so any name containing "local" takes
            // this branch; for example, "local_3" maps to sticker_local_3.
            if (stickerNames.get(position).contains("local")) {
                int resourceId = 0;
                if (stickerNames.get(position).equals("local_1")) {
                    resourceId = R.drawable.sticker_local_1;
                }else if (stickerNames.get(position).equals("local_2")) {
                    resourceId = R.drawable.sticker_local_2;
                }else if (stickerNames.get(position).equals("local_3")) {
                    resourceId = R.drawable.sticker_local_3;
                }else if (stickerNames.get(position).equals("local_4")) {
                    resourceId = R.drawable.sticker_local_4;
                }else if (stickerNames.get(position).equals("local_5")) {
                    resourceId = R.drawable.sticker_local_5;
                }else if (stickerNames.get(position).equals("local_6")) {
                    resourceId = R.drawable.sticker_local_6;
                }else if (stickerNames.get(position).equals("local_7")) {
                    resourceId = R.drawable.sticker_local_7;
                }else if (stickerNames.get(position).equals("local_8")) {
                    resourceId = R.drawable.sticker_local_8;
                }else if (stickerNames.get(position).equals("local_9")) {
                    resourceId = R.drawable.sticker_local_9;
                }else if (stickerNames.get(position).equals("local_10")) {
                    resourceId = R.drawable.sticker_local_10;
                }else if (stickerNames.get(position).equals("local_11")) {
                    resourceId = R.drawable.sticker_local_11;
                }else if (stickerNames.get(position).equals("local_12")) {
                    resourceId = R.drawable.sticker_local_12;
                }else if (stickerNames.get(position).equals("local_13")) {
                    resourceId = R.drawable.sticker_local_13;
                }else if (stickerNames.get(position).equals("local_14")) {
                    resourceId = R.drawable.sticker_local_14;
                }else if (stickerNames.get(position).equals("local_15")) {
                    resourceId = R.drawable.sticker_local_15;
                }
                thumbnailHolder.thumbnail.setImageResource(resourceId);
            } else {
                    try {
                        RequestManager manager = Glide.with(context);
                        // Applied on every bind so each remote request uses the shared options.
                        manager.setDefaultRequestOptions(requestOptions);
                        RequestBuilder<Drawable> req;
                        // The file name is the entry name plus ".png", appended after
                        // File.separator to the fixed thumbnail base.
                        req = manager
                                .load("https://media.example/camera/s20_camera/sticker_thumbnail" + File.separator + stickerNames.get(position) +
                                        ".png");
                            req.thumbnail(0.2f);
                            // into() starts the load and ties it to this ImageView, so a recycled
                            // cell's earlier request is replaced.
                            req.into(thumbnailHolder.thumbnail);
                    }catch (Exception e){}
            }
            // The position is captured at bind time and passed to the listener together with this
            // adapter.
            thumbnailHolder.itemView.setOnClickListener(new StickerDeleteClickListener(this, position));
        }
    }

}
