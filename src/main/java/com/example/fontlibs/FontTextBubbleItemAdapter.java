/*
 * Shows a RecyclerView of text-bubble shapes, one cell per entry of shapeResIds.
 * onCreateViewHolder inflates a cell whose background, selection and badge views are sized to a
 * quarter of the screen width less 50dp, and onBindViewHolder fills it in. Position 0 shows a
 * fixed no-style icon, and every other position loads its shape drawable through Glide with the
 * options prepared in the constructor. Binding also decides the premium badge from the package
 * name and two stored preference flags, highlights the cell whose position equals
 * selectedPosition, and attaches a BubbleItemClickListener built from this adapter and the
 * position.
 */
package com.example.fontlibs;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.download.BubbleItemClickListener;
import app.download.DrawableIds;
import app.resource.LayoutIds;
import app.download.ViewIds;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class FontTextBubbleItemAdapter
        extends RecyclerView.Adapter {

    /**
     * Used for inflating cells, for Glide requests, for reading default shared preferences and for
     * the package-name checks during binding.
     */
    public Context context;
    /**
     * Stored by setOnBubbleItemClickListener; each bind passes this adapter to a
     * BubbleItemClickListener, which is how that handler can reach this listener.
     */
    public OnBubbleItemClickListener clickListener;
    /**
     * Holds Glide RequestOptions, not a RequestManager; it is configured once in the constructor
     * and installed as the default options on every non-zero bind.
     */
    public RequestOptions requestManager = new RequestOptions();

    /**
     * Receives the tapped position together with the drawable resource id for that shape.
     */
    public interface OnBubbleItemClickListener {
        void onBubbleItemClick(int position, int resId);
    }

    public FontTextBubbleItemAdapter(Context context) {
        this.context = context;
        // Shapes are cached on disk in every form, shown without a fade, and center-cropped into
        // the cell.
        requestManager.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop();
    }

    /**
     * Compared with each bound position to choose the highlight; it starts at 0, the no-style
     * entry.
     */
    public int selectedPosition = 0;

    public void setOnBubbleItemClickListener(OnBubbleItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    public BubbleItemHolder createBubbleHolder(
            @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(this.context).inflate
                (LayoutIds.font_adapter_bubble_item_layout,
                parent, false);

        return new BubbleItemHolder(view);
    }

    public static class BubbleItemHolder extends RecyclerView.ViewHolder {

        public View itemBackground;
        public ImageView bubbleImage;
        public ImageView primeIcon;
        public View selectView;
        public FrameLayout primeIconLayout;

        public BubbleItemHolder(View itemView) {
            super(itemView);

            itemBackground = itemView.findViewById(ViewIds.bubble_item_bg);
            bubbleImage = itemView.findViewById(ViewIds.bubble_item);
            selectView = itemView.findViewById(ViewIds.bubble_item_select);
            primeIconLayout = itemView.findViewById(ViewIds.prime_icon_layout);
            primeIcon = itemView.findViewById(ViewIds.prime_icon);

            FrameLayout.LayoutParams itemBackgroundLayoutParams = (FrameLayout.LayoutParams) itemBackground.getLayoutParams();
            // With a 1080px screen at density 3, 50dp is 150px, so the width is (1080 - 150) / 4 =
            // 232px and the height is 150px.
            itemBackgroundLayoutParams.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPixels(50)) / 4;
            itemBackgroundLayoutParams.height = DensityUtils.dpToPixels(50);
            itemBackground.setLayoutParams(itemBackgroundLayoutParams);

            // The selection overlay gets the same size as the background so the highlight covers
            // the whole cell.
            FrameLayout.LayoutParams selectViewLayoutParams = (FrameLayout.LayoutParams) selectView.getLayoutParams();
            selectViewLayoutParams.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPixels(50)) / 4;
            selectViewLayoutParams.height = DensityUtils.dpToPixels(50);
            selectView.setLayoutParams(selectViewLayoutParams);

            // The badge container is sized the same way so the badge sits inside the same cell
            // area.
            FrameLayout.LayoutParams primeIconLayoutParams = (FrameLayout.LayoutParams) primeIconLayout.getLayoutParams();
            primeIconLayoutParams.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPixels(50)) / 4;
            primeIconLayoutParams.height = DensityUtils.dpToPixels(50);
            primeIconLayout.setLayoutParams(primeIconLayoutParams);
        }
    }


    @Override
    public int getItemCount() {
        // 60 cells: the no-style entry at 0 plus shapes 1 to 59.
        return shapeResIds.length;
    }

    /**
     * Position n holds font_shape_n; entry 0 is never loaded because position 0 always shows the
     * no-style icon.
     */
    public int[] shapeResIds = {0,
            DrawableIds.font_shape_1,
            DrawableIds.font_shape_2,
            DrawableIds.font_shape_3,
            DrawableIds.font_shape_4,
            DrawableIds.font_shape_5,
            DrawableIds.font_shape_6,
            DrawableIds.font_shape_7,
            DrawableIds.font_shape_8,
            DrawableIds.font_shape_9,
            DrawableIds.font_shape_10,
            DrawableIds.font_shape_11,
            DrawableIds.font_shape_12,
            DrawableIds.font_shape_13,
            DrawableIds.font_shape_14,
            DrawableIds.font_shape_15,
            DrawableIds.font_shape_16,
            DrawableIds.font_shape_17,
            DrawableIds.font_shape_18,
            DrawableIds.font_shape_19,
            DrawableIds.font_shape_20,
            DrawableIds.font_shape_21,
            DrawableIds.font_shape_22,
            DrawableIds.font_shape_23,
            DrawableIds.font_shape_24,
            DrawableIds.font_shape_25,
            DrawableIds.font_shape_26,
            DrawableIds.font_shape_27,
            DrawableIds.font_shape_28,
            DrawableIds.font_shape_29,
            DrawableIds.font_shape_30,
            DrawableIds.font_shape_31,
            DrawableIds.font_shape_32,
            DrawableIds.font_shape_33,
            DrawableIds.font_shape_34,
            DrawableIds.font_shape_35,
            DrawableIds.font_shape_36,
            DrawableIds.font_shape_37,
            DrawableIds.font_shape_38,
            DrawableIds.font_shape_39,
            DrawableIds.font_shape_40,
            DrawableIds.font_shape_41,
            DrawableIds.font_shape_42,
            DrawableIds.font_shape_43,
            DrawableIds.font_shape_44,
            DrawableIds.font_shape_45,
            DrawableIds.font_shape_46,
            DrawableIds.font_shape_47,
            DrawableIds.font_shape_48,
            DrawableIds.font_shape_49,
            DrawableIds.font_shape_50,
            DrawableIds.font_shape_51,
            DrawableIds.font_shape_52,
            DrawableIds.font_shape_53,
            DrawableIds.font_shape_54,
            DrawableIds.font_shape_55,
            DrawableIds.font_shape_56,
            DrawableIds.font_shape_57,
            DrawableIds.font_shape_58,
            DrawableIds.font_shape_59};

    public static final int[] itemSizes = {
            112,
            112,
            260, 170,
            66, 77,
            306, 200,
            85, 95,
            210, 150,
            20, 64,
            390, 150,
            57, 93,
            280, 140,
            75, 28,
            320, 220,
            24, 28,
            410, 200,
            50, 50,
            340, 160,
            56, 60,
            300, 120,
            35, 45,
            320, 120,
            92, 78,
            250, 130,
            55, 75,
            271, 181,
            26, 70,
            270, 180,
            26, 70,
            270, 180,
            60, 60,
            300, 230,
            42, 46,
            356, 116,
            52, 34,
            356, 116,
            35, 46,
            310, 95,
            41, 36,
            360, 154,
            50, 52,
            315, 175,
            55, 48,
            310, 140,
            70, 54,
            284, 140,
            59, 65,
            330, 130,
            64, 65,
            300, 170,
            16, 70,
            350, 170,
            57, 48,
            300, 160,
            50, 55,
            320, 160,
            65, 72,
            300, 100,
            46, 95,
            350, 110,
            42, 50,
            350, 110,
            42, 53,
            350, 90,
            94, 46,
            300, 84,
            45, 45,
            350, 110,
            35, 46,
            360, 110,
            22, 20,
            310, 80,
            90, 46,
            350, 60,
            82, 68,
            290, 120,
            88, 40,
            280, 120,
            30, 20,
            370, 120,
            66, 125,
            314, 190,
            54, 47,
            320, 188,
            74, 72,
            290, 170,
            70, 93,
            320, 190,
            20, 32,
            390, 160,
            20, 70,
            390, 130,
            34, 42,
            390, 105,
            20, 40,
            390, 110,
            40, 20,
            390, 120,
            38, 8,
            360, 100,
            40, 12,
            360, 80,
            52, 30,
            390, 110,
            18, 35,
            390, 140,
            50, 66,
            330, 160,
            25, 75,
            370, 80,
            28, 80,
            390, 80,
            107, 40,
            280, 66,
            40, 28,
            390, 66,
            47, 34,
            360, 70,
            48, 44,
            380, 70
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BubbleItemHolder colorHolder = (BubbleItemHolder) holder;
        // The first cell always shows the no-style icon instead of a shape.
        if (position == 0) {
            colorHolder.bubbleImage.setImageResource(DrawableIds.font_ic_text_style_none);
        } else {
            RequestManager builder = Glide.with(context);

            // Installs the shared options on this RequestManager before building the load, so
            // caching, no-animation and center-crop apply to it.
            builder.setDefaultRequestOptions(requestManager);
            RequestBuilder<Drawable> requestBuilder =
                    builder.load(shapeResIds[position]);
            // Requests a thumbnail at 0.1 of the full size so a small version can appear before
            // the full image.
            requestBuilder.thumbnail(0.1f);
            requestBuilder.into(colorHolder.bubbleImage);
        }

        // Premium bubbles (36..55) carry a badge unless ads were removed or a monthly plan is active.
        if(MediaUtils.matchesEncodedValueI(context.getPackageName()) || MediaUtils.matchesEncodedValueQ(context.getPackageName())) {
            // Either stored flag being true hides the badge; both default to false when never
            // stored.
            boolean yearAdFlag = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false);
            boolean monthAdFlag = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false);

            // Position 40 with both flags false shows the badge; position 56 or 35 hides it.
            if(!yearAdFlag && !monthAdFlag) {
                if (position >= 36 && position <= 55) {
                    colorHolder.primeIcon.setVisibility(View.VISIBLE);
                } else {
                    colorHolder.primeIcon.setVisibility(View.GONE);
                }
            } else {
                // Every branch sets visibility explicitly because holders are recycled; without
                // resetting to GONE, a recycled cell could keep a badge from an earlier position.
                colorHolder.primeIcon.setVisibility(View.GONE);
            }
        } else {
            colorHolder.primeIcon.setVisibility(View.GONE);
        }

        // Rebuilt on each bind so a recycled view reports its current position, not the one it was
        // first bound to.
        colorHolder.bubbleImage.setOnClickListener(new BubbleItemClickListener
                (this, position));

        if (selectedPosition == position) {
            // The package-name check picks which of the two selection drawables is used.
            if(AppPrefsUtils.checkSecret(context.getPackageName())) {
                colorHolder.selectView.setBackgroundResource(DrawableIds.font_poster_background_color_select);
            } else {
                colorHolder.selectView.setBackgroundResource(DrawableIds.font_background_color_select);
            }

        } else {
            // Resource 0 clears the background, removing a highlight left on a recycled holder.
            colorHolder.selectView.setBackgroundResource(0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter has a single view type, so viewType is ignored.
        return createBubbleHolder(parent);
    }
}
