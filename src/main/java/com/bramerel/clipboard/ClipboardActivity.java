/*
 * Hosts a picture editor in which a source image becomes a blurred background that can be cropped
 * to an aspect ratio, and a StickerView above it shows the photo as a sticker with a border and
 * corner radius, plus optional frame pieces drawn by ClipboardFrameView. The image comes either
 * from the static sourceBitmap or from the "file_path" extra, which LoadImageTask decodes off the
 * main thread. Both paths set workingBitmap (unblurred background), backupBitmap (the base that
 * ratio crops start from) and previewBitmap (the blurred copy shown in mainImage). Four tab
 * fragments and several listener objects receive this activity and call its public methods, and
 * other screens pass results back through shared-preference keys that onResume reads once and
 * clears. Saving captures the work space, scales it to the chosen SaveResult in SaveImageTask, and
 * writes it through MediaUtils on API 29 and up or straight to outputPath below that.
 */
package com.bramerel.clipboard;

import app.media.MediaUtils;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.clipboard.ui.AnimRes;
import app.clipboard.ui.BorderSettings;
import app.clipboard.ui.ClipboardAddClickListener;
import app.clipboard.ui.ClipboardBackListener;
import app.clipboard.ui.ClipboardSeekListener;
import app.clipboard.ui.ClipboardBgClickListener;
import app.clipboard.ui.ClipboardBottomClickListener;
import app.clipboard.ui.ClipboardCancelListener;
import app.clipboard.ui.ClipboardColorPickListener;
import app.clipboard.ui.ClipboardExportListener;
import app.clipboard.ui.ClipboardSaveClickListener;
import app.clipboard.ui.ClipboardSaveListener;
import app.clipboard.ui.ClipboardScaleClickListener;
import app.clipboard.ui.ClipboardStickerListener;
import app.clipboard.ui.ClipboardTabClickListener;
import app.clipboard.ui.ClipboardTouchListener;
import app.clipboard.ui.DrawableIds;
import app.resource.LayoutIds;
import app.clipboard.ui.SaveResultTask;
import app.clipboard.ui.StringResIds;
import app.clipboard.ui.ViewIds;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import beauty.core.app.main.sticker.model.Sticker;
import app.clipboard.sticker.StickerCropAction;
import beauty.core.app.main.sticker.model.DeleteIconEvent;
import beauty.core.app.main.sticker.model.FlipIconEvent;
import beauty.core.app.main.sticker.model.StickerIcon;
import app.clipboard.sticker.StickerItem;
import app.clipboard.sticker.StickerScaleAction;
import app.util.DensityUtils;
import app.util.FileUtils;

import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.bramerel.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * State is kept in public fields, and every listener and fragment built here is handed this
 * activity, so those objects read and write the fields directly. The static fields are not tied to
 * one instance: they carry data between screens and keep their values after the activity is gone
 * unless onDestroy or onResume resets them.
 */
public class ClipboardActivity extends AppCompatActivity {

    /**
     * Set to the newest activity in onCreate and set to null in onDestroy, so it is null whenever
     * no instance of this screen exists.
     */
    public static ClipboardActivity instance;
    /**
     * When true, the next onResume that finds a scale result path applies it to the selected
     * sticker instead of the background. onResume leaves this false after every run, whether or
     * not a path was present.
     */
    public static boolean scaleResultPending;
    /**
     * Picks the entry mode. True means the image comes from sourceBitmap and the done button
     * replaces save. False means the file in the "file_path" extra is loaded. It also changes the
     * back key, which in edit mode finishes without the exit dialog, and onDestroy resets it to
     * false.
     */
    public static boolean isEditMode;
    /**
     * Image handed in from outside. onCreate uses this very object as workingBitmap and as the
     * first sticker's bitmap. In edit mode onDestroy only drops the reference and does not recycle
     * it.
     */
    public static Bitmap sourceBitmap;
    public static int pendingBorderWidth;
    public static int pendingCornerRadius;
    public static boolean pendingIsColor;
    public static int lastState;
    public static Bitmap pendingBackgroundBitmap;

    public LinearLayout frameButton;
    public ImageView addIcon;
    public ImageView scaleIcon;
    public ImageView bgIcon;
    public ImageView borderIcon;
    public ImageView frameIcon;
    public TextView addText;
    public TextView scaleText;
    public TextView bgText;
    public TextView borderText;
    public TextView frameText;
    public RotateLoading loadingView;
    public FrameLayout scaleFragmentLayout;
    public ClipboardScaleFragment scaleFragment;
    public FrameLayout bgFragmentLayout;
    public ClipboardBgFragment bgFragment;
    public FrameLayout borderFragmentLayout;
    public ClipboardBorderFragment borderFragment;
    public FrameLayout frameFragmentLayout;
    public ClipboardFrameFragment frameFragment;
    public ClipboardFrameView frameView;
    /**
     * One dirty flag per tab. A back press that passes its checks without an exception resets all
     * four.
     */
    public boolean scaleDirty;
    public boolean bgDirty;
    public boolean borderDirty;
    public boolean frameDirty;
    public RelativeLayout pickColorLayout;
    public ImageView pickColorCancel;
    /**
     * Path from the "file_path" extra. It is used for the background decode, for the orientation
     * lookup in LoadImageTask.onPostExecute, and for the file-based resolution list when a
     * transparent background is selected.
     */
    public String filePath;
    public ImageView pickColorCommit;
    /**
     * onCreate cancels any earlier task before it stores a new one here, so at most one load is
     * tracked.
     */
    public LoadImageTask loadImageTask;
    public ClipboardColorView colorView;
    /**
     * Destination path for saves below API 29. SaveImageTask returns FALSE at once when it is
     * empty, and on API 29 and up it is overwritten with the DCIM path of the file being saved.
     */
    public String outputPath;
    public ImageView doneButton;
    /**
     * Resolution and format chosen in the save dialog. It must be set before saveEditedImage runs,
     * because SaveImageTask returns FALSE when it is null.
     */
    public SaveResult saveOption;
    /**
     * Recycled in onDestroy, but only in edit mode.
     */
    public Bitmap cachedBitmap;
    public SaveImageTask saveTask;
    /**
     * Scaled output that SaveImageTask writes through setResultBitmap on its worker thread and
     * then saves.
     */
    public Bitmap resultBitmap;
    /**
     * Part of the captured work space that is kept on save unless cropDisabled is set. Its width
     * and height, cast down to whole pixels, also size the resolution options in both save paths.
     */
    public RectF cropRect;
    public boolean cropDisabled;
    /**
     * Half the display size in pixels, set in onCreate before LoadImageTask starts. The decode is
     * sampled against these values, and the result is then capped at twice them, which is the full
     * display.
     */
    public int halfScreenWidth;
    public int halfScreenHeight;
    /**
     * Size of the full source image after rotation. SaveImageTask uses it as the target when a
     * resolution has a side of 0, and the file-based resolution list uses it too. 0 by 0 marks an
     * unknown size, which LoadImageTask.onPostExecute replaces with the display bitmap's size.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Unblurred background at the current aspect ratio. Each crop in applyAspectRatio replaces it,
     * and in both entry modes the first sticker is built from it.
     */
    public Bitmap workingBitmap;
    /**
     * Blurred copy shown in mainImage. Every blur here uses the blur seek bar progress divided by
     * 4 as its radius.
     */
    public Bitmap previewBitmap;
    /**
     * Base image that each aspect-ratio crop starts from. closeBgFragment replaces it with
     * workingBitmap, which may already be cropped, and a background scale result in onResume
     * rebuilds it from the decoded file.
     */
    public Bitmap backupBitmap;
    public ImageView backButton;
    public TextView saveButton;
    public FrameLayout workSpace;
    public StickerView stickerView;
    public ImageViewTouch mainImage;
    public SeekBar blurSeekBar;
    public LinearLayout addButton;
    public LinearLayout scaleButton;
    public LinearLayout bgButton;
    public LinearLayout borderButton;
    /**
     * Timestamp pattern for saved file names, which take the form IMG_ followed by yyyyMMdd_HHmmss
     * and the extension.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    public boolean pickingColor = false;
    /**
     * Written by the four frame-style methods. Index 0 and 1 clear it, indexes 2 to 10 set it, and
     * any other index leaves it as it was.
     */
    public boolean hasFrame = false;
    /**
     * Set while a premium background (a "bg_type_four_new" item) is chosen for the background or
     * the border; like hasFrame it stops the save until the user has subscribed, paid or watched
     * an ad.
     */
    public boolean primeBgSelected = false;
    /**
     * Finishes this screen when a local broadcast with the action "receiver_finish" arrives.
     * onCreate registers it and onDestroy unregisters it.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A null intent, a null action or any other action is ignored.
            if (intent != null) {
                final String action = intent.getAction();
                if (action != null && action.equals("receiver_finish")) {
                    ClipboardActivity.this.finish();
                    // The exit animation is set right after finish so that it applies to this
                    // closing transition.
                    ClipboardActivity.this.overridePendingTransition(0, AnimRes.activity_out);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on a package check in MediaUtils. Only that layout variant sets a
        // dark status bar colour on Android M and up, and below M it goes full screen.
        if (MediaUtils.matchesEncodedValueS(getPackageName())) {
            setContentView(LayoutIds.activity_clipboard_for_poster);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(0xFF0B0B0B);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            setContentView(LayoutIds.activity_clipboard);
        }
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_finish");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, so no other
        // app can trigger the finish.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, intentFilter);
        // Published before any task starts, so code reached through the listeners can find the
        // live screen.
        ClipboardActivity.instance = this;
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.halfScreenWidth = displayMetrics.widthPixels / 2;
        this.halfScreenHeight = displayMetrics.heightPixels / 2;
        // Every view and tab-fragment field is null until initViews has run.
        this.initViews();

        // Normal mode shows save, hides done, and decodes the file from the intent in the
        // background. Edit mode only swaps the buttons here, and its image is set up further down
        // from sourceBitmap.
        if (!isEditMode) {
            this.saveButton.setVisibility(View.VISIBLE);
            this.doneButton.setVisibility(View.GONE);
            this.filePath = this.getIntent().getStringExtra("file_path");
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an earlier load
            // cannot overwrite the result of the one started next.
            if (this.loadImageTask != null) {
                this.loadImageTask.cancel(true);
            }
            this.loadImageTask = new LoadImageTask();
            // The path is passed inside a String[] so that the task's raw doInBackground can cast
            // the varargs array back to String[].
            this.loadImageTask.execute(new String[]{this.filePath});
        } else {
            this.saveButton.setVisibility(View.GONE);
            this.doneButton.setVisibility(View.VISIBLE);
        }
        // Each listener is built with this activity and works on its public fields and methods.
        this.backButton.setOnClickListener(new ClipboardBackListener(this));
        this.saveButton.setOnClickListener(new ClipboardSaveClickListener(this));
        this.doneButton.setOnClickListener(new ClipboardExportListener(this));
        this.blurSeekBar.setOnSeekBarChangeListener(new ClipboardSeekListener(this));
        this.addButton.setOnClickListener(new ClipboardAddClickListener(this));
        this.scaleButton.setOnClickListener(new ClipboardScaleClickListener(this));
        this.bgButton.setOnClickListener(new ClipboardBgClickListener(this));
        this.borderButton.setOnClickListener(new ClipboardTabClickListener(this));
        this.frameButton.setOnClickListener(new ClipboardBottomClickListener(this));
        // The touch listener is attached even though mainImage's own scaling is turned off further
        // down.
        this.mainImage.setOnTouchListener(new ClipboardTouchListener(this));
        this.stickerView.onStickerOperationListener = new ClipboardStickerListener(this);
        this.pickColorCancel.setOnClickListener(new ClipboardCancelListener(this));
        this.pickColorCommit.setOnClickListener(new ClipboardColorPickListener(this));
        // Runs whenever sourceBitmap is set, and mirrors LoadImageTask.onPostExecute except that
        // no rotation is applied and no error toast is shown. Any exception or OutOfMemoryError is
        // swallowed, which can leave the screen without a background or a sticker.
        if (ClipboardActivity.sourceBitmap != null) {
            try {
                this.workingBitmap = ClipboardActivity.sourceBitmap;
                this.imageWidth = this.workingBitmap.getWidth();
                this.imageHeight = this.workingBitmap.getHeight();
                // copy() makes a separate mutable bitmap, so backupBitmap does not share pixels
                // with sourceBitmap and later crops read from their own base.
                this.backupBitmap = Bitmap.createBitmap(this.workingBitmap.copy(this.workingBitmap.getConfig(), true));
                // The starting blur radius 8 equals the starting seek bar value 32 divided by 4,
                // the rule every later blur uses.
                this.previewBitmap = AppPrefsUtils.stackBlur(this.workingBitmap, 8);
                this.mainImage.setImageBitmap(this.previewBitmap);
                // The frame view is clipped to the rectangle mainImage reports for the image, and
                // that rectangle is read only after the image and display type are set.
                this.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                this.mainImage.setScaleEnabled(false);
                this.blurSeekBar.setProgress(32);
                this.frameView.setClipRectF(this.mainImage.getBitmapRect());

                // Every sticker gets four handles: delete, scale, flip and crop, each with its own
                // action object. The number after each drawable is passed to StickerIcon as given.
                final StickerIcon deleteIcon = new StickerIcon(
                        ContextCompat.getDrawable(this, DrawableIds.sticker_ic_close_white_18dp),
                        0
                );
                deleteIcon.iconEvent = new DeleteIconEvent();

                final StickerIcon scaleIcon = new StickerIcon(
                        ContextCompat.getDrawable(this, DrawableIds.sticker_ic_scale_white_18dp),
                        3
                );
                scaleIcon.iconEvent = new StickerScaleAction();

                final StickerIcon flipIcon = new StickerIcon(
                        ContextCompat.getDrawable(this, DrawableIds.sticker_ic_flip_white_18dp),
                        2
                );
                flipIcon.iconEvent = new FlipIconEvent();

                final StickerIcon cropIcon = new StickerIcon(
                        ContextCompat.getDrawable(this, DrawableIds.sticker_ic_crop_white_18dp),
                        1
                );
                cropIcon.iconEvent = new StickerCropAction();

                // The icons are set before the sticker is added, and removeAllStickers clears any
                // earlier stickers, so the photo sticker added below is the only one.
                this.stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon, cropIcon));
                this.stickerView.removeAllStickers();
                // The sticker's drawable keeps two bitmaps: the one it shows, and a copy that
                // scale and shape results in onResume carry over unchanged as the original.
                final BorderSettings initialSettings = new BorderSettings();
                initialSettings.bitmap = this.workingBitmap;
                initialSettings.copy = this.backupBitmap;
                // Default sticker settings: borderWidth 50, cornerRadius 0, borderColor -1, color
                // fill. onActivityResult and onResume use the same values for added photos, and
                // the border seek bars are reset to match (50 and 0).
                initialSettings.borderWidth = 50;
                initialSettings.cornerRadius = 0;
                initialSettings.borderColor = -1;
                initialSettings.isColor = true;
                final StickerItem stickerItem = new StickerItem(initialSettings);
                this.stickerView.addSticker(stickerItem, 1);
            } catch (Exception ignored) {
            } catch (OutOfMemoryError ignored) {
            }
        }
        // Opens the scale tab at start-up through the same click listener a user tap would run.
        this.scaleButton.performClick();
        // Marks the work as unsaved, so the back key shows the exit dialog until the flag is set
        // again.
        ImageUtils.isSaved = false;
        // Each launch starts with a non-transparent background, so saves capture the whole work
        // space until the flag is changed.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_transparent_bg", false).apply();
        // Removes the window's background drawable, leaving only the layout to draw.
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * This and the static get and set helpers below each read or write one field of the given
     * activity. SaveImageTask reaches the activity's state through them.
     */
    public static boolean getCropDisabled(final ClipboardActivity activity) {
        return activity.cropDisabled;
    }

