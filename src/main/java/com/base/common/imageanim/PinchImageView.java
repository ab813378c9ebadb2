package com.base.common.imageanim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its image fitted to the view (FIT_CENTER) under an outer matrix that pinching zooms, and
 * clips it to a mask rect. Both the mask and the outer matrix can be animated to a target, which
 * the photo viewer uses to grow the picture out of its thumbnail and back.
 */
public class PinchImageView extends AppCompatImageView {
    private final Matrix outerMatrix = new Matrix();
    private RectF mask;
    private ValueAnimator maskAnimator;
    private ValueAnimator matrixAnimator;
    private final ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX is needed for setImageMatrix to take effect; applyMatrix does the fitting.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Scaling about the focus keeps the point under the fingers still. Factors are per
                // event and compound, and no zoom limit is applied.
                outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // While the constructor runs the view has zero width, so applyMatrix returns before it
        // reads outerMatrix.
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    // The image matrix: the drawable fitted into the view, then the outer matrix.
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // No fit is possible before layout or for a drawable with no intrinsic size. outerMatrix
        // is kept and applied on the next call.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF fitted = new RectF();
        RectUtils.calculateScaledRect(new RectF(0, 0, getWidth(), getHeight()), source.width(), source.height(), ScaleType.FIT_CENTER, fitted);
        Matrix matrix = new Matrix();
        // For example, a 2000x1000 image in a 1000x1000 view is fitted to (0, 250, 1000, 750) at
        // scale 0.5.
        matrix.setRectToRect(source, fitted, Matrix.ScaleToFit.FILL);
        // The outer matrix applies after the fit, in view pixels, which is the space the pinch
        // focus points use.
        matrix.postConcat(outerMatrix);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // During a pinch the base class gets no events, so no click or long press fires. Returning
        // true keeps the rest of the gesture coming here.
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask != null) {
            // save and restore keep the clip to this view's own drawing.
            canvas.save();
            canvas.clipRect(mask);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    // Moves the clip rect to target, at once when duration is 0.
    public void animateMaskTo(RectF target, long duration) {
        if (target == null) {
            return;
        }
        // An earlier animation is cancelled first, so only one animator writes into mask.
        if (maskAnimator != null) {
            maskAnimator.cancel();
            maskAnimator = null;
        }
        // With no mask yet there is nothing to animate from, so the view jumps to a copy of
        // target.
        if (duration <= 0 || mask == null) {
            mask = new RectF(target);
            invalidate();
            return;
        }
        // Copies fix both endpoints, so later changes to the caller's rect do not move the
        // animation.
        final RectF start = new RectF(mask);
        final RectF end = new RectF(target);
        maskAnimator = ValueAnimator.ofFloat(0f, 1f);
        maskAnimator.setDuration(duration);
        maskAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                mask.set(start.left + (end.left - start.left) * t, start.top + (end.top - start.top) * t,
                        start.right + (end.right - start.right) * t, start.bottom + (end.bottom - start.bottom) * t);
                invalidate();
            }
        });
        maskAnimator.start();
    }

    // Moves the outer matrix to target, at once when duration is 0.
    public void animateMatrixTo(Matrix target, long duration) {
        if (target == null) {
            return;
        }
        if (matrixAnimator != null) {
            matrixAnimator.cancel();
            matrixAnimator = null;
        }
        if (duration <= 0) {
            outerMatrix.set(target);
            applyMatrix();
            return;
        }
        final float[] start = new float[9];
        final float[] end = new float[9];
        final float[] current = new float[9];
        outerMatrix.getValues(start);
        target.getValues(end);
        matrixAnimator = ValueAnimator.ofFloat(0f, 1f);
        matrixAnimator.setDuration(duration);
        matrixAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    // Each of the nine values is blended linearly, so scale and translate move in
                    // straight lines from start to end.
                    current[i] = start[i] + (end[i] - start[i]) * t;
                }
                outerMatrix.setValues(current);
                applyMatrix();
            }
        });
        matrixAnimator.start();
    }

    public static class RectUtils {
        /**
         * Where content of srcWidth x srcHeight lands inside container under scaleType, written to
         * result.
         */
        public static void calculateScaledRect(RectF container, float srcWidth, float srcHeight, ImageView.ScaleType scaleType, RectF result) {
            // On bad input result is left unchanged.
            if (container == null || result == null || srcWidth <= 0 || srcHeight <= 0) {
                return;
            }
            float width = container.width();
            float height = container.height();
            float scaleX = width / srcWidth;
            float scaleY = height / srcHeight;
            float scale;
            if (scaleType == ImageView.ScaleType.FIT_XY) {
                result.set(container);
                return;
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                scale = Math.max(scaleX, scaleY);
            } else if (scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.MATRIX) {
                scale = 1f;
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                // CENTER_INSIDE only shrinks: the scale never exceeds 1.
                scale = Math.min(1f, Math.min(scaleX, scaleY));
            } else {
                // FIT_CENTER, FIT_START and FIT_END use the whole-fit scale.
                scale = Math.min(scaleX, scaleY);
            }
            float w = srcWidth * scale;
            float h = srcHeight * scale;
            float left;
            float top;
            if (scaleType == ImageView.ScaleType.FIT_START || scaleType == ImageView.ScaleType.MATRIX) {
                left = container.left;
                top = container.top;
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                left = container.right - w;
                top = container.bottom - h;
            } else {
                // For example, 2000x1000 content in a 1000x1000 container at FIT_CENTER lands at
                // (0, 250, 1000, 750).
                left = container.left + (width - w) / 2;
                top = container.top + (height - h) / 2;
            }
            result.set(left, top, left + w, top + h);
        }
    }
}
