/*
 * Shared base for the LUT filter strips: subclasses supply the filter names, the LUT image paths
 * and the EditActionCallback method that reports a choice, and this class drives the RecyclerView
 * rows. Row 0 is the unfiltered entry, backed by originalBitmap in filteredBitmaps and by an
 * IdentityBitmapFilter in lutCache. Row k above 0 decodes lutPaths[k - 1] into a BitmapLutFilter
 * on its first bind, and a LutThumbnailTask then applies that filter off the main thread and
 * stores the thumbnail. Detaching a row releases its cached filter, and release() recycles
 * bitmaps, releases filters and clears references.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import app.media.MediaUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import image.lut.LutApplier;
import image.lut.FilterItem;
import image.lut.BitmapLutFilter;
import image.lut.IdentityBitmapFilter;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.editor.core.edit.adapter.filter.common.Releasable;
import app.editor.library.edit.adapter.filter.store.LutFilterClickListener;
import app.editor.callback.EditActionCallback;
import app.strings.AppHelpers;

import com.base.common.easylut.CoordinateToColor;

public abstract class BaseLutFilterAdapter extends RecyclerView.Adapter implements Releasable
{
    /**
     * Row that shows the selection mask, or -1 for none; row 0 uses a different mask drawable, and
     * clearSelection() resets the value.
     */
    public int selectedPosition = -1;

    /**
     * Filters keyed by adapter position. Key 0 holds the identity filter from the constructor, and
     * other keys are added during bind and then removed and released on detach.
     */
    public ArrayMap<Integer, FilterItem> lutCache = new ArrayMap<>();

    @Nullable
    public Context context;
    @Nullable
    public Resources resources;
    public EditActionCallback listener;

    @Nullable
    public String[] filterNames;
    /**
     * Entry k is the LUT image for row k + 1, because row 0 has no LUT file; for example, row 3
     * decodes lutPaths[2].
     */
    @Nullable
    public String[] lutPaths;

    /**
     * One thumbnail per row, null until that row's task succeeds; slot 0 is originalBitmap itself.
     */
    @Nullable
    public Bitmap[] filteredBitmaps;
    @Nullable
    public Bitmap   originalBitmap;

    @Nullable
    public ImageView   imageView;
    @Nullable
    public FrameLayout frameLayout;

    /**
     * Holds only the last task started, so release() cancels just this one; older tasks drop their
     * results once filteredBitmaps is null.
     */
    @Nullable
    public LutThumbnailTask loadTask;

    /**
     * getFilterNames and getLutPaths run from here, before any subclass field initializers, so
     * overrides must not depend on subclass state. The names array needs at least one entry,
     * because slot 0 is written unconditionally.
     */
    public BaseLutFilterAdapter(@NonNull Context context,
                                @NonNull Bitmap originalBitmap,
                                @NonNull EditActionCallback listener)
    {
        this.context = context;
        this.resources = this.context.getResources();
        this.originalBitmap = originalBitmap;
        this.listener = listener;

        if (this.originalBitmap != null && this.originalBitmap.isRecycled())
        {

        }

        this.filterNames = getFilterNames(this.resources);
        if (this.filterNames != null && this.filterNames.length > 0)
        {

        }
        this.filteredBitmaps = new Bitmap[this.filterNames.length];
        this.filteredBitmaps[0] = this.originalBitmap;

        this.lutPaths = getLutPaths(context);
        if (this.lutPaths != null && this.lutPaths.length > 0)
        {

        }

        if (lutCache != null)
        {
            // Row 0 gets an identity filter, so the unfiltered entry never needs a LUT file.
            lutCache.put(0, new IdentityBitmapFilter());
        }

    }

    /**
     * Row labels; their count sets the item count and the size of the thumbnail cache.
     */
    public abstract String[] getFilterNames(Resources resources);

    /**
     * LUT image paths for rows 1 and up, in the same order as the names; binding reads them by
     * index position - 1.
     */
    @Nullable
    public abstract String[] getLutPaths(Context context);

    /**
     * Subclass hook; each subclass forwards the filter, its row and its LUT file path to its own
     * method on listener.
     */
    public abstract void applyLut(FilterItem filterItem, int position, String filterFilePath);

    /**
     * Skips the full rebind when nothing is selected; otherwise notifyDataSetChanged rebinds every
     * row so the old mask is hidden.
     */
    public void clearSelection()
    {
        if (selectedPosition == -1)
        {
            return;
        }

        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createFilterHolder(parent);
    }

    @NonNull
    public FilterHolder createFilterHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_filters_with_mask, parent, false);
        return new FilterHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final FilterHolder filterHolder = (FilterHolder) holder;

        // Rows that are not selected hide the mask explicitly, since a reused holder may still
        // show one from an earlier bind.
        if (selectedPosition == position)
        {
            if (position == 0)
            {
                filterHolder.mask.setImageResource(DrawableIds.item_no_filters_selected);
            }
            else
            {
                filterHolder.mask.setImageResource(DrawableIds.item_filters_selected_mask);
            }
            filterHolder.mask.setVisibility(View.VISIBLE);
        }
        else
        {
            filterHolder.mask.setVisibility(View.GONE);
        }

        // The badge shows only for rows above 0, and only when MediaUtils.matchesEncodedValueR
        // accepts the package name and neither is_sub_success nor is_pay_success is set; row 0,
        // and any row with either flag true, hides it.
        if (position > 0)
        {
            if (MediaUtils.matchesEncodedValueR(this.context.getPackageName()))
            {
                Boolean isSubSuccess = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success", false);
                Boolean IsPaySuccess = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success", false);
                if (isSubSuccess || IsPaySuccess)
                {
                    //全部隐藏
                    filterHolder.primeIcon.setVisibility(View.GONE);
                }
                else
                {
                    filterHolder.primeIcon.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                filterHolder.primeIcon.setVisibility(View.GONE);
            }
        }
        else
        {
            filterHolder.primeIcon.setVisibility(View.GONE);
        }
        // Load the filter's thumbnail in the background
        if (this.filteredBitmaps != null && this.filterNames != null)
        {
            try
            {
                if (position > 0)
                {
                    // Decodes the row's LUT image only when no filter is cached for it, which
                    // happens on the first bind or after a detach; for example, row 2 reads
                    // lutPaths[1].
                    if (this.lutCache.get(position) == null)
                    {
                        this.lutCache.put(position, new BitmapLutFilter(BitmapFactory.decodeFile(this.lutPaths[position - 1]), new LutApplier(), CoordinateToColor.Type.RGB_TO_XYZ, null));
                    }
                }
            }
            catch (Exception | OutOfMemoryError e)
            {
                // A failed decode or an out-of-memory error broadcasts an edit error, if a context
                // is still present, and then returns before the thumbnail, label and click
                // listener are set for this bind.
                if (context != null)
                {
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    AppHelpers.broadcastAction("edit error", localBroadcastManager);
                }
                return;
            }
            // The task is created only after the filter is cached, because its constructor reads
            // lutCache.get(position); meanwhile the source is shown as a placeholder.
            if (this.filteredBitmaps[position] == null)
            {
                filterHolder.icon.setImageBitmap(this.originalBitmap);
                this.loadTask = new LutThumbnailTask(filterHolder, position);
                this.loadTask.execute(position);
            }
            else
            {
                filterHolder.icon.setImageBitmap(this.filteredBitmaps[position]);
            }

            filterHolder.label.setText(this.filterNames[position]);
            // Each bind makes a new listener tied to this adapter and the current position.
            filterHolder.icon.setOnClickListener(new LutFilterClickListener(this, position));
        }
    }

    @Override
    public int getItemCount()
    {
        // Returns zero once release() has set filterNames to null.
        return (this.filterNames != null ? this.filterNames.length : 0);
    }

    /**
     * Releases a row's LUT filter when its view detaches, while the identity filter at 0 is kept.
     * getAdapterPosition can be -1 here, which the check above 0 skips, and the next bind of a
     * released row decodes its LUT again.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        FilterHolder vh = (FilterHolder) holder;
        super.onViewDetachedFromWindow(vh);

        int position = vh.getAdapterPosition();
        if (position > 0 && this.lutCache != null)
        {
            FilterItem item = this.lutCache.remove(position);
            if (item != null)
            {
                item.release();
            }
        }
    }

    /**
     * Thumbnail Generator Task
     */
    public class LutThumbnailTask extends AsyncTask<Integer, Void, Bitmap>
    {
        /**
         * Row this task renders; it serves both as the filteredBitmaps index and for the check
         * that the holder has not moved to another row.
         */
        public int position;

        @Nullable
        public FilterHolder holder;

        /**
         * Looked up on the main thread, which owns lutCache.
         */
        public FilterItem filter;

        public LutThumbnailTask(@NonNull FilterHolder holder, int position)
        {
            this.holder = holder;
            this.position = position;
            // Must run after binding has put this position into lutCache; otherwise filter is
            // null, apply throws, the exception is swallowed and the task yields null.
            this.filter = lutCache.get(position);
        }

        @Override
        public Bitmap doInBackground(Integer... params)
        {
            // Returns null when the source is recycled or release() has cleared the cache. Null
            // results are not stored, so the slot stays empty and the next bind tries again.
            if (originalBitmap == null || originalBitmap.isRecycled() || lutCache == null)
            {
                return (null);
            }

            Bitmap result = null;

            try
            {
                // Any exception thrown by apply is swallowed and produces a null result.
                result = filter.apply(originalBitmap);
            }
            catch (Exception ignored)
            {
            }

            return (result);
        }

        @Override
        public void onPostExecute(Bitmap result)
        {
            // Runs on the main thread; after release(), filteredBitmaps is null and the result is
            // dropped.
            if (result != null && filteredBitmaps != null)
            {
                filteredBitmaps[position] = result;
                // A holder rebound to another position meanwhile keeps that position's thumbnail.
                if (holder.getAdapterPosition() == position) holder.icon.setImageBitmap(result);
            }
        }
    }

    /**
     * FilterHolder
     */
    public class FilterHolder extends RecyclerView.ViewHolder
    {
        public FrameLayout layout;
        public ImageView   icon;
        public TextView    label;
        public ImageView   primeIcon;
        public ImageView   mask;

        /**
         * Finds the row's views by id once, from the item_filters_with_mask layout.
         */
        public FilterHolder(View itemView)
        {
            super(itemView);

            this.layout = (FrameLayout) itemView.findViewById(ViewIds.layout);
            this.icon = (ImageView) itemView.findViewById(ViewIds.icon);
            this.label = (TextView) itemView.findViewById(ViewIds.text);
            this.mask = (ImageView) itemView.findViewById(ViewIds.mask);
            this.primeIcon = (ImageView) itemView.findViewById(ViewIds.prime_icon);
        }
    }

    /**
     * Tears down in order: thumbnails, then LUT filters, then the name and path arrays, then the
     * last task, then references. Because slot 0 is originalBitmap, the source is recycled in the
     * first step; afterwards getItemCount returns 0.
     */
    @Override
    public void release()
    {
        try
        {
            if (this.filteredBitmaps != null)
            {
                for (Bitmap item : this.filteredBitmaps)
                {
                    if (item != null && !item.isRecycled())
                    {
                        item.recycle();
                    }
                }

                this.filteredBitmaps = null;
            }
        }
        catch (Exception ignored)
        {
        }

        if (this.lutCache != null)
        {
            // Cached keys are adapter positions, so walk the values rather than assuming keys 0..size-1
            for (int i = 0, len = lutCache.size(); i < len; ++i)
            {
                FilterItem item = this.lutCache.valueAt(i);
                if (item != null)
                {
                    item.release();
                }
            }

            // Clearing the cache also makes a running task that has not yet reached its check in
            // doInBackground return null.
            this.lutCache = null;
        }

        if (this.filterNames != null)
        {
            for (String item : this.filterNames)
            {
            }

            this.filterNames = null;
        }

        if (this.lutPaths != null)
        {
            for (String item : this.lutPaths)
            {
            }

            this.lutPaths = null;
        }

        try
        {
            // Slot 0 holds this same bitmap, so it is normally recycled already and this branch is
            // skipped.
            if (originalBitmap != null && !originalBitmap.isRecycled())
            {
                originalBitmap.recycle();
                originalBitmap = null;
            }
        }
        catch (Exception ignored)
        {
        }

        if (loadTask != null)
        {
            // cancel(true) interrupts the worker, and a cancelled AsyncTask gets onCancelled
            // instead of onPostExecute, so nothing is stored.
            loadTask.cancel(true);
        }

        context = null;
        resources = null;
        listener = null;

        imageView = null;
        frameLayout = null;
    }
}
