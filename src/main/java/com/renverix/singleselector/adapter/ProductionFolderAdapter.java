/*
 * Binds a list of Folder rows into a RecyclerView, each showing the folder name, an item-count
 * label and a Glide thumbnail of the first entry in that row's list. onCreateViewHolder inflates
 * one row layout through createFolderHolder, and onBindViewHolder fills it in a fixed order: it
 * picks the list (the shared SelectionHolder.favoriteImages for row 0, the folder's own images
 * otherwise), then sets theme colours from the use_default_theme flag in the default shared
 * preferences, then chooses the count wording by list size and by whether the folder name equals
 * the all_videos string. Each bind attaches a new FolderClickListener built from this adapter, the
 * holder and the folder.
 */
package com.renverix.singleselector.adapter;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaUtils;
import app.exposure.tasks.ColorIds;
import app.resource.LayoutIds;
import app.ui.res.StringIds;
import app.photoeditor.res.ViewIdConstants;
import app.folders.Folder;
import app.listeners.FolderClickListener;
import app.state2.SelectionHolder;
import app.strings.AppHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;

/**
 * Adapter for the folder list. Row 0 is always treated as the favourites folder: it takes its
 * images from SelectionHolder.favoriteImages rather than its own Folder, and it alone shows the album
 * text and the favorite tag.
 */
public class ProductionFolderAdapter extends RecyclerView.Adapter {
    /**
     * Rows come from this list in order. It may be null, in which case getItemCount reports zero
     * rows and onBindViewHolder is never reached.
     */
    public ArrayList<Folder> folders;
    public Context context;
    /**
     * One options object is shared by every thumbnail load. The constructor configures it once,
     * and each load installs it as the request manager's default options.
     */
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * Stored by setOnFolderSelectListener. The interface declares no methods, so the listener is
     * held but nothing is called on it here.
     */
    public OnFolderSelectListener folderSelectListener;

    public boolean multiSelect;
    public LayoutInflater inflater;
    public int spanCount;

