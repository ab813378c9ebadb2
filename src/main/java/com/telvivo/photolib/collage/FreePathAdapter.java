/*
 * Feeds a RecyclerView of free-path collage thumbnails. Each row binds one CollageLayoutModel from
 * layoutModels to a SquareThumbFreePathView and fills it from the single bitmaps list that all
 * rows share. Callers set the public fields (border flags, stroke width, selectedPosition)
 * directly, and rows already on screen only pick up changes after a notify call; clearSelection
 * makes that call for the selection. Every bind resets all drawing settings, so a recycled view
 * never keeps the previous row's border or selection. Clicks go to a FreePathItemClickListener
 * built with this adapter, the row position and its model.
 */
package com.telvivo.photolib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.listeners.FreePathItemClickListener;
import app.resource.LayoutIds;
import app.ui.drawable.ColorRes;
import app.res.ViewIds;

import com.telvivo.photolib.FreePath.SquareThumbFreePathView;
import com.telvivo.photolib.FreePath.model.CollageLayoutModel;

import java.util.ArrayList;
import java.util.List;

public class FreePathAdapter extends RecyclerView.Adapter {

    /**
     * One entry per row; the row count follows this list's size, and a null list gives zero rows.
     */
    public List<CollageLayoutModel> layoutModels = new ArrayList<>();
    /**
     * Shared by every row, not kept per layout, so each thumbnail is filled from the same bitmaps.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public boolean needDrawPathBorder = false;
    public boolean needDrawOuterBorder = false;
    public float borderStrokeWidth;
    public Context context;
    public OnItemClickListener onItemClickListener;
    /**
     * Row drawn as selected; -1 matches no row because positions start at 0.
     */
    public int selectedPosition = -1;
    public final int thumbBorderColor;
    public final int borderColor;

    /**
     * Both colors are read once into final fields, so the context must be non-null here and later
     * resource changes are not picked up.
     */
    public FreePathAdapter(Context context) {
        this.context = context;
        thumbBorderColor = this.context.getResources().getColor(ColorRes.collage_border_thumb);
        borderColor = this.context.getResources().getColor(ColorRes.collage_border_color);
    }

    public void clearSelection() {
        selectedPosition = -1;
        // A full rebind is needed because the previously selected index is already overwritten, so
        // that single row cannot be refreshed on its own.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

    }

    @Override
    public int getItemCount() {
        return layoutModels == null ? 0 : layoutModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored; every row uses the same item_free_path layout.
        PuzzleViewHolder viewHolder = createViewHolder(parent);
        return viewHolder;
    }

    public PuzzleViewHolder createViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while the
        // parent's layout params still apply.
        PuzzleViewHolder viewHolder = new PuzzleViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_free_path, parent, false));
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PuzzleViewHolder viewHolder = (PuzzleViewHolder) holder;
        final CollageLayoutModel layoutModel = layoutModels.get(position);

        viewHolder.puzzleView.setNeedDrawPathBorder(needDrawPathBorder);
        // 外框
        viewHolder.puzzleView.setNeedDrawOuterBorder(needDrawOuterBorder);

        viewHolder.puzzleView.setBorderStrokeWidth(borderStrokeWidth);

        viewHolder.puzzleView.setCollageLayoutModel(layoutModel);

        // Both branches set the white-border flag and the color, so a recycled holder is fully
        // reset; with selectedPosition 2, row 2 gets thumbBorderColor and rows 0, 1 and 3 get
        // borderColor.
        if (selectedPosition == position) {
            viewHolder.puzzleView.setNeedDrawWhiteBorder(true);
            viewHolder.puzzleView.setBorderColor(thumbBorderColor);
        } else {
            viewHolder.puzzleView.setNeedDrawWhiteBorder(false);
            viewHolder.puzzleView.setBorderColor(borderColor);
        }

        // A new listener is made on each bind, holding the adapter, this bind's position and its
        // model.
        viewHolder.itemView.setOnClickListener(new FreePathItemClickListener(this,position,layoutModel));

        // A null list adds no pieces at all.
        if (bitmaps != null) {
            int addCount = 0;
            int itemCount = bitmaps.size();
            // When the layout has more cells than there are bitmaps, the bitmaps are reused in a
            // cycle. For example, 5 cells and 2 bitmaps fill cells 0 to 4 with bitmaps 0,1,0,1,0.
            // An empty list skips the cycle, so the modulo never divides by zero.
            if (itemCount > 0 && layoutModel.count() > itemCount) {
                while (addCount < layoutModel.count()) {
                    viewHolder.puzzleView.addPiece(bitmaps.get(addCount % itemCount),
                            addCount++);
                }
            } else {
                // Reached when the list is empty or has at least as many bitmaps as the layout has
                // cells; the whole list is handed over as is, so 3 cells and 5 bitmaps pass all 5.
                viewHolder.puzzleView.addPieces(bitmaps);
            }
        }
    }

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {

        public SquareThumbFreePathView puzzleView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            // The cast requires the puzzle id in item_free_path to be a SquareThumbFreePathView.
            puzzleView = (SquareThumbFreePathView) itemView.findViewById(ViewIds.puzzle);
        }
    }

}
