/*
 * Lets the user crop a bitmap handed over through the static sourceBitmap field, which must be set
 * before the activity starts. onCreate copies it into a mutable working bitmap, shows it fit to
 * screen with zoom turned off, and lays a crop panel over the displayed bitmap rectangle. Each
 * ratio button re-aims the panel at that rectangle with a fixed width-to-height value and marks
 * itself as the only selected button. The commit button starts a CropTask, which snapshots the
 * on-screen layout on the UI thread, crops and saves it as a JPEG in the background, and stores
 * the file path in the default shared preferences. After a successful save the activity finishes;
 * onDestroy recycles the bitmaps the activity created.
 */
package com.bramerel.clipboard;

import app.clipboard.ui.AnimRes;
import app.clipboard.ui.ColorRes;
import app.clipboard.ui.DrawableIds;
import app.resource.LayoutIds;
import app.clipboard.ui.StringResIds;
import app.clipboard.ui.ViewIds;
import app.ui.listeners.AppPrefsUtils;
import app.toast.ToastUtils;
import app.media.MediaUtils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;

import java.io.File;
import java.io.FileOutputStream;

// 剪贴板缩放Activity
public class ClipboardScaleActivity extends AppCompatActivity
{
    // 源图像
    public static Bitmap sourceBitmap;

    // 图像显示范围
    public RectF bitmapRect;

    /**
     * Holds the most recent crop task so the commit button can cancel a running one before it
     * starts the next. AsyncTask instances can run only once, so each commit builds a new task.
     */
    public CropTask cropTask;					// 裁剪任务
    /**
     * A mutable copy of sourceBitmap, made in onCreate and shown in mainImage. The activity owns
     * it and recycles it in onDestroy; the static source is never recycled here.
     */
    public Bitmap workingBitmap;				// 编辑状态图像
    public Bitmap tempBitmap;					// 临时位图
    /**
     * Assigned by CropTask.doInBackground on the worker thread, returned to onPostExecute as the
     * success signal, and recycled in onDestroy.
     */
    public Bitmap croppedBitmap;				// 裁剪结果图像

    public ImageView backButton;				// 返回按钮
    public FrameLayout imageLayout;			// 图像布局
    public ImageViewTouch mainImage;			// 主图像
    /**
     * The overlay that holds the crop rectangle. CropTask reads its rectangle in pixels and
     * applies it to a snapshot of imageLayout, so the rectangle must be in imageLayout's
     * coordinate space.
     */
    public ClipboardScaleImageView cropPanel;		// 裁剪面板
    public RotateLoading loadingImage;			// 正在加载图标

    /**
     * Each crop choice has a layout, an icon and a text field. Every click listener resets all
     * eleven triples and highlights only the clicked one, so a new ratio must be added to every
     * listener and to bindViews.
     */
    public LinearLayout customCropLayout;		// 自由裁剪
    public LinearLayout cropRatio1x1Layout;	// 1:1裁剪
    public LinearLayout cropRatio4x5Layout;	// 4:5裁剪
    public LinearLayout cropRatio4x3Layout;	// 4:3裁剪
    public LinearLayout cropRatio2x1Layout;	// 2:1裁剪
    public LinearLayout cropRatio2x3Layout;	// 2:3裁剪
    public LinearLayout coverCropLayout;		// 封面裁剪
    public LinearLayout cropRatio16x9Layout;	// 16:9裁剪
    public LinearLayout cropRatio9x16Layout;	// 9:16裁剪
    public LinearLayout cropRatio3x4Layout;	// 3:4裁剪
    public LinearLayout cropRatio3x2Layout;	// 3:2裁剪

    public ImageView customCropImage;			// 自由裁剪按钮图标
    public ImageView cropRatio1x1Image;		// 1:1裁剪按钮图标
    public ImageView cropRatio4x5Image;		// 4:5裁剪按钮图标
    public ImageView cropRatio4x3Image;		// 4:3裁剪按钮图标
    public ImageView cropRatio2x1Image;		// 2:1裁剪按钮图标
    public ImageView cropRatio2x3Image;		// 2:3裁剪按钮图标
    public ImageView coverCropImage;			// 封面裁剪按钮图标
    public ImageView cropRatio16x9Image;		// 16:9裁剪按钮图标
    public ImageView cropRatio9x16Image;		// 9:16裁剪按钮图标
    public ImageView cropRatio3x4Image;		// 3:4裁剪按钮图标
    public ImageView cropRatio3x2Image;		// 3:2裁剪按钮图标

