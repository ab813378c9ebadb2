package com.renverix.singleselector.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the card pager to the nearest card, except while CardSnapController reports that the list
 * rests on its first or last page (atEdge), where no snap scroll is made.
 */
public class CardLinearSnapHelper extends LinearSnapHelper {
    public boolean atEdge = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // A zero distance leaves the list where it stopped, so the edge page is not pulled to the
        // centre.
        if (atEdge) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
