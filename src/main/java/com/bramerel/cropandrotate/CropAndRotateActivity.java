/*
 * Runs a screen that turns, skews, mirrors and crops a bitmap passed in through the static
 * sourceBitmap field. onCreate binds the views and listeners and shows a copy fitted in
 * mainImageView. fitToBitmap then sizes skewView to that fit and hands it workBitmap, so skewView
 * carries the live edits from then on. The slider drives either skewView's rotation and zoom or
 * its skew matrix, depending on editMode. The quarter-turn, mirror and skew buttons bake the
 * skewed result back into workBitmap. Commit runs SaveCropTask, which draws imageLayout, cuts out
 * the crop frame, writes a JPEG and records its path.
 */
package com.bramerel.cropandrotate;

import app.media.MediaUtils;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.clipboard.ui.AnimRes;
import app.resource.ColorResources;
import app.ui.drawable.DrawableRes;
import app.photoeditor.res.ViewIdConstants;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.toast.ToastUtils;

import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;

import java.io.File;
import java.io.FileOutputStream;

/**
 * All state lives in public fields shared by the listeners, fitToBitmap and SaveCropTask. Every
 * handler runs on the main thread except SaveCropTask.doInBackground, which works from the task's
 * own cropRect and l_skew and writes resultBitmap. Rotation is kept as a view property on skewView
 * and skew as skewView's matrix, while quarter turns and mirroring change workBitmap itself, so
 * the two kinds of edit reach the output by different routes.
 */
