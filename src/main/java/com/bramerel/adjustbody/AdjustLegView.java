/*
 * A custom view that draws two horizontal lines and two vertical handles, each with an icon, and
 * lets the user drag them to mark out a band of the photo. Layout code (updateLayout, then
 * updateHandlePositions) turns the span length and horizontal offset into line positions,
 * rectangles and icon corners. onDraw paints from those fields. onTouchEvent picks a handle by
 * hit-testing the icons on a down event, moves it within limits on move events, and forwards any
 * touch that grabs no handle to the PhotoSurfaceView. initBitmaps must have run before any layout,
 * which every constructor does.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.adjust.leg.DrawableIds;
import app.adjust.leg.AdjustLegListener;
import app.strings.AppHelpers;

/**
 * The y positions of the top and bottom lines and the x positions of the left and right handles
 * are the shared state that touch handling changes and layout code turns into rectangles.
 */
public class AdjustLegView extends View {
    /**
     * Top-left corners of the four icons: A on the left handle, B on the top line, C on the right
     * handle, D on the bottom line; hit tests use these same corners.
     */
    public int iconAX;
    public int iconAY;
    public int iconBX;
    public int iconBY;
    public int iconCX;
    public int iconCY;
    public int iconDX;
    public int iconDY;

    public Rect bottomLineRect;
    public Bitmap icon2Bitmap;
    public Bitmap icon3Bitmap;
    public Bitmap icon4Bitmap;
    public Rect leftHandleRect;

    public Rect rightHandleRect;
    public Rect topLineRect;
    public int bottomY = 0;
    public Bitmap icon1Bitmap;
    public int leftX = 0;
    public Bitmap lineBitmap2;
    public float lastTouchY;
    public PhotoSurfaceView photoSurfaceView;
    public int rightX = 0;
    public Rect gapRect;
    public SeekBarController seekBarController;
    public Bitmap lineBitmap4;
    public float lastTouchX;
    /**
     * -1 means no line is grabbed, 1 the top line, 2 the bottom line; activeHorizontalHandle uses
     * the same values for the left and right handles.
     */
    public int activeVerticalHandle = -1;
    public int topY = 0;
    public int activeHorizontalHandle = -1;
    /**
     * Vertical limits for the lines, set by updateLayout to spanLength centred on the view's
     * mid-height.
     */
    public float topEdge = 0.0F;
    public float bottomEdge = 0.0F;
    public int viewHeight = 0;
    public int offsetX = 0;
    public int usableWidth = 0;
    public float spanLength = 0.0F;

    public AdjustLegView(Context context) {
        super(context);
        this.initBitmaps();
    }

    /**
     * The whole delta is accepted or dropped, never trimmed, so a line stops short of the edge
     * instead of reaching it. For example, with topEdge 200, topY 205 and delta -10, 195 is not
     * above 200, so 0 is returned and the line stays at 205. With no handle active, the result is
     * 0.
     */
    public final float clampVerticalDelta(float delta) {
        if (this.activeVerticalHandle == 1) {
            if (this.topY + delta > this.topEdge && this.topY + delta < this.bottomEdge) {
                return delta;
            }
        }

        if (this.activeVerticalHandle == 2) {
            if (this.bottomY + delta > this.topEdge && this.bottomY + delta < this.bottomEdge - 3.0F) {
                return delta;
            }
        }

        return 0.0F;
    }

    /**
     * The limits run from offsetX to offsetX plus usableWidth minus the 3-pixel handle width, and
     * the same all-or-nothing rule as clampVerticalDelta applies.
     */
    public final float clampHorizontalDelta(float delta) {
        if (this.activeHorizontalHandle == 1) {
            if (this.leftX + delta > (float) this.offsetX && this.leftX + delta < (float) (this.usableWidth + this.offsetX - 3)) {
                return delta;
            }
        }

        if (this.activeHorizontalHandle == 2) {
            if (this.rightX + delta > (float) this.offsetX && this.rightX + delta < (float) (this.usableWidth + this.offsetX - 3)) {
                return delta;
            }
        }

        return 0.0F;
    }

