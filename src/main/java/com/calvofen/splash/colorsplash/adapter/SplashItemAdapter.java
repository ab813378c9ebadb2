/*
 * Lists the splash thumbnails in a RecyclerView and highlights the chosen one. The public fields
 * selectedPosition and useAltIcons are read on every bind. onBindViewHolder takes each image from
 * ResourceArrays.splashIds, or from splashPressIds for the selected item when useAltIcons is
 * false. It disables the selected image and reveals its change icon. A prime badge is shown on
 * items past index 2 when the package check passes and neither purchase flag is stored. Every bind
 * installs new SplashPositionClickListener and SplashOverlayToggleListener objects that keep a
 * reference to this adapter.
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
import app.adapter.listeners.SplashOverlayToggleListener;
import app.adapter.listeners.SplashPositionClickListener;
import app.splash.resources.ResourceArrays;

public class SplashItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnItemClickListener itemClickListener;
    public OnPrimeClickListener primeListener;
    /**
     * Position treated as selected; 0 at start, so the first thumbnail is highlighted on the first
     * layout.
     */
    public int selectedPosition = 0;
    /**
     * When false, the selected image uses its pressed drawable and the change icon switches to
     * blur_ic_change_d.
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
        View itemView = LayoutInflater.from(this.context).inflate(LayoutIds.splash_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public SplashItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder myHolder = (ItemViewHolder) holder;

        // Both branches set every view property, because a recycled holder keeps whatever the
        // previous position left on it.
        if (position == this.selectedPosition) {
            if (this.useAltIcons) {
                myHolder.image.setImageResource(ResourceArrays.splashIds[position]);
            } else {
                myHolder.image.setImageResource(ResourceArrays.splashPressIds[position]);
            }
            // Disabling the selected image stops its click listener from firing, so it cannot be
            // re-selected.
            myHolder.image.setEnabled(false);
            myHolder.changeIcon.setVisibility(View.VISIBLE);
        } else {
            myHolder.image.setImageResource(ResourceArrays.splashIds[position]);
            myHolder.image.setEnabled(true);
            myHolder.changeIcon.setVisibility(View.GONE);
        }

        // Items after the first three carry the prime badge until a purchase or subscription.
        if (MediaUtils.matchesEncodedValueR(this.context.getPackageName())) {
            boolean isSubbed = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("is_sub_success", false);
            boolean isPaid = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("is_pay_success", false);
            // Badge only when both flags are false and position is 3 or more; for example,
            // position 4 with no purchase shows it, while position 1 never does.
            if (!isSubbed && !isPaid) {
                if (position > 2) {
                    myHolder.primeIcon.setVisibility(View.VISIBLE);
                } else {
                    myHolder.primeIcon.setVisibility(View.GONE);
                }
            } else {
                myHolder.primeIcon.setVisibility(View.GONE);
            }
        } else {
            myHolder.primeIcon.setVisibility(View.GONE);
        }

        // Created per bind because the listener holds the position it was bound with.
        myHolder.image.setOnClickListener(new SplashPositionClickListener(this, position));
        myHolder.changeIcon.setOnClickListener(new SplashOverlayToggleListener(this));

        if (this.useAltIcons) {
            myHolder.changeIcon.setImageResource(DrawableIds.blur_ic_change_c);
        } else {
            myHolder.changeIcon.setImageResource(DrawableIds.blur_ic_change_d);
        }
    }

    @Override
    public int getItemCount() {
        // Item count is the length of splashIds, the same array indexed in onBindViewHolder.
        return ResourceArrays.splashIds.length;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
    }

    public interface OnPrimeClickListener {
    }
}
