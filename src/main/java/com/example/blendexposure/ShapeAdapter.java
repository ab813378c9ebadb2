/*
 * Supplies a RecyclerView with one tile per shape preset, pairing a title from shapeNames with an
 * icon from shapeIcons at the same index. onCreateViewHolder inflates the item layout through
 * createHolder. onBindViewHolder fills each tile, shows the selection mask only on
 * selectedPosition and attaches a ShapeClickListener built from the adapter and the row position.
 */
package com.example.blendexposure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.exposure.tasks.DrawableIds;
import app.resource.LayoutIds;
import app.exposure.tasks.ShapeClickListener;
import app.exposure.tasks.ViewIds;

public class ShapeAdapter extends RecyclerView.Adapter {

    public Context context;
    public String[] shapeNames;
    public int[] shapeIcons;
    /**
     * -1 matches no row, so all selection masks start hidden.
     */
    public int selectedPosition = -1;
    public ExposureChangeActivity activity;

    public ShapeAdapter(Context context, ExposureChangeActivity exposureChangeActivity) {
        this.context = context;
        this.activity = exposureChangeActivity;

        // Initialize lists of shape names and corresponding icons
        shapeNames = new String[]{"Original", "Diamond", "Hexagon", "Triangle", "Circle",
                "Eclosion-D", "Eclosion-T", "Eclosion-C", "Virtual-S", "Virtual-T", "Virtual-C",
                "Side-D", "Side-H", "Side-T", "Side-C", "B-D", "B-H", "B-T", "B-C"};

        // Both arrays hold 19 entries, and binding indexes them with the same position, so adding
        // or reordering a shape means editing both arrays in the same order.
        shapeIcons = new int[]{
                DrawableIds.shape_pre_null, DrawableIds.shape_rect, DrawableIds.shape_muti, DrawableIds.shape_trn, DrawableIds.shape_circle,
                DrawableIds.shape_blur_rect, DrawableIds.shape_blur_tra, DrawableIds.shape_blur_circle, DrawableIds.shape_halfblur_rect, DrawableIds.shape_halfblur_trn,
                DrawableIds.shape_halfblur_circle,
                DrawableIds.shape_side_rect, DrawableIds.shape_side_muti, DrawableIds.shape_side_tra, DrawableIds.shape_side_circle, DrawableIds.shape_b_rect,
                DrawableIds.shape_b_muti, DrawableIds.shape_b_tra, DrawableIds.shape_b_circle};

    }

    @NonNull
    public ShapeViewHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_shape_with_mask, parent, false);
        return new ShapeViewHolder(view);
    }

    public class ShapeViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frameLayout;
        public ImageView iconView;
        public TextView titleView;
        public ImageView maskView;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(ViewIds.layout);
            iconView = itemView.findViewById(ViewIds.icons);
            titleView = itemView.findViewById(ViewIds.text);
            maskView = itemView.findViewById(ViewIds.mask);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the names array alone, so the icon array must be at least as long.
        return shapeNames != null ? shapeNames.length : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShapeViewHolder holderItem = (ShapeViewHolder) holder;
        try {
            // The mask is hidden in the else branch because recycled holders may still show it
            // from an earlier selected row.
            if (selectedPosition == position) {
                holderItem.maskView.setImageResource(DrawableIds.item_no_filters_selected);
                holderItem.maskView.setVisibility(View.VISIBLE);
            }
            else {
                holderItem.maskView.setVisibility(View.GONE);
            }

            if (shapeIcons != null && shapeNames != null) {
                holderItem.iconView.setImageResource(shapeIcons[position]);
                holderItem.titleView.setText(shapeNames[position]);
                holderItem.iconView.setOnClickListener(new ShapeClickListener(this, position));
            }

        } catch (OutOfMemoryError outOfMemoryError) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
