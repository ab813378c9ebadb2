package beauty.core.app.main.sticker.model;

import android.graphics.drawable.Drawable;

/**
 * A drawable sticker that follows the view's fade: its alpha is set from the fade paint.
 */
public class FadeSticker extends DrawableSticker {
    public FadeSticker(Drawable drawable, String name) {
        super(drawable, name);
    }

    /**
     * Only forwards to setAlpha, with alpha in 0..255 as Drawable takes it.
     */
    public void setFadeAlpha(int alpha) {
        setAlpha(alpha);
    }
}
