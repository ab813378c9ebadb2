/*
 * RecyclerView adapter that shows a fixed palette of hex colour swatches for a border's background
 * fill and pushes the tapped colour into the fragment's BorderView. Each bound swatch parses its
 * hex entry, paints its cell and installs a click handler. That handler records the selection,
 * refreshes every row so the highlight frame moves, and sets the fill.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import app.media.MediaUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.brinelin.imageeditlibrary.editimage.fragment.BorderFragment;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;

public class BorderBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Six-digit hex strings without the leading '#', which is prepended before parsing, so each
     * entry must be exactly RRGGBB; index 0 is white and gets special handling on click.
     */
    public String[] colors = {"ffffff", "000000", "ff7a78", "ff4948", "ff0000", "d61011",
            "ac0f0f", "ff9d78", "ff7248", "fe6100",
            "e56a00", "d44c0b", "ff78ad", "ff489a", "ff0094",
            "ed0260", "cc1060", "ffea78", "ffdd6c", "ffee00",
            "ead921", "ace77d", "88ff6c", "23ff00", "92ff16", "3cc747",
            "5ff8fb", "2ce6fc", "03ffe6", "86f3e0", "02add7", "6aa4f9", "7387ff",
            "001dff", "3664fb", "432efa", "9e70f7", "b773ff",
            "8900fa", "ce14ff", "ffe3ef", "e6d3d7", "e4c5cf",
            "ffcbdf", "ffa3c3", "ffe3e2", "e7d5d1", "f6b8b4",
            "ffa7a3", "ffe9da", "faead3", "e0b79e", "ecae93",
            "ffcca2", "fffee4", "e0dec5", "e5e1a4", "ead984",
            "f9ffa3", "e3ffda", "c9d4c0", "a5ccae", "92d29f",
            "bdffa2", "e0fdff", "bfd7d7", "aad1d1", "80dbd8",
            "a9f8ff", "e6e9ff", "c1c5d5", "b1bed5", "99afe3",
            "a9d5ff", "f3e3ff", "d4c0d4", "b49ccc", "bd99e3",
            "cea9ff", "bd605f", "a53d3c", "7f2c2c", "682f2e",
            "690b0b", "c07453", "a45e3c", "8b523f", "5f361f",
            "4c2512", "bd607e", "a53d71",
            "7f2b61", "672047", "690b4e", "e9d52f", "9d9137",
            "645125", "3e2f14", "61b253", "558f34", "256e21", "21552c",
            "21381a", "48a6b2", "349089", "2d6877", "225352", "133947",
            "4961ad", "2a5989", "3b4f77", "0a1866", "000a49",
            "a56ccd", "743998", "673273", "542086", "440071",
            "ececec", "959595", "484848"};

    public BorderFragment fragment;
    public BorderView borderView;
    /**
     * Highlighted position; starts at 0, the white entry, and changes only when a swatch is
     * tapped.
     */
    public int selectedPosition = 0;


    public BorderBackgroundAdapter(BorderFragment fragment) {
        this.fragment = fragment;
        // Read once here, so the fragment must already hold its borderView, and a later change to
        // that field is not seen by this adapter.
        borderView = fragment.borderView;
    }

    /**
     * Only its presence matters: the interface has no methods, and a non-null value switches on
     * scrolling toward the tapped swatch.
     */
    public ColorChangeListener colorChangeListener;

    public void setOnColorChangeListener(ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // Prepends '#' and parses, so "ff0000" is parsed from "#ff0000".
        final int color = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), colors[position]);
        imageHolder.colorView.setBackgroundColor(color);
        imageHolder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                // The position is stored before the full refresh so that rebinding draws the frame
                // on the new swatch and clears it from the old one.
                selectedPosition = position;
                notifyDataSetChanged();
                // Position 0 sets opaque white directly as 0xffffffff instead of parsing, and it
                // skips the scroll step.
                if (position == 0) {
                    borderView.setFillColor(0xffffffff);
                } else {
                    int fillColor = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), colors[position]);
                    borderView.setFillColor(fillColor);
                    if (colorChangeListener != null) {
                        BorderFragment efragment = BorderBackgroundAdapter.this.fragment;
                        // Scrolls the fragment's recyclerView toward the neighbour of the tapped
                        // item.
                        MediaUtils.scrollToNeighborItem(efragment
                                .recyclerView, position);
                    }
                }
            }
        });
        // Runs on every bind because rows are recycled, so a reused row that is not selected must
        // have its frame background cleared with 0.
        if (selectedPosition == position) {
            imageHolder.selectedFrame.setBackgroundResource(DrawableIds.shape_fliter_item_bg);
        } else {
            imageHolder.selectedFrame.setBackgroundResource(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout and one holder type serve every row, which the cast in onBindViewHolder
        // relies on.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_border_bg_fill_item, parent, false);
        return new ImageHolder(v);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public View colorView;
        public View selectedFrame;

        public ImageHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(ViewIds.icon);
            selectedFrame = itemView.findViewById(ViewIds.icon_select);
        }
    }

    public interface ColorChangeListener {

    }
}
