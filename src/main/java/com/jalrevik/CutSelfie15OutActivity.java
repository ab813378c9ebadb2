/*
 * Hosts an image cut-out editor in which a background task decodes the chosen picture, keeps a
 * copy in a static field and hands it to a DrawView for editing. Tool buttons switch the DrawView
 * between automatic segmentation, lasso erase, manual erase, repair and zoom, and each handler
 * keeps the button states, label colours and size panels consistent with the chosen action. Undo
 * and redo move bitmaps between the DrawView's two history lists, and the save button passes the
 * current result, optionally bordered, to ImageSaveTask. The AppPrefsUtils.canExitDirectly flag
 * decides whether back leaves at once or asks first, and onCreate must call initViews before
 * starting the load task because that task touches views assigned there.
 */
package com.jalrevik;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.clipboard.ui.AnimRes;
import app.cutout.save.CloseDialogListener;
import app.ui.drawable.ColorRes;
import app.cutout.save.DrawableIds;
import app.cutout.save.ImageSaveTask;
import app.resource.LayoutIds;
import app.cutout.save.SegmentationFailureListener;
import app.cutout.save.SegmentationSuccessListener;
import app.resource.StringResources;
import app.cutout.save.ViewIdRes;
import app.util.DensityUtils;
import app.media.MediaUtils;
import app.galdarix.ImageUtils;
import app.ui.listeners.AppPrefsUtils;
import app.galdarix.LoadingDialogHelper;
import app.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.base.common.loading.RotateLoading;
import com.jalrevik.DrawView.DrawViewAction;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;

public class CutSelfie15OutActivity extends AppCompatActivity {
    /**
     * Mutable copy of the loaded image, made in ImageLoadTask.onPostExecute and read by the
     * automatic segmentation; it is static, so it is shared by every instance until onDestroy
     * recycles and clears it.
     */
    public static Bitmap originalBitmap = null;
    /**
     * Picks which DrawView bitmap undo restores when the last history step is removed:
     * drawView.originalBitmap when true, drawView.scaledOriginal when false.
     */
    public static boolean useAltHistory;

    public TextView saveButton;

    public TextView lassoGoButton;
    public TextView paintText;
    public TextView autoText;
    public TextView lassoText;
    public TextView manualText;
    public TextView repairText;
    public TextView zoomText;

    public SeekBar offsetSizeSeekBar;
    public SeekBar paintSizeSeekBar;

    public LinearLayout undoLayout;
    public LinearLayout redoLayout;

    public LinearLayout offsetSizeLayout;
    public LinearLayout paintSizeLayout;

    public LinearLayout autoLayout;
    public LinearLayout lassoLayout;
    public LinearLayout manualLayout;
    public LinearLayout repairLayout;
    public LinearLayout zoomLayout;

    public ImageView backButton;

    public ImageView guideButton;

    public ImageView undoButton;
    public ImageView redoButton;

    public ImageView autoButton;
    public ImageView lassoButton;
    public ImageView manualButton;
    public ImageView repairButton;
    public ImageView zoomButton;

    public ImageView guideImage;
    public ImageView guideExitButton;

    public DrawView drawView;

    public FrameLayout topBar;
    public FrameLayout drawLayout;
    public FrameLayout guideLayout;
    public RotateLoading loadingView;

    /**
     * The running load task, kept so that a new load can cancel it before replacing it.
     */
    public ImageLoadTask loadTask;

    /**
     * Segmenter built inside the auto tool's worker and closed in that task's onPostExecute.
     */
    public Segmenter segmenter;
    /**
     * Completion flag for the auto tool: cleared before segmentation starts, and the worker polls
     * it until it turns true.
     */
    public boolean segmentationDone = false;
    /**
     * Result returned by the auto tool's worker once segmentationDone is true; onDestroy recycles
     * it.
     */
    public Bitmap segmentedBitmap;
    /**
     * Rotation in degrees read from the source image while loading; on Android Q and later it goes
     * with the segmentation frame.
     */
    public int rotationDegrees;
    public LinearLayout autoExcludeLayout;
    public ImageView autoExcludeButton;
    public TextView autoExcludeText;

    /**
     * Decodes the source image off the main thread, downsampling large images, and on success
     * loads it into drawView; any failure ends in an error toast instead.
     */
    public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        public ImageLoadTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            // While this spinner is visible the save button does nothing, so a save cannot start
            // before an image is loaded.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }

