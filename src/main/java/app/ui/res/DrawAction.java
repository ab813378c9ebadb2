/*
 * Holds one stroke's path together with the Paint settings it was drawn with, such as colour,
 * alpha, shadow, style, width, cap, join, effects and xfermode, plus optional stamps and a bitmap.
 * The fields are public and unchecked, so any object field may be null.
 */
package app.ui.res;

import android.graphics.Bitmap;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Xfermode;

import java.util.List;

public class DrawAction {
    public Path path;
    public boolean antiAlias;
    public boolean dither;
    public int color;
    public int alpha;
    public int shadowColor;
    public Xfermode xfermode;
    public List<ImageState> stamps;
    public PathEffect pathEffect;
    public MaskFilter maskFilter;
    public Paint.Style style;
    public float strokeWidth;
    public Paint.Cap strokeCap;
    public Paint.Join strokeJoin;
    public Bitmap bitmap;
    /** Drawing tool of the path (MyView.recordPath: 1 to 7, 62, 63). */
    public int type;
}
