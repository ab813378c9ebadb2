/*
 * Filter strip for the architecture_m set, reusing BaseLutFilterAdapter's row binding, caching and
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

public class ArchitectureMFilterAdapter extends BaseLutFilterAdapter
{
    public ArchitectureMFilterAdapter(@NonNull Context context,
                                      @NonNull Bitmap originalBitmap,
                                      @NonNull EditActionCallback listener)
    {
        super(context, originalBitmap, listener);
    }

    /**
     * Reports the chosen filter through onOverlayApplied; this does nothing once release() has
     * cleared listener.
     */
    @Override
    public void applyLut(FilterItem filterItem, int position, String filterFilePath)
    {
        if (listener != null)
        {
            listener.onOverlayApplied(filterItem, position, filterFilePath);
        }
    }

    /**
     * Name 0 is the unfiltered row, and name k + 1 pairs with LUT path k.
     */
    @Override
    public String[] getFilterNames(Resources res)
    {
        return res.getStringArray(ArrayIds.architecture_m_filters);
    }

    /**
     * Called from the base constructor, so it reads only its argument; paths are resolved under
     * the app files directory with the architecture_m key.
     */
    @Override
    @Nullable
    public String[] getLutPaths(Context context)
    {
        return AppPrefsUtils.getFilterPaths(context.getFilesDir().getAbsolutePath(), "architecture_m");
    }
}
