/*
 * Sizes itself to a width-to-height ratio within the space its parent measures and gives every
 * child exactly that box. setRatio stores the ratio, centers the frame and triggers a new layout.
 * A ratio of 0 keeps the size the parent measured. When needBroadcast is set, the next layout
 * sends one local broadcast carrying the hosting PuzzleSelfie15Activity's background position and
 * file path, and then clears the flag.
 */
package com.telvivo.photolib.collage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;

public class RatioFrameLayout extends FrameLayout {

    /**
     * Width divided by height; 0 means no ratio is applied.
     */
    public float ratio;
    /**
     * Set before setRatio so that the layout pass it causes sends the background broadcast once.
     */
    public boolean needBroadcast = false;

    public RatioFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // The cast requires FrameLayout.LayoutParams, meaning the frame has to sit inside a
        // FrameLayout.
        LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = Gravity.CENTER;
        // setLayoutParams requests a new layout, which runs onMeasure again with the new ratio.
        setLayoutParams(lp);
        invalidate();
    }

    public float getRatio() {
        return ratio;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sent after super.onLayout so children already have their final bounds; if the context is
        // not that activity, the flag stays set.
        if (needBroadcast && getContext() != null && getContext() instanceof PuzzleSelfie15Activity) {
            PuzzleSelfie15Activity activity = (PuzzleSelfie15Activity) getContext();
            Intent intent = new Intent("receiver_background_set_fill");
            intent.putExtra("position", activity.backgroundPosition);
            intent.putExtra("filePath", activity.backgroundFilePath);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            // Cleared so that later layout passes do not send the broadcast again.
            needBroadcast = false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int desiredSpec = View.MeasureSpec.EXACTLY;
        int vw = width;
        int vh = height;
        // the side that stays fixed while the other one follows the ratio
        int side;
        // Example with ratio 1.0 and a measured size of 1000 by 800: 1.25 is above 1.0, so side is
        // the height 800 and the result is 800 by 800.
        if (width * 1.0f / height <= ratio) {
            side = width;
        } else {
            side = height;
        }

        // A ratio of 0 skips resizing and keeps the size from super.onMeasure.
        if (ratio != 0) {
            if (width * 1.0f / height <= ratio) {
                // The box is narrower than the ratio, so the width stays and the height is derived
                // from it; 600 by 1000 at ratio 1.0 keeps width 600.
                vh = AppHelpers.roundScaledQuotient(side, 1.0f, ratio);
                vw = side;
            } else if (side == height) {
                vw = Math.round(ratio * side);
                vh = side;
            }
        }

        setMeasuredDimension(vw, vh);
        // EXACTLY specs make each child fill the ratio box.
        int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(vw, desiredSpec);
        int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(vh, desiredSpec);
        int cc = getChildCount();
        if (cc > 0) {
            for (int i = 0; i < cc; i++) {
                View child = getChildAt(i);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

}
