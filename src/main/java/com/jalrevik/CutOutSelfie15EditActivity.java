/*
 * Runs a photo cut-out editor around a DrawViewEdit canvas. It loads a static input bitmap and
 * wires the tool buttons (auto segmentation, lasso, manual erase, repair, zoom), undo/redo, two
 * sliders and the save/back controls. The activity and the view share state directly: widgets are
 * copied into the view's public fields, and the handlers set the view's action, magnifier, brush
 * size and static colorTolerance. Startup shows inputBitmap, then after 500 ms swaps in
 * originalBitmap and selects the manual tool. Saving hands a bitmap to CutoutSaveTask. Back, save
 * and the back key record is_exit_cutout_activity in default preferences, while a
 * "receiver_finish" local broadcast just finishes.
 */
package com.jalrevik;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.MediaUtils;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.galdarix.LoadingDialogHelper;
import app.cutout.save.CutoutSaveTask;
import app.cutout.save.GuideExitListener;
import app.cutout.save.SegmentFailureListener;
import app.cutout.save.SegmentSuccessListener;
import app.toast.ToastUtils;
import app.util.DensityUtils;

import com.base.common.loading.RotateLoading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;
import app.kit.vision.segmentation.selfie.options.SegmenterOptions;

/**
 * Keeps every widget in a public field, and initViews also copies several of them (undo/redo
 * buttons, loading view, auto-exclude controls, manual layout, paint slider) into DrawViewEdit so
 * the view can change them itself.
 */
public class CutOutSelfie15EditActivity extends AppCompatActivity {

    public FrameLayout drawViewLayout;
    public DrawViewEdit drawView;

    public FrameLayout topBar;
    public LinearLayout bottomBar;
    public LinearLayout offsetSizeLayout;
    public LinearLayout paintSizeLayout;

    public ImageView backButton;
    public ImageView saveButton;

    public LinearLayout undoLayout;
    public LinearLayout redoLayout;
    public ImageView undoButton;
    public ImageView redoButton;

    public SeekBar offsetSizeSeekBar;
    public SeekBar paintSizeSeekBar;
    public TextView paintSizeText;

    public LinearLayout autoLayout;
    public LinearLayout lassoLayout;
    public LinearLayout manualLayout;
    public LinearLayout repairLayout;
    public LinearLayout zoomLayout;

    public ImageView autoButton;
    public ImageView lassoButton;
    public ImageView manualButton;
    public ImageView repairButton;
    public ImageView zoomButton;

    public LinearLayout autoExcludeLayout;
    public ImageView autoExcludeButton;
    public TextView autoExcludeText;

    public TextView autoText;
    public TextView lassoText;
    public TextView manualText;
    public TextView repairText;
    public TextView zoomText;

    public RotateLoading loadingView;

    /**
     * These static fields are shared by all instances and must be set before the activity starts,
     * because initViews and the auto task read inputBitmap, originalBitmap and rotationDegrees
     * without null checks. inputBitmap is shown first and is the one fed to segmentation;
     * originalBitmap replaces it once the startup delay ends.
     */
    public static Bitmap inputBitmap;
    public static Bitmap originalBitmap;
    public static int rotationDegrees;
    /**
     * Stays false during the 500 ms startup delay. The undo handler reads it to choose between the
     * view's fullBitmap and scaledBitmap when the last remaining step is undone.
     */
    public static boolean isEditReady = false;

    /**
     * The auto task returns whatever this holds once segmentationDone turns true. Nothing in this
     * class assigns it, so if it is still null the auto tool shows the recognition-failure toast.
     */
    public Bitmap segmentedBitmap;
    /**
     * A new segmenter is created on the background thread for each auto run and is closed in
     * onPostExecute when it is non-null.
     */
    public Segmenter segmenter;
    /**
     * Reset to false in onPreExecute and polled by the background loop, which cannot finish until
     * the flag becomes true.
     */
    public boolean segmentationDone = false;
    public TextView lassoGoText;

