/*
 * Holds sticker overlays in a map, draws each bitmap through its own matrix, and draws a frame
 * with four corner handles for the selected one. addSticker sizes and places a bitmap, turns it
 * against the current screen orientation and makes it the current sticker. onTouchEvent picks a
 * mode on ACTION_DOWN and keeps it in touchMode with the touch point in lastX and lastY.
 * ACTION_MOVE then applies finger deltas to the sticker's matrix and rectangles, and ACTION_UP or
 * ACTION_CANCEL resets the mode. Deleting or clearing stickers hides this view and clears the list
 * selection through the activity reached from the delete listener.
 */
package com.garlalor.tools.main.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import app.ui.listeners.AppPrefsUtils;
import app.sticker.StickerOverlay;
import app.ui.listeners.LayoutAdjuster;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.util.LinkedHashMap;

public class StickerView extends View {
    // User interaction mode.
    private static final int NONE = 0;
    private static final int TRANSLATE = 1;
    private static final int DELETE = 2;
    private static final int ROTATE = 3;
    private static final int SCALE_TOP_LEFT = 4;
    private static final int SCALE_BOTTOM_RIGHT = 5;

    /**
     * Holds one of the mode constants above; it is set on ACTION_DOWN, read on ACTION_MOVE and
     * reset to NONE on ACTION_UP or ACTION_CANCEL.
     */
    public int touchMode;

    public Paint borderPaint = new Paint();

    /**
     * Last touch point; every move step works from the difference to it and then stores the new
     * point, so deltas are step by step, not from the start of the gesture.
     */
    public float lastX;
    public float lastY;

    /**
     * Sticker that move gestures act on; null when nothing is selected.
     */
    public StickerOverlay currentSticker;

    public OnDeleteStickerListener deleteListener;

    public Context context;

