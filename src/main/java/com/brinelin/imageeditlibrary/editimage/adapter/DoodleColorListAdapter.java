/*
 * RecyclerView adapter for the doodle panel in which position 0 is a mosaics tool and positions 1
 * through colors.length each show one palette colour, so colour index i sits at position i + 1.
 * selectedIndex holds the highlighted position. setSelectedIndex and selectByColor update it and
 * refresh every row, and each bind shows or hides its row's frame by comparing positions. Taps are
 * handed to MosaicClickListener or ColorClickListener, which receive this adapter and the
 * position, and the colour handler also receives the parsed colour.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.strings.AppHelpers;
import app.editor.library.internal.adapter.ColorClickListener;
import app.editor.library.internal.adapter.MosaicClickListener;

public class DoodleColorListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public OnColorSelectListener listener;
	/**
	 * Hex colours without '#', parsed again on each bind and on each selectByColor scan.
	 */
	public String[] colors = { "ffffff", "000000", "ff7a78", "ff4948",
			"ff0000","d61011", "ac0f0f", 
			"ff9d78", "ff7248","fe6100", "e56a00","d44c0b","ff78ad","ff489a","ff0094",
			"ed0260","cc1060","ffea78","ffdd6c","ffee00","ead921","ace77d","88ff6c","23ff00","92ff16","3cc747",
			"5ff8fb","2ce6fc","03ffe6","86f3e0","02add7","6aa4f9","7387ff","001dff","3664fb","432efa",
			"9e70f7","b773ff","8900fa","ce14ff","ffe3ef","e6d3d7","e4c5cf","ffcbdf","ffa3c3","ffe3e2",
			"e7d5d1","f6b8b4","ffa7a3","ffe9da","faead3","e0b79e","ecae93","ffcca2","fffee4","e0dec5",
			"e5e1a4","ead984","f9ffa3","e3ffda","c9d4c0","a5ccae","92d29f","bdffa2","e0fdff","bfd7d7",
			"aad1d1","80dbd8","a9f8ff","e6e9ff","c1c5d5","b1bed5","99afe3","a9d5ff","f3e3ff","d4c0d4",
			"b49ccc","bd99e3","cea9ff","bd605f","a53d3c","7f2c2c","682f2e","690b0b","c07453","a45e3c",
			"8b523f","5f361f","4c2512","bd607e","a53d71","7f2b61","672047","690b4e","e9d52f","9d9137",
			"645125","3e2f14","61b253","558f34","256e21","21552c","21381a","48a6b2","349089","2d6877",
			"225352","133947","4961ad","2a5989","3b4f77","0a1866","000a49","a56ccd","743998","673273",
			"542086","440071","ececec","959595","484848" };
	
	/**
	 * The default of 1 highlights the first colour row, white, because position 0 is the mosaics
	 * item.
	 */
	public int selectedIndex = 1;

	public DoodleColorListAdapter(Context context, OnColorSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Accepts -1, meaning no selection, up to colors.length, which is the last colour position
	 * once the mosaics row is counted. Other values are ignored, and an unchanged index skips the
	 * refresh.
	 */
	public void setSelectedIndex(int index) {
		if (index < -1 || index > colors.length) {
			return;
		}

		if (selectedIndex != index) {
			selectedIndex = index;
			notifyDataSetChanged();
		}
	}

	public void selectByColor(int color) {
		// position 0 is the mosaics item, so color i sits at position i + 1
		for (int i = 0, size = colors.length;i < size;i++) {
			if (color == AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), colors[i])) {
				setSelectedIndex(i+1);
				return;
			}
		}

		// No palette entry equals the colour, so -1 clears the highlight.
		setSelectedIndex(-1);
	}

	@Override
	public int getItemCount() {
		// One extra row for the mosaics item at position 0.
		return colors.length + 1;
	}

	private final static int TYPE_MOSAICS = 0;
	private final static int TYPE_COLOR = 1;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {

		int type = getItemViewType(position);
		if (type == TYPE_MOSAICS) {
			MosaicsViewHolder mvh = (MosaicsViewHolder) holder;
			if (position == selectedIndex) {
				// Visibility changes only when it differs from the wanted state, and the frame
				// image is set only on the switch from hidden to visible.
				if (mvh.selectedFrame.getVisibility() == View.GONE) {
					mvh.selectedFrame.setVisibility(View.VISIBLE);
					mvh.selectedFrame
							.setImageResource(DrawableIds.doodle_mosaics);
				}
			} else {
				if (mvh.selectedFrame.getVisibility() == View.VISIBLE) {
					mvh.selectedFrame.setVisibility(View.GONE);
				}
			}
			mvh.colorView.setImageResource(DrawableIds.doodle_mosaics);
			mvh.colorView
					.setOnClickListener(new MosaicClickListener(this,
							position));
		
		} else if (type == TYPE_COLOR) {
			ColorViewHolder vh = (ColorViewHolder)holder;
			// Chooses the palette index from the item count. When a subclass reports exactly
			// colors.length rows there is no mosaics row and the position is the index; otherwise
			// position 1 maps to colors[0].
			final int final_color = (getItemCount() == colors.length ?  AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"),
					colors[position]) :  AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"),
							colors[position-1]));
			if (position == selectedIndex) {
				if (vh.selectedFrame.getVisibility() == View.GONE) {
					vh.selectedFrame.setVisibility(View.VISIBLE);
					// When the frame becomes visible it is tinted with the row's own colour.
					vh.selectedFrame.setBackgroundColor(final_color);
				}
			} else {
				if (vh.selectedFrame.getVisibility() == View.VISIBLE) {
					vh.selectedFrame.setVisibility(View.GONE);
				}
			}
			vh.colorView.setBackgroundColor(final_color);
			// The handler gets the already parsed colour along with the position.
			vh.colorView.setOnClickListener(new ColorClickListener(this, position,
                    final_color));

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		// Stays null for any type other than the two constants, and getItemViewType here returns
		// only those two.
		RecyclerView.ViewHolder holder = null;
		if (type == TYPE_MOSAICS) {
            // Both row types inflate the same layout and look up the same two view ids. Only the
            // holder class differs, and the casts in onBindViewHolder depend on that.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_doodle_color_panel, viewGroup, false);
			holder = new MosaicsViewHolder(v);
		} else if (type == TYPE_COLOR) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_doodle_color_panel, viewGroup, false);
			holder = new ColorViewHolder(view);

		}

		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return TYPE_MOSAICS;
		else
			return TYPE_COLOR;
	}

	public class MoreViewHolder extends RecyclerView.ViewHolder {
		protected MoreViewHolder() {
			super(null);
		}
	}

	public class ColorViewHolder extends RecyclerView.ViewHolder {

		public  ImageView colorView;
		public  ImageView selectedFrame;

		public ColorViewHolder(View itemView) {
			super(itemView);
			colorView = (ImageView) itemView.findViewById(ViewIds.color_panel_view);
			selectedFrame = (ImageView) itemView.findViewById(ViewIds.color_selected_frame);
		}
	}

	public class MosaicsViewHolder extends RecyclerView.ViewHolder {

		public  ImageView colorView;
		public  ImageView selectedFrame;

		public MosaicsViewHolder(View itemView) {
			super(itemView);
			colorView = (ImageView) itemView.findViewById(ViewIds.color_panel_view);
			selectedFrame = (ImageView) itemView.findViewById(ViewIds.color_selected_frame);
		}
	}

	/**
	 * Callback with separate entries for the mosaics tool and for a colour together with its
	 * parsed value.
	 */
	public interface OnColorSelectListener {
		void onMosaicsSelected(int position);

		void onColorSelected(int position, int color);
	}
}
