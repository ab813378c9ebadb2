package app.res2;

import android.graphics.Bitmap;

/**
 * One sprite of the atmosphere effect: its centre (x, y), its square size and its bitmap.
 */
public class StringRes {
    public int x;
    public int y;
    public int size;
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCenterX() {
        return x;
    }

    public int getCenterY() {
        return y;
    }

    public int getHalfSize() {
        // Integer halving truncates, so size 15 gives 7.
        return size / 2;
    }
}
