/*
 * Draws a seek bar whose track is a wedge: it starts as a point at the left and reaches full view
 * height at trackEnd, where a circle rounds it off. A narrower wedge fills it up to a round thumb.
 * Touch moves thumbX, which is clamped between height/2 and trackEnd, and getProgress derives the
 * progress value from thumbX. setProgress and onLayout go the other way, turning the stored
 * progress back into thumbX. Notifications cast the listener to StrokeWidthSeekBarListener.
 */
package com.base.common.imageanim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.collage.listeners.fragment.StrokeWidthSeekBarListener;
import app.resource.ColorResources;

public class MySeekBarView extends View {
	private static final int SEEKBAR_DEFAULT_MAX = 200;
	private static final int SEEKBAR_DEFAULT_MIN = 0;
	public int max = SEEKBAR_DEFAULT_MAX;
	public int min = SEEKBAR_DEFAULT_MIN;
	public int progress = 0;

	/**
	 * paints
	 */
	public Paint thumbPaint;
	public Paint pressPaint;
	public Paint backgroundPaint;

	/**
	 * paths
	 */
	public Path progressPath;
	public Path backgroundPath;

	public int width;
	public int height;

	/**
	 * 当前控件点x
	 */
	public int thumbX;
	/**
	 * 背景条结束点x坐标
	 */
	public int trackEnd = height / 2 + 1;
	/**
	 * 进度条在滑块处的半高
	 */
	public int fillHalfWidth;

	public OnProgressChangedListener listener;

	/**
	 * Declares no methods. Any listener set on this view must also be a
	 * StrokeWidthSeekBarListener, because every notification casts to that type.
	 */
	public interface OnProgressChangedListener {
	}

