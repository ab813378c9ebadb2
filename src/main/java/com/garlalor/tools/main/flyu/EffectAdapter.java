/*
 * Shows a list of EffectEntry items as thumbnails in a RecyclerView. Binding picks the picture: a
 * blur icon at row 0, otherwise a bitmap read from assets by the entry's id. It also decides
 * whether to show a prime badge from two saved preference flags, frames the row at
 * selectedPosition, and attaches an EffectItemClickListener that holds this adapter and the row
 * position.
 */
package com.garlalor.tools.main.flyu;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.effect.click.EffectItemClickListener;
import app.effect.resource.EffectRegistry.EffectEntry;
import app.ui.listeners.AppPrefsUtils;

import java.util.List;

import tapstudio.photoremove.unwanted.object.R;

public class EffectAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<EffectEntry> items;
    /**
     * Index of the framed row, or -1 for none; clearSelection restores -1.
     */
    public int selectedPosition = -1;

    public OnEffectChangeListener effectChangeListener;

    public EffectAdapter(Context context, List<EffectEntry> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    /**
     * Inflates a row without attaching it and looks up its child views once. primeIcon comes back
     * null if the layout has no such id, and binding checks for that.
     */
    public EffectViewHolder inflateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.effect_item_layout, parent, false);
        EffectViewHolder viewHolder = new EffectViewHolder(itemView);
        viewHolder.thumbImage = (ImageView) itemView.findViewById(R.id.effect_thumb_image);
        viewHolder.rootLayout = (FrameLayout) itemView.findViewById(R.id.effect_root);
        viewHolder.imgPanel = (FrameLayout) itemView.findViewById(R.id.effect_img_panel);
        viewHolder.primeIcon = (ImageView) itemView.findViewById(R.id.prime_icon);
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EffectViewHolder viewHolder = (EffectViewHolder) holder;
        // Fetched for every row, including row 0 where only the blur icon is shown, so items must
        // hold an entry at index 0.
        EffectEntry item = items.get(position);
        // If either the remove-ad flag or the monthly prime flag is saved as true, the badge is
        // hidden on every row. Otherwise it shows only on positions 0 to 9: position 9 shows it
        // and 10 does not. Both flags count as false when absent.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
            if (viewHolder.primeIcon != null)
                viewHolder.primeIcon.setVisibility(View.GONE);
        } else {
            if (position > 9) {
                if (viewHolder.primeIcon != null)
                    viewHolder.primeIcon.setVisibility(View.GONE);
            } else {
                if (viewHolder.primeIcon != null)
                    viewHolder.primeIcon.setVisibility(View.VISIBLE);
            }
        }

        // Row 0 always shows the blur icon, whatever its entry's id is.
        if (position == 0) {
            viewHolder.thumbImage.setImageResource(R.drawable.ic_sticker_blur);
        } else {
            // The asset path is built from the entry id. For example, id "glow" gives
            // "effects/thumbs/glow.png".
            viewHolder.thumbImage.setImageBitmap(AppPrefsUtils.loadAssetsBitmap(context, "effects/thumbs/" + item.id + ".png"));
        }


        // Recycled rows need the frame cleared explicitly; a background of 0 removes it.
        if (position == selectedPosition) {
            viewHolder.imgPanel.setBackgroundResource(R.drawable.item_select_frame);
        } else {
            viewHolder.imgPanel.setBackgroundResource(0);
        }


        // Every row, row 0 included, gets a new listener that records the position it was bound
        // at.
        viewHolder.rootLayout.setOnClickListener(new EffectItemClickListener(this, position));
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single layout from inflateViewHolder.
        return super.getItemViewType(position);

    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.effectChangeListener = listener;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout imgPanel;
        public ImageView thumbImage;
        public FrameLayout rootLayout;
        public ImageView primeIcon;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * -1 matches no position, and notifyDataSetChanged rebinds every row to drop the frame.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }


    /**
     * Callback carrying the chosen EffectEntry; this adapter only stores the implementation.
     */
    public interface OnEffectChangeListener {
        void onEffectSelected(EffectEntry entry);
    }
}
