/*
 * Draws alignment guides over its own area: short accent-colored ticks at the edges that mark the
 * horizontal and vertical center lines, plus an optional rotation angle centered near the top.
 * Each setter stores its flag or value and calls invalidate(), so the change shows on the next
 * draw.
 */
package com.example.fontlibs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtils;
import app.download.ColorResources;

public class FontOverlayCenterHelpView extends View {
    public Paint linePaint, textPaint;
    public boolean centerHorizontal = true, centerVertical = true, showRotateValue = false;
    public float rotateValue;

    public FontOverlayCenterHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints are created once here rather than in onDraw, so no objects are allocated on
        // each frame.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(ColorResources.font_theme_default_accent_color));
        linePaint.setStrokeWidth(DensityUtils.dpToPx(2));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.dpToPx(16));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerHorizontal) {
            // Each enabled axis draws two 50 dp segments running in from opposite edges along the
            // center line, leaving the middle clear; integer division puts the line half a pixel
            // left on odd widths.
            canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, DensityUtils.dpToPx(50), linePaint);
            canvas.drawLine(canvas.getWidth() / 2, canvas.getHeight() - DensityUtils.dpToPx(50), canvas.getWidth() / 2, canvas.getHeight(), linePaint);
        }
        if (centerVertical) {
            canvas.drawLine(0, canvas.getHeight() / 2, DensityUtils.dpToPx(50), canvas.getHeight() / 2, linePaint);
            canvas.drawLine(canvas.getWidth() - DensityUtils.dpToPx(50), canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, linePaint);
        }
        if (showRotateValue) {
            // The int cast drops any fraction, but setRotateValue has already rounded the value,
            // so 44.6 is shown as "45°".
            String valueText = String.valueOf((int) rotateValue + ("°"));
            // The text is centered by subtracting half its measured width; the baseline sits 16 dp
            // from the top, equal to the text size.
            canvas.drawText(valueText, canvas.getWidth() / 2 - textPaint.measureText(valueText) / 2, DensityUtils.dpToPx(16), textPaint);
        }
    }

    public void setIsCenterHorizontal(boolean show) {
        centerHorizontal = show;
        invalidate();
    }

    public void setIsCenterVertical(boolean show) {
        centerVertical = show;
        invalidate();
    }

    public void setIsShowRotateValue(boolean show) {
        showRotateValue = show;
        invalidate();
    }

    public void setRotateValue(float value) {
        // The value is rounded to the nearest whole degree before it is stored, so the drawing
        // code's int cast never truncates 44.6 to 44.
        rotateValue = Math.round(value);
        invalidate();
    }

}
