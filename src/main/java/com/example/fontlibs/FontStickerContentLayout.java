/*
 * A FrameLayout that catches any exception thrown while dispatching a touch event to itself or its
 * children and reports the event as not handled instead of letting it propagate.
 */
package com.example.fontlibs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FontStickerContentLayout extends FrameLayout {

    public FontStickerContentLayout(@NonNull Context context) {
        super(context);
    }

    public FontStickerContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FontStickerContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        // Reached only when dispatch threw; false reports the event as not consumed.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