public class CropAndRotateActivity extends AppCompatActivity {
    /**
     * Static input read once in onCreate, which makes two mutable copies of it so no edit here
     * changes its pixels. onDestroy only drops this static reference and does not recycle it. If
     * it is null when onCreate runs, the screen closes at once with an error toast.
     */
    public static Bitmap sourceBitmap;
    public ImageView backButton;
    public FrameLayout imageLayout;
    public ImageViewTouch mainImageView;
    public ImageSkewView skewView;
    public CropImageView cropPanel;
    public CoverView coverView;
    public RotateLoading loadingView;
    public TextView rotateText;
    public SeekBar rotateSeekBar;
    public ImageView rotateCcwButton;
    public ImageView skewXButton;
    public ImageView rotateButton;
    public ImageView skewYButton;
    public ImageView mirrorButton;
    public LinearLayout cropCustomLayout;
    public LinearLayout cropOneOneLayout;
    public LinearLayout cropFourFiveLayout;
    public LinearLayout cropFourThreeLayout;
    public LinearLayout cropTwoOneLayout;
    public LinearLayout cropTwoThreeLayout;
    public LinearLayout cropCoverLayout;
    public LinearLayout cropSixteenNineLayout;
    public LinearLayout cropNineSixteenLayout;
    public LinearLayout cropThreeFourLayout;
    public LinearLayout cropThreeTwoLayout;
    public ImageView cropCustomImage;
    public ImageView cropOneOneImage;
    public ImageView cropFourFiveImage;
    public ImageView cropFourThreeImage;
    public ImageView cropTwoOneImage;
    public ImageView cropTwoThreeImage;
    public ImageView cropCoverImage;
    public ImageView cropSixteenNineImage;
    public ImageView cropNineSixteenImage;
    public ImageView cropThreeFourImage;
    public ImageView cropThreeTwoImage;
    public TextView cropCustomText;
    public TextView cropOneOneText;
    public TextView cropFourFiveText;
    public TextView cropFourThreeText;
    public TextView cropTwoOneText;
    public TextView cropTwoThreeText;
    public TextView cropCoverText;
    public TextView cropSixteenNineText;
    public TextView cropNineSixteenText;
    public TextView cropThreeFourText;
    public TextView cropThreeTwoText;
    public ImageView exitButton;
    public ImageView commitButton;
    // What the seek bar edits: 0 = rotation, 1 = skew X, 2 = skew Y
    public int editMode = 0;
    /**
     * Tint for the chosen tool and ratio label. The literal is only a starting value: each of the
     * three branches in bindViews replaces it with a color resource before any listener can read
     * it.
     */
    public int selectedColor = 0xFFF7B935;
    /**
     * Tint given to every tool icon and ratio label that is not selected; the selection handlers
     * reset all the others to this value and then mark one with selectedColor.
     */
    public int defaultColor = 0xFFFFFFFF;
    /**
     * The slider position is remembered for each mode so that switching modes restores it. 45 is
     * the middle of the 0..90 rotation range and means no turn, so position 45 shows 0° and
     * position 0 shows -45°.
     */
    public int rotateProgress = 45;
    /**
     * The skew ranges run 0..600 and 300 is their middle, meaning no skew. This stored value is
     * restored on the slider when the skew X button is pressed, so position 420 comes back as an
     * offset of 120.
     */
    public int skewXProgress = 300;
    public int skewYProgress = 300;
    /**
     * The bitmap skewView edits. It starts as a copy of sourceBitmap and is rebuilt from
     * skewView.getSkewedBitmap() by a quarter turn, a mirror, a switch into either skew mode, or a
     * commit made while a skew mode is active. Pressing the rotate button does not rebuild it.
     */
    public Bitmap workBitmap;
    public Bitmap tempBitmap;
    /**
     * Cropped output produced off the main thread by SaveCropTask. The task also returns it to
     * mark success, and onDestroy recycles it if it is still set.
     */
    public Bitmap resultBitmap;
    public Bitmap originalBitmap;
    /**
     * The save in progress. Commit cancels and drops any earlier task before starting a new one,
     * and onStop cancels it when the screen is no longer visible.
     */
    public SaveCropTask cropTask;
    /**
     * Screen rectangle that the fitted bitmap occupies inside mainImageView. fitToBitmap reads it
     * again after each load or quarter turn, the ratio buttons place the crop frame inside it, and
     * the rotation handler checks its aspect to pick the zoom strength.
     */
    public RectF bitmapRect;
    /** Sizes the skew view, crop frame and cover to the main image view's fitted bitmap: on load and after a quarter turn. */
    public Runnable fitToBitmap;
    /**
     * Zoom last applied to skewView together with the rotation. It is 1 at 0° and rises in a
     * straight line with the angle up to 2, or up to 2.6 for images more than 1.7 times as tall as
     * wide or as wide as tall.
     */
    public float scale;
    /**
     * Installs every control's handler. It must run after bindViews, because each registration
     * dereferences a bound field; onCreate calls them in that order inside its try, so a missing
     * view ends the screen with the error toast.
     */
    public final void setListeners() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button, the exit button and the back key all announce the exit under
                // the same local action name that SaveCropTask sends after a successful save. So a
                // listener for that action sees both a cancel and a commit.
                AppHelpers.broadcastAction("finish_croprotate_view", LocalBroadcastManager.getInstance(CropAndRotateActivity.this));
                CropAndRotateActivity.this.finish();
                // Enter animation 0 means the screen underneath appears with no animation, while
                // this screen leaves with the crop_out animation; the exit button, the back key
                // and a successful save use the same pair.
                CropAndRotateActivity.this.overridePendingTransition(0, AnimRes.crop_out);
            }
        });
        this.rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The mode buttons call setProgress when they switch range. Those calls arrive
                // with fromUser false and change nothing here, so only real drags edit the image.
                if (fromUser) {
                    try {
                        // In rotation mode, positions 0..90 map to -45..45 degrees. For example
                        // position 60 shows "15°" and turns skewView by 15, and position 30 shows
                        // "-15°". The subtraction runs before the string join, so the label holds
                        // the offset, not the raw position.
                        if (CropAndRotateActivity.this.editMode == 0) {
                            if (progress == 45) {
                                CropAndRotateActivity.this.rotateText.setText("0\u00b0");
                            } else {
                                CropAndRotateActivity.this.rotateText.setText(progress - 45 + "\u00b0");
                            }
                            CropAndRotateActivity.this.rotateProgress = progress;
                            // Duration 0 applies the turn at once as a view property. workBitmap's
                            // pixels are untouched, and the turn reaches the saved file only
                            // because SaveCropTask draws imageLayout with skewView's current
                            // transform.
                            CropAndRotateActivity.this.skewView.animate().rotation((float) (progress - 45)).setDuration(0).start();
                            // Very tall or wide images need a stronger zoom to keep the rotated edges covered
                            if (CropAndRotateActivity.this.bitmapRect.height() / CropAndRotateActivity.this.bitmapRect.width() > 1.7D || CropAndRotateActivity.this.bitmapRect.width() / CropAndRotateActivity.this.bitmapRect.height() > 1.7D) {
                                // The zoom grows in a straight line with the angle. At 30° from
                                // the middle (position 75 or 15) this branch gives 30 × 1.6 / 45 +
                                // 1 ≈ 2.07, while the else branch gives 30 / 45 + 1 ≈ 1.67. scaleX
                                // and scaleY always get the same value, so the image keeps its
                                // proportions.
                                CropAndRotateActivity.this.skewView.animate().scaleX(Math.abs((float) (progress - 45) * 1.6F) / 45.0F + 1.0F).setDuration(0).start();
                                CropAndRotateActivity.this.skewView.animate().scaleY(Math.abs((float) (progress - 45) * 1.6F) / 45.0F + 1.0F).setDuration(0).start();
                                CropAndRotateActivity.this.scale = Math.abs((float) (progress - 45) * 1.6F) / 45.0F + 1.0F;
                            } else {
                                CropAndRotateActivity.this.skewView.animate().scaleX(Math.abs((float) (progress - 45) * 1.0F) / 45.0F + 1.0F).setDuration(0).start();
                                CropAndRotateActivity.this.skewView.animate().scaleY(Math.abs((float) (progress - 45) * 1.0F) / 45.0F + 1.0F).setDuration(0).start();
                                CropAndRotateActivity.this.scale = Math.abs((float) (progress - 45) * 1.0F) / 45.0F + 1.0F;
                            }
                        } else if (CropAndRotateActivity.this.editMode == 1) {
                            if (progress == 300) {
                                CropAndRotateActivity.this.rotateText.setText("0\u00b0");
                            } else {
                                CropAndRotateActivity.this.rotateText.setText(progress - 300 + "\u00b0");
                            }
                            CropAndRotateActivity.this.skewXProgress = progress;
                            ImageSkewView view = CropAndRotateActivity.this.skewView;
                            view.skewX = progress - 300;
                            // The three steps must run in this order. computeSkewPoints fills
                            // dstPoints from both offsets, so the other axis's current value is
                            // kept. setPolyToPoly then builds skewMatrix by mapping the four
                            // srcPoints corners onto dstPoints, and invalidate makes the view
                            // redraw with the new matrix.
                            view.computeSkewPoints(view.skewX, view.skewY);
                            view.skewMatrix.setPolyToPoly(view.srcPoints, 0, view.dstPoints, 0, 4);
                            view.invalidate();
                        } else if (CropAndRotateActivity.this.editMode == 2) {
                            if (progress == 300) {
                                CropAndRotateActivity.this.rotateText.setText("0\u00b0");
                            } else {
                                CropAndRotateActivity.this.rotateText.setText(progress - 300 + "\u00b0");
                            }
                            // Same as skew X, but on the vertical offset: position 180 shows
                            // "-120°" and sets skewY to -120, and skewX on the view is passed
                            // unchanged.
                            CropAndRotateActivity.this.skewYProgress = progress;
                            ImageSkewView view = CropAndRotateActivity.this.skewView;
                            view.skewY = progress - 300;
                            view.computeSkewPoints(view.skewX, view.skewY);
                            view.skewMatrix.setPolyToPoly(view.srcPoints, 0, view.dstPoints, 0, 4);
                            view.invalidate();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The angle label is shown only while a finger is on the slider and is hidden
                // again when tracking stops. Both handlers check for null, since the chosen layout
                // may lack the label.
                if (CropAndRotateActivity.this.rotateText != null) {
                    CropAndRotateActivity.this.rotateText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (CropAndRotateActivity.this.rotateText != null) {
                    CropAndRotateActivity.this.rotateText.setVisibility(View.GONE);
                }
            }
        });
        this.rotateCcwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Copies skewView's result via getSkewedBitmap into a mutable ARGB_8888 bitmap
                    // before turning it, so the turn applies to the skewed image the user sees.
                    workBitmap = skewView.getSkewedBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    Matrix matrix = new Matrix();
                    // Android's y axis points down, so -90 turns the image counter-clockwise on
                    // screen. createBitmap with this matrix swaps the sides, so 800×600 becomes
                    // 600×800, and filtering is on for the resampling.
                    matrix.postRotate(-90.0F);
                    workBitmap = Bitmap.createBitmap(workBitmap, 0, 0, workBitmap.getWidth(), workBitmap.getHeight(), matrix, true);
                    // The turned bitmap goes through the load's own sizing, so the skew view and the
                    // crop frame take its new proportions.
                    mainImageView.setImageBitmap(workBitmap);
                    // fitToBitmap also clicks the custom ratio button. So after a turn the crop
                    // frame covers the whole new bitmap, and any fixed ratio chosen earlier is
                    // dropped.
                    skewView.post(fitToBitmap);
                } catch (Exception ignored) {
                }
            }
        });
        this.skewXButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setMax runs before setProgress because a SeekBar clamps progress to its
                    // current maximum. With the rotation range still at 90, a stored skew position
                    // such as 300 would otherwise come back as 90.
                    CropAndRotateActivity.this.editMode = 1;
                    CropAndRotateActivity.this.rotateSeekBar.setMax(600);
                    CropAndRotateActivity.this.rotateSeekBar.setProgress(CropAndRotateActivity.this.skewXProgress);
                    // Bakes whatever the view shows into workBitmap and hands it back to skewView
                    // on a later main-thread pass. Each switch into a skew mode therefore starts
                    // from the already-skewed pixels.
                    CropAndRotateActivity.this.workBitmap = CropAndRotateActivity.this.skewView.getSkewedBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    CropAndRotateActivity.this.skewView.post(new Runnable() {
                        @Override
                        public void run() {
                            CropAndRotateActivity.this.skewView.setBitmap(CropAndRotateActivity.this.workBitmap);
                        }
                    });
                    if (CropAndRotateActivity.this.rotateCcwButton != null) {
                        CropAndRotateActivity.this.rotateCcwButton.setImageResource(DrawableRes.rotate_ccw);
                    }

                    if (CropAndRotateActivity.this.mirrorButton != null) {
                        CropAndRotateActivity.this.mirrorButton.setImageResource(DrawableRes.horizontal_mirror);
                    }
                    // There are two sets of selected icons. When MediaUtils.matchesEncodedValueC
                    // accepts the package name, the button shows the alternate selected icon;
                    // otherwise it shows the plain selected icon. The other four buttons always
                    // get their normal icons.
                    if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                        if (CropAndRotateActivity.this.skewXButton != null) {
                            CropAndRotateActivity.this.skewXButton.setImageResource(DrawableRes.art_skew_x_selected);
                        }
                    } else if (CropAndRotateActivity.this.skewXButton != null) {
                        CropAndRotateActivity.this.skewXButton.setImageResource(DrawableRes.skew_x_selected);
                    }

                    if (CropAndRotateActivity.this.rotateButton != null) {
                        CropAndRotateActivity.this.rotateButton.setImageResource(DrawableRes.rotate);
                    }

                    if (CropAndRotateActivity.this.skewYButton != null) {
                        CropAndRotateActivity.this.skewYButton.setImageResource(DrawableRes.skew_y);
                    }

                    // When matchesEncodedValueS accepts the package name, the selection is also
                    // shown by tint: this button gets selectedColor and the other four get
                    // defaultColor. Otherwise the tints set earlier stay.
                    if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                        CropAndRotateActivity.this.rotateCcwButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                        CropAndRotateActivity.this.mirrorButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                        CropAndRotateActivity.this.skewXButton.setColorFilter(CropAndRotateActivity.this.selectedColor);
                        CropAndRotateActivity.this.rotateButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                        CropAndRotateActivity.this.skewYButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    }

                } catch (Exception ignored) {
                }
            }
        });
        // Going back to rotation mode bakes nothing. The skew stays live in skewView's matrix, and
        // the slider is narrowed to 0..90 and set to the stored rotation. Any position above 90
        // left over from a skew range is first clamped by setMax and then replaced by
        // rotateProgress.
        this.rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropAndRotateActivity.this.editMode = 0;
                CropAndRotateActivity.this.rotateSeekBar.setMax(90);
                CropAndRotateActivity.this.rotateSeekBar.setProgress(CropAndRotateActivity.this.rotateProgress);
                if (CropAndRotateActivity.this.rotateCcwButton != null) {
                    CropAndRotateActivity.this.rotateCcwButton.setImageResource(DrawableRes.rotate_ccw);
                }

                if (CropAndRotateActivity.this.mirrorButton != null) {
                    CropAndRotateActivity.this.mirrorButton.setImageResource(DrawableRes.horizontal_mirror);
                }

                if (CropAndRotateActivity.this.skewXButton != null) {
                    CropAndRotateActivity.this.skewXButton.setImageResource(DrawableRes.skew_x);
                }

                // The same two-set icon rule as in the skew handlers, here for marking the rotate
                // button as selected.
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    if (CropAndRotateActivity.this.rotateButton != null) {
                        CropAndRotateActivity.this.rotateButton.setImageResource(DrawableRes.art_rotate_selected);
                    }
                } else if (CropAndRotateActivity.this.rotateButton != null) {
                    CropAndRotateActivity.this.rotateButton.setImageResource(DrawableRes.rotate_selected);
                }

                if (CropAndRotateActivity.this.skewYButton != null) {
                    CropAndRotateActivity.this.skewYButton.setImageResource(DrawableRes.skew_y);
                }

                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.rotateCcwButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.mirrorButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.skewXButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.rotateButton.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.skewYButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.skewYButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mirrors the skew X handler on the vertical axis: range 0..600 with the
                    // stored skewYProgress restored after setMax, the current skew baked into
                    // workBitmap, and the skew Y icon or tint marked as selected.
                    CropAndRotateActivity.this.editMode = 2;
                    CropAndRotateActivity.this.rotateSeekBar.setMax(600);
                    CropAndRotateActivity.this.rotateSeekBar.setProgress(CropAndRotateActivity.this.skewYProgress);
                    CropAndRotateActivity.this.workBitmap = CropAndRotateActivity.this.skewView.getSkewedBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    CropAndRotateActivity.this.skewView.post(new Runnable() {
                        @Override
                        public void run() {
                            CropAndRotateActivity.this.skewView.setBitmap(CropAndRotateActivity.this.workBitmap);
                        }
                    });
                    if (CropAndRotateActivity.this.rotateCcwButton != null) {
                        CropAndRotateActivity.this.rotateCcwButton.setImageResource(DrawableRes.rotate_ccw);
                    }

                    if (CropAndRotateActivity.this.mirrorButton != null) {
                        CropAndRotateActivity.this.mirrorButton.setImageResource(DrawableRes.horizontal_mirror);
                    }

                    if (CropAndRotateActivity.this.skewXButton != null) {
                        CropAndRotateActivity.this.skewXButton.setImageResource(DrawableRes.skew_x);
                    }

                    if (CropAndRotateActivity.this.rotateButton != null) {
                        CropAndRotateActivity.this.rotateButton.setImageResource(DrawableRes.rotate);
                    }

                    // The same alternate or plain selected-icon choice as the other tool buttons,
                    // based on matchesEncodedValueC.
                    if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                        if (CropAndRotateActivity.this.skewYButton != null) {
                            CropAndRotateActivity.this.skewYButton.setImageResource(DrawableRes.art_skew_y_selected);
                        }
                    } else {

                        if (CropAndRotateActivity.this.skewYButton != null) {
                            CropAndRotateActivity.this.skewYButton.setImageResource(DrawableRes.skew_y_selected);
                        }
                    }


                    if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                        CropAndRotateActivity.this.rotateCcwButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                        CropAndRotateActivity.this.mirrorButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                        CropAndRotateActivity.this.skewXButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                        CropAndRotateActivity.this.rotateButton.setColorFilter(CropAndRotateActivity.this.defaultColor);
                        CropAndRotateActivity.this.skewYButton.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    }

                } catch (Exception ignored) {
                }
            }
        });
        this.mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mirrors the skewed result from left to right. postScale(-1, 1) flips the x
                    // axis, and createBitmap moves the result back to positive coordinates,
                    // keeping the size, so a 800×600 bitmap stays 800×600.
                    CropAndRotateActivity.this.workBitmap = CropAndRotateActivity.this.skewView.getSkewedBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    Matrix matrix = new Matrix();
                    matrix.postScale(-1.0F, 1.0F);
                    CropAndRotateActivity.this.workBitmap = Bitmap.createBitmap(CropAndRotateActivity.this.workBitmap, 0, 0, CropAndRotateActivity.this.workBitmap.getWidth(), CropAndRotateActivity.this.workBitmap.getHeight(), matrix, true);
                    // The size is unchanged, so unlike the quarter turn this skips fitToBitmap and
                    // only gives skewView the new bitmap; the crop frame and the chosen ratio stay
                    // as they were.
                    CropAndRotateActivity.this.skewView.post(new Runnable() {
                        @Override
                        public void run() {
                            CropAndRotateActivity.this.skewView.setBitmap(CropAndRotateActivity.this.workBitmap);
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });
        this.cropCustomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fitToBitmap clicks this button after each load and quarter turn, so it is the
                // default state. It passes -1 instead of a width-over-height value, and every
                // other ratio button passes a positive one. Each ratio handler follows the same
                // pattern: place the frame inside bitmapRect, give its own icon the pressed
                // picture and the other ten their normal pictures, and color its own label
                // selectedColor and the others defaultColor.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, -1.0F);
                // The pressed picture comes from the alternate set when matchesEncodedValueC
                // accepts the package name; every ratio handler makes this same choice for its own
                // icon.
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.art_ratio_original_pressed);
                } else {

                    CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original_pressed);
                }
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                // Icon tinting is added only when matchesEncodedValueS accepts the package name.
                // Otherwise the icons keep whatever tint was set earlier, and only the pressed
                // picture marks the choice.
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropOneOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is the button's first number over its second, so square passes 1.0.
                // All eleven handlers measure against the same bitmapRect, so the frame always
                // fits the fitted image, not the whole view.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 1.0F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.art_ratio_1_1_pressed);
                } else {

                    CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1_pressed);
                }
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropFourFiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4:5 passes 4 / 5 = 0.8. On a fitted rect of 1000×800 this asks cropPanel for a
                // frame 0.8 times as wide as it is tall.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 0.8F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.art_ratio_4_5_pressed);
                } else {

                    CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5_pressed);
                }
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropFourThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4:3 passes 4 / 3, which float rounds to 1.3333334.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 1.3333334F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.art_ratio_4_3_pressed);
                } else {

                    CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3_pressed);
                }
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropTwoOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2:1 passes 2.0, a frame twice as wide as it is tall.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 2.0F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.art_ratio_2_1_pressed);
                } else {

                    CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1_pressed);
                }
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropTwoThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2:3 passes 2 / 3, which float rounds to 0.6666667.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 0.6666667F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.art_ratio_2_3_pressed);
                } else {

                    CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3_pressed);
                }
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry passes the literal 2.66; apart from the value, its handler is the
                // same as the other fixed ratios.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 2.66F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.art_ratio_f_pressed);
                } else {

                    CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f_pressed);
                }
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropSixteenNineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 16:9 passes 16 / 9, which float rounds to 1.7777778; 9:16 below passes its exact
                // inverse, 0.5625.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 1.7777778F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.art_ratio_16_9_pressed);
                } else {

                    CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9_pressed);
                }
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropNineSixteenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 9:16 passes 9 / 16 = 0.5625, which is exact in float.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 0.5625F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.art_ratio_9_16_pressed);
                } else {

                    CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16_pressed);
                }
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropThreeFourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3:4 passes 3 / 4 = 0.75, the inverse of the 4:3 button's value.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 0.75F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.art_ratio_3_4_pressed);
                } else {

                    CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4_pressed);
                }
                CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2);
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.selectedColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.defaultColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                }
            }
        });
        this.cropThreeTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3:2 passes 3 / 2 = 1.5, the last of the eleven ratio handlers.
                CropAndRotateActivity.this.cropPanel.setCropRectWithRatio(CropAndRotateActivity.this.bitmapRect, 1.5F);
                CropAndRotateActivity.this.cropCustomImage.setImageResource(DrawableRes.ratio_original);
                CropAndRotateActivity.this.cropOneOneImage.setImageResource(DrawableRes.ratio_1_1);
                CropAndRotateActivity.this.cropFourFiveImage.setImageResource(DrawableRes.ratio_4_5);
                CropAndRotateActivity.this.cropFourThreeImage.setImageResource(DrawableRes.ratio_4_3);
                CropAndRotateActivity.this.cropTwoOneImage.setImageResource(DrawableRes.ratio_2_1);
                CropAndRotateActivity.this.cropTwoThreeImage.setImageResource(DrawableRes.ratio_2_3);
                CropAndRotateActivity.this.cropCoverImage.setImageResource(DrawableRes.ratio_f);
                CropAndRotateActivity.this.cropSixteenNineImage.setImageResource(DrawableRes.ratio_16_9);
                CropAndRotateActivity.this.cropNineSixteenImage.setImageResource(DrawableRes.ratio_9_16);
                CropAndRotateActivity.this.cropThreeFourImage.setImageResource(DrawableRes.ratio_3_4);
                if (MediaUtils.matchesEncodedValueC(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.art_ratio_3_2_pressed);
                } else {

                    CropAndRotateActivity.this.cropThreeTwoImage.setImageResource(DrawableRes.ratio_3_2_pressed);
                }
                CropAndRotateActivity.this.cropCustomText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropOneOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourFiveText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropFourThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoOneText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropTwoThreeText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropCoverText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropSixteenNineText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropNineSixteenText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeFourText.setTextColor(CropAndRotateActivity.this.defaultColor);
                CropAndRotateActivity.this.cropThreeTwoText.setTextColor(CropAndRotateActivity.this.selectedColor);
                if (MediaUtils.matchesEncodedValueS(CropAndRotateActivity.this.getPackageName())) {
                    CropAndRotateActivity.this.cropCustomImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropOneOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourFiveImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropFourThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoOneImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropTwoThreeImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropCoverImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropSixteenNineImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropNineSixteenImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeFourImage.setColorFilter(CropAndRotateActivity.this.defaultColor);
                    CropAndRotateActivity.this.cropThreeTwoImage.setColorFilter(CropAndRotateActivity.this.selectedColor);
                }
            }
        });
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving, the same way as the back button and the back key.
                AppHelpers.broadcastAction("finish_croprotate_view", LocalBroadcastManager.getInstance(CropAndRotateActivity.this));
                CropAndRotateActivity.this.finish();
                CropAndRotateActivity.this.overridePendingTransition(0, AnimRes.crop_out);
            }
        });
        this.commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When a skew mode is active, the skew is baked into workBitmap and the mode
                    // is reset to rotation. In rotation mode workBitmap is passed as it is, since
                    // the turn lives on skewView as a view property and is captured by the
                    // imageLayout snapshot.
                    if (CropAndRotateActivity.this.editMode != 0) {
                        CropAndRotateActivity.this.editMode = 0;
                        CropAndRotateActivity.this.workBitmap = CropAndRotateActivity.this.skewView.getSkewedBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    }
                    // A save still running is cancelled and dropped first, so a second tap starts
                    // a fresh task instead of two finishing one after another.
                    if (CropAndRotateActivity.this.cropTask != null) {
                        CropAndRotateActivity.this.cropTask.cancel(true);
                        CropAndRotateActivity.this.cropTask = null;
                    }
                    CropAndRotateActivity.this.cropTask = new SaveCropTask();
                    // execute must be called on the main thread, which a click handler is;
                    // onPreExecute then snapshots the views before the background step runs.
                    CropAndRotateActivity.this.cropTask.execute(new Bitmap[]{CropAndRotateActivity.this.workBitmap});
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Must run after setContentView, because it looks up every control by id in the chosen layout;
     * a missing id leaves that field null. It then centres the slider at 45 (0°) and marks
     * rotation as selected, since editMode starts at 0.
     */
    public final void bindViews() {
        this.backButton = this.findViewById(ViewIdConstants.back_btn);
        this.imageLayout = this.findViewById(ViewIdConstants.image_layout);
        this.mainImageView = this.findViewById(ViewIdConstants.main_image);
        this.skewView = this.findViewById(ViewIdConstants.skew_view);
        this.cropPanel = this.findViewById(ViewIdConstants.crop_panel);
        this.coverView = this.findViewById(ViewIdConstants.cover_view);
        this.loadingView = this.findViewById(ViewIdConstants.loading_image);
        this.rotateText = this.findViewById(ViewIdConstants.rotate_text);
        this.rotateSeekBar = this.findViewById(ViewIdConstants.rotate_seekbar);
        this.rotateCcwButton = this.findViewById(ViewIdConstants.rotate_ccw);
        this.skewXButton = this.findViewById(ViewIdConstants.skew_x);
        this.rotateButton = this.findViewById(ViewIdConstants.rotate);
        this.skewYButton = this.findViewById(ViewIdConstants.skew_y);
        this.mirrorButton = this.findViewById(ViewIdConstants.horizontal_mirror);
        this.cropCustomLayout = this.findViewById(ViewIdConstants.crop_custom);
        this.cropOneOneLayout = this.findViewById(ViewIdConstants.crop_1_1);
        this.cropFourFiveLayout = this.findViewById(ViewIdConstants.crop_4_5);
        this.cropFourThreeLayout = this.findViewById(ViewIdConstants.crop_4_3);
        this.cropTwoOneLayout = this.findViewById(ViewIdConstants.crop_2_1);
        this.cropTwoThreeLayout = this.findViewById(ViewIdConstants.crop_2_3);
        this.cropCoverLayout = this.findViewById(ViewIdConstants.crop_cover);
        this.cropSixteenNineLayout = this.findViewById(ViewIdConstants.crop_16_9);
        this.cropNineSixteenLayout = this.findViewById(ViewIdConstants.crop_9_16);
        this.cropThreeFourLayout = this.findViewById(ViewIdConstants.crop_3_4);
        this.cropThreeTwoLayout = this.findViewById(ViewIdConstants.crop_3_2);
        this.cropCustomImage = this.findViewById(ViewIdConstants.crop_custom_image);
        this.cropOneOneImage = this.findViewById(ViewIdConstants.crop_1_1_image);
        this.cropFourFiveImage = this.findViewById(ViewIdConstants.crop_4_5_image);
        this.cropFourThreeImage = this.findViewById(ViewIdConstants.crop_4_3_image);
        this.cropTwoOneImage = this.findViewById(ViewIdConstants.crop_2_1_image);
        this.cropTwoThreeImage = this.findViewById(ViewIdConstants.crop_2_3_image);
        this.cropCoverImage = this.findViewById(ViewIdConstants.crop_cover_image);
        this.cropSixteenNineImage = this.findViewById(ViewIdConstants.crop_16_9_image);
        this.cropNineSixteenImage = this.findViewById(ViewIdConstants.crop_9_16_image);
        this.cropThreeFourImage = this.findViewById(ViewIdConstants.crop_3_4_image);
        this.cropThreeTwoImage = this.findViewById(ViewIdConstants.crop_3_2_image);
        this.cropCustomText = this.findViewById(ViewIdConstants.crop_custom_text);
        this.cropOneOneText = this.findViewById(ViewIdConstants.crop_1_1_text);
        this.cropFourFiveText = this.findViewById(ViewIdConstants.crop_4_5_text);
        this.cropFourThreeText = this.findViewById(ViewIdConstants.crop_4_3_text);
        this.cropTwoOneText = this.findViewById(ViewIdConstants.crop_2_1_text);
        this.cropTwoThreeText = this.findViewById(ViewIdConstants.crop_2_3_text);
        this.cropCoverText = this.findViewById(ViewIdConstants.crop_cover_text);
        this.cropSixteenNineText = this.findViewById(ViewIdConstants.crop_16_9_text);
        this.cropNineSixteenText = this.findViewById(ViewIdConstants.crop_9_16_text);
        this.cropThreeFourText = this.findViewById(ViewIdConstants.crop_3_4_text);
        this.cropThreeTwoText = this.findViewById(ViewIdConstants.crop_3_2_text);
        this.exitButton = this.findViewById(ViewIdConstants.btn_exit);
        this.commitButton = this.findViewById(ViewIdConstants.btn_commit);
        this.rotateSeekBar.setProgress(45);
        // There are three ways to show the starting selection. When matchesEncodedValueS accepts
        // the package name, the rotate icon is tinted. Otherwise, the alternate or the plain
        // selected icon is used, depending on matchesEncodedValueC. Each branch also loads its own
        // accent color into selectedColor.
        if (MediaUtils.matchesEncodedValueS(this.getPackageName())) {
            this.selectedColor = this.getResources().getColor(ColorResources.poster_maker_accent_color);

            this.rotateButton.setColorFilter(this.selectedColor);
        } else {
            if (MediaUtils.matchesEncodedValueC(this.getPackageName())) {
                this.selectedColor = this.getResources().getColor(ColorResources.art_cam_editor_accent_color);

                this.rotateButton.setImageResource(DrawableRes.art_rotate_selected);
            } else {
                this.selectedColor = this.getResources().getColor(ColorResources.accent_color);

                this.rotateButton.setImageResource(DrawableRes.rotate_selected);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The whole setup sits in one try, so any exception or OutOfMemoryError, including one
        // from copying a large source bitmap, finishes the screen with an error toast.
        try {
            super.onCreate(savedInstanceState);
            // The layout is chosen by checking the package name with matchesEncodedValueF first
            // and matchesEncodedValueS second, with the default layout otherwise. Only the S
            // layout also changes the window's status bar handling.
            if (MediaUtils.matchesEncodedValueF(this.getPackageName())) {
                this.setContentView(LayoutIds.activity_crop_rotate_for_cutbg);
            } else if (MediaUtils.matchesEncodedValueS(this.getPackageName())) {
                this.setContentView(LayoutIds.activity_crop_rotate_for_poster);
                // From API level M upward the status bar gets a fixed dark color; below that, a
                // window flag is added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.getWindow().setStatusBarColor(0xFF0B0B0B);
                } else {
                    this.getWindow().addFlags(1024);
                }
            } else {
                this.setContentView(LayoutIds.activity_crop_rotate);
            }

            // bindViews must come before setListeners, since the listeners are attached to the
            // fields it fills.
            this.bindViews();
            this.setListeners();
            // With no source bitmap, or no main image view in the chosen layout, there is nothing
            // to edit, so the else branch finishes with an error toast.
            if (sourceBitmap != null && this.mainImageView != null) {
                // Two separate mutable copies with the source's own config: originalBitmap keeps
                // the loaded state, and workBitmap is the one that later edits replace.
                this.originalBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                this.workBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                this.mainImageView.setImageBitmap(this.workBitmap);
                // Fit-to-screen with scaling turned off keeps the bitmap at its fitted place, so
                // bitmapRect describes the plain fit and the user cannot pinch-zoom it out of line
                // with skewView.
                this.mainImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                this.mainImageView.setScaleEnabled(false);
                // This first reading can come before layout has finished; fitToBitmap reads the
                // rect again once layout has run, and the crop frame set here only holds until
                // then.
                this.bitmapRect = this.mainImageView.getBitmapRect();
                this.cropPanel.setCropRect(this.bitmapRect);
                // Wait for the layout pass so the fitted bitmap rect is final
                this.getWindow().getDecorView().postDelayed(this.fitToBitmap = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs after the 300 ms delay at load and again after each quarter
                            // turn. It re-reads the fit and resets the crop frame to the custom
                            // ratio, then sizes skewView to the fit, swaps it in for
                            // mainImageView, and points coverView at the same rect.
                            CropAndRotateActivity.this.bitmapRect = CropAndRotateActivity.this.mainImageView.getBitmapRect();
                            // performClick runs the custom-ratio handler, which resets both
                            // cropPanel's frame and the look of all eleven ratio buttons.
                            CropAndRotateActivity.this.cropCustomLayout.performClick();
                            CropAndRotateActivity.this.cropPanel.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams imageLayoutParam = (FrameLayout.LayoutParams) CropAndRotateActivity.this.skewView.getLayoutParams();
                            // Layout sizes are whole pixels, so the float rect is rounded: a fit
                            // of 1079.6×809.4 becomes 1080×809.
                            imageLayoutParam.width = Math.round(CropAndRotateActivity.this.bitmapRect.width());
                            imageLayoutParam.height = Math.round(CropAndRotateActivity.this.bitmapRect.height());
                            CropAndRotateActivity.this.skewView.setLayoutParams(imageLayoutParam);
                            CropAndRotateActivity.this.skewView.setVisibility(View.VISIBLE);
                            // INVISIBLE, unlike GONE, keeps mainImageView laid out. After a
                            // quarter turn it still lays out the new bitmap and reports its rect
                            // for the next run of fitToBitmap.
                            CropAndRotateActivity.this.mainImageView.setVisibility(View.INVISIBLE);
                            CropAndRotateActivity.this.skewView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted so that skewView gets the bitmap on a later
                                    // main-thread pass, after the new layout params were set
                                    // above.
                                    CropAndRotateActivity.this.skewView.setBitmap(CropAndRotateActivity.this.workBitmap);
                                }
                            });
                            CropAndRotateActivity.this.coverView.setRectF(CropAndRotateActivity.this.bitmapRect);
                        } catch (Exception e) {
                            CropAndRotateActivity.this.finish();
                            ToastUtils.makeText(CropAndRotateActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 300L);
            } else {
                this.finish();
                ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
            }
            // Removes the window's background drawable, so only the layout's views paint the
            // screen.
            this.getWindow().setBackgroundDrawable(null);
        } catch (Exception | OutOfMemoryError error) {
            this.finish();
            ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * sourceBitmap is only dropped, not recycled. Each of the four working bitmaps is recycled
     * only when set and not already recycled, so recycle is never called twice on one bitmap.
     * Clearing the drawable's callback and emptying mainImageView detaches the view from what it
     * was showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }

        if (this.workBitmap != null && !this.workBitmap.isRecycled()) {
            this.workBitmap.recycle();
            this.workBitmap = null;
        }

        if (this.tempBitmap != null && !this.tempBitmap.isRecycled()) {
            this.tempBitmap.recycle();
            this.tempBitmap = null;
        }

        if (this.resultBitmap != null && !this.resultBitmap.isRecycled()) {
            this.resultBitmap.recycle();
            this.resultBitmap = null;
        }

        if (this.originalBitmap != null && !this.originalBitmap.isRecycled()) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }

        if (this.mainImageView != null) {
            Drawable drawable = this.mainImageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }

            this.mainImageView.setImageDrawable(null);
            this.mainImageView = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key except back gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // The back key leaves the same way as the exit button and returns true, so the default
            // back handling does not run as well.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_croprotate_view"));
            this.finish();
            this.overridePendingTransition(0, AnimRes.crop_out);
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Cancelling on stop means onCancelled replaces onPostExecute if the save finishes
            // afterwards, so a save completing in the background cannot finish the screen or show
            // the success path.
            if (this.cropTask != null) {
                this.cropTask.cancel(true);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Saves the edit: it renders the edit area on the UI thread, then in the background crops it
     * to the crop frame, writes a JPEG and records its path. A null result means the save failed.
     */
    public final class SaveCropTask extends AsyncTask<Bitmap, Void, Bitmap> {
        /**
         * A copy of cropPanel's frame taken when the save starts, so moving the frame afterwards
         * does not change what is cut.
         */
        private RectF cropRect;
        /**
         * Snapshot of imageLayout drawn on the main thread in onPreExecute. AsyncTask runs
         * onPreExecute to completion before doInBackground starts, so the background step always
         * sees it set or left null.
         */
        private Bitmap l_skew;

        public SaveCropTask() {
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            // Stays null unless every step below succeeds; onPostExecute reads null as a failed
            // save.
            Bitmap resultBitmap = null;

            try {
                // Frame edges are rounded to whole pixels: a frame at (12.4, 30.6) sized
                // 600.5×400.2 gives x 12, y 31, width 601 and height 400, since Math.round rounds
                // .5 up.
                CropAndRotateActivity.this.resultBitmap = AppPrefsUtils.cropBitmapRecycle(l_skew, Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.width()), Math.round(cropRect.height()), true);
                // Fixed file name in the app's private files folder; opening the stream truncates
                // it, so each save replaces the previous result.
                File outFile = new File(CropAndRotateActivity.this.getFilesDir(), "croprotate.jpg");
                FileOutputStream fos = new FileOutputStream(outFile);
                // JPEG at the highest quality setting, 100. JPEG stores no alpha channel, so
                // transparent areas of the snapshot are not kept in the file.
                CropAndRotateActivity.this.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // The path is stored in the default shared preferences under the key
                // croprotate_result_file_path; apply writes it out asynchronously.
                PreferenceManager.getDefaultSharedPreferences(CropAndRotateActivity.this).edit().putString("croprotate_result_file_path", outFile.getAbsolutePath()).apply();
                fos.flush();
                fos.close();
                // Only reached when cropping, writing, recording and closing have all succeeded,
                // which makes a non-null return mean success.
                resultBitmap = CropAndRotateActivity.this.resultBitmap;
            } catch (Exception | OutOfMemoryError ignored) {
            }

            return resultBitmap;
        }

        @Override
        @TargetApi(11)
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        /**
         * Runs on the main thread only when the task was not cancelled. It always stops the
         * loader. On success it sends the finish broadcast and closes the screen; on failure it
         * shows the error toast and stays open so the user can try again.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            try {
                CropAndRotateActivity.this.loadingView.setVisibility(View.GONE);
                CropAndRotateActivity.this.loadingView.stop();
                if (result != null) {
                    LocalBroadcastManager.getInstance(CropAndRotateActivity.this).sendBroadcast(new Intent("finish_croprotate_view"));
                    CropAndRotateActivity.this.finish();
                    CropAndRotateActivity.this.overridePendingTransition(0, AnimRes.crop_out);
                } else {
                    ToastUtils.makeText(CropAndRotateActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {
            }

        }

        /**
         * Runs on the main thread before the background step, which is required because it reads
         * cropPanel and draws imageLayout. A failure is swallowed, and the loader starts anyway;
         * doInBackground then fails and the save ends with the error toast.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                this.cropRect = new RectF(CropAndRotateActivity.this.cropPanel.getCropRect());
                // Render the whole edited layout, then cut out the crop area
                this.l_skew = Bitmap.createBitmap(CropAndRotateActivity.this.imageLayout.getWidth(), CropAndRotateActivity.this.imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(this.l_skew);
                CropAndRotateActivity.this.imageLayout.draw(canvas);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            CropAndRotateActivity.this.loadingView.setVisibility(View.VISIBLE);
            CropAndRotateActivity.this.loadingView.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
