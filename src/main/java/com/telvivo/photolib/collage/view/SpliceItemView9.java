/*
 * Holds one bitmap in a collage cell and applies touch gestures to it: one-finger drag, and
 * two-finger scale plus rotation. Each gesture copies imageMatrix to savedMatrix, and moves
 * rebuild tempMatrix from that copy before storing it back in imageMatrix. onDraw paints white,
 * then draws the bitmap with imageMatrix, then adds a red border if canDrawBitmap is set.
 * Centering in onDraw applies only until the first touch sets transformed. Bounds from setBounds
 * decide the size used by fitBitmapToBounds.
 */
package com.telvivo.photolib.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.strings.AppHelpers;
import app.util.DensityUtils;

public class SpliceItemView9 extends AppCompatImageView {
    public boolean moved;
    public Paint bitmapPaint;
    public RectF bounds;
    public boolean canDrawBitmap;
    public Paint borderPaint;
    public float baseDistance = 1.0f;
    public float baseAngle = 0.0f;
    public float touchDownX = 0.0f;
    public float touchDownY = 0.0f;
    public Bitmap bitmap;
    public boolean transformed;
    public Matrix imageMatrix;
    public Matrix tempMatrix;
    /**
     * Snapshot of imageMatrix at ACTION_DOWN or ACTION_POINTER_DOWN, the fixed starting point for
     * every move in that gesture.
     */
    public Matrix savedMatrix;
    public PointF midPoint = new PointF();
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * 1 after one finger goes down, 2 after a second finger goes down, 0 after any finger lifts.
     */
    public int touchMode;


