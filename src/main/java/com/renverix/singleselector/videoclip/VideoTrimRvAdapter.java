/*
 * Supplies the thumbnail cells of the trim strip: always eight items, each sized and filled from
 * the VideoEditInfo at the same index in videoInfos. A cell with no matching entry gets only its
 * top margin set and keeps whatever width and image its recycled view already had.
 */
package com.renverix.singleselector.videoclip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.photoeditor.res.ViewIdConstants;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimRvAdapter extends RecyclerView.Adapter {
    /**
     * Overwritten on each bind, so it holds the most recently bound index.
     */
    public int position;
    public LayoutInflater inflater;
    public List<VideoEditInfo> videoInfos = new ArrayList<>();
    public String tag = VideoTrimRvAdapter.class.getName();

    public VideoTrimRvAdapter(Context context, int thumbnailCount) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;
        this.position = position;

        int thumbSize = videoInfos.size();

        //thumbnail strip
        RecyclerView.LayoutParams vl = (RecyclerView.LayoutParams)videoHolder.thumbLayout.getLayoutParams();

        vl.topMargin = DensityUtils.dpToPx(5);
        if(videoInfos.size() - 1 >= position){
            // Each cell takes its width from the entry's thumbWidth.
            vl.width = videoInfos.get(position).thumbWidth;
            videoHolder.thumbLayout.setLayoutParams(vl);
            FrameLayout.LayoutParams tl = (FrameLayout.LayoutParams)videoHolder.thumb.getLayoutParams();
            videoHolder.thumb.setLayoutParams(tl);
            videoHolder.thumb.setImageBitmap(videoInfos.get(position).getBitmap());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(inflater.inflate(LayoutIds.videoclip_thumb_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // Fixed count, independent of how many entries videoInfos holds.
        return 8;
    }

    public final class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public FrameLayout thumbLayout;

        public VideoHolder(View itemView) {
            super(itemView);
            // Both views are found by id in the inflated item layout.
            thumb = itemView.findViewById(ViewIdConstants.thumb);
            thumbLayout = itemView.findViewById(ViewIdConstants.thumb_layout);
        }
    }
}
