package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.drawable.ColorRes;

import com.alexvasilkov.gestures.views.GestureFrameLayout;

/**
 * Overlay of the tattoo / abs tool. It shows the picked picture over the photo; one finger moves
 * it, two fingers scale it. The picture's bitmap and its matrix (view coordinates) are handed to
 * PhotoSurfaceView.applyBitmapToMesh when the edit is applied. Touches that do not start on the
 * picture go to the photo view, as in the other overlays.
 */
public class AbdominalMusclesView extends View {
    /**
     * The picture being placed; null until setBitmap is given one, and while it is null every
     * touch goes to the photo view.
     */
    public Bitmap mBitmap;
    /**
     * Maps picture pixels to view pixels. Only scale and translate are ever applied, so the
     * picture stays axis-aligned.
     */
    public Matrix mMatrix = new Matrix();
    // The picture's bounds in its own pixels; null when no picture is placed.
    public RectF selectedRegion;
    // Draws the frame around the picture.
    public boolean highlightVisible;
    // Displayed height and left offset of the photo, as given to the other overlays.
    public float imageHeight;
    public int imageOffset;
    public PhotoSurfaceView photoSurfaceView;
    public GestureFrameLayout photoGestureView;
    public Paint bitmapPaint;
    public Paint framePaint;
    public ScaleGestureDetector scaleDetector;
    public boolean moving;
    public float lastX, lastY;

    public AbdominalMusclesView(Context context) {
        super(context);
        init(context);
    }

    public AbdominalMusclesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbdominalMusclesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setAntiAlias(true);
        framePaint.setColor(context.getResources().getColor(ColorRes.accent_color));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch scales about the fingers' midpoint in view coordinates. It runs even when
                // the touch did not start on the picture.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setmPhotoSurfaceView(PhotoSurfaceView photoSurfaceView) {
        this.photoSurfaceView = photoSurfaceView;
    }

    public void setPhotoGestureView(GestureFrameLayout gestureView) {
        this.photoGestureView = gestureView;
    }

    public void setHeightAndOffset(float height, int offset) {
        this.imageHeight = height;
        this.imageOffset = offset;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public Matrix getmMatrix() {
        return mMatrix;
    }

    public void setDrawOutside(boolean drawOutside) {
        this.highlightVisible = drawOutside;
        invalidate();
    }

    /**
     * Places the picture in the middle of the displayed photo, shrunk to fit inside it.
     */
    public void setBitmap(Bitmap bitmap) {
        // A null bitmap keeps the current picture and matrix.
        if (bitmap == null) return;
        mBitmap = bitmap;
        selectedRegion = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Uses the view's current size, so the view should be laid out before this is called.
        float areaWidth = getWidth() - imageOffset * 2;
        float areaHeight = imageHeight > 0 ? imageHeight : getHeight();
        // The picture is only ever shrunk. A 2000x1000 picture in a 1000x800 area gets min(1, 0.5,
        // 0.8) = 0.5 and shows at 1000x500.
        float scale = Math.min(1f, Math.min(areaWidth / bitmap.getWidth(), areaHeight / bitmap.getHeight()));
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        // Centred on the whole view, not on the offset area.
        mMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || selectedRegion == null) {
            // photoSurfaceView must be set before any touch arrives.
            photoSurfaceView.handleTouch(event);
            return true;
        }
        // Fed first and on every event, so a pinch is tracked even when the first finger landed
        // off the picture.
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touch is mapped back into picture pixels for the hit test.
                float[] point = {x, y};
                Matrix inverse = new Matrix();
                // A matrix that cannot be inverted leaves inverse as identity.
                mMatrix.invert(inverse);
                inverse.mapPoints(point);
                // Only a touch that starts inside the picture drags it.
                moving = selectedRegion.contains(point[0], point[1]);
                highlightVisible = moving;
                break;
            case MotionEvent.ACTION_MOVE:
                // A single finger only, so a pinch does not also drag.
                if (moving && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(x - lastX, y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                break;
        }
        // Stored on every event, so the first move's delta is measured from the down point.
        lastX = x;
        lastY = y;
        // The photo view gets the touch only while the picture is neither dragged nor pinched.
        if (!moving && !scaleDetector.isInProgress()) {
            photoSurfaceView.handleTouch(event);
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || selectedRegion == null) return;
        canvas.drawBitmap(mBitmap, mMatrix, bitmapPaint);
        if (highlightVisible) {
            RectF frame = new RectF();
            // Only scale and translate are applied, so the mapped rect is the picture's exact
            // outline.
            mMatrix.mapRect(frame, selectedRegion);
            canvas.drawRect(frame, framePaint);
        }
    }
}
