/*
 * Shows a palette of solid colors, one swatch per hex string, each carrying a
 * BackgroundColorClickListener built from this adapter and the position. The swatch at
 * selectedPosition gets one of two stroke highlights, chosen by checkSecret for the package name,
 * and every other swatch has its highlight cleared.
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

import app.ui.listeners.AppPrefsUtils;
import app.strings.AppHelpers;
import app.download.BackgroundColorClickListener;
import app.download.DrawableIds;
import app.download.ViewIds;
import app.resource.LayoutIds;

public class FontTextBackgroundColorAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnColorItemClickListener colorClickListener;
    /**
     * -1 matches no position, so no swatch is highlighted until a selection is stored.
     */
    public int selectedPosition = -1;
    /**
     * RGB hex digits without the "#", which is added at bind time. An entry's index is its adapter
     * position, and each entry must stay valid hex of 6 or 8 digits, or Color.parseColor throws
     * during bind.
     */
    public String[] colorHexes = new String[]{"ffffff", "000000", "ff7a78", "ff4948", "ff0000", "d61011", "ac0f0f", "ff9d78", "ff7248", "fe6100", "e56a00", "d44c0b", "ff78ad",
            "ff489a", "ff0094", "ed0260", "cc1060", "ffea78", "ffdd6c", "ffee00", "ead921", "ace77d", "88ff6c", "23ff00", "92ff16", "3cc747", "5ff8fb", "2ce6fc", "03ffe6",
            "86f3e0", "02add7", "6aa4f9", "7387ff", "001dff", "3664fb", "432efa", "9e70f7", "b773ff", "8900fa", "ce14ff", "ffe3ef", "e6d3d7", "e4c5cf", "ffcbdf", "ffa3c3",
            "ffe3e2", "e7d5d1", "f6b8b4", "ffa7a3", "ffe9da", "faead3", "e0b79e", "ecae93", "ffcca2", "fffee4", "e0dec5", "e5e1a4", "ead984", "f9ffa3", "e3ffda", "c9d4c0",
            "a5ccae", "92d29f", "bdffa2", "e0fdff", "bfd7d7", "aad1d1", "80dbd8", "a9f8ff", "e6e9ff", "c1c5d5", "b1bed5", "99afe3", "a9d5ff", "f3e3ff", "d4c0d4", "b49ccc",
            "bd99e3", "cea9ff", "bd605f", "a53d3c", "7f2c2c", "682f2e", "690b0b", "c07453", "a45e3c", "8b523f", "5f361f", "4c2512", "bd607e", "a53d71", "7f2b61", "672047",
            "690b4e", "e9d52f", "9d9137", "645125", "3e2f14", "61b253", "558f34", "256e21", "21552c", "21381a", "48a6b2", "349089", "2d6877", "225352", "133947", "4961ad",
            "2a5989", "3b4f77", "0a1866", "000a49", "a56ccd", "743998", "673273", "542086", "440071", "ececec", "959595", "484848"};

    public FontTextBackgroundColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return colorHexes.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ColorItemViewHolder colorItemViewHolder = (ColorItemViewHolder) holder;
        // For example, "ff7a78" becomes "#ff7a78", which the six-digit form parses as a fully
        // opaque color.
        colorItemViewHolder.colorView.setBackgroundColor(Color.parseColor(AppHelpers.newBuilderFrom("#").append(colorHexes[position]).toString()));
        colorItemViewHolder.colorView.setOnClickListener(new BackgroundColorClickListener(this, position));
        // Resource 0 clears the stroke on unselected swatches, so a recycled holder doesn't keep
        // an old highlight.
        if (selectedPosition == position) {
            if (AppPrefsUtils.checkSecret(context.getPackageName())) {
                colorItemViewHolder.selectView.setBackgroundResource(DrawableIds.font_poster_stroke_color_select);
            } else {
                colorItemViewHolder.selectView.setBackgroundResource(DrawableIds.font_stroke_color_select);
            }
        } else {
            colorItemViewHolder.selectView.setBackgroundResource(0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public ColorItemViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Inflates with the adapter's context; attachToRoot is false because RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.font_adapter_color_item_layout, parent, false);
        return new ColorItemViewHolder(view);
    }

    public void setOnColorItemClickListener(OnColorItemClickListener listener) {
        this.colorClickListener = listener;
    }

    public interface OnColorItemClickListener {
    }

    public static class ColorItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout layout;
        public ImageView colorView;
        public View selectView;

        /**
         * Unlike the other item holders, this one sets no sizes, so the swatches keep the sizes in
         * the inflated layout.
         */
        public ColorItemViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(ViewIds.color_layout);
            colorView = itemView.findViewById(ViewIds.color_item);
            selectView = itemView.findViewById(ViewIds.color_item_select);
        }
    }
}
