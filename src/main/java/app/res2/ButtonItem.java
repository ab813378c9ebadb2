package app.res2;

import android.graphics.Bitmap;

/**
 * One effect button of the photo-effect lists: its name (shown and used for the lock checks),
 * its thumbnail resource and an optional rendered preview.
 */
public class ButtonItem {
    public Bitmap bitmap;
    public String buttonName;
    public int imageResId;

    /**
     * Null until a preview is set; nothing here renders it.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
