/*
 * Lists the blur thumbnails in a RecyclerView and shows which one is selected, using the public
 * fields selectedPosition and useAltIcons as shared state read on every bind. For each position,
 * onBindViewHolder picks the image from ResourceArrays. The selected item is drawn disabled and
 * shows its change icon. A prime badge appears past index 2 unless a stored purchase flag is set.
 * Each bind attaches fresh BlurPositionClickListener and BlurOverlayToggleListener instances that
 * hold this adapter, so clicks are routed back through it.
 */
package com.calvofen.splash.colorsplash.adapter;

import app.media.MediaUtils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableIds;
import app.resource.LayoutIds;
import app.drawable.ViewIds;
import app.adapter.listeners.BlurOverlayToggleListener;
import app.adapter.listeners.BlurPositionClickListener;
import app.splash.resources.ResourceArrays;

public class BlurItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnItemClickListener itemClickListener;
    public OnPrimeClickListener primeListener;
    /**
     * Index drawn as selected; starting at 0 means the first item is selected until something
     * changes this field.
     */
    public int selectedPosition = 0;
    /**
     * Chooses between blurIds and blurPressIds for the selected image, and between the two
     * change-icon drawables.
     */
    public boolean useAltIcons = true;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView changeIcon;
        public ImageView primeIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(ViewIds.iv_item);
            this.changeIcon = itemView.findViewById(ViewIds.iv_change);
            this.primeIcon = itemView.findViewById(ViewIds.prime_icon);
        }
    }

    public ItemViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.blur_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public BlurItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder myHolder = (ItemViewHolder) holder;

        // Holders are recycled, so both branches must set the image, enabled state and change-icon
        // visibility; skipping the reset in the else branch would leave a formerly selected holder
        // disabled with its icon showing.
        if (position == this.selectedPosition) {
            if (this.useAltIcons) {
                myHolder.image.setImageResource(ResourceArrays.blurIds[position]);
            } else {
                myHolder.image.setImageResource(ResourceArrays.blurPressIds[position]);
            }
            // A disabled view does not fire its click listener, so tapping the already selected
            // item does nothing.
            myHolder.image.setEnabled(false);
            myHolder.changeIcon.setVisibility(View.VISIBLE);
        } else {
            myHolder.image.setImageResource(ResourceArrays.blurIds[position]);
            myHolder.image.setEnabled(true);
            myHolder.changeIcon.setVisibility(View.GONE);
        }

        // Items after the first three carry the prime badge until a purchase or subscription.
        if (MediaUtils.matchesEncodedValueR(this.context.getPackageName())) {
            // Either stored flag hides the badge at every position; with neither set, position 3
            // shows it and position 2 does not.
            if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("is_pay_success", false)) {
                myHolder.primeIcon.setVisibility(View.GONE);
            } else if (position > 2) {
                myHolder.primeIcon.setVisibility(View.VISIBLE);
            } else {
                myHolder.primeIcon.setVisibility(View.GONE);
            }
        } else {
            myHolder.primeIcon.setVisibility(View.GONE);
        }

        // The listener captures this bind's position, so it is replaced on every bind to stay
        // correct when the holder is reused.
        myHolder.image.setOnClickListener(new BlurPositionClickListener(this, position));
        myHolder.changeIcon.setOnClickListener(new BlurOverlayToggleListener(this));

        if (this.useAltIcons) {
            myHolder.changeIcon.setImageResource(DrawableIds.blur_ic_change_c);
        } else {
            myHolder.changeIcon.setImageResource(DrawableIds.blur_ic_change_d);
        }
    }

    @Override
    public int getItemCount() {
        return ResourceArrays.shadeIds.length;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
    }

    public interface OnPrimeClickListener {
    }
}
