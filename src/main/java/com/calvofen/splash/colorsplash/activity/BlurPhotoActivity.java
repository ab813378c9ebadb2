/*
 * Lets the user blur a chosen photo, tune blur strength and shade with two seek bars, and save the
 * result under DCIM. start launches the screen with a path. onCreate builds the views, decodes the
 * photo on LoadBitmapTask, hands it to BlurView and registers FinishReceiver. The save button
 * leads either to the resolution and format dialog or to the remembered choices. createBlurBitmap
 * then renders the full-size image on the UI thread, and SaveBitmapTask writes it in the
 * background. ImageUtils.imageSaved is a static flag shared with other code: edits clear it, and
 * onBackPressed reads it to decide whether to leave at once.
 */
package com.calvofen.splash.colorsplash.activity;

import app.media.MediaUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.drawable.ViewIds;
import app.resource.LayoutIds;
import app.ui.res.StringIds;
import app.exposure.tasks.AnimIds;
import app.activity.handlers.DismissBlurDialogListener;
import app.activity.handlers.DismissBlurDialogShareListener;
import app.activity.handlers.BlurSaveResultTask;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import ui.loading.LoadingDialog;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.util.DensityUtils;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.base.common.loading.RotateLoading;
import com.calvofen.splash.colorsplash.adapter.BlurItemAdapter;
import com.calvofen.splash.colorsplash.view.BlurView;
import com.brinelin.imageeditlibrary.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds every view and save setting as a public field, so the helper classes, listeners and tasks
 * that receive the activity read and write its state directly.
 */
public class BlurPhotoActivity extends BaseActivity {

    public BlurView blurView;
    public RotateLoading loadingView;
    /**
     * Path of the source photo, taken from the launching intent. It is used for decoding and for
     * building the resolution options offered on save.
     */
    public String blurPhotoPath;
    public ImageView backButton;
    public TextView saveButton;
    public RecyclerView recyclerView;
    public SeekBar blurSeekBar, shadeSeekBar;
    public BlurItemAdapter itemAdapter;
    public FrameLayout blurTouchLayout, shadeTouchLayout, workSpace;
    public LinearLayoutManager layoutManager;
    /**
     * Created in onCreate but shown only when createBlurBitmap starts. It is dismissed on the
     * error path there, or when SaveBitmapTask finishes or is cancelled.
     */
    public Dialog progressDialog;
    /**
     * Timestamp pattern used for the IMG_ file names, both in the relative save path chosen on
     * click and in the absolute path and display name built in SaveBitmapTask.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Target path chosen on each save click. It may be replaced inside SaveBitmapTask and is later
     * handed to MediaUtils.finishWithImagePath when leaving after a save.
     */
    public String savePath;
    /**
     * Dimensions of the decoded, rotated photo. They stay 0 until LoadBitmapTask finishes, and
     * they serve as the output size when the chosen resolution is 0 wide or 0 high.
     */
    public int imageWidth, imageHeight;
    /**
     * Choice made in the save dialog. It must be stored before createBlurBitmap runs, because both
     * that method and SaveBitmapTask read it from here.
     */
    public SaveResult saveResult;
    /**
     * Full image rendered for saving, possibly rescaled. It is passed to SaveBitmapTask as its
     * only argument.
     */
    public Bitmap resultBitmap;
    public LoadBitmapTask loadTask;
    public IntentFilter intentFilter;
    public FinishReceiver finishReceiver;
    /**
     * When true at save time, the click captures the work space and shows a video ad dialog
     * instead of saving. The save handler may reset it to false first.
     */
    public boolean adUnlocked = false;

