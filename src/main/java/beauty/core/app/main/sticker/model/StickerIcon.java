package beauty.core.app.main.sticker.model;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A control drawn at one corner of the selected sticker; touching it hands the gesture to its
 * event.
 */
public class StickerIcon {
    /**
     * These match the corner order of Sticker.getMappedCorners.
     */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    public final Drawable drawable;
    // The corner: LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM or RIGHT_BOTTOM.
    public final int gravity;
    public StickerIconEvent iconEvent;
    // Touch radius and half the drawn size.
    public float iconRadius = 30f;
    /**
     * The centre in view coordinates, used by both draw and contains.
     */
    public float x;
    public float y;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void draw(Canvas canvas) {
        // With the default radius of 30 the icon is drawn 60 by 60 pixels, centred on x and y.
        drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
        drawable.draw(canvas);
    }

    public boolean contains(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        // Comparing squared distances avoids a square root. The touch area is a circle, so the
        // corners of the drawn square do not count.
        return dx * dx + dy * dy <= iconRadius * iconRadius;
    }
}
