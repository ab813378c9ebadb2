/*
 * Shows the border color palette of the collage editor as a single-type RecyclerView and applies a
 * tapped color to the activity's freePuzzleView. Each row is a swatch for one hexColors entry.
 * Entry 0 is drawn with a drawable, and tapping it sets the border to white with the seek bar at
 * 0. Any other entry applies its parsed color and raises a zero border size to 10. A tap also
 * records selectedPosition, rebinds all rows to move the selection frame, scrolls the fragment's
 * borderColorList and shows the activity's rightIcon.
 */
package com.telvivo.photolib.collage.adapt;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.res.DrawableRes;
import app.res.ViewIds;
import app.strings.AppHelpers;

import com.telvivo.photolib.collage.PuzzleSelfie15Activity;
import com.telvivo.photolib.collage.fragment.BorderFragment;

public class BorderColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public BorderFragment fragment;
    /**
     * Obtained from the context by a cast, so the adapter must be built with a
     * PuzzleSelfie15Activity.
     */
    public PuzzleSelfie15Activity activity;

    /**
     * The list starts with entry 0 selected.
     */
    public int selectedPosition = 0;

    public BorderColorAdapter(BorderFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        this.activity = (PuzzleSelfie15Activity) context;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row uses the same holder.
        return 1;
    }

    @Override
    public int getItemCount() {
        return hexColors.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_popupwindow_set_border_color_collage, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageHolder imageHolder = (ImageHolder) holder;

        // Entry 0 uses a drawable background instead of a parsed color.
        if (position == 0) {
            imageHolder.icon.setBackgroundResource(DrawableRes.shape_border_background_collage);
        } else {
            // The hex entry is passed with a "#" builder to AppHelpers.appendParseColor, and the
            // int it returns becomes the swatch color.
            int color = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"),
                    hexColors[position]);
            imageHolder.icon.setBackgroundColor(color);
        }
        imageHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BorderColorAdapter.this.notifyDataSetChanged();
                // Stored before notifyDataSetChanged so the rebind highlights the new row and
                // clears the old one.
                selectedPosition = position;
                notifyDataSetChanged();
                AppHelpers.newBuilderFrom("color").append(position + 1).toString();
                MediaUtils.scrollToNeighborItem(fragment.borderColorList, position);
                if(position == 0){
                    // For entry 0 the seek bar is set to 0 and the color to white; setBorderSize
                    // is not called in this branch.
                    fragment.borderSeekBar.setProgress(0);
                    activity.freePuzzleView.setBorderColor(Color.WHITE);
                    activity.freePuzzleView.invalidate();
                    activity.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    // Only a seek bar at 0 is raised to 10, on both the bar and the view; any
                    // other size the user set is kept.
                    if (fragment.borderSeekBar.getProgress() == 0) {
                        fragment.borderSeekBar.setProgress(10);
                        activity.freePuzzleView.setBorderSize(10);
                        activity.freePuzzleView.invalidate();
                    }
                    int color = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"),
                            hexColors[position]);
                    activity.freePuzzleView.setBorderColor(color);
                    activity.freePuzzleView.invalidate();

                    activity.rightIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        // Resource 0 removes the selection background, so a recycled holder never keeps an old
        // highlight.
        if (selectedPosition == position) {
            imageHolder.selectFrame.setBackgroundResource(DrawableRes.shape_fliter_item_bg);
        } else {
            imageHolder.selectFrame.setBackgroundResource(0);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public View icon;
        public View selectFrame;

        public ImageHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.icon);
            selectFrame = itemView.findViewById(ViewIds.icon_select);
        }
    }

    /**
     * Six-character hex strings without the "#", one per row; the row count is this array's
     * length. As an instance field it is filled before the constructor body runs, so getItemCount
     * can read it at any time.
     */
    public String[] hexColors = new String[]{"ffffff", "000000", "ff7a78", "ff4948", "ff0000",
            "d61011", "ac0f0f", "ff9d78", "ff7248", "fe6100", "e56a00", "d44c0b", "ff78ad",
            "ff489a", "ff0094", "ed0260", "cc1060", "ffea78", "ffdd6c", "ffee00", "ead921",
            "ace77d", "88ff6c", "23ff00", "92ff16", "3cc747", "5ff8fb", "2ce6fc", "03ffe6",
            "86f3e0", "02add7", "6aa4f9", "7387ff", "001dff", "3664fb", "432efa", "9e70f7",
            "b773ff", "8900fa", "ce14ff", "ffe3ef", "e6d3d7", "e4c5cf", "ffcbdf", "ffa3c3",
            "ffe3e2", "e7d5d1", "f6b8b4", "ffa7a3", "ffe9da", "faead3", "e0b79e", "ecae93",
            "ffcca2", "fffee4", "e0dec5", "e5e1a4", "ead984", "f9ffa3", "e3ffda", "c9d4c0",
            "a5ccae", "92d29f", "bdffa2", "e0fdff", "bfd7d7", "aad1d1", "80dbd8", "a9f8ff",
            "e6e9ff", "c1c5d5", "b1bed5", "99afe3", "a9d5ff", "f3e3ff", "d4c0d4", "b49ccc",
            "bd99e3", "cea9ff", "bd605f", "a53d3c", "7f2c2c", "682f2e", "690b0b", "c07453",
            "a45e3c", "8b523f", "5f361f", "4c2512", "bd607e", "a53d71", "7f2b61", "672047",
            "690b4e", "e9d52f", "9d9137", "645125", "3e2f14", "61b253", "558f34", "256e21",
            "21552c", "21381a", "48a6b2", "349089", "2d6877", "225352", "133947", "4961ad",
            "2a5989", "3b4f77", "0a1866", "000a49", "a56ccd", "743998", "673273", "542086",
            "440071", "ececec", "959595", "484848"};
}
