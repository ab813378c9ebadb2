/*
 * Supplies the shadow colour swatch list, with one item per entry in hexColors. Each bound item is
 * painted in its colour, given a click listener that carries its position, and marked with a
 * selection outline only when its position equals selectedPosition.
 */
package com.example.fontlibs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.download.DrawableIds;
import app.resource.LayoutIds;
import app.download.ViewIds;

public class FontTextShadowColorAdapter extends RecyclerView.Adapter {
  /**
   * Six-digit RGB hex strings without the leading #, which onBindViewHolder prepends before
   * parsing; the array length is the item count.
   */
  public String[] hexColors = {
    "ffffff", "000000", "ff7a78", "ff4948", "ff0000", "d61011", "ac0f0f",
    "ff9d78", "ff7248", "fe6100", "e56a00", "d44c0b", "ff78ad", "ff489a",
    "ff0094", "ed0260", "cc1060", "ffea78", "ffdd6c", "ffee00", "ead921",
    "ace77d", "88ff6c", "23ff00", "92ff16", "3cc747", "5ff8fb", "2ce6fc",
    "03ffe6", "86f3e0", "02add7", "6aa4f9", "7387ff", "001dff", "3664fb",
    "432efa", "9e70f7", "b773ff", "8900fa", "ce14ff", "ffe3ef", "e6d3d7",
    "e4c5cf", "ffcbdf", "ffa3c3", "ffe3e2", "e7d5d1", "f6b8b4", "ffa7a3",
    "ffe9da", "faead3", "e0b79e", "ecae93", "ffcca2", "fffee4", "e0dec5",
    "e5e1a4", "ead984", "f9ffa3", "e3ffda", "c9d4c0", "a5ccae", "92d29f",
    "bdffa2", "e0fdff", "bfd7d7", "aad1d1", "80dbd8", "a9f8ff", "e6e9ff",
    "c1c5d5", "b1bed5", "99afe3", "a9d5ff", "f3e3ff", "d4c0d4", "b49ccc",
    "bd99e3", "cea9ff", "bd605f", "a53d3c", "7f2c2c", "682f2e", "690b0b",
    "c07453", "a45e3c", "8b523f", "5f361f", "4c2512", "bd607e", "a53d71",
    "7f2b61", "672047", "690b4e", "e9d52f", "9d9137", "645125", "3e2f14",
    "61b253", "558f34", "256e21", "21552c", "21381a", "48a6b2", "349089",
    "2d6877", "225352", "133947", "4961ad", "2a5989", "3b4f77", "0a1866",
    "000a49", "a56ccd", "743998", "673273", "542086", "440071", "ececec",
    "959595", "484848"
  };
  public Context context;
  public ShadowColorClickListener clickListener;
  /**
   * Starts at -1, which matches no position, so no swatch is marked until something sets it.
   */
  public int selectedPosition = -1;

  public FontTextShadowColorAdapter(Context context) {
    this.context = context;
  }

  @NonNull
  public ColorViewHolder createViewHolder(@NonNull ViewGroup parent) {
    View view = LayoutInflater.from(this.context).inflate(LayoutIds.font_adapter_color_item_layout,
        parent, false);
    return new ColorViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return hexColors.length;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever produces ColorViewHolder instances.
    ColorViewHolder viewHolder = (ColorViewHolder) holder;
    // Example: "ff4948" becomes "#ff4948", which Color.parseColor reads as an opaque colour.
    viewHolder.colorImage.setBackgroundColor(Color.parseColor(AppHelpers.newBuilderFrom("#")
        .append(hexColors[position]).toString()));
    // A new listener carrying this adapter and the position is attached on every bind, replacing
    // the one left from the view's previous use.
    viewHolder.colorImage.setOnClickListener(new app.download.ShadowColorClickListener(this, position));
    // The selected item gets the poster or default outline drawable, depending on the same
    // package-name check used elsewhere. Every other item gets resource 0, which clears the
    // background so a recycled view loses an old mark.
    if (selectedPosition == position) {
      if (AppPrefsUtils.checkSecret(context.getPackageName())) {
        viewHolder.selectedMark.setBackgroundResource(
            DrawableIds.font_poster_stroke_color_select);
      } else {
        viewHolder.selectedMark.setBackgroundResource(DrawableIds.font_stroke_color_select);
      }
    } else {
      viewHolder.selectedMark.setBackgroundResource(0);
    }
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createViewHolder(parent);
  }

  public void setOnColorItemClickListener(ShadowColorClickListener listener) {
    clickListener = listener;
  }


  public static class ColorViewHolder extends RecyclerView.ViewHolder {
    public ImageView colorImage;
    public View selectedMark;
    public FrameLayout itemLayout;

    public ColorViewHolder(View itemView) {
      super(itemView);
      itemLayout = (FrameLayout) itemView.findViewById(ViewIds.color_layout);
      colorImage = (ImageView) itemView.findViewById(ViewIds.color_item);
      selectedMark = itemView.findViewById(ViewIds.color_item_select);
    }
  }

  public static interface ShadowColorClickListener {
  }
}
