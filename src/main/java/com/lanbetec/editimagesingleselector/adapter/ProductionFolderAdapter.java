/*
 * Lists folders in a RecyclerView with each folder's name, a picture count and a thumbnail of its
 * first image, loaded the same way as in FolderAdapter. The difference is the constructor, which
 * decides which row starts marked from hasSelectedFolder and the given index. onCreateViewHolder
 * inflates a row through createHolder, onBindViewHolder fills it from folders, and the select icon
 * shows on the row equal to selectedPosition. Row clicks go to a ProductionFolderClickListener
 * built from this adapter, the holder and the folder, and folderSelectListener is only stored
 * here.
 */
package com.lanbetec.editimagesingleselector.adapter;

import app.media.MediaUtils;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.lanbetec.editimagesingleselector.R;
import com.lanbetec.editimagesingleselector.entry.Image;
import app.click.ProductionFolderClickListener;
import app.folders.Folder;

import java.util.ArrayList;

public class ProductionFolderAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * One option set shared by every thumbnail load, filled in by the constructor.
     */
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * Row whose select icon is shown. The constructor overwrites it, and changes show only when
     * rows rebind.
     */
    public int selectedPosition = 0;
    public ArrayList<Folder> folders;
    public OnFolderSelectListener folderSelectListener;
    /**
     * Stored as given. Within this class it only steers the constructor's choice of
     * selectedPosition.
     */
    public boolean hasSelectedFolder;

    public ProductionFolderAdapter(Context context, ArrayList<Folder> folders, boolean hasSelectedFolder, int selectedPosition) {
        this.context = context;
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);
        this.hasSelectedFolder = hasSelectedFolder;
        // For example, (true, 3) marks row 3, while (false, 3) ignores the 3 and marks row 0. The
        // index is not checked against the folder count, so a value past the end marks no row.
        if (hasSelectedFolder) {
            this.selectedPosition = selectedPosition;
        } else {
            this.selectedPosition = 0;
        }
        // Frame at 1000 microseconds for videos, no memory or disk caching, no animation, centre
        // crop, decoded at 200 by 200.
        requestOptions
                .frame(1000L)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .centerCrop()
                .override(200, 200);
    }

    /**
     * The row layout is inflated detached from parent, because RecyclerView attaches it.
     */
    public FolderViewHolder createHolder(ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.edit_single_adapter_folder, parent, false);
        return new FolderViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null folder list yields no rows.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int pos) {
        // The cast holds because every holder comes from createHolder.
        FolderViewHolder holder = (FolderViewHolder) holders;
        Folder folder = folders.get(pos);
        ArrayList<Image> images = folder.images;
        holder.folderName.setText(folder.name);
        // Rows other than selectedPosition hide the icon and its space.
        holder.selectIcon.setVisibility(selectedPosition == pos ? View.VISIBLE : View.GONE);
        // A null or empty folder shows none_picture and clears the thumbnail, so a reused row
        // keeps no stale image.
        if(images == null || images.isEmpty()) {
            holder.folderSize.setText(context.getResources().getString(R.string.none_picture));
            holder.thumbnail.setImageBitmap(null);
        } else {
            // Exactly one image uses single_picture after the count; more images use more_picture.
            // For example, 3 images show "3 " followed by more_picture.
            if(images.size() == 1) {
                holder.folderSize.setText(images.size() + " " + context.getResources().getString(R.string.single_picture));

                // Exceptions from starting the load are caught and dropped, leaving the texts set
                // and the thumbnail unchanged.
                try {
                    // On API 29 and above, MediaUtils.isImagePath on the path chooses between MediaUtils.getMediaUriForPath and MediaUtils.getVideoMediaUriForPath to
                    // build what is loaded. Below API 29 the raw path is loaded.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        RequestManager options = Glide.with(context);
                        options.setDefaultRequestOptions(requestOptions);
                        options.load(images.get(0).path)
                                .into(holder.thumbnail);
                    } else {
                        if (MediaUtils.isImagePath(images.get(0).path)) {
                            RequestManager options = Glide.with(context);
                            options.setDefaultRequestOptions(requestOptions);
                            options.load(MediaUtils.getMediaUriForPath(context, images.get(0).path))
                                    .into(holder.thumbnail);
                        } else {
                            RequestManager options = Glide.with(context);
                            options.setDefaultRequestOptions(requestOptions);
                            options.load(MediaUtils.getVideoMediaUriForPath(context, images.get(0).path))
                                    .into(holder.thumbnail);
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                holder.folderSize.setText(images.size() + " " + context.getResources().getString(R.string.more_picture));
                // The first image in the list is always the one shown, whatever the count.
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        RequestManager options = Glide.with(context);
                        options.setDefaultRequestOptions(requestOptions);
                        options.load(images.get(0).path)
                                .into(holder.thumbnail);
                    } else {
                        if (MediaUtils.isImagePath(images.get(0).path)) {
                            RequestManager options = Glide.with(context);
                            options.setDefaultRequestOptions(requestOptions);
                            options.load(MediaUtils.getMediaUriForPath(context, images.get(0).path))
                                    .into(holder.thumbnail);
                        } else {
                            RequestManager options = Glide.with(context);
                            options.setDefaultRequestOptions(requestOptions);
                            options.load(MediaUtils.getVideoMediaUriForPath(context, images.get(0).path))
                                    .into(holder.thumbnail);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // Rebinding replaces the click listener, so it always holds the folder this row currently
        // shows.
        holder.itemView.setOnClickListener(new ProductionFolderClickListener(this, holder, folder));
    }

    /**
     * Only stores the listener; this class never invokes it.
     */
    public void setOnFolderSelectListener(OnFolderSelectListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }

    /**
     * Caches the row's four views once per inflated row.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView selectIcon;
        public TextView folderName;
        public TextView folderSize;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_image);
            selectIcon = itemView.findViewById(R.id.iv_select);
            folderName = itemView.findViewById(R.id.tv_folder_name);
            folderSize = itemView.findViewById(R.id.tv_folder_size);
        }
    }

    /**
     * Declares no methods.
     */
    public interface OnFolderSelectListener {
    }
}
