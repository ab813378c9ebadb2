/*
 * Builds the blur preview overlay: two blur views and two guide views are drawn as viewSize
 * squares, added hidden to a RelativeLayout in the activity, and handed to two controllers. Each
 * controller owns one blur view, one guide view and its own three loaded fade animations. The
 * constructor must run first. setMode then shows one blur view, sets its controller's state and
 * starts the guide's fade-in. setBitmaps swaps the source and target bitmaps in the panel and both
 * controllers together, so all three keep the same references.
 */
package app.blur.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import app.util.DensityUtils;
import app.media.util.BitmapUtil;
import com.bramerel.blur.BlurLineView;
import com.brinelin.imageeditlibrary.mivavan.LinearBlurView;
import com.brinelin.imageeditlibrary.mivavan.RoundBlurView;
import com.brinelin.imageeditlibrary.mivavan.RoundView;
import app.photoeditor.res.ViewIdConstants;

public class BlurPreviewPanel {
    public LinearBlurView linearBlurView;
    public RoundBlurView roundBlurView;

    public BlurLineView lineView;
    public RoundView roundView;

    public LinearBlurController linearAnimator;
    public RoundBlurController roundAnimator;

    public Activity activity;
    public Context context;

    // 0 = none, 1 = linear, 2 = round
    public int mode;

    /**
     * viewSize is the side in screen pixels of every square overlay. bitmapSize is the side of
     * each offscreen bitmap, and it is 800 in both branches.
     */
    public int viewSize;
    public int bitmapSize;

    /**
     * scale is viewSize / bitmapSize, which converts bitmap units to view pixels; for example, a
     * 1080 px wide screen in the landscape branch gives 1080 / 800 = 1.35.
     */
    public double scale;
    /**
     * The source image's aspect ratio fitted inside the bitmapSize square and anchored at (0,0),
     * given to both guide views.
     */
    public RectF bounds;

    public Bitmap sourceBitmap;
    public Bitmap targetBitmap;

    public RelativeLayout container;

    /**
     * The activity's layout must contain add_layout_blur, and src must be non-null because its
     * size is read at once. The views are created before the controllers are wired, because the
     * wiring copies their references.
     */
    public BlurPreviewPanel(Activity activity, Bitmap src, Bitmap target) {
        this.activity = activity;
        sourceBitmap = src;
        targetBitmap = target;

        this.context = activity.getApplicationContext();
        container = (RelativeLayout) this.activity.findViewById(ViewIdConstants.add_layout_blur);

        // A strictly taller-than-wide source picks the true controller flag and sizes the square
        // from screen height, so a square image takes the else branch.
        if (sourceBitmap.getHeight() > sourceBitmap.getWidth()) {
            roundAnimator = new RoundBlurController(context, true);
            linearAnimator = new LinearBlurController(context, true);

            this.mode = 0;

            bitmapSize = 800;
            // For example, a 2000 px screen height with 170 dp at density 3 (510 px) gives
            // viewSize 1490 and scale 1490 / 800 = 1.8625.
            viewSize = BitmapUtil.getScreenHeight(context) - DensityUtils.dpToPx(170.0F);
            this.scale = viewSize * 1.0 / bitmapSize;
        } else {
            roundAnimator = new RoundBlurController(context, false);
            linearAnimator = new LinearBlurController(context, false);

            this.mode = 0;

            viewSize = BitmapUtil.getScreenWidth(context);

            bitmapSize = 800;

            // This is the same ratio as viewSize / bitmapSize, because viewSize is the screen
            // width here.
            this.scale = BitmapUtil.getScreenWidth(context) * 1.0 / bitmapSize;
        }

        double w = 0;
        double h = 0;

        // Fit the source aspect ratio into a bitmapSize square
        if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
            w = bitmapSize;
            h = bitmapSize * sourceBitmap.getHeight() / sourceBitmap.getWidth();
        } else {
            w = bitmapSize * sourceBitmap.getWidth() / sourceBitmap.getHeight();
            h = bitmapSize;
        }

        this.bounds = new RectF(0, 0, (int) w, (int) h);

