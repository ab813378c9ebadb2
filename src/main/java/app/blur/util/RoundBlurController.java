package app.blur.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.bramerel.blur.BlurRoundBlurView;
import com.bramerel.blur.BlurRoundView;

import app.util.DensityUtils;

/**
 * Holds the state of the radial blur: the centre and radius, plus the circle overlay animations,
 * which follow the same state machine as the linear controller.
 */
public class RoundBlurController {
    public BlurRoundView roundView;
    public Context context;
    public BlurRoundBlurView blurView;
    public int size;
    public float radius;
    public Animation showAnimation;
    public Animation hideAnimation;
    public Animation fadeAnimation;
    public long touchTime;
    public double startDistance;

    public int animationState;
    public Bitmap originalBitmap;
    public Bitmap blurBitmap;
    public FloatPoint center = new FloatPoint();
    public FloatPoint touchDown = new FloatPoint();
    public FloatPoint touchMove = new FloatPoint();
    public boolean isMultiTouch = false;

    /**
     * When useHeight is true, size is the screen height minus 170dp; otherwise it is the screen
     * width.
     */
    public RoundBlurController(Context context, boolean useHeight) {
        this.context = context;
        if (useHeight) {
            this.size = context.getResources().getDisplayMetrics().heightPixels - DensityUtils.dpToPx(170.0f);
        } else {
            this.size = context.getResources().getDisplayMetrics().widthPixels;
        }
        this.center.x = this.size / 2;
        this.center.y = this.size / 2;
        // The circle starts at the centre of the square. For example, a size of 1080 gives a
        // radius of 270.
        this.radius = this.size * 0.25f;
    }

    /**
     * animationState works as in the linear controller: 1 shows and then fades as state 3; 2 shows
     * until it ends; 3 ends with refresh(1).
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
                    roundView.setVisibility(0);
                } else if (state == 2) {
                    roundView.setVisibility(0);
                } else if (state == 3) {
                    refresh(0);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int state = animationState;
                if (state == 1) {
                    View view = roundView;
                    Animation next = fadeAnimation;
                    // The state must be set before startAnimation, because the start callback
                    // reads it.
                    animationState = 3;
                    view.startAnimation(next);
                } else if (state == 2) {
                    refresh(0);
                    roundView.setVisibility(8);
                } else if (state == 3) {
                    refresh(1);
                    roundView.setVisibility(8);
                }
            }
        });
    }

    /**
     * Keeps the blur view and the circle overlay on the same centre and radius.
     */
    public final void refresh(int mode) {
        this.blurView.setBlurParams(mode, this.center.x, this.center.y, this.radius, this.originalBitmap, this.blurBitmap);
        this.blurView.invalidate();
        BlurRoundView bluredCourcleView = this.roundView;
        FloatPoint mainpoint = this.center;
        bluredCourcleView.setCircle(mainpoint.x, mainpoint.y, this.radius);
        this.roundView.invalidate();
    }
}
