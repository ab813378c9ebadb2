/*
 * Draws and animates two horizontal guide lines on a LineView around a center point, spaced 40% of
 * the screen height apart. initAnimations must run first, as it stores the view and loads the
 * three animations, and resetBitmap must give the view a bitmap and canvas before drawLines paints
 * into them. Each bound animation calls updateLinePosition when it starts and drawLines when it
 * ends, choosing by animState. getTouchZone reports whether a touch lies above the top line or
 * just below the bottom one.
 */
package app.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.mivavan.FocusPoint;
import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.ui.module.LineView;

import tapstudio.photoremove.unwanted.object.R;

public class LineViewController
{
    public LineView lineView;
    public Context context;
    public Animation alphaInAnim;
    public Animation slideOutAnim;
    /**
     * 线条透明动画
     */
    public Animation alphaOutAnim;

    public boolean drawEnabled;

    public float baseWidth;
    public float touchRange;

    public FocusPoint centerPos = new FocusPoint();
    public FocusPoint currentPos = new FocusPoint();
    public FocusPoint startPos = new FocusPoint();
    public float density;
    public float offsetX;
    public float offsetY;
    public boolean pressed;

    /**
     * Read when each animation callback fires: 1 and 2 reposition and show the view at start, 3
     * only repositions, and any other value skips both start and end work. Set it before starting
     * an animation.
     */
    public int animState;
    public int lineColor;
    public int screenHeight;
    public int screenWidth;

    public LineViewController(Context context)
    {
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Both coordinates take half the screen width with integer division: on a 1080x1920 screen
        // the center is (540, 540) and touchRange is 768.
        centerPos.y = centerPos.x = screenWidth / 2;
        this.touchRange = ((float) screenHeight) * 0.4f;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void initAnimations(LineView lineView)
    {
        this.lineView = lineView;
        this.alphaInAnim = AnimationUtils.loadAnimation(this.context, R.anim.line_alpha_in);
        this.slideOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.anim_screen_to_down);
        this.alphaOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.line_alpha_out);
        bindAnimation(this.alphaInAnim);
        bindAnimation(this.slideOutAnim);
        bindAnimation(this.alphaOutAnim);
    }

    /**
     * Returns 1 for any y above the top line at centerY - touchRange/2, since such a y has a
     * negative offset that always passes the 40 dp test. Returns 2 only for y below the bottom
     * line at centerY + touchRange/2 and less than 40 dp past it; otherwise 0. With center 540,
     * range 768 and density 3: y=100 gives 1, y=1000 gives 2 (76 px past 924), y=1100 gives 0.
     */
    public int getTouchZone(MotionEvent event)
    {
        double y = (double) event.getY();
        double min1 = centerPos.y;
        double h_span = this.touchRange;
        double min1fixed = min1 - (h_span / 2.0d);

        double y_offset = y - min1fixed;

        if (y_offset < this.density * 40.0f)
        {
            double tolerance = y < min1fixed ? 1d : 0d;
            if (tolerance != 0d)
            {
                return 1;
            }
        }
        min1 = centerPos.y;
        h_span = this.touchRange;
        min1fixed = min1 + (h_span / 2.0d);

        y_offset = y - min1fixed;
        if (y_offset < this.density * 40.0f)
        {
            double overflow = y > min1fixed ? 1d : 0d;
            if (overflow != 0d)
            {
                return 2;
            }
        }
        return 0;
    }


    public final void bindAnimation(Animation anim)
    {
        // These fill settings keep each animation's final transformation applied after it ends
        // instead of snapping back.
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                switch (animState)
                {
                    case 1:
                        drawLines();
                        return;
                    case 2:
                        drawLines();
                        return;
                    case 3:
                        drawLines();
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationStart(Animation animation)
            {
                switch (animState)
                {
                    case 1:
                        updateLinePosition();
                        lineView.setVisibility(View.VISIBLE);
                        return;
                    case 2:
                        updateLinePosition();
                        lineView.setVisibility(View.VISIBLE);
                        return;
                    case 3:
                        updateLinePosition();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    public final void drawLines()
    {
        LineView view = this.lineView;
        float centerY = centerPos.y;
        float spacing = this.touchRange;
        // The canvas state is saved so the clip applied below is undone by restore before the
        // bitmap is shown.
        view.canvas.save();
        if (view.clipArea != null)
        {
            // move the clip area to the canvas center once
            if (view.recenterClip)
            {
                Rect clipBounds = view.canvas.getClipBounds();
                int clipCenterX = clipBounds.centerX();
                int clipCenterY = clipBounds.centerY();
                float areaCenterX = view.clipArea.centerX();
                float areaCenterY = view.clipArea.centerY();
                view.clipArea.offset(clipCenterX - areaCenterX, clipCenterY - areaCenterY);
                view.recenterClip = false;
            }
            view.canvas.clipRect(view.clipArea);
        }
        // Wipes the bitmap, within the clip when one is set, with clearPaint so earlier lines do
        // not remain.
        view.canvas.drawPaint(view.clearPaint);
        // the two horizontal lines sit half the spacing above and below the center
        float half = spacing / 2.0F;
        // With center 540 and spacing 768 the lines land at 156 and 924; each value passes through
        // AppPrefsUtils.clampFloat with 0 and viewHeight as bounds.
        float topY = AppPrefsUtils.clampFloat(centerY - half, 0.0F, view.viewHeight);
        float bottomY = AppPrefsUtils.clampFloat(centerY + half, 0.0F, view.viewHeight);
        Canvas topCanvas = view.canvas;
        int topWidth = view.viewWidth;
        // Each line runs from one view width left of the edge to two widths right, so it spans the
        // whole view.
        topCanvas.drawLine(-topWidth, topY, topWidth * 2, topY, view.linePaint);
        Canvas bottomCanvas = view.canvas;
        int bottomWidth = view.viewWidth;
        bottomCanvas.drawLine(-bottomWidth, bottomY, bottomWidth * 2, bottomY, view.linePaint);
        view.canvas.restore();
        Bitmap bitmap = view.bitmap;
        // Reattaching the bitmap is skipped when it is missing or recycled, but invalidate still
        // runs.
        if (bitmap != null && !bitmap.isRecycled())
        {
            view.setImageBitmap(view.bitmap);
        }
        this.lineView.invalidate();
    }

    public final void updateLinePosition()
    {
        // Hands the current center and spacing to the view so its own line coordinates follow the
        // controller.
        lineView.updateLines(centerPos.x, centerPos.y, touchRange);
        this.lineView.invalidate();
    }

    public void resetBitmap(int width, int height)
    {
        LineView view = this.lineView;
        if (view.bitmap != null)
        {
            view.bitmap = null;
        }
        if (view.canvas != null)
        {
            view.canvas = null;
        }
        // Old references are dropped before a fresh ARGB_4444 bitmap of the requested size is
        // made; createBitmap throws IllegalArgumentException for a zero or negative width or
        // height. The canvas wraps the new bitmap, so drawLines draws into it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        view.bitmap = bitmap;
        if (bitmap != null && !bitmap.isRecycled())
        {
            view.canvas = new Canvas(view.bitmap);
        }
    }
}
