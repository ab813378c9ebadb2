/*
 * Keeps the centre and radius of a circular blur and mirrors them to a RoundBlurView and a
 * RoundView outline, with a state-driven animation listener. The constructor sizes a working
 * square from the screen width, or from the screen height minus 170dp. It then centres the circle
 * and sets the radius to a quarter of the size. The views, bitmaps and animations are public
 * fields that callers must assign before updateBlur or any animation callback runs.
 */
package app.blur.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.brinelin.imageeditlibrary.mivavan.RoundBlurView;
import com.brinelin.imageeditlibrary.mivavan.RoundView;

import app.util.DensityUtils;

public class RoundBlurController {
    public RoundView roundView;
    public Context context;
    public RoundBlurView roundBlurView;
    public int size;
    public float radius;
    public Animation alphaInAnimation;
    public Animation photoAlphaInAnimation;
    public Animation photoAlphaOutAnimation;
    public long startTime;
    public double ratio;

    public int state;
    public Bitmap targetBitmap;
    public Bitmap sourceBitmap;
    public FloatPoint position = new FloatPoint();
    public FloatPoint anchor = new FloatPoint();
    public FloatPoint offset = new FloatPoint();
    public boolean flagActive = false;

    public RoundBlurController(Context context, boolean useHeight) {
        this.context = context;
        if (useHeight) {
            this.size = context.getResources().getDisplayMetrics().heightPixels - DensityUtils.dpToPx(170.0f);
        } else {
            this.size = context.getResources().getDisplayMetrics().widthPixels;
        }
        this.position.x = this.size / 2;
        this.position.y = this.size / 2;
        // For size 1080 the circle starts at (540, 540) with radius 270.
        this.radius = this.size * 0.25f;
    }

    /**
     * state works as in the linear controller: 1 shows and then fades as state 3; 2 shows
     * until it ends; 3 ends with updateBlur(1).
     */
    public final void setupAnimation(Animation animation) {
        // Fill-after keeps the end state of the animation on the view after it finishes.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                int state = RoundBlurController.this.state;
                // state 1 redraws in mode 0 and shows the outline; state 3 redraws without
                // changing visibility.
                if (state == 1) {
                    updateBlur(0);
                    roundView.setVisibility(View.VISIBLE);
                } else if (state == 2) {
                    roundView.setVisibility(View.VISIBLE);
                } else if (state == 3) {
                    updateBlur(0);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int state = RoundBlurController.this.state;
                if (state == 1) {
                    View view = roundView;
                    Animation next = photoAlphaOutAnimation;
                    // Switching to state 3 first means the fade's own callbacks, if it shares this
                    // listener, take the state-3 branch.
                    RoundBlurController.this.state = 3;
                    view.startAnimation(next);
                } else if (state == 2) {
                    updateBlur(0);
                    roundView.setVisibility(View.GONE);
                } else if (state == 3) {
                    // The end of the fade redraws in mode 1 and takes the outline out of layout
                    // with GONE.
                    updateBlur(1);
                    roundView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * mode goes straight to RoundBlurView; the same position and radius go to both views so the
     * outline stays over the blurred area.
     */
    public final void updateBlur(int mode) {
        this.roundBlurView.updateRoundBlur(mode, this.position.x, this.position.y, this.radius, this.targetBitmap, this.sourceBitmap);
        this.roundBlurView.invalidate();
        RoundView bluredCourcleView = this.roundView;
        FloatPoint mainpoint = this.position;
        bluredCourcleView.updateCircle(mainpoint.x, mainpoint.y, this.radius);
        this.roundView.invalidate();
    }
}
