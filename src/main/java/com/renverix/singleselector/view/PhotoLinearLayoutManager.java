package com.renverix.singleselector.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager of the viewer's card pager; the viewer sets it horizontal.
 */
public class PhotoLinearLayoutManager extends LinearLayoutManager {
    public PhotoLinearLayoutManager(Context context) {
        // Starts with LinearLayoutManager's default orientation; the viewer changes it afterwards.
        super(context);
    }
}
