/*
 * RecyclerView adapter listing font previews as images, one row per entry in typefaceResIds, with
 * a download badge and a highlight on the selected row. Rows 0 and 1 have asset paths in
 * fontPaths, while rows 2 to 11 get their path and downloaded state from TypefaceResources by
 * index. selectedIndex is changed by setSelectedIndex or selectFontByPath, and each change is
 * followed by a full refresh. Taps go to FontClickListener along with the row's holder.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.editor.library.internal.adapter.FontClickListener;
import app.image.resources.TypefaceResources;

import com.base.common.loading.RotateLoading;

public class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;

    public FontListAdapter(Context context, OnFontSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Parallel to typefaceResIds by index; only indexes 0 and 1 carry asset paths, and the rest
     * are empty strings.
     */
    public String[] fontPaths = {"fonts/brookes8.ttf" , "fonts/firstcrush.ttf" , "" , "" , "" , "" , "" , "" , "" , "" , "" , ""};
    public int[] typefaceResIds = new int[]{DrawableIds.typeface_brookes8, DrawableIds.typeface_firstcrush, DrawableIds.typeface_agentletouch, DrawableIds.typeface_agnezlovely, DrawableIds.typeface_beneathyourbeautiful, DrawableIds.typeface_bpilialena, DrawableIds.typeface_cool, DrawableIds.typeface_crusogp, DrawableIds.typeface_cutiepatootiehollow, DrawableIds.typeface_cutiepatootieskinny, DrawableIds.typeface_deltahey, DrawableIds.typeface_eutemia};
    /**
     * -1 means no font is highlighted.
     */
    public int selectedIndex = -1;
    public OnFontSelectListener listener;
    public Context context;

    public interface OnFontSelectListener {
        void onFontClick(int position);

        void onFontDownload(int position, String path);
    }

    public void setSelectedIndex(int index) {
        if (typefaceResIds == null) return;

        // The valid range is -1 through the last index. Out-of-range values are ignored, and an
        // unchanged index skips the refresh.
        if (index < -1 || index > typefaceResIds.length - 1) {
            return;
        }

        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    public void selectFontByPath(String path) {
        if (path == null) return;

        // First checks the bundled asset paths, so "fonts/firstcrush.ttf" selects row 1 and
        // returns.
        for (int i = 0; i < fontPaths.length; i++) {
            if (path.equals(fontPaths[i])) {
                selectedIndex = i;
                notifyDataSetChanged();
                return;
            }
        }
        boolean find = false;
        // Then asks TypefaceResources for the path of each downloadable font, indexes 2 to 11 as
        // fixed in the loop bounds. A path matching none of them sets -1, which clears the
        // highlight.
        for (int i = 2; i < 12; i++) {
            if (TypefaceResources.getTypefacePath(context.getApplicationContext(), i).equals(path)) {
                find = true;
                selectedIndex = i;
                notifyDataSetChanged();
                break;
            }
        }
        if (!find) {
            selectedIndex = -1;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return typefaceResIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontListAdapter.FontViewHolder vh = (FontListAdapter.FontViewHolder) holder;

        vh.fontView.setImageResource(typefaceResIds[position]);
        // Rows 0 and 1 never show the badge, and later rows show it until TypefaceResources
        // reports the font as downloaded.
        if (TypefaceResources.isTypefaceDownloaded(context.getApplicationContext(), position)) {
            vh.downloadIcon.setVisibility(View.GONE);
        } else {
            if (position > 1) vh.downloadIcon.setVisibility(View.VISIBLE);
            else
                vh.downloadIcon.setVisibility(View.GONE);
        }
        vh.fontView.setOnClickListener(new FontClickListener(this, position, vh));

        // The frame is set or cleared on every bind because rows are recycled.
        if (selectedIndex == position) {
            vh.fontView.setBackgroundResource(DrawableIds.shape_fliter_item_bg);
        } else {
            vh.fontView.setBackgroundResource(0);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_font_panel, parent, false);
        FontViewHolder holder = new FontViewHolder(v);

        return holder;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public ImageView fontView;
        public ImageView downloadIcon;
        public RotateLoading loadingView;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontView = (ImageView) itemView.findViewById(ViewIds.font_panel_view);
            downloadIcon = (ImageView) itemView.findViewById(ViewIds.download_icon);
            loadingView = (RotateLoading) itemView.findViewById(ViewIds.loading);
        }
    }

}