    /**
     * Insertion order is draw order, so stickers added later are painted on top; addSticker always
     * uses key 1, so a new sticker replaces the one stored there.
     */
    public LinkedHashMap<Integer, StickerOverlay> stickers = new LinkedHashMap<>();

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the overlay so that its matrix, bounds, frame and every handle rectangle agree before
     * it is stored; onTouchEvent relies on all of these being non-null.
     */
    public void addSticker(Bitmap bitmap) {
        StickerOverlay overlay = new StickerOverlay(getContext());
        overlay.bitmap = bitmap;
        // Width is capped at half the view width and height keeps the bitmap's aspect. Example: an
        // 800x400 bitmap in a 1080-wide view gives 540x270.
        int pasteWidth = Math.min(bitmap.getWidth(), getWidth() / 2);
        int pasteHeight = pasteWidth * bitmap.getHeight() / bitmap.getWidth();
        MainSelfie15Activity activity = overlay.activity;
        // The view size is turned into the text "height width" here and split back into two
        // numbers, so ratio below is height divided by width.
        String string = getHeight() + " " + getWidth();
        if (activity == null) {
            // Throwing null raises a NullPointerException, so nothing is added when the overlay
            // has no activity.
            throw null;
        }
        String[] split = string.split(" ");
        String state = "4x3";

        if (split.length >= 2) {
            Integer parsedHeight = Integer.valueOf(split[0]);
            Integer parsedWidth = Integer.valueOf(split[1]);
            double viewHeight = parsedHeight.intValue();
            double viewWidth = parsedWidth.intValue();
            double ratio = viewHeight / viewWidth;
            // Example: a 1440x1080 view gives 1.333, so "4x3"; 1920x1080 gives about 1.78, so
            // "fs".
            if (Math.abs(ratio - 1.0d) < 0.05d) {
                state = "1x1";
            } else if (Math.abs(ratio - 1.33333337306976318359375d) < 0.05d) {
                state = "4x3";
            } else {
                state = "fs";
            }
        }

        // Only in "fs" mode is the sticker pushed down by 50 dp; adding 0.5 before the int cast
        // rounds to the nearest pixel.
        int sizeForFullScreen = state.equals("fs") ? (int) ((overlay.density * 50.0f) + 0.5f) : 0;

        int initialPadding = (int) ((overlay.density * 10.0f) + 0.5f);
        int handleDiameter = overlay.handleInset * 2;
        // The start position leaves room for the 10 dp padding plus twice the handle inset, since
        // the corner handles stick out past the frame.
        int x = initialPadding + handleDiameter;
        int y = sizeForFullScreen + x;

        overlay.bounds = new RectF(x, y, x + pasteWidth, y + pasteHeight);
        overlay.matrix = new Matrix();
        // The translation comes first and scaling is about the bounds' top-left corner, so the
        // bitmap's origin stays at that corner and the image fills the bounds exactly; scaling
        // about (0,0) would move it.
        overlay.matrix.postTranslate(overlay.bounds.left, overlay.bounds.top);
        Matrix matrix = overlay.matrix;
        float scaleX = (float) pasteWidth / bitmap.getWidth();
        float scaleY = (float) pasteHeight / bitmap.getHeight();
        RectF bounds = overlay.bounds;
        matrix.postScale(scaleX, scaleY, bounds.left, bounds.top);
        // Starting width, kept as the reference for the 15% lower limit in the rotate gesture.
        overlay.baseSize = overlay.bounds.width();
        overlay.active = true;
        overlay.frame = new RectF(overlay.bounds);
        overlay.padFrame();
        overlay.clipRect = new Rect(0, 0, StickerOverlay.deleteIcon.getWidth(), StickerOverlay.deleteIcon.getHeight());
        RectF frame = overlay.frame;
        // The delete and rotate handles are squares of side twice handleInset centered on the
        // frame's top-right and bottom-left corners.
        overlay.topRightHandle = new RectF(frame.right - overlay.handleInset, frame.top - overlay.handleInset,
                frame.right + overlay.handleInset, frame.top + overlay.handleInset);
        overlay.bottomLeftHandle = new RectF(frame.left - overlay.handleInset, frame.bottom - overlay.handleInset,
                frame.left + overlay.handleInset, frame.bottom + overlay.handleInset);
        // Copies kept for hit testing; the rotate gesture turns these with the sticker, while the
        // originals stay unrotated because onDraw rotates the canvas before drawing them.
        overlay.rotatedBottomLeft = new RectF(overlay.bottomLeftHandle);
        overlay.rotatedTopRight = new RectF(overlay.topRightHandle);
        overlay.topLeftHandle = new RectF(frame.left - overlay.smallInset, frame.top - overlay.smallInset,
                frame.left + overlay.smallInset, frame.top + overlay.smallInset);
        overlay.bottomRightHandle = new RectF(frame.right - overlay.smallInset, frame.bottom - overlay.smallInset,
                frame.right + overlay.smallInset, frame.bottom + overlay.smallInset);
        // The top-left and bottom-right touch areas use largeInset, so they can be larger than the
        // drawn circles of radius smallInset.
        overlay.rotatedTopLeft = new RectF(frame.left - overlay.largeInset, frame.top - overlay.largeInset,
                frame.left + overlay.largeInset, frame.top + overlay.largeInset);
        overlay.rotatedBottomRight = new RectF(frame.right - overlay.largeInset, frame.bottom - overlay.largeInset,
                frame.right + overlay.largeInset, frame.bottom + overlay.largeInset);
        StickerOverlay stickerOverlay = this.currentSticker;
        if (stickerOverlay != null) {
            stickerOverlay.active = false;
        }

        this.currentSticker = overlay;
        // The new sticker becomes current but starts without its frame; a later tap toggles it on.
        overlay.active = false;
        LayoutAdjuster lm = ((MainSelfie15Activity) context).layoutAdjuster;
        int opRotation = 0;
        // The display rotation constant (0 to 3) is mapped to degrees and added to the
        // controller's orientation offset. For example, an offset of 90 with ROTATION_90
        // gives 180.
        int displayRotation = lm.activity.getWindowManager().getDefaultDisplay().getRotation();
        if (displayRotation != Surface.ROTATION_0) {
            if (displayRotation == Surface.ROTATION_90) {
                opRotation = 90;
            } else if (displayRotation == Surface.ROTATION_180) {
                opRotation = 180;
            } else if (displayRotation == Surface.ROTATION_270) {
                opRotation = 270;
            }
        }

        // Example: an offset of 0 with ROTATION_90 gives 90, so the sticker is turned by 270
        // degrees to cancel it.
        int rotation = (lm.orientationOffset + opRotation) % 360;
        overlay.rotate((360 - rotation) % 360);
        // Key 1 is also the key that ACTION_DOWN must find (above 0) to delete a sticker.
        stickers.put(1, overlay);
        invalidate();
    }