    public SpliceItemView9(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageMatrix = new Matrix();
        this.tempMatrix = new Matrix();
        this.savedMatrix = new Matrix();
        this.touchMode = 0;
        this.moved = false;
        this.transformed = false;
        this.canDrawBitmap = false;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        imageMatrix = AppHelpers.newMatrixWithFilter(bitmapPaint, true);
        bounds = new RectF();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(2.0f));
        borderPaint.setColor(Color.RED);
    }

    /**
     * Truncates the bounds to whole pixels, so 250.4 by 250.9 gives 250 by 250. Bounds must be
     * non-empty, since createScaledBitmap rejects a zero size.
     */
    public void fitBitmapToBounds(Bitmap bitmap) {
        this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) this.bounds.width(), (int) this.bounds.height(), true);
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
    }

    public void setBounds(RectF bounds) {
        this.bounds.set(bounds);
        float f = this.bounds.left;
    }

    /**
     * Only acts before any touch, when onDraw's centering would overwrite the matrix anyway. After
     * a touch it just redraws.
     */
    public void resetMatrix() {
        try {
            if (!this.transformed) {
                this.imageMatrix.reset();
                this.transformed = false;
            }
            invalidate();
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    public boolean isCanDrawBitmap() {
        return this.canDrawBitmap;
    }

    /**
     * Flips the pixels themselves into a new bitmap; imageMatrix, and with it the user's pan and
     * zoom, is unchanged. The bitmap must exist.
     */
    public void flipHorizontal() {
        Matrix temp = AppHelpers.createScaleMatrix(-1f, 1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), temp, true);
        invalidate();
    }

    public void flipVertical() {
        Matrix temp = AppHelpers.createScaleMatrix(1, -1f);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), temp, true);
        invalidate();
    }

    /**
     * Swaps the dimensions of the bitmap, so 640 by 480 becomes 480 by 640.
     */
    public void rotate90() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        invalidate();
    }

    /**
     * Pointer 0 at (100,0) and pointer 1 at (100,100) give atan2(-100, 0), which is -90 degrees.
     * Returns 0 when the second pointer is missing and the read fails.
     */
    public final float getRotationAngle(MotionEvent event) {
        try {
            double rotationRadians = Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1));
            return (float) Math.toDegrees(rotationRadians);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Moves the image by one pixel and straight back, a net change of zero. It also turns off
     * recentering by setting transformed.
     */
    public void forceRedraw() {
        this.transformed = true;
        imageMatrix.postTranslate(1.0f, 1.0f);
        invalidate();
        imageMatrix.postTranslate(-1.0f, -1.0f);
        invalidate();
    }

    /**
     * Pointer coordinates (5,5) and (17,10) differ by 12 and 5, which gives a distance of 13.
     */
    public final float getPointerDistance(MotionEvent event) {
        float diffX = event.getX(0) - event.getX(1);
        float diffY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((diffX * diffX) + (diffY * diffY));
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            int width = getWidth();
            int height = getHeight();
            // Before the first touch the matrix is set to the centering translation on every draw,
            // so it stays the same from frame to frame.
            if (!this.transformed) {
                // A 300 by 300 view with a 200 by 100 bitmap translates by (50, 100). Odd
                // dimensions lose half a pixel to integer division.
                this.imageMatrix.setTranslate((width / 2) - (this.bitmapWidth / 2), (height / 2) - (this.bitmapHeight / 2));
            }
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));

            canvas.save();
            canvas.drawColor(Color.WHITE);
            if (this.bitmap != null) {
                canvas.drawBitmap(this.bitmap, this.imageMatrix, this.bitmapPaint);
            }
            canvas.restore();

            // The outline covers the full view and is painted after the bitmap, so it stays
            // visible over the image.
            if (this.canDrawBitmap) {
                canvas.save();
                canvas.drawRect(new RectF(0.0f, 0.0f, width, height), this.borderPaint);
                canvas.restore();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch, tap or drag, switches off the automatic centering.
        this.transformed = true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.touchMode = 1;
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                this.savedMatrix.set(this.imageMatrix);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == 2) {
                    this.tempMatrix.set(this.savedMatrix);

                    // Distance growing from 80 to 120 gives a scale of 1.5. An angle moving from
                    // 90 to 60 gives a -30 degree rotation. Both pivot on midPoint.
                    float rotationAngle = getRotationAngle(event) - this.baseAngle;
                    float diff = getPointerDistance(event) / this.baseDistance;
                    this.tempMatrix.postScale(diff, diff, this.midPoint.x, this.midPoint.y);
                    this.tempMatrix.postRotate(rotationAngle, this.midPoint.x, this.midPoint.y);
                    this.moved = false;
                    this.imageMatrix.set(this.tempMatrix);
                    invalidate();
                } else if (this.touchMode == 1) {
                    this.tempMatrix.set(this.savedMatrix);
                    // Offset from the down point applied to the gesture-start snapshot: a finger
                    // down at (50,50) and now at (80,40) moves the image by (30, -10).
                    this.tempMatrix.postTranslate(event.getX() - this.touchDownX, event.getY() - this.touchDownY);
                    this.moved = false;
                    this.imageMatrix.set(this.tempMatrix);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.touchMode = 2;
                this.baseDistance = getPointerDistance(event);
                this.baseAngle = getRotationAngle(event);
                this.savedMatrix.set(this.imageMatrix);
                // Fixed at pointer-down, so the pinch pivots where it started even if the fingers
                // drift.
                this.midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the gesture, and the other finger does not drag
                // until the next ACTION_DOWN.
                this.touchMode = 0;
                // A tap without dragging clears the selection
                if (canDrawBitmap && Math.abs(event.getX() - this.touchDownX) < 10.0f &&
                        Math.abs(event.getY() - this.touchDownY) < 10.0f) {
                    canDrawBitmap = false;
                    invalidate();
                    SpliceLayout.isIdle = true;
                }
                break;
            default:
                break;
        }
        // Returning false on ACTION_DOWN means the later events of the gesture go elsewhere, so
        // the cell must be selected before it can be moved.
        return canDrawBitmap;
    }

    public void setIsCanDrawBitmap(boolean canDraw) {
        this.canDrawBitmap = canDraw;
        invalidate();
    }

}
