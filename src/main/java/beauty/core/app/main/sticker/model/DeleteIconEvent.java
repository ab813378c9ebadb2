package beauty.core.app.main.sticker.model;

import android.view.MotionEvent;

import image.beauty.com.imagebeauty.view.sticker.StickerView;

/**
 * Removes the selected sticker when the finger lifts.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    /**
     * Acts on lift wherever the finger is, so sliding off the icon still deletes the sticker.
     */
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeSelectedSticker();
    }
}
