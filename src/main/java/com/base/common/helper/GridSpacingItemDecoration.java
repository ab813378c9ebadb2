/*
 * Computes per-item offsets for a RecyclerView grid, working out each item's column from its
 * adapter position. With includeEdge, the spacing is split across the columns so the outer edges
 * also get space. Without it, fixed per-column tables are used, and only for 3, 4 or 5 columns.
 * The three public fields are read on every offset pass, so changing them affects the next layout.
 */
package com.base.common.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This can be RecyclerView.NO_POSITION (-1) for a view being removed. Java's % keeps the
        // sign, so column then becomes -1.
        int position = parent.getChildAdapterPosition(view); // item position
        // For example, with spanCount 3, position 7 gives column 1. A spanCount of 0 would throw
        // ArithmeticException here.
        int column = position % spanCount; // item column
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, column 2 gets 10 and 30. Neighbouring gaps add up to the full
            // spacing (10 + 20 = 30). Integer division truncates when spacing is not a multiple of
            // spanCount.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            // Only the first row gets top spacing. Later rows are separated by the bottom offset
            // of the row above.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges only 3, 4 and 5 columns are handled. Any other spanCount leaves
            // outRect as it was passed in.
            if(spanCount == 3){
                if (column == 0) {
                    outRect.left = 0;
                    outRect.top = spacing/2;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 1) {
                    // The middle column is trimmed by 2.5dp, converted to pixels, on each side. If
                    // spacing/2 is smaller than that, the offsets go negative.
                    outRect.left = spacing/2 - DensityUtils.dpToPx(2.5f);
                    outRect.top = spacing/2;
                    outRect.right =  spacing/2 - DensityUtils.dpToPx(2.5f);
                    outRect.bottom = 0;
                } else if (column == 2) {
                    outRect.left = 0;
                    outRect.top = spacing/2;
                    outRect.right = 0;
                    outRect.bottom = 0;
                }
            } else if(spanCount == 4){
                if (column == 0) {
                    // Every column gets spacing/2 on the left and the full spacing on top. Only
                    // the last column also gets spacing/2 on the right.
                    outRect.left = spacing/2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 1) {
                    outRect.left = spacing/2;
                    outRect.top = spacing;
                    outRect.right =  0;
                    outRect.bottom = 0;
                }
                else if (column == 2) {
                    outRect.left = spacing/2;
                    outRect.top = spacing;
                    outRect.right =  0;
                    outRect.bottom = 0;
                }
                else if (column == 3) {
                    outRect.left = spacing/2;
                    outRect.top = spacing;
                    outRect.right = spacing/2;
                    outRect.bottom = 0;
                }
            } else if(spanCount == 5){
                // Five columns follow the same pattern as four, with the right offset only on
                // column 4.
                if (column == 0) {
                    outRect.left = spacing/2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else if (column == 1) {
                    outRect.left = spacing/2;
                    outRect.top = spacing;
                    outRect.right =  0;
                    outRect.bottom = 0;
                }
                else if (column == 2) {
                    outRect.left = spacing/2;
                    outRect.top = spacing;
                    outRect.right =  0;
                    outRect.bottom = 0;
                }
                else if (column == 3) {
                    outRect.left = spacing/2;
                    outRect.top = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                }
                else if (column == 4) {
                    outRect.left = spacing/2;
                    outRect.top = spacing;
                    outRect.right = spacing/2;
                    outRect.bottom = 0;
                }
            }
        }
    }
}
