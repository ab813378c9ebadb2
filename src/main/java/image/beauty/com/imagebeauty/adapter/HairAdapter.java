/*
 * Shows one clickable swatch per entry in HairColors.hairColors, with the color as the view's
 * background. The swatch at selectedIndex also shows a selection overlay as its image. Each swatch
 * gets a HairClickListener built from this adapter and the swatch's position.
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
import app.beauty.click.HairClickListener;
import app.beauty.decor.HairColors;

import image.beauty.com.imagebeauty.fragment.HairFragment;

/**
 * 更改头发列表数据适配器
 */
public class HairAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first swatch is marked before any click.
     */
    public int selectedIndex = 0;
    public HairFragment fragment;

    public HairAdapter(HairFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取列表项数量
     */
    @Override
    public int getItemCount() {
        return HairColors.hairColors.length;
    }

    public HairViewHolder inflateHolder(ViewGroup parent) {
        // Inflates with the fragment's activity, so the fragment must be attached whenever cells
        // are created.
        LayoutInflater layoutInflater = LayoutInflater.from(fragment.getActivity());
        View view = layoutInflater.inflate(LayoutIds.item_hair_color, parent, false);
        return new HairViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        HairViewHolder mHairColor = (HairViewHolder) holder;

        // A failed resource lookup is swallowed, so the listener and the overlay are still set for
        // that cell.
        try {
            mHairColor.colorView.setBackgroundResource(HairColors.hairColors[position]);
        } catch (Exception ignored) {
        }
        mHairColor.colorView.setOnClickListener(new HairClickListener(this, position));
        int selectedIndex = this.selectedIndex;
        // Image resource 0 clears the overlay, so recycled holders show it only on the selected
        // swatch.
        if (position == selectedIndex)

            mHairColor.colorView.setImageResource(ResourceIds.lipandhair_selected);
        else
            mHairColor.colorView.setImageResource(0);
    }

    public static class HairViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView;

        public HairViewHolder(@NonNull View v) {
            super(v);
            colorView = v.findViewById(ResourceIds2.iv_hair_item);
        }
    }
}