	public MySeekBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		initPaints(context);
	}
	public MySeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}
	public MySeekBarView(Context context) {
		super(context);
		initPaints(context);
	}

	/**
	 * Keeps the thumb centre between height/2, so the thumb circle fits at the left, and trackEnd.
	 */
	public final void clampThumbPosition() {
		if (thumbX <= height / 2) {
			thumbX = (height / 2);
		}
		if (thumbX> trackEnd) {
			thumbX = trackEnd;
		}
		if (thumbX> trackEnd) {
			thumbX = trackEnd;
		}
	}

	public final int calcFillHalfWidth(int thumbX) {
		// Maps thumbX linearly from [height/2, width - height/2] onto [0, height/2]. With width
		// 200 and height 40: thumbX 20 gives 0, thumbX 100 gives 10, thumbX 180 gives 20.
		return (int) ((thumbX - height / 2) * 1.0f / (width - height / 2 - height / 2) * height / 2.0f);
	}

	public final void initPaints(Context context) {
		thumbPaint = new Paint();
		thumbPaint.setColor(context.getResources().getColor(ColorResources.accent_color));
		thumbPaint.setDither(true);
		thumbPaint.setAntiAlias(true);
		thumbPaint.setStyle(Paint.Style.FILL);

		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
		pressPaint.setStyle(Paint.Style.FILL);
		pressPaint.setColor(context.getResources().getColor(ColorResources.accent_color));

		backgroundPaint = new Paint();
		backgroundPaint.setDither(true);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(context.getResources().getColor(ColorResources.dark_seek_divider_color));

		progressPath = new Path();
		backgroundPath = new Path();
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public int getProgress() {
		if (max != 0) {
			// Progress is recomputed from thumbX and ignores min. With height 40, trackEnd 180,
			// thumbX 100 and max 200, it gives 80/160 * 200 = 100. When max is 0, the stored value
			// is returned unchanged.
			this.progress = (int) ((thumbX - height / 2) * 1.0f / (trackEnd - height / 2) * max);
		}
		return progress;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG));
		//draw "line"
		canvas.drawCircle(trackEnd, height / 2, height / 2, backgroundPaint);
		if (backgroundPath != null) {
			backgroundPath.reset();
			backgroundPath.moveTo(height / 2, height / 2);
			backgroundPath.lineTo(trackEnd, 0);
			backgroundPath.lineTo(trackEnd, height);
			backgroundPath.close();
			canvas.drawPath(backgroundPath, backgroundPaint); // draw "line"
		}
		if (progressPath != null) {
			progressPath.reset();
			progressPath.moveTo(height / 2, height / 2);
			progressPath.lineTo(thumbX, height / 2 - fillHalfWidth);
			progressPath.lineTo(thumbX, height / 2 + fillHalfWidth);
			progressPath.close();
			canvas.drawPath(progressPath, pressPaint); // draw "line"
		}
		// When the fill reaches full half-height, the press disc is drawn first and the thumb
		// covers it. Otherwise the smaller press disc is drawn on top of the thumb.
		if (fillHalfWidth == height / 2) {
			canvas.drawCircle(thumbX, height / 2, fillHalfWidth, pressPaint);
			canvas.drawCircle(thumbX, height / 2, height / 2, thumbPaint);
		} else {
			canvas.drawCircle(thumbX, height / 2, height / 2, thumbPaint);
			canvas.drawCircle(thumbX, height / 2, fillHalfWidth, pressPaint);
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Field initializers ran while height was still 0, so trackEnd only gets its real value
		// here.
		height = bottom - top;
		width = right - left;
		trackEnd = Math.abs(width - height / 2);
        // Rebuilds the thumb position from the stored progress after every layout, so the progress
        // survives size changes.
        float persent = progress * 1.0f / max;
        int dx = (int) (persent * (trackEnd - height / 2));
        thumbX = height / 2 + dx;
        fillHalfWidth = calcFillHalfWidth(thumbX);
		progressPath.moveTo(0, height / 2);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// requestLayout makes onLayout recompute trackEnd, thumbX and fillHalfWidth for the new
		// size.
		requestLayout();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Returning true consumes the whole gesture. DOWN only moves the thumb. MOVE notifies with
		// fromUser true. UP goes through setProgress, which notifies with false.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:{
				thumbX = (int) event.getX();
				clampThumbPosition(); // set thumb position
				fillHalfWidth = calcFillHalfWidth(thumbX); // update "press" paint width
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				thumbX = (int) event.getX();
				clampThumbPosition(); // set thumb position
				fillHalfWidth = calcFillHalfWidth(thumbX); // update "press" paint width
				if(listener!=null){
					((StrokeWidthSeekBarListener) listener).onProgressChanged(this,getProgress(),true);
				}
				break;
			}
			case MotionEvent.ACTION_UP:{
				thumbX = (int) event.getX();
				clampThumbPosition(); // set thumb position
				fillHalfWidth = calcFillHalfWidth(thumbX); // update "press" paint width
				// Snaps thumbX to the position of the truncated integer progress, so the thumb
				// lands exactly on a value.
				setProgress(getProgress());
				break;
			}
		}
		invalidate();
		return true;
	}

	/**
	 * 
	 * @param paintColor / set thumb paint color
	 */
	public void setmPaintColor(int paintColor) {
		thumbPaint.setColor(paintColor);
	}

	/**
	 * 
	 * @param color / set press paint color
	 */
	public void setPressPaintColor(int color) {
		pressPaint.setColor(color);
	}

	public void setBackgroundPaint(int backgroundPaintColor) {
		backgroundPaint.setColor(backgroundPaintColor);
	}

	public void setMax(int max) {
		// Accepts only values between min and the current max, so max can be lowered but never
		// raised. After setMax(100), a call to setMax(150) is ignored.
		if(max > this.max | max < min)
			return;
		this.max = max;
	}

	/**
	 * set Min
	 * @param min
	 */
	public void setMin(int min) {
		// Accepts only values between the current min and max, so min can be raised but never
		// lowered.
		if(min > max | min < this.min)
			return;
		this.min = min;
	}

	public void setOnProgressChangedListener(OnProgressChangedListener listener){
		this.listener = listener;
	}

	/**
	 * Clamps to [min, max], then places the thumb using progress/max alone. With max 200, height
	 * 40 and trackEnd 180, progress 50 gives dx = 0.25 * 160 = 40 and thumbX = 60. Before the
	 * first layout, height is 0, and onLayout recomputes the position later.
	 */
	public void setProgress(int progress){
		if (progress< min) {
			this.progress= min;
		} else if (progress > max) {
			this.progress= max;
		} else {
			this.progress= progress;
		}
		float persent = this.progress *1.0f / max;
		int dx = (int) (persent * (trackEnd - height / 2));
		thumbX = height / 2 + dx;
		fillHalfWidth = calcFillHalfWidth(thumbX); // update "press" paint width
		if(listener !=null){
			((StrokeWidthSeekBarListener) listener).onProgressChanged(this,this.progress,false);
		}
		invalidate();
	}
}
