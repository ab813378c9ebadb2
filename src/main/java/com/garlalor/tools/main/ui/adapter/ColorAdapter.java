package com.garlalor.tools.main.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.listeners.AppPrefsUtils;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Adapter for the pro mode's colour effect row. Each item shows its label; the item equal to the stored
 * "preference_color" value is drawn with the accent colour.
 */
public class ColorAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> items;
    /**
     * Labels of the colour effects the row can show, keyed by the camera's value.
     */
    public Map<String, String> itemMap = new HashMap<>();
    public ColorItemClickListener onItemClickListener;
    public SharedPreferences preferences;

    public ColorAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        // "none" is shown as "Standard", as the pro mode's label does.
        for (String effect : new String[]{"none", "mono", "negative", "solarize", "sepia", "posterize", "whiteboard", "blackboard", "aqua"}) {
            // Example: "sepia" is stored as its capitalised label, and "none" as "Standard".
            itemMap.put(effect, AppPrefsUtils.capitalizeWords(effect.equals("none") ? "standard" : effect));
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);
        TextView textView = ((ColorViewHolder) holder).textView;
        // Values missing from the map are shown as they are.
        textView.setText(itemMap.containsKey(item) ? itemMap.get(item) : item);
        // The preference is read on each bind, so the highlight follows the latest saved value.
        if (preferences.getString("preference_color", "none").equals(item)) {
            textView.setTextColor(context.getResources().getColor(R.color.s10_accent_color));
        } else {
            textView.setTextColor(Color.WHITE);
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only schedules a rebind, so the listener runs first. The row it saves
                    // is highlighted on the next layout.
                    notifyDataSetChanged();
                    // position is the one captured at bind time.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(inflatedView);
    }

    /**
     * Set this before binding. Rows bound without a listener get no click handler.
     */
    public void setOnItemClickListener(ColorItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            // item_color must contain tv_color, or binding fails on a null text view.
            textView = itemView.findViewById(R.id.tv_color);
        }
    }

    public interface ColorItemClickListener {
        void onItemClick(View view, int position);
    }
}
