/*
 * Shows a strip of eleven aspect-ratio tiles, each a layout holding an icon and a label, and
 * passes the chosen ratio to the hosting ClipboardActivity through applyAspectRatio on the hsi
 * field. onCreateView inflates one of two layouts once per view lifetime. onActivityCreated binds
 * the views and wires one click handler per tile, plus the shared exit and commit handling in
 * onClick. Each tile handler first asks the activity to apply its ratio, then repaints every tile
 * so only the clicked one shows its selected drawable and selectColor label, and also tints the
 * icons when MediaUtils.matchesEncodedValueS accepts the package name. Exit and commit both hide
 * the activity's scaleFragmentLayout, remove hsi.scaleFragment, clear the highlight through
 * resetSelection and drop hsi, so clicks reach the activity only while hsi is assigned from
 * outside.
 */
package com.bramerel.clipboard;

import app.media.MediaUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.clipboard.ui.ColorRes;
import app.clipboard.ui.DrawableIds;
import app.resource.LayoutIds;
import app.clipboard.ui.ViewIds;

/**
 * Implements View.OnClickListener only for the exit and commit buttons. The tile layouts get their
 * own anonymous listeners, so onClick here compares v against those two buttons by reference.
 */
public class ClipboardScaleFragment extends Fragment implements View.OnClickListener {
	/**
	 * Inflated view cached across onCreateView calls and cleared in onDestroyView. findViewById
	 * reads from it, so it must be non-null before onActivityCreated runs; the Fragment lifecycle
	 * ensures this by calling onCreateView first.
	 */
	public View rootView;
	/**
	 * Host activity that receives applyAspectRatio calls and owns scaleFragmentLayout and
	 * scaleFragment. Nothing in this class sets it to a non-null value, so it is assigned from
	 * outside. Every use here is null-checked because onClick and onDestroyView clear it.
	 */
	public ClipboardActivity hsi;
	/**
	 * Clickable containers for the eleven tiles, in the order used in every block below: custom,
	 * 1:1, 4:5, 4:3, 2:1, 2:3, cover, 16:9, 9:16, 3:4, 3:2. Each handler, resetSelection and
	 * findViewById lists all tiles explicitly, so adding a tile means editing every one of them.
	 */
	public LinearLayout cropCustomLayout,cropOneToOneLayout,
			cropFourFiveLayout, cropFourThreeLayout,
			cropTwoOneLayout, cropTwoThreeLayout,
			cropCoverLayout, cropSixteenNineLayout,
			cropNineSixteenLayout, cropThreeFourLayout,
			cropThreeTwoLayout;
	/**
	 * One icon per tile, switched between a normal and a selected drawable on click. The exit and
	 * commit buttons share this declaration but are handled by onClick, not by a tile handler.
	 */
	public ImageView cropCustomImage, cropOneToOneImage,
			cropFourFiveImage, cropFourThreeImage,
			cropTwoOneImage, cropTwoThreeImage,
			cropCoverImage, cropSixteenNineImage,
			cropNineSixteenImage, cropThreeFourImage,
			cropThreeTwoImage, exitButton, commitButton;
	/**
	 * One label per tile. After a tile click exactly one label has selectColor; after
	 * resetSelection all have normalColor.
	 */
	public TextView cropCustomText,cropOneToOneText,
			cropFourFiveText, cropFourThreeText,
			cropTwoOneText, cropTwoThreeText,
			cropCoverText, cropSixteenNineText,
			cropNineSixteenText, cropThreeFourText,
			cropThreeTwoText;
	/**
	 * ARGB ints passed to setTextColor and setColorFilter. The initializer of selectColor holds
	 * only until onActivityCreated replaces it with the accent_color resource; normalColor is
	 * never reassigned here.
	 */
	public int selectColor = 0xFFF7B935, normalColor = 0xFF7E7D7B;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		exitButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		// Resources.getColor(int) resolves the color without a theme; the result overrides the
		// hardcoded default for every later highlight.
		selectColor = getResources().getColor(ColorRes.accent_color);
		// Custom tile: it passes -1.0f instead of a quotient of two sides like the other tiles,
		// and leaves it to applyAspectRatio to handle that value.
		cropCustomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The call is guarded twice: the null check skips it while hsi is unset, and the
				// empty catch swallows anything applyAspectRatio throws. As a result, the
				// highlight below is updated even when no ratio was applied.
				try{
					if(hsi!=null){
						hsi.applyAspectRatio(-1.0f);
					}
				}catch (Exception exception){}
				// Two drawable sets exist for the selected state: art_ratio_*_pressed when
				// MediaUtils.matchesEncodedValueC accepts the host package name, and
				// ic_clipboard_scale_*_select otherwise. The test runs again on every click
				// instead of being stored.
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropCustomImage.setImageResource(DrawableIds.art_ratio_original_pressed);
				}else {
					cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original_select);
				}
				// Every other tile is set back to its normal drawable explicitly because no field
				// records which tile was selected before. Resetting all of them is what keeps at
				// most one tile highlighted.
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				// Labels follow the same one-selected rule as the icons, and this holds under both
				// layouts.
				cropCustomText.setTextColor(selectColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(normalColor);

				// When MediaUtils.matchesEncodedValueS accepts the package name, icons are also
				// tinted: the selected one with selectColor and the rest with normalColor. The
				// same test makes onCreateView inflate fragment_clipboard_scale_for_poster, so
				// this tinting goes with that layout.
				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(selectColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		// 1:1 tile. From here on, each handler repeats the custom tile's three steps: apply ratio,
		// swap drawables, color labels (plus tint). They differ only in the ratio passed and in
		// which tile gets the selected drawable, selectColor label and tint.
		cropOneToOneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(hsi!=null){
						// 1.0f, the ratio of equal sides.
						hsi.applyAspectRatio(1.0f);
					}
				}catch (Exception exception){}
				// Tiles before the selected one in the fixed order are reset before the
				// conditional, and those after it are reset afterwards; the result is the same
				// either way.
				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropOneToOneImage.setImageResource(DrawableIds.art_ratio_1_1_pressed);
				}else {
					cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1_select);
				}
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(selectColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(normalColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(selectColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		cropFourFiveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(hsi!=null){
						// 4.0f/5.0f is float division and gives 0.8f. Without the f suffix, the
						// int division 4/5 would give 0.
						hsi.applyAspectRatio(4.0f/5.0f);
					}
				}catch (Exception exception){}
				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				// Only the clicked tile's drawable depends on matchesEncodedValueC; the other
				// tiles get the same ic_clipboard_scale_* drawables in both cases.
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropFourFiveImage.setImageResource(DrawableIds.art_ratio_4_5_pressed);
				}else {
					cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5_select);
				}
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(selectColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(normalColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(selectColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		cropFourThreeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(hsi!=null){
						// 4.0f/3.0f gives about 1.3333f, the inverse of the 3:4 tile's 0.75f.
						hsi.applyAspectRatio(4.0f/3.0f);
					}
				}catch (Exception exception){}
				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropFourThreeImage.setImageResource(DrawableIds.art_ratio_4_3_pressed);
				}else {
					cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3_select);
				}
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(selectColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(normalColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(selectColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		cropTwoOneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if (hsi !=  null){
						// 2f/1f is simply 2.0f.
						hsi.applyAspectRatio(2f/1f);
					}
				}catch (Exception exception){}
				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropTwoOneImage.setImageResource(DrawableIds.art_ratio_2_1_pressed);
				}else {
					cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1_select);
				}
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(selectColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(normalColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(selectColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		cropTwoThreeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if (hsi !=  null){
						// 2f/3f gives about 0.6667f, the inverse of the 3:2 tile's 1.5f.
						hsi.applyAspectRatio(2f/3f);
					}
				}catch (Exception exception){}
				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropTwoThreeImage.setImageResource(DrawableIds.art_ratio_2_3_pressed);
				}else {
					cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3_select);
				}
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(selectColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(normalColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(selectColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		cropCoverLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if (hsi !=  null){
						// The cover tile passes the literal 2.66f rather than a quotient of two
						// numbers. Its selected drawables are art_ratio_f_pressed and
						// ic_clipboard_scale_cover_select.
						hsi.applyAspectRatio(2.66f);
					}
				}catch (Exception exception){}

				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropCoverImage.setImageResource(DrawableIds.art_ratio_f_pressed);
				}else {
					cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover_select);
				}
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(selectColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(normalColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(selectColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		cropSixteenNineLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if (hsi !=  null){
						// 16f/9f gives about 1.7778f.
						hsi.applyAspectRatio(16f/9f);
					}
				}catch (Exception exception){}
				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropSixteenNineImage.setImageResource(DrawableIds.art_ratio_16_9_pressed);
				}else {
					cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9_select);
				}
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(selectColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(normalColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(selectColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		cropNineSixteenLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if (hsi !=  null){
						// 9f/16f gives exactly 0.5625f, the inverse of the 16:9 tile.
						hsi.applyAspectRatio(9f/16f);
					}
				}catch (Exception exception){}
				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropNineSixteenImage.setImageResource(DrawableIds.art_ratio_9_16_pressed);
				}else {
					cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16_select);
				}
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(selectColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(normalColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(selectColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		cropThreeFourLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if (hsi !=  null){
						// 3f/4f gives exactly 0.75f.
						hsi.applyAspectRatio(3f/4f);
					}
				}catch (Exception exception){}
				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropThreeFourImage.setImageResource(DrawableIds.art_ratio_3_4_pressed);
				}else {
					cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4_select);
				}
				cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(selectColor);
				cropThreeTwoText.setTextColor(normalColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(selectColor);
					cropThreeTwoImage.setColorFilter(normalColor);
				}
			}
		});
		cropThreeTwoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if (hsi !=  null){
						// 3f/2f gives 1.5f. This is the last tile in the order, so every other
						// tile is reset before its selected drawable is chosen.
						hsi.applyAspectRatio(3f/2f);
					}
				}catch (Exception exception){}
				cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
				cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
				cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
				cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
				cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
				cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
				cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
				cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
				cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
				cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
				if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())){
					cropThreeTwoImage.setImageResource(DrawableIds.art_ratio_3_2_pressed);
				}else {
					cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2_select);
				}

				cropCustomText.setTextColor(normalColor);
				cropOneToOneText.setTextColor(normalColor);
				cropFourFiveText.setTextColor(normalColor);
				cropFourThreeText.setTextColor(normalColor);
				cropTwoOneText.setTextColor(normalColor);
				cropTwoThreeText.setTextColor(normalColor);
				cropCoverText.setTextColor(normalColor);
				cropSixteenNineText.setTextColor(normalColor);
				cropNineSixteenText.setTextColor(normalColor);
				cropThreeFourText.setTextColor(normalColor);
				cropThreeTwoText.setTextColor(selectColor);

				if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
					cropCustomImage.setColorFilter(normalColor);
					cropOneToOneImage.setColorFilter(normalColor);
					cropFourFiveImage.setColorFilter(normalColor);
					cropFourThreeImage.setColorFilter(normalColor);
					cropTwoOneImage.setColorFilter(normalColor);
					cropTwoThreeImage.setColorFilter(normalColor);
					cropCoverImage.setColorFilter(normalColor);
					cropSixteenNineImage.setColorFilter(normalColor);
					cropNineSixteenImage.setColorFilter(normalColor);
					cropThreeFourImage.setColorFilter(normalColor);
					cropThreeTwoImage.setColorFilter(selectColor);
				}
			}
		});

		// Initial tint pass for the poster layout: all icons start with normalColor, so no tile
		// looks selected before the first click. Under the other layout no filter is set here, and
		// the icons keep whatever the layout gives them.
		if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
			cropCustomImage.setColorFilter(normalColor);
			cropOneToOneImage.setColorFilter(normalColor);
			cropFourFiveImage.setColorFilter(normalColor);
			cropFourThreeImage.setColorFilter(normalColor);
			cropTwoOneImage.setColorFilter(normalColor);
			cropTwoThreeImage.setColorFilter(normalColor);
			cropCoverImage.setColorFilter(normalColor);
			cropSixteenNineImage.setColorFilter(normalColor);
			cropNineSixteenImage.setColorFilter(normalColor);
			cropThreeFourImage.setColorFilter(normalColor);
			cropThreeTwoImage.setColorFilter(normalColor);
		}
	}

	/**
	 * Binds every field from rootView by id. The generic findViewById takes its return type from
	 * the field, so an id that points at a different view class throws ClassCastException. Both
	 * layouts inflated in onCreateView must contain every one of these ids; otherwise findViewById
	 * returns null and the first use in onActivityCreated throws.
	 */
	private void findViewById() {
		// The eleven tile containers come first; their icons and labels follow under the matching
		// _image and _text ids.
		cropCustomLayout = rootView.findViewById(ViewIds.crop_custom);
		cropOneToOneLayout = rootView.findViewById(ViewIds.crop_1_1);
		cropFourFiveLayout = rootView.findViewById(ViewIds.crop_4_5);
		cropFourThreeLayout = rootView.findViewById(ViewIds.crop_4_3);
		cropTwoOneLayout = rootView.findViewById(ViewIds.crop_2_1);
		cropTwoThreeLayout = rootView.findViewById(ViewIds.crop_2_3);
		cropCoverLayout = rootView.findViewById(ViewIds.crop_cover);
		cropSixteenNineLayout = rootView.findViewById(ViewIds.crop_16_9);
		cropNineSixteenLayout = rootView.findViewById(ViewIds.crop_9_16);
		cropThreeFourLayout = rootView.findViewById(ViewIds.crop_3_4);
		cropThreeTwoLayout = rootView.findViewById(ViewIds.crop_3_2);

		cropCustomImage = rootView.findViewById(ViewIds.crop_custom_image);
		cropOneToOneImage = rootView.findViewById(ViewIds.crop_1_1_image);
		cropFourFiveImage = rootView.findViewById(ViewIds.crop_4_5_image);
		cropFourThreeImage = rootView.findViewById(ViewIds.crop_4_3_image);
		cropTwoOneImage = rootView.findViewById(ViewIds.crop_2_1_image);
		cropTwoThreeImage = rootView.findViewById(ViewIds.crop_2_3_image);
		cropCoverImage = rootView.findViewById(ViewIds.crop_cover_image);
		cropSixteenNineImage = rootView.findViewById(ViewIds.crop_16_9_image);
		cropNineSixteenImage = rootView.findViewById(ViewIds.crop_9_16_image);
		cropThreeFourImage = rootView.findViewById(ViewIds.crop_3_4_image);
		cropThreeTwoImage = rootView.findViewById(ViewIds.crop_3_2_image);

		cropCustomText = rootView.findViewById(ViewIds.crop_custom_text);
		cropOneToOneText = rootView.findViewById(ViewIds.crop_1_1_text);
		cropFourFiveText = rootView.findViewById(ViewIds.crop_4_5_text);
		cropFourThreeText = rootView.findViewById(ViewIds.crop_4_3_text);
		cropTwoOneText = rootView.findViewById(ViewIds.crop_2_1_text);
		cropTwoThreeText = rootView.findViewById(ViewIds.crop_2_3_text);
		cropCoverText = rootView.findViewById(ViewIds.crop_cover_text);
		cropSixteenNineText = rootView.findViewById(ViewIds.crop_16_9_text);
		cropNineSixteenText = rootView.findViewById(ViewIds.crop_9_16_text);
		cropThreeFourText = rootView.findViewById(ViewIds.crop_3_4_text);
		cropThreeTwoText = rootView.findViewById(ViewIds.crop_3_2_text);

		// Both action buttons are ImageViews, and their clicks go to this fragment's onClick.
		exitButton = rootView.findViewById(ViewIds.btn_exit);
		commitButton = rootView.findViewById(ViewIds.btn_commit);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if ((rootView == null)) {
			// This is the same MediaUtils.matchesEncodedValueS test used by the tint branches, so
			// icon tinting always goes with the poster layout.
			if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())){
				rootView = inflater.inflate(LayoutIds.fragment_clipboard_scale_for_poster, null);
			}else {
				rootView = inflater.inflate(LayoutIds.fragment_clipboard_scale, null);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			rootView = null;
		}
		if (hsi != null) {
			hsi = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == exitButton) {
			if (hsi != null) {
				// Hiding the container takes effect at once, while the removal below is only
				// queued and runs later on the main thread.
				hsi.scaleFragmentLayout.setVisibility(View.GONE);
				// commitAllowingStateLoss lets the removal go through even after the activity has
				// saved its state, where commit would throw IllegalStateException. The cost is
				// that the removal can be lost if the activity is later restored from that saved
				// state.
				hsi.getSupportFragmentManager()
						.beginTransaction()
						.remove(hsi.scaleFragment)
						.commitAllowingStateLoss();
			}
			// resetSelection runs even when hsi is null, so the tiles always lose their highlight
			// here. It changes only drawables and label colors, so icon tints set by the poster
			// branch stay as they were.
			resetSelection();
			// Once hsi is null, any tile click that arrives before the view is destroyed no longer
			// calls applyAspectRatio.
			hsi = null;
		} else if (v == commitButton) {
			if (hsi != null) {
				hsi.scaleFragmentLayout.setVisibility(View.GONE);
				hsi.getSupportFragmentManager()
						.beginTransaction()
						.remove(hsi.scaleFragment)
						.commitAllowingStateLoss();
			}
			resetSelection();
			hsi = null;
		}
	}

	/**
	 * Returns every tile to its unselected drawable and normalColor label, a state no tile handler
	 * produces, since each handler selects one tile. It needs the view fields bound, so it must
	 * not run before onActivityCreated. It neither resets color filters nor calls
	 * applyAspectRatio, so the ratio last sent to the activity stays in effect.
	 */
	public final void resetSelection(){
		cropCustomImage.setImageResource(DrawableIds.ic_clipboard_scale_original);
		cropOneToOneImage.setImageResource(DrawableIds.ic_clipboard_scale_1_1);
		cropFourFiveImage.setImageResource(DrawableIds.ic_clipboard_scale_4_5);
		cropFourThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_4_3);
		cropTwoOneImage.setImageResource(DrawableIds.ic_clipboard_scale_2_1);
		cropTwoThreeImage.setImageResource(DrawableIds.ic_clipboard_scale_2_3);
		cropCoverImage.setImageResource(DrawableIds.ic_clipboard_scale_cover);
		cropSixteenNineImage.setImageResource(DrawableIds.ic_clipboard_scale_16_9);
		cropNineSixteenImage.setImageResource(DrawableIds.ic_clipboard_scale_9_16);
		cropThreeFourImage.setImageResource(DrawableIds.ic_clipboard_scale_3_4);
		cropThreeTwoImage.setImageResource(DrawableIds.ic_clipboard_scale_3_2);

		cropCustomText.setTextColor(normalColor);
		cropOneToOneText.setTextColor(normalColor);
		cropFourFiveText.setTextColor(normalColor);
		cropFourThreeText.setTextColor(normalColor);
		cropTwoOneText.setTextColor(normalColor);
		cropTwoThreeText.setTextColor(normalColor);
		cropCoverText.setTextColor(normalColor);
		cropSixteenNineText.setTextColor(normalColor);
		cropNineSixteenText.setTextColor(normalColor);
		cropThreeFourText.setTextColor(normalColor);
		cropThreeTwoText.setTextColor(normalColor);
	}
}
