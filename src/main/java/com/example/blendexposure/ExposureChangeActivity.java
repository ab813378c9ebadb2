/*
 * Edits a blend of two images passed in through static fields of DoubleExposureActivity, then
 * saves the result as a PNG or JPEG file. initViews builds an ExposureView from those bitmaps and
 * wires a row of tool buttons. Each tool opens a panel and records its number in currentTab; the
 * back image button closes it and undoes its changes, and the finish image button closes it and
 * keeps them. Saving snapshots the blend view into the static resultBitmap, picks a DCIM path,
 * shows or skips SaveDialog, scales to the chosen width and writes the file in SaveImageTask.
 * Every button shares one lastClickTime, so a tap within 500 ms of the last accepted one is
 * ignored.
 */
package com.example.blendexposure;

import app.media.MediaUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.galdarix.ImageUtils;
import app.ui.listeners.AppPrefsUtils;
import app.clipboard.ui.AnimRes;
import app.exposure.tasks.BackgroundRedrawTask;
import app.exposure.tasks.ColorMatrixRedrawTask;
import app.exposure.tasks.DrawableIds;
import app.exposure.tasks.ExportCallbackImpl;
import app.resource.LayoutIds;
import app.exposure.tasks.SaveResultTask;
import app.resource.StringResources;
import app.exposure.tasks.ViewIds;

import ui.loading.LoadingDialog;
import app.toast.ToastUtils;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.util.DensityUtils;
import app.util.FileUtils;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.jalrevik.CutOutSelfie15EditActivity;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds all screen state in public fields because the adapters, fragments and tasks it is handed
 * to read and change it directly. For example, MixedAdapter reads activity.exposureView, and
 * ColorMatrixFragment has activity.adjustIndex written through it.
 */
public class ExposureChangeActivity extends AppCompatActivity {

    /**
     * Read in onCreate to pick the layout and in initViews to show or hide the mode button, so it
     * must be set before the activity starts. It also decides whether the cutout button opens the
     * cutout screen or the paint tool.
     */
    public static boolean autoChangeMode;
    /**
     * Blend made with mode 0 while the views are set up, then handed to MixedAdapter as its base
     * image. Being static, it outlives the activity, so onDestroy drops the reference.
     */
    public static Bitmap originalBitmap;
    /**
     * Snapshot of the blend view taken by the save button. scaleAndSave replaces it with the
     * scaled copy that SaveImageTask writes. It is static and is nulled in onDestroy.
     */
    public static Bitmap resultBitmap;

    /**
     * Choice returned by the save dialog; scaleAndSave reads its resolution and SaveImageTask
     * reads its format.
     */
    public SaveResult saveResult;
    /**
     * Latest save task started by scaleAndSave, which asks any earlier one to cancel before
     * replacing it.
     */
    public SaveImageTask saveTask;

    public RelativeLayout rootLayout;
    public ExposureView exposureView;
    /**
     * When set, the save button snapshots this view instead of exposureView.
     */
    public ExposureView backupExposureView;

    public ImageView backButton;
    public TextView saveButton;
    public TextView titleText;

    public LinearLayout backgroundButton, opacityButton, mixedButton, shapeButton,
            adjustButton, editButton, cutoutButton, modeButton, touchButton;
    public SeekBar opacitySeekbar;
    public ImageView touchIcon;
    public ImageView modeIcon;
    public ImageView cutoutIcon;

    public MixedAdapter mixedAdapter;
    public ShapeAdapter shapeAdapter;
    public int selectedIndex;

    public RecyclerView mixedList;
    public RecyclerView shapeList;
    public FrameLayout seekbarLayout;
    public TextView opacityText;
    public ImageView opacityImage;
    public FrameLayout adjustSeekbarTouchLayout;
    public SeekBar adjustSeekbar;

    public FrameLayout editSeekbarLayout;
    public SeekBar editSeekbar;

    public BackgroundFragment backgroundFragment;
    public ColorMatrixFragment colorMatrixFragment;

    public LinearLayout opacityLayout;
    public LinearLayout finishLayout;
    public LinearLayout tabLayout;

    public LinearLayout editLayout;
    public LinearLayout paintLayout;
    public LinearLayout adjustSeekbarLayout;
    public LinearLayout paintButtonLayout;

    public View eraseLayout;
    public View repairLayout;
    public View invertLayout;

    /**
     * One timestamp shared by every button wired in initViews. A handler acts only when more than
     * 500 ms have passed since the last accepted click on any of them. If opacity is accepted at
     * 1000 ms, a background tap at 1300 ms does nothing, because 300 is not above 500. Clicks made
     * in code with performClick go through the same check.
     */
    public long lastClickTime = 0L;

    /**
     * Open tool: -1 none, 0 opacity, 1 effect list, 2 shape list, 3 adjust, 4 paint, 5 background.
     * The back and finish image handlers branch on it and set it back to -1. onKeyDown uses -1 to
     * choose between closing a tool and leaving the screen.
     */
    public int currentTab = -1;
    public int adjustIndex;

    public GestureFrameLayout gestureLayout;
    public RelativeLayout bitmapRootLayout;
    public MyBitmapView bitmapView;
    public ImageButton backImageButton, finishImageButton;
    public Bitmap cachedBitmap;
    public Bitmap savedBitmap;
    public String inputFilePath;
    /**
     * Blend mode last set through setMode, or -1 for none; mode 0 is stored as -1. The paint tool
     * draws its source with mode modeIndex + 1, so setMode(3) leads to createBlendedBitmap(4),
     * while -1 makes it use mode 8.
     */
    public int modeIndex = -1;
    /**
     * When it is still true after the preference checks, the back image handler swaps in the
     * bundled scenery background. The finish handler instead shows the video ad dialog and keeps
     * the tool open.
     */
    public boolean useDefaultBackground = false;

    /**
     * Pattern for timestamped file names: eight date digits, an underscore and six time digits, 15
     * characters in all.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Target path built by the save button. It keeps its earlier value when no branch there
     * matches, and SaveImageTask saves nothing while it is null or empty. On Android 10 and up the
     * task overwrites it with the public path of the file it writes.
     */
    public String savePath;

