package com.bramerel.blur;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.garlalor.tools.main.ui.module.LineView;

/**
 * The linear tilt-shift guide of the blur screen: LineView's two parallel lines, on a bitmap and
 * paints that BlurPreviewPanel sets up itself (bitmapSize square, scale, pointPaint).
 */
public class BlurLineView extends LineView {
    /**
     * Side of the square bitmap, in pixels. setLine uses it when the line view has no size yet.
     */
    public int bitmapSize;
    public Paint pointPaint;

    public BlurLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLine(float x, float y, float angle, float radius) {
        // The lines are drawn long enough to cross the whole bitmapSize square.
        if (viewWidth == 0) {
            viewWidth = bitmapSize;
            viewHeight = bitmapSize;
        }
        // A size set earlier, or by layout, is kept.
        updateLine(x, y, angle, radius);
    }
}
