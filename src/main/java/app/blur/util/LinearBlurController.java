package app.blur.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.bramerel.blur.BlurLineView;
import com.bramerel.blur.BlurLinearBlurView;

import app.util.DensityUtils;

/**
 * Holds the state of the linear blur: the centre, angle and band width, plus the multi-touch
 * tracking points and the line overlay animations.
 */
public class LinearBlurController {
    public BlurLinearBlurView blurView;
    public BlurLineView lineView;
    public Context context;
    public int size;
    public float angle;
    public FloatPoint touchDown;
    public FloatPoint touchMove;
    public FloatPoint touchLast;
    public FloatPoint secondTouchDown;
    public FloatPoint secondTouchMove;
    public FloatPoint center;
    public Animation showAnimation;
    public Animation hideAnimation;
    public Animation fadeAnimation;
    public boolean isMultiTouch;
    public long touchTime;
    public double startDistance;
    public FloatPoint secondTouchLast;
    public float bandWidth;

    public int animationState;
    public Bitmap originalBitmap;
    public Bitmap blurBitmap;

    /**
     * When useHeight is true, size is the screen height minus 170dp; otherwise it is the screen
     * width.
     */
    public LinearBlurController(Context context, boolean useHeight) {
        this.touchDown = new FloatPoint();
        this.touchMove = new FloatPoint();
        this.touchLast = new FloatPoint();
        this.secondTouchDown = new FloatPoint();
        this.secondTouchMove = new FloatPoint();
        this.center = new FloatPoint();
        this.secondTouchLast = new FloatPoint();
        this.context = context;
        if (useHeight) {
            this.size = context.getResources().getDisplayMetrics().heightPixels - DensityUtils.dpToPx(170.0f);
        } else {
            this.size = context.getResources().getDisplayMetrics().widthPixels;
        }
        // Starts the centre at the middle of a size-by-size square. Integer division first, so a
        // size of 1081 gives 540.
        this.center.y = this.size / 2;
        this.center.x = this.size / 2;
        this.angle = 0.0f;
        // For example, a size of 1080 gives a band width of 405.
        this.bandWidth = this.size * 0.375f;
    }

    /**
     * animationState picks the behaviour: 1 shows the line and then chains to the fade as state 3;
     * 2 keeps the line visible until it ends; 3 ends by drawing in mode 1.
     */
    public final void prepareAnimation(Animation animation) {
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                int state = animationState;
                if (state == 1) {
                    refresh(0);
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                    lineView.setVisibility(0);
                } else if (state == 2) {
                    lineView.setVisibility(0);
                } else if (state == 3) {
                    refresh(0);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int state = animationState;
                if (state == 1) {
                    View view = lineView;
                    Animation next = fadeAnimation;
                    // The state must be set before the fade starts, because the fade's start
                    // callback reads it.
                    animationState = 3;
                    view.startAnimation(next);
                } else if (state == 2) {
                    refresh(0);
                    lineView.setVisibility(8);
                } else if (state == 3) {
                    refresh(1);
                    lineView.setVisibility(8);
                }
            }
        });
    }

    /**
     * Pushes the same centre, angle and band width to both the blur view and the line overlay, so
     * the two stay aligned.
     */
    public final void refresh(int mode) {
        this.blurView.setBlurParams(mode, this.center.x, this.center.y, this.angle, this.bandWidth, this.originalBitmap, this.blurBitmap);
        this.blurView.invalidate();
        BlurLineView bluredLineView = this.lineView;
        FloatPoint mainpoint = this.center;
        bluredLineView.setLine(mainpoint.x, mainpoint.y, this.angle, this.bandWidth);
        this.lineView.invalidate();
    }
}
