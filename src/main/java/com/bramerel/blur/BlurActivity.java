/*
 * Edits a bitmap handed over through the static BlurActivity.inputBitmap with one of six blur
 * styles, then writes the chosen result to a file in the app's files directory and stores its path
 * in default shared preferences under "blur_result_file_path". onCreate copies the input into
 * workBitmap and displayBitmap and gives these to mainImage, blurPanel and vagueView. The top
 * buttons set currentMode and swap which of those views and which slider layout is visible.
 * Segmentation blurs workBitmap and draws maskBitmap over it; circle and linear go through
 * blurPanel and BlurTask; the three filter modes render in vagueView with two shared sliders.
 * commitButton checks preference flags, then either passes a capture of workSpace to
 * MediaUtils.showVideoAdDialog or saves in the background and closes through exitButton.
 */
package com.bramerel.blur;

import app.media.MediaUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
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
import app.toast.ToastUtils;
import app.galdarix.LoadingDialogHelper;
import app.ui.listeners.AppPrefsUtils;
import app.clipboard.ui.AnimRes;
import app.blur.util.BlurFailureListener;
import app.blur.util.BlurMaskSuccessListener;
import app.photoeditor.res.ViewIdConstants;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.blur.util.BlurPreviewPanel;
import app.util.DensityUtils;

import com.base.common.imagezoom.ImageViewTouch;
import com.brinelin.imageeditlibrary.mivavan.SquareRelativeLayout;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;

import java.io.File;
import java.io.FileOutputStream;

public class BlurActivity extends AppCompatActivity {

    public ImageView backButton;                // 返回按钮

    /**
     * commitButton reads this to pick the save path. Each top button compares it against its own
     * value, so a second tap only toggles that button's slider layout. With 0, commit saves
     * nothing after its first preference check.
     */
    public int currentMode = 0;
    // 0：未选择
    // 1：ai-分割
    // 2：圆形
    // 3：线性
    // 4：经典-高斯模糊
    // 5：动感-方向模糊
    // 6：辐射-缩放模糊
    public FrameLayout workSpace;       // 工作区
    public ImageViewTouch mainImage;           // 展示图片
    public SquareRelativeLayout blurPanelLayout;  // 模糊编辑区域
    public BlurImageView blurPanel;               // 模糊控件

    public BlurVagueView vagueView;                 // 扭曲效果控件

    public LinearLayout circleSeekbarLayout;      // 模糊程度调节布局-圆形模糊
    public SeekBar circleBlurSeekBar;                    // 模糊程度调节控件-圆形模糊

    public LinearLayout autoSeekbarLayout;        // 模糊程度调节布局-ai分割
    public SeekBar autoBlurSeekBar;                        // 模糊程度调节控件-ai分割

    public LinearLayout otherSeekbarLayout;        // 模糊程度调节布局-其他
    public TextView firstText, secondText;         // 模糊程度调节-第一个参数和第二个参数说明控件
    public SeekBar firstSeekBar, secondSeekBar;    // 模糊程度调节控件-第一个参数和第二个参数
    public TextView blurValueText;              // 模糊值文字

    public ImageView commitButton;

    // 按钮
    public ImageView aiButton;
    public ImageView circleButton;
    public ImageView linearButton;
    public ImageView classicButton;
    public ImageView dynamicButton;
    public ImageView radiationButton;
    public ImageView exitButton;

    // 按钮对应的选中标签
    public ImageView aiSelectIcon;
    public ImageView circleSelectIcon;
    public ImageView linearSelectIcon;
    public ImageView classicSelectIcon;
    public ImageView dynamicSelectIcon;
    public ImageView radiationSelectIcon;

    // PRIME图标
    public ImageView circlePrimeIcon;
    public ImageView linearPrimeIcon;
    public ImageView dynamicPrimeIcon;
    public ImageView autoPrimeIcon;
    public ImageView radiationPrimeIcon;

    public RectF imageRect;                      // 图片显示矩形

    /**
     * Static, so the launching code must set it before this screen starts; when it is null,
     * onCreate finishes with an error toast. onDestroy drops the reference.
     */
    public static Bitmap inputBitmap;                   // 输入图片
    public static boolean isInputReady;
    /**
     * Segmentation, the segmentation slider and BlurTask all read from it. This class draws on
     * resultBitmap, never on this bitmap.
     */
    public Bitmap workBitmap;                  // 工作图片（输入图片的副本，用于生成效果）
    public Bitmap resultBitmap;                // 最终产物的图片
    /**
     * Set on the save thread of modes 4 to 6 and then read in the runOnUiThread callback. There it
     * decides whether the error toast is shown; null means getCroppedBitmap threw or returned
     * null.
     */
    public Bitmap blurredBitmap;               // 扭曲特效完成后的图片
    public RotateLoading loadingImage;          // 加载图标

    /**
     * A new segmenter is built for each segmentation run and closed in that run's onPostExecute.
     */
    public Segmenter segmenter;                                // ai分割控件
    /**
     * Drawn unscaled at (0, 0) over resultBitmap, both after segmentation and on every release of
     * autoBlurSeekBar.
     */
    public Bitmap maskBitmap;                                  // 自动分割结果
    /**
     * Reset to false before each segmentation run and polled by the background wait loop. This
     * class never sets it to true itself.
     */
    public boolean segmentationDone = false;                   // 分割是否完成
    public Bitmap displayBitmap;                               // 用于主界面显示的图片

