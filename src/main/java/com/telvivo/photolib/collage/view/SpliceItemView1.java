/*
 * Shows one collage cell as a bitmap resized to the cell's frame and placed by a single matrix.
 * The matrix keeps the bitmap centred until the view is first touched. After that it follows
 * one-finger drags and two-finger scale-and-rotate gestures. setFrame must run before setBitmap,
 * because the bitmap is resized to the frame. The touchMe flag, set through setIsCanDrawBitmap,
 * marks the cell as selected: it adds a red border and is what onTouchEvent returns, so an
 * unselected cell does not get the rest of a gesture. Flips and quarter turns replace the bitmap
 * and leave the matrix as it is.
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

public class SpliceItemView1 extends AppCompatImageView {
    public float lastY;
    public float lastX;
    public PointF midPoint;
    public Bitmap mBitmap;
    public float mOldAngle;
    public float mOldDist;
    /**
     * Matrix that onDraw uses to draw mBitmap; centring, touch moves and forceRedraw all write to
     * it.
     */
    public Matrix mOntouchMatrix;
    public Matrix mOntouchMatrixBefore;
    /**
     * Copy of mOntouchMatrix taken when a finger lands, so every move is applied to the gesture's
     * starting transform instead of piling onto the previous move.
     */
    public Matrix mOntouchMatrixSave;
    /**
     * 0 when no gesture is active, 1 while one finger drags, 2 while two fingers scale and rotate.
     */
    public int mOntouchState ;

    public boolean wasClick;
    public Paint bitmapPaint;

    public RectF rectF;
    public int imageWidth;
    public int imageHeight;
    /**
     * False until the first touch or forceRedraw; while false, onDraw re-centres the bitmap on
     * every draw.
     */
    public boolean isAdjusted;
    public boolean touchMe;
    public Paint paint;


    public SpliceItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastY = 0.0f;
        this.lastX = 0.0f;
        this.midPoint = new PointF();
        this.mOldDist = 1.0f;
        this.mOldAngle = 0.0f;
        this.mOntouchMatrix = new Matrix();
        this.mOntouchMatrixBefore = new Matrix();
        this.mOntouchMatrixSave = new Matrix();
        this.mOntouchState = 0;
        new PointF();
        this.wasClick = false;
        this.isAdjusted = false;
        this.touchMe = false;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setDither(true);
        this.mOntouchMatrix = AppHelpers.newMatrixWithFilter(this.bitmapPaint, true);
        this.rectF = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(DensityUtils.dpToPx(2.0f));
        this.paint.setColor(Color.RED);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Set on every event before knowing whether the gesture is kept, so even a touch on an
        // unselected cell ends the automatic centring.
        this.isAdjusted = true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.mOntouchState = 1;
                this.lastX = event.getX();
                this.lastY = event.getY();
                this.mOntouchMatrixSave.set(this.mOntouchMatrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.mOntouchState = 2;
                // A second finger switches to pinch mode with a fresh snapshot, so any drag done
                // so far is kept and scale and angle are measured from here.
                this.mOldDist = getPointerDistance(event);
                this.mOldAngle = getAngle(event);
                this.mOntouchMatrixSave.set(this.mOntouchMatrix);
                // The pivot is taken once, when the second finger lands, and stays fixed for the
                // whole pinch even if the fingers slide.
                this.midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                this.mOntouchState = 0;
                // A tap without movement deselects this item
                if (this.touchMe && ((double) Math.abs(event.getX() - this.lastX)) < 10.0d && ((double) Math.abs(event.getY() - this.lastY)) < 10.0d) {
                    // Both offsets from the ACTION_DOWN point, read on the first pointer, must be
                    // under 10 px: a lift 6 px right and 3 px down is a tap, but one 12 px right
                    // is not.
                    this.touchMe = false;
                    invalidate();
                    SpliceLayout.isIdle = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mOntouchState == 2) {
                    // Example: fingers 200 px apart at the start and 300 px now give a scale of
                    // 1.5. An angle that went from 10 to 40 degrees adds a 30-degree turn. Both
                    // are applied about midPoint to the saved matrix.
                    this.mOntouchMatrixBefore.set(this.mOntouchMatrixSave);
                    float angle = getAngle(event) - this.mOldAngle;
                    float pointerDistance = getPointerDistance(event) / this.mOldDist;
                    this.mOntouchMatrixBefore.postScale(pointerDistance, pointerDistance, this.midPoint.x, this.midPoint.y);
                    this.mOntouchMatrixBefore.postRotate(angle, this.midPoint.x, this.midPoint.y);
                    this.wasClick = false;
                    this.mOntouchMatrix.set(this.mOntouchMatrixBefore);
                    invalidate();
                    break;
                } else if (this.mOntouchState == 1) {
                    // The total offset from the first touch is added to the saved matrix, so a 50
                    // px drag shifts the image 50 px however many move events arrive.
                    this.mOntouchMatrixBefore.set(this.mOntouchMatrixSave);
                    this.mOntouchMatrixBefore.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
                    this.wasClick = false;
                    this.mOntouchMatrix.set(this.mOntouchMatrixBefore);
                    invalidate();
                    break;
                }
                break;
        }
        // Android stops sending a gesture's later events to a view that returns false for
        // ACTION_DOWN, so only a selected cell can be dragged or pinched.
        return this.touchMe;
    }


    public void setBitmap(Bitmap bitmap) {
        // The frame sizes are truncated, so a 320.7 px wide frame gives a 320 px bitmap, and
        // createScaledBitmap rejects a zero width or height.
        this.mBitmap = Bitmap.createScaledBitmap(bitmap, (int) this.rectF.width(), (int) this.rectF.height(), true);
        this.imageWidth = this.mBitmap.getWidth();
        this.imageHeight = this.mBitmap.getHeight();
    }

    public void setFrame(RectF rectF) {
        this.rectF.set(rectF);
        float left = this.rectF.left;
    }

  public void resetMatrix() {
        try {
            // The matrix is cleared only if the view was never touched; otherwise the user's
            // placement is kept and the view is just redrawn.
            if (!this.isAdjusted) {
                this.mOntouchMatrix.reset();
                this.isAdjusted = false;
            }
            invalidate();
        } catch (Exception ex) {
        } catch (OutOfMemoryError e2) {
        }
    }

    public boolean getCanDrawBitmap() {
        return this.touchMe;
    }

    public void flipHorizontal() {
        // Replaces mBitmap with a mirrored copy of the whole bitmap, so mBitmap must already be
        // set; the matrix and the user's placement stay unchanged.
        this.mBitmap = Bitmap.createBitmap(this.mBitmap, 0, 0, this.mBitmap.getWidth(), this.mBitmap.getHeight(), AppHelpers.createScaleMatrix(-1.0f, 1.0f), true);
        invalidate();
    }

    public void flipVertical() {
        this.mBitmap = Bitmap.createBitmap(this.mBitmap, 0, 0, this.mBitmap.getWidth(), this.mBitmap.getHeight(), AppHelpers.createScaleMatrix(1.0f, -1.0f), true);
        invalidate();
    }

    public void rotate90() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        // Bitmap.createBitmap shifts the rotated result back to the origin, so the new bitmap is
        // the old one turned a quarter clockwise with its width and height swapped.
        this.mBitmap = Bitmap.createBitmap(this.mBitmap, 0, 0, this.mBitmap.getWidth(), this.mBitmap.getHeight(), matrix, true);
        invalidate();
    }

    public final float getAngle(MotionEvent event) {
        float f = 0.0f;
        try {
            float x0 = event.getX(0) - event.getX(1);
            f = (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) x0));
        } catch (Exception e) {
        }
        return f;
    }

    public void forceRedraw() {
        this.isAdjusted = true;
        // The two shifts cancel, and invalidate only schedules a draw, so the next frame uses the
        // same matrix; the lasting effect is that onDraw stops re-centring.
        this.mOntouchMatrix.postTranslate(1.0f, 1.0f);
        invalidate();
        this.mOntouchMatrix.postTranslate(-1.0f, -1.0f);
        invalidate();
    }



    public final float getPointerDistance(MotionEvent event) {
        float x0 = event.getX(0) - event.getX(1);
        float y0 = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) ((x0 * x0) + (y0 * y0)));
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Centring uses integer division, so odd pixels are dropped: a 601 px view with a 300
            // px bitmap gives an offset of 150.
            int width = getWidth();
            int height = getHeight();
            // Center the bitmap until the user has moved it
            if (!this.isAdjusted) {
                // Worked example: a 1000 px wide item with a 600 px bitmap shifts x by 200.
                this.mOntouchMatrix.setTranslate((float) ((width / 2) - (this.imageWidth / 2)), (float) ((height / 2) - (this.imageHeight / 2)));
            }
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));


            canvas.save();
            // The view is filled white first, so any area the moved or shrunk bitmap no longer
            // covers shows white.
            canvas.drawColor(Color.WHITE);
            if (this.mBitmap != null) {
                canvas.drawBitmap(this.mBitmap, this.mOntouchMatrix, this.bitmapPaint);
            }
            canvas.restore();
            if (this.touchMe) {
                canvas.save();
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.paint);
                canvas.restore();
            }
        } catch (Exception e) {
        }
    }

    public void setIsCanDrawBitmap(boolean isCanDrawImages)
    {
        this.touchMe = isCanDrawImages;
        this.invalidate();
    }



}
