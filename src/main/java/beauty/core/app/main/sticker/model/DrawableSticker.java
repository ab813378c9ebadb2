package beauty.core.app.main.sticker.model;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that draws a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {
    public Drawable drawable;

    public DrawableSticker(Drawable drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        // save and restore keep the sticker's matrix from affecting later drawing on the canvas.
        canvas.save();
        canvas.concat(matrix);
        // Bounds are the intrinsic size, so all scaling and rotation come from the matrix.
        drawable.setBounds(0, 0, getStickerWidth(), getStickerHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getStickerWidth() {
        // Without a drawable the sticker has zero size and draws nothing.
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getStickerHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }
}
