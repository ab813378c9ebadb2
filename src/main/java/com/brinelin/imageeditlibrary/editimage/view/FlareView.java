/*
 * Image view that draws a photo with a lens-flare overlay inside displayRect, where a tap in a
 * corner picks one of four mirrorings of the overlay. setDisplayRect must run before
 * prepareBitmaps, which copies the photo and builds the scaled, cropped and flipped overlays.
 * onDraw clips to the rect and draws the photo plus the overlay picked by flareMode, at the
 * paint's alpha. recycle frees the overlays until the next prepareBitmaps.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;

public class FlareView extends AppCompatImageView {

	public Bitmap sourceBitmap;
	public Bitmap scaledBitmap;
	public RectF displayRect;
	public Paint paint;
	public float rectRight;
	public float rectLeft;
	public float rectBottom;
	public float rectTop;
	public float touchX;
	public float touchY;
	/**
	 * 0 is unflipped, 1 horizontal, 2 vertical and 3 both; other values draw no overlay.
	 */
	public int flareMode = 0;
	public Bitmap flipBothBitmap;
	public Bitmap flipHBitmap;
	public Bitmap flipVBitmap;

	public FlareView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);

	}

	/**
	 * The flare is scaled to a square whose side is the rect's longer side, then cropBitmap is
	 * given origin (0,0) and the rect's size. For a 1080x720 rect that is 1080x1080, then
	 * 1080x720. The three mirrored copies are made once so onDraw only picks one. Errors are
	 * swallowed.
	 */
	public void prepareBitmaps(Bitmap photo, Bitmap flareBitmap) {
		try {
			sourceBitmap = Bitmap.createBitmap(photo);
			if (this.displayRect.width() > this.displayRect.height())
				this.scaledBitmap = Bitmap.createScaledBitmap(flareBitmap,
						Math.round(this.displayRect.width()),
						Math.round(this.displayRect.width()), true);
			else
				this.scaledBitmap = Bitmap.createScaledBitmap(flareBitmap,
						Math.round(this.displayRect.height()),
						Math.round(this.displayRect.height()), true);
			this.scaledBitmap = AppPrefsUtils.cropBitmap(this.scaledBitmap, 0, 0,
					Math.round(this.displayRect.width()),
					Math.round(this.displayRect.height()));
			Matrix flipHMatrix = new Matrix();
			flipHMatrix.postScale(-1.0F, 1.0F);
			this.flipHBitmap = Bitmap.createBitmap(this.scaledBitmap, 0, 0,
					this.scaledBitmap.getWidth(), this.scaledBitmap.getHeight(),
					flipHMatrix, true);
			Matrix flipVMatrix = new Matrix();
			flipVMatrix.postScale(1.0F, -1.0F);
			this.flipVBitmap = Bitmap.createBitmap(this.scaledBitmap, 0, 0,
					this.scaledBitmap.getWidth(), this.scaledBitmap.getHeight(),
					flipVMatrix, true);
			Matrix flipBothMatrix = new Matrix();
			flipBothMatrix.postScale(-1.0F, -1.0F);
			this.flipBothBitmap = Bitmap.createBitmap(this.scaledBitmap, 0, 0,
					this.scaledBitmap.getWidth(), this.scaledBitmap.getHeight(),
					flipBothMatrix, true);
		} catch (OutOfMemoryError e) {
		} catch(Exception e){
        }
	}

	/**
	 * Frees the overlay bitmaps when the tool is left; sourceBitmap is only cleared, since it may be
	 * the editor's own bitmap. prepareBitmaps builds them again on the next entry.
	 */
	public void recycle() {
		sourceBitmap = null;
		Bitmap[] overlays = {scaledBitmap, flipHBitmap, flipVBitmap, flipBothBitmap};
		for (Bitmap bitmap : overlays) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		scaledBitmap = flipHBitmap = flipVBitmap = flipBothBitmap = null;
	}

	/**
	 * Changes only the overlay's opacity (0 to 255); the photo is drawn with no paint and stays
	 * opaque.
	 */
	@Override
	public void setAlpha(int value) {
		paint.setAlpha(value);
		invalidate();
	}

	/**
	 * A null rect means full screen width and screen height minus 215 dp. The edges are cached for
	 * clipping and for placing the overlay.
	 */
	public void setDisplayRect(RectF displayRect) {
		if (displayRect == null)
			this.displayRect = new RectF(0.0F, 0.0F,
					AppPrefsUtils.getScreenWidth(),
					AppPrefsUtils.getScreenHeight() - DensityUtils.dpToPx(215.0F));
		else
			this.displayRect = displayRect;
		this.rectLeft = this.displayRect.left;
		this.rectTop = this.displayRect.top;
		this.rectRight = this.displayRect.right;
		this.rectBottom = this.displayRect.bottom;

	}

	/**
	 * The photo is stretched into the rect, while the overlay is drawn unscaled at the rect's
	 * top-left because it was already built at the rect's size.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.save();
			canvas.clipRect((int) rectLeft, (int) rectTop, (int) rectRight, (int) rectBottom);
			canvas.drawBitmap(sourceBitmap, null, displayRect, null);
			if (flareMode == 0)
				canvas.drawBitmap(scaledBitmap, (int) rectLeft, (int) rectTop, paint);
			else if (flareMode == 1)
				canvas.drawBitmap(flipHBitmap, (int) rectLeft, (int) rectTop, paint);
			else if (flareMode == 2)
				canvas.drawBitmap(flipVBitmap, (int) rectLeft, (int) rectTop, paint);
			else if (flareMode == 3)
				canvas.drawBitmap(flipBothBitmap, (int) rectLeft, (int) rectTop, paint);

			canvas.restore();
		} catch (Exception e) {
		}
	}

	/**
	 * The down point, not the up point, is tested against 100 dp squares at each view corner.
	 * Top-left sets 0, top-right 1, bottom-left 2 and bottom-right 3, and a tap elsewhere keeps
	 * the mode. Returning true keeps the gesture's later events coming to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			touchX = event.getX();
			touchY = event.getY();
			break;
		}
		case MotionEvent.ACTION_UP: {
			RectF topLeftCorner = new RectF(0.0F, 0.0F, DensityUtils.dpToPx(100.0F), DensityUtils.dpToPx(100.0F));
			RectF topRightCorner = new RectF(getWidth() - DensityUtils.dpToPx(100.0F), 0.0F, getWidth(), DensityUtils.dpToPx(100.0F));
			RectF bottomLeftCorner = new RectF(0.0F, getHeight() - DensityUtils.dpToPx(100.0F), DensityUtils.dpToPx(100.0F), getHeight());
			RectF bottomRightCorner = new RectF(getWidth() - DensityUtils.dpToPx(100.0F), getHeight() - DensityUtils.dpToPx(100.0F), getWidth(), getHeight());
			if (topLeftCorner.contains(touchX, touchY)) this.flareMode = 0;
			else if (topRightCorner.contains(touchX, touchY))
				this.flareMode = 1;
			else if (bottomLeftCorner.contains(touchX, touchY))
				this.flareMode = 2;
			else if (bottomRightCorner.contains(touchX, touchY))
				this.flareMode = 3;
			invalidate();
		}
		}
		return true;
	}

}