    /**
     * Refuses an empty or null path with a toast and does not launch. Otherwise it starts the
     * screen for a result and then writes false to the blur_mask_to_camera preference with an
     * asynchronous apply.
     */
    public static void start(Activity activity, String blurPhotoPath, int requestCode) {
        if (TextUtils.isEmpty(blurPhotoPath)) {
            ToastUtils.makeText(activity, StringIds.no_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, BlurPhotoActivity.class);
        intent.putExtra("blurPhotoPath", blurPhotoPath);
        activity.startActivityForResult(intent, requestCode);
        PreferenceManager
                .getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("blur_mask_to_camera", false)
                .apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(LayoutIds.activity_blur_photo);
            // Views must exist before the load task starts, because its onPreExecute runs right
            // away inside execute and touches loadingView, and doInBackground writes into
            // blurView.
            initViews();
            blurPhotoPath = getIntent().getStringExtra("blurPhotoPath");
            // Cancels any task already held before creating a new one, so a leftover load cannot
            // write a second bitmap into blurView.
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }
            loadTask = new BlurPhotoActivity.LoadBitmapTask();
            // A null path makes doInBackground return null, and onPostExecute then shows the error
            // toast instead of sizing the view.
            loadTask.execute(blurPhotoPath);
            progressDialog = new LoadingDialog(this);
            // Posting to blurView defers the dialog positioning until the view has been laid out,
            // so its on-screen position is known.
            blurView.post(new Runnable() {
                public void run() {
                    ((LoadingDialog) progressDialog).positionAbove(blurView);
                }
            });
            // Both actions are handled the same way by FinishReceiver. The receiver is registered
            // with the local broadcast manager here and unregistered in onDestroy.
            intentFilter = new IntentFilter();
            intentFilter.addAction("receiver_finish");
            intentFilter.addAction("finish_activity");
            finishReceiver = new BlurPhotoActivity.FinishReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
            getWindow().setBackgroundDrawable(null);
            // Resets the shared flag so that a save made on an earlier screen does not let
            // onBackPressed skip the exit dialog here.
            ImageUtils.imageSaved = false;
        } catch (Exception e) {
            ToastUtils.makeText(this, StringIds.error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Looks up the views, wires the shape list and both seek bars, and routes touches on the wider
     * touch layouts into the bars. The touch listeners reference the seek bar fields, which are
     * only assigned further down, but no touch can arrive before this method returns.
     */
    public final void initViews() {
        loadingView = findViewById(ViewIds.loading_image);
        shadeTouchLayout = findViewById(ViewIds.sb_shade_touch_layout);
        blurTouchLayout = findViewById(ViewIds.sb_blur_touch_layout);
        workSpace = findViewById(ViewIds.work_space);
        blurView = findViewById(ViewIds.blur_view);
        backButton = findViewById(ViewIds.iv_blur_back);
        backButton.setOnClickListener(clickListener);
        saveButton = findViewById(ViewIds.tv_blur_save);
        saveButton.setOnClickListener(clickListener);
        recyclerView = findViewById(ViewIds.rv_shape);
        itemAdapter = new BlurItemAdapter(this);
        recyclerView.setAdapter(itemAdapter);
        // Shape items scroll horizontally. The adapter gets its prime listener through a public
        // field and its item listener through a setter; both hold this activity.
        layoutManager = new SpeedLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        itemAdapter.primeListener = new BlurToggleListener(this);
        itemAdapter.setOnItemClickListener(new BlurSelectionListener(this));
        // Touches on the wider layout are passed to the seek bar at its vertical center.
        shadeTouchLayout.setOnTouchListener(new View.OnTouchListener() {
            // Turns a touch anywhere on the layout into one along the bar. The x offset is taken
            // relative to the bar's left edge and clamped to 0..width. For example, with a hit
            // rect left 40 and width 600, a touch at x 20 maps to 0 and a touch at x 700 maps to
            // 600. Integer division sets y, so a height of 41 gives top plus 20.
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Rect seekBarRect = new Rect();
                    shadeSeekBar.getHitRect(seekBarRect);
                    float eventCenterY = seekBarRect.top + (seekBarRect.height() / 2);
                    float eventX = event.getX() - seekBarRect.left;
                    if (eventX < 0) {
                        eventX = 0;
                    } else if (eventX > seekBarRect.width()) {
                        eventX = seekBarRect.width();
                    }
                    MotionEvent me =
                            MotionEvent.obtain(event.getDownTime(),
                                    event.getEventTime(),
                                    event.getAction(), eventX, eventCenterY, event.getMetaState());
                    // The bar's own return value decides whether the layout consumes the gesture,
                    // so the down, move and up events all reach the bar.
                    return shadeSeekBar.onTouchEvent(me);
                } catch (Exception e) {
                }
                // Reached only when building or forwarding the event threw. The touch is then
                // reported as not consumed.
                return false;
            }
        });
        // Same forwarding as the shade layout, aimed at the blur bar.
        blurTouchLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Rect seekBarRect = new Rect();
                    blurSeekBar.getHitRect(seekBarRect);
                    float eventCenterY = seekBarRect.top + (seekBarRect.height() / 2);
                    float eventX = event.getX() - seekBarRect.left;
                    if (eventX < 0) {
                        eventX = 0;
                    } else if (eventX > seekBarRect.width()) {
                        eventX = seekBarRect.width();
                    }
                    MotionEvent me =
                            MotionEvent.obtain(event.getDownTime(),
                                    event.getEventTime(),
                                    event.getAction(), eventX, eventCenterY, event.getMetaState());
                    return blurSeekBar.onTouchEvent(me);
                } catch (Exception e) {
                }
                return false;
            }
        });

        blurSeekBar = findViewById(ViewIds.sb_blur);
        // Progress is set before the listener is attached, so this starting value of 50 does not
        // trigger setRadio or clear the saved flag.
        blurSeekBar.setProgress(50);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the radius is stored while dragging. The costly rebuild of the blurred
                // bitmap waits until the finger lifts.
                blurView.setRadio(progress);
                ImageUtils.imageSaved = false;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The spinner covers the rebuild, which runs on a plain thread so the UI stays
                // responsive while getBlurBitmap works.
                loadingView.setVisibility(View.VISIBLE);
                loadingView.start();
                // The worker keeps its own reference, as onDestroy may clear blurView meanwhile.
                // getBlurBitmap and redrawBlur hold the view's lock, so onDestroy's recycling and
                // the shade bar's and touches' redraws wait for them.
                final BlurView view = blurView;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.getBlurBitmap();
                            view.redrawBlur();
                        }
                        // View updates must run on the main thread. The fields are rechecked there
                        // because onDestroy may have cleared blurView before this runs.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (blurView != null) {
                                    blurView.invalidate();
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        shadeSeekBar = findViewById(ViewIds.sb_shade);
        // Set before the listener is attached, so the starting value of 25 does not trigger a
        // redraw during setup.
        shadeSeekBar.setProgress(25);
        shadeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Zero switches the shade layer off entirely. Any other value turns it on with
                // that strength, so 1 gives the faintest shade and the bar's maximum the
                // strongest.
                if (progress == 0) {
                    blurView.setDrawShade(false);
                } else {
                    blurView.setDrawShade(true);
                    blurView.setNormal(progress);
                }
                // Unlike the blur bar, the shade redraw runs synchronously on the UI thread at
                // every progress change, followed by an invalidate to show it.
                blurView.redrawBlur();
                blurView.invalidate();
                ImageUtils.imageSaved = false;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A field initializer, so it already exists when onCreate calls initViews and attaches it to
     * both buttons.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(saveButton)) {
                // adUnlocked is set by BlurPositionClickListener for items past the third and is
                // cleared here outside the photo-editor package. The "watch_ad_success" flag is consumed, that is
                // reset to false, whenever any of the three unlock flags is set.
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    // The flag clearing only happens when the package name passes
                    // matchesEncodedValueR and one of the three preferences is true.
                    if (PreferenceManager.getDefaultSharedPreferences(BlurPhotoActivity.this).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(BlurPhotoActivity.this).getBoolean("is_pay_success", false) || PreferenceManager.getDefaultSharedPreferences(BlurPhotoActivity.this).getBoolean("watch_ad_success", false)) {
                        adUnlocked = false;
                        PreferenceManager.getDefaultSharedPreferences(BlurPhotoActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                    }
                } else {
                    adUnlocked = false;
                }
                if (adUnlocked) {
                    // While unlocked, the current work space is captured as a bitmap and given to
                    // the ad dialog. No file is written on this path.
                    Bitmap adBitmap = AppPrefsUtils.captureView(workSpace);
                    MediaUtils.showVideoAdDialog(BlurPhotoActivity.this, adBitmap);
                } else {
                    // The first matching check picks a DCIM-relative folder, which is passed to
                    // buildTimestampPath with an IMG_ prefix, the date format and a .jpg suffix.
                    // If no check matches, savePath keeps its previous value, which is null on the
                    // first save.
                    if (ImageUtils.isXiaomiDevice()) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one s20 camera").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os13 camera").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("cool mi camera").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s20 camera").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s camera 2").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("mix camera").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one hw camera").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("photo editor").append(File.separator).append("IMG_"), ".jpg");
                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                        savePath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os14 camera").append(File.separator).append("IMG_"), ".jpg");
                    }
                    // Defaults to true, so the first save always opens the full dialog. It becomes
                    // false only after the user saves with the show-again option cleared.
                    boolean showDialog = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .getBoolean("blur_mask_save_dialog_need_show", true);
                    try {
                        if (!showDialog) {
                            // Either route ends in a SaveListener.onSave that stores the choice
                            // and calls createBlurBitmap.
                            saveWithSavedSettings();
                        } else {
                            showSaveDialog();
                        }
                    } catch (Exception | OutOfMemoryError e) {
                    }
                }
            } else if (v.equals(backButton)) {
                onBackPressed();
            }
        }
    };

    /**
     * Reuses the quality and format stored when the user last cleared the show-again option. If
     * either preference is missing, it falls back to the full save dialog.
     */
    public final void saveWithSavedSettings() {
        String lastSavedQuality = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("blur_mask_save_quality_without_show_save_dialog", null);
        String lastSavedFormat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("blur_mask_save_format_without_show_save_dialog", null);
        if (lastSavedQuality != null && lastSavedFormat != null) {
            Resources resources = getResources();
            // Options are built from the file and from imageWidth and imageHeight, which are still
            // 0 if the load has not finished yet.
            ArrayList<Resolution> otherResolutions = MediaUtils.buildResolutionOptionsForFile(this, resources, blurPhotoPath, imageWidth, imageHeight);
            SaveDialog saveDialog = new SaveDialog(BlurPhotoActivity.this, lastSavedQuality, lastSavedFormat, savePath, otherResolutions, new SaveListener() {
                @Override
                public void onSave(SaveResult saveResult, boolean showAgain) {
                    // Clearing show-again persists both the flag and the chosen quality label and
                    // format, so the next click comes back through this method.
                    if (!showAgain) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .edit()
                                .putBoolean("blur_mask_save_dialog_need_show", false)
                                .apply();
                        String saveQuality = MediaUtils.getResolutionLabel(saveResult);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .edit()
                                .putString("blur_mask_save_quality_without_show_save_dialog", saveQuality)
                                .putString("blur_mask_save_format_without_show_save_dialog", saveResult.format)
                                .apply();
                    }
                    BlurPhotoActivity.this.saveResult = saveResult;
                    createBlurBitmap(BlurPhotoActivity.this);
                }

                @Override
                public void onInvalid() {
                    ToastUtils.makeText(BlurPhotoActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                }
            });
            // A dialog that exposes its save button is clicked programmatically, saving with the
            // stored settings without being shown. Otherwise it is displayed.
            if (saveDialog.saveButton != null) {
                saveDialog.saveButton.performClick();
            } else {
                saveDialog.show();
            }
        } else {
            showSaveDialog();
        }
    }

    /**
     * Opens the save dialog preset to the Original quality and the .png format, with the current
     * savePath and the resolution options for this photo.
     */
    public final void showSaveDialog() {
        Resources resources = getResources();
        ArrayList<Resolution> otherResolutions = MediaUtils.buildResolutionOptionsForFile(this, resources, blurPhotoPath, imageWidth, imageHeight);
        SaveDialog saveDialog = new SaveDialog(BlurPhotoActivity.this, "Original", ".png", savePath, otherResolutions, new SaveListener() {
            @Override
            public void onInvalid() {
                ToastUtils.makeText(BlurPhotoActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSave(SaveResult saveResult, boolean showAgain) {
                // Same persistence as in saveWithSavedSettings. From the next click on, the stored
                // quality and format are used without asking.
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit()
                            .putBoolean("blur_mask_save_dialog_need_show", false)
                            .apply();
                    String saveQuality = MediaUtils.getResolutionLabel(saveResult);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit()
                            .putString("blur_mask_save_quality_without_show_save_dialog", saveQuality)
                            .putString("blur_mask_save_format_without_show_save_dialog", saveResult.format)
                            .apply();
                }
                // Assigned to the activity field before rendering, because createBlurBitmap reads
                // the resolution from there and SaveBitmapTask reads the format.
                BlurPhotoActivity.this.saveResult = saveResult;
                createBlurBitmap(BlurPhotoActivity.this);
            }
        });
        saveDialog.show();
    }

    /**
     * Renders the whole image at the chosen resolution and starts SaveBitmapTask with it. A
     * missing result or resolution shows an error toast. The progress dialog is dismissed on that
     * error path.
     */
    public static void createBlurBitmap(BlurPhotoActivity activity) {
        boolean start = true;
        // Shown before any work starts. On every return in this method, either the error path
        // dismisses it or SaveBitmapTask takes over that duty.
        activity.progressDialog.show();
        if (activity.saveResult == null || activity.saveResult.resolution == null) {
            start = false;
        } else {

            int outputW = activity.saveResult.resolution.width;
            int outputH = activity.saveResult.resolution.height;
            // A zero side means the original size. For example, a resolution of 0 by 0 on a 3000
            // by 2000 photo gives 3000 by 2000.
            if (outputW == 0 || outputH == 0) {
                outputW = activity.imageWidth;
                outputH = activity.imageHeight;
            }
            BlurView blurView = activity.blurView;
            // Draw the view over the full bitmap area
            blurView.rect = new Rect(blurView.destRect);
            blurView.destRect.set(0, 0, blurView.bitmapWidth, blurView.bitmapHeight);
            Bitmap bitmap;
            try {
                // ARGB_8888 takes 4 bytes per pixel and ARGB_4444 takes 2, so on running out of
                // memory the retry halves the need. For 3000 by 2000 that is 24,000,000 bytes
                // against 12,000,000.
                bitmap = Bitmap.createBitmap(Math.abs(blurView.destRect.right - blurView.destRect.left),
                        Math.abs(blurView.destRect.bottom - blurView.destRect.top), Bitmap.Config.ARGB_8888);
                blurView.draw(new Canvas(bitmap));
            } catch (OutOfMemoryError e) {
                bitmap = Bitmap.createBitmap(Math.abs(blurView.destRect.right - blurView.destRect.left),
                        Math.abs(blurView.destRect.bottom - blurView.destRect.top), Bitmap.Config.ARGB_4444);
                blurView.draw(new Canvas(bitmap));
            }
            // Only the width is compared. A render 3000 wide with a 1500 by 1000 target is scaled
            // down and the full-size render is recycled, while a matching width keeps the render
            // unscaled.
            if (bitmap != null && bitmap.getWidth() != outputW) {
                try {
                    activity.resultBitmap = Bitmap.createScaledBitmap(bitmap, outputW, outputH, true);
                    bitmap.recycle();
                } catch (Exception | OutOfMemoryError e) {
                    // A failed scale leaves start false, so the error path below dismisses the
                    // dialog and shows the toast.
                    start = false;
                }
            } else {
                activity.resultBitmap = bitmap;
            }
        }

        if (!start) {
            activity.progressDialog.dismiss();
            ToastUtils.makeText(activity, StringIds.error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.resultBitmap != null) {
            // The task is an inner class, so it is created through the activity instance and reads
            // that activity's saveResult and savePath.
            activity.new SaveBitmapTask().execute(activity.resultBitmap);
        } else {
            ToastUtils.makeText(activity, StringIds.error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // After a successful save, back leaves at once with the saved path and skips the exit
        // dialog.
        if (ImageUtils.imageSaved) {
            MediaUtils.finishWithImagePath(this, savePath);
            return;
        }
        View dialogView = View.inflate(this, LayoutIds.dialog_exit, null);
        TextView tvContent = dialogView.findViewById(ViewIds.exit_msg);
        TextView tvNegative = dialogView.findViewById(ViewIds.cancel);
        TextView tvPositive = dialogView.findViewById(ViewIds.exit);
        tvContent.setText(StringIds.exit_or_save);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The identifier lookup returns 0 when the platform has no such id. findViewById then
        // finds nothing, and the null check skips recoloring.
        int titleDividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
        View titleDivider = dialog.findViewById(titleDividerId);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        // The cancel and exit buttons each receive the activity and the dialog, and close it
        // through their own listeners.
        tvNegative.setOnClickListener(new DismissBlurDialogListener(this, dialog));
        tvPositive.setOnClickListener(new DismissBlurDialogShareListener(this, dialog));
        try {
            dialog.show();
            // Attributes are changed after show, once the window exists. The width is 305 dp
            // converted to pixels, so a density of 2 gives 610 px.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = Math.round(DensityUtils.dpToPx(305.0f));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {

        }

    }
    @Override
    public void onDestroy() {
        // The progress dialog is dismissed before the activity is torn down, so its window is not
        // left attached to a finished activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // Undoes the registration made in onCreate, so finish broadcasts no longer reach this
        // activity.
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        if (blurView != null) {
            // Recycles blurView's bitmaps so their memory is freed immediately, then drops the
            // references; a blur rebuild still running on its worker thread finishes first.
            synchronized (blurView) {
                blurView.setBackground(null);
                if (blurView.sourceBitmap != null && !blurView.sourceBitmap.isRecycled()) {
                    blurView.sourceBitmap.recycle();
                    blurView.sourceBitmap = null;
                }
                if (blurView.blurredBitmap != null && !blurView.blurredBitmap.isRecycled()) {
                    blurView.blurredBitmap.recycle();
                    blurView.blurredBitmap = null;
                }
                if (blurView.shadeBitmap != null && !blurView.shadeBitmap.isRecycled()) {
                    blurView.shadeBitmap.recycle();
                    blurView.shadeBitmap = null;
                }
                if (blurView.resultBitmap != null && !blurView.resultBitmap.isRecycled()) {
                    blurView.resultBitmap.recycle();
                    blurView.resultBitmap = null;
                }
            }
            // Cleared after the lock is released. A worker still holding its own reference
            // finishes its rebuild, while the UI callbacks see null and skip the invalidate.
            blurView = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (itemAdapter != null) {
            itemAdapter = null;
        }
        // Cancels a load that may still be decoding. A finished task is cancelled too, but that
        // has no effect.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Cleared again on the way out, so the next screen that reads this static flag starts from
        // unsaved.
        ImageUtils.imageSaved = false;
    }

    /**
     * Decodes a sampled version of the photo off the main thread, rotates it by the angle from
     * getImageRotation, and installs a copy in blurView. The returned bitmap only supplies the
     * dimensions recorded in onPostExecute.
     */
    public final class LoadBitmapTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread inside execute, which is why initViews must have found
            // loadingView first.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            // A null path skips decoding and returns null. Any exception or out-of-memory error in
            // decode, rotate or copy also ends as null.
            if (params[0] != null) {
                try {
                    Bitmap decodeSample = AppPrefsUtils.decodeSampledBitmap(BlurPhotoActivity.this, params[0]);
                    int angle = ImageUtils.getImageRotation(BlurPhotoActivity.this, params[0]);
                    Bitmap rotated = ImageUtils.rotateBitmap(angle, decodeSample);
                    // The view gets a mutable copy created with the same config, so it can draw on
                    // it. This call runs on the background thread.
                    blurView.setBitmap(rotated.copy(rotated.getConfig(), true));
                    bitmap = rotated;
                } catch (Exception | OutOfMemoryError e) {

                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
            if (bitmap != null) {
                // The recorded size feeds the resolution options and the zero-size fallback in
                // createBlurBitmap. requestLayout lets the view size itself to the new bitmap.
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                blurView.requestLayout();
                blurView.invalidate();
            } else {
                ToastUtils.makeText(BlurPhotoActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the rendered bitmap in the background. Below Android 10 it writes straight to a file
     * path; from Android 10 on it goes through MediaUtils with a display name and a DCIM folder
     * name.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Integer, Boolean> {
        /**
         * The outer activity kept in a field of the task object. onPostExecute passes the task
         * itself to BlurSaveResultTask.
         */
        public final BlurPhotoActivity activity = BlurPhotoActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Bitmap... bitmaps) {
            Boolean saveSuccess = false;
            // Without a stored choice there is no format to write, so the task reports failure at
            // once.
            if (saveResult == null) {
                return false;
            }
            try {
                // Before Android 10, the path built on click is used as is. String.replace swaps
                // every .jpg in it, so a name ending in .jpg ends in .png. A format that is
                // neither .png nor .jpg leaves saveSuccess false.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String saveFormat = saveResult.getFormat();
                    if (".png".equals(saveFormat)) {
                        savePath = savePath.replace(".jpg", ".png");
                        saveSuccess = AppPrefsUtils.saveBitmapAsPng(bitmaps[0], savePath);
                    } else if (".jpg".equals(saveFormat)) {
                        saveSuccess = AppPrefsUtils.saveBitmapAsJpeg(bitmaps[0], savePath);
                    }
                } else {
                    // From Android 10 on, the display name and the folder are what MediaUtils
                    // writes. savePath is rebuilt as an absolute public DCIM path so that later
                    // code has a path for the saved image. If no check matches, fileDirectory
                    // stays null and savePath keeps its old value.
                    String saveFormat = saveResult.getFormat();
                    if (".png".equals(saveFormat)) {
                        String displayName = "IMG_" + dateFormat.format(new Date()) + ".png";
                        String fileDirectory = null;
                        if (ImageUtils.isXiaomiDevice()){
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "Camera";
                        }else if (MediaUtils.matchesEncodedValueQ(getPackageName())){
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "one s20 camera";
                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "os13 camera";
                        } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "cool mi camera";
                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "Camera";
                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "s20 camera";
                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "s camera 2";
                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "mix camera";
                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "one hw camera";
                        } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "photo editor";
                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            fileDirectory = "os14 camera";
                        }
                        // The same folder chain as the click handler, repeated here for the PNG
                        // name.
                        saveSuccess = MediaUtils.saveBitmapAsPng(BlurPhotoActivity.this, bitmaps[0], displayName, fileDirectory);
                    } else if (".jpg".equals(saveFormat)) {
                        String displayName = "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        String fileDirectory = null;
                        if (ImageUtils.isXiaomiDevice()){
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "Camera";
                        }else if (MediaUtils.matchesEncodedValueQ(getPackageName())){
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "one s20 camera";
                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "os13 camera";
                        } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "cool mi camera";
                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "Camera";
                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "s20 camera";
                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "s camera 2";
                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "mix camera";
                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "one hw camera";
                        } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "photo editor";
                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                            fileDirectory = "os14 camera";
                        }
                        // Mirror of the PNG branch with a .jpg display name and suffix.
                        saveSuccess = MediaUtils.saveBitmapAsJpeg(BlurPhotoActivity.this, bitmaps[0], displayName, fileDirectory);
                    }
                }
            } catch (Exception ignored) {
                // Any exception during the write is reported as failure, not thrown.
                saveSuccess = false;
            }
            return saveSuccess;
        }

        @Override
        public void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // The dialog is dismissed first. The result is then handed to BlurSaveResultTask 200
            // ms later through a Handler bound to this thread.
            progressDialog.dismiss();
            new Handler().postDelayed(new BlurSaveResultTask(this, s), 200);
        }

        @Override
        public void onCancelled() {
            // A cancelled task never reaches onPostExecute, so the dialog is dismissed here
            // instead.
            super.onCancelled();
            progressDialog.dismiss();
        }
    }

    // Held by the adapter; BlurPositionClickListener and BlurOverlayToggleListener act on activity.
    public static class BlurSelectionListener implements BlurItemAdapter.OnItemClickListener {
        /**
         * The activity given to the adapter's item click listener, so that item selection can act
         * on its views and fields.
         */
        public final BlurPhotoActivity activity;

        public BlurSelectionListener(BlurPhotoActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Installed as the adapter's primeListener in initViews, and holding the activity for the same
     * reason.
     */
    public static class BlurToggleListener implements BlurItemAdapter.OnPrimeClickListener {
        public final BlurPhotoActivity activity;

        public BlurToggleListener(BlurPhotoActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Closes the screen on either local broadcast registered in onCreate, with the same exit
     * animation. A null intent is ignored.
     */
    public class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("receiver_finish")) {
                finish();
                // Passing 0 as the enter animation means no animation for the screen coming back,
                // while this screen leaves with activity_out.
                overridePendingTransition(0, AnimIds.activity_out);
            } else if (action.equals("finish_activity")) {
                finish();
                overridePendingTransition(0, AnimIds.activity_out);
            }
        }
    }
}
