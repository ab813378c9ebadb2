/*
 * Feeds a RecyclerView of ButtonItems, showing each item's name and image with a lock icon and a
 * selection mark. The lock depends on which MediaUtils package-name check passes, on two purchase
 * flags in the default SharedPreferences, and on the item's buttonName. The mark depends on
 * selectedFlags and enabled. Each bound image gets a ButtonItemClickHandler holding this adapter
 * and the holder, and each item view's tag is set to its mark.
 */
package com.example.effectlibrary;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaUtils;

import app.res2.ButtonItem;
import app.res2.ButtonItemClickHandler;
import app.res2.ButtonItemHolder;
import app.resource.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class RvBtnAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ButtonItem> items;
    /**
     * onBindViewHolder unboxes this Boolean, so it must not be null. When it is false, every
     * selection mark is hidden.
     */
    public Boolean enabled=true;
    /**
     * Stays 0 until position 0 is first bound, then becomes 1. Unlike the image adapter, that
     * first bind hides the mark rather than showing it.
     */
    public int selectedIndex=0;
    /**
     * Holds one false per item at construction and is read by position on every bind, so it must
     * cover every item.
     */
    public List<Boolean> selectedFlags;

    public RvBtnAdapter(Context context, List<ButtonItem> items) {
        this.context = context;
        this.items = items;
        selectedFlags = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            selectedFlags.add(false);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public ButtonItemHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.btn_image_item,parent,false);
            return new ButtonItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ButtonItemHolder) holder).nameText.setText(items.get(position).buttonName);

        ((ButtonItemHolder) holder).imageView.setImageResource(items.get(position).imageResId);
        // Under this check, either purchase flag unlocks everything. Otherwise only the twelve
        // listed names are free, matched exactly, so a name such as HL-3 stays locked.
        if(MediaUtils.matchesEncodedValueR(context.getPackageName())){
            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success",false) ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success",false)){
                ((ButtonItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }else if(items.get(position).buttonName.equals("Magnifier") || items.get(position).buttonName.equals("Vignette") ||
                    items.get(position).buttonName.equals("HL-1") || items.get(position).buttonName.equals("HL-2") ||
                    items.get(position).buttonName.equals("SA-1") || items.get(position).buttonName.equals("SA-2") ||
                    items.get(position).buttonName.equals("GL-1") || items.get(position).buttonName.equals("GL-2") ||
                    items.get(position).buttonName.equals("DV-1") || items.get(position).buttonName.equals("DV-2") ||
                    items.get(position).buttonName.equals("MA-1") || items.get(position).buttonName.equals("MA-2"))
            {
                ((ButtonItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }else{
                ((ButtonItemHolder) holder).lockIcon.setVisibility(View.VISIBLE);
            }
        }else if(MediaUtils.matchesEncodedValueT(context.getPackageName()) || MediaUtils.matchesEncodedValueV(context.getPackageName())){
            // Here the rule is reversed: items are free unless the name contains one of six
            // prefixes. contains matches anywhere in the name, so HL-1 is free, while SA-1 or any
            // name with SA- inside it is locked.
            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success",false) ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success",false)){
                ((ButtonItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }else if(items.get(position).buttonName.contains("SA-") || items.get(position).buttonName.contains("BF-") ||
                    items.get(position).buttonName.contains("GL-") || items.get(position).buttonName.contains("CA-") ||
                    items.get(position).buttonName.contains("DV-") || items.get(position).buttonName.contains("MA-"))
            {
                ((ButtonItemHolder) holder).lockIcon.setVisibility(View.VISIBLE);
            }else{
                ((ButtonItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }
        }else if(MediaUtils.matchesEncodedValueL(context.getPackageName())){
            // Same reversed rule with only four prefixes, so SA- and BF- items are free under this
            // check.
            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success",false) ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success",false)){
                ((ButtonItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }else if(items.get(position).buttonName.contains("GL-") || items.get(position).buttonName.contains("CA-") ||
                    items.get(position).buttonName.contains("DV-") || items.get(position).buttonName.contains("MA-"))
            {
                ((ButtonItemHolder) holder).lockIcon.setVisibility(View.VISIBLE);
            }else{
                ((ButtonItemHolder) holder).lockIcon.setVisibility(View.GONE);
            }
        }else{
            ((ButtonItemHolder) holder).lockIcon.setVisibility(View.GONE);
        }
        ((ButtonItemHolder) holder).imageView.setOnClickListener(new ButtonItemClickHandler(this, (ButtonItemHolder) holder));
        ((ButtonItemHolder) holder).itemView.setTag(((ButtonItemHolder) holder).selectedMark);

        // A flagged item shows its mark only while enabled is true. The position-0 branch only
        // uses up the one-time default and shows nothing.
        if (selectedFlags.get(position) && enabled) {
            ((ButtonItemHolder) holder).selectedMark.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 0 && position == 0) {
            ((ButtonItemHolder) holder).selectedMark.setVisibility(View.GONE);
            selectedIndex=1;
        } else {
            ((ButtonItemHolder) holder).selectedMark.setVisibility(View.GONE);
        }
    }


    public ButtonItemClickListener itemClickListener;

    /**
     * Implementers get the clicked view as well as its position.
     */
    public interface ButtonItemClickListener {

        void onItemClick(View view, int position);

    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnRecyclerItemClickListener(ButtonItemClickListener itemClick){

        itemClickListener = itemClick;
    }

}
