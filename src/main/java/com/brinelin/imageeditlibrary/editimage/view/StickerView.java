package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.sticker.view.TagSticker;

import java.util.LinkedHashMap;

/**
 * The editor's sticker layer. Each sticker is a bitmap placed by its matrix; the selected one
 * shows a frame with a delete button at the top left and a rotate/scale button at the bottom
 * right. Dragging inside the frame moves it.
 */
public class StickerView extends View {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_MOVE = 1;
    private static final int STATUS_DELETE = 2;
    private static final int STATUS_ROTATE = 3;
    // Half the size of the frame buttons.
    private static final float BUTTON_HALF = 30f;

    /**
     * Keys come from stickerCount and rise by one per sticker; a key is never reused. Insertion
     * order is kept, so onDraw paints later stickers over earlier ones.
     */
    public final LinkedHashMap<Integer, TagSticker> stickers = new LinkedHashMap<>();
    public TagSticker currentItem;
    private int stickerCount;
    private int status = STATUS_IDLE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinkedHashMap<Integer, TagSticker> getBank() {
        return stickers;
    }

    // Adds the bitmap centred, at most half the view wide.
    public void addSticker(String path, Bitmap bitmap) {
        addSticker(path, bitmap, getWidth(), getHeight());
    }

    /**
     * Adds the bitmap centred in the view, at most half the shown image's width (and height) wide,
     * and selects it. path is kept as the sticker's label.
     */
    public void addSticker(String path, Bitmap bitmap, float imageWidth, float imageHeight) {
        if (bitmap == null) {
            return;
        }
        TagSticker sticker = new TagSticker(getContext());
        sticker.stickerBitmap = bitmap;
        sticker.label = path;
        // Fits the bitmap in half the image size and keeps its aspect ratio. For example, bitmap
        // 200x400 with image 1000x600: width min(200, 500) = 200 gives height 400 > 300, so height
        // becomes 300 and width 150.
        float width = Math.min(bitmap.getWidth(), imageWidth / 2);
        float height = width * bitmap.getHeight() / bitmap.getWidth();
        if (height > imageHeight / 2) {
            height = imageHeight / 2;
            width = height * bitmap.getWidth() / bitmap.getHeight();
        }
        // Centred on this view's own size, not on imageWidth and imageHeight.
        float left = getWidth() / 2f - width / 2;
        float top = getHeight() / 2f - height / 2;
        sticker.borderRect = new RectF(left, top, left + width, top + height);
        sticker.matrix = new Matrix();
        // Translates first, then scales about (left, top), so the bitmap's top-left corner stays
        // put and the bitmap exactly fills borderRect.
        sticker.matrix.postTranslate(left, top);
        sticker.matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight(), left, top);
        sticker.baseWidth = width;
        // A separate rect, so expandBounds leaves borderRect as the placed bitmap's area.
        sticker.boundsRect = new RectF(sticker.borderRect);
        sticker.expandBounds();
        // onDraw uses this one source rect for both icons, so they are expected to share one size.
        sticker.clipRect = new Rect(0, 0, TagSticker.deleteIcon.getWidth(), TagSticker.deleteIcon.getHeight());
        RectF box = sticker.boundsRect;
        // Drawn buttons: delete at the top left, rotate at the bottom right; the touch areas start
        // as copies and turn with the sticker.
        sticker.topLeftHandle = new RectF(box.left - BUTTON_HALF, box.top - BUTTON_HALF, box.left + BUTTON_HALF, box.top + BUTTON_HALF);
        sticker.deleteHandle = new RectF(box.right - BUTTON_HALF, box.bottom - BUTTON_HALF, box.right + BUTTON_HALF, box.bottom + BUTTON_HALF);
        sticker.rotateHandle = new RectF(sticker.topLeftHandle);
        sticker.scaleHandle = new RectF(sticker.deleteHandle);
        // Only one sticker is selected at a time; the new sticker takes the selection.
        if (currentItem != null) {
            currentItem.selected = false;
        }
        sticker.selected = true;
        currentItem = sticker;
        // Pre-increment makes the first key 1. clearStickers does not reset the counter.
        stickers.put(++stickerCount, sticker);
        invalidate();
    }

    public void clearStickers() {
        stickers.clear();
        currentItem = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is drawn by its matrix alone. Only the frame and buttons use the canvas
        // rotation below.
        for (TagSticker sticker : stickers.values()) {
            canvas.drawBitmap(sticker.stickerBitmap, sticker.matrix, null);
            if (sticker.selected) {
                // save and restore keep one sticker's rotation off the next one.
                canvas.save();
                canvas.rotate(sticker.rotation, sticker.boundsRect.centerX(), sticker.boundsRect.centerY());
                canvas.drawRoundRect(sticker.boundsRect, 10, 10, sticker.strokePaint);
                canvas.drawBitmap(TagSticker.deleteIcon, sticker.clipRect, sticker.topLeftHandle, null);
                canvas.drawBitmap(TagSticker.rotateIcon, sticker.clipRect, sticker.deleteHandle, null);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Integer deleteId = null;
                TagSticker shown = currentItem;
                // Every sticker is tested, and each hit replaces the selection. The last one in
                // map order, which is drawn on top, wins.
                for (Integer id : stickers.keySet()) {
                    TagSticker sticker = stickers.get(id);
                    // The delete area counts only on the sticker that was selected when the touch
                    // began. Buttons of other stickers are not hit.
                    if (sticker == shown && sticker.rotateHandle.contains(x, y)) {
                        deleteId = id;
                        status = STATUS_DELETE;
                    } else if (sticker.scaleHandle.contains(x, y) || sticker.boundsRect.contains(x, y)) {
                        handled = true;
                        if (currentItem != null) {
                            currentItem.selected = false;
                        }
                        currentItem = sticker;
                        sticker.selected = true;
                        // A touch on scaleHandle starts rotating. A touch elsewhere inside the
                        // frame starts a move, and the deltas are measured from here.
                        status = sticker.scaleHandle.contains(x, y) ? STATUS_ROTATE : STATUS_MOVE;
                        lastX = x;
                        lastY = y;
                    }
                }
                // A touch that hits nothing drops the selection. The status check leaves a delete
                // hit to the branch below.
                if (!handled && currentItem != null && status == STATUS_IDLE) {
                    currentItem.selected = false;
                    currentItem = null;
                    invalidate();
                }
                // Removal waits until after the loop, because removing from the map while
                // iterating its keySet would throw ConcurrentModificationException.
                if (deleteId != null && status == STATUS_DELETE) {
                    TagSticker removed = stickers.remove(deleteId);
                    if (removed == currentItem) {
                        currentItem = null;
                    }
                    status = STATUS_IDLE;
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                handled = true;
                if (currentItem != null && (status == STATUS_MOVE || status == STATUS_ROTATE)) {
                    if (status == STATUS_MOVE) {
                        // Deltas are measured from the previous event, not from the touch-down
                        // point, so lastX and lastY move on every event.
                        currentItem.translate(x - lastX, y - lastY);
                    } else {
                        currentItem.rotateByDrag(x - lastX, y - lastY);
                    }
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling ends any move or rotate. The next move events do nothing
                // until a new touch-down sets a status.
                handled = false;
                status = STATUS_IDLE;
                break;
            default:
                break;
        }
        return handled;
    }
}
