/*
 * Runs a body-reshaping photo editor screen. It loads one photo into PhotoSurfaceView and lays
 * waist, breast, leg and muscle overlay views over it. Seek bar, click and touch events go to
 * separate listener classes, which receive this activity and read or change its public fields.
 * Touch points are kept in touchPoints, together with undoPoints and the lastIndex/currentIndex
 * pair, as a step history, and undo() cuts that history back to its first point. Saving starts
 * from a save dialog or from stored choices, passes through scaleAndSave and ends in
 * SaveBitmapTask, which writes the scaled workingBitmap through MediaUtils into a DCIM folder or
 * straight to outputPath.
 */
package com.bramerel.adjustbody;

import app.media.MediaUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.loading.LoadingDialog;
import app.toast.ToastUtils;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.util.FileUtils;
import app.galdarix.ImageUtils;
import app.adjust.leg.AdjustLegListener;
import app.exposure.tasks.AnimIds;
import app.adjust.leg.SaveBitmapListener;
import app.adjust.leg.BitmapRestoreTouchListener;
import app.adjust.leg.ResetAdjustListener;
import app.adjust.leg.CompareTouchListener;
import app.adjust.leg.ApplyAdjustListener;
import app.adjust.leg.DrawableIds;
import app.adjust.leg.ImageFileHelper;
import app.adjust.leg.LargeChestClickListener;
import app.adjust.leg.LastClickListener;
import app.resource.LayoutIds;
import app.adjust.leg.LegRadiusSeekListener;
import app.adjust.leg.LegScaleSeekListener;
import app.adjust.leg.LegSeekListener;
import app.adjust.leg.LegShapeSeekListener;
import app.adjust.leg.LegStepOneActions;
import app.adjust.leg.LegStepTwoActions;
import app.adjust.leg.LegWarpSeekListener;
import app.adjust.leg.LineLimitCallback;
import app.adjust.leg.LongLegsClickListener;
import app.adjust.leg.NextClickListener;
import app.adjust.leg.PlumpBreastCallback;
import app.adjust.leg.ResourceIds;
import app.adjust.leg.SaveCallback;
import app.adjust.leg.SaveImageListener;
import app.adjust.leg.ShareRunnable;
import app.adjust.leg.SlimUpdateRunnable;
import app.adjust.leg.SlimerWaistListener;
import app.adjust.leg.SmallWaistClickListener;
import app.ui.res.StringIds;
import app.adjust.leg.Tab0ClickListener;
import app.adjust.leg.Tab1ClickListener;
import app.adjust.leg.Tab2ClickListener;
import app.adjust.leg.Tab3ClickListener;
import app.adjust.leg.TattoosClickListener;
import app.adjust.leg.ToolbarActionListener;
import app.adjust.leg.WarpRunnable;

import com.base.common.loading.RotateLoading;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the editor state as public fields so the listener classes built in onCreate can reach it.
 * The views are looked up in onCreate and the point lists are created there, so none of them may
 * be used before onCreate has run.
 */
public class AdjustSelfie15LegActivity extends AppCompatActivity {

    /**
     * Read from the "input_path" extra and decoded by LoadBitmapTask. outputPath comes from
     * "output_path", is handed to photoView and the save dialog, and may be overwritten by
     * SaveBitmapTask with the path it saves to.
     */
    public String inputPath;
    public String outputPath;
    /**
     * Static hand-off for the layout variant chosen when MediaUtils.matchesEncodedValueF matches
     * the package: onCreate reads it instead of decoding inputPath, so the caller must set it
     * before starting the screen. onDestroy sets it to null; if it is null when onCreate reads it,
     * the copy throws and an error toast is shown.
     */
    public static Bitmap sourceBitmap;

    public PhotoSurfaceView photoView;

    public FrameLayout topBar;
    public View selectedKindLayout;
    public View doneOrCancelLayout;
    public ImageButton cancelButton, doneButton;
    public TextView selectedKindText;
    public ImageView backButton, backToUpButton;
    public TextView saveButton;
    public AdjustLegView adjustLegView;
    public SlimerWaistView slimerWaistView;
    public PlumpBreastView plumpBreastView;

    /**
     * Read only by the back-key path in onKeyDown, which writes a JPEG copy of it. When it is
     * null, Bitmap.createBitmap throws and the write is skipped silently before the screen closes.
     */
    public Bitmap resultBitmap;

    public GestureFrameLayout gestureView;

    public boolean slimWaistChanged;
    public View slimBodyLayout;
    public View plumperLayout;
    public View longerLegLayout;

    public View tattooLayout;
    public FrameLayout skeletonTattooFrame;
    public FrameLayout constellationFrame;
    public FrameLayout gorgeousFrame;
    public FrameLayout absFrame;

    public RotateLoading loadingImage, constellationLoading, gorgeousLoading, absLoading;
    public ImageView constellationDownload, gorgeousDownload, absDownload;

    /**
     * Change flags for the tools. resetEditState and the reset helpers clear each flag together
     * with its matching seek bar.
     */
    public boolean slimBodyChanged;
    public boolean plumperChanged = false;
    public SeekBar strengthSeekBar;

    public View compareView;

    public ImageButton compareButton, lastButton, nextButton;
    public SeekBar plumperSeekBar;
    public View slimerWaistLayout;
    public View plumpLayout;
    public SeekBar circleSizeSeekBar;
    public SeekBar slimBodySeekBar;
    public SeekBar slimWaistSeekBar;
    /**
     * Mutable copy of the decoded photo, taken before the photo is handed to photoView. It is set
     * both by LoadBitmapTask.onPostExecute and by the sourceBitmap path in onCreate.
     */
    public Bitmap originalCopy;
    public View longLegLayout;

