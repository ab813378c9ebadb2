/*
 * Runs the blur mode of EditSelfie15ImageActivity. It borrows a seek bar, its label, a touch
 * overlay and a MivaVanImageView from the activity, and wires them to this fragment's radial and
 * linear buttons. Touches anywhere on the overlay are redirected to the seek bar, whose progress
 * sets the view's blur radius, and the two buttons switch the view's shiftHelper between modes 2
 * and 1. BlurTask draws the view's blur bitmap over a source bitmap off the main thread and hands
 * the result to the activity. backToMain then returns the activity's views to their main-screen
 * state.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import app.toast.ToastUtils;
import app.resource.ColorResources;
import app.resource.DrawableIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringResources;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.MivaVanImageView;

public class MivaVanFragment extends BaseEditFragment implements View.OnClickListener {
	public View		rootView;

	public TextView valueText;
	public SeekBar seekBar;
	public LinearLayout controlPanel;
	public FrameLayout		touchOverlay;
	/**
	 * Host activity. It must be assigned by the caller before onActivityCreated runs, because
	 * nothing in this class sets it.
	 */
	public EditSelfie15ImageActivity activity;
	public MivaVanImageView mivaVanView;
	public LinearLayout radialButton, linearButton;
	public ImageView radialImage, linearImage;
	public TextView radialText, linearText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null) {
			// The layout is inflated without a parent. Later calls return the cached view until
			// onDestroyView clears rootView.
			rootView = inflater.inflate(LayoutIds.fragment_edit_image_tilt_shift, null);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When activity is null, none of the controls below are looked up or wired, so the
		// listeners never exist.
		if(activity != null) {
			controlPanel = activity.mivaVanBlurSeekbarLayout;
			touchOverlay = activity.mivaVanBlurSeekbarTouchLayout;
			valueText = activity.mivaVanBlurText;
			seekBar = activity.mivaVanBlurSeekbar;
			mivaVanView = activity.mivaVanPanel;
			mivaVanView.setActivity(activity);
			radialButton = (LinearLayout) rootView.findViewById(ViewIds.mivavan_radial);
			linearButton = (LinearLayout) rootView.findViewById(ViewIds.mivavan_linear);
			radialImage = (ImageView) rootView.findViewById(ViewIds.radial_image);
			radialText = (TextView) rootView.findViewById(ViewIds.radial_text);
			linearImage = (ImageView) rootView.findViewById(ViewIds.linear_image);
			linearText = (TextView) rootView.findViewById(ViewIds.linear_text);

			radialButton.setOnClickListener(this);
			linearButton.setOnClickListener(this);


			seekBar.setOnSeekBarChangeListener(new SeekListener());

			// Forward touches on the overlay to the seek bar, pinned to its vertical center
			touchOverlay.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent evt) {
					try {
						Rect rect = new Rect();
						seekBar.getHitRect(rect);

						// Pins y to the seek bar's vertical middle so the event always lands on
						// its track, whatever the finger's height. The height is halved with
						// integer division.
						float y = rect.top + rect.height() / 2;
						// Converts x to the seek bar's own coordinates and clamps it to [0,
						// width]. With left 40 and width 600, a touch at 20 gives 0 and one at 700
						// gives 600.
						float x = evt.getX() - rect.left;

						if (x < 0) {
							x = 0;
						} else if (x > rect.width()) {
							x = rect.width();
						}

						// Rebuilds the event with the original times, action and meta state, so
						// the seek bar sees an ordinary press, drag and release sequence.
						MotionEvent seekBarEvent = MotionEvent.obtain(evt.getDownTime(), evt.getEventTime(), evt.getAction(), x, y, evt.getMetaState());

						return seekBar.onTouchEvent(seekBarEvent);
					}catch (Exception e){

					}
					// Any exception while mapping the event leaves the touch unhandled.
					return false;
				}

			});

			mivaVanView.setMivaVanImageViewTouchListener(new ImageTouchListener());


		}

	}

	@Override
	public void onClick(View view) {
		// Radial gets the accent color and its selected icon, and linear is reset to white.
		// shiftHelper may still be null, in which case only the buttons change.
		if(view == radialButton){
			radialImage.setImageResource(DrawableIds.mivavan_radial_select_icon);
			radialText.setTextColor(getResources().getColor(ColorResources.accent_color));
			linearImage.setImageResource(DrawableIds.mivavan_linear_icon);
			linearText.setTextColor(getResources().getColor(ColorResources.white_text_color));
			if (mivaVanView.shiftHelper != null)
				mivaVanView.shiftHelper.setMode(2);
			activity.rightIcon.setVisibility(View.VISIBLE);
		}else if(view == linearButton){
			radialImage.setImageResource(DrawableIds.mivavan_radial_icon);
			radialText.setTextColor(getResources().getColor(ColorResources.white_text_color));
			linearImage.setImageResource(DrawableIds.mivavan_linear_select_icon);
			linearText.setTextColor(getResources().getColor(ColorResources.accent_color));
			if (mivaVanView.shiftHelper != null)
				mivaVanView.shiftHelper.setMode(1);
			activity.rightIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Execute it with the source bitmap as the first parameter. The composed bitmap is delivered
	 * to onPostExecute on the main thread.
	 */
	public final class BlurTask extends AsyncTask<Bitmap, Integer, Bitmap> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Bitmap doInBackground(Bitmap... params) {
			Bitmap mask = mivaVanView.getMivaVanBitmap();
			Bitmap bitmap = params[0];

			// A null or recycled mask or source yields null, which onPostExecute treats as
			// failure.
			if (mask == null || mask.isRecycled()) {
				return null;
			}

			if (bitmap == null || bitmap.isRecycled()) {
				return null;
			}

			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			// The result matches the source size in ARGB_4444. The source is drawn unscaled at the
			// origin, then the mask is scaled into the full w×h rect and painted over it with
			// filtering.
			Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

			Canvas canvas = new Canvas(result);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.drawBitmap(mask, null, new Rect(0, 0, w, h), paint);

			return result;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// On failure the activity is given back its unmodified sourceBitmap before leaving the
			// mode. The error toast appears only while the fragment is attached, and any toast
			// exception is ignored.
			if (result == null) {
				activity.updateBitmap(activity.sourceBitmap);
				backToMain();
				if(getActivity() != null) {
					try {
						ToastUtils.makeText(getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
					}catch (Exception e){

					}
				}
				return;
			} else {
				activity.updateBitmap(result);
				backToMain();
				return;
			}
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
		}

		@Override
		public void onCancelled(Bitmap result) {
			super.onCancelled(result);
		}
	}

	/**
	 * Handed to the image view, which hides controlPanel while a finger is down on the image.
	 */
	public class ImageTouchListener implements MivaVanImageView.TouchListener {
		public final MivaVanFragment fragment = MivaVanFragment.this;
	}

	public class SeekListener implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only user drags change the label and the blur. Programmatic setProgress calls are
			// ignored.
			if (fromUser) {
				// Cancels a pending fade before showing the label again, so a hide queued by an
				// earlier release cannot hide it during this drag.
				if (valueText.getVisibility() == android.view.View.GONE) {
					valueText.removeCallbacks(hideValueRunnable);
					valueText.setVisibility(android.view.View.VISIBLE);
				}
				valueText.setText(String.valueOf(progress));
				// The radius is 24% of progress, truncated: 50 gives 12, 7 gives 1, and 4 gives 0.
				int blurRadius = (int) (seekBar.getProgress() * 0.24f);
				mivaVanView.setBlurRadius(blurRadius);
			} else {
				return;
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			// Hides the label half a second after the finger lifts.
			valueText.postDelayed(hideValueRunnable, 500);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing these references makes the next onCreateView inflate a fresh layout.
		// controlPanel belongs to the activity, so it is hidden as well as released.
		if (rootView != null) {
			rootView = null;
		}
		if (linearButton != null) {
			linearButton = null;
		}
		if (radialButton != null) {
			radialButton = null;
		}
		if (linearImage != null) {
			linearImage = null;
		}
		if (radialImage != null) {
			radialImage = null;
		}
		if (linearText != null) {
			linearText = null;
		}
		if (radialText != null) {
			radialText = null;
		}
		if (controlPanel != null) {
			controlPanel.setVisibility(android.view.View.GONE);
			controlPanel = null;
		}
	}

	/**
	 * Leaves the blur mode. It shows sticker layers that hold content, returns the activity to
	 * mode 0 and pager page 0, resets and hides the blur view, and clears both button highlights.
	 * Each try block swallows exceptions, so a failure skips the rest of that block.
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
		try {
			activity.currentMode = 0;
			activity.viewPager.setCurrentItem(0);
			activity.mainImageTouch.setVisibility(View.VISIBLE);
			if (mivaVanView != null) {
				if (mivaVanView.shiftHelper != null) {
					mivaVanView.shiftHelper.setMode(0);
				}
				// Radius 5 and helper mode 0 are restored before recycle, so the next session
				// starts from these values.
				mivaVanView.blurRadius = 5;
				mivaVanView.recycle();
				mivaVanView.setVisibility(View.GONE);
			}

			activity.headerLayout.setVisibility(View.GONE);
			activity.cancelText.setText("");

			radialImage.setImageResource(DrawableIds.mivavan_radial_icon);
			radialText.setTextColor(getResources().getColor(ColorResources.white_text_color));
			linearImage.setImageResource(DrawableIds.mivavan_linear_icon);
			linearText.setTextColor(getResources().getColor(ColorResources.white_text_color));

			activity.rightIcon.setVisibility(View.GONE);
			controlPanel.setVisibility(View.GONE);
			valueText.setVisibility(View.GONE);

			// For portrait bitmaps, size the panel layout like the main image view
			if (activity.sourceBitmap.getHeight() > activity.sourceBitmap.getWidth()) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.mivaVanPanelLayout.getLayoutParams();
				params.width = activity.mainImageTouch.getWidth();
				params.height = activity.mainImageTouch.getHeight();
				activity.mivaVanPanelLayout.setLayoutParams(params);
			}
		}catch (Exception e){

		}
	}

	/**
	 * Starts a 500 ms fade of the label from opaque to transparent, then sets it to GONE. A new
	 * drag cancels it only if the label is already GONE.
	 */
	public Runnable hideValueRunnable = new Runnable() {
		public void run() {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
			alphaAnimation.setDuration(500);
			valueText.startAnimation(alphaAnimation);
			valueText.setVisibility(android.view.View.GONE);
		}
	};


}
