/*
 * Lists aspect-ratio choices for the collage editor and applies a tapped ratio to the fragment's
 * ratioFrame and to the activity's three collage views. Rows read four parallel arrays by position
 * (the value, its label, and the normal and pressed icons), so all four must stay the same length.
 * A tap stores selectedPosition, rebinds every row to swap icons and label colors, scrolls
 * ratioList, and arms the frame's background broadcast. It then flags each collage view as changed
 * before asking it to relayout and redraw.
 */
package com.telvivo.photolib.collage.adapt;

import app.media.MediaUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.res.DrawableRes;
import app.res.ViewIds;
import app.strings.AppHelpers;

import com.telvivo.photolib.collage.fragment.RatioFragment;

public class RatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public RatioFragment fragment;

    /**
     * Starts on entry 0, the Original ratio.
     */
    public int selectedPosition = 0;

    public RatioAdapter(RatioFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // The row count comes from ratios alone; the other arrays are read with the same position.
        return ratios.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_collage_ratio, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageHolder imageHolder = (ImageHolder) holder;
        imageHolder.label.setText(ratioLabels[position]);
        // Both branches set the icon and the text color, so recycled rows lose any old
        // highlighting.
        if (selectedPosition == position) {
            imageHolder.icon.setImageResource(pressedIconRes[position]);
            imageHolder.label.setTextColor(0xFFF7B935);
        } else {
            imageHolder.icon.setImageResource(iconRes[position]);
            imageHolder.label.setTextColor(0xFF7E7D7B);
        }
        imageHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before notifyDataSetChanged so the rebind shows the new selection.
                selectedPosition = position;
                notifyDataSetChanged();
                AppHelpers.newBuilderFrom("ratio")
                        .append(ratioLabels[position])
                        .toString();
                float ratio = ratios[position];
                MediaUtils.scrollToNeighborItem(fragment.ratioList, position);
                // Any exception in these steps stops the rest of them and is caught by the empty
                // handler below.
                try {
                    fragment.previewImage.setVisibility(View.VISIBLE);
                    // Must come before setRatio, because the layout that setRatio triggers is the
                    // one that sends the background broadcast and clears this flag.
                    fragment.ratioFrame.needBroadcast = true;
                    fragment.ratioFrame.setRatio(ratio);
                    // Each of the three collage views is flagged, relaid out and redrawn in the
                    // same order.
                    fragment.activity.puzzleView.ratioChanged = true;
                    fragment.activity.puzzleView.requestLayout();
                    fragment.activity.puzzleView.invalidate();
                    fragment.activity.freePuzzleView.ratioChanged = true;
                    fragment.activity.freePuzzleView.requestLayout();
                    fragment.activity.freePuzzleView.invalidate();
                    fragment.activity.freePathView.ratioChanged = true;
                    fragment.activity.freePathView.requestLayout();
                    fragment.activity.freePathView.invalidate();
                } catch (Exception e) {
                }
            }
        });
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView icon;
        public TextView label;

        public ImageHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(ViewIds.frame_item_layout);
            icon = (ImageView) itemView.findViewById(ViewIds.ratio);
            label = (TextView) itemView.findViewById(ViewIds.ratio_text);
        }
    }

    /**
     * Width-over-height values as RatioFrameLayout reads them, so "16:9" maps to 1.7777778 and
     * "3:4" to 0.75; 0.0 for Original makes the frame keep its measured size.
     */
    public float[] ratios = new float[]{0.0f, 1.0f, 0.8f, 1.7777778f,
            0.5625f, 1.3333334f, 0.75f, 2.66f, 0.6666667f, 1.5f, 2.0f};
    /**
     * Index-aligned with ratios; each label is shown as its row's text.
     */
    public String[] ratioLabels = new String[]{"Original", "1:1", "4:5", "16:9",
            "9:16", "4:3", "3:4", "Cover", "2:3", "3:2", "2:1"};
    /**
     * Icons for unselected rows, aligned by index with ratios.
     */
    public int[] iconRes = new int[]{DrawableRes.ratio_original, DrawableRes.ratio_1_1, DrawableRes.ratio_4_5, DrawableRes.ratio_16_9, DrawableRes.ratio_9_16,
            DrawableRes.ratio_4_3, DrawableRes.ratio_3_4, DrawableRes.ratio_f, DrawableRes.ratio_2_3, DrawableRes.ratio_3_2, DrawableRes.ratio_2_1};
    /**
     * Icons for the selected row, aligned by index with ratios.
     */
    public int[] pressedIconRes = new int[]{DrawableRes.ratio_original_pressed, DrawableRes.ratio_1_1_pressed,
            DrawableRes.ratio_4_5_pressed, DrawableRes.ratio_16_9_pressed, DrawableRes.ratio_9_16_pressed,
            DrawableRes.ratio_4_3_pressed, DrawableRes.ratio_3_4_pressed, DrawableRes.ratio_f_pressed,
            DrawableRes.ratio_2_3_pressed, DrawableRes.ratio_3_2_pressed, DrawableRes.ratio_2_1_pressed};
}
