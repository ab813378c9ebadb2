/*
 * Paints a background, either a solid color or a fill bitmap stretched into bounds, and draws the
 * photo in sourceBitmap on top of it through drawMatrix, which the user drags with one finger or
 * scales and rotates with two. Callers must set bounds and sourceBitmap before calling
 * rescaleBitmap, setFillBitmap or drawing, and must set the clip fields before anything shows.
 * Until the first touch, each frame recenters the photo; after that, drawMatrix changes only
 * through gestures. getCompoundBitmap repeats the onDraw steps on an offscreen bitmap and crops
 * the result to the bounds size.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.strings.AppHelpers;

/**
 * 以颜色或图片填充背景，并可拖动、缩放、旋转前景图片的view
 */
public class BackgroundView extends AppCompatImageView {
    public Paint paint;
    public RectF bounds;
    public Bitmap sourceBitmap;
    public Bitmap fillBitmap;
    /**
     * clipRight and clipBottom start at 0, so the clip rectangle used by onDraw and
     * getCompoundBitmap is empty until a caller sets it.
     */
    public float clipLeft = 0, clipTop = 0, clipRight, clipBottom;
    /**
     * Size of the scaled sourceBitmap, cached by rescaleBitmap so onDraw can center the photo.
     */
    public int bitmapWidth, bitmapHeight;
    public float touchStartX = 0, touchStartY = 0;
    public PointF midPoint = new PointF();
    public int fillSourceWidth, fillSourceHeight;
    public int fillColor;

    /**
     * True draws fillColor over the clip area; false draws fillBitmap, if one is set, stretched
     * into bounds.
     */
    public boolean fillColorMode;

    /**
     * 上一次记录的两指间距离
     */
    public float startSpacing = 1;
    /**
     * Angle in degrees between the first two pointers when the second finger lands; moves rotate
     * by the change from this value.
     */
    public float startAngle = 0;
    public Matrix drawMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    /**
     * Snapshot of drawMatrix taken when a gesture starts; each move rebuilds from it, so the
     * offsets of successive move events do not pile up.
     */
    public Matrix savedMatrix = new Matrix();
    // These matrices will be used to move and zoom image
    public int touchMode = 0;
    private static final int singleTouch = 1, multiTouch = 2;

    public boolean transformPending = false;

