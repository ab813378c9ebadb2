/*
 * Shows a photo and turns touch gestures into the centre, rotation and radius of a linear or round
 * blur region held by a MivaVanLayout helper. setActivity must run first, because it creates the
 * loading dialog that message 0 of the handler dismisses after building the helper in mode 2.
 * setBlurRadius builds two blurred bitmaps from scaledBitmap and posts message 1, which hands them
 * to the helper on the handler's thread. onTouch edits the public fields of the helper's
 * linearController (mode 1) or roundController (mode 2) directly and then calls applyBlur.
 * getMivaVanBitmap crops the helper's rendered result, and recycle releases the bitmaps and the
 * helper.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.listeners.AppPrefsUtils;
import app.mivavan.LinearMivaVan;
import app.mivavan.RoundMivaVan;
import app.mivavan.MivaVanLayout;
import ui.loading.LoadingDialog;

import com.brinelin.imageeditlibrary.BaseActivity;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.MivaVanFragment;

/**
 * 图片编辑中的缩放旋转等操作控件
 */
public class MivaVanImageView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Created in setActivity and dismissed when message 0 is handled, so it must exist before that
     * message arrives.
     */
    public Dialog progressDialog;

    /**
     * Only tested for null in setBlurRadius, where it gates all blurring, and dropped without
     * being recycled in recycle.
     */
    public Bitmap sourceBitmap;

    /**
     * Input to every blur in setBlurRadius, so it must be set whenever sourceBitmap is non-null.
     */
    public Bitmap scaledBitmap;

    /**
     * The blurred image and its separate mutable copy are passed to the helper together, both at
     * construction and in setImages.
     */
    public Bitmap blurredBitmap;

    public Bitmap blurredBitmapCopy;

    /**
     * Stored by setBlurRadius; a value of 1 or less there means no blur, only plain copies of
     * scaledBitmap.
     */
    public int blurRadius = 5;

    public EditSelfie15ImageActivity activity;

    /**
     * Null until message 0 is handled; onTouch ignores touches and message 1 does nothing while it
     * is null.
     */
    public MivaVanLayout shiftHelper;

    public MivaVanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the view, and helper changes happen there.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 加载完成，删除loadingProcess
                    try {
                        // The helper ends in mode 2 (round). If construction runs out of memory,
                        // the assignment never happens and shiftHelper keeps its earlier value.
                        shiftHelper = new MivaVanLayout(activity, blurredBitmap, blurredBitmapCopy);
                        shiftHelper.setMode(0);
                        if (shiftHelper != null) {
                            shiftHelper.setMode(2);
                        }
                    } catch (OutOfMemoryError e) {
                    }
                    // Outside the try, so the dialog closes even when building the helper failed;
                    // a null progressDialog here throws, because only OutOfMemoryError is caught.
                    progressDialog.dismiss();
                    break;
                case 1:
                    try {
                        if (shiftHelper != null) {
                            // setImages runs before setMode, so re-applying the helper's own
                            // current mode works on the new bitmaps without switching modes.
                            shiftHelper.setImages(blurredBitmap, blurredBitmapCopy);
                            shiftHelper.setMode(shiftHelper.mode);
                        }
                    } catch (OutOfMemoryError ignored) {
                    }
                    break;

                default:
            }
        }

    };

    /**
     * Releases everything this view holds. After it runs, shiftHelper is null, so onTouch does
     * nothing and getMivaVanBitmap returns null.
     */
    public void recycle() {
        if (handler != null) {
            // Pending messages are dropped first, so a queued message 1 cannot pass bitmaps to the
            // helper after they are recycled below.
            handler.removeCallbacksAndMessages(null);
        }
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        if (blurredBitmapCopy != null && !blurredBitmapCopy.isRecycled()) {
            blurredBitmapCopy.recycle();
            blurredBitmapCopy = null;
        }
        // Clears the helper's container views and recycles its maskImage and image before dropping
        // it; exceptions while recycling are swallowed so the remaining cleanup still runs.
        if (shiftHelper != null) {
            if (shiftHelper.container != null) {
                shiftHelper.container.removeAllViews();
                shiftHelper.container = null;
            }
            try {
                if (shiftHelper.maskImage != null && !shiftHelper.maskImage.isRecycled()) {
                    shiftHelper.maskImage.recycle();
                    shiftHelper.maskImage = null;
                }
                if (shiftHelper.image != null && !shiftHelper.image.isRecycled()) {
                    shiftHelper.image.recycle();
                    shiftHelper.image = null;
                }
            } catch (Exception e) {
            }
            shiftHelper = null;
        }
        // Detaching the drawable callback and the background stops them from keeping a reference
        // back to this view.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        setBackground(null);
    }

    /**
     * Any exception from the superclass draw, such as one from drawing a recycled bitmap, is
     * swallowed, so the frame is skipped instead of crashing.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
        }
    }

    /**
     * Renders the view as it appears now into a new bitmap of the view's size. ARGB_4444 keeps 4
     * bits per channel, so colours lose precision. A width or height of zero, as before layout,
     * makes createBitmap throw.
     */
    public Bitmap getOriginBitmap() {
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmp);
        draw(canvas);
        return bmp;
    }

    /**
     * Returns the helper's rendered result cropped to the helper's bounds, or null on failure.
     */
    public Bitmap getMivaVanBitmap() {
        Bitmap bmp = null;
        try {
            Bitmap tempBitmap = null;
            // Only modes 1 and 2 supply a bitmap; any other mode leaves tempBitmap null, and the
            // method returns null.
            if (shiftHelper.mode == 1) {
                tempBitmap = shiftHelper.linearView.getLinearShiftBitmap();
            } else if (shiftHelper.mode == 2) {
                tempBitmap = shiftHelper.roundBlurView.getRoundShiftBitmap();
            }
            RectF bounds = shiftHelper.bounds;
            bounds.toString();
            // Float bounds are truncated, so 1080.9 wide gives a crop 1080 pixels wide.
            int width = (int) bounds.width();
            int height = (int) bounds.height();
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                int w = tempBitmap.getWidth();
                int h = tempBitmap.getHeight();
                // The crop is centred, so the shift bitmap must be at least as large as
                // bounds. A 1080x1440 bitmap with 1080x1000 bounds is cropped starting at (0,
                // 220).
                bmp = Bitmap.createBitmap(tempBitmap, (w - width) / 2, (h - height) / 2, width, height);
            }
        } catch (Exception e) {
        }
        // Null when shiftHelper is null, the mode has no bitmap, or the crop throws, because the
        // exception is swallowed.
        return bmp;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured against the width spec, so both dimensions get the same constraint
        // from the parent.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Always consumes the event, so this view keeps receiving the rest of each gesture. While a
     * finger is down, events go to the controller of the current mode. The vertical flag is
     * cleared on a single-finger down and set once a drag or a two-finger gesture starts, which
     * lets ACTION_UP tell a tap from a gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // hide the fragment's option bar while a finger is down, show it again on release
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchListener != null) {
                // Any listener set here must be a MivaVanFragment.ImageTouchListener; another
                // TouchListener implementation makes this cast throw.
                MivaVanFragment.ImageTouchListener listener = (MivaVanFragment.ImageTouchListener) touchListener;
                LinearLayout optionLayout = listener.fragment.controlPanel;
                if (optionLayout != null && optionLayout.getVisibility() == View.VISIBLE) {
                    listener.fragment.controlPanel.setVisibility(View.GONE);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchListener != null) {
                MivaVanFragment.ImageTouchListener listener = (MivaVanFragment.ImageTouchListener) touchListener;
                LinearLayout optionLayout = listener.fragment.controlPanel;
                if (optionLayout != null && optionLayout.getVisibility() == View.GONE) {
                    listener.fragment.controlPanel.setVisibility(View.VISIBLE);
                }
            }
        }

        if (shiftHelper != null) {
            if (shiftHelper.mode == 1) {
                LinearMivaVan itemTilt = shiftHelper.linearController;
                // Throwing null raises a NullPointerException, so a mode-1 helper without a
                // linearController fails out of onTouch.
                if (itemTilt == null) throw null;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if (event.getPointerCount() == 1) {
                            // A tap moves the centre to the finger and fades the line in (state
                            // 1). The end of a drag or pinch sets state 3, fades the line out and
                            // applies the blur with argument 1.
                            if (!itemTilt.vertical) {
                                itemTilt.centerPoint.x = event.getX();
                                itemTilt.centerPoint.y = event.getY();
                                itemTilt.state = 1;
                                itemTilt.lineView.startAnimation(itemTilt.fadeInAnimation);
                            } else {
                                itemTilt.state = 3;
                                itemTilt.lineView.startAnimation(itemTilt.photoFadeOutAnimation);
                                itemTilt.applyBlur(1);
                            }
                        }
                        break;
                    // The (-1, -1) sentinel makes the next move re-anchor on the remaining finger,
                    // instead of jumping the centre by the gap between the lifted finger and the
                    // one still down.
                    case MotionEvent.ACTION_POINTER_UP:
                        itemTilt.lastPoint.x = -1;
                        itemTilt.lastPoint.y = -1;
                        break;
                    // Records the start of a two-finger gesture; the next two-finger move measures
                    // rotation and spacing against these values.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        itemTilt.prevFirstFinger.x = event.getX(0);
                        itemTilt.prevFirstFinger.y = event.getY(0);
                        if (event.getPointerCount() >= 2) {
                            itemTilt.prevSecondFinger.x = event.getX(1);
                            itemTilt.prevSecondFinger.y = event.getY(1);
                            itemTilt.sampleScale = AppPrefsUtils.getFingerSpacing(event);
                        }
                        break;
                    // lastUpdateTime is only reset here, so the 300 ms threshold below counts from
                    // the first finger down.
                    case MotionEvent.ACTION_DOWN:
                        itemTilt.lastPoint.x = event.getX();
                        itemTilt.lastPoint.y = event.getY();

                        itemTilt.prevFirstFinger.x = event.getX(0);
                        itemTilt.prevFirstFinger.y = event.getY(0);
                        if (event.getPointerCount() >= 2) {
                            itemTilt.prevSecondFinger.x = event.getX(1);
                            itemTilt.prevSecondFinger.y = event.getY(1);
                        }
                        if (event.getPointerCount() == 1) {
                            itemTilt.vertical = false;
                            itemTilt.lastUpdateTime = System.currentTimeMillis();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The first move after a sentinel only re-anchors and does not shift the
                        // centre.
                        if (itemTilt.lastPoint.x == -1 && itemTilt.lastPoint.y == -1) {
                            itemTilt.lastPoint.x = event.getX();
                            itemTilt.lastPoint.y = event.getY();
                        } else if (event.getPointerCount() == 1) {
                            itemTilt.currentPoint.x = event.getX();
                            itemTilt.currentPoint.y = event.getY();
                            // A move counts only if both x and y changed, or if 300 ms have passed
                            // since the finger went down. A 5-pixel purely horizontal move within
                            // 100 ms is ignored.
                            if (((Math.abs(itemTilt.currentPoint.x - itemTilt.lastPoint.x) > 0.00000001 && Math.abs(itemTilt.currentPoint.y - itemTilt.lastPoint.y) > 0.00000001) ||
                                    (System.currentTimeMillis() - itemTilt.lastUpdateTime) > 300)) {
                                if (!itemTilt.vertical) {
                                    itemTilt.vertical = true;
                                    itemTilt.state = 2;
                                    itemTilt.lineView.startAnimation(itemTilt.fadeInAnimation);
                                }
                                itemTilt.currentPoint.x = event.getX();
                                itemTilt.currentPoint.y = event.getY();
                                // Shifts the centre by the finger delta. With centre (500, 600),
                                // last (100, 100) and current (110, 95), the centre becomes (510,
                                // 595).
                                itemTilt.centerPoint.x = itemTilt.centerPoint.x + (itemTilt.currentPoint.x - itemTilt.lastPoint.x);
                                itemTilt.centerPoint.y = itemTilt.centerPoint.y + (itemTilt.currentPoint.y - itemTilt.lastPoint.y);

                                // Moving lastPoint forward makes each move add only its own delta.
                                itemTilt.lastPoint.x = itemTilt.currentPoint.x;
                                itemTilt.lastPoint.y = itemTilt.currentPoint.y;

                                itemTilt.applyBlur(0);
                            }
                        } else if (event.getPointerCount() == 2) {
                            itemTilt.vertical = true;
                            itemTilt.firstFinger.x = event.getX(0);
                            itemTilt.firstFinger.y = event.getY(0);

                            itemTilt.secondFinger.x = event.getX(1);
                            itemTilt.secondFinger.y = event.getY(1);

                            // Math.acos(-1) gives pi for the degree conversion.
                            double pi = Math.acos(-1.0f);
                            float sx2 = itemTilt.prevSecondFinger.x - itemTilt.prevFirstFinger.x;
                            float sy2 = itemTilt.prevSecondFinger.y - itemTilt.prevFirstFinger.y;
                            float sx1 = itemTilt.secondFinger.x - itemTilt.firstFinger.x;
                            float sy1 = itemTilt.secondFinger.y - itemTilt.firstFinger.y;
                            // The cosine of the angle between the old and new finger vectors is
                            // clamped to [0, 1], so each step turns at most 90 degrees, and a
                            // larger turn counts as 90.
                            double cosAngle = Math.acos(Math.max(Math.min((double) (sx2 * sx1 + sy2 * sy1) / Math.sqrt(sx2 * sx2 + sy2 * sy2) / Math.sqrt(sx1 * sx1 + sy1 * sy1), 1.0), 0.0));
                            float angle = (float) ((float) cosAngle * 180f / pi);
                            // The sign of the cross product sets the direction: turning (1, 0) to
                            // (0, 1) gives a positive 90, and the reverse gives a negative 90.
                            if (sx2 * sy1 - sx1 * sy2 < 0) {
                                angle = -angle;
                            }
                            itemTilt.offset += angle;

                            // Wraps the offset into 0 to 360; 350 plus 15 gives 365 and becomes 5.
                            // A value of exactly 360 stays as it is.
                            while (itemTilt.offset > 360) {
                                itemTilt.offset -= 360;
                            }

                            while (itemTilt.offset < 0) {
                                itemTilt.offset += 360;
                            }


                            // The radius scales by the ratio of the new finger spacing to the last
                            // one. A spacing going from 200 to 250 turns radius 100 into 125, and
                            // the result never drops below 40.
                            double scale = AppPrefsUtils.getFingerSpacing(event);
                            double scaleDelta = (scale / itemTilt.sampleScale);
                            itemTilt.radius *= scaleDelta;
                            itemTilt.radius = Math.max(itemTilt.radius, 40);
                            itemTilt.applyBlur(0);

                            // Updating the spacing and previous finger points makes the next move
                            // scale and rotate only by its own change.
                            itemTilt.sampleScale = scale;

                            itemTilt.prevFirstFinger.x = itemTilt.firstFinger.x;
                            itemTilt.prevFirstFinger.y = itemTilt.firstFinger.y;

                            itemTilt.prevSecondFinger.x = itemTilt.secondFinger.x;
                            itemTilt.prevSecondFinger.y = itemTilt.secondFinger.y;
                        }
                        break;
                    default:
                        break;
                }
            } else if (shiftHelper.mode == 2) {
                // Round mode handles taps, drags and pinch scaling like the linear branch but does
                // not rotate. A missing roundController throws a NullPointerException here.
                RoundMivaVan roundController = shiftHelper.roundController;
                if (roundController == null) throw null;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if (event.getPointerCount() == 1) {
                            if (!roundController.vertical) {
                                roundController.centerPoint.x = event.getX();
                                roundController.centerPoint.y = event.getY();
                                roundController.state = 1;
                                roundController.roundView.startAnimation(roundController.fadeInAnimation);
                            } else {
                                roundController.state = 3;
                                roundController.roundView.startAnimation(roundController.photoFadeOutAnimation);
                                roundController.applyBlur(1);
                            }

                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        roundController.lastPoint.x = -1;
                        roundController.lastPoint.y = -1;
                        break;
                    // The base spacing is only taken when exactly two fingers are down; a third
                    // finger leaves the earlier value in place.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        if (event.getPointerCount() == 2) {
                            roundController.sampleScale = AppPrefsUtils.getFingerSpacing(event);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        roundController.lastPoint.x = event.getX();
                        roundController.lastPoint.y = event.getY();

                        if (event.getPointerCount() == 1) {
                            roundController.vertical = false;
                            roundController.lastUpdateTime = System.currentTimeMillis();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (roundController.lastPoint.x == -1 && roundController.lastPoint.y == -1) {
                            roundController.lastPoint.x = event.getX();
                            roundController.lastPoint.y = event.getY();
                        } else if (event.getPointerCount() == 1) {
                            roundController.currentPoint.x = event.getX();
                            roundController.currentPoint.y = event.getY();
                            // The same rule as linear mode: both axes must change, or 300 ms must
                            // pass since the finger went down.
                            if (((Math.abs(roundController.currentPoint.x - roundController.lastPoint.x) > 0.00000001 && Math.abs(roundController.currentPoint.y - roundController.lastPoint.y) > 0.00000001) ||
                                    (System.currentTimeMillis() - roundController.lastUpdateTime) > 300)) {
                                if (!roundController.vertical) {
                                    roundController.vertical = true;
                                    roundController.state = 2;
                                    roundController.roundView.startAnimation(roundController.fadeInAnimation);
                                }

                                roundController.centerPoint.x = roundController.centerPoint.x + (roundController.currentPoint.x - roundController.lastPoint.x);
                                roundController.centerPoint.y = roundController.centerPoint.y + (roundController.currentPoint.y - roundController.lastPoint.y);

                                roundController.lastPoint.x = roundController.currentPoint.x;
                                roundController.lastPoint.y = roundController.currentPoint.y;
                                roundController.applyBlur(0);
                            }
                        } else if (event.getPointerCount() == 2) {
                            // A pinch with radius 45 and a spacing ratio of 0.8 gives 36, which is
                            // raised to the floor of 40.
                            roundController.vertical = true;
                            double scale = AppPrefsUtils.getFingerSpacing(event);
                            double scaleDelta = (scale / roundController.sampleScale);
                            roundController.radius *= scaleDelta;
                            roundController.radius = Math.max(roundController.radius, 40);
                            roundController.applyBlur(0);
                            roundController.sampleScale = scale;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning true on ACTION_DOWN is what makes the later MOVE and UP events reach this
        // listener.
        return true;
    }

    /**
     * Has no methods; onTouch uses it only by casting it to MivaVanFragment.ImageTouchListener.
     */
    public interface TouchListener {
    }

    public TouchListener touchListener;

    public void setMivaVanImageViewTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * With a null sourceBitmap, this only stores the radius. Otherwise it replaces both blurred
     * bitmaps and posts message 1, so the helper receives them on the handler's thread.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        if (sourceBitmap != null) {
            // At a radius of 1 or less, no blur is applied: both bitmaps are separate mutable
            // copies of scaledBitmap.
            if (blurRadius <= 1) {
                try {
                    blurredBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
                    blurredBitmapCopy = scaledBitmap.copy(scaledBitmap.getConfig(), true);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                }
            } else {
                try {
                    // A failure inside blurBitmap is swallowed; message 1 is still sent below.
                    blurredBitmap = AppPrefsUtils.blurBitmap(scaledBitmap, blurRadius);
                } catch (Exception e) {
                }
                try {
                    if (blurredBitmap != null) {
                        // copy with true gives a separate mutable bitmap with the same pixels, so
                        // the helper gets two distinct images.
                        blurredBitmapCopy = blurredBitmap.copy(blurredBitmap.getConfig(), true);
                    }
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Must be called before message 0 is handled, since that message passes this activity to the
     * helper and dismisses the dialog made here.
     */
    public void setActivity(EditSelfie15ImageActivity activity) {
        this.activity = activity;
        // createLoadingDialog must return a LoadingDialog, because the next step casts the result
        // to position it above the activity's stickerContainer.
        progressDialog = BaseActivity.createLoadingDialog(this.activity);
        ((LoadingDialog) progressDialog).positionAbove(this.activity.stickerContainer);
    }


}
