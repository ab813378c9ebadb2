package com.example.fontlibs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal strip: leftSpacing before the first item and rightSpacing after the last.
 */
public class FontVideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int leftSpacing;
    public int rightSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For a view being removed this is NO_POSITION (-1), so it gets no left spacing.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        outRect.left = position == 0 ? leftSpacing : 0;
        // With a single item, both spacings apply to that one item.
        outRect.right = adapter != null && position == adapter.getItemCount() - 1 ? rightSpacing : 0;
    }
}
