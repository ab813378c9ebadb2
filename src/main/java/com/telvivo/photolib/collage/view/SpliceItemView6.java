/*
 * Shows a single bitmap on a white background inside a collage cell and transforms it through a
 * matrix. One finger translates it; two fingers scale and rotate it about their starting midpoint.
 * Before any touch or forceRedraw, onDraw centres the bitmap on each frame from bitmapWidth and
 * bitmapHeight; afterwards it draws the matrix left by onTouchEvent. setBounds must precede
 * fitBitmapToBounds. setIsCanDrawBitmap selects the cell, which shows a red border and makes the
 * view consume touches. A tap that barely moves clears the selection and sets SpliceLayout.isIdle.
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
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.strings.AppHelpers;
import app.util.DensityUtils;

public class SpliceItemView6 extends AppCompatImageView {

    public Bitmap mBitmap;
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * The first touch or forceRedraw flips this to true. From then on, onDraw stops overwriting
     * matrix, and resetMatrix does nothing but redraw.
     */
    public boolean isPositioned;
    /**
     * Where ACTION_DOWN landed. Drag offsets and the tap distance are both measured from this
     * point.
     */
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    public Paint mBorderPaint;
    public Paint mBitmapPaint;
    public RectF bounds;
    public Matrix savedMatrix;
    /**
     * Marks the view as selected. It drives the border and the return value of onTouchEvent.
     */
    public boolean canDrawBitmap;
    public PointF pinchCenter;
    public boolean isClick;
    /**
     * Angle and span of the two pointers at pinch start. Each move takes its rotation difference
     * and scale ratio against these.
     */
    public float mInitialAngle;
    public float mInitialSpan;
    public Matrix matrix;
    public Matrix tempMatrix;
    /**
     * Set to 1 on ACTION_DOWN and 2 on ACTION_POINTER_DOWN, and to 0 on any up action. In mode 0,
     * moves change nothing.
     */
    public int touchMode;

    public SpliceItemView6(Context context, AttributeSet xSet) {
        super(context, xSet);
        new PointF();
        this.pinchCenter = new PointF();
        this.mInitialSpan = 1.0f;
        this.mInitialAngle = 0.0f;
        this.matrix = new Matrix();
        this.savedMatrix = new Matrix();
        this.tempMatrix = new Matrix();
        this.isClick = false;
        this.touchMode = 0;
        this.canDrawBitmap = false;
        this.isPositioned = false;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        this.mBitmapPaint = new Paint();
        this.mBitmapPaint.setAntiAlias(true);
        this.mBitmapPaint.setDither(true);

        this.matrix = AppHelpers.newMatrixWithFilter(mBitmapPaint, true);
        this.bounds = new RectF();
        this.mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
        this.mBorderPaint.setStrokeWidth(DensityUtils.dpToPx(2.0f));
        this.mBorderPaint.setColor(Color.RED);
    }

    /**
     * Uses the bounds size truncated to integers, so setBounds has to run first. A width or height
     * under 1 px makes Bitmap.createScaledBitmap throw. For example, bounds of 120.9 x 80.2 give
     * 120 x 80.
     */
    public void fitBitmapToBounds(Bitmap bm) {
        this.mBitmap = Bitmap.createScaledBitmap(bm, (int) this.bounds.width(), (int) this.bounds.height(), true);
        this.bitmapWidth = this.mBitmap.getWidth();
        this.bitmapHeight = this.mBitmap.getHeight();
    }

    public void setBounds(RectF rect) {
        this.bounds.set(rect);
        float left = this.bounds.left;
    }

    /**
     * The identity reset happens only before the first touch, and the redraw it requests applies
     * the centring offset. OutOfMemoryError and exceptions are caught and dropped.
     */
    public void resetMatrix() {
        try {
            if (!this.isPositioned) {
                this.matrix.reset();
                this.isPositioned = false;
            }
            invalidate();
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    public boolean isCanDrawBitmap() {
        return this.canDrawBitmap;
    }

    /**
     * Requires a bitmap to be present. The copy is built with filtering through
     * AppHelpers.createScaleMatrix(-1, 1), and the matrix used for drawing is left alone.
     */
    public void flipHorizontal() {
        Matrix matrix = AppHelpers.createScaleMatrix(-1.0f, 1.0f);
        Bitmap bitmap = this.mBitmap;
        this.mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), this.mBitmap.getHeight(), matrix, true);
        invalidate();
    }

    /**
     * Uses the same steps as flipHorizontal, with factors (1, -1).
     */
    public void flipVertical() {
        Matrix matrix = AppHelpers.createScaleMatrix(1.0f, -1.0f);
        Bitmap bitmap = this.mBitmap;
        this.mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), this.mBitmap.getHeight(), matrix, true);
        invalidate();
    }

    /**
     * Produces a copy of mBitmap rotated 90 degrees and keeps the drawing matrix.
     */
    public void rotate90() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        Bitmap bitmap = this.mBitmap;
        this.mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), this.mBitmap.getHeight(), matrix, true);
        invalidate();
    }

    /**
     * Takes atan2 of pointer 0 minus pointer 1 and converts it to degrees, from -180 to 180. If a
     * pointer cannot be read, it falls back to 0.
     */
    public final float getTouchAngle(MotionEvent motionEvent) {
        try {
            return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * The two translations cancel out, so the net matrix is unchanged. Setting isPositioned stops
     * onDraw from setting the matrix back to its centring offset.
     */
    public void forceRedraw() {
        this.isPositioned = true;
        this.matrix.postTranslate(1.0f, 1.0f);
        invalidate();
        this.matrix.postTranslate(-1.0f, -1.0f);
        invalidate();
    }

    /**
     * For example, pointers at (10, 10) and (13, 14) give 5.
     */
    public final float getTouchSpacing(MotionEvent mvEvent) {
        float dx = mvEvent.getX(0) - mvEvent.getX(1);
        float dy = mvEvent.getY(0) - mvEvent.getY(1);
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }


    @Override
    public void onDraw(Canvas canvas) {
        try {
            int width = getWidth();
            int height = getHeight();
            // Until the user moves the image, keep it centred in the view
            if (!this.isPositioned) {
                Matrix drawMatrix = this.matrix;
                // The offset replaces the matrix on every draw while isPositioned is
                // false. Example: an 800x600 canvas with a 400x300 bitmap gives a translation of
                // (200, 150).
                drawMatrix.setTranslate((float) ((width / 2) - (this.bitmapWidth / 2)), (float) ((height / 2) - (this.bitmapHeight / 2)));
            }

            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.save();
            // Any area the moved bitmap leaves uncovered stays white.
            canvas.drawColor(Color.WHITE);
            if (this.mBitmap != null) {
                canvas.drawBitmap(this.mBitmap, this.matrix, this.mBitmapPaint);
            }
            canvas.restore();
            // The border ignores the matrix, so it always outlines the whole view.
            if (this.canDrawBitmap) {
                canvas.save();
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.mBorderPaint);
                canvas.restore();
            }

        } catch (Exception e) {
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Even an unselected view stops auto-centring once it is touched.
        this.isPositioned = true;
        // Removing the pointer index lets second-finger down and up events be recognised.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // ACTION_MOVE: pinch (mode 2) or drag (mode 1)
                    int mode = this.touchMode;
                    if (mode == 2) {
                        // Starts from the pinch-start snapshot each time, so there is no drift
                        // between moves. For example, a span going from 100 px to 50 px scales by
                        // 0.5. An angle going from 0 to -45 rotates by -45 degrees about
                        // pinchCenter.
                        this.tempMatrix.set(this.savedMatrix);
                        float angle = getTouchAngle(event) - this.mInitialAngle;
                        float spacing = getTouchSpacing(event) / this.mInitialSpan;
                        Matrix scaleMatrix = this.tempMatrix;
                        PointF scaleCenter = this.pinchCenter;
                        scaleMatrix.postScale(spacing, spacing, scaleCenter.x, scaleCenter.y);
                        Matrix rotateMatrix = this.tempMatrix;
                        PointF rotateCenter = this.pinchCenter;
                        rotateMatrix.postRotate(angle, rotateCenter.x, rotateCenter.y);

                        this.isClick = false;

                        this.matrix.set(this.tempMatrix);
                        invalidate();
                    } else if (mode == 1) {
                        // The offset is measured from the down point, not from the previous move.
                        // For example, down at (50, 80) and now at (40, 100) shifts by (-10, 20).
                        this.tempMatrix.set(this.savedMatrix);

                        this.tempMatrix.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
                        this.isClick = false;

                        this.matrix.set(this.tempMatrix);
                        invalidate();
                    }
                    return this.canDrawBitmap;
                } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    // ACTION_POINTER_DOWN: start pinch
                    this.touchMode = 2;
                    this.mInitialSpan = getTouchSpacing(event);
                    this.mInitialAngle = getTouchAngle(event);
                    // Captures the matrix with any earlier drag already in it.
                    this.savedMatrix.set(this.matrix);
                    PointF center = this.pinchCenter;
                    center.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                    return this.canDrawBitmap;
                } else if (action != MotionEvent.ACTION_POINTER_UP) {
                    // Any other action, such as ACTION_CANCEL, changes no state.
                    return this.canDrawBitmap;
                }
            }
            // ACTION_UP / ACTION_POINTER_UP: a tap without movement clears the selection
            this.touchMode = 0;
            // Requires the view to be selected, and pointer 0 to be less than 10 px from the down
            // point on each axis. For example, (200, 200) to (209, 191) deselects, while (200,
            // 200) to (200, 215) does not.
            if (!this.canDrawBitmap || Math.abs(event.getX() - this.lastX) >= 10.0f || Math.abs(event.getY() - this.lastY) >= 10.0f) {
                return this.canDrawBitmap;
            }
            this.canDrawBitmap = false;
            invalidate();
            // Updates the static flag on SpliceLayout after a tap deselects this view.
            SpliceLayout.isIdle = true;
        } else {
            // ACTION_DOWN: start drag
            this.touchMode = 1;
            this.lastX = event.getX();
            this.lastY = event.getY();
            // This snapshot is the base for the drag, and it is replaced if a second finger lands.
            this.savedMatrix.set(this.matrix);

        }
        // A false return for ACTION_DOWN makes Android withhold the rest of that gesture, so only
        // selected views can be dragged or pinched.
        return this.canDrawBitmap;
    }

    /**
     * Toggles selection and redraws the border right away. This also sets whether touches are
     * consumed from now on.
     */
    public void setIsCanDrawBitmap(boolean bitmap) {
        this.canDrawBitmap = bitmap;
        invalidate();
    }
}
