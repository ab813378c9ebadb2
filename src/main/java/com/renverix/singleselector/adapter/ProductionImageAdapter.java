/*
 * Shows a grid of media entries mixed with date header rows. getItemViewType returns each Image's
 * type: 0 means a header bound by bindTimeHeader, and any other value means a thumbnail cell bound
 * by bindImage. Thumbnails load through Glide with one of two RequestOptions sets, chosen by file
 * kind and size, using a media content URI on Android 10 and later or the raw path before that.
 * Selection is kept in selectedImages; the click handlers change it through addSelected and
 * removeSelected, which pass each change and the new count to the long-click listener. A long
 * press turns on isSelectMode, after which taps toggle selection instead of calling
 * ImageSelfie15ProductionActivity.handleImageClick.
 */
package com.renverix.singleselector.adapter;

import app.media.MediaUtils;
import app.exposure.tasks.ColorIds;
import app.resource.LayoutIds;
import app.photoeditor.res.ResourceIds;
import app.photoeditor.res.ViewIdConstants;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.media.util.BitmapUtil;

import com.renverix.singleselector.ImageSelfie15ProductionActivity;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ProductionImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by the tap handler to choose between toggling selection and opening the item. Within
     * this class it is set only by a long press, never cleared.
     */
    public boolean isSelectMode;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Assigned from outside this class. A null list yields zero items, and each entry's type field
     * decides whether its row is a header or a thumbnail.
     */
    public ArrayList<Image> images;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public boolean animate = true;

    /**
     * Used for most thumbnails: placeholder while loading, 200x200 size, disk cache on for all
     * data, memory cache skipped.
     */
    public RequestOptions fullRequestOptions = new RequestOptions();
    /**
     * Same as fullRequestOptions plus centerCrop and no animation. bindImage uses it only for GIF
     * or JPG files over 50 MB.
     */
    public RequestOptions croppedRequestOptions = new RequestOptions();


    /**
     * Optional adapter positions that bindImage marks as selected. It may be null or empty, in
     * which case this step is skipped.
     */
    public ArrayList<Integer> selectedPositions;

    /**
     * contains and remove rely on Image equality, so selection follows the Image objects, not
     * their positions.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();


    public long lastClickTime=0;
    public long lastUpdateTime=0;


    public ProductionImageAdapter(Context ctx) {
        new Random();
        context = ctx;
        inflater = LayoutInflater.from(context);

        // frame(1000L) takes the video frame at 1000 microseconds for video thumbnails.
        fullRequestOptions.frame(1000L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceIds.placeholder_image).override(200, 200);
        croppedRequestOptions.frame(1000L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceIds.placeholder_image).dontAnimate().centerCrop().override(200, 200);
    }

    @Override
    public int getItemCount() {
        if (images == null) return 0;
        return images.size();
    }

    /**
     * Any of these lookups can be null if the inflated layout lacks the id, which is why bindImage
     * null-checks most fields before use.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView selectIcon;
        public View maskView;

        public View videoBackground;
        public TextView durationText;
        public ImageView videoIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(ViewIdConstants.iv_image);
            selectIcon = (ImageView) itemView.findViewById(ViewIdConstants.select_icon);
            maskView = (View) itemView.findViewById(ViewIdConstants.mask_view);
            videoBackground = (View) itemView.findViewById(ViewIdConstants.video_bg);
            durationText = (TextView) itemView.findViewById(ViewIdConstants.video_duration);
            videoIcon = (ImageView) itemView.findViewById(ViewIdConstants.video_icon);
        }
    }

    /**
     * Extends ImageViewHolder, so the image lookups also run on the header layout. It also means a
     * header holder passes an instanceof ImageViewHolder test.
     */
    public static class TimeHeaderViewHolder extends ImageViewHolder {

        public TextView timeText;
        public FrameLayout adFrameLayout;
        public LinearLayout adLayout;
        public View divider;

        public TimeHeaderViewHolder(View itemview) {
            super(itemview);
            timeText = (TextView) itemview.findViewById(ViewIdConstants.tv_time_header);
            adFrameLayout = (FrameLayout) itemview.findViewById(ViewIdConstants.frame_ad_layout);
            adLayout = (LinearLayout) itemview.findViewById(ViewIdConstants.ad_layout);
            divider = (View) itemview.findViewById(ViewIdConstants.divider);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a date header; any other value is treated as a media cell.
        return images.get(position).type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Catches Exception and OutOfMemoryError alike, so a failing bind leaves the holder as far
        // as it got instead of ending the app.
        try {
            if (images != null){
                    if (images.size() > 0) {
                        final Image image = images.get(position);
                        // The type-0 test must come first: a TimeHeaderViewHolder is also an
                        // ImageViewHolder and would otherwise be bound as a thumbnail.
                        if (getItemViewType(position) == 0) {
                            if (holder instanceof TimeHeaderViewHolder) {
                                bindTimeHeader(image, holder);
                            }
                        } else if (holder instanceof ImageViewHolder) {
                            bindImage(image, holder, position);
                        }
                    }
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Matches getItemViewType: type 0 inflates the header layout, any other type the
            // thumbnail cell.
            if (viewType == 0) {
                return new TimeHeaderViewHolder(inflater.inflate(LayoutIds.time_header_view, parent, false));
            } else
                return new ImageViewHolder(inflater.inflate(LayoutIds.production_adapter_images_item, parent, false));
        } catch (OutOfMemoryError e) {
            return null;
        }
    }


    /**
     * For header rows the Image's mimeType field holds the header text, which must have at least
     * three space-separated words. Each bind also hides the ad frame and divider and applies the
     * theme's text colour and a Roboto font loaded from assets.
     */
    public final void bindTimeHeader(final Image image, RecyclerView.ViewHolder holder) {
        if (PreferenceManager.getDefaultSharedPreferences(
                context).getBoolean("use_default_theme", true)) {
            ((TimeHeaderViewHolder) holder).timeText.setTextColor(context.getResources().getColor(ColorIds.dark_text_color));
        }else {
            ((TimeHeaderViewHolder) holder).timeText.setTextColor(context.getResources().getColor(ColorIds.dark_theme_text_color));
        }
        ((TimeHeaderViewHolder) holder).adFrameLayout.setVisibility(View.GONE);
        ((TimeHeaderViewHolder) holder).divider.setVisibility(View.GONE);

        ((TimeHeaderViewHolder) holder).timeText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // With a null mimeType the text is left untouched, so a recycled header keeps its old
        // label.
        if (image.mimeType != null) {
            // The year is left out of the header when it is the current one
            String arr[] = image.mimeType.split(" ");
            // If the third word equals the current year, only the first two words are shown, first
            // letter capitalised; otherwise the whole text is capitalised.
            if (arr[2].equals(String.valueOf(year)))
                ((TimeHeaderViewHolder) holder).timeText.setText(capitalize(arr[0])+" "+arr[1]);
            else
                ((TimeHeaderViewHolder) holder).timeText.setText(capitalize(image.mimeType));
        }

    }

    /**
     * Loads the thumbnail, restores the selection overlay and video badge, and installs fresh tap
     * and long-press handlers that capture this image and holder.
     */
    public final void bindImage(final Image image, RecyclerView.ViewHolder holder, final int position) {
        String path = image.path;
        // No load is attempted without a thumbnail view or path, but the overlays below are still
        // reset.
        if (((ImageViewHolder) holder).thumbnail != null && path != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (MediaUtils.isImagePath(path)) {

                        // The size test uses integer division, so the remainder is dropped:
                        // 51*1024*1024 = 53,477,376 bytes gives 51 and picks the cropped options,
                        // while exactly 52,428,800 bytes gives 50 and uses the full ones.
                        if (MediaUtils.isGifOrJpgPath(path)) {
                            // Files larger than 50 MB use the cropped options
                            if (app.util.FileUtils.getFileLength(path) / 1024 / 1024 > 50) {
                                RequestManager requestBuilder = Glide.with(context);
                                requestBuilder.setDefaultRequestOptions(croppedRequestOptions);
                                RequestBuilder<Drawable> builder = requestBuilder.load(MediaUtils.getMediaUriForPath(context, path));
                                // thumbnail(0.1f) has Glide first show a copy at one tenth of the
                                // target size while the main request finishes.
                                builder.thumbnail(0.1f);
                                builder.into(((ImageViewHolder) holder).thumbnail);
                            } else {
                                RequestManager requestBuilder = Glide.with(context);
                                requestBuilder.setDefaultRequestOptions(fullRequestOptions);
                                RequestBuilder<Drawable> builder = requestBuilder.load(MediaUtils.getMediaUriForPath(context, path));
                                builder.thumbnail(0.1f);
                                builder.into(((ImageViewHolder) holder).thumbnail);
                            }
                        } else {
                            RequestManager requestBuilder = Glide.with(context);
                            requestBuilder.setDefaultRequestOptions(fullRequestOptions);
                            RequestBuilder<Drawable> builder = requestBuilder.load(MediaUtils.getMediaUriForPath(context, path));
                            builder.thumbnail(0.1f);
                            builder.into(((ImageViewHolder) holder).thumbnail);
                        }
                    } else {
                        // On Android 10 and later, any path that isImagePath rejects is resolved
                        // through the video media URI lookup instead.
                        RequestManager requestBuilder = Glide.with(context);
                        requestBuilder.setDefaultRequestOptions(fullRequestOptions);
                        RequestBuilder<Drawable> builder = requestBuilder.load(MediaUtils.getVideoMediaUriForPath(context, path));
                        builder.thumbnail(0.1f);
                        builder.into(((ImageViewHolder) holder).thumbnail);
                    }
                } else {
                    // Before Android 10 the same size rule applies, but the raw path is the
                    // request model for every file kind.
                    if (MediaUtils.isGifOrJpgPath(path)) {

                        if (app.util.FileUtils.getFileLength(path) / 1024 / 1024 > 50) {
                            RequestManager requestBuilder = Glide.with(context);
                            requestBuilder.setDefaultRequestOptions(croppedRequestOptions);
                            RequestBuilder builder = requestBuilder.asDrawable();
                            // The path is set directly as the request model
                            builder = builder.load(path);
                            builder.thumbnail(0.1f);
                            builder.into(((ImageViewHolder) holder).thumbnail);
                        } else {
                            RequestManager requestBuilder = Glide.with(context);
                            requestBuilder.setDefaultRequestOptions(fullRequestOptions);
                            RequestBuilder builder = requestBuilder.asDrawable();
                            builder = builder.load(path);
                            builder.thumbnail(0.1f);
                            builder.into(((ImageViewHolder) holder).thumbnail);
                        }
                    } else {
                        RequestManager requestBuilder = Glide.with(context);
                        requestBuilder.setDefaultRequestOptions(fullRequestOptions);
                        RequestBuilder builder = requestBuilder.asDrawable();
                        builder = builder.load(path);
                        builder.thumbnail(0.1f);
                        builder.into(((ImageViewHolder) holder).thumbnail);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Selection visuals are hidden first on each bind, so recycled holders do not carry over a
        // previous selection. Selection is restored from selectedImages here and from
        // selectedPositions below.
        if (((ImageViewHolder) holder).selectIcon != null){
           ((ImageViewHolder) holder).selectIcon.setVisibility(View.GONE);}
        // Both selection views are checked for null here because updateSelectionState dereferences
        // them without checks.
        if (((ImageViewHolder) holder).maskView != null) {
            ((ImageViewHolder) holder).maskView.setVisibility(View.GONE);
        }
        if (selectedImages.contains(image) && ((ImageViewHolder) holder).selectIcon != null && ((ImageViewHolder) holder).maskView != null) {
            updateSelectionState(((ImageViewHolder) holder), true);
        }
        // Any non-image path gets the video badge, and image.size is formatted by
        // BitmapUtil.formatDuration as the duration label.
        if (path != null && !MediaUtils.isImagePath(path)) {
            long size = image.size;
            if (((ImageViewHolder) holder).videoBackground != null) {
                ((ImageViewHolder) holder).videoBackground.setVisibility(View.VISIBLE);
            }
            if (((ImageViewHolder) holder).durationText != null) {
                ((ImageViewHolder) holder).durationText.setText(BitmapUtil.formatDuration(size));
            }
            if (((ImageViewHolder) holder).videoIcon != null) {
                ((ImageViewHolder) holder).videoIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // Image cells hide the badge and blank the duration so a recycled video holder does
            // not carry its badge over.
            if (((ImageViewHolder) holder).videoBackground != null) {
                ((ImageViewHolder) holder).videoBackground.setVisibility(View.GONE);
            }
            if (((ImageViewHolder) holder).durationText != null) {
                ((ImageViewHolder) holder).durationText.setText("");
            }
            if (((ImageViewHolder) holder).videoIcon != null) {
                ((ImageViewHolder) holder).videoIcon.setVisibility(View.GONE);
            }
        }
        // Handlers are rebuilt on every bind so they refer to the image now in this holder, not
        // one from a recycled position.
        if (((ImageViewHolder) holder).itemView != null) {
            ((ImageViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode a tap toggles the item: it is removed if already selected,
                    // otherwise added, and the overlay is updated to match.
                    if (isSelectMode) {
                        if (selectedImages.contains(image)) {
                            removeSelected(ProductionImageAdapter.this, image);
                            updateSelectionState(((ImageViewHolder) holder), false);
                        } else {
                            addSelected(ProductionImageAdapter.this, image);
                            updateSelectionState((ImageViewHolder) holder, true);
                        }
                    } else {
                        // A registered itemClickListener only enables opening; the call goes to
                        // the activity's static handler, so context must be an
                        // ImageSelfie15ProductionActivity. The index is the holder's current
                        // adapter position, which counts header rows too.
                        if (itemClickListener != null){
                            int index = holder.getAdapterPosition();
                            ImageSelfie15ProductionActivity.handleImageClick((ImageSelfie15ProductionActivity) context, index);
                        }

                    }
                }
            });
            ((ImageViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press enters select mode and toggles this item the same way a tap in
                    // select mode would.
                    isSelectMode = true;
                    if (selectedImages.contains(image)) {
                        removeSelected(ProductionImageAdapter.this, image);
                        updateSelectionState(((ImageViewHolder) holder), false);
                    } else {
                        addSelected(ProductionImageAdapter.this, image);
                        updateSelectionState(((ImageViewHolder) holder), true);
                    }
                    // Returning true consumes the long press, so the tap handler does not also run
                    // for the same touch.
                    return true;
                }
            });
        }
        // Positions listed in selectedPositions can only turn the overlay on; they never clear it.
        if (selectedPositions != null && selectedPositions.size() > 0) {
            final int selectedListSize = selectedPositions.size();
            for (int i = 0; i < selectedListSize; i++) {
                // The Integer from the list is unboxed, so the comparison is by value.
                if (position == selectedPositions.get(i))
                    updateSelectionState(((ImageViewHolder) holder), true);
            }
        }
    }

    /**
     * Removes the first equal Image and reports the count after removal: with three selected,
     * removing one calls the listener with false and 2.
     */
    public static void removeSelected(ProductionImageAdapter adapter, Image image) {
        adapter.selectedImages.remove(image);

        if (adapter.itemLongClickListener != null) {
            int selectedCount = adapter.selectedImages.size();
            adapter.itemLongClickListener.onItemLongClick(image, false, selectedCount);
        }
    }

    /**
     * Adds without a duplicate check; the click handlers call it only after contains has returned
     * false, which keeps each image in the list at most once.
     */
    public static void addSelected(ProductionImageAdapter adapter, Image image) {
        adapter.selectedImages.add(image);

        if (adapter.itemLongClickListener != null) {
            int selectedCount = adapter.selectedImages.size();
            adapter.itemLongClickListener.onItemLongClick(image, true, selectedCount);

        }
    }


    /**
     * Only the list is cleared. isSelectMode, selectedPositions and visible holders are left
     * unchanged, and listeners are not notified.
     */
    public void clearSelection() {
        if (selectedImages != null && selectedImages.size() > 0)
            selectedImages.clear();
    }

    /**
     * True shows both the check icon and the mask and tints the icon; false hides both. Both views
     * must be non-null.
     */
    public final void updateSelectionState(ImageViewHolder holder, boolean visibility) {
        if (visibility) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
            // Tint the select icon with the accent color of the matching app variant
            if(MediaUtils.matchesEncodedValueD(context.getPackageName())){
                holder.selectIcon.setColorFilter(context.getResources().getColor(ColorIds.cool_mi_accent_color));
            }else if(MediaUtils.matchesEncodedValueU(context.getPackageName())){
                holder.selectIcon.setColorFilter(context.getResources().getColor(ColorIds.cool_s20_accent_color));
            }else if(MediaUtils.matchesEncodedValueO(context.getPackageName())){
                holder.selectIcon.setColorFilter(context.getResources().getColor(ColorIds.os13_accent_color));
            }else if(MediaUtils.matchesEncodedValueI(context.getPackageName())){
                holder.selectIcon.setColorFilter(context.getResources().getColor(ColorIds.hw_accent_color));
            }else if(MediaUtils.matchesEncodedValueT(context.getPackageName())){
                holder.selectIcon.setColorFilter(context.getResources().getColor(ColorIds.s10_accent_color));
            }else if(MediaUtils.matchesEncodedValueQ(context.getPackageName())){
                holder.selectIcon.setColorFilter(context.getResources().getColor(ColorIds.s20_accent_color));
            }else if(MediaUtils.matchesEncodedValueW(context.getPackageName())){
                holder.selectIcon.setColorFilter(context.getResources().getColor(ColorIds.s2_accent_color));
            }else if(MediaUtils.matchesEncodedValueL(context.getPackageName())){
                holder.selectIcon.setColorFilter(context.getResources().getColor(ColorIds.mix_accent_color));
            }else if(MediaUtils.matchesEncodedValueP(context.getPackageName())){
                holder.selectIcon.setColorFilter(context.getResources().getColor(ColorIds.os14_accent_color));
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        }
    }

    public String capitalize(String str) {
        char[] array = str.toCharArray();
        // Only ASCII lower-case letters are converted
        if (array[0] >= 'a' && array[0] <= 'z') {
            // Subtracting 32 moves an ASCII lower-case letter to its upper-case form, for example
            // 'a' (97) to 'A' (65). The string must be non-empty, since the first character is
            // read unconditionally.
            array[0] -= 32;
        }
        return new String(array);
    }


    public interface OnItemClickListener {

    }

    public interface OnItemLongClickListener {
        /**
         * Called on every selection change, from taps in select mode as well as long presses, with
         * the new state of that image and the list size after the change.
         */
        void onItemLongClick(Image image, boolean isSelected, int selectedCount);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }
}
