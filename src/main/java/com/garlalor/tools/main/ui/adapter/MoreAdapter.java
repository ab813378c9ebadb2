/*
 * Shows a list of camera option keys as icon-and-title rows in a RecyclerView. Each row's drawable
 * comes from a key-to-icon table, and its tint comes from substrings of the key. Titles are taken
 * from titleResIds by position, so the caller's key list must follow that array's order.
 * onCreateViewHolder picks one of two row layouts by the aspect ratio held in
 * MainSelfie15Activity, and onBindViewHolder fills the row and turns its icon back to zero
 * rotation. A tap refreshes every row before handing the view and position to the listener given
 * to setOnItemClickListener.
 */
package com.garlalor.tools.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tapstudio.photoremove.unwanted.object.R;

public class MoreAdapter extends RecyclerView.Adapter {

    public Context context ;
    /**
     * Keys such as "hdr_on" or "timer_3s"; each key is one row and encodes both the option and its
     * current state.
     */
    public List<String> items ;
    /**
     * Maps each known key to its drawable; a key missing here gets no binding at all in
     * onBindViewHolder.
     */
    public Map<String, Integer> iconMap = new HashMap<>();
    /**
     * Null until setOnItemClickListener is called; rows bound while it is null get no click
     * handler.
     */
    public MoreItemClickListener onItemClickListener ;
    /**
     * Indexed by adapter position, not by key, so items may have at most these 14 entries in this
     * order; binding a fifteenth row throws an ArrayIndexOutOfBoundsException.
     */
    public int[] titleResIds = {
            R.string.more_setting, R.string.more_hdr, R.string.more_grid,
            R.string.more_touch, R.string.more_timer, R.string.more_sound,
            R.string.more_vignette, R.string.more_tilt_shift, R.string.more_reduction,
            R.string.more_collage, R.string.more_straighten, R.string.more_zoom_lens,
            R.string.more_night_scene, R.string.more_speed
    };
    public MoreAdapter(Context context , List<String> items ){
        this.context = context ;
        this.items = items ;
        this.itemViews = new ArrayList<>();

        iconMap.put("setting", R.drawable.ic_settings);
        iconMap.put("hdr_off", R.drawable.ic_more_hdr_off);
        iconMap.put("hdr_on", R.drawable.ic_more_hdr_on);
        iconMap.put("hdr_useless", R.drawable.ic_more_hdr_useless);


        iconMap.put("grid_none", R.drawable.ic_more_grid_off);
        iconMap.put("grid_square", R.drawable.ic_more_grid_square);
        iconMap.put("grid_3x3", R.drawable.ic_more_grid_3x3);


        iconMap.put("touch_off", R.drawable.ic_more_touch_off);
        iconMap.put("touch_on", R.drawable.ic_more_touch_on);



        iconMap.put("timer_0s", R.drawable.ic_more_timer_off);
        iconMap.put("timer_3s", R.drawable.ic_more_timer_3s);
        iconMap.put("timer_5s", R.drawable.ic_more_timer_5s);
        iconMap.put("timer_10s", R.drawable.ic_more_timer_10s);
        iconMap.put("timer_15s", R.drawable.ic_more_timer_15s);

        iconMap.put("sound_off", R.drawable.ic_more_sound_off);
        iconMap.put("sound_on", R.drawable.ic_more_sound_on);

        iconMap.put("vignette_off", R.drawable.ic_more_vignette_off);
        iconMap.put("vignette_on", R.drawable.ic_more_vignette_on);
        iconMap.put("tilt_shift_off", R.drawable.ic_more_tilt_shift_off);
        iconMap.put("tilt_line_shift", R.drawable.ic_more_linetilt_on);
        iconMap.put("tilt_shift_on", R.drawable.ic_more_tilt_shift_on);
        iconMap.put("reduction_off", R.drawable.ic_more_reduction_off);
        iconMap.put("reduction_on", R.drawable.ic_more_reduction_on);

        iconMap.put("food_useless", R.drawable.ic_more_food_useless);

        iconMap.put("collage_on", R.drawable.ic_more_collage_on);
        iconMap.put("collage_off", R.drawable.ic_more_collage_off);
        iconMap.put("collage_useless", R.drawable.ic_more_collage_useless);

        iconMap.put("straighten_off",R.drawable.ic_more_straighten_off);
        iconMap.put("straighten_on",R.drawable.ic_more_straighten_on);

        iconMap.put("zoom_lens_off",R.drawable.ic_more_zoom_lens_off);
        iconMap.put("zoom_lens_on",R.drawable.ic_more_zoom_lens_on);

        iconMap.put("night_off",R.drawable.ic_more_night_off);
        iconMap.put("night_on",R.drawable.ic_more_night_on);
        iconMap.put("night_useless",R.drawable.ic_more_night_useless);

        iconMap.put("speed_off",R.drawable.ic_more_speed_off);
        iconMap.put("speed_on",R.drawable.ic_more_speed_on);
        iconMap.put("speed_useless",R.drawable.ic_more_speed_useless);

        PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);

