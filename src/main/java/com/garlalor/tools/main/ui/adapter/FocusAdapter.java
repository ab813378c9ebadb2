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

import tapstudio.photoremove.unwanted.object.R;

/**
 * Adapter for the pro mode's focus mode row. Each item shows its label; the item equal to the stored
 * "preference_focus_mode" value is drawn with the accent colour.
 */
public class FocusAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> items;
    /**
     * Labels of the focus modes the row can show, keyed by the camera's value (focus_mode_values
     * with focus_mode_entries).
     */
    public Map<String, String> itemMap = new HashMap<>();
    public FocusItemClickListener onItemClickListener;
    public SharedPreferences preferences;

    public FocusAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        String[] values = context.getResources().getStringArray(R.array.focus_mode_values);
        String[] entries = context.getResources().getStringArray(R.array.focus_mode_entries);
        // If the arrays differ in length, the extra values get no label and are shown raw.
        for (int i = 0; i < values.length && i < entries.length; i++) {
            itemMap.put(values[i], entries[i]);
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
        TextView textView = ((FocusViewHolder) holder).textView;
        textView.setText(itemMap.containsKey(item) ? itemMap.get(item) : item);
        // The preference is read on each bind, so the highlight follows the latest saved value.
        if (preferences.getString("preference_focus_mode", "focus_mode_auto").equals(item)) {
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
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.item_focus, parent, false);
        return new FocusViewHolder(inflatedView);
    }

    /**
     * Set this before binding. Rows bound without a listener get no click handler.
     */
    public void setOnItemClickListener(FocusItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class FocusViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FocusViewHolder(@NonNull View itemView) {
            super(itemView);
            // item_focus must contain tv_focus, or binding fails on a null text view.
            textView = itemView.findViewById(R.id.tv_focus);
        }
    }

    public interface FocusItemClickListener {
        void onItemClick(View view, int position);
    }
}
