/*
 * Contract for one step that turns a bitmap into a resulting bitmap.
 */
package app.filter;

import android.graphics.Bitmap;

public interface Filter {
    public Bitmap apply(Bitmap bmp);
}
