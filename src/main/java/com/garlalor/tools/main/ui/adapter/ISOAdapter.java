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

import java.util.List;

import app.ui.listeners.AppPrefsUtils;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Adapter for the pro mode's ISO row. Each item shows its label; the item equal to the stored
 * "preference_iso" value is drawn with the accent colour.
 */
public class ISOAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> items;
    public IsoItemClickListener onItemClickListener;
    public SharedPreferences preferences;

    public ISOAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);
        TextView textView = ((IsoViewHolder) holder).textView;
        // Unlike the colour and focus rows, there is no label table; the raw value only passes
        // through capitalizeWords.
        textView.setText(AppPrefsUtils.capitalizeWords(item));
        // The preference is read on each bind, so the highlight follows the latest saved value.
        if (preferences.getString("preference_iso", "auto").equals(item)) {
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
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.item_iso, parent, false);
        return new IsoViewHolder(inflatedView);
    }

    /**
     * Set this before binding. Rows bound without a listener get no click handler.
     */
    public void setOnItemClickListener(IsoItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class IsoViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public IsoViewHolder(@NonNull View itemView) {
            super(itemView);
            // item_iso must contain tv_iso, or binding fails on a null text view.
            textView = itemView.findViewById(R.id.tv_iso);
        }
    }

    public interface IsoItemClickListener {
        void onItemClick(View view, int position);
    }
}
