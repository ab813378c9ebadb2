package com.adjust;

import android.content.Context;
import android.util.AttributeSet;

/** A RangeSeekBar whose dragged value snaps to whole steps (the white-balance bars, -5..5). */
public class StepInRangeSeekBar extends RangeSeekBar {

    public StepInRangeSeekBar(Context context) {
        super(context);
    }

    public StepInRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepInRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float toValue(float fraction) {
        // Math.round rounds halves up, so 2.4 gives 2, 2.5 gives 3 and -2.5 gives -2; the int
        // result widens back to float.
        return Math.round(super.toValue(fraction));
    }
}
