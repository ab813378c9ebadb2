/*
 * Lists text-art style choices: position 0 is "none" and each later position shows one art
 * drawable. Binding sets the item background based on matchesEncodedValueF for the package name,
 * sets the image, adds the highlight for selectedPosition, and attaches an ArtItemClickListener
 * built from this adapter and the position. Items are sized so four fit across the screen.
 */
package com.example.fontlibs;

import app.media.MediaUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.download.ArtItemClickListener;
import app.download.DrawableIds;
import app.download.ViewIds;
import app.resource.LayoutIds;

public class FontTextArtItemAdapter extends RecyclerView.Adapter {
    /**
     * Entry 0 is a placeholder so that array indices match adapter positions; position 0 never
     * reads it and shows the "none" icon instead. The 24 entries give 24 items.
     */
    public static final int[] artResIds = new int[]{
            0,
            DrawableIds.font_ic_text_art_1, DrawableIds.font_ic_text_art_2, DrawableIds.font_ic_text_art_3, DrawableIds.font_ic_text_art_4, DrawableIds.font_ic_text_art_5,
            DrawableIds.font_ic_text_art_6, DrawableIds.font_ic_text_art_7, DrawableIds.font_ic_text_art_8, DrawableIds.font_ic_text_art_9, DrawableIds.font_ic_text_art_10,
            DrawableIds.font_ic_text_art_11, DrawableIds.font_ic_text_art_12, DrawableIds.font_ic_text_art_13, DrawableIds.font_ic_text_art_14,
            DrawableIds.font_ic_text_art_15, DrawableIds.font_ic_text_art_16, DrawableIds.font_ic_text_art_17, DrawableIds.font_ic_text_art_18, DrawableIds.font_ic_text_art_19,
            DrawableIds.font_ic_text_art_20, DrawableIds.font_ic_text_art_21, DrawableIds.font_ic_text_art_22, DrawableIds.font_ic_text_art_23
    };
    public Context context;
    public OnArtItemClickListener artItemClickListener;
    /**
     * Starts at 0, so the "none" item is highlighted before the user picks anything.
     */
    public int selectedPosition = 0;

    public FontTextArtItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return artResIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArtItemViewHolder viewHolder = (ArtItemViewHolder) holder;
        // No background when matchesEncodedValueF holds for the package name, otherwise the normal
        // item background. It is set on every bind so a recycled holder never keeps the wrong one.
        if (MediaUtils.matchesEncodedValueF(context.getPackageName())) {
            viewHolder.background.setBackgroundResource(0);
        } else {
            viewHolder.background.setBackgroundResource(DrawableIds.font_item_normal_bg);
        }
        if (position == 0) {
            viewHolder.imageView.setImageResource(DrawableIds.font_ic_text_art_none);
        } else {
            viewHolder.imageView.setImageResource(artResIds[position]);
        }
        viewHolder.imageView.setOnClickListener(new ArtItemClickListener(this, position));
        // The highlight drawable depends on checkSecret for the package name; other positions
        // clear it with resource 0 so a recycled holder loses a stale highlight.
        if (selectedPosition == position) {
            if (AppPrefsUtils.checkSecret(context.getPackageName())) {
                viewHolder.selectView.setBackgroundResource(DrawableIds.font_poster_background_color_select);
            } else {
                viewHolder.selectView.setBackgroundResource(DrawableIds.font_background_color_select);
            }
        } else {
            viewHolder.selectView.setBackgroundResource(0);
        }
    }

    @NonNull
    public ArtItemViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Inflates with the adapter's context rather than the parent's; attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.font_adapter_bubble_item_layout, parent, false);
        return new ArtItemViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public void setOnArtItemClickListener(OnArtItemClickListener listener) {
        this.artItemClickListener = listener;
    }

    public interface OnArtItemClickListener {
    }

    public static class ArtItemViewHolder extends RecyclerView.ViewHolder {
        public View background, selectView;
        public ImageView imageView;

        public ArtItemViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(ViewIds.bubble_item_bg);
            imageView = itemView.findViewById(ViewIds.bubble_item);
            selectView = itemView.findViewById(ViewIds.bubble_item_select);
            // The casts require the background and selection views to sit directly in a
            // FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) background.getLayoutParams();
            // Four items fit per row: (screen width - 50 dp) / 4. For example, if 50 dp is 150 px
            // on a 1080 px screen, (1080 - 150) / 4 = 232 px after integer division, with a 50 dp
            // height.
            lp.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(50)) / 4;
            lp.height = DensityUtils.dpToPx(50);
            background.setLayoutParams(lp);

            FrameLayout.LayoutParams slp = (FrameLayout.LayoutParams) selectView.getLayoutParams();
            slp.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(50)) / 4;
            slp.height = DensityUtils.dpToPx(50);
            selectView.setLayoutParams(slp);
        }
    }
}