    public View tattooMuscleLayout;
    public RecyclerView muscleList;
    public MusclePictureAdapter muscleAdapter;
    public TextView skeletonText;
    public TextView constellationText;
    public TextView gorgeousText;
    public TextView absText;
    public AbdominalMusclesView muscleView;

    public boolean absChanged;
    /**
     * Step history of touch points. Entry 0 is the base point set through updateCentrePoint and
     * kept by undo(). undoPoints is cleared by undo() and by addPoint, and its size is what
     * addPoint subtracts from currentIndex.
     */
    public List<Point> touchPoints;
    public List<Point> undoPoints;
    /**
     * A back press undoes while this is 1 or more. resetEditState, and therefore undo(), sets it
     * to 0, so the next back press saves and closes.
     */
    public int undoCount = 0;

    public Rect rect1;
    public Rect rect2;

    /**
     * Each task is kept so that a new start can cancel the previous one. An AsyncTask instance
     * runs only once, so a new instance is created for every load and every save.
     */
    public LoadBitmapTask loadTask;
    public SaveBitmapTask saveTask;
    /**
     * The save choice from the dialog. scaleAndSave needs it with a resolution, and SaveBitmapTask
     * reads its format and returns false when it is null.
     */
    public SaveResult pendingSaveOption;

    /**
     * Saves without asking when both the quality label and the format stored by showSaveDialog's
     * "don't show again" path exist. It builds a SaveDialog preset with them and clicks its save
     * button in code, so the result reaches SaveCallback; if that button is null, the dialog is
     * shown instead. If either preference is missing, the full dialog from showSaveDialog opens.
     * workingBitmap must be set, because its size builds the resolution list.
     */
    public static void saveWithStoredOptions(AdjustSelfie15LegActivity activity) {
        String resolution = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("adjustbody_save_quality_without_show_save_dialog", null);
        String format = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("adjustbody_save_format_without_show_save_dialog", null);
        if (resolution != null && format != null) {
            ArrayList<Resolution> resolutionArrayList = MediaUtils.buildResolutionOptions(activity.getResources(), activity.workingBitmap.getWidth(), activity.workingBitmap.getHeight());
            SaveDialog saveDialog = new SaveDialog(activity, resolution, format, activity.outputPath,
                    resolutionArrayList,
                    new SaveCallback(activity));
            if (saveDialog.saveButton != null) {
                saveDialog.saveButton.performClick();
            } else {
                saveDialog.show();
            }
        } else {
            activity.showSaveDialog();
        }
    }

