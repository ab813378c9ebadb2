/*
 * Supplies a list of blend previews. The constructor renders one thumbnail per title from the
 * activity's ExposureView. Each bound row shows its thumbnail, or defaultBitmap when rendering
 * returned null, along with its title and a selection overlay when it is selectedPosition. Clicks
 * on the image go to a PositionClickListener built with this adapter and the row position.
 */
package com.example.blendexposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.exposure.tasks.DrawableIds;
import app.exposure.tasks.PositionClickListener;
import app.resource.LayoutIds;
import app.exposure.tasks.ViewIds;

public class MixedAdapter extends RecyclerView.Adapter {
    public String[] titles;
    public Bitmap defaultBitmap;
    public Bitmap[] thumbnails;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public ExposureChangeActivity activity;

    public MixedAdapter(Context context, Bitmap bitmap, ExposureChangeActivity activty){
        defaultBitmap = bitmap;
        this.activity = activty;
        titles = new String[]{"Original", "Lighten", "Darken", "Add", "Multiply", "Overlay", "Screen"};
        thumbnails = new Bitmap[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Title i uses code i + 1, so for example Lighten at index 1 uses code 2, LIGHTEN. All
            // thumbnails are rendered up front on the calling thread.
            thumbnails[i] = activty.exposureView.createBlendThumbnail(i + 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public ItemViewHolder createViewHolder(@NonNull ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_mixed_with_mask, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Visibility is set both ways because a recycled row keeps the state of its previous
        // position.
        if (selectedPosition == position) {
            itemHolder.maskView.setImageResource(DrawableIds.item_no_filters_selected);
            itemHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.maskView.setVisibility(View.GONE);
        }
        if (thumbnails != null && titles != null) {
            if (thumbnails[position] == null){
                itemHolder.imageView.setImageBitmap(defaultBitmap);
            }
            else{
                itemHolder.imageView.setImageBitmap(thumbnails[position]);
            }
            itemHolder.titleView.setText(titles[position]);
            itemHolder.imageView.setOnClickListener(new PositionClickListener(this, position));
        }
    }

    @Override
    public int getItemCount(){
        return titles != null ? titles.length : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView imageView;
        public TextView titleView;
        public ImageView maskView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ViewIds.layout);
            imageView = itemView.findViewById(ViewIds.icons);
            titleView = itemView.findViewById(ViewIds.text);
            maskView = itemView.findViewById(ViewIds.mask);
        }
    }

}
