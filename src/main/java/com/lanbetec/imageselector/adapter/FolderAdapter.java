package com.lanbetec.imageselector.adapter;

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

import app.gallery.click.FolderClickListener;
import app.gallery.folder.Folder;
import app.media.MediaUtils;

import com.lanbetec.editimagesingleselector.entry.Image;
import tapstudio.photoremove.unwanted.object.R;

import java.util.ArrayList;

/**
 * Folder list of the collage selector: each row shows the folder name, its picture count and the
 * first picture as a thumbnail; the check mark is on the row at selectedPosition (the first one
 * until a row is tapped). A tap goes to FolderClickListener.
 */
public class FolderAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public RequestOptions requestOptions = new RequestOptions();
    public int selectedPosition = 0;
    public ArrayList<Folder> folders;
    public OnFolderSelectListener listener;

    public FolderAdapter(Context context, ArrayList<Folder> folders) {
        this.context = context;
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);
        // For videos the thumbnail is the frame at 1000 microseconds. Both caches are skipped, so
        // each bind decodes again, cropped to 200 x 200.
        requestOptions.frame(1000L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate().centerCrop().override(200, 200);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.edit_single_adapter_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int pos) {
        FolderViewHolder holder = (FolderViewHolder) holders;
        Folder folder = folders.get(pos);
        ArrayList<Image> images = folder.images;
        holder.folderName.setText(folder.name);
        holder.selectIcon.setVisibility(selectedPosition == pos ? View.VISIBLE : View.GONE);
        // Recycled rows could still show another folder's thumbnail, so an empty folder clears it.
        if (images == null || images.isEmpty()) {
            holder.folderSize.setText(context.getResources().getString(R.string.none_picture));
            holder.thumbnail.setImageBitmap(null);
        } else {
            holder.folderSize.setText(images.size() + " " + context.getResources().getString(
                    images.size() == 1 ? R.string.single_picture : R.string.more_picture));
            try {
                String path = images.get(0).path;
                RequestManager requests = Glide.with(context);
                requests.setDefaultRequestOptions(requestOptions);
                // Below Android 10 the path loads as a file. From Android 10 on it goes through a
                // MediaStore content URI, and any path not recognised as an image is treated as a
                // video.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    requests.load(path).into(holder.thumbnail);
                } else if (MediaUtils.isImagePath(path)) {
                    requests.load(MediaUtils.getMediaUriForPath(context, path)).into(holder.thumbnail);
                } else {
                    requests.load(MediaUtils.getVideoMediaUriForPath(context, path)).into(holder.thumbnail);
                }
            } catch (Exception e) {
            }
        }
        // A new listener is made on each bind so it holds this row's folder and holder, not those
        // the recycled view showed before.
        holder.itemView.setOnClickListener(new FolderClickListener(this, holder, folder));
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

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

    public interface OnFolderSelectListener {
    }
}
