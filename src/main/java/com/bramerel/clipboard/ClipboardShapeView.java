/*
 * Shows one bitmap through a Matrix and lets the user move, rotate, scale and perspective-warp it
 * by touch. setBitmap copies the image, fills the src/dst corner arrays and fits the matrix to the
 * screen. onTouchEvent then edits that shared matrix according to flag fields, which ACTION_DOWN
 * sets and ACTION_UP or ACTION_CANCEL clears. While drawOutside is set, onDraw paints the image
 * and a foreground masked to it, recomputes dst through mapHandlePoints, and moves the hit
 * rectangles that the next ACTION_DOWN tests, so touch handling depends on the last draw. Tapping
 * the close icon drops the image and sends a local broadcast.
 */
package com.bramerel.clipboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.clipboard.ui.ColorRes;
import app.clipboard.ui.DrawableIds;

public class ClipboardShapeView extends View {
    public Context context;
    public Bitmap mBitmap;
    /**
     * When true, onDraw paints the border, corner circles and icons, and ACTION_DOWN consumes the
     * gesture; when false, ACTION_DOWN returns false.
     */
    public boolean drawOutside = false;
    /**
     * Fed MOVE events only while scaling is set; its listener scales about dst[8], dst[9], the
     * mapped centre left by the last mapHandlePoints call.
     */
    public ScaleGestureDetector scaleDetector; //scale
    public boolean moving; //flag for dragging bitmap
    public boolean scaling; //flag for scale
    public boolean rotating; //flag for rotating bitmap
    /**
     * Each corner flag lets MOVE drag one entry pair of dst and rebuild the matrix as a
     * perspective map.
     */
    public boolean dragTopLeft;
    public boolean dragTopRight;
    public boolean dragBottomLeft;
    public boolean dragBottomRight;
    /**
     * Used only by setBitmap to place the image horizontally.
     */
    public int baseX = 0;
    public int baseY = 0;

    /**
     * Returns the live matrix, so changes made by a caller alter what onDraw paints.
     */
    public Matrix getmMatrix() {
        return matrix;
    }

    public Matrix matrix;
    public Paint bitmapPaint;
    /**
     * Corners of the untransformed bitmap in the order top-left, top-right, bottom-right,
     * bottom-left, as x,y pairs.
     */
    public float[] src;
    /**
     * Same corner order as src in screen coordinates, plus the centre in entries 8 and 9; this is
     * why it holds 10 floats.
     */
    public float[] dst;
    /**
     * Bounds of the bitmap in its own coordinates, set by setBitmap; ACTION_DOWN tests touches
     * against it after inverse-mapping them.
     */
    public RectF bitmapDimen;
    public float lastX, lastY;//last location for dragging image

    public Paint circlePaint;

    public Path borderPath;
    public Paint borderPaint;

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public Bitmap scaleIcon, closeIcon;
    public RectF scaleRect, closeRect, topLeftHandle, topRightHandle, bottomRightHandle, bottomLeftHandle;
    public Bitmap foregroundBitmap;

    public ClipboardShapeView(Context context) {
        super(context);
        init(context);
    }

