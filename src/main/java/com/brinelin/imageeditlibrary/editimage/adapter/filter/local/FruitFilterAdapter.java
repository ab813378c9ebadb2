/*
 * Supplies RecyclerView rows of colour-adjusted thumbnails of one source bitmap, labelled from the
 * fruit_filters string array. The constructor builds a list of FilterChain pipelines indexed by
 * position, mostly single CurveFilter steps, and seeds slot 0 of the filterBitmaps cache with the
 * source itself. On bind, a row without a cached bitmap shows the source and starts a FilterTask,
 * which runs that position's chain on a worker thread and stores the result in the cache so later
 * binds reuse it. release recycles the cached bitmaps, cancels the last task and drops shared
 * state.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.library.ArrayIds;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.editor.core.edit.adapter.filter.common.FruitClickListener;
import app.editor.core.edit.adapter.filter.common.Releasable;
import app.editor.callback.EditActionCallback;
import app.curve.CurvePoint;
import app.filter.FilterChain;
import app.photo.filters.processing.steps.SaturationEffect;
import app.filter.effect.CurveFilter;
import app.photo.filters.processing.steps.VignetteEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Color Effect
 */
public class FruitFilterAdapter extends RecyclerView.Adapter<FruitFilterAdapter.FilterHolder> implements Releasable {
    /**
     * Loaded from resources; its length sets the row count and the size of filterBitmaps.
     */
    public String[] filterNames;
    public Bitmap sourceBitmap;
    /**
     * Per-position thumbnail cache. A null slot means not yet generated; onPostExecute fills slots
     * on the main thread.
     */
    public Bitmap[] filterBitmaps;
    /**
     * Index i holds the pipeline for position i. Index 0 is null.
     */
    public List<FilterChain> filterEffects = new ArrayList<>();
    public EditActionCallback callback;
    /**
     * Only the most recently started task is kept, so release cancels that one alone.
     */
    public FilterTask loadTask;
    public FrameLayout previewContainer;
    public ImageView previewView;
    /**
     * Nothing in this class assigns it, so at -1 no row shows the selection overlay.
     */
    public int selectedIndex = -1;//目前选中的是第几个