    /**
     * Empties the map, then hides this view and clears the list selection through the delete
     * listener, which must be a StickerDeleteHandler or the cast fails.
     */
    public void clearStickers() {
        stickers.clear();
        invalidate();
        OnDeleteStickerListener deleteListener = this.deleteListener;
        if (deleteListener != null) {
            MainSelfie15Activity.StickerDeleteHandler h = (MainSelfie15Activity.StickerDeleteHandler) deleteListener;
            h.activity.stickerView.setVisibility(View.GONE);
            h.activity.stickerAdapter.clearSelection();
        }
    }

    // Drops the selection frame of every sticker, so a recording shows the stickers alone.
    public void hideBorders() {
        for (StickerOverlay overlay : stickers.values()) {
            overlay.active = false;
        }
        invalidate();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        invalidate();
    }

    /**
     * Shared setup for all three constructors; the context is later cast to MainSelfie15Activity
     * in addSticker.
     */
    public final void init(Context context) {
        this.context = context;

        touchMode = NONE;
        borderPaint.setColor(Color.RED);
        borderPaint.setAlpha(100);
    }

    /**
     * Returns the live map, so changes by the caller affect what is drawn and hit-tested.
     */
    public LinkedHashMap<Integer, StickerOverlay> getBank() {
        return stickers;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Integer key : stickers.keySet()) {
            StickerOverlay overlay = stickers.get(key);
            // The matrix already contains the sticker's translation, scale and rotation.
            canvas.drawBitmap(overlay.bitmap, overlay.matrix, null);

            if (overlay.active) {
                // The frame and handles are stored unrotated, so the canvas is rotated by the
                // sticker's total angle around the frame center; save and restore keep this from
                // affecting the next sticker.
                canvas.save();
                canvas.rotate(overlay.rotation, overlay.frame.centerX(), overlay.frame.centerY());
                canvas.drawRect(overlay.frame, overlay.linePaint);
                canvas.drawBitmap(StickerOverlay.deleteIcon, overlay.clipRect, overlay.topRightHandle, null);
                canvas.drawBitmap(StickerOverlay.rotateIcon, overlay.clipRect, overlay.bottomLeftHandle, null);

                overlay.fillPaint.setColor(Color.WHITE);
                // Adding smallInset to a handle's left and top gives its center, since each small
                // handle spans twice smallInset.
                canvas.drawCircle(overlay.topLeftHandle.left + overlay.smallInset,
                        overlay.topLeftHandle.top + overlay.smallInset,
                        overlay.smallInset,
                        overlay.fillPaint);
                canvas.drawCircle(overlay.bottomRightHandle.left + overlay.smallInset,
                        overlay.bottomRightHandle.top + overlay.smallInset,
                        overlay.smallInset,
                        overlay.fillPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);

        // Masking the action strips the pointer index bits so multi-touch events still match these
        // cases.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                int deletedKey = -1;

                // Each sticker is checked in turn; later matches overwrite currentSticker and
                // touchMode, and each sticker's areas are tested in the order delete, rotate,
                // body, top-left, bottom-right.
                for (Integer key : stickers.keySet()) {
                    StickerOverlay value = stickers.get(key);

                    if (value.rotatedTopRight.contains(x, y)) {
                        deletedKey = key;
                        touchMode = DELETE;
                        handled = true;

                    } else if (value.rotatedBottomLeft.contains(x, y)) {
                        if (currentSticker != null) {
                            currentSticker.active = false;
                        }
                        currentSticker = value;
                        value.active = true;

                        touchMode = ROTATE;
                        lastX = x;
                        lastY = y;
                        handled = true;

                    } else if (value.bounds.contains(x, y)) {
                        currentSticker = value;
                        touchMode = TRANSLATE;
                        lastX = x;
                        lastY = y;
                        handled = true;

                    } else if (value.rotatedTopLeft.contains(x, y)) {
                        if (currentSticker != null) {
                            currentSticker.active = false;
                        }
                        currentSticker = value;
                        value.active = true;
                        touchMode = SCALE_TOP_LEFT;
                        lastX = x;
                        lastY = y;
                        handled = true;

                    } else if (value.rotatedBottomRight.contains(x, y)) {
                        if (currentSticker != null) {
                            currentSticker.active = false;
                        }
                        currentSticker = value;
                        value.active = true;
                        touchMode = SCALE_BOTTOM_RIGHT;
                        lastX = x;
                        lastY = y;
                        handled = true;
                    }
                }

                // A tap that hit no sticker area clears the current selection.
                if (!handled && currentSticker != null && touchMode == NONE) {
                    currentSticker.active = false;
                    currentSticker = null;
                    invalidate();
                }

                // Removal happens after the loop so the map is not changed while its key set is
                // iterated, which would throw ConcurrentModificationException.
                if (deletedKey > 0 && touchMode == DELETE) {
                    stickers.remove(deletedKey);
                    touchMode = NONE;
                    invalidate();
                    if (deleteListener != null) {
                        // The listener must be a StickerDeleteHandler for this cast to succeed.
                        MainSelfie15Activity.StickerDeleteHandler h = (MainSelfie15Activity.StickerDeleteHandler) deleteListener;
                        h.activity.stickerView.setVisibility(View.GONE);
                        h.activity.stickerAdapter.clearSelection();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Every rectangle is moved by the same delta as the matrix so the drawn image,
                // frame and touch areas stay aligned.
                if (touchMode == TRANSLATE) { // Move
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (currentSticker != null) {
                        // Move main body.
                        currentSticker.matrix.postTranslate(dx, dy);
                        currentSticker.bounds.offset(dx, dy);
                        currentSticker.frame.offset(dx, dy);

                        // Offset handles.
                        currentSticker.topRightHandle.offset(dx, dy);
                        currentSticker.bottomLeftHandle.offset(dx, dy);
                        currentSticker.rotatedBottomLeft.offset(dx, dy);
                        currentSticker.rotatedTopRight.offset(dx, dy);
                        currentSticker.topLeftHandle.offset(dx, dy);
                        currentSticker.bottomRightHandle.offset(dx, dy);
                        currentSticker.rotatedTopLeft.offset(dx, dy);
                        currentSticker.rotatedBottomRight.offset(dx, dy);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;

                } else if (touchMode == ROTATE) { // Rotate and scale
                    // The rotate handle's center, seen from the sticker center, is treated as a
                    // vector; adding the finger delta gives the new vector, whose length and angle
                    // drive both scale and rotation.
                    float cx = x - lastX;
                    float cy = y - lastY;
                    if (currentSticker != null) {
                        float centerX = currentSticker.bounds.centerX();
                        float centerY = currentSticker.bounds.centerY();
                        float ox = currentSticker.rotatedBottomLeft.centerX();
                        float oy = currentSticker.rotatedBottomLeft.centerY();
                        float length0 = (float) Math.sqrt((oy - centerY) * (oy - centerY) + (ox - centerX) * (ox - centerX));
                        float length1 = (float) Math.sqrt((cy + oy - centerY) * (cy + oy - centerY) + (cx + ox - centerX) * (cx + ox - centerX));

                        // Stop growing at half the screen width; ignore the gesture below 15% of the initial width.
                        float scale = length1 / length0;
                        float newSize = currentSticker.bounds.width() * scale;
                        if (newSize >= AppPrefsUtils.getScreenWidth() / 2) {
                            scale = 1;
                        }
                        if (!(newSize / currentSticker.baseSize < 0.15f)) {
                            currentSticker.matrix.postScale(scale, scale, currentSticker.bounds.centerX(), currentSticker.bounds.centerY());
                            AppPrefsUtils.expandRect(currentSticker.bounds, scale);
                            currentSticker.frame.set(currentSticker.bounds);
                            currentSticker.padFrame();

                            // Handles are set back to their unrotated spots at the new frame
                            // corners; offsetTo moves them without changing their size.
                            float size = currentSticker.handleInset;
                            currentSticker.bottomLeftHandle.offsetTo(currentSticker.frame.left - size, currentSticker.frame.bottom - size);
                            currentSticker.topRightHandle.offsetTo(currentSticker.frame.right - size, currentSticker.frame.top - size);
                            currentSticker.rotatedBottomLeft.offsetTo(currentSticker.frame.left - size, currentSticker.frame.bottom - size);
                            currentSticker.rotatedTopRight.offsetTo(currentSticker.frame.right - size, currentSticker.frame.top - size);
                            size = currentSticker.smallInset;
                            currentSticker.topLeftHandle.offsetTo(currentSticker.frame.left - size, currentSticker.frame.top - size);
                            currentSticker.bottomRightHandle.offsetTo(currentSticker.frame.right - size, currentSticker.frame.bottom - size);
                            size = currentSticker.largeInset;
                            currentSticker.rotatedTopLeft.offsetTo(currentSticker.frame.left - size, currentSticker.frame.top - size);
                            currentSticker.rotatedBottomRight.offsetTo(currentSticker.frame.right - size, currentSticker.frame.bottom - size);

                            // Compute rotation between last touch and current touch.
                            float normalize = (oy - centerY) * (cy + oy - centerY) + (ox - centerX) * (cx + ox - centerX);
                            normalize /= length0 * length1;
                            if (!(normalize > 1.0 || normalize < -1.0)) {
                                // The sign of the cross product gives the direction. Example: old
                                // vector (100,0) and new (100,100) give a cosine of 0.707, so 45
                                // degrees, and a positive cross product, so +45.
                                float minOrNegOne = (ox - centerX) * (cy + oy - centerY) - (cx + ox - centerX) * (oy - centerY) > 0 ? 1f : -1f;
                                float angle = minOrNegOne * (float) Math.toDegrees(Math.acos(normalize));
                                currentSticker.rotation += angle;
                                currentSticker.matrix.postRotate(angle, currentSticker.bounds.centerX(), currentSticker.bounds.centerY());

                                // Rotate the handle touch areas along with the sticker.
                                AppPrefsUtils.rotateRectAboutPivot(currentSticker.rotatedBottomLeft, currentSticker.bounds.centerX(), currentSticker.bounds.centerY(), currentSticker.rotation);
                                AppPrefsUtils.rotateRectAboutPivot(currentSticker.rotatedTopRight, currentSticker.bounds.centerX(), currentSticker.bounds.centerY(), currentSticker.rotation);
                                AppPrefsUtils.rotateRectAboutPivot(currentSticker.rotatedTopLeft, currentSticker.bounds.centerX(), currentSticker.bounds.centerY(), currentSticker.rotation);
                                AppPrefsUtils.rotateRectAboutPivot(currentSticker.rotatedBottomRight, currentSticker.bounds.centerX(), currentSticker.bounds.centerY(), currentSticker.rotation);
                            }
                        }
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;

                } else if (touchMode == SCALE_TOP_LEFT) { // Top left scale
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (currentSticker != null) {
                        // 0 selects the top-left corner here; the bottom-right branch passes 1.
                        currentSticker.scale(dx, dy, 0);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;

                } else if (touchMode == SCALE_BOTTOM_RIGHT) { // Bottom right scale
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (currentSticker != null) {
                        currentSticker.scale(dx, dy, 1);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A touch ending close to the last recorded position toggles the selection frame;
                // one ending far away deselects the sticker.
                float dx = x - lastX;
                float dy = y - lastY;
                if (Math.abs(dx) > 100 || Math.abs(dy) > 100) {
                    if (currentSticker != null) {
                        currentSticker.active = false;
                    }
                } else {
                    if (currentSticker != null) {
                        currentSticker.active = !currentSticker.active;
                    }
                }
                touchMode = NONE;
                invalidate();
                // The end of a gesture is always reported as not handled.
                handled = false;
                break;
        }

        return handled;
    }

    /**
     * The listener is later cast to MainSelfie15Activity.StickerDeleteHandler, so other
     * implementations fail on delete or clear.
     */
    public void setOnDeleteSticker(OnDeleteStickerListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Declares no methods; the view reaches the handler's activity through the cast instead.
     */
    public interface OnDeleteStickerListener {
    }

}
