package com.adjust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import adjust.effect.RangeChangeListener;

/**
 * Horizontal bar with one thumb whose value runs from android:min to android:max of the layout
 * (0 and 100 when absent). The track is a left-to-right GradientDrawable that callers recolour
 * through getProgressDrawable/setProgressDrawable. Dragging reports the value with fromUser true;
 * setProgress reports it with fromUser false, as SeekBar does.
 */
public class RangeSeekBar extends View {
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public float minValue;
    public float maxValue;
    public float value;
    public Drawable progressDrawable;
    public Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RangeChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read as ints from the android namespace; a missing attribute takes the given default.
        minValue = attrs == null ? 0 : attrs.getAttributeIntValue(ANDROID_NS, "min", 0);
        maxValue = attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
        // Starts at the minimum without calling any listener.
        value = minValue;
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.LTGRAY, Color.LTGRAY});
        // An 8dp radius is 8 px at density 1 and 22 px at density 2.75.
        track.setCornerRadius(8.0F * getResources().getDisplayMetrics().density);
        progressDrawable = track;
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setProgressDrawable(Drawable drawable) {
        this.progressDrawable = drawable;
        invalidate();
    }

    public void setProgress(float progress) {
        setValue(progress, false);
    }

    public void setValue(float progress, boolean fromUser) {
        // Out-of-range input is clamped before it is stored and reported.
        value = Math.max(minValue, Math.min(maxValue, progress));
        invalidate();
        if (listener != null) {
            // Called even when the value did not change. The single value is passed as both ends
            // of the range.
            listener.onRangeChanged(this, value, value, fromUser);
        }
    }

    public float thumbRadius() {
        // Half the height, so the track is inset by this much at both ends and the thumb stays
        // inside the view.
        return getHeight() / 2.0F;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 24dp unless the parent's height spec decides otherwise.
        int height = Math.round(24.0F * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbRadius();
        // The track extends a third of the radius on each side: a height of 66 px gives radius 33
        // and a track 22 px tall.
        float trackHalf = radius / 3.0F;
        progressDrawable.setBounds(Math.round(radius), Math.round(radius - trackHalf),
                Math.round(getWidth() - radius), Math.round(radius + trackHalf));
        progressDrawable.draw(canvas);
        // Equal min and max put the thumb at the left end instead of dividing by zero.
        float fraction = maxValue == minValue ? 0 : (value - minValue) / (maxValue - minValue);
        // The thumb is drawn at 80% of the radius, so it fits within the view's height.
        canvas.drawCircle(radius + fraction * (getWidth() - 2 * radius), radius, radius * 0.8F, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float radius = thumbRadius();
        // With width 400 and radius 20, x = 200 gives (200 - 20) / 360 = 0.5. Math.max(1, …)
        // avoids a zero or negative divisor on a tiny view.
        float fraction = (event.getX() - radius) / Math.max(1.0F, getWidth() - 2 * radius);
        // Clamped so that dragging past either end pins the value there.
        fraction = Math.max(0.0F, Math.min(1.0F, fraction));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                setValue(toValue(fraction), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(toValue(fraction), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both set the value from the last position and then end tracking.
                setValue(toValue(fraction), true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public float toValue(float fraction) {
        // Linear: with min 0 and max 100, fraction 0.25 gives 25.
        return minValue + fraction * (maxValue - minValue);
    }
}
