package com.base.common.loading;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ui.loading.LoadingAnimatorListener;

/**
 * Two arcs that turn around the centre while they grow and shrink. start() scales the view in and
 * sets isLoading; stop() scales it out, and isLoading is cleared (and loadingListener told) when that animation ends.
 */
public class RotateLoading extends View {
    /**
     * Told when the stop animation has ended.
     */
    public interface a_2 {
    }

    public boolean isLoading;
    public a_2 loadingListener;

    private final Paint paint = new Paint();
    private RectF loadingRect;
    private RectF shadowRect;
    private int topDegree = 10;
    private int bottomDegree = 190;
    private float arc = 10;
    private boolean growing = true;
    private int strokeWidth;
    private int shadowOffset;
    private int color = Color.WHITE;
    private final int degreeStep = 10;
    private final float arcStep = 2.5f;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = (int) (6 * density + 0.5f);
        shadowOffset = (int) (2 * density + 0.5f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLoadingColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setLoadingListener(a_2 listener) {
        this.loadingListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size restarts the sweep at its smallest, 10 degrees.
        arc = 10;
        // The inset of twice the stroke width keeps the round caps and the offset shadow inside
        // the view.
        int inset = strokeWidth * 2;
        loadingRect = new RectF(inset, inset, w - inset, h - inset);
        shadowRect = new RectF(inset + shadowOffset, inset + shadowOffset, w - inset + shadowOffset, h - inset + shadowOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before start or before the first size is known.
        if (!isLoading || loadingRect == null) {
            return;
        }
        // The shadow is black at alpha 0x1a (about 10%), drawn first so the arcs lie on top.
        paint.setColor(0x1a000000);
        canvas.drawArc(shadowRect, topDegree, arc, false, paint);
        canvas.drawArc(shadowRect, bottomDegree, arc, false, paint);
        paint.setColor(color);
        canvas.drawArc(loadingRect, topDegree, arc, false, paint);
        canvas.drawArc(loadingRect, bottomDegree, arc, false, paint);
        // Both arcs turn 10 degrees a frame and stay 180 apart; % 360 keeps the angles within
        // 0..359.
        topDegree = (topDegree + degreeStep) % 360;
        bottomDegree = (bottomDegree + degreeStep) % 360;
        if (growing) {
            arc += arcStep;
        } else {
            arc -= 2 * arcStep;
        }
        // The arc grows 2.5 degrees a frame to 160, about 60 frames, then shrinks 5 a frame back
        // to 10, about 30.
        if (arc >= 160 || arc <= 10) {
            growing = !growing;
        }
        // Redrawing every frame keeps the spin going until onDraw returns early.
        invalidate();
    }

    public void start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f));
        set.setDuration(300);
        set.start();
        // isLoading turns true at once, not when the scale-in ends.
        isLoading = true;
        invalidate();
    }

    public void stop() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f), ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f));
        set.setDuration(300);
        // isLoading stays true until this listener runs, so the arcs keep turning while the view
        // shrinks.
        set.addListener(new LoadingAnimatorListener(this));
        set.start();
        invalidate();
    }
}
