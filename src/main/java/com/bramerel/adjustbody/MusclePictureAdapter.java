/*
 * A RecyclerView adapter that shows a grid of selectable pictures, with the source chosen by
 * pictureType. Type 0 uses a fixed list of twelve drawable resources, and types 1 to 3 list the
 * files in a directory given by ImageFileHelper. The constructor fills the source, getItemCount
 * and onBindViewHolder read from whichever source the type selects, and each bound image gets a
 * PictureItemClickListener holding this adapter, its position and its holder. selectedPosition
 * marks which row shows the chosen indicator.
 */
package com.bramerel.adjustbody;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adjust.leg.ImageFileHelper;
import app.adjust.leg.PictureItemClickListener;
import app.adjust.leg.DrawableIds;
import app.adjust.leg.ResourceIds;
import app.resource.LayoutIds;

import java.io.File;
import java.util.ArrayList;

public class MusclePictureAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> picturePaths;
    public LayoutInflater inflater;
    public int[] skullTattooIds;
    public RecyclerView recyclerView;
    public ImageButton pickButton;
    public AbdominalMusclesView abdominalView;
    /**
     * -1 means no row is selected, so no row shows the chosen indicator until this is set.
     */
    public int selectedPosition = -1;
    /**
     * 0 selects the drawable array; 1, 2 and 3 select a directory listing. Any other value leaves
     * both sources empty, giving zero items.
     */
    public int pictureType;

    public MusclePictureAdapter(Context context, int pictureType) {
        this.picturePaths = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.pictureType = pictureType;
        if (pictureType == 0) {
            this.skullTattooIds = new int[]{
                    DrawableIds.skull_tattoo_1,
                    DrawableIds.skull_tattoo_2,
                    DrawableIds.skull_tattoo_3,
                    DrawableIds.skull_tattoo_4,
                    DrawableIds.skull_tattoo_5,
                    DrawableIds.skull_tattoo_6,
                    DrawableIds.skull_tattoo_7,
                    DrawableIds.skull_tattoo_8,
                    DrawableIds.skull_tattoo_9,
                    DrawableIds.skull_tattoo_10,
                    DrawableIds.skull_tattoo_11,
                    DrawableIds.skull_tattoo_12
            };
        } else if (pictureType == 1) {
            picturePaths.clear();
            // Paths are added in the order listFiles returns them, which File does not guarantee
            // to be sorted.
            File muscleIconFile = new File(ImageFileHelper.getConstellationDir(context));
            File[] files = muscleIconFile.listFiles();
            if (files.length > 0) {
                for (File file : files) {
                    String absolutePath = file.getAbsolutePath();
                    picturePaths.add(absolutePath);
                }
            }
        } else if (pictureType == 2) {
            picturePaths.clear();
            File tattooIconFile = new File(ImageFileHelper.getColoredTattooDir(context));
            File[] files = tattooIconFile.listFiles();
            if (files.length > 0) {
                for (File file : files) {
                    String absolutePath = file.getAbsolutePath();
                    picturePaths.add(absolutePath);
                }
            }
        } else if (pictureType == 3) {
            picturePaths.clear();
            File pubicHairIconFile = new File(ImageFileHelper.getAbsDir(context));
            File[] files = pubicHairIconFile.listFiles();
            if (files.length > 0) {
                for (File file : files) {
                    String absolutePath = file.getAbsolutePath();
                    picturePaths.add(absolutePath);
                }
            }
        }
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        View itemView = inflater.inflate(LayoutIds.item_muscle_select, parent, false);
        return new ItemViewHolder(itemView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Both branches set visibility explicitly because recycled holders keep the state from
        // their previous row.
        if (position == selectedPosition) {
            holder.chosenPictureImage.setVisibility(View.VISIBLE);
        } else {
            holder.chosenPictureImage.setVisibility(View.INVISIBLE);
        }
        if (pictureType == 0) {
            // Types 0 and 1 to 3 use different sources, and getItemCount uses the same split, so
            // position always falls within the source being read.
            holder.muscleSelectImage.setImageResource(skullTattooIds[position]);
        } else {
            holder.muscleSelectImage.setImageBitmap(BitmapFactory.decodeFile(picturePaths.get(position)));

        }
        // The icon is shown only when the package name passes one of the three MediaUtils checks,
        // neither the is_remove_ad nor the is_prime_month preference is true, and pictureType is 2
        // or 3. In every other case it is hidden.
        if (MediaUtils.matchesEncodedValueV(context.getPackageName()) || MediaUtils.matchesEncodedValueL(context.getPackageName()) || MediaUtils.matchesEncodedValueT(context.getPackageName())) {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                holder.primeIconImage.setVisibility(View.GONE);

            } else if (pictureType == 2 || pictureType == 3) {
                holder.primeIconImage.setVisibility(View.VISIBLE);
            } else {
                holder.primeIconImage.setVisibility(View.GONE);

            }
        } else {
            holder.primeIconImage.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, so it always carries the position of the row
        // currently bound to this holder.
        holder.muscleSelectImage.setOnClickListener(new PictureItemClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        if (pictureType == 0) {

            return skullTattooIds.length;
        } else {
            return picturePaths.size();

        }
    }

    /**
     * Looks up its three image views once, in the constructor, so that binding does not search the
     * layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView muscleSelectImage;
        public ImageView chosenPictureImage;
        public ImageView primeIconImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            muscleSelectImage = (ImageView) itemView.findViewById(ResourceIds.muscle_select_IB);
            chosenPictureImage = (ImageView) itemView.findViewById(ResourceIds.chosen_picture);
            primeIconImage = (ImageView) itemView.findViewById(ResourceIds.prime_icon);
        }
    }
}