    /**
     * The rectangles are created once here and later reused through set(), so
     * updateHandlePositions relies on this having run first.
     */
    public final void initBitmaps() {
        this.lineBitmap4 = BitmapFactory.decodeResource(this.getResources(), DrawableIds.adjust_line4);
        this.lineBitmap2 = BitmapFactory.decodeResource(this.getResources(), DrawableIds.adjust_line2);
        this.icon1Bitmap = BitmapFactory.decodeResource(this.getResources(), DrawableIds.icon_adjust1);
        this.icon4Bitmap = BitmapFactory.decodeResource(this.getResources(), DrawableIds.icon_adjust4);
        this.icon2Bitmap = BitmapFactory.decodeResource(this.getResources(), DrawableIds.icon_adjust2);
        this.icon3Bitmap = BitmapFactory.decodeResource(this.getResources(), DrawableIds.icon_adjust3);
        this.topLineRect = new Rect();
        this.bottomLineRect = new Rect();
        this.leftHandleRect = new Rect();
        this.rightHandleRect = new Rect();
    }

    /**
     * Example: with height 1000, spanLength 600, offsetX 20 and usableWidth 1000, topEdge is 200
     * and bottomEdge 800. topY becomes (int)(200 + 300 + 0.5) = 500, leftX (int)(20 + 330 + 0.5) =
     * 350, and rightX (int)(20 + 660 - 0.5) = 679.
     */
    public final void updateLayout() {
        this.viewHeight = this.getMeasuredHeight();
        // Integer division here, so an odd height such as 1001 gives 500.
        float halfHeight = (float) (this.viewHeight / 2);
        this.topEdge = halfHeight - this.spanLength / 2.0F;
        this.bottomEdge = (float) (this.viewHeight / 2) + this.spanLength / 2.0F;
        this.topY = (int) (this.topEdge + this.spanLength * 0.5F + 0.5F);
        this.bottomY = (int) AppHelpers.scaledDifferenceMinus(this.spanLength, 0.25F, this.bottomEdge, 5.5F);
        this.leftX = (int) ((float) this.offsetX + (float) this.usableWidth * 0.33F + 0.5F);
        this.rightX = (int) ((float) this.offsetX + (float) this.usableWidth * 0.66F - 0.5F);
        // gapRect is replaced on every layout pass, and onDraw only updates it in place while a
        // handle is held.
        this.gapRect = new Rect(this.leftX, this.topY + 3, this.rightX, this.bottomY);
        this.updateHandlePositions();
        this.invalidate();
    }

    /**
     * Each line is a 3-pixel-thick rectangle across the usable width, and each vertical handle
     * runs from topY to bottomY. Every icon is centred on its rectangle by subtracting half the
     * bitmap's size from the rectangle's centre.
     */
    public final void updateHandlePositions() {
        this.topLineRect.set(this.offsetX, this.topY, this.usableWidth + this.offsetX, this.topY + 3);
        this.bottomLineRect.set(this.offsetX, this.bottomY, this.usableWidth + this.offsetX, this.bottomY + 3);
        this.leftHandleRect.set(this.leftX, this.topY, this.leftX + 3, this.bottomY);
        this.rightHandleRect.set(this.rightX, this.topY, this.rightX + 3, this.bottomY);
        this.iconAX = this.leftHandleRect.centerX() - this.icon1Bitmap.getWidth() / 2;
        this.iconAY = this.leftHandleRect.centerY() - this.icon1Bitmap.getHeight() / 2;
        this.iconBX = this.topLineRect.centerX() - this.icon4Bitmap.getWidth() / 2;
        this.iconBY = this.topLineRect.centerY() - this.icon4Bitmap.getHeight() / 2;
        this.iconCX = this.rightHandleRect.centerX() - this.icon3Bitmap.getWidth() / 2;
        this.iconCY = this.rightHandleRect.centerY() - this.icon3Bitmap.getHeight() / 2;
        this.iconDX = this.bottomLineRect.centerX() - this.icon3Bitmap.getWidth() / 2;
        this.iconDY = this.bottomLineRect.centerY() - this.icon3Bitmap.getHeight() / 2;
    }

