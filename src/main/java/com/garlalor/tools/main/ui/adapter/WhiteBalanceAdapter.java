/*
 * Shows white balance modes as icon-only rows and highlights the one stored under
 * "preference_white_balance" in the default shared preferences. Each key maps to a plain drawable
 * and a selected drawable, and the stored value is read again on every bind. A tap refreshes all
 * rows and then reports the row view and position to the listener, so the highlight moves once the
 * stored value changes.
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

public class WhiteBalanceAdapter extends RecyclerView.Adapter {
    public Context context ;
    public List<String> items ;
    /**
     * A key missing here is never bound, so it shows no icon at all.
     */
    public Map<String, Integer> iconMap = new HashMap<>();
    /**
     * Shares its keys with iconMap, which keeps the selected lookup non-null for any key that
     * passes the iconMap check.
     */
    public Map<String, Integer> selectedIconMap = new HashMap<>();
    public WhiteBalanceItemClickListener onItemClickListener ;

    /**
     * Default shared preferences of the context given to the constructor.
     */
    public SharedPreferences preferences;

    public WhiteBalanceAdapter(Context context , List<String> items ){
        this.context = context ;
        this.items = items ;

        iconMap.put("auto", R.drawable.wb_auto);
        iconMap.put("cloudy-daylight", R.drawable.wb_cloudy_daylight);
        iconMap.put("daylight", R.drawable.wb_daylight);
        iconMap.put("incandescent", R.drawable.wb_incandescent);
        iconMap.put("manual-cct", R.drawable.wb_manual_cct);
        iconMap.put("shade", R.drawable.wb_shade);
        iconMap.put("twilight", R.drawable.wb_twilight);
        iconMap.put("warm-fluorescent", R.drawable.wb_warm_fluorescent);

        selectedIconMap.put("auto", R.drawable.wb_auto_slt);
        selectedIconMap.put("cloudy-daylight", R.drawable.wb_cloudy_daylight_slt);
        selectedIconMap.put("daylight", R.drawable.wb_daylight_slt);
        selectedIconMap.put("incandescent", R.drawable.wb_incandescent_slt);
        selectedIconMap.put("manual-cct", R.drawable.wb_manual_cct_slt);
        selectedIconMap.put("shade", R.drawable.wb_shade_slt);
        selectedIconMap.put("twilight", R.drawable.wb_twilight_slt);
        selectedIconMap.put("warm-fluorescent", R.drawable.wb_warm_fluorescent_slt);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);

        if(holder instanceof WhiteBalanceViewHolder){
            if (iconMap.get(item) != null ){
                // With no stored value, "auto" is treated as selected, so only the "auto" row is
                // highlighted.
                final String defaultValue = "auto";
                // The comparison is exact, so the stored string must match a key such as
                // "cloudy-daylight" character for character.
                if (preferences.getString("preference_white_balance", defaultValue).equals(item)) {
                    ((WhiteBalanceViewHolder) holder).iconView.setImageResource(selectedIconMap.get(item));
                    ((WhiteBalanceViewHolder) holder).iconView.setColorFilter(context.getResources().getColor(R.color.s10_accent_color));
                } else {
                    ((WhiteBalanceViewHolder) holder).iconView.setImageResource(iconMap.get(item));
                    ((WhiteBalanceViewHolder) holder).iconView.setColorFilter(Color.WHITE);
                }

                // Resets any rotation a recycled icon still carries.
                RotationAngle(((WhiteBalanceViewHolder) holder).iconView);

                if (onItemClickListener != null) {
                    // The handler is attached only while a listener is set and keeps the position
                    // of this bind.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Schedules a rebind of every row before the callback, so the new
                            // selection is drawn once the listener has saved it.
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
        // For rotation 200 the delta is -200, below -181, so it becomes 160 and the icon turns
        // forward to 360, which is upright.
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
        //inflate để ánh xạ ra view
        View inflatedView  = LayoutInflater.from(context).inflate(R.layout.item_white_balance, parent ,false);
        // Every row comes from item_white_balance, which must contain iv_white_balance.
        return new WhiteBalanceViewHolder(inflatedView) ;
    }
    /**
     * Rows already bound without a listener get it only on their next bind.
     */
    public void setOnItemClickListener(WhiteBalanceItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class WhiteBalanceViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        // Mỗi item trong RecycleView có layout như thế nào . Hàm khởi tạo để ánh xạ đến các View có trong Layout ở hàm onCreateViewHolder
        public WhiteBalanceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_white_balance);

        }
    }
    /**
     * Receives the tapped row view and the position captured when that row was bound.
     */
    public interface WhiteBalanceItemClickListener {
        void onItemClick(View view, int position);
    }
}