        // Each blur view gets its own bitmapSize square bitmap. The null checks create a canvas or
        // paint only when the view does not already have one.
        linearBlurView = new LinearBlurView(context, null);
        linearBlurView.bitmapSize = bitmapSize;
        linearBlurView.scale = scale;
        // ARGB_4444 uses 2 bytes per pixel, so each 800x800 bitmap takes 1,280,000 bytes; three
        // such bitmaps are made here.
        linearBlurView.bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_4444);
        if (linearBlurView.canvas == null) {
            linearBlurView.canvas = new Canvas(linearBlurView.bitmap);
        }
        if (linearBlurView.paint == null) {
            linearBlurView.paint = new Paint();
        }
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(viewSize, viewSize);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearBlurView.setLayoutParams(linearLayoutParams);
        // The starting center is the middle of the square, and the last number is 0.1875 ×
        // viewSize (202.5 for 1080). The same values go to setLine, so the blur and its guide line
        // start in agreement.
        linearBlurView.updateLinearBlur(1, viewSize / 2, viewSize / 2, 0, viewSize * 0.1875f, this.targetBitmap, this.sourceBitmap);
        // Every overlay starts hidden, and only setMode makes a blur view visible.
        linearBlurView.setVisibility(View.GONE);
        container.addView(linearBlurView);

        lineView = new BlurLineView(context, null);
        lineView.bitmapSize = bitmapSize;
        lineView.scale = scale;
        lineView.bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_4444);
        if (lineView.canvas == null) {
            lineView.canvas = new Canvas(lineView.bitmap);
        }
        if (lineView.clearPaint == null) {
            lineView.clearPaint = new Paint();
            // A CLEAR Porter-Duff paint erases the pixels it draws over to transparent.
            lineView.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        if (lineView.linePaint == null) {
            lineView.linePaint = new Paint();
            // An alpha of 178 out of 255 is about 70% opaque white, used for a 3 px antialiased
            // line and the points.
            lineView.linePaint.setARGB(178, 255, 255, 255);
            lineView.linePaint.setStrokeWidth(3.0F);
            lineView.linePaint.setAntiAlias(true);
        }
        if (lineView.pointPaint == null) {
            lineView.pointPaint = new Paint();
            lineView.pointPaint.setARGB(178, 255, 255, 255);
        }
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(viewSize, viewSize);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lineView.setLayoutParams(relativeLayoutParams);
        lineView.setBound(bounds);
        lineView.setLine(viewSize / 2, viewSize / 2, 0, viewSize * 0.1875f);
        lineView.setVisibility(View.GONE);
        // Children of a RelativeLayout draw in the order they are added, so each guide view sits
        // above the blur view added just before it.
        container.addView(lineView);

        roundBlurView = new RoundBlurView(context, null);
        roundBlurView.bitmapSize = bitmapSize;
        roundBlurView.scale = scale;
        roundBlurView.bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_4444);
        if (roundBlurView.canvas == null) {
            roundBlurView.canvas = new Canvas(roundBlurView.bitmap);
        }
        if (roundBlurView.paint == null) {
            roundBlurView.paint = new Paint();
        }
        RelativeLayout.LayoutParams roundLayoutParams = new RelativeLayout.LayoutParams(viewSize,
                viewSize);
        roundLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        roundBlurView.setLayoutParams(roundLayoutParams);
        roundBlurView.updateRoundBlur(1, viewSize / 2, viewSize / 2, viewSize * 0.1875f, this.targetBitmap, this.sourceBitmap);
        roundBlurView.setVisibility(View.GONE);
        container.addView(roundBlurView);

        // RoundView takes bitmapSize and scale through its constructor instead of through field
        // assignments.
        roundView = new RoundView(context, bitmapSize, scale);
        RelativeLayout.LayoutParams roundViewLayoutParams = new RelativeLayout.LayoutParams(viewSize, viewSize);
        roundViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        roundView.setLayoutParams(roundViewLayoutParams);
        roundView.setBound(bounds);
        roundView.updateCircle(viewSize / 2, viewSize / 2, viewSize * 0.1875f);
        roundView.setVisibility(View.GONE);
        container.addView(roundView);

        // The controllers hold the same view and bitmap references as the panel, so setMode can
        // reach the views through either one.
        linearAnimator.linearBlurView = linearBlurView;
        linearAnimator.lineView = lineView;
        linearAnimator.sourceBitmap = this.sourceBitmap;
        linearAnimator.targetBitmap = this.targetBitmap;
        // loadAnimation returns a new Animation for each call, so the two controllers do not share
        // animation objects.
        linearAnimator.alphaInAnimation = AnimationUtils.loadAnimation(linearAnimator.context, AnimResources.blur_alpha_in);
        linearAnimator.photoAlphaOutAnimation = AnimationUtils.loadAnimation(linearAnimator.context, AnimResources.blur_photo_alpha_out);
        linearAnimator.photoAlphaInAnimation = AnimationUtils.loadAnimation(linearAnimator.context, AnimResources.blur_photo_alpha_in);
        linearAnimator.setupAnimation(linearAnimator.photoAlphaInAnimation);
        linearAnimator.setupAnimation(linearAnimator.alphaInAnimation);
        linearAnimator.setupAnimation(linearAnimator.photoAlphaOutAnimation);

        roundAnimator.roundBlurView = roundBlurView;
        roundAnimator.roundView = roundView;
        roundAnimator.sourceBitmap = this.sourceBitmap;
        roundAnimator.targetBitmap = this.targetBitmap;
        roundAnimator.alphaInAnimation = AnimationUtils.loadAnimation(roundAnimator.context, AnimResources.blur_alpha_in);
        roundAnimator.photoAlphaOutAnimation = AnimationUtils.loadAnimation(roundAnimator.context, AnimResources.blur_photo_alpha_out);
        roundAnimator.photoAlphaInAnimation = AnimationUtils.loadAnimation(roundAnimator.context, AnimResources.blur_photo_alpha_in);
        roundAnimator.setupAnimation(roundAnimator.alphaInAnimation);
        roundAnimator.setupAnimation(roundAnimator.photoAlphaOutAnimation);
        roundAnimator.setupAnimation(roundAnimator.photoAlphaInAnimation);
    }

    /**
     * Null arguments are ignored, and so are replacements whose sizes differ from the current
     * bitmaps. No view is redrawn here; only references change.
     */
    public void setBitmaps(Bitmap src, Bitmap target) {
        if (src != null && target != null) {
            int w1 = src.getWidth();
            int h1 = src.getHeight();

            int w2 = target.getWidth();
            int h2 = target.getHeight();

            int w3 = sourceBitmap.getWidth();
            int h3 = sourceBitmap.getHeight();

            int w4 = targetBitmap.getWidth();
            int h4 = targetBitmap.getHeight();

            // Only accept replacements with the same dimensions
            if (w1 == w3 && h1 == h3 && w2 == w4 && h2 == h4) {
                sourceBitmap = src;
                targetBitmap = target;

                if (null != linearAnimator) {
                    linearAnimator.sourceBitmap = src;
                    linearAnimator.targetBitmap = target;
                }

                if (null != roundAnimator) {
                    roundAnimator.sourceBitmap = src;
                    roundAnimator.targetBitmap = target;
                }
            }
        }
    }

    /**
     * Mode 1 shows the linear blur, mode 2 the round blur, and mode 0 hides both blur views. Any
     * other value is stored but changes no view. The guide views' visibility is never set here;
     * they only get a fade-in animation started.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (this.mode) {
            case 1:
                if (this.roundBlurView != null && this.linearAnimator != null) {
                    this.roundBlurView.setVisibility(View.GONE);
                    this.linearAnimator.linearBlurView.setVisibility(View.VISIBLE);
                    // Marks the linear controller with state 1 before its guide line fades in.
                    this.linearAnimator.state = 1;
                    this.linearAnimator.lineView.startAnimation(this.linearAnimator.photoAlphaInAnimation);
                }
                break;
            case 2:
                if (this.linearBlurView != null && this.roundAnimator != null) {
                    this.linearBlurView.setVisibility(View.GONE);
                    this.roundAnimator.roundBlurView.setVisibility(View.VISIBLE);
                    this.roundAnimator.state = 1;
                    // This is the round counterpart of mode 1: the circle guide fades in over the
                    // now-visible round blur view.
                    this.roundAnimator.roundView.startAnimation(this.roundAnimator.photoAlphaInAnimation);
                }
                break;
            case 0:
                // Mode 0 leaves both guide views as they were and touches no controller state.
                if (this.roundBlurView != null && this.linearBlurView != null) {
                    this.linearBlurView.setVisibility(View.GONE);
                    this.roundBlurView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
