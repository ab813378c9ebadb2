/*
 * A RecyclerView adapter for a list that mixes color swatches (view type 1) and a "more" button
 * (view type 2), each with its own layout and holder. Binding a swatch shows its selection frame
 * only at selectedPosition. Binding the more button gives it a ColorItemClickListener holding this
 * adapter and its position. OnColorSelectListener is the callback type for a chosen color and is
 * kept in the public listener field.
 */
package com.telvivo.photolib.collage.adapt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.listeners.color.ColorItemClickListener;
import app.resource.LayoutIds;
import app.res.ViewIds;

public class ColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnColorSelectListener listener;
    /**
     * Index of the swatch whose selection frame is shown.
     */
    public int selectedPosition;

    public interface OnColorSelectListener {
        /**
         * Receives the chosen color as an int named colorRes.
         */
        void onColorSelected(int colorRes);
    }

    @Override
    public int getItemViewType(int position) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 1 and 2 produce a holder; any other type returns null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            viewHolder = new ColorViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_color_panel, parent, false));
        } else if (viewType == 2) {
            viewHolder = new MoreViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_color_more_panel, parent, false));
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            // Visibility changes only when it differs: GONE becomes VISIBLE on the selected row
            // and VISIBLE becomes GONE elsewhere, so a frame that is INVISIBLE stays unchanged in
            // both branches.
            if(position==selectedPosition){
                if(colorViewHolder.selectedFrame.getVisibility()==View.GONE) {
                    colorViewHolder.selectedFrame.setVisibility(View.VISIBLE);
                }
            }else{
                if(colorViewHolder.selectedFrame.getVisibility()==View.VISIBLE) {
                    colorViewHolder.selectedFrame.setVisibility(View.GONE);
                }
            }
            throw null;
        } else if (viewType == 2) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // The listener gets this adapter and the bind-time position.
            moreViewHolder.moreView.setOnClickListener(new ColorItemClickListener(this,position));
        }
    }

    /**
     * A holder for a more button.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        public View moreView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreView = itemView.findViewById(ViewIds.color_panel_more);
        }
    }

    /**
     * A holder for a color button.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;
        public View selectedFrame;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(ViewIds.color_panel_view);
            selectedFrame = itemView.findViewById(ViewIds.color_selected_frame);
        }
    }
}
