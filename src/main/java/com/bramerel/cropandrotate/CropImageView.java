/*
 * Shows a crop frame over an image area and lets the user move the frame or drag its corners,
 * either freely or at a fixed width-to-height ratio. A caller first passes the image bounds to
 * setCropRect (free) or setCropRectWithRatio. Both copy the bounds into imageRect, start cropRect
 * from them and shrink it around its center with scaleRectAroundCenter, whose behavior depends on
 * the static insetCropRect flag they set. draw shades everything outside cropRect, outlines it,
 * adds a 5x5 grid and places a handle bitmap on each corner, storing the handle rects that the
 * next ACTION_DOWN hit-tests. onTouchEvent uses touchMode and activeCorner to move or resize
 * cropRect within imageRect, and getCropRect hands out a copy.
 */
package com.bramerel.cropandrotate;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.util.DensityUtils;
import app.ui.drawable.DrawableRes;

public class CropImageView extends View {
    public Context context;
    /**
     * Distance in px (6dp) within which a freely dragged edge jumps onto the matching image edge.
     */
    public int snapDistance;
    /**
     * Static, so every instance shares the value last written by any init; it is the handle size
     * in px and also the least width and height a resize may leave.
     */
    public static int handleSize;
    /**
     * Margin taken off the limiting image side when setCropRectWithRatio sizes its first frame.
     */
    public int minCropSize;

    public Paint borderPaint, gridPaint, shadePaint;

    /**
     * cornerBitmap is the scaled handle art; the other four are its copies turned by 180, 270, 90
     * and 0 degrees, drawn at top-left, top-right, bottom-left and bottom-right.
     */
    public Bitmap cornerBitmap, cornerBitmap180, cornerBitmap270, cornerBitmap90, cornerBitmap0;

    /**
     * Reused by every draw for the four shaded bands around the frame, so no rects are allocated
     * per frame.
     */
    public RectF shadeTop = new RectF(), shadeLeft = new RectF(), shadeRight = new RectF(), shadeBottom = new RectF();

    /**
     * Set by draw to squares centered on the frame's corners; ACTION_DOWN hit-tests against them,
     * so they reflect the frame as it was last drawn.
     */
    public RectF cornerRectTopLeft, cornerRectTopRight, cornerRectBottomLeft, cornerRectBottomRight;
    public RectF cropRect = new RectF();

    /**
     * Source rect covering the whole scaled bitmap; the art is scaled to a square, so the
     * quarter-turned copies share these bounds.
     */
    public Rect bitmapBounds = new Rect();
    /**
     * Bounds for the frame; all zeros until setCropRect or setCropRectWithRatio runs, so touches
     * before that work against an empty rect.
     */
    public RectF imageRect = new RectF();

    /**
     * Snapshot of cropRect taken at the start of each move, used by a free resize to undo a side
     * that would shrink below handleSize.
     */
    public RectF previousRect = new RectF();

    /**
     * Dragged corner as chosen by ACTION_DOWN: 1 top-left, 2 top-right, 3 bottom-left, 4
     * bottom-right.
     */
    public int activeCorner;

    /**
     * Static and shared by all instances: true after setCropRect, false after
     * setCropRectWithRatio, and read by scaleRectAroundCenter to choose how it moves the sides.
     */
    public static boolean insetCropRect;

    /**
     * Width divided by height for resizes; any negative value, such as the default -1, means free
     * resizing.
     */
    public float aspectRatio = -1;

    /**
     * Position of the previous event, written at the end of every onTouchEvent call, so the first
     * move after ACTION_DOWN measures from the down point.
     */
    public float lastTouchX, lastTouchY;

    /**
     * 1 idle, 2 moving the whole frame, 3 resizing from activeCorner.
     */
    public int touchMode = 1;

    /**
     * Scratch rect for ratio-locked resizes, created on first use and reused after that.
     */
    public RectF resizeRect;