    /**
     * Closes this screen when a local "receiver_finish" broadcast arrives. It first re-sends the
     * signal as "receiver_finish_exposure", the same action the other exit paths here send. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("receiver_finish")) {
                AppHelpers.broadcastAction("receiver_finish_exposure", LocalBroadcastManager.getInstance(ExposureChangeActivity.this));
                finish();
                overridePendingTransition(0, AnimRes.activity_out);
            }
        }
    };

    /**
     * Everything runs inside one try. An exception or OutOfMemoryError while inflating, decoding
     * or building views shows an error toast and leaves the activity open in whatever state setup
     * reached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The layout must be set before initViews, because every findViewById there searches
            // it. Both layouts therefore need every id that initViews reads.
            if (autoChangeMode) {
                setContentView(LayoutIds.activity_exposure_auto_change);
            } else {
                setContentView(LayoutIds.activity_exposure_change);
            }

            // Kept only to pass on to the cutout screen when the cutout button is used in auto
            // mode.
            this.inputFilePath = getIntent().getStringExtra("input_file_path");

            IntentFilter finishFilter = new IntentFilter();
            finishFilter.addAction("receiver_finish");
            // Local broadcast, so only senders inside this app reach the receiver. onDestroy
            // removes the registration.
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, finishFilter);

            initViews();
            // Cleared on every creation. Until the flag is set true again, the back key and the
            // back button show the exit dialog instead of leaving at once.
            ImageUtils.featureFlagU = false;
            // Removes the window's own background, so only the layout's views are drawn.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception | OutOfMemoryError e) {
            ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases what would outlive the screen: the broadcast registration and the static bitmap
     * references, which would otherwise keep large images reachable after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }

        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.isRecycled();
            originalBitmap = null;
        }

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.isRecycled();
            resultBitmap = null;
        }

        // The background fragment's preview bitmap is recycled here, so nothing may draw it after
        // this point.
        if (backgroundFragment != null) {
            Bitmap bitmap = backgroundFragment.previewBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                backgroundFragment.previewBitmap.recycle();
                backgroundFragment.previewBitmap = null;
            }
        }

        if (savedBitmap != null && !savedBitmap.isRecycled()) {
            savedBitmap.isRecycled();
            savedBitmap = null;
        }

        MediaUtils.clearViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the open tab first, then leaves the screen, and the event is consumed in all
        // three cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This click still goes through the 500 ms check in the back image handler. A back
            // press right after another accepted tap therefore does nothing, although the key
            // event is still consumed.
            if (currentTab != -1) {
                backImageButton.performClick();
            } else if (ImageUtils.featureFlagU) {
                Intent intent = new Intent("receiver_finish_exposure");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
                overridePendingTransition(0, AnimRes.activity_out);
            } else {
                showExitDialog();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on every resume, including the first. If cutout_temp.png exists in the app's external
     * files directory, it becomes the blend's source and is then deleted, so it is applied only
     * once. Any failure, such as a null files directory, a failed decode or a missing view after a
     * failed onCreate, is ignored and the current image stays.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            String path = getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + "cutout_temp.png";
            if (FileUtils.fileExists(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // A separate bitmap made from the decoded image goes into the cutout activity's
                // static originalBitmap, and the decoded image itself goes to the view.
                CutOutSelfie15EditActivity.originalBitmap = Bitmap.createBitmap(bitmap);
                exposureView.setSrcBitmap(bitmap);
                FileUtils.deleteFile(path);
            }
        } catch (Exception e) {}

    }

    /**
     * Looks up the views, builds the blend view, wires every button and fills the two lists. It
     * reads DoubleExposureActivity's cached bitmaps, width and height, which must be set before
     * this activity is created. It ends by opening the background tool 200 ms later.
     */
    public final void initViews() {
        MediaUtils.showZoomTipDialog(this);
        opacityLayout = (LinearLayout) findViewById(ViewIds.layout_opacity);
        finishLayout = (LinearLayout) findViewById(ViewIds.finish_layout);
        opacitySeekbar = (SeekBar) findViewById(ViewIds.opacity_seekbar);

        editButton = (LinearLayout) findViewById(ViewIds.edit_btn);

        editLayout = (LinearLayout) findViewById(ViewIds.layout_edit);
        paintLayout = (LinearLayout) findViewById(ViewIds.paint_layout);
        backgroundButton = (LinearLayout) findViewById(ViewIds.background_btn);
        opacityButton = (LinearLayout) findViewById(ViewIds.opacity_btn);
        mixedButton = (LinearLayout) findViewById(ViewIds.mixed_btn);
        shapeButton = (LinearLayout) findViewById(ViewIds.shape_btn);
        adjustButton = (LinearLayout) findViewById(ViewIds.adjust_btn);
        paintButtonLayout = (LinearLayout) findViewById(ViewIds.paint_btn_layout);

        touchButton = (LinearLayout) findViewById(ViewIds.touch_btn);
        modeButton = (LinearLayout) findViewById(ViewIds.mode_btn);
        cutoutButton = (LinearLayout) findViewById(ViewIds.cutout_btn);
        touchIcon = (ImageView) findViewById(ViewIds.touch_icon);
        modeIcon = (ImageView) findViewById(ViewIds.mode_icon);
        cutoutIcon = (ImageView) findViewById(ViewIds.cutout_icon);

        this.seekbarLayout = (FrameLayout) this.findViewById(ViewIds.layout_seekbar);
        this.editSeekbarLayout = (FrameLayout) this.findViewById(ViewIds.edit_seekbar_layout);
        this.editSeekbar = (SeekBar) this.findViewById(ViewIds.edit_seekbar);
        this.mixedList = (RecyclerView) this.findViewById(ViewIds.mixed_list);
        this.titleText = (TextView) this.findViewById(ViewIds.finish_text);
        this.opacityText = (TextView) this.findViewById(ViewIds.opacity_text);
        this.opacityImage = (ImageView) this.findViewById(ViewIds.opacity_image);
        this.tabLayout = (LinearLayout) this.findViewById(ViewIds.tab_layout);
        // Both lists scroll horizontally. The effect list is told that its own size doesn't depend
        // on its items.
        this.mixedList.setHasFixedSize(true);
        LinearLayoutManager mixedLayoutManager = new LinearLayoutManager(this);
        mixedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mixedList.setLayoutManager(mixedLayoutManager);
        this.shapeList = (RecyclerView) this.findViewById(ViewIds.shape_list);
        SpeedLinearLayoutManager shapeLayoutManager = new SpeedLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.shapeList.setLayoutManager(shapeLayoutManager);
        // The blend view is built with the application context rather than this activity, from the
        // cached bitmap and a bitmap made from DoubleExposureActivity.previewBitmap.
        exposureView = new ExposureView(this.getApplicationContext(), DoubleExposureActivity.
                copyCachedBitmap(), Bitmap.createBitmap(DoubleExposureActivity.previewBitmap));
        // Blend with mode 0, computed once here and passed to MixedAdapter further down as its
        // base image.
        originalBitmap = exposureView.createBlendedBitmap(0);
        bitmapView = new MyBitmapView(this.getApplicationContext());
        gestureLayout = (GestureFrameLayout) this.findViewById(ViewIds.view_root_gesture_bitmapview);
        rootLayout = (RelativeLayout) this.findViewById(ViewIds.view_root);
        bitmapRootLayout = (RelativeLayout) this.findViewById(ViewIds.view_root_bitmapview);
        rootLayout.setVisibility(View.VISIBLE);
        gestureLayout.setVisibility(View.GONE);
        // The view is added first so the RelativeLayout gives it RelativeLayout.LayoutParams; the
        // cast below depends on that. It is then centered vertically and sized to
        // DoubleExposureActivity's cached width and height.
        rootLayout.addView(exposureView);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) exposureView.getLayoutParams();
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        exposureView.setLayoutParams(relativeParams);
        ViewGroup.LayoutParams params = exposureView.getLayoutParams();
        params.width = DoubleExposureActivity.cachedWidth;
        params.height = DoubleExposureActivity.cachedHeight;
        exposureView.setLayoutParams(params);
        exposureView.setChanged(true);
        // Both fragments get their back reference now but join the container only when
        // showFragment first shows them.
        backgroundFragment = new BackgroundFragment();
        backgroundFragment.exposureActivity = this;
        colorMatrixFragment = new ColorMatrixFragment();
        colorMatrixFragment.activity = this;
        this.adjustSeekbarLayout = (LinearLayout) this.findViewById(ViewIds.adjust_seekbar_layout);
        this.adjustSeekbarTouchLayout = (FrameLayout) this.findViewById(ViewIds.adjust_seekbar_touch_layout);
        this.adjustSeekbar = (SeekBar) this.findViewById(ViewIds.adjust_seekbar);