    /**
     * Finds every widget, attaches the listeners and copies widgets into DrawViewEdit fields, then
     * starts the delayed image swap. lassoGoText is looked up near the end but is used by the
     * auto, lasso, manual and repair listeners. This works because those listeners only run later,
     * on a click or through the delayed performClick.
     */
    public final void initViews()
    {
        guideButton = (ImageView) findViewById(R.id.guide_btn);
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the static guide dialog, which stores its inflated views back into this
                // activity's guide fields.
                showGuideDialog(CutOutSelfie15EditActivity.this);
            }
        });

        drawViewLayout = (FrameLayout)findViewById(R.id.drawVieweditlayout);

        drawView = (DrawViewEdit)findViewById(R.id.drawViewEdit);

        backButton = (ImageView)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like every tool handler here, leaving first calls resetAutoTask on the view
                // before any other state changes.
                drawView.resetAutoTask();

                finish();
                overridePendingTransition(0, R.anim.activity_out);

                // Marks in default preferences that the cut-out screen was exited. The save button
                // and the back key write the same flag.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(CutOutSelfie15EditActivity.this);
                SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
                sharedPrefEditor.putBoolean("is_exit_cutout_activity", true);
                sharedPrefEditor.apply();
            }
        });

        saveButton = (ImageView)findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores taps while the startup spinner is visible, which is the first 500 ms
                // before originalBitmap has been loaded.
                if(loadingView.getVisibility() == View.VISIBLE) return;

                drawView.resetAutoTask();

                // Making the circle and fill paints transparent and clearing the paths takes the
                // brush overlay off the view before its drawing cache is read below for the
                // bordered output.
                drawView.circlePaint.setColor(Color.TRANSPARENT);
                drawView.fillPaint.setColor(Color.TRANSPARENT);
                drawView.invalidate();
                drawView.clearPaths();

                CutoutSaveTask cutoutSaveTask = new CutoutSaveTask(CutOutSelfie15EditActivity.this);

                // The extra defaults to -1, which saves currentBitmap unchanged. Any other value
                // calls AppPrefsUtils.addBorder with that color and 45 as its third argument on
                // the view's drawing cache, not on currentBitmap, so the bordered result is the
                // rendered view.
                int strokeColor = getIntent().getIntExtra("CUTOUT_EXTRA_BORDER_COLOR", -1);
                if(strokeColor != -1) {
                    Bitmap strokeBorderBitmap = AppPrefsUtils.addBorder(drawView.getDrawingCache(), strokeColor, 45);
                    cutoutSaveTask.execute(strokeBorderBitmap);
                }
                else cutoutSaveTask.execute(drawView.currentBitmap);

                // The exit flag is written right after the save task starts, without waiting for
                // it to finish.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(CutOutSelfie15EditActivity.this);
                SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
                sharedPrefEditor.putBoolean("is_exit_cutout_activity", true);
                sharedPrefEditor.apply();
            }
        });

        undoLayout = (LinearLayout)findViewById(R.id.undo_layout);
        undoButton = (ImageView)findViewById(R.id.undo_btn);
        // The same MediaUtils check on the package name appears for each tool icon here and for
        // the bar colors in onCreate, and picks one of two drawable sets.
        if(MediaUtils.matchesEncodedValueS(getPackageName()))
        {
            undoButton.setImageResource(R.drawable.poster_cutout_undo_selector);
        }
        else {
            undoButton.setImageResource(R.drawable.cutout_undo_selector);
        }
        // Starts disabled. The undo and redo handlers below enable and disable both buttons as the
        // two stacks fill and empty.
        undoButton.setEnabled(false);
        undoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawView.resetAutoTask();

                // Undo moves the top of undoStack onto redoStack and shows the entry below it. For
                // example, with undo [A,B,C]: currentBitmap becomes B, redo gains C, and undo
                // becomes [A,B].
                if(drawView.undoStack.size() > 0)
                {
                    // With undo [A], there is no earlier snapshot, so the view falls back to a
                    // base image; A then moves to redo and the undo button is disabled.
                    if(drawView.undoStack.size() == 1)
                    {
                        // with a single step left, fall back to the image that was loaded last
                        if(isEditReady) {
                            drawView.currentBitmap = drawView.fullBitmap;
                        }
                        else {
                            drawView.currentBitmap = drawView.scaledBitmap;
                        }
                    }
                    else {
                        drawView.currentBitmap = drawView.undoStack.get(drawView.undoStack.size() - 2);
                    }
                    // Pushes onto redo before removing from undo, so the snapshot is never held by
                    // neither stack.
                    drawView.redoStack.add(drawView.undoStack.get(drawView.undoStack.size() - 1));
                    drawView.undoStack.remove(drawView.undoStack.size() - 1);
                    if(drawView.undoStack.isEmpty()) {
                        drawView.undoButton.setEnabled(false);
                    }
                    drawView.redoButton.setEnabled(true);
                    drawView.invalidate();
                }
            }
        });

        redoLayout = (LinearLayout)findViewById(R.id.redo_layout);
        redoButton = (ImageView)findViewById(R.id.redo_btn);
        if(MediaUtils.matchesEncodedValueS(getPackageName()))
        {
            redoButton.setImageResource(R.drawable.poster_cutout_redo_selector);
        }
        else {
            redoButton.setImageResource(R.drawable.cutout_redo_selector);
        }
        redoButton.setEnabled(false);
        redoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawView.resetAutoTask();

                // Redo shows the top of redoStack and pushes it back onto undoStack. For example,
                // redo [C] with undo [A,B] becomes undo [A,B,C] with C shown, and redo is disabled
                // because its stack is now empty.
                if(drawView.redoStack.size() > 0)
                {
                    drawView.currentBitmap = drawView.redoStack.get(drawView.redoStack.size() - 1);
                    drawView.undoStack.add(drawView.redoStack.get(drawView.redoStack.size() - 1));
                    drawView.redoStack.remove(drawView.redoStack.size() - 1);
                    if(drawView.redoStack.isEmpty()) {
                        drawView.redoButton.setEnabled(false);
                    }
                    drawView.undoButton.setEnabled(true);
                    drawView.invalidate();
                }
            }
        });

        // The auto-exclude control starts disabled. Only its own click handler enables the button
        // and highlights the text.
        autoExcludeLayout = (LinearLayout)findViewById(R.id.auto_exclude_layout);
        autoExcludeButton = (ImageView)findViewById(R.id.auto_exclude_btn);
        autoExcludeButton.setEnabled(false);

        autoExcludeText = (TextView)findViewById(R.id.auto_exclude_text);

        // The view gets these three widgets so it can update the auto-exclude state from inside
        // its own code.
        drawView.autoExcludeLayout = autoExcludeLayout;
        drawView.autoButton = autoExcludeButton;
        drawView.statusText = autoExcludeText;
        autoExcludeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawView.resetAutoTask();

                // Arms the view's auto-select mode. The lasso handlers and the lasso "go" button
                // reach this state by calling performClick on this layout.
                drawView.autoSelectReady = true;
                autoExcludeButton.setEnabled(true);
                autoExcludeText.setTextColor(getResources().getColor(R.color.accent_color));
            }
        });

        // The offset slider runs 0–100 and starts at 50. Its value sets the distance, in dp,
        // between the finger and the view's cursor.
        offsetSizeSeekBar = (SeekBar)findViewById(R.id.offset_size);
        offsetSizeSeekBar.setMax(100);
        offsetSizeSeekBar.setProgress(50);
        offsetSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int newSize, boolean fromUser) {
                // Scales progress by 0.65 dp per step. For example, 50 gives 32.5 dp and the
                // maximum 100 gives 65 dp; the dp value is converted to pixels before it reaches
                // the view.
                float offsetRadius = newSize * 0.65f;
                drawView.cursorOffset = DensityUtils.dpToPx(offsetRadius);
                drawView.invalidate();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        paintSizeSeekBar = (SeekBar)findViewById(R.id.paint_size);
        // One slider serves two tools: in AUTO_CLEAR it sets the static colorTolerance, and in
        // every other action it sets the brush size. It runs 0–120 and starts at 60.
        paintSizeSeekBar.setMax(120);
        paintSizeSeekBar.setProgress(60);
        paintSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int newSize, boolean fromUser) {
                if(drawView.currentAction == DrawViewEdit.DrawViewAction.AUTO_CLEAR)
                {
                    // Tolerance mapping: 0 is raised to 5, the top value 120 jumps to 300, and
                    // anything else is used as is. For example, 60 gives 60.0 and 119 gives 119.0.
                    if(seekBar.getProgress() == 0) {
                        DrawViewEdit.colorTolerance = 5.0f;
                    }
                    else if(seekBar.getProgress() == 120) {
                        DrawViewEdit.colorTolerance = 300.0f;
                    }
                    else {
                        DrawViewEdit.colorTolerance = (float)newSize;
                    }
                }
                else {
                    // A brush size of 0 is replaced by 5, so the brush never has zero width; any
                    // other progress is passed straight through.
                    if(seekBar.getProgress() == 0) {
                        drawView.setBrushSize(5);
                    }
                    else {
                        drawView.setBrushSize(seekBar.getProgress());
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        paintSizeText = (TextView)findViewById(R.id.paint_text);

        // Gives the view a back-reference to this activity.
        drawView.hostActivity = this;

        // The drawing cache must be on, because the save handler reads getDrawingCache when a
        // border color is supplied.
        drawView.setDrawingCacheEnabled(true);

        drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Sets the initial brush to the slider's starting progress of 60 before any tool is
        // selected.
        drawView.setBrushSize(paintSizeSeekBar.getProgress());

        drawView.undoButton = undoButton;
        drawView.redoButton = redoButton;

        // The save guard reads this spinner's visibility, and it is also shared with the view.
        loadingView = (RotateLoading) findViewById(R.id.loading_image);
        drawView.loadingView = loadingView;

        offsetSizeLayout = (LinearLayout)findViewById(R.id.offset_size_layout);
        paintSizeLayout = (LinearLayout)findViewById(R.id.paint_size_layout);

        autoLayout =(LinearLayout)findViewById(R.id.auto_layout);
        autoButton = (ImageView)findViewById(R.id.auto_btn);
        if(MediaUtils.matchesEncodedValueS(getPackageName()))
        {
            autoButton.setImageResource(R.drawable.poster_cutout_auto_selector);
        }
        else {
            autoButton.setImageResource(R.drawable.cutout_auto_selector);
        }
        autoText = (TextView)findViewById(R.id.auto_text);
        autoButton.setActivated(false);
        autoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first press runs segmentation in the background and leaves auto highlighted.
                // A press while auto is active does not run it again; it only returns to ZOOM with
                // every tool cleared.
                if(!autoButton.isActivated())
                {
                    new AsyncTask<Void, Void, Bitmap>()
                    {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            // Cleared before the background work starts, so the polling loop
                            // cannot see a stale true left by an earlier run.
                            segmentationDone = false;

                            LoadingDialogHelper.showLoading(CutOutSelfie15EditActivity.this, "Removing background");
                        }

                        @Override
                        public Bitmap doInBackground(Void... voids) {

                            Bitmap resultBitmap = null;

                            try {

                                // Builds single-image segmenter options and passes them to
                                // SegmenterImpl.c.
                                SegmenterOptions.Builder optionsBuilder = new SegmenterOptions.Builder();
                                optionsBuilder.setDetectorMode(SegmenterOptions.SINGLE_IMAGE_MODE);
                                segmenter = SegmenterImpl.c(optionsBuilder.build());

                                // The rotation goes to the segmenter with the image, and the pixel
                                // arrays below are read from the unrotated inputBitmap.
                                InputImage inputImage = InputImage.fromBitmap(inputBitmap, rotationDegrees);

                                // Both arrays hold width*height ARGB ints. For example, a
                                // 1080x1440 input gives 1,555,200 ints, about 6.2 MB per array. An
                                // OutOfMemoryError here is caught below and ends as a null result.
                                int width = inputBitmap.getWidth();
                                int height = inputBitmap.getHeight();
                                int size = width * height;
                                int[] inputPixels = new int[size];
                                inputBitmap.getPixels(inputPixels, 0, width, 0, 0, width, height);
                                int[] outputPixels = new int[size];

                                // The success listener receives height before width, together with
                                // the output and input pixel arrays. The failure listener receives
                                // only the activity.
                                segmenter.process(inputImage)
                                        .addOnSuccessListener(new SegmentSuccessListener(CutOutSelfie15EditActivity.this, height, width, outputPixels, inputPixels))
                                        .addOnFailureListener(new SegmentFailureListener(CutOutSelfie15EditActivity.this));

                                // the listeners set segmentationDone once the mask has been handled
                                while(!segmentationDone)
                                {
                                    try {
                                        // Polls every 500 ms on the background thread. An
                                        // interrupt is swallowed and the loop keeps waiting.
                                        Thread.sleep(500);
                                    } catch(InterruptedException e) {
                                    }
                                }

                                // Returns the stored result only after the flag is set.
                                resultBitmap = segmentedBitmap;

                            } catch (Exception | OutOfMemoryError e) {
                            }

                            // A null result here, whether from a caught exception, an
                            // OutOfMemoryError or an unset segmentedBitmap, makes onPostExecute
                            // show the recognition-failure toast.
                            return resultBitmap;
                        }

                        @Override
                        public void onProgressUpdate(Void... values) {
                            super.onProgressUpdate(values);
                        }

                        @Override
                        public void onPostExecute(Bitmap bitmap) {
                            super.onPostExecute(bitmap);

                            // Dismisses the dialog and closes the segmenter on the UI thread,
                            // whatever the result.
                            LoadingDialogHelper.dismissLoading();

                            if(segmenter != null) segmenter.close();

                            drawView.resetAutoTask();

                            // After an auto run the editor is in ZOOM with the magnifier off and
                            // all panels hidden, and only the auto button and label are
                            // highlighted.
                            drawView.magnifierEnabled = false;
                            drawView.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                            offsetSizeLayout.setVisibility(View.GONE);
                            paintSizeLayout.setVisibility(View.GONE);
                            autoExcludeLayout.setVisibility(View.GONE);
                            autoButton.setActivated(true);
                            lassoButton.setActivated(false);
                            manualButton.setActivated(false);
                            repairButton.setActivated(false);
                            zoomButton.setActivated(false);

                            autoText.setTextColor(getResources().getColor(R.color.accent_color));
                            lassoText.setTextColor(getResources().getColor(R.color.white_text_color));
                            manualText.setTextColor(getResources().getColor(R.color.white_text_color));
                            repairText.setTextColor(getResources().getColor(R.color.white_text_color));
                            zoomText.setTextColor(getResources().getColor(R.color.white_text_color));

                            // On success the segmented bitmap replaces the view's image and the
                            // lasso prompt is hidden.
                            if(bitmap != null)
                            {
                                drawView.setImage(bitmap);
                                lassoGoText.setVisibility(View.GONE);
                            }
                            else
                            {
                                // מציג שזיהוי נכשל
                                ToastUtils.makeText(CutOutSelfie15EditActivity.this, R.string.recognition_failure, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                else
                {
                    // Toggling auto off leaves the current image unchanged and returns to ZOOM
                    // with every tool button, the auto one included, deactivated.
                    drawView.resetAutoTask();

                    drawView.magnifierEnabled = false;
                    drawView.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(false);

                    autoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    lassoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    manualText.setTextColor(getResources().getColor(R.color.white_text_color));
                    repairText.setTextColor(getResources().getColor(R.color.white_text_color));
                    zoomText.setTextColor(getResources().getColor(R.color.white_text_color));
                }

            }
        });

        lassoLayout =(LinearLayout)findViewById(R.id.lasso_layout);
        lassoButton = (ImageView)findViewById(R.id.lasso_btn);
        if(MediaUtils.matchesEncodedValueS(getPackageName()))
        {
            lassoButton.setImageResource(R.drawable.poster_cutout_lasso_selector);
        }
        else {
            lassoButton.setImageResource(R.drawable.cutout_lasso_selector);
        }
        lassoText = (TextView)findViewById(R.id.lasso_text);
        lassoButton.setActivated(false);
        lassoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Entering lasso selects AUTO_CLEAR with the magnifier and offset panel visible.
                // The paint-size panel stays hidden even though its slider sets the tolerance
                // here.
                if(!lassoButton.isActivated())
                {
                    drawView.resetAutoTask();

                    drawView.magnifierEnabled = true;
                    drawView.setAction(DrawViewEdit.DrawViewAction.AUTO_CLEAR);
                    offsetSizeLayout.setVisibility(View.VISIBLE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(true);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(false);

                    autoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    lassoText.setTextColor(getResources().getColor(R.color.accent_color));
                    manualText.setTextColor(getResources().getColor(R.color.white_text_color));
                    repairText.setTextColor(getResources().getColor(R.color.white_text_color));
                    zoomText.setTextColor(getResources().getColor(R.color.white_text_color));

                    // Copies the current slider progress into colorTolerance so lasso starts with
                    // a matching value. 0 maps to 5, and here 120 stays 120 because this path has
                    // no 300 case.
                    if(paintSizeSeekBar != null)
                    {
                        if(paintSizeSeekBar.getProgress() == 0) {
                            DrawViewEdit.colorTolerance = 5.0f;
                        }
                        else {
                            DrawViewEdit.colorTolerance = (float) paintSizeSeekBar.getProgress();
                        }
                    }

                    // Runs the auto-exclude listener, which resets the auto task and arms
                    // autoSelectReady.
                    autoExcludeLayout.performClick();

                    // Clears any earlier strokes so the lasso starts with an empty path.
                    drawView.clearPaths();

                    // Shows the "go" control that applies the lasso selection.
                    lassoGoText.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Leaving lasso goes back to ZOOM, but it still syncs tolerance, arms
                    // auto-exclude and clears paths, then hides the "go" control.
                    drawView.resetAutoTask();

                    drawView.magnifierEnabled = false;
                    drawView.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(false);

                    autoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    lassoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    manualText.setTextColor(getResources().getColor(R.color.white_text_color));
                    repairText.setTextColor(getResources().getColor(R.color.white_text_color));
                    zoomText.setTextColor(getResources().getColor(R.color.white_text_color));

                    if(paintSizeSeekBar != null)
                    {
                        if(paintSizeSeekBar.getProgress() == 0) {
                            DrawViewEdit.colorTolerance = 5.0f;
                        }
                        else {
                            DrawViewEdit.colorTolerance = (float) paintSizeSeekBar.getProgress();
                        }
                    }

                    autoExcludeLayout.performClick();

                    drawView.clearPaths();

                    lassoGoText.setVisibility(View.GONE);
                }

            }
        });

        manualLayout =(LinearLayout)findViewById(R.id.manual_layout);
        manualButton = (ImageView)findViewById(R.id.manual_btn);
        if(MediaUtils.matchesEncodedValueS(getPackageName()))
        {
            manualButton.setImageResource(R.drawable.poster_cutout_pencil_selector);
        }
        else {
            manualButton.setImageResource(R.drawable.cutout_pencil_selector);
        }
        manualText = (TextView)findViewById(R.id.manual_text);
        manualButton.setActivated(false);

        drawView.topLayout = manualLayout;
        manualLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Manual erase selects MANUAL_CLEAR with the magnifier and both sliders visible.
                // It also marks zoom as activated, so the next zoom tap takes that handler's
                // deactivate branch.
                if(!manualButton.isActivated())
                {
                    drawView.resetAutoTask();

                    drawView.magnifierEnabled = true;
                    drawView.setAction(DrawViewEdit.DrawViewAction.MANUAL_CLEAR);
                    offsetSizeLayout.setVisibility(View.VISIBLE);
                    paintSizeLayout.setVisibility(View.VISIBLE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(true);
                    repairButton.setActivated(false);
                    // The zoom button is activated here while its label keeps the white color.
                    zoomButton.setActivated(true);

                    autoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    lassoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    manualText.setTextColor(getResources().getColor(R.color.accent_color));
                    repairText.setTextColor(getResources().getColor(R.color.white_text_color));
                    zoomText.setTextColor(getResources().getColor(R.color.white_text_color));

                    // The shared paint slider is relabelled, and its progress is reapplied as
                    // brush size because in lasso mode it may have been setting tolerance.
                    paintSizeText.setText("Erase Size");
                    if(paintSizeSeekBar != null)
                    {
                        if(paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        }
                        else {
                            int seekBarWidth = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(seekBarWidth);
                        }
                    }

                    lassoGoText.setVisibility(View.GONE);
                }
                else
                {
                    // Turning manual off sets ZOOM, and the zoom handler ignores taps in that
                    // action. Zoom stays marked activated.
                    drawView.resetAutoTask();

                    drawView.magnifierEnabled = false;
                    drawView.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(true);

                    autoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    lassoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    manualText.setTextColor(getResources().getColor(R.color.white_text_color));
                    repairText.setTextColor(getResources().getColor(R.color.white_text_color));
                    zoomText.setTextColor(getResources().getColor(R.color.white_text_color));

                    paintSizeText.setText("Erase Size");
                    if(paintSizeSeekBar != null)
                    {
                        if(paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        }
                        else {
                            int seekBarWidth = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(seekBarWidth);
                        }
                    }
                }

            }
        });

        // Repair works like manual erase but selects REPAIR_CLEAR and turns on the view's repair
        // preview.
        repairLayout =(LinearLayout)findViewById(R.id.repair_layout);
        repairButton = (ImageView)findViewById(R.id.repair_btn);
        if(MediaUtils.matchesEncodedValueS(getPackageName()))
        {
            repairButton.setImageResource(R.drawable.poster_cutout_repair_selector);
        }
        else {
            repairButton.setImageResource(R.drawable.cutout_repair_selector);
        }
        repairText = (TextView)findViewById(R.id.repair_text);
        repairButton.setActivated(false);
        repairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!repairButton.isActivated())
                {
                    // The preview flag is set before resetAutoTask and setAction, so the view
                    // already sees it when switching to REPAIR_CLEAR.
                    drawView.showRepairPreview = true;
                    drawView.resetAutoTask();

                    drawView.magnifierEnabled = true;
                    drawView.setAction(DrawViewEdit.DrawViewAction.REPAIR_CLEAR);
                    offsetSizeLayout.setVisibility(View.VISIBLE);
                    paintSizeLayout.setVisibility(View.VISIBLE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(true);
                    zoomButton.setActivated(true);

                    autoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    lassoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    manualText.setTextColor(getResources().getColor(R.color.white_text_color));
                    repairText.setTextColor(getResources().getColor(R.color.accent_color));
                    zoomText.setTextColor(getResources().getColor(R.color.white_text_color));

                    paintSizeText.setText("Repair Size");
                    if(paintSizeSeekBar != null)
                    {
                        if(paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        }
                        else {
                            int seekBarWidth = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(seekBarWidth);
                        }
                    }

                    lassoGoText.setVisibility(View.GONE);
                }
                else
                {
                    // Turning repair off clears the preview flag and returns to ZOOM in the same
                    // way as the manual off branch.
                    drawView.showRepairPreview = false;
                    drawView.resetAutoTask();

                    drawView.magnifierEnabled = false;
                    drawView.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoButton.setActivated(false);
                    lassoButton.setActivated(false);
                    manualButton.setActivated(false);
                    repairButton.setActivated(false);
                    zoomButton.setActivated(true);

                    autoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    lassoText.setTextColor(getResources().getColor(R.color.white_text_color));
                    manualText.setTextColor(getResources().getColor(R.color.white_text_color));
                    repairText.setTextColor(getResources().getColor(R.color.white_text_color));
                    zoomText.setTextColor(getResources().getColor(R.color.white_text_color));

                    paintSizeText.setText("Repair Size");
                    if(paintSizeSeekBar != null)
                    {
                        if(paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        }
                        else {
                            int seekBarWidth = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(seekBarWidth);
                        }
                    }
                }

            }
        });

        zoomLayout =(LinearLayout)findViewById(R.id.zoom_layout);
        zoomButton = (ImageView)findViewById(R.id.zoom_btn);
        zoomText = (TextView)findViewById(R.id.zoom_text);
        zoomButton.setActivated(false);
        zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zoom is ignored in AUTO_CLEAR and ZOOM. It only toggles the magnifier on top of
                // the manual or repair action, without changing the action.
                if(drawView.currentAction == DrawViewEdit.DrawViewAction.AUTO_CLEAR || drawView.currentAction == DrawViewEdit.DrawViewAction.ZOOM)
                    return;

                // Both branches hide all slider panels and reapply the brush size. They differ
                // only in the magnifier flag and the highlight.
                if(!zoomButton.isActivated())
                {
                    drawView.resetAutoTask();

                    drawView.magnifierEnabled = true;
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    zoomButton.setActivated(true);

                    zoomText.setTextColor(getResources().getColor(R.color.accent_color));

                    if(paintSizeSeekBar != null)
                    {
                        if(paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        }
                        else {
                            int seekBarWidth = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(seekBarWidth);
                        }
                    }
                }
                else
                {
                    drawView.resetAutoTask();

                    drawView.magnifierEnabled = false;
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    zoomButton.setActivated(false);

                    zoomText.setTextColor(getResources().getColor(R.color.white_text_color));

                    if(paintSizeSeekBar != null)
                    {
                        if(paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        }
                        else {
                            int seekBarWidth = paintSizeSeekBar.getProgress();
                            drawView.setBrushSize(seekBarWidth);
                        }
                    }
                }

            }
        });

        // The "go" button applies the current lasso path by starting the view's EraseTask.
        lassoGoText = (TextView)findViewById(R.id.lasso_go);
        lassoGoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the auto-exclude listener, which calls resetAutoTask and sets
                // autoSelectReady back to true after the line above cleared it.
                drawView.autoSelectReady = false;
                drawView.autoExcludeLayout.performClick();
                // Starting a new erase drops the redo history, as a new edit does in most undo
                // models.
                drawView.redoStack.clear();
                drawView.redoButton.setEnabled(false);

                if(drawView.currentAction == DrawViewEdit.DrawViewAction.AUTO_CLEAR)
                {
                    // Turns the lasso path into a Region clipped to the canvas bounds and tests
                    // the pixel at (1,1) near the top-left corner. The answer is stored in
                    // pointInRegion for the erase task, which is also started with (1,1).
                    Region autoRegion = new Region();

                    autoRegion.setPath(drawView.autoPath, new Region(0, 0, drawView.canvasWidth, drawView.canvasHeight));
                    if(autoRegion.contains(1, 1)) {
                        drawView.pointInRegion = true;
                    }
                    else {
                        drawView.pointInRegion = false;
                    }

                    // The erase starts only when taskReady is true, and the flag is cleared at
                    // once so further taps do nothing until it is set true again. A previous task
                    // is cancelled and replaced, so at most one EraseTask is referenced.
                    if(drawView.taskReady) {
                        drawView.taskReady = false;
                        if (drawView.eraseTask == null) {
                            drawView.eraseTask = new DrawViewEdit.EraseTask(drawView);
                            drawView.eraseTask.execute(1, 1);
                        } else {
                            drawView.eraseTask.cancel(true);
                            drawView.eraseTask = null;
                            drawView.eraseTask = new DrawViewEdit.EraseTask(drawView);
                            drawView.eraseTask.execute(1, 1);
                        }
                    }
                }
            }
        });

        // The view gets the paint slider so it can read or change the brush size itself.
        drawView.strokeSeekBar = paintSizeSeekBar;

        drawViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a finger lift, the lasso path is restored from its backup and the dash
                // animation restarts: message 0 is removed before it is sent, so only one message
                // is queued. Then the magnifier is dismissed.
                if(event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_UP)
                {
                    drawView.autoPath.set(drawView.autoPathBackup);
                    drawView.invalidate();
                    drawView.dashHandler.removeMessages(0);
                    drawView.dashHandler.sendEmptyMessage(0);

                    drawView.dismissMagnifier();
                }
                // Returning false leaves the event unconsumed, so the child views still receive
                // it.
                return false;
            }
        });

        // The canvas stays hidden behind the spinner while inputBitmap is loaded first.
        drawViewLayout.setVisibility(View.INVISIBLE);

        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);

        // Set before setImage so the undo fallback treats this phase as not ready.
        isEditReady = false;

        drawView.setImage(inputBitmap);

        // After 500 ms the spinner is removed, the flag flips, and originalBitmap replaces
        // inputBitmap. Because the save guard checks the spinner, saving becomes possible only
        // from this point.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {

                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                drawViewLayout.setVisibility(View.VISIBLE);

                isEditReady = true;

                // The image swap comes after isEditReady is set to true.
                drawView.setImage(originalBitmap);

                // אפשור הכלי הראשון ולא אוטומטי
                manualLayout.performClick();

            }
        }, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Any exception during setup, including a missing view or a missing static bitmap, lands
        // in the catch, which finishes the activity and shows an error toast.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_photo_cutout_edit);

            // The window styling depends on the same package-name check as the icons. On API 23
            // and later it sets a fixed status-bar color; on older versions the window goes
            // fullscreen instead.
            if(MediaUtils.matchesEncodedValueS(getPackageName())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Window window = getWindow();
                    window.setStatusBarColor(0xFF0B0B0B);
                }
                else {
                    Window w = getWindow();
                    w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            topBar = (FrameLayout) findViewById(R.id.top_bar);
            bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);

            if(MediaUtils.matchesEncodedValueS(getPackageName()))
            {
                topBar.setBackgroundColor(0xFF0B0B0B);
                bottomBar.setBackgroundColor(0xFF0B0B0B);
            }
            else
            {
                topBar.setBackgroundColor(getResources().getColor(R.color.top_and_bottom_bar_color));
                bottomBar.setBackgroundColor(getResources().getColor(R.color.top_and_bottom_bar_color));
            }

            // The receiver is registered before initViews, so a "receiver_finish" broadcast can
            // close the screen even if the setup that follows fails. onDestroy unregisters it.
            IntentFilter receiverFilter = new IntentFilter();
            receiverFilter.addAction("receiver_finish");
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, receiverFilter);

            initViews();

            // Clears the window background; the layout draws its own bars.
            getWindow().setBackgroundDrawable(null);
        }
        catch (Exception e)
        {
            finish();
            ToastUtils.makeText(CutOutSelfie15EditActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the editor with the same exit animation as back, but does not write the preference
     * flag.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent != null)
            {
                // Also requires the intent to carry an action, since getAction() is compared
                // directly.
                if(intent.getAction().equals("receiver_finish"))
                {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver field is assigned at construction and never set to null here, so this check
        // always passes and the receiver is always unregistered.
        if(finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }

        if(drawView != null) {
            try {
                // Recycles every bitmap left in both history stacks. If any call throws, the rest
                // of the block, including removing the dash-animation message, is skipped and the
                // exception is swallowed.
                if(drawView.undoStack.size() > 0) {
                    for(Bitmap bitmap : drawView.undoStack) {
                        bitmap.recycle();
                    }
                }
                if(drawView.redoStack.size() > 0) {
                    for(Bitmap bitmap : drawView.redoStack) {
                        bitmap.recycle();
                    }
                }
                drawView.dashHandler.removeMessages(0);
            } catch (Exception e) {
            }
        }

        // Requests garbage collection after the stacks are recycled.
        System.gc();
        System.gc();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key repeats the back button's steps: reset the auto task, finish with
        // the exit animation and write the exit flag.
        if(keyCode == KeyEvent.KEYCODE_BACK) {

            drawView.resetAutoTask();

            finish();
            overridePendingTransition(0, R.anim.activity_out);

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(CutOutSelfie15EditActivity.this);
            SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
            sharedPrefEditor.putBoolean("is_exit_cutout_activity", true);
            sharedPrefEditor.apply();

        }
        // The superclass still receives every key, back included.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Renders drawViewLayout into a full-size bitmap but clips the drawing to a square centred on
     * (x, y) with a half-side of a quarter of the screen height. For example, a 2000 px screen
     * gives a 1000x1000 square from (x-500, y-500) to (x+500, y+500); pixels outside it stay
     * transparent. Any exception or OutOfMemoryError returns null.
     */
    public Bitmap getDrawViewBitmap(int x, int y)
    {
        Bitmap assetBitmap = null;
        try {

            int halfWidth = AppPrefsUtils.getRealScreenHeight() / 4;
            int halfHeight = halfWidth;

            assetBitmap = Bitmap.createBitmap(drawViewLayout.getWidth(), drawViewLayout.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas cutoutCanvas = new Canvas(assetBitmap);
            cutoutCanvas.clipRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            drawViewLayout.draw(cutoutCanvas);

        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
        return assetBitmap;
    }

    /**
     * Sets every pixel that is not fully transparent to one alpha level given as a percentage, and
     * returns a new bitmap. A null input, or any failure, returns the input unchanged.
     */
    public static Bitmap adjustBitmapAlpha(Bitmap bitmap, int alpha) {

        if(bitmap != null) {
            try {

                int[] allpixels = new int[bitmap.getWidth() * bitmap.getHeight()];

                bitmap.getPixels(allpixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                        bitmap.getHeight());

                // Converts the percentage to 0–255 with integer division. For example, 50 gives
                // 255*50/100 = 12750/100 = 127, so 0x80FF0000 becomes 0x7FFF0000.
                int localAlpha = 255 * alpha / 100;

                // fully transparent pixels keep their alpha
                for (int i = 0; i < allpixels.length; i++) {
                    if ((allpixels[i] & 0xff000000) == 0)
                        continue;
                    // Keeps the RGB bits and replaces only the top byte with the new alpha.
                    allpixels[i] = (allpixels[i] & 0x00ffffff) | (localAlpha << 24);
                }
                bitmap = Bitmap.createBitmap(allpixels,  bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return bitmap;
    }

    /**
     * Builds and shows the guide dialog. The inflated views are stored in the activity's guide
     * fields, so GuideExitListener receives both the activity and the dialog.
     */
    public static void showGuideDialog(final CutOutSelfie15EditActivity mainActivity) {

        View layoutView = View.inflate(mainActivity, R.layout.dialog_guide_cutout, null);

        RequestOptions options = new RequestOptions();
        // Glide caches the guide image on disk with the ALL strategy.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        mainActivity.guideLayout = (FrameLayout)layoutView.findViewById(R.id.cutout_guide_layout);
        mainActivity.guideExitButton = (ImageView)layoutView.findViewById(R.id.cutout_guide_exit);
        mainActivity.guideImage = (ImageView)layoutView.findViewById(R.id.cutout_guide_img);

        Dialog dialog = new Dialog(mainActivity);
        dialog.setContentView(layoutView);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by name. If the lookup finds nothing, the null check
        // skips the color change.
        View divider = dialog.findViewById(mainActivity.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);

        // Set guide layout size
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) mainActivity.guideLayout.getLayoutParams();
        titleParams.width = Math.round(DensityUtils.dpToPx(320.0f));
        titleParams.height = Math.round(DensityUtils.dpToPx(570.0f));
        mainActivity.guideLayout.setLayoutParams(titleParams);

        Glide.with(mainActivity).setDefaultRequestOptions(options).load(R.drawable.cutout_auto_guide).into(mainActivity.guideImage);

        mainActivity.guideExitButton.setOnClickListener(new GuideExitListener(mainActivity, dialog));

        dialog.show();

        // Set size
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Filled in by showGuideDialog each time the dialog opens; they stay null until the guide
     * button is first pressed.
     */
    public ImageView guideButton;
    public ImageView guideImage;
    public ImageView guideExitButton;
    public FrameLayout guideLayout;


}
