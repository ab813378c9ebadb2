/*
 * Feeds a RecyclerView of color swatches. Each row takes its color from the colors list and gets a
 * ColorButtonClickListener that holds this adapter and the row's holder. A row is framed only when
 * its position equals selectedPosition. Because every bind either sets or clears the frame, a
 * recycled holder never keeps a stale frame. After selectedPosition changes, rows show it only
 * once the adapter is notified and they rebind.
 */
package com.example.doodle;

import app.media.MediaUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.ColorButtonClickListener;
import app.ui.res.ColorButtonHolder;
import app.drawable.DrawableIds;
import app.resource.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class RvColorBtnAdapter extends RecyclerView.Adapter  {
    public Context context;
    public List<Integer> colors;
    /**
     * Starts at 0, so the first swatch is framed before any click.
     */
    public int selectedPosition = 0;
    /**
     * Filled with one false per color at construction. It is not resized if the shared colors list
     * later changes size.
     */
    public List<Boolean> isSelected;

    public RvColorBtnAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
        isSelected = new ArrayList<>();
        for (int i = 0; i < this.colors.size(); i++) {
            isSelected.add(false);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public ColorButtonHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.color_button_item,parent,false);
        return new ColorButtonHolder(view);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ColorButtonHolder) holder).colorView.setBackgroundColor(colors.get(position));
        ((ColorButtonHolder) holder).button.setOnClickListener(new ColorButtonClickListener(this, (ColorButtonHolder) holder));
        if (selectedPosition == position) {
            // Which frame drawable is used depends on whether the package name passes
            // MediaUtils.matchesEncodedValueY.
            if(MediaUtils.matchesEncodedValueY(context.getPackageName())){
                ((ColorButtonHolder) holder).selectedFrame.setBackgroundResource(DrawableIds.nice_shape_color_bg);
            }else{
                ((ColorButtonHolder) holder).selectedFrame.setBackgroundResource(DrawableIds.shape_color_bg);
            }
        } else {
            ((ColorButtonHolder) holder).selectedFrame.setBackgroundResource(0);
        }

    }


    public ColorItemClickListener itemClickListener;

    public interface ColorItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnRecyclerItemClickListener(ColorItemClickListener itemClick){

        itemClickListener = itemClick;
    }

}