        // Without auto mode, the mode button is INVISIBLE, so it keeps its space in the row. The
        // cutout button then shows the paint icon, because in that mode it opens the paint tool.
        if (autoChangeMode) {
            modeButton.setVisibility(View.VISIBLE);
            cutoutIcon.setImageResource(DrawableIds.ic_cutout_icon);
        } else {
            modeButton.setVisibility(View.INVISIBLE);
            cutoutIcon.setImageResource(DrawableIds.ic_paint);
        }

        this.backButton = (ImageView) this.findViewById(ViewIds.back_btn);
        // Leaves directly when ImageUtils.featureFlagU is set, otherwise asks first. Unlike the
        // back key, it doesn't close an open tool first.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    if (ImageUtils.featureFlagU) {
                        AppHelpers.broadcastAction("receiver_finish_exposure", LocalBroadcastManager.getInstance(ExposureChangeActivity.this));
                        finish();
                        overridePendingTransition(0, AnimRes.activity_out);
                    } else {
                        showExitDialog();
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        saveButton = (TextView) findViewById(ViewIds.save_btn);
        // Snapshots the blend and picks a DCIM path. It then either saves with the remembered
        // choices or shows the save dialog. If no snapshot exists, nothing is saved.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    // Prefers backupExposureView once it has been set; otherwise the visible blend
                    // view is captured.
                    ExposureView captured = backupExposureView;
                    if (captured != null) {
                        captureViewBitmap(ExposureChangeActivity.this, captured);
                    } else if (captured == null) {
                        captureViewBitmap(ExposureChangeActivity.this, exposureView);
                    }

                    if (resultBitmap != null) {
                        // The device check comes first, then the package-name checks, and the
                        // first match chooses the DCIM subfolder. Each branch passes .jpg as the
                        // extension. SaveImageTask later swaps it for .png on older systems, or
                        // rebuilds the path itself on Android 10 and up.
                        if (ImageUtils.isXiaomiDevice()) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("Camera").append(File.separator).append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("one s20 camera").append(File.separator)
                                    .append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("os13 camera").append(File.separator).append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("cool mi camera").append(File.separator)
                                    .append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("Camera").append(File.separator).append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("s20 camera").append(File.separator).append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("s camera 2").append(File.separator).append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("mix camera").append(File.separator).append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("one hw camera").append(File.separator)
                                    .append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("photo editor").append(File.separator).append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DCIM)
                                    .append(File.separator).append("os14 camera").append(File.separator).append("IMG_");
                            savePath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
                        }

                        // The preference defaults to true, so the dialog appears on the first
                        // save. It keeps appearing until the user unticks its show-again option in
                        // showSaveDialog.
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .getBoolean("doubleexposure_save_dialog_need_show", true)) {
                            // Reuse the quality and format remembered from the last save
                            String quality = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                    .getString("doubleexposure_save_quality_without_show_save_dialog", null);
                            String format = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                    .getString("doubleexposure_save_format_without_show_save_dialog", null);
                            // Both remembered values are needed. If either is missing, the full
                            // dialog is shown, as on a first save.
                            if (quality != null && format != null) {
                                // Resolution choices are derived from the snapshot's own width and
                                // height.
                                ArrayList<Resolution> options = MediaUtils.buildResolutionOptions(getResources(),
                                        resultBitmap.getWidth(), resultBitmap.getHeight());

                                SaveDialog saveDialog = new SaveDialog(ExposureChangeActivity.this,
                                        quality, format, savePath, options, new ExportCallbackImpl(ExposureChangeActivity.this));
                                // The dialog is built but not shown, and its save button is
                                // clicked in code, so the save runs with the remembered quality
                                // and format. Only when the dialog has no such button is it shown
                                // to the user.
                                Button dialogSaveButton = saveDialog.saveButton;
                                if (dialogSaveButton != null) {
                                    dialogSaveButton.performClick();
                                } else {
                                    saveDialog.show();
                                }
                            } else {
                                showSaveDialog();
                            }
                        } else {
                            showSaveDialog();
                        }
                    }

                    // Updated even when there was nothing to save, so a second tap within 500 ms
                    // is ignored either way.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Alpha is the progress plus 55, so the view never gets less than 55. Progress 0
                // sends 55, and progress 100, the value the back handler restores, sends 155.
                exposureView.setmAlpha(progress + 55);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        // Opens the opacity tool as tab 0. It hides the save button and tab row and shows the
        // opacity bar, so the back handler can later restore the alpha.
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    saveButton.setVisibility(View.GONE);
                    titleText.setText("Opacity");
                    currentTab = 0;
                    paintButtonLayout.setVisibility(View.GONE);
                    seekbarLayout.setVisibility(View.VISIBLE);
                    adjustSeekbarLayout.setVisibility(View.GONE);
                    editSeekbarLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    finishLayout.setVisibility(View.VISIBLE);
                    mixedList.setVisibility(View.GONE);
                    shapeList.setVisibility(View.GONE);
                    editSeekbar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    // Index 0 hides both fragments, so a background or adjust panel left visible
                    // disappears.
                    showFragment(ExposureChangeActivity.this, 0);
                    exposureView.setChanged(true);
                    // Each of the six tool buttons resets the touch target to the foreground image
                    // and its icon, undoing any switch made with the touch button.
                    exposureView.useBaseMatrix = false;
                    touchIcon.setImageResource(DrawableIds.ic_front_touch);

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // Opens the background tool as tab 5. The back and finish handlers have no branch for 5,
        // so leaving only hides the panel and keeps the chosen background.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    saveButton.setVisibility(View.GONE);
                    titleText.setText("Background");
                    currentTab = 5;
                    paintButtonLayout.setVisibility(View.GONE);
                    seekbarLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    editSeekbar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    shapeList.setVisibility(View.GONE);
                    mixedList.setVisibility(View.GONE);
                    editSeekbarLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    BackgroundFragment fragment = backgroundFragment;
                    // The redraw is posted to run 80 ms later, after this handler has returned. It
                    // runs only when the fragment has its back reference.
                    if (fragment.exposureActivity != null) {
                        new Handler().postDelayed(new BackgroundRedrawTask(fragment), 80L);
                    }
                    showFragment(ExposureChangeActivity.this, 1);
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }

                    exposureView.setChanged(true);
                    exposureView.useBaseMatrix = false;
                    touchIcon.setImageResource(DrawableIds.ic_front_touch);

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // Opens the effect list as tab 1. Choices made in it stay in place when finish is used;
        // the back handler clears them with setMode(0).
        this.mixedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    saveButton.setVisibility(View.GONE);
                    currentTab = 1;
                    titleText.setText("Effect");
                    paintButtonLayout.setVisibility(View.GONE);
                    seekbarLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    editSeekbar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    mixedList.setVisibility(View.VISIBLE);
                    shapeList.setVisibility(View.GONE);
                    showFragment(ExposureChangeActivity.this, 0);
                    adjustSeekbarLayout.setVisibility(View.GONE);
                    if (editSeekbarLayout != null) {
                        editSeekbarLayout.setVisibility(View.GONE);
                    }
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }

                    // Rebuilds every thumbnail each time the list opens, so they show the current
                    // images. Entry i shows blend mode i + 1, so with three titles the thumbnails
                    // use modes 1, 2 and 3, and mode 0 is never previewed. The thumbnails array
                    // must be at least as long as titles.
                    MixedAdapter adapter = mixedAdapter;
                    for (int index = 0; index < adapter.titles.length; ++index) {
                        Bitmap[] thumbnails = adapter.thumbnails;
                        ExposureView blendView = adapter.activity.exposureView;
                        thumbnails[index] = blendView.createBlendThumbnail(index + 1);
                    }

                    adapter.notifyDataSetChanged();
                    exposureView.setChanged(true);
                    exposureView.useBaseMatrix = false;
                    touchIcon.setImageResource(DrawableIds.ic_front_touch);

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // Opens the shape list as tab 2. Like the paint tool, it passes false to setChanged; back
        // and finish pass true again when the tool closes.
        this.shapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    saveButton.setVisibility(View.GONE);
                    currentTab = 2;
                    titleText.setText("Shape");
                    paintButtonLayout.setVisibility(View.GONE);
                    seekbarLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    editSeekbar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    shapeList.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.VISIBLE);
                    mixedList.setVisibility(View.GONE);
                    adjustSeekbarLayout.setVisibility(View.GONE);
                    showFragment(ExposureChangeActivity.this, 0);
                    if (editSeekbarLayout != null) {
                        editSeekbarLayout.setVisibility(View.GONE);
                    }
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }

                    exposureView.setChanged(false);
                    exposureView.useBaseMatrix = false;
                    touchIcon.setImageResource(DrawableIds.ic_front_touch);

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // Opens the adjust tool as tab 3. It posts ColorMatrixRedrawTask to run 80 ms later, shows
        // fragment 2 and refreshes the fragment's controls. The back handler resets every color
        // adjustment.
        this.adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    saveButton.setVisibility(View.GONE);
                    titleText.setText("Adjust");
                    currentTab = 3;
                    paintButtonLayout.setVisibility(View.GONE);
                    seekbarLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    editSeekbar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    shapeList.setVisibility(View.GONE);
                    mixedList.setVisibility(View.GONE);
                    editSeekbarLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    ColorMatrixFragment fragment = colorMatrixFragment;
                    if (fragment.activity != null) {
                        new Handler().postDelayed(new ColorMatrixRedrawTask(fragment), 80L);
                    }
                    showFragment(ExposureChangeActivity.this, 2);
                    colorMatrixFragment.updateViews();
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }

                    exposureView.setChanged(true);
                    exposureView.useBaseMatrix = false;
                    touchIcon.setImageResource(DrawableIds.ic_front_touch);

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // Opens the paint tool as tab 4. It hides the blend view and shows bitmapView inside the
        // gesture layout, where the erase, repair and invert tools work. Finish copies the painted
        // result back into the blend.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    currentTab = 4;
                    titleText.setText("Paint");
                    paintButtonLayout.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.VISIBLE);
                    mixedList.setVisibility(View.GONE);
                    shapeList.setVisibility(View.GONE);
                    saveButton.setVisibility(View.GONE);
                    editSeekbar.setVisibility(View.VISIBLE);
                    adjustSeekbarLayout.setVisibility(View.GONE);
                    showFragment(ExposureChangeActivity.this, 0);
                    // If the bar wasn't already at 50, its listener passes 50 to both brush sizes;
                    // otherwise the sizes stay as last set.
                    editSeekbar.setProgress(50);
                    opacityLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    exposureView.setChanged(false);
                    // bitmapView is added only when the container is empty, because adding a view
                    // that already has a parent throws. The back handler empties the container and
                    // builds a new view, which the next opening adds here.
                    if (bitmapRootLayout.getChildCount() == 0) {
                        bitmapRootLayout.addView(bitmapView);
                    }

                    bitmapRootLayout.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.GONE);
                    gestureLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bitmapView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    bitmapView.setLayoutParams(layoutParams);
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }

                    // Up to 4x zoom with pan, no double-tap zoom. Overzoom 2 allows zooming past the limit while
                    // pinching, and no overscroll is allowed.
                    Settings settings = gestureLayout.getController().getSettings();
                    settings.setMaxZoom(4.0F);
                    settings.setDoubleTapZoom(-1.0F);
                    settings.setPanEnabled(true);
                    settings.setZoomEnabled(true);
                    settings.setDoubleTapEnabled(false);
                    settings.setOverscrollDistance(0.0F, 0.0F);
                    settings.setOverzoomFactor(2.0F);
                    bitmapView.setGestureView(gestureLayout);
                    // The text bitmap is the cached image, and the source is blend mode 8. When an
                    // effect is applied, the source is replaced with mode modeIndex + 1, so
                    // modeIndex 2 gives mode 3.
                    bitmapView.setBmpText(DoubleExposureActivity.copyCachedBitmap());
                    bitmapView.setBmpSRC(exposureView.createBlendedBitmap(8));
                    if (modeIndex != -1) {
                        bitmapView.setBmpSRC(exposureView.createBlendedBitmap(modeIndex + 1));
                    }

                    ViewGroup.LayoutParams sizeParams = bitmapView.getLayoutParams();
                    sizeParams.width = DoubleExposureActivity.cachedWidth;
                    sizeParams.height = DoubleExposureActivity.cachedHeight;
                    bitmapView.setLayoutParams(sizeParams);
                    MediaUtils.showZoomTipIfNeeded();
                    // Selects erase as the starting tool. The click passes the 500 ms check
                    // because this handler updates lastClickTime only after it.
                    eraseLayout.performClick();
                    exposureView.useBaseMatrix = false;
                    touchIcon.setImageResource(DrawableIds.ic_front_touch);

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.editSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // One size drives both brushes, so switching between erase and repair keeps the
                // same width.
                bitmapView.setEraserPaint((float) progress);
                bitmapView.setRepairPaint((float) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Toggles which image gestures act on. useBaseMatrix true goes with the back-touch icon
        // and the background toast, false with the front-touch icon. Any tool button sets it back
        // to false.
        this.touchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    if (!exposureView.useBaseMatrix) {
                        exposureView.useBaseMatrix = true;
                        touchIcon.setImageResource(DrawableIds.ic_back_touch);
                        ToastUtils.makeToast(ExposureChangeActivity.this, "Action background image", Toast.LENGTH_SHORT).show();
                    } else {
                        exposureView.useBaseMatrix = false;
                        touchIcon.setImageResource(DrawableIds.ic_front_touch);
                        ToastUtils.makeToast(ExposureChangeActivity.this, "Action foreground image", Toast.LENGTH_SHORT).show();
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // Toggles useSrcMode. While it is on, touch, effect, shape and adjust are INVISIBLE,
        // keeping their slots so the row doesn't shift. invalidate then redraws the blend in the
        // new mode.
        this.modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    if (!exposureView.useSrcMode) {
                        exposureView.useSrcMode = true;
                        modeIcon.setImageResource(DrawableIds.ic_mode_2);
                        touchButton.setVisibility(View.INVISIBLE);
                        mixedButton.setVisibility(View.INVISIBLE);
                        shapeButton.setVisibility(View.INVISIBLE);
                        adjustButton.setVisibility(View.INVISIBLE);
                        ToastUtils.makeToast(ExposureChangeActivity.this, "Switch mode two", Toast.LENGTH_SHORT).show();
                    } else {
                        exposureView.useSrcMode = false;
                        modeIcon.setImageResource(DrawableIds.ic_mode_1);
                        touchButton.setVisibility(View.VISIBLE);
                        mixedButton.setVisibility(View.VISIBLE);
                        shapeButton.setVisibility(View.VISIBLE);
                        adjustButton.setVisibility(View.VISIBLE);
                        ToastUtils.makeToast(ExposureChangeActivity.this, "Switch mode one", Toast.LENGTH_SHORT).show();
                    }

                    exposureView.invalidate();
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // In auto mode, opens the cutout activity with the same input path; onResume applies any
        // cutout_temp.png present when this screen comes back. Otherwise it opens the paint tool.
        // That nested click passes the 500 ms check because lastClickTime is updated after it.
        this.cutoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    if (autoChangeMode) {
                        Intent intent = new Intent(ExposureChangeActivity.this, CutOutSelfie15EditActivity.class);
                        intent.putExtra("input_file_path", inputFilePath);
                        startActivity(intent);
                        overridePendingTransition(AnimRes.activity_in, 0);
                    } else {
                        editButton.performClick();
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.eraseLayout = this.findViewById(ViewIds.erase_layout);
        this.eraseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    editSeekbarLayout.setVisibility(View.VISIBLE);
                    selectTool(ExposureChangeActivity.this, eraseLayout);
                    bitmapView.setIsClick(true);
                    // Erase uses mode 1 with clicks enabled; repair below uses mode 0.
                    bitmapView.setMode(1);
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.repairLayout = this.findViewById(ViewIds.repair_layout);
        this.repairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    editSeekbarLayout.setVisibility(View.VISIBLE);
                    selectTool(ExposureChangeActivity.this, repairLayout);
                    bitmapView.setIsClick(true);
                    bitmapView.setMode(0);
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.invertLayout = this.findViewById(ViewIds.invert_layout);
        // Switches between the inverted and normal drawing modes without changing which brush is
        // chosen. The selected state is read from getmIsTurn before the mode changes. MULTIPLY
        // leads to mode 2 and SRC_OUT to mode 3; other modes are left alone. Afterwards erase or
        // repair, whichever was selected, is selected again with clicks and the size bar back on.
        this.invertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    editSeekbarLayout.setVisibility(View.GONE);
                    if (bitmapView != null) {
                        invertLayout.setSelected(bitmapView.getmIsTurn());
                    }
                    bitmapView.setIsClick(false);
                    if (bitmapView.getMode() == PorterDuff.Mode.MULTIPLY) {
                        bitmapView.setMode(2);
                    } else if (bitmapView.getMode() == PorterDuff.Mode.SRC_OUT) {
                        bitmapView.setMode(3);
                    }

                    if (eraseLayout.isSelected()) {
                        editSeekbarLayout.setVisibility(View.VISIBLE);
                        selectTool(ExposureChangeActivity.this, eraseLayout);
                        bitmapView.setIsClick(true);
                    } else if (repairLayout.isSelected()) {
                        editSeekbarLayout.setVisibility(View.VISIBLE);
                        selectTool(ExposureChangeActivity.this, repairLayout);
                        bitmapView.setIsClick(true);
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // Closes the open tool and undoes what it changed, then shows the main row again.
        this.backImageButton = (ImageButton) this.findViewById(ViewIds.back_image);
        this.backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    // Under the package check, useDefaultBackground is cleared only when one of
                    // the three stored flags is set. watch_ad_success is then reset to false, so
                    // it counts once. For other packages the flag is always cleared.
                    if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this)
                                .getBoolean("is_sub_success", false)
                                || PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this)
                                .getBoolean("is_pay_success", false)
                                || PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this)
                                .getBoolean("watch_ad_success", false)) {
                            useDefaultBackground = false;
                            PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this).edit()
                                    .putBoolean("watch_ad_success", false).apply();
                        }
                    } else {
                        useDefaultBackground = false;
                    }

                    if (useDefaultBackground) {
                        // Replaces the background with the bundled scenery image, both in the view
                        // and in DoubleExposureActivity's cached source. The flag is cleared first
                        // so this happens once.
                        useDefaultBackground = false;
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.scenery_1);
                        exposureView.setDstBitmap(Bitmap.createBitmap(bitmap));
                        DoubleExposureActivity.cachedSourceBitmap = Bitmap.createBitmap(bitmap);
                    }

                    selectedIndex = -1;
                    saveButton.setVisibility(View.VISIBLE);
                    paintButtonLayout.setVisibility(View.VISIBLE);
                    opacityLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                    selectTool(ExposureChangeActivity.this, eraseLayout);
                    showFragment(ExposureChangeActivity.this, 0);
                    // Only the branch for the tool being closed runs. Background (5) has no
                    // branch, so its panel is simply hidden by showFragment(0) above.
                    int tab = currentTab;
                    if (tab == 0) {
                        // Opacity returns to 100, which sets alpha 155, and its bar is hidden.
                        opacitySeekbar.setProgress(100);
                        exposureView.setmAlpha(opacitySeekbar.getProgress() + 55);
                        seekbarLayout.setVisibility(View.GONE);
                    } else if (tab == 1) {
                        // setMode(0) removes the blend mode, sets modeIndex to -1 and tells
                        // bitmapView that no mix is applied. The list's highlight is then cleared.
                        if (mixedAdapter != null) {
                            setMode(0);
                            MixedAdapter adapter = mixedAdapter;
                            if (adapter.selectedPosition != -1) {
                                adapter.selectedPosition = -1;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (tab == 2) {
                        if (shapeAdapter != null && exposureView != null) {
                            // Resets the shape transform and removes the mask, then clears the
                            // list's highlight.
                            exposureView.setChanged(false);
                            exposureView.changeMatrix.reset();
                            exposureView.setMask(false, null);
                            ShapeAdapter adapter = shapeAdapter;
                            if (adapter.selectedPosition != -1) {
                                adapter.selectedPosition = -1;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (tab == 3) {
                        ColorMatrixFragment fragment = colorMatrixFragment;
                        if (fragment != null) {
                            // Restore every color adjustment to its neutral value
                            ExposureView target = fragment.exposureView = exposureView;
                            // Brings the controls to neutral: progress values 100, 100, 0 and 0,
                            // brightness and hue 0, contrast and saturation 1, and identity
                            // matrices applied as the filter. An exception stops the reset where
                            // it happens and is ignored.
                            try {
                                if (fragment.activity != null) {
                                    fragment.activity.adjustIndex = 0;
                                    target.setColorMatrixColorFilter(null);
                                    fragment.adjustSeekbarLayout.setVisibility(View.GONE);
                                    fragment.resetAdjust();
                                    fragment.colorMatrix.reset();
                                    fragment.brightnessProgress = 100.0F;
                                    fragment.contrastProgress = 100.0F;
                                    fragment.saturationProgress = 0.0F;
                                    fragment.hueProgress = 0.0F;
                                    fragment.brightness = 0.0F;
                                    fragment.hue = 0.0F;
                                    fragment.contrast = 1.0F;
                                    fragment.saturation = 1.0F;
                                    fragment.brightnessMatrix.reset();
                                    fragment.contrastMatrix.reset();
                                    fragment.saturationMatrix.reset();
                                    fragment.hueMatrix.reset();
                                    fragment.colorMatrix.reset();
                                    fragment.exposureView.setColorMatrixColorFilter(new ColorMatrixColorFilter(fragment.colorMatrix));
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else if (tab == 4) {
                        // The edited view is discarded, and a new one holds savedBitmap, the
                        // result of the last finished paint session, so strokes made since then
                        // are lost. The edit button adds it to the now empty container next time.
                        try {
                            gestureLayout.setVisibility(View.GONE);
                            bitmapRootLayout.removeAllViews();
                            MyBitmapView freshView = bitmapView = new MyBitmapView(getApplicationContext());
                            if (savedBitmap != null) {
                                freshView.setmBitmap(savedBitmap);
                            }
                        } catch (Exception | OutOfMemoryError e) {
                        }
                    }

                    // With no tool open, the next back key takes the exit path.
                    currentTab = -1;
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.GONE);
                    }

                    opacityText.setTextColor(Color.WHITE);
                    opacityImage.setImageResource(DrawableIds.opacity);
                    exposureView.setChanged(true);

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.finishImageButton = (ImageButton) this.findViewById(ViewIds.finish_image);
        // Keeps the open tool's changes and shows the main row again. If useDefaultBackground is
        // still true, it instead shows the video ad dialog with a snapshot of rootLayout and
        // leaves the tool open.
        this.finishImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 500L) {
                    if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this)
                                .getBoolean("is_sub_success", false)
                                || PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this)
                                .getBoolean("is_pay_success", false)
                                || PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this)
                                .getBoolean("watch_ad_success", false)) {
                            useDefaultBackground = false;
                            PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this).edit()
                                    .putBoolean("watch_ad_success", false).apply();
                        }
                    } else {
                        useDefaultBackground = false;
                    }

                    if (useDefaultBackground) {
                        Bitmap bitmap = AppPrefsUtils.captureView(rootLayout);
                        MediaUtils.showVideoAdDialog(ExposureChangeActivity.this, bitmap);
                    } else {
                        seekbarLayout.setVisibility(View.GONE);
                        saveButton.setVisibility(View.VISIBLE);
                        paintButtonLayout.setVisibility(View.VISIBLE);
                        adjustSeekbarLayout.setVisibility(View.GONE);
                        opacityLayout.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        showFragment(ExposureChangeActivity.this, 0);
                        if (colorMatrixFragment == null) {
                            colorMatrixFragment = new ColorMatrixFragment();
                        }

                        // Called on every finish, whatever tool was open.
                        colorMatrixFragment.resetAdjust();
                        int tab = currentTab;
                        if (tab == 4) {
                            editLayout.setVisibility(View.GONE);
                            // The export is kept as a mutable ARGB_8888 copy, which the back
                            // handler gives to a new bitmapView if paint is later cancelled. The
                            // export is also applied with dither as the blend's new source.
                            savedBitmap = bitmapView.exportBitmap().copy(Bitmap.Config.ARGB_8888, true);
                            exposureView.setSrcWithDither(bitmapView.exportBitmap());
                            bitmapRootLayout.setVisibility(View.GONE);
                            rootLayout.setVisibility(View.VISIBLE);
                            gestureLayout.setVisibility(View.GONE);
                            selectTool(ExposureChangeActivity.this, eraseLayout);
                            // Reapplies the alpha from the opacity bar, as progress + 55.
                            exposureView.setmAlpha(opacitySeekbar.getProgress() + 55);
                        } else if (tab == 1) {
                            // The chosen blend mode stays applied; only the list is hidden.
                            mixedList.setVisibility(View.GONE);
                        } else if (tab == 2) {
                            shapeList.setVisibility(View.GONE);
                            exposureView.setChanged(false);
                        }

                        currentTab = -1;
                        if (finishLayout != null) {
                            finishLayout.setVisibility(View.GONE);
                        }

                        opacityText.setTextColor(Color.WHITE);
                        opacityImage.setImageResource(DrawableIds.opacity);
                        exposureView.setChanged(true);
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // The adapters are created after the listeners; MixedAdapter takes originalBitmap as its
        // base image.
        this.mixedAdapter = new MixedAdapter(this, originalBitmap, this);
        this.mixedList.setAdapter(this.mixedAdapter);
        this.shapeAdapter = new ShapeAdapter(this, this);
        this.shapeList.setAdapter(this.shapeAdapter);
        // Opens the background tool as the first panel, 200 ms after setup. lastClickTime is
        // normally still 0 then, so this click passes the 500 ms check.
        this.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                backgroundButton.performClick();
            }
        }, 200L);
    }

    /**
     * Copies the view's drawing cache into resultBitmap. The copy is made before the cache is
     * disabled, because disabling it destroys the cached bitmap. On an exception, resultBitmap
     * keeps its earlier value and DoubleExposureActivity.cropRect is cleared.
     */
    public static void captureViewBitmap(ExposureChangeActivity activity, View view) {
        try {
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            if (bitmap != null) {
                resultBitmap = bitmap;
            } else {
                Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DoubleExposureActivity.cropRect = null;
        }
    }

    /**
     * Applies a blend mode to the view and records it for the paint tool. Mode 0 means none and is
     * stored as -1; bitmapView is told whether a mix is applied. bitmapView must exist whenever
     * exposureView does.
     */
    public void setMode(int mode) {
        this.modeIndex = mode;
        if (mode == 0) {
            this.modeIndex = -1;
        }

        if (this.exposureView != null) {
            this.exposureView.setMode(mode);
            if (mode == 0) {
                bitmapView.setIsHasMixed(false);
            } else {
                bitmapView.setIsHasMixed(true);
            }
        }

    }

    /**
     * Asks whether to leave. Exit closes the screen the same way the finish broadcast does, and
     * cancel only dismisses the dialog.
     */
    public void showExitDialog() {
        View exitDialogView = View.inflate(this, LayoutIds.dialog_exit, null);
        final TextView exitMsgText = (TextView) exitDialogView.findViewById(ViewIds.exit_msg);
        final TextView cancelText = (TextView) exitDialogView.findViewById(ViewIds.cancel);
        final TextView exitText = (TextView) exitDialogView.findViewById(ViewIds.exit);

        exitMsgText.setText(StringResources.exit_or_save);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(exitDialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The title divider is looked up by name. When the platform has none, getIdentifier gives
        // 0, findViewById returns null, and this step is skipped.
        int titleId = this.getResources().getIdentifier("android:id/titleDivider", null, null);
        View v = dialog.findViewById(titleId);
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppHelpers.broadcastAction("receiver_finish_exposure", LocalBroadcastManager.getInstance(ExposureChangeActivity.this));
                finish();
                overridePendingTransition(0, AnimRes.activity_out);
            }
        });

        // show() can throw if the activity's window is already gone, so it and the sizing share
        // one try. The back key dismisses the dialog, but a tap outside it doesn't.
        try {
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // 305 dp wide and WRAP_CONTENT tall.
            params.width = Math.round(DensityUtils.dpToPx(305.0F));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
        }
    }

    /**
     * Clears erase and repair, then selects the given tool. Invert is never marked selected here;
     * its own handler sets its state from bitmapView.
     */
    public static void selectTool(ExposureChangeActivity activity, View tool) {
        activity.repairLayout.setSelected(false);
        activity.eraseLayout.setSelected(false);
        if (tool != activity.invertLayout) {
            tool.setSelected(true);
        }

    }

    // 0 hides both fragments, 1 shows the background fragment, 2 shows the color adjust fragment
    public static void showFragment(ExposureChangeActivity activity, int num) {
        // Both fragments are hidden first, so at most the requested one stays visible. A fragment
        // joins the container only if it isn't added yet, because adding it twice throws, and a
        // fragment added this way shows without show(). Exceptions, such as committing after the
        // state is saved, are swallowed and the panels stay as they were.
        try {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            if (activity.colorMatrixFragment != null) {
                fragmentTransaction.hide(activity.colorMatrixFragment);
            }

            if (activity.backgroundFragment != null) {
                fragmentTransaction.hide(activity.backgroundFragment);
            }

            switch (num) {
                case 0:
                    if (activity.colorMatrixFragment != null) {
                        fragmentTransaction.hide(activity.colorMatrixFragment);
                    }

                    if (activity.backgroundFragment != null) {
                        fragmentTransaction.hide(activity.backgroundFragment);
                    }
                    break;
                case 1:
                    if (activity.backgroundFragment == null) {
                        activity.backgroundFragment = new BackgroundFragment();
                        fragmentTransaction.add(ViewIds.fragment_container, activity.backgroundFragment);
                    } else {
                        if (!activity.backgroundFragment.isAdded()) {
                            fragmentTransaction.add(ViewIds.fragment_container, activity.backgroundFragment);
                        }

                        fragmentTransaction.show(activity.backgroundFragment);
                    }
                    break;
                case 2:
                    if (activity.colorMatrixFragment == null) {
                        activity.colorMatrixFragment = new ColorMatrixFragment();
                        fragmentTransaction.add(ViewIds.fragment_container, activity.colorMatrixFragment);
                    } else {
                        if (!activity.colorMatrixFragment.isAdded()) {
                            fragmentTransaction.add(ViewIds.fragment_container, activity.colorMatrixFragment);
                        }

                        fragmentTransaction.show(activity.colorMatrixFragment);
                    }
            }

            fragmentTransaction.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Static accessors the inner save task uses for savePath, dateFormat and saveResult.
     */
    public static String getSavePath(ExposureChangeActivity activity) {
        return activity.savePath;
    }

    /**
     * Returns the path it stored, so callers can use it inline.
     */
    public static String setSavePath(ExposureChangeActivity activity, String path) {
        activity.savePath = path;
        return path;
    }

    public static SimpleDateFormat getDateFormat(ExposureChangeActivity activity) {
        return activity.dateFormat;
    }

    public static SaveResult getSaveOption(ExposureChangeActivity activity) {
        return activity.saveResult;
    }

    /**
     * Writes a quality-100 JPEG to path, deleting any file already there first. Returns false for
     * a null or recycled bitmap, or when opening or writing the file fails. Used below Android 10.
     */
    public boolean saveJpeg(Bitmap bitmap, String path) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            try {
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same steps as saveJpeg but writes PNG; PNG is lossless, so the quality of 100 has no effect.
     */
    public boolean savePng(Bitmap bitmap, String path) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            try {
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows the save dialog preset to Original quality and PNG, with resolutions taken from
     * resultBitmap, which must be non-null here.
     */
    public final void showSaveDialog() {
        ArrayList<Resolution> options = MediaUtils.buildResolutionOptions(this.getResources(),
                resultBitmap.getWidth(), resultBitmap.getHeight());

        new SaveDialog(this, "Original", ".png", savePath, options, new SaveListener() {
            @Override
            public void onInvalid() {
                ToastUtils.makeText(ExposureChangeActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSave(SaveResult result, boolean showAgain) {
                // Unticking "show again" stores the choices, so later saves skip the dialog.
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this.getApplicationContext())
                            .edit().putBoolean("doubleexposure_save_dialog_need_show", false).apply();
                    // This label is the value the save button reads back as the quality when it
                    // saves without the dialog.
                    String quality = MediaUtils.getResolutionLabel(result);
                    PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this.getApplicationContext())
                            .edit().putString("doubleexposure_save_quality_without_show_save_dialog", quality)
                            .putString("doubleexposure_save_format_without_show_save_dialog", result.format).apply();
                }

                // Stored before scaling because scaleAndSave reads activity.saveResult.
                ExposureChangeActivity.this.saveResult = result;
                ExposureChangeActivity.scaleAndSave(ExposureChangeActivity.this);
            }
        }).show();
    }

    // Scales the result to the chosen width, then saves it in the background
    public static void scaleAndSave(ExposureChangeActivity activity) {
        // The scale is targetWidth / width on both axes, which keeps the aspect ratio. A 1080 x
        // 1350 snapshot with a 2160 target gives 2.0 and about 2160 x 2700. A missing choice or
        // resolution, or a failure while scaling, shows an error and nothing is saved.
        boolean scaled = false;

        SaveResult saveResult = activity.saveResult;
        if (saveResult != null) {
            Resolution resolution = saveResult.resolution;
            if (resolution != null) {
                int targetWidth = resolution.width;
                try {
                    int width = resultBitmap.getWidth();
                    int height = resultBitmap.getHeight();
                    float scale = targetWidth * 1.0F / width;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, width, height, matrix, true);
                    scaled = true;
                } catch (Exception | OutOfMemoryError e) {
                    scaled = false;
                }
            }
        }

        if (!scaled) {
            ToastUtils.makeText(activity, StringResources.error, Toast.LENGTH_SHORT).show();
        } else {
            // A running save is asked to cancel, with interruption, before the new task starts on
            // the scaled bitmap.
            SaveImageTask task = activity.saveTask;
            if (task != null) {
                task.cancel(true);
            }

            activity.saveTask = activity.new SaveImageTask();
            activity.saveTask.execute(resultBitmap);
        }
    }

    /**
     * Writes the bitmap off the main thread behind a loading dialog, then hands the outcome to
     * SaveResultTask. On Android 10 and up it goes through MediaUtils with a file name and a DCIM
     * subfolder. Below that, it writes the file at savePath itself.
     */
    public final class SaveImageTask extends AsyncTask<Bitmap, Integer, Boolean> {
        // The screen this task runs for, read by the runnable it posts.
        public final ExposureChangeActivity activity = ExposureChangeActivity.this;
        public Dialog progressDialog;

        public SaveImageTask() {
        }

        @Override
        public Boolean doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            boolean savedSuccess = false;

            // Saves nothing and returns false when savePath is empty or no save choice exists.
            if (!TextUtils.isEmpty(ExposureChangeActivity.getSavePath(ExposureChangeActivity.this)) && ExposureChangeActivity.getSaveOption(ExposureChangeActivity.this) != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Formats other than .png and .jpg match no branch, so the task returns
                        // false.
                        String format = ExposureChangeActivity.getSaveOption(ExposureChangeActivity.this).getFormat();
                        String fileName;
                        String subDir = null;

                        if (".png".equals(format)) {
                            // The same device and package checks as the save button choose the
                            // subfolder. savePath is reset to the matching public DCIM path with
                            // the real extension, so it names the file actually written.
                            if (ImageUtils.isXiaomiDevice()) {
                                fileName = "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png";
                                String publicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, publicPath);
                                savedSuccess = MediaUtils.saveBitmapAsPng(ExposureChangeActivity.this, bitmap, fileName, "Camera");
                            } else {
                                fileName = "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png";
                                String pn = ExposureChangeActivity.this.getPackageName();

                                String path;
                                if (MediaUtils.matchesEncodedValueQ(pn)) {
                                    subDir = "one s20 camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueO(pn)) {
                                    subDir = "os13 camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueD(pn)) {
                                    subDir = "cool mi camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueT(pn)) {
                                    subDir = "Camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueU(pn)) {
                                    subDir = "s20 camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueW(pn)) {
                                    subDir = "s camera 2";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueL(pn)) {
                                    subDir = "mix camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueI(pn)) {
                                    subDir = "one hw camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueR(pn)) {
                                    subDir = "photo editor";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueP(pn)) {
                                    subDir = "os14 camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".png").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else {
                                    // With no match, the subfolder passed on is null and savePath
                                    // keeps its earlier value.
                                    subDir = null;
                                }

                                savedSuccess = MediaUtils.saveBitmapAsPng(ExposureChangeActivity.this, bitmap, fileName, subDir);
                            }
                        } else if (".jpg".equals(format)) {
                            if (ImageUtils.isXiaomiDevice()) {
                                fileName = "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg";
                                String publicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, publicPath);
                                savedSuccess = MediaUtils.saveBitmapAsJpeg(ExposureChangeActivity.this, bitmap, fileName, "Camera");
                            } else {
                                fileName = "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg";
                                String pn = ExposureChangeActivity.this.getPackageName();

                                String path;
                                if (MediaUtils.matchesEncodedValueQ(pn)) {
                                    subDir = "one s20 camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueO(pn)) {
                                    subDir = "os13 camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueD(pn)) {
                                    subDir = "cool mi camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueT(pn)) {
                                    subDir = "Camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueU(pn)) {
                                    subDir = "s20 camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueW(pn)) {
                                    subDir = "s camera 2";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueL(pn)) {
                                    subDir = "mix camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueI(pn)) {
                                    subDir = "one hw camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueR(pn)) {
                                    subDir = "photo editor";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else if (MediaUtils.matchesEncodedValueP(pn)) {
                                    subDir = "os14 camera";
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + subDir + File.separator + "IMG_" + ExposureChangeActivity.getDateFormat(ExposureChangeActivity.this).format(new Date()) + ".jpg").getPath();
                                    ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, path);
                                } else {
                                    subDir = null;
                                }

                                savedSuccess = MediaUtils.saveBitmapAsJpeg(ExposureChangeActivity.this, bitmap, fileName, subDir);
                            }
                        }
                    } else {
                        // Below Android 10 the file is written straight to savePath, which the
                        // save button builds with .jpg. For PNG the path's .jpg is replaced, so
                        // IMG_x.jpg becomes IMG_x.png before writing.
                        String format = ExposureChangeActivity.getSaveOption(ExposureChangeActivity.this).getFormat();
                        if (".png".equals(format)) {
                            String sp = ExposureChangeActivity.getSavePath(ExposureChangeActivity.this).replace(".jpg", ".png");
                            ExposureChangeActivity.setSavePath(ExposureChangeActivity.this, sp);
                            savedSuccess = ExposureChangeActivity.this.savePng(bitmap, ExposureChangeActivity.getSavePath(ExposureChangeActivity.this));
                        } else if (".jpg".equals(format)) {
                            savedSuccess = ExposureChangeActivity.this.saveJpeg(bitmap, ExposureChangeActivity.getSavePath(ExposureChangeActivity.this));
                        }
                    }
                } catch (Exception e) {
                    // Any exception counts as a failed save.
                    savedSuccess = false;
                }

            }

            return savedSuccess;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new LoadingDialog(ExposureChangeActivity.this);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            this.progressDialog.dismiss();

            // The result reaches SaveResultTask 200 ms after the loading dialog is dismissed.
            new Handler().postDelayed(new SaveResultTask(this, success), 200L);
        }

    }
}
