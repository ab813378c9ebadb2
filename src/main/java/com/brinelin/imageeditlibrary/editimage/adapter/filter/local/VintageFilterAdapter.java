/*
 * Feeds a RecyclerView strip of built-in filter previews, one row per entry of filterNames, with
 * row 0 showing the unfiltered source bitmap. When a row is bound and its slot in filteredBitmaps
 * is still null, the source is shown as a placeholder and a ThumbnailTask starts. That task runs
 * PhotoProcessing.applyFilter off the main thread, using the row position as the filter id, and
 * writes the result back into filteredBitmaps on the main thread. Each row also shows a selection
 * mask for selectedPosition and a primeIcon badge that depends on two shared-preference flags.
 * release() recycles the cached bitmaps, cancels the last started task and drops the context and
 * listener.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.local;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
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
import androidx.recyclerview.widget.RecyclerView;

import app.editor.library.ArrayIds;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.editor.callback.EditActionCallback;
import app.editor.core.edit.adapter.filter.common.Releasable;
import app.editor.library.edit.adapter.filter.local.VintageFilterClickListener;

import com.brinelin.imageeditlibrary.editimage.fliter.PhotoProcessing;

public class VintageFilterAdapter extends RecyclerView.Adapter implements Releasable
{
    /**
     * Row whose selection mask is visible, with -1 meaning no row is selected; row 0 uses a
     * different drawable from the other rows when selected.
     */
    public int selectedPosition = -1;

    @Nullable
    public Context                  context;
    public EditActionCallback listener;
    @Nullable
    public ImageView imageView;
    @Nullable
    public FrameLayout frameLayout;
    /**
     * Labels indexed by position. Its length fixes the item count and the size of filteredBitmaps,
     * and the position also serves as the filter id passed to PhotoProcessing.applyFilter.
     */
    public String[]  filterNames;

    /**
     * Thumbnail cache indexed by position, where a null slot means no thumbnail has been generated
     * yet; slot 0 holds originalBitmap itself, so row 0 never starts a task.
     */
    @Nullable
    public Bitmap[] filteredBitmaps;
    @Nullable
    public Bitmap   originalBitmap;

    /**
     * Holds only the most recently started task, so release() can cancel just that one; earlier
     * tasks that finish later find filteredBitmaps null and drop their result.
     */
    @Nullable
    public ThumbnailTask loadTask;

    public VintageFilterAdapter(@NonNull Context context,
                                @NonNull Bitmap originalBitmap,
                                @NonNull EditActionCallback listener)
    {
        this.context = context;
        this.originalBitmap = originalBitmap;
        this.listener = listener;

        try
        {
            // If reading the string array throws any exception, the code falls back to the twelve
            // built-in names below, so the strip still has rows.
            this.filterNames = context.getResources().getStringArray(ArrayIds.vintage_filters);
        }
        catch (Exception ex)
        {
            this.filterNames = new String[]{
                    "Original", "Soft", "Black", "Classic",
                    "Gorgeous", "Retro", "Grace", "Film",
                    "Memory", "Yogurt", "Fleeting",
                    "Shine"
            };
        }
        // Sized to the names so each position has exactly one cache slot; seeding slot 0 with the
        // source lets the first row show it directly.
        this.filteredBitmaps = new Bitmap[this.filterNames.length];
        this.filteredBitmaps[0] = this.originalBitmap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createFilterHolder(parent);
    }

    /**
     * Inflates item_filters_with_mask with attachToRoot false, because RecyclerView attaches the
     * row view itself.
     */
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
        // Only the selected row shows the mask. Every other row hides it explicitly, because a
        // reused holder may still show a mask from an earlier bind.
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


        // The badge shows only when MediaUtils.matchesEncodedValueR accepts the package name,
        // neither is_sub_success nor is_pay_success is true, and the row is above 0. For example,
        // row 3 with both flags false shows it, while row 0, or any row with either flag true,
        // hides it.
        if (MediaUtils.matchesEncodedValueR(context.getPackageName()))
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
                if (position > 0)
                {
                    filterHolder.primeIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    filterHolder.primeIcon.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            filterHolder.primeIcon.setVisibility(View.GONE);
        }


        // Load the filtered thumbnail in the background
        if (this.filteredBitmaps != null && this.filterNames != null)
        {
            // A null slot shows the source as a placeholder and starts a task for this position.
            // Once the task fills the slot, later binds take the cached branch. Binding the same
            // row again before the task finishes starts a second task.
            if (this.filteredBitmaps[position] == null)
            {
                filterHolder.icon.setImageBitmap(originalBitmap);
                this.loadTask = new ThumbnailTask(filterHolder, position);
                this.loadTask.execute(position);
            }
            else
            {
                filterHolder.icon.setImageBitmap(this.filteredBitmaps[position]);
            }

            filterHolder.label.setText(this.filterNames[position]);
            // Each bind makes a new listener tied to this adapter and the current position.
            filterHolder.icon.setOnClickListener(new VintageFilterClickListener(this, position));
        }
    }

    @Override
    public int getItemCount()
    {
        // Returns zero after release(), because release() sets filterNames to null.
        return (filterNames != null ? filterNames.length : 0);
    }

    /**
     * Thumbnail Generator Task
     */
    public class ThumbnailTask extends AsyncTask<Integer, Void, Bitmap>
    {
        public int position;
        @Nullable
        public FilterHolder holder;

        /**
         * Captures the holder and position on the main thread, so onPostExecute can check whether
         * the holder still shows this row.
         */
        public ThumbnailTask(@NonNull FilterHolder holder, int position)
        {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public Bitmap doInBackground(Integer... params)
        {
            // Runs on a worker thread and returns null if release() has already recycled or
            // cleared the source. A null result leaves the slot empty, so a later bind tries
            // again.
            if (originalBitmap == null || originalBitmap.isRecycled())
            {
                return (null);
            }

            int filterId = params[0];
            Bitmap thumbnail = null;
            try
            {
                // The filter id comes from execute(position). Any exception or OutOfMemoryError is
                // swallowed here and yields null.
                thumbnail = PhotoProcessing.applyFilter(Bitmap.createBitmap(originalBitmap), filterId);
            }
            catch (Exception | OutOfMemoryError ignored)
            {
            }

            return (thumbnail);
        }

        @Override
        public void onPostExecute(Bitmap result)
        {
            // Runs on the main thread; a result that arrives after release() finds filteredBitmaps
            // null and is dropped.
            if (result != null && filteredBitmaps != null)
            {
                filteredBitmaps[position] = result;
                // Holders are reused while scrolling. A task for row 5 whose holder now shows row
                // 9 only fills the cache, and row 5 picks up that thumbnail on its next bind.
                if (holder.getAdapterPosition() == position)
                {
                    holder.icon.setImageBitmap(result);
                }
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
         * Looks up the row's views by id once, so binding does not have to search the layout each
         * time.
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
     * Frees bitmaps and references once the strip is done with; after this call, getItemCount
     * returns zero.
     */
    @Override
    public void release()
    {
        try
        {
            if (this.filteredBitmaps != null)
            {
                // Slot 0 is originalBitmap, so the source is recycled here; the originalBitmap
                // check further down then finds it already recycled and skips it.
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

        if (this.filterNames != null)
        {
            for (String item : this.filterNames)
            {
            }

            this.filterNames = null;
        }

        try
        {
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
            // cancel(true) interrupts the last task, and AsyncTask then calls onCancelled instead
            // of onPostExecute, so its result is never stored.
            loadTask.cancel(true);
        }

        context = null;
        listener = null;
        imageView = null;
        frameLayout = null;
    }
}
