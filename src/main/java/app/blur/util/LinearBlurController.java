/*
 * Keeps the linear blur's geometry and pushes it to a LinearBlurView and a BlurLineView together.
 * The constructor sizes a working square from the screen width, or from the screen height minus
 * 170dp, and centres the blur in it. setupAnimation attaches a listener whose behaviour follows
 * the state field, which callers set before starting an animation. The views, bitmaps and
 * animations are public fields that must be assigned before updateBlur or any animation callback
 * runs.
 */
package app.blur.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.bramerel.blur.BlurLineView;
import com.brinelin.imageeditlibrary.mivavan.LinearBlurView;

import app.util.DensityUtils;

/**
 * Holds the state of the linear blur: the centre, angle (offsetX) and band width (radius), plus the multi-touch
 * tracking points and the line overlay animations.
 */
public class LinearBlurController {
    public LinearBlurView linearBlurView;
    public BlurLineView lineView;
    public Context context;
    public int size;
    public float offsetX;
    public FloatPoint origin;
    public FloatPoint start;
    public FloatPoint previous;
    public FloatPoint anchor;
    public FloatPoint current;
    public FloatPoint position;
    public Animation alphaInAnimation;
    public Animation photoAlphaInAnimation;
    public Animation photoAlphaOutAnimation;
    public boolean flagActive;
    public long startTime;
    public double ratio;
    public FloatPoint offset;
    public float radius;

    public int state;
    public Bitmap targetBitmap;
    public Bitmap sourceBitmap;

    public LinearBlurController(Context context, boolean useHeight) {
        this.origin = new FloatPoint();
        this.start = new FloatPoint();
        this.previous = new FloatPoint();
        this.anchor = new FloatPoint();
        this.current = new FloatPoint();
        this.position = new FloatPoint();
        this.offset = new FloatPoint();
        this.context = context;
        if (useHeight) {
            this.size = context.getResources().getDisplayMetrics().heightPixels - DensityUtils.dpToPx(170.0f);
        } else {
            this.size = context.getResources().getDisplayMetrics().widthPixels;
        }
        // Integer division, so an odd size of 1081 puts the centre at 540.
        this.position.y = this.size / 2;
        this.position.x = this.size / 2;
        this.offsetX = 0.0f;
        // For size 1080 the centre starts at (540, 540) and the band width at 405.
        this.radius = this.size * 0.375f;
    }

    /**
     * state picks the behaviour: 1 shows the line and then chains to the fade as state 3;
     * 2 keeps the line visible until it ends; 3 ends by drawing in mode 1.
     */
    public final void setupAnimation(Animation animation) {
        // Fill-after keeps the animation's final state applied to the view once it finishes,
        // instead of snapping back.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                int state = LinearBlurController.this.state;
                // Any state other than 1, 2 or 3 makes both callbacks do nothing.
                if (state == 1) {
                    updateBlur(0);
                    lineView.setVisibility(View.VISIBLE);
                } else if (state == 2) {
                    lineView.setVisibility(View.VISIBLE);
                } else if (state == 3) {
                    updateBlur(0);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int state = LinearBlurController.this.state;
                if (state == 1) {
                    View view = lineView;
                    Animation next = photoAlphaOutAnimation;
                    // state becomes 3 before the fade starts. If photoAlphaOutAnimation also went
                    // through setupAnimation, its callbacks then take the state-3 branch, ending
                    // with updateBlur(1) and hiding the line.
                    LinearBlurController.this.state = 3;
                    view.startAnimation(next);
                } else if (state == 2) {
                    updateBlur(0);
                    lineView.setVisibility(View.GONE);
                } else if (state == 3) {
                    updateBlur(1);
                    lineView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Pushes the same centre, offsetX and band width to both the blur view and the line overlay, so
     * the two stay aligned.
     */
    public final void updateBlur(int mode) {
        // mode is passed straight to LinearBlurView; the animation listener uses 0 while the line
        // is showing and 1 once it has faded.
        this.linearBlurView.updateLinearBlur(mode, this.position.x, this.position.y, this.offsetX, this.radius, this.targetBitmap, this.sourceBitmap);
        this.linearBlurView.invalidate();
        BlurLineView bluredLineView = this.lineView;
        FloatPoint mainpoint = this.position;
        bluredLineView.setLine(mainpoint.x, mainpoint.y, this.offsetX, this.radius);
        this.lineView.invalidate();
    }
}
