/*
 * Shows one clickable swatch per entry in LipColors.lipColors, with the color as the view's
 * background. The swatch at selectedIndex also shows a selection overlay image. Each swatch gets a
 * LipClickListener built from this adapter and the swatch's position.
 */
package image.beauty.com.imagebeauty.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.resource2.ResourceIds;
import app.resource2.ResourceIds2;
import app.beauty.click.LipClickListener;
import app.beauty.decor.LipColors;

import image.beauty.com.imagebeauty.fragment.LipFragment;

/**
 * 唇彩列表数据适配器
 */
public class LipAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first swatch is marked before any click.
     */
    public int selectedIndex = 0;
    public LipFragment fragment;

    public LipAdapter(LipFragment fragment) {
        this.fragment = fragment;
    }

    public LipViewHolder inflateHolder(ViewGroup parent) {
        // Inflates with the fragment's context, so the fragment must be attached whenever cells
        // are created.
        LayoutInflater layoutInflater = LayoutInflater.from(fragment.getContext());
        View view = layoutInflater.inflate(LayoutIds.item_lip_color, parent, false);
        return new LipViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LipViewHolder mLipColor = (LipViewHolder) holder;
        // There is no exception handling here: a failure to set the color resource propagates out
        // of onBindViewHolder.
        mLipColor.colorView.setBackgroundResource(LipColors.lipColors[position]);
        mLipColor.colorView.setOnClickListener(new LipClickListener(this, position));
        int selectedIndex = this.selectedIndex;
        // Image resource 0 clears the overlay on every unselected swatch, which matters because
        // holders are recycled.
        if (position == selectedIndex)
            mLipColor.colorView.setImageResource(ResourceIds.lipandhair_selected);
        else
            mLipColor.colorView.setImageResource(0);
    }

    /**
     * 获取列表项数量
     */
    @Override
    public int getItemCount() {
        // The count comes from the color table, so every bound position is a valid index into it.
        return LipColors.lipColors.length;
    }

    public static class LipViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView;

        public LipViewHolder(@NonNull View v) {
            super(v);
            colorView = v.findViewById(ResourceIds2.iv_lip_item);
        }
    }
}
