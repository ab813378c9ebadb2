package com.garlalor.tools.main.ui;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The camera screen's grid for effect, sticker and settings lists: a staggered grid of the given span
 * count and orientation.
 */
public class CameraStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * spanCount counts columns in vertical orientation and rows in horizontal.
     */
    public CameraStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
