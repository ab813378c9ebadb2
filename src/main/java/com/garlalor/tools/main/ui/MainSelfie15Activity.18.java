package com.garlalor.tools.main.ui;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import app.vision.base.GlRenderCommand;
import app.vision.effect.EffectHolder;
import app.ui.listeners.FocusIndicator;
import app.ui.listeners.LayoutAdjuster;
import app.misc.ScreenUtils;
import app.ui.listeners.AppPrefsUtils;
import app.misc.ClickGuard;
import app.camera.ui.listeners.CameraController;
import app.camera.device.CameraDevice;
import app.capture.CaptureState;
import app.effect.click.EffectListeners;
import app.vision.face.OrientationTracker;
import app.face.landmark.FaceLandmarkDetector;
import app.render.bridge.RenderBridge;
import app.media.MediaUtils;
import app.util.ContextProvider;
import app.util.FileUtils;
import app.galdarix.InterstitialAds;
import app.galdarix.RemoteConfigHandler;
import app.download.DownloadTaskCanceller;
import ads.manager.AdManager;
import com.applovin.mediation.MaxAdListener;
import com.lzy.okgo.request.GetRequest;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.glessential.GLRootView;
import com.garlalor.tools.main.indicator.IndicatorScroller;
import com.garlalor.tools.main.ui.module.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;