    public FruitFilterAdapter(final Context context, final Bitmap sourceBitmap,final EditActionCallback listener) {
        this.sourceBitmap = sourceBitmap;
        callback=listener;
        filterNames=context.getResources().getStringArray(ArrayIds.fruit_filters);
        filterBitmaps=new Bitmap[filterNames.length];
        // Slot 0 is the source itself, so the Original row never starts a task and always shows
        // the unfiltered image.
        filterBitmaps[0] = this.sourceBitmap;

        /**
         * 生成色彩效果
         */
        for(int i=0;i<6;i++)
        {
            // Declared inside the loop so that a curve set in one case never carries into the next
            // iteration.
            FilterChain filter = null;
            CurvePoint[] masterCurve = null;
            CurvePoint[] rCurve = null;
            CurvePoint[] gCurve = null;
            CurvePoint[] bCurve = null;
            // i runs from 0 to 5, so filterEffects gets exactly six entries. i = 0 matches no
            // case, leaving filter null for the Original row.
            switch(i)
            {
                case 1:
                    // Every curve in this constructor starts at (0,0) and ends at (255,255); the
                    // cases differ only in their middle points and in which of the four curves
                    // they set.
                    masterCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(34,6),
                            new CurvePoint(69,23),
                            new CurvePoint(100,58),
                            new CurvePoint(150,154),
                            new CurvePoint(176,196),
                            new CurvePoint(207,233),
                            new CurvePoint(255,255)
                    };
                    filter = new FilterChain();
                    // Curves left null are passed through as null and the CurveFilter step handles
                    // them.
                    filter.steps.add(new CurveFilter(masterCurve,rCurve,gCurve,bCurve));
                    break;
                case 2:
                    // Only the red curve is set here; master, green and blue stay null.
                    rCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(86,34),
                            new CurvePoint(117,41),
                            new CurvePoint(146,80),
                            new CurvePoint(170,151),
                            new CurvePoint(200,214),
                            new CurvePoint(225,242),
                            new CurvePoint(255,255)
                    };
                    filter = new FilterChain();
                    filter.steps.add(new CurveFilter(masterCurve,rCurve,gCurve,bCurve));
                    // This is the only chain with more than one step: a curve, then
                    // VignetteEffect(30), then SaturationEffect(1.0f), added in that order.
                    filter.steps.add(new VignetteEffect(30));
                    filter.steps.add(new SaturationEffect(1.0f));
                    break;
                case 3:
                    // All four curves are set, with different point counts: five for master and
                    // red, six for green and seven for blue.
                    masterCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(80,43),
                            new CurvePoint(149,102),
                            new CurvePoint(201,173),
                            new CurvePoint(255,255)
                    };
                    rCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(125,147),
                            new CurvePoint(177,199),
                            new CurvePoint(213,228),
                            new CurvePoint(255,255)
                    };
                    gCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(57,76),
                            new CurvePoint(103,130),
                            new CurvePoint(167,192),
                            new CurvePoint(211,229),
                            new CurvePoint(255,255)
                    };
                    bCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(38,62),
                            new CurvePoint(75,112),
                            new CurvePoint(116,158),
                            new CurvePoint(171,204),
                            new CurvePoint(212,233),
                            new CurvePoint(255,255)
                    };
                    filter=new FilterChain();
                    filter.steps.add(new CurveFilter(masterCurve,rCurve,gCurve,bCurve));
                    break;
                case 4:
                    // Only the blue curve is set, with a single middle point. The trailing comma
                    // in the initializer is legal Java.
                    bCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(165,114),
                            new CurvePoint(255,255),
                    };
                    filter = new FilterChain();
                    filter.steps.add(new CurveFilter(masterCurve,rCurve,gCurve,bCurve));
                    break;
                case 5:
                    // All four curves are set here, each with one or two middle points.
                    masterCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(174,109),
                            new CurvePoint(255,255)
                    };
                    rCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(70,114),
                            new CurvePoint(157,145),
                            new CurvePoint(255,255)
                    };
                    gCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(109,138),
                            new CurvePoint(255,255)
                    };
                    bCurve = new CurvePoint[]{
                            new CurvePoint(0,0),
                            new CurvePoint(113,152),
                            new CurvePoint(255,255)
                    };
                    filter = new FilterChain();
                    filter.steps.add(new CurveFilter(masterCurve,rCurve,gCurve,bCurve));
                    break;
            }
            // Added even when null so that each list index stays equal to its position.
            filterEffects.add(filter);
        }
    }

    public FilterHolder createHolder(final ViewGroup viewGroup) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_filters_with_mask, viewGroup, false);
        return new FilterHolder(view);
    }

    @Override
    public FilterHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return createHolder(viewGroup);
    }

    public class FilterHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView thumbnail;
        public ImageView maskView;
        public FrameLayout container;

        public FilterHolder(View view) {
            super(view);
            container = (FrameLayout) view.findViewById(ViewIds.layout);
            thumbnail = (ImageView) view.findViewById(ViewIds.icon);
            label = (TextView) view.findViewById(ViewIds.text);
            maskView = (ImageView) view.findViewById(ViewIds.mask);
        }
    }

    @Override
    public void onBindViewHolder(final FilterHolder viewHolder, final int position) {
        // Row 0 uses a different overlay image from the filtered rows. Hiding the overlay on every
        // other row also clears state left in recycled holders.
        if (selectedIndex == position) {
            if(position==0){
                viewHolder.maskView.setImageResource(DrawableIds.item_no_filters_selected);
            }else{
                viewHolder.maskView.setImageResource(DrawableIds.item_filters_selected_mask);
            }
            viewHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.maskView.setVisibility(View.GONE);
        }

        // Both arrays are null after release, and a bind then leaves the row's image, label and
        // listener as they were.
        if (filterBitmaps!=null&&filterNames!=null)
        {
            // 如果还没有生成好的滤镜,先显示原图并异步生成
            if(filterBitmaps[position]==null)
            {
                viewHolder.thumbnail.setImageBitmap(sourceBitmap);
                // A new task starts on every bind of an uncached position. If a row is rebound
                // before its first task finishes, another task runs for the same position, and the
                // cache keeps whichever result arrives last.
                loadTask=new FilterTask(viewHolder,position);
                loadTask.execute(position);
            }
            else
            {
                viewHolder.thumbnail.setImageBitmap(filterBitmaps[position]);
            }
            viewHolder.label.setText(filterNames[position]);
            viewHolder.thumbnail.setOnClickListener(new FruitClickListener(this, position));
        }
    }

    /**
     * 生成滤镜
     */
    public class FilterTask extends AsyncTask<Integer,Integer,Bitmap>{
        /**
         * The holder captured at bind time; onPostExecute writes the finished thumbnail into it.
         */
        public FilterHolder holder;
        public int position;

        public FilterTask(FilterHolder holder, int position)
        {
            this.holder=holder;
            this.position=position;
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            Bitmap result=null;
            FilterChain filter=null;
            if(filterEffects!=null)
                filter=filterEffects.get(position);
            if(filter!=null&&sourceBitmap!=null&&!sourceBitmap.isRecycled())
            {
                try{
                    Bitmap bitmap=Bitmap.createBitmap(sourceBitmap);
                    result=filter.apply(bitmap);
                }catch(Exception e){
                }catch(OutOfMemoryError oom){
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            if(result!=null&&filterBitmaps!=null)
            {
                filterBitmaps[position]=result;
                holder.thumbnail.setImageBitmap(result);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero after release, which nulls filterNames.
        return filterNames != null ? filterNames.length : 0;
    }

    @Override
    public void release() {
        try{
            if(filterBitmaps!=null)
            {
                // Slot 0 is sourceBitmap, so it is recycled in this loop. The later isRecycled
                // check then skips it and leaves that field non-null.
                for(Bitmap localBitmap : filterBitmaps)
                {
                    if(localBitmap!=null&&!localBitmap.isRecycled())
                    {
                        localBitmap.recycle();
                    }
                }
                filterBitmaps=null;
            }
        }catch(Exception e){}

        if(filterEffects!=null)
        {
            for(int i=0;i<filterEffects.size();i++)
            {
                filterEffects.remove(i);
            }
            filterEffects.clear();
            filterEffects=null;
        }
        if (filterNames != null) {
            for (String filterName : filterNames) {
                filterName = null;
            }
            filterNames = null;
        }
        try {
            // The bitmap handed to the constructor ends up recycled, so the caller must not draw
            // it after release.
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
        } catch (final Exception e) {
        }

        if(loadTask!=null)
        {
            // cancel(true) may interrupt the worker, and AsyncTask then calls onCancelled instead
            // of onPostExecute for this task. Earlier tasks still finish but find filterBitmaps
            // null and store nothing.
            loadTask.cancel(true);
        }
        callback = null;
        previewView = null;
        previewContainer = null;
    }


}
