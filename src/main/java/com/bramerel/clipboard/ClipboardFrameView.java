/*
 * Draws up to eight optional bitmaps anchored to the corners and edges of a caller-supplied
 * rectangle, so they form a frame around it. Callers supply the bitmaps with setEdgeBitmaps,
 * choose which ones appear with setEdgesVisible, and give the rectangle with setClipRectF. onDraw
 * combines all three: a piece is drawn only when its flag is true, its bitmap is non-null and a
 * rectangle has been set.
 */
package com.bramerel.clipboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ClipboardFrameView extends View {
	/**
	 * Starts false in the constructor, so onDraw draws nothing until setClipRectF receives a
	 * non-null rectangle.
	 */
	public boolean hasClipRect;
	/**
	 * Kept by reference, so later changes to the caller's RectF take effect on the next draw.
	 */
	public RectF clipRect;

	public Bitmap topLeftFrame;
	public Bitmap topLeftCorner;
	public Bitmap topRightFrame;
	public Bitmap topLeftEdge;
	public Bitmap topRightCorner;
	public Bitmap bottomLeftFrame;
	public Bitmap bottomLeftCorner;
	public Bitmap bottomRightFrame;

	/**
	 * Each flag matches the bitmap of the same position above.
	 */
	public boolean drawTopLeftFrame;
	public boolean drawTopLeftCorner;
	public boolean drawTopRightFrame;
	public boolean drawTopLeftEdge;
	public boolean drawTopRightCorner;
	public boolean drawBottomLeftFrame;
	public boolean drawBottomLeftCorner;
	public boolean drawBottomRightFrame;

	
	public ClipboardFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.hasClipRect = false;
	}
	
	public void setEdgeBitmaps(Bitmap tLeftFrame, Bitmap tLeftCorner, 
			Bitmap tRightFrame, Bitmap tLeftEdge, Bitmap tRightCorner, 
			Bitmap bLeftFrame, Bitmap bLeftCorner, Bitmap bRightFrame){
		
		this.topLeftFrame = tLeftFrame;
		this.topLeftCorner = tLeftCorner;
		this.topRightFrame = tRightFrame;
		this.topLeftEdge = tLeftEdge;
		this.topRightCorner = tRightCorner;
		this.bottomLeftFrame = bLeftFrame;
		this.bottomLeftCorner = bLeftCorner;
		this.bottomRightFrame = bRightFrame;
		
		// Requests a redraw so the new bitmaps appear without waiting for another trigger.
		this.invalidate();
	}
	
	/**
	 * Unlike setEdgeBitmaps, this does not invalidate, so new flags show only on the next redraw.
	 */
	public void setEdgesVisible(boolean dTLeftFrame, boolean dTLeftCorner,
			boolean dTRightFrame, boolean dTLeftEdge, boolean dTRightCorner,
			boolean dBLeftFrame, boolean dBLeftCorner, boolean dBRightFrame){
		
		this.drawTopLeftFrame = dTLeftFrame;
		this.drawTopLeftCorner = dTLeftCorner;
		this.drawTopRightFrame = dTRightFrame;
		this.drawTopLeftEdge = dTLeftEdge;
		this.drawTopRightCorner = dTRightCorner;
		this.drawBottomLeftFrame = dBLeftFrame;
		this.drawBottomLeftCorner = dBLeftCorner;
		this.drawBottomRightFrame = dBRightFrame;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(!this.hasClipRect) return;
		
		// The filter clears no flags and sets anti-aliasing and bitmap filtering, so bitmaps are
		// drawn smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		// Anything outside the rectangle is cut off, including the parts of bitmaps larger than
		// it.
		canvas.clipRect(this.clipRect);

		// Pieces are drawn in this order, and later ones paint over earlier ones at the same spot.
		if(this.drawTopLeftFrame && this.topLeftFrame != null)
			canvas.drawBitmap(this.topLeftFrame, this.clipRect.left, this.clipRect.top, null);
		
		if(this.drawTopLeftCorner && this.topLeftCorner != null)
			canvas.drawBitmap(this.topLeftCorner, this.clipRect.left, this.clipRect.top, null);
		
		// Aligns the bitmap's right edge with the rectangle's: with left 10, width 100 and a
		// bitmap 20 wide, x = 100 - 20 + 10 = 90, ending at 110.
		if(this.drawTopRightFrame && this.topRightFrame != null)
			canvas.drawBitmap(this.topRightFrame, this.clipRect.width() - this.topRightFrame.getWidth() + this.clipRect.left, this.clipRect.top, null);
		
		if(this.drawTopLeftEdge && this.topLeftEdge != null)
			canvas.drawBitmap(this.topLeftEdge, this.clipRect.left, this.clipRect.top, null);
		
		if(this.drawTopRightCorner && this.topRightCorner != null)
			canvas.drawBitmap(this.topRightCorner, this.clipRect.width() - this.topRightCorner.getWidth() + this.clipRect.left, this.clipRect.top, null);
		
		// Aligns the bitmap's bottom edge with the rectangle's bottom in the same way, using
		// heights.
		if(this.drawBottomLeftFrame && this.bottomLeftFrame != null)
			canvas.drawBitmap(this.bottomLeftFrame, this.clipRect.left, this.clipRect.height() - this.bottomLeftFrame.getHeight() + this.clipRect.top, null);
		
		if(this.drawBottomLeftCorner && this.bottomLeftCorner != null)
			canvas.drawBitmap(this.bottomLeftCorner, this.clipRect.left, this.clipRect.height() - this.bottomLeftCorner.getHeight() + this.clipRect.top, null);
		
		if(this.drawBottomRightFrame && this.bottomRightFrame != null)
			canvas.drawBitmap(this.bottomRightFrame, this.clipRect.width() - this.bottomRightFrame.getWidth() + this.clipRect.left, this.clipRect.height() - this.bottomRightFrame.getHeight() + this.clipRect.top, null);
	}

	/**
	 * A null argument only turns drawing off and keeps the previous rectangle. Neither case calls
	 * invalidate.
	 */
	public void setClipRectF(RectF clipRectF) {
		if(clipRectF!=null){
			this.hasClipRect = true;
			this.clipRect = clipRectF;
		}
		else{
			this.hasClipRect = false;
		}
	}
}
