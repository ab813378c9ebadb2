/*
 * Lets the user place one photo on a SquareLayoutView and change its frame ratio and background
 * through five pager tabs: ratio, blur, solid color, gradient and texture. LoadTask decodes the
 * photo passed in the launch intent, and ReselectTask decodes a replacement photo named in
 * preferences. Each decoded photo goes both to the blur fragment's preview and to the layout view.
 * Background changes from the tabs arrive as local broadcasts and are handled by ActionReceiver,
 * which redraws the layout. Saving runs in this order: SaveDialog picks a resolution and format
 * into saveResult, saveResizedBitmap scales the layout's bitmap, SaveTask writes it off the UI
 * thread, and DelayedResultRunnable opens the share screen with the final outputPath.
 */
package com.melvozo.squarephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.MediaUtils;
import app.strings.AppHelpers;
import ui.loading.LoadingDialog;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.image.resources.BackgroundResources;
import app.image.resources.ResourceCallback;
import app.media.util.BitmapUtil;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.BaseActivity;
import com.melvozo.squarephoto.adapter.BgColorAdapter;
import com.melvozo.squarephoto.adapter.BgGradientAdapter;
import com.melvozo.squarephoto.adapter.BgTextureAdapter;
import com.melvozo.squarephoto.adapter.BottomGalleryAdapater;
import com.melvozo.squarephoto.adapter.RatioAdapter;
import com.melvozo.squarephoto.fragment.BgBlurFragment;
import com.melvozo.squarephoto.fragment.BgColorFragment;
import com.melvozo.squarephoto.fragment.BgGradientFragment;
import com.melvozo.squarephoto.fragment.BgTextureFragment;
import com.melvozo.squarephoto.fragment.RatioFragment;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;
import com.melvozo.squarephoto.view.SquareLayoutView;
import com.base.common.ShareSelfie15Activity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import app.resource.ids.ResArray;

/**
 * One onClick handles the back, save and five tab buttons by comparing view ids, because onCreate
 * registers the activity itself as each button's listener.
 */