    public ClipboardShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClipboardShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the paints, icons and hit rectangles shared by every constructor; the icon rectangles
     * start at the origin until onDraw moves them.
     */
    public final void init(Context context) {
        this.context = context;
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(context.getResources().getColor(ColorRes.white_text_color));
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        scaleIcon = BitmapFactory.decodeResource(getResources(), DrawableIds.sticker_ic_scale_white_18dp);
        closeIcon = BitmapFactory.decodeResource(getResources(), DrawableIds.sticker_ic_close_white_18dp);
        // Each icon is halved; for example, a 48x48 decode becomes 24x24, and scaleRect and
        // closeRect take that halved size.
        scaleIcon = Bitmap.createScaledBitmap(scaleIcon, scaleIcon.getWidth() / 2, scaleIcon.getHeight() / 2, true);
        closeIcon = Bitmap.createScaledBitmap(closeIcon, closeIcon.getWidth() / 2, closeIcon.getHeight() / 2, true);
        scaleRect = new RectF(0, 0, scaleIcon.getWidth(), scaleIcon.getHeight());
        closeRect = new RectF(0, 0, closeIcon.getWidth(), closeIcon.getHeight());
        // Corner hit areas are 70 px squares; onDraw centres each one on its corner, so they are
        // larger than the 15 px circles drawn there.
        topLeftHandle = new RectF(0, 0, 70, 70);
        topRightHandle = new RectF(0, 0, 70, 70);
        bottomRightHandle = new RectF(0, 0, 70, 70);
        bottomLeftHandle = new RectF(0, 0, 70, 70);

        src = new float[8];
        dst = new float[10];

        matrix = new Matrix();
        borderPath = new Path();
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(context.getResources().getColor(ColorRes.white_text_color));
        bitmapDimen = new RectF();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                // Pivot is the mapped centre from dst, so pinching grows the image about its
                // middle, not about the fingers.
                matrix.postScale(scale, scale, dst[8], dst[9]);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currX = event.getX();
        float currY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:


                // The touch is mapped through the inverse matrix into bitmap coordinates, so the
                // plain rectangle test works even after rotation or warping.
                float mappedPoint[] = new float[2];
                mappedPoint[0] = currX;
                mappedPoint[1] = currY;
                Matrix mInvertMartix = new Matrix();
                matrix.invert(mInvertMartix);
                mInvertMartix.mapPoints(mappedPoint);
                if (bitmapDimen.contains(mappedPoint[0], mappedPoint[1])) {
                    moving = true;
                    drawOutside = true;
                } else drawOutside = false;
                // Corner checks use screen coordinates because onDraw already placed these
                // rectangles on the mapped corners; only the first matching corner is chosen.
                if (topLeftHandle.contains(currX, currY)) {
                    dragTopLeft = true;
                    drawOutside = true;
                } else if (topRightHandle.contains(currX, currY)) {
                    drawOutside = true;
                    dragTopRight = true;
                } else if (bottomRightHandle.contains(currX, currY)) {
                    drawOutside = true;
                    dragBottomRight = true;
                } else if (bottomLeftHandle.contains(currX, currY)) {
                    drawOutside = true;
                    dragBottomLeft = true;
                }
                // A hit on the scale icon switches from dragging to combined rotate-and-scale.
                if (scaleRect.contains(currX, currY)) {
                    drawOutside = true;
                    rotating = true;
                    moving = false;
                }
                // The close check runs last, so it overrides every flag set above; mBitmap becomes
                // null and receivers of "click_shape_close" in this process are notified.
                if (closeRect.contains(currX, currY)) {
                    drawOutside = false;
                    moving = false;
                    rotating = false;
                    dragTopLeft = false;
                    dragTopRight = false;
                    dragBottomRight = false;
                    dragBottomLeft = false;
                    mBitmap = null;
                    Intent intent = new Intent("click_shape_close");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    invalidate();
                }
                // Returning false from ACTION_DOWN tells Android that this view does not want the
                // rest of the gesture, so taps outside the image pass on. Both branches return, so
                // nothing falls through into ACTION_MOVE.
                if (!drawOutside) {
                    invalidate();
                    return false;
                } else {
                    lastX = currX;
                    lastY = currY;
                    invalidate();
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                boolean shouldRedraw = false;

                if (moving) {
                    // Moves by the finger delta since the last event; lastX and lastY are updated
                    // at the end of this case.
                    matrix.postTranslate(currX - lastX, currY - lastY);
                }
                if (rotating) {
                    // Refreshes dst from the current matrix so the centre and corners used below
                    // match what is on screen.
                    mapHandlePoints();
                    float centerX = dst[8];
                    float centerY = dst[9];
                    // widthB comes from the touch offset from the centre, shifted by the icon size
                    // times 1.414; heightB comes from the mapped top-left to bottom-right offsets;
                    // their ratio, against half of heightB, is applied as a scale each move.
                    float widthB = (float) AppHelpers.sqrtPowPlus(currY - scaleRect.height() * 1.414f - centerY, 2, Math.pow(currX - scaleRect.width() * 1.414f - centerX, 2));
                    float heightB = (float) AppHelpers.sqrtPowPlus(dst[5] - dst[1], 2, Math.pow(dst[4] - dst[0], 2));
                    float scale = (widthB / (heightB / 2));
                    matrix.postScale(scale, scale, centerX, centerY);
                    //rotating
                    PointF src = new PointF();
                    PointF det = new PointF();
                    src.set(lastX - centerX, lastY - centerY);
                    det.set(currX - centerX, currY - centerY);
                    double sqrt1 = Math.sqrt(src.x * src.x + src.y * src.y);
                    double sqrt2 = Math.sqrt(det.x * det.x + det.y * det.y);
                    double mul = det.x * src.x + det.y * src.y;
                    double angle;
                    double cos = mul / (sqrt1 * sqrt2);
                    // Rounding can push the cosine just above 1, which would make Math.acos return
                    // NaN.
                    if (cos > 1) cos = 1;
                    angle = Math.acos(cos);
                    double degress = angle * 180 / Math.PI;
                    src.x = (float) (src.x / sqrt1);
                    src.y = (float) (src.y / sqrt1);
                    det.x = (float) (det.x / sqrt2);
                    det.y = (float) (det.y / sqrt2);

                    // The sign comes from the dot product with a perpendicular of the new vector.
                    // For example, with old vector (1,0) and new vector (0,1), the angle is 90,
                    // mirrorDet is (1,0) and d is 1, so +90 is applied, which is clockwise on a
                    // y-down screen.
                    PointF mirrorDet = new PointF(det.y, -det.x);
                    float d = src.x * mirrorDet.x + src.y * mirrorDet.y;
                    if (!(d > 0)) degress = -degress;
                    matrix.postRotate((float) degress, centerX, centerY);
                    drawOutside = true;
                }

                if (scaling) {
                    scaleDetector.onTouchEvent(event);
                }
                if (dragTopLeft) {
                    // A corner moves only if the finger is outside the triangle of the other three
                    // corners and on the allowed side of the two edges meeting the opposite
                    // corner, which keeps the quad from folding.
                    if (isOutsideTriangle(currX, currY, dst[2], dst[3], dst[4], dst[5], dst[6], dst[7])) {
                        if (sideOfLine(currX, currY, dst[4], dst[5], dst[6], dst[7]) > 0 && //can not go beyond 2 lines
                                sideOfLine(currX, currY, dst[4], dst[5], dst[2], dst[3]) < 0) {
                            dst[0] = currX;
                            dst[1] = currY;
                            shouldRedraw = true;
                            drawOutside = true;
                        }
                    }
                }
                if (dragTopRight) {
                    if (isOutsideTriangle(currX, currY, dst[0], dst[1], dst[4], dst[5], dst[6], dst[7])) {
                        if (sideOfLine(currX, currY, dst[6], dst[7], dst[0], dst[1]) > 0 && //can not go beyond 2 lines
                                sideOfLine(currX, currY, dst[6], dst[7], dst[4], dst[5]) < 0) {
                            dst[2] = currX;
                            dst[3] = currY;
                            shouldRedraw = true;
                            drawOutside = true;
                        }
                    }
                }
                if (dragBottomRight) {
                    if (isOutsideTriangle(currX, currY, dst[2], dst[3], dst[0], dst[1], dst[6], dst[7])) {
                        if (sideOfLine(currX, currY, dst[0], dst[1], dst[2], dst[3]) > 0 && //can not go beyond 2 lines
                                sideOfLine(currX, currY, dst[0], dst[1], dst[6], dst[7]) < 0) {
                            dst[4] = currX;
                            dst[5] = currY;
                            shouldRedraw = true;
                            drawOutside = true;
                        }
                    }
                }
                if (dragBottomLeft) {
                    if (isOutsideTriangle(currX, currY, dst[2], dst[3], dst[4], dst[5], dst[0], dst[1])) {
                        if (sideOfLine(currX, currY, dst[2], dst[3], dst[4], dst[5]) > 0 && //can not go beyond 2 lines
                                sideOfLine(currX, currY, dst[2], dst[3], dst[0], dst[1]) < 0) {
                            dst[6] = currX;
                            dst[7] = currY;
                            shouldRedraw = true;
                            drawOutside = true;
                        }
                    }
                }

                // Maps the four original bitmap corners onto the edited dst corners, which gives a
                // perspective matrix; only the first 8 entries of dst are read.
                if (shouldRedraw) matrix.setPolyToPoly(src, 0, dst, 0, 4);
                invalidate();
                lastY = currY;
                lastX = currX;
                break;
            // Flags are cleared but drawOutside is kept, so the selection stays visible after the
            // finger lifts.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                rotating = false;
                dragTopLeft = false;
                dragTopRight = false;
                dragBottomRight = false;
                dragBottomLeft = false;
                scaling = false;
                break;
            // A second finger turns on pinch scaling only during a drag, and only if the two
            // pointers are more than 1 px apart.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (moving) {
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    float len = (float) Math.sqrt(x * x + y * y);
                    if (len > 1) scaling = true;
                }
                break;
        }
        return true;
    }

    /**
     * Unlike clearSelection, this does not invalidate, so the change appears on the next redraw.
     */
    public void setDrawOutside(boolean drawOutside) {
        this.drawOutside = drawOutside;
    }

    /** Set when the screen asks the view to drop its selection (before a snapshot or on a background tap). */
    public boolean dismissRequested;

    /** Hides the handles and icons of the selection. */
    public void clearSelection() {
        drawOutside = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An offscreen layer lets SRC_IN below mask the foreground against the pixels of mBitmap
        // alone, not against whatever lies under the view.
        int layerSaveId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        }
        // SRC_IN keeps the foreground only where the layer already has alpha, so it takes the
        // shape of the image; the mode is reset afterwards so later draws with this paint are not
        // masked.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(foregroundBitmap, matrix, bitmapPaint);
        bitmapPaint.setXfermode(null);
        canvas.restoreToCount(layerSaveId);
        if (drawOutside) {
            // Recomputing dst here keeps the handles on the current matrix; the rectangles moved
            // below are the ones ACTION_DOWN tests.
            mapHandlePoints();
            // The close icon sits 1.5 icon sizes up and left of the mapped top-left corner.
            float closePointX = dst[0] - closeRect.width() * 1.5f;
            float closePointY = dst[1] - closeRect.height() * 1.5f;
            closeRect.offsetTo(closePointX, closePointY);
            //close icon at the top-left corner
            canvas.drawBitmap(closeIcon, closePointX, closePointY, null);
            //scale/rotate icon at the bottom-right corner
            float scalePointX = dst[4] + scaleRect.width();
            float scalePointY = dst[5] + scaleRect.height();
            scaleRect.offsetTo(scalePointX, scalePointY);
            canvas.drawBitmap(scaleIcon, scalePointX, scalePointY, null);
            topLeftHandle.offsetTo(dst[0] - topLeftHandle.width() / 2, dst[1] - topLeftHandle.height() / 2);
            canvas.drawCircle(dst[0], dst[1], 15, circlePaint);
            topRightHandle.offsetTo(dst[2] - topRightHandle.width() / 2, dst[3] - topRightHandle.height() / 2);
            canvas.drawCircle(dst[2], dst[3], 15, circlePaint);
            bottomRightHandle.offsetTo(dst[4] - bottomRightHandle.width() / 2, dst[5] - bottomRightHandle.height() / 2);
            canvas.drawCircle(dst[4], dst[5], 15, circlePaint);
            bottomLeftHandle.offsetTo(dst[6] - bottomLeftHandle.width() / 2, dst[7] - bottomLeftHandle.height() / 2);
            canvas.drawCircle(dst[6], dst[7], 15, circlePaint);
            borderPath.reset();
            borderPath.moveTo(dst[0], dst[1]);
            borderPath.lineTo(dst[2], dst[3]);
            borderPath.lineTo(dst[4], dst[5]);
            borderPath.lineTo(dst[6], dst[7]);
            borderPath.close();
            canvas.drawPath(borderPath, borderPaint);
        }

    }

    /**
     * Fills dst with the corners and centre of bitmapDimen and maps them in place through the
     * matrix. This discards any corner values a drag wrote, so it must follow setPolyToPoly, never
     * precede it.
     */
    public final void mapHandlePoints() {
        dst[0] = bitmapDimen.left;
        dst[1] = bitmapDimen.top;
        dst[2] = bitmapDimen.right;
        dst[3] = bitmapDimen.top;
        dst[4] = bitmapDimen.right;
        dst[5] = bitmapDimen.bottom;
        dst[6] = bitmapDimen.left;
        dst[7] = bitmapDimen.bottom;
        dst[8] = bitmapDimen.centerX();
        dst[9] = bitmapDimen.centerY();
        matrix.mapPoints(dst);
    }

    /**
     * Returns the 2D cross product of (p - b) and (l - b); its sign tells which side of line b-l
     * the point lies on. For example, p (0,1), b (0,0) and l (1,0) give 1*1 - 0*0 = 1.
     */
    public final float sideOfLine(float px, float py, float bx, float by, float lx, float ly) {
        return (py - by) * (lx - bx) - (px - bx) * (ly - by);
    }

    /**
     * Computes barycentric-style weights of p against triangle a, b, c, using a denominator from
     * AppHelpers.scaleOffset; the third weight is 1 minus the other two, and the point counts as
     * outside unless all three lie in [0,1].
     */
    public final boolean isOutsideTriangle(float px, float py, float ax, float ay, float bx, float by, float cx, float cy) {
        float denominator = AppHelpers.scaleOffset(ay, cy, cx - bx, (by - cy) * (ax - cx));
        float lambda1 = ((cx - bx) * (py - cy) + (by - cy) * (px - cx)) / denominator;
        float lambda2 = ((ax - cx) * (py - cy) + (cy - ay) * (px - cx)) / denominator;
        float lambda3 = 1 - lambda1 - lambda2;
        return !(0 <= lambda1 && lambda1 <= 1 && 0 <= lambda2 && lambda2 <= 1 && 0 <= lambda3 && lambda3 <= 1);
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        // The copy is mutable ARGB_8888, and the view keeps it instead of the caller's bitmap.
        mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int widthBitmap = mBitmap.getWidth(); //width Bitmap
        int heightBitmap = mBitmap.getHeight(); //height Bitmap
        float maxScale = Math.max(widthBitmap, heightBitmap);
        // Scales so the longer side becomes 300 px. For example, a 600x400 image gives 0.5 and is
        // drawn at 300x200.
        float scaleValue = 300.0f / maxScale;
        //drop to center of stickerView
        float centerHeight = (AppPrefsUtils.getScreenHeight() - DensityUtils.dpToPx(130.0f) - heightBitmap * scaleValue) / 2;
        float centerWidthCV = baseX + 0.5f * baseY;
        float centerWidth = centerWidthCV - 0.5f * widthBitmap * scaleValue;

        // src and dst start out equal, so the setPolyToPoly call below gives the identity matrix,
        // which the scale and translate then place.
        bitmapDimen.set(0, 0, widthBitmap, heightBitmap);
        src[0] = 0;
        src[1] = 0;
        src[2] = widthBitmap;
        src[3] = 0;
        src[4] = widthBitmap;
        src[5] = heightBitmap;
        src[6] = 0;
        src[7] = heightBitmap;
        dst[0] = 0;
        dst[1] = 0;
        dst[2] = widthBitmap;
        dst[3] = 0;
        dst[4] = widthBitmap;
        dst[5] = heightBitmap;
        dst[6] = 0;
        dst[7] = heightBitmap;
        dst[8] = widthBitmap * 1 / 2.0f;
        dst[9] = heightBitmap * 1 / 2.0f;

        // src.length >> 1 is 4 point pairs.
        matrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        matrix.postScale(scaleValue, scaleValue);
        matrix.postTranslate(centerWidth, centerHeight);

        invalidate();
    }

    /**
     * Stores the reference without copying, unlike setBitmap; onDraw draws it on every frame,
     * masked to the image.
     */
    public void setForgroundBitmap(Bitmap bitmap) {
        foregroundBitmap = bitmap;
    }
}
