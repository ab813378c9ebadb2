/*
 * Shows a list of folders in a RecyclerView, each row holding the folder's name, a picture count
 * and a thumbnail of its first image. The constructor builds one set of Glide options that every
 * thumbnail load uses. onCreateViewHolder inflates a row through createHolder, and
 * onBindViewHolder fills that row from the folder at the same position. The row's select mark
 * follows selectedPosition, which starts at 0, so the first folder is marked at first. Row clicks
 * go to a FolderClickListener built from this adapter, the holder and the folder, while
 * folderSelectListener is only stored by this class.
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
import app.click.FolderClickListener;
import app.folders.Folder;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Built once in the constructor and set as the default options on each thumbnail request.
     */
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * Index of the folder whose select mark is shown. Starting at 0 marks the first row, and a new
     * value shows only when rows are bound again.
     */
    public int selectedPosition = 0;
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound.
     */
    public ArrayList<Folder> folders;
    public OnFolderSelectListener folderSelectListener;

    public FolderAdapter(Context context, ArrayList<Folder> folders) {
        this.context = context;
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);
        // Uses the frame at 1000 microseconds for video sources and skips both memory and disk
        // caching. It also drops the animation, centre-crops, and decodes at 200 by 200 pixels.
        requestOptions
                .frame(1000L)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .centerCrop()
                .override(200, 200);
    }

    /**
     * Inflates without attaching to parent, because RecyclerView adds the row view itself.
     */
    public FolderViewHolder createHolder(ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.edit_single_adapter_folder, parent, false);
        return new FolderViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int pos) {
        // The cast holds because onCreateViewHolder only builds FolderViewHolder instances.
        FolderViewHolder holder = (FolderViewHolder) holders;
        Folder folder = folders.get(pos);
        ArrayList<Image> images = folder.images;
        holder.folderName.setText(folder.name);
        // Only the row at selectedPosition shows the mark. GONE also removes the icon's space from
        // the layout.
        holder.selectIcon.setVisibility(selectedPosition == pos ? View.VISIBLE : View.GONE);
        // A null or empty list shows the none_picture text and clears the thumbnail, so a recycled
        // row does not keep the previous folder's picture.
        if(images == null || images.isEmpty()) {
            holder.folderSize.setText(context.getResources().getString(R.string.none_picture));
            holder.thumbnail.setImageBitmap(null);
        } else {
            // The single and multiple cases differ only in the string after the number: 1 image
            // gives "1 " plus single_picture, and 5 images give "5 " plus more_picture.
            if(images.size() == 1) {
                holder.folderSize.setText(images.size() + " " + context.getResources().getString(R.string.single_picture));

                // Any exception while starting the load is caught and ignored, so the row keeps
                // the texts already set and whatever thumbnail it had.
                try {
                    // Below API 29 the thumbnail is loaded from the path string. From API 29 it is
                    // loaded through a value built from context and path, and the helper is picked
                    // by MediaUtils.isImagePath on that path.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Each load takes a RequestManager for context and sets requestOptions as
                        // its default before loading into the thumbnail view.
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
                // The thumbnail always comes from images.get(0), the same way as in the
                // single-image branch.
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
        // A new listener replaces the old one on every bind, so a recycled row always refers to
        // the folder it now shows.
        holder.itemView.setOnClickListener(new FolderClickListener(this, holder, folder));
    }

    /**
     * Only stores the listener; nothing in this class calls it.
     */
    public void setOnFolderSelectListener(OnFolderSelectListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }

    /**
     * Holds the four row views, looked up once when the row is inflated instead of on each bind.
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
