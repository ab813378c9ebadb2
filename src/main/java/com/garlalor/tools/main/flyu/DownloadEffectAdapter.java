/*
 * Supplies a RecyclerView with sticker thumbnails, one row for each string in effectKeys. Row 0 is
 * a fixed entry that shows a delete icon and opens the sticker store through
 * OpenStickerStoreListener. Every other row shows a bundled drawable for keys containing "local",
 * a fixed drawable for the text "null", or a remote PNG loaded through Glide. The click listeners
 * receive this adapter, and selectedPosition marks the single framed row. effectChangeListener is
 * only stored here, and nothing in this class calls it.
 */
package com.garlalor.tools.main.flyu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.effect.resource.EffectRegistry;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.effect.click.DownloadEffectClickListener;
import app.effect.click.OpenStickerStoreListener;

import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.io.File;
import java.util.ArrayList;

import tapstudio.photoremove.unwanted.object.R;

public class DownloadEffectAdapter extends RecyclerView.Adapter {
    /**
     * Keys in display order. Binding never reads the string at index 0, because row 0 is always
     * the store entry, so the first real key sits at index 1.
     */
    public ArrayList<String> effectKeys;
    /**
     * Built once in the constructor and installed as the default options before each remote
     * thumbnail load.
     */
    public RequestOptions requestOptions = new RequestOptions();
    public Activity activity;

    /**
     * Index of the framed row, or -1 when no row is framed; every bind compares its position
     * against it.
     */
    public int selectedPosition = -1;

    /**
     * Stays null until setOnEffectChangeListener is called.
     */
    public OnEffectChangeListener effectChangeListener;

    public DownloadEffectAdapter(Activity activity, ArrayList<String> effectKeys) {
        this.activity = activity;
        this.effectKeys = effectKeys;


        // Caches both the source and the transformed image on disk, turns off the fade-in, crops
        // to fill, and shows the smile drawable while loading and on failure. Images are decoded
        // at 150 by 150 pixels.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_smile)
                .error(R.drawable.ic_smile)
                .override(150, 150);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    /**
     * Inflates a row without attaching it to parent, since RecyclerView attaches it later, and
     * looks up each child view once so binding can reuse the references. downloadProgress is found
     * here, but binding never changes it.
     */
    public DownloadEffectViewHolder inflateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.online_effect_item_layout, parent, false);
        DownloadEffectViewHolder viewHolder = new DownloadEffectViewHolder(itemView);
        viewHolder.thumbImage = (ImageView) itemView.findViewById(R.id.effect_thumb_image);
        viewHolder.rootLayout = (FrameLayout) itemView.findViewById(R.id.effect_root);
        viewHolder.imgPanel = (FrameLayout) itemView.findViewById(R.id.effect_img_panel);
        viewHolder.downloadIcon = (ImageView) itemView.findViewById(R.id.download_icon);
        viewHolder.progressBar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
        viewHolder.downloadProgress = (TextView) itemView.findViewById(R.id.download_progress);
        viewHolder.redPoint = itemView.findViewById(R.id.red_point);
        viewHolder.primeVideo = (ImageView) itemView.findViewById(R.id.prime_video);

