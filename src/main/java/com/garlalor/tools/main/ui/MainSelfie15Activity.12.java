package com.garlalor.tools.main.ui;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.vision.base.GlRenderCommand;
import app.state.AppState;
import app.strings.AppHelpers;
import app.effect.EffectListeners;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.glessential.GLRender;
import com.base.common.loading.RotateLoading;
import java.util.List;
import java.util.TimerTask;
import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {

    public TimerTask hideTask;
    public TimerTask focusHideTask;
    public TimerTask exposureTimerTask;
    public ObjectAnimator objectAnimator;
    public LinearLayout mainLayout;
    public boolean optionFlag;
    public SeekBar exposureSeekBar;
    public RelativeLayout bottomPanel2;
    public View contentView;
    public ImageView adjustIconLeft;
    public LinearLayout lensLayoutPhoto;
    public boolean viewFlag;
    public ImageView adjustIconRight;
    public LinearLayout frontZoomLayout;
    public ImageButton toolButton;
    public ImageButton optionButton;
    public AnimatorSet focusAnimatorSet;
    public AnimatorSet animatorSet2;
    public List<String> settingValues;
    public AnimatorSet animatorSet3;
    public AnimatorSet animatorSet4;
    public AnimatorSet animatorSet5;
    public AnimatorSet animatorSet;
    public AnimatorSet animatorSet7;
    public AnimatorSet animatorSet8;
    public RecyclerView primaryRecyclerView;
    public AnimatorSet animatorSet9;
    public RecyclerView secondaryRecyclerView;
    public ImageButton videoSizeButton;
    public AnimatorSet flashAnimatorSet;
    public ImageButton switchButton;
    public ImageView flashIconImage2;
    public ImageView fhdIcon;
    public ImageView hdIcon;
    public ImageView lensIconImage;
    public ImageView exposureIconImage;
    public TextView colorLabel2;
    public TextView fhdLabel;
    public TextView colorValueLabel;
    public GLRender glRender;
    public LinearLayout bottomBar4;
    public TextView ratioValueLabel;
    public RotateLoading loadingView;
    public TextView hintText2;
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean cameraReady = false;
    public boolean modeFlag = false;
    public boolean busy2 = false;
    /**
     * cameraFacing, autoHideTick and focusState are volatile because TimerTask threads and the UI
     * thread both read and reset them.
     */
    public volatile int cameraFacing = 0;
    public boolean timerFlag = false;
    public volatile int autoHideTick = 0;
    public volatile int focusState = 0;
    public boolean initialFlag = true;

    /**
     * Syncs the video size button and the size picker with the stored size for the current camera.
     * It runs only in modes 4 and 5; in any other mode no view is touched. Exactly one item gets
     * the selected drawable and the accent colour, and every other item is reset to white.
     */
    public final void updateVideoSizeIcons() {
        String videoSize;
        // Only modes 4 and 5 show the video size controls this method styles.
        if (AppState.mode == 4 || AppState.mode == 5) {
            if (glRender.frontCamera) { // Front
                // The default video size depends on the device memory
                if (CameraApplication.totalMemory <= 1024L) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("front_camera_video_size", "video_size_vga");
                } else {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("front_camera_video_size", "video_size_hd");
                }

                // A stored null is styled the same as VGA, so the picker always shows some
                // selection.
                if (videoSize == null) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    lensIconImage.setImageResource(R.drawable.ic_video_item_1_1);
                    lensIconImage.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    exposureIconImage.setImageResource(R.drawable.ic_video_item_vga_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, exposureIconImage);
                    fhdLabel.setTextColor(Color.WHITE);
                    ratioValueLabel.setTextColor(Color.WHITE);
                    colorValueLabel.setTextColor(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, hintText2);
                    return;
                }

                if (videoSize.equals("video_size_vga")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    lensIconImage.setImageResource(R.drawable.ic_video_item_1_1);
                    lensIconImage.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    exposureIconImage.setImageResource(R.drawable.ic_video_item_vga_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, exposureIconImage);
                    fhdLabel.setTextColor(Color.WHITE);
                    ratioValueLabel.setTextColor(Color.WHITE);
                    colorValueLabel.setTextColor(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, hintText2);
                    return;
                }
                if (videoSize.equals("video_size_hd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    lensIconImage.setImageResource(R.drawable.ic_video_item_1_1);
                    lensIconImage.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, hdIcon);
                    exposureIconImage.setImageResource(R.drawable.ic_video_item_vga);
                    exposureIconImage.setColorFilter(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    ratioValueLabel.setTextColor(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, colorValueLabel);
                    hintText2.setTextColor(Color.WHITE);
                    return;
                }
                if (videoSize.equals("video_size_1_1")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    lensIconImage.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, lensIconImage);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    exposureIconImage.setImageResource(R.drawable.ic_video_item_vga);
                    exposureIconImage.setColorFilter(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, ratioValueLabel);
                    colorValueLabel.setTextColor(Color.WHITE);
                    hintText2.setTextColor(Color.WHITE);
                    return;
                }
                if (videoSize.equals("video_size_fhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, fhdIcon);
                    lensIconImage.setImageResource(R.drawable.ic_video_item_1_1);
                    lensIconImage.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    exposureIconImage.setImageResource(R.drawable.ic_video_item_vga);
                    exposureIconImage.setColorFilter(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, fhdLabel);
                    ratioValueLabel.setTextColor(Color.WHITE);
                    colorValueLabel.setTextColor(Color.WHITE);
                    hintText2.setTextColor(Color.WHITE);
                    return;
                }
                // An unrecognised front value, including "video_size_uhd", leaves every icon as it
                // was. The front picker has no UHD item.
                return;
            }

            // Back camera
            if (CameraApplication.totalMemory <= 1024L) {
                videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("rear_camera_video_size", "video_size_vga");
            } else if (CameraApplication.totalMemory <= 1024L || CameraApplication.totalMemory > 2048L) {
                videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("rear_camera_video_size", "video_size_fhd");
            } else {
                videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("rear_camera_video_size", "video_size_hd");
            }

            // As on the front camera, null is styled as VGA. The rear branch also resets the UHD
            // item, flashIconImage2 and colorLabel2.
            if (videoSize == null) {
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                flashIconImage2.setImageResource(R.drawable.ic_video_item_uhd);
                flashIconImage2.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                lensIconImage.setImageResource(R.drawable.ic_video_item_1_1);
                lensIconImage.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                exposureIconImage.setImageResource(R.drawable.ic_video_item_vga_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, exposureIconImage);
                colorLabel2.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                ratioValueLabel.setTextColor(Color.WHITE);
                colorValueLabel.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, hintText2);
                return;
            }

            if (videoSize.equals("video_size_vga")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                flashIconImage2.setImageResource(R.drawable.ic_video_item_uhd);
                flashIconImage2.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                lensIconImage.setImageResource(R.drawable.ic_video_item_1_1);
                lensIconImage.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                exposureIconImage.setImageResource(R.drawable.ic_video_item_vga_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, exposureIconImage);
                colorLabel2.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                ratioValueLabel.setTextColor(Color.WHITE);
                colorValueLabel.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, hintText2);
                return;
            }
            if (videoSize.equals("video_size_hd")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                flashIconImage2.setImageResource(R.drawable.ic_video_item_uhd);
                flashIconImage2.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                lensIconImage.setImageResource(R.drawable.ic_video_item_1_1);
                lensIconImage.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, hdIcon);
                exposureIconImage.setImageResource(R.drawable.ic_video_item_vga);
                exposureIconImage.setColorFilter(Color.WHITE);
                colorLabel2.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                ratioValueLabel.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, colorValueLabel);
                hintText2.setTextColor(Color.WHITE);
                return;
            }
            if (videoSize.equals("video_size_1_1")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                flashIconImage2.setImageResource(R.drawable.ic_video_item_uhd);
                flashIconImage2.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                lensIconImage.setImageResource(R.drawable.ic_video_item_1_1_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, lensIconImage);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                exposureIconImage.setImageResource(R.drawable.ic_video_item_vga);
                exposureIconImage.setColorFilter(Color.WHITE);
                colorLabel2.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, ratioValueLabel);
                colorValueLabel.setTextColor(Color.WHITE);
                hintText2.setTextColor(Color.WHITE);
                return;
            }
            if (videoSize.equals("video_size_fhd")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                flashIconImage2.setImageResource(R.drawable.ic_video_item_uhd);
                flashIconImage2.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, fhdIcon);
                lensIconImage.setImageResource(R.drawable.ic_video_item_1_1);
                lensIconImage.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                exposureIconImage.setImageResource(R.drawable.ic_video_item_vga);
                exposureIconImage.setColorFilter(Color.WHITE);
                colorLabel2.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, fhdLabel);
                ratioValueLabel.setTextColor(Color.WHITE);
                colorValueLabel.setTextColor(Color.WHITE);
                hintText2.setTextColor(Color.WHITE);
                return;
            }
            // UHD is handled only for the rear camera. Any other unknown value falls through and
            // changes nothing.
            if (videoSize.equals("video_size_uhd")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
                flashIconImage2.setImageResource(R.drawable.ic_video_item_uhd_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, flashIconImage2);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                lensIconImage.setImageResource(R.drawable.ic_video_item_1_1);
                lensIconImage.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                exposureIconImage.setImageResource(R.drawable.ic_video_item_vga);
                exposureIconImage.setColorFilter(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, colorLabel2);
                fhdLabel.setTextColor(Color.WHITE);
                ratioValueLabel.setTextColor(Color.WHITE);
                colorValueLabel.setTextColor(Color.WHITE);
                hintText2.setTextColor(Color.WHITE);
            }
        }
    }

    public void hideLoadingOverlay() {
        // Posts to the UI thread so this can be called from any thread; views may only be changed
        // on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bottomBar4 != null) {
                    bottomBar4.setVisibility(View.GONE);
                }
                if (loadingView != null) {
                    loadingView.stop();
                }
                // The set is cleared after cancelling, so a second call skips it and a later start
                // must create a new one.
                if (flashAnimatorSet != null) {
                    flashAnimatorSet.cancel();
                    flashAnimatorSet = null;
                }
            }
        });
    }

    public boolean isMivaVanOn() {
        // Assumes settingValues holds at least 8 entries with a non-null value at index 7.
        // Otherwise this throws.
        return settingValues.get(7).equals("tilt_shift_on");
    }

    public final void updateZoomLensVisibility() {

        // Mode 1, or busy2 being set, hides the bottom panel. INVISIBLE keeps its space in the
        // layout.
        if (AppState.mode == 1 || busy2) {
            if (bottomPanel2 != null) {
                bottomPanel2.setVisibility(View.INVISIBLE);
            }
        } else {
            if (bottomPanel2 != null && !busy2) {
                bottomPanel2.setVisibility(View.VISIBLE);
            }
        }

        // The zoom lens preference defaults to on. When it is on, only the row for the current
        // camera is shown; when it is off, both rows are hidden.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_zoom_lens", true)) {
            if (glRender.frontCamera) {
                if (lensLayoutPhoto != null) {
                    lensLayoutPhoto.setVisibility(View.GONE);
                }
                if (frontZoomLayout != null) {
                    frontZoomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (lensLayoutPhoto != null) {
                    lensLayoutPhoto.setVisibility(View.VISIBLE);
                }
                if (frontZoomLayout != null) {
                    frontZoomLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (lensLayoutPhoto != null) {
                lensLayoutPhoto.setVisibility(View.GONE);
            }
            if (frontZoomLayout != null) {
                frontZoomLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Checks only the camera with id "0". Any failure counts as "not FULL": no camera service, no
     * such id, an access error, or a missing key, where unboxing the null Integer throws. Below
     * Lollipop there is no camera2, so it returns false.
     */
    public final boolean supportsFullHardwareLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
                CameraCharacteristics characteristics = manager.getCameraCharacteristics("0");
                // The Integer is unboxed for the == test. A missing value throws a
                // NullPointerException here, which the catch turns into false.
                return characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL;
            } catch (Exception | Error ignored) {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isVignetteOn() {
        // Assumes settingValues holds at least 7 entries with a non-null value at index 6.
        return settingValues.get(6).equals("vignette_on");
    }

    /**
     * Cancels every animator set that has been created. The references are kept, so a set can be
     * restarted later.
     */
    public final void cancelAnimators() {
        if (focusAnimatorSet != null) {
            focusAnimatorSet.cancel();
        }
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        if (animatorSet3 != null) {
            animatorSet3.cancel();
        }
        if (animatorSet4 != null) {
            animatorSet4.cancel();
        }
        if (animatorSet5 != null) {
            animatorSet5.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (animatorSet7 != null) {
            animatorSet7.cancel();
        }
        if (animatorSet8 != null) {
            animatorSet8.cancel();
        }
        if (animatorSet9 != null) {
            animatorSet9.cancel();
        }
    }

    public boolean isProModeVisible() {
        // Throws if the layout has no R.id.pro_mode view.
        return ((RelativeLayout) findViewById(R.id.pro_mode)).getVisibility() == View.VISIBLE;
    }

    /**
     * Has an effect only while isFrontCamera() holds. Resetting cameraFacing to 0 together with
     * dropping hideTask keeps the two in step.
     */
    public void cancelHideTimer() {
        if (isFrontCamera()) {
            if (hideTask != null) {
                hideTask.cancel();
                hideTask = null;
            }
            // cameraFacing is volatile, so timer threads see the reset at once.
            cameraFacing = 0;
        }
    }

    public boolean isZoomBarVisible() {
        return exposureSeekBar != null && exposureSeekBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Acts only while isBeautyModeOn() holds. It stops the pending auto-hide task and resets its
     * tick counter before hiding the slider and its icons. Without this, a late tick could act on
     * views already hidden.
     */
    public void hideSliders() {
        if (isBeautyModeOn()) {
            if (focusHideTask != null) {
                focusHideTask.cancel();
                focusHideTask = null;
            }
            // Restarts the auto-hide count from zero for the next time the slider is shown.
            autoHideTick = 0;
            exposureSeekBar.setVisibility(View.INVISIBLE);
            adjustIconLeft.setVisibility(View.INVISIBLE);
            adjustIconRight.setVisibility(View.INVISIBLE);
            // Both branches hide switchButton, whatever its selected state.
            if (switchButton.isSelected()) {
                switchButton.setVisibility(View.INVISIBLE);
            } else {
                switchButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isProFlagSet() {
        return cameraReady;
    }

    /**
     * Acts only while isTimerActive() holds. The task is cancelled before focusState returns to 0,
     * so a pending run cannot set it again afterwards.
     */
    public void cancelThirdTimer() {
        if (isTimerActive()) {
            if (exposureTimerTask != null) {
                exposureTimerTask.cancel();
                exposureTimerTask = null;
            }
            focusState = 0;
        }
    }

}
