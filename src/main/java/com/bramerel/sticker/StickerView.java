package com.bramerel.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import beauty.core.app.main.sticker.model.Sticker;

/**
 * The clipboard screen's sticker layer: the beauty StickerView without a picture of its own, over
 * the blurred background. The photos are its stickers; the first one added is the current sticker
 * until another is selected. A touch that misses every sticker and icon is not consumed, so it
 * reaches the view underneath (which hides the border and icons again).
 */
public class StickerView extends image.beauty.com.imagebeauty.view.sticker.StickerView {
    /** Receives the sticker operations; the clipboard screen handles none of them. */
    public interface OnStickerListener {
    }

    public OnStickerListener onStickerOperationListener;
    // The shape chosen on the shape screen for the current sticker.
    public int shapeItemSelectPosition;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void removeAllStickers() {
        stickers.clear();
        selectedSticker = null;
        currentSticker = null;
        invalidate();
    }

    /**
     * Adds the sticker centred in the view (position 1) or at the top left (any other position),
     * scaled down to fit, and selects it.
     */
    public void addSticker(final Sticker sticker, final int position) {
        // Before layout there is no size to fit to, so the add is retried on a later pass of the
        // message loop until the view has one.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker, position);
                }
            });
            return;
        }
        sticker.matrix.reset();
        float w = sticker.getStickerWidth();
        float h = sticker.getStickerHeight();
        // A sticker with no size keeps the identity matrix and sits at the top left.
        if (w > 0 && h > 0) {
            // Only ever shrinks. A 2000x1000 sticker in a 1000x1000 view gets 0.5.
            float scale = Math.min(1f, Math.min(getWidth() / w, getHeight() / h));
            sticker.matrix.postScale(scale, scale);
            if (position == 1) {
                sticker.matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
            }
        }
        stickers.add(sticker);
        selectedSticker = sticker;
        needDrawOutline = true;
        invalidate();
    }

    /** The selected sticker, or the first one when none is selected. */
    public Sticker getCurrentSticker() {
        // A selected sticker that has been removed from the list no longer counts.
        if (selectedSticker != null && stickers.contains(selectedSticker)) {
            return selectedSticker;
        }
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    /** Puts the new sticker in place of the current one, at its place, size and angle. */
    public void replace(Sticker sticker) {
        Sticker old = getCurrentSticker();
        if (old == null) {
            return;
        }
        float[] oldCenter = old.getMappedCenter();
        float oldWidth = old.getStickerWidth();
        // Matches the displayed width. If the old width is 400 and the new one 800, scale is 0.5,
        // and the height follows the new sticker's own proportions.
        float scale = oldWidth > 0 && sticker.getStickerWidth() > 0 ? oldWidth / sticker.getStickerWidth() : 1f;
        sticker.matrix.set(old.matrix);
        // preScale works in the sticker's own pixels, so the old rotation and position carry over.
        sticker.matrix.preScale(scale, scale);
        float[] newCenter = sticker.getMappedCenter();
        // Moves the new sticker so its centre lands on the old centre.
        sticker.matrix.postTranslate(oldCenter[0] - newCenter[0], oldCenter[1] - newCenter[1]);
        // The same index keeps the sticker's place in the drawing order.
        stickers.set(stickers.indexOf(old), sticker);
        selectedSticker = sticker;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        needDrawOutline = showBorder;
        invalidate();
    }

    /** The base view draws the border and the icons together, so this works like setShowBorder. */
    public void setShowIcons(boolean showIcons) {
        setShowBorder(showIcons);
    }

    public int getShapeItemSelectPosition() {
        return shapeItemSelectPosition;
    }

    public void setShapeItemSelectPosition(int position) {
        shapeItemSelectPosition = position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (outlineIndex == MODE_NONE) {
                // The base view has already handled the down; returning false lets the view
                // underneath receive it.
                return false;
            }
            needDrawOutline = true;
            invalidate();
        }
        return result;
    }
}