public class SquareSelfie15PhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Half the screen size in pixels, set in onCreate and passed as the requested size to both
     * decode tasks. For example, a 1080 by 2400 screen gives 540 by 1200, so large photos are
     * decoded sampled down toward that size rather than at full resolution.
     */
    public int halfWidth;
    public int halfHeight;
    /**
     * Holds the scaled copy built by saveResizedBitmap; that same object is then handed to
     * SaveTask as its only parameter.
     */
    public Bitmap resultBitmap;
    /**
     * Source photo path from the "file_path" extra; LoadTask decodes it and reads its rotation
     * again in onPostExecute to turn the decoded bitmap upright.
     */
    public String filePath;
    /**
     * Starts as the "extra_output" extra. The save click and SaveTask.doInBackground may replace
     * it with a generated DCIM path. Whatever value it holds after the save is what
     * DelayedResultRunnable passes to the share screen and the media store, and showExitDialog
     * passes it to finishWithImagePath.
     */
    public String outputPath;
    /**
     * Path of a replacement photo read from preferences in onResume; ReselectTask decodes it and
     * reads its rotation from it.
     */
    public String reselectPath;

    public ImageView backButton;
    public TextView saveButton;
    public ImageView ratioButton;
    public ImageView blurButton;
    public ImageView colorButton;
    public ImageView gradientButton;
    public ImageView textureButton;
    /**
     * Download badges on the gradient and texture buttons. They are hidden when the matching pack
     * is already present or a download starts, and shown again when a download fails.
     */
    public ImageView gradientDownloadIcon;
    public ImageView textureDownloadIcon;

    /**
     * loadingView is the spinner for photo decoding, started by both decode tasks and shared with
     * layoutView. The gradient and texture spinners run during their pack downloads, and their
     * isLoading flag makes further taps on those buttons return early.
     */
    public RotateLoading loadingView;
    public RotateLoading loadingGradientView;
    public RotateLoading loadingTextureView;

    public SquareLayoutView layoutView;
    /**
     * The two fragments that act directly on the layout, ratio and blur, receive layoutView
     * through their squareLayout field in onCreate. BlurListener and the ratio button read those
     * references back later.
     */
    public RatioFragment ratioFragment;
    public BgBlurFragment blurFragment;
    public BgColorFragment colorFragment;
    public BgGradientFragment gradientFragment;
    public BgTextureFragment textureFragment;

    public CustomViewPager viewPager;
    public BottomGalleryAdapater galleryAdapter;
    /**
     * The list order fixes the pager page numbers used everywhere else: 0 ratio, 1 blur, 2 color,
     * 3 gradient, 4 texture. setCurrentItem, currentTab and updateTabIcons all rely on these
     * numbers, so reordering the list means changing every one of them.
     */
    public List<Fragment> fragments;

    /**
     * Kept as fields so that starting a task again can cancel the earlier run. onDestroy also
     * cancels loadTask.
     */
    public LoadTask loadTask;
    public ReselectTask reselectTask;

    public ActionReceiver actionReceiver;

    /**
     * The resolution and format chosen in SaveDialog's onSave. saveResizedBitmap reads its
     * resolution and SaveTask reads its format, so it must be set before saveResizedBitmap runs;
     * while it or its resolution is null, the save ends with the error toast.
     */
    public SaveResult saveResult;
    public SaveTask saveTask;

    /**
     * Produces date digits, an underscore, then time digits to the second. Every generated file
     * name in this class is "IMG_" plus this text plus the extension.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Tracks the page number of the highlighted tab so the next updateTabIcons call knows which
     * icon to switch back to unselected. It starts at 0 because the pager opens on the ratio page.
     */
    public int currentTab = 0; // 默认选中比例按钮

    public SquareSelfie15PhotoActivity() {
        new Handler() {
            // 重写handleMessage()方法，此方法在UI线程运行
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // 拿到传过来的消息的what值
                switch (msg.what) {

                    case 0:
                        loadingView.stop();

                        break;

                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);
        // Screen metrics are read before the decode task starts because LoadTask uses halfWidth
        // and halfHeight as its decode target.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        halfWidth = displayMetrics.widthPixels / 2;
        halfHeight = displayMetrics.heightPixels / 2;
        backButton = (ImageView) findViewById(R.id.back_up);
        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setVisibility(View.GONE);
        ratioButton = (ImageView) findViewById(R.id.iv_bg_ratio);
        blurButton = (ImageView) findViewById(R.id.iv_bg_blur);
        colorButton = (ImageView) findViewById(R.id.iv_bg_color);
        gradientButton = (ImageView) findViewById(R.id.iv_bg_gradient);
        textureButton = (ImageView) findViewById(R.id.iv_bg_texture);
        gradientDownloadIcon = findViewById(R.id.gradient_download_icon);
        textureDownloadIcon = findViewById(R.id.texture_download_icon);
        layoutView = (SquareLayoutView) findViewById(R.id.square_layout_view);
        ratioFragment = new RatioFragment();
        blurFragment = new BgBlurFragment();
        colorFragment = new BgColorFragment();
        gradientFragment = new BgGradientFragment();
        textureFragment = new BgTextureFragment();
        // Blur and ratio fragments share this layoutView, so blur and ratio edits apply to the
        // same view that the save path later reads with getSaveBitmap.
        blurFragment.squareLayout = layoutView;
        // Set fragments
        fragments = new ArrayList<Fragment>();
        fragments.add(ratioFragment);
        fragments.add(blurFragment);
        fragments.add(colorFragment);
        fragments.add(gradientFragment);
        fragments.add(textureFragment);
        // Set adapter
        galleryAdapter = new BottomGalleryAdapater(getSupportFragmentManager(), fragments);
        // Set viewpager
        viewPager = (CustomViewPager) findViewById(R.id.bottom_gallery);
        viewPager.setAdapter(galleryAdapter);
        ratioFragment.squareLayout = layoutView;
        loadingView = (RotateLoading) findViewById(R.id.loading);
        loadingGradientView = (RotateLoading) findViewById(R.id.loading_gradient);
        loadingTextureView = (RotateLoading) findViewById(R.id.loading_texture);

        // Each badge is hidden only when its pack already exists, so at start a badge stays
        // visible just for a pack that still has to be downloaded.
        if (BackgroundResources.hasTypeOne(getApplicationContext())) {
            gradientDownloadIcon.setVisibility(View.GONE);
        }
        if (BackgroundResources.hasTypeFour(getApplicationContext())) {
            textureDownloadIcon.setVisibility(View.GONE);
        }

        // The layout view gets the same spinner the decode tasks start, so both it and the tasks
        // work with one loading indicator.
        layoutView.setLoadingView(loadingView);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);
        blurButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        gradientButton.setOnClickListener(this);
        textureButton.setOnClickListener(this);
        // BlurListener is the layout's callback for bitmap changes; it keeps the blur slider and
        // the layout's blur radius in step with the blur fragment.
        layoutView.setListener(new BlurListener());
        // Only these seven actions reach ActionReceiver. They are registered with
        // LocalBroadcastManager, so only broadcasts sent inside this process arrive, and onDestroy
        // unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("select_image");
        intentFilter.addAction("set_background_color");
        intentFilter.addAction("set_background_gradient");
        intentFilter.addAction("set_background_texture");
        intentFilter.addAction("receiver_finish");
        intentFilter.addAction("finish_activity");
        intentFilter.addAction("click_shadow_btn");
        actionReceiver = new ActionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
        // These two extras are the ones start() puts into the intent.
        Intent intent = getIntent();
        filePath = intent.getStringExtra("file_path");
        outputPath = intent.getStringExtra("extra_output");
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Decoding happens in doInBackground off the UI thread; the bitmap is applied to the views
        // in onPostExecute back on the UI thread.
        loadTask = new LoadTask();
        loadTask.execute(filePath);
        // The static flag is cleared on entry and again after every background change;
        // showExitDialog tests it to choose between finishing with outputPath and asking the user.
        ImageUtils.featureFlagP = false;
        currentTab = 0;
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the hardware key leads to the same exit dialog as
        // the back button instead of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored "instagram_reselect_photo_path" means another screen picked a new photo. It is
        // read on every resume, so the reload happens when the user returns here.
        reselectPath = PreferenceManager.getDefaultSharedPreferences(this).
                getString("instagram_reselect_photo_path", null);
        if (reselectPath != null) {
            // A replacement photo ends any texture background state, so the next save will not go
            // to the ad branch.
            textureBackground = false;
            if (reselectTask != null)
                reselectTask.cancel(true);
            reselectTask = new ReselectTask();
            reselectTask.execute(reselectPath);
            ImageUtils.featureFlagP = false;
            // The preference is cleared right after the task starts, so later resumes do not load
            // the same photo again.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(
                    "instagram_reselect_photo_path", null).apply();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown unregisters the receiver and cancels running tasks first, so no broadcast or
        // task callback touches views that are released below.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        if (viewPager != null) {
            viewPager = null;
        }
        if (galleryAdapter != null) {
            galleryAdapter = null;
        }
        // The list is cleared and dropped only when it has entries; an empty list is left as it
        // is.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
            fragments = null;
        }
        // Ratio and blur fragments only drop their rootView reference, while color, gradient and
        // texture fragments release their views through releaseViews.
        if (ratioFragment != null) {
            if (ratioFragment.rootView != null) {
                ratioFragment.rootView = null;
            }
            ratioFragment = null;
        }
        if (blurFragment != null) {
            if (blurFragment.rootView != null) {
                blurFragment.rootView = null;
            }
            blurFragment = null;
        }
        if (colorFragment != null) {
            colorFragment.releaseViews();
            colorFragment = null;
        }
        if (gradientFragment != null) {
            gradientFragment.releaseViews();
            gradientFragment = null;
        }
        if (textureFragment != null) {
            textureFragment.releaseViews();
            textureFragment = null;
        }
        if (layoutView != null) {
            // Each of the five layout bitmaps is recycled only when present and not already
            // recycled, so none is recycled twice. Drawables lose their callback before the image
            // views are cleared. The try block means a failure here still lets layoutView be set
            // to null.
            layoutView.setIsChangeRatio(false);
            // 回收方形布局里的图片和图片控件
            try {
                if (layoutView.sourceBitmap != null && !layoutView.sourceBitmap.isRecycled()) {
                    layoutView.sourceBitmap.recycle();
                    layoutView.sourceBitmap = null;
                }
                if (layoutView.currentBitmap != null && !layoutView.currentBitmap.isRecycled()) {
                    layoutView.currentBitmap.recycle();
                    layoutView.currentBitmap = null;
                }
                if (layoutView.backgroundBitmap != null && !layoutView.backgroundBitmap.isRecycled()) {
                    layoutView.backgroundBitmap.recycle();
                    layoutView.backgroundBitmap = null;
                }
                if (layoutView.squareBitmap != null && !layoutView.squareBitmap.isRecycled()) {
                    layoutView.squareBitmap.recycle();
                    layoutView.squareBitmap = null;
                }
                if (layoutView.lastBitmap != null && !layoutView.lastBitmap.isRecycled()) {
                    layoutView.lastBitmap.recycle();
                    layoutView.lastBitmap = null;
                }
                if (layoutView.backgroundView != null) {
                    Drawable drawable = layoutView.backgroundView.getDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                    layoutView.backgroundView.setImageDrawable(null);
                    layoutView.backgroundView = null;
                }
                if (layoutView.bitmapView != null) {
                    Drawable drawable = layoutView.bitmapView.getDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                    layoutView.bitmapView.setImageDrawable(null);
                    layoutView.bitmapView = null;
                }
            } catch (Exception e) {
            }
            layoutView = null;
        }
        // featureFlagP lives on ImageUtils beyond this activity, so it is reset here, just as
        // currentTab is, for the next instance.
        ImageUtils.featureFlagP = false;
        currentTab = 0;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_up) {
            showExitDialog();
        } else if (view.getId() == R.id.save) {
            // Decides whether a texture save still needs the ad step. For a package that matches
            // the R check, any of the three purchase or ad preferences clears textureBackground,
            // and "watch_ad_success" is reset so each rewarded view allows only one save. For any
            // other package textureBackground is always cleared, so the ad branch never runs.
            if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                        "is_sub_success", false) ||
                        PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                                "is_pay_success", false) ||
                        PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                                "watch_ad_success", false)) {
                    textureBackground = false;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("watch_ad_success",
                            false).apply();
                }
            } else {
                textureBackground = false;
            }
            // The ad dialog receives a capture of the current layout view. Without a layout, only
            // a "show_prime_view" broadcast is sent and nothing is saved.
            if (textureBackground) {  //点击的是纹理的保存按钮，需要去看广告或弹出ab广告
                if (layoutView != null) {
                    MediaUtils.showVideoAdDialog(this, AppPrefsUtils.captureView(layoutView));
                } else {
                    AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(this));
                }
            } else {
                if (layoutView != null) {

                    // Picks the DCIM folder for a ".jpg" output path. The first true check wins,
                    // so the device check comes first and the R check is only reached when the
                    // seven before it fail. When no check matches, outputPath keeps the value from
                    // the intent. SaveTask may build the path again on newer systems.
                    if (ImageUtils.isXiaomiDevice()) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("Camera")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("one s20 camera")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("os13 camera")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("cool mi camera")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("Camera")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("s20 camera")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("s camera 2")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("mix camera")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("one hw camera")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("photo editor")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                        StringBuilder pathBuilder = new StringBuilder();
                        // 路径
                        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath())
                                .append(File.separator)
                                .append("os14 camera")
                                .append(File.separator)
                                .append("IMG_");
                        outputPath = AppHelpers.appendCurrentTimestamp(dateFormat, pathBuilder, ".jpg");
                    }


                    // The preference defaults to true, so the first save shows the dialog. It
                    // turns false only after a save where the user cleared the show-again option,
                    // and from then on the stored quality and format are used.
                    boolean shouldShowSaveDialog = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .getBoolean("square_save_dialog_need_show", true);
                    // Any exception or OutOfMemoryError while preparing the save is swallowed
                    // here, so a failed save tap does not crash the screen.
                    try {
                        if (!shouldShowSaveDialog) {
                            // 默认保存质量
                            saveWithStoredSettings();
                        } else {
                            // 显示选择保存弹框
                            saveOriginal();
                        }
                    } catch (Exception | OutOfMemoryError e) {

                    }
                }

            }
        }
        if (view.getId() == R.id.iv_bg_ratio) {
            try {
                viewPager.setCurrentItem(0);
                // 按当前比例同步比例列表的选中项
                float ratio = ratioFragment.squareLayout.getRatio();
                ratioFragment.ratio = ratio;
                RatioAdapter ratioAdapter = ratioFragment.ratioAdapter;
                if (ratioAdapter != null) {
                    for (int i = 0; i < ratioAdapter.ratios.length; i++) {
                        if (ratio == ratioAdapter.ratios[i]) {
                            ratioAdapter.selectedPosition = i;
                            break;
                        }
                    }
                    ratioAdapter.notifyDataSetChanged();
                }
                updateTabIcons(currentTab, 0);
                currentTab = 0;
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.iv_bg_blur) {
            try {
                // The pager goes to page 0 before page 1, the same two-step switch used by
                // showGradientTab and showTextureTab. applyBlurMode then switches the layout to
                // the blur background.
                viewPager.setCurrentItem(0);
                viewPager.setCurrentItem(1);
                blurFragment.applyBlurMode();
                updateTabIcons(currentTab, 1);
                currentTab = 1;
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.iv_bg_color) {
            try {
                viewPager.setCurrentItem(2);
                // 清除颜色列表的选中项
                BgColorAdapter colorAdapter = colorFragment.colorAdapter;
                // position is always -1, so the length check holds for any colors array, which has
                // at least zero entries. The only effect is clearing a set color selection and
                // refreshing the list, so no swatch shows as chosen on entry.
                int position = -1;
                if (position <= ResArray.colors.length - 1 && colorAdapter.selectedPosition != position) {
                    colorAdapter.selectedPosition = position;
                    colorAdapter.notifyDataSetChanged();
                }
                updateTabIcons(currentTab, 2);
                currentTab = 2;
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.iv_bg_gradient) {
            try {
                // While a gradient download's spinner is running, further taps are ignored, so two
                // downloads of the same pack are never started together.
                if (loadingGradientView.isLoading) {
                    return;
                }
                // After the deleteAll call, the presence of the type-one pack decides the path:
                // show the gradient page now, or download first and show it from the download's
                // success callback.
                BackgroundResources.deleteAll(getApplicationContext());
                if (BackgroundResources.hasTypeOne(getApplicationContext())) {
                    showGradientTab();
                } else {
                    downloadGradientPack();
                }
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.iv_bg_texture) {
            try {
                // Texture taps follow the same rules as gradient taps, but they check the
                // type-four pack and use the texture spinner and download.
                if (loadingTextureView.isLoading) {
                    return;
                }
                BackgroundResources.deleteAll(getApplicationContext());
                if (BackgroundResources.hasTypeFour(getApplicationContext())) {
                    showTextureTab();
                } else {
                    downloadTexturePack();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Saves without asking when an earlier save stored both a quality label and a format. If
     * either one is missing, it falls back to the full dialog in saveOriginal.
     */
    public final void saveWithStoredSettings() {
        String quality = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("square_save_quality_without_show_save_dialog", null);
        String format = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("square_save_format_without_show_save_dialog", null);

        if (quality != null && format != null) { // 已有保存记录，直接保存
            // Resolution choices are built from the layout view's current size on screen, so the
            // layout must already be measured; a zero width or height gives options based on zero.
            ArrayList<Resolution> resolutions = MediaUtils.buildResolutionOptions(getResources(),
                    layoutView.getWidth(), layoutView.getHeight());
            SaveDialog saveDialog = new SaveDialog(SquareSelfie15PhotoActivity.this, quality, format, outputPath,
                    resolutions, new SaveListener() {
                @Override
                public void onInvalid() {
                    ToastUtils.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSave(SaveResult result, boolean showAgain) {
                    // When show-again was cleared, the dialog is switched off and the chosen
                    // quality label and format are stored. The next save then takes the
                    // stored-settings path with these values.
                    if (!showAgain) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .edit()
                                .putBoolean("square_save_dialog_need_show", false)
                                .apply();
                        String quality = MediaUtils.getResolutionLabel(result);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .edit()
                                .putString("square_save_quality_without_show_save_dialog", quality)
                                .putString("square_save_format_without_show_save_dialog", result.format)
                                .apply();
                    }
                    saveResult = result;
                    saveResizedBitmap();
                }
            });

            // 直接执行点击保存按钮的操作
            if (saveDialog.saveButton != null) {
                // performClick runs the listener SaveDialog attached to its save button without
                // the dialog ever appearing, so the preset quality and format flow into the
                // SaveListener. If no button exists yet, the dialog is shown so the user can
                // confirm.
                saveDialog.saveButton.performClick();
            } else {
                saveDialog.show();
            }
        } else { // 无保存记录，显示选择保存弹框
            saveOriginal();
        }
    }


    /**
     * When featureFlagP is set, the screen finishes at once with outputPath through
     * finishWithImagePath. Otherwise a confirm dialog asks before leaving.
     */
    public void showExitDialog() {
        if (ImageUtils.featureFlagP) {
            MediaUtils.finishWithImagePath(this, outputPath);
        } else {
            View content = View.inflate(this, R.layout.dialog_exit, null);
            TextView tvExitMsg = (TextView) content.findViewById(R.id.exit_msg);
            TextView tvCancel = (TextView) content.findViewById(R.id.cancel);
            TextView tvOk = (TextView) content.findViewById(R.id.exit);
            tvExitMsg.setText(R.string.exit_or_save);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The title divider is found by its platform resource name. getIdentifier returns 0
            // when the name is unknown, findViewById then finds no view, and the null check skips
            // the recolor.
            int divierId = getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(divierId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
            tvCancel.setOnClickListener(new ExitCancelListener(this, dialog));
            tvOk.setOnClickListener(new ExitConfirmListener(this, dialog));
            try {
                // The window size is applied after show(), so the 305 dp width and the
                // wrap-content height apply to the window that is actually on screen.
                dialog.show();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = Math.round(DensityUtils.dpToPx(305.0f));
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER_VERTICAL;
                dialog.setCancelable(true);
                // Back closes the dialog but a touch outside it does not, so a stray tap cannot
                // dismiss the exit question.
                dialog.setCanceledOnTouchOutside(false);
                window.setAttributes(params);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called both by a gradient tap when the pack is present and by a successful gradient
     * download, so either path ends on page 3 with the gradient icon highlighted.
     */
    public final void showGradientTab() {
        viewPager.setCurrentItem(2); // 重置到颜色页
        viewPager.setCurrentItem(3); // 切换到渐变页
        // The list is rebuilt only once per autoSelect, and the selection is cleared to -1 so no
        // gradient shows as chosen after a fresh list.
        if (gradientFragment.autoSelect) {
            gradientFragment.autoSelect = false;
            gradientFragment.setupGradientList();
            BgGradientAdapter gradientAdapter = gradientFragment.gradientAdapter;
            if (gradientAdapter.selectedPosition != -1) {
                gradientAdapter.selectedPosition = -1;
                gradientAdapter.notifyDataSetChanged();
            }
        }
        // The icons are updated before currentTab changes, because updateTabIcons needs the old
        // tab to reset its icon.
        updateTabIcons(currentTab, 3);
        currentTab = 3;
    }

    /**
     * Counterpart of showGradientTab for page 4, reached from a texture tap when the pack exists
     * or from a successful texture download.
     */
    public final void showTextureTab() {
        viewPager.setCurrentItem(3); // 重置到渐变页
        viewPager.setCurrentItem(4); // 切换到纹理页
        // The list is rebuilt only once per autoSelect, and the selection is cleared to -1 so no
        // texture shows as chosen after a fresh list.
        if (textureFragment.autoSelect) {
            textureFragment.autoSelect = false;
            textureFragment.setupTextureList();
            BgTextureAdapter textureAdapter = textureFragment.textureAdapter;
            if (textureAdapter.selectedPosition != -1) {
                textureAdapter.selectedPosition = -1;
                textureAdapter.notifyDataSetChanged();
            }
        }
        updateTabIcons(currentTab, 4);
        currentTab = 4;
    }

    /**
     * Always shows the dialog, preset to "Original" and ".png". Its onSave callback stores the
     * same preferences as the one in saveWithStoredSettings, so whichever dialog runs, the next
     * save follows the choice made here.
     */
    public final void saveOriginal() {
        ArrayList<Resolution> resolutions = MediaUtils.buildResolutionOptions(getResources(),
                layoutView.getWidth(), layoutView.getHeight());
        SaveDialog saveDialog = new SaveDialog(SquareSelfie15PhotoActivity.this, "Original", ".png",
                outputPath, resolutions, new SaveListener() {
            @Override
            public void onInvalid() {
                ToastUtils.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSave(SaveResult result, boolean showAgain) {
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit()
                            .putBoolean("square_save_dialog_need_show", false)
                            .apply();
                    String quality = MediaUtils.getResolutionLabel(result);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit()
                            .putString("square_save_quality_without_show_save_dialog", quality)
                            .putString("square_save_format_without_show_save_dialog", result.format)
                            .apply();
                }
                saveResult = result;
                saveResizedBitmap();
            }
        });
        saveDialog.show();
    }

    /**
     * First resets the old tab's icon to its plain drawable, then sets the new tab's selected
     * drawable. For example, (0, 3) turns the ratio icon plain and the gradient icon selected. A
     * tab number outside 0 to 4 matches no case and changes nothing, and passing the same tab
     * twice leaves it selected because the second switch runs last.
     */
    public void updateTabIcons(int oldTab, int newTab) {
        switch (oldTab) {
            case 0: // 比例按钮：取消选中状态
                if (ratioButton != null) {
                    ratioButton.setImageResource(R.drawable.square_icon_ratio);
                }
                break;
            case 1: // 模糊按钮：取消选中状态
                if (blurButton != null) {
                    blurButton.setImageResource(R.drawable.square_icon_blur);
                }
                break;
            case 2: // 颜色按钮：取消选中状态
                if (colorButton != null) {
                    colorButton.setImageResource(R.drawable.square_icon_color);
                }
                break;
            case 3: // 渐变按钮：取消选中状态
                if (gradientButton != null) {
                    gradientButton.setImageResource(R.drawable.square_icon_gradient);
                }
                break;
            case 4: // 纹理按钮：取消选中状态
                if (textureButton != null) {
                    textureButton.setImageResource(R.drawable.square_icon_texture);
                }
                break;
        }
        switch (newTab) {
            case 0: // 比例按钮：选中状态
                if (ratioButton != null) {
                    ratioButton.setImageResource(R.drawable.square_icon_ratio_selected);
                }
                break;
            case 1: // 模糊按钮：选中状态
                if (blurButton != null) {
                    blurButton.setImageResource(R.drawable.square_icon_blur_selected);
                }
                break;
            case 2: // 颜色按钮：选中状态
                if (colorButton != null) {
                    colorButton.setImageResource(R.drawable.square_icon_color_selected);
                }
                break;
            case 3: // 渐变按钮：选中状态
                if (gradientButton != null) {
                    gradientButton.setImageResource(R.drawable.square_icon_gradient_selected);
                }
                break;
            case 4: // 纹理按钮：选中状态
                if (textureButton != null) {
                    textureButton.setImageResource(R.drawable.square_icon_texture_selected);
                }
                break;
        }
    }

    /**
     * Runs on the main thread for the seven actions registered in onCreate. Each background action
     * scrolls its list to the chosen position, replaces the layout's background bitmap and the
     * blur preview, and clears featureFlagP.
     */
    public class ActionReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("select_image".equals(action)) {
                // A photo selection request is not handled here; it is forwarded as an
                // "instagram_reselect_photo" broadcast, and the chosen path comes back through
                // preferences in onResume.
                AppHelpers.broadcastAction("instagram_reselect_photo", LocalBroadcastManager.getInstance(SquareSelfie15PhotoActivity.this));
            } else if ("set_background_color".equals(action)) {
                textureBackground = false;
                // Missing extras default to position 0 and color 0. The fill bitmap is sized to
                // the layout view's current width and height and filled entirely with the given
                // color.
                int position = intent.getIntExtra("position", 0);
                MediaUtils.scrollToNeighborItem(colorFragment.colorList, position);
                int color = intent.getIntExtra("color", 0);
                Bitmap drawBitmap = Bitmap.createBitmap(layoutView.getWidth(),
                        layoutView.getHeight(), Bitmap.Config.ARGB_8888);
                drawBitmap.eraseColor(color);
                // The same filled bitmap object is given to the blur preview field and to the
                // layout, so the two share one bitmap rather than copies.
                blurFragment.previewBitmap = drawBitmap;
                if (blurFragment.previewView != null) {
                    blurFragment.previewView.setImageBitmap(drawBitmap);
                }
                layoutView.setBitmap(drawBitmap);
                ImageUtils.featureFlagP = false;
            } else if ("set_background_gradient".equals(action)) {
                textureBackground = false;
                int position = intent.getIntExtra("position", 0);
                MediaUtils.scrollToNeighborItem(gradientFragment.gradientList, position);
                // A gradient arrives as a file path and is decoded at full size; when the extra is
                // missing, the current background stays, but featureFlagP is still cleared.
                String filepath = intent.getStringExtra("gradient");
                if (filepath != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filepath);
                    blurFragment.setPreviewBitmap(bitmap);
                    layoutView.setBitmap(bitmap);
                }
                ImageUtils.featureFlagP = false;
            } else if ("set_background_texture".equals(action)) {
                // Only a texture choice sets textureBackground, which sends the next save tap to
                // the ad branch unless the purchase or ad check in onClick clears it.
                textureBackground = true;
                int position = intent.getIntExtra("position", 0);
                MediaUtils.scrollToNeighborItem(textureFragment.textureList, position);
                String filepath = intent.getStringExtra("texture");
                if (filepath != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filepath);
                    blurFragment.setPreviewBitmap(bitmap);
                    layoutView.setBitmap(bitmap);
                }
                ImageUtils.featureFlagP = false;
            } else if ("receiver_finish".equals(action)) {
                // Both finish actions close the screen; "receiver_finish" also plays the exit
                // animation, while "finish_activity" keeps the default transition.
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            } else if ("finish_activity".equals(action)) {
                finish();
            } else if ("click_shadow_btn".equals(action)) {
                // Every broadcast flips the stored flag, so two "click_shadow_btn" broadcasts in a
                // row return the layout to its original shadow mode.
                shadowEnabled = !shadowEnabled;
                layoutView.setShadowMode(shadowEnabled);
            }
        }

    }

    /**
     * textureBackground is true only after a texture broadcast and false after a color, gradient
     * or new photo, so it tracks whether the current background is a texture. shadowEnabled is the
     * state toggled by "click_shadow_btn".
     */
    public boolean textureBackground = false;
    public boolean shadowEnabled = false;

    /**
     * Layout callback that ignores both bitmaps it receives and only resyncs blur state from the
     * blur fragment each time the layout's bitmap changes.
     */
    public class BlurListener implements SquareLayoutView.SquareLayoutListener {
        public final SquareSelfie15PhotoActivity activity = SquareSelfie15PhotoActivity.this;

        @Override
        public void onBitmapChanged(Bitmap srcBitmap, Bitmap bitmap) {
            // 同步模糊进度条和模糊半径
            BgBlurFragment fragment = blurFragment;
            SeekBar seekBar = fragment.blurSeekBar;
            if (seekBar != null) {
                // The slider is set to blurRadius itself, while the layout gets 0.24 of it
                // truncated to an int. For example, blurRadius 50 gives 12, and any value from 0
                // to 4 gives 0.
                seekBar.setProgress(fragment.blurRadius);
            }
            SquareLayoutView squareLayout = fragment.squareLayout;
            if (squareLayout != null) {
                squareLayout.setBlurRadius((int) (fragment.blurRadius * 0.24f));
            }
        }
    }

    /**
     * Decodes the launch photo in the background and installs it on the UI thread. A null result
     * or any failure while copying or rotating shows the error toast and leaves the layout empty.
     */
    public final class LoadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.start();
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // params[0] is filePath from onCreate. The half-screen size bounds the sampled decode,
            // which lowers memory use for large camera photos.
            return BitmapUtil.decodeSampledBitmap(SquareSelfie15PhotoActivity.this, params[0],
                    halfWidth, halfHeight);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                try {
                    // A mutable copy is rotated by the rotation read from the file, then the blur
                    // preview gets that copy and the layout gets another copy. Because preview and
                    // layout hold different bitmap objects, changes to one do not show in the
                    // other. OutOfMemoryError is caught along with exceptions.
                    Bitmap copyBitmap = bitmap.copy(bitmap.getConfig(), true);
                    copyBitmap = ImageUtils.rotateBitmap(ImageUtils.getImageRotation(
                            SquareSelfie15PhotoActivity.this, filePath), copyBitmap);
                    blurFragment.setPreviewBitmap(copyBitmap);
                    layoutView.setBitmap(copyBitmap.copy(copyBitmap.getConfig(), true));
                } catch (Exception | OutOfMemoryError e) {
                    ToastUtils.makeText(SquareSelfie15PhotoActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                }

            } else {
                ToastUtils.makeText(SquareSelfie15PhotoActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Same decoding and installing steps as LoadTask, but for the photo path stored in
     * preferences. Its result replaces the current photo rather than starting the screen.
     */
    public final class ReselectTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.start();
        }

        @Override
        public Bitmap doInBackground(String... params) {
            return BitmapUtil.decodeSampledBitmap(SquareSelfie15PhotoActivity.this, params[0],
                    halfWidth, halfHeight);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (bitmap != null) {
                try {
                    Bitmap copyBitmap = bitmap.copy(bitmap.getConfig(), true);
                    // The rotation is read from reselectPath, the same path the task decoded, so
                    // the photo is turned upright by its own metadata.
                    copyBitmap = ImageUtils.rotateBitmap(ImageUtils.getImageRotation(
                            SquareSelfie15PhotoActivity.this, reselectPath), copyBitmap);
                    blurFragment.setPreviewBitmap(copyBitmap);
                    layoutView.fitImage = true; // the picked photo replaces the shown one (only a fitted image does)
                    layoutView.setBitmap(copyBitmap.copy(copyBitmap.getConfig(), true));
                } catch (Exception | OutOfMemoryError e) {
                    ToastUtils.makeText(SquareSelfie15PhotoActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                }

            } else {
                ToastUtils.makeText(SquareSelfie15PhotoActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }


    /**
     * Downloads the gradient pack and then opens the gradient page. Without a network it only
     * shows a toast and returns, so no spinner starts and the badge stays visible.
     */
    public final void downloadGradientPack() {
        if (!ImageUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.makeText(SquareSelfie15PhotoActivity.this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        // A two-slot array lets the anonymous callback record start and end times, since a
        // captured local must be effectively final. Slot 0 is the start time and slot 1 the finish
        // time.
        final long[] times = {0, 0};

        // Arguments are the first entry of downloadUrls, the type-one folder, the zip file name,
        // the first entry of prefKeys, the callback, and this activity. The texture download uses
        // the third entries of both arrays instead.
        AppPrefsUtils.showFilterDownloadDialog(getApplicationContext(), BackgroundResources.downloadUrls[0],
                BackgroundResources.getTypeOnePath(getApplicationContext()), "BgTypeOne.zip",
                BackgroundResources.prefKeys[0], new ResourceCallback() {
                    @Override
                    public void onStarted() {
                        times[0] = System.currentTimeMillis();
                        if (loadingGradientView != null) loadingGradientView.start();
                        if (gradientDownloadIcon != null) gradientDownloadIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSucceeded() {
                        times[1] = System.currentTimeMillis();
                        // The elapsed download time is passed in milliseconds. For example, a
                        // start at 1000 and a finish at 3500 give 2500.
                        MediaUtils.formatDurationLabel(getApplicationContext(),
                                times[1] - times[0]);
                        if (loadingGradientView != null) loadingGradientView.stop();
                        // On success the spinner stops before the page switch, so by the time the
                        // gradient page appears isLoading is false and the button accepts taps
                        // again.
                        showGradientTab();
                    }

                    @Override
                    public void onFailed() {
                        if (loadingGradientView != null) loadingGradientView.stop();
                        // On failure the badge comes back and the spinner stops, so the user can
                        // tap again to retry.
                        if (gradientDownloadIcon != null) gradientDownloadIcon.setVisibility(View.VISIBLE);
                    }
                }, SquareSelfie15PhotoActivity.this);
    }

    /**
     * Same flow as downloadGradientPack, but it uses the third download URL and pref key, the
     * type-four folder, the texture spinner and badge, and ends on the texture page.
     */
    public final void downloadTexturePack() {
        if (!ImageUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.makeText(SquareSelfie15PhotoActivity.this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        final long[] times = {0, 0};

        AppPrefsUtils.showFilterDownloadDialog(getApplicationContext(), BackgroundResources.downloadUrls[2],
                BackgroundResources.getTypeFourPath(getApplicationContext()), "ByTypeFour.zip",
                BackgroundResources.prefKeys[2], new ResourceCallback() {
                    @Override
                    public void onStarted() {
                        times[0] = System.currentTimeMillis();
                        if (loadingTextureView != null) loadingTextureView.start();
                        if (textureDownloadIcon != null) textureDownloadIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSucceeded() {
                        times[1] = System.currentTimeMillis();
                        MediaUtils.formatDurationLabel(getApplicationContext(),
                                times[1] - times[0]);
                        if (loadingTextureView != null) loadingTextureView.stop();
                        showTextureTab();
                    }

                    @Override
                    public void onFailed() {
                        if (loadingTextureView != null) loadingTextureView.stop();
                        if (textureDownloadIcon != null) textureDownloadIcon.setVisibility(View.VISIBLE);
                    }
                },SquareSelfie15PhotoActivity.this);
    }


    /**
     * Entry point for other screens. Both paths go into the intent, the result returns under
     * requestCode, and the screen opens with the enter animation. A null or empty filePath only
     * shows a toast, because TextUtils.isEmpty is true for both.
     */
    public static void start(Activity activity, String filePath, String outputPath, int requestCode) {
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            ToastUtils.makeText(activity, R.string.no_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, SquareSelfie15PhotoActivity.class);
        intent.putExtra("file_path", filePath);
        intent.putExtra("extra_output", outputPath);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_in, 0);
        // The "square_to_camera" preference is set to false every time this screen is launched.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(
                "square_to_camera", false).apply();
    }

    /**
     * Scales the layout's save bitmap to the resolution chosen in saveResult, then hands it to a
     * new SaveTask. If saveResult or its resolution is missing, or scaling throws, it shows only
     * the error toast.
     */
    public void saveResizedBitmap() {

        boolean isSaveResult = false;
        if (saveResult != null && saveResult.resolution != null) {
            final int targetWidth = saveResult.resolution.width;
            try {
                resultBitmap = layoutView.getSaveBitmap();
                int width = resultBitmap.getWidth();
                int height = resultBitmap.getHeight();

                // One factor is applied to both axes, so the aspect ratio is kept and only the
                // target width matters. For example, a 1080 by 1440 bitmap with target width 2160
                // gets factor 2.0 and becomes 2160 by 2880. Filtering is turned on for a smoother
                // result.
                float scaleWidth = targetWidth * 1.0f / width;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleWidth);
                Bitmap newBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, width, height,
                        matrix, true);
                // The unscaled bitmap is recycled only after the scaled one exists, so its memory
                // is freed before the file is written.
                resultBitmap.recycle(); // 释放原始大图
                resultBitmap = newBitmap; // 使用新Bitmap
                isSaveResult = true;
            } catch (Exception | OutOfMemoryError e) {
            }

        }

        if (isSaveResult==false) {

            ToastUtils.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        } else {
            // An earlier save still running is cancelled, and only the newest SaveTask writes its
            // result.
            if (saveTask != null) {
                saveTask.cancel(true);
            }
            saveTask = new SaveTask();
            saveTask.execute(resultBitmap);
        }
    }

    /**
     * Writes the bitmap in the background while a loading dialog shows. The result goes back to
     * the UI thread, where DelayedResultRunnable decides between the share screen and the error
     * toast.
     */
    public final class SaveTask extends AsyncTask<Bitmap, Void, Boolean> {
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = BaseActivity.createLoadingDialog(SquareSelfie15PhotoActivity.this);
            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.work);
            // Positioning waits for a post to the work frame's queue, so the dialog is placed
            // against that frame after it is laid out and then shown.
            frameLayout.post(new Runnable() {
                @Override
                public void run() {
                    ((LoadingDialog) progressDialog).positionAbove(frameLayout);
                    progressDialog.show();
                }
            });
        }

        @Override
        public Boolean doInBackground(Bitmap... params) {
            // With no output path or no chosen format, the task writes nothing and returns false,
            // which ends in the error toast.
            if (TextUtils.isEmpty(outputPath)) {
                return false;
            }
            if (saveResult == null) return false;
            Boolean saveSuccess = false;

            try {
                // From Android 10 on, files go through MediaUtils by name and DCIM folder, and
                // outputPath is rebuilt to the matching public DCIM path for the share screen.
                // Older systems write straight to outputPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String extension = saveResult.getFormat();
                    if (".png".equals(extension)) {
                        // The device check puts the file in DCIM's Camera folder. The local
                        // Boolean named saveResult hides the saveResult field only inside this
                        // block.
                        if (ImageUtils.isXiaomiDevice()) {
                            // IMG_日期.png
                            String fileName = "IMG_" + dateFormat.format(new Date()) + ".png";
                            // Xiaomi 在 /storage/emulated/0/DCIM/Camera/
                            outputPath = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +
                                            dateFormat.format(new Date()) + ".png"
                            ).getPath();
                            Boolean saveResult = MediaUtils.saveBitmapAsPng(SquareSelfie15PhotoActivity.this, params[0], fileName, "Camera");
                            saveSuccess = saveResult;
                        } else {
                            // IMG_日期.png
                            String fileName = "IMG_" + dateFormat.format(new Date()) + ".png";
                            // The package checks run in the same order as in onClick, so the first
                            // match wins. Each branch sets both the folder name passed to
                            // MediaUtils and outputPath, so the two point to the same folder.
                            String folder;
                            if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                folder = "one s20 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                folder = "os13 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                folder = "cool mi camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                folder = "Camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                folder = "s20 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                folder = "s camera 2";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                folder = "mix camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                folder = "one hw camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                folder = "photo editor";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                folder = "os14 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png"
                                ).getPath();
                            } else {
                                // When no package check matches, the folder is null and outputPath
                                // keeps its earlier value; how a null folder is stored is up to
                                // saveBitmapAsPng.
                                folder = null;
                            }

                            Boolean saveResult = MediaUtils.saveBitmapAsPng(SquareSelfie15PhotoActivity.this, params[0], fileName, folder);
                            saveSuccess = saveResult;
                        }
                    } else if (".jpg".equals(extension)) {
                        // The ".jpg" branch repeats the ".png" branch step for step, with the JPEG
                        // writer and a ".jpg" extension. A format that is neither value leaves
                        // saveSuccess false.
                        if (ImageUtils.isXiaomiDevice()) {
                            // IMG_日期.jpg
                            String fileName = "IMG_" + dateFormat.format(new Date()) + ".jpg";
                            // Xiaomi 在 /storage/emulated/0/DCIM/Camera/
                            outputPath = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +
                                            dateFormat.format(new Date()) + ".jpg"
                            ).getPath();
                            Boolean saveResult = MediaUtils.saveBitmapAsJpeg(SquareSelfie15PhotoActivity.this, params[0], fileName, "Camera");
                            saveSuccess = saveResult;
                        } else {
                            // IMG_日期.jpg
                            String fileName = "IMG_" + dateFormat.format(new Date()) + ".jpg";
                            String folder;
                            if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                folder = "one s20 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                folder = "os13 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                folder = "cool mi camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                folder = "Camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                folder = "s20 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                folder = "s camera 2";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                folder = "mix camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                folder = "one hw camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" +
                                                dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                folder = "photo editor";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                folder = "os14 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg"
                                ).getPath();
                            } else {
                                folder = null;
                            }

                            Boolean saveResult = MediaUtils.saveBitmapAsJpeg(SquareSelfie15PhotoActivity.this, params[0], fileName, folder);
                            saveSuccess = saveResult;
                        }
                    }
                } else {
                    // On older systems the path from onClick or the intent is used directly. A
                    // ".png" choice changes the extension in the path, so the share screen and
                    // media store get the real file name.
                    String extension = saveResult.getFormat();
                    if (".png".equals(extension)) {
                        // String.replace changes every ".jpg" in the path, not only the last one,
                        // so a folder name containing ".jpg" would change too.
                        outputPath = outputPath.replace(".jpg", ".png");
                        Boolean saveResult = BitmapUtil.saveBitmapAsPng(params[0], outputPath);
                        saveSuccess = saveResult;
                    } else if (".jpg".equals(extension)) {
                        Boolean saveResult = BitmapUtil.saveBitmapAsJpeg(params[0], outputPath);
                        saveSuccess = saveResult;
                    }
                }

            } catch (Exception e) {
                // Any exception during writing is turned into a false result, which reaches the
                // user as the error toast rather than a crash.
                saveSuccess = false;
            }

            return saveSuccess;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Both cancel callbacks dismiss the loading dialog, so a save replaced by a newer one
            // does not leave its dialog on screen.
            progressDialog.dismiss();
        }

        @Override
        public void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
            progressDialog.dismiss();
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            progressDialog.dismiss();
            // onPostExecute runs on the UI thread, so this Handler posts to the main looper. The
            // result is handled 200 ms after the loading dialog is dismissed.
            new Handler().postDelayed(new DelayedResultRunnable(SaveTask.this, aBoolean), 200L);
        }
    }

    /**
     * Runs on the UI thread shortly after a save: on success opens the share screen with the saved
     * path (registered with the media store), otherwise shows the error toast.
     */
    public final class DelayedResultRunnable implements Runnable {
        public final SaveTask saveTask;
        public final Boolean success;

        public DelayedResultRunnable(SaveTask saveTask, Boolean success) {
            this.saveTask = saveTask;
            this.success = success;
        }

        @Override
        public void run() {
            // A null result counts as failure, the same as false.
            if (success != null && success) {
                Intent intent = new Intent(SquareSelfie15PhotoActivity.this, ShareSelfie15Activity.class);
                intent.putExtra("extra_output", outputPath);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, 0);
                // The share screen is started first; the saved path is then registered with the
                // media store using the outputPath that SaveTask left behind.
                MediaUtils.saveImageToMediaStore(getApplicationContext(), outputPath);
            } else {
                ToastUtils.makeText(SquareSelfie15PhotoActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Cancel button of the exit dialog: only closes the dialog
    public static final class ExitCancelListener implements View.OnClickListener {
        public final SquareSelfie15PhotoActivity activity;
        public final Dialog dialog;

        public ExitCancelListener(SquareSelfie15PhotoActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }

    // Exit button of the exit dialog: closes the dialog and leaves the screen without saving
    public static final class ExitConfirmListener implements View.OnClickListener {
        public final SquareSelfie15PhotoActivity activity;
        public final Dialog dialog;

        public ExitConfirmListener(SquareSelfie15PhotoActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the activity finishes, so it does not outlive the
            // screen that owns it.
            dialog.dismiss();
            activity.finish();
            activity.overridePendingTransition(0, R.anim.activity_out);
        }
    }

}
