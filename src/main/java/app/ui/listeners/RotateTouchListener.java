/*
 * Turns touch drags into 3D rotation of a view around X, Y or both, as chosen by axis. ACTION_DOWN
 * records the start position converted to degrees; each ACTION_MOVE adds the finger delta to the
 * view's rotation modulo 360, swaps the front and back children as the view turns over and reports
 * the angles to the listener; ACTION_UP or ACTION_CANCEL animates each enabled axis to the nearest
 * multiple of 180. animateTo runs the same rotations from code, with FlipAnimatorEndListener
 * syncing the stored angles at the end. The constructor registers the instance as the view's touch
 * listener.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.ArrayList;

public class RotateTouchListener implements View.OnTouchListener {
    /**
     * When false, onTouch returns false at once, so the touch is not consumed and no rotation
     * happens.
     */
    public boolean enabled = true;
    /**
     * When set and aspectWidth is -1, a pixel value v becomes 180 * v / aspectHeight degrees; e.g.
     * with 600, 300 px gives 90 degrees.
     */
    public float aspectHeight;
    /**
     * When set, a drag maps through the per-gesture range instead, as aspectWidth * v * 180 /
     * range, with the range computed during ACTION_MOVE.
     */
    public float aspectWidth;
    /**
     * 0 rotates both axes, 1 only X and 2 only Y; any other value, such as the Config default -1,
     * rotates neither, though touches are still consumed.
     */
    public int axis;
    public View backView;
    public float currentX;
    public float currentY;
    /**
     * -1 means not yet measured for this gesture; ACTION_UP and ACTION_CANCEL reset both to -1 so
     * the next drag measures again.
     */
    public float dragRangeX = -1.0f;
    public float dragRangeY = -1.0f;
    public View frontView;
    /**
     * True only when both front and back child views were found, which is the precondition for
     * updateVisibility dereferencing them.
     */
    public boolean hasChildViews = false;
    public RotationListener listener;
    public float rotationXAngle = 0.0f;
    public float rotationYAngle = 0.0f;
    public float startX;
    public float startY;
    public View view;
    /**
     * -1 until updateViewSize fills both with the display size, fetched lazily the first time a
     * drag goes down or right.
     */
    public int viewHeight = -1;
    public int viewWidth = -1;
    /**
     * 3 while the front view is the shown side, 4 while the back is; starts at 3.
     */
    public int visibleState = 3;

    public interface RotationListener {
        void onRotate(float rotationX, float rotationY);
    }

    /**
     * Every field uses -1 as not set; the constructor applies pivots and looks up children only
     * for values other than -1.
     */
    public static class Config {
        public float aspectHeight = -1.0f;
        public float aspectWidth = -1.0f;
        public int axis = -1;
        public int backViewId = -1;
        public int frontViewId = -1;
        public int pivotXValue = -1;
        public int pivotYValue = -1;
        public View view;

        public Config(View view) {
            this.view = view;
        }
    }

    /** Second argument of the constructor; the one caller passes null and nothing reads it. */
    public static class ViewConfig {
    }

    public RotateTouchListener(Config config, ViewConfig viewConfig) {
        boolean hasChildViews = false;
        this.view = config.view;
        this.view.getPivotX();
        this.view.getPivotY();
        this.listener = null;
        // Pivot values are pixels relative to the view and are left untouched when -1.
        if (config.pivotXValue != -1) {
            this.view.setPivotX((float) config.pivotXValue);
        }
        if (config.pivotYValue != -1) {
            this.view.setPivotY((float) config.pivotYValue);
        }
        if (config.frontViewId != -1) {
            this.frontView = this.view.findViewById(config.frontViewId);
        }
        if (config.backViewId != -1) {
            this.backView = this.view.findViewById(config.backViewId);
        }
        this.axis = config.axis;
        this.aspectWidth = config.aspectWidth;
        this.aspectHeight = config.aspectHeight;
        if (!(this.frontView == null || this.backView == null)) {
            hasChildViews = true;
        }
        this.hasChildViews = hasChildViews;
        // Registering here means constructing the object is enough to make the view respond to
        // drags.
        this.view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.enabled) {
            return false;
        }
        float degreesY;
        float rotation;
        switch (event.getAction()) {
            // Start positions are stored already converted to degrees, so each MOVE can subtract
            // them from the converted current position.
            case MotionEvent.ACTION_DOWN:
                if (canRotateX()) {
                    this.startY = toDegreesY(event.getRawY());
                }
                if (canRotateY()) {
                    this.startX = toDegreesX(event.getRawX());
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release each enabled axis snaps to the nearest multiple of 180 over 300 ms;
                // e.g. a Y rotation of 130 ends at 180 and -60 ends at 0.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new FastOutSlowInInterpolator());
                ArrayList<Animator> animators = new ArrayList<>();
                if (canRotateY()) {
                    View view = this.view;
                    animators.add(ObjectAnimator.ofFloat(view, View.ROTATION_Y, new float[]{snapAngle(view.getRotationY())}));
                }
                if (canRotateX()) {
                    View view = this.view;
                    animators.add(ObjectAnimator.ofFloat(view, View.ROTATION_X, new float[]{snapAngle(view.getRotationX())}));
                }
                animatorSet.playTogether(animators);
                animatorSet.addListener(new OwnerAnimatorEndListener(this));
                animatorSet.start();
                this.dragRangeX = -1.0f;
                this.dragRangeY = -1.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canRotateX()) {
                    // The drag range is computed once per gesture, only when aspectWidth is set,
                    // from the stored start value and the direction of the first move; the start
                    // is then re-scaled with the new range.
                    if (this.aspectWidth != -1.0f && this.dragRangeY == -1.0f) {
                        // Range up to the top edge, or down to the bottom edge when dragging down
                        degreesY = this.startY;
                        if (event.getRawY() - this.startY > 0.0f) {
                            if (this.viewHeight == -1) {
                                updateViewSize();
                            }
                            degreesY = ((float) this.viewHeight) - this.startY;
                        }
                        this.dragRangeY = degreesY;
                        this.startY = toDegreesY(this.startY);
                    }
                    this.currentY = toDegreesY(event.getRawY());
                }
                if (canRotateY()) {
                    if (this.aspectWidth != -1.0f && this.dragRangeX == -1.0f) {
                        // Range up to the left edge, or to the right edge when dragging right
                        degreesY = this.startX;
                        if (event.getRawX() - this.startX > 0.0f) {
                            if (this.viewWidth == -1) {
                                updateViewSize();
                            }
                            degreesY = ((float) this.viewWidth) - this.startX;
                        }
                        this.dragRangeX = degreesY;
                        this.startX = toDegreesX(this.startX);
                    }
                    this.currentX = toDegreesX(event.getRawX());
                }
                if (canRotateX()) {
                    // Subtracting current from start makes an upward drag increase rotationX; the
                    // % 360 keeps the sign, e.g. rotationX 350 plus a 20 degree delta gives 370 %
                    // 360 = 10.
                    degreesY = ((this.startY - this.currentY) + this.view.getRotationX()) % 360.0f;
                    this.view.setRotationX(degreesY);
                    this.rotationXAngle = degreesY;
                    // Moving the start to the current position makes the next MOVE add only its
                    // own increment instead of the whole drag.
                    this.startY = this.currentY;
                }
                if (canRotateY()) {
                    // The sign of the horizontal delta depends on whether the X angle still counts
                    // as front facing, so the Y direction reverses when the view is tipped over on
                    // X.
                    if (isFrontFacing(this.rotationXAngle)) {
                        rotation = (this.view.getRotationY() + (this.currentX - this.startX)) % 360.0f;
                    } else {
                        rotation = (this.view.getRotationY() - (this.currentX - this.startX)) % 360.0f;
                    }
                    this.view.setRotationY(rotation);
                    this.rotationYAngle = rotation;
                    this.startX = this.currentX;
                }
                // Skipped without both child views, so frontView and backView are never touched
                // while null.
                if (this.hasChildViews) {
                    updateVisibility(this.axis);
                }
                RotationListener rotationListener = this.listener;
                if (rotationListener != null) {
                    rotationListener.onRotate(this.rotationXAngle, this.rotationYAngle);
                }
                break;
        }
        return true;
    }

    /**
     * Without both aspectWidth and a measured range, falls back to aspectHeight scaling, or to raw
     * pixels when that is also -1; e.g. aspectWidth 1 and range 540 turn 270 px into 90 degrees.
     */
    public final float toDegreesX(float value) {
        if (this.aspectWidth == -1.0f || this.dragRangeX == -1.0f) {
            return this.aspectHeight == -1.0f ? value : (180.0f * value) / this.aspectHeight;
        } else {
            return (this.aspectWidth * value) * 180.0f / this.dragRangeX;
        }
    }

    /**
     * Same conversion as toDegreesX, using the vertical range dragRangeY.
     */
    public final float toDegreesY(float value) {
        if (this.aspectWidth == -1.0f || this.dragRangeY == -1.0f) {
            return this.aspectHeight == -1.0f ? value : (180.0f * value) / this.aspectHeight;
        } else {
            return (this.aspectWidth * value) * 180.0f / this.dragRangeY;
        }
    }

    /**
     * Rounds to the nearest of -360, -180, 0, 180 and 360 by 90 degree bands, e.g. -200 gives -180
     * and 300 gives 360.
     */
    public final float snapAngle(float angle) {
        if (angle < -270.0f) {
            return -360.0f;
        }
        if (angle < -90.0f && angle > -270.0f) {
            return -180.0f;
        }
        if (angle > -90.0f && angle < 90.0f) {
            return 0.0f;
        }
        if (angle > 90.0f && angle < 270.0f) {
            return 180.0f;
        }
        return 360.0f;
    }

    /**
     * Uses the whole default display's metrics rather than the view's size, and fills width and
     * height together.
     */
    public final void updateViewSize() {
        Display display = ((WindowManager) this.view.getContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        this.viewWidth = displayMetrics.widthPixels;
        this.viewHeight = displayMetrics.heightPixels;
    }

    /**
     * Used by animateTo; with child views each animation frame resyncs the stored angles without
     * notifying the listener and updates which side is visible.
     */
    public final Animator createRotationAnimator(Property<View, Float> property, int axis, float angle) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.view, property, new float[]{angle});
        if (this.hasChildViews) {
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RotateTouchListener.updateRotation(RotateTouchListener.this, false);
                    RotateTouchListener.this.updateVisibility(axis);
                }
            });
        }
        return (Animator) objectAnimator;
    }

    public final boolean canRotateX() {
        return this.axis == 1 || this.axis == 0;
    }

    public final boolean canRotateY() {
        return this.axis == 2 || this.axis == 0;
    }

    /**
     * True within 90 degrees of a multiple of 360 inside [-360, 360]: e.g. 300 and -20 are front
     * facing, 180 and -150 are not.
     */
    public final boolean isFrontFacing(float angle) {
        return (-270.0f >= angle && angle >= -360.0f) || ((-90.0f <= angle && angle <= 90.0f) || (270.0f <= angle && angle <= 360.0f));
    }

    public final void updateVisibility(int axis) {
        boolean showFrontView = false;
        if (axis == 2) {
            // XOR with a negation is true when both facings agree, so the front shows when both
            // angles face forward or both face backward, e.g. X 180 and Y 180.
            showFrontView = isFrontFacing(this.rotationYAngle) ^ !isFrontFacing(this.rotationXAngle);
        }
        if (axis == 1) {
            showFrontView = isFrontFacing(this.rotationXAngle) ^ !isFrontFacing(this.rotationYAngle);
        }
        if (axis == 0) {
            // The front side faces the viewer only for these pairs of X/Y angle ranges
            showFrontView = true;
            // E.g. X 10 with Y 300 matches the fourth pair and keeps the front, while X 10 with Y
            // 180 matches none and shows the back.
            if (!(this.rotationXAngle > -90.0f && this.rotationXAngle < 90.0f && this.rotationYAngle > -90.0f && this.rotationYAngle < 90.0f)) {
                if (!(this.rotationXAngle > -90.0f && this.rotationXAngle < 90.0f && this.rotationYAngle > -360.0f && this.rotationYAngle < -270.0f)) {
                    if (!(this.rotationXAngle > -360.0f && this.rotationXAngle < -270.0f && this.rotationYAngle > -90.0f && this.rotationYAngle < 90.0f)) {
                        if (!(this.rotationXAngle > -90.0f && this.rotationXAngle < 90.0f && this.rotationYAngle > 270.0f && this.rotationYAngle < 360.0f)) {
                            if (!(this.rotationXAngle > 270.0f && this.rotationXAngle < 360.0f && this.rotationYAngle > -90.0f && this.rotationYAngle < 90.0f)) {
                                if (!(this.rotationXAngle > 90.0f && this.rotationXAngle < 270.0f && this.rotationYAngle > -270.0f && this.rotationYAngle < -90.0f)) {
                                    if (!(this.rotationXAngle > -270.0f && this.rotationXAngle < -90.0f && this.rotationYAngle > 90.0f && this.rotationYAngle < 270.0f)) {
                                        if (!(this.rotationXAngle > 90.0f && this.rotationXAngle < 270.0f && this.rotationYAngle > 90.0f && this.rotationYAngle < 270.0f)) {
                                            if (!(this.rotationXAngle > -270.0f && this.rotationXAngle < -90.0f && this.rotationYAngle > -270.0f && this.rotationYAngle < -90.0f)) {
                                                showFrontView = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Views change only when the decision differs from visibleState, so repeated frames on the
        // same side make no visibility calls; 0 and 8 are VISIBLE and GONE.
        if ((showFrontView && this.visibleState == 4) || (!showFrontView && this.visibleState == 3)) {
            this.frontView.setVisibility(showFrontView ? 0 : 8);
            this.backView.setVisibility(showFrontView ? 8 : 0);
            this.visibleState = showFrontView ? 3 : 4;
        }
    }

    /**
     * For axis 0 both X and Y animate to the same angle; the end listener syncs the final angles
     * and notifies the listener.
     */
    public void animateTo(int axis, float angle, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration((long) duration);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        ArrayList<Animator> animators = new ArrayList<>();
        if (axis == 1 || axis == 0) {
            animators.add(createRotationAnimator(View.ROTATION_X, axis, angle));
        }
        if (axis == 2 || axis == 0) {
            animators.add(createRotationAnimator(View.ROTATION_Y, axis, angle));
        }
        animatorSet.addListener(new FlipAnimatorEndListener(this));
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Copies the view's current rotations into the stored angles; the listener is called only when
     * notifyListener is true and one is set.
     */
    public static void updateRotation(RotateTouchListener target, boolean notifyListener) {
        target.rotationXAngle = target.view.getRotationX();
        target.rotationYAngle = target.view.getRotationY();
        if (notifyListener) {
            RotationListener rotationListener = target.listener;
            if (rotationListener != null) {
                rotationListener.onRotate(target.rotationXAngle, target.rotationYAngle);
            }
        }
    }
}
