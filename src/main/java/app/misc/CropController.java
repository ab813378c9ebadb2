/*
 * Draws and tracks a circle centred on a FocusPoint, with radius handleOffset (one fifth of the
 * screen width), inside the offscreen bitmap of a RoundView. The constructor reads display
 * metrics. attachView must run before any animation starts, because the listeners touch roundView.
 * It sets the view and loads three animations, and each one gets a listener that branches on
 * activeHandle. hitTest maps a touch to one of four corner handles at centre ± handleOffset.
 * redraw clears the canvas and strokes the circle, moveHandle hands the drawing to the view, and
 * recreateCanvas replaces the bitmap and canvas that redraw draws into.
 */
package app.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.ui.module.RoundView;

import app.mivavan.FocusPoint;

public class CropController {

    public FocusPoint center = new FocusPoint();
    public Context context;
    public RoundView roundView;
    public int screenWidth;
    public float density;
    /**
     * Used as the circle radius in redraw and moveHandle, and as half the side of the square whose
     * corners hitTest treats as handles. It is set to 20% of screen width, so a 1080 px wide
     * screen gives 216.
     */
    public float handleOffset;
    public int handleState;
    public float touchX;
    public float touchY;
    /**
     * Chooses the branch taken in the listeners built by setupAnimation. Values 1 to 4 match
     * hitTest results, and any other value makes both callbacks do nothing.
     */
    public int activeHandle;
    public boolean dragging;
    public long startTime;
    public boolean animating;

    public FocusPoint leftPoint;
    public FocusPoint rightPoint;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public Animation closeAnimation;
    public CropController(Context context) {
        this.leftPoint = new FocusPoint();
        this.rightPoint = new FocusPoint();
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        // Both coordinates come from the screen width through integer division, so a 1080 px wide
        // screen puts the centre at (540, 540) whatever the height.
        this.center.x = this.center.y = this.screenWidth / 2;
        this.handleOffset = ((float)this.screenWidth * 0.2F);
        this.density = context.getResources().getDisplayMetrics().density;
    }
    public void attachView(RoundView view) {
        this.roundView = view;
        // Each of the three animations gets the same listener logic through setupAnimation.
        this.closeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.crop_out);
        this.slideOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_screen_to_down);
        this.slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_up_to_screen);
        this.setupAnimation(this.closeAnimation);
        this.setupAnimation(this.slideOutAnimation);
        this.setupAnimation(this.slideInAnimation);
    }
    /* Returns the corner handle (1-4) under the touch point, or 0 if none */
    public int hitTest(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        float cx = this.center.x;
        float cy = this.center.y;
        float oset = this.handleOffset;
        // The squared distances to the left and top handle lines are computed once and reused.
        // Handle 1 is (cx - oset, cy - oset), 2 is top-right, 3 bottom-left and 4 bottom-right, in
        // screen coordinates where y grows downward.
        float dx = x - (cx - oset);
        float dxLeftSq = dx * dx;
        float dy = y - (cy - oset);
        float dyTopSq = dy * dy;
        // This equals (40 * density) squared, a 40 dp touch radius. At density 3 that is 120 px,
        // so radiusSq is 14400. The checks run in order from 1 to 4, so where two handle circles
        // overlap the lower number wins.
        float radiusSq = this.density * 40F * 40F * this.density;
        if(dxLeftSq + dyTopSq < radiusSq) {
            return 1;
        } else if((x - (cx + oset)) * (x - (cx + oset)) + dyTopSq < radiusSq) {
            return 2;
        } else if(dxLeftSq + (y - (cy + oset)) * (y - (cy + oset)) < radiusSq) {
            return 3;
        } else {
            return (x - (cx + oset)) * (x - (cx + oset)) + (y - (cy + oset)) * (y - (cy + oset)) < radiusSq ? 4 : 0;
        }
    }
    public final void setupAnimation(Animation anim) {
        // Fill-after keeps the view at the animation's final state instead of snapping back when
        // it ends.
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                switch (activeHandle) {
                    case 1:
                        redraw();
                        break;
                    case 2:
                        redraw();
                        break;
                    case 3:
                        moveHandle();
                        redraw();
                        break;
                    case 4:
                        redraw();
                        break;
                }
            }
            public void onAnimationRepeat(Animation animation) {

            }
            public void onAnimationStart(Animation animation) {
                // On start, handles 1 and 4 draw the circle first and then show the view, handle 2
                // only shows it, and handle 3 only draws.
                switch (activeHandle) {
                    case 1:
                        moveHandle();
                        roundView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        roundView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        moveHandle();
                        break;
                    case 4:
                        moveHandle();
                        roundView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }
    /**
     * Clears the clip area (or the whole canvas when there is no clip area) with clearPaint, then
     * draws the circle and pushes the bitmap to the view.
     */
    public final void redraw() {
        RoundView view = this.roundView;
        float cx = this.center.x;
        float cy = this.center.y;
        float radius = this.handleOffset;
        // The save and the matching restore below stop the clipRect from carrying over to later
        // drawing on this canvas.
        view.canvas.save();
        if (view.bound != null) {
            /* Move the clip area to the middle of the canvas once */
            if (view.boundCentered) {
                Rect clipBounds = view.canvas.getClipBounds();
                int centerX = clipBounds.centerX();
                int centerY = clipBounds.centerY();
                float areaCenterX = view.bound.centerX();
                float areaCenterY = view.bound.centerY();
                // Shifts bound so its centre lands on the canvas centre; boundCentered is then
                // cleared so this happens only once.
                view.bound.offset(centerX - areaCenterX, centerY - areaCenterY);
                view.boundCentered = false;
            }
            view.canvas.clipRect(view.bound);
        }
        // drawPaint fills the whole current clip. With a bound set, both the clearing and the
        // circle are limited to that rectangle, and pixels outside it keep their old content.
        view.canvas.drawPaint(view.clearPaint);
        view.canvas.drawCircle(cx, cy, radius, view.strokePaint);
        view.canvas.restore();
        Bitmap bitmap = view.bitmap;
        // A recycled bitmap is not handed to the view, but invalidate still runs.
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageBitmap(view.bitmap);
        }
        this.roundView.invalidate();
    }
    public final void moveHandle() {
        RoundView view = this.roundView;
        // The view's drawRound does the drawing with the current centre and radius. Unlike redraw,
        // nothing is cleared here.
        view.drawRound(this.center.x, this.center.y, this.handleOffset);
        this.roundView.invalidate();
    }
    public void recreateCanvas(int w, int h) {
        RoundView view = this.roundView;
        if(view.bitmap != null) {
            view.bitmap = null;
        }
        if(view.canvas != null) {
            view.canvas = null;
        }
        // w and h must be positive, or createBitmap throws IllegalArgumentException. ARGB_4444
        // uses 2 bytes per pixel, so a 1080 by 1920 canvas takes about 4 MB.
        view.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        view.canvas = new Canvas(view.bitmap);
    }
}
