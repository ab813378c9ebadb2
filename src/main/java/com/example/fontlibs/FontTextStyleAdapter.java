/*
 * Lists text style presets as icon rows in a RecyclerView, one row per entry of iconResIds, and
 * marks the row whose index equals selectedPosition. onCreateViewHolder inflates the text style
 * item layout into a StyleViewHolder. onBindViewHolder then sets the icon, attaches a
 * StyleClickListener holding this adapter and the row index, and sets the row backgrounds.
 * backgroundColors and textColors are public RRGGBB hex arrays holding one entry per icon, open to
 * any code that holds the adapter.
 */
package com.example.fontlibs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DrawableIds;
import app.resource.LayoutIds;
import app.download.ViewIds;
import app.download.StyleClickListener;
import app.ui.listeners.AppPrefsUtils;

public class FontTextStyleAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnStyleItemClickListener listener;
    /**
     * Holds 17 entries, the same count as textColors and iconResIds, so any list position is also
     * a valid index here; adding a style means extending all three arrays together.
     */
    public String[] backgroundColors = {
            "ffffff", "ffffff", "000000", "ffe00b", "ffffff", "bbdcf6", "ffd6e6", "c5f7f8", "cacf43",
            "8ebfce", "ffffff", "a83b22", "f8f1c6", "f9dac5", "c5f8c7", "ffa423", "1d60bc",
    };
    public String[] textColors = {
            "ffffff", "000000", "ffffff", "000000", "ed756b", "000000", "de477b", "428be5", "39512f",
            "43415b", "ff576e", "ffffff", "000000", "8d4751", "6b47de", "666cee", "ffffff"
    };
    /**
     * Its length sets the item count, giving 17 rows with the none icon at index 0.
     */
    public int[] iconResIds = {
            DrawableIds.font_ic_text_style_none,
            DrawableIds.font_ic_text_style_1,
            DrawableIds.font_ic_text_style_2,
            DrawableIds.font_ic_text_style_3,
            DrawableIds.font_ic_text_style_4,
            DrawableIds.font_ic_text_style_5,
            DrawableIds.font_ic_text_style_6,
            DrawableIds.font_ic_text_style_7,
            DrawableIds.font_ic_text_style_8,
            DrawableIds.font_ic_text_style_9,
            DrawableIds.font_ic_text_style_10,
            DrawableIds.font_ic_text_style_11,
            DrawableIds.font_ic_text_style_12,
            DrawableIds.font_ic_text_style_13,
            DrawableIds.font_ic_text_style_14,
            DrawableIds.font_ic_text_style_15,
            DrawableIds.font_ic_text_style_16,
    };
    /**
     * -1 marks no row because positions start at 0; the adapter reads this only while binding, so
     * changed rows must be rebound to show it.
     */
    public int selectedPosition = -1;

    public FontTextStyleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public StyleViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        // parent provides layout params for the inflated root, and false leaves attaching to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(LayoutIds.font_adapter_text_style_item_layout, parent,
                                                         false);
        return new FontTextStyleAdapter.StyleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return iconResIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces StyleViewHolder instances.
        StyleViewHolder styleViewHolder = (StyleViewHolder) holder;
        styleViewHolder.image.setImageResource(iconResIds[position]);

        // A new listener per bind captures this adapter and the current position, replacing the
        // one left on a recycled view.
        styleViewHolder.image.setOnClickListener(new StyleClickListener(FontTextStyleAdapter.this, position));

        if (selectedPosition == position){
            // layout gets the same unselected shape in both branches; only selectView tells the
            // selected row apart.
            styleViewHolder.layout.setBackgroundResource(DrawableIds.font_shape_text_bold_unselected);
            // AppPrefsUtils.checkSecret on this app's package name chooses the poster highlight
            // when true and the plain highlight when false.
            if(AppPrefsUtils.checkSecret(context.getPackageName())) {
                styleViewHolder.selectView.setBackgroundResource(DrawableIds.font_poster_bg_item_text_style_select);
            } else {
                styleViewHolder.selectView.setBackgroundResource(DrawableIds.font_bg_item_text_style_select);
            }
        }else{
            styleViewHolder.layout.setBackgroundResource(DrawableIds.font_shape_text_bold_unselected);
            // Resource 0 clears the highlight, which a recycled holder would otherwise keep from
            // the row it last showed.
            styleViewHolder.selectView.setBackgroundResource(0);
        }
    }

    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout layout;
        public ImageView image;
        public View selectView;

        /**
         * Finds the three child views once per holder, so binding only reads these fields.
         */
        public StyleViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(ViewIds.style_layout);
            image = itemView.findViewById(ViewIds.style_item);
            selectView = itemView.findViewById(ViewIds.style_item_select);

        }

    }

    public void setOnStyleItemClickListener(OnStyleItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because getItemViewType is not overridden, so all rows share this
        // layout.
        return createItemViewHolder(parent);
    }

    /**
     * Declares no methods; setOnStyleItemClickListener only stores an instance in the public
     * listener field.
     */
    public interface OnStyleItemClickListener {
    }
}
