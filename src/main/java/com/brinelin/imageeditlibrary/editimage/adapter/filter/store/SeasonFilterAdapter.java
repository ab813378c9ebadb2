/*
 * Supplies the season group of LUT filters to the shared base adapter. It provides display names
 * from a string array resource and LUT file paths from the app's internal files directory. It also
 * passes the chosen filter on to the edit callback.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import image.lut.FilterItem;
import app.editor.library.ArrayIds;
import app.editor.callback.EditActionCallback;
import app.ui.listeners.AppPrefsUtils;

public class SeasonFilterAdapter extends BaseLutFilterAdapter {
    public SeasonFilterAdapter(Context ctx, Bitmap bitmap, EditActionCallback listener) {
        super(ctx, bitmap, listener);
    }

    @Override
    public String[] getFilterNames(Resources res) {
        return res.getStringArray(ArrayIds.season_filters);
    }

    @Override
    public String[] getLutPaths(Context ctx) {
        return AppPrefsUtils.getFilterPaths(ctx.getFilesDir().getAbsolutePath(), "season");
    }

    @Override
    public void applyLut(FilterItem item, int index, String lutPath) {
        // The callback is optional; when none was given, picking a filter has no effect here.
        if (this.listener != null) {
            this.listener.onMaskApplied(item, index, lutPath);
        }
    }
}
