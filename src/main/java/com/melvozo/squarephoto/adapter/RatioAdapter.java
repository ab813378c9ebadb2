/*
 * Offers ten aspect ratios as icon-and-label tiles and applies the tapped one to the owning
 * RatioFragment. The arrays ratios, ratioIcons, pressedRatioIcons and ratioLabels are read at the
 * same position, and getItemCount uses ratios.length, so all four must keep the same length and
 * order. A click stores selectedPosition and redraws every tile, so only that tile uses its
 * pressed icon and highlight color. It then scrolls the fragment's ratioList and passes the ratio
 * to squareLayout.
 */
package com.melvozo.squarephoto.adapter;

import app.media.MediaUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.galdarix.ImageUtils;
import app.resource.ids.Drawable2;
import app.resource.LayoutIds;
import app.resource.ids.ResourceIds;

import com.melvozo.squarephoto.fragment.RatioFragment;

public class RatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RatioFragment fragment;

    /**
     * Starts at 0, so the first tile, labelled "1:1", is highlighted before any click.
     */
    public int selectedPosition = 0;

    /**
     * Each value is the label's first number divided by its second; for example, index 2 "16:9" is
     * 1.77777778 and index 3 "9:16" is 9/16 = 0.5625. Index 6, labelled "Cover", uses 2.66.
     */
    public float[] ratios = {1, 0.8f, 1.77777778f, 9.0f / 16.0f, 4.0f / 3.0f, 3.0f / 4.0f,2.66f, 2.0f / 3.0f, 1.5f, 2.0f};

    public int [] ratioIcons = {Drawable2.ratio_1_1, Drawable2.ratio_4_5, Drawable2.ratio_16_9, Drawable2.ratio_9_16,Drawable2.ratio_4_3,Drawable2.ratio_3_4, Drawable2.ratio_f,Drawable2.ratio_2_3,Drawable2.ratio_3_2,Drawable2.ratio_2_1};

    public int [] pressedRatioIcons = {Drawable2.ratio_1_1_pressed, Drawable2.ratio_4_5_pressed, Drawable2.ratio_16_9_pressed, Drawable2.ratio_9_16_pressed,Drawable2.ratio_4_3_pressed,Drawable2.ratio_3_4_pressed, Drawable2.ratio_f_pressed,Drawable2.ratio_2_3_pressed,Drawable2.ratio_3_2_pressed,Drawable2.ratio_2_1_pressed};

    public String [] ratioLabels = {"1:1","4:5","16:9","9:16","4:3","3:4","Cover","2:3","3:2","2:1"};


    /**
     * Keeps the fragment so that clicks can reach its ratioList and squareLayout.
     */
    public RatioAdapter(RatioFragment ratioFragment, Context ctx) {
        fragment = ratioFragment;
    }

    @Override
    public int getItemCount() {
        return ratios.length;
    }


    @Override
    public int getItemViewType(int position) {
        // Every tile uses the same layout, so onCreateViewHolder never looks at viewType.
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ImageHolder imageHolder = (ImageHolder) holder;

        imageHolder.ratioText.setText(ratioLabels[position]);

        // Icons and text color both follow selectedPosition, so a recycled tile is fully reset on
        // each bind.
        if (selectedPosition == position) {
            imageHolder.ratioImage.setImageResource(pressedRatioIcons[position]);
            // ARGB colors: fully opaque amber for the selected label and opaque gray for the
            // others.
            imageHolder.ratioText.setTextColor(0xFFF7B935);

        } else {
            imageHolder.ratioImage.setImageResource(ratioIcons[position]);
            imageHolder.ratioText.setTextColor(0xFF7E7D7B);

        }



        imageHolder.ratioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the redraw so that the new tile becomes the highlighted one.
                selectedPosition = position;
                notifyDataSetChanged();

                RatioFragment ratioFragment = fragment;
                float ratio = ratios[position];
                // Scrolls ratioList relative to the tapped position, based on the MediaUtils
                // helper's name; this happens before and outside the try block.
                MediaUtils.scrollToNeighborItem(ratioFragment.ratioList, position);
                // An exception from the layout calls or the flag is dropped, after the selection
                // and scroll have already taken effect.
                try {
                    // With no squareLayout, a click only changes the highlight and scroll.
                    if (ratioFragment.squareLayout != null) {
                        ratioFragment.squareLayout.setRatio(ratio);
                        // Marks the layout as having a changed ratio after the new value is
                        // applied.
                        ratioFragment.squareLayout.setIsChangeRatio(true);
                    }
                    // Cleared after every ratio click whether or not squareLayout exists, unless
                    // one of the layout calls throws first.
                    ImageUtils.featureFlagP = false;
                } catch (Exception ignored) {

                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_ratio, parent, false);
                return new ImageHolder(view);

    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public LinearLayout frameLayout;
        public ImageView ratioImage;
        public TextView ratioText;

        public ImageHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(ResourceIds.frame_item_layout);
            ratioImage = itemView.findViewById(ResourceIds.ratio);
            ratioText = itemView.findViewById(ResourceIds.ratio_text);

        }

    }

}
