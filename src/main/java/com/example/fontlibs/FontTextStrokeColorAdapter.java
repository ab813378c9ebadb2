/*
 * Supplies a RecyclerView with one stroke color swatch per hex string, painting each row's image
 * with that color and outlining the row at selectedPosition. onCreateViewHolder inflates the same
 * color item layout that the sticker color adapter uses into a StrokeColorViewHolder.
 * onBindViewHolder then colors the swatch, attaches a StrokeColorClickListener carrying this
 * adapter and the row index, and sets or clears the outline. selectedPosition and listener are
 * public, so other code can change them; binding only reads them.
 */
package com.example.fontlibs;

import android.content.Context;
import android.graphics.Color;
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
import app.download.StrokeColorClickListener;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

public class FontTextStrokeColorAdapter extends RecyclerView.Adapter{
    public Context context;
    public OnStrokeColorItemClickListener listener;
    /**
     * Holds the same entries in the same order as the sticker color adapter's list, written as
     * RRGGBB hex without '#'. Every entry must stay parseable by Color.parseColor, and the array's
     * length is the row count.
     */
    public String[] colorHexes = {
            "ffffff", "000000", "ff7a78", "ff4948", "ff0000", "d61011", "ac0f0f", "ff9d78", "ff7248",
            "fe6100", "e56a00", "d44c0b", "ff78ad", "ff489a", "ff0094", "ed0260", "cc1060", "ffea78",
            "ffdd6c", "ffee00", "ead921", "ace77d", "88ff6c", "23ff00", "92ff16", "3cc747", "5ff8fb",
            "2ce6fc", "03ffe6", "86f3e0","02add7", "6aa4f9", "7387ff", "001dff", "3664fb", "432efa",
            "9e70f7", "b773ff", "8900fa", "ce14ff", "ffe3ef", "e6d3d7", "e4c5cf", "ffcbdf", "ffa3c3",
            "ffe3e2", "e7d5d1", "f6b8b4", "ffa7a3", "ffe9da", "faead3", "e0b79e", "ecae93", "ffcca2",
            "fffee4", "e0dec5", "e5e1a4", "ead984", "f9ffa3", "e3ffda", "c9d4c0", "a5ccae", "92d29f",
            "bdffa2", "e0fdff", "bfd7d7", "aad1d1", "80dbd8", "a9f8ff", "e6e9ff", "c1c5d5", "b1bed5",
            "99afe3", "a9d5ff", "f3e3ff", "d4c0d4", "b49ccc", "bd99e3", "cea9ff", "bd605f", "a53d3c",
            "7f2c2c", "682f2e", "690b0b", "c07453", "a45e3c", "8b523f", "5f361f", "4c2512", "bd607e",
            "a53d71", "7f2b61", "672047", "690b4e", "e9d52f", "9d9137", "645125", "3e2f14", "61b253",
            "558f34", "256e21", "21552c", "21381a", "48a6b2", "349089", "2d6877", "225352", "133947",
            "4961ad", "2a5989", "3b4f77", "0a1866", "000a49", "a56ccd", "743998", "673273", "542086",
            "440071", "ececec", "959595", "484848"
    };

    /**
     * -1 leaves every row unmarked because positions start at 0; a new index only shows once the
     * affected rows are rebound.
     */
    public int selectedPosition = -1;

    public FontTextStrokeColorAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    public StrokeColorViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        // parent supplies layout params for the inflated root, and false lets RecyclerView attach
        // the view itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.font_adapter_color_item_layout, parent ,
                false);
        return new StrokeColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return colorHexes.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns StrokeColorViewHolder instances.
        StrokeColorViewHolder stickerColorViewHolder = (StrokeColorViewHolder)holder;

        // For example, position 0 builds "#ffffff" and fills the swatch opaque white, and position
        // 1 builds "#000000" for black.
        stickerColorViewHolder.image.setBackgroundColor(Color.parseColor(AppHelpers.newBuilderFrom("#").append(colorHexes[position]).toString()));

        // A fresh listener per bind captures this adapter and the current position, replacing the
        // one a recycled view carried from its earlier row.
        stickerColorViewHolder.image.setOnClickListener(new StrokeColorClickListener(FontTextStrokeColorAdapter.this,position));

        // Each branch sets selectView's background, and resource 0 clears it, so a recycled holder
        // never keeps the outline of a previously selected row.
        if (selectedPosition == position){
            // AppPrefsUtils.checkSecret, given this app's package name, picks the poster outline
            // when true and the plain one when false.
            if(AppPrefsUtils.checkSecret(context.getPackageName())) {
                stickerColorViewHolder.selectView.setBackgroundResource(DrawableIds.font_poster_stroke_color_select);
            } else {
                stickerColorViewHolder.selectView.setBackgroundResource(DrawableIds.font_stroke_color_select);
            }
        }else stickerColorViewHolder.selectView.setBackgroundResource(0);

    }

    public static class StrokeColorViewHolder extends RecyclerView.ViewHolder{
        public FrameLayout layout;
        public ImageView image;
        public View selectView;

        /**
         * Resolves the child views once per holder, so onBindViewHolder reuses these fields
         * instead of searching the view tree.
         */
        public StrokeColorViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(ViewIds.color_layout);
            image = itemView.findViewById(ViewIds.color_item);
            selectView = itemView.findViewById(ViewIds.color_item_select);
        }
    }

    public void setOnColorItemClickListener(OnStrokeColorItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row shares one view type, since getItemViewType is not overridden, so viewType
        // goes unused.
        return createItemViewHolder(parent);
    }

    /**
     * Declares no methods; setOnColorItemClickListener only stores an instance in the public
     * listener field.
     */
    public interface OnStrokeColorItemClickListener{
    }
}
