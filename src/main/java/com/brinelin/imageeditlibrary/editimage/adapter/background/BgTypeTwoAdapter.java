/*
 * Fills a grid of solid background colours kept as six-digit hex strings with no leading #. Row 0
 * shows a border drawable in place of its colour, and every other row paints its colour. A tap
 * stores the selection, rebinds all rows and passes the position and hex string to
 * ResultCallback.onSuccess. The selected row gets a highlight background on its separate mark
 * view.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.editimage.filter.listener.ResultCallback;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * Background adapter - type two, solid colours; position 0 shows a border placeholder.
 */
public class BgTypeTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entry 0 is never drawn as a colour, but tapping row 0 still reports colors[0] to the
     * listener.
     */
    public String[] colors = new String[] {
            "ffffff", "000000", "ff7a78", "ff4948", "ff0000", "d61011", "ac0f0f", "ff9d78", "ff7248", "fe6100", "e56a00", "d44c0b",
            "ff78ad", "ff489a", "ff0094", "ed0260", "cc1060", "ffea78", "ffdd6c", "ffee00", "ead921", "ace77d",
            "88ff6c", "23ff00", "92ff16", "3cc747", "5ff8fb", "2ce6fc", "03ffe6", "86f3e0", "02add7", "6aa4f9",
            "7387ff", "001dff", "3664fb", "432efa", "9e70f7", "b773ff", "8900fa", "ce14ff", "ffe3ef", "e6d3d7",
            "e4c5cf", "ffcbdf", "ffa3c3", "ffe3e2", "e7d5d1", "f6b8b4", "ffa7a3", "ffe9da", "faead3", "e0b79e",
            "ecae93", "ffcca2", "fffee4", "e0dec5", "e5e1a4", "ead984", "f9ffa3", "e3ffda", "c9d4c0", "a5ccae",
            "92d29f", "bdffa2", "e0fdff", "bfd7d7", "aad1d1", "80dbd8", "a9f8ff", "e6e9ff", "c1c5d5", "b1bed5",
            "99afe3", "a9d5ff", "f3e3ff", "d4c0d4", "b49ccc", "bd99e3", "cea9ff", "bd605f", "a53d3c", "7f2c2c",
            "682f2e", "690b0b", "c07453", "a45e3c", "8b523f", "5f361f", "4c2512", "bd607e", "a53d71", "7f2b61",
            "672047", "690b4e", "e9d52f", "9d9137", "645125", "3e2f14", "61b253", "558f34", "256e21", "21552c",
            "21381a", "48a6b2", "349089", "2d6877", "225352", "133947", "4961ad", "2a5989", "3b4f77", "0a1866",
            "000a49", "a56ccd", "743998", "673273", "542086", "440071", "ececec", "959595", "484848"};
    /**
     * This is the index of the highlighted row. It starts at 0, the placeholder.
     */
    public int selectedPosition = 0;
    public ResultCallback listener;

    public BgTypeTwoAdapter(Context context, ResultCallback callback) {
        listener = callback;
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageHolder imageHolder = (ImageHolder) holder;

        if (position == 0) {
            imageHolder.color.setBackgroundResource(DrawableIds.shape_border_background_collage);
        } else {
            // The hex entry is passed to AppHelpers together with a builder seeded with "#", and
            // the returned int is the background colour. For example, index 4 holds "ff0000".
            int color = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), colors[position]);
            imageHolder.color.setBackgroundColor(color);
        }

        imageHolder.color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row is rebound so the old highlight is cleared and the new one is drawn.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null)
                    listener.onSuccess(position, colors[position]);
            }
        });

        // Resource id 0 removes the mark's background, so only the selected row keeps the
        // highlight drawable, even when holders are recycled.
        if (selectedPosition == position)
            imageHolder.selectedMark.setBackgroundResource(DrawableIds.shape_fliter_item_bg);
        else
            imageHolder.selectedMark.setBackgroundResource(0);
    }

    /**
     * This holder pairs the swatch view with a separate view that carries the selection highlight.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public View color;
        public View selectedMark;

        public ImageHolder(View v) {
            super(v);
            color = v.findViewById(ViewIds.color);
            selectedMark = v.findViewById(ViewIds.color_select);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // The view is inflated without attaching it to the parent, because RecyclerView attaches
        // item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_edit_bg_color_item, parent, false);
        return new ImageHolder(v);
    }
}