    /**
     * Drops every edit step back to the base state. resetEditState returns the UI to the tool list
     * and zeroes undoCount, photoView.storeOrRestore is called with false, and the history keeps
     * only its first point. lastIndex 0 and currentIndex 1 match that one-entry list, so the next
     * addPoint takes the plain path and moves them to 1 and 2.
     */
    public final void undo() {
        try {
            resetEditState();
            photoView.storeOrRestore(false);
            // With an empty touchPoints this get throws. The catch swallows it after the UI reset
            // and the photoView call have already run, leaving the list and both indices as they
            // were.
            Point firstTouch = touchPoints.get(0);
            touchPoints.clear();
            touchPoints.add(firstTouch);
            undoPoints.clear();
            lastIndex = 0;
            currentIndex = 1;
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Locks the GestureFrameLayout so pan, zoom and double-tap are off. It is called at the end of
     * onCreate and after each back-key undo, so it overrides any earlier change to these settings
     * at those points.
     */
    public final void resetGestureSettings() {
        Settings controllerSettings = gestureView.getController().getSettings();
        controllerSettings.setPanEnabled(false);
        controllerSettings.setZoomEnabled(false);
        controllerSettings.setDoubleTapEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both cases. With undoCount at 1 or more it undoes the current edits
        // and stays; otherwise it writes the result and leaves. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (undoCount >= 1) {
                undo();
                resetGestureSettings();
                return true;
            } else {
                // Before closing, a quality-100 JPEG copy of resultBitmap is written to
                // bodyshape.jpg in the app's files directory, and its path is stored under
                // "body_shape_result_file_path". Any failure, including OutOfMemoryError, is
                // ignored, and the screen still finishes with the exit animation.
                try {
                    Bitmap undoBitmap = Bitmap.createBitmap(resultBitmap);
                    File file = new File(getFilesDir(), "bodyshape.jpg");
                    FileOutputStream fout = new FileOutputStream(file);
                    undoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit().putString("body_shape_result_file_path", file.getAbsolutePath()).apply();
                    fout.flush();
                    fout.close();
                } catch (Exception | OutOfMemoryError e) {
                }
                finish();
                overridePendingTransition(0, AnimIds.activity_out);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets up a horizontal list of muscle pictures. The picture type is passed straight to the adapter. The
     * adapter is wired to the muscle overlay, the compare button and the list itself before it is
     * attached.
     */
    public static void setupMuscleList(AdjustSelfie15LegActivity activity, int pictureType) {
        activity.muscleList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Each call builds a new adapter and replaces any earlier one, so a selection held by the
        // old adapter is lost. resetEditState checks for null because no adapter exists until this
        // has run.
        activity.muscleAdapter = new MusclePictureAdapter(activity, pictureType);
        activity.muscleAdapter.abdominalView = activity.muscleView;
        activity.muscleAdapter.pickButton = activity.compareButton;
        activity.muscleAdapter.recyclerView = activity.muscleList;
        activity.muscleList.setAdapter(activity.muscleAdapter);
    }

    /**
     * Starts the download of resource set 0 into the constellation folder, with
     * ToolbarActionListener as the callback. Nothing happens while constellationLoading reports
     * that it is loading, so a second tap cannot start a second download; without a network, only
     * a toast is shown. Index 0 of remotePaths and RESOURCE_NAMES is used here, and indexes 1 and
     * 2 by the next two methods, so each index must stay paired with its folder and zip name.
     */
    public static void loadConstellation(AdjustSelfie15LegActivity activity) {
        if (ImageUtils.isNetworkAvailable(activity)) {
            if (!activity.constellationLoading.isLoading) {
                String path = ImageFileHelper.remotePaths[0];
                String dir = ImageFileHelper.getConstellationDir(activity);
                String zipName = "constellation.zip";
                String historyPath = ImageFileHelper.RESOURCE_NAMES[0];
                ToolbarActionListener callback = new ToolbarActionListener(activity);
                ImageFileHelper.download(activity, path, dir, zipName, historyPath, callback, activity);
            }
        } else {
            ToastUtils.makeText(activity, StringIds.no_network_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as loadConstellation for index 1. The coloredtattoo.zip set goes to the colored
     * tattoo folder, guarded by gorgeousLoading, with LegStepOneActions as the callback.
     */
    public static void loadColoredTattoo(AdjustSelfie15LegActivity activity) {
        if (ImageUtils.isNetworkAvailable(activity)) {
            if (!activity.gorgeousLoading.isLoading) {
                String level1Path = ImageFileHelper.remotePaths[1];
                String targetDir = ImageFileHelper.getColoredTattooDir(activity);
                String zipName = "coloredtattoo.zip";
                String historyPath = ImageFileHelper.RESOURCE_NAMES[1];
                LegStepOneActions callback = new LegStepOneActions(activity);
                ImageFileHelper.download(activity, level1Path, targetDir, zipName, historyPath, callback, activity);
            }
        } else {
            ToastUtils.makeText(activity, StringIds.no_network_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow for index 2. The bodyabs.zip set goes to the abs folder, guarded by absLoading,
     * with LegStepTwoActions as the callback.
     */
    public static void loadBodyAbs(AdjustSelfie15LegActivity activity) {
        if (ImageUtils.isNetworkAvailable(activity)) {
            if (!activity.absLoading.isLoading) {
                String level1Path = ImageFileHelper.remotePaths[2];
                String targetDir = ImageFileHelper.getAbsDir(activity);
                String zipName = "bodyabs.zip";
                String historyPath = ImageFileHelper.RESOURCE_NAMES[2];
                LegStepTwoActions callback = new LegStepTwoActions(activity);
                ImageFileHelper.download(activity, level1Path, targetDir, zipName, historyPath, callback, activity);
            }
        } else {
            ToastUtils.makeText(activity, StringIds.no_network_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static accessors used by the inner tasks; setOutputPath returns the value it stored so it
     * can be used inline.
     */
    public static String getOutputPath(AdjustSelfie15LegActivity activity) {
        return activity.outputPath;
    }

    public static SimpleDateFormat getDateFormat(AdjustSelfie15LegActivity activity) {
        return activity.dateFormat;
    }

    public static String setOutputPath(AdjustSelfie15LegActivity activity, String string) {
        activity.outputPath = string;
        return string;
    }

    public static SaveResult getSaveOption(AdjustSelfie15LegActivity activity) {
        return activity.pendingSaveOption;
    }

    /**
     * Clears only the breast tool: its progress goes back to 0 and its change flag goes off.
     * setProgress calls the seek bar's listener when the value changes, and the flag is cleared
     * afterwards, so a flag set by that listener does not survive.
     */
    public static void resetPlumper(AdjustSelfie15LegActivity activity) {
        activity.plumperSeekBar.setProgress(0);
        activity.plumperChanged = false;
    }

    /**
     * Clears only the slim body tool, in the same order as resetPlumper: progress first, then the
     * flag.
     */
    public static void resetSlimBody(AdjustSelfie15LegActivity activity) {
        activity.slimBodySeekBar.setProgress(0);
        activity.slimBodyChanged = false;
    }

    /**
     * Clears both waist bars, strength and amount, and also absChanged, which resetSlimBody and
     * resetPlumper leave alone.
     */
    public static void resetSlimWaist(AdjustSelfie15LegActivity activity) {
        activity.strengthSeekBar.setProgress(0);
        activity.slimWaistSeekBar.setProgress(0);
        activity.slimWaistChanged = false;
        activity.absChanged = false;
    }

    /**
     * Decodes inputPath off the main thread and shows loadingImage until it is done. onPreExecute,
     * doInBackground and onPostExecute run in that order, and only the middle step runs off the
     * main thread.
     */
    public final class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
        // The screen this task runs for, read by the runnables it posts.
        public final AdjustSelfie15LegActivity activity = AdjustSelfie15LegActivity.this;

        private LoadBitmapTask() {
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            int imageRotation;
            Bitmap rotateBitmap = null;
            try {
                File file = new File(strings[0]);
                // A missing file leaves rotateBitmap null, which onPostExecute turns into an error
                // toast. A path containing the package name is decoded directly and rotated by the
                // angle ImageUtils.getImageRotation reports. On Android Q and later, any other
                // path goes through MediaUtils.decodeBitmapFromUri; older versions decode it the
                // same direct way.
                if (file.exists()) {
                    if (file.getAbsolutePath().contains(getPackageName())) {
                        Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath());
                        imageRotation = ImageUtils.getImageRotation(AdjustSelfie15LegActivity.this, file.getAbsolutePath());
                        rotateBitmap = ImageUtils.rotateBitmap(imageRotation, src);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        rotateBitmap = MediaUtils.decodeBitmapFromUri(AdjustSelfie15LegActivity.this, file.getAbsolutePath());
                    } else {
                        Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath());
                        imageRotation = ImageUtils.getImageRotation(AdjustSelfie15LegActivity.this, file.getAbsolutePath());
                        rotateBitmap = ImageUtils.rotateBitmap(imageRotation, src);
                    }
                }
            } catch (Exception | OutOfMemoryError e) {
            }
            // Null when the file is missing or decoding failed, including on OutOfMemoryError.
            return rotateBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The spinner stops before anything else, so it also disappears when loading failed.
            loadingImage.stop();
            loadingImage.setVisibility(View.GONE);
            if (bitmap != null) {
                try {
                    // A mutable copy goes to originalCopy before photoView receives the bitmap.
                    // WarpRunnable is posted to photoView, so it runs on the main thread after
                    // work already queued on the view.
                    originalCopy = Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true));
                    photoView.setBitmap(bitmap, true);
                    photoView.post(new WarpRunnable(this, bitmap));
                } catch (Exception | OutOfMemoryError e) {
                    ToastUtils.makeText(AdjustSelfie15LegActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastUtils.makeText(AdjustSelfie15LegActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.start();
        }
    }

    /**
     * Opens the save dialog preset to "Original" quality and PNG, with resolution choices built
     * from workingBitmap's size. On save, the choice is stored in pendingSaveOption and
     * scaleAndSave runs; an invalid input only shows an error toast.
     */
    public final void showSaveDialog() {
        ArrayList<Resolution> resolutionArrayList = MediaUtils.buildResolutionOptions(getResources(),
                workingBitmap.getWidth(), workingBitmap.getHeight());
        SaveDialog saveDialog = new SaveDialog(AdjustSelfie15LegActivity.this, "Original", ".png", outputPath,
                resolutionArrayList,
                new SaveListener() {
                    @Override
                    public void onInvalid() {
                        ToastUtils.makeText(AdjustSelfie15LegActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSave(SaveResult saveOption, boolean showAgain) {
                        // With "don't show again" checked, the chosen quality and format are stored
                        // and the dialog is turned off for later saves. Either way the result is
                        // passed on to scaleAndSave, which saves only if that option has a resolution.
                        if (!showAgain) {
                            // Turning the dialog off is a separate apply from storing quality and
                            // format; saveWithStoredOptions reads only the latter two.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("adjustbody_save_dialog_need_show", false).apply();
                            // getResolutionLabel turns the chosen resolution into the string that
                            // saveWithStoredOptions later passes back into a new SaveDialog.
                            String quality = MediaUtils.getResolutionLabel(saveOption);
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                    .putString("adjustbody_save_quality_without_show_save_dialog", quality)
                                    .putString("adjustbody_save_format_without_show_save_dialog", saveOption.format)
                                    .apply();
                        }
                        pendingSaveOption = saveOption;
                        scaleAndSave(AdjustSelfie15LegActivity.this);
                    }
                });
        saveDialog.show();
    }

    /**
     * Gives the yyyyMMdd_HHmmss part of saved names in the default locale and time zone. Two saves
     * within the same second produce the same name string.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Closes this screen with the exit animation when a local broadcast with action
     * "receiver_finish" arrives. It is registered with LocalBroadcastManager in onCreate and
     * unregistered in onDestroy, so only broadcasts sent through that manager reach it.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("receiver_finish")) {
                    AdjustSelfie15LegActivity.this.finish();
                    AdjustSelfie15LegActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                }
            }
        }
    };

    /**
     * The bitmap the save path scales and writes; its size builds the resolution options.
     * scaleAndSave replaces it with the scaled copy, so a second save starts from the already
     * scaled image.
     */
    public Bitmap workingBitmap;

    /**
     * Scales workingBitmap to the width of the chosen resolution, keeping the aspect ratio, then
     * starts a new SaveBitmapTask on it. A missing option or resolution, or a failed scale, leaves
     * success false and only shows an error toast.
     */
    public static void scaleAndSave(AdjustSelfie15LegActivity activity) {
        boolean success = false;
        try {
            if (activity.pendingSaveOption != null) {
                Resolution resolution = activity.pendingSaveOption.resolution;
                if (resolution != null) {
                    // Scale the bitmap to the chosen resolution width
                    int targetWidth = resolution.width;
                    int width = activity.workingBitmap.getWidth();
                    int height = activity.workingBitmap.getHeight();
                    // Both axes use the same factor. A target width of 1080 on a 2160x2880 bitmap
                    // gives 0.5 and a 1080x1440 result, while a target wider than the bitmap
                    // scales it up.
                    float scale = targetWidth * 1.0f / width;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    activity.workingBitmap = Bitmap.createBitmap(activity.workingBitmap, 0, 0, width, height, matrix, true);
                    success = true;
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            success = false;
        }
        if (!success) {
            ToastUtils.makeText(activity, StringIds.error, Toast.LENGTH_SHORT).show();
        } else {
            // A save still running is cancelled before the new one starts, and a fresh task is
            // built because each AsyncTask instance can execute only once.
            if (activity.saveTask != null) {
                activity.saveTask.cancel(true);
            }
            activity.saveTask = activity.new SaveBitmapTask();
            activity.saveTask.execute(new Bitmap[]{activity.workingBitmap});
        }
    }

    /**
     * Writes the bitmap on a background thread behind a LoadingDialog, then hands the Boolean
     * result to ShareRunnable. It reads outputPath, the save option and dateFormat through the
     * activity's static accessors, and may replace outputPath with the path it saves to.
     */
    public final class SaveBitmapTask extends AsyncTask<Bitmap, Void, Boolean> {
        // The screen this task runs for, read by the runnables it posts.
        public final AdjustSelfie15LegActivity activity = AdjustSelfie15LegActivity.this;

        public Dialog loadingDialog;

        private SaveBitmapTask() {
        }

        @Override
        public Boolean doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap;
            String directoryName = null;
            // Without an output path or a save option, nothing is written and the result is false.
            if (TextUtils.isEmpty(getOutputPath(AdjustSelfie15LegActivity.this))) {
                return Boolean.FALSE;
            }
            if (getSaveOption(AdjustSelfie15LegActivity.this) == null) {
                return Boolean.FALSE;
            }
            Boolean result;
            try {
                bitmap = bitmaps[0];
                String format = getSaveOption(AdjustSelfie15LegActivity.this).getFormat();
                // On Android Q and later, the file goes through MediaUtils with a file name and a
                // DCIM subfolder name, and outputPath is set to the matching public DCIM path.
                // Older versions write straight to outputPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (".jpg".equals(format)) {
                        // When the ImageUtils device check passes, the file goes to the DCIM
                        // Camera folder whatever the package is. The name is IMG_ plus the
                        // timestamp plus the extension.
                        if (ImageUtils.isXiaomiDevice()) {
                            String name = "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg";
                            directoryName = "Camera";
                            setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM +
                                    File.separator + "Camera" + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            result = MediaUtils.saveBitmapAsJpeg(AdjustSelfie15LegActivity.this, bitmap, name, directoryName);
                        } else {
                            // The subfolder is chosen by the first MediaUtils package check that
                            // matches. When none matches, directoryName stays null, outputPath
                            // keeps its earlier value and MediaUtils receives a null folder name.
                            String name = "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg";
                            if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                directoryName = "one s20 camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                directoryName = "os13 camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                directoryName = "cool mi camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                directoryName = "Camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                directoryName = "s20 camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                directoryName = "s camera 2";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                directoryName = "mix camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                directoryName = "one hw camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                directoryName = "photo editor";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                directoryName = "os14 camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".jpg").getPath());
                            }
                            result = MediaUtils.saveBitmapAsJpeg(AdjustSelfie15LegActivity.this, bitmap, name, directoryName);
                        }
                    } else if (".png".equals(format)) {
                        if (ImageUtils.isXiaomiDevice()) {
                            String name = "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png";
                            directoryName = "Camera";
                            setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM +
                                    File.separator + "Camera" + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            result = MediaUtils.saveBitmapAsPng(AdjustSelfie15LegActivity.this, bitmap, name, directoryName);
                        } else {
                            String name = "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png";
                            if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                directoryName = "one s20 camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                directoryName = "os13 camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                directoryName = "cool mi camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                directoryName = "Camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                directoryName = "s20 camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                directoryName = "s camera 2";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                directoryName = "mix camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                directoryName = "one hw camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                directoryName = "photo editor";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                directoryName = "os14 camera";
                                setOutputPath(AdjustSelfie15LegActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + directoryName + File.separator + "IMG_" + getDateFormat(AdjustSelfie15LegActivity.this).format(new Date()) + ".png").getPath());
                            }
                            result = MediaUtils.saveBitmapAsPng(AdjustSelfie15LegActivity.this, bitmap, name, directoryName);
                        }
                    } else {
                        // Formats other than .jpg and .png are not saved and give false.
                        result = Boolean.FALSE;
                    }
                } else {
                    if (".png".equals(format)) {
                        // For PNG, every ".jpg" in outputPath becomes ".png" and the stored path
                        // is updated first, so out/photo.jpg is written as out/photo.png. A path
                        // without .jpg is used unchanged.
                        setOutputPath(AdjustSelfie15LegActivity.this, AdjustSelfie15LegActivity.getOutputPath(AdjustSelfie15LegActivity.this).replace(".jpg", ".png"));
                        result = AdjustSelfie15LegActivity.this.savePng(bitmap, AdjustSelfie15LegActivity.getOutputPath(AdjustSelfie15LegActivity.this));
                    } else if (".jpg".equals(format)) {
                        // JPEG is written to outputPath exactly as given.
                        result = AdjustSelfie15LegActivity.this.saveJpeg(bitmap, getOutputPath(AdjustSelfie15LegActivity.this));
                    } else {
                        result = Boolean.FALSE;
                    }
                }
            } catch (Exception e) {
                result = Boolean.FALSE;
            }
            // An Exception ends in false. The catch covers Exception only, so an OutOfMemoryError
            // raised while encoding is not turned into false here.
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the main thread before the background work starts, and it
            // is dismissed in onPostExecute.
            loadingDialog = new LoadingDialog(AdjustSelfie15LegActivity.this);
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            loadingDialog.dismiss();
            // ShareRunnable runs 200 ms after the dialog is dismissed, on the main thread because
            // the Handler is created there. It receives this task and the save result.
            new Handler().postDelayed(new ShareRunnable(this, bool), 200L);
        }
    }

    /**
     * Appends a point as a new step. When lastIndex is not one below currentIndex, currentIndex
     * first drops by the size of undoPoints and that list is cleared. For example, lastIndex 2,
     * currentIndex 5 and two undo points give currentIndex 3, and the increments then leave 3 and
     * 4; in the usual case, 0 and 1 both just move up by one.
     */
    public void addPoint(Point point) {
        if (lastIndex != currentIndex - 1) {
            currentIndex -= undoPoints.size();
            undoPoints.clear();
        }
        lastIndex++;
        currentIndex++;
        touchPoints.add(point);
    }

    /**
     * Records the plump circle's centre, placed by the view after layout, as the base point: the
     * first entry, which undo() keeps.
     */
    public void updateCentrePoint(Point point) {
        // The first call goes through addPoint, moving the indices from -1 and 0 to 0 and 1. Later
        // calls only replace entry 0 and leave the indices and undoPoints alone.
        if (touchPoints.isEmpty()) {
            addPoint(point);
        } else {
            touchPoints.set(0, point);
        }
    }

    /**
     * Step indices used by addPoint and reset by undo(). They start at -1 and 0, and in the usual
     * state lastIndex is one below currentIndex.
     */
    public int lastIndex = -1;
    public int currentIndex = 0;

    /**
     * Picks each nav button's drawable from photoView's history sizes. The last button gets
     * btn_last only when the last list holds more than one entry, and btn_last_pressed otherwise;
     * the next button gets btn_next when the next list is non-empty. Both stay fully opaque in
     * every case, and their visibility is not changed here.
     */
    public void updateNavButtons() {
        if (photoView.getLastListSize() > 1) {
            lastButton.setAlpha(1.0f);
            lastButton.setBackgroundResource(DrawableIds.btn_last);
        } else {
            lastButton.setAlpha(1.0f);
            lastButton.setBackgroundResource(DrawableIds.btn_last_pressed);
        }
        if (photoView.getNextListSize() > 0) {
            nextButton.setAlpha(1.0f);
            nextButton.setBackgroundResource(DrawableIds.btn_next);
        } else {
            nextButton.setAlpha(1.0f);
            nextButton.setBackgroundResource(DrawableIds.btn_next_pressed);
        }
    }

    /**
     * Opens the editor, passing inputPath and outputPath through the "input_path" and
     * "output_path" extras that onCreate reads. With a null or empty input path it does nothing.
     * The intent action is the literal string "null".
     */
    public static void start(Activity activity, String inputPath, String outputPath) {
        if (!TextUtils.isEmpty(inputPath)) {
            Intent starter = new Intent(activity, AdjustSelfie15LegActivity.class);
            starter.setAction("null");
            starter.putExtra("input_path", inputPath);
            starter.putExtra("output_path", outputPath);
            activity.startActivity(starter);
            activity.overridePendingTransition(AnimIds.activity_in, 0);
        }
    }

    /**
     * Returns the screen to the tool chooser: the top bar and kind row are visible, the
     * done/cancel row, tool panels and overlays are gone, and the back, save and nav buttons are
     * hidden. It also clears the muscle selection, every seek bar and change flag that the three
     * reset helpers touch, and undoCount.
     */
    public final void resetEditState() {
        topBar.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
        compareView.setVisibility(View.VISIBLE);
        selectedKindLayout.setVisibility(View.VISIBLE);
        doneOrCancelLayout.setVisibility(View.GONE);
        slimerWaistLayout.setVisibility(View.GONE);
        plumpLayout.setVisibility(View.GONE);
        longLegLayout.setVisibility(View.GONE);
        undoCount = 0;
        slimerWaistView.setVisibility(View.GONE);
        plumpBreastView.setVisibility(View.GONE);
        adjustLegView.setVisibility(View.GONE);
        muscleView.setVisibility(View.GONE);
        tattooMuscleLayout.setVisibility(View.GONE);
        if (muscleAdapter != null) {
            // -1 means no picture is selected, and notifyDataSetChanged rebinds every row with
            // that selection.
            muscleAdapter.selectedPosition = -1;
            muscleAdapter.notifyDataSetChanged();
        }
        slimBodySeekBar.setProgress(0);
        slimBodyChanged = false;
        plumperSeekBar.setProgress(0);
        plumperChanged = false;
        strengthSeekBar.setProgress(0);
        slimWaistSeekBar.setProgress(0);
        slimWaistChanged = false;
        absChanged = false;
        lastButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        compareButton.setVisibility(View.GONE);
    }

    /**
     * Sets up the screen in a fixed order: stale resource folders are removed, the layout is
     * chosen, views are looked up, the photo load starts, and then the overlays, seek bars and
     * listeners are wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Delete tattoo resource folders that do not hold the expected number of files
        try {
            List<File> files = FileUtils.listFiles(ImageFileHelper.getAbsDir(this));
            ArrayList<File> fileList = (ArrayList) files;
            // Counts are compared exactly, so a folder with any other number of files is deleted.
            // The casts need FileUtils.listFiles to return an ArrayList; if one throws, the empty
            // catch skips the remaining checks.
            if (fileList.size() != 18) {
                FileUtils.delete(ImageFileHelper.getAbsDir(this));
            }
            files = FileUtils.listFiles(ImageFileHelper.getColoredTattooDir(this));
            fileList = (ArrayList) files;
            if (fileList.size() != 20) {
                FileUtils.delete(ImageFileHelper.getColoredTattooDir(this));
            }
            files = FileUtils.listFiles(ImageFileHelper.getConstellationDir(this));
            fileList = (ArrayList) files;
            if (fileList.size() != 24) {
                FileUtils.delete(ImageFileHelper.getConstellationDir(this));
            }
        } catch (Exception e) {
        }

        // The same package check picks the layout here and, further down, picks sourceBitmap
        // instead of decoding inputPath, so the two choices stay together.
        if (MediaUtils.matchesEncodedValueF(getPackageName())) {
            setContentView(LayoutIds.operation_layout_for_cutbg);
        } else {
            setContentView(LayoutIds.operation_layout);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver_finish");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
        topBar = findViewById(ResourceIds.top_bar);
        loadingImage = findViewById(ResourceIds.loading_image);
        compareView = findViewById(ResourceIds.compare_view);
        gestureView = findViewById(ResourceIds.origin_gestureView);
        photoView = findViewById(ResourceIds.origin);
        adjustLegView = findViewById(ResourceIds.operate_line);
        longLegLayout = findViewById(ResourceIds.longLeg_ll);
        slimerWaistView = findViewById(ResourceIds.slimWaist_line);
        slimerWaistLayout = findViewById(ResourceIds.slimerWaist_ll);
        plumpBreastView = findViewById(ResourceIds.plumper_line);
        plumpLayout = findViewById(ResourceIds.plump_ll);
        muscleView = findViewById(ResourceIds.cover_muscle);
        tattooMuscleLayout = findViewById(ResourceIds.tattoo_muscle_ll);
        skeletonTattooFrame = findViewById(ResourceIds.tattoos_skeleton);
        constellationFrame = findViewById(ResourceIds.tattoos_constellation);
        gorgeousFrame = findViewById(ResourceIds.tattoos_gorgeous);
        absFrame = findViewById(ResourceIds.tattoos_abs);
        skeletonText = findViewById(ResourceIds.tattoos_skeleton_text);
        constellationText = findViewById(ResourceIds.tattoos_constellation_text);
        gorgeousText = findViewById(ResourceIds.tattoos_gorgeous_text);
        absText = findViewById(ResourceIds.tattoos_abs_text);
        slimBodySeekBar = findViewById(ResourceIds.slim_body);
        circleSizeSeekBar = findViewById(ResourceIds.circle_size);
        plumperSeekBar = findViewById(ResourceIds.plumper);
        strengthSeekBar = findViewById(ResourceIds.changeStrength);
        slimWaistSeekBar = findViewById(ResourceIds.slimWaist);
        muscleList = findViewById(ResourceIds.muscle_list);
        cancelButton = findViewById(ResourceIds.cancelBtn);
        doneButton = findViewById(ResourceIds.doneBtn);
        selectedKindText = findViewById(ResourceIds.selected_kind_tv);
        backButton = findViewById(ResourceIds.back_btn);
        saveButton = findViewById(ResourceIds.save_btn);
        this.compareButton = findViewById(ResourceIds.compareBtn);
        lastButton = findViewById(ResourceIds.lastBtn);
        nextButton = findViewById(ResourceIds.nextBtn);
        slimBodyLayout = findViewById(ResourceIds.slim_body_ll);
        plumperLayout = findViewById(ResourceIds.plumper_ll);
        longerLegLayout = findViewById(ResourceIds.longerLeg_ll);
        tattooLayout = findViewById(ResourceIds.tattoo_ll);
        doneOrCancelLayout = findViewById(ResourceIds.done_or_cancel);
        selectedKindLayout = findViewById(ResourceIds.selected_kind_ll);
        constellationLoading = findViewById(ResourceIds.loading_constellation);
        gorgeousLoading = findViewById(ResourceIds.loading_gorgeous);
        absLoading = findViewById(ResourceIds.loading_abs);
        constellationDownload = findViewById(ResourceIds.download_constellation);
        gorgeousDownload = findViewById(ResourceIds.download_gorgeous);
        absDownload = findViewById(ResourceIds.download_abs);
        backToUpButton = findViewById(ResourceIds.back_to_up);
        // Delegates to backButton's click listener, SaveBitmapListener, so both buttons act the
        // same.
        backToUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backButton != null) {
                    backButton.performClick();
                }
            }
        });
        // Each download icon is hidden when its set is already present, so only missing sets show
        // one.
        if (ImageFileHelper.isConstellationDownloaded(this)) {
            constellationDownload.setVisibility(View.GONE);
        } else {
            constellationDownload.setVisibility(View.VISIBLE);
        }
        if (ImageFileHelper.isColoredTattooDownloaded(this)) {
            gorgeousDownload.setVisibility(View.GONE);
        } else {
            gorgeousDownload.setVisibility(View.VISIBLE);
        }
        if (ImageFileHelper.isAbsDownloaded(this)) {
            absDownload.setVisibility(View.GONE);
        } else {
            absDownload.setVisibility(View.VISIBLE);
        }
        rect1 = new Rect();
        rect2 = new Rect();
        Intent intent = getIntent();
        if (intent != null) {
            inputPath = intent.getStringExtra("input_path");
            outputPath = intent.getStringExtra("output_path");
            // In this variant the photo comes from the static sourceBitmap, copied into
            // originalCopy, and SlimUpdateRunnable is posted to photoView. Otherwise any earlier
            // load is cancelled and a new LoadBitmapTask decodes inputPath.
            if (MediaUtils.matchesEncodedValueF(getPackageName())) {
                try {
                    originalCopy = Bitmap.createBitmap(sourceBitmap.copy(sourceBitmap.getConfig(), true));
                    photoView.setBitmap(sourceBitmap, true);
                    photoView.post(new SlimUpdateRunnable(this));
                } catch (Exception | OutOfMemoryError e) {
                    ToastUtils.makeText(AdjustSelfie15LegActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                }
            } else {
                String[] strings = new String[1];
                strings[0] = inputPath;

                if (this.loadTask != null) {
                    this.loadTask.cancel(true);
                    this.loadTask = null;
                }
                this.loadTask = new LoadBitmapTask();
                this.loadTask.execute(strings);
            }
            // photoView receives outputPath even while the load is still running.
            photoView.setOutPutPath(outputPath);
        }
        // The overlays start INVISIBLE, which keeps their layout space, and each is given
        // photoView; resetEditState later sets them to GONE.
        slimerWaistView.setVisibility(View.INVISIBLE);
        plumpBreastView.setVisibility(View.INVISIBLE);
        adjustLegView.setVisibility(View.INVISIBLE);
        muscleView.setVisibility(View.INVISIBLE);
        slimerWaistView.setmPhotoSurfaceView(photoView);
        plumpBreastView.setmPhotoSurfaceView(photoView);
        adjustLegView.setmPhotoSurfaceView(photoView);
        muscleView.setmPhotoSurfaceView(photoView);
        muscleView.setPhotoGestureView(gestureView);
        // Ranges: slim body 0 to 100, plumper 0 to 500, circle size 0 to 100 starting at 40,
        // strength 0 to 200 and slim waist 0 to 100. resetEditState returns all of them except
        // circle size to 0.
        slimBodySeekBar.setMax(100);
        slimBodySeekBar.setOnSeekBarChangeListener(new LegScaleSeekListener(this));
        plumperSeekBar.setMax(500);
        plumperSeekBar.setOnSeekBarChangeListener(new LegShapeSeekListener(this));
        circleSizeSeekBar.setMax(100);
        circleSizeSeekBar.setProgress(40);
        circleSizeSeekBar.setOnSeekBarChangeListener(new LegRadiusSeekListener(this));
        strengthSeekBar.setMax(200);
        strengthSeekBar.setOnSeekBarChangeListener(new LegWarpSeekListener(this));
        slimWaistSeekBar.setMax(100);
        slimWaistSeekBar.setOnSeekBarChangeListener(new LegSeekListener(this));
        // Tool and tab clicks, done and cancel, back, save and the nav buttons each get a listener
        // class that holds this activity.
        slimBodyLayout.setOnClickListener(new SmallWaistClickListener(this));
        plumperLayout.setOnClickListener(new LargeChestClickListener(this));
        longerLegLayout.setOnClickListener(new LongLegsClickListener(this));
        tattooLayout.setOnClickListener(new TattoosClickListener(this));
        skeletonTattooFrame.setOnClickListener(new Tab0ClickListener(this));
        constellationFrame.setOnClickListener(new Tab1ClickListener(this));
        gorgeousFrame.setOnClickListener(new Tab2ClickListener(this));
        absFrame.setOnClickListener(new Tab3ClickListener(this));
        doneButton.setOnClickListener(new ApplyAdjustListener(this));
        cancelButton.setOnClickListener(new ResetAdjustListener(this));
        backButton.setOnClickListener(new SaveBitmapListener(this));
        this.saveButton.setOnClickListener(new SaveImageListener(this));
        lastButton.setOnClickListener(new LastClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        photoView.setLineLimitInterface(new LineLimitCallback(this));
        adjustLegView.setSeekBarController(new AdjustLegListener(this));
        slimerWaistView.setSeekBarController(new SlimerWaistListener(this));
        plumpBreastView.setSeekBarController(new PlumpBreastCallback(this));
        compareView.setOnTouchListener(new BitmapRestoreTouchListener(this));
        // The point lists are created after the load has started and the runnable has been posted.
        // Both callbacks run on the main thread only after onCreate returns, so the lists exist by
        // the time they run.
        touchPoints = new ArrayList<>();
        undoPoints = new ArrayList<>();
        compareButton.setOnTouchListener(new CompareTouchListener(this));
        resetGestureSettings();
        // With no window background, only the layout's own views are drawn behind the photo.
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Unregisters the finish receiver, cancels a running load and clears the static sourceBitmap,
     * so it no longer holds the photo once this screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
        }
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        sourceBitmap = null;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the given path, deleting any file already there
     * first. A null or recycled bitmap, or any exception while writing, gives false. The parameter
     * shadows the field, so the path passed in is the one used.
     */
    public boolean saveJpeg(Bitmap bitmap, String outputPath) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same as saveJpeg but writes PNG. PNG is lossless, so the quality value of 100 has no effect
     * on the output.
     */
    public boolean savePng(Bitmap bitmap, String outputPath) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
