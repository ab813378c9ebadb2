/*
 * Feeds a RecyclerView of image-resource thumbnails, each with a lock icon and a selection mark.
 * The lock icon depends on which MediaUtils package-name check passes and on purchase flags in the
 * default SharedPreferences. The mark depends on isSelected and on a one-time default that marks
 * the first item. Each bound image gets an ImageButtonClickListener holding this adapter, the bind
 * position and the holder.
 */
package com.example.doodle;

import app.media.MediaUtils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableIds;
import app.ui.res.ImageButtonClickListener;
import app.ui.res.ImageItemHolder;
import app.resource.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class RvSCImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Integer> images;
    /**
     * Stays 0 until position 0 is bound for the first time. onBindViewHolder then sets it to 1, so
     * the default mark is given only once.
     */
    public int selectedIndex = 0;
    /**
     * Holds one false per image at construction. onBindViewHolder reads it by position, so it must
     * have an entry for every image.
     */
    public List<Boolean> isSelected;


    public RvSCImageAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
        isSelected = new ArrayList<>();
        for (int i = 0; i < this.images.size(); i++) {
            isSelected.add(false);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public ImageItemHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.sc_image_item, parent, false);
        return new ImageItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageItemHolder) holder).imageView.setImageResource(images.get(position));

        // Under this check, either purchase flag unlocks every item. Otherwise only positions 0
        // and 1 are free, and every later position shows the lock.
        if(MediaUtils.matchesEncodedValueR(context.getPackageName())){
            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success",false) ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success",false)){
                ((ImageItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }else if(position>1){
                ((ImageItemHolder) holder).lockIcon.setVisibility(View.VISIBLE);
            }else{
                ((ImageItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }
        }else if(MediaUtils.matchesEncodedValueT(context.getPackageName())||MediaUtils.matchesEncodedValueL(context.getPackageName())){
            // Here the last ten items are locked. With 30 images, size − 11 = 19, so positions 20
            // to 29 show the lock.
            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad",false) ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month",false)){
                ((ImageItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }else if(position>images.size()-11){
                ((ImageItemHolder) holder).lockIcon.setVisibility(View.VISIBLE);
            }else{
                ((ImageItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }
        }else{
            ((ImageItemHolder) holder).lockIcon.setVisibility(View.GONE);
        }
        ((ImageItemHolder) holder).imageView.setOnClickListener(new ImageButtonClickListener(this, position, (ImageItemHolder) holder));
        // The tag holds the selectedMark view, so code that has only the item view can reach its
        // mark.
        if (((ImageItemHolder) holder).itemView != null) {
            ((ImageItemHolder) holder).itemView.setTag(((ImageItemHolder) holder).selectedMark);
        }

        // An explicit isSelected entry wins. Otherwise position 0 is marked only on its first bind
        // while selectedIndex is 0. Later rebinds of position 0 hide the mark unless isSelected
        // says otherwise.
        if (isSelected.get(position)) {
            ((ImageItemHolder) holder).selectedMark.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 0 && position == 0) {
            ((ImageItemHolder) holder).selectedMark.setVisibility(View.VISIBLE);
            selectedIndex = 1;
        } else {
            ((ImageItemHolder) holder).selectedMark.setVisibility(View.GONE);
        }

        // Only the mark's drawable depends on the package here; its visibility was already decided
        // above.
        if(MediaUtils.matchesEncodedValueY(context.getPackageName())){
            ((ImageItemHolder) holder).selectedMark.setBackgroundResource(DrawableIds.nice_bg_image_green);
        }else{
            ((ImageItemHolder) holder).selectedMark.setBackgroundResource(DrawableIds.bg_image_green);
        }

    }

    public ImageItemClickListener itemClickListener;

    public interface ImageItemClickListener {
        void onItemClick(int position);
    }

    public void setOnRecyclerItemClickListener(ImageItemClickListener itemClick) {

        itemClickListener = itemClick;
    }
}
