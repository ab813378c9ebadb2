/*
 * Supplies RecyclerView rows that each show a thumbnail of the source bitmap with one texture file
 * from the art directory laid over it, plus a label from filterNames. The constructor lists that
 * directory into maskFiles. onBindViewHolder calls createFilteredBitmap for every position except
 * 0, which shows the untouched source, and attaches an ArtClickListener carrying the position.
 * release drops the arrays and references and recycles the source bitmap, after which getItemCount
 * reports 0.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.local;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.editor.core.edit.adapter.filter.common.ArtClickListener;
import app.editor.core.edit.adapter.filter.common.Releasable;
import app.editor.callback.EditActionCallback;
import app.image.resources.FilterResources;

import java.io.File;

public class ArtFilterAdapter extends RecyclerView.Adapter<ArtFilterAdapter.FilterHolder> implements Releasable {
    /**
     * Thirteen labels. getItemCount uses this length rather than the number of mask files, and row
     * i is paired with maskFiles[i] by index alone.
     */
    public String[] filterNames = {"Original", "Autumn", "Layering", "Pattern", "Contrast", "Violet",
            "Pattern2", "RockPattern", "Angsa","Pasir", "Smooth", "Relief", "AquaBlue"};

    /**
     * Compared with each bound position. Nothing in this class assigns it, so at -1 no row shows
     * the selection overlay.
     */
    public int selectedIndex = -1;//Current selected item
    public Context context;
    public Resources resources;
    public Bitmap sourceBitmap;
    /**
     * Index 0 holds an empty name so that file indices line up with positions, position 0 being
     * Original. It stays null when the directory is not ready or is empty, and binds then set no
     * image, label or listener.
     */
    public String[] maskFiles;
    public BitmapDrawable drawable;
    public EditActionCallback listener;
    public int sampleSize;
    public ImageView previewView;
    public FrameLayout container;

    public ArtFilterAdapter(final Context context, final Bitmap sourceBitmap,
                            final EditActionCallback listener) {
        this.context = context;
        resources = context.getResources();
        this.sourceBitmap = sourceBitmap;
        this.listener = listener;

        final String assetsPath = FilterResources.getArtPath(context.getApplicationContext());
        if (FilterResources.isArtReady(context)) {
            // File.list() promises no order, so which texture appears at which position follows
            // the directory listing.
            final String[] fileNames = new File(assetsPath).list();
            if (fileNames != null && fileNames.length > 0) {
                maskFiles = new String[fileNames.length + 1];
                System.arraycopy(fileNames, 0, maskFiles, 1, fileNames.length);
                maskFiles[0] = "";
            }
        }
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final int imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46,
                metrics);
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                metrics);

        final int photoWidth = (int) (1.0f * margin);

        // Example: at density 3.0, 60dp is 180px and 180 / 320 = 0.5625, which truncates to 0.
        // BitmapFactory treats an inSampleSize below 1 as 1, so masks decode at full size. The
        // value reaches 2 only once 60dp spans 640px.
        sampleSize = (int) (1.0f * photoWidth / 320);
    }

    /**
     * Builds one thumbnail by drawing the source and then this position's scaled, translucent mask
     * onto a bitmap made from the source. Any exception along the way, such as a mask file that
     * fails to decode, is swallowed, and null is returned; the row then shows no image.
     */
    public final Bitmap createFilteredBitmap(final int position) {
        try {
            Bitmap resultBitmap = null;
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                resultBitmap = Bitmap.createBitmap(sourceBitmap);
            }
            final Canvas canvas = new Canvas(resultBitmap);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            final String velaturaPath = FilterResources.getArtPath(context.getApplicationContext());
            final Bitmap velaturaBitmap = BitmapFactory.decodeFile(
                    velaturaPath + File.separator + maskFiles[position], options);
            final Paint paint = new Paint();
            paint.setAlpha(90);
            Bitmap maskBitmap;
            // The mask becomes a square whose side is the longer source edge, drawn from the
            // top-left at alpha 90 of 255 (about 35%), so it always covers the whole image. For
            // example, an 800x600 source gets an 800x800 mask whose bottom 200 rows fall outside
            // the canvas.
            if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
                maskBitmap = Bitmap.createScaledBitmap(velaturaBitmap, sourceBitmap.getWidth(),
                        sourceBitmap.getWidth(), true);
            } else {
                maskBitmap = Bitmap.createScaledBitmap(velaturaBitmap, sourceBitmap.getHeight(),
                        sourceBitmap.getHeight(), true);
            }

            final Rect rectangle = new Rect();

            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                rectangle.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                canvas.drawBitmap(sourceBitmap, 0, 0, null);
            }
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                // 在原图上叠加一层缩放后的遮罩图层，alpha=90
                canvas.drawBitmap(maskBitmap, 0, 0, paint);
            }

            return resultBitmap;
        } catch (final Exception e) {

        }
        return null;
    }

    public FilterHolder createHolder(final ViewGroup viewGroup) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_filters_with_mask, viewGroup, false);
        return new ArtFilterAdapter.FilterHolder(view);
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
        if (filterNames != null && maskFiles != null) {
            if (position != 0) {
                // Decodes and scales on the calling thread on every bind. Nothing is cached, so
                // rebinding a row rebuilds its thumbnail.
                viewHolder.thumbnail.setImageBitmap(createFilteredBitmap(position));
            } else {
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    viewHolder.thumbnail.setImageBitmap(sourceBitmap);
                }
            }
            viewHolder.label.setText(filterNames[position]);

            viewHolder.thumbnail.setOnClickListener(new ArtClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return filterNames != null ? filterNames.length : 0;
    }

    @Override
    public void release() {
        if (maskFiles != null) {
            maskFiles = null;
        }
        if (filterNames != null) {
            for (String filterName : filterNames) {
                filterName = null;
            }
            filterNames = null;
        }
        try {
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                // The bitmap handed to the constructor is recycled here, so the caller must not
                // draw it after release.
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
        } catch (final Exception e) {
        }
        drawable = null;
        context = null;
        resources = null;
        listener = null;
        previewView = null;
        container = null;
    }
}