    /**
     * Looks up each view by id and creates the four tab fragments, handing each a reference to
     * this activity through its own field. The fragments are only created here, not added to the
     * fragment manager.
     */
    private void initViews() {
        this.backButton = this.findViewById(ViewIds.back_btn);
        this.saveButton = this.findViewById(ViewIds.save_btn);
        this.doneButton = this.findViewById(ViewIds.done_btn);
        this.workSpace = this.findViewById(ViewIds.work_space);
        this.stickerView = this.findViewById(ViewIds.sticker_view);
        this.mainImage = this.findViewById(ViewIds.main_image);
        this.blurSeekBar = this.findViewById(ViewIds.bg_blur_seekbar);
        this.addButton = this.findViewById(ViewIds.btn_add);
        this.scaleButton = this.findViewById(ViewIds.btn_scale);
        this.bgButton = this.findViewById(ViewIds.btn_bg);
        this.borderButton = this.findViewById(ViewIds.btn_border);
        this.frameButton = this.findViewById(ViewIds.btn_frame);
        this.addIcon = this.findViewById(ViewIds.btn_add_icon);
        this.scaleIcon = this.findViewById(ViewIds.btn_scale_icon);
        this.bgIcon = this.findViewById(ViewIds.btn_bg_icon);
        this.borderIcon = this.findViewById(ViewIds.btn_border_icon);
        this.frameIcon = this.findViewById(ViewIds.btn_frame_icon);
        this.addText = this.findViewById(ViewIds.btn_add_text);
        this.scaleText = this.findViewById(ViewIds.btn_scale_text);
        this.bgText = this.findViewById(ViewIds.btn_bg_text);
        this.borderText = this.findViewById(ViewIds.btn_border_text);
        this.frameText = this.findViewById(ViewIds.btn_frame_text);
        this.loadingView = this.findViewById(ViewIds.loading_image);
        this.scaleFragmentLayout = this.findViewById(ViewIds.scale_fragment_layout);
        this.bgFragmentLayout = this.findViewById(ViewIds.bg_fragment_layout);
        this.borderFragmentLayout = this.findViewById(ViewIds.border_fragment_layout);
        this.frameFragmentLayout = this.findViewById(ViewIds.frame_fragment_layout);
        // Fresh instances each time. onKeyDown later sets these fields to null, so code that reads
        // them afterwards must handle null, as onActivityResult does.
        this.scaleFragment = new ClipboardScaleFragment();
        this.scaleFragment.hsi = this;
        this.bgFragment = new ClipboardBgFragment();
        this.bgFragment.activity = this;
        this.borderFragment = new ClipboardBorderFragment();
        this.borderFragment.clipboardActivity = this;
        this.frameFragment = new ClipboardFrameFragment();
        this.frameFragment.activity = this;
        this.frameView = this.findViewById(ViewIds.clipboard_frame_view);
        this.pickColorLayout = this.findViewById(ViewIds.pick_color_layout);
        this.pickColorCancel = this.findViewById(ViewIds.pick_color_cancel);
        this.pickColorCommit = this.findViewById(ViewIds.pick_color_commit);
        this.colorView = this.findViewById(ViewIds.clipboard_color_view);
    }

