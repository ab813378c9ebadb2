/*
 * Lets the user adjust a static working bitmap with nine kinds of edit: contrast, saturation,
 * brightness, tone, hue, RGB curves, sharpening, highlight/shadow, white balance and per-colour
 * HSL. Each tab first calls applyCurrentAdjust, which bakes the previous tab's result into the
 * shared currentBitmap. It then waits 400 ms when leaving mode 1 or 4, sets currentMode and shows
 * only the views for the new tab. The four colour-matrix tabs preview through adjustView. Hue,
 * curves, sharpening, highlight/shadow and white balance preview through gpuImageView with a
 * freshly created GPUImage filter, and HSL previews through hslView. Done bakes the last edit,
 * writes currentBitmap as a JPEG on a worker thread, records its path in default preferences and
 * closes the screen.
 */
package com.adjust;

import adjust.effect.AdjustEffectController;
import adjust.effect.BrightnessController;
import adjust.effect.CurveFilter;
import adjust.effect.HslBlueChooseListener;
import adjust.effect.HslGreenChooseListener;
import adjust.effect.HslHueRangeListener;
import adjust.effect.HslIndigoChooseListener;
import adjust.effect.HslLightnessRangeListener;
import adjust.effect.HslOrangeChooseListener;
import adjust.effect.HslPinkChooseListener;
import adjust.effect.HslPurpleChooseListener;
import adjust.effect.HslRedChooseListener;
import adjust.effect.HslSaturationRangeListener;
import adjust.effect.HslYellowChooseListener;
import adjust.effect.HueSaturationFilter;
import tapstudio.photoremove.unwanted.object.R;
import adjust.effect.RangeChangeListener;
import adjust.effect.ReloadPreviewRunnable;
import adjust.effect.SharpnessController;
import adjust.effect.WhiteBalanceController;

import app.media.MediaUtils;
import app.toast.ToastUtils;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * 图片调整主界面 - 提供多维度图片调整功能
 * 
 * 功能特性：
 * - 对比度、饱和度、亮度、色调调整（颜色矩阵）
 * - 色相调整
 * - HSL调整（色相、饱和度、亮度）
 * - 曲线调整（RGB通道曲线）
 * - 锐化调整
 * - 高光/阴影调整
 * - 白平衡调整
 * - 支持保存调整结果
 */
public class AdjustPhotoActivity extends AppCompatActivity {

    // ==================== 静态图片数据 ====================

    /** 传入的待编辑位图 */
    public static Bitmap sourceBitmap;
    /** 当前调整结果位图 */
    public static Bitmap currentBitmap;
    /** 原始位图拷贝 */
    public static Bitmap originalBitmap;

