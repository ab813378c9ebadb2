/*
 * Draws an adjustable rectangle over a photo and lets the user resize it or drag it. The rectangle
 * is made of two 50-pixel side strips, a 2-pixel center line, four handle icons and a move icon.
 * setWaist stores the vertical band size and the horizontal margin, then posts computeLayout,
 * which places the rectangle inside that band. computeLayout then calls updateRects, which derives
 * every drawing position from leftX, rightX, topY and bottomY. onTouchEvent picks a handle or move
 * mode on press, edits those four edges on move, and hands any touch that starts no drag to the
 * PhotoSurfaceView.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.strings.AppHelpers;
import app.adjust.leg.DrawableIds;
import app.adjust.leg.SlimerWaistListener;

public class SlimerWaistView extends View {

    // ==================== INTERFACES ====================
    public interface SeekBarController {
    }

    // ==================== CONSTANTS ====================
    private static final int DRAG_NONE = -1;
    /**
     * Drag codes shared by three fields: for dragModeY FIRST moves topY and SECOND moves bottomY,
     * for dragModeX FIRST moves leftX and SECOND moves rightX, and moveMode only ever takes FIRST;
     * NONE on all three is when touches go to the photo surface.
     */
    private static final int DRAG_FIRST = 1;
    private static final int DRAG_SECOND = 2;

    // ==================== BITMAPS & RECTS ====================
    public Bitmap leftLineBitmap;
    public Bitmap rightLineBitmap;
    public Bitmap centerLineBitmap;
    /**
     * Destination rectangles that onDraw stretches the line bitmaps into; updateRects overwrites
     * them in place, so loadBitmaps must create them before any layout.
     */
    public Rect leftLineRect;
    public Rect rightLineRect;
    public Rect centerLineRect;

    /**
     * Handle icons are drawn at their natural size; their widths and heights also set each
     * handle's offset in updateRects and its touch area in onTouchEvent.
     */
    public Bitmap topHandleBitmap;
    public Bitmap bottomHandleBitmap;
    public Bitmap leftHandleBitmap;
    public Bitmap rightHandleBitmap;

    public Bitmap moveIconBitmap;

    // ==================== LAYOUT ====================
    public int leftX = 0;
    /**
     * With leftX above, rightX, topY and bottomY are the rectangle's edges in view pixels and the
     * only layout values touch handling edits; every other position below is derived from them.
     */
    public int rightX = 0;

    public int topY = 0;
    public int bottomY = 0;

    public int centerX = 0;
    public int centerY = 0;

    /**
     * Vertical band from computeLayout, collapsePercent pixels tall and centered on the view's
     * middle row; clampY keeps the rectangle's center inside it while moving.
     */
    public float topEdge = 0;
    public float bottomEdge = 0;

    public Rect waistRect;
    public int topHandleX;
    public int topHandleY;
    public int rightHandleX;
    public int rightHandleY;
    public int leftHandleX;
    public int leftHandleY;
    public int bottomHandleX;
    public int bottomHandleY;
    public int moveIconX;
    public int moveIconY;

    public int canvasHeight = 0;
    public int contentLeft = 0;
    public int contentWidth = 0;
    /**
     * Used as a height in pixels: computeLayout puts half of it on each side of the view's middle
     * row. Zero until setWaist runs.
     */
    public float collapsePercent = 0.0f;

    // ==================== STATE ====================
    public int dragModeY = DRAG_NONE;
    public int dragModeX = DRAG_NONE;
    public int moveMode = DRAG_NONE;

    /**
     * Previous touch position; each move applies only the difference from it, and onTouchEvent
     * then overwrites it with the current point.
     */
    public float lastY;
    public float lastX;

    public SeekBarController seekBarController;
    /**
     * Receives every event that starts no drag; it must be set before the first touch, since
     * onTouchEvent dereferences it without a check.
     */
    public PhotoSurfaceView mPhotoSurfaceView;

    public SlimerWaistView(Context ctx) {
        super(ctx);
        init();
    }

    public SlimerWaistView(Context ctx, @Nullable AttributeSet attr) {
        super(ctx, attr);
        init();
    }

    public SlimerWaistView(Context ctx, @Nullable AttributeSet attr, int defStyle) {
        super(ctx, attr, defStyle);
        init();
    }

    /**
     * Each constructor calls this, so the bitmaps and line rectangles exist before the first
     * layout or draw.
     */
    public final void init() {
        loadBitmaps();
    }

    private void loadBitmaps() {
        leftLineBitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds.adjust_line1);
        rightLineBitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds.adjust_line3);
        centerLineBitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds.adjust_line2);

        rightHandleBitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds.icon_adjust1);
        topHandleBitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds.icon_adjust4);
        leftHandleBitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds.icon_adjust2);
        bottomHandleBitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds.icon_adjust3);

        moveIconBitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds.icon_move);

        leftLineRect = new Rect();
        rightLineRect = new Rect();
        centerLineRect = new Rect();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeLayout();
    }

    /**
     * Example: height 1000 and collapsePercent 600 give a middle row of 500, a band from 200 to
     * 800, and topY = (int)(200 + 210 + 0.5) = 410. With contentLeft 40 and contentWidth 1000,
     * leftX = (int)370.5 = 370 and rightX = (int)699.5 = 699, the middle third of the content
     * width.
     */
    public final void computeLayout() {
        int height = getMeasuredHeight();
        canvasHeight = height;
        int centerLine = height / 2;

        topEdge = centerLine - collapsePercent / 2f;
        bottomEdge = centerLine + collapsePercent / 2f;

        topY = (int) (topEdge + collapsePercent * 0.35f + 0.5f);

        // bottomY comes from AppHelpers.scaledDifferenceMinus with the same band size and
        // bottomEdge, so the lower edge depends on that helper.
        bottomY = (int) AppHelpers.scaledDifferenceMinus(collapsePercent, 0.35f,
                bottomEdge, 5.5f);

        leftX = (int) (contentLeft + contentWidth * 0.33f + 0.5f);
        rightX = (int) (contentLeft + contentWidth * 0.66f - 0.5f);

        // A new Rect replaces the earlier one, so edges the user dragged are discarded on each
        // layout; the center is read from it before updateRects needs it.
        waistRect = new Rect(leftX, topY, rightX, bottomY);

        centerX = waistRect.centerX();
        centerY = waistRect.centerY();

        updateRects();
        invalidate();
    }

    /**
     * Needs centerX and centerY current, so callers set them from waistRect first; it reads bitmap
     * sizes, so loadBitmaps must have run.
     */
    public final void updateRects() {
        leftLineRect.set(leftX, topY, leftX + 50, bottomY);
        rightLineRect.set(rightX - 50, topY, rightX, bottomY);
        centerLineRect.set(centerX - 1, topY, centerX + 1, bottomY);

        // The bitmap named rightHandle sits flush against the inner edge of the left strip, and
        // the one named leftHandle starts at the inner edge of the right strip; onTouchEvent
        // hit-tests them under the same names.
        rightHandleX = leftLineRect.right - rightHandleBitmap.getWidth();
        rightHandleY = leftLineRect.centerY() - rightHandleBitmap.getHeight() / 2;

        topHandleX = centerX - topHandleBitmap.getWidth() / 2;
        // Top and bottom handles, like the move icon below, are centered on their anchor point by
        // subtracting half the bitmap size.
        topHandleY = topY - topHandleBitmap.getHeight() / 2;

        leftHandleX = rightLineRect.left;
        leftHandleY = rightLineRect.centerY() - bottomHandleBitmap.getHeight() / 2;

        bottomHandleX = centerX - bottomHandleBitmap.getWidth() / 2;
        bottomHandleY = bottomY - bottomHandleBitmap.getHeight() / 2;

        moveIconX = centerX - moveIconBitmap.getWidth() / 2;
        moveIconY = centerY - moveIconBitmap.getHeight() / 2;
    }

    /**
     * contentWidth is the view width less the margin on both sides; for example, width 1080 and
     * left 40 give 1000. Posting defers computeLayout to a later turn of the UI thread's message
     * queue instead of running it within this call.
     */
    public void setWaist(float h, int left) {
        collapsePercent = h;
        contentLeft = left;
        contentWidth = getWidth() - left * 2;

        post(new Runnable() {
            @Override
            public void run() {
                SlimerWaistView.relayout(SlimerWaistView.this);
            }
        });
    }

    public static void relayout(SlimerWaistView view) {
        view.computeLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null source rectangle stretches the whole line bitmap over the destination, so each
        // strip fills the current rectangle height.
        canvas.drawBitmap(leftLineBitmap, null, leftLineRect, null);
        canvas.drawBitmap(rightLineBitmap, null, rightLineRect, null);
        canvas.drawBitmap(centerLineBitmap, null, centerLineRect, null);
        canvas.drawBitmap(topHandleBitmap, topHandleX, topHandleY, null);
        canvas.drawBitmap(bottomHandleBitmap, bottomHandleX, bottomHandleY, null);
        canvas.drawBitmap(rightHandleBitmap, rightHandleX, rightHandleY, null);
        canvas.drawBitmap(leftHandleBitmap, leftHandleX, leftHandleY, null);
        canvas.drawBitmap(moveIconBitmap, moveIconX, moveIconY, null);

        // During any drag, waistRect is re-synced with the four edges on each draw.
        if (dragModeY != DRAG_NONE || dragModeX != DRAG_NONE || moveMode != DRAG_NONE) {
            waistRect.set(leftX, topY, rightX, bottomY);
        }
    }

    // ==================== TOUCH ====================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchY = event.getY();
        float touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A handle counts as hit when the touch lies between its position minus a third of
                // its size and a bound from AppHelpers.linearMap. The tests run in order and a
                // later hit overwrites an earlier one on the same axis, so bottom wins over top
                // and the leftHandle bitmap wins over the rightHandle bitmap.
                if (topHandleX - topHandleBitmap.getWidth() / 3f <= touchX
                        && touchX <= AppHelpers.linearMap(topHandleBitmap.getWidth(), 4f, 3f,
                        topHandleX)
                        && topHandleY - topHandleBitmap.getHeight() / 3f <= touchY
                        && touchY <= AppHelpers.linearMap(topHandleBitmap.getHeight(), 4f, 3f,
                        topHandleY)) {
                    dragModeY = DRAG_FIRST;
                }

                if (bottomHandleX - bottomHandleBitmap.getWidth() / 3f <= touchX
                        && touchX <= AppHelpers.linearMap(bottomHandleBitmap.getWidth(), 4f, 3f,
                        bottomHandleX)
                        && bottomHandleY - bottomHandleBitmap.getHeight() / 3f <= touchY
                        && touchY <= AppHelpers.linearMap(bottomHandleBitmap.getHeight(), 4f,
                        3f, bottomHandleY)) {
                    dragModeY = DRAG_SECOND;
                }

                if (rightHandleX - rightHandleBitmap.getWidth() / 3f <= touchX
                        && touchX <= AppHelpers.linearMap(rightHandleBitmap.getWidth(), 4f, 3f,
                        rightHandleX)
                        && rightHandleY - rightHandleBitmap.getHeight() / 3f <= touchY
                        && touchY <= AppHelpers.linearMap(rightHandleBitmap.getHeight(), 4f,
                        3f, rightHandleY)) {
                    dragModeX = DRAG_FIRST;
                }

                if (leftHandleX - leftHandleBitmap.getWidth() / 3f <= touchX
                        && touchX <= AppHelpers.linearMap(leftHandleBitmap.getWidth(), 4f, 3f,
                        leftHandleX)
                        && leftHandleY - leftHandleBitmap.getHeight() / 3f <= touchY
                        && touchY <= AppHelpers.linearMap(leftHandleBitmap.getHeight(), 4f, 3f,
                        leftHandleY)) {
                    dragModeX = DRAG_SECOND;
                }

                // Move mode starts only if no handle was hit and the touch lies strictly between
                // the two side handles, and between the bottom of the top handle and the top of
                // the bottom handle.
                if (dragModeX == DRAG_NONE && dragModeY == DRAG_NONE
                        && rightHandleX + rightHandleBitmap.getWidth() < touchX && touchX < leftHandleX
                        && topHandleY + topHandleBitmap.getHeight() < touchY
                        && touchY < bottomHandleY) {
                    moveMode = DRAG_FIRST;
                }

                lastY = touchY;
                lastX = touchX;

                // Runs on every press, hit or not. seekBarController must be a
                // SlimerWaistListener; its activity is passed to resetSlimBody, and its photo view
                // is put in backup mode with its mesh marked modified and snapshotted.
                SlimerWaistListener listener = (SlimerWaistListener) seekBarController;
                AdjustSelfie15LegActivity.resetSlimBody(listener.activity);

                PhotoSurfaceView surface = listener.activity.photoView;
                surface.isBackupMode = true;
                surface.meshModified = true;
                surface.snapshotMesh();

                break;

            case MotionEvent.ACTION_MOVE:
                // If the top edge is dragged past the bottom, the mode flips to SECOND within the
                // same event, so the bottom branch below also applies this delta. Example: topY
                // 400, bottomY 410 and delta +20 give topY 420, then bottomY 430.
                if (dragModeY == DRAG_FIRST) {
                    topY = (int) (touchY - lastY + topY);

                    if (topY > bottomY) dragModeY = DRAG_SECOND;
                }

                if (dragModeY == DRAG_SECOND) {
                    bottomY = (int) (touchY - lastY + bottomY);

                    // When the bottom passes above the top, both edges meet at bottomY and control
                    // returns to the top edge.
                    if (bottomY < topY) {
                        topY = bottomY;
                        dragModeY = DRAG_FIRST;
                    }
                }

                if (dragModeX == DRAG_FIRST) {
                    leftX = (int) (touchX - lastX + leftX);

                    // Horizontal drags keep the edges at least 50 pixels apart, the width of one
                    // strip. Crossing that gap hands the drag to the other edge, and the
                    // right-edge path pins leftX to rightX - 50.
                    if (leftX > rightX - 50) dragModeX = DRAG_SECOND;
                }

                if (dragModeX == DRAG_SECOND) {
                    rightX = (int) (touchX - lastX + rightX);

                    if (rightX < leftX + 50) {
                        leftX = rightX - 50;
                        dragModeX = DRAG_FIRST;
                    }
                }

                // All four edges get the same clamped delta, so the rectangle keeps its size; a
                // delta that would push the center out of bounds is dropped whole for that axis.
                if (moveMode == DRAG_FIRST) {
                    leftX = (int) (leftX + clampX(touchX - lastX));
                    rightX = (int) (rightX + clampX(touchX - lastX));
                    topY = (int) (topY + clampY(touchY - lastY));
                    bottomY = (int) (bottomY + clampY(touchY - lastY));
                }

                // The rectangle, its center and all derived positions are rebuilt from the edited
                // edges before redrawing.
                waistRect.set(leftX, topY, rightX, bottomY);

                centerX = waistRect.centerX();
                centerY = waistRect.centerY();

                updateRects();
                invalidate();
                lastY = touchY;
                lastX = touchX;
                break;


            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the modes here also makes the check below forward this release to the
                // photo surface.
                dragModeY = DRAG_NONE;
                dragModeX = DRAG_NONE;
                moveMode = DRAG_NONE;
                invalidate();
                break;
        }

        // Only events that start or continue no drag reach the photo surface; returning true keeps
        // the whole gesture coming to this view.
        if (moveMode == DRAG_NONE && dragModeX == DRAG_NONE && dragModeY == DRAG_NONE)
            mPhotoSurfaceView.handleTouch(event);

        return true;
    }

    /**
     * Example: contentLeft 40, contentWidth 1000 and centerX 1030. A dx of 5 gives 1035, below
     * 1038, so it passes; a dx of 10 gives 1040, so 0 is returned.
     */
    public final float clampX(float dx) {
        return (centerX + dx > contentLeft
                && centerX + dx < contentLeft + contentWidth - 2) ? dx : 0;
    }

    /**
     * Applies the same rule vertically, against the band from computeLayout rather than the view
     * height.
     */
    public final float clampY(float dy) {
        return (centerY + dy > topEdge && centerY + dy < bottomEdge - 2) ? dy : 0;
    }

    /**
     * The controller must be a SlimerWaistListener, because onTouchEvent casts it to that type.
     */
    public void setSeekBarController(SeekBarController ctrl) {
        this.seekBarController = ctrl;
    }

    public void setmPhotoSurfaceView(PhotoSurfaceView v) {
        this.mPhotoSurfaceView = v;
    }
}
