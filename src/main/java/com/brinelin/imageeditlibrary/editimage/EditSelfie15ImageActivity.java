/*
 * Runs a single-image editor. It loads one picture into a display-sized sourceBitmap, lets the
 * user switch among sixteen tool pages selected by currentMode, and flattens the chosen edits into
 * that bitmap before writing it out. LoadImageTask decodes the file off the main thread and keeps
 * an untouched copy in resultBitmap for reset and before/after comparison. Each tool either
 * commits through ApplyEditClickListener or leaves through onBackPressed, and results reach the
 * screen through updateBitmap. Saving goes from SaveClickListener to showSaveDialog or autoSave,
 * which store a SaveResult in saveOption and call commitCurrentEdit; that method bakes the sticker
 * layers and starts SaveTask.
 */
package com.brinelin.imageeditlibrary.editimage;

import app.media.MediaUtils;
import ui.loading.LoadingDialog;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.galdarix.InterstitialAds;
import app.strings.AppHelpers;
import app.exposure.tasks.AnimIds;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.editor.selfie.DismissDialogClickListener;
import app.editor.selfie.SaveCompleteTask;
import app.editor.selfie.SaveResultListener;
import app.editor.selfie.ShowFrameRunnable;
import app.editor.selfie.UnlockClickListener;
import app.editimage.filter.listener.VignetteApplyTask;
import app.image.matrix.ModeState;
import app.image.matrix.SelectionState;
import app.sticker.view.TagSticker;
import app.ui.bitmaptask.TagBitmapTask;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.imageanim.MySeekBarView;
import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.brinelin.imageeditlibrary.BaseActivity;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.ColorMatrixFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CropFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.DoodleFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FlareFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MainMenuFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MirrorFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.RotateFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MivaVanFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;
import com.brinelin.imageeditlibrary.editimage.ui.AddTextFragment;
import com.brinelin.imageeditlibrary.editimage.ui.TextPiece;
import com.brinelin.imageeditlibrary.editimage.ui.TextStickerView;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;
import com.brinelin.imageeditlibrary.editimage.view.ColorMatrixImageView;
import com.bramerel.cropandrotate.CropImageView;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;
import com.brinelin.imageeditlibrary.editimage.view.FlareView;
import com.brinelin.imageeditlibrary.editimage.view.FrameView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopRightView;
import com.brinelin.imageeditlibrary.editimage.view.RotateImageView;
import com.brinelin.imageeditlibrary.editimage.view.StickerView;
import com.brinelin.imageeditlibrary.editimage.view.MivaVanImageView;
import com.brinelin.imageeditlibrary.editimage.view.VignetteImageView;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;
import com.brinelin.imageeditlibrary.mivavan.SquareRelativeLayout;
import com.example.fontlibs.FontStickerContentLayout;
import com.example.fontlibs.FontTextSticker;
import com.example.fontlibs.FontTextStickerEditLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 编辑图片的主页面
 */
public class EditSelfie15ImageActivity extends BaseCommonActivity {
    /**
     * Refers to the live editor from onCreate until onDestroy sets it back to null. Because it is
     * static, it can be reached without a reference to the activity, and it is null before
     * creation and after destruction.
     */
    public static EditSelfie15ImageActivity activeInstance;

    public MivaVanFragment mivaVanFragment;
    public VignetteFragment vignetteFragment;
    public BackgroundFragment backgroundFragment;
    public BorderFragment borderFragment;
    public MirrorFragment mirrorFragment;
    public FlareFragment flareFragment;
    /**
     * The latest save job. runSaveTask cancels it before replacing it and onDestroy cancels it, so
     * at most one task started here is left uncancelled.
     */
    public SaveTask saveTask;
    public LinearLayout vignetteSeekbarLayout;
    public FrameLayout vignetteSeekbarTouchLayout;
    public View vignetteBackToType;
    public SeekBar vignetteSeekbar;
    public LinearLayout adjustSeekbarLayout;
    public FrameLayout adjustSeekbarTouchLayout;
    /**
     * Path of the image being edited, taken from the file_path extra or resolved from a share or
     * edit intent. LoadImageTask reads its rotation, and the save-option code passes it to
     * MediaUtils when building resolution choices.
     */
    public String filePath;
    public View adjustBackToType;
    /**
     * Destination of the save. buildOutputPath fills it with a DCIM-relative timestamped name or
     * an app-private temp.png. SaveTask may then rewrite it, by swapping .jpg for .png or by
     * switching to a public DCIM path, so after a save it holds where that save went.
     */
    public String outputPath;
    public SeekBar adjustSeekbar;
    /**
     * Half of the display width in pixels, set in initViews. LoadImageTask passes the two halves
     * as decode targets and then hands twice those values, the full display size, to the
     * scale-down step.
     */
    public int screenHalfWidth;
    public LinearLayout rotateSeekbarLayout;
    public int screenHalfHeight;
    public FrameLayout rotateSeekbarTouchLayout;
    /**
     * The running decode. loadImage cancels any earlier one before starting a new task.
     */
    public LoadImageTask loadImageTask;
    public View rotateBackToType;
    public Context context;
    public SeekBar rotateSeekbar;
    public ImageView backButton;
    public TextView rotateDegreeText;
    public CropImageView cropPanel;
    public LinearLayout borderBgLayout;
    public LinearLayout mirrorLayout;
    public RecyclerView borderBgList;
    public MirrorLeftView mirrorLeft;
    public LinearLayout paintStrokeWidthSeekbarLayout;
    public MirrorRightView mirrorRight;
    public FrameLayout paintStrokeWidthSeekbarTouchLayout;
    public LinearLayout mirrorSquareLayout;
    public MySeekBarView paintStrokeWidthSeekbar;
    public LinearLayout mirrorSquareTopLayout;
    public LinearLayout mivaVanBlurSeekbarLayout;
    public LinearLayout mirrorSquareBottomLayout;
    public FrameLayout mivaVanBlurSeekbarTouchLayout;
    public MirrorTopLeftView mirrorTopLeft;
    public TextView mivaVanBlurText;
    public MirrorTopRightView mirrorTopRight;
    public SeekBar mivaVanBlurSeekbar;
    public MirrorBottomLeftView mirrorBottomLeft;
    public TextView adjustProgressText;
    public MirrorBottomRightView mirrorBottomRight;
    public LinearLayout frameSeekbarLayout;
    public RotateImageView rotatePanel;
    public FrameLayout frameSeekbarTouchLayout;
    public FrameView framePanel;
    public TextView frameAlphaText;
    public GestureFrameLayout paintGestureView;
    public SeekBar frameSeekbar;
    public DoodleView customPaintView;
    public TextView flareAlphaText;
    public ColorMatrixImageView colorMatrixPanel;
    public LinearLayout bottomLayout;
    public SquareRelativeLayout mivaVanPanelLayout;
    public FontStickerContentLayout stickerContentLayout;
    public MivaVanImageView mivaVanPanel;
    public FontTextStickerEditLayout textStickerEditLayout;
    public VignetteImageView vignettePanel;
    public BorderView borderPanel;
    public FontTextSticker currentTextSticker;
    public FlareView flarePanel;
    public FrameLayout originalCompareBtn;
    public EditPagerAdapter pagerAdapter;
    public ImageView originalCompareIcon;
    public MainMenuFragment mainMenuFragment;
    /**
     * True when the activity was opened with a file_path extra, as start() does. False when it was
     * opened by an ACTION_SEND or EDIT intent.
     */
    public boolean hasFilePathExtra;
    public StirckerFragment stickerFragment;
    /**
     * The options chosen in the save dialog or by the automatic save click. SaveTask reads its
     * resolution and format and returns false while it is null, so it must be set before
     * commitCurrentEdit starts the task.
     */
    public SaveResult saveOption;
    public FilterListFragment filterListFragment;
    public CropFragment cropFragment;
    /**
     * Size of the full image as decoded and rotated in LoadImageTask, not the size of the
     * screen-sized sourceBitmap. A value of 0 means measuring failed. The save code uses these
     * values when a resolution reports zero size, and as a fallback when building resolution
     * choices.
     */
    public int imageWidth;
    public RotateFragment rotateFragment;
    public int imageHeight;
    public AddTextFragment addTextFragment;
    public RotateLoading loadingView;
    public AddTagFragment addTagFragment;
    public RelativeLayout bottomBtnLayout;
    public TextView bottomBtnName;
    public ImageView bottomBtnExit, bottomBtnCommit;
    public LinearLayout filterSeekbarLayout;
    public FrameLayout filterAlphaSeekbarTouchLayout;
    public TextView filterAlphaText;
    public SeekBar filterAlphaSeekbar;
    public FrameFragment frameFragment;
    public DoodleFragment doodleFragment;
    public ColorMatrixFragment colorMatrixFragment;
    /**
     * Every text sticker currently placed in stickerContentLayout, in the order they were added or
     * last confirmed. commitCurrentEdit empties the list after baking the stickers into the image.
     */
    public ArrayList<FontTextSticker> textStickers = new ArrayList<FontTextSticker>();
    /**
     * Pattern for generated file names: four-digit year, month and day, then an underscore, then
     * hours, minutes and seconds. Two saves within the same second produce the same name.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Set by SaveClickListener when a sticker on the image carries one of the listed label words
     * and no subscription, purchase or ad reward is recorded. When true, the video-ad dialog is
     * shown instead of saving.
     */
    public boolean hasPaidStickers = false;
    /**
     * Handles the local broadcasts registered in onCreate. A tool selection shows the tool header
     * with its name and a failed selection hides it. The finish actions close the activity, and
     * the finish_*_view actions restore the main toolbar after another screen returns.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                String action = intent.getAction();

                // Sent when a tool button is pressed. btn_name carries the tool's displayed name
                // and is compared with localized strings, so changing a string resource changes
                // which branch matches.
                if (action.equals("receiver_btn_click")) {
                    String buttonName = intent.getStringExtra("btn_name");
                    if (buttonName.equals(getResources().getString(StringResources.fliter))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.stickers))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.text))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.tag))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.crop))) {
                        // Crop does not show the header bar here. Instead it puts sourceBitmap
                        // back, fits it to the screen with zoom turned off, and sizes the crop
                        // frame to the bitmap's on-screen rectangle so the frame lines up with the
                        // image edges.
                        bottomBtnName.setText(buttonName);
                        mainImageTouch.setImageBitmap(sourceBitmap);
                        mainImageTouch.invalidate();
                        mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                        mainImageTouch.setScaleEnabled(false);
                        // getBitmapRect is read after the fit-to-screen call, so the crop
                        // rectangle matches the fitted image rather than any earlier zoom level.
                        cropPanel.setCropRect(mainImageTouch.getBitmapRect());
                        cropPanel.setVisibility(View.VISIBLE);
                    } else if (buttonName.equals(getResources().getString(StringResources.mirror))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.rotate))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.doodle))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.frame))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.adjust))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.tilt_shift))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.vignette))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.edit_background))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.border))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    } else if (buttonName.equals(getResources().getString(StringResources.flare))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        bottomBtnName.setText(buttonName);
                    }

                    // For every tool button, matched or not, the comparison bar and compare button
                    // are hidden while a tool is open. ApplyEditClickListener and exitEditMode
                    // show them again.
                    if (null != bottomBar) {
                        bottomBar.setVisibility(View.GONE);
                    }

                    if (null != originalCompareBtn) {
                        originalCompareBtn.setVisibility(View.GONE);
                    }
                }

                // A tool that could not open hides the header and clears its title.
                if (action.equals("receiver_btn_click_fail")) {
                    bottomBtnLayout.setVisibility(View.GONE);
                    bottomBtnName.setText("");
                }

                // Both finish actions close the screen with only an exit animation.
                if (action.equals("receiver_finish")) {
                    finish();
                    overridePendingTransition(0, AnimIds.activity_out);
                }

                if (action.equals("finish_activity")) {
                    finish();
                    overridePendingTransition(0, AnimIds.activity_out);
                }

                // The tag tool is opened on request only if it is not already visible.
                if (action.equals("receiver_show_addtagfragment")) {
                    if (!addTagFragment.isVisible()) {
                        if (currentMode == 0) {
                            try {
                                // Opens the tag tool by reflectively calling MainMenuFragment's
                                // method openTag, and only from main mode. Renaming that method
                                // quietly disables this path, since failures are swallowed.
                                Method method = MainMenuFragment.class.getDeclaredMethod("openTag");
                                method.setAccessible(true);
                                method.invoke(mainMenuFragment);
                                bottomBtnLayout.setVisibility(View.VISIBLE);
                                // StringResources.tag is the same resource id passed to getString
                                // above, so setText resolves it to the localized title.
                                bottomBtnName.setText(StringResources.tag);
                            } catch (Exception e) {
                            }
                        }
                    }

                }

                // These six actions come from separate tool screens that have finished. The main
                // toolbar controls come back, the left panel only for packages where
                // matchesEncodedValueL holds, and text stickers hidden while the tool was open
                // become visible again.
                if (action.equals("finish_croprotate_view") || action.equals("finish_doodle_view") || action.equals("finish_photoeffect_view") || action.equals("finish_adjustphoto_view") || action.equals("finish_clipboard_view") || action.equals("finish_blur_view")) {

                    if (null != confirmText) {
                        confirmText.setVisibility(View.VISIBLE);
                    }

                    if (null != bottomImage) {
                        bottomImage.setVisibility(View.VISIBLE);
                    }

                    if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                        if (null != leftPanel) {
                            leftPanel.setVisibility(View.VISIBLE);
                        }
                    }

                    showTextStickers();
                }

            }
        }

    };

    // 自动保存
    public static void autoSave(EditSelfie15ImageActivity activity) {
        // Saves without asking. It rebuilds the resolution choices, creates a SaveDialog preset
        // with the quality and format stored the last time "show again" was turned off, and clicks
        // its save button in code; SaveResultListener receives the result. When nothing was
        // stored, the defaults are "Original" and ".jpg".
        String format;
        ArrayList<Resolution> resolution = null;
        String quality = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("edit_save_quality_without_show_save_dialog", "Original");
        format = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("edit_save_format_without_show_save_dialog", ".jpg");

        // getString returns the non-null defaults when the keys are absent, so this reaches the
        // normal dialog only when a stored value is itself null.
        if (null != quality && null != format) {

            try {
                //　根据分辨率获取分辨率对应的宽高
                int realWidth = activity.sourceBitmap.getWidth();
                int realHeight = activity.sourceBitmap.getHeight();

                boolean isValid = false;
                // Chooses which size to offer resolutions for. The full image size is used only
                // when it is known and its aspect ratio, in the same orientation, is within 0.1 of
                // the display bitmap's. Since && binds before ||, the test passes when both are
                // landscape or square with close ratios, or both are portrait with close ratios.
                if (activity.imageWidth != 0 && activity.imageHeight != 0) {
                    // Example: a 4000x3000 photo shown as 1080x810 has ratio 1.333 on both sides,
                    // so the difference is 0 and the file-based options are built. If edits made
                    // the bitmap 1080x1080, then 1.333 − 1.0 = 0.333 fails the test and the
                    // options come from the bitmap's own size.
                    if (activity.imageWidth >= activity.imageHeight && realWidth >= realHeight
                            && Math.abs(activity.imageWidth * 1.0f / activity.imageHeight * 1.0f - realWidth * 1.0f / realHeight * 1.0f) < 0.1
                            || activity.imageHeight >= activity.imageWidth && realHeight >= realWidth
                            && Math.abs(activity.imageHeight * 1.0f / activity.imageWidth * 1.0f - realHeight * 1.0f / realWidth * 1.0f) < 0.1) {
                        isValid = true;
                    }
                }

                if (isValid) {
                    resolution = MediaUtils.buildResolutionOptionsForFile(activity, activity.getResources(), activity.filePath, realWidth, realHeight);
                } else {
                    resolution = MediaUtils.buildResolutionOptions(activity.getResources(), activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight());
                }
            } catch (Exception ex) {
                // If reading sourceBitmap throws, for example because no image was ever loaded,
                // the options fall back to the measured full size.
                resolution = MediaUtils.buildResolutionOptionsForFile(activity, activity.getResources(), activity.filePath, activity.imageWidth, activity.imageHeight);
            }

            SaveDialog saveDialog = null;
            saveDialog = new SaveDialog(activity, quality, format, activity.outputPath, resolution, new SaveResultListener(activity));
            // When the dialog has a save button it is never shown; the programmatic click alone
            // runs the save. The user sees the dialog only when that button is missing.
            if (null != saveDialog.saveButton) {
                saveDialog.saveButton.performClick();
            } else {
                saveDialog.show();
            }
        } else {
            activity.showSaveDialog();
        }
    }

    /**
     * Handles the tool header's commit button. It dispatches on currentMode, whose values match
     * the page positions in EditPagerAdapter, applies that tool's result to sourceBitmap, and
     * brings back the main controls.
     */
    public final class ApplyEditClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Stickers hidden while a tool was open come back before the tool's result is applied.
            showTextStickers();

