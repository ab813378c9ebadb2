/*
 * Controls a linear blur and the guide line drawn over it, keeping both on one centre, offset and
 * radius. The constructor sizes a square area from the display and centres the focus in it.
 * setViews must then attach the two views, the bitmaps and three fade animations, which all get
 * the same listener. applyMode starts the sequence: the guide fades in over a preview blur, then
 * fades out, and then the full blur is drawn and the guide hidden. The shared state field picks
 * each step, not the animation that fired.
 */
package app.mivavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.exposure.tasks.AnimIds;
import app.util.DensityUtils;

import com.garlalor.tools.main.ui.module.LineView;
import com.brinelin.imageeditlibrary.mivavan.LinearBlurView;

/**
 * Drives the linear blur and its guide line around centerPoint. Offset and radius are in screen
 * pixels.
 */
public class LinearMivaVan {
    public LinearBlurView linearView;
    public LineView lineView;

    public FocusPoint currentPoint = new FocusPoint();
    public FocusPoint lastPoint = new FocusPoint();
    public FocusPoint firstFinger = new FocusPoint();
    public FocusPoint secondFinger = new FocusPoint();
    public FocusPoint prevFirstFinger = new FocusPoint();
    public FocusPoint prevSecondFinger = new FocusPoint();
    public FocusPoint centerPoint = new FocusPoint();

    public float radius;
    public float offset;

    public Bitmap image;
    public Bitmap maskImage;
    public boolean vertical;
    public double sampleScale;
    public int size;

    public Context context;
    public Animation fadeInAnimation;
    public Animation photoFadeOutAnimation;

    public Animation photoFadeInAnimation;

    public int state;
    public long lastUpdateTime;

    /**
     * Portrait takes the display height less 170dp, otherwise the display width. size / 2 is
     * integer division, so a 1080-pixel width gives centre (540, 540) and radius 405.
     */
    public LinearMivaVan(Context context, boolean vertical) {
        this.context = context;
        if (vertical)
            size = context.getResources().getDisplayMetrics().heightPixels - DensityUtils.dp2px(170.0f);
        else
            size = context.getResources().getDisplayMetrics().widthPixels;
        centerPoint.x = size / 2;
        centerPoint.y = size / 2;
        offset = 0;
        radius = size * 0.375f;
    }

    /**
     * Must run before applyMode or applyBlur, which use the views and animations stored here.
     */
    public void setViews(LinearBlurView blurView, LineView guideLine, Bitmap photo, Bitmap mask) {
        linearView = blurView;
        lineView = guideLine;
        image = photo;
        maskImage = mask;
        fadeInAnimation = AnimationUtils.loadAnimation(context, AnimIds.alpha_in);
        photoFadeOutAnimation = AnimationUtils.loadAnimation(context, AnimIds.photo_alpha_out);
        photoFadeInAnimation = AnimationUtils.loadAnimation(context, AnimIds.photo_alpha_in);
        setupAnimation(photoFadeInAnimation);
        setupAnimation(fadeInAnimation);
        setupAnimation(photoFadeOutAnimation);
    }

    /**
     * Fill-after keeps the guide at its final alpha once an animation ends, instead of letting it
     * snap back.
     */
    public final void setupAnimation(Animation animation) {
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        // state 1 fades the guide in, then switches to 3 to fade it out and apply the full blur
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                switch (state) {
                    case 1:

                        applyBlur(0);
                        lineView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        lineView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        applyBlur(0);
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (state) {
                    case 1:

                        state = 3;
                        lineView.startAnimation(photoFadeOutAnimation);
                        break;
                    case 2:
                        applyBlur(0);
                        lineView.setVisibility(View.GONE);
                        break;
                    case 3:
                        applyBlur(1);
                        lineView.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        });
    }


    /**
     * The blur view is made visible before the fade-in so the preview drawn in onAnimationStart is
     * on screen.
     */
    public void applyMode() {
        state = 1;
        linearView.setVisibility(View.VISIBLE);

        lineView.startAnimation(photoFadeInAnimation);
    }

    /**
     * Blur and guide get the same geometry so they stay aligned, and invalidate queues a redraw of
     * each.
     */
    public final void applyBlur(int mode) {
        linearView.updateLinearBlur(mode, centerPoint.x, centerPoint.y, offset, radius, maskImage, image);
        linearView.invalidate();
        lineView.updateLine(centerPoint.x, centerPoint.y, offset, radius);
        lineView.invalidate();

    }

}
