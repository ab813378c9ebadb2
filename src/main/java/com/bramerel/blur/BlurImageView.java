/*
 * Shows a photo, builds a half-scale blurred pair of bitmaps on a worker thread, and hands that
 * pair to a BlurPreviewPanel. It then steers the panel's linear or round blur with touch gestures.
 * loadBitmap sets the image and starts blurRunnable, which fills blurInputBitmap, blurredBitmap
 * and blurredCopy and sends message 0; messageHandler turns that message into a new panel on its
 * own thread. setBlurRadius recomputes the pair from the cached half-scale input and sends message
 * 1 to refresh the panel. onTouch moves, rotates and scales the panel's controller according to
 * its mode, and getMivaVanBitmap crops the panel's current result.
 */
package com.bramerel.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.strings.AppHelpers;
import app.blur.util.LinearBlurController;
import app.blur.util.RoundBlurController;
import app.blur.util.BlurPreviewPanel;
import app.ui.listeners.AppPrefsUtils;
import app.media.util.BitmapUtil;

public class BlurImageView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Has no methods; onTouch casts the stored listener to BlurActivity.BlurActivityTouchListener
     * to reach the activity's seekbar layout.
     */
    public interface MivaVanTouchListener {
    }

    public BlurActivity activity;
    /**
     * sourceBitmap is the full image, and blurInputBitmap is its half-scale copy, made once and
     * reused by every later blur. blurredBitmap and blurredCopy are the pair given to the panel.
     */
    public Bitmap sourceBitmap;
    public Bitmap blurInputBitmap;
    public Bitmap blurredBitmap;
    public Bitmap blurredCopy;
    /**
     * Radius for the first blur in blurRunnable; setBlurRadius replaces it.
     */
    public int blurRadius = 5;
    public Thread blurThread;
    /**
     * Null until message 0 is handled; until then onTouch leaves gestures unhandled and
     * getMivaVanBitmap returns null.
     */
    public BlurPreviewPanel mivaVanHelper;
    public MivaVanTouchListener mivaVanTouchListener;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the view, and panel work runs there rather than on blurThread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            try {
                // Message 0 builds a panel from the current pair and leaves it in mode 2; message
                // 1 swaps in the new pair and reapplies the mode already set. An OutOfMemoryError
                // during either is caught and the rest of that message is skipped.
                if (what == 0) {
                    mivaVanHelper = new BlurPreviewPanel(BlurImageView.this.activity, BlurImageView.this.blurredBitmap, BlurImageView.this.blurredCopy);
                    mivaVanHelper.setMode(0);
                    if (mivaVanHelper != null) {
                        mivaVanHelper.setMode(2);
                    }
                } else if (what == 1 && mivaVanHelper != null) {
                    mivaVanHelper.setBitmaps(BlurImageView.this.blurredBitmap, BlurImageView.this.blurredCopy);
                    mivaVanHelper.setMode(mivaVanHelper.mode);
                }
            } catch (OutOfMemoryError e) {
            }
        }
    };

    public Runnable blurRunnable = new Runnable() {
        @Override
        public void run() {
            // A null or recycled source ends the run without sending any message, so no panel is
            // created.
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                if (blurInputBitmap == null) {
                    // Scaling by 0.5 on both axes quarters the pixels to blur; for example,
                    // 2000x1500 becomes 1000x750. The result is kept, so later runs skip this
                    // step.
                    Matrix m = AppHelpers.createScaleMatrix(0.5f, 0.5f);
                    blurInputBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
                }
                try {
                    // An exception from the blur is caught. If blurredBitmap is then still null,
                    // both bitmaps fall back to unblurred copies of the half-scale input, so the
                    // panel always receives a pair.
                    blurredBitmap = BitmapUtil.blurBitmap(getContext(), blurInputBitmap, blurRadius);
                } catch (Exception e) {
                }
                if (blurredBitmap != null) {
                    blurredCopy = blurredBitmap.copy(blurredBitmap.getConfig(), true);
                } else {
                    blurredBitmap = blurInputBitmap.copy(blurInputBitmap.getConfig(), true);
                    blurredCopy = blurInputBitmap.copy(blurInputBitmap.getConfig(), true);
                }
                // The panel is built through the handler rather than here, so that work stays off
                // this worker thread.
                messageHandler.sendEmptyMessage(0);
            }
        }
    };

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call stores the bitmap, registers this view as its own touch listener and starts a new
     * thread running blurRunnable.
     */
    public void loadBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            setImageBitmap(sourceBitmap);
        }
        setOnTouchListener(this);
        blurThread = new Thread(blurRunnable);
        blurThread.start();
    }

    /**
     * Any Exception from normal drawing is caught, so that frame is skipped rather than thrown to
     * the caller.
     */
    @Override
    public void draw(Canvas paramCanvas)
    {
        try
        {
            super.draw(paramCanvas);
            return;
        }
        catch (Exception localException)
        {
        }
    }

    /**
     * Renders the view at its current size into a new ARGB_4444 bitmap; Bitmap.createBitmap throws
     * if the view has zero width or height.
     */
    public Bitmap getOriginBitmap()
    {
        Bitmap localBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        draw(new Canvas(localBitmap));
        return localBitmap;
    }

    /**
     * Mode 1 takes the linear view's shifted bitmap and mode 2 the round view's; any other mode
     * leaves it null, and the method returns null.
     */
    public Bitmap getMivaVanBitmap() {
        Bitmap linear_result_bitmap = null;
        try {
            Bitmap ret_bitmap = null;
            if (mivaVanHelper.mode == 1) {
                linear_result_bitmap = mivaVanHelper.linearBlurView.getLinearShiftBitmap();
            } else if (mivaVanHelper.mode == 2) {
                linear_result_bitmap = mivaVanHelper.roundBlurView.getRoundShiftBitmap();
            }
            RectF region = mivaVanHelper.bounds;
            region.toString();
            int width = (int) region.width();
            int height = (int) region.height();
            if (linear_result_bitmap != null && !linear_result_bitmap.isRecycled()) {
                int result_bitmap_width = linear_result_bitmap.getWidth();
                int result_bitmap_height = linear_result_bitmap.getHeight();
                // Crops a bounds-sized area from the middle of the result; for example, a 1200x900
                // result and 1000x800 bounds give x = 100 and y = 50. An exception, such as from a
                // null panel or a crop larger than the result, is caught, and null is returned.
                ret_bitmap = Bitmap.createBitmap(linear_result_bitmap, (result_bitmap_width - width) / 2, (result_bitmap_height - height) / 2, width, height);
            }
            return ret_bitmap;
        } catch (Exception e3) {

        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both arguments measures the height against the width
        // constraint instead of the parent's height constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press hides the circle seekbar and release shows it again.
        // This requires the listener to be a BlurActivity.BlurActivityTouchListener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With no listener set, the seekbar layout is left alone, and the gesture handling
            // below still runs.
            if (mivaVanTouchListener != null) {
                LinearLayout circleSeekbarLayout = ((BlurActivity.BlurActivityTouchListener) mivaVanTouchListener).blurActivity.circleSeekbarLayout;
                if (circleSeekbarLayout != null && circleSeekbarLayout.getVisibility() == View.VISIBLE) {
                    ((BlurActivity.BlurActivityTouchListener) mivaVanTouchListener).blurActivity.circleSeekbarLayout.setVisibility(View.GONE);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && mivaVanTouchListener != null && ((BlurActivity.BlurActivityTouchListener) mivaVanTouchListener).blurActivity.circleSeekbarLayout != null && ((BlurActivity.BlurActivityTouchListener) mivaVanTouchListener).blurActivity.circleSeekbarLayout.getVisibility() == View.GONE) {
            ((BlurActivity.BlurActivityTouchListener) mivaVanTouchListener).blurActivity.circleSeekbarLayout.setVisibility(View.VISIBLE);
        }
        // Every path returns true, so this view keeps receiving the whole gesture even while the
        // panel is missing or in another mode.
        if (mivaVanHelper != null) {
            if (mivaVanHelper.mode == 1) {
                LinearBlurController linearBlurController = mivaVanHelper.linearAnimator;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // previous tracks the last single-finger point. origin and anchor hold
                        // pointers 0 and 1 as the baseline vector for rotation.
                        linearBlurController.previous.x = event.getX();
                        linearBlurController.previous.y = event.getY();
                        linearBlurController.origin.x = event.getX(0);
                        linearBlurController.origin.y = event.getY(0);
                        if (event.getPointerCount() >= 2) {
                            linearBlurController.anchor.x = event.getX(1);
                            linearBlurController.anchor.y = event.getY(1);
                        }
                        // Clearing flagActive and recording startTime lets ACTION_UP tell a tap
                        // from a drag, and gates the early-move check in ACTION_MOVE.
                        if (event.getPointerCount() == 1) {
                            linearBlurController.flagActive = false;
                            linearBlurController.startTime = System.currentTimeMillis();
                            return true;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (event.getPointerCount() == 1) {
                            // A press that never became active is a tap: the line is placed at the
                            // tap point with state 1 and faded in. After a drag or pinch, state 3
                            // fades the line out and updateBlur(1) is called.
                            if (!linearBlurController.flagActive) {
                                linearBlurController.position.x = event.getX();
                                linearBlurController.position.y = event.getY();
                                linearBlurController.state = 1;
                                linearBlurController.lineView.startAnimation(linearBlurController.alphaInAnimation);
                            } else {
                                linearBlurController.state = 3;
                                linearBlurController.lineView.startAnimation(linearBlurController.photoAlphaOutAnimation);
                                linearBlurController.updateBlur(1);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // (-1, -1) is the marker ACTION_POINTER_UP leaves. The first move after it
                        // only reseeds previous, so the remaining finger does not make the line
                        // jump.
                        if (linearBlurController.previous.x == -1.0f && linearBlurController.previous.y == -1.0f) {
                            linearBlurController.previous.x = event.getX();
                            linearBlurController.previous.y = event.getY();
                            return true;
                        } else if (event.getPointerCount() == 1) {
                            linearBlurController.start.x = event.getX();
                            linearBlurController.start.y = event.getY();
                            // The move is ignored when x or y is unchanged from previous and at
                            // most 300 ms have passed since the press. Because of the OR, a move
                            // along only one axis within that time is also ignored.
                            if ((Math.abs(linearBlurController.start.x - linearBlurController.previous.x) <= 1.0E-8d || Math.abs(linearBlurController.start.y - linearBlurController.previous.y) <= 1.0E-8d) && System.currentTimeMillis() - linearBlurController.startTime <= 300) {
                                return true;
                            }
                            // The first move that gets past the check activates dragging, with
                            // state 2 and the fade-in animation.
                            if (!linearBlurController.flagActive) {
                                linearBlurController.flagActive = true;
                                linearBlurController.state = 2;
                                linearBlurController.lineView.startAnimation(linearBlurController.alphaInAnimation);
                            }
                            linearBlurController.start.x = event.getX();
                            linearBlurController.start.y = event.getY();
                            // The line shifts by the finger's delta; for example, previous (100,
                            // 200) and now (110, 195) shift position by (10, -5).
                            linearBlurController.position.x += linearBlurController.start.x - linearBlurController.previous.x;
                            linearBlurController.position.y += linearBlurController.start.y - linearBlurController.previous.y;
                            linearBlurController.previous.x = linearBlurController.start.x;
                            linearBlurController.previous.y = linearBlurController.start.y;
                            linearBlurController.updateBlur(0);
                            return true;
                        } else if (event.getPointerCount() != 2) {
                            return true;
                        } else {
                            linearBlurController.flagActive = true;
                            linearBlurController.offset.x = event.getX(0);
                            linearBlurController.offset.y = event.getY(0);
                            linearBlurController.current.x = event.getX(1);
                            linearBlurController.current.y = event.getY(1);
                            // acos(-1) is pi, used below to convert radians to degrees.
                            double pi = Math.acos(-1.0d);
                            float spanX = linearBlurController.anchor.x - linearBlurController.origin.x;
                            float spanY = linearBlurController.anchor.y - linearBlurController.origin.y;
                            float currentSpanX = linearBlurController.current.x - linearBlurController.offset.x;
                            float currentSpanY = linearBlurController.current.y - linearBlurController.offset.y;
                            // angle in degrees between the previous and the current two-finger vector
                            double dot = spanY * currentSpanY + spanX * currentSpanX;
                            double previousLength = Math.sqrt(spanY * spanY + spanX * spanX);
                            // The cosine is clamped to [0, 1], so each event's angle falls between
                            // 0 and 90 degrees. Example: old vector (100, 0) and new vector (0,
                            // 100) give cosine 0 and acos pi/2, so 90 degrees; the cross product
                            // 100*100 - 0*0 is positive, so the rotation is +90.
                            double degrees = (float) Math.acos(Math.max(Math.min(dot / previousLength / Math.sqrt(currentSpanY * currentSpanY + currentSpanX * currentSpanX), 1.0d), 0.0d)) * 180.0f;
                            float angle = (float) (degrees / pi);
                            // the cross product sign gives the rotation direction
                            float rotate = spanX * currentSpanY - currentSpanX * spanY < 0.0f ? -angle : angle;
                            linearBlurController.offsetX += rotate;
                            // Wraps the accumulated angle back into [0, 360]; for example, 350
                            // plus 20 becomes 10, and exactly 360 is left as is.
                            while (linearBlurController.offsetX > 360.0f) {
                                linearBlurController.offsetX -= 360.0F;
                            }
                            while (linearBlurController.offsetX < 0.0f) {
                                linearBlurController.offsetX += 360.0f;
                            }
                            double distance = BitmapUtil.getPointerDistance(event);
                            // The radius follows the change in finger spread since the last event,
                            // floored at 40; for example, radius 100, ratio 200 and distance 300
                            // give 150.
                            linearBlurController.radius = (float) (((double) linearBlurController.radius) * (distance / linearBlurController.ratio));

                            linearBlurController.radius = Math.max(linearBlurController.radius, 40.0f);
                            linearBlurController.updateBlur(0);
                            // The current pointers become the baseline for the next move, so each
                            // event applies only its own step of rotation and scale.
                            linearBlurController.ratio = distance;
                            linearBlurController.origin.x = linearBlurController.offset.x;
                            linearBlurController.origin.y = linearBlurController.offset.y;
                            linearBlurController.anchor.x = linearBlurController.current.x;
                            linearBlurController.anchor.y = linearBlurController.current.y;
                            return true;
                        }
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger sets the baseline vector and spread that two-finger
                        // moves compare against.
                        linearBlurController.origin.x = event.getX(0);
                        linearBlurController.origin.y = event.getY(0);
                        if (event.getPointerCount() >= 2) {
                            linearBlurController.anchor.x = event.getX(1);
                            linearBlurController.anchor.y = event.getY(1);
                            linearBlurController.ratio = BitmapUtil.getPointerDistance(event);
                            return true;
                        }
                        return true;
                    case MotionEvent.ACTION_POINTER_UP:
                        linearBlurController.previous.x = -1.0f;
                        linearBlurController.previous.y = -1.0f;
                        return true;
                    default:
                        return true;
                }
            } else if (mivaVanHelper.mode == 2) {
                // Round mode follows the same tap, drag and pinch flow, but it uses anchor as the
                // last point and has no rotation.
                RoundBlurController roundBlurController = mivaVanHelper.roundAnimator;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        roundBlurController.anchor.x = event.getX();
                        roundBlurController.anchor.y = event.getY();
                        if (event.getPointerCount() == 1) {
                            roundBlurController.flagActive = false;
                            roundBlurController.startTime = System.currentTimeMillis();
                            return true;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (event.getPointerCount() == 1) {
                            if (!roundBlurController.flagActive) {
                                roundBlurController.position.x = event.getX();
                                roundBlurController.position.y = event.getY();
                                roundBlurController.state = 1;
                                roundBlurController.roundView.startAnimation(roundBlurController.alphaInAnimation);
                            } else {
                                roundBlurController.state = 3;
                                roundBlurController.roundView.startAnimation(roundBlurController.photoAlphaOutAnimation);
                                roundBlurController.updateBlur(1);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // anchor at (-1, -1) is the marker from ACTION_POINTER_UP; the first move
                        // afterwards only reseeds it.
                        if (roundBlurController.anchor.x == -1.0f && roundBlurController.anchor.y == -1.0f) {
                            roundBlurController.anchor.x = event.getX();
                            roundBlurController.anchor.y = event.getY();
                            return true;
                        } else if (event.getPointerCount() == 1) {
                            roundBlurController.offset.x = event.getX();
                            roundBlurController.offset.y = event.getY();
                            // Uses the same early-move rule as linear mode: x or y unchanged and
                            // at most 300 ms since the press.
                            if ((Math.abs(roundBlurController.offset.x - roundBlurController.anchor.x) <= 1.0E-8d || Math.abs(roundBlurController.offset.y - roundBlurController.anchor.y) <= 1.0E-8d) && System.currentTimeMillis() - roundBlurController.startTime <= 300) {
                                return true;
                            }
                            if (!roundBlurController.flagActive) {
                                roundBlurController.flagActive = true;
                                roundBlurController.state = 2;
                                roundBlurController.roundView.startAnimation(roundBlurController.alphaInAnimation);
                            }
                            roundBlurController.position.x += roundBlurController.offset.x - roundBlurController.anchor.x;
                            roundBlurController.position.y += roundBlurController.offset.y - roundBlurController.anchor.y;
                            roundBlurController.anchor.x = roundBlurController.offset.x;
                            roundBlurController.anchor.y = roundBlurController.offset.y;
                            roundBlurController.updateBlur(0);
                            return true;
                        } else if (event.getPointerCount() != 2) {
                            return true;
                        } else {
                            roundBlurController.flagActive = true;
                            double distance = BitmapUtil.getPointerDistance(event);
                            // Uses the same spread-ratio scaling as linear mode, floored at 40,
                            // then updates ratio for the next event.
                            roundBlurController.radius = (float) (((double) roundBlurController.radius) * (distance / roundBlurController.ratio));

                            roundBlurController.radius = Math.max(roundBlurController.radius, 40.0f);
                            roundBlurController.updateBlur(0);
                            roundBlurController.ratio = distance;
                            return true;
                        }
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Only the second finger seeds ratio; a third finger leaves the pinch
                        // baseline unchanged.
                        if (event.getPointerCount() != 2) {
                            return true;
                        }
                        roundBlurController.ratio = BitmapUtil.getPointerDistance(event);
                        return true;
                    case MotionEvent.ACTION_POINTER_UP:
                        roundBlurController.anchor.x = -1.0f;
                        roundBlurController.anchor.y = -1.0f;
                        return true;
                    default:
                        return true;
                }
            }
        }
        return true;
    }

    public void setActivity(BlurActivity blurActivity) {
        activity = blurActivity;
    }

    /**
     * Runs the blur on the calling thread from the cached half-scale input, so blurRunnable must
     * already have made blurInputBitmap. A radius of 1 or less gives unblurred copies; larger
     * radii use AppPrefsUtils.blurBitmap.
     */
    public void setBlurRadius(int radius) {
        blurRadius = radius;
        if (sourceBitmap != null) {
            try {
                if (radius <= 1) {
                    try {
                        blurredBitmap = blurInputBitmap.copy(blurInputBitmap.getConfig(), true);
                        blurredCopy = blurInputBitmap.copy(blurInputBitmap.getConfig(), true);
                        messageHandler.sendEmptyMessage(1);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        // If this blur throws, blurredBitmap keeps its previous value and
                        // blurredCopy is recopied from it, and message 1 still refreshes the panel
                        // with that pair.
                        blurredBitmap = AppPrefsUtils.blurBitmap(blurInputBitmap, radius);
                    } catch (Exception e2) {
                    }
                    try {
                        if (blurredBitmap != null) {
                            blurredCopy = blurredBitmap.copy(blurredBitmap.getConfig(), true);
                        }
                        messageHandler.sendEmptyMessage(1);
                    } catch (Exception e4) {
                    }
                }
            } catch (OutOfMemoryError e3) {
            }
        }
    }

    /**
     * The listener must be a BlurActivity.BlurActivityTouchListener, because onTouch casts it to
     * that type.
     */
    public void setMivaVanImageViewTouchListener(MivaVanTouchListener mivaVanImageViewTouchListener) {
        mivaVanTouchListener = mivaVanImageViewTouchListener;
    }
}