    /**
     * Saves without asking, using the quality label and format stored when the user turned the
     * dialog off in showSaveOptions, with defaults "Original" and ".jpg". It builds the same
     * resolution list as showSaveOptions, creates a SaveDialog with ClipboardSaveListener and
     * clicks its save button at once, so the choice is delivered without the dialog being shown.
     * If the dialog has no save button, the dialog is shown instead.
     */
    public static void saveWithDefaultSettings(final ClipboardActivity activity) {
        final String defaultQuality = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("clipboard_save_quality_without_show_save_dialog", "Original");
        final String defaultFormat = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("clipboard_save_format_without_show_save_dialog", ".jpg");
        // getString returns the defaults above when the keys are absent, so only a stored null
        // value leads to the interactive dialog.
        if (defaultQuality != null && defaultFormat != null) {
            ArrayList<Resolution> options;
            try {
                // With a transparent background the options come from the source file and its
                // original size. Otherwise they come from cropRect truncated to whole pixels, so a
                // 1079.6 by 1349.4 rectangle offers options based on 1079 by 1349.
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_select_transparent_bg", false)) {
                    options = MediaUtils.buildResolutionOptionsForFile(activity, activity.getResources(), activity.filePath, activity.imageWidth, activity.imageHeight);
                } else {
                    options = MediaUtils.buildResolutionOptions(activity.getResources(), (int) activity.cropRect.width(), (int) activity.cropRect.height());
                }
            } catch (Exception e) {
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_select_transparent_bg", false)) {
                    options = MediaUtils.buildResolutionOptionsForFile(activity, activity.getResources(), activity.filePath, activity.imageWidth, activity.imageHeight);
                } else {
                    options = MediaUtils.buildResolutionOptions(activity.getResources(), (int) activity.cropRect.width(), (int) activity.cropRect.height());
                }
            }
            // The dialog is built with the stored quality and format, so the result passed to the
            // listener carries them.
            final SaveDialog hiddenDialog = new SaveDialog(activity, defaultQuality, defaultFormat, activity.outputPath, options, new ClipboardSaveListener(activity));
            if (hiddenDialog.saveButton != null) {
                // performClick runs the button's click handler synchronously, which delivers the
                // result without the dialog ever being visible.
                hiddenDialog.saveButton.performClick();
            } else {
                hiddenDialog.show();
            }
        } else {
            activity.showSaveOptions();
        }
    }

    /**
     * Returns the value of the assignment, which is the same bitmap that was passed in.
     */
    public static Bitmap setResultBitmap(final ClipboardActivity clipboardActivity, final Bitmap resultBitmap) {
        return clipboardActivity.resultBitmap = resultBitmap;
    }

    public static String getOutputPath(final ClipboardActivity clipboardActivity) {
        return clipboardActivity.outputPath;
    }

    public static SaveResult getSaveOption(final ClipboardActivity clipboardActivity) {
        return clipboardActivity.saveOption;
    }

    public static Bitmap getResultBitmap(final ClipboardActivity clipboardActivity) {
        return clipboardActivity.resultBitmap;
    }

    /**
     * Stores and returns the new path. SaveImageTask uses it to record the DCIM location it chose
     * on API 29 and up.
     */
    public static String setOutputPath(final ClipboardActivity clipboardActivity, final String outputPath) {
        return clipboardActivity.outputPath = outputPath;
    }

    public static int getImageWidth(final ClipboardActivity clipboardActivity) {
        return clipboardActivity.imageWidth;
    }

    public static int getImageHeight(final ClipboardActivity clipboardActivity) {
        return clipboardActivity.imageHeight;
    }

    public static SimpleDateFormat getDateFormat(final ClipboardActivity clipboardActivity) {
        return clipboardActivity.dateFormat;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to path s, replacing any existing file. It returns
     * false for a null or recycled bitmap and for any exception while opening, compressing or
     * closing. The boolean from compress is not checked, so true means the stream was written and
     * closed without throwing.
     */
    public static boolean saveJpeg(final Bitmap bitmap, final String s) {
        if (bitmap != null && !bitmap.isRecycled()) {
            final File file = new File(s);
            // The old file is deleted first and the result of the delete is ignored. Opening a
            // FileOutputStream on an existing file would truncate it in any case.
            if (file.exists()) {
                file.delete();
            }
            try {
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same steps as saveJpeg but encoded as PNG, which is lossless, so the quality 100 has no
     * effect on the output.
     */
    public static boolean savePng(final Bitmap bitmap, final String s) {
        if (bitmap != null && !bitmap.isRecycled()) {
            final File file = new File(s);
            if (file.exists()) {
                file.delete();
            }
            try {
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Decodes the image at path s reduced by a power-of-two sample size so that it is not much
     * larger than n by n2. A first pass with inJustDecodeBounds reads only the size,
     * calculateInSampleSize picks the factor, and a second pass decodes the pixels. On API 29 and
     * up both passes read a file descriptor for the media Uri that MediaUtils gives for the path,
     * and below that the path is decoded directly. Failures give null.
     */
    public static Bitmap decodeSampledBitmap(final Context context, final String s, final int n, final int n2) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    // The bounds pass decodes no pixels and only fills outWidth and outHeight. If
                    // it fails, they stay 0 and the sample size works out to 1.
                    parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(MediaUtils.getMediaUriForPath(context, s), "r");
                    if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                        BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                    }
                } catch (Exception ignore) {
                }
                // Each pass opens and closes its own descriptor, so none stays open between the
                // passes.
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (Exception ignore) {
                    }
                }
                // Computed from the sizes the first pass filled in, before inJustDecodeBounds is
                // turned off for the real decode.
                options.inSampleSize = calculateInSampleSize(options, n, n2);
                options.inJustDecodeBounds = false;
                parcelFileDescriptor = null;
                try {
                    try {
                        parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(MediaUtils.getMediaUriForPath(context, s), "r");
                        bitmap = null;
                        if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                            bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                        }
                        return bitmap;
                    } catch (Exception | OutOfMemoryError ignore) {
                        bitmap = null;
                        return bitmap;
                    }
                } finally {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Exception ignore) {
                        }
                    }
                }
            } else {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Below API 29 the same two passes read straight from the file path, and
                // decodeFile gives null when the file cannot be decoded.
                BitmapFactory.decodeFile(s, options);
                options.inSampleSize = calculateInSampleSize(options, n, n2);
                options.inJustDecodeBounds = false;
                try {
                    return BitmapFactory.decodeFile(s, options);
                } catch (Exception | OutOfMemoryError e) {
                    return null;
                }
            }
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns the largest power of two for which both halved dimensions, divided by it, stay at or
     * above the request. For a 4000 by 3000 image and a 540 by 1170 request, the halves are 2000
     * by 1500. A factor of 1 passes (1500 >= 1170 and 2000 >= 540) and 2 fails (750 < 1170), so
     * the result is 2. An image already within the request returns 1.
     */
    public static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int n4 = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            final int n3 = outHeight / 2;
            // The loop body is empty: the test and the doubling step in the header do all the
            // work.
            for (int n5 = outWidth / 2; n3 / n4 >= reqHeight && n5 / n4 >= reqWidth; n4 *= 2) {
            }
        }
        return n4;
    }

    /**
     * Crops the image to the given width-to-height ratio and makes the crop the new background.
     * workingBitmap gets the crop, previewBitmap a blur at the seek bar progress divided by 4,
     * mainImage shows it, and the frame clip follows the new image rectangle. The ratio is matched
     * by exact float equality, so callers must pass one of -1, 1, 0.8, 1.3333334, 2, 0.6666667,
     * 2.66, 1.7777778, 0.5625, 0.75 or 1.5, and any other value changes nothing. Each crop reads
     * from backupBitmap, and failures are swallowed, leaving the previous background.
     */
    public void applyAspectRatio(final float n) {
        // -1 brings back the whole of backupBitmap, blurred at the current seek bar value, with no
        // crop.
        if (n == -1.0f) {
            try {
                final Bitmap copy = Bitmap.createBitmap(this.backupBitmap);
                this.workingBitmap = Bitmap.createBitmap(copy);
                this.previewBitmap = AppPrefsUtils.stackBlur(copy, this.blurSeekBar.getProgress() / 4);
                this.mainImage.setImageBitmap(this.previewBitmap);
                this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                this.frameView.invalidate();
            } catch (Exception | OutOfMemoryError ex) {}
        } else if (n == 1.0f) {
            // For a square crop the shorter side sets the size and the crop is centred along the
            // longer side. For 4000 by 3000 that gives a 3000 by 3000 square starting at x = (4000
            // - 3000) / 2 = 500.
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            try {
                if (width >= height) {
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - height) / 2, 0, height, height);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } else {
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, 0, (height - width) / 2, width, width);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                }
            } catch (Exception | OutOfMemoryError ex) {}
        } else if (n == 0.8f) {
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            if (width >= height) {
                try {
                    final int round = Math.round(height * 4.0f / 5.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - round) / 2, 0, round, height);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {}
            } else {
                // For a tall image the crop height is the image height minus a dp margin, and the
                // width is derived from that height with the 4 and 5 factors. The crop is centred
                // both ways. An image at least 2.05 times as tall as wide uses the larger margin,
                // so 1000 by 2100, with a ratio of 2.1, takes 150 dp off instead of 100.
                final double ratio = height * 1.0f / width;
                try {
                    int cropWidth;
                    int cropHeight;
                    if (ratio >= 2.05) {
                        cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(150.0f), 4.0f, 5.0f);
                        cropHeight = height - DensityUtils.dpToPx(150.0f);
                    } else {
                        cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(100.0f), 4.0f, 5.0f);
                        cropHeight = height - DensityUtils.dpToPx(100.0f);
                    }
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {
                    try {
                        int cropWidth;
                        int margin;
                        if (ratio >= 2.05) {
                            cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(200.0f), 4.0f, 5.0f);
                            margin = DensityUtils.dpToPx(200.0f);
                        } else {
                            cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(150.0f), 4.0f, 5.0f);
                            margin = DensityUtils.dpToPx(150.0f);
                        }
                        final int cropHeight = height - margin;
                        final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                        this.workingBitmap = Bitmap.createBitmap(cropped);
                        this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                        this.mainImage.setImageBitmap(this.previewBitmap);
                        this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                        this.frameView.invalidate();
                    } catch (Exception | OutOfMemoryError ex2) {
                        int cropWidth;
                        int margin;
                        try {
                            if (ratio >= 2.05) {
                                cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(250.0f), 4.0f, 5.0f);
                                margin = DensityUtils.dpToPx(250.0f);
                            } else {
                                cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(200.0f), 4.0f, 5.0f);
                                margin = DensityUtils.dpToPx(200.0f);
                            }
                        } catch (Exception | OutOfMemoryError ex3) {
                            return;
                        }
                        try {
                            final int cropHeight = height - margin;
                            final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                            this.workingBitmap = Bitmap.createBitmap(cropped);
                            this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                            this.mainImage.setImageBitmap(this.previewBitmap);
                            this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                            this.frameView.invalidate();
                        } catch (Exception | OutOfMemoryError ex3) {}
                    }
                }
            }
        } else if (n == 1.3333334f) {
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            if (width >= height) {
                try {
                    final int cropWidth = width - DensityUtils.dpToPx(20.0f);
                    final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 4.0f, 3.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {
                    try {
                        final int cropWidth = width - DensityUtils.dpToPx(100.0f);
                        final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 4.0f, 3.0f);
                        final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                        this.workingBitmap = Bitmap.createBitmap(cropped);
                        this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                        this.mainImage.setImageBitmap(this.previewBitmap);
                        this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                        this.frameView.invalidate();
                    } catch (Exception | OutOfMemoryError ex2) {
                        try {
                            final int cropWidth = width - DensityUtils.dpToPx(150.0f);
                            final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 4.0f, 3.0f);
                            final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                            this.workingBitmap = Bitmap.createBitmap(cropped);
                            this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                            this.mainImage.setImageBitmap(this.previewBitmap);
                            this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                            this.frameView.invalidate();
                        } catch (Exception | OutOfMemoryError ex3) {}
                    }
                }
            } else {
                try {
                    final int cropHeight = AppHelpers.roundQuotientScaled(width, 4.0f, 3.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {}
            }
        } else if (n == 2.0f) {
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            if (width >= height) {
                try {
                    final int cropWidth = width - DensityUtils.dpToPx(20.0f);
                    final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 2.0f, 1.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {
                    try {
                        final int cropWidth = width - DensityUtils.dpToPx(100.0f);
                        final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 2.0f, 1.0f);
                        final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                        this.workingBitmap = Bitmap.createBitmap(cropped);
                        this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                        this.mainImage.setImageBitmap(this.previewBitmap);
                        this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                        this.frameView.invalidate();
                    } catch (Exception | OutOfMemoryError ex2) {
                        try {
                            final int cropWidth = width - DensityUtils.dpToPx(150.0f);
                            final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 2.0f, 1.0f);
                            final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                            this.workingBitmap = Bitmap.createBitmap(cropped);
                            this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                            this.mainImage.setImageBitmap(this.previewBitmap);
                            this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                            this.frameView.invalidate();
                        } catch (Exception | OutOfMemoryError ex3) {}
                    }
                }
            } else {
                try {
                    final int cropHeight = AppHelpers.roundQuotientScaled(width, 2.0f, 1.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {}
            }
        } else if (n == 0.6666667f) {
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            if (width >= height) {
                try {
                    final int round = Math.round(height * 2.0f / 3.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - round) / 2, 0, round, height);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {}
            } else {
                final double ratio = height * 1.0f / width;
                try {
                    int cropWidth;
                    int cropHeight;
                    if (ratio >= 2.05) {
                        cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(150.0f), 2.0f, 3.0f);
                        cropHeight = height - DensityUtils.dpToPx(150.0f);
                    } else {
                        cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(100.0f), 2.0f, 3.0f);
                        cropHeight = height - DensityUtils.dpToPx(100.0f);
                    }
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {
                    try {
                        int cropWidth;
                        int margin;
                        if (ratio >= 2.05) {
                            cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(200.0f), 2.0f, 3.0f);
                            margin = DensityUtils.dpToPx(200.0f);
                        } else {
                            cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(150.0f), 2.0f, 3.0f);
                            margin = DensityUtils.dpToPx(150.0f);
                        }
                        final int cropHeight = height - margin;
                        final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                        this.workingBitmap = Bitmap.createBitmap(cropped);
                        this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                        this.mainImage.setImageBitmap(this.previewBitmap);
                        this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                        this.frameView.invalidate();
                    } catch (Exception | OutOfMemoryError ex2) {
                        int cropWidth;
                        int margin;
                        try {
                            if (ratio >= 2.05) {
                                cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(250.0f), 2.0f, 3.0f);
                                margin = DensityUtils.dpToPx(250.0f);
                            } else {
                                cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(200.0f), 2.0f, 3.0f);
                                margin = DensityUtils.dpToPx(200.0f);
                            }
                        } catch (Exception | OutOfMemoryError ex3) {
                            return;
                        }
                        try {
                            final int cropHeight = height - margin;
                            final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                            this.workingBitmap = Bitmap.createBitmap(cropped);
                            this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                            this.mainImage.setImageBitmap(this.previewBitmap);
                            this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                            this.frameView.invalidate();
                        } catch (Exception | OutOfMemoryError ex3) {}
                    }
                }
            }
        } else if (n == 2.66f) {
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            if (width >= height) {
                try {
                    final int cropWidth = width - DensityUtils.dpToPx(20.0f);
                    final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 2.66f, 1.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {
                    try {
                        final int cropWidth = width - DensityUtils.dpToPx(100.0f);
                        final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 2.66f, 1.0f);
                        final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                        this.workingBitmap = Bitmap.createBitmap(cropped);
                        this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                        this.mainImage.setImageBitmap(this.previewBitmap);
                        this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                        this.frameView.invalidate();
                    } catch (Exception | OutOfMemoryError ex2) {
                        try {
                            final int cropWidth = width - DensityUtils.dpToPx(150.0f);
                            final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 2.66f, 1.0f);
                            final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                            this.workingBitmap = Bitmap.createBitmap(cropped);
                            this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                            this.mainImage.setImageBitmap(this.previewBitmap);
                            this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                            this.frameView.invalidate();
                        } catch (Exception | OutOfMemoryError ex3) {}
                    }
                }
            } else {
                try {
                    final int cropHeight = AppHelpers.roundQuotientScaled(width, 2.66f, 1.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {}
            }
        } else if (n == 1.7777778f) {
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            if (width >= height) {
                try {
                    final int cropWidth = width - DensityUtils.dpToPx(20.0f);
                    final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 16.0f, 9.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {
                    try {
                        final int cropWidth = width - DensityUtils.dpToPx(100.0f);
                        final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 16.0f, 9.0f);
                        final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                        this.workingBitmap = Bitmap.createBitmap(cropped);
                        this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                        this.mainImage.setImageBitmap(this.previewBitmap);
                        this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                        this.frameView.invalidate();
                    } catch (Exception | OutOfMemoryError ex2) {
                        try {
                            final int cropWidth = width - DensityUtils.dpToPx(150.0f);
                            final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 16.0f, 9.0f);
                            final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                            this.workingBitmap = Bitmap.createBitmap(cropped);
                            this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                            this.mainImage.setImageBitmap(this.previewBitmap);
                            this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                            this.frameView.invalidate();
                        } catch (Exception | OutOfMemoryError ex3) {}
                    }
                }
            } else {
                try {
                    final int cropHeight = AppHelpers.roundQuotientScaled(width, 16.0f, 9.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {}
            }
        } else if (n == 0.5625f) {
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            if (width >= height) {
                try {
                    final int round = Math.round(height * 9.0f / 16.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - round) / 2, 0, round, height);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {}
            } else {
                final double ratio = height * 1.0f / width;
                try {
                    int cropWidth;
                    int cropHeight;
                    if (ratio >= 2.05) {
                        cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(150.0f), 9.0f, 16.0f);
                        cropHeight = height - DensityUtils.dpToPx(150.0f);
                    } else {
                        cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(100.0f), 9.0f, 16.0f);
                        cropHeight = height - DensityUtils.dpToPx(100.0f);
                    }
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {
                    try {
                        int cropWidth;
                        int margin;
                        if (ratio >= 2.05) {
                            cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(200.0f), 9.0f, 16.0f);
                            margin = DensityUtils.dpToPx(200.0f);
                        } else {
                            cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(150.0f), 9.0f, 16.0f);
                            margin = DensityUtils.dpToPx(150.0f);
                        }
                        final int cropHeight = height - margin;
                        final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                        this.workingBitmap = Bitmap.createBitmap(cropped);
                        this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                        this.mainImage.setImageBitmap(this.previewBitmap);
                        this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                        this.frameView.invalidate();
                    } catch (Exception | OutOfMemoryError ex2) {
                        int cropWidth;
                        int margin;
                        try {
                            if (ratio >= 2.05) {
                                cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(250.0f), 9.0f, 16.0f);
                                margin = DensityUtils.dpToPx(250.0f);
                            } else {
                                cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(200.0f), 9.0f, 16.0f);
                                margin = DensityUtils.dpToPx(200.0f);
                            }
                        } catch (Exception | OutOfMemoryError ex3) {
                            return;
                        }
                        try {
                            final int cropHeight = height - margin;
                            final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                            this.workingBitmap = Bitmap.createBitmap(cropped);
                            this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                            this.mainImage.setImageBitmap(this.previewBitmap);
                            this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                            this.frameView.invalidate();
                        } catch (Exception | OutOfMemoryError ex3) {}
                    }
                }
            }
        } else if (n == 0.75f) {
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            if (width >= height) {
                try {
                    final int round = Math.round(height * 3.0f / 4.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - round) / 2, 0, round, height);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {}
            } else {
                final double ratio = height * 1.0f / width;
                try {
                    int cropWidth;
                    int cropHeight;
                    if (ratio >= 2.05) {
                        cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(150.0f), 3.0f, 4.0f);
                        cropHeight = height - DensityUtils.dpToPx(150.0f);
                    } else {
                        cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(100.0f), 3.0f, 4.0f);
                        cropHeight = height - DensityUtils.dpToPx(100.0f);
                    }
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {
                    try {
                        int cropWidth;
                        int margin;
                        if (ratio >= 2.05) {
                            cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(200.0f), 3.0f, 4.0f);
                            margin = DensityUtils.dpToPx(200.0f);
                        } else {
                            cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(150.0f), 3.0f, 4.0f);
                            margin = DensityUtils.dpToPx(150.0f);
                        }
                        final int cropHeight = height - margin;
                        final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                        this.workingBitmap = Bitmap.createBitmap(cropped);
                        this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                        this.mainImage.setImageBitmap(this.previewBitmap);
                        this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                        this.frameView.invalidate();
                    } catch (Exception | OutOfMemoryError ex2) {
                        int cropWidth;
                        int margin;
                        try {
                            if (ratio >= 2.05) {
                                cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(250.0f), 3.0f, 4.0f);
                                margin = DensityUtils.dpToPx(250.0f);
                            } else {
                                cropWidth = AppHelpers.roundScaledQuotient(height - DensityUtils.dpToPx(200.0f), 3.0f, 4.0f);
                                margin = DensityUtils.dpToPx(200.0f);
                            }
                        } catch (Exception | OutOfMemoryError ex3) {
                            return;
                        }
                        try {
                            final int cropHeight = height - margin;
                            final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                            this.workingBitmap = Bitmap.createBitmap(cropped);
                            this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                            this.mainImage.setImageBitmap(this.previewBitmap);
                            this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                            this.frameView.invalidate();
                        } catch (Exception | OutOfMemoryError ex3) {}
                    }
                }
            }
        } else if (n == 1.5f) {
            final int width = this.backupBitmap.getWidth();
            final int height = this.backupBitmap.getHeight();
            if (width >= height) {
                try {
                    final int cropWidth = width - DensityUtils.dpToPx(20.0f);
                    final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 3.0f, 2.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {
                    try {
                        final int cropWidth = width - DensityUtils.dpToPx(100.0f);
                        final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 3.0f, 2.0f);
                        final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                        this.workingBitmap = Bitmap.createBitmap(cropped);
                        this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                        this.mainImage.setImageBitmap(this.previewBitmap);
                        this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                        this.frameView.invalidate();
                    } catch (Exception | OutOfMemoryError ex2) {
                        try {
                            final int cropWidth = width - DensityUtils.dpToPx(150.0f);
                            final int cropHeight = AppHelpers.roundQuotientScaled(cropWidth, 3.0f, 2.0f);
                            final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                            this.workingBitmap = Bitmap.createBitmap(cropped);
                            this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                            this.mainImage.setImageBitmap(this.previewBitmap);
                            this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                            this.frameView.invalidate();
                        } catch (Exception | OutOfMemoryError ex3) {}
                    }
                }
            } else {
                try {
                    final int cropHeight = AppHelpers.roundQuotientScaled(width, 3.0f, 2.0f);
                    final Bitmap cropped = AppPrefsUtils.cropBitmap(this.backupBitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                    this.workingBitmap = Bitmap.createBitmap(cropped);
                    this.previewBitmap = AppPrefsUtils.stackBlur(cropped, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                    this.frameView.invalidate();
                } catch (Exception | OutOfMemoryError ex) {}
            }
        }
    }

    /**
     * Applies border decoration n, for n from 0 to 10, using the PNG pieces in directory s. Pieces
     * are found by file name, decoded, scaled against the image rectangle and handed to frameView
     * in eight slots. The calls here pass them in the order leftTop, top, rightTop, left, right,
     * leftBottom, bottom, rightBottom, and the visibility flags use the same slots. Index 0
     * removes the clip and draws nothing. Every other index expects the directory to hold the
     * files named for that style. applyShapeStyle, applyCornerStyle and applyFrameStyle follow the
     * same scheme with their own index tables.
     */
    public void applyBorderStyle(final int n, final String s) {
        // Only the absolute paths of the listed files are kept. Styles with two pieces read the
        // first two entries.
        final List<File> listFiles = FileUtils.listFiles(s);
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < listFiles.size(); ++i) {
            list.add(listFiles.get(i).getAbsolutePath());
        }
        // Pieces are sized to the rectangle mainImage reports for the image, and the frame view is
        // clipped to the same rectangle.
        final RectF bitmapRect = this.mainImage.getBitmapRect();
        this.frameView.setClipRectF(bitmapRect);
        switch (n) {
            // Index 0 means no border, so the clip set just above is cleared again.
            case 0: {
                this.hasFrame = false;
                this.frameView.setClipRectF(null);
                this.frameView.invalidate();
                break;
            }
            // Index 1 uses left and right pieces, each scaled to the rectangle's height with its
            // aspect kept. A 100 by 400 piece on an 800-high rectangle becomes (800 / 400) * 100 =
            // 200 by 800. This index leaves hasFrame false.
            case 1: {
                this.hasFrame = false;
                Bitmap leftPiece;
                Bitmap rightPiece;
                // Two-file styles test only the first path. If it is not the named piece, the two
                // decodes are swapped, so the listing order does not matter.
                if (list.get(0).contains("left.png")) {
                    leftPiece = BitmapFactory.decodeFile(list.get(0));
                    rightPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    leftPiece = BitmapFactory.decodeFile(list.get(1));
                    rightPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledLeft = Bitmap.createScaledBitmap(leftPiece, (int) (bitmapRect.height() / leftPiece.getHeight() * (float) leftPiece.getWidth()), (int) bitmapRect.height(), true);
                final Bitmap scaledRight = Bitmap.createScaledBitmap(rightPiece, (int) (bitmapRect.height() / rightPiece.getHeight() * (float) rightPiece.getWidth()), (int) bitmapRect.height(), true);
                this.frameView.setEdgesVisible(false, false, false, true, true, false, false, false);
                this.frameView.setEdgeBitmaps(null, null, null, scaledLeft, scaledRight, null, null, null);
                this.frameView.invalidate();
                break;
            }
            // Index 2 uses top and bottom pieces scaled to the rectangle's width with their aspect
            // kept. A 1000-wide rectangle and a 500 by 60 piece give 1000 by 120.
            case 2: {
                this.hasFrame = true;
                Bitmap topPiece;
                Bitmap bottomPiece;
                if (list.get(0).contains("top.png")) {
                    topPiece = BitmapFactory.decodeFile(list.get(0));
                    bottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    topPiece = BitmapFactory.decodeFile(list.get(1));
                    bottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, true, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, scaledBottom, null);
                this.frameView.invalidate();
                break;
            }
            // Index 3 uses the top-left and bottom-right corners, each half the rectangle's width.
            // At 1000 wide, a 200 by 100 piece becomes 500 by (1000 / 2 / 200 * 100) = 250.
            case 3: {
                this.hasFrame = true;
                Bitmap leftTopPiece;
                Bitmap rightBottomPiece;
                if (list.get(0).contains("leftTop.png")) {
                    leftTopPiece = BitmapFactory.decodeFile(list.get(0));
                    rightBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    leftTopPiece = BitmapFactory.decodeFile(list.get(1));
                    rightBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, false, false, false, false, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, null, null, null, null, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            // Indexes 4 to 6 repeat the top and bottom layout of index 2, each with the pieces in
            // its own directory.
            case 4: {
                this.hasFrame = true;
                Bitmap topPiece;
                Bitmap bottomPiece;
                if (list.get(0).contains("top.png")) {
                    topPiece = BitmapFactory.decodeFile(list.get(0));
                    bottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    topPiece = BitmapFactory.decodeFile(list.get(1));
                    bottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, true, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, scaledBottom, null);
                this.frameView.invalidate();
                break;
            }
            case 5: {
                this.hasFrame = true;
                Bitmap topPiece;
                Bitmap bottomPiece;
                if (list.get(0).contains("top.png")) {
                    topPiece = BitmapFactory.decodeFile(list.get(0));
                    bottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    topPiece = BitmapFactory.decodeFile(list.get(1));
                    bottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, true, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, scaledBottom, null);
                this.frameView.invalidate();
                break;
            }
            case 6: {
                this.hasFrame = true;
                Bitmap topPiece;
                Bitmap bottomPiece;
                if (list.get(0).contains("top.png")) {
                    topPiece = BitmapFactory.decodeFile(list.get(0));
                    bottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    topPiece = BitmapFactory.decodeFile(list.get(1));
                    bottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, true, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, scaledBottom, null);
                this.frameView.invalidate();
                break;
            }
            // Index 7 uses all four corners, each a quarter of the rectangle's width, found by
            // scanning every file name. At 1000 wide, a 200 by 100 piece becomes 250 by 125.
            case 7: {
                this.hasFrame = true;
                String leftTopPath = null;
                String rightTopPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int j = 0; j < list.size(); ++j) {
                    if (list.get(j).contains("leftTop.png")) {
                        leftTopPath = list.get(j);
                    } else if (list.get(j).contains("rightTop.png")) {
                        rightTopPath = list.get(j);
                    } else if (list.get(j).contains("leftBottom.png")) {
                        leftBottomPath = list.get(j);
                    } else if (list.get(j).contains("rightBottom.png")) {
                        rightBottomPath = list.get(j);
                    }
                }
                final Bitmap leftTopPiece = BitmapFactory.decodeFile(leftTopPath);
                final Bitmap rightTopPiece = BitmapFactory.decodeFile(rightTopPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, true, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, scaledRightTop, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            // Index 8 uses the other diagonal, top-right and bottom-left, each a quarter of the
            // width.
            case 8: {
                this.hasFrame = true;
                Bitmap rightTopPiece;
                Bitmap leftBottomPiece;
                if (list.get(0).contains("rightTop.png")) {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(0));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(1));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, false, true, false, false, true, false, false);
                this.frameView.setEdgeBitmaps(null, null, scaledRightTop, null, null, scaledLeftBottom, null, null);
                this.frameView.invalidate();
                break;
            }
            // Index 9 uses the same left and right layout as index 1, but sets hasFrame.
            case 9: {
                this.hasFrame = true;
                Bitmap leftPiece;
                Bitmap rightPiece;
                if (list.get(0).contains("left.png")) {
                    leftPiece = BitmapFactory.decodeFile(list.get(0));
                    rightPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    leftPiece = BitmapFactory.decodeFile(list.get(1));
                    rightPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledLeft = Bitmap.createScaledBitmap(leftPiece, (int) (bitmapRect.height() / leftPiece.getHeight() * (float) leftPiece.getWidth()), (int) bitmapRect.height(), true);
                final Bitmap scaledRight = Bitmap.createScaledBitmap(rightPiece, (int) (bitmapRect.height() / rightPiece.getHeight() * (float) rightPiece.getWidth()), (int) bitmapRect.height(), true);
                this.frameView.setEdgesVisible(false, false, false, true, true, false, false, false);
                this.frameView.setEdgeBitmaps(null, null, null, scaledLeft, scaledRight, null, null, null);
                this.frameView.invalidate();
                break;
            }
            // Index 10 uses four quarter-width corners, the same as index 7.
            case 10: {
                this.hasFrame = true;
                String leftTopPath = null;
                String rightTopPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int k = 0; k < list.size(); ++k) {
                    if (list.get(k).contains("leftTop.png")) {
                        leftTopPath = list.get(k);
                    } else if (list.get(k).contains("rightTop.png")) {
                        rightTopPath = list.get(k);
                    } else if (list.get(k).contains("leftBottom.png")) {
                        leftBottomPath = list.get(k);
                    } else if (list.get(k).contains("rightBottom.png")) {
                        rightBottomPath = list.get(k);
                    }
                }
                final Bitmap leftTopPiece = BitmapFactory.decodeFile(leftTopPath);
                final Bitmap rightTopPiece = BitmapFactory.decodeFile(rightTopPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, true, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, scaledRightTop, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
        }
    }

    /**
     * Produces the bitmap to save and hands it to a new SaveImageTask after cancelling any earlier
     * one. With a transparent background, only the selected sticker is drawn, at its drawable's
     * intrinsic size, and nothing is saved if no sticker is selected. Otherwise the work space is
     * captured and, unless cropDisabled is set, cropped to cropRect with each edge rounded, so a
     * left of 10.4 and a width of 1079.6 become 10 and 1080. Any exception shows the error toast.
     */
    public void saveEditedImage() {
        try {
            // Sticker borders and handle icons are switched off before drawing so they do not
            // appear in the saved image. This method does not switch them back on.
            this.stickerView.setShowBorder(false);
            this.stickerView.setShowIcons(false);
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_select_transparent_bg", false)) {
                final Sticker currentSticker = this.stickerView.getCurrentSticker();
                if (currentSticker != null) {
                    // The sticker's tag holds its BorderSettings drawable. The casts expect the
                    // selected sticker to be a StickerItem.
                    final BorderSettings settings = (BorderSettings) ((StickerItem) currentSticker).tag;
                    // A new ARGB_8888 bitmap starts fully transparent, so only the pixels the
                    // sticker draws become visible.
                    final Bitmap bitmap = Bitmap.createBitmap(settings.getIntrinsicWidth(), settings.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    settings.draw(new Canvas(bitmap));
                    if (this.saveTask != null) {
                        this.saveTask.cancel(true);
                    }
                    this.saveTask = new SaveImageTask();
                    this.saveTask.execute(new Bitmap[]{bitmap});
                }
            } else {
                // Captures the work space view as a bitmap with AppPrefsUtils.
                Bitmap viewToBitmap = AppPrefsUtils.captureView(this.workSpace);
                if (!this.cropDisabled) {
                    viewToBitmap = AppPrefsUtils.cropBitmapRecycle(viewToBitmap, Math.round(this.cropRect.left), Math.round(this.cropRect.top), Math.round(this.cropRect.width()), Math.round(this.cropRect.height()), true);
                }
                if (this.saveTask != null) {
                    this.saveTask.cancel(true);
                }
                this.saveTask = new SaveImageTask();
                // The capture is passed inside a Bitmap[] so that the task's raw doInBackground
                // can cast it back.
                this.saveTask.execute(new Bitmap[]{viewToBitmap});
            }
        } catch (Exception e) {
            ToastUtils.makeText(this, StringResIds.error, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the background with the given bitmap at the current blur without touching
     * backupBitmap. The change becomes the base for ratio crops only when closeBgFragment copies
     * workingBitmap into backupBitmap. onActivityResult calls this for a background picked from
     * the gallery. Errors show the error toast.
     */
    public void updateMainImage(final Bitmap bitmap) {
        try {
            this.workingBitmap = Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true));
            this.previewBitmap = AppPrefsUtils.stackBlur(bitmap, this.blurSeekBar.getProgress() / 4);
            this.mainImage.setImageBitmap(this.previewBitmap);
        } catch (Exception | OutOfMemoryError ex) {
            ToastUtils.makeText(this, StringResIds.error, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the save dialog with "Original" and ".png" preselected and resolution options built as
     * in saveWithDefaultSettings. On a confirmed choice it stores the result in saveOption and
     * only then calls saveEditedImage, because SaveImageTask returns FALSE while saveOption is
     * null.
     */
    public final void showSaveOptions() {
        ArrayList<Resolution> arrayList;
        try {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_select_transparent_bg", false)) {
                arrayList = MediaUtils.buildResolutionOptionsForFile(this, this.getResources(), this.filePath, this.imageWidth, this.imageHeight);
            } else {
                arrayList = MediaUtils.buildResolutionOptions(this.getResources(), (int) this.cropRect.width(), (int) this.cropRect.height());
            }
        } catch (Exception e) {
            // Second identical attempt, as in saveWithDefaultSettings. An exception here leaves
            // the method before any dialog is shown.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_select_transparent_bg", false)) {
                arrayList = MediaUtils.buildResolutionOptionsForFile(this, this.getResources(), this.filePath, this.imageWidth, this.imageHeight);
            } else {
                arrayList = MediaUtils.buildResolutionOptions(this.getResources(), (int) this.cropRect.width(), (int) this.cropRect.height());
            }
        }
        new SaveDialog(this, "Original", ".png", this.outputPath, arrayList, new SaveListener() {
            @Override
            public void onSave(final SaveResult result, final boolean showAgain) {
                // A false showAgain ("don't show again" checked) stores this choice and turns off
                // the dialog for later saves, which then go through saveWithDefaultSettings.
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(ClipboardActivity.this.getApplicationContext()).edit().putBoolean("clipboard_save_dialog_need_show", false).apply();
                    // The resolution is stored by its label and the format as given, under the
                    // keys that saveWithDefaultSettings reads back.
                    final String resolutionLabel = MediaUtils.getResolutionLabel(result);
                    PreferenceManager.getDefaultSharedPreferences(ClipboardActivity.this.getApplicationContext()).edit().putString("clipboard_save_quality_without_show_save_dialog", resolutionLabel).apply();
                    PreferenceManager.getDefaultSharedPreferences(ClipboardActivity.this.getApplicationContext()).edit().putString("clipboard_save_format_without_show_save_dialog", result.format).apply();
                }
                ClipboardActivity.this.saveOption = result;
                ClipboardActivity.this.saveEditedImage();
            }

            @Override
            public void onInvalid() {
                try {
                    ToastUtils.makeText(ClipboardActivity.this, StringResIds.error, android.widget.Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }
        }).show();
    }

    /**
     * Same piece scheme as applyBorderStyle, with its own table: 0 clears; 1 uses four
     * quarter-width corners; 2 uses the top-right and bottom-left diagonal at a quarter width; 3
     * uses a single bottom piece; 4 uses the top-left and bottom-right diagonal at half width; 5,
     * 8 and 9 use the top-right and bottom-left diagonal at half width; 6, 7 and 10 use top and
     * bottom pieces.
     */
    public void applyShapeStyle(final int n, final String s) {
        final List<File> listFiles = FileUtils.listFiles(s);
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < listFiles.size(); ++i) {
            list.add(listFiles.get(i).getAbsolutePath());
        }
        final RectF bitmapRect = this.mainImage.getBitmapRect();
        this.frameView.setClipRectF(bitmapRect);
        switch (n) {
            // Index 0 clears both the clip and hasFrame.
            case 0: {
                this.hasFrame = false;
                this.frameView.setClipRectF(null);
                this.frameView.invalidate();
                break;
            }
            // Index 1 finds all four corners by name and scales each to a quarter of the width,
            // but leaves hasFrame false.
            case 1: {
                this.hasFrame = false;
                String leftTopPath = null;
                String rightTopPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int j = 0; j < list.size(); ++j) {
                    if (list.get(j).contains("leftTop.png")) {
                        leftTopPath = list.get(j);
                    } else if (list.get(j).contains("rightTop.png")) {
                        rightTopPath = list.get(j);
                    } else if (list.get(j).contains("leftBottom.png")) {
                        leftBottomPath = list.get(j);
                    } else if (list.get(j).contains("rightBottom.png")) {
                        rightBottomPath = list.get(j);
                    }
                }
                final Bitmap leftTopPiece = BitmapFactory.decodeFile(leftTopPath);
                final Bitmap rightTopPiece = BitmapFactory.decodeFile(rightTopPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, true, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, scaledRightTop, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            // Index 2: top-right and bottom-left at a quarter of the rectangle's width, for
            // example 250 wide at 1000.
            case 2: {
                this.hasFrame = true;
                Bitmap rightTopPiece;
                Bitmap leftBottomPiece;
                if (list.get(0).contains("rightTop.png")) {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(0));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(1));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, false, true, false, false, true, false, false);
                this.frameView.setEdgeBitmaps(null, null, scaledRightTop, null, null, scaledLeftBottom, null, null);
                this.frameView.invalidate();
                break;
            }
            // Index 3 uses a single piece, the first file, scaled to the full width and drawn in
            // the bottom slot. Its name is not checked.
            case 3: {
                this.hasFrame = true;
                final Bitmap bottomPiece = BitmapFactory.decodeFile(list.get(0));
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, false, false, false, false, false, true, false);
                this.frameView.setEdgeBitmaps(null, null, null, null, null, null, scaledBottom, null);
                this.frameView.invalidate();
                break;
            }
            // Index 4: top-left and bottom-right at half the width, for example 500 wide at 1000.
            case 4: {
                this.hasFrame = true;
                Bitmap leftTopPiece;
                Bitmap rightBottomPiece;
                if (list.get(0).contains("leftTop.png")) {
                    leftTopPiece = BitmapFactory.decodeFile(list.get(0));
                    rightBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    leftTopPiece = BitmapFactory.decodeFile(list.get(1));
                    rightBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, false, false, false, false, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, null, null, null, null, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            // Index 5: top-right and bottom-left at half the width. Indexes 8 and 9 below repeat
            // this layout.
            case 5: {
                this.hasFrame = true;
                Bitmap rightTopPiece;
                Bitmap leftBottomPiece;
                if (list.get(0).contains("rightTop.png")) {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(0));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(1));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, false, true, false, false, true, false, false);
                this.frameView.setEdgeBitmaps(null, null, scaledRightTop, null, null, scaledLeftBottom, null, null);
                this.frameView.invalidate();
                break;
            }
            // Indexes 6 and 7 both draw top and bottom pieces scaled to the full width.
            case 6: {
                this.hasFrame = true;
                Bitmap topPiece;
                Bitmap bottomPiece;
                if (list.get(0).contains("top.png")) {
                    topPiece = BitmapFactory.decodeFile(list.get(0));
                    bottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    topPiece = BitmapFactory.decodeFile(list.get(1));
                    bottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, true, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, scaledBottom, null);
                this.frameView.invalidate();
                break;
            }
            case 7: {
                this.hasFrame = true;
                Bitmap topPiece;
                Bitmap bottomPiece;
                if (list.get(0).contains("top.png")) {
                    topPiece = BitmapFactory.decodeFile(list.get(0));
                    bottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    topPiece = BitmapFactory.decodeFile(list.get(1));
                    bottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, true, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, scaledBottom, null);
                this.frameView.invalidate();
                break;
            }
            case 8: {
                this.hasFrame = true;
                Bitmap rightTopPiece;
                Bitmap leftBottomPiece;
                if (list.get(0).contains("rightTop.png")) {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(0));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(1));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, false, true, false, false, true, false, false);
                this.frameView.setEdgeBitmaps(null, null, scaledRightTop, null, null, scaledLeftBottom, null, null);
                this.frameView.invalidate();
                break;
            }
            case 9: {
                this.hasFrame = true;
                Bitmap rightTopPiece;
                Bitmap leftBottomPiece;
                if (list.get(0).contains("rightTop.png")) {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(0));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(1));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, false, true, false, false, true, false, false);
                this.frameView.setEdgeBitmaps(null, null, scaledRightTop, null, null, scaledLeftBottom, null, null);
                this.frameView.invalidate();
                break;
            }
            // Index 10 uses the same top and bottom layout as indexes 6 and 7.
            case 10: {
                this.hasFrame = true;
                Bitmap topPiece;
                Bitmap bottomPiece;
                if (list.get(0).contains("top.png")) {
                    topPiece = BitmapFactory.decodeFile(list.get(0));
                    bottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    topPiece = BitmapFactory.decodeFile(list.get(1));
                    bottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, true, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, scaledBottom, null);
                this.frameView.invalidate();
                break;
            }
        }
    }

    /**
     * Changes the border of the selected sticker. The values are written into its BorderSettings,
     * the drawable is invalidated, and a new StickerItem wrapping the same settings object
     * replaces the current one in the view. With no selected sticker or no settings nothing
     * happens, and exceptions are swallowed. onActivityResult calls this with isColor false and
     * the picked image for a border image.
     */
    public void updateStickerFrame(final int borderWidth, final int cornerRadius, final boolean isColor, final int borderColor, final Bitmap backgroundBitmap) {
        try {
            final Sticker currentSticker = this.stickerView.getCurrentSticker();
            if (currentSticker != null) {
                final BorderSettings settings = (BorderSettings) ((StickerItem) currentSticker).tag;
                if (settings != null) {
                    settings.borderWidth = borderWidth;
                    settings.cornerRadius = cornerRadius;
                    settings.isColor = isColor;
                    settings.borderColor = borderColor;
                    settings.backgroundBitmap = backgroundBitmap;
                    settings.invalidateSelf();
                    final StickerItem stickerItem = new StickerItem(settings);
                    this.stickerView.replace(stickerItem);
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * Same piece scheme again: 0 clears; 1 uses the top-left and bottom-right diagonal at half
     * width; 2 uses the top-right and bottom-left diagonal at half width; 3 and 7 use a single
     * full-width top piece; 4 and 8 use four quarter-width corners; 5 and 6 use full-height left
     * and right pieces; 9 uses four corners plus a full-width bottom piece; 10 uses the two bottom
     * corners at a quarter width.
     */
    public void applyCornerStyle(final int n, final String s) {
        final List<File> listFiles = FileUtils.listFiles(s);
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < listFiles.size(); ++i) {
            list.add(listFiles.get(i).getAbsolutePath());
        }
        final RectF bitmapRect = this.mainImage.getBitmapRect();
        this.frameView.setClipRectF(bitmapRect);
        switch (n) {
            case 0: {
                this.hasFrame = false;
                this.frameView.setClipRectF(null);
                this.frameView.invalidate();
                break;
            }
            // Index 1 draws the half-width diagonal corners but leaves hasFrame false.
            case 1: {
                this.hasFrame = false;
                Bitmap leftTopPiece;
                Bitmap rightBottomPiece;
                if (list.get(0).contains("leftTop.png")) {
                    leftTopPiece = BitmapFactory.decodeFile(list.get(0));
                    rightBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    leftTopPiece = BitmapFactory.decodeFile(list.get(1));
                    rightBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, false, false, false, false, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, null, null, null, null, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            case 2: {
                this.hasFrame = true;
                Bitmap rightTopPiece;
                Bitmap leftBottomPiece;
                if (list.get(0).contains("rightTop.png")) {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(0));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(1));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, false, true, false, false, true, false, false);
                this.frameView.setEdgeBitmaps(null, null, scaledRightTop, null, null, scaledLeftBottom, null, null);
                this.frameView.invalidate();
                break;
            }
            // Index 3 uses only the first file, as the top piece at full width. Its name is not
            // checked.
            case 3: {
                this.hasFrame = true;
                final Bitmap topPiece = BitmapFactory.decodeFile(list.get(0));
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, false, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, null, null);
                this.frameView.invalidate();
                break;
            }
            // Index 4 finds all four corners by scanning the file names and scales each to a
            // quarter width.
            case 4: {
                this.hasFrame = true;
                String leftTopPath = null;
                String rightTopPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int j = 0; j < list.size(); ++j) {
                    if (list.get(j).contains("leftTop.png")) {
                        leftTopPath = list.get(j);
                    } else if (list.get(j).contains("rightTop.png")) {
                        rightTopPath = list.get(j);
                    } else if (list.get(j).contains("leftBottom.png")) {
                        leftBottomPath = list.get(j);
                    } else if (list.get(j).contains("rightBottom.png")) {
                        rightBottomPath = list.get(j);
                    }
                }
                final Bitmap leftTopPiece = BitmapFactory.decodeFile(leftTopPath);
                final Bitmap rightTopPiece = BitmapFactory.decodeFile(rightTopPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, true, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, scaledRightTop, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            // Indexes 5 and 6 use left and right pieces at the rectangle's full height, widths
            // scaled to keep aspect.
            case 5: {
                this.hasFrame = true;
                Bitmap leftPiece;
                Bitmap rightPiece;
                if (list.get(0).contains("left.png")) {
                    leftPiece = BitmapFactory.decodeFile(list.get(0));
                    rightPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    leftPiece = BitmapFactory.decodeFile(list.get(1));
                    rightPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledLeft = Bitmap.createScaledBitmap(leftPiece, (int) (bitmapRect.height() / leftPiece.getHeight() * (float) leftPiece.getWidth()), (int) bitmapRect.height(), true);
                final Bitmap scaledRight = Bitmap.createScaledBitmap(rightPiece, (int) (bitmapRect.height() / rightPiece.getHeight() * (float) rightPiece.getWidth()), (int) bitmapRect.height(), true);
                this.frameView.setEdgesVisible(false, false, false, true, true, false, false, false);
                this.frameView.setEdgeBitmaps(null, null, null, scaledLeft, scaledRight, null, null, null);
                this.frameView.invalidate();
                break;
            }
            case 6: {
                this.hasFrame = true;
                Bitmap leftPiece;
                Bitmap rightPiece;
                if (list.get(0).contains("left.png")) {
                    leftPiece = BitmapFactory.decodeFile(list.get(0));
                    rightPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    leftPiece = BitmapFactory.decodeFile(list.get(1));
                    rightPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledLeft = Bitmap.createScaledBitmap(leftPiece, (int) (bitmapRect.height() / leftPiece.getHeight() * (float) leftPiece.getWidth()), (int) bitmapRect.height(), true);
                final Bitmap scaledRight = Bitmap.createScaledBitmap(rightPiece, (int) (bitmapRect.height() / rightPiece.getHeight() * (float) rightPiece.getWidth()), (int) bitmapRect.height(), true);
                this.frameView.setEdgesVisible(false, false, false, true, true, false, false, false);
                this.frameView.setEdgeBitmaps(null, null, null, scaledLeft, scaledRight, null, null, null);
                this.frameView.invalidate();
                break;
            }
            // Index 7 repeats index 3's single top piece.
            case 7: {
                this.hasFrame = true;
                final Bitmap topPiece = BitmapFactory.decodeFile(list.get(0));
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, false, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, null, null);
                this.frameView.invalidate();
                break;
            }
            case 8: {
                this.hasFrame = true;
                String leftTopPath = null;
                String rightTopPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int k = 0; k < list.size(); ++k) {
                    if (list.get(k).contains("leftTop.png")) {
                        leftTopPath = list.get(k);
                    } else if (list.get(k).contains("rightTop.png")) {
                        rightTopPath = list.get(k);
                    } else if (list.get(k).contains("leftBottom.png")) {
                        leftBottomPath = list.get(k);
                    } else if (list.get(k).contains("rightBottom.png")) {
                        rightBottomPath = list.get(k);
                    }
                }
                final Bitmap leftTopPiece = BitmapFactory.decodeFile(leftTopPath);
                final Bitmap rightTopPiece = BitmapFactory.decodeFile(rightTopPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, true, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, scaledRightTop, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            // Index 9 combines four quarter-width corners with a full-width bottom piece in the
            // bottom slot.
            case 9: {
                this.hasFrame = true;
                String leftTopPath = null;
                String rightTopPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                String bottomPath = null;
                for (int l = 0; l < list.size(); ++l) {
                    if (list.get(l).contains("leftTop.png")) {
                        leftTopPath = list.get(l);
                    } else if (list.get(l).contains("rightTop.png")) {
                        rightTopPath = list.get(l);
                    } else if (list.get(l).contains("leftBottom.png")) {
                        leftBottomPath = list.get(l);
                    } else if (list.get(l).contains("rightBottom.png")) {
                        rightBottomPath = list.get(l);
                    } else if (list.get(l).contains("bottom.png")) {
                        bottomPath = list.get(l);
                    }
                }
                final Bitmap leftTopPiece = BitmapFactory.decodeFile(leftTopPath);
                final Bitmap rightTopPiece = BitmapFactory.decodeFile(rightTopPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap bottomPiece = BitmapFactory.decodeFile(bottomPath);
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, true, false, false, true, true, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, scaledRightTop, null, null, scaledLeftBottom, scaledBottom, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            // Index 10 uses only the two bottom corners, each a quarter of the width, for example
            // 250 at 1000.
            case 10: {
                this.hasFrame = true;
                Bitmap leftBottomPiece;
                Bitmap rightBottomPiece;
                if (list.get(0).contains("leftBottom.png")) {
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(0));
                    rightBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(1));
                    rightBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, false, false, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(null, null, null, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
        }
    }

    /**
     * Frame table in the same scheme: 0 clears; 1 and 2 use four quarter-width corners, with only
     * 2 setting hasFrame; 3 uses top and bottom; 4 uses left and right; 5 uses the top-right and
     * bottom-left diagonal at half width; 6, 8 and 9 use a full-width top with quarter-width
     * bottom corners; 7 and 10 use a single full-width top piece.
     */
    public void applyFrameStyle(final int n, final String s) {
        final List<File> listFiles = FileUtils.listFiles(s);
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < listFiles.size(); ++i) {
            list.add(listFiles.get(i).getAbsolutePath());
        }
        final RectF bitmapRect = this.mainImage.getBitmapRect();
        this.frameView.setClipRectF(bitmapRect);
        switch (n) {
            case 0: {
                this.hasFrame = false;
                this.frameView.setClipRectF(null);
                this.frameView.invalidate();
                break;
            }
            // Index 1 draws four corners but leaves hasFrame false. Index 2 below draws the same
            // layout with it set.
            case 1: {
                this.hasFrame = false;
                String leftTopPath = null;
                String rightTopPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int j = 0; j < list.size(); ++j) {
                    if (list.get(j).contains("leftTop.png")) {
                        leftTopPath = list.get(j);
                    } else if (list.get(j).contains("rightTop.png")) {
                        rightTopPath = list.get(j);
                    } else if (list.get(j).contains("leftBottom.png")) {
                        leftBottomPath = list.get(j);
                    } else if (list.get(j).contains("rightBottom.png")) {
                        rightBottomPath = list.get(j);
                    }
                }
                final Bitmap leftTopPiece = BitmapFactory.decodeFile(leftTopPath);
                final Bitmap rightTopPiece = BitmapFactory.decodeFile(rightTopPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, true, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, scaledRightTop, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            case 2: {
                this.hasFrame = true;
                String leftTopPath = null;
                String rightTopPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int k = 0; k < list.size(); ++k) {
                    if (list.get(k).contains("leftTop.png")) {
                        leftTopPath = list.get(k);
                    } else if (list.get(k).contains("rightTop.png")) {
                        rightTopPath = list.get(k);
                    } else if (list.get(k).contains("leftBottom.png")) {
                        leftBottomPath = list.get(k);
                    } else if (list.get(k).contains("rightBottom.png")) {
                        rightBottomPath = list.get(k);
                    }
                }
                final Bitmap leftTopPiece = BitmapFactory.decodeFile(leftTopPath);
                final Bitmap rightTopPiece = BitmapFactory.decodeFile(rightTopPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledLeftTop = Bitmap.createScaledBitmap(leftTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftTopPiece.getWidth() * (float) leftTopPiece.getHeight()), true);
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(true, false, true, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(scaledLeftTop, null, scaledRightTop, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            case 3: {
                this.hasFrame = true;
                Bitmap topPiece;
                Bitmap bottomPiece;
                if (list.get(0).contains("top.png")) {
                    topPiece = BitmapFactory.decodeFile(list.get(0));
                    bottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    topPiece = BitmapFactory.decodeFile(list.get(1));
                    bottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledBottom = Bitmap.createScaledBitmap(bottomPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / bottomPiece.getWidth() * (float) bottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, true, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, scaledBottom, null);
                this.frameView.invalidate();
                break;
            }
            case 4: {
                this.hasFrame = true;
                Bitmap leftPiece;
                Bitmap rightPiece;
                if (list.get(0).contains("left.png")) {
                    leftPiece = BitmapFactory.decodeFile(list.get(0));
                    rightPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    leftPiece = BitmapFactory.decodeFile(list.get(1));
                    rightPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledLeft = Bitmap.createScaledBitmap(leftPiece, (int) (bitmapRect.height() / leftPiece.getHeight() * (float) leftPiece.getWidth()), (int) bitmapRect.height(), true);
                final Bitmap scaledRight = Bitmap.createScaledBitmap(rightPiece, (int) (bitmapRect.height() / rightPiece.getHeight() * (float) rightPiece.getWidth()), (int) bitmapRect.height(), true);
                this.frameView.setEdgesVisible(false, false, false, true, true, false, false, false);
                this.frameView.setEdgeBitmaps(null, null, null, scaledLeft, scaledRight, null, null, null);
                this.frameView.invalidate();
                break;
            }
            case 5: {
                this.hasFrame = true;
                Bitmap rightTopPiece;
                Bitmap leftBottomPiece;
                if (list.get(0).contains("rightTop.png")) {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(0));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(1));
                } else {
                    rightTopPiece = BitmapFactory.decodeFile(list.get(1));
                    leftBottomPiece = BitmapFactory.decodeFile(list.get(0));
                }
                final Bitmap scaledRightTop = Bitmap.createScaledBitmap(rightTopPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / rightTopPiece.getWidth() * (float) rightTopPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 2, (int) (bitmapRect.width() / 2.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, false, true, false, false, true, false, false);
                this.frameView.setEdgeBitmaps(null, null, scaledRightTop, null, null, scaledLeftBottom, null, null);
                this.frameView.invalidate();
                break;
            }
            // Index 6: a full-width top piece plus bottom-left and bottom-right corners at a
            // quarter width. Indexes 8 and 9 repeat it.
            case 6: {
                this.hasFrame = true;
                String topPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int l = 0; l < list.size(); ++l) {
                    // contains is case-sensitive, so "leftTop.png" and "rightTop.png" are not
                    // taken as the plain top piece.
                    if (list.get(l).contains("top.png")) {
                        topPath = list.get(l);
                    } else if (list.get(l).contains("leftBottom.png")) {
                        leftBottomPath = list.get(l);
                    } else if (list.get(l).contains("rightBottom.png")) {
                        rightBottomPath = list.get(l);
                    }
                }
                final Bitmap topPiece = BitmapFactory.decodeFile(topPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            // Index 7 uses only the first file as a full-width top piece. Its name is not checked.
            case 7: {
                this.hasFrame = true;
                final Bitmap topPiece = BitmapFactory.decodeFile(list.get(0));
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, false, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, null, null);
                this.frameView.invalidate();
                break;
            }
            case 8: {
                this.hasFrame = true;
                String topPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int n2 = 0; n2 < list.size(); ++n2) {
                    if (list.get(n2).contains("top.png")) {
                        topPath = list.get(n2);
                    } else if (list.get(n2).contains("leftBottom.png")) {
                        leftBottomPath = list.get(n2);
                    } else if (list.get(n2).contains("rightBottom.png")) {
                        rightBottomPath = list.get(n2);
                    }
                }
                final Bitmap topPiece = BitmapFactory.decodeFile(topPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            case 9: {
                this.hasFrame = true;
                String topPath = null;
                String leftBottomPath = null;
                String rightBottomPath = null;
                for (int n3 = 0; n3 < list.size(); ++n3) {
                    if (list.get(n3).contains("top.png")) {
                        topPath = list.get(n3);
                    } else if (list.get(n3).contains("leftBottom.png")) {
                        leftBottomPath = list.get(n3);
                    } else if (list.get(n3).contains("rightBottom.png")) {
                        rightBottomPath = list.get(n3);
                    }
                }
                final Bitmap topPiece = BitmapFactory.decodeFile(topPath);
                final Bitmap leftBottomPiece = BitmapFactory.decodeFile(leftBottomPath);
                final Bitmap rightBottomPiece = BitmapFactory.decodeFile(rightBottomPath);
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                final Bitmap scaledLeftBottom = Bitmap.createScaledBitmap(leftBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / leftBottomPiece.getWidth() * (float) leftBottomPiece.getHeight()), true);
                final Bitmap scaledRightBottom = Bitmap.createScaledBitmap(rightBottomPiece, (int) bitmapRect.width() / 4, (int) (bitmapRect.width() / 4.0f / rightBottomPiece.getWidth() * (float) rightBottomPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, true, false, true);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, scaledLeftBottom, null, scaledRightBottom);
                this.frameView.invalidate();
                break;
            }
            // Index 10 repeats index 7's single top piece.
            case 10: {
                this.hasFrame = true;
                final Bitmap topPiece = BitmapFactory.decodeFile(list.get(0));
                final Bitmap scaledTop = Bitmap.createScaledBitmap(topPiece, (int) bitmapRect.width(), (int) (bitmapRect.width() / topPiece.getWidth() * (float) topPiece.getHeight()), true);
                this.frameView.setEdgesVisible(false, true, false, false, false, false, false, false);
                this.frameView.setEdgeBitmaps(null, scaledTop, null, null, null, null, null, null);
                this.frameView.invalidate();
                break;
            }
        }
    }

    /**
     * Ends the background tab. A usable workingBitmap is copied into backupBitmap, so the tab's
     * changes become the base for later ratio crops. In both branches the tab layout is hidden and
     * the fragment removed, and commitAllowingStateLoss lets the removal go through even after the
     * activity's state has been saved.
     */
    public void closeBgFragment() {
        if (this.workingBitmap != null && !this.workingBitmap.isRecycled()) {
            this.backupBitmap = Bitmap.createBitmap(this.workingBitmap.copy(this.workingBitmap.getConfig(), true));
            this.bgFragmentLayout.setVisibility(View.GONE);
            this.getSupportFragmentManager().beginTransaction().remove(this.bgFragment).commitAllowingStateLoss();
        } else {
            this.bgFragmentLayout.setVisibility(View.GONE);
            this.getSupportFragmentManager().beginTransaction().remove(this.bgFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Asks whether to leave without saving. Cancel only dismisses the dialog. Exit dismisses it,
     * finishes with the clipboard_out animation and writes true under "from_homepage_clipboard".
     * The back key can close the dialog, but a touch outside it cannot.
     */
    public void showExitDialog() {
        final View dialogView = View.inflate(this, LayoutIds.dialog_exit, null);
        final TextView messageText = dialogView.findViewById(ViewIds.exit_msg);
        final TextView cancelButton = dialogView.findViewById(ViewIds.cancel);
        final TextView exitButton = dialogView.findViewById(ViewIds.exit);
        messageText.setText(StringResIds.exit_or_save);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The title divider is looked up by its framework name and made transparent when found.
        // When no such view exists, the step is skipped.
        final View titleDivider = dialog.findViewById(this.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                ClipboardActivity.this.finish();
                ClipboardActivity.this.overridePendingTransition(0, AnimRes.clipboard_out);
                PreferenceManager.getDefaultSharedPreferences(ClipboardActivity.this).edit().putBoolean("from_homepage_clipboard", true).apply();
            }
        });
        try {
            dialog.show();
            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // 305 dp converted to pixels, for example 915 px at a density of 3.
            attributes.width = Math.round(DensityUtils.dpToPx(305.0f));
            // The window wraps its content and is centred vertically. The attributes are applied
            // after show() because the window is only sized once it is shown.
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception ex) {}
    }

    /**
     * Opens this screen for the image at path s with an entry animation. An empty or null path
     * shows the no_choose toast instead, and a failure of the toast itself is ignored.
     */
    public static void launchWithPath(final Activity activity, final String s) {
        if (TextUtils.isEmpty(s)) {
            try {
                ToastUtils.makeText(activity, StringResIds.no_choose, android.widget.Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        } else {
            final Intent intent = new Intent(activity, ClipboardActivity.class);
            // The action is set to the literal string "null", not to a null action.
            intent.setAction("null");
            intent.putExtra("file_path", s);
            activity.startActivity(intent);
            activity.overridePendingTransition(AnimRes.clipboard_in, 0);
        }
    }

    @Override
    public void onActivityResult(final int n, final int n2, @Nullable final Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n == 18 && n2 == -1) {
            final String filePathFromUri = MediaUtils.getFilePathFromUri(this, intent.getData());
            if (filePathFromUri != null) {
                try {
                    final Bitmap loadScaledBitmap = ImageUtils.loadScaledBitmap(this, filePathFromUri);
                    final BorderSettings tag = new BorderSettings();
                    // Two separate copies: bitmap is what the sticker shows and can be replaced
                    // later, and copy stays as the original that onResume carries over.
                    tag.bitmap = loadScaledBitmap.copy(loadScaledBitmap.getConfig(), true);
                    tag.copy = loadScaledBitmap.copy(loadScaledBitmap.getConfig(), true);
                    tag.borderWidth = 50;
                    tag.cornerRadius = 0;
                    tag.borderColor = -1;
                    tag.isColor = true;
                    final StickerItem stickerItem = new StickerItem(tag);
                    this.stickerView.addSticker(stickerItem, 1);
                } catch (Exception ignored) {
                } catch (OutOfMemoryError ignored) {
                }
            }
        } else if (n == 19 && n2 == -1) {
            final String pickedPath = MediaUtils.getFilePathFromUri(this, intent.getData());
            // The fragment field can be null after a back press, and then the pick is dropped.
            final ClipboardBgFragment fragment = this.bgFragment;
            if (fragment != null) {
                if (pickedPath != null) {
                    try {
                        // Clearing each adapter's selection leaves the picked photo as the only
                        // chosen background. Each adapter is checked for null first.
                        if (fragment.colorAdapter != null) {
                            fragment.colorAdapter.clearSelection();
                        }
                        if (fragment.dreamAdapter != null) {
                            fragment.dreamAdapter.resetSelection();
                        }
                        if (fragment.lightAdapter != null) {
                            fragment.lightAdapter.resetSelection();
                        }
                        if (fragment.graphicAdapter != null) {
                            fragment.graphicAdapter.resetSelection();
                        }
                        final Bitmap bitmap = ImageUtils.loadScaledBitmap(fragment.getActivity(), pickedPath);
                        if (fragment.activity != null) {
                            fragment.activity.updateMainImage(bitmap);
                        }
                        // Records on the fragment that the background now comes from the user's
                        // own photo.
                        fragment.hasCustomBackground = true;
                    } catch (Exception | OutOfMemoryError ignored) {
                    }
                }
            }
        } else if (n == 20 && n2 == -1) {
            final String pickedPath = MediaUtils.getFilePathFromUri(this, intent.getData());
            // Border pick: as with the background, a null fragment field means the pick is
            // dropped.
            final ClipboardBorderFragment fragment = this.borderFragment;
            if (fragment != null) {
                if (pickedPath != null) {
                    try {
                        if (fragment.typeOneAdapter != null) {
                            fragment.typeOneAdapter.clearSelection();
                        }
                        if (fragment.typeTwoAdapter != null) {
                            fragment.typeTwoAdapter.resetSelection();
                        }
                        if (fragment.typeThreeAdapter != null) {
                            fragment.typeThreeAdapter.resetSelection();
                        }
                        if (fragment.typeFourAdapter != null) {
                            fragment.typeFourAdapter.resetSelection();
                        }
                        final Bitmap bitmap = ImageUtils.loadScaledBitmap(fragment.getActivity(), pickedPath);
                        // isColorBg false and the picked bitmap are passed on as isColor and
                        // backgroundBitmap, together with the seek bars' current width and radius
                        // and the selected colour.
                        fragment.isColorBg = false;
                        fragment.bgBitmap = bitmap;
                        if (fragment.clipboardActivity != null) {
                            fragment.clipboardActivity.updateStickerFrame(fragment.borderSeekBar.getProgress(), fragment.cornerSeekBar.getProgress(), fragment.isColorBg, fragment.selectedColor, fragment.bgBitmap);
                        }
                    } catch (Exception | OutOfMemoryError ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("select_item_position", -1).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("select_item_mode", 1).apply();
        if (this.mainImage != null) {
            final Drawable drawable = this.mainImage.getDrawable();
            if (drawable != null) {
                // Detaching the callback stops the drawable from reporting invalidations to a view
                // that is going away.
                drawable.setCallback(null);
            }
            this.mainImage.setImageDrawable(null);
            this.mainImage = null;
        }
        // Set to null so the static field does not keep referring to a destroyed activity.
        ClipboardActivity.instance = null;
        if (isEditMode) {
            isEditMode = false;
            if (sourceBitmap != null) {
                sourceBitmap = null;
            }
            if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
                // Recycling frees the pixel memory at once, and the field is set to null so
                // nothing here uses the recycled bitmap again.
                this.cachedBitmap.recycle();
                this.cachedBitmap = null;
            }
        } else {
            if (this.workingBitmap != null && !this.workingBitmap.isRecycled()) {
                this.workingBitmap.recycle();
                this.workingBitmap = null;
            }
            if (this.backupBitmap != null && !this.backupBitmap.isRecycled()) {
                this.backupBitmap.recycle();
                this.backupBitmap = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // A null fragment field throws here, for example after an earlier back press set
                // it to null, and the catch then skips the tab checks and goes straight to the
                // exit handling.
                if (this.scaleFragmentLayout.getVisibility() == View.VISIBLE) {
                    if (this.scaleFragment.exitButton != null) {
                        this.scaleFragment.exitButton.performClick();
                    }
                } else if (this.bgFragmentLayout.getVisibility() == View.VISIBLE) {
                    if (this.bgFragment.exitButton != null) {
                        this.bgFragment.exitButton.performClick();
                    }
                } else if (this.borderFragmentLayout.getVisibility() == View.VISIBLE) {
                    if (this.borderFragment.exitButton != null) {
                        this.borderFragment.exitButton.performClick();
                    }
                } else if (this.frameFragmentLayout.getVisibility() == View.VISIBLE) {
                    if (this.frameFragment.exitButton != null) {
                        this.frameFragment.exitButton.performClick();
                    }
                } else if (isEditMode) {
                    // Edit mode writes true under "from_homepage_edit" and closes with a scale-out
                    // animation, without the exit dialog.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_edit", true).apply();
                    finish();
                    overridePendingTransition(0, AnimRes.clipboard_scale_out);
                } else if (ImageUtils.isSaved) {
                    finish();
                    overridePendingTransition(0, AnimRes.clipboard_out);
                } else {
                    showExitDialog();
                }
                // Only a back press that gets this far clears the dirty flags. The catch path
                // leaves them as they were.
                this.scaleDirty = false;
                this.bgDirty = false;
                this.borderDirty = false;
                this.frameDirty = false;
                // The fragment fields are nulled after every back press, even when back only
                // closed a tab; the closed tab's layout is hidden, and each tab's opener makes its
                // fragment anew.
                this.scaleFragment = null;
                this.bgFragment = null;
                this.borderFragment = null;
                this.frameFragment = null;
            } catch (Exception e) {
                if (isEditMode) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_edit", true).apply();
                    finish();
                    overridePendingTransition(0, AnimRes.clipboard_scale_out);
                } else if (ImageUtils.isSaved) {
                    finish();
                    overridePendingTransition(0, AnimRes.clipboard_out);
                } else {
                    showExitDialog();
                }
            }
            // Back is consumed on both paths, so the framework's default back handling does not
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An added photo gets the same default border as the first sticker and becomes an extra
        // sticker. It does not replace the selected one.
        final String addPhotoPath = PreferenceManager.getDefaultSharedPreferences(this).getString("clipboard_add_photo_path", null);
        if (addPhotoPath != null) {
            try {
                final Bitmap bitmap = ImageUtils.loadScaledBitmap(this, addPhotoPath);
                final BorderSettings settings = new BorderSettings();
                settings.bitmap = bitmap.copy(bitmap.getConfig(), true);
                settings.copy = bitmap.copy(bitmap.getConfig(), true);
                settings.borderWidth = 50;
                settings.cornerRadius = 0;
                settings.borderColor = -1;
                settings.isColor = true;
                final StickerItem stickerItem = new StickerItem(settings);
                this.stickerView.addSticker(stickerItem, 1);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            // Cleared outside the try, so a failed load does not come back on the next resume.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("clipboard_add_photo_path", null).apply();
        }
        // A scale result goes to the selected sticker when scaleResultPending is set. Otherwise it
        // becomes the new background, including backupBitmap, so later ratio crops start from it.
        final String scaleResultPath = PreferenceManager.getDefaultSharedPreferences(this).getString("clipboard_scale_result_file_path", null);
        if (scaleResultPath != null) {
            try {
                if (scaleResultPending) {
                    scaleResultPending = false;
                    if (this.borderFragment != null) {
                        final ClipboardBorderFragment fragment = this.borderFragment;
                        final SeekBar borderWidthSeekBar = fragment.borderSeekBar;
                        if (borderWidthSeekBar != null) {
                            // The border tab's seek bars go back to 50 and 0, the values the
                            // replacement sticker uses, so the controls match it.
                            borderWidthSeekBar.setProgress(50);
                        }
                        final SeekBar cornerRadiusSeekBar = fragment.cornerSeekBar;
                        if (cornerRadiusSeekBar != null) {
                            cornerRadiusSeekBar.setProgress(0);
                        }
                    }
                    final Bitmap bitmap = BitmapFactory.decodeFile(scaleResultPath);
                    // Assumes a current sticker exists, is a StickerItem and has its tag set.
                    // Otherwise the exception is caught and the result is thrown away.
                    final Bitmap copy = ((StickerItem) this.stickerView.getCurrentSticker()).tag.copy;
                    final BorderSettings settings = new BorderSettings();
                    // The scaled image becomes what the sticker shows, while the earlier sticker's
                    // original copy is carried over unchanged.
                    settings.bitmap = bitmap;
                    settings.copy = copy;
                    settings.borderWidth = 50;
                    settings.cornerRadius = 0;
                    settings.borderColor = -1;
                    settings.isColor = true;
                    final StickerItem stickerItem = new StickerItem(settings);
                    this.stickerView.replace(stickerItem);
                } else {
                    // Background path: working and backup bitmaps are rebuilt from the decoded
                    // file, and the preview is blurred at the current seek bar value, so a
                    // progress of 40 gives radius 10.
                    final Bitmap bitmap = BitmapFactory.decodeFile(scaleResultPath);
                    final Bitmap copy = Bitmap.createBitmap(bitmap);
                    this.workingBitmap = copy;
                    this.backupBitmap = Bitmap.createBitmap(copy.copy(copy.getConfig(), true));
                    this.previewBitmap = AppPrefsUtils.stackBlur(bitmap, this.blurSeekBar.getProgress() / 4);
                    this.mainImage.setImageBitmap(this.previewBitmap);
                    this.frameView.setClipRectF(this.mainImage.getBitmapRect());
                }
            } catch (Exception | OutOfMemoryError ignored) {
            }
            // Cleared whether or not the result could be applied.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("clipboard_scale_result_file_path", null).apply();
        } else {
            // No scale result was found, so the pending flag is dropped and a later result is not
            // treated as a sticker result.
            scaleResultPending = false;
        }
        final String shapeResultPath = PreferenceManager.getDefaultSharedPreferences(this).getString("clipboard_shape_result_file_path", null);
        // A shape result replaces the selected sticker, keeps its original copy, and restores the
        // shape list position stored under "image_shape_select_position", using 0 when the key is
        // absent.
        if (shapeResultPath != null) {
            try {
                if (this.borderFragment != null) {
                    final ClipboardBorderFragment fragment = this.borderFragment;
                    final SeekBar borderWidthSeekBar = fragment.borderSeekBar;
                    if (borderWidthSeekBar != null) {
                        // The border width bar goes to 0 here, unlike the 50 used for scale
                        // results.
                        borderWidthSeekBar.setProgress(0);
                    }
                    final SeekBar cornerRadiusSeekBar = fragment.cornerSeekBar;
                    if (cornerRadiusSeekBar != null) {
                        cornerRadiusSeekBar.setProgress(0);
                    }
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(shapeResultPath);
                final Bitmap copy = ((StickerItem) this.stickerView.getCurrentSticker()).tag.copy;
                final BorderSettings settings = new BorderSettings();
                settings.bitmap = bitmap;
                settings.copy = copy;
                settings.borderWidth = 0;
                settings.cornerRadius = 0;
                // A shape result starts with no border (width 0) and borderColor 0, and the border
                // seek bars are reset to match.
                settings.borderColor = 0;
                settings.isColor = true;
                final StickerItem stickerItem = new StickerItem(settings);
                this.stickerView.replace(stickerItem);
                this.stickerView.setShapeItemSelectPosition(PreferenceManager.getDefaultSharedPreferences(this).getInt("image_shape_select_position", 0));
            } catch (Exception | OutOfMemoryError ignored) {
            }
            // Cleared after the attempt, successful or not.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("clipboard_shape_result_file_path", null).apply();
        }
    }

    /**
     * Scales the bitmap from saveEditedImage to the chosen resolution on a worker thread and
     * writes it, returning TRUE only when the write call reports success. The loading spinner is
     * shown from onPreExecute and hidden on cancellation. After completion the result is handed to
     * SaveResultTask 300 ms later. The task reads saveOption, outputPath, imageWidth, imageHeight
     * and cropDisabled from the activity, and writes resultBitmap and, on API 29 and up,
     * outputPath.
     */
    public final class SaveImageTask extends AsyncTask {
        // The screen this save runs for, read by SaveResultTask once the save has finished.
        public final ClipboardActivity activity = ClipboardActivity.this;

        /**
         * An empty outputPath, a missing saveOption, no resolution or a null bitmap each give
         * FALSE before any scaling.
         */
        public Boolean doInBackground(Bitmap... bitmaps) {
            if (TextUtils.isEmpty(ClipboardActivity.getOutputPath(ClipboardActivity.this))) {
                return Boolean.FALSE;
            }
            if (ClipboardActivity.getSaveOption(ClipboardActivity.this) == null) {
                return Boolean.FALSE;
            }
            final Resolution resolution = ClipboardActivity.getSaveOption(ClipboardActivity.this).getResolution();
            if (resolution != null && bitmaps[0] != null) {
                int targetWidth = resolution.getWidth();
                int targetHeight = resolution.getHeight();
                // A resolution with either side 0 stands for the original size, taken from
                // imageWidth and imageHeight.
                if (targetWidth == 0 || targetHeight == 0) {
                    targetWidth = ClipboardActivity.getImageWidth(ClipboardActivity.this);
                    targetHeight = ClipboardActivity.getImageHeight(ClipboardActivity.this);
                }
                // The capture's own size, used only for the ratio in the "Middle" and "Normal"
                // branch.
                int width = bitmaps[0].getWidth();
                int height = bitmaps[0].getHeight();
                try {
                    if (!ClipboardActivity.getCropDisabled(ClipboardActivity.this)) {
                        // Resolutions other than "Middle" and "Normal" are stretched to exactly
                        // the target size. Those two keep the capture's shape: the width is the
                        // target width and the height is that width divided by the capture's
                        // ratio. A 1200 by 800 capture with a 1080 target gives a ratio of 1.5 and
                        // an output of 1080 by 720, and a square gives 1080 by 1080.
                        if (!resolution.getName().equals("Middle") && !resolution.getName().equals("Normal")) {
                            ClipboardActivity.setResultBitmap(ClipboardActivity.this, Bitmap.createScaledBitmap(bitmaps[0], targetWidth, targetHeight, true));
                        } else {
                            // Float division, so 1200 / 800 gives 1.5 rather than 1.
                            float ratio = width * 1.0f / height * 1.0f;
                            if (ratio > 1.0f) {
                                ClipboardActivity.setResultBitmap(ClipboardActivity.this, Bitmap.createScaledBitmap(bitmaps[0], targetWidth, Math.round(targetWidth / ratio), true));
                            } else if (ratio == 1.0f) {
                                ClipboardActivity.setResultBitmap(ClipboardActivity.this, Bitmap.createScaledBitmap(bitmaps[0], targetWidth, targetWidth, true));
                            } else {
                                ClipboardActivity.setResultBitmap(ClipboardActivity.this, Bitmap.createScaledBitmap(bitmaps[0], targetWidth, Math.round(targetWidth / ratio), true));
                            }
                        }
                    } else {
                        // With cropping disabled the capture is saved at its own size, whatever
                        // resolution was chosen.
                        ClipboardActivity.setResultBitmap(ClipboardActivity.this, Bitmap.createBitmap(bitmaps[0]));
                    }
                } catch (Exception | OutOfMemoryError e2) {
                    // A scaling failure, including OutOfMemoryError, gives FALSE before anything
                    // is written.
                    return Boolean.FALSE;
                }
                try {
                    // On API 29 and up the file goes to the public DCIM area through MediaUtils,
                    // named IMG_ plus a timestamp, and outputPath is replaced with the matching
                    // DCIM path. The subfolder comes first from the ImageUtils device check, then
                    // from a chain of package checks in MediaUtils. When no check matches,
                    // folderName is null and that null is passed to MediaUtils.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String format = ClipboardActivity.getSaveOption(ClipboardActivity.this).getFormat();
                        String fileName;
                        // Starting folder name, which stays in effect for any branch below that
                        // does not set its own.
                        String folderName = "os14 camera";

                        if (".png".equals(format)) {
                            // When the ImageUtils device check passes, the Camera folder is used
                            // and the package chain is skipped.
                            if (ImageUtils.isXiaomiDevice()) {
                                fileName = "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png";
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                return MediaUtils.saveBitmapAsPng(ClipboardActivity.this, ClipboardActivity.getResultBitmap(ClipboardActivity.this), fileName, "Camera");
                            }
                            fileName = "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png";

                            if (MediaUtils.matchesEncodedValueQ(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                folderName = "one s20 camera";
                            } else if (MediaUtils.matchesEncodedValueO(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                folderName = "os13 camera";
                            } else if (MediaUtils.matchesEncodedValueD(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                folderName = "cool mi camera";
                            } else if (MediaUtils.matchesEncodedValueT(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                folderName = "Camera";
                            } else if (MediaUtils.matchesEncodedValueU(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                folderName = "s20 camera";
                            } else if (MediaUtils.matchesEncodedValueW(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                folderName = "s camera 2";
                            } else if (MediaUtils.matchesEncodedValueL(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                folderName = "mix camera";
                            } else if (MediaUtils.matchesEncodedValueI(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                folderName = "one hw camera";
                            } else if (MediaUtils.matchesEncodedValueR(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                                folderName = "photo editor";
                            } else if (MediaUtils.matchesEncodedValueP(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".png").getPath());
                            } else {
                                // No package matched: outputPath keeps its earlier value and the
                                // folder is passed as null.
                                folderName = null;
                            }

                            return MediaUtils.saveBitmapAsPng(ClipboardActivity.this, ClipboardActivity.getResultBitmap(ClipboardActivity.this), fileName, folderName);
                        }

                        // The JPEG branch chooses the folder exactly as the PNG branch does, but
                        // writes through saveBitmapAsJpeg.
                        if (".jpg".equals(format)) {
                            if (ImageUtils.isXiaomiDevice()) {
                                fileName = "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg";
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                return MediaUtils.saveBitmapAsJpeg(ClipboardActivity.this, ClipboardActivity.getResultBitmap(ClipboardActivity.this), fileName, "Camera");
                            }
                            fileName = "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg";

                            if (MediaUtils.matchesEncodedValueQ(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                folderName = "one s20 camera";
                            } else if (MediaUtils.matchesEncodedValueO(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                folderName = "os13 camera";
                            } else if (MediaUtils.matchesEncodedValueD(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                folderName = "cool mi camera";
                            } else if (MediaUtils.matchesEncodedValueT(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                folderName = "Camera";
                            } else if (MediaUtils.matchesEncodedValueU(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                folderName = "s20 camera";
                            } else if (MediaUtils.matchesEncodedValueW(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                folderName = "s camera 2";
                            } else if (MediaUtils.matchesEncodedValueL(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                folderName = "mix camera";
                            } else if (MediaUtils.matchesEncodedValueI(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                folderName = "one hw camera";
                            } else if (MediaUtils.matchesEncodedValueR(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                                folderName = "photo editor";
                            } else if (MediaUtils.matchesEncodedValueP(ClipboardActivity.this.getPackageName())) {
                                ClipboardActivity.setOutputPath(ClipboardActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + ClipboardActivity.getDateFormat(ClipboardActivity.this).format(new Date()) + ".jpg").getPath());
                            } else {
                                folderName = null;
                            }

                            return MediaUtils.saveBitmapAsJpeg(ClipboardActivity.this, ClipboardActivity.getResultBitmap(ClipboardActivity.this), fileName, folderName);
                        }

                        // On API 29 and up, any format other than ".png" or ".jpg" gives FALSE.
                        return Boolean.FALSE;
                    }
                    // Below API 29 the file is written straight to outputPath. For PNG, every
                    // ".jpg" in the path is first replaced with ".png", so IMG_x.jpg becomes
                    // IMG_x.png.
                    final String format = ClipboardActivity.getSaveOption(ClipboardActivity.this).getFormat();
                    if (ClipboardActivity.getResultBitmap(ClipboardActivity.this) != null) {
                        if (".png".equals(format)) {
                            ClipboardActivity.setOutputPath(ClipboardActivity.this, ClipboardActivity.getOutputPath(ClipboardActivity.this).replace(".jpg", ".png"));
                            return ClipboardActivity.savePng(ClipboardActivity.getResultBitmap(ClipboardActivity.this), ClipboardActivity.getOutputPath(ClipboardActivity.this));
                        }
                        if (".jpg".equals(format)) {
                            return ClipboardActivity.saveJpeg(ClipboardActivity.getResultBitmap(ClipboardActivity.this), ClipboardActivity.getOutputPath(ClipboardActivity.this));
                        }
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                } catch (Exception e3) {
                    // Any exception while writing comes back as FALSE instead of reaching the
                    // worker thread's handler.
                    return Boolean.FALSE;
                }
            }
            return Boolean.FALSE;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return doInBackground((Bitmap[]) params);
        }

        @Override
        public void onCancelled(Object o) {
            super.onCancelled((Boolean) o);
            if (ClipboardActivity.this.loadingView != null) {
                ClipboardActivity.this.loadingView.stop();
                ClipboardActivity.this.loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPostExecute(Object a) {
            final Boolean result = (Boolean) a;
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the new Handler posts to the main looper,
            // and SaveResultTask receives this task and the result after 300 ms.
            new Handler().postDelayed(new SaveResultTask(this, result), 300L);
        }

        @Override
        public void onPreExecute() {
            // The spinner is shown only when the view was found. A missing view skips it.
            super.onPreExecute();
            if (ClipboardActivity.this.loadingView != null) {
                ClipboardActivity.this.loadingView.setVisibility(View.VISIBLE);
                ClipboardActivity.this.loadingView.start();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (ClipboardActivity.this.loadingView != null) {
                ClipboardActivity.this.loadingView.stop();
                ClipboardActivity.this.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the image from filePath in normal mode. The worker thread first decodes the whole
     * image once only to record its real size in imageWidth and imageHeight, then decodes a
     * display copy sampled against half the screen and capped at the full screen. onPostExecute,
     * on the main thread, rotates that copy by the file's orientation and sets up the background
     * and the first sticker as the sourceBitmap path in onCreate does.
     */
    public final class LoadImageTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] a) {
            // execute was called with a String[] holding the path, so the cast holds and index 0
            // is the path.
            final String path_string = ((String[]) a)[0];
            boolean scaled = false;
            try {
                // On API 29 and up the full-size decode goes through MediaUtils and is not rotated
                // here. Below that, the file is decoded and rotated by the ImageUtils orientation
                // so the recorded size matches the upright image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Bitmap bitmap_full = MediaUtils.decodeBitmapFromUri(ClipboardActivity.this, path_string);
                    ClipboardActivity.this.imageWidth = bitmap_full.getWidth();
                    ClipboardActivity.this.imageHeight = bitmap_full.getHeight();
                } else {
                    Bitmap bitmap_full = BitmapFactory.decodeFile(path_string);
                    bitmap_full = ImageUtils.rotateBitmap(ImageUtils.getImageRotation(ClipboardActivity.this, path_string), bitmap_full);
                    ClipboardActivity.this.imageWidth = bitmap_full.getWidth();
                    ClipboardActivity.this.imageHeight = bitmap_full.getHeight();
                }
            } catch (Exception ignored) {
                // A failed or too-large decode records 0 by 0, which onPostExecute later replaces
                // with the display bitmap's size.
                ClipboardActivity.this.imageWidth = 0;
                ClipboardActivity.this.imageHeight = 0;
            } catch (OutOfMemoryError ignored) {
                ClipboardActivity.this.imageWidth = 0;
                ClipboardActivity.this.imageHeight = 0;
            }
            Bitmap decoded_bitmap = null;
            try {
                // Sampled decode against half the screen. For a 4000 by 3000 photo on a 1080 by
                // 2340 display, the request is 540 by 1170, the sample size works out to 2, and
                // about 2000 by 1500 is decoded.
                final Bitmap sampled = ClipboardActivity.decodeSampledBitmap(ClipboardActivity.this, path_string, ClipboardActivity.this.halfScreenWidth, ClipboardActivity.this.halfScreenHeight);
                if (sampled != null && !sampled.isRecycled()) {
                    int maxWidth = ClipboardActivity.this.halfScreenWidth * 2;
                    int maxHeight = ClipboardActivity.this.halfScreenHeight * 2;
                    int width_final = sampled.getWidth();
                    int height_final = sampled.getHeight();
                    // Caps the display copy at the full display size. If the copy is wider than
                    // tall and too wide, the width becomes the display width and the height scales
                    // with it, so 2000 by 1000 on a 1080 by 2340 display becomes 1080 by
                    // (int)(1000 * 1080 / 2000) = 540. Otherwise the height becomes the display
                    // height and the width scales with it.
                    if (width_final > maxWidth || height_final > maxHeight) {
                        if (width_final > height_final && width_final > maxWidth) {
                            maxHeight = (int) (height_final * ((float) maxWidth / width_final));
                        } else {
                            maxWidth = (int) (width_final * ((float) maxHeight / height_final));
                        }
                        width_final = maxWidth;
                        height_final = maxHeight;
                        scaled = true;
                    }
                    // Only a capped bitmap is rescaled, and otherwise the sampled one is returned
                    // as is. Null means nothing could be decoded.
                    decoded_bitmap = scaled ? Bitmap.createScaledBitmap(sampled, width_final, height_final, true) : sampled;
                }
            } catch (Exception ignored) {
            } catch (OutOfMemoryError ignored) {
            }
            return decoded_bitmap;
        }

        @Override
        public void onPostExecute(Object a) {
            final Bitmap bitmap = (Bitmap) a;
            super.onPostExecute(bitmap);
            ClipboardActivity.this.loadingView.stop();
            ClipboardActivity.this.loadingView.setVisibility(View.GONE);
            boolean showError = true;
            if (bitmap != null) {
                try {
                    ClipboardActivity.this.workingBitmap = bitmap;
                    // The orientation is read from the file again, here for the display copy.
                    final int imageRotation = ImageUtils.getImageRotation(ClipboardActivity.this, ClipboardActivity.this.filePath);
                    boolean rotationFailed;
                    try {
                        ClipboardActivity.this.workingBitmap = ImageUtils.rotateBitmap(imageRotation, ClipboardActivity.this.workingBitmap);
                        rotationFailed = false;
                    } catch (Exception | OutOfMemoryError e) {
                        // When rotation fails, a garbage collection is requested and the unrotated
                        // bitmap is kept.
                        System.gc();
                        rotationFailed = true;
                    }
                    // Falls back to the display size only when both sides are 0, the mark left by
                    // a failed full-size decode.
                    if (ClipboardActivity.this.imageWidth == 0 && ClipboardActivity.this.imageHeight == 0) {
                        ClipboardActivity.this.imageWidth = ClipboardActivity.this.workingBitmap.getWidth();
                        ClipboardActivity.this.imageHeight = ClipboardActivity.this.workingBitmap.getHeight();
                    }
                    // A separate copy becomes backupBitmap, so later ratio crops read from it
                    // rather than from the sticker's bitmap.
                    ClipboardActivity.this.backupBitmap = Bitmap.createBitmap(ClipboardActivity.this.workingBitmap.copy(ClipboardActivity.this.workingBitmap.getConfig(), true));
                    ClipboardActivity.this.previewBitmap = AppPrefsUtils.stackBlur(ClipboardActivity.this.workingBitmap, 8);
                    ClipboardActivity.this.mainImage.setImageBitmap(ClipboardActivity.this.previewBitmap);
                    ClipboardActivity.this.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    ClipboardActivity.this.mainImage.setScaleEnabled(false);
                    // 32 matches the radius-8 blur above under the progress-divided-by-4 rule.
                    ClipboardActivity.this.blurSeekBar.setProgress(32);
                    ClipboardActivity.this.frameView.setClipRectF(ClipboardActivity.this.mainImage.getBitmapRect());

                    // The same four sticker handles as the sourceBitmap path in onCreate, with the
                    // same numbers.
                    StickerIcon closeIcon = new StickerIcon(ContextCompat.getDrawable(ClipboardActivity.this, DrawableIds.sticker_ic_close_white_18dp), 0);
                    closeIcon.iconEvent = new DeleteIconEvent();

                    StickerIcon scaleIconItem = new StickerIcon(ContextCompat.getDrawable(ClipboardActivity.this, DrawableIds.sticker_ic_scale_white_18dp), 3);
                    scaleIconItem.iconEvent = new StickerScaleAction();

                    StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(ClipboardActivity.this, DrawableIds.sticker_ic_flip_white_18dp), 2);
                    flipIcon.iconEvent = new FlipIconEvent();
                    StickerIcon cropIcon = new StickerIcon(ContextCompat.getDrawable(ClipboardActivity.this, DrawableIds.sticker_ic_crop_white_18dp), 1);
                    cropIcon.iconEvent = new StickerCropAction();
                    ClipboardActivity.this.stickerView.setIcons(Arrays.asList(closeIcon, scaleIconItem, flipIcon, cropIcon));
                    // Stickers from an earlier load are removed before the photo sticker is added.
                    ClipboardActivity.this.stickerView.removeAllStickers();

                    BorderSettings initialSettings = new BorderSettings();
                    initialSettings.bitmap = ClipboardActivity.this.workingBitmap;
                    initialSettings.copy = ClipboardActivity.this.backupBitmap;
                    initialSettings.borderWidth = 50;
                    initialSettings.cornerRadius = 0;
                    initialSettings.borderColor = -1;
                    initialSettings.isColor = true;
                    StickerItem stickerItem = new StickerItem(initialSettings);
                    ClipboardActivity.this.stickerView.addSticker(stickerItem, 1);
                    // Set-up finished, so only a failed rotation still leads to the toast.
                    showError = rotationFailed;
                } catch (Exception ignored) {
                } catch (OutOfMemoryError ignored) {
                }
            }
            if (showError) {
                try {
                    ToastUtils.makeText(ClipboardActivity.this, StringResIds.error, android.widget.Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before decoding starts. onPostExecute stops it, and a cancelled load never
            // reaches onPostExecute.
            ClipboardActivity.this.loadingView.setVisibility(View.VISIBLE);
            ClipboardActivity.this.loadingView.start();
        }
    }
}
