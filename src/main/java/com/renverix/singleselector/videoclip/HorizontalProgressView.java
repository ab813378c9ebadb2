package com.renverix.singleselector.videoclip;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Progress bar of the video-clip progress dialog: draws progress on a 0–100 scale as a rounded bar
 * filled with a start-to-end colour gradient, over an optional grey track. BitmapUtil builds and
 * starts progressAnimator, which animates the "progress" property from startProgress to
 * endProgress; ProgressUpdateListener and ProgressAnimatorListener report it to progressListener.
 */
public class HorizontalProgressView extends View {

    /**
     * Values are on a 0–100 scale, where 100 fills the whole width between the paddings.
     */
    public float startProgress = 0f;
    public float endProgress = 60f;
    public int startColor = 0xFFFF9800;
    public int endColor = 0xFFF57C00;
    public boolean trackEnabled = false;
    public int progressDuration = 1200;
    public Interpolator interpolator;
    public ObjectAnimator progressAnimator;
    public ProgressListener progressListener;
    public float progress = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public HorizontalProgressView(Context context) {
        super(context);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Types 0 to 4 pick accelerate-decelerate, linear, accelerate, decelerate and overshoot. Any
     * other value keeps the current interpolator.
     */
    public void setAnimateType(int animateType) {
        switch (animateType) {
            case 0:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 1:
                interpolator = new LinearInterpolator();
                break;
            case 2:
                interpolator = new AccelerateInterpolator();
                break;
            case 3:
                interpolator = new DecelerateInterpolator();
                break;
            case 4:
                interpolator = new OvershootInterpolator();
                break;
        }
    }

    public void setStartProgress(float startProgress) {
        this.startProgress = startProgress;
        // Changing the start also moves the current progress there, so the bar jumps to the new
        // start before any animation runs.
        this.progress = this.startProgress;
        invalidate();
    }

    public void setEndProgress(float endProgress) {
        this.endProgress = endProgress;
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    public void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
        invalidate();
    }

    public void setProgressDuration(int progressDuration) {
        // Only stored, with no redraw, since the duration matters only to progressAnimator.
        this.progressDuration = progressDuration;
    }

    /**
     * The setter that progressAnimator drives.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height, so both ends of the bar are fully rounded.
        float radius = (bottom - top) / 2f;
        // Clears the gradient left by the previous draw so the track is painted in plain grey.
        paint.setShader(null);
        if (trackEnabled) {
            paint.setColor(0xFFE0E0E0);
            rect.set(getPaddingLeft(), top, getPaddingLeft() + width, bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // Example: an inner width of 200 and progress 60 give right = paddingLeft + 120.
        float right = getPaddingLeft() + width * progress / 100f;
        rect.set(getPaddingLeft(), top, right, bottom);
        // The gradient spans the full width, not only the filled part, so each point of the bar
        // keeps its colour as progress grows.
        paint.setShader(new LinearGradient(getPaddingLeft(), top, getPaddingLeft() + width, top,
                startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * Told when progressAnimator starts, moves and ends.
     */
    public interface ProgressListener {
        void onProgressStart(HorizontalProgressView view);

        void onProgressChanged(HorizontalProgressView view, float progress);

        void onProgressEnd(HorizontalProgressView view);
    }
}