        return viewHolder;

    }

    @Override
    public int getItemCount() {
        return effectKeys.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DownloadEffectViewHolder viewHolder = (DownloadEffectViewHolder) holder;

        // If the adapter was built with a null activity, binding falls back to the static
        // MainSelfie15Activity.currentInstance, and the Glide call below then uses that value.
        if (activity == null) {
            activity = MainSelfie15Activity.currentInstance;
        }
        // Row 0 always gets the delete icon, whatever string sits at index 0.
        if (position == 0) {
            viewHolder.thumbImage.setImageResource(R.drawable.ic_sticker_tab_delete);
        } else {
            if (effectKeys.get(position).equals("null")) {
                viewHolder.thumbImage.setImageResource(R.drawable.sticker_world_cup_9);
            } else {
                // A key lands here if it contains "local" anywhere. Only local_1 to local_15 map
                // to a drawable; any other such key leaves drawableID at 0, so setImageResource(0)
                // clears the thumbnail.
                if (effectKeys.get(position).contains("local")) {
                    int drawableID = 0;
                    if (effectKeys.get(position).equals("local_1")) {
                        drawableID = R.drawable.sticker_local_1;
                    } else if (effectKeys.get(position).equals("local_2")) {
                        drawableID = R.drawable.sticker_local_2;
                    } else if (effectKeys.get(position).equals("local_3")) {
                        drawableID = R.drawable.sticker_local_3;
                    } else if (effectKeys.get(position).equals("local_4")) {
                        drawableID = R.drawable.sticker_local_4;
                    } else if (effectKeys.get(position).equals("local_5")) {
                        drawableID = R.drawable.sticker_local_5;
                    } else if (effectKeys.get(position).equals("local_6")) {
                        drawableID = R.drawable.sticker_local_6;
                    } else if (effectKeys.get(position).equals("local_7")) {
                        drawableID = R.drawable.sticker_local_7;
                    } else if (effectKeys.get(position).equals("local_8")) {
                        drawableID = R.drawable.sticker_local_8;
                    } else if (effectKeys.get(position).equals("local_9")) {
                        drawableID = R.drawable.sticker_local_9;
                    } else if (effectKeys.get(position).equals("local_10")) {
                        drawableID = R.drawable.sticker_local_10;
                    } else if (effectKeys.get(position).equals("local_11")) {
                        drawableID = R.drawable.sticker_local_11;
                    } else if (effectKeys.get(position).equals("local_12")) {
                        drawableID = R.drawable.sticker_local_12;
                    } else if (effectKeys.get(position).equals("local_13")) {
                        drawableID = R.drawable.sticker_local_13;
                    } else if (effectKeys.get(position).equals("local_14")) {
                        drawableID = R.drawable.sticker_local_14;
                    } else if (effectKeys.get(position).equals("local_15")) {
                        drawableID = R.drawable.sticker_local_15;
                    }
                    viewHolder.thumbImage.setImageResource(drawableID);
                } else {
                    // Any exception thrown while setting up the Glide load, for example for an
                    // activity that is already destroyed, is swallowed, and the image view keeps
                    // whatever it showed before.
                    try {
                        Activity fixContext = activity;
                        RequestManager builder = com.bumptech.glide.Glide.with(fixContext);
                        builder.setDefaultRequestOptions(requestOptions);
                        // The address is the thumbnail folder, the platform file separator, the
                        // key and ".png". For example, key "star" ends in "/star.png" on Android.
                        RequestBuilder<Drawable> requestBuilder = builder.load("https://cdn.example/camera/s20_camera/sticker_thumbnail" + File.separator + effectKeys.get(position) + ".png");
                        // Asks Glide for a preview at a fifth of the full size, shown until the
                        // full image arrives.
                        requestBuilder.thumbnail(0.2f);
                        requestBuilder.into(viewHolder.thumbImage);
                    } catch (Exception ignored) {
                    }
                }

            }
        }


        // Views are recycled, so the frame has to be cleared explicitly on unselected rows; a
        // background of 0 removes it.
        if (position == selectedPosition) {
            viewHolder.imgPanel.setBackgroundResource(R.drawable.item_select_frame);
        } else {
            viewHolder.imgPanel.setBackgroundResource(0);
        }

        // The download indicators are hidden on every bind because a recycled row may still show
        // them from an earlier key; nothing in this method turns them back on.
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.progressBar.stop();
        viewHolder.downloadIcon.setVisibility(View.GONE);
        viewHolder.redPoint.setVisibility(View.GONE);
        viewHolder.primeVideo.setVisibility(View.GONE);

        // Row 0 opens the store. A key equal to the text "null" gets no new listener, and every
        // other row passes its position to DownloadEffectClickListener.
        if (position == 0) {
            viewHolder.rootLayout.setOnClickListener(new OpenStickerStoreListener(this));
        } else {
            if (!effectKeys.get(position).equals("null")) {
                viewHolder.rootLayout.setOnClickListener(new DownloadEffectClickListener(this, position));
            }
        }
    }


    /**
     * Returns the default type, so every row uses the single layout from inflateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.effectChangeListener = listener;
    }

    public class DownloadEffectViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout imgPanel;
        public ImageView thumbImage, downloadIcon, primeVideo;
        public FrameLayout rootLayout;
        public TextView downloadProgress;
        public RotateLoading progressBar;
        public View redPoint;

        public DownloadEffectViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * -1 matches no position, and notifyDataSetChanged rebinds every row so the old frame
     * disappears.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }


    /**
     * Callback that carries an EffectRegistry.ResourceEntry; this adapter only stores the
     * implementation.
     */
    public interface OnEffectChangeListener {
        void onEffectChange(EffectRegistry.ResourceEntry entry);
    }
}