        if(holder instanceof MoreViewHolder ){
            // Unknown keys are skipped, so a recycled row keeps whatever icon, title and click
            // handler it showed before.
            if (iconMap.get(item) != null ){
                // The first matching substring test decides the tint. "setting", off states,
                // "grid_none" and "timer_0s" are white. On states, the other grid and timer values
                // and "tilt_line_shift" use the accent colour. "_useless" keys, including
                // "food_useless", get a fixed literal colour. A key matching none of these, such
                // as "grid_square", keeps the filter its recycled view already had.
                if (item.contains("setting") || item.contains("_off") || item.contains("grid_none") || item.contains("timer_0s"))
                {
                    ((MoreViewHolder) holder).iconView.setColorFilter(Color.WHITE);

                }
                else if (item.contains("_on") || item.contains("grid_3x3") || item.contains("timer_3s")
                        || item.contains("timer_5s") || item.contains("timer_10s")
                        || item.contains("timer_15s") || item.contains("tilt_line_shift"))
                {
                    ((MoreViewHolder) holder).iconView.setColorFilter(context.getResources().getColor(R.color.s10_accent_color));
                }
                else if (item.contains("_useless"))
                {
                    ((MoreViewHolder) holder).iconView.setColorFilter((int) 0xFF9D9D9D);
                }
                ((MoreViewHolder) holder).iconView.setImageResource(iconMap.get(item));
                ((MoreViewHolder) holder).nameView.setText(context.getResources().getString(titleResIds[position]));

                // Clears any rotation left on a recycled icon, animating it back to upright.
                RotationAngle(((MoreViewHolder) holder).iconView);
                if (onItemClickListener != null) {
                    // The handler captures the position passed to this bind call, not the holder's
                    // later position.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks all rows stale before the callback runs; the rebind happens on
                            // a later layout pass, so item changes the listener makes are picked
                            // up in the redraw.
                            notifyDataSetChanged();
                            onItemClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                }
            }
        }

        // Adds items.size() entries on every bind, each being the li_adapter view found in
        // inflatedView, the row most recently created rather than the holder just bound.
        for (int i = 0; i < items.size(); i++)
        {
            View view = inflatedView.findViewById(R.id.li_adapter);
            itemViews.add(view);
        }

    }

    // Rotates the view back to 0 degrees along the shorter direction.
    private void RotationAngle(View view) {
        // Picks the shorter turn to zero, for example rotation 270 gives delta -270, which is
        // below -181 and becomes 90, ending at 360 (upright); rotation 90 gives -90 and is left as
        // is; rotation -200 gives 200, which becomes -160.
        float delta = 0.0F - view.getRotation();
        if (delta > 181.0F) {
            delta -= 360.0F;
        } else if (delta < -181.0F) {
            delta += 360.0F;
        }
        view.animate().rotationBy(delta).setDuration(100L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * Overwritten by every onCreateViewHolder call, so it refers to the last row created, not to
     * any particular position.
     */
    public View inflatedView;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An aspect ratio above 1.9 (for example 2.1) selects item_more_max, and 1.9 or below
        // selects item_more; both layouts must contain iv_more, tv_name and li_adapter.
        if (MainSelfie15Activity.aspectRatio > 1.9) {
            inflatedView = LayoutInflater.from(context).inflate(R.layout.item_more_max, parent, false);
        } else {
            inflatedView = LayoutInflater.from(context).inflate(R.layout.item_more, parent, false);
        }
        return new MoreViewHolder(inflatedView);
    }

    /**
     * Created empty in the constructor and filled only by the loop at the end of onBindViewHolder.
     */
    public ArrayList<View> itemViews;

    /**
     * Rows already bound without a listener get the handler only on their next bind.
     */
    public void setOnItemClickListener(MoreItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Caches the icon and title views once per created row so binding does no view lookups.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public MarqueeTextView nameView ;
        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_more);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
    /**
     * Receives the tapped row view and the position captured when that row was bound.
     */
    public interface MoreItemClickListener {
        void onItemClick(View view, int position);
    }
}
