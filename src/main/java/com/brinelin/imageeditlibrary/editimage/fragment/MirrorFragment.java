/*
 * Runs the mirror-editing panel: it shows an image next to its horizontally flipped copy, either
 * as two side-by-side views or as a 2×2 grid of four views. enterMirrorMode copies the activity's
 * bitmap into sourceBitmap, hides the main image and any stickers, and opens type 2 by clicking
 * its button. onClick builds a flipped copy of sourceBitmap and hands the original and flipped
 * bitmaps to the views of the chosen type; tapping the same button again swaps which side gets the
 * flipped image. The touch listeners on both containers share touchMode, lastTouchX/Y,
 * lastDistance and zoomScale: one finger drags every view at once, and two fingers scale them
 * together. backToMain undoes the session: it re-shows stickers, hands the copy back to the
 * activity, recycles the views' bitmaps and resets the buttons and toggles. editActivity must be
 * set before onActivityCreated, because nothing is wired up while it is null.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import app.media.MediaUtils;
import app.ui.listeners.AppPrefsUtils;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.util.DensityUtils;
import app.toast.ToastUtils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.common.imagezoom.ImageViewTouchBase;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopRightView;

/**
 * 镜像Fragment
 */
public class MirrorFragment extends BaseEditFragment implements
		View.OnClickListener {

	/**
	 * Inflated once in onCreateView and reused on later calls until onDestroyView sets it to null,
	 * so the button lookups in onActivityCreated always search the same view tree.
	 */
	public View rootView;

	public ImageView mirrorType1Button;
	public ImageView mirrorType2Button;
	public ImageView mirrorType3Button;
	/**
	 * Two-view container used by types 2 and 3; it belongs to the activity's layout, not to
	 * rootView.
	 */
	public LinearLayout imageContainer;
	public MirrorLeftView leftMirrorView;
	public MirrorRightView rightMirrorView;
	/**
	 * topContainer holds topHalfLayout above bottomHalfLayout and is used only by type 1. Each
	 * half is a row of two views.
	 */
	public LinearLayout topContainer, topHalfLayout, bottomHalfLayout;
	public MirrorTopLeftView topLeftMirrorView;
	public MirrorTopRightView topRightMirrorView;
	public MirrorBottomLeftView bottomLeftMirrorView;
	public MirrorBottomRightView bottomRightMirrorView;
	/**
	 * Mutable copy made in enterMirrorMode. Every onClick branch reads from it, and backToMain
	 * passes it to editActivity.updateBitmap when keepBitmap is false.
	 */
	public Bitmap sourceBitmap;
	/**
	 * Must be assigned by the host before onActivityCreated runs. backToMain and enterMirrorMode
	 * dereference it without a null check.
	 */
	public EditSelfie15ImageActivity editActivity;
	/**
	 * Recomputed from mirrorType on every zoom move, so a stored value never carries over from an
	 * earlier gesture.
	 */
	public int baseSize;
	/**
	 * Running product of every accepted pinch factor. zoomMirrors compares it against minScale to
	 * stop the images from shrinking below their starting size.
	 */
	public float zoomScale = 1;
	public float minScale = 1;

	public enum TouchMode {
		NONE,
		DRAG,
		ZOOM
	}
	/**
	 * Shared by both containers' listeners. Only one container is visible at a time, so the two
	 * never drive it at once.
	 */
	public TouchMode touchMode = TouchMode.NONE;

	/**
	 * lastDistance is the finger spacing at the last accepted zoom step. lastTouchX/Y hold the
	 * previous drag point, so each move applies only the new distance travelled.
	 */
	public float lastDistance,lastTouchX, lastTouchY;

	/**
	 * The three flags record which layout each button currently shows. Each onClick branch clears
	 * the other two flags, so after any click at most one flag is true.
	 */
	public boolean type1Toggled;
	public boolean type2Toggled;
	public boolean type3Toggled;
	
	/**
	 * When false, backToMain restores the activity's image from sourceBitmap. backToMain sets it
	 * back to false at its end, so each session starts with the restoring behaviour.
	 */
	public boolean keepBitmap = false;
	/**
	 * Set to 1, 2 or 3 by onClick. dragMirrors and zoomMirrors treat 1 as the four-view grid and
	 * any other value as the two-view row.
	 */
	public int mirrorType;
	/**
	 * A single reused PointF that computeMidPoint overwrites on each second-finger press.
	 */
	public PointF midPoint = new PointF();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so rootView already exists when the buttons are looked up
		// below.
		super.onActivityCreated(savedInstanceState);
		if (editActivity != null) {
			imageContainer = editActivity.mirrorLayout;
			leftMirrorView = editActivity.mirrorLeft;
			rightMirrorView = editActivity.mirrorRight;

			topContainer = editActivity.mirrorSquareLayout;
			topHalfLayout = editActivity.mirrorSquareTopLayout;
			bottomHalfLayout = editActivity.mirrorSquareBottomLayout;
			topLeftMirrorView = editActivity.mirrorTopLeft;
			topRightMirrorView = editActivity.mirrorTopRight;
			bottomLeftMirrorView = editActivity.mirrorBottomLeft;
			bottomRightMirrorView = editActivity.mirrorBottomRight;

			mirrorType1Button = rootView
					.findViewById(ViewIds.mirror_type_1);
			mirrorType2Button = rootView
					.findViewById(ViewIds.mirror_type_2);
			mirrorType3Button = rootView
					.findViewById(ViewIds.mirror_type_3);

			mirrorType1Button.setOnClickListener(this);
			mirrorType2Button.setOnClickListener(this);
			mirrorType3Button.setOnClickListener(this);

			// Masking with ACTION_MASK removes the pointer index, so a second finger shows up as
			// ACTION_POINTER_DOWN. Returning true claims the gesture, so the MOVE and UP events
			// keep arriving here.
			imageContainer.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float x = event.getX();
					float y = event.getY();
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					// Records the spacing when the second finger lands, so the first zoom move
					// divides by the current spacing rather than one left over from an earlier
					// gesture.
					case MotionEvent.ACTION_POINTER_DOWN:
						touchMode = TouchMode.ZOOM;
						lastDistance = calcFingerSpacing(event);
						midPoint = computeMidPoint(MirrorFragment.this, event);
						break;
					// Storing the touch-down point makes the first MOVE delta start from where the
					// finger landed.
					case MotionEvent.ACTION_DOWN:
						lastTouchX = x;
						lastTouchY = y;
						touchMode = TouchMode.DRAG;
						break;
					// Lifting the last finger ends the gesture, and the next ACTION_DOWN starts a
					// fresh drag.
					case MotionEvent.ACTION_UP:
						touchMode = TouchMode.NONE;
						break;
					case MotionEvent.ACTION_MOVE:
						// Moves are ignored in NONE mode, which holds before any touch-down and
						// after the last finger lifts.
						if (touchMode == TouchMode.DRAG)
							dragMirrors(MirrorFragment.this, event);
						else if (touchMode == TouchMode.ZOOM)
							zoomMirrors(MirrorFragment.this, event);
						break;
					}
					return true;
				}
			});
			// Same handling for the four-view grid; it writes the same shared fields as the
			// listener above.
			topContainer.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float x = event.getX();
					float y = event.getY();
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_POINTER_DOWN:
						touchMode = TouchMode.ZOOM;
						lastDistance = calcFingerSpacing(event);
						midPoint = computeMidPoint(MirrorFragment.this, event);
						break;
					case MotionEvent.ACTION_DOWN:
						lastTouchX = x;
						lastTouchY = y;
						touchMode = TouchMode.DRAG;
						break;
					case MotionEvent.ACTION_UP:
						touchMode = TouchMode.NONE;
						break;
					case MotionEvent.ACTION_MOVE:
						if (touchMode == TouchMode.DRAG)
							dragMirrors(MirrorFragment.this, event);
						else if (touchMode == TouchMode.ZOOM)
							zoomMirrors(MirrorFragment.this, event);
						break;
					}
					return true;
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only when there is no view yet, so view references held in fields stay valid
		// across repeated onCreateView calls. The null parent means the view is not attached to
		// the container here.
		if (rootView == null)
			rootView = inflater.inflate(
					LayoutIds.fragment_edit_image_mirror, null);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void backToMain() {
		// Stickers are re-shown only when they hold content. Any exception is swallowed so the
		// rest of the teardown still runs.
		try {
			if (editActivity.stickerView != null
					&& editActivity.stickerView.getBank().size() > 0) {
				editActivity.stickerView.setVisibility(View.VISIBLE);
			}
			if (editActivity.textStickerView != null
					&& editActivity.textStickerView.getChildCount() > 0) {
				editActivity.textStickerView.setVisibility(View.VISIBLE);
			}
			if (editActivity.tagStickerView != null
					&& editActivity.tagStickerView.getChildCount() > 0) {
				editActivity.tagStickerView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}

		// Puts the activity back in mode 0 and on the first pager page before restoring the main
		// image.
		editActivity.currentMode = 0;
		editActivity.viewPager.setCurrentItem(0);
		// Both branches show the main image again; only the non-keep branch first replaces it with
		// this fragment's copy.
		if (!keepBitmap) {
			editActivity.updateBitmap(sourceBitmap);
			editActivity.mainImageTouch.setVisibility(View.VISIBLE);
		} else {
			editActivity.mainImageTouch.setVisibility(View.VISIBLE);
		}

		// free the bitmap held by each mirror view
		try {
			// Each view is freed in its own try so one failure cannot skip the others. Left and
			// bottom views free scaledBitmap and the others free bitmap, matching whether onClick
			// filled them through scaleBitmap or setBitmap. Setting the field to null after
			// recycle keeps a later pass from touching a recycled bitmap.
			if (leftMirrorView.scaledBitmap != null && !leftMirrorView.scaledBitmap.isRecycled()) {
				leftMirrorView.scaledBitmap.recycle();
				leftMirrorView.scaledBitmap = null;
			}
		} catch (Exception e) {
		}
		try {
			if (rightMirrorView.bitmap != null && !rightMirrorView.bitmap.isRecycled()) {
				rightMirrorView.bitmap.recycle();
				rightMirrorView.bitmap = null;
			}
		} catch (Exception e) {
		}

		try {
			if (topLeftMirrorView.bitmap != null && !topLeftMirrorView.bitmap.isRecycled()) {
				topLeftMirrorView.bitmap.recycle();
				topLeftMirrorView.bitmap = null;
			}
		} catch (Exception e) {
		}
		try {
			if (topRightMirrorView.bitmap != null && !topRightMirrorView.bitmap.isRecycled()) {
				topRightMirrorView.bitmap.recycle();
				topRightMirrorView.bitmap = null;
			}
		} catch (Exception e) {
		}
		try {
			if (bottomLeftMirrorView.scaledBitmap != null && !bottomLeftMirrorView.scaledBitmap.isRecycled()) {
				bottomLeftMirrorView.scaledBitmap.recycle();
				bottomLeftMirrorView.scaledBitmap = null;
			}
		} catch (Exception e) {
		}
		try {
			if (bottomRightMirrorView.scaledBitmap != null && !bottomRightMirrorView.scaledBitmap.isRecycled()) {
				bottomRightMirrorView.scaledBitmap.recycle();
				bottomRightMirrorView.scaledBitmap = null;
			}
		} catch (Exception e) {
		}

		// These null checks let backToMain run even if onActivityCreated never wired the
		// containers.
		if (imageContainer != null)
			imageContainer.setVisibility(View.GONE);

		if (topContainer != null)
			topContainer.setVisibility(View.GONE);

		// Scaling on the main view stays disabled after leaving, just as enterMirrorMode set it.
		editActivity.mainImageTouch.setScaleEnabled(false);

		editActivity.headerLayout.setVisibility(View.GONE);

		editActivity.cancelText.setText("");
		editActivity.rightIcon.setVisibility(View.GONE);

		keepBitmap = false;

		// Restores the plain icons and clears all toggles, so the next click on any button takes
		// its first-layout branch.
		if (mirrorType1Button != null)
			mirrorType1Button.setImageResource(DrawableIds.mirror_1);
		if (mirrorType2Button != null)
			mirrorType2Button.setImageResource(DrawableIds.mirror_2);
		if (mirrorType3Button != null)
			mirrorType3Button.setImageResource(DrawableIds.mirror_3);

		type1Toggled = false;
		type2Toggled = false;
		type3Toggled = false;
	}

	public void enterMirrorMode() {
		// Hides any stickers that hold content while mirroring; backToMain shows them again.
		try {
			if (editActivity.stickerView != null
					&& editActivity.stickerView.getBank().size() > 0) {
				editActivity.stickerView.setVisibility(View.GONE);
			}
			if (editActivity.textStickerView != null
					&& editActivity.textStickerView.getChildCount() > 0) {
				editActivity.textStickerView.setVisibility(View.GONE);
			}
			if (editActivity.tagStickerView != null
					&& editActivity.tagStickerView.getChildCount() > 0) {
				editActivity.tagStickerView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		// The activity's mode value is set here and reset to 0 in backToMain.
		editActivity.currentMode = 14;
		// The main view is given the activity's bitmap, fit to the screen with scaling off, and
		// then hidden a few lines below.
		editActivity.mainImageTouch.setImageBitmap(editActivity.sourceBitmap);

		editActivity.mainImageTouch
				.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		editActivity.mainImageTouch.setScaleEnabled(false);

		// The copy is mutable, so later edits never touch the activity's own bitmap. If the
		// activity has no bitmap, sourceBitmap keeps whatever it held before.
		if (editActivity.sourceBitmap != null)
			sourceBitmap = editActivity.sourceBitmap.copy(editActivity.sourceBitmap
					.getConfig(), true);

		editActivity.mainImageTouch.setVisibility(View.GONE);

		imageContainer.setVisibility(View.VISIBLE);

		topContainer.setVisibility(View.GONE);

		// performClick runs onClick right away. With type2Toggled false, as after backToMain or on
		// first use, the panel opens showing the original on the left and the flipped copy on the
		// right.
		mirrorType2Button.performClick();
		editActivity.rightIcon.setVisibility(View.VISIBLE);

		editActivity.bottomContainer.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Each branch shows its own container and hides the other, flips its toggle, sizes the
		// layout and feeds the views. Any exception, including running out of memory while
		// building the flipped bitmap, sends the user back to the main screen with an error toast.
		if (v == mirrorType1Button) {
			try {
				mirrorType = 1;
				topContainer.setVisibility(View.VISIBLE);
				imageContainer.setVisibility(View.GONE);
				// Second tap (toggle was true): the top row is flipped|original and the bottom row
				// is original|flipped. The else branch gives the opposite: original|flipped on top
				// and flipped|original below.
				if (type1Toggled) {
					type1Toggled = false;
					FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) topContainer
							.getLayoutParams();
					// The grid is a square one screen-width wide, and each row takes half of it.
					// For example, a 1080-pixel screen gives a 1080×1080 container with two
					// 1080×540 rows, and each view height is 540.
					containerParams.width = AppPrefsUtils.getRealScreenWidth();
					containerParams.height = AppPrefsUtils.getRealScreenWidth();
					topContainer.setLayoutParams(containerParams);
					LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) topHalfLayout
							.getLayoutParams();
					LayoutParams.width = AppPrefsUtils.getRealScreenWidth();
					LayoutParams.height = AppPrefsUtils.getRealScreenWidth() / 2;
					topHalfLayout.setLayoutParams(LayoutParams);
					LayoutParams = (LinearLayout.LayoutParams) bottomHalfLayout
							.getLayoutParams();
					LayoutParams.width = AppPrefsUtils.getRealScreenWidth();
					LayoutParams.height = AppPrefsUtils.getRealScreenWidth() / 2;
					bottomHalfLayout.setLayoutParams(LayoutParams);

					// Scaling x by -1 over the full source gives a horizontally flipped copy of
					// the same size. A new bitmap is allocated on every click.
					Matrix matrix = new Matrix();
					matrix.postScale(-1, 1);
					Bitmap mirrorBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
							sourceBitmap.getWidth(), sourceBitmap.getHeight(),
							matrix, true);

					// Every view follows the same order: releaseView, then setViewHeight, then the
					// bitmap, then setViewListeners. The height is always set before the bitmap
					// arrives.
					topLeftMirrorView.releaseView();
					topLeftMirrorView.setViewHeight(AppPrefsUtils
							.getRealScreenWidth() / 2);
					topLeftMirrorView.setBitmap(mirrorBitmap);
					topLeftMirrorView.setViewListeners();

					topRightMirrorView.releaseView();
					topRightMirrorView.setViewHeight(AppPrefsUtils
							.getRealScreenWidth() / 2);
					topRightMirrorView.setBitmap(sourceBitmap);
					topRightMirrorView.setViewListeners();

					bottomLeftMirrorView.releaseView();
					bottomLeftMirrorView.setViewHeight(AppPrefsUtils
							.getRealScreenWidth() / 2);
					bottomLeftMirrorView.scaleBitmap(sourceBitmap);
					bottomLeftMirrorView.setViewListeners();

					bottomRightMirrorView.releaseView();
					bottomRightMirrorView.setViewHeight(AppPrefsUtils
							.getRealScreenWidth() / 2);
					bottomRightMirrorView.scaleBitmap(mirrorBitmap);
					bottomRightMirrorView.setViewListeners();

					// Two package-name checks choose among three icon sets; in every set, state_2
					// marks this toggled layout.
					if (MediaUtils.matchesEncodedValueS(getActivity()
							.getPackageName())) {
						if (mirrorType1Button != null)
							mirrorType1Button
									.setImageResource(DrawableIds.poster_mirror_1_state_2);
					} else if (MediaUtils.matchesEncodedValueC(getActivity()
							.getPackageName())) {
						if (mirrorType1Button != null)
							mirrorType1Button
									.setImageResource(DrawableIds.art_mirror_1_state_2);
					} else {
						if (mirrorType1Button != null)
							mirrorType1Button
									.setImageResource(DrawableIds.mirror_1_state_2);
					}

				} else {
					// First tap, or a tap after another button: the toggle is set so the next tap
					// on this button takes the swapped branch above.
					type1Toggled = true;
					FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) topContainer
							.getLayoutParams();
					containerParams.width = AppPrefsUtils.getRealScreenWidth();
					containerParams.height = AppPrefsUtils.getRealScreenWidth();
					topContainer.setLayoutParams(containerParams);
					LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) topHalfLayout
							.getLayoutParams();
					LayoutParams.width = AppPrefsUtils.getRealScreenWidth();
					LayoutParams.height = AppPrefsUtils.getRealScreenWidth() / 2;
					topHalfLayout.setLayoutParams(LayoutParams);
					LayoutParams = (LinearLayout.LayoutParams) bottomHalfLayout
							.getLayoutParams();
					LayoutParams.width = AppPrefsUtils.getRealScreenWidth();
					LayoutParams.height = AppPrefsUtils.getRealScreenWidth() / 2;
					bottomHalfLayout.setLayoutParams(LayoutParams);

					topLeftMirrorView.releaseView();
					topLeftMirrorView.setViewHeight(AppPrefsUtils
							.getRealScreenWidth() / 2);
					topLeftMirrorView.setBitmap(sourceBitmap);
					topLeftMirrorView.setViewListeners();

					Matrix matrix = new Matrix();
					matrix.postScale(-1, 1);
					Bitmap mirrorBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
							sourceBitmap.getWidth(), sourceBitmap.getHeight(),
							matrix, true);

					topRightMirrorView.releaseView();
					topRightMirrorView.setViewHeight(AppPrefsUtils
							.getRealScreenWidth() / 2);
					topRightMirrorView.setBitmap(mirrorBitmap);
					topRightMirrorView.setViewListeners();

					bottomLeftMirrorView.releaseView();
					bottomLeftMirrorView.setViewHeight(AppPrefsUtils
							.getRealScreenWidth() / 2);
					bottomLeftMirrorView.scaleBitmap(mirrorBitmap);
					bottomLeftMirrorView.setViewListeners();

					bottomRightMirrorView.releaseView();
					bottomRightMirrorView.setViewHeight(AppPrefsUtils.getRealScreenWidth()
							/ 2);
					bottomRightMirrorView.scaleBitmap(sourceBitmap);
					bottomRightMirrorView.setViewListeners();

					// state_1 icons mark the first layout, in whichever of the three sets the
					// package checks choose.
					if (MediaUtils.matchesEncodedValueS(getActivity()
							.getPackageName())) {
						if (mirrorType1Button != null)
							mirrorType1Button
									.setImageResource(DrawableIds.poster_mirror_1_state_1);
					} else if (MediaUtils.matchesEncodedValueC(getActivity()
							.getPackageName())) {
						if (mirrorType1Button != null)
							mirrorType1Button
									.setImageResource(DrawableIds.art_mirror_1_state_1);
					} else {
						if (mirrorType1Button != null)
							mirrorType1Button
									.setImageResource(DrawableIds.mirror_1_state_1);
					}
				}
				// Resets the other two buttons' icons and flags, so returning to them later starts
				// from their first layout.
				if (mirrorType2Button != null)
					mirrorType2Button.setImageResource(DrawableIds.mirror_2);
				if (mirrorType3Button != null)
					mirrorType3Button.setImageResource(DrawableIds.mirror_3);
				type2Toggled = false;
				type3Toggled = false;
			} catch (final Exception | OutOfMemoryError e) {
				backToMain();
				ToastUtils.makeText(getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
			}
		} else if (v == mirrorType2Button) {
			try {
				mirrorType = 2;
				imageContainer.setVisibility(View.VISIBLE);
				topContainer.setVisibility(View.GONE);
				// Type 2 uses a square container one screen-width wide. The toggled branch puts
				// the flipped copy on the left and the original on the right; the else branch
				// reverses that.
				if (type2Toggled) {
					type2Toggled = false;
					FrameLayout.LayoutParams LayoutParams = (FrameLayout.LayoutParams) imageContainer
							.getLayoutParams();
					LayoutParams.width = AppPrefsUtils.getRealScreenWidth();
					LayoutParams.height = AppPrefsUtils.getRealScreenWidth();
					imageContainer.setLayoutParams(LayoutParams);

					Matrix matrix = new Matrix();
					matrix.postScale(-1, 1);
					Bitmap mirrorBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
							sourceBitmap.getWidth(), sourceBitmap.getHeight(),
							matrix, true);

					leftMirrorView.releaseView();
					// Both views take the full screen width as height, so they fill the square
					// container.
					leftMirrorView.setViewHeight(AppPrefsUtils.getRealScreenWidth());
					leftMirrorView.scaleBitmap(mirrorBitmap);
					leftMirrorView.setViewListeners();

					rightMirrorView.releaseView();
					rightMirrorView.setViewHeight(AppPrefsUtils.getRealScreenWidth());
					rightMirrorView.setBitmap(sourceBitmap);
					rightMirrorView.setViewListeners();

					if (MediaUtils.matchesEncodedValueS(getActivity()
							.getPackageName())) {
						if (mirrorType2Button != null)
							mirrorType2Button
									.setImageResource(DrawableIds.poster_mirror_2_state_2);
					} else if (MediaUtils.matchesEncodedValueC(getActivity()
							.getPackageName())) {
						if (mirrorType2Button != null)
							mirrorType2Button
									.setImageResource(DrawableIds.art_mirror_2_state_2);
					} else {
						if (mirrorType2Button != null)
							mirrorType2Button
									.setImageResource(DrawableIds.mirror_2_state_2);
					}
				} else {
					type2Toggled = true;
					FrameLayout.LayoutParams LayoutParams = (FrameLayout.LayoutParams) imageContainer
							.getLayoutParams();
					LayoutParams.width = AppPrefsUtils.getRealScreenWidth();
					LayoutParams.height = AppPrefsUtils.getRealScreenWidth();
					imageContainer.setLayoutParams(LayoutParams);

					leftMirrorView.releaseView();
					leftMirrorView.setViewHeight(AppPrefsUtils.getRealScreenWidth());
					leftMirrorView.scaleBitmap(sourceBitmap);
					leftMirrorView.setViewListeners();

					Matrix matrix = new Matrix();
					matrix.postScale(-1, 1);
					Bitmap mirrorBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
							sourceBitmap.getWidth(), sourceBitmap.getHeight(),
							matrix, true);

					rightMirrorView.releaseView();
					rightMirrorView.setViewHeight(AppPrefsUtils.getRealScreenWidth());
					rightMirrorView.setBitmap(mirrorBitmap);
					rightMirrorView.setViewListeners();

					if (MediaUtils.matchesEncodedValueS(getActivity()
							.getPackageName())) {
						if (mirrorType2Button != null)
							mirrorType2Button
									.setImageResource(DrawableIds.poster_mirror_2_state_1);
					} else if (MediaUtils.matchesEncodedValueC(getActivity()
							.getPackageName())) {
						if (mirrorType2Button != null)
							mirrorType2Button
									.setImageResource(DrawableIds.art_mirror_2_state_1);
					} else {
						if (mirrorType2Button != null)
							mirrorType2Button
									.setImageResource(DrawableIds.mirror_2_state_1);
					}
				}
				// Clears types 1 and 3 so only type 2's flag can remain set.
				if (mirrorType1Button != null)
					mirrorType1Button.setImageResource(DrawableIds.mirror_1);
				if (mirrorType3Button != null)
					mirrorType3Button.setImageResource(DrawableIds.mirror_3);
				type1Toggled = false;
				type3Toggled = false;
			} catch (final Exception | OutOfMemoryError e) {
				backToMain();
				ToastUtils.makeText(getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
			}
		} else if (v == mirrorType3Button) {
			try {
				
				mirrorType = 3;
				imageContainer.setVisibility(View.VISIBLE);
				topContainer.setVisibility(View.GONE);
				// Type 3 matches type 2 except that the container and view heights are the screen
				// width minus dpToPx(90f). If that call returns 270, a 1080-pixel screen gives a
				// 1080×810 container.
				if (type3Toggled) {
					type3Toggled = false;
					FrameLayout.LayoutParams LayoutParams = (FrameLayout.LayoutParams) imageContainer
							.getLayoutParams();
					LayoutParams.width = AppPrefsUtils.getRealScreenWidth();
					LayoutParams.height = AppPrefsUtils.getRealScreenWidth()
							- DensityUtils.dpToPx(90f);
					imageContainer.setLayoutParams(LayoutParams);

					Matrix matrix = new Matrix();
					matrix.postScale(-1, 1);
					Bitmap mirrorBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
							sourceBitmap.getWidth(), sourceBitmap.getHeight(),
							matrix, true);

					leftMirrorView.releaseView();
					leftMirrorView
							.setViewHeight(AppPrefsUtils.getRealScreenWidth()
									- DensityUtils.dpToPx(90f));
					leftMirrorView.scaleBitmap(mirrorBitmap);
					leftMirrorView.setViewListeners();

					rightMirrorView.releaseView();
					rightMirrorView
							.setViewHeight(AppPrefsUtils.getRealScreenWidth()
									- DensityUtils.dpToPx(90f));
					rightMirrorView.setBitmap(sourceBitmap);
					rightMirrorView.setViewListeners();

					if (MediaUtils.matchesEncodedValueS(getActivity()
							.getPackageName())) {
						if (mirrorType3Button != null)
							mirrorType3Button
									.setImageResource(DrawableIds.poster_mirror_3_state_2);
					} else if (MediaUtils.matchesEncodedValueC(getActivity()
							.getPackageName())) {
						if (mirrorType3Button != null)
							mirrorType3Button
									.setImageResource(DrawableIds.art_mirror_3_state_2);
					} else {
						if (mirrorType3Button != null)
							mirrorType3Button
									.setImageResource(DrawableIds.mirror_3_state_2);
					}
				} else {
					// Same assignment of views as type 2's first layout: original on the left,
					// flipped copy on the right.
					type3Toggled = true;
					FrameLayout.LayoutParams LayoutParams = (FrameLayout.LayoutParams) imageContainer
							.getLayoutParams();
					LayoutParams.width = AppPrefsUtils.getRealScreenWidth();
					LayoutParams.height = AppPrefsUtils.getRealScreenWidth()
							- DensityUtils.dpToPx(90f);
					imageContainer.setLayoutParams(LayoutParams);

					leftMirrorView.releaseView();
					leftMirrorView
							.setViewHeight(AppPrefsUtils.getRealScreenWidth()
									- DensityUtils.dpToPx(90f));
					leftMirrorView.scaleBitmap(sourceBitmap);
					leftMirrorView.setViewListeners();

					Matrix matrix = new Matrix();
					matrix.postScale(-1, 1);
					Bitmap mirrorBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
							sourceBitmap.getWidth(), sourceBitmap.getHeight(),
							matrix, true);

					rightMirrorView.releaseView();
					rightMirrorView
							.setViewHeight(AppPrefsUtils.getRealScreenWidth()
									- DensityUtils.dpToPx(90f));
					rightMirrorView.setBitmap(mirrorBitmap);
					rightMirrorView.setViewListeners();

					if (MediaUtils.matchesEncodedValueS(getActivity()
							.getPackageName())) {
						if (mirrorType3Button != null)
							mirrorType3Button
									.setImageResource(DrawableIds.poster_mirror_3_state_1);
					} else if (MediaUtils.matchesEncodedValueC(getActivity()
							.getPackageName())) {
						if (mirrorType3Button != null)
							mirrorType3Button
									.setImageResource(DrawableIds.art_mirror_3_state_1);
					} else {
						if (mirrorType3Button != null)
							mirrorType3Button
									.setImageResource(DrawableIds.mirror_3_state_1);
					}
				}
				// Clears types 1 and 2 so only type 3's flag can remain set.
				if (mirrorType1Button != null)
					mirrorType1Button.setImageResource(DrawableIds.mirror_1);
				if (mirrorType2Button != null)
					mirrorType2Button.setImageResource(DrawableIds.mirror_2);
				type1Toggled = false;
				type2Toggled = false;
			} catch (final Exception | OutOfMemoryError e) {
				backToMain();
				ToastUtils.makeText(getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 计算2个触点的距离
	 */
	public final float calcFingerSpacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1. Callers use it only when a second pointer
		// exists: on ACTION_POINTER_DOWN and behind zoomMirrors' pointer-count check. Example:
		// (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算2个手指中间点
	 */
	public static PointF computeMidPoint(MirrorFragment fragment, MotionEvent event) {
		// Averages the two pointer positions into the shared midPoint and returns that same
		// object. Example: (100,200) and (300,400) give (200,300).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		fragment.midPoint.set(x / 2, y / 2);
		return fragment.midPoint;
	}

	/**
	 * Applies the finger's movement since the last event to each visible view's matrix and redraws
	 * it. Right-hand views get the x change negated so the halves stay mirror images. Example: a
	 * move of (+10,+5) shifts the left views by (10,5) and the right views by (-10,5).
	 */
	public static void dragMirrors(MirrorFragment fragment, MotionEvent event) {
		// mark each view as moved and shift its matrix; right-hand views move mirrored
		if (fragment.mirrorType == 1) {
			fragment.topLeftMirrorView.matrixApplied = true;
			fragment.topLeftMirrorView.matrix.postTranslate(event.getX() - fragment.lastTouchX, event.getY() - fragment.lastTouchY);
			fragment.topLeftMirrorView.invalidate();
			fragment.topRightMirrorView.matrixApplied = true;
			fragment.topRightMirrorView.matrix.postTranslate(-(event.getX() - fragment.lastTouchX), event.getY() - fragment.lastTouchY);
			fragment.topRightMirrorView.invalidate();
			fragment.bottomLeftMirrorView.matrixApplied = true;
			fragment.bottomLeftMirrorView.matrix.postTranslate(event.getX() - fragment.lastTouchX, event.getY() - fragment.lastTouchY);
			fragment.bottomLeftMirrorView.invalidate();
			fragment.bottomRightMirrorView.matrixApplied = true;
			fragment.bottomRightMirrorView.matrix.postTranslate(-(event.getX() - fragment.lastTouchX), event.getY() - fragment.lastTouchY);
			fragment.bottomRightMirrorView.invalidate();
		} else {
			fragment.leftMirrorView.matrixApplied = true;
			fragment.leftMirrorView.matrix.postTranslate(event.getX() - fragment.lastTouchX, event.getY() - fragment.lastTouchY);
			fragment.leftMirrorView.invalidate();
			fragment.rightMirrorView.matrixApplied = true;
			fragment.rightMirrorView.matrix.postTranslate(-(event.getX() - fragment.lastTouchX), event.getY() - fragment.lastTouchY);
			fragment.rightMirrorView.invalidate();
		}

		// Saving the current point makes the next move add only its own step. Without it, each
		// move would re-add the whole distance from touch-down.
		fragment.lastTouchX = event.getX();
		fragment.lastTouchY = event.getY();
	}

	/**
	 * scale is the current finger spacing divided by the last accepted spacing, so each accepted
	 * step passes an incremental factor to setScale. baseSize cancels out, so tempScale equals
	 * zoomScale × scale. Example: zoomScale 1.2 with fingers moving from 200 to 180 apart gives
	 * scale 0.9 and tempScale 1.08, which is accepted, and zoomScale becomes 1.08. From zoomScale
	 * 1.0, the same pinch gives 0.9, which is rejected.
	 */
	public static void zoomMirrors(MirrorFragment fragment, MotionEvent event) {
		if (event.getPointerCount() >= 2) {
			float fingerDistance = fragment.calcFingerSpacing(event);
			float scale = fingerDistance / fragment.lastDistance;
			if (fragment.mirrorType == 1) {
				fragment.baseSize = AppPrefsUtils.getRealScreenWidth() / 2;
			} else if (fragment.mirrorType == 2) {
				fragment.baseSize = AppPrefsUtils.getRealScreenWidth();
			} else if (fragment.mirrorType == 3) {
				fragment.baseSize = AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(90f);
			}
			float tempScale = fragment.baseSize * fragment.zoomScale * scale / fragment.baseSize;

			// The negated comparison accepts a result exactly equal to minScale. When a step is
			// rejected, lastDistance stays put, so later moves keep measuring from the last
			// accepted spacing.
			if (!(tempScale < fragment.minScale)) {
				if (fragment.mirrorType == 1) {
					fragment.topLeftMirrorView.setScale(scale);
					fragment.topRightMirrorView.setScale(scale);
					fragment.bottomLeftMirrorView.setScale(scale);
					fragment.bottomRightMirrorView.setScale(scale);
				} else {
					fragment.leftMirrorView.setScale(scale);
					fragment.rightMirrorView.setScale(scale);
				}
				// zoomScale and lastDistance advance only together with an applied scale, which
				// keeps the tracked total equal to the product of the factors actually applied to
				// the views.
				fragment.zoomScale *= scale;
				fragment.lastDistance = fingerDistance;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing rootView makes the next onCreateView inflate a fresh tree. Clearing the buttons
		// is covered by the null checks on them in backToMain and onClick. The view fields taken
		// from the activity are left as they are.
		if (rootView != null) {
			rootView = null;
		}
		if (mirrorType1Button != null) {
			mirrorType1Button = null;
		}
		if (mirrorType2Button != null) {
			mirrorType2Button = null;
		}
		if (mirrorType3Button != null) {
			mirrorType3Button = null;
		}
	}
}
