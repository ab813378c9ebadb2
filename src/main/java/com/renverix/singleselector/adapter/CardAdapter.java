package com.renverix.singleselector.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.listeners.PlayVideoClickListener;
import app.listeners.ShareDismissTouchListener;
import app.media.MediaUtils;

import tapstudio.photoremove.unwanted.object.R;

import java.util.ArrayList;

/**
 * One full-screen card per picture or video path of the viewer's pager. A video card shows its
 * first frame with a play button that asks the viewer to play it ("play_video"); touching a video
 * card asks the viewer to close its share panel.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
    public Context context;
    public ArrayList<String> items;
    /**
     * The path of the card bound last.
     */
    public String path;

    public CardAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.view_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        path = items.get(position);
        boolean isImage = MediaUtils.isImagePath(path);
        // If the load throws, the card keeps whatever image it had, and the play icon and
        // listeners are still set below.
        try {
            Object source = path;
            // Below API 29 Glide loads the plain path. From API 29 images and videos each use
            // their own media-store uri lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                source = isImage ? MediaUtils.getMediaUriForPath(context, path) : MediaUtils.getVideoMediaUriForPath(context, path);
            }
            // frame(0L) asks for the frame at time zero, so a video card shows its first frame.
            Glide.with(context).load(source).apply(new RequestOptions().frame(0L)).into(holder.image);
        } catch (Exception e) {
        }
        // A recycled holder may have shown either kind, so the icon's visibility is set on every
        // bind.
        holder.playIcon.setVisibility(isImage ? View.GONE : View.VISIBLE);
        // Both listeners receive the adapter itself, not a position.
        holder.playIcon.setOnClickListener(new PlayVideoClickListener(this));
        holder.itemView.setOnTouchListener(new ShareDismissTouchListener(this));
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView playIcon;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            playIcon = itemView.findViewById(R.id.video_icon);
        }
    }
}
