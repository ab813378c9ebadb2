/*
 * Draws a draggable round camera button as a bitmap centred on a stored point, and moves that
 * point as the user drags. A press inside the button swaps in the pressed image. Releasing without
 * a drag calls MainSelfie15Activity.refreshCameraState, using the activity held by the
 * FloatingButtonListener set through setOnFloatingCBClickListener. The start position comes from
 * two saved preference floats. If none are saved, the button sits at the left edge at half the
 * screen height.
 */
package com.garlalor.tools.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.ui.listeners.FloatingButtonListener;

import tapstudio.photoremove.unwanted.object.R;

public class FloatingCameraButton extends View {
    
    public Bitmap bitmap;
    public Paint paint;
    public float touchDownX;
    public float touchDownY;
    public int screenHeight;
    public int screenWidth;
    /**
     * Half the current bitmap's height. It serves as the radius for both the hit box and the edge
     * limits, and is recomputed whenever the view is drawn.
     */
    public float radius = 0;
    /**
     * Distance in pixels a finger must move from the press point before the gesture counts as a
     * drag.
     */
    public int touchSlop;
    /**
     * Set once a move passes touchSlop and cleared on release, so a drag that returns near its
     * start still does not count as a tap.
     */
    public boolean dragged = false;
    /**
     * Resource of the normal image; getPressedRes maps it to the matching pressed image.
     */
    public int imageRes;
    public Context context;

    public FloatingCameraButton(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public FloatingCameraButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    /**
     * Called by every constructor. The bitmap must be decoded before radius and the default X
     * position are computed, since both come from its height.
     */
    public final void initialize() {
        this.paint = new Paint(1);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.imageRes = R.drawable.ic_floating_take_photo;
        this.bitmap = BitmapFactory.decodeResource(this.getResources(), this.imageRes);
        // The integer division drops the odd pixel, so a bitmap 121 pixels high gives radius 60.
        this.radius = this.bitmap.getHeight() / 2;
        WindowManager manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = manager.getDefaultDisplay().getWidth();
        this.screenHeight = manager.getDefaultDisplay().getHeight();
        this.floatButtonPositionX = (PreferenceManager.getDefaultSharedPreferences(this.context)).getFloat("float_button_position_x", this.radius);
        this.floatButtonPositionY = (PreferenceManager.getDefaultSharedPreferences(this.context)).getFloat("float_button_position_y", (float) (this.screenHeight / 2));
    }

    /**
     * An image not listed here falls back to the generic pressed camera image.
     */
    public int getPressedRes() {
        switch (this.imageRes) {
            case R.drawable.ic_floating_take_photo:
                return R.drawable.ic_floating_take_photo_pressed;
            case R.drawable.ic_record:
                return R.drawable.ic_record_pressed;
            case R.drawable.ic_record_end:
                return R.drawable.ic_record_end_pressed;
            default:
                return R.drawable.ic_take_photo_pressed;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(-65536);
        // Recomputed from the bitmap in use, since setImageResource and the press handling can
        // swap in a different image. Subtracting radius centres the bitmap on the stored point.
        this.radius = (float)(this.bitmap.getHeight() / 2);
        canvas.drawBitmap(this.bitmap, this.floatButtonPositionX - this.radius, this.floatButtonPositionY - this.radius, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 0 is View.VISIBLE, so a hidden or gone button ignores all touches.
        if (getVisibility() != 0) {
            return false;
        }

        boolean handled = true;
        int downAction = event.getAction();
        switch (downAction) {
            // The actions are MotionEvent codes: 0 is down, 1 is up, 2 is move. A press outside
            // the square of side 2 × radius around the centre returns false, and Android then
            // sends this view no further events for that gesture.
            case 0:
                touchDownX = event.getX();
                touchDownY = event.getY();
                if (touchDownY < floatButtonPositionY - this.radius || touchDownY > floatButtonPositionY + this.radius) {
                    return false; }

                if (touchDownX < floatButtonPositionX - this.radius || touchDownX > floatButtonPositionX + this.radius) {
                    return false; }

                this.bitmap = BitmapFactory.decodeResource(this.getResources(), this.getPressedRes());
                break;
            case 1:
                // A finished drag only clears the flag. A tap requires clickListener to be a
                // FloatingButtonListener, because its activity is read through this cast.
                if (dragged) {
                    dragged = false;
                } else {
                    MainSelfie15Activity.refreshCameraState(((FloatingButtonListener) clickListener).activity);
                }
                // Restores the normal image after a press.
                this.bitmap = BitmapFactory.decodeResource(this.getResources(), this.imageRes);
                this.invalidate();
                return true;
            case 2:
                float touchX = event.getX();
                float touchY = event.getY();
                // The position follows the finger only after it leaves the touchSlop box around
                // the press point.
                if (Math.abs(touchX - touchDownX) > touchSlop || Math.abs(touchY - touchDownY) > touchSlop) {
                    dragged = true;
                    // Each axis is checked on its own. A coordinate within radius of a screen edge
                    // is ignored, so the button stays fully on screen and can still slide along
                    // the other axis.
                    if (touchX > radius && touchX < screenWidth - radius) {
                        floatButtonPositionX = touchX;
                    }
                    if (touchY > radius && touchY < screenHeight - radius) {
                        floatButtonPositionY = touchY;
                    }
                }
                break;
        }

        // Down and move fall through to here, so the view is redrawn with the new image or
        // position.
        this.invalidate();
        return handled;
    }

    /**
     * Replaces the normal image and redraws; the pressed image shown next is picked through
     * getPressedRes from this id.
     */
    public void setImageResource(int id) {
        this.imageRes = id;
        this.bitmap = BitmapFactory.decodeResource(this.getResources(), id);
        this.invalidate();
    }

    /**
     * The listener is used only on tap release, and only as a FloatingButtonListener.
     */
    public void setOnFloatingCBClickListener(OnFloatingCameraClickListener listener) {
        this.clickListener = listener;
    }

    public float getFloatButtonPositionX() {
        return this.floatButtonPositionX;
    }

    public float getFloatButtonPositionY() {
        return this.floatButtonPositionY;
    }


    /**
     * Centre of the button in view coordinates. It is read from preferences at start and moved by
     * dragging.
     */
    public float floatButtonPositionX;
    public float floatButtonPositionY;
    public OnFloatingCameraClickListener clickListener;

    public interface OnFloatingCameraClickListener {
    }
}
