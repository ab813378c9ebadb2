package com.garlalor.tools.main.ui;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.camera.ui.listeners.CameraController;
import app.vision.base.GlRenderCommand;
import app.effect.resource.EffectRegistry;
import app.listeners.EffectListeners;
import app.state.AppState;
import app.ui.listeners.BubbleSeekBarListener;
import app.ui.listeners.ExposureAdjustTask;
import app.ui.listeners.AppPrefsUtils;
import app.ui.listeners.LedOnExposureTask;
import app.ui.listeners.RotateTouchListener;
import app.ui.listeners.SeekBarProgressListener;
import app.ui.listeners.seekbar.ConfigBuilder;
import app.strings.AppHelpers;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.flyu.DownloadEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.glessential.GLRootView;
import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.sticker.StickerView;
import com.garlalor.tools.main.ui.adapter.ISOAdapter;
import com.garlalor.tools.main.ui.adapter.MoreAdapter;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.module.TakePhotoButton;
import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Camera screen activity; static helpers take the activity as a parameter and act on its public
 * fields, so those fields carry the screen state between them.
 */
public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {
    public static float zoomLevel;
    public ISOAdapter isoAdapter;
    public String currentFilterName;
    public TimerTask countdownTask;
    public BubbleSeekBar bubbleSeekBar;
    public FilterType currentFilterType;
    public CircleImageView galleryThumbnail;
    public long countdownEndTime;
    public RecyclerView effectRecycler;
    public FloatingCameraButton floatingCameraButton;
    public ArrayList<String> itemNames;
    public ImageButton moreButton;
    public OrientationEventListener orientationListener;
    public ImageButton switchCameraButton;
    public TextView hintText;
    public ImageButton albumButton;
    public ImageView indicatorImage;
    public ImageButton filterButton;
    public View overlayView;
    public ImageButton stickerButton;
    public TextView titleText;
    public StickerView stickerView;
    public boolean encoderSupported;
    public TextView messageText;
    public GLRootView glRootView;
    public SeekBar exposureSeekBar;
    public boolean flashPending;
    public ImageButton sceneButton;
    public ImageButton isoButton;
    public MoreAdapter moreAdapter;
    public List<String> settingValues;
    public ImageButton focusButton;
    public LinearLayout sceneLayout;
    public CameraController cameraController;
    public FrameLayout previewContainer;
    public boolean collageEnabled;
    public RecyclerView filterRecycler;
    public OnlineEffectAdapter adapterOnline;
    public LinearLayout isoLayout;
    public RecyclerView effectList;
    public AnimatorSet animatorSet;
    public RecyclerView effectList2;
    public LinearLayout focusLayout;
    public RecyclerView effectListView;
    public RecyclerView topRowRecycler;
    public LinearLayout adjustLayout;
    public ScrollView topRightScroll;
    public ImageButton beautyButton;
    public FrameLayout blurView;
    public ObjectAnimator pulseAnimator;
    public TakePhotoButton takePhotoButton;
    public DownloadEffectAdapter downloadEffectAdapter;
    public MarqueeTextView sceneLabel;
    public ImageView previewImage2;
    public ImageButton flashButton;
    public ImageView flipBackImage;
    public ImageButton flashButton2;
    public LinearLayout bottomBar2;
    public MarqueeTextView isoLabel;
    public long lastInteractionTime;
    public ImageButton timerButton;
    public Timer sleepTimer;
    public ImageButton whiteBalanceButton;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;
    public MarqueeTextView focusLabel;
    public LinearLayout bottomLayout2;
    public LinearLayout controlPanel;
    public LinearLayoutManager filterLayoutManager;
    public RecyclerView sceneRecyclerView;
    public LinearLayoutManager stickerLayoutManager;
    public List<String> sceneItems;
    public FrameLayout bottomFrame;
    public LinearLayoutManager isoLayoutManager;
    public boolean indicatorPending;
    public FrameLayout flashContainer;
    public RecyclerView lutListView;
    public CircleProgressBar progressRing;
    public ImageButton exposureButton;
    public int progressValue;
    public ImageButton colorButton;
    public int beautyLevel;
    public int frameCount;
    public GLRender glRender;
    public RecyclerView stickerRecyclerView;
    public RotateLoading loadingView;
    public FilterType currentFilter = FilterType.NONE;
    public EffectRegistry.EffectEntry currentFilter2 = null;
    public EffectRegistry.ResourceEntry callback = null;
    public EffectRegistry.BeautyEntry cameraListener = null;
    public EffectRegistry.EffectEntry filterEffect = null;
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean isCapturing = false;
    public boolean captureStarted = false;
    public volatile int timerTicks = 0;
    public final Timer scheduleTimer = new Timer();
    public long lastCaptureTime = 0L;
    public ArrayList<String> selectedItems = new ArrayList<>();

    public void resetIsoButton() {
        isoLayout.setSelected(false);
        isoButton.setImageResource(R.drawable.ic_iso);
        isoButton.setColorFilter(-1);
        stickerRecyclerView.setVisibility(View.INVISIBLE);
        isoLabel.setTextColor(getResources().getColor(R.color.white));
    }

    public static void invokeStopRecording(MainSelfie15Activity activity) {
        activity.stopRecording();
    }

    public static void invokeUpdateZoomButtons(MainSelfie15Activity activity) {
        activity.updateZoomButtons();
    }

    public static boolean isCameraBusy(MainSelfie15Activity activity) {
        return false;
    }

    public final void stopRecording() {
        // Runs only while recording, so repeated calls send just one "end_record_video" broadcast
        // and stop the renderer once.
        if (this.isCapturing) {
            AppHelpers.broadcastAction("end_record_video", LocalBroadcastManager.getInstance(this));
            this.glRender.stopRecording();
            this.isCapturing = false;
            // Past zoom 1.8 the shutter shows the alternate record icon; the floating button
            // always gets the plain one.
            if (zoomLevel > 1.8d) {
                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            floatingCameraButton.setImageResource(R.drawable.ic_record);
            onRecordingStopped();
        }
    }

    public static void restoreCameraState(MainSelfie15Activity activity) {
        FilterType filterType;

        TextView message = (TextView) activity.findViewById(R.id.show_message);
        if (message != null) {
            message.setVisibility(View.GONE);
        }

        // The assignment inside the condition runs only when currentFilterName is non-null, so
        // filterType is read only on the named-filter branch.
        if (activity.currentFilterName == null || (filterType = activity.currentFilterType) == null) {
            activity.glRender.setFilter(activity.currentFilter);
        } else {
            activity.glRender.setFilterWithName(activity.currentFilterName, filterType);
        }

        // Precedence runs filterEffect, then currentFilter2, then callback, then cameraListener;
        // filterEffect is applied only while currentFilter2 is also set, and only one entry is
        // ever re-applied.
        EffectRegistry.EffectEntry filterEntry = activity.currentFilter2;
        if (filterEntry != null) {
            EffectRegistry.EffectEntry effectEntry = activity.filterEffect;
            if (effectEntry != null) {
                activity.applyFilterItem(effectEntry);
                activity.captureStarted = true;
            } else {
                activity.applyFilterItem(filterEntry);
                activity.captureStarted = true;
            }
        } else {
            EffectRegistry.ResourceEntry resourceEntry = activity.callback;
            if (resourceEntry != null) {
                activity.applyStickerItem(resourceEntry);
                activity.captureStarted = true;
            } else {
                EffectRegistry.BeautyEntry cameraListener = activity.cameraListener;
                if (cameraListener != null) {
                    activity.selectEffect(cameraListener);
                    activity.captureStarted = true;
                } else {
                    // captureStarted records whether any effect entry was re-applied; it is false
                    // only when all four entries are null.
                    activity.captureStarted = false;
                }
            }
        }

        // A zero beauty level or frame count is skipped, so the renderer keeps its current setting
        // instead of being set to 0.
        int progress = activity.beautyLevel;
        if (progress != 0) {
            activity.glRender.setBeautyLevel(activity, progress);
        }

        int frames = activity.frameCount;
        if (frames != 0) {
            activity.glRender.setFrameCount(frames);
        }
    }

    public static void showFlipPreview(MainSelfie15Activity activity, Bitmap original, float targetAngle) {
        // Scales each axis by 0.1 with Y negated, giving a vertically mirrored bitmap at one tenth
        // of the original size; that small copy is what gets blurred for the back face.
        Matrix matrix = AppHelpers.createScaleMatrix(0.1f, -0.1f);

        Bitmap mirrored = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);

        Bitmap blurredFront = AppPrefsUtils.blurBitmapCompat(CameraApplication.instance, mirrored, 10, 0.5f);

        activity.previewImage2.setImageBitmap(original);
        activity.flipBackImage.setImageBitmap(blurredFront);

        float scale = activity.getResources().getDisplayMetrics().density;
        // Camera distance grows with density (10000 × 3.0 = 30000 on a 3.0-density screen) so the
        // 3D flip keeps the same apparent depth across screens.
        activity.blurView.setCameraDistance(scale * 10000);

        RotateTouchListener.Config config = new RotateTouchListener.Config(activity.blurView);
        config.frontSideId = com.google.android.material.R.drawable.design_fab_background;
        config.backSideId = com.google.android.material.R.drawable.design_ic_visibility;
        config.direction = 1;

        // A fresh Config is expected to have rotationDistance at -1 (unset); rotationCount is set
        // only after this check, because the listener accepts a distance limit or a count limit
        // but not both.
        if (config.rotationDistance != -1.0f) {
            throw new IllegalArgumentException("You cannot specify both distance and count for rotation limitation.");
        }
        config.rotationCount = 1.0f;

        RotateTouchListener rotateListener = new RotateTouchListener(config, null);
        // Disabled so touch input cannot rotate the view; only the animateTo calls below move it.
        rotateListener.enabled = false;

        // lastCaptureTime is 0 only before the first call, so the 180° jump happens once; on later
        // calls the flip starts straight from 0°.
        if (activity.lastCaptureTime == 0) {
            rotateListener.animateTo(1, 180.0f, 0);
        }

        rotateListener.animateTo(1, 0.0f, 0);

        activity.lastCaptureTime = System.currentTimeMillis();

        // The zero-duration calls snap the view into place; only this last call animates, over
        // 1000 ms, to targetAngle.
        rotateListener.animateTo(1, targetAngle, 1000);
    }

    public static void updateRecordOptions(MainSelfie15Activity activity) {
        int mode = AppState.mode;
        // Only modes 4 and 5 change these bars; in other modes their visibility is left as is.
        if (mode == 4 || mode == 5) {
            if (activity.glRender.isFrontCamera) {
                // On the front camera the 4K bar is always hidden; the square-1440 bar depends
                // only on its preference.
                activity.bottomBar2.setVisibility(View.GONE);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                if (prefs.getBoolean("is_support_preview_square_1440", false)) {
                    activity.bottomLayout2.setVisibility(View.VISIBLE);
                } else {
                    activity.bottomLayout2.setVisibility(View.GONE);
                }
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                if (prefs.getBoolean("is_support_4k_record", false)) {
                    activity.bottomBar2.setVisibility(View.VISIBLE);
                } else {
                    activity.bottomBar2.setVisibility(View.GONE);
                }
                prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                if (prefs.getBoolean("is_support_preview_square_1440", false)) {
                    activity.bottomLayout2.setVisibility(View.VISIBLE);
                } else {
                    activity.bottomLayout2.setVisibility(View.GONE);
                }
            }
        }
    }

    public static void updateFlashButtons(MainSelfie15Activity activity) {
        try {
            // A null renderer counts as front camera: the rear flash button is hidden and
            // unclickable and the front flash button is shown.
            if (activity.glRender == null || activity.glRender.isFrontCamera) {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(false);
                    activity.flashButton.setVisibility(View.INVISIBLE);
                }
                if (activity.flashButton2 != null) {
                    activity.flashButton2.setSelected(false);
                    activity.flashButton2.setVisibility(View.VISIBLE);
                    // While pro mode is visible the front flash is greyed out and disabled;
                    // otherwise it is re-enabled and its mode is reset to off, dropping any
                    // earlier front flash choice.
                    if (activity.isProModeVisible()) {
                        activity.flashButton2.setClickable(false);
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_useless);
                        activity.flashButton2.setColorFilter(-6447715);
                    } else {
                        activity.flashButton2.setClickable(true);
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                        activity.flashButton2.setColorFilter(-1);
                        activity.frontFlashMode = "front_flash_off";
                    }
                }
            } else {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(true);
                    activity.flashButton.setVisibility(View.VISIBLE);
                }
                if (activity.flashButton2 != null) {
                    activity.flashButton2.setVisibility(View.INVISIBLE);
                }
            }
            // Collage mode overrides the state chosen above: the rear flash button is greyed out
            // and disabled whatever camera is active.
            if (activity.collageEnabled) {
                if (activity.flashButton != null) {
                    activity.flashButton.setImageResource(R.drawable.ic_flash_useless);
                    activity.flashButton.setColorFilter(-6447715);
                    activity.flashButton.setClickable(false);
                }
            } else {
                activity.updateFlashIcon();
            }
        } catch (Exception ignored) {
        }
    }

    public static void setupIsoSeekBar(MainSelfie15Activity activity) {
        CameraController cameraController = activity.cameraController;
        final int isoMin = cameraController.minIso;
        final int isoMax = cameraController.maxIso;
        float mappedMin = cameraController.toSeekValue(isoMin);
        float mappedMax = activity.cameraController.toSeekValue(isoMax);

        // Calculate total steps
        int totalSteps = isoMax - isoMin;
        ConfigBuilder builder = activity.bubbleSeekBar.getConfigBuilder();
        builder.min = mappedMin;
        builder.progress = mappedMin;
        builder.max = mappedMax;
        // The progress from builder.progress = mappedMin is overwritten here; the seek bar starts
        // at 0 rather than at the mapped minimum.
        builder.progress = 0.0f;
        builder.floatType = true;
        builder.sectionCount = totalSteps;
        builder.showSectionText = true;
        builder.sectionTextPosition = 2;
        builder.autoAdjustSectionMark = true;

        // Apply the config to the seek bar
        BubbleSeekBar seekBar = builder.seekBar;
        seekBar.min = mappedMin;
        seekBar.max = mappedMax;
        seekBar.progress = 0.0f;
        seekBar.floatType = true;
        seekBar.trackSize = builder.trackSize;
        seekBar.secondTrackSize = builder.secondTrackSize;
        seekBar.thumbRadius = builder.thumbRadius;
        seekBar.thumbRadiusOnDragging = builder.thumbRadiusOnDragging;
        seekBar.trackColor = builder.trackColor;
        seekBar.secondTrackColor = builder.secondTrackColor;
        seekBar.thumbColor = builder.thumbColor;
        seekBar.sectionCount = totalSteps;
        seekBar.showSectionMark = builder.showSectionMark;
        seekBar.autoAdjustSectionMark = true;
        seekBar.showSectionText = true;
        seekBar.sectionTextSize = builder.sectionTextSize;
        seekBar.sectionTextColor = builder.sectionTextColor;
        seekBar.sectionTextPosition = 2;
        seekBar.sectionTextInterval = builder.sectionTextInterval;
        seekBar.showThumbText = builder.showThumbText;
        seekBar.thumbTextSize = builder.thumbTextSize;
        seekBar.thumbTextColor = builder.thumbTextColor;
        seekBar.showProgressInFloat = builder.showProgressInFloat;
        long duration = builder.animDuration;
        // A negative animation duration in the builder falls back to 200 ms.
        if (duration < 0L) {
            duration = 200L;
        }
        seekBar.animDuration = duration;
        seekBar.touchToSeek = builder.touchToSeek;
        seekBar.seekStepSection = builder.seekStepSection;
        seekBar.seekBySection = builder.seekBySection;
        seekBar.bubbleColor = builder.bubbleColor;
        seekBar.bubbleTextSize = builder.bubbleTextSize;
        seekBar.bubbleTextColor = builder.bubbleTextColor;
        seekBar.alwaysShowBubble = builder.alwaysShowBubble;
        seekBar.alwaysShowBubbleDelay = builder.alwaysShowBubbleDelay;
        seekBar.hideBubble = builder.hideBubble;
        seekBar.rtl = builder.rtl;

        // Initialize seekbar
        seekBar.initConfigByPriority();
        seekBar.calculateRadiusOfBubble();
        // The listener gets the initial progress immediately so observers see the starting value
        // without a user drag.
        BubbleSeekBar.OnBubbleProgressListener listener = seekBar.progressListener;
        if (listener != null) {
            int progress = seekBar.getProgress();
            float progressFloat = seekBar.getProgressFloat();
            listener.onProgressChanged(seekBar, progress, progressFloat);
            seekBar.getProgress();
            seekBar.getProgressFloat();
        }
        // The builder is dropped once its values are copied, so later getConfigBuilder() calls do
        // not reuse stale settings.
        seekBar.configBuilder = null;
        seekBar.requestLayout();

        // Set custom section labels
        activity.bubbleSeekBar.setCustomSectionTextArray(new BubbleSeekBarListener(activity, totalSteps, isoMin));
        activity.bubbleSeekBar.setOnProgressChangedListener(new SeekBarProgressListener(activity, totalSteps, isoMin));
    }

    public static void refreshState(MainSelfie15Activity activity) {
        activity.updateZoomLensVisibility();
    }

    public static void pauseSleepTimer(MainSelfie15Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Only when sleep mode is enabled is the timer cancelled and pending message 273 removed;
        // lastInteractionTime is also updated only then.
        if (prefs.getBoolean("preference_sleep_mode", false)) {
            Timer timer = activity.sleepTimer;
            if (timer != null) {
                timer.cancel();
                // Cleared after cancel because a cancelled java.util.Timer cannot be scheduled
                // again; a new one has to be created.
                activity.sleepTimer = null;
            }
            Handler handler = activity.sleepHandler;
            if (handler != null) {
                handler.removeMessages(273);
            }
            activity.lastInteractionTime = System.currentTimeMillis();
        }
    }

    public static void updateFlashMode(MainSelfie15Activity activity) {
        if (activity.glRender != null) {
            if (activity.glRender.isFrontCamera) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // Front exposure is read before the flash mode so the LED-on task below can apply
                // it.
                int exposure = prefs.getInt("front_camera_exposure", 0);
                prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                activity.frontFlashMode = prefs.getString("preference_front_flash", "front_flash_off");
                // A stored value matching none of the three modes leaves frontFlashEnabled and the
                // button icon unchanged.
                if (activity.frontFlashMode.equals("front_flash_off")) {
                    CameraApplication.frontFlashEnabled = false;
                    // Mode 0 uses a separate flash-off icon; other modes use the standard one.
                    if (AppState.mode == 0) {
                        activity.flashButton2.setImageResource(R.drawable.ic_food_flash_off);
                        activity.flashButton2.setColorFilter(-1);
                    } else {
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                        activity.flashButton2.setColorFilter(-1);
                    }
                } else if (activity.frontFlashMode.equals("front_flash_on")) {
                    CameraApplication.frontFlashEnabled = true;
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_on);
                    AppHelpers.setButtonColorFilter(activity, R.color.s10_accent_color, activity.flashButton2);
                } else if (activity.frontFlashMode.equals("front_led_on")) {
                    CameraApplication.frontFlashEnabled = false;
                    activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                    activity.flashButton2.setColorFilter(activity.getResources().getColor(R.color.s10_accent_color));
                    View root = activity.getWindow().getDecorView();
                    LedOnExposureTask task = new LedOnExposureTask(activity, exposure);
                    // Exposure is applied 200 ms later, after the pending camera and layout work
                    // on the UI thread.
                    root.postDelayed(task, 200L);
                }
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                int exposure = prefs.getInt("rear_camera_exposure", 0);
                View root = activity.getWindow().getDecorView();
                ExposureAdjustTask task = new ExposureAdjustTask(activity, exposure);
                root.postDelayed(task, 200L);
            }
        }
    }

    public static void updateSettingsList(MainSelfie15Activity activity) {
        // Load preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        String gridSetting = prefs.getString("preference_grid", "preference_grid_none");

        String timerSetting = prefs.getString("preference_timer", "0");

        boolean soundEnabled = prefs.getBoolean("preference_shutter_sound", false);
        String soundValue = "sound_off";
        if (soundEnabled) {
            soundValue = "sound_on";
        }

        // Update the settings list from the preferences
        if (activity.settingValues != null && activity.settingValues.size() > 0) {
            // substring(11) drops the first 11 characters, so "preference_grid_none" becomes
            // "none"; a grid value shorter than 11 characters makes this throw
            // StringIndexOutOfBoundsException.
            activity.settingValues.set(2, gridSetting.substring(11, gridSetting.length()));
            // A timer value of "0" becomes "timer_0s"; the value is used verbatim, with no parsing
            // or range check.
            activity.settingValues.set(4, "timer_" + timerSetting + "s");
            activity.settingValues.set(5, soundValue);
            int currentMode = AppState.mode;
            // In modes 0, 4 and 5 entry 1 is forced to "hdr_useless"; in other modes entry 1 keeps
            // whatever it already held.
            if (currentMode == 0 || currentMode == 4 || currentMode == 5) {
                activity.settingValues.set(1, "hdr_useless");
            }
            MoreAdapter tmpAdapter = activity.moreAdapter;
            tmpAdapter.notifyDataSetChanged();
        }
    }

    public void resetFocusButton() {
        focusLayout.setSelected(false);
        focusButton.setImageResource(R.drawable.ic_focus);
        focusButton.setColorFilter(-1);
        effectRecycler.setVisibility(View.INVISIBLE);
        focusLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The scale is reset with zero duration so the ring is back at 1.0 before it is hidden and
     * reused.
     */
    public final void resetProgressCircle() {
        this.progressValue = 0;
        View progressRing = this.progressRing;
        if (progressRing != null) {
            progressRing.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
            this.progressRing.setProgress(0);
            this.progressRing.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets every pro-mode control and then hides the shared hint, indicator and overlay views.
     */
    public void resetAllModes() {
        resetIsoButton();
        resetSceneButton();
        resetVignette();
        resetWhiteBalance();
        resetExposureButton();
        resetFocusButton();
        hintText.setVisibility(View.INVISIBLE);
        indicatorImage.setVisibility(View.INVISIBLE);
        overlayView.setVisibility(View.INVISIBLE);
    }

    public boolean isAdvancedCameraSupported() {
        // Needs API 21 or higher, flashPending set and manual control support from the camera
        // controller; all three must hold.
        return Build.VERSION.SDK_INT >= 21 && flashPending && cameraController.manualControlSupported;
    }

    public void resetSceneButton() {
        sceneLayout.setSelected(false);
        sceneButton.setImageResource(R.drawable.ic_scene);
        sceneButton.setColorFilter(-1);
        sceneRecyclerView.setVisibility(View.INVISIBLE);
        sceneLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Runs on the Timer thread and only posts message 274, so the work runs on the handler's
     * thread; it does nothing when no handler is set.
     */
    public class DelayedMessageTask extends TimerTask {
        public DelayedMessageTask() {
        }

        @Override
        public void run() {
            Handler handler = MainSelfie15Activity.this.progressHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }

    public class ViewListPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are the views themselves, so identity comparison is enough.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are kept in the list and re-added on demand; each view may have only one
            // parent, so destroyItem must remove it before it is added again.
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }
    }

    public class HideFocusTask extends TimerTask {
        public HideFocusTask() {
        }

        @Override
        public void run() {
            // Timer tasks run off the UI thread, so the view changes are posted to the UI thread.
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    // The hint is hidden and focusState reset only while an exposure timer task is
                    // still set.
                    if (activity.exposureTimerTask != null) {
                        activity.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class DelayedHideTask extends TimerTask {
        public DelayedHideTask() {
        }

        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    if (activity.exposureTimerTask != null) {
                        activity.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

}
