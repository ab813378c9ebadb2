package com.renverix.singleselector.videoclip;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts leftSpace before the first thumbnail and rightSpace after the last one of the trim strip,
 * so that the strip's ends line up with the trim handles.
 */
public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int leftSpace;
    public int rightSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // With a single item, that item is both first and last and gets both spaces. A view
        // without an adapter position (-1) gets neither.
        outRect.left = position == 0 ? leftSpace : 0;
        outRect.right = position == count - 1 ? rightSpace : 0;
    }
}
