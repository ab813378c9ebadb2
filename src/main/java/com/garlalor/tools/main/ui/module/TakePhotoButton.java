/*
 * A custom shutter control: a button bitmap (the thumb) drawn on a horizontal track of ring
 * images. A tap takes a photo, a 300 ms hold without moving takes the long-press path, and a
 * sideways drag past the touch slop turns the control into a zoom slider. onTouchEvent records the
 * down point and schedules a delayed message on longPressHandler. On each move it moves thumbX and
 * sends a zoom step to the scroll listener. On release it either bounces the thumb back to centre
 * or fires the click listener. The listener fields are cast to concrete handler classes whose
 * activity fields it reads and changes, so only those classes work as listeners. The geometry
 * comes from the button bitmap and the display width, and setImageResource recalculates it each
 * time the image changes.
 */
package com.garlalor.tools.main.ui.module;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Toast;

import app.toast.ToastUtils;
import app.ui.listeners.TakePhotoClickListener;
import app.ui.listeners.ZoomScrollHandler;
import app.ui.listeners.ShutterLongPressHandler;
import app.ui.listeners.ShutterTouchHandler;

import com.common.code.util.PermissionUtils;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class TakePhotoButton extends View {
    public Context context;
    public Paint paint;
    /**
     * Half the button bitmap height; it serves as the hit-test half-size and as the offset from
     * thumb centre to bitmap corner.
     */
    public float radius = 0.0F;
    /**
     * The bitmap height rounded up; onMeasure fixes the view height to this value.
     */
    public int measuredHeight;
    public Bitmap buttonBitmap;
    public ClickListener clickListener;
    public LongClickListener longClickListener;
    public TouchListener touchListener;
    public ScrollListener scrollListener;
    /**
     * Set on ACTION_DOWN; the long-press check and the slop test both measure from this point.
     */
    public float downX;
    public float downY;
    /**
     * X of the previous event, updated at the end of every down and move, so each zoom step comes
     * from the movement between two events.
     */
    public float startX;
    /**
     * Last zoom step sent to the scroll listener, in units of 0.01 per 5 px moved.
     */
    public float scrollDelta = 0.0F;
    public boolean showRings = true;
    public Bitmap circleLargeBitmap;
    public Bitmap circleSmallBitmap;
    public float smallCircleRadius;
    public float largeCircleRadius;
    public Bitmap zoomInBitmap;
    public Bitmap zoomOutBitmap;
    public float centerY;
    public long pressStartTime;
    /**
     * Rest position of the thumb: half the display width, not the view's own width.
     */
    public float centerX;
    public float baseY;
    /**
     * Furthest the thumb may follow the finger on either side of centerX: three button radii, e.g.
     * 300 px for a radius of 100.
     */
    public float dragLimit;
    /**
     * Current thumb centre X as drawn; drags and the bounce animator move it.
     */
    public float thumbX;
    /**
     * Set once a move passes the touch slop; while true, onDraw shows the large rings and the zoom
     * icons.
     */
    public boolean dragging = false;
    public int touchSlop;
    public float scale = 1.0F;
    public ValueAnimator bounceAnimator;
    public ValueAnimator scaleAnimator;
    /**
     * Set by longPressHandler once a hold qualifies; while it is set, the next slop-crossing move
     * or the release ends the long press instead of taking a photo.
     */
    public boolean longPressPending;
    public Resources resources;

    /**
     * Called on each frame of bounceAnimator to move the thumb and redraw.
     */
    public ValueAnimator.AnimatorUpdateListener thumbListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            thumbX = (float) animation.getAnimatedValue();
            invalidate();
        }
    };
    /**
     * Called on each frame of scaleAnimator to store the animated value and redraw.
     */
    public ValueAnimator.AnimatorUpdateListener scaleListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        }
    };

    public TakePhotoButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TakePhotoButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public TakePhotoButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Every constructor calls this, so the bitmaps and geometry exist before the first measure or
     * draw.
     */
    public final void init() {
        // Flag 1 is ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.resources = getResources();
        // Screens with height/width above 1.8 get the alternate bitmap; e.g. 2220x1080 gives 2.06
        // and uses it, while 1920x1080 gives 1.78 and keeps the standard one.
        if ((float) getResources().getDisplayMetrics().heightPixels * 1.0F / ((float) getResources().getDisplayMetrics().widthPixels * 1.0F) > 1.8D) {
            this.buttonBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_take_photo_s8);
        } else {
            this.buttonBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_take_photo);
        }
        this.zoomInBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_zoom_increase);
        this.zoomOutBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_zoom_decrease);
        this.radius = ((float) this.buttonBitmap.getHeight() / 2.0F);
        this.measuredHeight = ((int) Math.ceil(this.buttonBitmap.getHeight()));
        // The display's width comes from the window service, so the thumb starts at the horizontal
        // middle of the screen.
        this.thumbX = ((float) ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getWidth() / 2.0F);
        this.centerY = this.radius;
        this.centerX = this.thumbX;
        this.baseY = this.radius;
        this.dragLimit = (this.radius * 3.0F);
        this.circleSmallBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_take_photo_circle_s);
        this.circleLargeBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_take_photo_circle_b);
        this.smallCircleRadius = ((float) this.circleSmallBitmap.getWidth() / 2.0F);
        this.largeCircleRadius = ((float) this.circleLargeBitmap.getWidth() / 2.0F);
        new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adds flags 1 and 2 (anti-alias and bitmap filtering) to every paint used on this canvas,
        // smoothing the drawn bitmaps.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        if (this.dragging) {
            for (int i = 0; i < 8; i++) {
                // Eight large rings on each side, spaced three large radii apart; with ring radius
                // R the nearest rings span centerX-2.5R to -0.5R on the left and +0.5R to +2.5R on
                // the right.
                canvas.drawBitmap(this.circleLargeBitmap, this.centerX - this.largeCircleRadius * (2.5F + 3 * i), this.baseY - this.largeCircleRadius, this.paint);
                canvas.drawBitmap(this.circleLargeBitmap, this.centerX + this.largeCircleRadius * (0.5F + 3 * i), this.baseY - this.largeCircleRadius, this.paint);
            }
            // The zoom icons sit just outside the drag range, one button radius beyond centerX ±
            // dragLimit, and are centred vertically on centerY.
            canvas.drawBitmap(this.zoomInBitmap, this.centerX + this.dragLimit + this.radius, this.centerY - this.zoomInBitmap.getHeight() / 2, this.paint);
            canvas.drawBitmap(this.zoomOutBitmap, this.centerX - this.dragLimit - this.zoomOutBitmap.getWidth() - this.radius, this.centerY - this.zoomOutBitmap.getHeight() / 2, this.paint);
        } else if (this.showRings) {
            for (int k = 0; k < 4; k++) {
                // Idle layout: four small rings on each side, starting one small radius (r) beyond
                // the button edge; the first right ring spans radius+r to radius+3r, and the left
                // side mirrors it.
                canvas.drawBitmap(this.circleSmallBitmap, this.centerX - this.radius - this.smallCircleRadius * (3 + 3 * k), this.baseY - this.smallCircleRadius, this.paint);
                canvas.drawBitmap(this.circleSmallBitmap, this.centerX + this.radius + this.smallCircleRadius * (1 + 3 * k), this.baseY - this.smallCircleRadius, this.paint);
            }
        }
        // centerY equals radius, so the button's top edge is at y = 0.
        canvas.drawBitmap(this.buttonBitmap, this.thumbX - this.radius, this.centerY - this.radius, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is always the button bitmap height, whatever the parent asks for.
        setMeasuredDimension(widthMeasureSpec, this.measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the camera is disabled, every touch is consumed and ignored, so views underneath
        // receive nothing.
        if (!MainSelfie15Activity.isCameraEnabled) {
            return true;
        }
        if (getVisibility() != VISIBLE) {
            // Returning false for an invisible button lets the touch go to other views.
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                this.startX = this.downX;
                // The down point must fall inside the 2*radius square around the thumb; returning
                // false on ACTION_DOWN means Android sends the rest of that gesture elsewhere.
                if ((this.downY < this.centerY - this.radius || this.downY > this.centerY + this.radius)
                        || (this.downX < this.thumbX - this.radius || this.downX > this.thumbX + this.radius)) {
                    return false;
                }
                // pressed state
                pressStartTime = System.currentTimeMillis();
                // The pressed image depends on the activity state: ready and capturing gives
                // record-end pressed, ready only gives record pressed, otherwise take-photo
                // pressed; each uses the alternate variant when aspectRatio is above 1.8.
                if (this.touchListener != null) {
                    if (((ShutterTouchHandler) this.touchListener).activity.cameraReady) {
                        if (((ShutterTouchHandler) this.touchListener).activity.isCapturing) {
                            if (MainSelfie15Activity.aspectRatio > 1.8D) {
                                ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_pressed_s8);
                            } else {
                                ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_pressed);
                            }
                        } else if (MainSelfie15Activity.aspectRatio > 1.8D) {
                            ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_record_pressed_s8);
                        } else {
                            ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_record_pressed);
                        }
                    } else if (MainSelfie15Activity.aspectRatio > 1.8D) {
                        ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_pressed_s8);
                    } else {
                        ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_pressed);
                    }
                }

                // schedule long-press detection
                Message message = this.longPressHandler.obtainMessage();
                // Code 0 is the only message the handler acts on, and it is the one that ACTION_UP
                // and ACTION_CANCEL remove.
                message.what = 0;
                // When the 300 ms delay ends, the handler compares the latest X (startX, kept by
                // the move handling below) with the down point.
                this.longPressHandler.sendMessageDelayed(message, 300);
                // falls through to the move handling
            case MotionEvent.ACTION_MOVE:
                event.getY();
                // && binds tighter than ||, so a drag already under way goes on even if recording
                // or burst starts; a new drag starts only when the move passes the touch slop
                // while neither is active. ACTION_DOWN also falls through here, but its X
                // difference is 0.
                if (this.dragging || Math.abs(event.getX() - this.downX) > this.touchSlop
                        && !CameraApplication.isRecording && !CameraApplication.burstActive) {
                    // Starting a drag ends any long press that is already running.
                    if (this.longPressPending) {
                        this.longPressPending = false;
                        if (this.longClickListener != null) {
                            ((ShutterLongPressHandler) this.longClickListener).onLongPressEnd(event);
                        }
                    }
                    this.dragging = true;
                    float eventX = event.getX();
                    // Outside ±dragLimit the thumb stays put, yet startX still advances at the end
                    // of the case.
                    if ((eventX >= this.centerX - this.dragLimit) && (eventX <= this.centerX + this.dragLimit)) {
                        this.thumbX = event.getX();
                        if (this.thumbX - this.startX > 0.0F) {
                            // Right moves round up and left moves round to nearest: +12 px gives
                            // ceil(2.4)=3, so 0.03; -12 px gives round(-2.4)=-2, so -0.02; +3 px
                            // gives 0.01, but -2 px gives 0. A zero difference leaves the previous
                            // value in place.
                            this.scrollDelta = ((float) Math.ceil((this.thumbX - this.startX) / 5.0D) / 100.0F);
                        } else if (this.thumbX - this.startX < 0.0F) {
                            this.scrollDelta = ((float) Math.round((this.thumbX - this.startX) / 5.0D) / 100.0F);
                        }
                        if (this.scrollListener != null) {
                            ((ZoomScrollHandler) this.scrollListener).onScroll(this.scrollDelta);
                        }
                    }
                }
                // Storing this event's X keeps the next step relative to this event, and gives
                // longPressHandler the latest position.
                this.startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // cancel a pending long press
                if (System.currentTimeMillis() - this.pressStartTime < 300) {
                    this.longPressHandler.removeMessages(0);
                }
                if (this.touchListener != null) {
                    if (((ShutterTouchHandler) this.touchListener).activity.cameraReady) {
                        if (((ShutterTouchHandler) this.touchListener).activity.isCapturing) {
                            if (MainSelfie15Activity.aspectRatio > 1.8D) {
                                ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                            } else {
                                ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_record_end);
                            }
                        } else if (MainSelfie15Activity.aspectRatio > 1.8D) {
                            ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                        } else {
                            ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_record);
                        }
                    } else {

                        if (MainSelfie15Activity.aspectRatio > 1.8D) {
                            ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                        } else {
                            ((ShutterTouchHandler) this.touchListener).activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                        }
                    }
                }
                if (this.dragging) {
                    this.dragging = false;
                    // The thumb bounces from its release X back to centerX over 500 ms; the
                    // animator's listener redraws each frame, so the early return below skips the
                    // final scroll report and invalidate.
                    this.bounceAnimator = ValueAnimator.ofFloat(this.thumbX, this.centerX);
                    this.bounceAnimator.addUpdateListener(this.thumbListener);
                    this.bounceAnimator.setDuration(500);
                    this.bounceAnimator.start();
                    this.bounceAnimator.setInterpolator(new BounceInterpolator());
                    // Resets the step so the next drag starts from zero; the gallery thumb and
                    // switch-camera button come back unless the activity has hidden its controls.
                    this.scrollDelta = 0.0F;
                    if (this.scrollListener != null) {
                        if (!((ZoomScrollHandler) this.scrollListener).activity.controlsHidden) {
                            ((ZoomScrollHandler) this.scrollListener).activity.galleryThumb.setVisibility(VISIBLE);
                            ((ZoomScrollHandler) this.scrollListener).activity.switchCameraButton.setVisibility(VISIBLE);
                        }

                    }
                    return true;
                } else if (this.longPressPending) {
                    // Releasing after a long press ends it through onLongPressEnd and takes no
                    // photo.
                    this.longPressPending = false;
                    if (this.longClickListener != null) {
                        ((ShutterLongPressHandler) this.longClickListener).onLongPressEnd(event);
                    }
                    return true;
                } else if (!CameraApplication.videoModeActive) {
                    if (this.clickListener != null) {
                        ((TakePhotoClickListener) this.clickListener).onTakePhoto();
                    }
                } else if (!this.dragging) {
                    if (this.clickListener != null) {
                        ((TakePhotoClickListener) this.clickListener).onTakePhoto();
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Unlike a release, cancel has no bounce: the thumb jumps straight back to centre.
                this.longPressHandler.removeMessages(0);
                // A cancelled drag ends as a released one: thumb centred, hidden buttons shown.
                if (this.dragging && this.scrollListener != null && !((ZoomScrollHandler) this.scrollListener).activity.controlsHidden) {
                    ((ZoomScrollHandler) this.scrollListener).activity.galleryThumb.setVisibility(VISIBLE);
                    ((ZoomScrollHandler) this.scrollListener).activity.switchCameraButton.setVisibility(VISIBLE);
                }
                this.dragging = false;
                this.thumbX = this.centerX;
                break;
            default:
                break;
        }
        // While dragging, the current scrollDelta is reported again; when the finger is past the
        // drag limit the last step repeats on every move, so zoom keeps going in that direction.
        if (this.dragging) {
            float x = event.getX();
            float y = event.getY();
            // A finger exactly on the right limit forces the smallest positive step.
            if (x == this.centerX + this.dragLimit) {
                this.scrollDelta = 0.01F;
            }
            if (y == this.centerX - this.dragLimit) {
                this.scrollDelta = -0.01F;
            }
            if (this.scrollListener != null) {
                ((ZoomScrollHandler) this.scrollListener).onScroll(this.scrollDelta);
            }
        }
        // Redraws after every handled event so the thumb and rings follow the finger.
        invalidate();
        return true;
    }

    /**
     * Swaps the button bitmap and recomputes the same geometry as init, putting thumbX back at
     * centre; exceptions and OutOfMemoryError are caught and ignored, so callers never see a
     * failure.
     */
    public void setImageResource(int resId) {
        try {
            this.buttonBitmap = BitmapFactory.decodeResource(this.resources, resId);
            this.radius = ((float) this.buttonBitmap.getHeight() / 2.0F);
            this.measuredHeight = ((int) Math.ceil(this.buttonBitmap.getHeight()));
            this.thumbX = ((float) ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getWidth() / 2.0F);
            this.centerY = this.radius;
            this.centerX = this.thumbX;
            this.baseY = this.radius;
            this.dragLimit = (this.radius * 3.0F);
            this.smallCircleRadius = ((float) this.circleSmallBitmap.getWidth() / 2.0F);
            this.largeCircleRadius = ((float) this.circleLargeBitmap.getWidth() / 2.0F);
            invalidate();
        } catch (Exception ex) {
        } catch (OutOfMemoryError localOutOfMemoryError) {
        }
    }

    /**
     * These setters take the nested interfaces, so they overload rather than replace View's own
     * listener setters; onTouchEvent casts each field to a concrete handler class.
     */
    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLongClickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Cancels any running animation and animates from the current, possibly mid-animation, scale
     * to the new value over 500 ms, so the value never jumps.
     */
    public void setScale(float scale) {
        if (this.scaleAnimator != null) {
            this.scaleAnimator.cancel();
        }
        this.scaleAnimator = ValueAnimator.ofFloat(new float[]{this.scale, scale});
        this.scaleAnimator.addUpdateListener(this.scaleListener);
        this.scaleAnimator.setDuration(500L);
        this.scaleAnimator.start();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Built with no Looper, so it runs on the thread that constructs the view; the message fires
     * 300 ms after ACTION_DOWN unless a quick release or a cancel removes it.
     */
    public Handler longPressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // The hold counts only if the latest X is within 20 px of the down point; e.g.
                // down at 500 and last move at 515 qualifies, while 525 does not.
                if (Math.abs(TakePhotoButton.this.startX - TakePhotoButton.this.downX) <= 20.0F) {
                    // Set before any listener check, so even without a listener the release is
                    // treated as the end of a long press and no photo is taken.
                    longPressPending = true;
                    if (TakePhotoButton.this.longClickListener != null) {
                        // In the alternate video mode with collage off, a hold starts the
                        // recording path; it first needs RECORD_AUDIO, and it asks the activity to
                        // request it if missing.
                        if ((CameraApplication.altVideoModeActive) && (!((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.collageEnabled)) {
                            try {
                                if (!PermissionUtils.isPermissionGranted("android.permission.RECORD_AUDIO")) {
                                    ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.requestMicrophonePermission();
                                    return;
                                }
                            } catch (Exception e) {
                                try {
                                    // If the permission check throws, a message toast is shown
                                    // instead and the long press goes no further.
                                    ToastUtils.makeText(((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity, R.string.microphone_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
                                } catch (Exception toastError) {
                                }
                                return;
                            }
                            try {
                                // Before recording, it clears stickers, resets the timer when
                                // capturing, hides the sliders and the ad label, marks the camera
                                // busy and shows the progress ring.
                                if (((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.hasStickers()) {
                                    ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.stickerView.clearStickers();
                                }

                                if (((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.isCapturing()) {
                                    ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.resetTimerTask();
                                }
                                ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.hideSliders();
                                ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.hideAdLabel();
                                MainSelfie15Activity.isCameraBusy(((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity);
                                ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.progressRing.setVisibility(VISIBLE);
                                // The ring grows to 1.3x when aspectRatio is strictly between 1.8
                                // and 1.9, otherwise to 1.2x, over 350 ms; message 275 goes to
                                // progressHandler after the same 350 ms delay.
                                if (MainSelfie15Activity.aspectRatio > 1.8D && (MainSelfie15Activity.aspectRatio < 1.9D)) {
                                    ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.progressRing.animate().scaleX(1.3F).scaleY(1.3F).setDuration(350L).start();
                                } else {
                                    ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.progressRing.animate().scaleX(1.2F).scaleY(1.2F).setDuration(350L).start();
                                }
                                ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.progressHandler.sendEmptyMessageDelayed(275, 350L);
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }

                        // Without that mode, the hint path runs only when the camera is not ready,
                        // HDR is not on, and collage is off; it sets burstActive, which blocks drags.
                        if ((!((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.cameraReady) && (!((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.settingValues.get(1).equals("hdr_on")) && (!((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.collageEnabled)) {
                            ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.isHintShowing = true;
                            ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.hideSliders();
                            // Setting burstActive blocks new drags in onTouchEvent until other
                            // code clears it.
                            CameraApplication.burstActive = true;
                            ((ShutterLongPressHandler) TakePhotoButton.this.longClickListener).activity.uiHandler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        }
    };

    /**
     * Marker interfaces with no methods; the fields only hold handlers, and onTouchEvent casts
     * them to their concrete classes.
     */
    public static interface TouchListener {
    }

    public static interface ScrollListener {
    }

    public static interface ClickListener {
        void onTakePhoto();
    }

    public static interface LongClickListener {
    }
}