        public Bitmap doInBackground(String... sourcePaths) {
            Bitmap cutoutBitmap = null;
            // A null path is possible when the intent has no source extra; the method then returns
            // null and onPostExecute shows the error toast.
            String cutoutSourcePath = sourcePaths[0];

            if (cutoutSourcePath != null) {
                try {
                    Options option;
                    int i;
                    Bitmap bitmap;
                    int rotationDegrees;
                    // On Android Q and later the image is read through MediaUtils from the path
                    // string and left unrotated, and the rotation is only stored in the activity
                    // field; older versions decode from a file path and rotate the pixels.
                    if (VERSION.SDK_INT >= VERSION_CODES.Q) {
                        rotationDegrees = ImageUtils.getImageRotation(CutSelfie15OutActivity.this, sourcePaths[0]);
                        CutSelfie15OutActivity.this.rotationDegrees = rotationDegrees;
                        option = new Options();
                        // A bounds-only pass fills outWidth and outHeight without allocating
                        // pixels, so the size check costs little memory.
                        option.inJustDecodeBounds = true;
                        MediaUtils.decodeBitmapFromUriWithOptions(CutSelfie15OutActivity.this, sourcePaths[0], option);
                        i = option.outWidth;
                        // Images under 3500 px on both sides are decoded at full size; for example
                        // 3400 x 3000 decodes whole, while 4000 x 3000 takes the downsampled
                        // branch.
                        if (i < 3500 && option.outHeight < 3500) {
                            bitmap = MediaUtils.decodeBitmapFromUri(CutSelfie15OutActivity.this, sourcePaths[0]);
                        } else {
                            // The same Options object is reused, so inJustDecodeBounds must be
                            // turned off before the real decode. A sample size of 4 reads every
                            // fourth pixel in each direction, so 4000 x 3000 decodes to 1000 x
                            // 750, a sixteenth of the pixels.
                            option.inJustDecodeBounds = false;
                            option.inSampleSize = 4;
                            bitmap = MediaUtils.decodeBitmapFromUriWithOptions(CutSelfie15OutActivity.this, sourcePaths[0], option);
                        }
                        cutoutBitmap = bitmap;
                    } else {
                        // Before Q the image is decoded straight from a file path with
                        // BitmapFactory, using the same size check and sampling as the branch
                        // above.
                        option = new Options();
                        option.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(sourcePaths[0], option);
                        if (option.outWidth < 3500 && option.outHeight < 3500) {
                            bitmap = BitmapFactory.decodeFile(sourcePaths[0]);
                        } else {
                            option.inJustDecodeBounds = false;
                            option.inSampleSize = 4;
                            bitmap = BitmapFactory.decodeFile(sourcePaths[0], option);
                        }
                        rotationDegrees = ImageUtils.getImageRotation(CutSelfie15OutActivity.this, sourcePaths[0]);
                        CutSelfie15OutActivity.this.rotationDegrees = rotationDegrees;
                        // Here the rotation is applied to the pixels, which is why the
                        // segmentation frame gets 0 degrees on these versions.
                        cutoutBitmap = ImageUtils.rotateBitmap(rotationDegrees, bitmap);
                    }
                } catch (Exception | OutOfMemoryError e) {
                }
            }
            // Null when the path was null, when decoding failed, or when any exception or
            // OutOfMemoryError was caught above.
            return cutoutBitmap;
        }

        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            loadingView.stop();
            loadingView.setVisibility(View.GONE);

