package com.renverix.singleselector.videoclip;

import android.graphics.Bitmap;

/**
 * One thumbnail of the trim strip: FrameSender fills it with the scaled frame, the frame's time,
 * its column index and the column width, and VideoTrimRvAdapter shows it.
 */
public class VideoEditInfo {
    public Bitmap bitmap;
    public long time;
    public int index;
    public int thumbWidth;

    /**
     * Only the bitmap has a getter; the other fields are read directly.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
