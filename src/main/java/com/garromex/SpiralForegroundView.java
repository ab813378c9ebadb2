package com.garromex;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Spiral overlay drawn in front of the person; drawn like the background part and linked to it.
 */
public class SpiralForegroundView extends SpiralBackgroundView {
    public SpiralBackgroundView spiralBackImage;

    public SpiralForegroundView(Context context) {
        super(context);
    }

    public SpiralForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The link is stored only; drawing still uses this view's own bitmap and bounds.
     */
    public void setSpiralBackImage(SpiralBackgroundView backImage) {
        this.spiralBackImage = backImage;
    }
}
