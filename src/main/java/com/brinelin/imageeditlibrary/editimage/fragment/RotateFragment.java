/*
 * Drives the rotate step of the image editor. enterRotateMode() hands the current source bitmap,
 * scaled to its on-screen rect, to the activity's RotateImageView panel, and backToMain() takes
 * that panel down and returns to the main image. Quarter turns run as View property animations:
 * rotation, plus a matching scaleX/scaleY when the bitmap rect is not square. Two counters,
 * cwQuarterTurns and ccwQuarterTurns, track them, and both click handlers and backToMain() read
 * and reset them. Free rotation comes from a seek bar whose progress, offset by 45, is written to
 * the panel's own rotation field. rectWidth and rectHeight are filled by enterRotateMode(); until
 * it has run, both are 0, so clicks take the square branch.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resource.DrawableIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import com.base.common.imagezoom.ImageViewTouchBase;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.RotateImageView;

/**
 * 编辑图像Fragment 旋转
 */
public class RotateFragment extends BaseEditFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  /**
   * Deep copy of the source bitmap taken on entry to rotate mode; backToMain() puts it back when the
   * rotation was not applied.
   */
  public Bitmap originalBitmap;

  /**
   * When true, backToMain() keeps the displayed image; when false, backToMain() restores originalBitmap.
   */
  public boolean applied = false;

  /**
   * Set true in onStartTrackingTouch and false in onStopTrackingTouch; together with fromUser it
   * gates onProgressChanged, so the panel only rotates while a drag is in progress.
   */
  public boolean tracking;

  /**
   * Comes from the activity; it shows the signed angle while dragging and is hidden 500 ms after
   * the drag ends.
   */
  public TextView angleText;

  /**
   * These four buttons are found in this fragment's own layout; every click handler resets all
   * four icons so that only the clicked one shows its selected drawable.
   */
  public ImageView rotateCwButton;
  public ImageView rotateCcwButton;

  public ImageView horizontalMirrorButton;
  public ImageView verticalMirrorButton;
  /**
   * closeView, panelLayout and touchLayout belong to the activity's layout, not to rootView.
   */
  public View closeView;
  public LinearLayout panelLayout;
  public FrameLayout touchLayout;

  public SeekBar angleSeekBar;
  /**
   * The activity's rotatePanel; quarter-turn animators change its View properties, while the seek
   * bar writes its separate rotation field.
   */
  public RotateImageView rotateImageView;

  /**
   * Together with ccwQuarterTurns this encodes the panel's View rotation: cw n means 90·n degrees,
   * ccw n means 360 − 90·n degrees. Each click handler first folds the other counter into its own
   * and zeroes it, so after any click at most one of the two is nonzero.
   */
  public int cwQuarterTurns; // 0次旋转， 1次顺时针旋转90度， 2次顺时针旋转180度， 3次顺时针旋转270度
  /**
   * Example: ccw 1 (270 degrees) becomes cw 3 when the clockwise button is pressed, so the next
   * clockwise animation starts at 270.
   */
  public int ccwQuarterTurns; // 0次旋转， 1次逆时针旋转90度， 2次逆时针旋转180度， 3次逆时针旋转270度

  /**
   * Hold the most recently built animators; the clockwise wrap listeners reassign rotateAnimator
   * to a zero-length 360→0 reset.
   */
  public ObjectAnimator rotateAnimator;
  public ObjectAnimator rotateBackAnimator;
  public AnimatorSet cwAnimatorSet;
  public AnimatorSet ccwAnimatorSet;

  /**
   * The main image's on-screen bitmap rect, captured in enterRotateMode and passed to the panel
   * with setBitmapRectF.
   */
  public RectF bitmapRect;

  /**
   * The panel size, re-read at each non-square animation and used as the span the rotated image
   * must fit.
   */
  public int viewWidth;
  public int viewHeight;

  /**
   * Width and height of bitmapRect; comparing them picks the square, portrait or landscape branch
   * in onClick and backToMain.
   */
  public float rectWidth;
  public float rectHeight;

  /**
   * Host activity; it must be set before onActivityCreated, and enterRotateMode and backToMain
   * dereference it without a null check.
   */
  public EditSelfie15ImageActivity activity;

  /**
   * Cached inflated layout, reused by onCreateView and cleared in onDestroyView.
   */
  public View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates only when no view is cached. With a null parent, the root element's layout_*
    // attributes are not applied.
    if (rootView == null) {
      rootView = inflater.inflate(LayoutIds.fragment_edit_image_rotate, null);
    }
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without the host activity nothing below can be wired, so the views and listeners stay unset.
    if (activity == null)
      return;

    // The panel, the seek bar strip, the close view and the angle text are taken from the
    // activity's fields; only the four buttons are looked up in rootView.
    rotateImageView = activity.rotatePanel;
    rotateCwButton = rootView.findViewById(ViewIds.rotate_cw);
    rotateCcwButton = rootView.findViewById(ViewIds.rotate_ccw);
    horizontalMirrorButton = rootView.findViewById(ViewIds.horizontal_mirror);
    verticalMirrorButton = rootView.findViewById(ViewIds.vertical_mirror);
    rotateCwButton.setOnClickListener(this);
    rotateCcwButton.setOnClickListener(this);
    horizontalMirrorButton.setOnClickListener(this);
    verticalMirrorButton.setOnClickListener(this);

    panelLayout = activity.rotateSeekbarLayout;
    touchLayout = activity.rotateSeekbarTouchLayout;
    closeView = activity.rotateBackToType;
    angleSeekBar = activity.rotateSeekbar;
    angleText = activity.rotateDegreeText;
    // Close hides only the seek bar strip; it changes neither the mode nor the bitmap.
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        panelLayout.setVisibility(View.GONE);
      }
    });

    // forward touches anywhere in the strip to the seek bar, clamped to its horizontal bounds
    touchLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        try {
          Rect seekBarRect = new Rect();
          angleSeekBar.getHitRect(seekBarRect);
          // Example with a hit rect left of 40 and width 600: a touch at x 20 becomes 0, one at
          // 700 becomes 600, one at 340 becomes 300. y is pinned to the bar's vertical middle, and
          // height()/2 is integer division before the add.
          float y = seekBarRect.top + seekBarRect.height() / 2;
          float x = event.getX() - seekBarRect.left;
          x = x < 0 ? 0 : x;
          x = x > seekBarRect.width() ? seekBarRect.width() : x;
          // The synthetic event keeps the original down time, event time and action, so the bar
          // sees the same down/move/up sequence. Any exception makes the listener report the touch
          // as unhandled.
          MotionEvent newMotionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
              event.getAction(), x, y,
              event.getMetaState());
          return angleSeekBar.onTouchEvent(newMotionEvent);
        } catch (Exception e) {
          return false;
        }
      }
    });

    // Forwarded strip touches also go through the bar's onTouchEvent, so they reach this
    // listener's progress and tracking callbacks as well.
    angleSeekBar.setOnSeekBarChangeListener(this);
  }

  @Override
  public void onClick(View v) {
    // Clockwise: fold any counterclockwise count into cwQuarterTurns, then animate from 90·cw to
    // 90·(cw+1) degrees.
    if (v == rotateCwButton) {
      try {
        if (rotateImageView != null) {

          // Same angle, other counter: ccw 1 (270) becomes cw 3, ccw 2 (180) becomes cw 2, ccw 3
          // (90) becomes cw 1.
          if (ccwQuarterTurns != 0) {
            switch (ccwQuarterTurns) {
              case 1:
                cwQuarterTurns = 3;
                break;
              case 2:
                cwQuarterTurns = 2;
                break;
              case 3:
                cwQuarterTurns = 1;
                break;
            }
            ccwQuarterTurns = 0;
          }

          // Square rects rotate only. For a portrait rect on odd quarters, its height lies
          // horizontally and is scaled by viewWidth / rectHeight; e.g. rectHeight 1200 in a
          // 1080-wide panel gives scaleY 1.111 and a scale of 0.9. For a landscape rect, its width
          // lies vertically and is scaled by viewHeight / rectWidth. The scale goes to the factor
          // on 0→90 and 180→270 and back to 1 on 90→180 and 270→360.
          switch (cwQuarterTurns) {
            case 0:
              if (rectWidth == rectHeight) {
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 0, 90);
                rotateAnimator.setDuration(100);
                rotateAnimator.start();
              } else if (rectHeight > rectWidth) {
                viewWidth = rotateImageView.getWidth();
                float scaleY = rectHeight / viewWidth;
                cwAnimatorSet = new AnimatorSet();
                cwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1, 1 / scaleY);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1, 1 / scaleY);
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 0, 90);
                // play().with().with() runs both scales and the rotation together, and the set's
                // 100 ms duration applies to every child.
                cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
                cwAnimatorSet.start();
              } else {
                viewHeight = rotateImageView.getHeight();
                float scaleX = viewHeight / rectWidth;
                cwAnimatorSet = new AnimatorSet();
                cwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1, scaleX);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1, scaleX);
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 0, 90);
                cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
                cwAnimatorSet.start();
              }
              // Advance to the next quarter; case 3 wraps the counter to 0 instead.
              cwQuarterTurns += 1;
              break;
            case 1:
              if (rectWidth == rectHeight) {
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 180);
                rotateAnimator.setDuration(100);
                rotateAnimator.start();
              } else if (rectHeight > rectWidth) {
                viewWidth = rotateImageView.getWidth();
                float scaleY = rectHeight / viewWidth;
                cwAnimatorSet = new AnimatorSet();
                cwAnimatorSet.setDuration(100);
                // Starts from the factor left by the previous quarter, so the image is back at
                // full size when it reaches 180 degrees.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1 / scaleY, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1 / scaleY, 1);
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 180);
                cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
                cwAnimatorSet.start();
              } else {
                viewHeight = rotateImageView.getHeight();
                float scaleX = viewHeight / rectWidth;
                cwAnimatorSet = new AnimatorSet();
                cwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", scaleX, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", scaleX, 1);
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 180);
                cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
                cwAnimatorSet.start();
              }
              cwQuarterTurns += 1;
              break;
            case 2:
              if (rectWidth == rectHeight) {
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 180, 270);
                rotateAnimator.setDuration(100);
                rotateAnimator.start();
              } else if (rectHeight > rectWidth) {
                viewWidth = rotateImageView.getWidth();
                float scaleY = rectHeight / viewWidth;
                cwAnimatorSet = new AnimatorSet();
                cwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1, 1 / scaleY);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1, 1 / scaleY);
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 180, 270);
                cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
                cwAnimatorSet.start();
              } else {
                viewHeight = rotateImageView.getHeight();
                float scaleX = viewHeight / rectWidth;
                cwAnimatorSet = new AnimatorSet();
                cwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1, scaleX);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1, scaleX);
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 180, 270);
                cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
                cwAnimatorSet.start();
              }
              cwQuarterTurns += 1;
              break;
            case 3:
              // After 270→360, a zero-duration animator snaps rotation from 360 to the equivalent
              // 0, so the View rotation matches cwQuarterTurns = 0 and the next clockwise turn can
              // start its animation at 0.
              if (rectWidth == rectHeight) {
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 360);
                rotateAnimator.setDuration(100);
                rotateAnimator.start();
                rotateAnimator.addListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 360, 0);
                    rotateAnimator.setDuration(0);
                    rotateAnimator.start();
                  }
                });
              } else if (rectHeight > rectWidth) {
                viewWidth = rotateImageView.getWidth();
                float scaleY = rectHeight / viewWidth;
                cwAnimatorSet = new AnimatorSet();
                cwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1 / scaleY, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1 / scaleY, 1);
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 360);
                cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
                cwAnimatorSet.start();
                cwAnimatorSet.addListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 360, 0);
                    rotateAnimator.setDuration(0);
                    rotateAnimator.start();
                  }
                });
              } else {
                viewHeight = rotateImageView.getHeight();
                float scaleX = viewHeight / rectWidth;
                cwAnimatorSet = new AnimatorSet();
                cwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", scaleX, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", scaleX, 1);
                rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 360);
                cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
                cwAnimatorSet.start();
                cwAnimatorSet.addListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 360, 0);
                    rotateAnimator.setDuration(0);
                    rotateAnimator.start();
                  }
                });
              }
              cwQuarterTurns = 0;
              break;
          }
        }
        // Any quarter turn shows the activity's rightIcon. Exceptions in this handler are caught
        // and dropped, which leaves the counters as far as they had been updated.
        if (activity != null && activity.rightIcon != null) {
          activity.rightIcon.setVisibility(View.VISIBLE);
        }
        if (rotateCwButton != null) {
          rotateCwButton.setImageResource(DrawableIds.ic_rotate_cw_selected);
        }
        if (rotateCcwButton != null) {
          rotateCcwButton.setImageResource(DrawableIds.ic_rotate_ccw);
        }
        if (horizontalMirrorButton != null) {
          horizontalMirrorButton.setImageResource(DrawableIds.ic_horizontal_mirror);
        }
        if (verticalMirrorButton != null) {
          verticalMirrorButton.setImageResource(DrawableIds.ic_vertical_mirror);
        }
      } catch (Exception e) {

      }

    } else if (v == rotateCcwButton) {
      // Counterclockwise mirrors the clockwise path: fold cwQuarterTurns into ccwQuarterTurns,
      // then animate from 360 − 90·ccw down by 90 degrees.
      try {
        if (rotateImageView != null) {

          // cw 1 (90) becomes ccw 3, cw 2 (180) becomes ccw 2, cw 3 (270) becomes ccw 1.
          if (cwQuarterTurns != 0) {
            switch (cwQuarterTurns) {
              case 1:
                ccwQuarterTurns = 3;
                break;
              case 2:
                ccwQuarterTurns = 2;
                break;
              case 3:
                ccwQuarterTurns = 1;
                break;
            }
            cwQuarterTurns = 0;
          }

          switch (ccwQuarterTurns) {
            // Starting at 360, which shows the same orientation as 0, makes this a 90-degree
            // backward turn instead of a 270-degree forward sweep from 0.
            case 0:
              if (rectWidth == rectHeight) {
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 360, 270);
                rotateBackAnimator.setDuration(100);
                rotateBackAnimator.start();
              } else if (rectHeight > rectWidth) {
                viewWidth = rotateImageView.getWidth();
                float scaleY = rectHeight / viewWidth;
                ccwAnimatorSet = new AnimatorSet();
                ccwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1, 1 / scaleY);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1, 1 / scaleY);
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 360, 270);
                ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
                ccwAnimatorSet.start();
              } else {
                viewHeight = rotateImageView.getHeight();
                float scaleX = viewHeight / rectWidth;
                ccwAnimatorSet = new AnimatorSet();
                ccwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1, scaleX);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1, scaleX);
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 360, 270);
                ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
                ccwAnimatorSet.start();
              }
              ccwQuarterTurns += 1;
              break;
            case 1:
              if (rectWidth == rectHeight) {
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 180);
                rotateBackAnimator.setDuration(100);
                rotateBackAnimator.start();
              } else if (rectHeight > rectWidth) {
                viewWidth = rotateImageView.getWidth();
                float scaleY = rectHeight / viewWidth;
                ccwAnimatorSet = new AnimatorSet();
                ccwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1 / scaleY, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1 / scaleY, 1);
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 180);
                ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
                ccwAnimatorSet.start();
              } else {
                viewHeight = rotateImageView.getHeight();
                float scaleX = viewHeight / rectWidth;
                ccwAnimatorSet = new AnimatorSet();
                ccwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", scaleX, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", scaleX, 1);
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 180);
                ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
                ccwAnimatorSet.start();
              }
              ccwQuarterTurns += 1;
              break;
            case 2:
              if (rectWidth == rectHeight) {
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 180, 90);
                rotateBackAnimator.setDuration(100);
                rotateBackAnimator.start();
              } else if (rectHeight > rectWidth) {
                viewWidth = rotateImageView.getWidth();
                float scaleY = rectHeight / viewWidth;
                ccwAnimatorSet = new AnimatorSet();
                ccwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1, 1 / scaleY);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1, 1 / scaleY);
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 180, 90);
                ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
                ccwAnimatorSet.start();
              } else {
                viewHeight = rotateImageView.getHeight();
                float scaleX = viewHeight / rectWidth;
                ccwAnimatorSet = new AnimatorSet();
                ccwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1, scaleX);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1, scaleX);
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 180, 90);
                ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
                ccwAnimatorSet.start();
              }
              ccwQuarterTurns += 1;
              break;
            case 3:
              if (rectWidth == rectHeight) {
                // Ends exactly at 0, so unlike the clockwise wrap no snap-back animator is needed.
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 0);
                rotateBackAnimator.setDuration(100);
                rotateBackAnimator.start();
              } else if (rectHeight > rectWidth) {
                viewWidth = rotateImageView.getWidth();
                float scaleY = rectHeight / viewWidth;
                ccwAnimatorSet = new AnimatorSet();
                ccwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1 / scaleY, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1 / scaleY, 1);
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 0);
                ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
                ccwAnimatorSet.start();
              } else {
                viewHeight = rotateImageView.getHeight();
                float scaleX = viewHeight / rectWidth;
                ccwAnimatorSet = new AnimatorSet();
                ccwAnimatorSet.setDuration(100);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", scaleX, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", scaleX, 1);
                rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 0);
                ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
                ccwAnimatorSet.start();
              }
              ccwQuarterTurns = 0;
              break;
          }
        }
        if (activity != null && activity.rightIcon != null) {
          activity.rightIcon.setVisibility(View.VISIBLE);
        }
        if (rotateCwButton != null) {
          rotateCwButton.setImageResource(DrawableIds.ic_rotate_cw);
        }
        if (rotateCcwButton != null) {
          rotateCcwButton.setImageResource(DrawableIds.ic_rotate_ccw_selected);
        }
        if (horizontalMirrorButton != null) {
          horizontalMirrorButton.setImageResource(DrawableIds.ic_horizontal_mirror);
        }
        if (verticalMirrorButton != null) {
          verticalMirrorButton.setImageResource(DrawableIds.ic_vertical_mirror);
        }
      } catch (Exception e) {

      }
    } else if (v == horizontalMirrorButton) {
      try {
        // Mirroring is left to the panel; both quarter-turn counters stay as they are.
        if (rotateImageView != null) rotateImageView.mirrorHorizontal();
        if (activity != null && activity.rightIcon != null) activity.rightIcon.setVisibility(View.VISIBLE);
        if (rotateCwButton != null) rotateCwButton.setImageResource(DrawableIds.ic_rotate_cw);
        if (rotateCcwButton != null) rotateCcwButton.setImageResource(DrawableIds.ic_rotate_ccw);
        if (horizontalMirrorButton != null) horizontalMirrorButton.setImageResource(DrawableIds.ic_horizontal_mirror_selected);
        if (verticalMirrorButton != null) verticalMirrorButton.setImageResource(DrawableIds.ic_vertical_mirror);
      } catch (Exception e) {

      }
    } else if (v == verticalMirrorButton) {
      try {
        if (rotateImageView != null) rotateImageView.mirrorVertical();
        if (activity != null && activity.rightIcon != null) activity.rightIcon.setVisibility(View.VISIBLE);
        if (rotateCwButton != null) rotateCwButton.setImageResource(DrawableIds.ic_rotate_cw);
        if (rotateCcwButton != null) rotateCcwButton.setImageResource(DrawableIds.ic_rotate_ccw);
        if (horizontalMirrorButton != null) horizontalMirrorButton.setImageResource(DrawableIds.ic_horizontal_mirror);
        if (verticalMirrorButton != null) verticalMirrorButton.setImageResource(DrawableIds.ic_vertical_mirror_selected);
      } catch (Exception e) {

      }
    }
  }

  @Override
  public void onDestroyView() {
    // Dropping rootView makes the next onCreateView inflate a new layout instead of returning the
    // old view.
    super.onDestroyView();
    if (rootView != null) {
      rootView = null;
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Programmatic setProgress calls, such as the 45 set in enterRotateMode, arrive with fromUser
    // false and are ignored here.
    if (fromUser && tracking) {
      // 45 is the neutral point: progress 60 gives 15 degrees, progress 30 gives −15, progress 0
      // gives −45.
      int realProgress = progress - 45;
      // This branch writes the same 0 that realProgress would give at progress 45.
      if (progress == 45) {
        rotateImageView.rotation = 0;
        rotateImageView.postInvalidate();
        if(angleText != null) {
          angleText.setVisibility(View.VISIBLE);
          angleText.setText(String.valueOf(0));
        }
      } else {
        // This sets the panel's rotation field and posts a redraw; the quarter-turn animators
        // instead change the View rotation property.
        rotateImageView.rotation = realProgress;
        rotateImageView.postInvalidate();
        if(angleText != null) {
          angleText.setVisibility(View.VISIBLE);
          angleText.setText(String.valueOf(realProgress));
        }
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    this.tracking = true;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // The delayed hide runs through angleText.postDelayed, so it runs on the UI thread 500 ms
    // after release and also shows rightIcon.
    tracking = false;
    if (angleText != null) {
      angleText.postDelayed(new Runnable() {
        @Override
        public void run() {
          angleText.setVisibility(View.GONE);
          if (activity != null && activity.rightIcon != null) {
            activity.rightIcon.setVisibility(View.VISIBLE);
          }
        }
      }, 500);
    }
  }

  /**
   * Leaves rotate mode: it sets mode 0 and pager page 0, restores originalBitmap unless applied,
   * frees the panel's scaled copy, then undoes any quarter turn and resets every control for the
   * next entry.
   */
  public void backToMain() {
    activity.currentMode = 0;
    activity.viewPager.setCurrentItem(0);
    // Both branches make mainImageTouch visible again; only the unapplied branch first pushes
    // originalBitmap back through updateBitmap.
    if (applied) {
      activity.mainImageTouch.setVisibility(View.VISIBLE);
    } else {
      activity.updateBitmap(originalBitmap);
      activity.mainImageTouch.setVisibility(View.VISIBLE);
    }
    if (rotateImageView != null) {
      // release the scaled bitmap and reset the free rotation angle
      try {
        // Already-recycled bitmaps are skipped, and clearing the reference keeps a later call here
        // from reaching a recycled bitmap.
        if (rotateImageView.bitmap != null && !rotateImageView.bitmap.isRecycled()) {
          rotateImageView.bitmap.recycle();
          rotateImageView.bitmap = null;
        }
      } catch (Exception e) {
      }
      rotateImageView.setImageBitmap(null);
      rotateImageView.rotation = 0;
      rotateImageView.setVisibility(View.GONE);
    }
    // Returns the View rotation to 0 and the scale to 1 from the angle the counters record. Odd
    // quarters (90, 270) also undo the fit scale; at 180 the scale is already 1, so only rotation
    // is reset.
    switch (cwQuarterTurns) {
      case 1:
        if (rectWidth == rectHeight) {
          rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 0);
          rotateAnimator.setDuration(0);
          rotateAnimator.start();
        } else if (rectHeight > rectWidth) {
          viewWidth = rotateImageView.getWidth();
          float scaleY = rectHeight / viewWidth;
          cwAnimatorSet = new AnimatorSet();
          cwAnimatorSet.setDuration(100);
          ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1 / scaleY, 1);
          ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1 / scaleY, 1);
          rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 0);
          cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
          cwAnimatorSet.start();
        } else {
          viewHeight = rotateImageView.getHeight();
          float scaleX = viewHeight / rectWidth;
          cwAnimatorSet = new AnimatorSet();
          cwAnimatorSet.setDuration(100);
          ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", scaleX, 1);
          ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", scaleX, 1);
          rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 0);
          cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
          cwAnimatorSet.start();
        }
        break;
      case 2:
        // At 180 degrees the scale is already 1 for every rect shape, so one zero-length rotation
        // reset covers all three cases.
        rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 180, 0);
        rotateAnimator.setDuration(0);
        rotateAnimator.start();
        break;
      case 3:
        if (rectWidth == rectHeight) {
          rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 0);
          rotateAnimator.setDuration(0);
          rotateAnimator.start();
        } else if (rectHeight > rectWidth) {
          viewWidth = rotateImageView.getWidth();
          float scaleY = rectHeight / viewWidth;
          cwAnimatorSet = new AnimatorSet();
          cwAnimatorSet.setDuration(100);
          ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1 / scaleY, 1);
          ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1 / scaleY, 1);
          rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 0);
          cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
          cwAnimatorSet.start();
        } else {
          viewHeight = rotateImageView.getHeight();
          float scaleX = viewHeight / rectWidth;
          cwAnimatorSet = new AnimatorSet();
          cwAnimatorSet.setDuration(100);
          ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", scaleX, 1);
          ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", scaleX, 1);
          rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 0);
          cwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
          cwAnimatorSet.start();
        }
        break;
    }
    // Zeroing here, and again for ccwQuarterTurns below, means the next enterRotateMode starts
    // with the panel treated as unrotated.
    cwQuarterTurns = 0;

    // The same undo for counterclockwise counts, at angles 360 − 90·ccw: ccw 1 is 270 and ccw 3 is
    // 90. The square ccw 1 case animates over 100 ms, where the other square cases snap.
    switch (ccwQuarterTurns) {
      case 1:
        if (rectWidth == rectHeight) {
          rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 0);
          rotateBackAnimator.setDuration(100);
          rotateBackAnimator.start();
        } else if (rectHeight > rectWidth) {
          viewWidth = rotateImageView.getWidth();
          float scaleY = rectHeight / viewWidth;
          ccwAnimatorSet = new AnimatorSet();
          ccwAnimatorSet.setDuration(100);
          ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1 / scaleY, 1);
          ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1 / scaleY, 1);
          rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 0);
          ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
          ccwAnimatorSet.start();
        } else {
          viewHeight = rotateImageView.getHeight();
          float scaleX = viewHeight / rectWidth;
          ccwAnimatorSet = new AnimatorSet();
          ccwAnimatorSet.setDuration(100);
          ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", scaleX, 1);
          ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", scaleX, 1);
          rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 270, 0);
          ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
          ccwAnimatorSet.start();
        }
        break;
      case 2:
        rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 180, 0);
        rotateBackAnimator.setDuration(0);
        rotateBackAnimator.start();
        break;
      case 3:
        if (rectWidth == rectHeight) {
          rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 0);
          rotateBackAnimator.setDuration(0);
          rotateBackAnimator.start();
        } else if (rectHeight > rectWidth) {
          viewWidth = rotateImageView.getWidth();
          float scaleY = rectHeight / viewWidth;
          ccwAnimatorSet = new AnimatorSet();
          ccwAnimatorSet.setDuration(100);
          ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1 / scaleY, 1);
          ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1 / scaleY, 1);
          rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 0);
          ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
          ccwAnimatorSet.start();
        } else {
          viewHeight = rotateImageView.getHeight();
          float scaleX = viewHeight / rectWidth;
          ccwAnimatorSet = new AnimatorSet();
          ccwAnimatorSet.setDuration(100);
          ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleX", scaleX, 1);
          ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rotateImageView, "scaleY", scaleX, 1);
          rotateBackAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 90, 0);
          ccwAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(rotateBackAnimator);
          ccwAnimatorSet.start();
        }
        break;
    }
    ccwQuarterTurns = 0;

    // Clearing applied means a later backToMain restores originalBitmap unless applied is set true
    // again.
    activity.headerLayout.setVisibility(View.GONE);
    activity.cancelText.setText("");
    activity.rightIcon.setVisibility(View.GONE);
    panelLayout.setVisibility(View.GONE);
    applied = false;

    // All four buttons return to their unselected icons.
    rotateCwButton.setImageResource(DrawableIds.ic_rotate_cw);
    rotateCcwButton.setImageResource(DrawableIds.ic_rotate_ccw);
    horizontalMirrorButton.setImageResource(DrawableIds.ic_horizontal_mirror);
    verticalMirrorButton.setImageResource(DrawableIds.ic_vertical_mirror);

  }

  /**
   * Puts the source bitmap in the main view with FIT_TO_SCREEN, so the rect read below reflects
   * its fitted on-screen size.
   */
  public void enterRotateMode() {
    activity.currentMode = 4;
    activity.mainImageTouch.setImageBitmap(activity.sourceBitmap);
    activity.mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    if (activity.sourceBitmap != null) {
      // copy() makes a separate mutable bitmap, so later edits to sourceBitmap do not change what
      // backToMain() restores.
      originalBitmap = activity.sourceBitmap.copy(activity.sourceBitmap.getConfig(), true);
    }

    // new Handler() posts to the calling thread's Looper. The rect is read 80 ms later, after the
    // bitmap and display type set above. If it is null, the panel stays hidden and the main image
    // stays visible.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        RectF rectF = activity.mainImageTouch.getBitmapRect();
        if (rectF != null) {
          bitmapRect = rectF;
          activity.rotatePanel.setBitmapRectF(bitmapRect);
          activity.rotatePanel.bitmap = activity.sourceBitmap;
          // The panel draws a copy scaled to the panel's rectWidth and rectHeight, read after
          // setBitmapRectF. backToMain() recycles this copy.
          activity.rotatePanel.bitmap =
              Bitmap.createScaledBitmap(activity.rotatePanel.bitmap, (int) activity.rotatePanel.rectWidth,
                  (int) activity.rotatePanel.rectHeight, true);
          activity.mainImageTouch.setVisibility(View.GONE);
          activity.rotatePanel.setVisibility(View.VISIBLE);
          // The fragment keeps its own copy of the rect size for branch choice; until this runs,
          // rectWidth and rectHeight keep their previous values.
          rectWidth = bitmapRect.width();
          rectHeight = bitmapRect.height();
          activity.rotateSeekbarLayout.setVisibility(View.VISIBLE);
          // Progress 45 maps to 0 degrees in onProgressChanged, and because it is set in code it
          // does not write the panel's rotation.
          activity.rotateSeekbar.setProgress(45);
          activity.rotatePanel.postInvalidate();
        }
      }
    }, 80);

    // These are hidden at once, before the delayed runnable has run.
    activity.rightIcon.setVisibility(View.GONE);
    activity.bottomContainer.setVisibility(View.GONE);
  }
}