            // Stays false for every tool except the filter. True means the filter did not hand
            // back control, so the comparison bar and compare button stay hidden.
            boolean ret = false;
            switch (currentMode) {
                case 1:
                    // Committing stickers only calls backToMain. The stickers stay on their layer,
                    // and commitCurrentEdit bakes that layer when saving from the main screen.
                    stickerFragment.backToMain();
                    // This block repeats in each case below. It shows the save and reset controls
                    // and clears ImageUtils.featureFlagN, so Back on the main screen asks before
                    // leaving instead of finishing at once. It shows the left panel unless
                    // is_remove_ad or is_prime_month is set, and keeps the right panel hidden for
                    // packages where matchesEncodedValueD holds.
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                case 2:
                    // applyFilterIfAllowed decides the outcome. On false the usual controls
                    // return; on true the text stickers are hidden again and the main controls are
                    // left as they are.
                    ret = filterListFragment.applyFilterIfAllowed();
                    if (!ret) {
                        confirmText.setVisibility(View.VISIBLE);
                        bottomImage.setVisibility(View.VISIBLE);

                        ImageUtils.featureFlagN = false;
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                            if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                                if (null != leftPanel) {
                                    leftPanel.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            if (null != rightPanel) {
                                rightPanel.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        hideTextStickers();
                    }
                    break;
                case 3: {
                    // The crop runs as a CropTask on sourceBitmap, stored in cropTask before it
                    // starts. Nothing here waits for it, so the controls below return while the
                    // crop may still be running.
                    CropFragment fragment = cropFragment;
                    (fragment.cropTask = fragment.new CropTask()).execute(fragment.editActivity.sourceBitmap);
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 4: {
                    RotateFragment fragment = rotateFragment;
                    try {
                        // Bakes the rotation by drawing the rotate view itself. The save flag is
                        // set before drawing and cleared afterwards, the angle bar is set to 45,
                        // and the view is laid out at its layout-params size so the canvas matches
                        // it.
                        if (fragment.rotateImageView != null) {
                            fragment.rotateImageView.setIsToSaveBitmap(true);
                            fragment.angleSeekBar.setProgress(45);
                            // ARGB_4444 uses half the memory per pixel of ARGB_8888, at lower
                            // colour depth, for this whole-view snapshot.
                            Bitmap bitmap = Bitmap.createBitmap(fragment.rotateImageView.getWidth(), fragment.rotateImageView.getHeight(), Bitmap.Config.ARGB_4444);
                            Canvas canvas = new Canvas(bitmap);
                            fragment.rotateImageView.layout(0, 0, fragment.rotateImageView.getLayoutParams().width, fragment.rotateImageView.getLayoutParams().height);
                            fragment.rotateImageView.draw(canvas);
                            // Keeps only the image area, bitmapRect rounded to whole pixels, out
                            // of the view-sized snapshot.
                            Bitmap rotated = AppPrefsUtils.cropBitmap(bitmap, Math.round(fragment.bitmapRect.left), Math.round(fragment.bitmapRect.top), Math.round(fragment.bitmapRect.width()), Math.round(fragment.bitmapRect.height()));
                            // Clockwise quarter turns are applied first, then counter-clockwise
                            // ones; only counts 1 to 3 have an effect. For example, a 400x300 crop
                            // with one clockwise turn becomes 300x400, and one extra
                            // counter-clockwise turn brings it back to 400x300.
                            if (fragment.cwQuarterTurns != 0) {
                                if (fragment.cwQuarterTurns == 1) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(90.0F);
                                    rotated = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
                                } else if (fragment.cwQuarterTurns == 2) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(180.0F);
                                    rotated = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
                                } else if (fragment.cwQuarterTurns == 3) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(270.0F);
                                    rotated = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
                                }
                            }
                            if (fragment.ccwQuarterTurns != 0) {
                                if (fragment.ccwQuarterTurns == 1) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(-90.0F);
                                    rotated = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
                                } else if (fragment.ccwQuarterTurns == 2) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(-180.0F);
                                    rotated = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
                                } else if (fragment.ccwQuarterTurns == 3) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(-270.0F);
                                    rotated = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
                                }
                            }
                            fragment.activity.updateBitmap(rotated);
                            fragment.applied = true;
                            fragment.backToMain();
                            fragment.rotateImageView.setIsToSaveBitmap(false);
                        }
                    } catch (Exception ex) {
                        // Any failure puts back the fragment's original bitmap and leaves the tool
                        // the same way, so a failed render keeps the image as it was when the tool
                        // opened.
                        fragment.activity.updateBitmap(fragment.originalBitmap);
                        fragment.applied = true;
                        fragment.backToMain();
                        fragment.rotateImageView.setIsToSaveBitmap(false);
                    }
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    // When both mode states are non-zero and a selection exists (selectedIndex is
                    // not -1) that differs from lastIndex by 90 or 270, currentMode and lastMode
                    // swap. For example, lastIndex 0 with selectedIndex 270 swaps them, while 180
                    // does not.
                    if (ModeState.currentMode != 0 && ModeState.lastMode != 0) {
                        boolean isMirror = false;
                        if (SelectionState.selectedIndex != -1) {
                            if (Math.abs(SelectionState.lastIndex - SelectionState.selectedIndex) == 90 || Math.abs(SelectionState.lastIndex - SelectionState.selectedIndex) == 270) {
                                isMirror = true;
                            }
                        }

                        if (isMirror) {
                            int temp = ModeState.currentMode;
                            ModeState.currentMode = ModeState.lastMode;
                            ModeState.lastMode = temp;
                        }
                    }

                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 5: {
                    // Marks every text piece as confirmed. Each child of the text sticker layer
                    // must be a TextPiece, or the cast throws.
                    TextStickerView layout = textStickerView;
                    int childCount = layout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ((TextPiece) layout.getChildAt(i)).confirmed = true;
                    }
                    // Leaves the text tool directly instead of through backToMain. It clears the
                    // selection, turns zoom off, returns to mode and page 0, and hides the tool
                    // header and the compare control.
                    AddTextFragment fragment = addTextFragment;
                    fragment.stickerView.clearSelection();
                    fragment.activity.mainImageTouch.setScaleEnabled(false);
                    BaseCommonActivity baseActivity = fragment.activity;
                    baseActivity.currentMode = 0;
                    baseActivity.viewPager.setCurrentItem(0);
                    fragment.activity.bottomBtnLayout.setVisibility(View.GONE);
                    fragment.activity.bottomBtnName.setText("");
                    fragment.activity.bottomContainer.setVisibility(View.GONE);
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 6:
                    throw null;
                case 7:
                    // freezeAllTags runs before leaving the tag tool. The tags stay on their own
                    // layer until commitCurrentEdit renders them.
                    tagStickerView.freezeAllTags();
                    addTagFragment.backToMain();
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                case 8: {
                    FrameFragment fragment = frameFragment;
                    // A previous frame job is cancelled before a new ShapeTask is started. The new
                    // task gets the main view's current image matrix before it runs on the frame
                    // view's canvas bitmap.
                    if (fragment.task != null) {
                        fragment.task.cancel(true);
                    }
                    (fragment.task = fragment.new ShapeTask()).matrix = fragment.activity.mainImageTouch.getImageViewMatrix();
                    fragment.task.execute(new Bitmap[]{fragment.frameView.getFrameCanvasBitmap()});
                    // currentStatus is reset right after the task starts, without waiting for it
                    // to finish.
                    fragment.frameView.currentStatus = 0;
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 9: {
                    ColorMatrixFragment fragment = colorMatrixFragment;
                    // Colour adjustments are rendered by a RenderTask on sourceBitmap in the
                    // background, and the controls below return at once.
                    fragment.new RenderTask().execute(fragment.activity.sourceBitmap);
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 10: {
                    MivaVanFragment fragment = mivaVanFragment;
                    Bitmap bitmap = fragment.activity.sourceBitmap;
                    // The MivaVan result comes from a BlurTask on the current sourceBitmap, also
                    // started without waiting.
                    fragment.new BlurTask().execute(bitmap);
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 11: {
                    VignetteFragment fragment = vignetteFragment;
                    // If the paint alpha is already 0, the view's origin bitmap is applied
                    // directly. If the view has no origin bitmap, the current sourceBitmap is
                    // kept, the tool is left and an error toast is shown.
                    if (fragment.vignetteView.getPaintAlpha() == 0.0F) {
                        Bitmap originBitmap = fragment.vignetteView.getOriginBitmap();
                        if (originBitmap == null) {
                            EditSelfie15ImageActivity editActivity = fragment.activity;
                            editActivity.updateBitmap(editActivity.sourceBitmap);
                            fragment.backToMain();
                            if (fragment.getActivity() != null) {
                                try {
                                    ToastUtils.makeText(fragment.getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                }
                            }
                        } else {
                            fragment.activity.updateBitmap(originBitmap);
                            fragment.backToMain();
                        }
                    } else {
                        // Otherwise the alpha is set to 0 first, and VignetteApplyTask runs 50 ms
                        // later on this thread's looper, after the alpha change has been queued.
                        fragment.vignetteView.setPaintAlpha(0.0F);
                        new Handler().postDelayed(new VignetteApplyTask(fragment), 50L);
                    }
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 12: {
                    BackgroundFragment fragment = backgroundFragment;
                    // Background and border commit the same way: the view's compound bitmap
                    // replaces the image, and a flag records that the change was kept before the
                    // fragment leaves.
                    Bitmap compoundBitmap = fragment.backgroundView.getCompoundBitmap();
                    fragment.editActivity.updateBitmap(compoundBitmap);
                    fragment.hasChanged = true;
                    fragment.restoreMainView();
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 13: {
                    BorderFragment fragment = borderFragment;
                    Bitmap compoundBitmap = fragment.borderView.getCompoundBitmap();
                    fragment.activity.updateBitmap(compoundBitmap);
                    fragment.borderApplied = true;
                    fragment.backToMain();
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 14: {
                    MirrorFragment fragment = mirrorFragment;
                    try {
                        // Mirror type 1 bakes the four quadrant views drawn together in
                        // topContainer. Other types bake the left and right halves in
                        // imageContainer.
                        if (fragment.mirrorType == 1) {
                            MirrorTopLeftView topLeft = fragment.topLeftMirrorView;
                            // Each mirror view gets isToSave, and its matrix moves by one pixel
                            // and back with an invalidate after each move. The two translations
                            // cancel, so the matrix ends where it started.
                            topLeft.isToSave = true;
                            topLeft.matrix.postTranslate(1.0F, 1.0F);
                            topLeft.invalidate();
                            topLeft.matrix.postTranslate(-1.0F, -1.0F);
                            topLeft.invalidate();
                            MirrorTopRightView topRight = fragment.topRightMirrorView;
                            topRight.isToSave = true;
                            topRight.matrix.postTranslate(1.0F, 1.0F);
                            topRight.invalidate();
                            topRight.matrix.postTranslate(-1.0F, -1.0F);
                            topRight.invalidate();
                            MirrorBottomLeftView bottomLeft = fragment.bottomLeftMirrorView;
                            bottomLeft.isToSave = true;
                            bottomLeft.matrix.postTranslate(1.0F, 1.0F);
                            bottomLeft.invalidate();
                            bottomLeft.matrix.postTranslate(-1.0F, -1.0F);
                            bottomLeft.invalidate();
                            MirrorBottomRightView bottomRight = fragment.bottomRightMirrorView;
                            bottomRight.isToSave = true;
                            bottomRight.matrix.postTranslate(1.0F, 1.0F);
                            bottomRight.invalidate();
                            bottomRight.matrix.postTranslate(-1.0F, -1.0F);
                            bottomRight.invalidate();
                            // The container is drawn at its on-screen size into an ARGB_8888
                            // bitmap, so the result has the container's pixel dimensions, not the
                            // original image's.
                            Bitmap bitmap = Bitmap.createBitmap(fragment.topContainer.getWidth(), fragment.topContainer.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            fragment.topContainer.draw(canvas);
                            fragment.editActivity.updateBitmap(bitmap);
                            // keepBitmap true tells the fragment the mirrored bitmap was applied.
                            // On failure it is set to false and the tool is left without changing
                            // the image.
                            fragment.keepBitmap = true;
                            fragment.backToMain();
                        } else {
                            MirrorLeftView left = fragment.leftMirrorView;
                            left.isToSave = true;
                            left.matrix.postTranslate(1.0F, 1.0F);
                            left.invalidate();
                            left.matrix.postTranslate(-1.0F, -1.0F);
                            left.invalidate();
                            MirrorRightView right = fragment.rightMirrorView;
                            right.isToSave = true;
                            right.matrix.postTranslate(1.0F, 1.0F);
                            right.invalidate();
                            right.matrix.postTranslate(-1.0F, -1.0F);
                            right.invalidate();
                            Bitmap bitmap = Bitmap.createBitmap(fragment.imageContainer.getWidth(), fragment.imageContainer.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            fragment.imageContainer.draw(canvas);
                            fragment.editActivity.updateBitmap(bitmap);
                            fragment.keepBitmap = true;
                            fragment.backToMain();
                        }
                    } catch (Exception ex) {
                        fragment.keepBitmap = false;
                        fragment.backToMain();
                    }
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                case 15: {
                    FlareFragment fragment = flareFragment;
                    try {
                        // The flare view is drawn whole, then cut to bitmapRect with fractions
                        // dropped by the int casts. A rect from 10.7 to 500.9 starts at 10 and is
                        // 490 wide. The snapshot and the flag true go to cropBitmapRecycle.
                        Bitmap bitmap = Bitmap.createBitmap(fragment.flareView.getWidth(), fragment.flareView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        fragment.flareView.draw(canvas);
                        Bitmap cropped = AppPrefsUtils.cropBitmapRecycle(bitmap, (int) fragment.bitmapRect.left, (int) fragment.bitmapRect.top, (int) fragment.bitmapRect.width(), (int) fragment.bitmapRect.height(), true);
                        fragment.activity.updateBitmap(cropped);
                        fragment.applied = true;
                        fragment.backToMain();
                    } catch (Exception ex) {
                        fragment.applied = false;
                        fragment.backToMain();
                    }
                    confirmText.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);

                    ImageUtils.featureFlagN = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_remove_ad", false)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_prime_month", false)) {
                            if (null != leftPanel) {
                                leftPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        if (null != rightPanel) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }

                    ret = false;
                    break;
                }
                default:
                    // Mode 0 or any unlisted mode has nothing to apply; only the flag is cleared.
                    ImageUtils.featureFlagN = false;
                    ret = false;
                    break;
            }
            // When ret is false, the comparison bar is shown at once and the compare button 200 ms
            // later through the decor view's message queue.
            if (!ret) {
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.VISIBLE);
                }

                getWindow().getDecorView().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (null != originalCompareBtn) {
                            originalCompareBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200L);
            }
        }
    }

    /**
     * Static accessor SaveTask uses to read the chosen save options.
     */
    public static SaveResult getSaveOption(EditSelfie15ImageActivity activity) {
        return activity.saveOption;
    }

    /**
     * Loads the image in two passes off the main thread. The first is a full decode that only
     * records the true size in imageWidth and imageHeight; the second is a reduced decode that
     * becomes sourceBitmap. onPostExecute rotates it, keeps an untouched copy and shows it.
     */
    public final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner shown here is stopped in onPostExecute.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // load input file
            try {

                // Paths inside the app's package directory are decoded directly and rotated by the
                // amount ImageUtils reports for the file. Other paths go through MediaUtils' URI
                // decode on Android 10 (Q) and later, and through a direct file decode with
                // rotation on earlier versions.
                if (params[0].contains(getPackageName())) {
                    Bitmap loadedBitmap = BitmapFactory.decodeFile(params[0]);
                    int rotation = ImageUtils.getImageRotation(EditSelfie15ImageActivity.this, params[0]);
                    loadedBitmap = ImageUtils.rotateBitmap(rotation, loadedBitmap);
                    // Only the dimensions of this decode are kept. After a quarter-turn rotation,
                    // width and height swap, so a 4000x3000 file rotated by 90 records 3000x4000.
                    imageWidth = loadedBitmap.getWidth();
                    imageHeight = loadedBitmap.getHeight();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Bitmap loadedBitmap = MediaUtils.decodeBitmapFromUri(EditSelfie15ImageActivity.this, params[0]);
                        imageWidth = loadedBitmap.getWidth();
                        imageHeight = loadedBitmap.getHeight();
                    } else {
                        Bitmap loadedBitmap = BitmapFactory.decodeFile(params[0]);
                        int rotation = ImageUtils.getImageRotation(EditSelfie15ImageActivity.this, params[0]);
                        loadedBitmap = ImageUtils.rotateBitmap(rotation, loadedBitmap);
                        imageWidth = loadedBitmap.getWidth();
                        imageHeight = loadedBitmap.getHeight();
                    }
                }
            } catch (Exception e) {
                // Decode errors and out-of-memory both leave the size at 0x0, which onPostExecute
                // replaces with the display bitmap's size.
                imageWidth = 0;
                imageHeight = 0;
            } catch (OutOfMemoryError e) {
                imageWidth = 0;
                imageHeight = 0;
            }

            try {
                // In the second decode, the half-screen sizes are the decode targets and
                // scaleDownBitmap receives the full display size. On a 1080x2340 display the
                // targets are 540x1170 and the limit passed is 1080x2340.
                Bitmap bitmap = AppPrefsUtils.decodeBitmapFromPath(EditSelfie15ImageActivity.this, params[0], screenHalfWidth, screenHalfHeight);
                if (null != bitmap && !bitmap.isRecycled()) {
                    return AppPrefsUtils.scaleDownBitmap(bitmap, screenHalfWidth * 2, screenHalfHeight * 2);
                }
            } catch (Exception e) {
                return null;
            } catch (OutOfMemoryError e) {
                return null;
            }

            // A missing or recycled bitmap, or any failure, returns null, which onPostExecute
            // turns into the error toast.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            super.onPostExecute(result);
            loadingView.stop();
            loadingView.setVisibility(View.GONE);

            // Becomes true only when a bitmap arrived and the steps that follow succeed; when
            // false, the error toast is shown at the end.
            boolean isLoadReal = false;
            if (null != result) {
                try {
                    isLoadReal = true;
                    sourceBitmap = result;

                    // 加载旋转图片
                    int rotation = ImageUtils.getImageRotation(EditSelfie15ImageActivity.this, filePath);
                    try {
                        sourceBitmap = ImageUtils.rotateBitmap(rotation, sourceBitmap);
                    } catch (Exception ex) {
                        // A failed rotation keeps the unrotated bitmap on screen but still marks
                        // the load as failed, so the toast appears.
                        isLoadReal = false;
                        System.gc();
                    } catch (OutOfMemoryError ex) {
                        isLoadReal = false;
                        System.gc();
                    }

                    // Falls back to the display bitmap's size when measuring the full image
                    // failed, so a later save does not fall back to a zero size.
                    if (imageWidth == 0 && imageHeight == 0) {
                        imageWidth = sourceBitmap.getWidth();
                        imageHeight = sourceBitmap.getHeight();
                    }

                    // resultBitmap is a separate mutable copy taken before any edit. The reset
                    // control and both compare controls read it as the original.
                    resultBitmap = Bitmap.createBitmap(sourceBitmap.copy(sourceBitmap.getConfig(), true));
                    mainImageTouch.setImageBitmap(sourceBitmap);
                    mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    mainImageTouch.setScaleEnabled(false);

                    // The secondary view gets its own bitmap, which the in-tool compare press
                    // reveals.
                    secondaryImageTouch.setImageBitmap(Bitmap.createBitmap(sourceBitmap));
                    secondaryImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    secondaryImageTouch.setScaleEnabled(false);

                    // These preferences open a tool right away by clicking its menu button. If
                    // more than one is set, each click runs in order: filter, shape, effect.
                    if (PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("edit_open_filter", false)) {
                        mainMenuFragment.filterButton.performClick();
                    }
                    if (PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("edit_open_frame", false)) {
                        mainMenuFragment.shapeButton.performClick();
                    }
                    if (PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("edit_open_effect", false)) {
                        mainMenuFragment.effectButton.performClick();
                    }

                } catch (Exception e) {
                    isLoadReal = false;
                } catch (OutOfMemoryError e) {
                    isLoadReal = false;
                }
            }

            // Shown for a null result, a failed rotation, and any error or out-of-memory while
            // setting up the views.
            if (!isLoadReal) {
                try {
                    ToastUtils.makeText(EditSelfie15ImageActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {

                }
            }
        }
    }

    public static void commitCurrentEdit(EditSelfie15ImageActivity activity) {
        // Flattens what is still floating on the image, then starts the save. On the main screen,
        // the emoji, text and tag layers are deselected, drawn into sourceBitmap and cleared. In a
        // tool, the tool's own back routine runs. Finally runSaveTask writes sourceBitmap.
        int currentMode = activity.currentMode;

        switch (currentMode) {
            case 0:
                // Every sticker in the bank is deselected and the view redrawn, so the stickers
                // are drawn unselected when captured.
                if (activity.stickerView.getBank().size() > 0) {
                    LinkedHashMap<Integer, TagSticker> deleteBank = activity.stickerView.getBank();
                    Iterator it = deleteBank.keySet().iterator();
                    while (it.hasNext()) {
                        Integer key = (Integer) it.next();
                        deleteBank.get(key).selected = false;
                    }
                    activity.stickerView.invalidate();
                }

                // Text stickers leave edit state, text pieces lose their borders, and empty pieces
                // lose their hint text, so none of these is captured.
                if (activity.textStickers.size() > 0) {
                    for (int i = 0; i < activity.textStickers.size(); i++) {
                        activity.textStickers.get(i).setInEdit(false);
                    }
                }

                if (activity.textStickerView.getChildCount() != 0) {
                    TextStickerView textStickerView = activity.textStickerView;

                    textStickerView.clearPieceBorder();

                    int count = textStickerView.getChildCount();

                    for (int i = 0; i < count; i++) {
                        final TextPiece textEntity = (TextPiece) textStickerView.getChildAt(i);
                        if (textEntity != null && TextUtils.isEmpty(textEntity.getText())) {
                            textEntity.textView.setHint("");
                        }
                    }
                }

                // The tag layer hides its current border and clears empty text hints before tags
                // are rendered.
                if (activity.tagStickerView.getChildCount() != 0) {
                    TagStickerView tagStickerView = activity.tagStickerView;

                    tagStickerView.hideCurrentBorder();

                    tagStickerView.clearEmptyTextHints();
                }

                // 表情贴纸
                if (activity.stickerView.getBank().size() > 0) {
                    // Each layer pass removes the container background, draws the whole
                    // stickerContainer at its on-screen size, and crops to where the image sits in
                    // mainImageTouch. For a 1080x1500 container with the image rect at (0, 345,
                    // 1080, 1155), the crop is left 0, top 345, 1080 wide and 810 high. A failed
                    // pass is skipped and its stickers remain.
                    try {
                        activity.stickerContainer.setBackgroundResource(0);
                        RectF visibleRect = activity.mainImageTouch.getBitmapRect();
                        Bitmap containerBitmap = Bitmap.createBitmap(activity.stickerContainer.getWidth(), activity.stickerContainer.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas containerCanvas = new Canvas(containerBitmap);
                        activity.stickerContainer.draw(containerCanvas);
                        activity.updateBitmap(AppPrefsUtils.cropBitmapRecycle(containerBitmap, (int) visibleRect.left, (int) visibleRect.top, (int) visibleRect.width(), (int) visibleRect.height(), true));
                        activity.stickerView.clearStickers();
                    } catch (Exception ex) {
                    }
                }

                // 文字贴纸
                if (activity.textStickers.size() > 0) {
                    try {
                        activity.stickerContainer.setBackgroundResource(0);
                        RectF visibleRect = activity.mainImageTouch.getBitmapRect();
                        Bitmap containerBitmap = Bitmap.createBitmap(activity.stickerContainer.getWidth(), activity.stickerContainer.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas containerCanvas = new Canvas(containerBitmap);
                        activity.stickerContainer.draw(containerCanvas);
                        activity.updateBitmap(AppPrefsUtils.cropBitmapRecycle(containerBitmap, (int) visibleRect.left, (int) visibleRect.top, (int) visibleRect.width(), (int) visibleRect.height(), true));
                        activity.textStickers.clear();
                        // After baking, the text list is emptied and the content layout is taken
                        // out of the container, so later captures no longer include it.
                        activity.stickerContainer.removeView(activity.stickerContentLayout);
                    } catch (Exception ex) {
                    }
                }

                if (activity.textStickerView.getChildCount() != 0) {
                    try {
                        activity.stickerContainer.setBackgroundResource(0);
                        RectF visibleRect = activity.mainImageTouch.getBitmapRect();
                        Bitmap containerBitmap = Bitmap.createBitmap(activity.stickerContainer.getWidth(), activity.stickerContainer.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas containerCanvas = new Canvas(containerBitmap);
                        activity.stickerContainer.draw(containerCanvas);
                        activity.updateBitmap(AppPrefsUtils.cropBitmapRecycle(containerBitmap, (int) visibleRect.left, (int) visibleRect.top, (int) visibleRect.width(), (int) visibleRect.height(), true));
                        activity.textStickerView.clearSelection();
                        activity.textStickerView.removeAllViews();
                    } catch (Exception ex) {
                    }
                }

                // Tags are rendered by a TagBitmapTask using the main view's matrix. The method
                // returns right after starting that task, so runSaveTask is not called here in
                // this case.
                if (activity.tagStickerView.getChildCount() != 0) {
                    TagBitmapTask ft = new TagBitmapTask(activity);
                    ft.matrix = activity.mainImageTouch.getImageViewMatrix();
                    ft.execute(activity.sourceBitmap);
                    return;
                }
                break;
            case 1:
                // In a tool, the tool is closed through the same back routine that onBackPressed
                // uses for that mode.
                activity.stickerFragment.backToMain();
                break;
            case 2:
                activity.filterListFragment.resetEditorView();
                break;
            case 3:
                activity.cropFragment.backToMain();
                break;
            case 4:
                activity.rotateFragment.backToMain();
                break;
            case 5:
                activity.addTextFragment.backToMain();
                break;
            case 6:
                activity.doodleFragment.backToMain();
                break;
            case 7:
                activity.addTagFragment.backToMain();
                break;
            case 8:
                activity.frameFragment.backToMain();
                break;
            case 9:
                activity.colorMatrixFragment.backToMain();
                break;
            case 10:
                activity.mivaVanFragment.backToMain();
                break;
            case 11:
                activity.vignetteFragment.backToMain();
                break;
            case 12:
                activity.backgroundFragment.restoreMainView();
                break;
            case 13:
                activity.borderFragment.backToMain();
                break;
            case 14:
                activity.mirrorFragment.backToMain();
                break;
            case 15:
                activity.flareFragment.backToMain();
                break;
            default:
                break;
        }

        // The save task reads saveOption, so callers set it before this point, as showSaveDialog's
        // onSave does.
        activity.runSaveTask();
    }

    /**
     * Handles the Save/Next button. When paid stickers are present, saving is gated behind a video
     * ad; otherwise it builds the output path and either shows the save dialog or saves straight
     * away.
     */
    public final class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // For packages where matchesEncodedValueR holds, the scan stops at the first sticker
            // whose label contains any of the eight words. Other packages never gate.
            if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                if (stickerView.getBank().size() > 0) {
                    hasPaidStickers = false;

                    LinkedHashMap<Integer, TagSticker> deleteBank = stickerView.getBank();
                    Iterator it = deleteBank.keySet().iterator();
                    while (it.hasNext()) {
                        Integer key = (Integer) it.next();

                        if (deleteBank.get(key).label.contains("bubble") || deleteBank.get(key).label.contains("animal") || deleteBank.get(key).label.contains("halloween") || deleteBank.get(key).label.contains("travel") || deleteBank.get(key).label.contains("tag") || deleteBank.get(key).label.contains("color") || deleteBank.get(key).label.contains("arrow") || deleteBank.get(key).label.contains("weather")) {
                            hasPaidStickers = true;
                            break;
                        }

                    }
                } else {
                    hasPaidStickers = false;
                }

                // Any of is_sub_success, is_pay_success or watch_ad_success clears the gate.
                // watch_ad_success is reset to false, so one watched ad lets one save through.
                if (PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("is_pay_success", false) || PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("watch_ad_success", false)) {
                    hasPaidStickers = false;
                    PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                }
            } else {
                hasPaidStickers = false;
            }

            // With paid stickers present, they are deselected, the sticker area is captured as a
            // bitmap, and that bitmap goes to the video-ad dialog instead of a save.
            if (hasPaidStickers) {
                if (stickerView.getBank().size() > 0) {
                    LinkedHashMap<Integer, TagSticker> deleteBank = stickerView.getBank();
                    Iterator it = deleteBank.keySet().iterator();
                    while (it.hasNext()) {
                        Integer key = (Integer) it.next();

                        deleteBank.get(key).selected = false;

                    }
                    stickerView.invalidate();
                }

                Bitmap bp = AppPrefsUtils.captureView(stickerContainer);
                MediaUtils.showVideoAdDialog(EditSelfie15ImageActivity.this, bp);
            } else {
                // The output path is rebuilt on every save, so each save gets a new timestamped
                // name.
                buildOutputPath();

                // Template sessions and packages where matchesEncodedValueS holds always save
                // straight away. Otherwise edit_save_dialog_need_show, true by default, chooses
                // between the dialog and autoSave. Errors and out-of-memory are swallowed, so a
                // failed attempt shows nothing.
                if (!MediaUtils.matchesEncodedValueS(getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("is_from_template", false)) {
                        boolean needShow = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("edit_save_dialog_need_show", true);

                        if (!needShow) {
                            try {
                                autoSave(EditSelfie15ImageActivity.this);
                            } catch (Exception ex) {
                            } catch (OutOfMemoryError ex) {
                            }
                        } else {
                            try {
                                showSaveDialog();
                            } catch (Exception ex) {
                            } catch (OutOfMemoryError ex) {
                            }
                        }
                    } else {
                        try {
                            autoSave(EditSelfie15ImageActivity.this);
                        } catch (Exception ex) {
                        } catch (OutOfMemoryError ex) {
                        }
                    }
                } else {
                    try {
                        autoSave(EditSelfie15ImageActivity.this);
                    } catch (Exception ex) {
                    } catch (OutOfMemoryError ex) {
                    }
                }
            }

        }
    }

    /**
     * Static accessors SaveTask uses for the measured full-size dimensions and the shared date
     * format.
     */
    public static int getTargetWidth(EditSelfie15ImageActivity activity) {
        return activity.imageWidth;
    }

    public static int getTargetHeight(EditSelfie15ImageActivity activity) {
        return activity.imageHeight;
    }

    public static SimpleDateFormat getDateFormat(EditSelfie15ImageActivity activity) {
        return activity.dateFormat;
    }

    public static void exitEditMode(EditSelfie15ImageActivity activity) {
        // Leaves a tool the way the back key does, then hides the tool header, shows the
        // comparison bar and posts ShowFrameRunnable 200 ms later.
        activity.onBackPressed();

        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.bottomBtnName.setText("");
        if (null != activity.bottomBar) {
            activity.bottomBar.setVisibility(View.VISIBLE);
        }

        activity.getWindow().getDecorView().postDelayed(new ShowFrameRunnable(activity), 200L);
    }

    public static void start(Activity activity, String filePath, String outputPath, int requestCode, String imageFromWhere) {
        // Launches the editor for a file path and expects a result under requestCode. An empty or
        // null path shows a toast and launches nothing.
        if (TextUtils.isEmpty(filePath)) {
            try {
                ToastUtils.makeText(activity, StringResources.no_choose, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
            }
            return;
        }

        Intent intent = new Intent(activity, EditSelfie15ImageActivity.class);
        // The literal action "null" is neither ACTION_SEND nor EDIT, so readIntentExtras takes the
        // file_path branch.
        intent.setAction("null");
        intent.putExtra("file_path", filePath);
        intent.putExtra("extra_output", outputPath);
        intent.putExtra("image_from_where", imageFromWhere);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(AnimIds.activity_in, 0);
        // edit_to_camera is set to false on every launch.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("edit_to_camera", false).apply();
    }

    @Override
    public void updateBitmap(Bitmap bitmap) {
        // Replaces the working image with a mutable copy of the given bitmap and shows it fitted
        // with zoom off. Because it is a copy, the caller's bitmap can change or be recycled
        // afterwards without affecting the editor.
        try {
            sourceBitmap = bitmap.copy(bitmap.getConfig(), true);

            if (null != mainImageTouch) {
                mainImageTouch.setImageBitmap(sourceBitmap);
                mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                mainImageTouch.setScaleEnabled(false);
            }

        } catch (Exception ex) {
        } catch (OutOfMemoryError ex) {
        }

        // Writes the current image to edit.jpg in the app's files directory at JPEG quality 100
        // and records that path under edit_result_file_path. Each successful update overwrites the
        // file. If the copy above failed, the previous sourceBitmap is what gets written.
        try {
            Bitmap result = Bitmap.createBitmap(sourceBitmap);
            File file = new File(getFilesDir(), "edit.jpg");
            FileOutputStream fs = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 100, fs);

            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("edit_result_file_path", file.getAbsolutePath()).apply();

            fs.flush();
            fs.close();
        } catch (Exception ex) {
        } catch (OutOfMemoryError ex) {
        }
    }

    /**
     * Scales sourceBitmap to the chosen resolution and writes it in the chosen format while a
     * loading dialog shows. The Boolean result goes to SaveCompleteTask.
     */
    public final class SaveTask extends AsyncTask<Bitmap, Integer, Boolean> {
        /**
         * A named reference to the enclosing activity, reachable by code that holds this task.
         */
        public final EditSelfie15ImageActivity outer = EditSelfie15ImageActivity.this;
        public Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is placed above the sticker container. A failure to show it is ignored
            // and the save continues.
            progressDialog = BaseActivity.createLoadingDialog(EditSelfie15ImageActivity.this);
            ((LoadingDialog) progressDialog).positionAbove(stickerContainer);

            try {
                progressDialog.show();
            } catch (Exception ex) {
            }
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            // A missing output path, save option, resolution or input bitmap each ends the task
            // with false before any work is done.
            if (TextUtils.isEmpty(outputPath)) {
                return false;
            }

            if (getSaveOption(EditSelfie15ImageActivity.this) == null) {
                return false;
            }

            Resolution resolution = getSaveOption(EditSelfie15ImageActivity.this).getResolution();

            if (resolution == null || params[0] == null) {
                return false;
            }

            // build bitmap
            int resolutionWidth = resolution.getWidth();
            int resolutionHeight = resolution.getHeight();
            // A resolution with zero width or height is replaced by the measured full size. For a
            // 4000x3000 photo that gives 4000x3000, even though sourceBitmap is display-sized.
            if (resolutionWidth == 0 || resolutionHeight == 0) {
                resolutionWidth = getTargetWidth(EditSelfie15ImageActivity.this);
                resolutionHeight = getTargetHeight(EditSelfie15ImageActivity.this);
            }

            int bitmapWidth = params[0].getWidth();
            int bitmapHeight = params[0].getHeight();

            try {
                // "Middle" and "Normal" keep the bitmap's aspect ratio, with height = round(width
                // / ratio); other names use both resolution dimensions as given. A 1080x810 bitmap
                // (ratio 1.333) at a Middle width of 2000 becomes 2000x1500, and a square bitmap
                // becomes 2000x2000.
                if (resolution.getName().equals("Middle") || resolution.getName().equals("Normal")) {
                    float ratio = bitmapWidth * 1.0f / bitmapHeight * 1.0f;
                    if (ratio > 1.0f) {
                        cachedBitmap = Bitmap.createScaledBitmap(params[0], resolutionWidth, Math.round(resolutionWidth / ratio), true);
                    } else if (ratio == 1.0f) {
                        cachedBitmap = Bitmap.createScaledBitmap(params[0], resolutionWidth, resolutionWidth, true);
                    } else {
                        cachedBitmap = Bitmap.createScaledBitmap(params[0], resolutionWidth, Math.round(resolutionWidth / ratio), true);
                    }
                } else {
                    cachedBitmap = Bitmap.createScaledBitmap(params[0], resolutionWidth, resolutionHeight, true);
                }
            } catch (Exception ex) {
                // A scaling failure or out-of-memory ends the save with false.
                return false;
            } catch (OutOfMemoryError ex) {
                return false;
            }

            try {
                // Template sessions and packages where matchesEncodedValueS holds write straight
                // to outputPath. For PNG, ".jpg" in the path is first replaced with ".png". Any
                // format other than ".png" or ".jpg" returns false.
                if (MediaUtils.matchesEncodedValueS(getPackageName()) || PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("is_from_template", false)) {
                    String imageFormat = getSaveOption(EditSelfie15ImageActivity.this).getFormat();
                    if (cachedBitmap != null) {
                        if (".png".equals(imageFormat)) {
                            outputPath = outputPath.replace(".jpg", ".png");
                            return AppPrefsUtils.saveBitmapAsPng(cachedBitmap, outputPath);
                        }

                        if (".jpg".equals(imageFormat)) {
                            return AppPrefsUtils.saveBitmapAsJpeg(cachedBitmap, outputPath);
                        }

                        return false;
                    }

                    return false;
                } else {
                    // On Android 10 (Q) and later, the image goes through MediaUtils into a named
                    // DCIM subfolder with an IMG_-plus-timestamp file name. outputPath is
                    // overwritten with the matching public DCIM path, recording where the file
                    // went.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String imageFormat = getSaveOption(EditSelfie15ImageActivity.this).getFormat();
                        if (".png".equals(imageFormat)) {
                            // The device check in ImageUtils takes precedence and always uses the
                            // Camera folder. Otherwise the folder comes from the first package
                            // check that matches, in the order listed.
                            if (ImageUtils.isXiaomiDevice()) {
                                String fileName = "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();

                                return MediaUtils.saveBitmapAsPng(EditSelfie15ImageActivity.this, cachedBitmap, fileName, "Camera");
                            } else {
                                String fileName = "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png";

                                String relativePath = null;
                                if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "one s20 camera";
                                } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "os13 camera";
                                } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "cool mi camera";
                                } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "Camera";
                                } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "s20 camera";
                                } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "s camera 2";
                                } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "mix camera";
                                } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "one hw camera";
                                } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "photo editor";
                                } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "os14 camera";
                                } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Artist Cam Editor" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "Artist Cam Editor";
                                } else if (MediaUtils.matchesEncodedValueE(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cuji cam" + File.separator + "Pic_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".png").getPath();
                                    relativePath = "cuji cam";
                                }

                                // If no package check matches, relativePath stays null and is
                                // passed on as null, and outputPath keeps its earlier value.
                                return MediaUtils.saveBitmapAsPng(EditSelfie15ImageActivity.this, cachedBitmap, fileName, relativePath);
                            }
                        } else if (".jpg".equals(imageFormat)) {
                            // The JPEG branch repeats the PNG one, with ".jpg" in place of ".png"
                            // and MediaUtils' JPEG writer.
                            if (ImageUtils.isXiaomiDevice()) {
                                String fileName = "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();

                                return MediaUtils.saveBitmapAsJpeg(EditSelfie15ImageActivity.this, cachedBitmap, fileName, "Camera");
                            } else {
                                String fileName = "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg";

                                String relativePath = null;
                                if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "one s20 camera";
                                } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "os13 camera";
                                } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "cool mi camera";
                                } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "Camera";
                                } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "s20 camera";
                                } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "s camera 2";
                                } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "mix camera";
                                } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "one hw camera";
                                } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "photo editor";
                                } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "os14 camera";
                                } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Artist Cam Editor" + File.separator + "IMG_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "Artist Cam Editor";
                                } else if (MediaUtils.matchesEncodedValueE(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cuji cam" + File.separator + "Pic_" + getDateFormat(EditSelfie15ImageActivity.this).format(new Date()) + ".jpg").getPath();
                                    relativePath = "cuji cam";
                                }

                                return MediaUtils.saveBitmapAsJpeg(EditSelfie15ImageActivity.this, cachedBitmap, fileName, relativePath);
                            }
                        }

                        return false;
                    } else {
                        // Before Android 10, the file is written to outputPath directly, the same
                        // way as in the template branch.
                        String imageFormat = getSaveOption(EditSelfie15ImageActivity.this).getFormat();
                        if (cachedBitmap != null) {
                            if (".png".equals(imageFormat)) {
                                outputPath = outputPath.replace(".jpg", ".png");
                                return AppPrefsUtils.saveBitmapAsPng(cachedBitmap, outputPath);
                            }

                            if (".jpg".equals(imageFormat)) {
                                return AppPrefsUtils.saveBitmapAsJpeg(cachedBitmap, outputPath);
                            }

                            return false;
                        }

                        return false;
                    }
                }
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            Handler mainLooper = new Handler();
            // Completion runs 300 ms later on the main thread, through a SaveCompleteTask built
            // from this task and the result.
            mainLooper.postDelayed(new SaveCompleteTask(SaveTask.this, result), 300L);
        }

        @Override
        protected void onCancelled(Boolean result) {
            // onPostExecute is not called for a cancelled task, so the loading dialog is dismissed
            // here. Errors from dismiss are ignored.
            super.onCancelled(result);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
            }
        }

        @Override
        protected void onCancelled() {
            // AsyncTask's default onCancelled(Result) calls this method, so after the super call
            // above the same dialog can be dismissed twice; errors are ignored.
            super.onCancelled();

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Setup runs in a fixed order: layout, then initViews, then listeners that use those
        // views, and only then readIntentExtras, whose loadImage shows the loadingView found in
        // initViews. Any exception during setup finishes the activity with an error toast.
        try {
            super.onCreate(savedInstanceState);

            activeInstance = this;

            // For packages where matchesEncodedValueT or matchesEncodedValueQ holds, an
            // interstitial is shown on entry unless is_remove_ad or is_prime_month is set.
            if (MediaUtils.matchesEncodedValueT(getPackageName()) || MediaUtils.matchesEncodedValueQ(getPackageName())) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                        InterstitialAds.showInterstitial(this, "enter_edit");
                    }
                }
            }

            // Template sessions and packages where matchesEncodedValueS holds use the postmaker
            // layout. Otherwise screens at or below high density (240 dpi) get the low layout: a
            // 240 dpi device uses it, a 320 dpi one does not.
            if (MediaUtils.matchesEncodedValueS(getPackageName()) || PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("is_from_template", false)) {
                setContentView(LayoutIds.activity_image_edit_postmaker);
            } else {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                if (displayMetrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                    setContentView(LayoutIds.activity_image_edit_low);
                } else {
                    setContentView(LayoutIds.activity_image_edit);
                }
            }

            MediaUtils.showZoomTipDialog(this);

            initViews();

            bindClickListeners();

            readIntentExtras();


            // Registers the eleven actions that actionReceiver checks, through the process-local
            // broadcast manager.
            IntentFilter mIntentFilter = new IntentFilter();

            mIntentFilter.addAction("receiver_btn_click");
            mIntentFilter.addAction("receiver_btn_click_fail");
            mIntentFilter.addAction("receiver_finish");
            mIntentFilter.addAction("finish_activity");
            mIntentFilter.addAction("receiver_show_addtagfragment");
            mIntentFilter.addAction("finish_croprotate_view");
            mIntentFilter.addAction("finish_doodle_view");
            mIntentFilter.addAction("finish_photoeffect_view");
            mIntentFilter.addAction("finish_adjustphoto_view");
            mIntentFilter.addAction("finish_clipboard_view");
            mIntentFilter.addAction("finish_blur_view");

            LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, mIntentFilter);

            getWindow().setBackgroundDrawable(null);
            // featureFlagN starts true, so Back on the main screen finishes at once until an
            // applied edit or a returned result clears it.
            ImageUtils.featureFlagN = true;
        } catch (Exception ex) {
            finish();
            ToastUtils.makeText(EditSelfie15ImageActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
        }

    }

    public final void readIntentExtras() {

        // Chooses the file to edit. Share and edit intents resolve the image from EXTRA_STREAM or
        // from the intent data; any other intent, including one from start(), reads the file_path
        // and extra_output extras. Any failure finishes the activity.
        try {
            Intent intent = getIntent();
            if (null != intent) {
                if (Intent.ACTION_SEND.equals(intent.getAction()) || "android.intent.action.EDIT".equals(intent.getAction())) {

                    hasFilePathExtra = false;
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                    if (null != imageUri) {

                        File imageFile = AppPrefsUtils.resolveFileFromUri(imageUri);

                        filePath = imageFile.getAbsolutePath();
                    } else {

                        File imageFile = AppPrefsUtils.resolveFileFromUri(intent.getData());

                        filePath = imageFile.getAbsolutePath();
                    }

                    // Paths containing ".jpg", "png", ".JPG" or "PNG" are loaded as they are. Any
                    // other path is treated as ending in a media-store id.
                    if (filePath.contains(".jpg") || filePath.contains("png") || filePath.contains(".JPG") || filePath.contains("PNG")) {

                        buildOutputPath();
                        ImageUtils.debugFlag = true;
                        loadImage(filePath);
                    } else {
                        // Looks the id up among all external images, ordered by date added. The
                        // last path segment is compared with each row's _ID, and a matching row's
                        // DATA column becomes filePath: a resolved path ending in /1234 takes the
                        // path from the row with _ID "1234". With no match, the path is loaded
                        // unchanged.
                        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        ContentResolver cr = getApplicationContext().getContentResolver();
                        String order = MediaStore.Images.Media.DATE_ADDED;
                        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
                        Cursor cur = cr.query(uri, projection, null, null, order);

                        int index = filePath.lastIndexOf(File.separator);

                        String afterName = filePath.substring(index + 1);

                        if (cur != null) {
                            while (cur.moveToNext()) {

                                String path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                                long date = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));

                                String id = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                                if (id.equals(afterName)) {
                                    filePath = path;
                                }

                            }

                            cur.close();
                        }

                        buildOutputPath();
                        ImageUtils.debugFlag = true;
                        loadImage(filePath);
                    }

                    // The chosen path is stored under edit_result_file_path; updateBitmap later
                    // overwrites this with the edit.jpg path.
                    PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).edit().putString("edit_result_file_path", filePath).apply();

                } else {
                    hasFilePathExtra = true;
                    filePath = getIntent().getStringExtra("file_path");
                    outputPath = getIntent().getStringExtra("extra_output");

                    // debugFlag is true only when image_from_where is "single_image_to_edit". A
                    // missing or different value clears it.
                    String imageFromWhere = getIntent().getStringExtra("image_from_where");
                    if (null != imageFromWhere) {
                        if (imageFromWhere.equals("single_image_to_edit")) {
                            ImageUtils.debugFlag = true;
                        } else {
                            ImageUtils.debugFlag = false;
                        }
                    } else {
                        ImageUtils.debugFlag = false;
                    }

                    // Here outputPath comes from the caller and no path is built.
                    // SaveClickListener builds a fresh one before any save.
                    loadImage(filePath);

                    PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).edit().putString("edit_result_file_path", filePath).apply();
                }
            }
        } catch (Exception ex) {
            finish();
        }

    }

    public final void buildOutputPath() {

        // Outside template sessions and packages where matchesEncodedValueS holds, the first
        // matching check picks a DCIM subfolder: the device check first, then the package checks
        // in order. The DCIM-relative prefix ending in IMG_ or Pic_ is passed with dateFormat and
        // ".jpg" to AppHelpers.buildTimestampPath. If nothing matches, outputPath keeps its old
        // value.
        if (!MediaUtils.matchesEncodedValueS(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_from_template", false)) {
            if (ImageUtils.isXiaomiDevice()) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("Camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("one s20 camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("os13 camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("cool mi camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("Camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("s20 camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("s camera 2").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("mix camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("one hw camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("photo editor").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueV(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("s9 camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("os14 camera").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("Artist Cam Editor").append(File.separator);
                builder.append("IMG_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            } else if (MediaUtils.matchesEncodedValueE(getPackageName())) {
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.DIRECTORY_DCIM).append(File.separator);
                builder.append("cuji cam").append(File.separator);
                builder.append("Pic_");

                outputPath = AppHelpers.buildTimestampPath(dateFormat, builder, ".jpg");
            }
        } else {
            // Template sessions and packages where matchesEncodedValueS holds write to temp.png in
            // the app's external files directory.
            StringBuilder builder = new StringBuilder();
            builder.append(getExternalFilesDir(null).getAbsolutePath());

            outputPath = AppHelpers.appendTwoStrings(builder, File.separator, "temp.png");
        }
    }

    public void addTextSticker() {

        // The new sticker is centred horizontally and placed 40 dp below the top of the displayed
        // image, or 120 dp from the top when there is no image rectangle. With the image top at
        // 345 px on a 3x-density screen, y is 120 + 345 = 465.
        RectF visibleRect = mainImageTouch.getBitmapRect();
        int locationY;
        if (null != visibleRect) {
            locationY = DensityUtils.dpToPx(40.0F) + Math.round(visibleRect.top);
        } else {
            locationY = DensityUtils.dpToPx(120.0F);
        }

        FontTextSticker sticker = new FontTextSticker(this, "Enter text", AppPrefsUtils.getRealScreenWidth() / 2, locationY);

        // Its bounds are the full screen width by 400 dp.
        sticker.boundWidth = AppPrefsUtils.getRealScreenWidth();
        sticker.boundHeight = DensityUtils.dpToPx(400.0F);

        sticker.setFontPathFromAsset("fonts/Roboto-Regular.ttf");

        // Long presses are consumed, so no other long-press handling runs.
        sticker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        sticker.setOperationListener(new FontTextSticker.OperationListener() {
            @Override
            public void onEditRequested(final FontTextSticker n) {
                // Text sent from the editor goes to currentTextSticker, which onSelected keeps
                // pointing at the touched sticker.
                textStickerEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
                    @Override
                    public void sendText(String text) {
                        if (null != currentTextSticker) {
                            currentTextSticker.setText(text);
                        }
                    }
                });

                textStickerEditLayout.showEditor(n.getText(), n);
            }

            @Override
            public void onSelectionConfirmed(FontTextSticker n) {
                // Moves the confirmed sticker to the end of textStickers unless it is already
                // last. For example, [a, b, c] with a confirmed becomes [b, c, a].
                int position = textStickers.indexOf(n);

                if (position == textStickers.size() - 1) {
                    return;
                }

                FontTextSticker t = textStickers.remove(position);
                textStickers.add(textStickers.size(), t);
            }

            @Override
            public void onSelected(FontTextSticker n) {
                // Only one sticker is in edit state at a time: all are cleared, then the touched
                // one becomes current.
                for (FontTextSticker s : textStickers) {
                    s.setInEdit(false);
                }

                currentTextSticker = n;
                n.setInEdit(true);
            }

            @Override
            public void onDelete(FontTextSticker n) {
                // A deleted sticker leaves both the list and the layout, and currentTextSticker is
                // cleared so the editor cannot write into it. An open editor is closed through its
                // confirm button; otherwise the panels hide after a delay.
                textStickers.remove(n);
                stickerContentLayout.removeView(n);
                n.isDeleted = true;
                currentTextSticker = null;

                if (textStickerEditLayout.rootView.getVisibility() == View.VISIBLE) {
                    textStickerEditLayout.confirmButton.performClick();
                } else {
                    textStickerEditLayout.hidePanelsDelayed();
                }
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The sticker fills the content layout and gets a 0 to 2000 ms time span and the current
        // time stamp before joining the list as the current, in-edit sticker.
        stickerContentLayout.addView(sticker, params);
        sticker.setStartTime(0L);
        sticker.setEndTime(2000L);
        sticker.setTimeStamp(System.currentTimeMillis());
        textStickers.add(sticker);

        currentTextSticker = sticker;
        sticker.setInEdit(true);

        // The new sticker gets the same send listener that onEditRequested installs: text goes to
        // currentTextSticker, and the editor opens with the sticker's starting text.
        textStickerEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
            @Override
            public void sendText(String text) {
                if (null != currentTextSticker) {
                    currentTextSticker.setText(text);
                }

            }
        });

        textStickerEditLayout.showEditor(sticker.getText(), sticker);


    }

    public final void bindClickListeners() {
        // Back and the tool header's exit button both go through exitEditMode, so leaving a tool
        // behaves the same either way.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exitEditMode(EditSelfie15ImageActivity.this);

            }
        });

        // The reset control asks for confirmation. On yes, updateBitmap receives a fresh copy of
        // resultBitmap, the image as first loaded, so edits already baked into sourceBitmap are
        // dropped.
        bottomImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View customDialogView = View.inflate(EditSelfie15ImageActivity.this, LayoutIds.dialog_reset, null);
                final TextView messageTV = (TextView) customDialogView.findViewById(ViewIds.reset_msg);
                final TextView cancelTV = (TextView) customDialogView.findViewById(ViewIds.no);
                final TextView yesTV = (TextView) customDialogView.findViewById(ViewIds.yes);

                String message_exit = "Reset image to original state?";
                messageTV.setText(message_exit);

                final Dialog dialog = new Dialog(EditSelfie15ImageActivity.this);
                AppHelpers.setDialogContentAndBackground(dialog, customDialogView, android.R.color.transparent);
                // The platform title divider, if the dialog has one, is made transparent.
                // getIdentifier returns 0 when no such resource exists, and the null check then
                // skips the step.
                int titleDividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
                View titleDivider = dialog.findViewById(titleDividerId);
                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(Color.TRANSPARENT);
                }

                View.OnClickListener cancelClick = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                };

                cancelTV.setOnClickListener(cancelClick);

                View.OnClickListener resetClick = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // A copy is passed so that resultBitmap itself stays unchanged for later
                        // resets and comparisons.
                        updateBitmap(resultBitmap.copy(resultBitmap.getConfig(), true));
                    }
                };

                yesTV.setOnClickListener(resetClick);

                // The 305 dp width is set after show, once the window exists. Back cancels the
                // dialog; a touch outside does not.
                try {
                    dialog.show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = Math.round(DensityUtils.dpToPx(305.0F));
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    window.setAttributes(lp);
                } catch (Exception ex) {
                }

            }
        });

        bottomBtnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exitEditMode(EditSelfie15ImageActivity.this);

            }
        });

        bottomBtnCommit.setOnClickListener(new ApplyEditClickListener());

        // Press-and-hold compare inside a tool. For modes 2, 9, 11, 12 and 13, the secondary image
        // with the original shows while pressed. Text (5) hides its stickers, tags (7) hide tags
        // and show the secondary image, and doodle (6) asks the doodle view to show the original.
        // Other modes react to nothing.
        bottomContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (currentMode != 2 && currentMode != 9 && currentMode != 11 && currentMode != 12 && currentMode != 13) {
                            if (currentMode == 5) {
                                addTextFragment.hideStickerView();
                                maskImage.setImageResource(DrawableIds.ic_edit_compare_pressed);
                            } else if (currentMode == 7) {
                                addTagFragment.hideTags();

                                secondaryImageTouch.setVisibility(View.VISIBLE);
                                maskImage.setImageResource(DrawableIds.ic_edit_compare_pressed);
                            } else if (currentMode == 6) {
                                customPaintView.setIsNeedToShowOriginal(true);
                            }
                        } else {
                            secondaryImageTouch.setVisibility(View.VISIBLE);
                            maskImage.setImageResource(DrawableIds.ic_edit_compare_pressed);
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        // On release, each press step is undone for the same mode, and the icon
                        // returns to its normal state.
                        if (currentMode != 2 && currentMode != 9 && currentMode != 11 && currentMode != 12 && currentMode != 13) {
                            if (currentMode == 5) {
                                addTextFragment.showStickerView();
                                maskImage.setImageResource(DrawableIds.ic_edit_compare);
                            } else if (currentMode == 7) {
                                addTagFragment.showTags();

                                secondaryImageTouch.setVisibility(View.GONE);
                                maskImage.setImageResource(DrawableIds.ic_edit_compare);
                            } else if (currentMode == 6) {
                                customPaintView.setIsNeedToShowOriginal(false);
                            }
                        } else {
                            secondaryImageTouch.setVisibility(View.GONE);
                            maskImage.setImageResource(DrawableIds.ic_edit_compare);
                        }
                        break;
                }
                // Returning true claims the gesture, so the matching ACTION_UP also arrives here
                // and restores the view.
                return true;
            }
        });
    }

    public final void initViews() {
        // Finds every view, creates the sixteen tool fragments with a back-reference to this
        // activity, and installs the whole-image compare handlers and the text sticker layer.
        context = this;

        loadingView = (RotateLoading) findViewById(ViewIds.loading_image);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, a 1080x2340 display gives 540 and 1170.
        screenHalfWidth = displayMetrics.widthPixels / 2;
        screenHalfHeight = displayMetrics.heightPixels / 2;

        stickerContainer = (FrameLayout) findViewById(ViewIds.work_space);
        confirmText = (TextView) findViewById(ViewIds.save_btn);

        // The save button reads "next" for template sessions and for packages where
        // matchesEncodedValueS holds, and "save" otherwise.
        if (MediaUtils.matchesEncodedValueS(getPackageName()) || PreferenceManager.getDefaultSharedPreferences(EditSelfie15ImageActivity.this).getBoolean("is_from_template", false)) {
            confirmText.setText(getResources().getString(StringResources.base_next));
        } else {
            confirmText.setText(getResources().getString(StringResources.save));
        }

        confirmText.setOnClickListener(new SaveClickListener());

        mainImageTouch = (ImageViewTouch) findViewById(ViewIds.main_image);
        secondaryImageTouch = (ImageViewTouch) findViewById(ViewIds.compare_image);
        bottomBar = findViewById(ViewIds.compare_view);

        backButton = (ImageView) findViewById(ViewIds.back_btn);
        bottomImage = (ImageView) findViewById(ViewIds.reset_btn);

        stickerView = (StickerView) findViewById(ViewIds.sticker_panel);

        cropPanel = (CropImageView) findViewById(ViewIds.crop_panel);

        mirrorLayout = (LinearLayout) findViewById(ViewIds.mirror_layout);

        mirrorLeft = (MirrorLeftView) findViewById(ViewIds.mirror_left);

        mirrorRight = (MirrorRightView) findViewById(ViewIds.mirror_right);

        mirrorSquareLayout = (LinearLayout) findViewById(ViewIds.mirror_square_layout);
        mirrorSquareTopLayout = (LinearLayout) findViewById(ViewIds.mirror_square_top_layout);
        mirrorSquareBottomLayout = (LinearLayout) findViewById(ViewIds.mirror_square_bottom_layout);
        mirrorTopLeft = (MirrorTopLeftView) findViewById(ViewIds.mirror_top_left);

        mirrorTopRight = (MirrorTopRightView) findViewById(ViewIds.mirror_top_right);

        mirrorBottomLeft = (MirrorBottomLeftView) findViewById(ViewIds.mirror_bottom_left);

        mirrorBottomRight = (MirrorBottomRightView) findViewById(ViewIds.mirror_bottom_right);

        rotatePanel = (RotateImageView) findViewById(ViewIds.rotate_panel);
        textStickerView = (TextStickerView) findViewById(ViewIds.text_sticker_panel);
        tagStickerView = (TagStickerView) findViewById(ViewIds.tag_sticker_panel);
        framePanel = (FrameView) findViewById(ViewIds.frame_panel);

        paintGestureView = (GestureFrameLayout) findViewById(ViewIds.paint_gestureView);

        customPaintView = (DoodleView) findViewById(ViewIds.custom_paint_view);

        colorMatrixPanel = (ColorMatrixImageView) findViewById(ViewIds.color_matrix_panel);

        mivaVanPanelLayout = (SquareRelativeLayout) findViewById(ViewIds.tilt_shift_panel_layout);
        mivaVanPanel = (MivaVanImageView) findViewById(ViewIds.tilt_shift_panel);

        vignettePanel = (VignetteImageView) findViewById(ViewIds.vignette_panel);
        backgroundView = (BackgroundView) findViewById(ViewIds.background_panel);
        borderPanel = (BorderView) findViewById(ViewIds.border_panel);

        flarePanel = (FlareView) findViewById(ViewIds.flare_panel);

        viewPager = (CustomViewPager) findViewById(ViewIds.bottom_gallery);

        // getItem returns these fields, so each fragment is created before setAdapter is called.
        mainMenuFragment = new MainMenuFragment();

        pagerAdapter = new EditPagerAdapter(getSupportFragmentManager());

        stickerFragment = new StirckerFragment();
        filterListFragment = new FilterListFragment();
        cropFragment = new CropFragment();
        mirrorFragment = new MirrorFragment();
        rotateFragment = new RotateFragment();
        addTextFragment = new AddTextFragment();
        addTagFragment = new AddTagFragment();

        // The tag layer gets the tag fragment as its controller; the text layer gets the text
        // fragment further down.
        tagStickerView.setController(addTagFragment);

        frameFragment = new FrameFragment();
        colorMatrixFragment = new ColorMatrixFragment();
        mivaVanFragment = new MivaVanFragment();
        vignetteFragment = new VignetteFragment();
        backgroundFragment = new BackgroundFragment();
        borderFragment = new BorderFragment();
        doodleFragment = new DoodleFragment();
        flareFragment = new FlareFragment();
        viewPager.setAdapter(pagerAdapter);
        mainMenuFragment.editActivity = this;
        stickerFragment.editActivity = this;
        cropFragment.editActivity = this;
        mirrorFragment.editActivity = this;
        rotateFragment.activity = this;
        addTextFragment.activity = this;
        textStickerView.setAddTextFragment(addTextFragment);
        frameFragment.activity = this;
        colorMatrixFragment.activity = this;
        mivaVanFragment.activity = this;
        vignetteFragment.activity = this;
        borderFragment.activity = this;
        doodleFragment.editActivity = this;
        flareFragment.activity = this;

        bottomLayout = (LinearLayout) findViewById(ViewIds.bottom_layout);

        // Pairs of names refer to the same view: headerLayout and bottomBtnLayout, cancelText and
        // bottomBtnName, rightIcon and maskImage. Changing one changes the other.
        headerLayout = bottomBtnLayout = (RelativeLayout) findViewById(ViewIds.bottom_btn_layout);

        bottomBtnExit = (ImageView) findViewById(ViewIds.btn_exit);
        bottomBtnCommit = (ImageView) findViewById(ViewIds.btn_commit);
        cancelText = bottomBtnName = (TextView) findViewById(ViewIds.current_edit_name);

        bottomContainer = (FrameLayout) findViewById(ViewIds.compare_btn);
        rightIcon = maskImage = (ImageView) findViewById(ViewIds.compare_icon);

        originalCompareBtn = (FrameLayout) findViewById(ViewIds.original_compare_btn);
        originalCompareIcon = (ImageView) findViewById(ViewIds.original_compare_icon);

        mainImageTouch.setFlingListener(new ImageViewTouch.FlingListener() {
        });

        vignetteSeekbarLayout = (LinearLayout) findViewById(ViewIds.vignette_seekbar_layout);
        vignetteSeekbarTouchLayout = (FrameLayout) findViewById(ViewIds.vignette_seekbar_touch_layout);
        vignetteBackToType = findViewById(ViewIds.vignette_back_to_type);
        vignetteSeekbar = (SeekBar) findViewById(ViewIds.vignette_seekbar);

        adjustSeekbarLayout = (LinearLayout) findViewById(ViewIds.adjust_seekbar_layout);
        adjustSeekbarTouchLayout = (FrameLayout) findViewById(ViewIds.adjust_seekbar_touch_layout);
        adjustBackToType = findViewById(ViewIds.adjust_back_to_type);
        adjustSeekbar = (SeekBar) findViewById(ViewIds.adjust_seekbar);

        rotateSeekbarLayout = (LinearLayout) findViewById(ViewIds.rotate_seekbar_layout);
        rotateSeekbarTouchLayout = (FrameLayout) findViewById(ViewIds.rotate_seekbar_touch_layout);
        rotateBackToType = findViewById(ViewIds.rotate_back_to_type);
        rotateSeekbar = (SeekBar) findViewById(ViewIds.rotate_seekbar);
        rotateDegreeText = (TextView) findViewById(ViewIds.rotate_degree_text);

        borderBgLayout = (LinearLayout) findViewById(ViewIds.border_bg_layout);
        borderBgList = (RecyclerView) findViewById(ViewIds.border_bg_list);

        filterSeekbarLayout = (LinearLayout) findViewById(ViewIds.filter_seekbar_layout);
        filterAlphaSeekbarTouchLayout = (FrameLayout) findViewById(ViewIds.filter_alpha_seekbar_touch_layout);
        filterAlphaText = (TextView) findViewById(ViewIds.filter_alpha_text);
        filterAlphaSeekbar = (SeekBar) findViewById(ViewIds.filter_alpha_seekbar);

        mivaVanBlurSeekbarLayout = (LinearLayout) findViewById(ViewIds.tilt_shift_blur_seekbar_layout);
        mivaVanBlurSeekbarTouchLayout = (FrameLayout) findViewById(ViewIds.tilt_shift_blur_seekbar_touch_layout);
        mivaVanBlurText = (TextView) findViewById(ViewIds.tilt_shift_blur_text);
        mivaVanBlurSeekbar = (SeekBar) findViewById(ViewIds.tilt_shift_blur_seekbar);

        paintStrokeWidthSeekbarLayout = (LinearLayout) findViewById(ViewIds.paint_stokewidth_seekbar_layout);
        paintStrokeWidthSeekbarTouchLayout = (FrameLayout) findViewById(ViewIds.paint_stokewidth_seekbar_touch_layout);
        paintStrokeWidthSeekbar = (MySeekBarView) findViewById(ViewIds.paint_stokewidth_seekbar);

        adjustProgressText = (TextView) findViewById(ViewIds.adjust_progress_text);

        frameSeekbarLayout = (LinearLayout) findViewById(ViewIds.frame_seekbar_layout);
        frameSeekbarTouchLayout = (FrameLayout) findViewById(ViewIds.frame_seekbar_touch_layout);
        frameAlphaText = (TextView) findViewById(ViewIds.frame_alpha_text);
        frameSeekbar = (SeekBar) findViewById(ViewIds.frame_seekbar);

        flareAlphaText = (TextView) findViewById(ViewIds.flare_alpha_text);

        // The left panel exists only for packages where matchesEncodedValueV or
        // matchesEncodedValueL holds, and broadcasts show_prime_view when tapped. Elsewhere
        // leftPanel stays null, which is why every use of it is null-checked.
        if (MediaUtils.matchesEncodedValueV(getPackageName()) || MediaUtils.matchesEncodedValueL(getPackageName())) {
            leftPanel = (LinearLayout) findViewById(ViewIds.prime);
            leftPanel.setVisibility(View.VISIBLE);
            leftPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(EditSelfie15ImageActivity.this));

                }
            });
        }

        // The right panel and its coin text exist only where matchesEncodedValueD holds. The panel
        // starts hidden and broadcasts show_coin_system_view when tapped.
        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            rightPanel = (LinearLayout) findViewById(ViewIds.coin_layout);
            hintText = (TextView) findViewById(ViewIds.coin_text);
            rightPanel.setVisibility(View.GONE);
            rightPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppHelpers.broadcastAction("show_coin_system_view", LocalBroadcastManager.getInstance(EditSelfie15ImageActivity.this));

                }
            });
        }

        // Holding the comparison bar shows a new bitmap made from resultBitmap, the original
        // image, and hides text stickers and tags. Releasing it restores sourceBitmap and shows
        // them again.
        bottomBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (null != mainImageTouch) {
                            if (null != resultBitmap) {
                                mainImageTouch.setImageBitmap(Bitmap.createBitmap(resultBitmap));
                            }

                        }

                        if (null != addTextFragment) {
                            addTextFragment.hideStickerView();
                        }

                        if (null != addTagFragment) {
                            addTagFragment.hideTags();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        if (null != mainImageTouch) {
                            if (null != sourceBitmap) {
                                mainImageTouch.setImageBitmap(sourceBitmap);
                            }
                        }

                        if (null != addTextFragment) {
                            addTextFragment.showStickerView();
                        }

                        if (null != addTagFragment) {
                            addTagFragment.showTags();
                        }

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // The compare button does the same and also switches its icon between pressed and normal.
        originalCompareBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (null != originalCompareIcon) {
                            originalCompareIcon.setImageResource(DrawableIds.ic_edit_compare_pressed);
                        }

                        if (null != mainImageTouch) {
                            if (null != resultBitmap) {
                                mainImageTouch.setImageBitmap(Bitmap.createBitmap(resultBitmap));
                            }

                        }

                        if (null != addTextFragment) {
                            addTextFragment.hideStickerView();
                        }

                        if (null != addTagFragment) {
                            addTagFragment.hideTags();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        if (null != originalCompareIcon) {
                            originalCompareIcon.setImageResource(DrawableIds.ic_edit_compare);
                        }

                        if (null != mainImageTouch) {
                            if (null != sourceBitmap) {
                                mainImageTouch.setImageBitmap(sourceBitmap);
                            }
                        }

                        if (null != addTextFragment) {
                            addTextFragment.showStickerView();
                        }

                        if (null != addTagFragment) {
                            addTagFragment.showTags();
                        }

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        textStickerEditLayout = (FontTextStickerEditLayout) findViewById(ViewIds.text_sticker_edit_layout);
        textStickerEditLayout.setActivity(EditSelfie15ImageActivity.this);

        // The text sticker layer is a full-size, centred child of stickerContainer, so capturing
        // stickerContainer in commitCurrentEdit includes the text stickers.
        stickerContentLayout = new FontStickerContentLayout(EditSelfie15ImageActivity.this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        stickerContainer.addView(stickerContentLayout, params);

    }

    /**
     * Makes every text sticker visible; hideTextStickers below does the reverse. Both do nothing
     * when the list is empty.
     */
    public void showTextStickers() {
        if (null != textStickers) {
            if (textStickers.size() > 0) {
                for (int i = 0; i < textStickers.size(); i++) {
                    textStickers.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void hideTextStickers() {
        if (null != textStickers) {
            if (textStickers.size() > 0) {
                for (int i = 0; i < textStickers.size(); i++) {
                    textStickers.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes the text editor if it is open, which consumes the press. Otherwise the
        // main controls come back and the current tool is left through its own back routine.
        showTextStickers();

        if (textStickerEditLayout.rootView.getVisibility() == View.VISIBLE) {
            textStickerEditLayout.confirmButton.performClick();
            return;
        }

        confirmText.setVisibility(View.VISIBLE);
        bottomImage.setVisibility(View.VISIBLE);

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                if (null != leftPanel) {
                    leftPanel.setVisibility(View.VISIBLE);
                }
            }
        }

        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            if (null != rightPanel) {
                rightPanel.setVisibility(View.GONE);
            }
        }

        // The mode numbers here match commitCurrentEdit and the adapter positions. Only background
        // uses restoreMainView and filter uses resetEditorView; every other tool uses backToMain.
        switch (currentMode) {

            case 1:
                stickerFragment.backToMain();
                return;

            case 2:
                filterListFragment.resetEditorView();
                return;

            case 3:
                cropFragment.backToMain();
                return;

            case 4:
                rotateFragment.backToMain();
                return;

            case 5:
                addTextFragment.backToMain();
                return;

            case 6:
                doodleFragment.backToMain();
                return;

            case 7:
                addTagFragment.backToMain();
                return;

            case 8:
                frameFragment.backToMain();
                return;

            case 9:
                colorMatrixFragment.backToMain();
                return;

            case 10:
                mivaVanFragment.backToMain();
                return;

            case 11:
                vignetteFragment.backToMain();
                return;

            case 12:
                backgroundFragment.restoreMainView();
                return;

            case 13:
                borderFragment.backToMain();
                return;

            case 14:
                mirrorFragment.backToMain();
                return;

            case 15:
                flareFragment.backToMain();
                return;

            default:
                // While featureFlagN is still true, the screen finishes at once and outputPath
                // goes to MediaUtils.finishWithImagePath; every branch makes that same call.
                if (ImageUtils.featureFlagN) {
                    if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                            MediaUtils.finishWithImagePath(this, outputPath);
                        } else {
                            MediaUtils.finishWithImagePath(this, outputPath);
                        }
                    } else {
                        MediaUtils.finishWithImagePath(this, outputPath);
                    }
                } else {

                    // Otherwise a confirmation built from dialog_exit offers cancel
                    // (DismissDialogClickListener) and exit (UnlockClickListener), sized 305 dp
                    // wide like the reset dialog.
                    View customDialogView = View.inflate(this, LayoutIds.dialog_exit, null);
                    final TextView messageTV = (TextView) customDialogView.findViewById(ViewIds.exit_msg);
                    final TextView cancelTV = (TextView) customDialogView.findViewById(ViewIds.cancel);
                    final TextView yesTV = (TextView) customDialogView.findViewById(ViewIds.exit);
                    messageTV.setText(StringResources.exit_or_save);

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(customDialogView);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    int titleDividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
                    View titleDivider = dialog.findViewById(titleDividerId);
                    if (titleDivider != null) {
                        titleDivider.setBackgroundColor(Color.TRANSPARENT);
                    }

                    cancelTV.setOnClickListener(new DismissDialogClickListener(EditSelfie15ImageActivity.this, dialog));

                    yesTV.setOnClickListener(new UnlockClickListener(EditSelfie15ImageActivity.this, dialog));

                    try {
                        dialog.show();
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = Math.round(DensityUtils.dpToPx(305.0F));
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        window.setAttributes(lp);
                    } catch (Exception ex) {
                    }

                }
                return;
        }

    }

    public void runSaveTask() {
        // A running save is cancelled before a new one starts on the current sourceBitmap;
        // cancel(true) may interrupt its background work.
        if (saveTask != null) {
            saveTask.cancel(true);
        }

        saveTask = new SaveTask();
        saveTask.execute(sourceBitmap);
    }

    public void loadImage(String path) {
        // Loading follows the same pattern: cancel the earlier task, then start a new one with the
        // path.
        if (loadImageTask != null) {
            loadImageTask.cancel(true);
        }

        loadImageTask = new LoadImageTask();
        loadImageTask.execute(path);
    }

    public final void showSaveDialog() {

        ArrayList<Resolution> resolution = null;
        // Builds resolution choices the same way autoSave does, then shows a SaveDialog preset to
        // "Original" and ".png". An invalid choice shows the error toast.
        try {
            //　根据分辨率获取分辨率对应的宽高
            int realWidth = sourceBitmap.getWidth();
            int realHeight = sourceBitmap.getHeight();

            boolean isValid = false;

            if (imageWidth != 0 && imageHeight != 0) {
                if (imageWidth >= imageHeight && realWidth >= realHeight
                        && Math.abs(imageWidth * 1.0f / imageHeight * 1.0f - realWidth * 1.0f / realHeight * 1.0f) < 0.1
                        || imageHeight >= imageWidth && realHeight >= realWidth
                        && Math.abs(imageHeight * 1.0f / imageWidth * 1.0f - realHeight * 1.0f / realWidth * 1.0f) < 0.1) {
                    isValid = true;
                }
            }

            if (isValid) {
                resolution = MediaUtils.buildResolutionOptionsForFile(this, getResources(), filePath, realWidth, realHeight);
            } else {
                resolution = MediaUtils.buildResolutionOptions(getResources(), sourceBitmap.getWidth(), sourceBitmap.getHeight());
            }
        } catch (Exception ex) {
            resolution = MediaUtils.buildResolutionOptionsForFile(this, getResources(), filePath, imageWidth, imageHeight);
        }

        SaveDialog saveDialog = null;
        String quality = "Original";
        String format = ".png";
        saveDialog = new SaveDialog(this, quality, format, outputPath, resolution, new SaveListener() {
            @Override
            public void onInvalid() {
                try {
                    ToastUtils.makeText(EditSelfie15ImageActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onSave(SaveResult result, boolean showAgain) {
                // Turning off "show again" stores the choice, so the next save skips the dialog
                // and autoSave reuses this quality label and format.
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("edit_save_dialog_need_show", false).apply();

                    String quality = MediaUtils.getResolutionLabel(result);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("edit_save_quality_without_show_save_dialog", quality).apply();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("edit_save_format_without_show_save_dialog", result.format).apply();
                }

                // saveOption is set before commitCurrentEdit because the save task that method
                // starts reads it.
                saveOption = result;
                commitCurrentEdit(EditSelfie15ImageActivity.this);

            }
        });

        if (null != saveDialog) {
            saveDialog.show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases what outlives the views: the static instance, both tasks, the receiver, the
        // working bitmap and the image drawables.
        activeInstance = null;

        if (loadImageTask != null) {
            loadImageTask.cancel(true);
            loadImageTask = null;
        }

        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }

        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }

        try {
            if (sourceBitmap != null) {
                if (!sourceBitmap.isRecycled()) {
                    // sourceBitmap is recycled only if it is not already recycled. Nothing may
                    // draw it after this point.
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
            }
        } catch (Exception ex) {
        }

        if (null != viewPager) {
            viewPager = null;
        }

        if (null != pagerAdapter) {
            pagerAdapter = null;
        }

        if (null != mainImageTouch) {
            Drawable dr = mainImageTouch.getDrawable();
            if (dr != null) {
                // Clearing the drawable callbacks means the drawables no longer refer back to the
                // views.
                dr.setCallback(null);
            }
            mainImageTouch.setImageDrawable(null);
            mainImageTouch = null;
        }

        if (null != secondaryImageTouch) {
            Drawable dr = secondaryImageTouch.getDrawable();
            if (dr != null) {
                dr.setCallback(null);
            }
            secondaryImageTouch.setImageDrawable(null);
            secondaryImageTouch = null;
        }

        mainMenuFragment = null;
        stickerFragment = null;
        filterListFragment = null;
        cropFragment = null;
        mirrorFragment = null;
        rotateFragment = null;
        addTextFragment = null;
        addTagFragment = null;
        frameFragment = null;
        doodleFragment = null;
        colorMatrixFragment = null;
        mivaVanFragment = null;
        vignetteFragment = null;
        backgroundFragment = null;
        borderFragment = null;
        flareFragment = null;
        // The static flags go back to their starting values, with selectedIndex at -1 and the rest
        // at 0 or false, so the next editor session does not inherit this one's state.
        ImageUtils.debugFlag = false;
        ImageUtils.featureFlagN = false;
        SelectionState.lastIndex = 0;
        SelectionState.selectedIndex = -1;
        ModeState.currentMode = 0;
        ModeState.lastMode = 0;

        MediaUtils.clearViews();

        // Both calls only ask the runtime to collect garbage; neither forces a collection.
        System.gc();

        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        // Coming back from another screen restores the save and reset controls and, unless the
        // user is ad-free or prime, the left panel.
        super.onRestart();

        if (null != confirmText) {
            confirmText.setVisibility(View.VISIBLE);
        }

        if (null != bottomImage) {
            bottomImage.setVisibility(View.VISIBLE);
        }

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                if (null != leftPanel) {
                    leftPanel.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Once is_remove_ad or is_prime_month is recorded, the left panel is hidden.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            if (null != leftPanel) {
                leftPanel.setVisibility(View.GONE);
            }
        }

        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            // Shows coin_quantity, or 20 when it is unset, for packages where matchesEncodedValueD
            // holds.
            int coinQuantity = PreferenceManager.getDefaultSharedPreferences(this).getInt("coin_quantity", 20);
            if (null != hintText) {
                hintText.setText(String.valueOf(coinQuantity));
            }
        }

        // Picks up results other screens left in preferences. Each of the six keys, when set,
        // clears featureFlagN, loads the scaled image into sourceBitmap and is reset to null so it
        // is applied only once. If several are set, they are applied in the order below, so the
        // last one, blur, ends up shown.
        String path = PreferenceManager.getDefaultSharedPreferences(this).getString("doodle_result_file_path", null);
        if (path != null) {
            ImageUtils.featureFlagN = false;
            updateBitmap(ImageUtils.loadScaledBitmap(this, path));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("doodle_result_file_path", null).apply();
        }


        path = PreferenceManager.getDefaultSharedPreferences(this).getString("photoeffect_result_file_path", null);
        if (path != null) {
            ImageUtils.featureFlagN = false;
            updateBitmap(ImageUtils.loadScaledBitmap(this, path));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("photoeffect_result_file_path", null).apply();
        }


        path = PreferenceManager.getDefaultSharedPreferences(this).getString("croprotate_result_file_path", null);
        if (path != null) {
            ImageUtils.featureFlagN = false;
            updateBitmap(ImageUtils.loadScaledBitmap(this, path));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("croprotate_result_file_path", null).apply();
        }


        path = PreferenceManager.getDefaultSharedPreferences(this).getString("adjust_result_file_path", null);
        if (path != null) {
            ImageUtils.featureFlagN = false;
            updateBitmap(ImageUtils.loadScaledBitmap(this, path));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("adjust_result_file_path", null).apply();
        }


        path = PreferenceManager.getDefaultSharedPreferences(this).getString("clipboard_result_file_path", null);
        if (path != null) {
            ImageUtils.featureFlagN = false;
            updateBitmap(ImageUtils.loadScaledBitmap(this, path));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("clipboard_result_file_path", null).apply();
        }


        path = PreferenceManager.getDefaultSharedPreferences(this).getString("blur_result_file_path", null);
        if (path != null) {
            ImageUtils.featureFlagN = false;
            updateBitmap(ImageUtils.loadScaledBitmap(this, path));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("blur_result_file_path", null).apply();
        }

        // Text stickers hidden while another screen was open are shown again.
        showTextStickers();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Serves the sixteen tool pages. Positions 0 to 15 are the same numbers currentMode uses in
     * the switches above, so a change to one needs a matching change to the other.
     */
    public final class EditPagerAdapter extends FragmentPagerAdapter {

        public EditPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mainMenuFragment;
                case 1:
                    return stickerFragment;
                case 2:
                    return filterListFragment;
                case 3:
                    return cropFragment;
                case 4:
                    return rotateFragment;
                case 5:
                    return addTextFragment;
                case 6:
                    return doodleFragment;
                case 7:
                    return addTagFragment;
                case 8:
                    return frameFragment;
                case 9:
                    return colorMatrixFragment;
                case 10:
                    return mivaVanFragment;
                case 11:
                    return vignetteFragment;
                case 12:
                    return backgroundFragment;
                case 13:
                    return borderFragment;
                case 14:
                    return mirrorFragment;
                case 15:
                    return flareFragment;
                default:
                    // Positions outside 0 to 15 are not requested, since getCount returns 16.
                    return new MainMenuFragment();
            }
        }

        @Override
        public int getCount() {
            return 16;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        // On gaining focus, looks for a decor child whose resource entry name is
        // navigationBarBackground. If one is found on Android 5.0 (Lollipop) or later, the window
        // draws system bar backgrounds and the navigation bar is set to black.
        if (hasFocus) {

            ViewGroup vp = (ViewGroup) getWindow().getDecorView();
            boolean hasSoftMenu = false;
            if (vp != null) {
                for (int i = 0; i < vp.getChildCount(); i++) {
                    vp.getChildAt(i).getContext().getPackageName();
                    int id = vp.getChildAt(i).getId();
                    // Only children with an id are looked up, since getResourceEntryName needs a
                    // real resource id.
                    if (id != View.NO_ID) {

                        String idName = getResources().getResourceEntryName(vp.getChildAt(i).getId());
                        if ("navigationBarBackground".equals(idName)) {
                            hasSoftMenu = true;
                            break;
                        }
                    }

                }
            }
            if (hasSoftMenu && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(Color.BLACK);
            }

        }

    }
}
