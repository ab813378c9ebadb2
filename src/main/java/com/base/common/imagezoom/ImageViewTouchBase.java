package com.base.common.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import image.zoom.BitmapDrawableWrapper;
import image.zoom.EaseScrollRunnable;

/**
 * An image view that shows its drawable through two matrices: the base matrix places the image in
 * the view as the display type says, and matrix holds the user's zoom and pan on top of it.
 */
public class ImageViewTouchBase extends AppCompatImageView {
    public enum DisplayType {
        NONE,
        FIT_TO_SCREEN,
        FIT_IF_BIGGER
    }

    public final Matrix baseMatrix = new Matrix();
    public final Matrix matrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    /**
     * A Handler made this way posts to the looper of the thread that created the view.
     */
    public final Handler handler = new Handler();
    public DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    public float maxScale = 3.0f;
    public float minScale = 1.0f;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX is needed for setImageMatrix to be honoured.
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != displayType) {
            displayType = type;
            updateBaseMatrix();
            requestLayout();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap == null ? null : new BitmapDrawableWrapper(bitmap));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets an XML src before this class's fields exist.
        if (matrix == null) {
            return;
        }
        // A new image drops the previous zoom and pan.
        matrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The base matrix depends on the view size, so it is rebuilt only when the bounds change.
        if (changed) {
            updateBaseMatrix();
        }
    }

    // Places the drawable centred in the view, scaled as displayType says.
    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            // For example, 2000x1000 in a 1000x800 view gives min(0.5, 0.8) = 0.5: the image shows
            // at 1000x500, shifted down 150.
            float scale = Math.min(viewWidth / width, viewHeight / height);
            // NONE shows the native size; FIT_IF_BIGGER shrinks large images but never enlarges
            // small ones.
            if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
                scale = 1f;
            }
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        }
        // Without a drawable or a size the base stays identity, but it is still applied.
        setImageMatrix(getImageViewMatrix());
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // The user matrix applies after the base, in view pixels.
        displayMatrix.postConcat(matrix);
        return displayMatrix;
    }

    // The drawable's bounds as shown on screen, or null without a drawable.
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    public float getScale() {
        matrix.getValues(matrixValues);
        // Only the user zoom, read from x alone; zoomTo scales both axes equally.
        return matrixValues[Matrix.MSCALE_X];
    }

    public void resetDisplay() {
        matrix.reset();
        updateBaseMatrix();
    }

    /**
     * The shift that brings the image back into the view with the given user matrix: centred on an
     * axis where it is smaller than the view, its edges against the view's where it is larger.
     */
    public RectF getCenter(Matrix supp, boolean horizontal, boolean vertical) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF(0, 0, 0, 0);
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(supp);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m.mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            // For example, a 500 px tall image in an 800 px view at top 100 moves by 50, giving
            // 150 above and below.
            if (rect.height() < viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // Only left and top are used, to hold the x and y shifts.
        return new RectF(deltaX, deltaY, 0, 0);
    }

    public void panBy(double dx, double dy) {
        matrix.postTranslate((float) dx, (float) dy);
        setImageMatrix(getImageViewMatrix());
    }

    // Pans by dx, dy over durationMs, easing out.
    public void scrollBy(float dx, float dy, double durationMs) {
        // Runs on the handler's thread, starting from the time of this call.
        handler.post(new EaseScrollRunnable(this, durationMs, System.currentTimeMillis(), dx, dy));
    }

    // Zooms the user matrix to scale about (centerX, centerY), within minScale..maxScale.
    public void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(minScale, Math.min(maxScale, scale));
        // The factor is relative to the current user scale, so going from 1.5 to 3 gives 2.
        float delta = scale / getScale();
        matrix.postScale(delta, delta, centerX, centerY);
        RectF center = getCenter(matrix, true, true);
        // The image is re-centred after scaling, so zooming out leaves no gap.
        matrix.postTranslate(center.left, center.top);
        setImageMatrix(getImageViewMatrix());
    }
}
