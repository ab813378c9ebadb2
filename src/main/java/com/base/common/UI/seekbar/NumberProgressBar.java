package com.base.common.UI.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with its percentage written at the head of the reached part:
 * reached bar, "NN%" text, then the unreached bar.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private int reachedBarColor = Color.rgb(66, 145, 241);
    private int unreachedBarColor = Color.rgb(204, 204, 204);
    private int progressTextColor = Color.rgb(66, 145, 241);
    private final float reachedBarHeight;
    private final float unreachedBarHeight;
    private final float textOffset;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        reachedBarHeight = 1.5f * density;
        unreachedBarHeight = 1.0f * density;
        textOffset = 3.0f * density;
        textPaint.setTextSize(10 * scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the text line or the thicker bar, whichever is taller, plus padding;
        // resolveSize lets an exact or at-most spec override it.
        int wanted = (int) Math.max(textPaint.descent() - textPaint.ascent(), Math.max(reachedBarHeight, unreachedBarHeight))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer percent, truncated, for example 33 of max 200 gives 16%; the max check avoids a
        // division by zero.
        String text = (max > 0 ? progress * 100 / max : 0) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2.0f;
        // The reached bar stops textOffset short of the progress point. For example, with 300 px
        // of content at 50 of 100 it ends at 150 px minus 3 dp.
        float reachedEnd = max > 0 ? left + (right - left) * progress / max - textOffset : left;
        if (reachedEnd > left) {
            reachedPaint.setColor(reachedBarColor);
            canvas.drawRect(left, centerY - reachedBarHeight / 2, reachedEnd, centerY + reachedBarHeight / 2, reachedPaint);
        }
        // With an empty bar the text starts textOffset after the left edge.
        float textStart = Math.max(left, reachedEnd) + textOffset;
        // Near 100% the text is pulled back so it ends at the right edge instead of running past
        // it.
        if (textStart + textWidth > right) {
            textStart = right - textWidth;
        }
        textPaint.setColor(progressTextColor);
        // The ascent is negative, so this baseline centres the text's glyph box on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // The unreached bar is drawn only when room is left after the text.
        if (unreachedStart < right) {
            unreachedPaint.setColor(unreachedBarColor);
            canvas.drawRect(unreachedStart, centerY - unreachedBarHeight / 2, right, centerY + unreachedBarHeight / 2, unreachedPaint);
        }
    }

    public void setProgress(int progress) {
        // Values outside 0..max are ignored and the previous progress stays.
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setReachedBarColor(int color) {
        this.reachedBarColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        this.progressTextColor = color;
        invalidate();
    }
}
