/*
 * Inflates color cells and wraps each in a ColorHolder that exposes a rounded icon view and its
 * frame layout; onCreateViewHolder goes through createColorHolder, and onBindViewHolder casts the
 * holder back to ColorHolder.
 */
package com.example.fontlibs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.download.ViewIds;

public class FontTextColorAdapter extends RecyclerView.Adapter {

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createColorHolder(parent);
	}

	@Override
	public int getItemCount() {
		throw null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ColorHolder colorHolder = (ColorHolder) holder;
		new StringBuilder().append("#");
		throw null;
	}

	public ColorHolder createColorHolder(ViewGroup parent) {
		// Inflates from the parent's context with attachToRoot false, since RecyclerView attaches
		// the view itself.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(LayoutIds.font_adapter_color_item, parent, false);
		return new ColorHolder(view);
	}

	/**
	 * Looks up its two views once at creation so binding does not repeat findViewById.
	 */
	public class ColorHolder extends RecyclerView.ViewHolder {
		public FontXCRoundRectImageView iconView;
		public FrameLayout frameLayout;

		public ColorHolder(View itemView) {
			super(itemView);
			frameLayout = itemView.findViewById(ViewIds.frame_item_layout);
			iconView = itemView.findViewById(ViewIds.icon);
		}
	}
}
