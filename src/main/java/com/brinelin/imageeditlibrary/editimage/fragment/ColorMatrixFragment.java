/*
 * Lets the user tune the contrast, saturation, brightness and tone of the picture in the
 * activity's ColorMatrixImageView. It builds one ColorMatrix per control and chains them into a
 * single color filter. Tapping a control button selects it and restores the seek bar from that
 * control's stored progress. Moving the bar turns its position into a progress value and an
 * amount, and applyColorMatrix rebuilds only the selected matrix before combining all four.
 * RenderTask draws a bitmap through the combined matrix, hands the result to the activity and
 * calls backToMain, which sets the panel and every control back to neutral.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import app.media.MediaUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.resource.ColorResources;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.toast.ToastUtils;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.ColorMatrixImageView;

/**
 * Listens to both the four control buttons and the shared adjust seek bar; the selection flags
 * decide which control a bar change drives.
 */
public class ColorMatrixFragment extends BaseEditFragment implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	/**
	 * Kept across onCreateView calls and cleared in onDestroyView, so the layout is inflated once
	 * per view lifetime.
	 */
	public View rootView;
	/**
	 * onClick sets exactly one of the four selection flags true. onProgressChanged and
	 * applyColorMatrix test the flags in a fixed order and act on the first one that is true.
	 */
	public boolean contrastSelected;
	public boolean brightnessSelected;
	public boolean saturationSelected;
	/**
	 * Preview view owned by the activity. Filters set here change only what is displayed;
	 * RenderTask produces the edited bitmap.
	 */
	public ColorMatrixImageView imageView;
	/**
	 * Assigned from outside the fragment. When it is null, onActivityCreated skips every lookup
	 * and listener, so it must be set before that callback.
	 */
	public EditSelfie15ImageActivity activity;
	public TextView valueText;
	public FrameLayout touchLayout;
	public LinearLayout panelLayout;
	public View overlayView;
	public SeekBar seekBar;
	public Paint paint;
	public LinearLayout contrastButton;
	public ImageView contrastIcon;
	public TextView contrastText;
	public LinearLayout saturationButton;
	public TextView saturationText;
	public ImageView saturationIcon;
	public LinearLayout brightnessButton;
	public ImageView brightnessIcon;
	public TextView brightnessText;
	public LinearLayout toneButton;
	public ImageView toneIcon;
	public TextView toneText;
	public boolean toneSelected;
	/**
	 * Product of the four control matrices, rebuilt on each applyColorMatrix call and read by
	 * RenderTask. All five matrices stay null until applyColorMatrix first runs.
	 */
	public ColorMatrix combinedMatrix;
	/**
	 * Each starts as identity and only the selected control's matrix is rewritten. Earlier
	 * settings of the other controls therefore stay in effect in the combined result.
	 */
	public ColorMatrix contrastMatrix, saturationMatrix, brightnessMatrix,
			toneMatrix;
	/**
	 * Amounts are the values fed into the matrices. Contrast and saturation are progress / 100;
	 * brightness and tone equal their progress.
	 */
	public float toneAmount = 0;
	public float contrastAmount = 0;
	public float saturationAmount = 0;
	public float brightnessAmount = 0;
	/**
	 * Each control's setting on its own scale, with the bar at 0 to 100. Contrast and saturation
	 * run 0 to 200 with 100 neutral; brightness runs -50 to 50 and tone -20 to 20, both with 0
	 * neutral. The values survive switching controls and are reset by backToMain.
	 */
	public float contrastProgress = 100;
	public float saturationProgress = 100;
	public float brightnessProgress = 0;
	public float toneProgress = 0;

	public ColorMatrixFragment() {
	}

	/**
	 * Runs after onCreateView, so rootView is already inflated when the button, icon and text
	 * lookups happen here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (activity != null) {
			imageView = activity.colorMatrixPanel;

			valueText = activity.adjustProgressText;

			contrastButton = (LinearLayout) rootView
					.findViewById(ViewIds.adjust_contrast);
			saturationButton = (LinearLayout) rootView
					.findViewById(ViewIds.adjust_saturation);
			brightnessButton = (LinearLayout) rootView
					.findViewById(ViewIds.adjust_brightness);
			toneButton = (LinearLayout) rootView.findViewById(ViewIds.adjust_tone);

			contrastIcon = (ImageView) rootView
					.findViewById(ViewIds.contrast_image);
			saturationIcon = (ImageView) rootView
					.findViewById(ViewIds.saturation_image);
			brightnessIcon = (ImageView) rootView
					.findViewById(ViewIds.brightness_image);
			toneIcon = (ImageView) rootView.findViewById(ViewIds.tone_image);
			contrastText = (TextView) rootView.findViewById(ViewIds.contrast_text);
			saturationText = (TextView) rootView
					.findViewById(ViewIds.saturation_text);
			brightnessText = (TextView) rootView
					.findViewById(ViewIds.brightness_text);
			toneText = (TextView) rootView.findViewById(ViewIds.tone_text);

			contrastButton.setOnClickListener(this);
			saturationButton.setOnClickListener(this);
			brightnessButton.setOnClickListener(this);
			toneButton.setOnClickListener(this);

			panelLayout = activity.adjustSeekbarLayout;
			touchLayout = activity.adjustSeekbarTouchLayout;
			overlayView = activity.adjustBackToType;
			seekBar = activity.adjustSeekbar;

			// Tapping the overlay only hides the slider panel; the selected control and its matrix
			// stay as they are.
			overlayView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					panelLayout.setVisibility(View.GONE);
				}
			});

			// Forward touches on the wider area to the seek bar, clamped to its bounds
			touchLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						Rect rect = new Rect();
						seekBar.getHitRect(rect);
						// The forwarded event sits on the seek bar's vertical midline, so a touch
						// anywhere in the taller area lands on the bar's track.
						float top = rect.top + (rect.height() / 2);
						float left = event.getX() - rect.left;
						// With the bar's hit rect at left 40 and width 600, a touch at x 20 gives
						// -20, clamped to 0. A touch at x 700 gives 660, clamped to 600.
						if (left < 0) {
							left = 0;
						} else if (left > rect.width()) {
							left = rect.width();
						}
						MotionEvent mEvent = MotionEvent.obtain(
								event.getDownTime(), event.getEventTime(),
								event.getAction(), left, top,
								event.getMetaState());
						return seekBar.onTouchEvent(mEvent);
					} catch (Exception e) {
						return false;
					}
				}
			});

			seekBar.setOnSeekBarChangeListener(this);

			// RenderTask reuses this Paint and attaches the combined filter to it; filtering and
			// dithering smooth the redrawn pixels.
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setFilterBitmap(true);

		}

	}

	/**
	 * Inflates with no parent, so the view is not attached here and the container is left to the
	 * fragment framework.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null) {
			rootView = inflater.inflate(LayoutIds.fragment_edit_image_colormatrix, null);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Drops the root view and the looked-up buttons, icons and labels, so the next onCreateView
	 * and onActivityCreated pair inflates and finds them again. Views borrowed from the activity
	 * and all progress state are kept.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			rootView = null;
		}
        if (brightnessButton != null) {
            brightnessButton = null;
        }
        if (contrastButton != null) {
            contrastButton = null;
        }
        if (saturationButton != null) {
            saturationButton = null;
        }
        if (toneButton != null) {
            toneButton = null;
        }
        if (brightnessIcon != null) {
            brightnessIcon = null;

        }
        if (contrastIcon != null) {
            contrastIcon = null;
        }
        if (saturationIcon != null) {
            saturationIcon = null;

        }
        if (toneIcon != null) {
            toneIcon = null;

        }
        if (brightnessText != null) {
            brightnessText = null;
        }
        if (contrastText != null) {
            contrastText = null;
        }
        if (saturationText != null) {
            saturationText = null;
        }
        if (toneText != null) {
            toneText = null;
        }
	}

	/**
	 * Each branch selects only its own control, opens the slider panel and moves the bar to the
	 * stored progress. It highlights that control's icon and label and resets the other three. It
	 * then recomputes the amount from the stored progress and reapplies the matrices, so the
	 * preview matches the bar.
	 */
	@Override
	public void onClick(View view) {
		if (view == contrastButton) {
			saturationSelected = false;
			brightnessSelected = false;
			toneSelected = false;
			contrastSelected = true;
			panelLayout.setVisibility(View.VISIBLE);
			// Inverse of the contrast mapping in onProgressChanged: a stored contrastProgress of
			// 100 gives bar position 50, and 150 gives 75.
			seekBar.setProgress(Math.round((1.0f * contrastProgress / 200)
					* 100));
			contrastIcon.setImageResource(DrawableIds.adjust_contrast_select_icon);
			contrastText.setTextColor(getResources().getColor(
					ColorResources.accent_color));

			saturationIcon.setImageResource(DrawableIds.adjust_saturation_icon);
			saturationText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			brightnessIcon
					.setImageResource(DrawableIds.adjust_brightness_icon);
			brightnessText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			toneIcon.setImageResource(DrawableIds.adjust_tone_icon);
			toneText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			activity.rightIcon.setVisibility(View.VISIBLE);
			activity.bottomContainer.setVisibility(View.VISIBLE);

			// When MediaUtils.matchesEncodedValueS accepts the package name, the icons also get
			// color filters, with the selected one in the poster accent color.
			if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())
					) {
				contrastIcon.setColorFilter(getResources().getColor(
						ColorResources.poster_maker_accent_color));
				saturationIcon
						.setImageResource(DrawableIds.adjust_saturation_icon);
				brightnessIcon.setColorFilter(getResources().getColor(
						ColorResources.text_color_white));
				toneIcon.setColorFilter(getResources().getColor(
						ColorResources.text_color_white));
			}

			// Recomputed from stored progress, because backToMain resets the progress fields but
			// not the amounts.
			contrastAmount = (float) (1.0f * contrastProgress / 100.0);
			applyColorMatrix();
		} else if (view == saturationButton) {
			contrastSelected = false;
			brightnessSelected = false;
			toneSelected = false;
			saturationSelected = true;
			panelLayout.setVisibility(View.VISIBLE);
			seekBar.setProgress(Math
					.round((1.0f * saturationProgress / 200) * 100));
			contrastIcon.setImageResource(DrawableIds.adjust_contrast_icon);
			contrastText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			saturationIcon
					.setImageResource(DrawableIds.adjust_saturation_select_icon);
			saturationText.setTextColor(getResources().getColor(
					ColorResources.accent_color));

			brightnessIcon
					.setImageResource(DrawableIds.adjust_brightness_icon);
			brightnessText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			toneIcon.setImageResource(DrawableIds.adjust_tone_icon);
			toneText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			activity.rightIcon.setVisibility(View.VISIBLE);
			activity.bottomContainer.setVisibility(View.VISIBLE);

			if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())
					) {
				contrastIcon.setColorFilter(getResources().getColor(
						ColorResources.text_color_white));
				saturationIcon
						.setImageResource(DrawableIds.poster_adjust_saturation_select_icon);
				brightnessIcon.setColorFilter(getResources().getColor(
						ColorResources.text_color_white));
				toneIcon.setColorFilter(getResources().getColor(
						ColorResources.text_color_white));
			}
			saturationAmount = 1.0f * saturationProgress / 100;
			applyColorMatrix();
		} else if (view == brightnessButton) {
			contrastSelected = false;
			saturationSelected = false;
			toneSelected = false;
			brightnessSelected = true;
			panelLayout.setVisibility(View.VISIBLE);
			// Brightness progress of -50 to 50 is shifted up by 50 onto the bar, so a neutral 0
			// lands at 50.
			seekBar.setProgress(Math
					.round((1.0f * (brightnessProgress + 50) / 100) * 100));
			contrastIcon.setImageResource(DrawableIds.adjust_contrast_icon);
			contrastText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			saturationIcon.setImageResource(DrawableIds.adjust_saturation_icon);
			saturationText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			brightnessIcon
					.setImageResource(DrawableIds.adjust_brightness_select_icon);
			brightnessText.setTextColor(getResources().getColor(
					ColorResources.accent_color));

			toneIcon.setImageResource(DrawableIds.adjust_tone_icon);
			toneText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			activity.rightIcon.setVisibility(View.VISIBLE);
			activity.bottomContainer.setVisibility(View.VISIBLE);

			if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())
					) {
				contrastIcon.setColorFilter(getResources().getColor(
						ColorResources.text_color_white));
				saturationIcon
						.setImageResource(DrawableIds.adjust_saturation_icon);
				brightnessIcon.setColorFilter(getResources().getColor(
						ColorResources.poster_maker_accent_color));
				toneIcon.setColorFilter(getResources().getColor(
						ColorResources.text_color_white));
			}

			brightnessAmount = 1.0f * brightnessProgress;
			applyColorMatrix();
		} else if (view == toneButton) {
			contrastSelected = false;
			saturationSelected = false;
			brightnessSelected = false;
			toneSelected = true;
			panelLayout.setVisibility(View.VISIBLE);
			// Maps tone -20..20 back to the 0 to 100 bar, the inverse of onProgressChanged, which
			// writes tone as progress * 0.4 - 20. The two formulas have to be changed together.
			seekBar.setProgress(Math
					.round((1.0f * (toneProgress + 20) / 40) * 100));
			contrastIcon.setImageResource(DrawableIds.adjust_contrast_icon);
			contrastText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			saturationIcon.setImageResource(DrawableIds.adjust_saturation_icon);
			saturationText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			brightnessIcon
					.setImageResource(DrawableIds.adjust_brightness_icon);
			brightnessText.setTextColor(getResources().getColor(
					ColorResources.white_text_color));

			toneIcon.setImageResource(DrawableIds.adjust_tone_select_icon);
			toneText.setTextColor(getResources()
					.getColor(ColorResources.accent_color));

			activity.rightIcon.setVisibility(View.VISIBLE);
			activity.bottomContainer.setVisibility(View.VISIBLE);

			if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())
					) {
				contrastIcon.setColorFilter(getResources().getColor(
						ColorResources.text_color_white));
				saturationIcon
						.setImageResource(DrawableIds.adjust_saturation_icon);
				brightnessIcon.setColorFilter(getResources().getColor(
						ColorResources.text_color_white));
				toneIcon.setColorFilter(getResources().getColor(
						ColorResources.poster_maker_accent_color));
			}

			toneAmount = toneProgress;
			applyColorMatrix();
		}
	}

	/**
	 * Restores the main editing screen. It re-shows the sticker, text and tag layers that hold
	 * content and switches the activity to mode 0 and page 0. It hides this fragment's preview and
	 * panel, un-highlights every control and resets all progress values and matrices to neutral.
	 * Each of the two blocks swallows its own exceptions, so a failure with the sticker layers
	 * does not stop the reset.
	 */
	public void backToMain() {
		try {
			if (activity.stickerView != null
					&& activity.stickerView.getBank().size() > 0) {
				activity.stickerView.setVisibility(View.VISIBLE);
			}
			if (activity.textStickerView != null
					&& activity.textStickerView.getChildCount() > 0) {
				activity.textStickerView.setVisibility(View.VISIBLE);
			}
			if (activity.tagStickerView != null
					&& activity.tagStickerView.getChildCount() > 0) {
				activity.tagStickerView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e1) {
		}

		try {
			if (activity != null) {
				activity.currentMode = 0;
				activity.viewPager.setCurrentItem(0);
				activity.mainImageTouch.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				imageView.setColorMatrixColorFilter(null);
				activity.headerLayout.setVisibility(View.GONE);
				activity.cancelText.setText("");
				panelLayout.setVisibility(View.GONE);
				contrastIcon.setImageResource(DrawableIds.adjust_contrast_icon);
				contrastText.setTextColor(getResources().getColor(
						ColorResources.white_text_color));

				saturationIcon
						.setImageResource(DrawableIds.adjust_saturation_icon);
				saturationText.setTextColor(getResources().getColor(
						ColorResources.white_text_color));

				brightnessIcon
						.setImageResource(DrawableIds.adjust_brightness_icon);
				brightnessText.setTextColor(getResources().getColor(
						ColorResources.white_text_color));

				toneIcon.setImageResource(DrawableIds.adjust_tone_icon);
				toneText.setTextColor(getResources().getColor(
						ColorResources.white_text_color));

				activity.rightIcon.setVisibility(View.GONE);
				// Removes a pending fade of the value label so it cannot fire after the screen has
				// switched back.
				if (valueText != null) {
					valueText.setVisibility(View.GONE);
					valueText.removeCallbacks(hideValueRunnable);
				}
				
				contrastProgress = 100;
				saturationProgress = 100;
				brightnessProgress = 0;
				toneProgress = 0;
				// The matrices are only created together by applyColorMatrix, so if no control was
				// ever used there is nothing to reset.
				if (combinedMatrix != null) {
					toneMatrix.reset();
					saturationMatrix.reset();
					brightnessMatrix.reset();
					contrastMatrix.reset();
					combinedMatrix.reset();
					imageView
							.setColorMatrixColorFilter(new ColorMatrixColorFilter(
									combinedMatrix));
				}

				activity.secondaryImageTouch.setVisibility(View.GONE);
				activity.bottomContainer.setVisibility(View.GONE);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Fades the value label out over 500 ms and then hides it; onStopTrackingTouch posts it.
	 */
	public Runnable hideValueRunnable = new Runnable() {
		@Override
		public void run() {
			AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(500);
			valueText.startAnimation(anim);
			valueText.setVisibility(View.GONE);
		}
	};

	/**
	 * Only user drags change settings. setProgress calls from onClick arrive with fromUser false,
	 * so restoring the bar position does not rewrite the stored progress.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {

		if (fromUser) {

			// When the hidden label reappears, any queued hide is dropped first so it cannot hide
			// the label during the new drag.
			if (valueText != null && (valueText.getVisibility() == View.GONE)) {
				valueText.removeCallbacks(hideValueRunnable);
				valueText.setVisibility(View.VISIBLE);
			}
			valueText.setText(String.valueOf(progress));

			if (contrastSelected) {
				// Bar 0 to 100 doubles to 0 to 200: bar 75 gives progress 150 and amount 1.5.
				contrastProgress = 2 * progress;
				contrastAmount = (float) (1.0f * contrastProgress / 100.0);
			} else if (brightnessSelected) {
				// Bar 50 is neutral; bar 80 gives brightness +30, which is added to each color
				// channel.
				brightnessProgress = progress - 50;
				brightnessAmount = 1.0f * brightnessProgress;
			} else if (saturationSelected) {
				saturationProgress = 2 * progress;
				saturationAmount = 1.0f * saturationProgress / 100;
			} else if (toneSelected) {
				// Bar 75 gives 75 * 0.4 - 20 = 10, a red boost. Bar 25 gives -10, a green boost,
				// and bar 50 gives 0.
				toneProgress = progress * 0.4f - 20;
				toneAmount = toneProgress;
			}
			applyColorMatrix();
		}

	}

	/**
	 * Creates any missing matrices and rewrites only the selected control's matrix from its
	 * amount. It then rebuilds the combined matrix from all four and installs it on the preview.
	 * It uses imageView, so it must run after onActivityCreated.
	 */
	public final void applyColorMatrix() {

		if (combinedMatrix == null) {
			combinedMatrix = new ColorMatrix();
		}
		if (toneMatrix == null) {
			toneMatrix = new ColorMatrix();
		}
		if (brightnessMatrix == null) {
			brightnessMatrix = new ColorMatrix();
		}
		if (saturationMatrix == null) {
			saturationMatrix = new ColorMatrix();
		}
		if (contrastMatrix == null) {
			contrastMatrix = new ColorMatrix();
		}

		// Contrast scales each RGB channel around the midpoint 128. With scale 1.5 the offset is
		// (1 - 1.5) * 128 = -64, so 128 stays 128, 200 becomes 236 and 50 becomes 11; the alpha
		// row stays identity.
		if (contrastSelected) {

			float scale = contrastAmount;
			float translate = (1.0f - scale) * 128.0f;
			contrastMatrix.set(new float[] { scale, 0, 0, 0, translate, 0,
					scale, 0, 0, translate, 0, 0, scale, 0, translate, 0, 0, 0,
					1, 0 });
		} else if (saturationSelected) {

			// setSaturation with 0 gives grayscale, 1 leaves colors unchanged and 2 doubles
			// saturation.
			saturationMatrix.reset();
			saturationMatrix.setSaturation(saturationAmount);

		} else if (brightnessSelected) {

			// Adds brightnessAmount to the red, green and blue offsets; for example, -20 darkens
			// every channel by 20 on the 0 to 255 scale.
			brightnessMatrix.reset();
			brightnessMatrix.set(new float[] { 1, 0, 0, 0, brightnessAmount, 0,
					1, 0, 0, brightnessAmount, 0, 0, 1, 0, brightnessAmount, 0,
					0, 0, 1, 0 });

		} else if (toneSelected) {

			toneMatrix.reset();
			// Positive tone adds to the red offset only. Zero or negative tone adds its magnitude
			// to the green offset, so tone 0 yields an identity matrix.
			if (toneAmount > 0) {

				toneMatrix.set(new float[] { 1, 0, 0, 0, toneAmount, 0, 1, 0,
						0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 });

			} else {

				// toneAmount is negated in place, so the green offset written below is
				// non-negative.
				toneAmount = -toneAmount;
				toneMatrix.set(new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0,
						toneAmount, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 });

			}

		}

		// postConcat applies each matrix after the ones already added, so colors pass through
		// tone, then saturation, then brightness, then contrast. The order matters because
		// contrast also scales the brightness offset: a value v becomes scale * (v + brightness) +
		// translate.
		combinedMatrix.reset();
		combinedMatrix.postConcat(toneMatrix);
		combinedMatrix.postConcat(saturationMatrix);
		combinedMatrix.postConcat(brightnessMatrix);
		combinedMatrix.postConcat(contrastMatrix);

		imageView.setColorMatrixColorFilter(new ColorMatrixColorFilter(
				combinedMatrix));

	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Queues the label fade 500 ms after the user lets go of the bar.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {

		if (valueText != null) {
			valueText.postDelayed(hideValueRunnable, 500);
		}

	}

	/**
	 * Bakes the current adjustments into a new bitmap off the main thread, then returns the editor
	 * to its main screen. It needs the paint created in onActivityCreated.
	 */
	public final class RenderTask extends AsyncTask<Bitmap, Void, Bitmap> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Bitmap doInBackground(final Bitmap... param) {
			try {
				Bitmap bitmap = param[0];
				// A null or recycled input, or any exception while drawing, yields null, which
				// onPostExecute treats as failure.
				if (bitmap != null && !bitmap.isRecycled()) {
					// The output has the same width and height as the input and uses ARGB_4444, 16
					// bits per pixel.
					Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
							bitmap.getHeight(), Bitmap.Config.ARGB_4444);
					Canvas canvas = new Canvas(resultBitmap);
					// If no control was ever used, combinedMatrix is null and this method sets no
					// filter on the paint before drawing.
					if (combinedMatrix != null) {
						paint.setColorFilter(new ColorMatrixColorFilter(
								combinedMatrix));
					}
					// Source and destination rects both cover the full bitmap, so pixels map one
					// to one with no scaling.
					canvas.drawBitmap(
							bitmap,
							new Rect(0, 0, bitmap.getWidth(), bitmap
									.getHeight()),
							new Rect(0, 0, bitmap.getWidth(), bitmap
									.getHeight()), paint);
					return resultBitmap;
				}
			} catch(Exception e) {

			}
			return null;
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
		}

		@Override
		public void onCancelled(Bitmap bitmap) {
			super.onCancelled(bitmap);
		}

		/**
		 * Both outcomes return to the main screen. On failure the activity's source bitmap is put
		 * back and an error toast is shown if the fragment is still attached.
		 */
		@Override
		public void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				activity.updateBitmap(result);
				backToMain();
			} else {
				activity.updateBitmap(activity.sourceBitmap);
				backToMain();
				if (getActivity() != null) {
					try {
						ToastUtils.makeText(getActivity(),
								StringResources.error, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}
				}
			}
		}
	}

}