    public TextView customCropText;			// 自由裁剪按钮文字
    public TextView cropRatio1x1Text;			// 1:1裁剪按钮文字
    public TextView cropRatio4x5Text;			// 4:5裁剪按钮文字
    public TextView cropRatio4x3Text;			// 4:3裁剪按钮文字
    public TextView cropRatio2x1Text;			// 2:1裁剪按钮文字
    public TextView cropRatio2x3Text;			// 2:3裁剪按钮文字
    public TextView coverCropText;				// 封面裁剪按钮文字
    public TextView cropRatio16x9Text;			// 16:9裁剪按钮文字
    public TextView cropRatio9x16Text;			// 9:16裁剪按钮文字
    public TextView cropRatio3x4Text;			// 3:4裁剪按钮文字
    public TextView cropRatio3x2Text;			// 3:2裁剪按钮文字

    /**
     * Both the exit button and the back button finish the activity with the same exit animation
     * and write no result.
     */
    public ImageView exitButton;				// 退出按钮
    public ImageView commitButton;				// 提交按钮

    /**
     * This starting value is overwritten in bindViews with the accent color resource, so the
     * literal only matters if that lookup is removed. Selected text always uses it; selected icons
     * use it only under the package check.
     */
    public int selectedColor = 0xfff7b935;		// 选择颜色
    /**
     * Opaque white, applied to the text, and under the package check to the icon tint, of every
     * button that is not selected.
     */
    public int normalColor = 0xffffffff;		// 正常颜色

    // Activity创建事件
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Everything in onCreate runs inside this try. Any exception, including a missing view id
        // that leaves a field null before initListeners uses it, ends the activity with the
        // generic error toast rather than a crash.
        try {
            super.onCreate(savedInstanceState);

            // Both the layout and the window styling depend on whether
            // MediaUtils.matchesEncodedValueS accepts the package name. The same check decides
            // later whether the ratio icons get tinted.
            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                setContentView(LayoutIds.activity_clipboard_scale_for_poster);
                // On API 23 and above the status bar is given a fixed dark color; on older
                // versions the window goes fullscreen instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(0xff0b0b0b);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                // Any layout used here must define every id that bindViews looks up, because
                // bindViews and initListeners run the same way for both layouts.
                setContentView(LayoutIds.activity_clipboard_scale);
            }

            // 绑定视图
            bindViews();

            // 初始化监听器
            initListeners();

