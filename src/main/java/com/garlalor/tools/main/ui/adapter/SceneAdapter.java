/*
 * Shows scene modes as icon-only rows and highlights the one stored under "preference_scene" in
 * the default shared preferences. Each key has a plain and a selected drawable. onBindViewHolder
 * reads the preference on every bind, so the highlight follows the stored value rather than any
 * state in the adapter. A tap refreshes every row and then passes the row view and position to the
 * listener, so the highlight moves only if the stored value has changed by the time rows are
 * rebound.
 */
package com.garlalor.tools.main.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tapstudio.photoremove.unwanted.object.R;

public class SceneAdapter extends RecyclerView.Adapter {
    public Context context ;
    /**
     * Scene keys in display order; a row is highlighted only when its key equals the stored
     * preference string exactly.
     */
    public List<String> items ;
    public Map<String, Integer> iconMap = new HashMap<>();
    /**
     * Holds the same keys as iconMap, so a key that passes the iconMap check in onBindViewHolder
     * also finds its selected drawable here.
     */
    public Map<String, Integer> selectedIconMap = new HashMap<>();
    public SceneItemClickListener onItemClickListener ;
    /**
     * Read on every bind instead of caching the chosen scene, so outside changes appear on the
     * next refresh.
     */
    public SharedPreferences preferences;
    public SceneAdapter(Context context , List<String> items ){
        this.context = context ;
        this.items = items ;
        iconMap.put("action", R.drawable.scn_action);
        iconMap.put("ar", R.drawable.scn_ar);
        iconMap.put("auto", R.drawable.scn_auto);
        iconMap.put("backlight", R.drawable.scn_backlight);
        iconMap.put("beach", R.drawable.scn_beach);
        iconMap.put("candlelight", R.drawable.scn_candlelight);
        iconMap.put("fireworks", R.drawable.scn_fireworks);
        iconMap.put("flowers", R.drawable.scn_flowers);
        iconMap.put("landscape", R.drawable.scn_landscape);
        iconMap.put("night", R.drawable.scn_night);
        iconMap.put("night-portrait", R.drawable.scn_night_portrait);
        iconMap.put("party", R.drawable.scn_party);
        iconMap.put("portrait", R.drawable.scn_portrait);
        iconMap.put("steadyphoto", R.drawable.scn_steadyphoto);
        iconMap.put("snow", R.drawable.scn_snow);
        iconMap.put("sports", R.drawable.scn_sports);
        iconMap.put("sunset", R.drawable.scn_sunset);
        iconMap.put("theatre", R.drawable.scn_theatre);

        selectedIconMap.put("action", R.drawable.scn_action_slt);
        selectedIconMap.put("ar", R.drawable.scn_ar_slt);
        selectedIconMap.put("auto", R.drawable.scn_auto_slt);
        selectedIconMap.put("backlight", R.drawable.scn_backlight_slt);
        selectedIconMap.put("beach", R.drawable.scn_beach_slt);
        selectedIconMap.put("candlelight", R.drawable.scn_candlelight_slt);
        selectedIconMap.put("fireworks", R.drawable.scn_fireworks_slt);
        selectedIconMap.put("flowers", R.drawable.scn_flowers_slt);
        selectedIconMap.put("landscape", R.drawable.scn_landscape_slt);
        selectedIconMap.put("night", R.drawable.scn_night_slt);
        selectedIconMap.put("night-portrait", R.drawable.scn_night_portrait_slt);
        selectedIconMap.put("party", R.drawable.scn_party_slt);
        selectedIconMap.put("portrait", R.drawable.scn_portrait_slt);
        selectedIconMap.put("steadyphoto", R.drawable.scn_steadyphoto_slt);
        selectedIconMap.put("snow", R.drawable.scn_snow_slt);
        selectedIconMap.put("sports", R.drawable.scn_sports_slt);
        selectedIconMap.put("sunset", R.drawable.scn_sunset_slt);
        selectedIconMap.put("theatre", R.drawable.scn_theatre_slt);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);

        if(holder instanceof SceneViewHolder){
            // Keys without an icon are skipped, leaving a recycled row with its previous icon and
            // handler.
            if (iconMap.get(item) != null ){
                // When nothing is stored yet, "auto" counts as the current scene, so a fresh
                // install highlights only the "auto" row.
                final String defaultValue = "auto";

                if (preferences.getString("preference_scene", defaultValue).equals(item)) {
                    ((SceneViewHolder) holder).iconView.setImageResource(selectedIconMap.get(item));
                    ((SceneViewHolder) holder).iconView.setColorFilter(context.getResources().getColor(R.color.s10_accent_color));
                } else {
                    ((SceneViewHolder) holder).iconView.setImageResource(iconMap.get(item));
                    ((SceneViewHolder) holder).iconView.setColorFilter(Color.WHITE);
                }
                // Turns any rotation left on a recycled icon back to upright.
                RotationAngle(((SceneViewHolder) holder).iconView);
                if (onItemClickListener != null) {
                    // The handler keeps the position of this bind call.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only schedules a rebind of all rows; the listener runs first, so a
                            // preference it writes is what the rebound rows compare against.
                            notifyDataSetChanged();
                            onItemClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                }

            }
        }


    }

    // Rotates the view back to 0 degrees along the shorter direction.
    private void RotationAngle(View view) {
        // For rotation -300 the delta is 300, above 181, so it becomes -60 and the icon ends at
        // -360, which is upright; for rotation 180 the delta -180 is kept.
        float delta = 0.0F - view.getRotation();
        if (delta > 181.0F) {
            delta -= 360.0F;
        } else if (delta < -181.0F) {
            delta += 360.0F;
        }
        view.animate().rotationBy(delta).setDuration(100L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_scene, which must contain iv_scene.
        View inflatedView  = LayoutInflater.from(context).inflate(R.layout.item_scene, parent ,false);
        return new SceneViewHolder(inflatedView) ;
    }
    /**
     * Rows already bound without a listener gain the handler only when rebound.
     */
    public void setOnItemClickListener(SceneItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Holds the single icon view looked up once when the row is created.
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_scene);
        }
    }
    /**
     * Receives the tapped row view and its position captured at bind time.
     */
    public interface SceneItemClickListener {
        void onItemClick(View view, int position);
    }
}