import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {
    public static float aspectRatio;
    public static float lastTouchX;
    public static float lastTouchY;
    public static float lastRawX;
    public static float lastRawY;
    public static boolean isCameraBusy;
    public static MainSelfie15Activity currentInstance;
    public static long availableStorageMb = 20L;
    public boolean exposureChanged;
    public FloatingCameraButton floatingCameraButton;
    public ArrayList<String> itemNames;
    public OrientationEventListener orientationListener;
    public Sensor accelerometer;
    public SensorManager sensorManager;
    public AudioManager audioManager;
    public ImageButton moreButton;
    public boolean cameraReady;
    public GLRootView glRootView;
    public LayoutAdjuster cameraController;
    public RelativeLayout bottomBar;
    public LinearLayout bottomPanel;
    public Handler backgroundHandler;
    public Handler backgroundHandler2;
    public FrameLayout previewContainer;
    public ClickGuard cameraSession;
    public CameraController cameraController2;
    public AnimatorSet animatorSet;
    public FrameLayout previewContainer2;
    public RecyclerView effectList;
    public boolean filterPanelOpen;
    public RecyclerView effectList2;
    public RecyclerView effectListView;
    public RecyclerView effectListView2;
    public ImageView exposureIconImage;
    public RecyclerView filterRecycler;
    public EffectListeners overlayController;
    public ScrollView scrollContainer;
    public ImageButton switchModeButton;
    public ObjectAnimator pulseAnimator;
    public ImageButton flashButton;
    public LinearLayout cachedShutterButton;
    public OrientationTracker cameraPreviewRenderer;
    public GlRenderCommand currentEffect;
    public ImageButton switchCameraButton2;
    public RenderBridge effectPanel;
    public FrameLayout bottomFrame;
    public CircleProgressBar progressRing;
    public int progressValue;
    public ImageView beautyIcon;
    public TextView colorLabel2;
    public Vibrator vibrator;
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean busyFlag = false;
    public boolean shutterLocked = false;
    public double lastAccelX = 0.0;
    public double lastAccelY = 0.0;
    public boolean hasPendingTask = false;
    public int pendingCount = 0;
    public ArrayList<String> effectNames = new ArrayList<>();
    public ArrayList<String> favoriteFilterNames = new ArrayList<>();
    public boolean galleryPulseIdle = true;
    /**
     * Message 0 turns off the focus indicator's enabled flag. It is cleared in onDestroy so it
     * cannot fire after the activity is gone.
     */
    public Handler flashResetHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                FocusIndicator.focusEnabled = false;
            }
        }
    };
    /**
     * Message 0 is turned into a post of updateRunnable on this same handler. All of its callbacks
     * and messages are removed in onDestroy.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                MainSelfie15Activity activity = MainSelfie15Activity.this;
                activity.uiHandler.post(activity.updateRunnable);
            }
        }
    };
    public boolean smoothSelected = true;
    public boolean toneSelected = false;
    public boolean faceliftSelected = false;
    public boolean bigEyesSelected = false;

    @Override
    public void onClick(View view) {
        // Each ID group maps its level buttons to an index from 0 to 5, with the "none" button
        // mapping to 0. An unmatched ID drops through the default branch into the next group's
        // switch. IDs matching no group are ignored.
        switch (view.getId()) {
            case com.applovin.sdk.R.drawable.btn_radio_on_to_off_mtrl_animation:
                highlightBeautyTab(1);
                showBeautyValue(1);
                return;
            // This case is the only one in this group using an R.id. The others use drawable
            // resource IDs from the applovin sdk R class, and a click is routed here only when the
            // view's ID equals one of those values.
            case R.id.bigeyes_level_2:
                highlightBeautyTab(2);
                showBeautyValue(2);
                return;
            case com.applovin.sdk.R.drawable.common_full_open_on_phone:
                highlightBeautyTab(3);
                showBeautyValue(3);
                return;
            case com.applovin.sdk.R.drawable.common_google_signin_btn_icon_dark:
                highlightBeautyTab(4);
                showBeautyValue(4);
                return;
            case com.applovin.sdk.R.drawable.common_google_signin_btn_icon_dark_focused:
                highlightBeautyTab(5);
                showBeautyValue(5);
                return;
            case com.applovin.sdk.R.drawable.common_google_signin_btn_icon_dark_normal:
                highlightBeautyTab(0);
                showBeautyValue(0);
                return;
            default:
                switch (view.getId()) {
                    case R.id.facelift_level_1:
                        highlightBeautyTab(1);
                        showBeautyValue(1);
                        return;
                    case R.id.facelift_level_2:
                        highlightBeautyTab(2);
                        showBeautyValue(2);
                        return;
                    case R.id.facelift_level_3:
                        highlightBeautyTab(3);
                        showBeautyValue(3);
                        return;
                    case R.id.facelift_level_4:
                        highlightBeautyTab(4);
                        showBeautyValue(4);
                        return;
                    case R.id.facelift_level_5:
                        highlightBeautyTab(5);
                        showBeautyValue(5);
                        return;
                    case R.id.facelift_level_none:
                        highlightBeautyTab(0);
                        showBeautyValue(0);
                        return;
                    default:
                        switch (view.getId()) {
                            case R.id.skin_level_1:
                                highlightBeautyTab(1);
                                showBeautyValue(1);
                                return;
                            case R.id.skin_level_2:
                                highlightBeautyTab(2);
                                showBeautyValue(2);
                                return;
                            case R.id.skin_level_3:
                                highlightBeautyTab(3);
                                showBeautyValue(3);
                                return;
                            case R.id.skin_level_4:
                                highlightBeautyTab(4);
                                showBeautyValue(4);
                                return;
                            case R.id.skin_level_5:
                                highlightBeautyTab(5);
                                showBeautyValue(5);
                                return;
                            case R.id.skin_level_none:
                                highlightBeautyTab(0);
                                showBeautyValue(0);
                                return;
                            default:
                                switch (view.getId()) {
                                    case R.id.tone_level_1:
                                        highlightBeautyTab(1);
                                        showBeautyValue(1);
                                        return;
                                    case R.id.tone_level_2:
                                        highlightBeautyTab(2);
                                        showBeautyValue(2);
                                        return;
                                    case R.id.tone_level_3:
                                        highlightBeautyTab(3);
                                        showBeautyValue(3);
                                        return;
                                    case R.id.tone_level_4:
                                        highlightBeautyTab(4);
                                        showBeautyValue(4);
                                        return;
                                    case R.id.tone_level_5:
                                        highlightBeautyTab(5);
                                        showBeautyValue(5);
                                        return;
                                    case R.id.tone_level_none:
                                        highlightBeautyTab(0);
                                        showBeautyValue(0);
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createLoadADhomeInterstitialAd();
        if (!ScreenUtils.isProUser(ContextProvider.getContext())) {
            // Refresh the remote config at most once a day
            if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this).getLong("data_request_time", 0)) / 1000 > 86400) {
                if (MediaUtils.isFirstFlavorPackage(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.isSecondFlavorPackage(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.isThirdFlavorPackage(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.isFourthFlavorPackage(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.isFifthFlavorPackage(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.isSixthFlavorPackage(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.isSeventhFlavorPackage(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                }

                // The stored placement value is passed through decryptString before it is used as
                // the request URL. The raw value is never requested directly.
                String data = MediaUtils.decryptString(InterstitialAds.adPlacement);

                // The result is handled asynchronously by RemoteConfigHandler, so onCreate does
                // not wait for the config.
                new GetRequest<String>(data).execute(new RemoteConfigHandler(this));
            }

            boolean isPrime = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false);
            boolean isExpired = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false);

            // Ads are preloaded only when neither the remove-ad flag nor the monthly flag is set,
            // and only for non-pro users, because this block is inside the pro check.
            if (!isPrime && !isExpired) {
                AdManager.getInstance(getApplicationContext()).preloadAds(this);
            }
        }

        itemNames = new ArrayList();

        IntentFilter filter = new IntentFilter();
        filter.addAction("close_gallery_animation");
        filter.addAction("show_online_sticker");
        filter.addAction("restart_main_activity");
        filter.addAction("is_not_support_flash");
        filter.addAction("reset_enter_production_activity_count");
        filter.addAction("all_download_successful");
        filter.addAction("remove_scenes_effect_when_not_full_mode");
        filter.addAction("start_sleep_timer");
        filter.addAction("stop_sleep_timer");
        filter.addAction("show_camera_preview");
        filter.addAction("show_review_picture");
        filter.addAction("show_camera_exposure");
        filter.addAction("cancel_collage_mode");
        filter.addAction("click_indicator_btn");
        filter.addAction("show_goto_filter_first_item_layout");
        filter.addAction("update_sticker_state");
        filter.addAction("show_prime_view");
        filter.addAction("face_detector_failed");
        filter.addAction("update_hdr_state");
        filter.addAction("ad_close");
        filter.addAction("enable_pause_record_video");
        filter.addAction("end_record_video");
        filter.addAction("show_prime_full_dialog_view");
        filter.addAction("set_favorite_filter_status");
        // Every action added above reaches actionReceiver through the local broadcast manager. It
        // is unregistered in onDestroy, so each registration here needs that matching removal.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.actionReceiver, filter);

        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);


        float w;
        float h;

        // If reading this activity's display metrics throws, the system-wide metrics are used
        // instead, so the ratio below is always computed.
        try {
            w = getResources().getDisplayMetrics().widthPixels * 1.0f;
            h = getResources().getDisplayMetrics().heightPixels * 1.0f;

        } catch (Exception e) {
            w = Resources.getSystem().getDisplayMetrics().widthPixels * 1.0f;
            h = Resources.getSystem().getDisplayMetrics().heightPixels * 1.0f;

        }
        // Height over width in pixels. For example, 2340/1080 ≈ 2.17 picks the tallest layout,
        // 2160/1080 = 2.0 picks the s8 layout, and 1920/1080 ≈ 1.78 falls through to the default
        // layout.
        float ratio = h / w;
        this.aspectRatio = ratio;

        try {
            // The order of these checks matters: the > 2.05 test must come first, so the middle
            // branch only sees ratios in (1.9, 2.05].
            if (this.aspectRatio > 2.05 ) {
                setContentView(R.layout.camera_preview_max);
            } else if  (this.aspectRatio > 1.9 && this.aspectRatio <= 2.05 ) {
                setContentView(R.layout.camera_preview_s8);
            } else {
                try {
                    // Scale the system density so the layout is designed for a 360dp wide screen
                    float density = ScreenUtils.displayMetrics.widthPixels / 360.0f;
                    // This keeps the user's font-scale ratio. If scaledDensity was 1.15 times
                    // density before, it stays 1.15 times the new density.
                    float scaledDensity = ScreenUtils.originalScaledDensity / ScreenUtils.originalDensity * density;
                    // The density becomes widthPixels / 360. A 1080 px wide screen gives density
                    // 3.0 and densityDpi 480, so 360dp fills the width.
                    int densityDpi = (int) (160.0f * density);
                    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                    // These are the system-wide display metrics, so they are changed only when
                    // every value is positive and the device is not a tablet. Otherwise the
                    // platform density is left as is.
                    if (density > 0.0f && densityDpi > 0 && scaledDensity > 0.0f && !ScreenUtils.isTablet(this)) {
                        displayMetrics.density = density;
                        displayMetrics.densityDpi = densityDpi;
                        displayMetrics.scaledDensity = scaledDensity;
                    }
                } catch (Exception e) {
                }

                setContentView(R.layout.camera_preview);
            }

            // initViews runs inside the same try as setContentView, so a failure in either one
            // shows the toast and finishes the activity.
            initViews();

        } catch (Exception e) {
            try {
                String errorMessage = "start_error:";
                Throwable t = e;
                errorMessage = errorMessage + t.getMessage();

                ToastUtils.makeText(this, "Initialization failed, please re-enter", 0).show();
                finish();
            } catch (Exception ex) {
            }
        }

        currentInstance = this;
        cameraController = new LayoutAdjuster(this);
        orientationListener = new DeviceOrientationListener(this, CameraApplication.instance);

        final View contentView = findViewById(android.R.id.content);
        // The flag is set only after the first layout pass has run. Global-layout callbacks before
        // that are ignored.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                hasPendingTask = true;
            }
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (hasPendingTask) {
                    int height = AppPrefsUtils.getScreenHeight();
                    // pendingCount starts at 0, so the first callback after the flag is set always
                    // updates the floating button. After that it only reacts when the screen
                    // height changes, not on every layout pass.
                    if (height != pendingCount) {
                        cameraController.updateFloatingButton();
                        pendingCount = height;
                    }
                }
            }
        });

        getWindow().setBackgroundDrawable(null);

        // 在活动中加入代码以保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Intent emptyIntent = getIntent();
        if (emptyIntent != null) {
            String emptyAction = emptyIntent.getAction();
            if (emptyAction != null) {
                // Launches that ask for a still photo, including the secure lock-screen variants,
                // set a preference so the captured photo can be treated as a result for the
                // caller.
                if (emptyAction.equals(MediaStore.ACTION_IMAGE_CAPTURE) ||
                        emptyAction.equals(MediaStore.ACTION_IMAGE_CAPTURE_SECURE) ||
                        emptyAction.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA) ||
                        emptyAction.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE)) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_camera_photo", true).apply();
                }
            }
        }

        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Sensor type 1 is Sensor.TYPE_ACCELEROMETER. It may be null on devices without one.
        this.accelerometer = this.sensorManager.getDefaultSensor(1);

        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_get_indicator_select_index", true).apply();

        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            // Free bytes are converted to MB. For example, 4096-byte blocks × 2,621,440 free
            // blocks = 10,240 MB.
            availableStorageMb = (((statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong()) / 1024) / 1024);
        } catch (Exception e) {
            // If storage cannot be queried, the value falls back to the same 20 MB as the field's
            // initial value.
            availableStorageMb = 20;
        }

        // The first-entry time is written once. The flag is cleared afterwards, so later launches
        // keep the original timestamp.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("first_set_enter_app_time", true)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_set_enter_app_time", false).apply();
        }

        // This is a one-time migration: focus-shoot is forced off, and the migration flag is
        // cleared so it never runs again.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_old_user_setting", true)) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_focus_shoot", false)) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_photo_focus_shoot", false).apply();
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_old_user_setting", false).apply();
        }

        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("use_default_theme", true).apply();

        // The asset copy runs off the main thread. It only happens on API 29 and above, and only
        // when empty.mp4 is not already there. Any failure, including a null external files dir,
        // is swallowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= 29 && !FileUtils.exists(getExternalFilesDir(null).getAbsolutePath() + File.separator + "empty.mp4")) {
                        MediaUtils.copyAssetDirectory(MainSelfie15Activity.this, "emptyvideo.mp4", getExternalFilesDir(null).getAbsolutePath() + File.separator + "empty.mp4");
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver registered in onCreate is removed first, so no broadcast reaches the
        // activity while it is being torn down.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }

        CameraController cameraManager2 = this.cameraController2;
        if (cameraManager2 != null) {
            // An open camera device is closed before the controller is released. Only then are its
            // listeners and requests dropped.
            if(cameraManager2.renderer!=null && cameraManager2.renderer.cameraDevice!=null && cameraManager2.renderer.cameraDevice.isOpen) {
                cameraManager2.renderer.cameraDevice.close();
            }
            cameraManager2.release();
            CameraDevice device = cameraManager2.cameraDevice;
            if (device != null) {
                if (device.faceListener != null) {
                    device.faceListener = null;
                }
                if (device.sessionListener != null) {
                    device.sessionListener = null;
                }
                GLRender RendererCommand = device.glRenderer;
                if (RendererCommand != null) {
                    RendererCommand.release();
                }
                if (device.previewSurface != null) {
                    device.previewSurface = null;
                }
                if (device.imageReader != null) {
                    device.imageReader = null;
                }
                if (device.previewRequest != null) {
                    device.previewRequest = null;
                }
                if (device.captureRequest != null) {
                    device.captureRequest = null;
                }
                Camera camera2 = device.camera;
                if (camera2 != null) {
                    camera2.setFaceDetectionListener(null);
                }
                // The facing and orientation are static fields that outlive this instance. They
                // are reset so the next activity starts from 0.
                CameraDevice.activeFacing = 0;
                CameraDevice.activeOrientation = 0;
            }

            GLRender renderer = cameraManager2.renderer;
            if (renderer != null) {
                renderer.release();
            }
            if (cameraManager2.handler != null) {
                cameraManager2.handler = null;
            }
            if (cameraManager2.surfaceListener != null) {
                cameraManager2.surfaceListener = null;
            }
            if (cameraManager2.frameCallback != null) {
                cameraManager2.frameCallback = null;
            }
            if (cameraManager2.faceCallback != null) {
                cameraManager2.faceCallback = null;
            }
            if (cameraManager2.listener != null) {
                cameraManager2.listener = null;
            }
            if (cameraManager2.focusCallback != null) {
                cameraManager2.focusCallback = null;
            }
            if (cameraManager2.overlayView != null) {
                cameraManager2.overlayView = null;
            }
            if (cameraManager2.frameView != null) {
                cameraManager2.frameView = null;
            }
            Handler handler2 = cameraManager2.messageHandler;
            if (handler2 != null) {
                // Only message 0 is removed from the controller's handler. Other pending messages
                // stay queued.
                handler2.removeMessages(0);
            }

            FocusIndicator focusIndicator = cameraManager2.focusIndicator;
            if (focusIndicator != null && focusIndicator.activity != null) {
                focusIndicator.activity = null;
            }

            FrameLayout preViewContainer = cameraManager2.previewLayout;
            if (preViewContainer != null) {
                preViewContainer.removeAllViews();
                cameraManager2.previewLayout = null;
            }
        }
        OrientationTracker helper = this.cameraPreviewRenderer;
        if (helper != null) {
            if (helper.ready) {
                helper.ready = false;
                helper.sensor.disable();
            }
            this.cameraPreviewRenderer = null;
        }

        RenderBridge bridge = this.effectPanel;
        if (bridge != null) {
            GLRender bridgeRenderer = bridge.renderer;
            // The renderer lock is taken before the detector's own lock. Any other code taking
            // both locks needs the same order to avoid deadlock.
            synchronized (bridgeRenderer.renderLock) {
                if (bridgeRenderer.effect != null) {
                    FaceLandmarkDetector asyncOpCompanion = (FaceLandmarkDetector) bridgeRenderer.effect;
                    synchronized (asyncOpCompanion.lock) {
                        // The detector is closed only if it was started. A failing close is
                        // ignored so the remaining state is still reset.
                        if (asyncOpCompanion.started) {
                            asyncOpCompanion.busy = false;
                            asyncOpCompanion.started = false;
                            if (asyncOpCompanion.detector != null) {
                                try {
                                    asyncOpCompanion.detector.close();
                                } catch (Exception e2) {
                                }
                            }
                            asyncOpCompanion.detectedFaces = null;
                            // This static application flag is cleared together with the detector
                            // state.
                            CameraApplication.adsDisabledG = false;
                            asyncOpCompanion.failed = false;
                        }
                    }
                    bridgeRenderer.effect = null;
                }
            }
            bridge.state.release();
            this.effectPanel = null;
        }

        this.currentEffect = null;
        EffectHolder effectHolder = EffectHolder.instance;
        if (effectHolder != null) {
            effectHolder.callback = null;
        }
        // The accelerometer values and beauty selections go back to the field defaults, with
        // smooth selected and the others off.
        lastAccelX = 0.0;
        lastAccelY = 0.0;
        Handler handler3 = this.uiHandler;
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }

        DownloadTaskCanceller.manager.cancelAll();
        this.smoothSelected = true;

        this.toneSelected=false;
        this.faceliftSelected=false;
        this.bigEyesSelected=false;
        this.exposureChanged=false;
        // These static flags belong to the application and other classes. They would keep their
        // values into the next activity instance if they were not reset here.
        CameraApplication.cameraStateFlag = false;
        CameraApplication.previewStateFlag = false;
        IndicatorScroller.initialized = false;
        CaptureState.busy = false;
        CaptureState.locked = false;
        CaptureState.paused = false;
        Handler handler4 = this.backgroundHandler2;
        if (handler4 != null) {
            handler4.removeCallbacksAndMessages(null);
        }
        Handler handler5 = this.backgroundHandler;
        if (handler5 != null) {
            // Quitting the looper stops the background thread. Callbacks still queued are removed
            // right after.
            handler5.getLooper().quit();
            this.backgroundHandler.removeCallbacksAndMessages(null); // 移除所有待处理的消息
        }


        if (this.sensorManager != null) {
            this.sensorManager = null;
        }
        EffectListeners effectListeners = this.overlayController;
        if (effectListeners != null) {
            effectListeners.release();
            this.overlayController = null;
        }
        GLRootView glRootView = this.glRootView;
        if (glRootView != null) {
            glRootView.setOnSpreadHeightListener(null);
        }
        FrameLayout frameLayout = this.previewContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        isCameraBusy = false;
        lastTouchX = 0.0F;
        lastTouchY = 0.0F;
        lastRawX = 0.0F;
        lastRawY = 0.0F;
        // The static reference to this activity is cleared so the finished instance is not held
        // after destroy.
        currentInstance = null;
        // The interstitial session counter starts again from 0 for the next activity instance.
        InterstitialAds.sessionCounter = 0;
        this.flashResetHandler.removeMessages(0);
        cancelAnimators();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
    }

}