            // Runs on the main thread: the spinner stops first, then a non-null bitmap is
            // installed and a null one ends in an error toast.
            if (bitmap != null) {
                try {
                    // A freshly loaded image has no edits yet, so back may leave without the
                    // confirmation dialog.
                    AppPrefsUtils.canExitDirectly = true;
                    // The static copy is made before the DrawView takes the bitmap, so the auto
                    // tool later segments the image as loaded rather than the edited state;
                    // copy(..., true) gives a mutable bitmap.
                    originalBitmap = bitmap.copy(bitmap.getConfig(), true);
                    drawView.loadBitmap(bitmap);
                } catch (Exception | OutOfMemoryError e) {
                    ToastUtils.makeText(CutSelfie15OutActivity.this, StringResources.error, ToastUtils.LENGTH_SHORT).show();
                }
            } else {
                ToastUtils.makeText(CutSelfie15OutActivity.this, StringResources.error, ToastUtils.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes this screen when a local broadcast with action "receiver_finish" arrives; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("receiver_finish")) {
                drawView.resetTouchState();
                finish();
                overridePendingTransition(0, AnimRes.activity_out);
            }
        }
    };

    /**
     * Builds a new ARGB_8888 bitmap in which every pixel with non-zero alpha gets the given alpha
     * as a percentage, while fully transparent pixels stay transparent. On an exception or
     * OutOfMemoryError the input bitmap is returned unchanged, and null input returns null.
     */
    public static Bitmap setBitmapAlpha(Bitmap bitmap, int alpha) {
        if (bitmap != null) {
            try {
                int index = 0;
                int pixelCount = bitmap.getWidth() * bitmap.getHeight();
                int[] pixels = new int[pixelCount];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Converts a percentage to an 8-bit alpha with integer division: 50 becomes 50 *
                // 255 / 100 = 127, and 100 becomes 255.
                alpha = (alpha * 255) / 100;
                while (index < pixelCount) {
                    // MEASURED_STATE_MASK is 0xFF000000 and MEASURED_SIZE_MASK is 0x00FFFFFF, so
                    // this tests the alpha byte and then keeps only the colour bytes; with alpha
                    // 127, 0xFF112233 becomes 0x7F112233.
                    if ((pixels[index] & ViewCompat.MEASURED_STATE_MASK) != 0) {
                        pixels[index] = pixels[index] & ViewCompat.MEASURED_SIZE_MASK;
                        pixels[index] = pixels[index] | (alpha << 24);
                    }
                    index++;
                }
                bitmap = Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
            } catch (Exception e) {
            } catch (OutOfMemoryError unused) {
                System.gc();
            }
        }
        return bitmap;
    }

    /**
     * Draws drawLayout into a full-size bitmap, but only the square centred on (x, y) with
     * half-side a quarter of the real screen height gets painted; the rest stays transparent. With
     * a 2400 px screen the square is 1200 px wide. Returns null if the bitmap cannot be allocated.
     */
    public Bitmap captureRegion(int x, int y) {
        try {
            int halfSide = AppPrefsUtils.getRealScreenHeight() / 4;
            Bitmap region = Bitmap.createBitmap(drawLayout.getWidth(), drawLayout.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(region);
            // The clip edges may lie outside the bitmap, for example x = 100 with a half-side of
            // 600 gives a left edge of -500; only the part of the square inside the bitmap is
            // drawn.
            canvas.clipRect(x - halfSide, y - halfSide, halfSide + x, y + halfSide);
            this.drawLayout.draw(canvas);
            return region;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Asks whether to leave without saving; cancel only closes the dialog, while exit closes it
     * and finishes the activity with the exit animation.
     */
    public void showExitDialog() {
        String titleDividerName = "android:id/titleDivider";
        Dialog dialog;

        LayoutParams attributes;
        @SuppressLint("InflateParams") View dialogView = View.inflate(this, LayoutIds.dialog_exit, null);
        TextView messageText = dialogView.findViewById(ViewIdRes.exit_msg);
        final TextView cancelButton = dialogView.findViewById(ViewIdRes.cancel);
        final TextView exitButton = dialogView.findViewById(ViewIdRes.exit);
        messageText.setText(StringResources.exit_or_save);
        dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // getIdentifier returns 0 when the platform has no title divider; the lookup then finds no
        // view and the recolouring is skipped.
        View titleDivider = dialog.findViewById(getResources().getIdentifier(titleDividerName, null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Touch state is reset before finishing, matching the other exit paths (back
                // button, back key and finish broadcast).
                drawView.resetTouchState();
                finish();
                overridePendingTransition(0, AnimRes.activity_out);
            }
        });
        try {
            dialog.show();
            // The window size is set after show(), with a fixed width of 305 dp.
            attributes = dialog.getWindow().getAttributes();
            attributes.width = Math.round(DensityUtils.dpToPx(305.0f));
            attributes.height = LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            // The back key can dismiss this dialog but a tap outside cannot, unlike the guide
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
        }
    }

    /**
     * Sets up the layout, the finish receiver and all views, then starts loading the image named
     * by the "CUTOUT_EXTRA_SOURCE" extra; any exception finishes the activity with an error toast.
     */
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(LayoutIds.activity_photo_cutout);
            this.topBar = (FrameLayout) findViewById(ViewIdRes.top_bar);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("receiver_finish");
            // Uses LocalBroadcastManager, so only broadcasts sent within this app's process reach
            // finishReceiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, intentFilter);
            // initViews must run before the load task starts: the task's onPreExecute uses
            // loadingView and onPostExecute uses drawView, both assigned there.
            initViews();
            String sourcePath = null;
            // Without the extra sourcePath stays null and the load task ends with the error toast
            // rather than a crash.
            if (getIntent().hasExtra("CUTOUT_EXTRA_SOURCE")) {
                sourcePath = getIntent().getStringExtra("CUTOUT_EXTRA_SOURCE");
            }
            // Any earlier load task is cancelled and dropped so that only one decode feeds
            // drawView.
            if (this.loadTask != null) {
                this.loadTask.cancel(true);
                this.loadTask = null;
            }
            ImageLoadTask imageLoadTask = new ImageLoadTask();
            this.loadTask = imageLoadTask;
            imageLoadTask.execute(new String[]{sourcePath});
            // Clearing the window background leaves the layout to paint the whole screen.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
            ToastUtils.makeText(this, StringResources.error, ToastUtils.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up every control, wires its click handler, hands the shared views (buttons, seek bar,
     * spinner, exclude controls) to drawView, and finally selects manual erase as the starting
     * tool.
     */
    public final void initViews() {
        this.guideButton = (ImageView) findViewById(ViewIdRes.guide_btn);
        this.guideButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showGuideDialog(CutSelfie15OutActivity.this);
            }
        });
        this.drawLayout = (FrameLayout) findViewById(ViewIdRes.drawViewlayout);
        this.drawView = (DrawView) findViewById(ViewIdRes.drawView);
        this.backButton = (ImageView) findViewById(ViewIdRes.back_btn);
        // The back button leaves at once while canExitDirectly is true, for example right after
        // loading; after an automatic cut-out it is false and the exit dialog appears instead.
        this.backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (AppPrefsUtils.canExitDirectly) {
                    drawView.resetTouchState();
                    finish();
                    overridePendingTransition(0, AnimRes.activity_out);
                    return;
                }
                showExitDialog();
            }
        });
        this.saveButton = (TextView) findViewById(ViewIdRes.save_btn);
        this.saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Saving is skipped while the spinner shows, which covers the time the image is
                // still loading.
                if (loadingView.getVisibility() != View.VISIBLE) {
                    drawView.resetTouchState();
                    // hide the brush markers so they are not part of the saved image
                    drawView.cursorPaint.setColor(Color.TRANSPARENT);
                    drawView.fillPaint.setColor(Color.TRANSPARENT);
                    drawView.invalidate();
                    drawView.refreshBitmap();
                    ImageSaveTask imageSaveTask = new ImageSaveTask(CutSelfie15OutActivity.this);
                    // Without the extra the default -1 means no border and the current bitmap is
                    // saved as it is; with a colour, the DrawView drawing cache (enabled further
                    // down) is passed through addBorder with 45 first.
                    int borderColor = getIntent().getIntExtra("CUTOUT_EXTRA_BORDER_COLOR", -1);
                    if (borderColor != -1) {
                        imageSaveTask.execute(new Bitmap[]{AppPrefsUtils.addBorder(drawView.getDrawingCache(), borderColor, 45)});
                    } else {
                        imageSaveTask.execute(new Bitmap[]{drawView.currentBitmap});
                    }
                }
            }
        });
        this.undoLayout = (LinearLayout) findViewById(ViewIdRes.undo_layout);
        this.undoButton = (ImageView) findViewById(ViewIdRes.undo_btn);
        this.undoButton.setEnabled(false);
        // Steps back one edit: the top entry of undoStack is moved to redoList and the bitmap
        // below it becomes current. With undoStack [A, B, C] the current bitmap becomes B,
        // undoStack is [A, B] and redoList gains C.
        this.undoLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                drawView.resetTouchState();
                if (drawView.undoStack.size() > 0) {
                    // With one step left there is no earlier entry, so the base bitmap chosen by
                    // useAltHistory becomes current; with [A] the result is an empty undoStack,
                    // redoList gains A and undo is disabled.
                    if (drawView.undoStack.size() == 1) {
                        if (useAltHistory) {
                            drawView.currentBitmap = drawView.originalBitmap;
                        } else {
                            drawView.currentBitmap = drawView.scaledOriginal;
                        }
                    } else {
                        drawView.currentBitmap = drawView.undoStack.get(drawView.undoStack.size() - 2);
                    }
                    // move the last step from the undo history to the redo history
                    drawView.redoList.add(drawView.undoStack.get(drawView.undoStack.size() - 1));
                    drawView.undoStack.remove(drawView.undoStack.size() - 1);
                    if (drawView.undoStack.isEmpty()) {
                        drawView.undoButton.setEnabled(false);
                    }
                    drawView.redoButton.setEnabled(true);
                    drawView.invalidate();
                }
            }
        });
        this.redoLayout = (LinearLayout) findViewById(ViewIdRes.redo_layout);
        this.redoButton = (ImageView) findViewById(ViewIdRes.redo_btn);
        this.redoButton.setEnabled(false);
        // Reapplies the newest undone edit: the last redoList entry becomes current and moves back
        // onto undoStack. With redoList [C] the current bitmap becomes C, redoList empties and
        // redo is disabled.
        this.redoLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                drawView.resetTouchState();
                if (drawView.redoList.size() > 0) {
                    drawView.currentBitmap = drawView.redoList.get(drawView.redoList.size() - 1);
                    // move the last step from the redo history back to the undo history
                    drawView.undoStack.add(drawView.redoList.get(drawView.redoList.size() - 1));
                    drawView.redoList.remove(drawView.redoList.size() - 1);
                    if (drawView.redoList.isEmpty()) {
                        drawView.redoButton.setEnabled(false);
                    }
                    drawView.undoButton.setEnabled(true);
                    drawView.invalidate();
                }
            }
        });

        autoExcludeLayout = findViewById(ViewIdRes.auto_exclude_layout);
        autoExcludeButton = findViewById(ViewIdRes.auto_exclude_btn);
        autoExcludeButton.setEnabled(false);
        autoExcludeText = findViewById(ViewIdRes.auto_exclude_text);
        // drawView keeps these exclude controls so it can update their state from its own code.
        drawView.autoExcludeLayout = autoExcludeLayout;
        drawView.clearButton = autoExcludeButton;
        drawView.hintText = autoExcludeText;
        // Turns on drawView.autoActive and highlights this control; the lasso handlers and the
        // lasso go button trigger it through performClick.
        autoExcludeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.resetTouchState();
                drawView.autoActive = true;
                autoExcludeButton.setEnabled(true);
                autoExcludeText.setTextColor(getResources().getColor(ColorRes.accent_color));
            }
        });

        this.offsetSizeSeekBar = (SeekBar) findViewById(ViewIdRes.offset_size);
        this.offsetSizeSeekBar.setMax(100);
        this.offsetSizeSeekBar.setProgress(50);
        // The cursor offset grows linearly with progress at 0.65 dp per step, so the default 50
        // gives 32.5 dp and the maximum 100 gives 65 dp.
        this.offsetSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawView.cursorOffset = DensityUtils.dpToPx(((float) progress) * 0.65f);
                drawView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.paintSizeSeekBar = (SeekBar) findViewById(ViewIdRes.paint_size);
        this.paintSizeSeekBar.setMax(120);
        this.paintSizeSeekBar.setProgress(60);
        this.paintSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int brushSize;
                // In lasso mode the bar sets the shared static penSizeMax, with 0 mapped to 5 and
                // the top value 120 mapped to 300, so 119 gives 119 but 120 gives 300. Other modes
                // set the brush size, with 0 raised to 5.
                if (drawView.action == DrawViewAction.AUTO_CLEAR) {
                    if (seekBar.getProgress() == 0) {
                        DrawView.penSizeMax = 5.0f;
                    } else {
                        if (seekBar.getProgress() == 120) {
                            DrawView.penSizeMax = 300.0f;
                        } else {
                            DrawView.penSizeMax = (float) progress;
                        }
                    }
                } else if (seekBar.getProgress() == 0) {
                    drawView.setBrushSize(5);
                } else {
                    brushSize = seekBar.getProgress();
                    drawView.setBrushSize(brushSize);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.paintText = (TextView) findViewById(ViewIdRes.paint_text);

        // drawView gets back-references to the activity, the undo and redo buttons and the
        // spinner, and starts with the seek bar's default size of 60.
        this.drawView.activity = this;
        // The drawing cache enabled here is what the save button reads when a border colour is
        // given.
        this.drawView.setDrawingCacheEnabled(true);
        this.drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.drawView.setBrushSize(this.paintSizeSeekBar.getProgress());
        this.drawView.undoButton = this.undoButton;
        this.drawView.redoButton = this.redoButton;
        this.loadingView = (RotateLoading) findViewById(ViewIdRes.loading_image);
        this.drawView.loadingView = this.loadingView;

        this.offsetSizeLayout = (LinearLayout) findViewById(ViewIdRes.offset_size_layout);
        this.paintSizeLayout = (LinearLayout) findViewById(ViewIdRes.paint_size_layout);
        this.autoLayout = (LinearLayout) findViewById(ViewIdRes.auto_layout);
        this.autoButton = (ImageView) findViewById(ViewIdRes.auto_btn);
        this.autoText = (TextView) findViewById(ViewIdRes.auto_text);
        this.autoButton.setActivated(false);
        // When inactive, segments originalBitmap on a worker thread and loads the result into
        // drawView; when already active, it only deselects every tool and falls back to zoom,
        // without segmenting again.
        this.autoLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!autoButton.isActivated()) {
                    new AsyncTask() {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            // The flag is cleared on the main thread before the worker starts, so
                            // the polling loop cannot see a value left over from an earlier run.
                            segmentationDone = false;
                            LoadingDialogHelper.showLoading(CutSelfie15OutActivity.this, "Removing background");
                        }

                        @Override
                        public Object doInBackground(Object[] objects) {
                            try {
                                app.kit.vision.segmentation.selfie.options.SegmenterOptions.Builder optionsBuilder = new app.kit.vision.segmentation.selfie.options.SegmenterOptions.Builder();
                                optionsBuilder.mode = 2;
                                app.kit.vision.segmentation.selfie.options.SegmenterOptions options = new app.kit.vision.segmentation.selfie.options.SegmenterOptions(optionsBuilder);

                                segmenter = SegmenterImpl.c(options);
                                // The frame carries the rotation recorded while loading only
                                // where loading did not already apply it to the bitmap.
                                com.google.mlkit.vision.common.InputImage frame = com.google.mlkit.vision.common.InputImage.fromBitmap(originalBitmap, VERSION.SDK_INT >= VERSION_CODES.Q ? rotationDegrees : 0);

                                // Both pixel arrays match the image size; for a 1000 x 750 image
                                // each holds 750,000 ints, about 3 MB, and the source array is
                                // filled from originalBitmap here.
                                int width = originalBitmap.getWidth();
                                int height = originalBitmap.getHeight();
                                int[] pixels = new int[width * height];
                                originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                                int[] outputPixels = new int[width * height];

                                // The listeners get the activity, the image size, the empty output
                                // array and the source pixels.
                                segmenter.a(frame)
                                        .addOnSuccessListener(new SegmentationSuccessListener(CutSelfie15OutActivity.this,
                                                height, width, outputPixels, pixels))
                                        .addOnFailureListener(new SegmentationFailureListener(CutSelfie15OutActivity.this));

                                // the segmentation listeners signal completion through segmentationDone
                                while (!segmentationDone) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                }

                                return segmentedBitmap;
                            } catch (Exception | OutOfMemoryError e) {
                            }
                            return null;
                        }

                        @Override
                        public void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            LoadingDialogHelper.dismissLoading();
                            // The segmenter is closed here on the main thread after the worker is
                            // done with it; it stays null if creation failed.
                            if (segmenter != null) {
                                segmenter.close();
                            }
                            // Whatever the outcome, the editor drops to zoom with touch off and
                            // the auto tool marked active.
                            drawView.resetTouchState();
                            drawView.touchEnabled = false;
                            drawView.setAction(DrawViewAction.ZOOM);
                            offsetSizeLayout.setVisibility(View.GONE);
                            paintSizeLayout.setVisibility(View.GONE);
                            autoExcludeLayout.setVisibility(View.GONE);
                            autoButton.setActivated(true);
                            lassoButton.setActivated(false);
                            manualButton.setActivated(false);
                            repairButton.setActivated(false);
                            zoomButton.setActivated(false);
                            autoText.setTextColor(getResources().getColor(ColorRes.accent_color));
                            lassoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                            manualText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                            repairText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                            zoomText.setTextColor(getResources().getColor(ColorRes.white_text_color));

                            // A successful cut-out replaces the image in drawView and clears
                            // canExitDirectly, so leaving now goes through the exit dialog.
                            if (o != null) {
                                drawView.loadBitmap((Bitmap) o);
                                lassoGoButton.setVisibility(View.GONE);
                                AppPrefsUtils.canExitDirectly = false;
                            } else {
                                ToastUtils.makeText(CutSelfie15OutActivity.this,
                                        StringResources.recognition_failure, 0).show();
                            }
                        }

                        @Override
                        public void onProgressUpdate(Object[] values) {
                            super.onProgressUpdate(values);
                        }
                    }.execute(new Void[0]);
                } else {
                    // Deselecting auto leaves no tool highlighted and turns touch off in zoom
                    // mode.
                    drawView.resetTouchState();
                    drawView.touchEnabled = false;
                    drawView.setAction(DrawViewAction.ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(false);
                    autoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    lassoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    manualText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    repairText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    zoomText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                }
            }
        });

        lassoLayout = (LinearLayout) findViewById(ViewIdRes.lasso_layout);
        lassoButton = (ImageView) findViewById(ViewIdRes.lasso_btn);
        lassoText = (TextView) findViewById(ViewIdRes.lasso_text);
        lassoButton.setActivated(false);
        // Lasso mode uses AUTO_CLEAR with only the offset panel shown; penSizeMax is seeded from
        // the size bar the same way the bar's own listener does, with 0 becoming 5.
        lassoLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!lassoButton.isActivated()) {
                    drawView.resetTouchState();
                    drawView.touchEnabled = true;
                    drawView.setAction(DrawViewAction.AUTO_CLEAR);
                    offsetSizeLayout.setVisibility(View.VISIBLE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(true);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(false);
                    autoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    lassoText.setTextColor(getResources().getColor(ColorRes.accent_color));
                    manualText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    repairText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    zoomText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            DrawView.penSizeMax = 5.0f;
                        } else {
                            DrawView.penSizeMax = (float) paintSizeSeekBar.getProgress();
                        }
                    }
                    // Runs the exclude control's handler, so drawView.autoActive is true after
                    // this click; the deactivation branch below does the same.
                    autoExcludeLayout.performClick();
                    drawView.refreshBitmap();
                    // The go button is shown only in lasso mode; it runs the lasso erase on the
                    // path drawn so far.
                    lassoGoButton.setVisibility(View.VISIBLE);
                } else {
                    drawView.resetTouchState();
                    drawView.touchEnabled = false;
                    drawView.setAction(DrawViewAction.ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(false);
                    autoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    lassoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    manualText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    repairText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    zoomText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            DrawView.penSizeMax = 5.0f;
                        } else {
                            DrawView.penSizeMax = (float) paintSizeSeekBar.getProgress();
                        }
                    }
                    autoExcludeLayout.performClick();
                    drawView.refreshBitmap();
                    lassoGoButton.setVisibility(View.GONE);
                }
            }
        });
        this.manualLayout = (LinearLayout) findViewById(ViewIdRes.manual_layout);
        this.manualButton = (ImageView) findViewById(ViewIdRes.manual_btn);
        this.manualText = (TextView) findViewById(ViewIdRes.manual_text);
        this.manualButton.setActivated(false);
        this.drawView.manualLayout = this.manualLayout;
        // Manual erase switches drawView to MANUAL_CLEAR with touch on and both size panels shown,
        // and syncs the brush size from the bar, with 0 becoming 5.
        this.manualLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                int offset;
                if (!manualButton.isActivated()) {
                    drawView.resetTouchState();
                    drawView.touchEnabled = true;
                    drawView.setAction(DrawViewAction.MANUAL_CLEAR);
                    offsetSizeLayout.setVisibility(View.VISIBLE);
                    paintSizeLayout.setVisibility(View.VISIBLE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(true);
                    repairButton.setActivated(false);
                    // Zoom is marked active in both branches, so in manual mode the next zoom
                    // click takes its switch-off path and turns touch off.
                    zoomButton.setActivated(true);
                    autoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    lassoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    manualText.setTextColor(getResources().getColor(ColorRes.accent_color));
                    repairText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    zoomText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    // The same size bar is relabelled per tool; repair renames it "Repair Size".
                    paintText.setText("Erase Size");
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            offset = 5;
                            drawView.setBrushSize(offset);
                        } else {
                            offset = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(offset);
                        }
                    }
                    lassoGoButton.setVisibility(View.GONE);
                } else {
                    drawView.resetTouchState();
                    drawView.touchEnabled = false;
                    drawView.setAction(DrawViewAction.ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(true);
                    autoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    lassoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    manualText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    repairText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    zoomText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    paintText.setText("Erase Size");
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            offset = 5;
                            drawView.setBrushSize(offset);
                        } else {
                            offset = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(offset);
                        }
                    }
                }
            }
        });
        this.repairLayout = (LinearLayout) findViewById(ViewIdRes.repair_layout);
        this.repairButton = (ImageView) findViewById(ViewIdRes.repair_btn);
        this.repairText = (TextView) findViewById(ViewIdRes.repair_text);
        // This initial active state does not last: the manualLayout.performClick at the end of
        // initViews marks repair inactive again.
        this.repairButton.setActivated(true);
        this.repairLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                int i;
                if (!repairButton.isActivated()) {
                    // showRepairPreview is set before the action changes, so drawView sees repair mode
                    // when REPAIR_CLEAR is applied.
                    drawView.showRepairPreview = true;
                    drawView.resetTouchState();
                    drawView.touchEnabled = true;
                    drawView.setAction(DrawViewAction.REPAIR_CLEAR);
                    offsetSizeLayout.setVisibility(View.VISIBLE);
                    paintSizeLayout.setVisibility(View.VISIBLE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(true);
                    zoomButton.setActivated(true);
                    autoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    lassoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    manualText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    repairText.setTextColor(getResources().getColor(ColorRes.accent_color));
                    zoomText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    paintText.setText("Repair Size");
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            i = 5;
                            drawView.setBrushSize(i);
                        } else {
                            i = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(i);
                        }
                    }
                    lassoGoButton.setVisibility(View.GONE);
                } else {
                    // The repair preview flag is cleared before leaving repair mode, mirroring the
                    // order used when entering it.
                    drawView.showRepairPreview = false;
                    drawView.resetTouchState();
                    drawView.touchEnabled = false;
                    drawView.setAction(DrawViewAction.ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(true);
                    autoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    lassoText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    manualText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    repairText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    zoomText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    paintText.setText("Repair Size");
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            i = 5;
                            drawView.setBrushSize(i);
                        } else {
                            i = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(i);
                        }
                    }
                }
            }
        });
        this.zoomLayout = (LinearLayout) findViewById(ViewIdRes.zoom_layout);
        this.zoomButton = (ImageView) findViewById(ViewIdRes.zoom_btn);
        this.zoomText = (TextView) findViewById(ViewIdRes.zoom_text);
        this.zoomButton.setActivated(false);
        // Toggles zoom without changing drawView.action: switching on enables touch and hides the
        // size panels, switching off disables touch, and both resync the brush size from the bar.
        this.zoomLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                int i;
                // zoom can only be toggled while erasing or repairing
                if (DrawViewAction.AUTO_CLEAR != drawView.action && DrawViewAction.ZOOM != drawView.action) {
                    if (!zoomButton.isActivated()) {
                        drawView.resetTouchState();
                        drawView.touchEnabled = true;
                        offsetSizeLayout.setVisibility(View.GONE);
                        paintSizeLayout.setVisibility(View.GONE);
                        autoExcludeLayout.setVisibility(View.GONE);
                        zoomButton.setActivated(true);
                        zoomText.setTextColor(getResources().getColor(ColorRes.accent_color));
                        if (paintSizeSeekBar != null) {
                            if (paintSizeSeekBar.getProgress() == 0) {
                                i = 5;
                                drawView.setBrushSize(i);
                            } else {
                                i = paintSizeSeekBar.getProgress();
                                drawView.setBrushSize(i);
                            }
                        }
                    } else {
                        drawView.resetTouchState();
                        drawView.touchEnabled = false;
                        offsetSizeLayout.setVisibility(View.GONE);
                        paintSizeLayout.setVisibility(View.GONE);
                        autoExcludeLayout.setVisibility(View.GONE);
                        zoomButton.setActivated(false);
                        zoomText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                        if (paintSizeSeekBar != null) {
                            if (paintSizeSeekBar.getProgress() == 0) {
                                i = 5;
                                drawView.setBrushSize(i);
                            } else {
                                i = paintSizeSeekBar.getProgress();
                                drawView.setBrushSize(i);
                            }
                        }
                    }
                }
            }
        });
        this.lassoGoButton = (TextView) findViewById(ViewIdRes.lasso_go);
        // Starts the lasso erase: the redo history is dropped first because a new edit invalidates
        // it, then in AUTO_CLEAR mode a ColorEraseTask is launched with the point (1, 1).
        this.lassoGoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.autoActive = false;
                drawView.autoExcludeLayout.performClick();

                drawView.redoList.clear();

                drawView.redoButton.setEnabled(false);

                if (drawView.action == DrawViewAction.AUTO_CLEAR) {
                    // The lasso path is converted to a region clipped to the bitmap bounds;
                    // whether the point (1, 1) lies inside decides drawView.inSelection.
                    Region region = new Region();
                    region.setPath(drawView.autoPath, new Region(0, 0, drawView.bitmapWidth, drawView.bitmapHeight));
                    if (region.contains(1, 1)) {
                        drawView.inSelection = true;
                    } else {
                        drawView.inSelection = false;
                    }
                    // canStartTask is cleared before launching, so repeated taps cannot start a
                    // second erase until drawView sets it again.
                    if (drawView.canStartTask) {
                        drawView.canStartTask = false;
                        if (drawView.eraseTask == null) {
                            drawView.eraseTask = new DrawView.ColorEraseTask(drawView);
                            drawView.eraseTask.execute(new Integer[]{Integer.valueOf(1), Integer.valueOf(1)});
                        } else {
                            // A previous task is cancelled and replaced, so one erase task is held
                            // at a time.
                            drawView.eraseTask.cancel(true);
                            drawView.eraseTask = null;
                            drawView.eraseTask = new DrawView.ColorEraseTask(drawView);
                            drawView.eraseTask.execute(new Integer[]{Integer.valueOf(1), Integer.valueOf(1)});
                        }
                    }
                }
            }
        });
        // drawView gets the size bar so it can read or update the brush size directly.
        this.drawView.sizeSeekBar = this.paintSizeSeekBar;


        // On finger release the lasso path is restored and the magnifier is dismissed, whichever
        // tool is active.
        this.drawLayout.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // On release the lasso path is restored from its copy and one fresh update message is queued, replacing any
                // pending one.
                if (event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_UP) {
                    drawView.autoPath.set(drawView.savedAutoPath);
                    drawView.invalidate();
                    drawView.animationHandler.removeMessages(0);
                    drawView.animationHandler.sendEmptyMessage(0);
                    drawView.dismissMagnifier();
                }
                // Returning false leaves the event unconsumed, so the layout's normal touch
                // handling still runs.
                return false;
            }
        });
        // Selecting manual erase last sets the starting tool; it has to come after every view
        // above is assigned, since its handler uses lassoGoButton, paintText and all tool buttons.
        this.manualLayout.performClick();
    }

    /**
     * Shows the cut-out guide in a full-screen transparent dialog; the activity's guide fields are
     * reassigned from each newly inflated layout, and the close button closes the dialog through
     * CloseDialogListener.
     */
    public static void showGuideDialog(CutSelfie15OutActivity activity) {
        View dialogView = View.inflate(activity, LayoutIds.dialog_guide_cutout, null);

        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        activity.guideLayout = (FrameLayout) dialogView.findViewById(ViewIdRes.cutout_guide_layout);
        activity.guideExitButton = (ImageView) dialogView.findViewById(ViewIdRes.cutout_guide_exit);
        activity.guideImage = (ImageView) dialogView.findViewById(ViewIdRes.cutout_guide_img);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View divider = dialog.findViewById(activity.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // The cast requires the guide layout's parent in the dialog layout to be a LinearLayout;
        // its size is fixed at 308 x 549 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.guideLayout.getLayoutParams();
        layoutParams.width = Math.round(DensityUtils.dpToPx(308.0f));
        layoutParams.height = Math.round(DensityUtils.dpToPx(549.0f));
        activity.guideLayout.setLayoutParams(layoutParams);
        RequestManager loader = Glide.with(activity);
        // Default options on this request manager make the guide image use Glide's full disk
        // caching.
        loader.setDefaultRequestOptions(options);
        loader.load(DrawableIds.cutout_auto_guide).into(activity.guideImage);
        activity.guideExitButton.setOnClickListener(new CloseDialogListener(activity, dialog));
        dialog.show();

        // As with the exit dialog, the window is resized only after show(); here it fills the
        // screen.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        wmlp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.CENTER_VERTICAL;
        dialog.setCancelable(true);
        // Unlike the exit dialog, a tap outside the content also closes the guide.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(wmlp);
    }

    /**
     * Unregisters the finish receiver and frees the bitmaps this screen holds: each entry of both
     * history lists, then the static original and the segmented result.
     */
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.finishReceiver;
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        if (this.drawView != null) {
            try {
                // The try block keeps a failure while recycling history from skipping the static
                // bitmap cleanup below.
                if (this.drawView.undoStack.size() > 0) {
                    for (Bitmap bitmap : this.drawView.undoStack) {
                        bitmap.recycle();
                    }
                }
                if (this.drawView.redoList.size() > 0) {
                    for (Bitmap bitmap : this.drawView.redoList) {
                        bitmap.recycle();
                    }
                }
                // Pending animation messages are removed so the handler does not redraw a view
                // whose bitmaps were just recycled.
                this.drawView.animationHandler.removeMessages(0);
            } catch (Exception e) {
            }
        }
        // The static copy is set to null after recycling, so a later instance cannot read a
        // recycled bitmap; the isRecycled check skips one that is already freed.
        if (!(originalBitmap == null || originalBitmap.isRecycled())) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (!(segmentedBitmap == null || segmentedBitmap.isRecycled())) {
            segmentedBitmap.recycle();
            segmentedBitmap = null;
        }
        System.gc();
        System.gc();
        System.gc();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same exit rule as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppPrefsUtils.canExitDirectly) {
                this.drawView.resetTouchState();
                finish();
                overridePendingTransition(0, AnimRes.activity_out);
            } else {
                showExitDialog();
            }
            // Returning true consumes the back key, so the default handling cannot finish the
            // activity past the exit dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