            // 如果源图像不为空, 开始编辑图像
            if(sourceBitmap != null) {
                // 复制原图像作为编辑图像
                workingBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

                // 设置显示图像
                mainImage.setImageBitmap(workingBitmap);
                // With FIT_TO_SCREEN and scaling off, the image keeps one fixed placement. The
                // bitmap rectangle stays valid for later crop-panel calls, and the pixels later
                // snapshotted match what the panel outlines.
                mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                mainImage.setScaleEnabled(false);

                // 获得图像显示范围
                bitmapRect = mainImage.getBitmapRect();

                // This first rectangle is read in the same pass that set the image, before the
                // views have been laid out. The runnable posted below reads it again after a 300
                // ms delay and overwrites bitmapRect.
                cropPanel.setCropRect(bitmapRect);
                // Posting to the decor view runs the runnable on the UI thread after the delay. By
                // then the image view has had a layout pass, and getBitmapRect reflects the
                // on-screen placement.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The ratio listeners all read this field. Refreshing it before
                        // performClick makes the free-crop listener, and every later ratio click,
                        // use the laid-out rectangle.
                        bitmapRect = mainImage.getBitmapRect();

                        // Simulating a click on free crop runs its listener, which sets the panel
                        // to the full rectangle with -1.0f and highlights the free-crop button.
                        // The panel is shown only after that, so it starts with a real rectangle.
                        customCropLayout.performClick();
                        cropPanel.setVisibility(View.VISIBLE);
                    }
                }, 300);
            } else {
                // 源图像为空, 结束Activity
                finish();
                // Reached when no source bitmap was provided. The toast still shows after finish
                // because the activity context stays valid until the activity is destroyed.
                ToastUtils.makeText(this, StringResIds.error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // The catch path gives the same result as a missing source bitmap: the activity closes
            // and shows the generic error text. The exception itself is not kept.
            finish();
            ToastUtils.makeText(this, StringResIds.error, Toast.LENGTH_SHORT).show();
        }
    }

    // 初始化监听器
    public final void initListeners()
    {
        // 单击返回按钮, 结束Activity
        backButton.setOnClickListener(new View.OnClickListener() {
            // Closes the editor without saving. The enter animation is 0 and the exit uses the
            // clipboard_scale_out animation resource, the same pair used by every exit path in
            // this class.
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, AnimRes.clipboard_scale_out);
            }
        });

        // 单击自由裁剪布局
        customCropLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // -1.0f is the value passed for free cropping; every fixed-ratio button passes a
                // positive width-over-height number instead. How the panel treats a negative value
                // is up to ClipboardScaleImageView.
                cropPanel.setCropRectWithRatio(bitmapRect, -1.0f);
                // Every listener sets all eleven icons, not just the one that changed, because the
                // code does not track which button was selected before. Only the clicked button
                // gets its _pressed drawable.
                customCropImage.setImageResource(DrawableIds.ratio_original_pressed);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(selectedColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(normalColor);
                // Tints are applied only when the package check passes. Under the other branch the
                // icons keep their drawable colors, and the color filter from an earlier click
                // never needs clearing because it is never set.
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(selectedColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击1:1布局
        cropRatio1x1Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A ratio of 1.0 makes the panel's width equal its height. The icon and text
                // updates below follow the same pattern as every other listener, with only the 1:1
                // entries selected.
                cropPanel.setCropRectWithRatio(bitmapRect, 1.0f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1_pressed);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(selectedColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(normalColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(selectedColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击4:5布局
        cropRatio4x5Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 0.8 is 4 divided by 5, so labels map to the first number over the second. A
                // 400-pixel-wide crop would be 500 pixels tall.
                cropPanel.setCropRectWithRatio(bitmapRect, 0.8f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5_pressed);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(selectedColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(normalColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(selectedColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击4:3布局
        cropRatio4x3Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 4.0f / 3.0f is about 1.333, a landscape ratio. A 300-pixel-tall crop would be
                // about 400 pixels wide.
                cropPanel.setCropRectWithRatio(bitmapRect, 4.0f / 3.0f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3_pressed);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(selectedColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(normalColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(selectedColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击2:1布局
        cropRatio2x1Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A value of 2.0 makes the crop twice as wide as it is tall, for example 600 by
                // 300.
                cropPanel.setCropRectWithRatio(bitmapRect, 2.0f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1_pressed);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(selectedColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(normalColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(selectedColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击2:3布局
        cropRatio2x3Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 2.0f / 3.0f is about 0.667, a portrait ratio. A 200-pixel-wide crop would be 300
                // pixels tall.
                cropPanel.setCropRectWithRatio(bitmapRect, 2.0f / 3.0f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3_pressed);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(selectedColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(normalColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(selectedColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击封面布局
        coverCropLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cover option uses the literal 2.66 with the same width-over-height
                // convention as the other buttons. A 300-pixel-tall crop would be about 798 pixels
                // wide.
                cropPanel.setCropRectWithRatio(bitmapRect, 2.66f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f_pressed);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(selectedColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(normalColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(selectedColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击16:9布局
        cropRatio16x9Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 16.0f / 9.0f is about 1.778. A 1080-pixel-wide crop would be about 607 pixels
                // tall.
                cropPanel.setCropRectWithRatio(bitmapRect, 16.0f / 9.0f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9_pressed);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(selectedColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(normalColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(selectedColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击9:16布局
        cropRatio9x16Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 0.5625 is exactly 9 divided by 16, written as a literal instead of a division. A
                // 540-pixel-wide crop would be 960 pixels tall.
                cropPanel.setCropRectWithRatio(bitmapRect, 0.5625f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16_pressed);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(selectedColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(normalColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(selectedColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击3:4布局
        cropRatio3x4Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 3.0f / 4.0f is 0.75, the portrait form of the 4:3 button. A 300-pixel-wide crop
                // would be 400 pixels tall.
                cropPanel.setCropRectWithRatio(bitmapRect, 3.0f / 4.0f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4_pressed);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(selectedColor);
                cropRatio3x2Text.setTextColor(normalColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(selectedColor);
                    cropRatio3x2Image.setColorFilter(normalColor);
                }
            }
        });

        // 单击3:2布局
        cropRatio3x2Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 3.0f / 2.0f is 1.5. A 300-pixel-tall crop would be 450 pixels wide.
                cropPanel.setCropRectWithRatio(bitmapRect, 3.0f / 2.0f);
                customCropImage.setImageResource(DrawableIds.ratio_original);
                cropRatio1x1Image.setImageResource(DrawableIds.ratio_1_1);
                cropRatio4x5Image.setImageResource(DrawableIds.ratio_4_5);
                cropRatio4x3Image.setImageResource(DrawableIds.ratio_4_3);
                cropRatio2x1Image.setImageResource(DrawableIds.ratio_2_1);
                cropRatio2x3Image.setImageResource(DrawableIds.ratio_2_3);
                coverCropImage.setImageResource(DrawableIds.ratio_f);
                cropRatio16x9Image.setImageResource(DrawableIds.ratio_16_9);
                cropRatio9x16Image.setImageResource(DrawableIds.ratio_9_16);
                cropRatio3x4Image.setImageResource(DrawableIds.ratio_3_4);
                cropRatio3x2Image.setImageResource(DrawableIds.ratio_3_2_pressed);
                customCropText.setTextColor(normalColor);
                cropRatio1x1Text.setTextColor(normalColor);
                cropRatio4x5Text.setTextColor(normalColor);
                cropRatio4x3Text.setTextColor(normalColor);
                cropRatio2x1Text.setTextColor(normalColor);
                cropRatio2x3Text.setTextColor(normalColor);
                coverCropText.setTextColor(normalColor);
                cropRatio16x9Text.setTextColor(normalColor);
                cropRatio9x16Text.setTextColor(normalColor);
                cropRatio3x4Text.setTextColor(normalColor);
                cropRatio3x2Text.setTextColor(selectedColor);
                if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                    customCropImage.setColorFilter(normalColor);
                    cropRatio1x1Image.setColorFilter(normalColor);
                    cropRatio4x5Image.setColorFilter(normalColor);
                    cropRatio4x3Image.setColorFilter(normalColor);
                    cropRatio2x1Image.setColorFilter(normalColor);
                    cropRatio2x3Image.setColorFilter(normalColor);
                    coverCropImage.setColorFilter(normalColor);
                    cropRatio16x9Image.setColorFilter(normalColor);
                    cropRatio9x16Image.setColorFilter(normalColor);
                    cropRatio3x4Image.setColorFilter(normalColor);
                    cropRatio3x2Image.setColorFilter(selectedColor);
                }
            }
        });

        // 单击退出按钮
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as the back button and the back key: no crop, no preference write, and
                // the same exit animation.
                finish();
                overridePendingTransition(0, AnimRes.clipboard_scale_out);
            }
        });

        // 单击提交按钮
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A task that is still running is cancelled with interruption allowed and the
                // reference dropped before the new task starts. Repeated taps therefore leave only
                // the newest task stored in cropTask.
                if (cropTask != null) {
                    cropTask.cancel(true);
                    cropTask = null;
                }

                // The new task is handed the working bitmap, but the saved result comes from the
                // layout snapshot taken in onPreExecute. What ends up in the file is what the
                // screen shows.
                cropTask = new CropTask();
                cropTask.execute(workingBitmap);
            }
        });
    }

    // 绑定视图
    public final void bindViews()
    {
        // Each lookup is cast to the type the rest of the class expects. A layout whose view under
        // one of these ids has another type throws ClassCastException, and onCreate's catch turns
        // that into finish plus the error toast.
        backButton = (ImageView)findViewById(ViewIds.back_btn);				// 返回按钮
        imageLayout = (FrameLayout)findViewById(ViewIds.image_layout);		// 图像布局
        // ImageViewTouch supplies setDisplayType, setScaleEnabled and getBitmapRect, which
        // onCreate uses to fix the image in place and find where it is drawn.
        mainImage = (ImageViewTouch)findViewById(ViewIds.main_image);		// 主图像
        // The crop overlay. Its rectangle is set by the ratio listeners and read by CropTask in
        // onPreExecute.
        cropPanel = (ClipboardScaleImageView)findViewById(ViewIds.crop_panel);	// 裁剪面板
        loadingImage = (RotateLoading) findViewById(ViewIds.loading_image);	// 正在加载图标

        customCropLayout = (LinearLayout)findViewById(ViewIds.crop_custom);	// 自由裁剪
        cropRatio1x1Layout = (LinearLayout)findViewById(ViewIds.crop_1_1);	// 1:1裁剪
        cropRatio4x5Layout = (LinearLayout)findViewById(ViewIds.crop_4_5);	// 4:5裁剪
        cropRatio4x3Layout = (LinearLayout)findViewById(ViewIds.crop_4_3);	// 4:3裁剪
        cropRatio2x1Layout = (LinearLayout)findViewById(ViewIds.crop_2_1);	// 2:1裁剪
        cropRatio2x3Layout = (LinearLayout)findViewById(ViewIds.crop_2_3);	// 2:3裁剪
        coverCropLayout = (LinearLayout)findViewById(ViewIds.crop_cover);	// 封面裁剪
        cropRatio16x9Layout = (LinearLayout)findViewById(ViewIds.crop_16_9);	// 16:9裁剪
        cropRatio9x16Layout = (LinearLayout)findViewById(ViewIds.crop_9_16);	// 9:16裁剪
        cropRatio3x4Layout = (LinearLayout)findViewById(ViewIds.crop_3_4);	// 3:4裁剪
        cropRatio3x2Layout = (LinearLayout)findViewById(ViewIds.crop_3_2);	// 3:2裁剪

        customCropImage = (ImageView)findViewById(ViewIds.crop_custom_image);	// 自由裁剪按钮图标
        cropRatio1x1Image = (ImageView)findViewById(ViewIds.crop_1_1_image);	// 1:1裁剪按钮图标
        cropRatio4x5Image = (ImageView)findViewById(ViewIds.crop_4_5_image);	// 4:5裁剪按钮图标
        cropRatio4x3Image = (ImageView)findViewById(ViewIds.crop_4_3_image);	// 4:3裁剪按钮图标
        cropRatio2x1Image = (ImageView)findViewById(ViewIds.crop_2_1_image);	// 2:1裁剪按钮图标
        cropRatio2x3Image = (ImageView)findViewById(ViewIds.crop_2_3_image);	// 2:3裁剪按钮图标
        coverCropImage = (ImageView)findViewById(ViewIds.crop_cover_image);		// 封面裁剪按钮图标
        cropRatio16x9Image = (ImageView)findViewById(ViewIds.crop_16_9_image);	// 16:9裁剪按钮图标
        cropRatio9x16Image = (ImageView)findViewById(ViewIds.crop_9_16_image);	// 9:16裁剪按钮图标
        cropRatio3x4Image = (ImageView)findViewById(ViewIds.crop_3_4_image);	// 3:4裁剪按钮图标
        cropRatio3x2Image = (ImageView)findViewById(ViewIds.crop_3_2_image);	// 3:2裁剪按钮图标

        customCropText = (TextView)findViewById(ViewIds.crop_custom_text);	// 自由裁剪按钮文字
        cropRatio1x1Text = (TextView)findViewById(ViewIds.crop_1_1_text);	// 1:1裁剪按钮文字
        cropRatio4x5Text = (TextView)findViewById(ViewIds.crop_4_5_text);	// 4:5裁剪按钮文字
        cropRatio4x3Text = (TextView)findViewById(ViewIds.crop_4_3_text);	// 4:3裁剪按钮文字
        cropRatio2x1Text = (TextView)findViewById(ViewIds.crop_2_1_text);	// 2:1裁剪按钮文字
        cropRatio2x3Text = (TextView)findViewById(ViewIds.crop_2_3_text);	// 2:3裁剪按钮文字
        coverCropText = (TextView)findViewById(ViewIds.crop_cover_text);	// 封面裁剪按钮文字
        cropRatio16x9Text = (TextView)findViewById(ViewIds.crop_16_9_text);	// 16:9裁剪按钮文字
        cropRatio9x16Text = (TextView)findViewById(ViewIds.crop_9_16_text);	// 9:16裁剪按钮文字
        cropRatio3x4Text = (TextView)findViewById(ViewIds.crop_3_4_text);	// 3:4裁剪按钮文字
        cropRatio3x2Text = (TextView)findViewById(ViewIds.crop_3_2_text);	// 3:2裁剪按钮文字

        exitButton = (ImageView)findViewById(ViewIds.btn_exit);			// 退出按钮
        commitButton = (ImageView)findViewById(ViewIds.btn_commit);		// 提交按钮

        // Replaces the hard-coded default color with the app's accent color. This runs before
        // initListeners, so every listener highlights with the resource value.
        selectedColor = getResources().getColor(ColorRes.accent_color);
    }

    // 销毁Activity事件
   @Override
   public void onDestroy()
   {
       // super.onDestroy runs first; after it, the activity-owned bitmaps are released.
       // sourceBitmap is static and is left as is, so whoever set it still owns it.
       super.onDestroy();

       // Each bitmap is recycled only when present and not already recycled, then its field is
       // cleared. A second recycle is avoided, and later code sees null instead of a dead bitmap.
       if(workingBitmap != null && !workingBitmap.isRecycled()) {
           workingBitmap.recycle();
           workingBitmap = null;
       }

       if(tempBitmap != null && !tempBitmap.isRecycled()) {
           tempBitmap.recycle();
           tempBitmap = null;
       }

       // croppedBitmap may already have been handed to onPostExecute. Once the activity is
       // destroyed that bitmap is recycled here, and only the saved JPEG file keeps the result.
       if(croppedBitmap != null && !croppedBitmap.isRecycled()) {
           croppedBitmap.recycle();
           croppedBitmap = null;
       }
   }

   // 单击键事件
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
       // 单击返回键
       if (keyCode == KeyEvent.KEYCODE_BACK) {
           // The back key is handled directly so it can use the custom exit animation. Returning
           // true consumes the event, so the default back handling does not also run.
           finish();   // 结束Activity
           overridePendingTransition(0, AnimRes.clipboard_scale_out); //设置退出动画
           return true;
       } else {
           // Every other key goes to the default AppCompatActivity handling unchanged.
           return super.onKeyDown(keyCode, event);
       }
   }

   /**
    * These lifecycle overrides only call super; the class keeps no state to pause or resume.
    */
   @Override
   public void onPause()
   {
       super.onPause();
   }

   @Override
   public void onResume()
   {
       super.onResume();
   }

   // 裁剪任务
    public final class CropTask extends AsyncTask<Bitmap, Void, Bitmap>
    {
        /**
         * Copied from the crop panel on the UI thread in onPreExecute, so panel changes made while
         * the task runs do not affect the crop.
         */
        private RectF cropRect;			// 裁剪范围
        /**
         * A bitmap of imageLayout's current drawing, sized to the layout's width and height. It is
         * the only pixel source for the crop.
         */
        private Bitmap snapshotBitmap;		// 合成图像

        @Override
        public void onPreExecute()
        {
            // onPreExecute runs on the UI thread, which is why it can read view sizes, draw the
            // layout and show the loading spinner. doInBackground runs only after this method
            // returns.
            super.onPreExecute();

            // 显示加载动画
            loadingImage.setVisibility(View.VISIBLE);
            // The spinner keeps running until onPostExecute hides it.
            loadingImage.start();

            // Bitmap.createBitmap throws when the layout has zero width or height. In that case,
            // or if the panel has no rectangle, the fields stay null and doInBackground fails into
            // its null return.
            try {
                // new RectF copies the panel's rectangle, so the task keeps its own values rather
                // than a reference the panel may change.
                cropRect = new RectF(cropPanel.getCropRect());

                // 创建合成图像
                snapshotBitmap = Bitmap.createBitmap(
                        imageLayout.getWidth(), imageLayout.getHeight(),
                        Bitmap.Config.ARGB_8888);

                // 图像叠加
                Canvas canvas = new Canvas(snapshotBitmap);
                // draw renders the layout and its children into the snapshot at screen resolution,
                // not the source bitmap's resolution. For example, a 3000x2000 source shown fit to
                // a 1080-pixel-wide layout appears about 1080x720, and cropping all of it yields
                // an image of roughly that size.
                imageLayout.draw(canvas);
            } catch (Exception ex) {
                // A missing rectangle or snapshot makes doInBackground return null.
            }
        }

        @Override
        public Bitmap doInBackground(Bitmap... params)
        {
            // Any exception here, including a null rectangle or snapshot, a crop failure or a file
            // error, returns null, and onPostExecute shows the error toast.
            try {
                // The rectangle and snapshot were taken on the UI thread in onPreExecute.
                RectF rect = cropRect;
                // No view is touched on this worker thread; only the two values captured earlier
                // are used.
                Bitmap compositeBitmap = snapshotBitmap;

                // 获得裁剪图像
                croppedBitmap = AppPrefsUtils.cropBitmapRecycle(compositeBitmap,
                        Math.round(rect.left), Math.round(rect.top),
                        Math.round(rect.width()), Math.round(rect.height()), true);

                // 保存裁剪结果
                File cropFile = new File(getFilesDir(), "clipboardscale.jpg");
                // FileOutputStream creates the file, or truncates an existing one, before compress
                // writes to it.
                FileOutputStream outputStream = new FileOutputStream(cropFile);
                // JPEG at quality 100 keeps as much detail as the format allows but has no alpha
                // channel, so transparent areas of the snapshot lose their transparency in the
                // file.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                // The absolute path is stored under a fixed key in the default shared preferences,
                // where other code can find the saved crop. apply writes to disk asynchronously
                // and does not report errors.
                PreferenceManager.getDefaultSharedPreferences(ClipboardScaleActivity.this).edit().putString("clipboard_scale_result_file_path",
                        cropFile.getAbsolutePath()).apply();
                outputStream.flush();
                outputStream.close();

                // A non-null return is the success signal that onPostExecute uses to decide
                // between finishing and showing an error.
                return croppedBitmap;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap resultBitmap)
        {
            // Runs on the UI thread after doInBackground returns, unless the task was cancelled.
            super.onPostExecute(resultBitmap);

            try {
                // The spinner is hidden and stopped on both success and failure, before the result
                // is checked.
                loadingImage.setVisibility(View.GONE);
                loadingImage.stop();

                if(resultBitmap != null) {
                    // On success the activity closes with the exit animation, and the saved file
                    // and preference entry are the only output.
                    finish();
                    overridePendingTransition(0, AnimRes.clipboard_scale_out); //设置退出动画
                } else {
                    // On failure the activity stays open, so the user can change the crop and
                    // commit again.
                    ToastUtils.makeText(ClipboardScaleActivity.this, StringResIds.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
            }
        }

        /**
         * AsyncTask calls onCancelled instead of onPostExecute for a cancelled task. These
         * overrides only pass through to the base class.
         */
        @Override
        public void onCancelled()
        {
            super.onCancelled();
        }

        /**
         * The onCancelled overload that takes the result exists from API 11, which this annotation
         * declares so it can be used on builds with a lower minimum.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onCancelled(Bitmap bitmap)
        {
            super.onCancelled(bitmap);
        }
    }
}
