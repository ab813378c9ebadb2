package beauty.core.app.main.sticker.model;

import android.view.MotionEvent;

import image.beauty.com.imagebeauty.view.sticker.StickerView;

/**
 * What a sticker icon does with the gesture that starts on it.
 */
public interface StickerIconEvent {
    /**
     * Implementations act in whichever phase they need and leave the others empty.
     */
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
