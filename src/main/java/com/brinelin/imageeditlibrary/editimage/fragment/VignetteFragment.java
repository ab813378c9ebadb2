/*
 * Runs the vignette mode of EditSelfie15ImageActivity with two buttons, intensity and feather,
 * that share one seek bar borrowed from the activity. intensityMode records which button was
 * pressed last. onProgressChanged stores the progress in that button's saved value and applies it
 * to the matching VignetteImageView setting. showVignetteView enters the mode by loading the
 * source bitmap and, after a short delay, pressing both buttons so both values reach the view.
 * backToMain hides the mode and resets the values to 75 and 30.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import app.media.MediaUtils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resource.ColorResources;
import app.resource.DrawableIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import com.base.common.imagezoom.ImageViewTouchBase;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.VignetteImageView;

public class VignetteFragment extends BaseEditFragment implements SeekBar.OnSeekBarChangeListener {
	public View rootView;
	public LinearLayout featherButton, panel, intensityButton;
	public ImageView featherImage, intensityImage;
	public TextView featherText, intensityText;
	public VignetteImageView vignetteView;
	public FrameLayout touchOverlay;
	public SeekBar seekBar;
	public EditSelfie15ImageActivity activity;
	/**
	 * True while the seek bar edits intensity and false while it edits feather; only the two
	 * button listeners set it.
	 */
	public boolean intensityMode;
	/**
	 * Each setting keeps its own seek position so switching buttons restores its last value. The
	 * defaults map to intensity 50 and feather 0.7.
	 */
	public int intensityValue = 75;
	public int featherValue = 30;
	public View panelClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(activity != null) {
			vignetteView = activity.vignettePanel;
			intensityButton = (LinearLayout) rootView.findViewById(ViewIds.vignette_intensity);
			featherButton = (LinearLayout) rootView.findViewById(ViewIds.vignette_feather);
			intensityImage = (ImageView) rootView.findViewById(ViewIds.intensity_image);
			intensityText = (TextView) rootView.findViewById(ViewIds.intensity_text);
			featherImage = (ImageView) rootView.findViewById(ViewIds.feather_image);
			featherText = (TextView) rootView.findViewById(ViewIds.feather_text);
			// These listeners use panel and seekBar, which are assigned further down. That works
			// because they run only on click, after this method has finished.
			intensityButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					intensityMode = true;
					panel.setVisibility(android.view.View.VISIBLE);
					// Loads this setting's saved position. If it differs from the current one,
					// onProgressChanged runs with intensityMode already true and reapplies the
					// value.
					seekBar.setProgress(intensityValue);
					// The selected icon comes from one of three drawable sets, depending on which
					// MediaUtils check matches the package name.
					if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
						intensityImage.setImageResource(DrawableIds.art_vignette_intensity_select_icon);
					} else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
						intensityImage.setImageResource(DrawableIds.poster_vignette_intensity_select_icon);
					} else {
						intensityImage.setImageResource(DrawableIds.vignette_intensity_select_icon);
					}
					intensityText.setTextColor(getResources().getColor(ColorResources.accent_color));
					featherImage.setImageResource(DrawableIds.vignette_feather_icon);
					featherText.setTextColor(getResources().getColor(ColorResources.white_text_color));
					activity.rightIcon.setVisibility(View.VISIBLE);
				}

			});

			featherButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Mirrors the intensity listener for feather, with intensityMode false.
					intensityMode = false;
					panel.setVisibility(android.view.View.VISIBLE);
					seekBar.setProgress(featherValue);
					if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
						featherImage.setImageResource(DrawableIds.art_vignette_feather_select_icon);
					} else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
						featherImage.setImageResource(DrawableIds.poster_vignette_feather_select_icon);
					} else {
						featherImage.setImageResource(DrawableIds.vignette_feather_select_icon);
					}
					featherText.setTextColor(getResources().getColor(ColorResources.accent_color));
					intensityImage.setImageResource(DrawableIds.vignette_intensity_icon);
					intensityText.setTextColor(getResources().getColor(ColorResources.white_text_color));
					activity.rightIcon.setVisibility(View.VISIBLE);
				}

			});
			panel = activity.vignetteSeekbarLayout;
			touchOverlay = activity.vignetteSeekbarTouchLayout;
			panelClose = activity.vignetteBackToType;
			seekBar = activity.vignetteSeekbar;
			panelClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Closing the panel only hides it; both stored values are kept.
					panel.setVisibility(android.view.View.GONE);
				}

			});
			// Forward touches on the overlay to the seek bar, pinned to its vertical center
			touchOverlay.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent evt) {
					try {
						Rect rect = new Rect();
						seekBar.getHitRect(rect);

						// As in the blur fragment, y is pinned to the seek bar's middle, and x is
						// shifted by its left edge and clamped to [0, width].
						float y = rect.top + rect.height() / 2;
						float x = evt.getX() - rect.left;

						if (x < 0) {
							x = 0;
						} else if (x > rect.width()) {
							x = rect.width();
						}

						MotionEvent seekBarEvent = MotionEvent.obtain(evt.getDownTime(), evt.getEventTime(), evt.getAction(), x, y, evt.getMetaState());

						return seekBar.onTouchEvent(seekBarEvent);
					}catch (Exception e){

					}
					return false;
				}

			});
			seekBar.setOnSeekBarChangeListener(this);
			// Consumes every touch on the panel so none reaches the views beneath it.
			panel.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent e) {
					return true;
				}

			});

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null) {
			// The layout is inflated once and reused until onDestroyView clears rootView.
			rootView = inflater.inflate(LayoutIds.fragment_edit_image_vignette, null);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing these references makes the next onCreateView inflate a fresh layout.
		if (rootView != null) {
			rootView = null;
		}
		if (featherButton != null) {
			featherButton = null;
		}
		if (intensityButton != null) {
			intensityButton = null;
		}
		if (featherImage != null) {
			featherImage = null;
		}
		if (intensityImage != null) {
			intensityImage = null;
		}
		if (featherText != null) {
			featherText = null;
		}
		if (intensityText != null) {
			intensityText = null;
		}
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Intensity is 2·p − 100, so 0 gives −100, 50 gives 0, 75 gives 50 and 100 gives 100.
		// Feather is 1 − p/100, so 30 gives 0.7 and 100 gives 0. fromUser is not checked, so
		// programmatic setProgress calls apply too.
		if (intensityMode) {
			intensityValue = progress;
			vignetteView.setVignetteIntensity((2 * progress - 100));
		} else {
			featherValue = progress;
			vignetteView.setVignetteFeather(1.0f - (progress / 100.0f));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Leaves the vignette mode. It shows sticker layers that hold content, returns the activity to
	 * mode 0 and page 0, and hides the vignette view, panel and bottom container.
	 */
	public void backToMain() {
		try {
			if (activity.stickerView != null && activity.stickerView.getBank().size() > 0)
				activity.stickerView.setVisibility(View.VISIBLE);
			if (activity.textStickerView != null && activity.textStickerView.getChildCount() > 0)
				activity.textStickerView.setVisibility(View.VISIBLE);
			if (activity.tagStickerView != null && activity.tagStickerView.getChildCount() > 0)
				activity.tagStickerView.setVisibility(View.VISIBLE);
		}catch (Exception e){

		}
		activity.currentMode = 0;
		activity.viewPager.setCurrentItem(0);
		activity.mainImageTouch.setVisibility(View.VISIBLE);
		vignetteView.setVisibility(android.view.View.GONE);
		activity.headerLayout.setVisibility(View.GONE);
		activity.cancelText.setText("");

		panel.setVisibility(android.view.View.GONE);

		// reset value
		intensityValue = 75;
		// The defaults are pushed to the view as well as stored, so the next session starts from
		// intensity 50 and feather 0.7.
		featherValue = 30;
		vignetteView.setVignetteIntensity((2 * intensityValue - 100));
		vignetteView.setVignetteFeather(1.0f - (featherValue / 100.0f));
		activity.rightIcon.setVisibility(View.GONE);
		activity.secondaryImageTouch.setVisibility(View.GONE);
		activity.bottomContainer.setVisibility(View.GONE);
	}

	/**
	 * Enters the vignette mode. It hides sticker layers, sets mode 11, and loads sourceBitmap fit
	 * to screen into both touch views; the secondary one stays hidden with scaling off.
	 */
	public void showVignetteView() {
		try {
			if (activity.stickerView != null && activity.stickerView.getBank().size() > 0)
				activity.stickerView.setVisibility(View.GONE);
			if (activity.textStickerView != null && activity.textStickerView.getChildCount() > 0)
				activity.textStickerView.setVisibility(View.GONE);
			if (activity.tagStickerView != null && activity.tagStickerView.getChildCount() > 0)
				activity.tagStickerView.setVisibility(View.GONE);
		}catch (Exception e){

		}
		activity.currentMode = 11;
		activity.mainImageTouch.setImageBitmap(activity.sourceBitmap);
		activity.mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

		activity.secondaryImageTouch.setImageBitmap(activity.sourceBitmap);
		activity.secondaryImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		activity.secondaryImageTouch.setScaleEnabled(false);
		activity.secondaryImageTouch.setVisibility(View.GONE);

		// Reads the displayed bitmap rect from mainImageTouch right after giving it the source
		// bitmap, and hands it to the vignette panel before the main view is hidden.
		final RectF bitmapRect = activity.mainImageTouch.getBitmapRect();
		activity.mainImageTouch.setVisibility(View.GONE);
		activity.vignettePanel.setBitmapRectF(bitmapRect);
		activity.vignettePanel.setImageBitmap(activity.vignettePanel.originalBitmap = activity.sourceBitmap);
		activity.vignettePanel.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		activity.vignettePanel.setVisibility(View.VISIBLE);
		activity.rightIcon.setVisibility(View.VISIBLE);

		// After 80 ms this clicks feather, then intensity. Each click loads its stored value into
		// the seek bar, so both settings reach the view and intensity ends up selected with the
		// panel open. The null checks cover views destroyed during the delay.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (featherButton != null)
					featherButton.performClick();
				if (intensityButton != null)
					intensityButton.performClick();
				activity.bottomContainer.setVisibility(View.VISIBLE);
			}
		}, 80);
	}

}
