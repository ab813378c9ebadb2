package beauty.core.app.main.sticker.model;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One sticker on a StickerView: something drawable placed by its matrix (view coordinates).
 */
public abstract class Sticker {
    /**
     * Final, so placement changes are made in place on this matrix and it is never replaced.
     */
    public final Matrix matrix = new Matrix();
    // The decor item group it belongs to; two stickers of one group form an eye or blush pair.
    public int group;
    // Which region of a pair it sits on: 1 the first, 2 the second, 0 none.
    public int slot;
    // The adapter position of the decor item it shows.
    public int position;
    // The decor file it was made from.
    public String name;
    // Set while the sticker is mirrored horizontally (see StickerView.applyFlip).
    public boolean locked;
    public boolean centered;
    public boolean pendingRedraw;

    public abstract void draw(Canvas canvas);

    public abstract int getStickerWidth();

    public abstract int getStickerHeight();

    public abstract void setAlpha(int alpha);

    // The sticker's corners in view coordinates: x0,y0 (top left) .. x3,y3 (bottom right).
    public float[] getMappedCorners() {
        float w = getStickerWidth();
        float h = getStickerHeight();
        // The second pair is the top right corner and the third the bottom left. mapPoints
        // converts the array in place.
        float[] points = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(points);
        return points;
    }

    public float[] getMappedCenter() {
        // Dividing by 2f keeps fractions: a sticker 5 pixels wide centres at 2.5, not 2.
        float[] point = {getStickerWidth() / 2f, getStickerHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    // Whether the view point (x, y) falls on the sticker.
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale has no inverse, and such a sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Testing in sticker coordinates makes rotated stickers hit by their real shape, not their
        // bounding box.
        return new RectF(0, 0, getStickerWidth(), getStickerHeight()).contains(point[0], point[1]);
    }
}