    public ProductionFolderAdapter(Context ctx, ArrayList<Folder> folders, boolean multiSelect, int spanCount) {
        context = ctx;
        this.folders = folders;
        inflater = LayoutInflater.from(context);
        this.multiSelect = multiSelect;
        // frame(1000L) asks Glide for the video frame at 1000 microseconds, so video thumbnails
        // show a frame just after the start. Memory and disk caching are both off, so every bind
        // decodes the media again; centerCrop with a 200x200 override keeps decoded thumbnails
        // small.
        requestOptions.frame(1000L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().centerCrop().override(200, 200);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list so the RecyclerView shows an empty list instead of failing.
        if (folders == null) return 0;
        return folders.size();
    }

    /**
     * Looks up the row's views once per holder so recycled rows skip repeated findViewById calls.
     * onBindViewHolder uses every field without null checks, so the single_adapter_folder layout
     * must contain all seven ids.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView folderName;
        public TextView folderSize;
        public View divider;
        public LinearLayout albumTextLayout;
        public ImageView favoriteTag;
        public View secondDivider;

        public FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(ViewIdConstants.iv_image);
            folderName = (TextView) itemView.findViewById(ViewIdConstants.tv_folder_name);
            folderSize = (TextView) itemView.findViewById(ViewIdConstants.tv_folder_size);
            this.albumTextLayout = (LinearLayout) itemView.findViewById(ViewIdConstants.album_text);
            this.favoriteTag = (ImageView) itemView.findViewById(ViewIdConstants.favorite_tag);
            this.divider = (View) itemView.findViewById(ViewIdConstants.divider);
            this.secondDivider = (View) itemView.findViewById(ViewIdConstants.divider2);
        }
    }

    public interface OnFolderSelectListener {
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.folderSelectListener = listener;

    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
     * only so the row's layout params are resolved.
     */
    public ProductionFolderAdapter.FolderViewHolder createFolderHolder(ViewGroup parent) {
        View v = inflater.inflate(LayoutIds.single_adapter_folder, parent, false);
        return new ProductionFolderAdapter.FolderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter has a single row type, so viewType is not consulted.
        return createFolderHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        // The Folder is fetched even for row 0 because its name still supplies the title, the
        // video/picture wording and the click listener's folder.
        Folder folder = folders.get(position);
        ArrayList<Image> images;


        // Row 0 is the only row whose album text, favourite tag and second divider are styled
        // here; later rows recolour only the first divider.
        if (position == 0) {
            images = SelectionHolder.favoriteImages;
            // The preference defaults to true, so a missing setting means the default theme: album
            // text shown and white dividers. Otherwise the album text is hidden and the dark
            // divider colour is used.
            if(PreferenceManager.getDefaultSharedPreferences(
                    context).getBoolean("use_default_theme", true)){
                folderHolder.albumTextLayout.setVisibility(View.VISIBLE);
                folderHolder.divider.setBackgroundColor(context.getResources().getColor(ColorIds.white_divider_color));
                folderHolder.secondDivider.setBackgroundColor(context.getResources().getColor(ColorIds.white_divider_color));
            }else {
                folderHolder.albumTextLayout.setVisibility(View.GONE);
                folderHolder.divider.setBackgroundColor(context.getResources().getColor(ColorIds.dark_theme_divider_color));
                folderHolder.secondDivider.setBackgroundColor(context.getResources().getColor(ColorIds.dark_theme_divider_color));
            }

            // Visibility is set on both branches because holders are recycled: a holder that
            // showed row 0 keeps a visible tag unless a later bind hides it again.
            folderHolder.favoriteTag.setVisibility(View.VISIBLE);

            // Tint the tag with the accent color of the matching app variant
            if (MediaUtils.matchesEncodedValueD(context.getPackageName())){
                folderHolder.favoriteTag.setColorFilter(context.getResources().getColor(ColorIds.cool_mi_accent_color));
            }else if (MediaUtils.matchesEncodedValueU(context.getPackageName())){
                folderHolder.favoriteTag.setColorFilter(context.getResources().getColor(ColorIds.cool_s20_accent_color));
            }else if (MediaUtils.matchesEncodedValueO(context.getPackageName())){
                folderHolder.favoriteTag.setColorFilter(context.getResources().getColor(ColorIds.os13_accent_color));
            }else if (MediaUtils.matchesEncodedValueI(context.getPackageName())){
                folderHolder.favoriteTag.setColorFilter(context.getResources().getColor(ColorIds.hw_accent_color));
            }else if (MediaUtils.matchesEncodedValueT(context.getPackageName())){
                folderHolder.favoriteTag.setColorFilter(context.getResources().getColor(ColorIds.s10_accent_color));
            }else if (MediaUtils.matchesEncodedValueQ(context.getPackageName())){
                folderHolder.favoriteTag.setColorFilter(context.getResources().getColor(ColorIds.s20_accent_color));
            }else if (MediaUtils.matchesEncodedValueW(context.getPackageName())){
                folderHolder.favoriteTag.setColorFilter(context.getResources().getColor(ColorIds.s2_accent_color));
            }else if (MediaUtils.matchesEncodedValueL(context.getPackageName())){
                folderHolder.favoriteTag.setColorFilter(context.getResources().getColor(ColorIds.mix_accent_color));
            } else if (MediaUtils.matchesEncodedValueP(context.getPackageName())) {
                folderHolder.favoriteTag.setColorFilter(context.getResources().getColor(ColorIds.os14_accent_color));
            }
        } else {
            // Every row after the first uses its own Folder's images, and hides the album text and
            // favourite tag that a recycled row-0 holder may still show.
            images = folder.images;
            folderHolder.albumTextLayout.setVisibility(View.GONE);
            folderHolder.favoriteTag.setVisibility(View.GONE);
            if(PreferenceManager.getDefaultSharedPreferences(
                    context).getBoolean("use_default_theme", true)){
                folderHolder.divider.setBackgroundColor(context.getResources().getColor(ColorIds.white_divider_color));
            }else {
                folderHolder.divider.setBackgroundColor(context.getResources().getColor(ColorIds.dark_theme_divider_color));
            }
        }

        // Name and count colours are applied for every row, so a recycled holder never keeps the
        // other theme's text colour.
        if (PreferenceManager.getDefaultSharedPreferences(
                context).getBoolean("use_default_theme", true)){
            folderHolder.folderName.setTextColor(context.getResources().getColor(ColorIds.dark_text_color));
            folderHolder.folderSize.setTextColor(context.getResources().getColor(ColorIds.dark_text_color));
        }else {
            folderHolder.folderName.setTextColor(context.getResources().getColor(ColorIds.dark_theme_text_color));
            folderHolder.folderSize.setTextColor(context.getResources().getColor(ColorIds.dark_theme_text_color));
        }
        folderHolder.folderName.setText(folder.name);

        // A null or empty list goes to the final branch. One entry picks the singular wording and
        // more than one the plural, and both of these load a thumbnail of entry 0.
        if (images != null && !images.isEmpty()) {
            if (images.size() == 1) {
                // The folder name is compared with the localised all_videos string. For example, a
                // folder with that exact name and one entry gets single_video, while any other
                // one-entry folder gets single_picture.
                if (folder.name.equals(context.getResources().getString(StringIds.all_videos))) {
                    StringBuilder builder = new StringBuilder();
                    // AppHelpers fills the builder from the list and then writes it, together with
                    // the chosen resource string, into the count view.
                    AppHelpers.appendSizeAndSuffix(images, builder, " ");
                    AppHelpers.appendResourceStringToView(context.getResources(), StringIds.single_video, builder, folderHolder.folderSize);
                } else {
                    StringBuilder builder = new StringBuilder();
                    AppHelpers.appendSizeAndSuffix(images, builder, " ");
                    AppHelpers.appendResourceStringToView(context.getResources(), StringIds.single_picture, builder, folderHolder.folderSize);
                }

                // Any exception from the URI lookup or the Glide call is swallowed; the count
                // label is already set, so only the thumbnail is affected.
                try {
                    // From Android 10 (Q) on, the path is turned into a media content URI, using
                    // the image lookup or the video lookup according to isImagePath. Earlier
                    // versions hand the raw file path to Glide.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (MediaUtils.isImagePath(images.get(0).path)) {
                            RequestManager requestBuilder = Glide.with(context);
                            // The shared options must be installed before load so the request
                            // picks up the crop, size and cache settings.
                            requestBuilder.setDefaultRequestOptions(requestOptions);
                            requestBuilder.load(MediaUtils.getMediaUriForPath(context, images.get(0).path))
                                    .into(folderHolder.thumbnail);
                        } else {

                            RequestManager requestBuilder = Glide.with(context);
                            requestBuilder.setDefaultRequestOptions(requestOptions);
                            requestBuilder.load(MediaUtils.getVideoMediaUriForPath(context, images.get(0).path))
                                    .into(folderHolder.thumbnail);
                        }
                    } else {
                        RequestManager requestBuilder = Glide.with(context);
                        requestBuilder.setDefaultRequestOptions(requestOptions);
                        requestBuilder.load(images.get(0).path)
                                .into(folderHolder.thumbnail);
                    }
                } catch (Exception e) {
                    // Thumbnail loading failures are ignored
                }
            } else {

                // Same flow as the single-entry branch, using the more_video and more_picture
                // strings instead.
                if (folder.name.equals(context.getResources().getString(StringIds.all_videos))) {
                    StringBuilder builder = new StringBuilder();
                    AppHelpers.appendSizeAndSuffix(images, builder, " ");
                    AppHelpers.appendResourceStringToView(context.getResources(), StringIds.more_video, builder, folderHolder.folderSize);
                } else {
                    StringBuilder builder = new StringBuilder();
                    AppHelpers.appendSizeAndSuffix(images, builder, " ");
                    AppHelpers.appendResourceStringToView(context.getResources(), StringIds.more_picture, builder, folderHolder.folderSize);
                }

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (MediaUtils.isImagePath(images.get(0).path)) {
                            RequestManager requestBuilder = Glide.with(context);
                            requestBuilder.setDefaultRequestOptions(requestOptions);
                            requestBuilder.load(MediaUtils.getMediaUriForPath(context, images.get(0).path))
                                    .into(folderHolder.thumbnail);
                        } else {

                            RequestManager requestBuilder = Glide.with(context);
                            requestBuilder.setDefaultRequestOptions(requestOptions);
                            requestBuilder.load(MediaUtils.getVideoMediaUriForPath(context, images.get(0).path))
                                    .into(folderHolder.thumbnail);
                        }
                    } else {
                        RequestManager requestBuilder = Glide.with(context);
                        requestBuilder.setDefaultRequestOptions(requestOptions);
                        requestBuilder.load(images.get(0).path)
                                .into(folderHolder.thumbnail);
                    }
                } catch (Exception e) {
                    // Thumbnail loading failures are ignored
                }
            }
        } else {
            // With no entries the label uses none_video or none_picture, again chosen by comparing
            // the name with all_videos.
            if (folder.name.equals(context.getResources().getString(StringIds.all_videos)))
                folderHolder.folderSize.setText(context.getResources().getString(StringIds.none_video));
            else
                folderHolder.folderSize.setText(context.getResources().getString(StringIds.none_picture));
            // Clearing the bitmap stops a recycled holder from showing another folder's thumbnail.
            folderHolder.thumbnail.setImageBitmap(null);
        }
        // A new listener is made on every bind so it refers to the folder now bound to this
        // holder, not one from an earlier position.
        folderHolder.itemView.setOnClickListener(new FolderClickListener(this, folderHolder, folder));
    }


}
