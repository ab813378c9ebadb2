package com.garlalor.tools.main.ui;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import app.vision.base.GlRenderCommand;
import app.ui.listeners.ActivityInitRunnable;
import app.ui.listeners.LayoutAdjuster;
import app.camera.ui.listeners.CameraController;
import app.state.AppState;
import app.effect.listeners.EffectListeners;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.flyu.EffectAdapter;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.glessential.GLRootView;
import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.sticker.StickerView;
import com.garlalor.tools.main.ui.adapter.MoreAdapter;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.module.CollageIndicatorView;
import com.garlalor.tools.main.ui.module.TakePhotoButton;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {

    public static float aspectRatio;
    public RecyclerView effectListView;
    public FloatingCameraButton floatingCameraButton;
    public ImageButton albumButton;
    public ImageButton filterButton;
    public TextView speedNormalText;
    public ImageButton stickerButton;
    public TextView countdownLabel;
    public StickerView stickerView;
    public boolean isStickerMode;
    public boolean flashOn;
    public boolean exposureScrolled;
    public TextView exposureText;
    public GLRootView glRootView;
    public LayoutAdjuster cameraController;
    public boolean beautyActive;
    public ObjectAnimator buttonAnimator;
    public boolean encoderSupported;
    public SeekBar exposureSeekBar;
    public FrameLayout previewContainer;
    public MoreAdapter moreAdapter;
    public List<String> settingValues;
    public CameraController cameraController2;
    public EffectAdapter effectAdapter;
    public CollageIndicatorView collageIndicator;
    public FrameLayout previewContainer2;
    public boolean collageEnabled;
    public RecyclerView effectRecycler;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout effectTabLayout;
    public boolean reductionEnabled;
    public RecyclerView effectRecycler2;
    public OnlineGlassesEffectAdapter glassesAdapter;
    public RecyclerView filterRecycler;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public TakePhotoButton takePhotoButton;
    public ImageButton videoSizeButton;
    public ImageButton flashButton;
    public CameraStaggeredGridLayoutManager gridLayoutManager;
    public ImageButton switchCameraButton;
    public LinearLayoutManager linearLayoutManager;
    public ImageButton moreButton;
    public LinearLayout bottomLayout2;
    public LinearLayout cancelProModeLayout;
    public ImageButton switchButton;
    public List<String> sceneItems;
    public RecyclerView effectList;
    public CircleProgressBar progressRing;
    public ImageButton flipCameraButton;
    public GLRender glRender;
    public RotateLoading loadingView;
    public TextView hintText2;
    public FilterType currentFilter = FilterType.NONE;
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean cameraReady = false;
    public boolean busyFlag = false;
    public boolean busy2 = false;
    public boolean busyFlag2 = false;
    public boolean cameraReady3 = false;
    public volatile int cameraFacing = 0;
    public int pendingCount = 0;
    public ArrayList<String> filePaths = new ArrayList<>();
    public volatile int autoHideTick = 0;
    public ArrayList<String> effectNames = new ArrayList<>();
    public boolean cameraReady2 = true;
    public boolean galleryPulseIdle = true;
    public ArrayList<String> isoValues = new ArrayList<>();

    /**
     * TimerTask runs on the timer's own thread, so the view change is posted to the UI thread. The
     * hint is hidden only while exposureTimerTask is still set, and focusState returns to 0.
     */
    public class DelayedHideTask extends TimerTask {
        public DelayedHideTask() {
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (exposureTimerTask != null) {
                        focusState = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Does the same work as DelayedHideTask: it hides the focus hint on the UI thread if
     * exposureTimerTask is still set.
     */
    public class HideFocusTask extends TimerTask {
        public HideFocusTask() {
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (exposureTimerTask != null) {
                        focusState = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Shows the collage or ratio picker, but only when not in video (cameraReady false) and
     * AppState.mode is 2 or 3. It returns early if the collage fragment has no view yet.
     */
    public static void updateCollageRatios(MainSelfie15Activity activity) {
        activity.hideAdLabel();
        activity.resetReduction();
        if (!activity.cameraReady) {
            int i = AppState.mode;
            if (i == 3 || i == 2) {
                if (activity.moreButton != null && activity.moreButton.isSelected()) {
                    activity.resetMoreButton();
                }
                // The picker background is shown before the fragment view check, so it stays
                // visible even if the method returns early.
                activity.findViewById(R.id.rl_collage_bg).setVisibility(View.VISIBLE);
                if (activity.collageEnabled) {
                    activity.collageIndicator.setVisibility(View.GONE);
                }
                Fragment fragmentCollage = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
                // The outer check already requires cameraReady to be false, so in practice only
                // reductionEnabled picks the branch.
                View framingButtons;
                // Without reduction only the square ratio and the collage layouts are offered;
                // with it the aspect ratios replace the collage layouts.
                if (!activity.cameraReady && !activity.reductionEnabled) {
                    if (fragmentCollage != null) {
                        framingButtons = fragmentCollage.getView();
                        if (framingButtons == null) {
                            return;
                        }
                        View tall169Frame = framingButtons.findViewById(R.id.ib_ratio_16x9);
                        View square11Frame = framingButtons.findViewById(R.id.ib_ratio_1x1);
                        View tall43Frame = framingButtons.findViewById(R.id.ib_ratio_4x3);
                        View collage1x2Button = framingButtons.findViewById(R.id.ib_collage_1x2);
                        View collage2x1Button = framingButtons.findViewById(R.id.ib_collage_2x1);
                        View collage2x2Button = framingButtons.findViewById(R.id.ib_collage_2x2);
                        View collage1x3Button = framingButtons.findViewById(R.id.ib_collage_1x3);
                        View collage3x1Button = framingButtons.findViewById(R.id.ib_collage_3x1);
                        View collage3x3Button = framingButtons.findViewById(R.id.ib_collage_3x3);
                        tall169Frame.setVisibility(View.GONE);
                        square11Frame.setVisibility(View.VISIBLE);
                        tall43Frame.setVisibility(View.GONE);
                        collage1x2Button.setVisibility(View.VISIBLE);
                        collage2x1Button.setVisibility(View.VISIBLE);
                        collage2x2Button.setVisibility(View.VISIBLE);
                        collage1x3Button.setVisibility(View.VISIBLE);
                        collage3x1Button.setVisibility(View.VISIBLE);
                        collage3x3Button.setVisibility(View.VISIBLE);
                    }
                } else if (fragmentCollage != null) {
                    framingButtons = fragmentCollage.getView();
                    if (framingButtons == null) {
                        return;
                    }
                    View tall169Frame = framingButtons.findViewById(R.id.ib_ratio_16x9);
                    View square11Frame = framingButtons.findViewById(R.id.ib_ratio_1x1);
                    View tall43Frame = framingButtons.findViewById(R.id.ib_ratio_4x3);
                    View collage1x2Button = framingButtons.findViewById(R.id.ib_collage_1x2);
                    View collage2x1Button = framingButtons.findViewById(R.id.ib_collage_2x1);
                    View collage2x2Button = framingButtons.findViewById(R.id.ib_collage_2x2);
                    View collage1x3Button = framingButtons.findViewById(R.id.ib_collage_1x3);
                    View collage3x1Button = framingButtons.findViewById(R.id.ib_collage_3x1);
                    View collage3x3Button = framingButtons.findViewById(R.id.ib_collage_3x3);
                    tall169Frame.setVisibility(View.VISIBLE);
                    square11Frame.setVisibility(View.VISIBLE);
                    tall43Frame.setVisibility(View.VISIBLE);
                    collage1x2Button.setVisibility(View.GONE);
                    collage2x1Button.setVisibility(View.GONE);
                    collage2x2Button.setVisibility(View.GONE);
                    collage1x3Button.setVisibility(View.GONE);
                    collage3x1Button.setVisibility(View.GONE);
                    collage3x3Button.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Flips the straighten preference and mirrors the new state in slot 10 of settingValues. The
     * list entry shows the state after the toggle, which is the opposite of the value just read.
     */
    public static void toggleStraighten(MainSelfie15Activity activity) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean isStraightenEnabled = sharedPreferences.getBoolean("preference_straighten", false);
        if (isStraightenEnabled) {
            activity.settingValues.set(10, "straighten_off");
        } else {
            activity.settingValues.set(10, "straighten_on");
        }
        activity.moreAdapter.notifyDataSetChanged();
        editor.putBoolean("preference_straighten", !isStraightenEnabled);
        editor.apply();
    }

    /**
     * Flips the zoom-lens preference and mirrors it in slot 11. Turning the lens on restores the
     * controls first if busy2 is set.
     */
    public static void toggleZoomLens(MainSelfie15Activity activity) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean isZoomLensEnabled = sharedPreferences.getBoolean("preference_photo_zoom_lens", false);
        if (isZoomLensEnabled) {
            activity.settingValues.set(11, "zoom_lens_off");
        } else {
            activity.settingValues.set(11, "zoom_lens_on");
            if (activity.busy2) {
                activity.restoreControls();
            }
        }
        activity.moreAdapter.notifyDataSetChanged();
        editor.putBoolean("preference_photo_zoom_lens", !isZoomLensEnabled);
        editor.apply();
        // Runs after the preference is saved so that the visibility reads the new value.
        activity.updateZoomLensVisibility();
    }

    /**
     * Toggles night scene and stores the matching ISO preference. It does nothing unless
     * cameraReady2 is set. Turning the mode on takes the last ISO value in the list and turning it
     * off takes the first. If the list is empty, both directions store "auto".
     */
    public static void toggleNightScene(MainSelfie15Activity activity) {
        if (activity.cameraReady2) {
            // Appends the controller's ISO values into isoValues without clearing it first, so the
            // list grows each time this is called. Any exception while copying is ignored, and the
            // ISO list may then be partial or empty.
            try {
                if (activity.cameraController2 != null && activity.cameraController2.isoValueList != null) {
                    for (String value : activity.cameraController2.isoValueList) {
                        activity.isoValues.add(value);
                    }
                }
            } catch (Exception ignored) {
            }
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            boolean isNightSceneEnabled = sharedPreferences.getBoolean("preference_photo_night_scene", false);
            if (isNightSceneEnabled) {
                activity.settingValues.set(12, "night_off");
                // The ISO value is applied to the camera only when one was found. The "auto"
                // branch just stores the preference.
                if (activity.isoValues.size() > 0) {
                    editor.putString("preference_photo_night_scene_iso_value", activity.isoValues.get(0));
                    editor.putBoolean("preference_photo_night_scene", false);
                    editor.apply();
                    activity.cameraController2.sceneController.applyIsoValue();
                } else {
                    editor.putString("preference_photo_night_scene_iso_value", "auto");
                    editor.putBoolean("preference_photo_night_scene", false);
                    editor.apply();
                }
                activity.cancelProModeLayout.setVisibility(View.GONE);
            } else {
                // Collapses the "more" panel before showing the night-scene label in the pro-mode
                // bar.
                activity.resetMoreButton();
                activity.settingValues.set(12, "night_on");
                if (activity.isoValues.size() > 0) {
                    editor.putString("preference_photo_night_scene_iso_value", activity.isoValues.get(activity.isoValues.size() - 1));
                    editor.putBoolean("preference_photo_night_scene", true);
                    editor.apply();
                    activity.cameraController2.sceneController.applyIsoValue();
                } else {
                    editor.putString("preference_photo_night_scene_iso_value", "auto");
                    editor.putBoolean("preference_photo_night_scene", true);
                    editor.apply();
                }
                ((TextView) activity.findViewById(R.id.tv_pro_mode)).setText(activity.getResources().getString(R.string.more_night_scene));
                activity.cancelProModeLayout.setVisibility(View.VISIBLE);
            }
            activity.moreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The speed option needs API 21 or later and only works in modes 4 and 5. Any other case only
     * shows a toast and leaves the preference unchanged.
     */
    public static void toggleVideoSpeed(MainSelfie15Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            int i = AppState.mode;
            if (i == 4 || i == 5) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                boolean isSpeedEnabled = sharedPreferences.getBoolean("preference_video_speed_value", false);
                if (isSpeedEnabled) {
                    activity.settingValues.set(13, "speed_off");
                    // Turning speed off clicks the normal-speed control so playback returns to its
                    // default rate.
                    activity.speedNormalText.performClick();
                } else {
                    activity.settingValues.set(13, "speed_on");
                }
                activity.moreAdapter.notifyDataSetChanged();
                // The flag is flipped before saving, so the panel below reopens only when speed
                // has just been turned on.
                isSpeedEnabled = !isSpeedEnabled;
                editor.putBoolean("preference_video_speed_value", isSpeedEnabled);
                editor.apply();
                if (isSpeedEnabled && activity.moreButton != null) {
                    activity.moreButton.performClick();
                }
                return;
            }
            ToastUtils.makeText(activity, "Only use in video mode", 0).show();
        } else {
            ToastUtils.makeText(activity, "Sorry, this device does not support", 0).show();
        }
    }

    public static void refreshCamera(MainSelfie15Activity activity) {
        activity.cancelAnimators();
    }

    /**
     * Re-enables the flash button if it exists, then refreshes its icon either way.
     */
    public static void resetFlashButton(MainSelfie15Activity activity) {
        if (activity.flashButton != null) {
            activity.flashButton.setClickable(true);
        }
        activity.updateFlashIcon();
    }

    /**
     * In modes 0 and 1 the flash control is hidden for the front camera. In every other mode it is
     * always shown. Exceptions, such as a missing view or render object, are ignored and the
     * visibility is left unchanged.
     */
    public static void updateFlashVisibility(MainSelfie15Activity activity) {
        try {
            if (AppState.mode != 0 && AppState.mode != 1) {
                activity.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
            } else if (activity.glRender.frontCamera) {
                activity.findViewById(R.id.flash_layout).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Switches the capture button between photo and video. cameraReady marks video mode in this
     * method. Leaving video mode finishes an active recording, shown by busyFlag, before the flag
     * is cleared.
     */
    public static void toggleRecording(MainSelfie15Activity activity) {
        activity.hideAdLabel();
        if (!activity.reductionEnabled && !activity.isMivaVanOn() && !activity.isTiltLineShift()) {
            activity.updateFlashIcon();
        }
        activity.hideTipLayout();
        if (activity.cameraReady) {
            activity.cameraReady = false;
            if (activity.busyFlag) {
                activity.glRender.finishRecording();
                activity.enableMoreButton();
            }
            activity.busyFlag = false;
            // Screens with an aspect ratio above 1.8 use the tall-screen (s8) drawables. A
            // 2160x1080 screen gives 2.0 and gets them, while 1920x1080 gives about 1.78 and does
            // not.
            if (aspectRatio > 1.8) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
            }
            activity.floatingCameraButton.setImageResource(R.drawable.ic_take_photo);
            boolean isFacingBack = !activity.glRender.frontCamera;
            if (isFacingBack) {
                activity.flashButton.setVisibility(View.VISIBLE);
            } else {
                activity.flashButton.setVisibility(View.INVISIBLE);
            }
            // Slot 1 of settingValues holds the HDR state. It is only offered when advanced camera
            // support is present.
            if (activity.isAdvancedCameraSupported()) {
                activity.settingValues.set(1, "hdr_off");
            } else {
                activity.settingValues.set(1, "hdr_useless");
            }
            activity.settingValues.set(9, "collage_off");
            activity.moreAdapter.notifyDataSetChanged();
            activity.videoSizeButton.setVisibility(View.GONE);
        } else {
            activity.cameraReady = true;
            // Entering video mode drops any placed stickers and resets a running capture timer.
            if (activity.hasStickers()) {
                activity.stickerView.clearStickers();
            }
            if (activity.isCapturing()) {
                activity.resetTimerTask();
            }
            if (aspectRatio > 1.8) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            activity.floatingCameraButton.setImageResource(R.drawable.ic_record);
            // The flash button stays visible in video only if the camera supports torch mode.
            if (!activity.cameraController2.isModeSupported("flash_torch")) {
                activity.flashButton.setVisibility(View.INVISIBLE);
            }
            // Slot 9 is the collage entry, which cannot be used while in video.
            activity.settingValues.set(9, "collage_useless");
            activity.moreAdapter.notifyDataSetChanged();
            activity.videoSizeButton.setVisibility(View.VISIBLE);
            activity.updateVideoSizeIcons();
        }
    }

    /**
     * Closes open panels and sliders, finishes a pending capture, and clears the sticker and
     * exposure-scroll flags. It then schedules ActivityInitRunnable 100 ms later on the decor
     * view, so it runs after these changes reach the UI thread.
     */
    public static void resetCaptureState(MainSelfie15Activity activity) {
        if (activity.isBeautyModeOn()) {
            activity.hideSliders();
        }
        if (activity.busy2) {
            activity.restoreControls();
        }
        if (activity.switchButton.isSelected()) {
            activity.showFilterPanel();
        }
        if (activity.isCameraReady()) {
            activity.finishPendingCapture();
        }
        activity.isStickerMode = false;
        activity.exposureScrolled = false;
        activity.getWindow().getDecorView().postDelayed(new ActivityInitRunnable(activity), 100);
    }

    /**
     * Chooses the preferred video size, then applies its aspect ratio to the layout. A stored
     * preference always wins; only the default depends on CameraApplication.totalMemory. Rear
     * camera: up to 1024 gives VGA, above 2048 gives FHD, and anything in between gives HD. For
     * example, 1536 gives HD and 3072 gives FHD. Front camera: up to 1024 gives VGA, otherwise HD.
     */
    public static void loadVideoSize(MainSelfie15Activity activity) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String videoSize;
        if (activity.glRender.frontCamera) {
            videoSize = CameraApplication.totalMemory <= 1024 ? sharedPreferences.getString("front_camera_video_size", "video_size_vga") : sharedPreferences.getString("front_camera_video_size", "video_size_hd");
        } else if (CameraApplication.totalMemory <= 1024) {
            videoSize = sharedPreferences.getString("rear_camera_video_size", "video_size_vga");
        } else if (CameraApplication.totalMemory <= 1024 || CameraApplication.totalMemory > 2048) {
            videoSize = sharedPreferences.getString("rear_camera_video_size", "video_size_fhd");
        } else {
            videoSize = sharedPreferences.getString("rear_camera_video_size", "video_size_hd");
        }
        activity.applyRatioLayout(activity.getVideoRatioName(videoSize));
    }
}
