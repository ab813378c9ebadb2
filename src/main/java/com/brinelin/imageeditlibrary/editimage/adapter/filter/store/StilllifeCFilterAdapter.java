/*
 * Supplies the still-life C group of LUT filters to the shared base adapter. Display names come
 * from a string array resource and LUT paths come from the app's internal files directory. A
 * chosen filter's item, index and LUT path are forwarded to the edit callback.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import image.lut.FilterItem;
import app.editor.library.ArrayIds;
import app.editor.callback.EditActionCallback;
import app.ui.listeners.AppPrefsUtils;

public class StilllifeCFilterAdapter extends BaseLutFilterAdapter {
    public StilllifeCFilterAdapter(Context context, Bitmap inputBitmap, EditActionCallback callback) {
        super(context, inputBitmap, callback);
    }

    @Override
    public String[] getFilterNames(Resources resources) {
        return resources.getStringArray(ArrayIds.stilllife_c_filters);
    }

    @Override
    public String[] getLutPaths(Context context) {
        return AppPrefsUtils.getFilterPaths(context.getFilesDir().getAbsolutePath(), "stilllife_c");
    }

    @Override
    public void applyLut(FilterItem item, int index, String lutFilePath) {
        // A null callback is tolerated; the selection is then dropped silently.
        if (this.listener != null) {
            this.listener.onStickerRemoved(item, index, lutFilePath);
        }
    }
}
