/*
 * Gives each cell of a grid RecyclerView its spacing by turning the item's adapter position into a
 * column index and setting the outRect offsets from that column. In edge mode one formula spreads
 * the spacing so that the outer edges and every gap between columns get the full amount. In
 * non-edge mode the offsets are fixed per column and exist only for grids of 3, 4 or 5 columns.
 * The three public fields are read on every layout pass, so changing them affects the next layout.
 */
package com.example.fontlibs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class FontGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public FontGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Column is the position modulo the span count; a spanCount of 0 throws
        // ArithmeticException here.
        int column = position % spanCount;

        if (includeEdge) {
            // Left shrinks and right grows across the row so neighbours add up to one full
            // spacing. With spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, column 2 gets 10 and 30. Integer division truncates when spacing
            // is not a multiple of spanCount.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing; the rows below get their gap from the bottom
            // offset of the row above.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
        // 不包含边缘时，按列数分别设置各列的间距
        else {
            // Span counts other than 3, 4 or 5 match no branch, so outRect keeps the values it
            // came in with.
            if (spanCount == 3) {
                if (column == 0) {
                    outRect.left = 0;
                    outRect.top = spacing / 2;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 1) {
                    // The middle of three columns gets half the spacing on each side, minus
                    // DensityUtils.dpToPx(2.5f); the outer columns get no side offsets.
                    outRect.left = spacing / 2 - DensityUtils.dpToPx(2.5f);
                    outRect.top = spacing / 2;
                    outRect.right = spacing / 2 - DensityUtils.dpToPx(2.5f);
                    outRect.bottom = 0;
                } else if (column == 2) {
                    outRect.left = 0;
                    outRect.top = spacing / 2;
                    outRect.right = 0;
                    outRect.bottom = 0;
                }
            }
            else if (spanCount == 4){
                // Every column gets half the spacing on its left, and only the last column also
                // gets it on its right; every row, including the first, gets the full spacing on
                // top.
                if (column == 0) {
                    outRect.left = spacing / 2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 1) {
                    outRect.left = spacing / 2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 2) {
                    outRect.left = spacing / 2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 3) {
                    outRect.left = spacing / 2;
                    outRect.top = spacing;
                    outRect.right = spacing / 2;
                    outRect.bottom = 0;
                }
            }
            else if (spanCount == 5) {
                // Same pattern as the four-column case, with the right offset only on column 4.
                if (column == 0) {
                    outRect.left = spacing / 2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 1) {
                    outRect.left = spacing / 2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 2) {
                    outRect.left = spacing / 2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 3) {
                    outRect.left = spacing / 2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 4){
                    outRect.left = spacing / 2;
                    outRect.top = spacing;
                    outRect.right = spacing / 2;
                    outRect.bottom = 0;
                }
            }
        }


    }
}
