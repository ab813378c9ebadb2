/*
 * Shows text with optional left, top and right compound drawables, each drawn at a pixel size of
 * its own. Drawables and sizes come from XML attributes in the three-argument constructor or from
 * the setters. onMeasure re-applies each size as bounds on every measure, and onDraw hands the
 * drawables to setCompoundDrawables while compoundDirty is set. Each setter replaces one drawable,
 * sizes all present ones through sizeDrawables, then applies them and redraws at once.
 */
package com.base.common.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.download.StyleableResources;

public class TextDrawable extends AppCompatTextView {

    public Context context;
    /**
     * left drawable
     */
    public Drawable leftDrawable;
    /**
     * top drawable
     */
    public Drawable topDrawable;
    /**
     * right drawable
     */
    public Drawable rightDrawable;
    /***
     * whether the compound drawables still have to be applied
     */
    public boolean compoundDirty = true;
    /**
     * left drawable width
     */
    public int leftWidth;
    /***
     * left drawable height
     */
    public int leftHeight;
    /**
     * right drawable width
     */
    public int rightWidth;
    /**
     * right drawable height
     */
    public int rightHeight;
    /***
     * top drawable width
     */
    public int topWidth;
    /***
     * top drawable height
     */
    public int topHeight;

    public TextDrawable(Context context) {
        this(context, null, 0);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for the resource lookups in the resId setters and for dpToPx in sizeDrawables.
        this.context = context;
        // Sizes are read only for drawables given in XML; the rest keep 0 until set from code,
        // when they take the 20dp default.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.TextDrawable);
        leftDrawable = a.getDrawable(StyleableResources.TextDrawable_leftDrawable);
        rightDrawable = a.getDrawable(StyleableResources.TextDrawable_rightDrawable);
        topDrawable = a.getDrawable(StyleableResources.TextDrawable_topDrawable);
        if (leftDrawable != null) {
            // The 20dp default applies only when the size attribute is absent; a given dimension
            // is converted to a whole pixel count.
            leftWidth = a.getDimensionPixelOffset(StyleableResources.TextDrawable_leftDrawableWidth, dpToPx(context, 20));
            leftHeight = a.getDimensionPixelOffset(StyleableResources.TextDrawable_leftDrawableHeight, dpToPx(context, 20));
        }
        if (rightDrawable != null) {
            rightWidth = a.getDimensionPixelOffset(StyleableResources.TextDrawable_rightDrawableWidth, dpToPx(context, 20));
            rightHeight = a.getDimensionPixelOffset(StyleableResources.TextDrawable_rightDrawableHeight, dpToPx(context, 20));
        }
        if (topDrawable != null) {
            topWidth = a.getDimensionPixelOffset(StyleableResources.TextDrawable_topDrawableWidth, dpToPx(context, 20));
            topHeight = a.getDimensionPixelOffset(StyleableResources.TextDrawable_topDrawableHeight, dpToPx(context, 20));
        }
        // Every attribute is read before this call, since the TypedArray must not be used after it
        // is recycled.
        a.recycle();
    }

    /**
     * dp to px
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20dp at density 2.625 gives
        // 52.5 + 0.5 = 53.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Once cleared here, this check passes again only if compoundDirty is set back to true;
        // the setters apply their changes on their own.
        if (compoundDirty) {
            setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
            compoundDirty = false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds run from 0,0 to the stored width and height, so a drawable whose stored size is 0
        // by 0 gets empty bounds.
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftWidth, leftHeight);
        }
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightWidth, rightHeight);
        }
        if (topDrawable != null) {
            topDrawable.setBounds(0, 0, topWidth, topHeight);
        }
    }

    /**
     * Sizes every present drawable, not only the one just set, so each setter leaves all bounds
     * current before setCompoundDrawables reads them.
     */
    private void sizeDrawables() {
        int def = dpToPx(context, 20);
        if (leftDrawable != null) {
            // The default fills in only when width and height are both 0, which is how a drawable
            // first set from code arrives; a size read from XML is kept.
            if (leftWidth == 0 && leftHeight == 0) { leftWidth = def; leftHeight = def; }
            leftDrawable.setBounds(0, 0, leftWidth, leftHeight);
        }
        if (rightDrawable != null) {
            if (rightWidth == 0 && rightHeight == 0) { rightWidth = def; rightHeight = def; }
            rightDrawable.setBounds(0, 0, rightWidth, rightHeight);
        }
        if (topDrawable != null) {
            if (topWidth == 0 && topHeight == 0) { topWidth = def; topHeight = def; }
            topDrawable.setBounds(0, 0, topWidth, topHeight);
        }
    }

    /**
     * set top drawable
     */
    @SuppressWarnings("deprecation")
    public void setDrawableTop(int resId) {
        // The theme-less getDrawable overload is deprecated, hence the suppression.
        topDrawable = context.getResources().getDrawable(resId);
        sizeDrawables();
        // setCompoundDrawables draws with the bounds as they stand, so sizeDrawables has to run
        // first.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
        invalidate();
    }

    /**
     * set left drawable
     */
    @SuppressWarnings("deprecation")
    public void setDrawableLeft(int resId) {
        leftDrawable = context.getResources().getDrawable(resId);
        sizeDrawables();
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
        invalidate();
    }

    /**
     * set right drawable
     */
    @SuppressWarnings("deprecation")
    public void setDrawableRight(int resId) {
        rightDrawable = context.getResources().getDrawable(resId);
        sizeDrawables();
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
        invalidate();
    }


    /**
     * set top drawable
     */
    public void setDrawable(Drawable topDrawable) {
        // Despite the method name, this replaces the top drawable.
        this.topDrawable = topDrawable;
        sizeDrawables();
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
        invalidate();
    }

    /**
     * set left drawable
     */
    public void setDrawableLeft(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
        sizeDrawables();
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
        invalidate();
    }

    /**
     * set right drawable
     */
    public void setDrawableRight(Drawable rightDrawable) {
        // Passing null removes the right drawable, but its stored width and height remain, so a
        // later right drawable reuses them instead of the 20dp default.
        this.rightDrawable = rightDrawable;
        sizeDrawables();
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
        invalidate();
    }
}