    /** 色相环取色用的颜色序列 */
    public static final int[] HUE_COLORS = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN,
            Color.YELLOW, Color.RED};

    // ==================== 标签图标与文字 ====================

    public ImageView contrastIcon;
    /**
     * The nine icon and label pairs are the tab indicators; selectTab resets all of them to white
     * before highlighting one, and tintTabIcons may then add colour filters on top of that.
     */
    public ImageView saturationIcon;
    public ImageView brightnessIcon;
    public ImageView toneIcon;
    public ImageView hslIcon;
    public ImageView hueIcon;
    public ImageView curveIcon;
    public ImageView sharpnessIcon;
    public ImageView whiteBalanceIcon;
    public TextView contrastLabel;
    public TextView saturationLabel;
    public TextView brightnessLabel;
    public TextView toneLabel;
    public TextView hslLabel;
    public TextView hueLabel;
    public TextView curveLabel;
    public TextView sharpnessLabel;
    public TextView whiteBalanceLabel;

    // ==================== 亮度/饱和度/对比度/色调模式 ==================

    /** 对比度调整模式 */
    public boolean contrastMode;
    /** 饱和度调整模式 */
    public boolean saturationMode;
    /** 亮度调整模式 */
    public boolean brightnessMode;
    /** 色调调整模式 */
    public boolean toneMode;

    /** 调整值显示文本 */
    public TextView adjustValueText;

    public float[] hsvValues;

    // ==================== 色调滤镜相关数据 ====================

    /** 亮度调整颜色矩阵 */
    public ColorMatrix brightnessMatrix;
    /** 饱和度调整颜色矩阵 */
    public ColorMatrix saturationMatrix;
    /** 色调调整颜色矩阵 */
    public ColorMatrix toneMatrix;
    /** 对比度调整颜色矩阵 */
    public ColorMatrix contrastMatrix;
    /** 合并颜色矩阵 */
    public ColorMatrix combinedMatrix;
    /** 应用颜色矩阵时使用的画笔 */
    public Paint filterPaint;

    // ==================== 业务视图 ====================

    public ImageView backButton;
    /** 主图片显示视图 */
    public ImageViewTouch mainImageView;
    /** 图片调整视图（自定义View） */
    public AdjustImageView adjustView;
    /**
     * Preview surface for modes 2 to 6; each of those tabs replaces its filter with a new one and
     * feeds it currentBitmap, and applyCurrentAdjust reads the filtered result back into
     * currentBitmap when the user leaves the tab.
     */
    public GPUImageView gpuImageView;
    /** 曲线背景视图 */
    public FrameLayout curveLayout;
    /**
     * Receives the same CurveFilter instance that is set on gpuImageView when the curve tab opens,
     * along with a reference to gpuImageView itself, so edits made on the curve are drawn by the
     * GPU preview.
     */
    public CurveView curveView;
    /** HSL调整视图（自定义View） */
    public HSLView hslView;
    /** 加载动画视图 */
    public RotateLoading loadingView;

    // ==================== 功能按钮 ====================

    public LinearLayout hslButton;
    public LinearLayout hueButton;
    public LinearLayout curveButton;
    public LinearLayout sharpnessButton;
    /** 高光/阴影按钮 */
    public LinearLayout brightnessButton;
    public LinearLayout whiteBalanceButton;
    /** 调整面板布局 */
    public LinearLayout adjustLayout;
    /** 取消按钮 */
    public ImageView cancelButton;
    /** 确认按钮 */
    public ImageView doneButton;
    /** 调整面板滑动条 */
    public SeekBar adjustSeekBar;
    public HorizontalScrollView adjustScrollView;
    /** 对比度调整按钮 */
    public LinearLayout contrastButton;
    /** 饱和度调整按钮 */
    public LinearLayout saturationButton;
    /** 亮度调整按钮 */
    public LinearLayout brightnessAdjustButton;
    /** 色调调整按钮 */
    public LinearLayout toneButton;

    // ==================== 色相相关控件 ====================

    public View hueBar;
    /**
     * hueSeekBar writes hueFilter's hue uniform and recolours chromaSeekBar's gradient;
     * chromaSeekBar writes the chroma uniform. Both act on whichever hueFilter the hue tab created
     * most recently.
     */
    public RangeSeekBar hueSeekBar;
    public RangeSeekBar chromaSeekBar;
    /**
     * Two-stop gradient for the chroma bar and the HSL saturation bar: index 0 stays white and
     * index 1 is overwritten with the colour currently chosen on the hue wheel.
     */
    public int[] chromaGradientColors;
    public HueSaturationFilter hueFilter;

    // ==================== 曲线相关控件 ====================

    public View curveRgbBar;
    public View curveRgbButton;
    public ImageView curveRgbSelected;
    public View curveRedButton;
    public ImageView curveRedSelected;
    public View curveGreenButton;
    public ImageView curveGreenSelected;
    public View curveBlueButton;
    public ImageView curveBlueSelected;
    public ImageButton curveResetButton;

    // ==================== 锐化/高光阴影/白平衡 ====================

    /** 当前GPU滤镜的调节器 */
    public AdjustEffectController filterAdjuster;
    public LinearLayout sharpnessLayout;
    public SeekBar sharpnessSeekBar;
    /** 锐化进度值 */
    public int sharpnessProgress;
    public LinearLayout brightnessLayout;
    public SeekBar highlightSeekBar;
    public SeekBar shadowSeekBar;
    public LinearLayout whiteBalanceBar;
    /**
     * Values from these two bars go straight to filterAdjuster.adjust (temperature) and
     * adjustSecondary (tint); both are set to 0 in initViews and again each time the white-balance
     * tab builds a new filter.
     */
    public StepInRangeSeekBar temperatureSeekBar;
    public StepInRangeSeekBar tintSeekBar;

    // ==================== HSL相关控件 ====================

    public View hslBar;
    public RangeSeekBar hslHueSeekBar;
    public RangeSeekBar hslSaturationSeekBar;
    public RangeSeekBar hslLightnessSeekBar;
    public ImageButton hslRedButton;
    public ImageButton hslOrangeButton;
    public ImageButton hslYellowButton;
    public ImageButton hslGreenButton;
    public ImageButton hslBlueButton;
    public ImageButton hslIndigoButton;
    public ImageButton hslPurpleButton;
    public ImageButton hslPinkButton;

    /**
     * 当前调整模式：1-颜色矩阵（对比度/饱和度/亮度/色调），2-色相，3-曲线，
     * 4-锐化，5-高光/阴影，6-白平衡，7-HSL
     */
    public int currentMode = 0;
    /**
     * These four are the values updateColorMatrix reads. The seek-bar listener and the four tab
     * buttons derive them from the matching *Progress fields, so the *Progress fields are the ones
     * that survive tab switches.
     */
    public float toneValue = 0.0F;
    public float brightnessValue = 0.0F;
    public float saturationValue = 0.0F;
    public float contrastValue = 0.0F;
    /**
     * The neutral starting points: contrast and saturation progress 100 give a factor of 1.0, and
     * brightness and tone progress 0 give offsets of 0. ApplyColorMatrixTask puts all four back to
     * these values after it bakes the matrix into currentBitmap.
     */
    public float contrastProgress = 100.0F;
    public float saturationProgress = 100.0F;
    public float brightnessProgress = 0.0F;
    public float toneProgress = 0.0F;
    /**
     * Two gradient stops for the HSL hue bar; the HSL tab fills them with colours taken from the
     * hue wheel.
     */
    public int[] hslHueColors = new int[2];
    public HashMap<HSLView.colorRange, float[]> hslRangeValues = new HashMap<>();

    /** 渐隐并隐藏调整值文本 */
    public Runnable hideValueTextRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Fades the value text from fully opaque to transparent over 500 ms and marks it
                // GONE. Any exception, such as a null text view, is swallowed so a late post
                // cannot crash the screen.
                AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(500L);
                adjustValueText.startAnimation(animation);
                adjustValueText.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    };

    /**
     * 隐藏所有HSL颜色选择按钮的选中图标
     */
    public static void resetHslChooseButtons(AdjustPhotoActivity activity) {
        // Alpha 0 hides only the check image, and the buttons stay clickable; callers clear all
        // eight and then set one back to 255, as the HSL tab does for red.
        activity.hslRedButton.setImageAlpha(0);
        activity.hslOrangeButton.setImageAlpha(0);
        activity.hslYellowButton.setImageAlpha(0);
        activity.hslGreenButton.setImageAlpha(0);
        activity.hslBlueButton.setImageAlpha(0);
        activity.hslIndigoButton.setImageAlpha(0);
        activity.hslPurpleButton.setImageAlpha(0);
        activity.hslPinkButton.setImageAlpha(0);
    }

    /**
     * 按弧度在色相环上插值取色
     */
    public static int getHueColor(AdjustPhotoActivity activity, float angle) {
        // angle is in radians; dividing by 2π maps one full turn to 0..1. Example: 0.5 rad gives
        // 0.0796.
        float unit = (float) ((double) angle / 6.283185307179586);
        // Only one turn is added back, so angles from -2π up to 0 wrap onto the wheel; anything
        // more negative still ends up at or below 0 and is clamped to the first colour below.
        if (unit < 0.0F) {
            unit += 1.0F;
        }
        int color;
        // Both ends clamp to red: HUE_COLORS starts and ends with Color.RED, so the wheel is
        // continuous at 0 and 1.
        if (unit <= 0.0F) {
            color = HUE_COLORS[0];
        } else if (unit >= 1.0F) {
            color = HUE_COLORS[HUE_COLORS.length - 1];
        } else {
            // Seven colours give six 60° segments. For 0.5 rad: position = 0.0796 × 6 = 0.477, so
            // index 0 (red), fraction 0.477 toward magenta, and blue = round(0.477 × 255) = 122,
            // giving (255, 0, 122).
            float position = unit * (HUE_COLORS.length - 1);
            int index = (int) position;
            float fraction = position - index;
            int startColor = HUE_COLORS[index];
            int endColor = HUE_COLORS[index + 1];
            // Each ARGB channel is blended separately by interpolate. Every entry in HUE_COLORS is
            // fully opaque, so alpha stays 255.
            color = Color.argb(activity.interpolate(Color.alpha(startColor), Color.alpha(endColor), fraction),
                    activity.interpolate(Color.red(startColor), Color.red(endColor), fraction),
                    activity.interpolate(Color.green(startColor), Color.green(endColor), fraction),
                    activity.interpolate(Color.blue(startColor), Color.blue(endColor), fraction));
        }
        return color;
    }

    /**
     * 根据当前模式更新对应的颜色矩阵并合并应用到调整视图
     */
    public static void updateColorMatrix(AdjustPhotoActivity activity) {
        // A ColorMatrix built with new is the identity, so a matrix that is created here but never
        // set changes nothing when combined. This is also how the four matrices come back after
        // ApplyColorMatrixTask sets them to null.
        if (activity.combinedMatrix == null) {
            activity.combinedMatrix = new ColorMatrix();
        }
        if (activity.toneMatrix == null) {
            activity.toneMatrix = new ColorMatrix();
        }
        if (activity.brightnessMatrix == null) {
            activity.brightnessMatrix = new ColorMatrix();
        }
        if (activity.saturationMatrix == null) {
            activity.saturationMatrix = new ColorMatrix();
        }
        if (activity.contrastMatrix == null) {
            activity.contrastMatrix = new ColorMatrix();
        }
        // Only the matrix for the active tab is rebuilt. The other three keep their last values,
        // so the preview always shows all four adjustments together.
        if (activity.contrastMode) {
            float scale = activity.contrastValue;
            // translate keeps mid-grey fixed: with contrastValue 1.5, translate = -64, so 128 maps
            // to 128 and 200 maps to 200 × 1.5 - 64 = 236.
            float translate = (1.0F - scale) * 128.0F;
            activity.contrastMatrix.set(new float[]{scale, 0.0F, 0.0F, 0.0F, translate, 0.0F, scale, 0.0F, 0.0F,
                    translate, 0.0F, 0.0F, scale, 0.0F, translate, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        } else if (activity.saturationMode) {
            activity.saturationMatrix.reset();
            // setSaturation(0) gives greyscale and 1 gives the identity; saturationValue ranges up
            // to 2.0 when progress reaches 100.
            activity.saturationMatrix.setSaturation(activity.saturationValue);
        } else if (activity.brightnessMode) {
            activity.brightnessMatrix.reset();
            // The same offset is added to red, green and blue, in 0–255 channel units; for
            // example, progress 80 gives brightnessProgress 30 and adds 30 to every colour
            // channel.
            float offset = activity.brightnessValue;
            activity.brightnessMatrix.set(new float[]{1.0F, 0.0F, 0.0F, 0.0F, offset, 0.0F, 1.0F, 0.0F, 0.0F, offset,
                    0.0F, 0.0F, 1.0F, 0.0F, offset, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        } else if (activity.toneMode) {
            activity.toneMatrix.reset();
            float tone = activity.toneValue;
            // Positive tone adds to red only. Example: seek progress 100 gives 100 × 0.4 - 20 =
            // 20, so red +20.
            if (tone > 0.0F) {
                // 偏暖：增加红色通道
                activity.toneMatrix.set(new float[]{1.0F, 0.0F, 0.0F, 0.0F, tone, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                        0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
            } else {
                // 偏绿：增加绿色通道
                float greenOffset = activity.toneValue = -tone;
                // Negative tone is flipped to a positive green offset, so progress 0 gives tone
                // -20 and green +20. Tone exactly 0, from progress 50, also lands here with offset
                // 0, which is the identity.
                activity.toneMatrix.set(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, greenOffset,
                        0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
            }
        }
        // ColorMatrix.postConcat(m) sets this = m × this, so pixels pass through tone first, then
        // saturation, then brightness, and contrast last.
        activity.combinedMatrix.reset();
        activity.combinedMatrix.postConcat(activity.toneMatrix);
        activity.combinedMatrix.postConcat(activity.saturationMatrix);
        activity.combinedMatrix.postConcat(activity.brightnessMatrix);
        activity.combinedMatrix.postConcat(activity.contrastMatrix);
        // Only the preview's filter changes here; currentBitmap itself is untouched until
        // applyCurrentAdjust runs ApplyColorMatrixTask.
        activity.adjustView.setColorMatrixColorFilter(new ColorMatrixColorFilter(activity.combinedMatrix));
    }

    /**
     * 把当前模式的调整结果写回当前位图
     */
    public static void applyCurrentAdjust(AdjustPhotoActivity activity) {
        Bitmap bitmap = null;
        try {
            // Mode 1 is asynchronous: the task is started and this method returns at once, and
            // currentBitmap is replaced later in onPostExecute. This is why every caller waits 400
            // ms after leaving mode 1 before the next tab reads currentBitmap. The wait is a fixed
            // delay and is not tied to the task finishing.
            if (activity.currentMode == 1) {
                activity.new ApplyColorMatrixTask().execute(currentBitmap);
            } else if (activity.currentMode == 2) {
                // Modes 2, 3, 5 and 6 read the filtered result back from the GPU right away.
                // mainImageView is kept in step even while hidden, because the colour-matrix tabs
                // take its bitmap rect.
                Bitmap result = currentBitmap = activity.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (activity.mainImageView != null) {
                    activity.mainImageView.setImageBitmap(result);
                }
            } else if (activity.currentMode == 3) {
                Bitmap result = currentBitmap = activity.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (activity.mainImageView != null) {
                    activity.mainImageView.setImageBitmap(result);
                }
            } else if (activity.currentMode == 4) {
                // Sharpness progress of 8 or more is passed as progress - 7, so 10 becomes 3;
                // anything lower, including 0, is passed as 1.0. After rendering, a
                // ReloadPreviewRunnable is posted 150 ms later, inside the 400 ms callers wait
                // after leaving mode 4.
                if (activity.sharpnessProgress >= 8) {
                    activity.filterAdjuster.adjust(activity.sharpnessProgress - 7);
                } else {
                    activity.filterAdjuster.adjust(1.0F);
                }
                activity.gpuImageView.requestRender();
                activity.getWindow().getDecorView().postDelayed(new ReloadPreviewRunnable(activity), 150L);
            } else if (activity.currentMode == 5) {
                Bitmap result = currentBitmap = activity.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (activity.mainImageView != null) {
                    activity.mainImageView.setImageBitmap(result);
                }
            } else if (activity.currentMode == 6) {
                Bitmap result = currentBitmap = activity.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (activity.mainImageView != null) {
                    activity.mainImageView.setImageBitmap(result);
                }
            } else if (activity.currentMode == 7) {
                // Mode 7 takes the HSL view's own output bitmap. When there is none, mainImageView
                // is still reset to the unchanged currentBitmap below.
                Bitmap hslBitmap = activity.hslView.outputBitmap;
                if (hslBitmap != null) {
                    // The copy is mutable and ARGB_8888. If the output bitmap is null, or copying
                    // fails, throws or runs out of memory, currentBitmap stays as it was.
                    try {
                        bitmap = hslBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    } catch (Exception | OutOfMemoryError e) {
                    }
                }
                if (bitmap != null) {
                    currentBitmap = bitmap;
                }
                // Mode 0, before any tab is chosen, matches no branch, so nothing is applied. Any
                // exception from any branch is swallowed and leaves currentBitmap as it was.
                if (activity.mainImageView != null) {
                    activity.mainImageView.setImageBitmap(currentBitmap);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Puts one colour range's hue, saturation and lightness onto the three HSL bars; a bar that is
     * still null is skipped rather than failing.
     */
    public static void setHslSeekBarProgress(AdjustPhotoActivity activity, float hue, float saturation,
                                             float lightness) {
        RangeSeekBar hueBar = activity.hslHueSeekBar;
        if (hueBar != null) {
            hueBar.setProgress(hue);
        }
        RangeSeekBar saturationBar = activity.hslSaturationSeekBar;
        if (saturationBar != null) {
            saturationBar.setProgress(saturation);
        }
        RangeSeekBar lightnessBar = activity.hslLightnessSeekBar;
        if (lightnessBar != null) {
            lightnessBar.setProgress(lightness);
        }
    }

    /**
     * 设置选中的标签
     * @param view 被选中标签的图标
     */
    public static void selectTab(AdjustPhotoActivity activity, View view) {
        // 先将所有标签恢复为普通状态
        activity.contrastIcon.setImageResource(R.drawable.ic_contrast_icon);
        // Every tab is first put back to its normal icon and white text, so the previously
        // highlighted tab is cleared whichever one is chosen next.
        activity.contrastLabel.setTextColor(activity.getResources().getColor(R.color.white_text_color));
        activity.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
        activity.saturationLabel.setTextColor(activity.getResources().getColor(R.color.white_text_color));
        activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_icon);
        activity.brightnessLabel.setTextColor(activity.getResources().getColor(R.color.white_text_color));
        activity.toneIcon.setImageResource(R.drawable.ic_tone_icon);
        activity.toneLabel.setTextColor(activity.getResources().getColor(R.color.white_text_color));
        activity.hslIcon.setImageResource(R.drawable.ic_hsl_icon);
        activity.hslLabel.setTextColor(activity.getResources().getColor(R.color.white_text_color));
        activity.hueIcon.setImageResource(R.drawable.ic_hue_icon);
        activity.hueLabel.setTextColor(activity.getResources().getColor(R.color.white_text_color));
        activity.curveIcon.setImageResource(R.drawable.ic_curve_icon);
        activity.curveLabel.setTextColor(activity.getResources().getColor(R.color.white_text_color));
        activity.sharpnessIcon.setImageResource(R.drawable.ic_sharpness_icon);
        activity.sharpnessLabel.setTextColor(activity.getResources().getColor(R.color.white_text_color));
        activity.whiteBalanceIcon.setImageResource(R.drawable.ic_white_balance_icon);
        activity.whiteBalanceLabel.setTextColor(activity.getResources().getColor(R.color.white_text_color));

        ImageView selectedIcon;
        TextView selectedLabel;
        int selectedIconRes;
        // Views are compared by identity with the nine icon fields. Any other view returns here,
        // after the reset above, so no tab is left highlighted.
        if (view == activity.contrastIcon) {
            selectedIcon = activity.contrastIcon;
            selectedLabel = activity.contrastLabel;
            selectedIconRes = R.drawable.ic_contrast_select_icon;
        } else if (view == activity.saturationIcon) {
            selectedIcon = activity.saturationIcon;
            selectedLabel = activity.saturationLabel;
            selectedIconRes = R.drawable.ic_saturation_select_icon;
        } else if (view == activity.brightnessIcon) {
            selectedIcon = activity.brightnessIcon;
            selectedLabel = activity.brightnessLabel;
            selectedIconRes = R.drawable.ic_brightness_select_icon;
        } else if (view == activity.toneIcon) {
            selectedIcon = activity.toneIcon;
            selectedLabel = activity.toneLabel;
            selectedIconRes = R.drawable.ic_tone_select_icon;
        } else if (view == activity.hslIcon) {
            selectedIcon = activity.hslIcon;
            selectedLabel = activity.hslLabel;
            selectedIconRes = R.drawable.ic_hsl_select_icon;
        } else if (view == activity.hueIcon) {
            selectedIcon = activity.hueIcon;
            selectedLabel = activity.hueLabel;
            selectedIconRes = R.drawable.ic_hue_select_icon;
        } else if (view == activity.curveIcon) {
            selectedIcon = activity.curveIcon;
            selectedLabel = activity.curveLabel;
            selectedIconRes = R.drawable.ic_curve_select_icon;
        } else if (view == activity.sharpnessIcon) {
            selectedIcon = activity.sharpnessIcon;
            selectedLabel = activity.sharpnessLabel;
            selectedIconRes = R.drawable.ic_sharpness_select_icon;
        } else if (view == activity.whiteBalanceIcon) {
            selectedIcon = activity.whiteBalanceIcon;
            selectedLabel = activity.whiteBalanceLabel;
            selectedIconRes = R.drawable.ic_white_balance_select_icon;
        } else {
            return;
        }
        // The highlighted tab gets its select icon and the accent text colour; the package-name
        // checks below may then add extra tinting.
        selectedIcon.setImageResource(selectedIconRes);
        selectedLabel.setTextColor(activity.getResources().getColor(R.color.accent_color));
        // Two package-name checks choose a different accent colour and saturation icon; for any
        // other package the default select icons above are left as they are.
        if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
            tintTabIcons(activity, selectedIcon, R.color.poster_maker_accent_color,
                    selectedIcon == activity.saturationIcon ? R.drawable.poster_ic_saturation_select_icon
                            : R.drawable.ic_saturation_icon);
        } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
            tintTabIcons(activity, selectedIcon, R.color.art_cam_editor_accent_color,
                    selectedIcon == activity.saturationIcon ? R.drawable.art_ic_saturation_select_icon
                            : R.drawable.ic_saturation_icon);
        }
    }

    /**
     * 按应用版本给标签图标着色：选中的用强调色，其余为白色
     */
    private static void tintTabIcons(AdjustPhotoActivity activity, ImageView selectedIcon, int accentColorRes,
                                     int saturationIconRes) {
        // Eight icons get a colour filter: accent for the selected one and white for the rest. The
        // saturation icon instead gets its drawable swapped for the resource the caller chose, so
        // it has no filter set here.
        int white = activity.getResources().getColor(R.color.text_color_white);
        int accent = activity.getResources().getColor(accentColorRes);
        activity.contrastIcon.setColorFilter(selectedIcon == activity.contrastIcon ? accent : white);
        activity.saturationIcon.setImageResource(saturationIconRes);
        activity.brightnessIcon.setColorFilter(selectedIcon == activity.brightnessIcon ? accent : white);
        activity.toneIcon.setColorFilter(selectedIcon == activity.toneIcon ? accent : white);
        activity.hslIcon.setColorFilter(selectedIcon == activity.hslIcon ? accent : white);
        activity.hueIcon.setColorFilter(selectedIcon == activity.hueIcon ? accent : white);
        activity.curveIcon.setColorFilter(selectedIcon == activity.curveIcon ? accent : white);
        activity.sharpnessIcon.setColorFilter(selectedIcon == activity.sharpnessIcon ? accent : white);
        activity.whiteBalanceIcon.setColorFilter(selectedIcon == activity.whiteBalanceIcon ? accent : white);
    }

    /**
     * Linear blend rounded to the nearest int: start 0, end 255, fraction 0.5 gives round(127.5) +
     * 0 = 128. A negative span rounds the same way, so fraction 0.4113 from 255 to 0 gives
     * round(-104.88) + 255 = 150.
     */
    public final int interpolate(int start, int end, float fraction) {
        return Math.round(fraction * (end - start)) + start;
    }

    /**
     * 设置所有监听器
     */
    public final void initListeners() {
        // Leaving with back sends the close broadcast and finishes without applying or saving; the
        // in-memory bitmaps are recycled later in onDestroy.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelpers.broadcastAction("finish_adjustphoto_view",
                        LocalBroadcastManager.getInstance(AdjustPhotoActivity.this));
                finish();
                overridePendingTransition(0, R.anim.anim_adjust_out);
            }
        });
        // HSL
        hslButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever the current tab changed is baked into currentBitmap before the HSL view
                // is given that bitmap.
                applyCurrentAdjust(AdjustPhotoActivity.this);
                // Leaving mode 1 or 4 needs time for the background task or the delayed reload;
                // every other mode writes currentBitmap synchronously, so there is no wait.
                long delay = currentMode == 1 || currentMode == 4 ? 400L : 0L;
                selectTab(AdjustPhotoActivity.this, hslIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // currentMode changes only when this delayed runnable runs, so during
                            // the wait currentMode still names the tab being left.
                            currentMode = 7;
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.VISIBLE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslBar.setVisibility(View.VISIBLE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceBar.setVisibility(View.GONE);
                            // The loading indicator is passed to hslView; resetHslChooseButtons is
                            // then called and red is marked, matching the range set below.
                            hslView.setHslSpinKitView(loadingView);
                            resetHslChooseButtons(AdjustPhotoActivity.this);
                            hslRedButton.setImageAlpha(255);
                        } catch (Exception e) {
                        }
                        // Posting to hslView makes setBitmap run after the visibility changes
                        // above. It also runs even if that block threw, because the post sits
                        // outside the try.
                        hslView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hslView.setBitmap(currentBitmap);
                                    // The gradients are rebuilt only when the view's range is not
                                    // already red; if it is red, the bars keep the colours they
                                    // already show.
                                    if (hslView.getCurrentRange() != HSLView.colorRange.red) {
                                        GradientDrawable hueDrawable = (GradientDrawable) hslHueSeekBar.getProgressDrawable();
                                        // Hue wheel angles in radians: 0.5 gives (255, 0, 122) and
                                        // 5.6666665 gives (255, 150, 0), the two ends of the red
                                        // hue gradient; 6.25 gives (255, 8, 0) for the saturation
                                        // bar's coloured end.
                                        hslHueColors[0] = getHueColor(AdjustPhotoActivity.this, 0.5F);
                                        hslHueColors[1] = getHueColor(AdjustPhotoActivity.this, 5.6666665F);
                                        hueDrawable.setColors(hslHueColors);
                                        hslHueSeekBar.setProgressDrawable(hueDrawable);
                                        GradientDrawable saturationDrawable = (GradientDrawable) hslSaturationSeekBar.getProgressDrawable();
                                        chromaGradientColors[1] = getHueColor(AdjustPhotoActivity.this, 6.25F);
                                        saturationDrawable.setColors(chromaGradientColors);
                                        hslSaturationSeekBar.setProgressDrawable(saturationDrawable);
                                    }
                                    hslView.setCurrentRange(HSLView.colorRange.red);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }, delay);
            }
        });
        // 色相
        hueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyCurrentAdjust(AdjustPhotoActivity.this);
                long delay = currentMode == 1 || currentMode == 4 ? 400L : 0L;
                selectTab(AdjustPhotoActivity.this, hueIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentMode = 2;
                            // A new filter with hue 0 is created each time, because
                            // applyCurrentAdjust has already baked the previous hue edit into
                            // currentBitmap; reusing an old filter would apply it twice.
                            hueFilter = new HueSaturationFilter(0.0F);
                            gpuImageView.setFilter(hueFilter);
                            gpuImageView.setVisibility(View.VISIBLE);
                            // setImage is posted so it runs after the view has been made visible.
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.VISIBLE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslBar.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delay);
            }
        });
        // 曲线
        curveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyCurrentAdjust(AdjustPhotoActivity.this);
                long delay = currentMode == 1 || currentMode == 4 ? 400L : 0L;
                selectTab(AdjustPhotoActivity.this, curveIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentMode = 3;
                            gpuImageView.setVisibility(View.VISIBLE);
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            // prepare is posted so it runs after the view becomes visible in this
                            // same pass.
                            curveView.post(new Runnable() {
                                @Override
                                public void run() {
                                    curveView.prepare();
                                }
                            });
                            // One CurveFilter instance is shared: curveView edits it and
                            // gpuImageView renders it.
                            CurveFilter curveFilter = new CurveFilter();
                            gpuImageView.setFilter(curveFilter);
                            curveView.setCurveFilter(curveFilter);
                            curveView.setGpuImageView(gpuImageView);
                            curveView.setVisibility(View.VISIBLE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            // 200 ms later the curve is reset and the RGB channel button is
                            // clicked, so every visit starts from a flat curve with the RGB
                            // channel selected.
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    curveView.reset();
                                    curveRgbButton.performClick();
                                }
                            }, 200L);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.VISIBLE);
                            hslBar.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delay);
            }
        });
        // 锐化
        sharpnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyCurrentAdjust(AdjustPhotoActivity.this);
                long delay = currentMode == 1 || currentMode == 4 ? 400L : 0L;
                selectTab(AdjustPhotoActivity.this, sharpnessIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentMode = 4;
                            // A fresh sharpen filter at 0 and a controller mapping onto the range
                            // 0 to 10. The sharpness bar and applyCurrentAdjust reach the filter
                            // only through filterAdjuster.
                            GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter(0.0F);
                            filterAdjuster = new SharpnessController(sharpenFilter, 0.0F, 10.0F);
                            gpuImageView.setFilter(sharpenFilter);
                            gpuImageView.setVisibility(View.VISIBLE);
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslBar.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.VISIBLE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delay);
            }
        });
        // 高光/阴影
        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyCurrentAdjust(AdjustPhotoActivity.this);
                long delay = currentMode == 1 || currentMode == 4 ? 400L : 0L;
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentMode = 5;
                            // The highlight bar calls adjust and the shadow bar calls
                            // adjustSecondary on this controller, both with range 0 to 10 on the
                            // same filter.
                            GPUImageHighlightShadowFilter highlightShadowFilter = new GPUImageHighlightShadowFilter(0.0F, 1.0F);
                            filterAdjuster = new BrightnessController(highlightShadowFilter, 0.0F, 10.0F);
                            gpuImageView.setFilter(highlightShadowFilter);
                            gpuImageView.setVisibility(View.VISIBLE);
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslBar.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.VISIBLE);
                            whiteBalanceBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delay);
            }
        });
        // 白平衡
        whiteBalanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyCurrentAdjust(AdjustPhotoActivity.this);
                long delay = currentMode == 1 || currentMode == 4 ? 400L : 0L;
                selectTab(AdjustPhotoActivity.this, whiteBalanceIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentMode = 6;
                            // Starts from temperature 5000 and tint 0. The controller range is -5
                            // to 5, and the temperature and tint bars feed adjust and
                            // adjustSecondary.
                            GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter(5000.0F, 0.0F);
                            filterAdjuster = new WhiteBalanceController(whiteBalanceFilter, -5.0F, 5.0F);
                            gpuImageView.setFilter(whiteBalanceFilter);
                            gpuImageView.setVisibility(View.VISIBLE);
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslBar.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceBar.setVisibility(View.VISIBLE);
                            // Both bars go back to 0 because the filter they drive was just
                            // created anew.
                            temperatureSeekBar.setProgress(0.0F);
                            tintSeekBar.setProgress(0.0F);
                        } catch (Exception e) {
                        }
                    }
                }, delay);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel behaves exactly like back: it sends the close broadcast and finishes
                // without saving.
                AppHelpers.broadcastAction("finish_adjustphoto_view",
                        LocalBroadcastManager.getInstance(AdjustPhotoActivity.this));
                finish();
                overridePendingTransition(0, R.anim.anim_adjust_out);
            }
        });
        // 确定：保存结果图片后关闭
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The last tab's edit is baked first, and saving waits the same 400 ms after
                    // mode 1 or 4 so the file holds the finished currentBitmap.
                    applyCurrentAdjust(AdjustPhotoActivity.this);
                    long delay = currentMode == 1 || currentMode == 4 ? 400L : 0L;
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingView != null) {
                                loadingView.setVisibility(View.VISIBLE);
                                loadingView.start();
                            }
                            // Compressing runs off the UI thread. The loading indicator and
                            // finish() are handed back to it through runOnUiThread, even when
                            // saving fails, which then shows an error.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stays false unless compress reports success; any exception,
                                    // including a null currentBitmap, also leaves it false.
                                    boolean written = false;
                                    try {
                                        // The result always goes to the same file name in
                                        // app-private storage, overwriting the previous one. Its
                                        // absolute path is saved under "adjust_result_file_path"
                                        // once the file is written and closed.
                                        File file = new File(getFilesDir(), "adjust.jpg");
                                        FileOutputStream stream = new FileOutputStream(file);
                                        // JPEG at quality 100, so the file drops transparency.
                                        written = currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                        stream.flush();
                                        stream.close();
                                        if (written) {
                                            PreferenceManager.getDefaultSharedPreferences(AdjustPhotoActivity.this).edit()
                                                    .putString("adjust_result_file_path", file.getAbsolutePath()).apply();
                                        }
                                    } catch (Exception e) {
                                        written = false;
                                    }
                                    // Copied into a final local so the UI-thread runnable can read
                                    // it.
                                    final boolean saved = written;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (loadingView != null) {
                                                loadingView.setVisibility(View.GONE);
                                                loadingView.stop();
                                            }
                                            if (!saved) {
                                                ToastUtils.makeText(AdjustPhotoActivity.this, R.string.error, ToastUtils.LENGTH_SHORT).show();
                                            }
                                            // The close broadcast and finish happen whether or not
                                            // the save worked; on failure the error toast is shown
                                            // first.
                                            AppHelpers.broadcastAction("finish_adjustphoto_view",
                                                    LocalBroadcastManager.getInstance(AdjustPhotoActivity.this));
                                            finish();
                                            overridePendingTransition(0, R.anim.anim_adjust_out);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }, delay);
                } catch (Exception e) {
                }
            }
        });
        // 对比度/饱和度/亮度/色调滑动条
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are handled; when a tab button calls setProgress, nothing
                // is recomputed here, because the button sets the value and updates the matrix
                // itself.
                if (fromUser) {
                    // A pending hide is cancelled only when the text is currently hidden, and then
                    // the text is shown again; the number shown is the raw bar progress.
                    if (adjustValueText != null && adjustValueText.getVisibility() == View.GONE) {
                        adjustValueText.removeCallbacks(hideValueTextRunnable);
                        adjustValueText.setVisibility(View.VISIBLE);
                    }
                    adjustValueText.setText(String.valueOf(progress));
                    if (contrastMode) {
                        // Contrast: progress 75 gives contrastProgress 150 and contrastValue 1.5;
                        // progress 50 gives 1.0, which changes nothing.
                        contrastProgress = progress * 2.0F;
                        contrastValue = (float) (contrastProgress * 1.0F / 100.0);
                    } else if (saturationMode) {
                        // Saturation: progress 0 gives 0 (greyscale), progress 50 gives 1.0
                        // (unchanged) and progress 100 gives 2.0.
                        saturationProgress = progress * 2.0F;
                        saturationValue = saturationProgress * 1.0F / 100.0F;
                    } else if (brightnessMode) {
                        // Brightness is centred at 50: progress 50 gives offset 0, progress 80
                        // gives +30 and progress 20 gives -30.
                        brightnessProgress = progress - 50;
                        brightnessValue = brightnessProgress * 1.0F;
                    } else if (toneMode) {
                        // Tone: progress 75 gives 75 × 0.4 - 20 = 10, a red shift, and progress 25
                        // gives -10, a green shift.
                        toneProgress = progress * 0.4F - 20.0F;
                        toneValue = toneProgress;
                    }
                    // The active matrix is rebuilt and the preview filter refreshed on every
                    // change while dragging.
                    updateColorMatrix(AdjustPhotoActivity.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (adjustValueText != null) {
                    // The value text starts hiding 500 ms after the finger lifts; the fade itself
                    // takes another 500 ms.
                    adjustValueText.postDelayed(hideValueTextRunnable, 500L);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        // 对比度
        contrastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching among the four colour-matrix tabs skips applyCurrentAdjust, so their
                // matrices keep combining over the same unbaked currentBitmap.
                if (currentMode != 1) {
                    applyCurrentAdjust(AdjustPhotoActivity.this);
                }
                // The colour-matrix buttons wait only when leaving mode 4. When one is pressed
                // while already in mode 1, nothing is applied yet: the four matrices stay combined
                // over the same currentBitmap, so the new panel opens immediately.
                long delay = currentMode == 4 ? 400L : 0L;
                selectTab(AdjustPhotoActivity.this, contrastIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentMode = 1;
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.VISIBLE);
                            // adjustView receives currentBitmap together with the on-screen rect
                            // of the image in mainImageView, so the preview lines up with where
                            // the main image was drawn.
                            adjustView.setBitmap(currentBitmap, mainImageView.getBitmapRect());
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            contrastMode = true;
                            saturationMode = false;
                            brightnessMode = false;
                            toneMode = false;
                            adjustSeekBar.setVisibility(View.VISIBLE);
                            // Inverse of the drag mapping: contrastProgress 100 puts the bar at 50
                            // and 150 puts it at 75.
                            adjustSeekBar.setProgress(Math.round(contrastProgress * 1.0F / 200.0F * 100.0F));
                            contrastValue = (float) (contrastProgress * 1.0F / 100.0);
                            updateColorMatrix(AdjustPhotoActivity.this);
                            adjustLayout.setVisibility(View.VISIBLE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslBar.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delay);
            }
        });
        // 饱和度
        saturationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentMode != 1) {
                    applyCurrentAdjust(AdjustPhotoActivity.this);
                }
                long delay = currentMode == 4 ? 400L : 0L;
                selectTab(AdjustPhotoActivity.this, saturationIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentMode = 1;
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.VISIBLE);
                            adjustView.setBitmap(currentBitmap, mainImageView.getBitmapRect());
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            contrastMode = false;
                            saturationMode = true;
                            brightnessMode = false;
                            toneMode = false;
                            adjustSeekBar.setVisibility(View.VISIBLE);
                            // saturationProgress 100 puts the bar at 50; the value is then
                            // recomputed as 1.0 before the matrix is rebuilt.
                            adjustSeekBar.setProgress(Math.round(saturationProgress * 1.0F / 200.0F * 100.0F));
                            saturationValue = saturationProgress * 1.0F / 100.0F;
                            updateColorMatrix(AdjustPhotoActivity.this);
                            adjustLayout.setVisibility(View.VISIBLE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslBar.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delay);
            }
        });
        // 亮度
        brightnessAdjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentMode != 1) {
                    applyCurrentAdjust(AdjustPhotoActivity.this);
                }
                long delay = currentMode == 4 ? 400L : 0L;
                selectTab(AdjustPhotoActivity.this, brightnessIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentMode = 1;
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.VISIBLE);
                            adjustView.setBitmap(currentBitmap, mainImageView.getBitmapRect());
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            contrastMode = false;
                            saturationMode = false;
                            brightnessMode = true;
                            toneMode = false;
                            adjustSeekBar.setVisibility(View.VISIBLE);
                            // brightnessProgress 0 puts the bar at 50 and 30 puts it at 80, the
                            // inverse of progress - 50.
                            adjustSeekBar.setProgress(Math.round((brightnessProgress + 50.0F) * 1.0F / 100.0F
                                    * 100.0F));
                            brightnessValue = brightnessProgress * 1.0F;
                            updateColorMatrix(AdjustPhotoActivity.this);
                            adjustLayout.setVisibility(View.VISIBLE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslBar.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delay);
            }
        });
        // 色调
        toneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentMode != 1) {
                    applyCurrentAdjust(AdjustPhotoActivity.this);
                }
                long delay = currentMode == 4 ? 400L : 0L;
                selectTab(AdjustPhotoActivity.this, toneIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentMode = 1;
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.VISIBLE);
                            adjustView.setBitmap(currentBitmap, mainImageView.getBitmapRect());
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            contrastMode = false;
                            saturationMode = false;
                            brightnessMode = false;
                            toneMode = true;
                            adjustSeekBar.setVisibility(View.VISIBLE);
                            // 与滑动条的映射 toneProgress = progress * 0.4 - 20 互逆
                            adjustSeekBar.setProgress(Math.round((toneProgress + 20.0F) * 1.0F / 40.0F * 100.0F));
                            toneValue = toneProgress;
                            updateColorMatrix(AdjustPhotoActivity.this);
                            adjustLayout.setVisibility(View.VISIBLE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslBar.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delay);
            }
        });
        // 色相滑动条：同时更新色度条的渐变色
        hueSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float value, float rightValue, boolean fromUser) {
                // The chroma bar's gradient follows the chosen hue, so its coloured end shows the
                // hue being applied.
                GradientDrawable chromaDrawable = (GradientDrawable) chromaSeekBar.getProgressDrawable();
                // The bar value is divided by 60 and negated before it is used as an angle in
                // radians; for example, 90 gives -1.5 rad, which wraps to 0.761 of a turn,
                // position 4.568 between green and yellow, and the colour (145, 255, 0).
                chromaGradientColors[1] = getHueColor(AdjustPhotoActivity.this, -value / 60.0F);
                chromaDrawable.setColors(chromaGradientColors);
                chromaSeekBar.setProgressDrawable(chromaDrawable);
                hueFilter.hue = value;
                // The uniform is in radians after reducing by 360: 450 becomes 90 and then about
                // 1.5708. The remainder keeps its sign, so -30 becomes about -0.5236.
                hueFilter.setFloat(hueFilter.hueLocation, value % 360.0F * 3.1415927F / 180.0F);
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }
        });
        chromaSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float value, float rightValue, boolean fromUser) {
                // Chroma is passed through unscaled, in the bar's own units.
                hueFilter.chroma = value;
                hueFilter.setFloat(hueFilter.chromaLocation, value);
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }
        });
        // 曲线通道切换
        curveRgbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // curveView channel modes: 0 RGB, 1 red, 2 green, 3 blue. Each button shows its
                // own check mark and hides the other three.
                curveView.setCurrentMode(0);
                curveRgbSelected.setVisibility(View.VISIBLE);
                curveRedSelected.setVisibility(View.INVISIBLE);
                curveGreenSelected.setVisibility(View.INVISIBLE);
                curveBlueSelected.setVisibility(View.INVISIBLE);
            }
        });
        curveRedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                curveView.setCurrentMode(1);
                curveRgbSelected.setVisibility(View.INVISIBLE);
                curveRedSelected.setVisibility(View.VISIBLE);
                curveGreenSelected.setVisibility(View.INVISIBLE);
                curveBlueSelected.setVisibility(View.INVISIBLE);
            }
        });
        curveGreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                curveView.setCurrentMode(2);
                curveRgbSelected.setVisibility(View.INVISIBLE);
                curveRedSelected.setVisibility(View.INVISIBLE);
                curveGreenSelected.setVisibility(View.VISIBLE);
                curveBlueSelected.setVisibility(View.INVISIBLE);
            }
        });
        curveBlueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                curveView.setCurrentMode(3);
                curveRgbSelected.setVisibility(View.INVISIBLE);
                curveRedSelected.setVisibility(View.INVISIBLE);
                curveGreenSelected.setVisibility(View.INVISIBLE);
                curveBlueSelected.setVisibility(View.VISIBLE);
            }
        });
        curveResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting also reselects the RGB channel through its click listener, so the
                // channel marks match the flat curve.
                curveView.reset();
                curveRgbButton.performClick();
            }
        });
        sharpnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The raw progress is kept so applyCurrentAdjust can apply it again through
                    // its own mapping (8 or more becomes progress - 7) before the tab closes.
                    sharpnessProgress = progress;
                    filterAdjuster.adjust(progress);
                    gpuImageView.requestRender();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        highlightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Highlight drives the primary parameter of whichever controller is current;
                    // this bar is only visible in mode 5.
                    filterAdjuster.adjust(progress);
                    gpuImageView.requestRender();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Shadow uses adjustSecondary, the second parameter of the same
                    // highlight/shadow controller.
                    filterAdjuster.adjustSecondary(progress);
                    gpuImageView.requestRender();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        temperatureSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float value, float rightValue, boolean fromUser) {
                // Temperature values go straight to the white-balance controller, within its range
                // of -5 to 5.
                filterAdjuster.adjust(value);
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }
        });
        tintSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float value, float rightValue, boolean fromUser) {
                // Tint uses the controller's second parameter on the same white-balance filter.
                filterAdjuster.adjustSecondary(value);
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }
        });
        // 需要时直接打开色相标签
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_need_show_hue_tab", false)) {
            // 300 ms after setup, the hue tab is opened through its full click path and the tab
            // strip is scrolled so the hue button is visible.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hueButton.performClick();
                    adjustScrollView.smoothScrollTo(hueButton.getLeft(), 0);
                }
            }, 300L);
        }
    }

    /**
     * 初始化视图组件
     */
    public final void initViews() {
        // Must run before initListeners, which attaches listeners to these fields and would throw
        // on any that are still null.
        backButton = (ImageView) findViewById(R.id.back_btn);
        mainImageView = (ImageViewTouch) findViewById(R.id.main_image);
        adjustView = (AdjustImageView) findViewById(R.id.adjust_view);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage_view);
        // CENTER_INSIDE keeps the whole image visible in the GPU preview; onCreate later sizes the
        // view to the main image's drawn rect.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        curveLayout = (FrameLayout) findViewById(R.id.curve_layout);
        curveView = (CurveView) findViewById(R.id.curveimage_view);
        hslView = (HSLView) findViewById(R.id.hslimage_view);
        hslButton = (LinearLayout) findViewById(R.id.hsl_button);
        hueButton = (LinearLayout) findViewById(R.id.hue_button);
        curveButton = (LinearLayout) findViewById(R.id.curve_button);
        sharpnessButton = (LinearLayout) findViewById(R.id.sharpness_button);
        brightnessButton = (LinearLayout) findViewById(R.id.brightness_button);
        whiteBalanceButton = (LinearLayout) findViewById(R.id.white_balance_button);
        cancelButton = (ImageView) findViewById(R.id.cancelBtn);
        doneButton = (ImageView) findViewById(R.id.doneBtn);
        adjustLayout = (LinearLayout) findViewById(R.id.adjust_layout);
        adjustScrollView = (HorizontalScrollView) findViewById(R.id.adjust_content);
        contrastButton = (LinearLayout) findViewById(R.id.adjust_contrast);
        saturationButton = (LinearLayout) findViewById(R.id.adjust_saturation);
        brightnessAdjustButton = (LinearLayout) findViewById(R.id.adjust_brightness);
        toneButton = (LinearLayout) findViewById(R.id.adjust_tone);
        contrastIcon = (ImageView) findViewById(R.id.contrast_image);
        saturationIcon = (ImageView) findViewById(R.id.saturation_image);
        brightnessIcon = (ImageView) findViewById(R.id.brightness_image);
        toneIcon = (ImageView) findViewById(R.id.tone_image);
        hslIcon = (ImageView) findViewById(R.id.hsl_image);
        hueIcon = (ImageView) findViewById(R.id.hue_image);
        curveIcon = (ImageView) findViewById(R.id.curve_image);
        sharpnessIcon = (ImageView) findViewById(R.id.sharpness_image);
        whiteBalanceIcon = (ImageView) findViewById(R.id.white_balance_image);
        contrastLabel = (TextView) findViewById(R.id.contrast_text);
        saturationLabel = (TextView) findViewById(R.id.saturation_text);
        brightnessLabel = (TextView) findViewById(R.id.brightness_text);
        toneLabel = (TextView) findViewById(R.id.tone_text);
        hslLabel = (TextView) findViewById(R.id.hsl_text);
        hueLabel = (TextView) findViewById(R.id.hue_text);
        curveLabel = (TextView) findViewById(R.id.curve_text);
        sharpnessLabel = (TextView) findViewById(R.id.sharpness_text);
        whiteBalanceLabel = (TextView) findViewById(R.id.white_balance_text);
        adjustSeekBar = (SeekBar) findViewById(R.id.adjust_seekbar);
        loadingView = (RotateLoading) findViewById(R.id.loading_image);
        adjustValueText = (TextView) findViewById(R.id.adjust_value_text);
        // Used only by ApplyColorMatrixTask to draw through the combined matrix; bitmap filtering
        // and dither smooth the redraw.
        filterPaint = new Paint();
        filterPaint.setAntiAlias(true);
        filterPaint.setDither(true);
        filterPaint.setFilterBitmap(true);
        hueBar = (LinearLayout) findViewById(R.id.hue_bar);
        hueSeekBar = (RangeSeekBar) findViewById(R.id.hue_seekBar);
        chromaSeekBar = (RangeSeekBar) findViewById(R.id.chroma_seekBar);
        // Starts as a white-to-red gradient, matching the red range the HSL tab selects first.
        chromaGradientColors = new int[]{Color.WHITE, Color.RED};
        curveRgbBar = findViewById(R.id.curve_rgb_bar);
        curveRgbButton = findViewById(R.id.curve_bar_rgb);
        curveRgbSelected = (ImageView) findViewById(R.id.curve_bar_rgb_selected);
        curveRedButton = findViewById(R.id.curve_bar_red);
        curveRedSelected = (ImageView) findViewById(R.id.curve_bar_red_selected);
        curveGreenButton = findViewById(R.id.curve_bar_green);
        curveGreenSelected = (ImageView) findViewById(R.id.curve_bar_green_selected);
        curveBlueButton = findViewById(R.id.curve_bar_blue);
        curveBlueSelected = (ImageView) findViewById(R.id.curve_bar_blue_selected);
        curveResetButton = (ImageButton) findViewById(R.id.curve_bar_resetBtn);
        sharpnessLayout = (LinearLayout) findViewById(R.id.sharpness_layout);
        sharpnessSeekBar = (SeekBar) findViewById(R.id.sharpness_seekBar);
        brightnessLayout = (LinearLayout) findViewById(R.id.brightness_layout);
        highlightSeekBar = (SeekBar) findViewById(R.id.highlight_seekBar);
        shadowSeekBar = (SeekBar) findViewById(R.id.shadow_seekBar);
        whiteBalanceBar = (LinearLayout) findViewById(R.id.white_balance_bar);
        temperatureSeekBar = (StepInRangeSeekBar) findViewById(R.id.temperature_seekBar);
        tintSeekBar = (StepInRangeSeekBar) findViewById(R.id.tint_seekBar);
        // Both white-balance bars start at 0, the same value the white-balance tab resets them to.
        temperatureSeekBar.setProgress(0.0F);
        tintSeekBar.setProgress(0.0F);
        hslBar = findViewById(R.id.hsl_bar);
        hslHueSeekBar = (RangeSeekBar) findViewById(R.id.hsl_control_hue_seekBar);
        hslSaturationSeekBar = (RangeSeekBar) findViewById(R.id.hsl_control_saturation_seekBar);
        hslLightnessSeekBar = (RangeSeekBar) findViewById(R.id.hsl_control_lightness_seekBar);
        hslRedButton = (ImageButton) findViewById(R.id.hsl_choose_red);
        hslOrangeButton = (ImageButton) findViewById(R.id.hsl_choose_orange);
        hslYellowButton = (ImageButton) findViewById(R.id.hsl_choose_yellow);
        hslGreenButton = (ImageButton) findViewById(R.id.hsl_choose_green);
        hslBlueButton = (ImageButton) findViewById(R.id.hsl_choose_blue);
        hslIndigoButton = (ImageButton) findViewById(R.id.hsl_choose_indigo);
        hslPurpleButton = (ImageButton) findViewById(R.id.hsl_choose_purple);
        hslPinkButton = (ImageButton) findViewById(R.id.hsl_choose_pink);
        chromaGradientColors = new int[]{Color.WHITE, Color.RED};
        hsvValues = new float[3];
        // Each colour-range listener is given this activity so it can reach the HSL bars, hslView
        // and resetHslChooseButtons.
        hslRedButton.setOnClickListener(new HslRedChooseListener(this));
        hslOrangeButton.setOnClickListener(new HslOrangeChooseListener(this));
        hslYellowButton.setOnClickListener(new HslYellowChooseListener(this));
        hslGreenButton.setOnClickListener(new HslGreenChooseListener(this));
        hslBlueButton.setOnClickListener(new HslBlueChooseListener(this));
        hslIndigoButton.setOnClickListener(new HslIndigoChooseListener(this));
        hslPurpleButton.setOnClickListener(new HslPurpleChooseListener(this));
        hslPinkButton.setOnClickListener(new HslPinkChooseListener(this));
        // Each HSL bar starts at 0 before its listener is attached.
        hslHueSeekBar.setProgress(0.0F);
        hslHueSeekBar.setOnRangeChangedListener(new HslHueRangeListener(this));
        hslSaturationSeekBar.setProgress(0.0F);
        hslSaturationSeekBar.setOnRangeChangedListener(new HslSaturationRangeListener(this));
        hslLightnessSeekBar.setProgress(0.0F);
        hslLightnessSeekBar.setOnRangeChangedListener(new HslLightnessRangeListener(this));
        // The curve area fills the screen height minus 175 dp; for example, a 2000 px screen at
        // density 3 gives 2000 - 525 = 1475 px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) curveLayout.getLayoutParams();
        layoutParams.height = AppPrefsUtils.getScreenHeight() - DensityUtils.dp2px(175.0F);
        curveLayout.setLayoutParams(layoutParams);
    }

    // ==================== 生命周期方法 ====================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout is chosen by package-name checks; all three layouts must contain every id
            // that initViews looks up.
            if (MediaUtils.matchesEncodedValueF(getPackageName())) {
                setContentView(R.layout.activity_adjust_photo_for_cutbg);
            } else if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                setContentView(R.layout.activity_adjust_photo_for_poster);
                // From API 23 the status bar is painted near-black; older versions switch to
                // fullscreen instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(0xFF0B0B0B);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                setContentView(R.layout.activity_adjust_photo);
            }
            // Views are found before listeners are attached; both run before the bitmap check, so
            // the screen is fully wired even if it then closes.
            initViews();
            initListeners();
            // Editing happens at half size: 2000×1500 becomes 1000×750. A source 1 px wide or high
            // halves to 0 and makes createScaledBitmap throw, which the outer catch turns into
            // finish plus an error toast.
            if (sourceBitmap != null) {
                // 以一半尺寸进行编辑
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth() / 2,
                        sourceBitmap.getHeight() / 2, true);
                sourceBitmap = scaledBitmap;
                // originalBitmap and currentBitmap are separate mutable copies of the scaled
                // image; sourceBitmap now points at the scaled image, not the one passed in.
                originalBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
                currentBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                mainImageView.setImageBitmap(currentBitmap);
                mainImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                mainImageView.setScaleEnabled(false);
                // Delayed so mainImageView has laid out and getBitmapRect returns the drawn area;
                // if it is still null, the preview setup is skipped.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (currentBitmap != null && mainImageView.getBitmapRect() != null) {
                                mainImageView.setVisibility(View.VISIBLE);
                                adjustView.setBitmap(currentBitmap, mainImageView.getBitmapRect());
                                adjustView.setVisibility(View.GONE);
                                gpuImageView.setVisibility(View.VISIBLE);
                                curveView.setVisibility(View.GONE);
                                hslView.setVisibility(View.GONE);
                                gpuImageView.setImage(currentBitmap);
                                // GPU视图尺寸与主图显示区域保持一致
                                RectF bitmapRect = mainImageView.getBitmapRect();
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gpuImageView.getLayoutParams();
                                layoutParams.width = Math.round(bitmapRect.width());
                                layoutParams.height = Math.round(bitmapRect.height());
                                gpuImageView.setLayoutParams(layoutParams);
                                gpuImageView.setImage(currentBitmap);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 300L);
            } else {
                // Without a source bitmap there is nothing to edit, so the screen closes at once
                // with an error toast.
                finish();
                ToastUtils.makeText(this, R.string.error, ToastUtils.LENGTH_SHORT).show();
            }
            // The window background is cleared because the layout covers the whole window.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception | OutOfMemoryError e) {
            // Also catches OutOfMemoryError from scaling or copying a large bitmap, and closes
            // with the same error toast.
            finish();
            ToastUtils.makeText(this, R.string.error, ToastUtils.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sourceBitmap is only dropped, not recycled; originalBitmap and currentBitmap are
        // recycled below, so any later reader of these statics must check isRecycled.
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
        ImageView imageView = mainImageView;
        // The drawable's callback is cleared and the image removed before the field is nulled, so
        // the view no longer holds the bitmap.
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            mainImageView.setImageDrawable(null);
            mainImageView = null;
        }
        // Recycling the working bitmaps at destroy means the saved JPEG is the only result that
        // remains after the screen closes.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the back and cancel buttons: close broadcast,
        // finish and exit animation, with no save; true marks the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_adjustphoto_view"));
            finish();
            overridePendingTransition(0, R.anim.anim_adjust_out);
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
    }

    /**
     * 在后台把合并颜色矩阵应用到位图上，完成后更新当前位图
     */
    public final class ApplyColorMatrixTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Bitmap... bitmaps) {
            // Returns null when the source is null or recycled, or when drawing throws;
            // onPostExecute then leaves currentBitmap alone.
            Bitmap result = null;
            try {
                Bitmap source = bitmaps[0];
                if (source != null && !source.isRecycled()) {
                    // ARGB_4444 is asked for, but from API 19 on the platform creates ARGB_8888
                    // instead, so each channel keeps 8 bits. The copy made in onPostExecute keeps
                    // that config.
                    Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                            Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(output);
                    // When combinedMatrix is null, the paint keeps whatever colour filter it last
                    // had, or none on first use.
                    if (combinedMatrix != null) {
                        filterPaint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
                    }
                    // Source and destination rects are the same size, so the bitmap is redrawn 1:1
                    // with only the colour filter applied.
                    canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()),
                            new Rect(0, 0, source.getWidth(), source.getHeight()), filterPaint);
                    result = output;
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the UI thread. A null result changes nothing, so the matrices and progress
            // values stay as they were.
            if (bitmap != null) {
                // A mutable copy becomes the new currentBitmap and is shown in mainImageView.
                Bitmap result = currentBitmap = bitmap.copy(bitmap.getConfig(), true);
                // The four adjustments are now part of currentBitmap, so they start over from
                // neutral instead of being applied to it a second time.
                contrastProgress = saturationProgress = 100.0F;
                brightnessProgress = toneProgress = 0.0F;
                // The matrices are nulled rather than reset; updateColorMatrix recreates them as
                // identity the next time it runs.
                toneMatrix = saturationMatrix = brightnessMatrix = contrastMatrix = null;
                ImageViewTouchBase imageView = mainImageView;
                if (imageView != null) {
                    imageView.setImageBitmap(result);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
