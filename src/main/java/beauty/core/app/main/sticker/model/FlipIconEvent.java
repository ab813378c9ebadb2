package beauty.core.app.main.sticker.model;

import android.view.MotionEvent;

import image.beauty.com.imagebeauty.view.sticker.StickerView;

/**
 * Mirrors the selected sticker horizontally when the finger lifts.
 */
public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // Acts once on lift, on whichever sticker is selected at that moment.
        view.applyFlip(view.selectedSticker, 1);
    }
}