    /**
     * usableWidth is computed from the width at call time, and post defers updateLayout to the UI
     * thread's queue so that positions are recomputed from the new length and offset.
     */
    public void setLengthAndOffset(float length, int offset) {
        this.spanLength = length;
        this.offsetX = offset;
        this.usableWidth = this.getWidth() - offset * 2;
        this.post(new Runnable() {
            public void run() {
                AdjustLegView.this.updateLayout();
            }
        });
    }


    public AdjustLegView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initBitmaps();
    }

    public AdjustLegView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initBitmaps();
    }

    /**
     * Each line bitmap is stretched into its rectangle before its icon is drawn, so the icons
     * appear on top of the lines.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(this.lineBitmap4, (Rect) null, this.topLineRect, (Paint) null);
        canvas.drawBitmap(this.icon4Bitmap, (float) this.iconBX, (float) this.iconBY, (Paint) null);
        canvas.drawBitmap(this.lineBitmap4, (Rect) null, this.bottomLineRect, (Paint) null);
        canvas.drawBitmap(this.icon3Bitmap, (float) this.iconDX, (float) this.iconDY, (Paint) null);
        canvas.drawBitmap(this.lineBitmap2, (Rect) null, this.leftHandleRect, (Paint) null);
        canvas.drawBitmap(this.icon1Bitmap, (float) this.iconAX, (float) this.iconAY, (Paint) null);
        canvas.drawBitmap(this.lineBitmap2, (Rect) null, this.rightHandleRect, (Paint) null);
        canvas.drawBitmap(this.icon2Bitmap, (float) this.iconCX, (float) this.iconCY, (Paint) null);
        if (this.activeVerticalHandle != -1 || this.activeHorizontalHandle != -1) {
            this.gapRect.set(this.leftX, this.topY + 3, this.rightX, this.bottomY);
        }
    }

    /**
     * Every layout pass resets all four handles to their default positions through updateLayout.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.updateLayout();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventY = event.getY();
        float eventX = event.getX();

        switch(event.getAction()) {
            // The hit area starts a third of the icon's size before its corner, and the far bound
            // comes from AppHelpers.linearMap on the icon size. Because the checks run in order, a
            // touch inside both the top and bottom icons selects the bottom line, and one inside
            // both side icons selects the right handle.
            case MotionEvent.ACTION_DOWN:
                if ((float)this.iconBX - (float)this.icon4Bitmap.getWidth() / 3F <= eventX && eventX <= AppHelpers.linearMap(this.icon4Bitmap.getWidth(), 4.0F, 3.0F, (float)this.iconBX)) {
                    if ((float)this.iconBY - (float)this.icon4Bitmap.getHeight() / 3F <= eventY && eventY <= AppHelpers.linearMap(this.icon4Bitmap.getHeight(), 4.0F, 3.0F, (float)this.iconBY)) {
                        this.activeVerticalHandle = 1;
                    }
                }

                if ((float)this.iconDX - (float)this.icon3Bitmap.getWidth() / 3F <= eventX && eventX <= AppHelpers.linearMap(this.icon3Bitmap.getWidth(), 4.0F, 3.0F, (float)this.iconDX)) {
                    if ((float)this.iconDY - (float)this.icon3Bitmap.getHeight() / 3F <= eventY && eventY <= AppHelpers.linearMap(this.icon3Bitmap.getHeight(), 4.0F, 3.0F, (float)this.iconDY)) {
                        this.activeVerticalHandle = 2;
                    }
                }

                if ((float)this.iconAX - (float)this.icon1Bitmap.getWidth() / 3F <= eventX && eventX <= AppHelpers.linearMap(this.icon1Bitmap.getWidth(), 4.0F, 3.0F, (float)this.iconAX)) {
                    if ((float)this.iconAY - (float)this.icon1Bitmap.getHeight() / 3F <= eventY && eventY <= AppHelpers.linearMap(this.icon1Bitmap.getHeight(), 4.0F, 3.0F, (float)this.iconAY)) {
                        this.activeHorizontalHandle = 1;
                    }
                }

                if ((float)this.iconCX - (float)this.icon2Bitmap.getWidth() / 3F <= eventX && eventX <= AppHelpers.linearMap(this.icon2Bitmap.getWidth(), 4.0F, 3.0F, (float)this.iconCX)) {
                    if ((float)this.iconCY - (float)this.icon2Bitmap.getHeight() / 3F <= eventY && eventY <= AppHelpers.linearMap(this.icon2Bitmap.getHeight(), 4.0F, 3.0F, (float)this.iconCY)) {
                        this.activeHorizontalHandle = 2;
                    }
                }

                // Every down event, whether or not it hits a handle, resets slim waist on the
                // controller's activity and sets isBackupMode and meshModified on its photo view
                // before snapshotMesh. This requires seekBarController to be an AdjustLegListener.
                this.lastTouchY = eventY;
                this.lastTouchX = eventX;
                AdjustLegListener controller = (AdjustLegListener) this.seekBarController;
                AdjustSelfie15LegActivity.resetSlimWaist(controller.activity);
                PhotoSurfaceView surfaceView = controller.activity.photoView;
                surfaceView.isBackupMode = true;
                surfaceView.meshModified = true;
                surfaceView.snapshotMesh();
                break;
            case MotionEvent.ACTION_UP:
                this.activeVerticalHandle = -1;
                this.activeHorizontalHandle = -1;
                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.activeVerticalHandle = -1;
                this.activeHorizontalHandle = -1;
                this.invalidate();
                break;
            // Each move applies the finger's change since the previous event, passed through the
            // clamp functions.
            case MotionEvent.ACTION_MOVE:
                if (this.activeVerticalHandle == 1) {
                    this.topY = (int)((float)this.topY + this.clampVerticalDelta(eventY - this.lastTouchY));
                    // When the top line is dragged past the bottom line, the grab switches to the
                    // bottom line, and the next block then moves the bottom line by the same delta
                    // in this same event.
                    if (this.topY > this.bottomY) {
                        this.activeVerticalHandle = 2;
                    }
                }

                if (this.activeVerticalHandle == 2) {
                    this.bottomY = (int)((float)this.bottomY + this.clampVerticalDelta(eventY - this.lastTouchY));
                    // When the bottom line passes above the top line, the top line is pulled to
                    // the same y and the grab switches to the top line. The top block has already
                    // run, so neither moves further this event.
                    if (this.bottomY < this.topY) {
                        this.topY = this.bottomY;
                        this.activeVerticalHandle = 1;
                    }
                }

                if (this.activeHorizontalHandle == 1) {
                    this.leftX = (int)((float)this.leftX + this.clampHorizontalDelta(eventX - this.lastTouchX));
                    if (this.leftX > this.rightX) {
                        this.activeHorizontalHandle = 2;
                    }
                }

                if (this.activeHorizontalHandle == 2) {
                    this.rightX = (int)((float)this.rightX + this.clampHorizontalDelta(eventX - this.lastTouchX));
                    if (this.rightX < this.leftX) {
                        this.leftX = this.rightX;
                        this.activeHorizontalHandle = 1;
                    }
                }

                // Rectangles and icon corners must be recomputed from the new positions before
                // invalidate, because onDraw only reads them.
                this.updateHandlePositions();
                this.invalidate();
                this.lastTouchY = eventY;
                this.lastTouchX = eventX;
                break;
        }

        // Touches that grab no handle are passed on to the photo view
        if (this.activeHorizontalHandle == -1 && this.activeVerticalHandle == -1) {
            this.photoSurfaceView.handleTouch(event);
        }

        // Returning true on every event keeps the rest of each gesture coming to this view.
        return true;
    }

    public void setSeekBarController(SeekBarController sbController) {
        seekBarController = sbController;
    }

    public void setmPhotoSurfaceView(PhotoSurfaceView photoSurfaceView) {
        this.photoSurfaceView = photoSurfaceView;
    }

    public interface SeekBarController {
    }
}
