/*
 * Puzzle view that reshapes its measured size to a width/height ratio set through setRatio.
 * setRatio also centers the view within a FrameLayout parent and invalidates it. onMeasure keeps
 * whichever measured side fits the ratio and derives the other side from it.
 */
package com.telvivo.photolib.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.strings.AppHelpers;

public class RatioPuzzleView extends PuzzleView {
    /**
     * Width divided by height; 0 leaves the superclass measurement untouched.
     */
    public float ratio;

    public RatioPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioPuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RatioPuzzleView(Context context) {
        super(context);
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Keep the side that fits the ratio and derive the other one from it.
        int side;
        // Example: measured 1000x800 with ratio 1.0 gives 1.25 > 1.0, so the height 800 is kept
        // and the width becomes round(1.0 * 800) = 800.
        if (w * 1.0F / h <= this.ratio) {
            side = w;
        } else {
            side = h;
        }
        if (((double) this.ratio) != 0.0d) {
            if (w * 1.0F / h <= this.ratio) {
                // Width is narrow enough for the ratio, so it stays and the height is derived from
                // it.
                h = AppHelpers.roundScaledQuotient(side, 1.0F, this.ratio);
                w = side;
            } else if (side == h) {
                w = Math.round(this.ratio * side);
                h = side;
            }
        }
        setMeasuredDimension(w, h);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // The cast requires the layout params to be FrameLayout.LayoutParams, so the view must
        // already be attached to a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        invalidate();
    }
}
