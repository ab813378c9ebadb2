package beauty.core.app.main.sticker.model;

import android.view.MotionEvent;

import image.beauty.com.imagebeauty.view.sticker.StickerView;

/**
 * Stretches the selected sticker's height as the finger moves.
 */
public class VerticalZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        // Runs on every move event. false selects the height; HorizontalZoomIconEvent passes true
        // for the width.
        view.stretchSelectedSticker(event, false);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
    }
}
