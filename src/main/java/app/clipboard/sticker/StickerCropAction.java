package app.clipboard.sticker;

import android.content.Intent;
import android.view.MotionEvent;

import beauty.core.app.main.sticker.model.StickerIconEvent;

import com.bramerel.clipboard.ClipboardActivity;
import com.bramerel.clipboard.ClipboardScaleActivity;

import image.beauty.com.imagebeauty.view.sticker.StickerView;

/**
 * The crop icon: opens ClipboardScaleActivity on the selected photo's original copy. With
 * scaleResultPending set, ClipboardActivity.onResume puts the cropped result in place of the
 * current sticker.
 */
public class StickerCropAction implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // Only photo stickers carry a copy to crop; with no selection or another sticker type the
        // tap does nothing.
        if (!(view.selectedSticker instanceof StickerItem)) {
            return;
        }
        // The bitmap is passed through a static field, so it must be set before the activity
        // starts.
        ClipboardScaleActivity.sourceBitmap = ((StickerItem) view.selectedSticker).tag.copy;
        // Set before starting, so that on return ClipboardActivity.onResume swaps in the cropped
        // result.
        ClipboardActivity.scaleResultPending = true;
        view.getContext().startActivity(new Intent(view.getContext(), ClipboardScaleActivity.class));
    }
}