    /**
     * Held so that onStop and a repeated commit can cancel a running save; it is replaced on every
     * commit in mode 2 or 3.
     */
    public BlurTask blurTask;                                  // 圆形、线性的生成任务(后台异步)
    /**
     * Set true when mode 1, 2, 3, 5 or 6 is chosen and false for mode 4. Commit clears it when the
     * preference flags allow. While it stays true, commit shows the video dialog instead of
     * saving.
     */
    public boolean pendingRefresh = false; // 保存前是否需要先观看广告或购买


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // When MediaUtils.matchesEncodedValueS accepts the package name, the alternate layout
            // is used with a dark status bar. Below Android M the window is made fullscreen
            // instead.
            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                setContentView(LayoutIds.activity_blur_for_poster);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(0xFF0b0b0b);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

            } else {
                setContentView(LayoutIds.activity_blur);
            }

            // initViews must run first, because setClickListeners attaches listeners to the view
            // fields it fills.
            initViews();
            setClickListeners();

            // 接收图片，避免主UI线程操作耗时操作导致绘制影响效果，直接使用静态参数传递（内存需要注意虚拟机限制）
            if (inputBitmap != null) {
                // Makes two mutable copies. workBitmap is the source for blurs and saves, and
                // displayBitmap is the one object shown by mainImage, blurPanel and vagueView.
                workBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
                displayBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
                mainImage.setImageBitmap(displayBitmap);
                // Fit to screen with pinch zoom off keeps the image in a fixed rect, which is read
                // straight away into imageRect.
                mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                mainImage.setScaleEnabled(false);
                imageRect = mainImage.getBitmapRect();

                // For a portrait image, the square blurPanelLayout gets the screen height minus
                // 170 run through DensityUtils.toPixels. For example, a 2400 px tall screen where
                // toPixels returns 510 gives a 1890 by 1890 panel. Landscape and square images
                // keep the layout's existing size.
                if (inputBitmap.getHeight() > inputBitmap.getWidth()) {
                    // 高大于宽，需要调布局尺寸为适配竖方向图片
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blurPanelLayout.getLayoutParams();
                    layoutParams.width = this.getResources().getDisplayMetrics().heightPixels - DensityUtils.toPixels(170.0F); // 屏幕高度减去上下布局所占的170
                    layoutParams.height = this.getResources().getDisplayMetrics().heightPixels - DensityUtils.toPixels(170.0F);
                    blurPanelLayout.setLayoutParams(layoutParams);
                }
                blurPanel.loadBitmap(displayBitmap);
                vagueView.setSourceBitmap(displayBitmap);
            } else {
                // With no input, the screen closes with the generic error toast; the listeners
                // were already attached above.
                finish();
                ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
            }

            // The full-screen layout covers the window, so the window background no longer needs
            // drawing beneath it.
            getWindow().setBackgroundDrawable(null);

        } catch (Exception | OutOfMemoryError e) {
            finish();
            ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 控件初始化
     */
    public final void initViews() {
        // 布局
        workSpace = (FrameLayout) findViewById(ViewIdConstants.work_space);
        backButton = (ImageView) findViewById(ViewIdConstants.back_btn);
        mainImage = (ImageViewTouch) findViewById(ViewIdConstants.main_image);
        blurPanelLayout = (SquareRelativeLayout) findViewById(ViewIdConstants.blur_panel_layout);
        blurPanel = (BlurImageView) findViewById(ViewIdConstants.blur_panel);
        vagueView = (BlurVagueView) findViewById(ViewIdConstants.blur_vagueView);
        blurValueText = (TextView) findViewById(ViewIdConstants.circle_blur_text);
        loadingImage = (RotateLoading) findViewById(ViewIdConstants.loading_image);

        // 顶部工具栏
        aiButton = (ImageView) findViewById(ViewIdConstants.blur_ai);
        circleButton = (ImageView) findViewById(ViewIdConstants.blur_circle);
        linearButton = (ImageView) findViewById(ViewIdConstants.blur_linear);
        classicButton = (ImageView) findViewById(ViewIdConstants.blur_classic);
        dynamicButton = (ImageView) findViewById(ViewIdConstants.blur_dynamic);
        radiationButton = (ImageView) findViewById(ViewIdConstants.blur_radiation);
        aiSelectIcon = (ImageView) findViewById(ViewIdConstants.blur_ai_select);
        circleSelectIcon = (ImageView) findViewById(ViewIdConstants.blur_circle_select);
        linearSelectIcon = (ImageView) findViewById(ViewIdConstants.blur_linear_select);
        classicSelectIcon = (ImageView) findViewById(ViewIdConstants.blur_classic_select);
        dynamicSelectIcon = (ImageView) findViewById(ViewIdConstants.blur_dynamic_select);
        radiationSelectIcon = (ImageView) findViewById(ViewIdConstants.blur_radiation_select);

        // PRIME图标
        circlePrimeIcon = (ImageView) findViewById(ViewIdConstants.blur_circle_prime_icon);
        linearPrimeIcon = (ImageView) findViewById(ViewIdConstants.blur_linear_prime_icon);
        dynamicPrimeIcon = (ImageView) findViewById(ViewIdConstants.blur_dynamic_prime_icon);
        autoPrimeIcon = (ImageView) findViewById(ViewIdConstants.auto_prime_icon);
        radiationPrimeIcon = (ImageView) findViewById(ViewIdConstants.radiation_prime_icon);

        // 底部
        exitButton = (ImageView) findViewById(ViewIdConstants.btn_exit);
        commitButton = (ImageView) findViewById(ViewIdConstants.btn_commit);

        // 控件初始化
        blurPanel.setActivity(BlurActivity.this);
        vagueView.setActivity(BlurActivity.this);

        circleSeekbarLayout = (LinearLayout) findViewById(ViewIdConstants.circle_blur_seekbar_layout);
        circleBlurSeekBar = (SeekBar) findViewById(ViewIdConstants.circle_blur_seekbar);
        // Both sliders start at 50 before any listener is attached, so this only sets the thumb
        // position and changes no effect.
        circleBlurSeekBar.setProgress(50);

        autoSeekbarLayout = (LinearLayout) findViewById(ViewIdConstants.auto_blur_seekbar_layout);
        autoBlurSeekBar = (SeekBar) findViewById(ViewIdConstants.auto_blur_seekbar);
        autoBlurSeekBar.setProgress(50);

        otherSeekbarLayout = (LinearLayout) findViewById(ViewIdConstants.other_blur_seekbar_layout);
        firstText = (TextView) findViewById(ViewIdConstants.first_text);
        secondText = (TextView) findViewById(ViewIdConstants.second_text);
        firstSeekBar = (SeekBar) findViewById(ViewIdConstants.first_seekbar);
        secondSeekBar = (SeekBar) findViewById(ViewIdConstants.second_seekbar);


        // The five PRIME badges are visible only when MediaUtils.matchesEncodedValueR accepts the
        // package name and neither "is_sub_success" nor "is_pay_success" is true. In every other
        // case they are hidden.
        if (MediaUtils.matchesEncodedValueR(getPackageName())) {
            if (PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_pay_success", false)) {
                // 已购买就去掉PRIME图标
                circlePrimeIcon.setVisibility(View.GONE);
                linearPrimeIcon.setVisibility(View.GONE);
                dynamicPrimeIcon.setVisibility(View.GONE);
                autoPrimeIcon.setVisibility(View.GONE);
                radiationPrimeIcon.setVisibility(View.GONE);
            } else {
                // 未购买就保留PRIME图标
                circlePrimeIcon.setVisibility(View.VISIBLE);
                linearPrimeIcon.setVisibility(View.VISIBLE);
                dynamicPrimeIcon.setVisibility(View.VISIBLE);
                autoPrimeIcon.setVisibility(View.VISIBLE);
                radiationPrimeIcon.setVisibility(View.VISIBLE);
            }
        } else {
            circlePrimeIcon.setVisibility(View.GONE);
            linearPrimeIcon.setVisibility(View.GONE);
            dynamicPrimeIcon.setVisibility(View.GONE);
            autoPrimeIcon.setVisibility(View.GONE);
            radiationPrimeIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static handoff so the input is no longer referenced once the screen is gone.
        // The next launch needs a fresh inputBitmap.
        if (inputBitmap != null) {
            inputBitmap = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Cancels with interruption when the screen stops. A cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so BlurTask's closing click does not happen.
            // Exceptions from cancel are ignored.
            if (blurTask != null) {
                blurTask.cancel(true);
            }
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 各按钮的监听事件，用于选中切换
    public final void setClickListeners() {
        // The back arrow, exitButton and the hardware back key all send "finish_blur_view" and
        // finish with blur_out as the exit animation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelpers.broadcastAction("finish_blur_view", LocalBroadcastManager.getInstance(BlurActivity.this));
                BlurActivity.this.finish();
                BlurActivity.this.overridePendingTransition(0, AnimRes.blur_out);
            }
        });


        //自动抠图选项
        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap switches to segmentation and starts a new run. Later taps while in
                // mode 1 only show or hide autoSeekbarLayout.
                if (currentMode != 1) {
                    // 未选中自动抠图则进行切换到抠图操作
                    pendingRefresh = true;
                    currentMode = 1;
                    aiSelectIcon.setVisibility(View.VISIBLE);
                    circleSelectIcon.setVisibility(View.GONE);
                    linearSelectIcon.setVisibility(View.GONE);
                    classicSelectIcon.setVisibility(View.GONE);
                    dynamicSelectIcon.setVisibility(View.GONE);
                    radiationSelectIcon.setVisibility(View.GONE);

                    // Segmentation shows its result in mainImage, so the tilt-shift panel,
                    // vagueView and the other slider layouts are hidden.
                    mainImage.setVisibility(View.VISIBLE);
                    blurPanelLayout.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);

                    circleSeekbarLayout.setVisibility(View.GONE);
                    otherSeekbarLayout.setVisibility(View.GONE);
                    vagueView.setVisibility(View.GONE);

                    // Runs segmentation off the UI thread behind a loading dialog. doInBackground
                    // blocks until the mask is ready, and onPostExecute builds resultBitmap from
                    // it on the UI thread.
                    new AsyncTask<Void, Void, Bitmap>() {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            // Must be reset before the background step begins. Otherwise a flag
                            // left true by an earlier run would end the wait loop at once and
                            // return the old maskBitmap.
                            segmentationDone = false; // 重置标志
                            LoadingDialogHelper.showLoading(BlurActivity.this, "Processing");
                        }

                        @Override
                        public Bitmap doInBackground(Void... voids) {
                            try {
                                // 配置分割器选项
                                app.kit.vision.segmentation.selfie.options.SegmenterOptions.Builder optionsBuilder = new app.kit.vision.segmentation.selfie.options.SegmenterOptions.Builder();
                                optionsBuilder.mode = 2;
                                app.kit.vision.segmentation.selfie.options.SegmenterOptions options = new app.kit.vision.segmentation.selfie.options.SegmenterOptions(optionsBuilder);
                                // 使用配置获取 Segmenter 实例
                                segmenter = SegmenterImpl.c(options);
                                // 从 Bitmap 创建分割输入图像
                                com.google.mlkit.vision.common.InputImage inputImage = com.google.mlkit.vision.common.InputImage.fromBitmap(workBitmap, 0);
                                // 获取 Bitmap 的宽度和高度
                                int width = workBitmap.getWidth();
                                // Two int arrays of width × height are allocated: pixels, filled
                                // from workBitmap, and argb. Both go to BlurMaskSuccessListener
                                // together with the size. A 1080 by 1440 image gives 1,555,200
                                // ints per array, about 6.2 MB each, which is one reason
                                // OutOfMemoryError is caught below.
                                int height = workBitmap.getHeight();
                                // 计算总像素数
                                int totalPixels = width * height;
                                // 分配内存以存储 ARGB 像素数据，可能因内存不足抛出异常
                                int[] pixels = new int[totalPixels];
                                // 从 Bitmap 中读取像素数据，若 Bitmap 无效可能抛出异常
                                workBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                                // 分配内存存储二值化后的像素数据
                                int[] argb = new int[totalPixels];
                                // 异步处理分割结果
                                segmenter.a(inputImage).addOnSuccessListener(new BlurMaskSuccessListener(BlurActivity.this, height,
                                        width, argb, pixels)).addOnFailureListener(new BlurFailureListener(BlurActivity.this));
                                // 等待分割任务完成，这里简单使用循环等待，可能导致线程阻塞
                                while (!segmentationDone) {
                                    // Polls every 500 ms and ends only once segmentationDone is
                                    // true. An interrupt is swallowed and the loop keeps waiting.
                                    // maskBitmap is read only after the loop ends.
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException ignored) {
                                        // 中断异常不影响主流程，忽略即可
                                    }
                                }
                                // 返回分割结果的 Bitmap
                                return maskBitmap;
                            } catch (Exception | OutOfMemoryError e) {
                                // Any exception or OutOfMemoryError gives null; onPostExecute
                                // still runs and still tries to build resultBitmap.
                                return null;
                            }
                        }

                        @Override
                        public void onProgressUpdate(Void... values) {
                            super.onProgressUpdate(values);
                        }

                        @Override
                        public void onPostExecute(Bitmap bitmap) {
                            super.onPostExecute(bitmap);
                            // The loading dialog is dismissed and the segmenter closed before the
                            // result is composed, whether segmentation succeeded or not.
                            LoadingDialogHelper.dismissLoading();
                            if (segmenter != null) {
                                segmenter.close();
                            }

                            try {
                                // The starting radius 100 / 8 = 12.5 equals what autoBlurSeekBar
                                // gives for its starting progress of 50 (50 / 4), so the first
                                // preview matches the slider. If blurBitmap fails,
                                // downscaleAndBlur with 1 is tried at the same radius; a second
                                // failure leaves resultBitmap as it was.
                                resultBitmap = AppPrefsUtils.blurBitmap(workBitmap, 100 / 8F);
                            } catch (Exception | OutOfMemoryError e) {
                                try {
                                    resultBitmap = AppPrefsUtils.downscaleAndBlur(workBitmap, 1, 100 / 8F);
                                } catch (Exception | OutOfMemoryError ex) {}
                            }

                            try {
                                // If any step here throws, mainImage keeps showing displayBitmap
                                // and autoSeekbarLayout stays hidden. The slider therefore appears
                                // only after a successful composite.
                                Canvas canvas = new Canvas(resultBitmap);
                                Paint paint = null;
                                canvas.drawBitmap(maskBitmap, 0, 0, paint);
                                mainImage.setImageBitmap(resultBitmap);
                                mainImage.setVisibility(View.VISIBLE);
                                autoSeekbarLayout.setVisibility(View.VISIBLE);
                            } catch (Exception | OutOfMemoryError e) {}
                        }
                    }.execute();
                } else {
                    // 选中就弹出控制菜单或隐藏控制菜单
                    if (autoSeekbarLayout.getVisibility() == View.VISIBLE) {
                        // A second tap in the same mode only shows or hides the slider layout; the
                        // effect is not recomputed.
                        autoSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        autoSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        //圆形模糊选项
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMode != 2) {
                    // 未选中圆形模糊则进行切换到圆形模糊操作
                    pendingRefresh = true;
                    // Setting pendingRefresh to true makes a later commit in this mode go through
                    // the preference check before saving.
                    currentMode = 2;
                    aiSelectIcon.setVisibility(View.GONE);
                    circleSelectIcon.setVisibility(View.VISIBLE);
                    linearSelectIcon.setVisibility(View.GONE);
                    classicSelectIcon.setVisibility(View.GONE);
                    dynamicSelectIcon.setVisibility(View.GONE);
                    radiationSelectIcon.setVisibility(View.GONE);

                    // Circle and linear use the tilt-shift panel instead of mainImage. Mode 2 and
                    // mode 3 differ only in the shape passed to changeMivaVanMode and share the
                    // same slider.
                    mainImage.setVisibility(View.GONE);
                    // Circle and linear draw through blurPanel inside blurPanelLayout, which
                    // onCreate already sized for portrait images.
                    blurPanelLayout.setVisibility(View.VISIBLE);
                    blurPanel.setVisibility(View.VISIBLE);
                    // The shape is applied only when blurPanel already has a mivaVanHelper. Circle
                    // passes 2 and linear passes 1.
                    BlurPreviewPanel mivaVanHelper = blurPanel.mivaVanHelper;
                    if (mivaVanHelper != null) {
                        mivaVanHelper.setMode(2);
                    }

                    circleSeekbarLayout.setVisibility(View.VISIBLE);
                    otherSeekbarLayout.setVisibility(View.GONE);
                    vagueView.setVisibility(View.GONE);

                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    // 选中就弹出控制菜单或隐藏控制菜单
                    if (circleSeekbarLayout.getVisibility() == View.VISIBLE) {
                        circleSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        circleSeekbarLayout.setVisibility(View.VISIBLE);

                    }
                }
            }
        });


        //线性模糊选项
        linearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same switch as the circle button, but with the linear shape value.
                if (currentMode != 3) {
                    // 未选中线性模糊则进行切换到线性模糊操作
                    pendingRefresh = true;
                    currentMode = 3;
                    aiSelectIcon.setVisibility(View.GONE);
                    circleSelectIcon.setVisibility(View.GONE);
                    linearSelectIcon.setVisibility(View.VISIBLE);
                    classicSelectIcon.setVisibility(View.GONE);
                    dynamicSelectIcon.setVisibility(View.GONE);
                    radiationSelectIcon.setVisibility(View.GONE);

                    mainImage.setVisibility(View.GONE);
                    blurPanelLayout.setVisibility(View.VISIBLE);
                    blurPanel.setVisibility(View.VISIBLE);
                    BlurPreviewPanel mivaVanHelper = blurPanel.mivaVanHelper;
                    if (mivaVanHelper != null) {
                        mivaVanHelper.setMode(1);
                    }

                    circleSeekbarLayout.setVisibility(View.VISIBLE);
                    otherSeekbarLayout.setVisibility(View.GONE);
                    vagueView.setVisibility(View.GONE);

                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    // 选中就弹出控制菜单或隐藏控制菜单
                    if (circleSeekbarLayout.getVisibility() == View.VISIBLE) {
                        circleSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        circleSeekbarLayout.setVisibility(View.VISIBLE);

                    }
                }
            }
        });


        //经典模糊选项
        classicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Classic is the one style that leaves pendingRefresh false, and commit in mode 4
                // forces it false again. Only the first preference check at the top of commit can
                // hold back its save.
                if (currentMode != 4) {
                    // 未选中经典模糊则进行切换到经典模糊操作
                    pendingRefresh = false;
                    currentMode = 4;
                    aiSelectIcon.setVisibility(View.GONE);
                    circleSelectIcon.setVisibility(View.GONE);
                    linearSelectIcon.setVisibility(View.GONE);
                    classicSelectIcon.setVisibility(View.VISIBLE);
                    dynamicSelectIcon.setVisibility(View.GONE);
                    radiationSelectIcon.setVisibility(View.GONE);
                    // 43：经典模糊
                    vagueView.type = 43;
                    vagueView.invalidate();
                    mainImage.setVisibility(View.GONE);
                    vagueView.setVisibility(View.VISIBLE);
                    otherSeekbarLayout.setVisibility(View.VISIBLE);


                    // These defaults reach vagueView through the slider listeners, which route by
                    // vagueView.type, so the type has to be set first. With type 43 they become
                    // radius 40 and contrast 35. A listener fires only when the progress actually
                    // changes.
                    firstSeekBar.setProgress(40);
                    secondSeekBar.setProgress(35);
                    firstText.setText("Strength");
                    secondText.setText("Filter");
                    // Hidden after the defaults are set, because the slider listeners show
                    // blurValueText even for programmatic changes.
                    blurValueText.setVisibility(View.GONE);


                    blurPanelLayout.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);

                    circleSeekbarLayout.setVisibility(View.GONE);
                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    // 选中就弹出控制菜单或隐藏控制菜单
                    if (otherSeekbarLayout.getVisibility() == View.VISIBLE) {
                        otherSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        otherSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        //动感模糊选项
        dynamicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMode != 5) {
                    // 未选中动态模糊则进行切换到动态模糊操作
                    pendingRefresh = true;

                    currentMode = 5;
                    aiSelectIcon.setVisibility(View.GONE);
                    circleSelectIcon.setVisibility(View.GONE);
                    linearSelectIcon.setVisibility(View.GONE);
                    classicSelectIcon.setVisibility(View.GONE);
                    dynamicSelectIcon.setVisibility(View.VISIBLE);
                    radiationSelectIcon.setVisibility(View.GONE);

                    // 42：动感模糊
                    vagueView.type = 42;
                    vagueView.invalidate();
                    mainImage.setVisibility(View.GONE);
                    vagueView.setVisibility(View.VISIBLE);
                    otherSeekbarLayout.setVisibility(View.VISIBLE);

                    // 动态模糊距离=70，强度=85
                    firstSeekBar.setProgress(70);
                    // With type 42, the defaults give shiftX = 70 − 50 = 20 and alpha = 85.
                    secondSeekBar.setProgress(85);
                    firstText.setText("Distance");
                    secondText.setText("Strength");
                    // Hidden again after the programmatic slider changes showed it.
                    blurValueText.setVisibility(View.GONE);


                    blurPanelLayout.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);

                    circleSeekbarLayout.setVisibility(View.GONE);
                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    // 选中就弹出控制菜单或隐藏控制菜单
                    if (otherSeekbarLayout.getVisibility() == View.VISIBLE) {
                        otherSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        otherSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        //径向模糊选项
        radiationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMode != 6) {

                    pendingRefresh = true;
                    // 未选中径向模糊则进行切换到径向模糊操作
                    currentMode = 6;
                    aiSelectIcon.setVisibility(View.GONE);
                    circleSelectIcon.setVisibility(View.GONE);
                    linearSelectIcon.setVisibility(View.GONE);
                    classicSelectIcon.setVisibility(View.GONE);
                    dynamicSelectIcon.setVisibility(View.GONE);
                    radiationSelectIcon.setVisibility(View.VISIBLE);

                    // 41：径向模糊
                    vagueView.type = 41;
                    vagueView.invalidate();
                    mainImage.setVisibility(View.GONE);
                    vagueView.setVisibility(View.VISIBLE);
                    otherSeekbarLayout.setVisibility(View.VISIBLE);

                    // 径向模糊距离=20，强度=80
                    firstSeekBar.setProgress(20);
                    // With type 41, 20 goes to gradientSize and 80 is passed through
                    // AppHelpers.scaleOffset into spread.
                    secondSeekBar.setProgress(80);
                    firstText.setText("Distance");
                    secondText.setText("Strength");

                    // Hidden again after the programmatic slider changes showed it.
                    blurValueText.setVisibility(View.GONE);


                    blurPanelLayout.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);

                    circleSeekbarLayout.setVisibility(View.GONE);
                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    // 选中就弹出控制菜单或隐藏控制菜单
                    if (otherSeekbarLayout.getVisibility() == View.VISIBLE) {
                        otherSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        otherSeekbarLayout.setVisibility(View.VISIBLE);

                    }
                }
            }
        });


        //退出按钮
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出
                AppHelpers.broadcastAction("finish_blur_view", LocalBroadcastManager.getInstance(BlurActivity.this));
                // Finishes with no enter animation and blur_out as the exit animation. The save
                // paths call performClick on this button to close the screen after saving.
                BlurActivity.this.finish();
                BlurActivity.this.overridePendingTransition(0, AnimRes.blur_out);
            }
        });


        // Saving runs in two steps. A first preference check may redirect to the PRIME page; then
        // a per-mode check chooses between the video dialog and a real save. Every real save goes
        // to the files directory and records its path under "blur_result_file_path".
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Blocks saving only when neither "is_remove_ad" nor "is_prime_month" is true and
                // MediaUtils.matchesEncodedValueL accepts the package name. In that case
                // "show_prime_view" is broadcast and nothing is saved.
                if (!PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_prime_month", false) && MediaUtils.matchesEncodedValueL(getPackageName())) {
                    // 未购买时弹出PRIME页面
                    AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(BlurActivity.this));
                    return;
                }


                if (currentMode == 1) {

                    // ai-分割-保存图片步骤
                    if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                        // Clears pendingRefresh when "is_sub_success", "is_pay_success" or
                        // "watch_ad_success" is true. "watch_ad_success" is reset at once, so one
                        // watched ad unlocks one save. If MediaUtils.matchesEncodedValueR rejects
                        // the package name, the flag is cleared with no check.
                        if (PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_pay_success", false) || PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("watch_ad_success", false)) {
                            pendingRefresh = false;
                            PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                        }
                    } else {
                        pendingRefresh = false;
                    }


                    if (pendingRefresh) {
                        // This local shadows the field, so the capture of workSpace, not
                        // resultBitmap, goes to the dialog.
                        Bitmap resultBitmap = AppPrefsUtils.captureView(workSpace);
                        MediaUtils.showVideoAdDialog(BlurActivity.this, resultBitmap);
                    } else {

                        // Mode 1 saves resultBitmap as blur.jpg on a plain thread. The screen then
                        // closes through exitButton either way, after an error toast if there was
                        // no bitmap to save.
                        loadingImage.setVisibility(View.VISIBLE);
                        loadingImage.start();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                if (resultBitmap != null) {
                                    File saveFile = new File(getFilesDir(), "blur.jpg");
                                    AppPrefsUtils.saveBitmap(resultBitmap, saveFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG);
                                    PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).edit().putString("blur_result_file_path", saveFile.getAbsolutePath()).apply();
                                }

                                // The spinner, the toast and the closing click must run on the
                                // main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingImage.setVisibility(View.GONE);
                                        loadingImage.stop();

                                        if (resultBitmap == null) {
                                            ToastUtils.makeText(BlurActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
                                        }

                                        exitButton.performClick();
                                    }

                                });
                            }
                        }).start();
                    }

                } else if (currentMode == 2 || currentMode == 3) {
                    // 圆形和线性模糊保存图片步骤


                    if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                        // Same flag check as in mode 1.
                        if (PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_pay_success", false) || PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("watch_ad_success", false)) {
                            pendingRefresh = false;
                            PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                        }
                    } else {
                        pendingRefresh = false;
                    }

                    if (pendingRefresh) {
                        Bitmap resultBitmap = AppPrefsUtils.captureView(workSpace);
                        MediaUtils.showVideoAdDialog(BlurActivity.this, resultBitmap);
                    } else {

                        // A save still running from an earlier tap is cancelled and replaced, so
                        // only the latest BlurTask can close the screen.
                        if (blurTask != null) {
                            blurTask.cancel(true);
                            blurTask = null;
                        }

                        blurTask = new BlurTask();
                        // workBitmap becomes the base layer that BlurTask draws blurPanel's bitmap
                        // over.
                        blurTask.execute(workBitmap);

                    }

                } else if (currentMode == 4 || currentMode == 5 || currentMode == 6) {
                    // 经典\动感\径向保存图片步骤
                    // 经典模糊免费可用，所以在此处不需要广告
                    if (currentMode == 4) {
                        // Classic skips the flag check, so the save starts directly.
                        pendingRefresh = false;
                    } else {
                        if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                            if (PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("is_pay_success", false) || PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).getBoolean("watch_ad_success", false)) {
                                pendingRefresh = false;
                                PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                            }
                        } else {
                            pendingRefresh = false;
                        }
                    }

                    if (pendingRefresh) {
                        Bitmap resultBitmap = AppPrefsUtils.captureView(workSpace);
                        MediaUtils.showVideoAdDialog(BlurActivity.this, resultBitmap);
                    } else {

                        // Modes 4 to 6 crop the rendered effect from vagueView and save it as
                        // blur.png. The other modes write JPEG.
                        loadingImage.setVisibility(View.VISIBLE);
                        loadingImage.start();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {


                                try {
                                    // getCroppedBitmap runs on the worker thread. Any exception or
                                    // OutOfMemoryError leaves blurredBitmap null, which skips the
                                    // save and shows the error toast before closing.
                                    blurredBitmap = vagueView.getCroppedBitmap();

                                } catch (Exception | OutOfMemoryError e) {
                                    blurredBitmap = null;
                                }

                                if (blurredBitmap != null) {
                                    File saveFile = new File(getFilesDir(), "blur.png");
                                    AppPrefsUtils.saveBitmap(blurredBitmap, saveFile.getAbsolutePath(), Bitmap.CompressFormat.PNG);
                                    PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).edit().putString("blur_result_file_path", saveFile.getAbsolutePath()).apply();
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingImage.setVisibility(View.GONE);
                                        loadingImage.stop();

                                        if (blurredBitmap == null) {
                                            ToastUtils.makeText(BlurActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
                                        }

                                        // Closes the screen even after a failure, whereas BlurTask
                                        // stays open when its result is null.
                                        exitButton.performClick();
                                    }

                                });


                            }
                        }).start();


                    }


                }

            }
        });

        // AI分割模糊控制栏
        autoBlurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Each change rebuilds resultBitmap from workBitmap with radius progress / 4, so 50
            // gives 12.5 and 99 gives 24.75. Progress 100 is fixed at 24, and 0 gives an unblurred
            // mutable copy. The mask is drawn and shown only on release.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // When the value text is hidden, any pending fade is dropped and the text is shown
                // again. The number itself is updated on every change.
                if (blurValueText.getVisibility() == View.GONE) {
                    blurValueText.removeCallbacks(hideTextRunnable);
                    blurValueText.setVisibility(View.VISIBLE);
                }
                blurValueText.setText(String.valueOf(progress));

                try {
                    if (progress == 100) {

                        try {
                            resultBitmap = AppPrefsUtils.blurBitmap(workBitmap, 24.0F);
                        } catch (Exception e) {
                            // Falls back to downscaleAndBlur with 1 on any exception. An
                            // OutOfMemoryError reaches the outer handler and leaves resultBitmap
                            // as it was.
                            resultBitmap = AppPrefsUtils.downscaleAndBlur(workBitmap, 1, 24.0F);
                        }

                    } else if (progress == 0) {
                        // 需要可变副本，之后要在其上绘制分割结果
                        resultBitmap = workBitmap.copy(workBitmap.getConfig(), true);
                    } else {
                        try {
                            resultBitmap = AppPrefsUtils.blurBitmap(workBitmap, progress / 4F);
                        } catch (Exception e) {
                            resultBitmap = AppPrefsUtils.downscaleAndBlur(workBitmap, 1, progress / 4F);
                        }
                    }
                } catch (OutOfMemoryError e) {}

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Starts the fade of the value 500 ms after release.
                blurValueText.postDelayed(hideTextRunnable, 500);
                // maskBitmap is composited over the new resultBitmap only on release. A drag costs
                // one blur per change but only one mask draw per gesture.
                Canvas canvas = new Canvas(resultBitmap);
                Paint paint = null;
                canvas.drawBitmap(maskBitmap, 0, 0, paint);
                mainImage.setImageBitmap(resultBitmap);
            }
        });


        // 倾斜移轴触摸监听
        blurPanel.setMivaVanImageViewTouchListener(new BlurActivityTouchListener(this));

        // 圆形、线性模糊控制栏
        circleBlurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only user drags count. The progress × 0.24, truncated to int, becomes blurPanel's
            // radius, so 50 gives 12 and 100 gives 24.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    if (blurValueText.getVisibility() == View.GONE) {
                        blurValueText.removeCallbacks(hideTextRunnable);
                        blurValueText.setVisibility(View.VISIBLE);
                    }
                    blurValueText.setText(String.valueOf(progress));

                    float p = seekBar.getProgress() * 0.24F;
                    blurPanel.setBlurRadius((int) (p));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Starts the fade of the value 500 ms after release.
                blurValueText.postDelayed(hideTextRunnable, 500);
            }
        });


        // 第一个参数滤镜效果调节监听
        firstSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This slider's meaning depends on vagueView.type. For 41 it sets gradientSize, for 42
            // it sets shiftX = progress − 50 (0 gives −50, 100 gives 50), and for 43 it sets
            // radius. Any other type only redraws.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (blurValueText.getVisibility() == View.GONE) {
                    blurValueText.removeCallbacks(hideTextRunnable);
                    blurValueText.setVisibility(View.VISIBLE);
                }
                blurValueText.setText(String.valueOf(progress));


                if (vagueView.type == 41) {
                    vagueView.gradientSize = progress;
                }

                if (vagueView.type == 42) {
                    vagueView.shiftX = progress - 50;
                }

                if (vagueView.type == 43) {
                    vagueView.radius = progress;
                }
                // Redraws on every change so the preview follows the slider.
                vagueView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurValueText.postDelayed(hideTextRunnable, 500);
            }
        });


        // 第二个参数滤镜效果调节监听
        secondSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This slider's meaning depends on vagueView.type. For 41 it sets spread through
            // AppHelpers.scaleOffset, for 42 alpha and for 43 contrast, each taken from the raw
            // progress.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (blurValueText.getVisibility() == View.GONE) {
                    blurValueText.removeCallbacks(hideTextRunnable);
                    blurValueText.setVisibility(View.VISIBLE);
                }
                blurValueText.setText(String.valueOf(progress));

                if (vagueView.type == 41) {
                    float value = progress;
                    vagueView.spread = value;
                    vagueView.spread = AppHelpers.scaleOffset(100.0F, value, 10.0F, value);
                }

                if (vagueView.type == 42) {
                    vagueView.alpha = progress;
                }

                if (vagueView.type == 43) {
                    vagueView.contrast = progress;
                }
                vagueView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurValueText.postDelayed(hideTextRunnable, 500);
            }
        });


    }

    // 模糊值动画消失
    public Runnable hideTextRunnable = new Runnable() {
        // Fades blurValueText over 500 ms and marks it GONE at once. The slider listeners test for
        // GONE to know the text must be shown again.
        @Override
        public void run() {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(500);
            blurValueText.startAnimation(alphaAnimation);
            blurValueText.setVisibility(View.GONE);
        }
    };

    /**
     * The tilt-shift panel's touch listener: BlurImageView hides circleSeekbarLayout while a finger
     * is down and shows it again on release.
     */
    public static final class BlurActivityTouchListener implements BlurImageView.MivaVanTouchListener {
        /**
         * Kept so the touch callbacks can reach the activity's views.
         */
        public final BlurActivity blurActivity;

        public BlurActivityTouchListener(BlurActivity blurActivity) {
            this.blurActivity = blurActivity;
        }
    }

    // 后台异步，合成线性模糊或圆形模糊结果
    public final class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

        public BlurTask() {
        }

        /**
         * The spinner shown here is stopped in onPostExecute.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.start();
        }

        /**
         * Runs on a background thread. It takes the blurred overlay from blurPanel and draws the
         * original, then the overlay stretched to the original's size, onto a new ARGB_4444
         * bitmap. It writes that as blur.jpg at quality 100 and records the path. It returns the
         * composite, or null when either input is missing or recycled or any step throws.
         */
        @Override
        public Bitmap doInBackground(Bitmap... vagueBitmap) {

            Bitmap result = null;
            // 从BlurImageView获取模糊后的图片
            Bitmap mivaVanBitmap = blurPanel.getMivaVanBitmap();
            Bitmap originBitmap = vagueBitmap[0];
            if (mivaVanBitmap != null && !mivaVanBitmap.isRecycled()) {
                if (originBitmap != null && !originBitmap.isRecycled()) {

                    try {
                        // 创建一个和原图一样大的空白画布
                        int width = originBitmap.getWidth();
                        int height = originBitmap.getHeight();
                        // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, so a 1080 by 1440
                        // composite takes 3,110,400 bytes.
                        Bitmap composedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

                        Canvas canvas = new Canvas(composedBitmap);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setDither(true);
                        paint.setFilterBitmap(true);
                        canvas.drawBitmap(originBitmap, 0.0F, 0.0F, paint);
                        // The null source rect takes the whole overlay and scales it to width ×
                        // height, so an overlay of another size still covers the full image.
                        canvas.drawBitmap(mivaVanBitmap, (Rect) null, new Rect(0, 0, width, height), paint);


                        // Same file name as in mode 1, so whichever save ran last owns blur.jpg.
                        File saveFile = new File(getFilesDir(), "blur.jpg");
                        FileOutputStream fos = new FileOutputStream(saveFile);
                        composedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        PreferenceManager.getDefaultSharedPreferences(BlurActivity.this).edit().putString("blur_result_file_path", saveFile.getAbsolutePath()).apply();
                        fos.flush();
                        fos.close();


                        result = composedBitmap;
                    } catch (Exception e) {
                        result = null;
                    }

                    return result;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        /**
         * Runs on the UI thread. Success closes the screen through exitButton; null keeps the
         * screen open and shows the error toast.
         */
        @Override
        public void onPostExecute(Bitmap blurredBitmap) {
            super.onPostExecute(blurredBitmap);
            loadingImage.setVisibility(View.GONE);
            loadingImage.stop();
            if (blurredBitmap != null) {
                exitButton.performClick();
            } else {
                ToastUtils.makeText(BlurActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key acts like exitButton and the back arrow, but sends the Intent through
        // LocalBroadcastManager directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LocalBroadcastManager.getInstance(BlurActivity.this).sendBroadcast(new Intent("finish_blur_view"));
            BlurActivity.this.finish();
            BlurActivity.this.overridePendingTransition(0, AnimRes.blur_out);
            return true;
        }

        // Other keys keep their default handling.
        return BlurActivity.super.onKeyDown(keyCode, event);
    }
}