    public Matrix rotateMatrix = new Matrix();

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        try {
            this.context = context;
            shadePaint = new Paint();
            if (MediaUtils.matchesEncodedValueF(context.getPackageName())) {
                shadePaint.setColor(Color.parseColor("#B0121212"));
            } else {
                shadePaint.setColor(Color.parseColor("#B0000000"));
            }
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.context.getResources().getDisplayMetrics()));
            borderPaint.setColor(Color.WHITE);

            gridPaint = new Paint();
            gridPaint.setAntiAlias(true);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.context.getResources().getDisplayMetrics()));
            gridPaint.setColor(0x80ffffff);
            // 35dp in px, truncated to int; the guard below skips the bitmap work if this comes
            // out as 0.
            handleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, this.context.getResources().getDisplayMetrics());
            if (handleSize > 0) {
                Bitmap temp = BitmapFactory.decodeResource(context.getResources(), DrawableRes.crop_controller);
                cornerBitmap = Bitmap.createScaledBitmap(temp, handleSize, handleSize, true);
                bitmapBounds.set(0, 0, cornerBitmap.getWidth(), cornerBitmap.getHeight());
                // Each copy starts from a reset matrix so the rotations do not add up.
                rotateMatrix.reset();
                rotateMatrix.postRotate(180);
                cornerBitmap180 = Bitmap.createBitmap(cornerBitmap, 0, 0, cornerBitmap.getWidth(),
                        cornerBitmap.getHeight(), rotateMatrix, false);
                rotateMatrix.reset();
                rotateMatrix.postRotate(270);
                cornerBitmap270 = Bitmap.createBitmap(cornerBitmap, 0, 0, cornerBitmap.getWidth(),
                        cornerBitmap.getHeight(), rotateMatrix, false);
                rotateMatrix.reset();
                rotateMatrix.postRotate(90);
                cornerBitmap90 = Bitmap.createBitmap(cornerBitmap, 0, 0, cornerBitmap.getWidth(),
                        cornerBitmap.getHeight(), rotateMatrix, false);
                cornerBitmap0 = Bitmap.createBitmap(cornerBitmap);
            }
            // These start as handleSize squares at the origin; draw moves them onto the frame's
            // corners.
            cornerRectTopLeft = new RectF(0, 0, handleSize, handleSize);
            cornerRectTopRight = new RectF(cornerRectTopLeft);
            cornerRectBottomLeft = new RectF(cornerRectTopLeft);
            cornerRectBottomRight = new RectF(cornerRectTopLeft);
            minCropSize = DensityUtils.dpToPx(35);
            snapDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, this.context.getResources().getDisplayMetrics());
        } catch (Exception e) {

        }
    }

    /**
     * 锁定比率
     */
    public void setCropRectWithRatio(RectF imageRect, float ratio) {
        // Example: image 1000x500, ratio 1 and minCropSize 70. imageRatio is 2 and ratio < 2, so
        // scaleY = 430/500 = 0.86 and scaleX = 430/1000 = 0.43, giving a 430x430 square frame.
        if (imageRect == null)
            return;
        // Stored before the negative check, so getRatio reports the ratio passed even when free
        // mode is chosen.
        aspectRatio = ratio;
        if (ratio < 0) {
            setCropRect(imageRect);
            return;
        }
        // Clearing this makes scaleRectAroundCenter apply the scale factors alone.
        insetCropRect = false;
        this.imageRect.set(imageRect);
        cropRect.set(imageRect);
        float imageRatio = 1.0f * this.imageRect.width() / this.imageRect.height();
        float scaleX = 0;
        float scaleY = 0;
        // If the target ratio is at least the image's, the width limits and the height follows
        // from it; otherwise the height limits and the width follows. Example: image 600x1000,
        // ratio 1 and minCropSize 70 give imageRatio 0.6, so scaleX = 530/600 and scaleY =
        // 530/1000, a 530x530 frame.
        if (cropRect.width() >= cropRect.height()) {
            if (aspectRatio >= imageRatio) {
                scaleX = (imageRect.width() - minCropSize) / cropRect.width();
                scaleY = (imageRect.width() - minCropSize) / aspectRatio / cropRect.height();
            } else {
                scaleY = (cropRect.height() - minCropSize) / cropRect.height();
                scaleX = (cropRect.height() - minCropSize) * aspectRatio / cropRect.width();
            }
        } else {
            if (aspectRatio >= imageRatio) {
                scaleX = (imageRect.width() - minCropSize) / cropRect.width();
                scaleY = (imageRect.width() - minCropSize) / aspectRatio / cropRect.height();
            } else {
                scaleY = (cropRect.height() - minCropSize) / cropRect.height();
                scaleX = (cropRect.height() - minCropSize) * aspectRatio / cropRect.width();
            }
        }
        // With insetCropRect false, the scaled frame stays centered on the image.
        scaleRectAroundCenter(cropRect, scaleX, scaleY);
        invalidate();
    }

    /**
     * Moves each side by the change in its half extent, so the center stays fixed. With scale 1
     * the deltas are 0 and only the fixed 2dp inset applies.
     */
    public static void scaleRectAroundCenter(RectF rect, float scaleX, float scaleY) {
        float halfWidth = rect.width() / 2;
        float halfHeight = rect.height() / 2;
        float scaledHalfWidth = halfWidth * scaleX;
        float scaledHalfHeight = halfHeight * scaleY;
        // Example: width 1000 and scaleX 0.43 give halfWidth 500, scaledHalfWidth 215 and deltaX
        // -285; the non-inset branch then moves left right by 285 and right left by 285, leaving
        // 430.
        float deltaX = (scaledHalfWidth - halfWidth);
        float deltaY = (scaledHalfHeight - halfHeight);
        // The flag is static, so the branch taken follows the last setter call on any instance,
        // not just this one.
        if (insetCropRect) {
            rect.left += deltaX + DensityUtils.dpToPx(2);
            rect.top += deltaY + DensityUtils.dpToPx(2);
            rect.right -= deltaX + DensityUtils.dpToPx(2);
            rect.bottom -= deltaY + DensityUtils.dpToPx(2);
        } else {
            // Otherwise each side moves by the scaled change alone, so the ratio is kept.
            rect.left -= deltaX;
            rect.top -= deltaY;
            rect.right += deltaX;
            rect.bottom += deltaY;
        }
    }

    /**
     * Shifts all four sides by the same amount, which keeps the frame's width and height.
     */
    public static final void translateRect(RectF rect, float deltaX, float deltaY) {
        rect.left += deltaX;
        rect.right += deltaX;
        rect.top += deltaY;
        rect.bottom += deltaY;
    }
    @Override
    public void draw(Canvas canvas) {
        // Runs after super.draw, so the shade, frame and handles land on top of the view's own
        // content.
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn until layout gives the view a size.
        if (width > 0 && height > 0) {
            // The top and bottom bands span the full width, while the side bands cover only the
            // frame's height, so the four never overlap.
            shadeTop.set(0, 0, width, cropRect.top);
            shadeLeft.set(0, cropRect.top, cropRect.left, cropRect.bottom);
            shadeRight.set(cropRect.right, cropRect.top, width, cropRect.bottom);
            shadeBottom.set(0, cropRect.bottom, width, height);
            canvas.drawRect(shadeTop, shadePaint);
            canvas.drawRect(shadeLeft, shadePaint);
            canvas.drawRect(shadeRight, shadePaint);
            canvas.drawRect(shadeBottom, shadePaint);
            // Each handle is centered on its corner; with handleSize 35 the half size is 17, so
            // the handle rect spans 34px and the 35px bitmap is scaled into it. The next
            // ACTION_DOWN hit-tests these same rects.
            int handleHalfSize = handleSize >> 1;
            cornerRectTopLeft.set(cropRect.left - handleHalfSize, cropRect.top - handleHalfSize,
                    cropRect.left + handleHalfSize, cropRect.top + handleHalfSize);
            cornerRectTopRight.set(cropRect.right - handleHalfSize, cropRect.top - handleHalfSize,
                    cropRect.right + handleHalfSize, cropRect.top + handleHalfSize);
            cornerRectBottomLeft.set(cropRect.left - handleHalfSize, cropRect.bottom - handleHalfSize,
                    cropRect.left + handleHalfSize, cropRect.bottom + handleHalfSize);
            cornerRectBottomRight.set(cropRect.right - handleHalfSize, cropRect.bottom - handleHalfSize,
                    cropRect.right + handleHalfSize, cropRect.bottom + handleHalfSize);
            canvas.drawRect(cropRect, borderPaint);
            canvas.drawBitmap(cornerBitmap180, bitmapBounds, cornerRectTopLeft, borderPaint);
            canvas.drawBitmap(cornerBitmap270, bitmapBounds, cornerRectTopRight, borderPaint);
            canvas.drawBitmap(cornerBitmap90, bitmapBounds, cornerRectBottomLeft, borderPaint);
            canvas.drawBitmap(cornerBitmap0, bitmapBounds, cornerRectBottomRight, borderPaint);
            // Lines at 1/5 to 4/5 of the width split the frame into five columns; with left 100
            // and width 500 they fall at x 200, 300, 400 and 500. drawLines reads each group of
            // four floats as one segment's start and end.
            float[] verticalLines = new float[]{
                    cropRect.left + cropRect.width() / 5, cropRect.top,
                    cropRect.left + cropRect.width() / 5, cropRect.bottom,
                    cropRect.left + cropRect.width() / 5 * 2, cropRect.top,
                    cropRect.left + cropRect.width() / 5 * 2, cropRect.bottom,
                    cropRect.left + cropRect.width() / 5 * 3, cropRect.top,
                    cropRect.left + cropRect.width() / 5 * 3, cropRect.bottom,
                    cropRect.left + cropRect.width() / 5 * 4, cropRect.top,
                    cropRect.left + cropRect.width() / 5 * 4, cropRect.bottom
            };
            canvas.drawLines(verticalLines, gridPaint);
            // The same split for rows, which completes the 5x5 grid.
            float[] horizontalLines = new float[]{
                    cropRect.left, cropRect.top + cropRect.height() / 5,
                    cropRect.right, cropRect.top + cropRect.height() / 5,
                    cropRect.left, cropRect.top + cropRect.height() / 5 * 2,
                    cropRect.right, cropRect.top + cropRect.height() / 5 * 2,
                    cropRect.left, cropRect.top + cropRect.height() / 5 * 3,
                    cropRect.right, cropRect.top + cropRect.height() / 5 * 3,
                    cropRect.left, cropRect.top + cropRect.height() / 5 * 4,
                    cropRect.right, cropRect.top + cropRect.height() / 5 * 4};
            canvas.drawLines(horizontalLines, gridPaint);
        }
    }

    public RectF getCropRect() {
        // A copy, so callers can change it without moving the frame.
        return new RectF(cropRect);
    }

    public float getRatio() {
        return aspectRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ret starts as super's answer and is set true when ACTION_DOWN lands on a handle or
        // inside the frame; returning false for a down stops the rest of that gesture from
        // reaching this view.
        boolean ret = super.onTouchEvent(event);

        int action = event.getAction();

        float x = event.getX();
        float y = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                int touchedCorner = -1;
                RectF cornerHitRect = new RectF();
                int outsideOfRectF = handleSize;
                float centerX = cropRect.centerX();
                float centerY = cropRect.centerY();
                // Only the corner in the touch's quadrant of the frame is tested, so on a small
                // frame with overlapping hit areas the nearer corner is picked.
                if (x <= centerX) {
                    if (y <= centerY) {
                        cornerHitRect.set(cornerRectTopLeft);
                        // A negative inset grows the handle rect by handleSize on every side; with
                        // handleSize 36 the 36px handle rect becomes a 108px square.
                        cornerHitRect.inset(-outsideOfRectF, -outsideOfRectF);
                        if (cornerHitRect.contains(x, y)) {
                            touchedCorner = 1;
                        }
                    } else {
                        cornerHitRect.set(cornerRectBottomLeft);
                        cornerHitRect.inset(-outsideOfRectF, -outsideOfRectF);
                        if (cornerHitRect.contains(x, y)) {
                            touchedCorner = 3;
                        }
                    }
                } else {
                    if (y <= centerY) {
                        cornerHitRect.set(cornerRectTopRight);
                        cornerHitRect.inset(-outsideOfRectF, -outsideOfRectF);
                        if (cornerHitRect.contains(x, y)) {
                            touchedCorner = 2;
                        }
                    } else {
                        cornerHitRect.set(cornerRectBottomRight);
                        cornerHitRect.inset(-outsideOfRectF, -outsideOfRectF);
                        if (cornerHitRect.contains(x, y)) {
                            touchedCorner = 4;
                        }
                    }
                }
                // A handle hit wins over the inside test, so a touch near a corner but inside the
                // frame resizes rather than moves.
                if (touchedCorner > 0) {
                    activeCorner = touchedCorner;
                    touchMode = 3;
                    ret = true;
                } else if (cropRect.contains(x, y)) {
                    touchMode = 2;
                    ret = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchMode == 2) {
                    // The delta is taken from the previous event, since lastTouchX and lastTouchY
                    // are updated after every event.
                    float deltaX = x - lastTouchX;
                    float deltaY = y - lastTouchY;
                    previousRect.set(cropRect);
                    translateRect(cropRect, deltaX, deltaY);
                    // Each of the four checks pushes the frame back so it stays 2dp inside the
                    // matching image edge. If dpToPx(2) is 4, a left edge 10px left of
                    // imageRect.left gives 14 and the frame shifts right by 14.
                    float deltaXX = imageRect.left - cropRect.left + DensityUtils.dpToPx(2);
                    if (deltaXX > 0) {
                        translateRect(cropRect, deltaXX, 0);
                    }
                    deltaXX = imageRect.right - cropRect.right - DensityUtils.dpToPx(2);
                    if (deltaXX < 0) {
                        translateRect(cropRect, deltaXX, 0);
                    }
                    deltaXX = imageRect.top - cropRect.top + DensityUtils.dpToPx(2);
                    if (deltaXX > 0) {
                        translateRect(cropRect, 0, deltaXX);
                    }
                    deltaXX = imageRect.bottom - cropRect.bottom - DensityUtils.dpToPx(2);
                    if (deltaXX < 0) {
                        translateRect(cropRect, 0, deltaXX);
                    }
                    invalidate();
                } else if (touchMode == 3) {
                    previousRect.set(cropRect);
                    // Keep the touch event within the bounds of the image.
                    float touchX = Math.min(Math.min(x, imageRect.right), Math.max(x, imageRect.left)) - DensityUtils.dpToPx(2);
                    // For a coordinate inside the image, both inner terms equal it; past the right
                    // or bottom edge the result is that edge; before the left or top edge it stays
                    // as it is. In every case 2dp is then subtracted.
                    float touchY = Math.min(Math.min(y, imageRect.bottom), Math.max(y, imageRect.top)) - DensityUtils.dpToPx(2);
                    // In free mode the dragged corner follows the touch; snapping, the minimum
                    // size and the image bounds are then applied in that order.
                    if (aspectRatio < 0) {
                        switch (activeCorner) {
                            case 1:
                                cropRect.left = touchX;
                                cropRect.top = touchY;
                                break;
                            case 2:
                                cropRect.right = touchX;
                                cropRect.top = touchY;
                                break;
                            case 3:
                                cropRect.left = touchX;
                                cropRect.bottom = touchY;
                                break;
                            case 4:
                                cropRect.right = touchX;
                                cropRect.bottom = touchY;
                                break;
                        }
                        // Try to snap the edges to the image if they are
                        // close enough.
                        switch (activeCorner) {
                            case 1:
                                // The difference is also at most snapDistance when the edge lies
                                // outside the image, so such an edge snaps onto the image edge
                                // too.
                                if (cropRect.left - imageRect.left <= snapDistance) {
                                    cropRect.left = imageRect.left;
                                }
                                if (cropRect.top - imageRect.top <= snapDistance) {
                                    cropRect.top = imageRect.top;
                                }
                                break;
                            case 2:
                                if (imageRect.right - cropRect.right <= snapDistance) {
                                    cropRect.right = imageRect.right;
                                }
                                if (cropRect.top - imageRect.top <= snapDistance) {
                                    cropRect.top = imageRect.top;
                                }
                                break;
                            case 3:
                                if (cropRect.left - imageRect.left <= snapDistance) {
                                    cropRect.left = imageRect.left;
                                }
                                if (imageRect.bottom - cropRect.bottom <= snapDistance) {
                                    cropRect.bottom = imageRect.bottom;
                                }
                                break;
                            case 4:
                                if (imageRect.right - cropRect.right <= snapDistance) {
                                    cropRect.right = imageRect.right;
                                }
                                if (imageRect.bottom - cropRect.bottom <= snapDistance) {
                                    cropRect.bottom = imageRect.bottom;
                                }
                                break;
                        }
                        // Prevents the cropRect from becoming too small.
                        if (cropRect.width() < handleSize) {
                            // Both horizontal sides return to previousRect, so this event's
                            // horizontal change is dropped as a whole while its vertical change
                            // may remain.
                            cropRect.left = previousRect.left;
                            cropRect.right = previousRect.right;
                        }
                        if (cropRect.height() < handleSize) {
                            cropRect.top = previousRect.top;
                            cropRect.bottom = previousRect.bottom;
                        }
                        // Keep the cropRect within the image bounds.
                        if (cropRect.left < imageRect.left) {
                            cropRect.left = imageRect.left;
                        }
                        if (cropRect.right > imageRect.right) {
                            cropRect.right = imageRect.right;
                        }
                        if (cropRect.top < imageRect.top) {
                            cropRect.top = imageRect.top;
                        }
                        if (cropRect.bottom > imageRect.bottom) {
                            cropRect.bottom = imageRect.bottom;
                        }
                        invalidate();
                    } else {
                        // In ratio mode the work is done on a copy, so cropRect changes only once
                        // the final shape is known.
                        if (this.resizeRect == null) {
                            this.resizeRect = new RectF(cropRect);
                        } else {
                            this.resizeRect.set(cropRect);
                        }
                        switch (activeCorner) {
                            case 1:
                                // The touch limits keep the width at least handleSize and the
                                // height at least handleSize/aspectRatio; the edge limits also
                                // demand handleSize*aspectRatio of width and handleSize of height,
                                // so each side ends at no less than the larger of its two
                                // minimums.
                                touchX = Math.min(touchX, resizeRect.right - handleSize);
                                touchY = Math.min(touchY, resizeRect.bottom - handleSize / aspectRatio);
                                resizeRect.left = Math.min(touchX, resizeRect.right - handleSize * aspectRatio);
                                resizeRect.top = Math.min(touchY, resizeRect.bottom - handleSize);
                                break;
                            case 2:
                                touchX = Math.max(touchX, resizeRect.left + handleSize);
                                touchY = Math.min(touchY, resizeRect.bottom - handleSize / aspectRatio);
                                resizeRect.right = Math.max(touchX, resizeRect.left + handleSize * aspectRatio);
                                resizeRect.top = Math.min(touchY, resizeRect.bottom - handleSize);
                                break;
                            case 3:
                                touchX = Math.min(touchX, resizeRect.right - handleSize);
                                touchY = Math.max(touchY, resizeRect.top + handleSize / aspectRatio);
                                resizeRect.left = Math.min(touchX, resizeRect.right - handleSize * aspectRatio);
                                resizeRect.bottom = Math.max(touchY, resizeRect.top + handleSize);
                                break;
                            case 4:
                                touchX = Math.max(touchX, resizeRect.left + handleSize);
                                touchY = Math.max(touchY, resizeRect.top + handleSize / aspectRatio);
                                resizeRect.right = Math.max(touchX, resizeRect.left + handleSize * aspectRatio);
                                resizeRect.bottom = Math.max(touchY, resizeRect.top + handleSize);
                                break;
                        }
                        // Clamp to the image before restoring the ratio.
                        this.resizeRect.left = Math.max(this.resizeRect.left, imageRect.left);
                        this.resizeRect.top = Math.max(this.resizeRect.top, imageRect.top);
                        this.resizeRect.right = Math.min(this.resizeRect.right, imageRect.right);
                        this.resizeRect.bottom = Math.min(this.resizeRect.bottom, imageRect.bottom);

                        // If the rect is too wide for the ratio, the width is cut to height*ratio
                        // by moving the dragged corner's left or right edge; otherwise the height
                        // becomes width/ratio by moving its top or bottom edge. One side only
                        // shrinks, so the rect stays inside the image and the opposite corner
                        // keeps its place. Example: ratio 1 and a 300x200 rect give currentRatio
                        // 1.5, so corner 4 sets right to left + 200.
                        float currentRatio = this.resizeRect.width() / this.resizeRect.height();
                        if (aspectRatio < currentRatio) {
                            switch (activeCorner) {
                                case 1:
                                    resizeRect.left = resizeRect.right - resizeRect.height() * aspectRatio;
                                    break;
                                case 2:
                                    resizeRect.right = resizeRect.left + resizeRect.height() * aspectRatio;
                                    break;
                                case 3:
                                    resizeRect.left = resizeRect.right - resizeRect.height() * aspectRatio;
                                    break;
                                case 4:
                                    resizeRect.right = resizeRect.left + resizeRect.height() * aspectRatio;
                                    break;
                            }
                        } else {
                            switch (activeCorner) {
                                case 1:
                                    resizeRect.top = resizeRect.bottom - resizeRect.width() / aspectRatio;
                                    break;
                                case 2:
                                    resizeRect.top = resizeRect.bottom - resizeRect.width() / aspectRatio;
                                    break;
                                case 3:
                                    resizeRect.bottom = resizeRect.top + resizeRect.width() / aspectRatio;
                                    break;
                                case 4:
                                    resizeRect.bottom = resizeRect.top + resizeRect.width() / aspectRatio;
                                    break;
                            }
                        }
                        cropRect.set(resizeRect);
                        float cropWidth=cropRect.width();
                        float cropHeight=cropRect.height();
                        invalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Lifting or cancelling the touch returns to idle, so any moves before the next
                // ACTION_DOWN leave the frame alone.
                touchMode = 1;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchMode = 1;
                break;
            default:
                break;
        }

        lastTouchX = x;
        lastTouchY = y;

        return ret;
    }

    public void setCropRect(RectF imageRect) {
        if (imageRect != null) {
            // Free-mode start: the frame becomes the image rect pulled in by 2dp on each side.
            // aspectRatio is left unchanged, so a ratio set earlier still governs corner drags.
            insetCropRect = true;
            this.imageRect.set(imageRect);
            cropRect.set(imageRect);
            scaleRectAroundCenter(cropRect, 1.0f, 1.0f);
            invalidate();
        }
    }

    public void setRatio(float ratio) {
        // Stores the ratio only; the current frame keeps its shape until a corner drag or
        // setCropRectWithRatio reshapes it.
        this.aspectRatio = ratio;
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
}
