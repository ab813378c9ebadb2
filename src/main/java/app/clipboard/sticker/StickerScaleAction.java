package app.clipboard.sticker;

import android.view.MotionEvent;

import beauty.core.app.main.sticker.model.StickerIconEvent;

import image.beauty.com.imagebeauty.view.sticker.StickerView;

/**
 * The scale icon: dragging it scales and turns the selected sticker about its centre, following
 * the finger's distance and angle from the centre.
 */
public class StickerScaleAction implements StickerIconEvent {
    /**
     * Matrix at touch-down; each move starts again from it, so scale and turn do not build up
     * across moves.
     */
    private final android.graphics.Matrix downMatrix = new android.graphics.Matrix();
    private float downDistance;
    private float downAngle;

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        if (view.selectedSticker == null) {
            return;
        }
        downMatrix.set(view.selectedSticker.matrix);
        float[] center = view.selectedSticker.getMappedCenter();
        downDistance = distance(center, event);
        downAngle = angle(center, event);
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        // Under one pixel from the centre the ratio would blow up, so moves are ignored.
        if (view.selectedSticker == null || downDistance < 1f) {
            return;
        }
        view.selectedSticker.matrix.set(downMatrix);
        // Taken after resetting to downMatrix, so it is the centre as it was at touch-down.
        float[] center = view.selectedSticker.getMappedCenter();
        // Example: 100 px from the centre at down and 150 px now gives scale 1.5.
        float scale = distance(center, event) / downDistance;
        view.selectedSticker.matrix.postScale(scale, scale, center[0], center[1]);
        // Turns by the change in the finger's angle, e.g. from 30° to 75° turns 45°.
        view.selectedSticker.matrix.postRotate(angle(center, event) - downAngle, center[0], center[1]);
        view.invalidate();
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
    }

    private static float distance(float[] center, MotionEvent event) {
        return (float) Math.hypot(event.getX() - center[0], event.getY() - center[1]);
    }

    private static float angle(float[] center, MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - center[1], event.getX() - center[0]));
    }
}
