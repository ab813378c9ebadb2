package beauty.core.app.main.sticker.model;

import android.view.MotionEvent;

import image.beauty.com.imagebeauty.view.sticker.StickerView;

/**
 * Stretches the selected sticker's width as the finger moves.
 */
public class HorizontalZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        // Runs on every move event, so the stretch follows the finger. true selects the width;
        // VerticalZoomIconEvent passes false.
        view.stretchSelectedSticker(event, true);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
    }
}
