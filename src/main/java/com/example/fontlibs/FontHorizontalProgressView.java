/*
 * Draws a horizontal bar with an optional flat-coloured track and, over it, a gradient-filled
 * rounded rectangle whose right edge scales with progress on a 0–100 scale, plus an optional
 * percentage label. Each constructor calls initAttributes to load the XML attributes and then
 * initPaint to create the shared fill paint. onSizeChanged builds the gradient from the measured
 * size, and setStartColor and setEndColor rebuild it. Most setters store a value and call
 * invalidate so onDraw recomputes the rectangles. onSaveInstanceState and onRestoreInstanceState
 * carry the settings through a Bundle under matching string keys.
 */
package com.example.fontlibs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.util.DensityUtils;
import app.download.ColorResources;
import app.download.DimenResources;
import app.download.StyleableResources;
import app.strings.AppHelpers;

public class FontHorizontalProgressView extends View {

    /**
     * Index 0–4 that setObjectAnimatorType maps to an interpolator.
     */
    public int animateType = 0;
    public float startProgress = 0f;
    public float endProgress = 60f;

    /**
     * These initializers run after super(context) has returned, so getResources() works here;
     * initAttributes then overwrites them with XML values or the same defaults.
     */
    public int startColor = getResources().getColor(ColorResources.font_light_orange);
    public int endColor = getResources().getColor(ColorResources.font_dark_orange);
    public int trackColor = getResources().getColor(ColorResources.font_default_track_color);
    public boolean trackEnabled = false;
    /**
     * Held in pixels after initAttributes or setTrackWidth; onDraw adds it to the bar's bottom
     * edge.
     */
    public int trackWidth = 6;
    public int progressTextSize = 48;
    public int progressTextColor = getResources().getColor(ColorResources.font_progress_text_color);
    public Paint textPaint;
    public int progressDuration = 1200;
    public boolean progressTextVisibility = true;
    public int progressCornerRadius = 30;
    public int progressTextPaddingBottom = 5;
    public boolean progressTextMoved = true;
    public Interpolator interpolator;
    public RectF progressRect;
    public RectF trackRect;
    public Paint paint;
    public Context context;
    /**
     * Current value drawn, as a percentage; onDraw divides it by 100 to scale the bar and the
     * label position.
     */
    public float progress = 0f;
    /**
     * Null until onSizeChanged or a colour setter runs.
     */
    public LinearGradient gradient;
    public FontHorizontalProgressView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
        initPaint();
    }

    public FontHorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initPaint();
    }

    public FontHorizontalProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
        initPaint();
    }

    /**
     * Values outside 0–4 match no case and leave the interpolator as it was.
     */
    private void setObjectAnimatorType(int animateType) {
        switch (animateType) {
            case 0:
                if (interpolator != null){
                    interpolator = null;
                }
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 1:
                if (interpolator != null){
                    interpolator = null;
                }
                interpolator = new LinearInterpolator();
                break;
            case 2:
                if (interpolator != null){
                    interpolator = null;
                }
                interpolator = new AccelerateInterpolator();
                break;
            case 3:
                if (interpolator != null){
                    interpolator = null;
                }
                interpolator = new DecelerateInterpolator();
                break;
            case 4:
                if (interpolator != null){
                    interpolator = null;
                }
                interpolator = new OvershootInterpolator();
                break;
        }
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: with density 2.75, 10 dip gives
     * 27.5 + 0.5 = 28.
     */
    public int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * One fill paint serves both the track and the bar; onDraw switches its shader between the two
     * draws.
     */
    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * With null attrs, every field gets the default passed to each getter. The TypedArray must not
     * be used after recycle, so all reads come first.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.FontHorizontalProgressView);
        // getInt reads whole numbers, which are then widened into the float fields.
        startProgress = typedArray.getInt(StyleableResources.FontHorizontalProgressView_font_start_progress, 0);
        endProgress = typedArray.getInt(StyleableResources.FontHorizontalProgressView_font_end_progress, 60);
        startColor = typedArray.getColor(StyleableResources.FontHorizontalProgressView_font_start_color, getResources().getColor(ColorResources.font_light_orange));
        endColor = typedArray.getColor(StyleableResources.FontHorizontalProgressView_font_end_color, getResources().getColor(ColorResources.font_dark_orange));
        trackEnabled = typedArray.getBoolean(StyleableResources.FontHorizontalProgressView_font_isTracked, false);
        progressTextColor = typedArray.getColor(StyleableResources.FontHorizontalProgressView_font_progressTextColor, getResources().getColor(ColorResources.font_progress_text_color));
        progressTextSize = typedArray.getDimensionPixelSize(StyleableResources.FontHorizontalProgressView_font_progressTextSize, getResources().getDimensionPixelSize(DimenResources.font_default_horizontal_text_size));
        trackWidth = typedArray.getDimensionPixelSize(StyleableResources.FontHorizontalProgressView_font_track_width, getResources().getDimensionPixelSize(DimenResources.font_default_trace_width));
        animateType = typedArray.getInt(StyleableResources.FontHorizontalProgressView_font_animateType, 0);
        trackColor = typedArray.getColor(StyleableResources.FontHorizontalProgressView_font_trackColor, getResources().getColor(ColorResources.font_default_track_color));
        progressTextVisibility = typedArray.getBoolean(StyleableResources.FontHorizontalProgressView_font_progressTextVisibility, true);
        progressDuration = typedArray.getInt(StyleableResources.FontHorizontalProgressView_font_progressDuration, 1200);
        progressCornerRadius = typedArray.getDimensionPixelSize(StyleableResources.FontHorizontalProgressView_font_corner_radius, getResources().getDimensionPixelSize(DimenResources.font_default_corner_radius));
        progressTextPaddingBottom = typedArray.getDimensionPixelSize(StyleableResources.FontHorizontalProgressView_font_text_padding_bottom, getResources().getDimensionPixelSize(DimenResources.font_default_corner_radius));
        progressTextMoved = typedArray.getBoolean(StyleableResources.FontHorizontalProgressView_font_textMovedEnable, true);
        typedArray.recycle();
        // Setting progress last makes the first draw start at the configured start value.
        progress = startProgress;
    }


    public float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float leftPadding = getPaddingLeft() ;
        // The left edge is derived from startProgress by AppHelpers.linearMap, using the content
        // width plus 60 and the left padding.
        float progressLeft = AppHelpers.linearMap(startProgress, getWidth() - getPaddingLeft() - getPaddingRight() + 60, 100.0f, leftPadding);
        // The bar and the track share the same vertical extent: from the view's centre minus the
        // top padding down to the centre plus the top padding plus trackWidth minus
        // DensityUtils.dpToPx(5.0f).
        float progressTop = getHeight() / 2 - getPaddingTop() ;
        float fullRight = getWidth() - getPaddingRight() - 20;
        // The right edge scales with progress. At width 500 with no right padding, fullRight is 480 and
        // 50% ends at 240.
        float progressRight = progress / 100 *fullRight;
        float progressBottom = getHeight() / 2 + getPaddingTop() + trackWidth- DensityUtils.dpToPx(5.0f);
        progressRect = new RectF(progressLeft, progressTop, progressRight, progressBottom);

        float trackLeft = getPaddingLeft();
        float trackTop = getHeight() / 2 - getPaddingTop() ;
        // The right limit matches fullRight, so a progress of 100 reaches the track's end, and
        // values above 100, which setProgress accepts, draw past it.
        float trackRight = getWidth() - getPaddingRight() - 20;
        float trackBottom = getHeight() / 2 + getPaddingTop() + trackWidth- DensityUtils.dpToPx(5.0f);
        trackRect = new RectF(trackLeft, trackTop, trackRight, trackBottom);

        if (trackEnabled) {
            // The shader is cleared so the track is filled with the flat trackColor; it is put
            // back on the next step for the bar.
            paint.setShader(null);
            paint.setColor(this.trackColor);
            canvas.drawRoundRect(trackRect, progressCornerRadius, progressCornerRadius, paint);
        }
        paint.setShader(gradient);
        canvas.drawRoundRect(progressRect, progressCornerRadius, progressCornerRadius, paint);

        if (this.progressTextVisibility) {
            // A new text paint is built on each draw, so text size and colour changes take effect
            // on the next draw even from setters that don't invalidate.
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(progressTextSize);
            textPaint.setColor(progressTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            StringBuilder sb = new StringBuilder();
            // The (int) cast truncates, so a progress of 59.9 passes 59 to the helper.
            String formatProgress = AppHelpers.appendIntString(sb, (int)progress, "%");
            // 进度值文本是否跟随进度移动
            if (progressTextMoved) {
                // The label moves 10 dip from the left plus the progress fraction of the width
                // less the padding and 28 dip. At width 500, no padding and density 1, the travel
                // is 472, so 50% puts the centred text at x = 246. The baseline sits
                // progressTextPaddingBottom above the bar's top.
                float textTravel = getWidth() - getPaddingLeft() - getPaddingRight() - dipToPx(context, 28);
                float progressTextLeft = dipToPx(context,  10) +  progress/100 * textTravel;
                canvas.drawText(formatProgress,progressTextLeft, getHeight() / 2 - getPaddingTop() - progressTextPaddingBottom, textPaint);
            }
            else {
                // The fixed label is centred at half of the width minus the left padding, using
                // integer division.
                canvas.drawText(formatProgress, (getWidth() - getPaddingLeft() )/2, getHeight() / 2 - getPaddingTop() - progressTextPaddingBottom, textPaint);
            }
        }
    }

    /**
     * The gradient runs from 50 px left of the left padding and 50 px above the bottom padding to
     * the right padding at the bar's bottom line. CLAMP extends the end colours beyond those
     * points. setStartColor and setEndColor repeat these coordinates and must stay in step with
     * them.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float startX = getPaddingLeft() - 50;
        float startY = getHeight() - getPaddingTop() - 50;
        float endX = getWidth() - getPaddingRight();
        float endY = getHeight() / 2 + getPaddingTop() + this.trackWidth;
        gradient = new LinearGradient(startX, startY, endX, endY, this.startColor, this.endColor, Shader.TileMode.CLAMP);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState is unpacked; any other state goes straight to the
        // superclass.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
        } else {
            Bundle bundle = (Bundle)state;
            // Keys must match those written in onSaveInstanceState; a missing key yields 0 or
            // false.
            startProgress = bundle.getFloat("start_progress");
            endProgress = bundle.getFloat("end_progress");
            startColor = bundle.getInt("start_color");
            endColor = bundle.getInt("end_color");
            animateType = bundle.getInt("animate_type");
            progressTextPaddingBottom = bundle.getInt("text_bottom_offset");
            trackEnabled = bundle.getBoolean("track_state");
            progressCornerRadius = bundle.getInt("corner_radius");
            trackColor = bundle.getInt("track_color");
            trackWidth = bundle.getInt("track_width");
            progressTextVisibility = bundle.getBoolean("text_visibility");
            progressTextColor = bundle.getInt("text_color");
            progressTextSize = bundle.getInt("text_size");
            progressDuration = bundle.getInt("progress_duration");
            // The gradient is not rebuilt here, so restored colours show only once onSizeChanged
            // or a colour setter creates a new one.
            setProgress(bundle.getFloat("progress_value"));
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is nested under "saved_state" and handed back on restore.
        // progressTextMoved is not stored, so after a restore it keeps the value from the
        // attributes.
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("start_progress", startProgress);
        bundle.putFloat("end_progress", endProgress);
        bundle.putInt("start_color", startColor);
        bundle.putInt("end_color", endColor);
        bundle.putInt("animate_type", animateType);
        bundle.putBoolean("track_state", trackEnabled);
        bundle.putInt("track_width", trackWidth);
        bundle.putInt("track_color", trackColor);
        bundle.putBoolean("text_visibility", progressTextVisibility);
        bundle.putInt("text_color", progressTextColor);
        bundle.putInt("text_size", progressTextSize);
        bundle.putInt("progress_duration", progressDuration);
        bundle.putInt("corner_radius", progressCornerRadius);
        bundle.putInt("text_bottom_offset", progressTextPaddingBottom);
        bundle.putFloat("progress_value", getProgress());
        return bundle;
    }

    /**
     * Stores the index and swaps the interpolator through setObjectAnimatorType.
     */
    public void setAnimateType(int animateType) {
        this.animateType = animateType;
        this.setObjectAnimatorType(animateType);
    }

    /**
     * Rebuilds the gradient from the current size; before layout, width and height are 0, so
     * onSizeChanged rebuilds it again later.
     */
    public void setEndColor(@ColorInt int endColor) {
        this.endColor = endColor;
        float startX = getPaddingLeft() - 50;
        float startY = getHeight() - getPaddingTop() - 50;
        float endX = getWidth() - getPaddingRight();
        float endY = getHeight() / 2 + getPaddingTop() + trackWidth;
        gradient = new LinearGradient(startX, startY, endX, endY, startColor, this.endColor, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void setEndProgress(float endProgress) {
        // Accepts 0 to 100 inclusive and throws IllegalArgumentException for anything else.
        if (endProgress < 0 || endProgress > 100) {
            throw new IllegalArgumentException("Illegal progress value, please change it!");
        } else {
            this.endProgress = endProgress;
            invalidate();
        }
    }

    /**
     * No range check here, unlike setStartProgress and setEndProgress.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    /**
     * Takes dip and stores pixels via dipToPx.
     */
    public void setProgressCornerRadius(int progressRadius) {
        progressCornerRadius = dipToPx(context, progressRadius);
        invalidate();
    }

    /**
     * Only stores the value; nothing is redrawn.
     */
    public void setProgressDuration(int progressDuration) {
        this.progressDuration = progressDuration;
    }

    /**
     * Does not invalidate, so the new colour appears on the next redraw triggered elsewhere.
     */
    public void setProgressTextColor(@ColorInt int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public void setProgressTextMoved(boolean progressTextMoved) {
        this.progressTextMoved = progressTextMoved;
    }

    /**
     * Takes dip and converts it to pixels; like the text colour, it waits for the next redraw.
     */
    public void setProgressTextPaddingBottom(int progressTextBottom) {
        progressTextPaddingBottom = dipToPx(context, progressTextBottom);
    }

    public void setProgressTextSize(int progressTextSize) {
        // Converts sp to pixels with scaledDensity, rounding to the nearest pixel by adding 0.5
        // before the int cast.
        this.progressTextSize = (int) (progressTextSize * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        invalidate();
    }

    public void setProgressTextVisibility(boolean progressTextVisibility) {
        this.progressTextVisibility = progressTextVisibility;
        this.invalidate();
    }

    public void setProgressViewUpdateListener(final ProgressUpdateListener progressViewUpdateListener) {

    }

    public void setStartColor(@ColorInt int startColor) {
        this.startColor = startColor;
        float startX = getPaddingLeft() - 50;
        float startY = getHeight() - getPaddingTop() - 50;
        float endX = getWidth() - getPaddingRight();
        float endY = getHeight() / 2+ getPaddingTop() + trackWidth;
        gradient = new LinearGradient(startX, startY, endX, endY, this.startColor, endColor, Shader.TileMode.CLAMP);
        invalidate();
    }

    /**
     * Uses the same 0–100 check as setEndProgress and also resets the current progress to the new
     * start.
     */
    public void setStartProgress(float startProgress) {
        if (startProgress < 0 || startProgress > 100) {
            throw new IllegalArgumentException("Illegal progress value, please change it!");
        }
        else {
            this.startProgress = startProgress;
            progress = startProgress;
            invalidate();
        }
    }

    public void setTrackColor(@ColorInt int trackColor) {
        this.trackColor = trackColor;
        this.invalidate();
    }

    public void setTrackEnabled(boolean isTracked) {
        this.trackEnabled = isTracked;
        this.invalidate();
    }

    public void setTrackWidth(int trackWidth) {
        // Takes dip and stores pixels, which change the bar's and track's bottom edges.
        this.trackWidth = dipToPx(context, (float) trackWidth);
        this.invalidate();
    }

    public interface ProgressUpdateListener {
    }
}