    //拖动是否发生了改变
    public boolean touched = false;

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PointF();
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        drawMatrix = AppHelpers.newMatrixWithFilter(paint, true);
    }

    /**
     * Replaces sourceBitmap with a copy 13dp smaller than bounds in each dimension; at density 2,
     * bounds of 600x400 give 574x374. Each call scales the previous result, not the first image.
     * Any exception or out-of-memory error is swallowed, which leaves sourceBitmap and the cached
     * sizes as they were.
     */
    public void rescaleBitmap() {
        try {
            // The matrix is reset only before the first touch, so a position the user chose
            // survives a rescale.
            if (!touched) {
                drawMatrix.reset();
                touched = false;
            }
            int shallowerVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, Math.round(bounds.width()) - shallowerVal, Math.round(bounds.height()) - shallowerVal, true);
            bitmapWidth = sourceBitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();

            invalidate();
        } catch (Exception ignore) {
        } catch (OutOfMemoryError ignore) {
        }
    }

    /**
     * Returns atan2 of the vector from pointer 1 to pointer 0, in degrees from -180 to 180; if
     * reading either pointer throws, the result is 0.
     */
    public final float getTwoFingerAngle(MotionEvent event) {
        float angle = 0;
        try {
            double deltaY = (event.getY(0) - event.getY(1));
            double deltaX = (event.getX(0) - event.getX(1));
            angle = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
        } catch (Exception ignore) {
        }
        return angle;
    }

    /**
     * Straight-line distance between the first two pointers; it is called only from two-finger
     * cases.
     */
    public final float getTwoFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * The result comes from an ARGB_4444 bitmap the size of the view. If the bounds-sized area
     * starting at (clipLeft, clipTop) fits inside it, that area is cut out; with a 1080x1500 view,
     * clip origin (40,200) and 900x900 bounds, the crop is 900x900 taken at (40,200). Otherwise
     * the whole view-sized bitmap is returned. On an exception or out-of-memory error,
     * sourceBitmap itself is returned without background.
     */
    public Bitmap getCompoundBitmap() {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipRect((int)clipLeft,(int)this.clipTop,(int)this.clipRight,(int)this.clipBottom);
            canvas.save();

            if (fillColorMode) {
                canvas.drawColor(fillColor);
            } else {
                if (fillBitmap != null) {
                    canvas.drawBitmap(fillBitmap, null, bounds, paint);
                }
            }
            // Drawn after the background so the photo sits on top; unlike onDraw, nothing
            // recenters the matrix here.
            canvas.drawBitmap(sourceBitmap, drawMatrix, paint);
            canvas.restore();

            // The crop uses the size of bounds rather than the clip rectangle, starting from the
            // clip origin.
            if (this.clipLeft + bounds.width() <= result.getWidth() && this.clipTop + bounds.height() <= result.getHeight()) {
                float left = this.clipLeft;
                float top = this.clipTop;
                float clipWidth = bounds.width();
                float clipHeight = bounds.height();
                result = Bitmap.createBitmap(result, (int) left, (int) top, (int) clipWidth, (int) clipHeight);
            }

        } catch (Exception ignore) {
            result = sourceBitmap;
        } catch (OutOfMemoryError ignore) {
            result = sourceBitmap;
        }
        return result;
    }


    @Override
    public void onDraw(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before any touch, each frame centres the photo in the view.
        if (!touched) {
            // Integer division: a 1080x1500 view and a 574x374 photo give a translation of
            // (540-287, 750-187) = (253, 563).
            drawMatrix.setTranslate(viewWidth / 2 - bitmapWidth / 2, viewHeight / 2 - bitmapHeight / 2);
        }
        // TODO: consider storing these as member variables to reduce
        // allocations per draw cycle.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The clip edges are truncated to whole pixels, and all later drawing stays inside them.
        canvas.clipRect((int) clipLeft, (int) this.clipTop, (int) this
                .clipRight, (int) this.clipBottom);
        canvas.save();

        if (fillColorMode) {
            canvas.drawColor(fillColor);
        } else {
            if (fillBitmap != null) {
                canvas.drawBitmap(fillBitmap, null, bounds, paint);
            }
        }
        canvas.drawBitmap(sourceBitmap, drawMatrix, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event sets this permanently, which ends the per-frame recentering and the
        // matrix resets in rescaleBitmap and setFillColor.
        touched = true;
        // ACTION_MASK removes the pointer-index bits so that the POINTER_DOWN and POINTER_UP cases
        // match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:  //第一个手指按下事件
                touchMode = singleTouch;
                touchStartX = event.getX();
                touchStartY = event.getY();
                savedMatrix.set(drawMatrix);
                break;
            case MotionEvent.ACTION_UP:  //当顺序是先按下两个手指，在松开一个手指，在松开另外一个手指是会触发此事件
            case MotionEvent.ACTION_POINTER_UP:  //多个手指按下时，非最后一个手指抬起时触发的事件
                // Lifting any finger ends the gesture; a finger still on screen does nothing until
                // a fresh ACTION_DOWN.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:  //多个手指按下的事件，在均为按下状态时按下的手指触发
                touchMode = multiTouch;
                startSpacing = getTwoFingerSpacing(event);
                startAngle = getTwoFingerAngle(event);
                savedMatrix.set(drawMatrix);
                // The midpoint is fixed when the gesture starts and serves as the pivot for both
                // scaling and rotation.
                midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == multiTouch) {
                    tempMatrix.set(savedMatrix);
                    float angle = getTwoFingerAngle(event) - startAngle;
                    // Relative to the snapshot: fingers 200px apart at the start and 300px now
                    // give scale 1.5.
                    float scale = getTwoFingerSpacing(event) / startSpacing;
                    tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    tempMatrix.postRotate(angle, midPoint.x, midPoint.y);
                    transformPending = false;
                    drawMatrix.set(tempMatrix);
                    invalidate();
                } else if (touchMode == singleTouch) {
                    tempMatrix.set(savedMatrix);
                    // The offset is measured from where the first finger went down, applied to the
                    // snapshot rather than to the last frame.
                    tempMatrix.postTranslate(event.getX() - touchStartX, event.getY() - touchStartY);
                    transformPending = false;
                    drawMatrix.set(tempMatrix);
                    invalidate();
                }
                break;
        }

        return true;
    }


    public void setFillBitmap(Bitmap fillBitmapSrc) {
        // bounds must be set before this call; the source size is recorded here.
        this.fillSourceWidth = fillBitmapSrc.getWidth();
        this.fillSourceHeight = fillBitmapSrc.getHeight();
        int bw = (int) bounds.width();
        int bh = (int) bounds.height();
        // Compares the two aspect ratios by cross-multiplying in long, so there is no division and
        // no int overflow. The result is true when the bounds are at least as wide, relative to
        // their height, as the source.
        boolean wider = (long) bw * fillSourceHeight >= (long) fillSourceWidth * bh;
        // 生成所需分辨率的图片
        if (wider) {
            // The fill image is centre-cropped to the bounds' aspect ratio. For example, a
            // 1000x1000 source with 400x200 bounds gives backScale 2.5 and cropHeight 500, taken
            // from y=250. A source proportionally wider than the bounds is cropped in width instead.
            float backScale = fillSourceWidth * 1f / bw;
            int cropHeight = (int) (bh * backScale);
            fillBitmap = Bitmap.createBitmap(fillBitmapSrc, 0, (fillSourceHeight - cropHeight) / 2, fillSourceWidth, cropHeight);
        } else {
            // For example, a 1000x500 source with 400x400 bounds fails the test above (200000 <
            // 400000), giving backScale 1.25 and cropWidth 500, taken from x=250.
            float backScale = fillSourceHeight * 1f / bh;
            int cropWidth = (int) (bw * backScale);
            fillBitmap = Bitmap.createBitmap(fillBitmapSrc, (fillSourceWidth - cropWidth) / 2, 0, cropWidth, fillSourceHeight);
        }
    }

    /**
     * This does not switch to color mode; setIsFillColor does that. Before the first touch it also
     * resets drawMatrix.
     */
    public void setFillColor(int color) {
        if (!touched) {
            drawMatrix.reset();
            touched = false;
        }
        fillColor = color;
        invalidate();
    }

    public void setFillBitmapType(String fillType) {
    }

    /**
     * No invalidate here, so the switch appears at the next redraw, for example after
     * setFillColor.
     */
    public void setIsFillColor(boolean isFillColor) {
        fillColorMode = isFillColor;
    }

}
