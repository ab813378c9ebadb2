/*
 * Controls a round blur and the guide circle drawn over it, keeping both on one centre and radius.
 * Construction sizes a square area from the display and centres the focus. setViews must follow to
 * attach the views, the bitmaps and three fade animations that share one listener. applyMode then
 * fades the guide in over a preview blur and fades it out. Finally it draws the full blur and
 * hides the guide, with each step chosen by the state field.
 */
package app.mivavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.exposure.tasks.AnimIds;
import app.util.DensityUtils;

import com.brinelin.imageeditlibrary.mivavan.RoundBlurView;
import com.brinelin.imageeditlibrary.mivavan.RoundView;

/**
 * Drives the round blur and its guide circle around centerPoint with a given radius.
 */
public class RoundMivaVan {
    public FocusPoint centerPoint = new FocusPoint();
    public FocusPoint currentPoint = new FocusPoint();
    public FocusPoint lastPoint = new FocusPoint();
    public RoundBlurView roundBlurView;
    public RoundView roundView;
    public Context context;
    public Animation fadeInAnimation;
    public Animation photoFadeOutAnimation;
    public Animation photoFadeInAnimation;
    public Bitmap image;
    public Bitmap maskImage;
    public boolean vertical;
    public double sampleScale;
    public int size;
    public float radius;
    public int state;
    public long lastUpdateTime;

    /**
     * Integer halving of size places the centre, so a 1080-pixel width gives centre (540, 540) and
     * radius 270.
     */
    public RoundMivaVan(Context context, boolean vertical) {
        this.context = context;
        if (vertical)
            size = context.getResources().getDisplayMetrics().heightPixels - DensityUtils.dp2px(170.0f);
        else
            size = context.getResources().getDisplayMetrics().widthPixels;
        centerPoint.x = size / 2;
        centerPoint.y = size / 2;
        radius = size * 0.25f;
    }

    public void setViews(RoundBlurView blurView, RoundView guideCircle, Bitmap photo, Bitmap mask) {
        roundBlurView = blurView;
        roundView = guideCircle;
        image = photo;
        maskImage = mask;
        fadeInAnimation = AnimationUtils.loadAnimation(context, AnimIds.alpha_in);
        photoFadeOutAnimation = AnimationUtils.loadAnimation(context, AnimIds.photo_alpha_out);
        photoFadeInAnimation = AnimationUtils.loadAnimation(context, AnimIds.photo_alpha_in);
        setupAnimation(fadeInAnimation);
        setupAnimation(photoFadeOutAnimation);
        setupAnimation(photoFadeInAnimation);
    }

    /**
     * Fill-after holds the guide at its end alpha. The listener reads state rather than the
     * animation, so all three animations run the same steps.
     */
    public final void setupAnimation(Animation animation) {
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        // state 1 fades the guide in, then switches to 3 to fade it out and apply the full blur
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // States 1 and 3 redraw in mode 0 as a fade begins, keeping the blur current while
                // the guide changes.
                switch (state) {
                    case 1:
                        applyBlur(0);
                        roundView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        roundView.setVisibility(View.VISIBLE);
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
                        roundView.startAnimation(photoFadeOutAnimation);
                        break;
                    case 2:
                        applyBlur(0);
                        roundView.setVisibility(View.GONE);
                        break;
                    case 3:
                        applyBlur(1);
                        roundView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Requires setViews first. Showing the blur view before the fade-in lets the first preview
     * draw be seen.
     */
    public void applyMode() {
        state = 1;
        roundBlurView.setVisibility(View.VISIBLE);
        roundView.startAnimation(photoFadeInAnimation);
    }

    /**
     * Both views get the same centre and radius so the circle stays over the blur.
     */
    public final void applyBlur(int mode) {
        roundBlurView.updateRoundBlur(mode, centerPoint.x, centerPoint.y, radius, maskImage, image);
        roundBlurView.invalidate();
        roundView.updateCircle(centerPoint.x, centerPoint.y, radius);
        roundView.invalidate();

    }
}
