/*
 * Filter strip for the blackwhite set, reusing BaseLutFilterAdapter's row binding, caching and
 * thumbnail tasks while supplying only names, LUT paths and the reporting callback.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import image.lut.FilterItem;
import app.ui.listeners.AppPrefsUtils;
import app.editor.library.ArrayIds;
import app.editor.callback.EditActionCallback;

public class BlackWhiteFilterAdapter extends BaseLutFilterAdapter
{
    public BlackWhiteFilterAdapter(@NonNull Context context,
                                   @NonNull Bitmap originalBitmap,
                                   @NonNull EditActionCallback listener)
    {
        super(context, originalBitmap, listener);
    }

    /**
     * Reports the chosen filter through onStickerAdded; this does nothing once release() has
     * cleared listener.
     */
    @Override
    public void applyLut(FilterItem filterItem, int position, String filterFilePath)
    {
        if (listener != null)
        {
            listener.onStickerAdded(filterItem, position, filterFilePath);
        }
    }

    /**
     * The first name labels the unfiltered row, and each later name pairs with the LUT path one
     * index lower.
     */
    @Override
    public String[] getFilterNames(Resources res)
    {
        return res.getStringArray(ArrayIds.blackwhite_filters);
    }

    /**
     * Called from the base constructor; it looks up paths under the app files directory using the
     * blackwhite key.
     */
    @Override
    @Nullable
    public String[] getLutPaths(Context context)
    {
        return AppPrefsUtils.getFilterPaths(context.getFilesDir().getAbsolutePath(), "blackwhite");
    }
}
