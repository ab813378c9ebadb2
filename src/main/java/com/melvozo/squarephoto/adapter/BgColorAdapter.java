/*
 * Shows each entry of ResArray.colors as a color swatch in a RecyclerView and reports a tapped
 * swatch through a local broadcast. onCreateViewHolder inflates each row into a ColorViewHolder.
 * onBindViewHolder paints the swatch, shows or hides the check mark by comparing the row with
 * selectedPosition, and attaches a click listener. The listener sends the shared
 * "set_background_color" intent, records selectedPosition and redraws every row, so the check mark
 * moves to the tapped swatch.
 */
package com.melvozo.squarephoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ids.ResArray;
import app.resource.LayoutIds;
import app.resource.ids.ResourceIds;
import app.strings.AppHelpers;

public class BgColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get the LocalBroadcastManager that delivers click intents.
     */
    public Context context;
    /**
     * Created on the first click and reused afterwards; each click overwrites its "color" and
     * "position" extras before it is sent.
     */
    public Intent intent;

    public BgColorAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * -1 matches no position, so no row shows the check mark until the first click.
     */
    public int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return ResArray.colors.length;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;

        // A recycled holder may still show the check mark from another position, so both branches
        // are needed to reset it.
        if (position == selectedPosition) {
            if (colorHolder.chooseIcon.getVisibility() == View.INVISIBLE)
                colorHolder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            if (colorHolder.chooseIcon.getVisibility() == View.VISIBLE)
                colorHolder.chooseIcon.setVisibility(View.INVISIBLE);
        }

        // The builder starts with "#", and the entry is appended to it before being turned into
        // the color int that paints the swatch and goes into the intent.
        StringBuilder builder = AppHelpers.newBuilderFrom("#");
        final int color = AppHelpers.appendParseColor(builder, ResArray.colors[position]);

        colorHolder.colorView.setBackgroundColor(color);

        // The listener captures this bind's color and position; a recycled holder gets a new
        // listener the next time it is bound.
        colorHolder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (intent == null) {
                    intent = new Intent("set_background_color");
                }

                intent.putExtra("color",color);

                intent.putExtra("position",position);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                if (selectedPosition!=position)
                selectedPosition = position;
                // Redraws every row rather than only the old and new ones, so the previously
                // selected row also loses its check mark.
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_bg_color, parent, false);
        return new BgColorAdapter.ColorViewHolder(view);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView, chooseIcon;


        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(ResourceIds.color);
            chooseIcon = itemView.findViewById(ResourceIds.iv_choose);

        }

    }


}
