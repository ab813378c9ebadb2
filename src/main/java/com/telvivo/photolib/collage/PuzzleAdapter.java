/*
 * Feeds a RecyclerView of grid collage thumbnails. Each row binds one PuzzleLayout from layouts to
 * a RatioPuzzleView and fills its areas from a bitmaps list shared by all rows. Border flags,
 * borderWidth and selectedPosition are public fields read on every bind, so visible rows reflect
 * changes only after a notify call; clearSelection resets the selection and rebinds all rows. Line
 * moving is switched off on each thumbnail, and clicks go to a PuzzleItemClickListener given this
 * adapter, the row position and its layout.
 */
package com.telvivo.photolib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import puzzle.layout.PuzzleLayout;
import app.collage.listeners.PuzzleItemClickListener;
import app.resource.LayoutIds;
import app.ui.drawable.ColorRes;
import app.res.ViewIds;

import com.telvivo.photolib.puzzle.RatioPuzzleView;

import java.util.ArrayList;
import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter {

    /**
     * Row source; the item count is its size, or zero when it is null.
     */
    public List<PuzzleLayout> layouts = new ArrayList<>();
    /**
     * One list for all rows, so every thumbnail shows the same photos.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public boolean needDrawBorder = false;
    public boolean needDrawOuterBorder = false;
    public float borderWidth;
    public Context context;
    public OnItemClickListener onItemClickListener;
    /**
     * -1 selects no row.
     */
    public int selectedPosition = -1;
    public final int thumbBorderColor;
    public final int borderColor;

    /**
     * The two colors are resolved once into final fields; the context must be non-null at this
     * point.
     */
    public PuzzleAdapter(Context context) {
        this.context = context;
        thumbBorderColor = this.context.getResources().getColor(ColorRes.collage_border_thumb);
        borderColor = this.context.getResources().getColor(ColorRes.collage_border_color);
    }

    public void clearSelection() {
        selectedPosition = -1;
        // Every row is rebound because the old selected index is already lost, so that row cannot
        // be refreshed alone.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

    }

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; all rows share the item_puzzle layout.
        PuzzleViewHolder viewHolder = createViewHolder(parent);
        return viewHolder;
    }

    public PuzzleViewHolder createViewHolder(ViewGroup parent) {
        PuzzleViewHolder viewHolder = new PuzzleViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_puzzle, parent, false));
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PuzzleViewHolder viewHolder = (PuzzleViewHolder) holder;
        final PuzzleLayout puzzleLayout = layouts.get(position);

        viewHolder.puzzleView.setNeedDrawBorder(needDrawBorder);
        // 外框
        viewHolder.puzzleView.setNeedDrawOuterBorder(needDrawOuterBorder);
        // Called with false on each bind, regardless of the state a recycled view had.
        viewHolder.puzzleView.setMoveLineEnable(false);
        viewHolder.puzzleView.setBorderWidth(borderWidth);

        viewHolder.puzzleView.setPuzzleLayout(puzzleLayout);

        // Both branches set the flag and the color, so a recycled view drops any earlier
        // selection; with selectedPosition -1 every row takes borderColor.
        if (selectedPosition == position) {
            viewHolder.puzzleView.setNeedDrawWhiteBorder(true);
            viewHolder.puzzleView.setBorderColor(thumbBorderColor);
        } else {
            viewHolder.puzzleView.setNeedDrawWhiteBorder(false);
            viewHolder.puzzleView.setBorderColor(borderColor);
        }

        // A fresh listener on each bind holds the adapter, the bind-time position and this layout.
        viewHolder.itemView.setOnClickListener(new PuzzleItemClickListener(this,position,puzzleLayout));

        // A null list skips adding any bitmap.
        if (bitmaps != null) {
            int addCount = 0;
            int itemCount = bitmaps.size();
            // When the layout has more areas than there are bitmaps, the bitmaps repeat in a
            // cycle. The index passed is addCount, so with 2 bitmaps and 4 areas the
            // indices are 0 to 3. An empty list leaves the areas empty.
            if (itemCount > 0 && puzzleLayout.getPieceCount() > itemCount) {
                while (addCount < puzzleLayout.getPieceCount()) {
                    viewHolder.puzzleView.addBitmap(bitmaps.get(addCount % itemCount),
                            addCount++);
                }
            } else {
                // Reached for an empty list or one with at least as many bitmaps as areas; each
                // bitmap goes to its own index, so 3 bitmaps and 2 areas pass indices 0, 1 and 2,
                // and an empty list adds none.
                RatioPuzzleView puzzleView = viewHolder.puzzleView;
                for (; addCount < bitmaps.size(); addCount++) {
                    puzzleView.addBitmap(bitmaps.get(addCount), addCount);
                }
                // One redraw request after all bitmaps are added.
                puzzleView.invalidate();
            }
        }
    }

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {

        public RatioPuzzleView puzzleView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            // The cast requires the puzzle view in item_puzzle to be a RatioPuzzleView.
            puzzleView = (RatioPuzzleView) itemView.findViewById(ViewIds.puzzle);
        }
    }

}
