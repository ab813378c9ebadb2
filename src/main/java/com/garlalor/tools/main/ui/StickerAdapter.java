/*
 * Shows a grid of sticker thumbnails, taken either from app assets or from file paths, and turns a
 * tap on a thumbnail into a sticker added to the activity's StickerView. The useAssets flag picks
 * the data source for counting, binding and tapping. Asset thumbnails are decoded right away
 * during binding, while file thumbnails go through Glide with the shared requestOptions. A tap
 * updates selectedPosition and rebinds every row so that only the tapped item shows the selection
 * frame. The tap handler reaches the activity through the listener, which is cast to
 * StickerListener.
 */
package com.garlalor.tools.main.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.ui.listeners.StickerListener;
import app.ui.listeners.AppPrefsUtils;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.sticker.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Built once in the constructor and applied to every Glide load; only file mode uses it.
     */
    public RequestOptions requestOptions;
    /**
     * The constructor does not set this list, so it must be assigned before the adapter is shown
     * with useAssets false, because getItemCount and onBindViewHolder read it directly.
     */
    public ArrayList<String> filePaths;

    // assets
    public boolean useAssets;
    public ArrayList<String> assetPaths;
    public AssetManager assetManager;

    public interface OnStickerClickListener {
    }

    /**
     * Never called through this interface: the tap handler casts it to StickerListener, so any
     * listener set here must be that type. Leaving it null means no tap handler is attached.
     */
    public OnStickerClickListener clickListener;

    public void setOnItemClickListener(OnStickerClickListener listener) {
        this.clickListener = listener;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public FrameLayout selectRect;

        public StickerViewHolder(View view) {
            super(view);

            thumbnail = (ImageView)view.findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_thumb_image);
            selectRect = (FrameLayout)view.findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_select_rect);
        }
    }

    /**
     * Only the asset list is supplied here. useAssets defaults to false, so a caller that wants
     * asset thumbnails must set it to true.
     */
    public StickerAdapter(Context context, ArrayList<String> assetPaths) {
        this.requestOptions = new RequestOptions();
        this.context = context;
        this.assetPaths = assetPaths;
        this.assetManager = context.getAssets();

        /*Glide */
        this.requestOptions
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .centerCrop()
                .override(150, 150);
    }

    /**
     * -1 means nothing is selected, and at most one row matches at a time.
     */
    public int selectedPosition = -1;

    /**
     * Rebinds every row so that the selection frame is removed from the item that had it.
     */
    public void clearSelection() {
        selectedPosition = -1;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The flag alone decides which list is counted, so with useAssets true and 20 asset paths
        // there are 20 rows, whatever filePaths holds.
        return useAssets ? assetPaths.size() : filePaths.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StickerViewHolder) {
            Bitmap sticker = null;
            if (useAssets) {
                try {
                    // The asset is decoded on the calling thread on every bind. If opening or
                    // decoding fails, sticker stays null and the thumbnail keeps whatever image it
                    // already had.
                    InputStream inputStream = assetManager.open(assetPaths.get(position));
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    sticker = bitmap;
                    inputStream.close();
                } catch (IOException e) {

                }
                if (sticker != null) {
                    ((StickerViewHolder)holder).thumbnail.setImageBitmap(sticker);
                }
            } else {
                try {
                    // Any exception from the Glide load is swallowed, so a bad path only leaves
                    // the image empty.
                    RequestManager requestBuilder = Glide.with(this.context);
                    requestBuilder.setDefaultRequestOptions(requestOptions);
                    requestBuilder.load(filePaths.get(position))
                            .into(((StickerViewHolder)holder).thumbnail);
                } catch (Exception e) {

                }
            }


            // selected : show
            if (position == selectedPosition) {
                ((StickerViewHolder)holder).selectRect.setBackgroundResource(R.drawable.item_select_frame);
            } else {
                ((StickerViewHolder)holder).selectRect.setBackgroundResource(0);
            }

            // The handler captures the position at bind time. That value stays current because
            // each selection change calls notifyDataSetChanged, which rebinds every visible row.
            if (clickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The first tap on an item selects it and adds a sticker. Tapping the item
                    // that is already selected adds nothing and only tells stickerController about
                    // the reselect.
                    if (position != selectedPosition) {
                        selectedPosition = position;

                        notifyDataSetChanged();

                        if (clickListener != null) {
                            StickerListener stickerListener = (StickerListener) clickListener;
                            MainSelfie15Activity activity = stickerListener.activity;
                            // Checks the activity's stickerAdapter field rather than this adapter.
                            // In asset mode the path comes from stickerListener.stickers, not from
                            // assetPaths.
                            if (activity.stickerAdapter.useAssets) {
                                AppPrefsUtils.logEventType(activity, "main_click_stamp_effect_para", String.valueOf(position));
                                StickerView stickerView = (StickerView) stickerListener.activity.findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_view);
                                stickerView.setVisibility(View.VISIBLE);
                                Bitmap bitmap = null;
                                AssetManager assets = stickerListener.activity.getAssets();
                                try {
                                    InputStream inputStream = assets.open((String) stickerListener.stickers.get(position));
                                    bitmap = BitmapFactory.decodeStream(inputStream);
                                    inputStream.close();
                                } catch (IOException e) {

                                }
                                if (bitmap != null) {
                                    stickerView.addSticker(bitmap);
                                }
                            } else {
                                // The analytics event depends on the tab adapter's emojiTab flag.
                                // When there is no tab adapter nothing is logged, but the sticker
                                // is still added.
                                StickerTabAdapter tabAdapter = activity.stickerTabAdapter;
                                if (tabAdapter != null) {
                                    if (tabAdapter.emojiTab) {
                                        AppPrefsUtils.logEventType(activity, "main_click_emoji_effect_para", String.valueOf(position));
                                    } else {
                                        AppPrefsUtils.logEventType(activity, "main_click_heart_effect_para", String.valueOf(position));
                                    }
                                }
                                StickerView stickerView = (StickerView) stickerListener.activity.findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_view);
                                stickerView.setVisibility(View.VISIBLE);
                                ArrayList<String> stickerFiles = stickerListener.activity.stickerAdapter.filePaths;
                                // Keeps the index in range: with 5 files, position 5 or higher
                                // adds nothing.
                                if (stickerFiles.size() > 0 && stickerFiles.size() > position) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(stickerFiles.get(position));
                                    if (bitmap != null) {
                                        stickerView.addSticker(bitmap);
                                    }
                                }
                            }
                        }
                    } else {
                        if (clickListener != null) {
                            ((StickerListener) clickListener).activity.stickerController.onStickerReselected();
                        }
                    }

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(tapstudio.photoremove.unwanted.object.R.layout.sticker_item_layout, parent, false);
        return new StickerViewHolder(view);
    }
}
