package com.garlalor.tools.main.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.params.CameraSpec;
import app.vision.base.GlRenderCommand;
import app.render.bridge.RenderBridge;
import app.ui.listeners.CollageMaker;
import app.ui.listeners.FocusIndicator;
import app.ui.listeners.beauty.BeautyController;
import app.misc.SessionData;
import app.util.MediaSaver;
import com.billing.google.play.helper.EffectListeners;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.flyu.DownloadEffectAdapter;
import com.garlalor.tools.main.flyu.EffectAdapter;
import com.garlalor.tools.main.flyu.OnlineEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.glessential.GLRootView;
import com.garlalor.tools.main.indicator.IndicatorScroller;
import com.garlalor.tools.main.indicator.IndicatorView;
import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.sticker.StickerView;
import com.garlalor.tools.main.ui.adapter.ColorAdapter;
import com.garlalor.tools.main.ui.adapter.FocusAdapter;
import com.garlalor.tools.main.ui.adapter.ISOAdapter;
import com.garlalor.tools.main.ui.adapter.MoreAdapter;
import com.garlalor.tools.main.ui.adapter.SceneAdapter;
import com.garlalor.tools.main.ui.adapter.WhiteBalanceAdapter;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.module.CollageIndicatorView;
import com.garlalor.tools.main.ui.module.TakePhotoButton;
import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ads.manager.AdManager;
import android.Manifest;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import c.b.a.a.m;
import app.camera.BracketingStartRunnable;
import app.camera.CameraDevice;
import app.camera.FinishCaptureRunnable;
import app.camera.FocusedCaptureCallback;
import app.camera.ShutterFlashRunnable;
import app.camera.core.engine.render.command.gl.chain.ChainedRenderCommand;
import app.camera.core.engine.render.command.gl.chain.OverlayData;
import app.camera.core.engine.render.command.gl.chain.RenderCommandChain;
import app.camera.core.engine.render.command.gl.frame.ClearRenderCommand;
import app.camera.core.engine.render.command.gl.frame.FrameData;
import app.camera.core.engine.render.command.gl.frame.FrameRenderCommand;
import app.camera.core.engine.render.command.gl.frame.NoOpRenderCommand;
import app.camera.core.engine.render.command.gl.lut.LutData;
import app.camera.core.engine.render.command.gl.lut.LutRenderCommand;
import app.camera.core.engine.render.command.gl.mask.MaskData;
import app.camera.core.engine.render.command.gl.mask.MaskRenderCommand;
import app.camera.core.engine.render.command.gl.sticker.StickerData;
import app.camera.core.engine.render.command.gl.sticker.StickerRenderCommand;
import app.camera.main.core.ui.DeferredTask;
import app.camera.ui.listeners.CameraController;
import app.common.base.ads.AdCloseCounter;
import app.database.FilterDbHelper;
import app.database.StickerDbHelper;
import com.lzy.okgo.OkGo;
import app.effect.context.EffectContext;
import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry;
import app.effect.resource.ResourceExtractor;
import app.face.landmark.FaceLandmarkDetector;
import app.favorites.FavoriteDbHelper;
import app.filter.view.FilterPreviewView;
import app.galdarix.ImageUtils;
import app.galdarix.InterstitialAds;
import app.galdarix.RemoteConfigHandler;
import app.media.MediaUtils;
import app.media.util.BitmapUtil;
import app.ui.listeners.CameraSession;
import app.misc.ClickThrottle;
import app.misc.DismissClickListener;
import app.misc.NewItemsCallback;
import app.misc.OnlineAssets;
import app.misc.PermissionGrantListener;
import app.misc.ScreenUtils;
import app.misc.VersionCheckCallback;
import app.misc.UpdateCheckCallback;
import app.render.CameraPreviewFilter;
import app.render.bridge.RenderEventHandler;
import app.selfie.camera.core.support.CameraSupport;
import app.state.AppState;
import app.strings.AppHelpers;
import app.tasks.ProModePanel;
import app.ui.listeners.RefreshTimerTask;
import app.toast.ToastUtils;
import app.ui.listeners.ActivityInitRunnable;
import app.ui.listeners.AppPrefsUtils;
import app.ui.listeners.CollageModeListener;
import app.ui.listeners.ModeSwitchHandler;
import app.ui.listeners.ModeSwitchClickListener;
import app.ui.listeners.MainPagerListener;
import app.ui.listeners.TabThreeClickListener;
import app.ui.listeners.BlockTouchListener;
import app.ui.listeners.BubbleSeekBarListener;
import app.ui.listeners.MainActivityHolderListener;
import app.ui.listeners.ProModeClickListener;
import app.ui.listeners.CapturePhotoRunnable;
import app.ui.listeners.CapturePreviewRunnable;
import app.ui.listeners.ColorTemperatureClickListener;
import app.ui.listeners.ColorTemperatureListener;
import app.ui.listeners.OriginalCompareTouchListener;
import app.ui.listeners.DelayedFlashRunnable;
import app.ui.listeners.DelayedLayoutRunnable;
import app.ui.listeners.EffectSelectListener;
import app.ui.listeners.EffectDownloadListener;
import app.ui.listeners.NonScrollingGridLayoutManager;
import app.ui.listeners.ExposureAdjustTask;
import app.ui.listeners.ExposureLockClickListener;
import app.ui.listeners.TabTwoClickListener;
import app.ui.listeners.OpenFilterClickListener;
import app.ui.listeners.ActivityFilterListener;
import app.ui.listeners.RecyclerScrollListener;
import app.ui.listeners.FlashModeClickListener;
import app.ui.listeners.FlashOffRunnable;
import app.ui.listeners.FloatingButtonListener;
import app.ui.listeners.FrameEffectSelectListener;
import app.ui.listeners.FocusButtonClickListener;
import app.ui.listeners.FocusButtonListener;
import app.ui.listeners.CaptureButtonClickListener;
import app.ui.listeners.GlassesEffectSelectListener;
import app.ui.listeners.ScrollToTopClickListener;
import app.ui.listeners.HideViewTimerTask;
import app.ui.listeners.HomepageClickListener;
import app.ui.listeners.CameraModeListener;
import app.ui.listeners.LayoutAdjuster;
import app.ui.listeners.FlashToggleClickListener;
import app.ui.listeners.LedOnExposureTask;
import app.ui.listeners.MainActionClickListener;
import app.ui.listeners.EffectSelectionCallback;
import app.ui.listeners.OnlineEffectSelectListener;
import app.ui.listeners.NonScrollingGridLayoutManager2;
import app.ui.listeners.MainActivityCallback;
import app.ui.listeners.RandomFilterClickListener;
import app.ui.listeners.RatioToggleClickListener;
import app.ui.listeners.CameraFocusClickListener;
import app.ui.listeners.ZoomLevelTwoClickListener;
import app.ui.listeners.FocusModeClickListener;
import app.ui.listeners.ShutterClickListener;
import app.ui.listeners.CameraStartClickListener;
import app.ui.listeners.RotateTouchListener;
import app.ui.listeners.ScenesEffectSelectListener;
import app.ui.listeners.ActivityIndicatorListener;
import app.ui.listeners.SeekBarProgressListener;
import app.ui.listeners.OverlayDismissListener;
import app.ui.listeners.CameraModeClickListener;
import app.ui.listeners.VideoSpeedFirstClickListener;
import app.ui.listeners.VideoSpeedSecondClickListener;
import app.ui.listeners.VideoSpeedThirdClickListener;
import app.ui.listeners.StickerPanelClickListener;
import app.ui.listeners.StickerListener;
import app.ui.listeners.StickerTabListener;
import app.ui.listeners.SummerEffectSelectListener;
import app.ui.listeners.SwitchCameraClickListener;
import app.ui.listeners.TakePhotoClickListener;
import app.ui.listeners.ShutterLongPressHandler;
import app.ui.listeners.ZoomScrollHandler;
import app.ui.listeners.ShutterTouchHandler;
import app.ui.listeners.ToastShowTask;
import app.ui.listeners.ActivateTabListener;
import app.ui.listeners.TouchDismissListener;
import app.ui.listeners.VideoSavedRunnable;
import app.ui.listeners.VideoSize1x1ClickListener;
import app.ui.listeners.PanelToggleClickListener;
import app.ui.listeners.VideoSizeFhdClickListener;
import app.ui.listeners.VideoSizeHdClickListener;
import app.ui.listeners.ConsumeTouchListener;
import app.ui.listeners.VideoSizeUhdClickListener;
import app.ui.listeners.VideoSizeVgaClickListener;
import app.ui.listeners.ViewStateController;
import app.ui.listeners.VignetteSeekBarListener;
import app.ui.listeners.render.RenderController;
import app.ui.listeners.seekbar.ConfigBuilder;
import app.util.AppContextHolder;
import app.util.DensityUtils;
import app.vision.base.GeometryUtil;
import app.vision.base.GlRenderState;
import app.vision.effect.EffectHolder;
import app.vision.face.OrientationTracker;
import camera.filter.app.core.gl.render.EffectConfig;
import app.ui.listeners.VideoSettingsFragment;
import app.camera.ui.main.encoder.VideoEncoder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;
import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.garlalor.tools.main.billing.PrimeSelfie15Activity;
import com.garlalor.tools.main.billing.PrimeSelfie15DialogActivity;
import com.garlalor.tools.main.live.OpJobSelfie15Service;
import app.ui.listeners.MoreAdapterListener;
import com.garlalor.tools.main.ui.module.ColorTemperatureSeekBar;
import com.lzy.okgo.request.GetRequest;
import com.lanbetec.editimagesingleselector.entry.Image;
import core.filter.app.engine.gl.light.LightLevelMonitor;
import app.state2.SelectionHolder;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import support.compat.UrlHelper;
import tapstudio.photoremove.unwanted.object.R;
import app.util.device.DeviceUtils;
import app.util.FileUtils;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {

    /**
     * Inner TimerTask types run on a java.util.Timer background thread, so each one either posts a
     * message to a Handler or hops to the UI thread with runOnUiThread before touching views.
     * Their constructor argument is accepted but never stored or read.
     */
    public class DelayedMessageTask extends TimerTask {
        public DelayedMessageTask() {
        }
        /**
         * The listener parameter is ignored; the task only reads the outer activity's
         * progressHandler when it fires.
         */
        public DelayedMessageTask(DeviceOrientationListener listener) {
        }

        @Override
        public void run() {
            // The field is read into a local once, so the null check and the send use the same
            // reference even if the field is cleared on another thread in between.
            Handler handler = MainSelfie15Activity.this.progressHandler;
            if (handler != null) {
                // Message code 274 goes to progressHandler; whatever handles it must switch on
                // this same value. If the handler is null the tick is dropped without an error.
                handler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * Timer-thread task that forwards a single tick, code 273, to sleepHandler.
     */
    public class HandlerPingTask extends TimerTask {
        public HandlerPingTask() {
        }
        public HandlerPingTask(DeviceOrientationListener listener) {
        }

        @Override
        public void run() {
            // Copied to a local for the same reason as in DelayedMessageTask: one read, then a
            // null check on that read.
            Handler handler = MainSelfie15Activity.this.sleepHandler;
            if (handler != null) {
                // Code 273 is distinct from the 274 used by DelayedMessageTask, so a handler that
                // gets both kinds can tell them apart.
                handler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Clears the focus hint on the UI thread. Its body matches HideFocusHintTask, so scheduling
     * either one has the same effect.
     */
    public class HideBannerTask extends TimerTask {
        public HideBannerTask(DeviceOrientationListener listener) {
        }

        @Override
        public void run() {
            // TimerTask.run executes off the main thread, and hintText is a View, so the change is
            // posted to the UI thread.
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The hint is reset only while exposureTimerTask is non-null. Clearing that
                    // field before this runnable executes makes a pending run a no-op.
                    if (exposureTimerTask != null) {
                        // focusState is volatile, so this reset is visible to timer threads that
                        // read it.
                        focusState = 0;
                        // The hint keeps its layout space, so nearby views do
                        // not shift when it hides.
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behavior as HideBannerTask: on the UI thread, and only when exposureTimerTask is set,
     * it resets focusState to 0 and makes hintText invisible.
     */
    public class HideFocusHintTask extends TimerTask {
        public HideFocusHintTask(DeviceOrientationListener listener) {
        }

        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Gated on exposureTimerTask rather than focusTimerTask, so the hint clears
                    // only while an exposure timer task is held.
                    if (exposureTimerTask != null) {
                        focusState = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Static fields are shared by every instance of the activity and outlive any one of them, so
     * values written here stay set across recreation.
     */
    public static float aspectRatio;
    public static int cameraFacingMode;
    public static float lastTouchX;
    public static float lastTouchY;
    public static float lastRawX;
    public static float lastRawY;
    public static boolean pendingRestart;
    /**
     * Static reference to an activity instance; it keeps that activity reachable for as long as
     * the field points to it.
     */
    public static MainSelfie15Activity currentInstance;
    /**
     * Starts at 20 until something assigns the real figure.
     */
    public static long availableStorageMb = 20L;
    public static boolean isGridVisible;
    public static boolean isCapturing = false;
    public static boolean isCameraEnabled = true;
    public static boolean isHdrEnabled;
    public static boolean isAutoFocusEnabled = true;
    public static boolean isMirrorEnabled;
    public ISOAdapter isoAdapter;
    public boolean isoPanelOpen;
    public String currentEffectName;
    public LinearLayout beautyPanel;
    public TimerTask recordTimerTask;
    public BubbleSeekBar bubbleSeekBar;
    public FilterType lastFilterType;
    public LinearLayout beautyLevelLayout;
    public long recordStartTime;
    public RecyclerView focusListView;
    public IndicatorView indicatorView;
    public CustomViewPager mainViewPager;
    public FloatingCameraButton floatingCameraButton;
    public ArrayList<String> recordedFiles;
    public List<String> focusModes;
    public IndicatorScroller indicatorScroller;
    public FrameLayout pagerContainer;
    public OrientationEventListener orientationListener;
    public FocusAdapter focusAdapter;
    public GestureDetector gestureDetector;
    public LinearLayout timerLayout;
    public FrameLayout beautyContainer;
    public ImageButton flashButton;
    public TextView hintText;
    public TextView timerOffText;
    public FrameLayout filterContainer;
    public ImageButton settingsButton;
    public ImageView focusRingImage;
    public SensorManager sensorManager;
    public TextView timer3sText;
    public FrameLayout stickerContainer;
    public AudioManager audioManager;
    public View focusView;
    public TextView timer10sText;
    public ImageView faceLiftIcon;
    public ImageButton timerButton;
    public ImageView bigEyesIcon;
    public TextView countdownLabel;
    public TimerTask countdownTimerTask;
    public TimerTask focusTimerTask;
    public boolean sensorRegistered;
    public ImageView skinIcon;
    public boolean soundEnabled;
    public ImageView toneIcon;
    public boolean stickerShown;
    public double lastAccelZ;
    public boolean gridEnabled;
    public TextView faceLiftLevel1Text;
    public TextView zoomText;
    public TimerTask exposureTimerTask;
    public double motionDelta;
    public boolean mirrorEnabled;
    public TextView faceLiftLevel2Text;
    public GLRootView glRootView;
    public boolean touchCaptureEnabled;
    public TextView faceLiftLevel3Text;
    public File outputFile;
    public boolean isMoving;
    public boolean watermarkEnabled;
    public TextView faceLiftLevel4Text;
    public ObjectAnimator focusAnimator;
    public boolean geotagEnabled;
    public TextView faceLiftLevel5Text;
    public LinearLayout bottomToolbar;
    public boolean recordPaused;
    public SeekBar exposureSeekBar;
    public RelativeLayout modeLayout;
    public boolean saveOriginalEnabled;
    public TextView bigEyesLevel1Text;
    public View recordIndicator;
    public ImageView vgaIcon;
    public LinearLayout moreSettingsLayout;
    public boolean volumeKeyCapture;
    public TextView bigEyesLevel2Text;
    public boolean recordStopping;
    public ImageView exposureSunImage;
    public LinearLayout ratioLayout;
    public TextView bigEyesLevel3Text;
    public ImageButton pauseButton;
    public ImageView ratioSquareImage;
    public Handler backgroundHandler;
    public TextView bigEyesLevel4Text;
    public ImageButton stopButton;
    public SeekBar vignetteSeekBar;
    public ImageView ratio3x4Image;
    public HandlerThread backgroundThread;
    public TextView bigEyesLevel5Text;
    public ImageButton videoSizeButton;
    public RecyclerView moreRecycler;
    public ImageView ratio9x16Image;
    public AnimatorSet showFilterAnim;
    public FrameLayout effectContainer;
    public ImageButton videoSpeedButton;
    public MoreAdapter moreAdapter;
    public ImageView ratioFullImage;
    public AnimatorSet hideFilterAnim;
    public MediaSaver mediaSaver;
    public ImageButton videoFlashButton;
    public ImageView ratioCircleImage;
    public AnimatorSet showStickerAnim;
    public ValueAnimator fadeAnimator;
    public ImageButton videoSwitchButton;
    public AnimatorSet hideStickerAnim;
    public FilterAdapter filterAdapter;
    public LinearLayout videoOptionsLayout;
    public CollageMaker collageMaker;
    public FrameLayout ratioFrame;
    public AnimatorSet showBeautyAnim;
    public SessionData sessionData;
    public EffectAdapter effectAdapter;
    public LinearLayout photoOptionsLayout;
    public AnimatorSet hideBeautyAnim;
    public TextView toneLevel1Text;
    public FrameLayout rootContainer;
    public StickerAdapter stickerAdapter;
    public LinearLayout timerOptionsLayout;
    public boolean collageMode;
    public AnimatorSet showMoreAnim;
    public TextView toneLevel2Text;
    public RecyclerView filterRecycler;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout gridOptionsLayout;
    public AnimatorSet hideMoreAnim;
    public TextView toneLevel3Text;
    public RecyclerView effectRecycler;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout soundOptionsLayout;
    public boolean isVideoMode;
    public AnimatorSet showEffectAnim;
    public TextView toneLevel4Text;
    public OnlineGlassesEffectAdapter glassesAdapter;
    public LinearLayout touchOptionsLayout;
    public boolean isBurstMode;
    public TextView toneLevel5Text;
    public RecyclerView stickerTabRecycler;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public LinearLayout mirrorOptionsLayout;
    public String lastPhotoPath;
    public ImageView faceLiftSelectedImage;
    public RecyclerView sceneRecyclerView;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public LinearLayout watermarkOptionsLayout;
    public boolean isTakingPhoto;
    public EffectListeners overlayController;
    public ImageView bigEyesSelectedImage;
    public ScrollView scrollContainer;
    public OnlineNewEffectAdapter onlineNewAdapter;
    public LinearLayout saveOptionsLayout;
    public boolean isSwitchingCamera;
    public long lastClickTime;
    public AnimatorSet hideEffectAnim;
    public ImageView skinSelectedImage;
    public ImageButton backButton;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public HorizontalScrollView modeScrollView;
    public FrameLayout recordProgressContainer;
    public ObjectAnimator buttonAnimator;
    public AnimatorSet showRatioAnim;
    public ImageView toneSelectedImage;
    public InterstitialAd intermainCameraInterShowAd;
    private MaxInterstitialAd interstitialAd;
    public TakePhotoButton takePhotoButton;
    public DownloadEffectAdapter downloadEffectAdapter;
    public MarqueeTextView photoModeLabel;
    public ImageView recordDotImage;
    public AnimatorSet hideRatioAnim;
    public View faceliftButtonLayout;
    public ImageButton filterButton;
    public CameraStaggeredGridLayoutManager effectLayoutManager;
    public MarqueeTextView videoModeLabel;
    public ImageView recordPauseImage;
    public LinearLayout photoModeLayout;
    public View bigEyesButtonLayout;
    public ImageButton stickerButton;
    public RecyclerView.LayoutManager stickerLayoutManager;
    public MarqueeTextView proModeLabel;
    public TextView recordTimeText;
    public LinearLayout videoModeLayout;
    public View skinButtonLayout;
    public ImageButton beautyButton;
    public CameraStaggeredGridLayoutManager onlineLayoutManager;
    public MarqueeTextView collageModeLabel;
    public long recordDuration;
    public LinearLayout proModeLayout;
    public View toneButtonLayout;
    public ImageButton moreButton;
    public LinearLayoutManager filterLayoutManager;
    public MarqueeTextView sceneModeLabel;
    public Timer sleepTimer;
    public LinearLayout collageModeLayout;
    public TextView faceLiftLabel;
    public ImageButton effectButton;
    public CameraStaggeredGridLayoutManager downloadLayoutManager;
    public MarqueeTextView burstModeLabel;
    public HandlerPingTask sleepTask;
    public LinearLayout sceneModeLayout;
    public TextView bigEyesLabel;
    public LinearLayout zoomLayout;
    public LinearLayoutManager stickerTabLayoutManager;
    public RecyclerView isoListView;
    public LinearLayout burstModeLayout;
    public BeautyController beautyController;
    public TextView skinLabel;
    public ImageButton zoomButton;
    public LinearLayoutManager sceneLayoutManager;
    public List<String> sceneModes;
    public ImageView gridImage;
    public TextView toneLabel;
    public FrameLayout filterPanel;
    public LinearLayoutManager isoLayoutManager;
    public SceneAdapter sceneAdapter;
    public long progressStartTime;
    public ImageView soundImage;
    public boolean isBeautyOn;
    // One-shot flags of modes 1, 2, 3 and 5 (CameraModeListener sets one per mode select): each
    // makes ModeSwitchHandler skip that mode's ratio layout once. isRecording and isBeautyOn are
    // set alike for modes 0 and 4.
    public boolean isEffectsPanelOpen, isLoadingEffects, isSplitScreen, isGalleryLoading;
    public View faceLiftDivider;
    private int retryAttempt;
    public FrameLayout stickerPanel;
    public LinearLayoutManager focusLayoutManager;
    public RecyclerView sceneListView;
    public ImageView mirrorImage;
    public Bitmap previewBitmap;
    public View bigEyesDivider;
    public LinearLayoutManager colorLayoutManager;
    public List<String> isoModes;
    public int recordProgress;
    public ImageView touchImage;
    public Bitmap capturedBitmap;
    public View skinDivider;
    public ImageButton cameraModeButton;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public TextView progressText;
    public ImageView watermarkImage;
    public boolean isPaused;
    public View toneDivider;
    public int screenWidth;
    public RecyclerView whiteBalanceList;
    public FrameLayout colorOverlayPanel;
    public TextView gridText;
    public boolean isResumed;
    public int screenHeight;
    public List<String> whiteBalanceModes;
    public Vibrator vibrator;
    public TextView soundText;
    public ColorAdapter colorAdapter;
    public FrameLayout flashOverlayFrame;
    public TextView mirrorText;
    public FrameLayout beautyPanelFrame;
    public GLRender glRender;
    public RecyclerView colorListView;
    public TextView touchText;
    public LinearLayout beautyTabLayout;
    public List<String> colorModes;
    public RotateLoading rotateLoading;
    public TextView watermarkText;
    public LinearLayout beautySeekLayout;
    /**
     * Log tag string used for ad-related log output.
     */
    public String TAG = "ggads";
    /**
     * Starts at -2, not 0, so any threshold compared against this counter is reached two clicks
     * later than the count would suggest.
     */
    int clickcount = -2;
    public FilterType currentFilterType = FilterType.NONE;
    public CameraSpec.SizeOption previewSizeOption = null;
    public CameraSpec.RangeOption rangeOption = null;
    public CameraSpec.ModeOption modeOption = null;
    public CameraSpec.SizeOption pictureSizeOption = null;
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean isFlashOn = false;
    public boolean isTorchOn = false;
    public boolean isFrontFlashOn = false;
    public boolean isFirstFocus = true;
    public boolean isZooming = false;
    public boolean isFocusing = false;
    public boolean isExposureLocked = false;
    /**
     * recordSeconds, countdownSeconds, focusSeconds and focusState are volatile because Timer
     * threads update them while the UI thread reads them.
     */
    public volatile int recordSeconds = 0;
    /**
     * Each final Timer owns a single background thread that is created with the activity. Once
     * cancel() is called, that Timer cannot schedule new tasks.
     */
    public Timer recordTimer = new Timer();
    public double zoomStart = 0.0;
    public double zoomCurrent = 0.0;
    public Timer countdownTimer = new Timer();
    public volatile int countdownSeconds = 0;
    public boolean isCountingDown = false;
    public int countdownValue = 0;
    public ArrayList<String> videoFiles = new ArrayList<>();
    public final Timer focusTimer = new Timer();
    public volatile int focusSeconds = 0;
    public final Timer exposureTimer = new Timer();
    public volatile int focusState = 0;
    public boolean isHintShowing = false;
    public boolean isExposureAuto = true;
    public long lastShotTime = 0L;
    public int collageIndex = 0;
    public final float[] accelValues = new float[3];
    public RectF focusRect = new RectF();
    // Views that LayoutAdjuster turns with the device orientation besides its fixed buttons.
    public final ArrayList<View> rotatableViews = new ArrayList<>();
    public boolean focusLocked = false;
    public int ratioIndex = 0;
    public ArrayList<String> effectNames = new ArrayList<>();
    public ArrayList<String> stickerNames = new ArrayList<>();
    public boolean showFilterTip = true;
    public boolean showStickerTip = true;
    public ArrayList<String> favoriteFilterNames = new ArrayList<>();
    public ArrayList<String> customFilterTypes = new ArrayList<>();
    public boolean isFilterPanelOpen = false;
    public boolean isStickerPanelOpen = false;
    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread that
     * creates the activity. On what == 0 it turns off FocusIndicator.focusEnabled; any other code
     * is passed to the base class and otherwise ignored.
     */
    public Handler flashResetHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // This is a static flag, so switching it off affects every user of FocusIndicator,
                // not just this activity.
                FocusIndicator.focusEnabled = false;
            }
        }
    };
    public ArrayList<String> isoValues = new ArrayList<>();
    public int flashIndex = 0;
    /**
     * what == 0 posts hintRunnable to this same handler, so the bracketing step runs later on the
     * handler's thread instead of inside the message dispatch.
     */
    public Handler uiHandler2 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // A message with what 0 triggers one pass of hintRunnable. A pass where flashIndex
                // is already 5, or isHintShowing is false, takes the reset branch instead.
                uiHandler2.post(hintRunnable);
            }
        }
    };
    // Runs the capture step up to five times, showing the running count; then resets the counter.
    public Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            // Allows at most five captures per sequence: flashIndex goes 0 to 5, and the label
            // shows 1, 2, 3, 4, 5. After that the reset branch runs.
            if (isHintShowing && flashIndex < 5) {
                applyExposureBracketing();
                // Increment first, then display, so the label shows how many steps are done, which
                // is 1 after the first capture.
                int i = flashIndex + 1;
                flashIndex = i;
                countdownLabel.setText(String.valueOf(i));
                countdownLabel.setVisibility(View.VISIBLE);
            } else {
                flashIndex = 0;
                // Clearing this static application flag on reset undoes whatever the sequence
                // changed in it; it is also cleared when isHintShowing is false.
                CameraApplication.burstActive = false;
                countdownLabel.setText("");
                countdownLabel.setVisibility(View.GONE);
                // Removes any queued what == 0 messages, so nothing left over starts a new
                // sequence after the counter has been reset.
                uiHandler2.removeMessages(0);
            }
        }
    };
    /**
     * Hides the shutter button's rings when the animation starts. shutterEndListener shows them
     * again, so the two listeners must go on the same animation to keep the rings in step.
     */
    public Animator.AnimatorListener shutterStartListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            // takePhotoButton must be set before this animation starts, or the access below
            // throws.
            TakePhotoButton button = takePhotoButton;
            button.showRings = false;
            // invalidate() is needed because changing showRings alone does not trigger a redraw.
            button.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };
    /**
     * Puts the rings back only when the animation ends, not when it is cancelled. If the animation
     * is cancelled, the rings stay hidden until something else sets showRings.
     */
    public Animator.AnimatorListener shutterEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
            TakePhotoButton button = takePhotoButton;
            button.showRings = true;
            button.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    };
    /**
     * The page index starts at 1, not 0, so the second page is the one selected first.
     */
    public int currentPage = 1;
    public int currentFilterPosition;
    public EffectRegistry.BeautyEntry currentBeauty = null;
    public DeferredTask deferredTask;
    public HorizontalScrollView filterScroller;
    /**
     * Time of the last prime screen launch attempt, used for the 500 ms debounce.
     */
    public long animStartTime;
    public ImageButton galleryButton2;
    public ImageButton switchCameraButton;
    public ImageButton flashButton2;
    public LinearLayout bottomControls;
    public LinearLayout evControlsContainer;
    public ImageButton ratioButton;
    public List<String> settingValues;
    public MarqueeTextView marqueeText;
    /**
     * Sticker file paths from the last scanned directory. The sticker adapter holds this same
     * list.
     */
    public ArrayList<String> filePaths = new ArrayList<>();
    public int indicatorIndex = 0;
    public RecyclerView effectList;
    public RecyclerView settingsPanel;
    public CircleImageView galleryThumb;
    public boolean galleryPulseIdle = true;
    public RecyclerView stickerRecycler;
    public ImageButton previewToggle;
    public FrameLayout bottomFrame;
    public CollageIndicatorView collageIndicator;
    public boolean indicatorPending;
    public boolean collageEnabled;
    /**
     * Handles every broadcast action for this screen on the main thread. Most branches swallow
     * exceptions, so a failed step leaves the earlier state in place.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String intentStr = intent.getAction();
                String path = intent.getStringExtra("path");
                if (intentStr.equals("close_gallery_animation")) {
                    MainSelfie15Activity.this.setGalleryPulse(false);
                } else if (intentStr.equals("show_online_sticker")) {
                    // The path is matched in order: "wave", then "emojis", then "other". The first
                    // match picks sticker tab 8, 9 or 10, and a path matching none leaves the tab
                    // unchanged.
                    if (path.contains("wave")) {
                        MainSelfie15Activity.this.stickerTabAdapter.selectedIndex = 8;
                        MainSelfie15Activity.this.stickerTabAdapter.notifyDataSetChanged();
                    } else if (path.contains("emojis")) {
                        MainSelfie15Activity.this.stickerTabAdapter.selectedIndex = 9;
                        MainSelfie15Activity.this.stickerTabAdapter.notifyDataSetChanged();
                    } else if (path.contains("other")) {
                        MainSelfie15Activity.this.stickerTabAdapter.selectedIndex = 10;
                        MainSelfie15Activity.this.stickerTabAdapter.notifyDataSetChanged();
                    }
                    MainSelfie15Activity.this.stickerList.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.scrollContainer.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.onlineEffectList.setVisibility(View.GONE);
                    MainSelfie15Activity.this.effectList.setVisibility(View.INVISIBLE);
                    // filePaths is cleared before scanning, and the sticker adapter is then
                    // pointed at this same list. It always reflects only the directory just
                    // scanned.
                    MainSelfie15Activity.this.filePaths.clear();
                    MainSelfie15Activity.this.outputFile = new File(path);
                    // The directory is scanned only if it exists. Otherwise the adapter shows an
                    // empty list.
                    if (MainSelfie15Activity.this.outputFile != null && MainSelfie15Activity.this.outputFile.exists() && MainSelfie15Activity.this.outputFile.isDirectory()) {
                        MainSelfie15Activity.this.scanDirectory(MainSelfie15Activity.this.outputFile.getAbsolutePath());
                    }
                    // useAssets false makes the adapter read from filePaths instead of bundled
                    // assets.
                    MainSelfie15Activity.this.stickerAdapter.useAssets = false;
                    MainSelfie15Activity.this.stickerAdapter.filePaths = MainSelfie15Activity.this.filePaths;
                    MainSelfie15Activity.this.stickerAdapter.notifyDataSetChanged();
                    MainSelfie15Activity.this.stickerAdapter.clearSelection();
                } else if (intentStr.equals("restart_main_activity")) {
                    Intent restartIntent = new Intent(CameraApplication.instance, MainSelfie15Activity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the intent
                    // is started from an application context.
                    restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainSelfie15Activity.this.startActivity(restartIntent);
                } else if (intentStr.equals("is_not_support_flash")) {
                    if (MainSelfie15Activity.this.flashButton != null) {
                        MainSelfie15Activity.this.flashButton.setVisibility(View.INVISIBLE);
                    }
                    // When flash is unsupported, the primary flash button is hidden while the
                    // secondary one is shown.
                    if (MainSelfie15Activity.this.flashButton2 != null) {
                        MainSelfie15Activity.this.flashButton2.setVisibility(View.VISIBLE);
                    }
                } else if (intentStr.equals("reset_enter_production_activity_count")) {
                    // cameraFacingMode is static, so this reset applies to every instance of the
                    // activity.
                    MainSelfie15Activity.cameraFacingMode = 0;
                } else if ("all_download_successful".equals(intentStr)) {
                    // Favorites, recents and defaultIndex are static on FilterAdapter. They are
                    // reset together here only when favorites exist, so that loadFilters and the
                    // database read below rebuild them from a known state.
                    if(FilterAdapter.favoriteFilterNames.size() > 0) {
                        FilterAdapter.favoriteFilterNames.clear();
                        FilterAdapter.recentFilterNames.clear();
                        FilterAdapter.defaultIndex = 0;
                    }
                    filterAdapter.loadFilters();
                    filterAdapter.notifyDataSetChanged();
                    try {
                        FilterDbHelper filterDbHelper = FilterDbHelper.getInstance(MainSelfie15Activity.this);
                        Cursor cursor = filterDbHelper.getReadableDatabase().query("filter_table", null, null, null, null, null, null, null);
                        MainSelfie15Activity.this.effectNames.clear();
                        MainSelfie15Activity.this.favoriteFilterNames.clear();
                        // An empty table leaves both name lists empty. In that case the filter
                        // list keeps what loadFilters produced.
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String sticker = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                                String effectFilter = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                                if (sticker != null) {
                                    MainSelfie15Activity.this.effectNames.add(sticker);
                                }
                                if (effectFilter != null) {
                                    MainSelfie15Activity.this.favoriteFilterNames.add(effectFilter);
                                }
                            }
                        }
                        cursor.close();
                        List<FilterType> filterTypes = new ArrayList<>();
                        filterTypes.clear();
                        // filterTypes becomes the adapter's own list, so the inserts below change
                        // filterItems directly. The assignment on the later line only sets the
                        // same reference again.
                        filterTypes = MainSelfie15Activity.this.filterAdapter.filterItems;
                        if (MainSelfie15Activity.this.favoriteFilterNames != null && MainSelfie15Activity.this.favoriteFilterNames.size() > 0) {
                            FilterAdapter.favoriteFilterNames.clear();
                            for (String effectFavoriteName : MainSelfie15Activity.this.favoriteFilterNames) {
                                FilterAdapter.favoriteFilterNames.add(effectFavoriteName);
                            }
                            // defaultIndex follows the number of favorites, so three stored
                            // favorites give defaultIndex 3.
                            FilterAdapter.defaultIndex = FilterAdapter.favoriteFilterNames.size();
                        }
                        if (MainSelfie15Activity.this.effectNames != null && MainSelfie15Activity.this.effectNames.size() > 0) {
                            for (int i = 0; i < MainSelfie15Activity.this.effectNames.size(); i++) {
                                // Each stored name is inserted at index 2, so later rows push
                                // earlier ones right and the saved names end up in reverse order
                                // ahead of the first two entries. For example, rows A then B give
                                // [x0, x1, B, A, ...]. FilterType.valueOf throws
                                // IllegalArgumentException for a name with no matching constant.
                                // That exception is caught below and leaves the list partly
                                // filled.
                                filterTypes.add(2, FilterType.valueOf(MainSelfie15Activity.this.effectNames.get(i)));
                            }
                        }
                        MainSelfie15Activity.this.filterAdapter.filterItems = filterTypes;
                        MainSelfie15Activity.this.filterAdapter.notifyDataSetChanged();
                    } catch (IllegalArgumentException | SQLiteException e) {
                    } catch (Exception e) {
                    }
                } else if (!intentStr.equals("remove_scenes_effect_when_not_full_mode")) {
                    if (intentStr.equals("start_sleep_timer")) {
                        MainSelfie15Activity.enableSleepMode(MainSelfie15Activity.this);
                    } else if (intentStr.equals("stop_sleep_timer")) {
                        MainSelfie15Activity.pauseSleepTimer(MainSelfie15Activity.this);
                    } else if (intentStr.equals("show_camera_preview")) {
                        try {
                            // The stored flag is cleared straight after the delayed task is
                            // posted. The restore below therefore runs once per time the flag is
                            // set, not on every preview show.
                            boolean isFilterSelectSuccessful = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("first_get_indicator_select_index", false);
                            if (isFilterSelectSuccessful) {
                                // The 500 ms delay gives the preview and indicator time to lay out
                                // before an index is selected.
                                MainSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only indices 0 to 5 are handled. Any other
                                        // indicatorSelectIndex does nothing.
                                        switch (MainSelfie15Activity.this.indicatorSelectIndex) {
                                            case 0:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(0);
                                                break;
                                            case 1:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(1);
                                                break;
                                            case 2:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(2);
                                                // In position 2, defaultEnabled follows whether the
                                                // camera supports a 1x1 ratio.
                                                if (MainSelfie15Activity.this.cameraController.hasPreviewSizeForRatio("1x1")) {
                                                    CameraApplication.defaultEnabled = true;
                                                } else {
                                                    CameraApplication.defaultEnabled = false;
                                                }
                                                break;
                                            case 3:
                                                // Case 3 selects no indicator. Instead it replays
                                                // the filter button click once if the saved
                                                // full-screen flag was set, then clears that flag.
                                                boolean isRatioFsWhenExitApp = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_ratio_fs_when_exit_app", false);
                                                if (isRatioFsWhenExitApp) {
                                                    if (MainSelfie15Activity.this.ratioButton != null) {
                                                        MainSelfie15Activity.this.ratioButton.performClick();
                                                    }
                                                    PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("is_ratio_fs_when_exit_app", false).apply();
                                                }
                                                // Slot 13 of settingValues is the speed setting
                                                // shown by moreAdapter. The list must have at least
                                                // 14 entries.
                                                MainSelfie15Activity.this.settingValues.set(13, "speed_useless");
                                                MainSelfie15Activity.this.moreAdapter.notifyDataSetChanged();
                                                break;
                                            case 4:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(4);
                                                break;
                                            case 5:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(5);
                                                break;
                                        }
                                    }
                                }, 500);
                                PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("first_get_indicator_select_index", false).apply();
                            }
                        } catch (Exception ex0) {
                        }
                    } else if (intentStr.equals("show_review_picture")) {
                        try {
                            String reviewPicturePath = intent.getStringExtra("review_picture_data");
                            MainSelfie15Activity.this.openPictureReview(reviewPicturePath);
                        } catch (Exception ex1) {
                        }
                    } else if (!intentStr.equals("show_camera_exposure")) {
                        if (intentStr.equals("cancel_collage_mode")) {
                            // Runs only while collage is on, so a repeated cancel broadcast does
                            // nothing.
                            if (collageEnabled) {
                                collageIndicator.setVisibility(View.GONE);
                                collageEnabled = false;
                                cameraController.setCollageFlag(0);
                                MainSelfie15Activity.resetFlashButton(MainSelfie15Activity.this);
                                // Slot 9 of settingValues holds the collage state shown by
                                // moreAdapter.
                                MainSelfie15Activity.this.settingValues.set(9, "collage_off");
                                MainSelfie15Activity.this.moreAdapter.notifyDataSetChanged();
                            }
                        } else if (intentStr.equals("click_indicator_btn")) {
                            // The UI is reset only while the app is paused. indicatorPending is
                            // cleared first.
                            if (AppState.paused) {
                                indicatorPending = false;
                                MainSelfie15Activity.resetCameraUi(MainSelfie15Activity.this);
                            }
                        } else if (intentStr.equals("show_goto_filter_first_item_layout")) {
                            if (MainSelfie15Activity.this.gotoFilterFirstItem != null) {
                                MainSelfie15Activity.this.gotoFilterFirstItem.setVisibility(View.VISIBLE);
                            }
                            // The ad container is shown for 2000 ms and then hidden again. It is
                            // null-checked on both sides because the view may not be set.
                            MainSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (MainSelfie15Activity.this.gotoFilterFirstItem != null) {
                                        MainSelfie15Activity.this.gotoFilterFirstItem.setVisibility(View.GONE);
                                    }
                                }
                            }, 2000);
                        } else if (intentStr.equals("update_sticker_state")) {
                            // Each online adapter may not have been created yet, so each is
                            // refreshed only if present.
                            if (MainSelfie15Activity.this.onlineEffectAdapter != null) {
                                MainSelfie15Activity.this.onlineEffectAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.glassesAdapter != null) {
                                MainSelfie15Activity.this.glassesAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.onlineScenesAdapter != null) {
                                MainSelfie15Activity.this.onlineScenesAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.onlineFrameAdapter != null) {
                                MainSelfie15Activity.this.onlineFrameAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.onlineNewAdapter != null) {
                                MainSelfie15Activity.this.onlineNewAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.onlineSummerAdapter != null) {
                                MainSelfie15Activity.this.onlineSummerAdapter.notifyDataSetChanged();
                            }
                        } else if (intentStr.equals("show_prime_view")) {
                            long startTime = System.currentTimeMillis();
                            // Debounce: a repeat request within 500 ms of the last launch attempt
                            // is ignored. The timestamp is refreshed after every attempt,
                            // including one for a prime user that only shows a toast.
                            if (startTime - MainSelfie15Activity.this.animStartTime > 500) {
                                try {
                                    boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_remove_ad", false);
                                    // Either "is_remove_ad" or "is_prime_month" counts as prime.
                                    // Prime users get a toast instead of the purchase screen.
                                    if (!isPrimeMonth && !PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_prime_month", false)) {
                                        Intent intent0 = new Intent(MainSelfie15Activity.this, PrimeSelfie15Activity.class);
                                        // Uses FLAG_ACTIVITY_NEW_TASK, the same value used for
                                        // every launch in this receiver.
                                        intent0.setFlags(268435456);
                                        // resolveActivity is checked first, so startActivity is
                                        // only called when some activity can handle the intent.
                                        if (MainSelfie15Activity.this.getPackageManager().resolveActivity(intent0, 0) != null) {
                                            MainSelfie15Activity.this.startActivity(intent0);
                                            MainSelfie15Activity.this.overridePendingTransition(tapstudio.photoremove.unwanted.object.R.anim.activity_in, 0);
                                        }
                                    } else {
                                        ToastUtils.makeText(MainSelfie15Activity.this, MainSelfie15Activity.this.getResources().getString(tapstudio.photoremove.unwanted.object.R.string.prime_user_toast), 0).show();
                                    }
                                } catch (Exception ex2) {
                                }
                                MainSelfie15Activity.this.animStartTime = System.currentTimeMillis();
                            }
                        } else if (!intentStr.equals("face_detector_failed")) {
                            if (intentStr.equals("update_hdr_state")) {
                                try {
                                    // Slot 1 of settingValues holds the HDR state. An existing
                                    // "hdr_on" is never overwritten here.
                                    if (!MainSelfie15Activity.this.settingValues.get(1).equals("hdr_on")) {
                                        if (MainSelfie15Activity.this.isAdvancedCameraSupported()) {
                                            // Modes 0, 4 and 5 mark HDR as unusable even on
                                            // advanced cameras. Other modes reset it to off.
                                            if (AppState.mode == 0 || AppState.mode == 4 || AppState.mode == 5) {
                                                MainSelfie15Activity.this.settingValues.set(1, "hdr_useless");
                                            } else {
                                                MainSelfie15Activity.this.settingValues.set(1, "hdr_off");
                                            }
                                        } else {
                                            MainSelfie15Activity.this.settingValues.set(1, "hdr_useless");
                                        }
                                        MainSelfie15Activity.this.moreAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception localObject1) {
                                }
                            } else if (intentStr.equals("ad_close")) {
                                System.currentTimeMillis();
                                try {
                                    boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_remove_ad", false);
                                    if (!isPrimeMonth && !PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_prime_month", false)) {
                                        // Records that an ad has been shown, but only for
                                        // non-prime users.
                                        PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                                        boolean isDontShowPrimeDialog = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_not_need_show_prime_dialog", false);
                                        // Closes are not counted at all once the user has opted
                                        // out of the prime dialog.
                                        if (!isDontShowPrimeDialog) {
                                            AdCloseCounter.count++;
                                            // AdCloseCounter.count is static, so it counts ad
                                            // closes across the process, not per activity. The
                                            // first close may show the prime dialog only once
                                            // ever, guarded by the stored
                                            // "first_show_prime_dialog_when_close_ad" flag.
                                            if (AdCloseCounter.count == 1) {
                                                boolean first = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("first_show_prime_dialog_when_close_ad", false);
                                                if (!first) {
                                                    PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("first_show_prime_dialog_when_close_ad", true).apply();
                                                    // Shares animStartTime with the "show_prime_view"
                                                    // path, so two prime screens cannot open within 500
                                                    // ms of each other.
                                                    if (System.currentTimeMillis() - MainSelfie15Activity.this.animStartTime > 500) {
                                                        try {
                                                            Intent intent0 = new Intent(MainSelfie15Activity.this, PrimeSelfie15DialogActivity.class);
                                                            intent0.setFlags(268435456);
                                                            MainSelfie15Activity.this.startActivity(intent0);
                                                            MainSelfie15Activity.this.overridePendingTransition(tapstudio.photoremove.unwanted.object.R.anim.activity_in, 0);
                                                        } catch (Exception ex6) {
                                                        }
                                                        MainSelfie15Activity.this.animStartTime = System.currentTimeMillis();
                                                    }
                                                }
                                            } else if (AdCloseCounter.count == 10) {
                                                AdCloseCounter.count = 0;
                                                PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("other_show_prime_dialog_when_close_ad", true).apply();
                                                if (System.currentTimeMillis() - MainSelfie15Activity.this.animStartTime > 500) {
                                                    try {
                                                        Intent intent0 = new Intent(MainSelfie15Activity.this, PrimeSelfie15DialogActivity.class);
                                                        intent0.setFlags(268435456);
                                                        MainSelfie15Activity.this.startActivity(intent0);
                                                        MainSelfie15Activity.this.overridePendingTransition(tapstudio.photoremove.unwanted.object.R.anim.activity_in, 0);
                                                    } catch (Exception ex7) {
                                                    }
                                                    MainSelfie15Activity.this.animStartTime = System.currentTimeMillis();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception ex8) {
                                }
                            } else if (intentStr.equals("enable_pause_record_video")) {
                                // The pause and end recording actions only apply in mode 4.
                                if (AppState.mode == 4) {
                                    MainSelfie15Activity.this.galleryThumb.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_video_play);
                                    MainSelfie15Activity.isCapturing = true;
                                }
                            } else if (intentStr.equals("end_record_video")) {
                                if (AppState.mode == 4) {
                                    // Stops the gallery pulse animation when recording ends.
                                    // pulseAnimator may still be null.
                                    if (pulseAnimator != null) {
                                        pulseAnimator.cancel();
                                    }
                                    MainSelfie15Activity.isCapturing = false;
                                    MainSelfie15Activity.isGridVisible = false;
                                }
                            } else if (intentStr.equals("show_prime_full_dialog_view")) {
                                try {
                                    Intent intent0 = new Intent(MainSelfie15Activity.this, SplashPrimeSelfie15Activity.class);
                                    // Tells the splash prime screen it was opened from the
                                    // gallery.
                                    intent0.putExtra("enter_from", "enter_from_gallery");
                                    intent0.setFlags(268435456);
                                    if (MainSelfie15Activity.this.getPackageManager().resolveActivity(intent0, 0) != null) {
                                        MainSelfie15Activity.this.startActivity(intent0);
                                        MainSelfie15Activity.this.overridePendingTransition(tapstudio.photoremove.unwanted.object.R.anim.activity_in, 0);
                                    }
                                } catch (Exception ex12) {
                                }
                            } else if (intentStr.equals("set_favorite_filter_status")) {
                                try {
                                    // The pairs are written only when both static lists are
                                    // non-null and non-empty. Otherwise the table is only cleared.
                                    if (!(FilterAdapter.favoriteFilterNames == null || FilterAdapter.favoriteFilterNames.size() <= 0 || FilterAdapter.recentFilterNames == null || FilterAdapter.recentFilterNames.size() <= 0)) {
                                        FilterDbHelper filterDatabase = FilterDbHelper.getInstance(MainSelfie15Activity.this);
                                        SQLiteDatabase  writableDatabase = filterDatabase.getWritableDatabase();
                                        // The table is dropped and recreated instead of updated,
                                        // so after this it holds exactly the current favorite and
                                        // recent pairs. If the lists are empty it is left empty,
                                        // which the else branch does on purpose.
                                        writableDatabase.execSQL("DROP TABLE IF EXISTS filter_table");
                                        writableDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                                        // Row i pairs favoriteFilterNames[i] with
                                        // recentFilterNames[i], so the loop is bounded by the
                                        // favorites list. The recents list must hold at least as
                                        // many entries, or get(i) throws and the catch ends the
                                        // write partway through.
                                        for (int i = 0; i < FilterAdapter.favoriteFilterNames.size(); i++) {
                                            ContentValues values = new ContentValues();
                                            values.put("filter_favorite_name", FilterAdapter.favoriteFilterNames.get(i));
                                            values.put("filter_type_name", FilterAdapter.recentFilterNames.get(i));
                                            writableDatabase.insert("filter_table", null, values);
                                        }
                                    } else {
                                        FilterDbHelper filterDatabase = FilterDbHelper.getInstance(MainSelfie15Activity.this);
                                        SQLiteDatabase  writableDatabase = filterDatabase.getWritableDatabase();
                                        writableDatabase.execSQL("DROP TABLE IF EXISTS filter_table");
                                        writableDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                                    }
                                } catch (SQLException ex13) {
                                } catch (Exception ex14) {
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    public ObjectAnimator pulseAnimator;
    public boolean busy;
    public CameraController cameraController;
    public LinearLayout bottomLayout;
    public FrameLayout cameraContainer;
    public boolean effectPanelOpen;
    public boolean reductionEnabled;
    // Set when a mode change turns reduction off; the mode-change refresh turns it back on once.
    public boolean reductionPending;
    public RecyclerView moreRecyclerView;
    public OnlineScenesEffectAdapter scenesAdapter;
    public AnimatorSet fourThreeToSquareAnimator;
    public ImageButton isoButton;
    public TextView sleepHintText;
    public long lastInteractionTime;
    public ImageButton autoCollageButton;
    public HandlerPingTask burstController;
    public LinearLayout tabsContainer;
    public LinearLayout topLayout;
    public DelayedMessageTask recordTask;
    public FrameLayout removeFilterButton;
    public CircleProgressBar progressRing;
    public ImageButton albumButton;
    public int progressValue;
    public int viewWidth;
    public FrameLayout shutterFrame;
    public int viewHeight;
    public List<String> colorNames;
    public EffectConfig.Primary primaryConfig = null;
    public EffectConfig.Secondary secondaryConfig = null;
    public int modeIndex = 0;
    public boolean exitRequested = false;

    public class DelayedHideTask extends TimerTask {
        public DelayedHideTask(DeviceOrientationListener listener) {
        }
        public DelayedHideTask() {
        }

        public void run() {
            // Timer tasks run on a background thread, so view changes are posted to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Only acts while an exposure task is still set, so a hide that was cancelled
                    // in the meantime does nothing.
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    public class DelayedResetTask extends TimerTask {
        public DelayedResetTask() {
        }

        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    public boolean firstLaunch = true;
    public ArrayList<View> beautyPageViews = new ArrayList<>();
    public boolean firstResume = true;
    public boolean effectsLoaded = false;
    public boolean stickersLoaded = false;
    public boolean scenesLoaded = false;
    /**
     * Stops the camera once sleep mode has seen no interaction for a while.
     */
    public Handler sleepHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 273) {
                long currentTimeMillis = System.currentTimeMillis();
                MainSelfie15Activity activity = MainSelfie15Activity.this;
                // Sleep stops the camera only after more than 85000 ms (85 s) with no interaction.
                // The ping arrives every 30 s, so the real shutdown comes up to about 30 s after
                // that limit.
                if (currentTimeMillis - activity.lastInteractionTime > 85000L) {
                    CameraController controller = activity.cameraController;
                    if (controller != null) {
                        CameraDevice device = controller.cameraManager;
                        if (device != null && device.opened) {
                            device.stopPreview();
                            device.release();
                        }
                    }
                    TextView hint = MainSelfie15Activity.this.sleepHintText;
                    if (hint != null) {
                        hint.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Not idle long enough yet, so any queued ping is dropped and the next timer
                    // tick checks again.
                    activity.sleepHandler.removeMessages(273);
                }
            }
        }
    };
    /**
     * Handles recording progress ticks and long-press recording lifecycle.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (what == 274) {
                long currentTimeMillis = System.currentTimeMillis();
                MainSelfie15Activity activity = MainSelfie15Activity.this;
                // A recording is capped at 11000 ms from recordStartTime. Once past that, the
                // state flag, timer, button and controller are all wound down here, as though the
                // user had released.
                if (currentTimeMillis - activity.recordStartTime > 11000L) {
                    CameraApplication.isRecording = false;
                    activity.cancelProgressTimer();
                    MainSelfie15Activity.this.resetRecordButton();
                    CameraController controller = MainSelfie15Activity.this.cameraController;
                    if (controller != null) {
                        controller.stopVideoRecording();
                        MainSelfie15Activity.this.restoreControls2();
                    }
                } else {
                    // Each 100 ms tick moves the ring one step. Ticks start 500 ms after recording
                    // begins, so the ring reaches roughly 105 by the 11 s cap.
                    int progress = ++activity.progressValue;
                    CircleProgressBar ring = activity.progressRing;
                    if (ring != null) {
                        ring.setProgress(progress);
                    }
                    // Queued duplicate ticks are removed so a backlog cannot make the ring jump
                    // ahead of real time.
                    MainSelfie15Activity.this.progressHandler.removeMessages(274);
                }
            } else if (what == 275) {
                // Both flags are raised before the encoder check. The unsupported branch below
                // must lower them again, and it does.
                CameraApplication.isSavingVideo = true;
                CameraApplication.isRecording = true;
                MainSelfie15Activity activity = MainSelfie15Activity.this;
                if (activity.supportsVideoEncoding) {
                    GLRender render = activity.glRender;
                    if (render != null) {
                        // The listener is set before startRecording so the saved path can be
                        // delivered. A null path still clears isSavingVideo and calls
                        // onVideoSaveFinished.
                        render.videoSaveListener = new VideoEncoder.OnSaveListener() {
                            @Override
                            public void onSaved(String path) {
                                if (path != null) {
                                    MainSelfie15Activity owner = MainSelfie15Activity.this;
                                    owner.busy = false;
                                    // The saved-video step is posted only while the activity is
                                    // not exiting, and it runs 150 ms later on the decor view's
                                    // thread.
                                    if (!owner.exitRequested) {
                                        owner.getWindow().getDecorView().postDelayed(new VideoSavedRunnable(owner, path), 150L);
                                    }
                                    CameraApplication.isSavingVideo = false;
                                    MainSelfie15Activity.onVideoSaveFinished(MainSelfie15Activity.this);
                                } else {
                                    CameraApplication.isSavingVideo = false;
                                    MainSelfie15Activity.onVideoSaveFinished(MainSelfie15Activity.this);
                                }
                            }
                        };
                    }
                    MainSelfie15Activity current = MainSelfie15Activity.this;
                    if (current.cameraController != null) {
                        // Pattern of 20 ms delay then 250 ms vibration. A repeat index of -1 plays
                        // it once.
                        current.vibrator.vibrate(new long[]{20L, 250L}, -1);
                        MainSelfie15Activity.this.shutterFrame.setVisibility(View.GONE);
                        MainSelfie15Activity.this.progressRing.setVisibility(View.VISIBLE);
                        MainSelfie15Activity.this.recordStartTime = System.currentTimeMillis();
                        MainSelfie15Activity.this.cameraController.startVideoRecording();
                        MainSelfie15Activity.this.hideControlsWhileRecording();
                        MainSelfie15Activity recorder = MainSelfie15Activity.this;
                        if (recorder.recordTimer == null) {
                            recorder.recordTimer = new Timer();
                        }
                        // Any earlier progress task is cancelled first, so two tasks never tick
                        // the same handler and double the progress rate.
                        TimerTask previousTask = recorder.recordTask;
                        if (previousTask != null) {
                            previousTask.cancel();
                        }
                        if (recorder.recordTimer != null) {
                            DelayedMessageTask task = recorder.recordTask = recorder.new DelayedMessageTask();
                            // The first tick comes after 500 ms, then one every 100 ms, which
                            // drives both the progress ring and the 11 s cap check.
                            recorder.recordTimer.schedule(task, 500L, 100L);
                        }
                        PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit()
                                .putBoolean("is_long_press_record", true).apply();
                    }
                } else {
                    // Without encoder support, both flags set at the top of this branch are reset
                    // and onVideoSaveFinished is still called.
                    String text = activity.getString(tapstudio.photoremove.unwanted.object.R.string.not_support_media_codec);
                    activity.runOnUiThread(new ToastShowTask(activity, text));
                    CameraApplication.isSavingVideo = false;
                    CameraApplication.isRecording = false;
                    MainSelfie15Activity.onVideoSaveFinished(MainSelfie15Activity.this);
                }
            }
        }
    };

    public static void enableSleepMode(MainSelfie15Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean sleepModeEnabled = prefs.getBoolean("preference_sleep_mode", false);
        if (sleepModeEnabled) {
            if (activity.sleepTimer == null) {
                activity.sleepTimer = new Timer();
            }

            // The earlier ping task is cancelled before a new one is scheduled. Calling this
            // repeatedly would otherwise stack several 30 s pings on one timer.
            if (activity.burstController != null) {
                activity.burstController.cancel();
            }

            if (activity.sleepTimer != null) {
                activity.burstController = activity.new HandlerPingTask();
                // The first idle check runs 1 s after enabling, then every 30 s.
                activity.sleepTimer.schedule(activity.burstController, 1000L, 30000L);
            }

            // Enabling counts as interaction, so the 85 s idle window starts now.
            activity.lastInteractionTime = System.currentTimeMillis();
        }

    }

    public static Bitmap rotateBitmapByExif(MainSelfie15Activity controller, Bitmap filteredBitmap, String imagePath) {
        if (controller == null) {
            throw null;
        }
        try {
            boolean needsRotation = false;
            int angle = 0;
            ExifInterface exif = new ExifInterface(imagePath);
            // EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value,
            // including the default 1, leaves the bitmap as it is.
            int orientation = exif.getAttributeInt("Orientation", 1);
            switch(orientation) {
                case 3:
                    needsRotation = true;
                    angle = 180;
                    break;
                case 6:
                    needsRotation = true;
                    angle = 90;
                    break;
                case 8:
                    needsRotation = true;
                    angle = 270;
                    break;
                default:
                    needsRotation = false;
            }

            if (needsRotation) {
                Matrix transform = new Matrix();
                transform.postRotate((float)angle);
                // The final true asks for filtered scaling. createBitmap may hand back the same
                // instance when nothing changes, hence the identity check below.
                Bitmap rotatedBitmap = Bitmap.createBitmap(filteredBitmap, 0, 0, filteredBitmap.getWidth(), filteredBitmap.getHeight(), transform, true);
                // The input is recycled only when a distinct rotated copy exists. The caller must
                // then stop using the bitmap it passed in.
                if (rotatedBitmap != filteredBitmap) {
                    filteredBitmap.recycle();
                    Bitmap originalBitmap = rotatedBitmap;
                    return originalBitmap;
                }
            }

            return filteredBitmap;
        } catch (Error ex) {
            return filteredBitmap;
        } catch (Exception ex) {
            return filteredBitmap;
        }
    }

    public static float roundToOneDecimal(MainSelfie15Activity controller, float value) {
        if (controller != null) {
            // Rounding mode 4 is ROUND_HALF_UP. For example, 2.25 becomes 2.3 and 2.24 becomes
            // 2.2.
            return (float) BigDecimal.valueOf(value).setScale(1, 4).floatValue();
        } else {
            throw null;
        }
    }

    public static void openFilterShop(MainSelfie15Activity controller) {
        if (controller != null) {
            Intent intent = new Intent(controller, FilterSelfie15ShopActivity.class);
            // Request code 3 marks the filter shop result in onActivityResult.
            controller.startActivityForResult(intent, 3);
            controller.overridePendingTransition(tapstudio.photoremove.unwanted.object.R.anim.activity_in, tapstudio.photoremove.unwanted.object.R.anim.activity_out);
        } else {
            throw null;
        }
    }

    public static void toggleGrid(MainSelfie15Activity controller) {
        if (controller != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller);
            SharedPreferences.Editor editor = prefs.edit();
            String currentGrid = prefs.getString("preference_grid", "preference_grid_none");

            String grid = "preference_grid_none";
            // Grid toggles none to 3x3 and 3x3 back to none. Any other stored grid value is kept
            // unchanged.
            switch(currentGrid) {
                case "preference_grid_none":
                    grid = "preference_grid_3x3";
                    break;
                case "preference_grid_3x3":
                    break;
                default:
                    grid = currentGrid;
            }

            editor.putString("preference_grid", grid);
            editor.apply();
            // Drops the 11-character "preference_" prefix, so "preference_grid_3x3" becomes the
            // label "grid_3x3". Every grid value must keep that prefix or the label comes out
            // wrong.
            String label = grid.substring(11, grid.length());
            // Slot 2 of settingValues is the grid row of the more menu.
            controller.settingValues.set(2, label);
            controller.moreAdapter.notifyDataSetChanged();
        } else {
            throw null;
        }
    }

    public static void cycleTimer(MainSelfie15Activity controller) {
        if (controller != null) {
            // focusEnabled is raised here and cleared by flashResetHandler one second later,
            // through the delayed message at the end.
            FocusIndicator.focusEnabled = true;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller);
            SharedPreferences.Editor editor = prefs.edit();
            String currentTimer = prefs.getString("preference_timer", "0");
            String timer = "0";
            // The timer cycles 0, 3, 5, 10, 15 and back to 0. Any unrecognised stored value also
            // resets to "0".
            switch(currentTimer) {
                case "0":
                    // Each step removes the pending reset so only the newest 1 s delay clears
                    // focusEnabled.
                    controller.flashResetHandler.removeMessages(0);
                    timer = "3";
                    break;
                case "3":
                    controller.flashResetHandler.removeMessages(0);
                    timer = "5";
                    break;
                case "5":
                    controller.flashResetHandler.removeMessages(0);
                    timer = "10";
                    break;
                case "10":
                    controller.flashResetHandler.removeMessages(0);
                    timer = "15";
                    break;
                case "15":
                    controller.flashResetHandler.removeMessages(0);
            }

            // Switching the timer back to 0 during a countdown capture cancels that countdown.
            if (timer.equals("0")) {
                if (controller.isCapturing()) {
                    controller.resetTimerTask();
                }
            }

            editor.putString("preference_timer", timer);
            editor.apply();
            String eventName = "main_click_timer_" + timer + "s";

            // Slot 4 of settingValues holds the timer label, for example "timer_10s".
            controller.settingValues.set(4, "timer_" + timer + "s");
            controller.moreAdapter.notifyDataSetChanged();
            controller.flashResetHandler.sendEmptyMessageDelayed(0, 1000L);
        } else {
            throw null;
        }
    }

    public static void toggleShutterSound(MainSelfie15Activity controller) {
        if (controller != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller);
            SharedPreferences.Editor editor = prefs.edit();
            boolean soundEnabled = prefs.getBoolean("preference_shutter_sound", false);
            // The label shows the state after the toggle, which is the opposite of the stored
            // value read above. Slot 5 is the sound row.
            if (soundEnabled) {
                controller.settingValues.set(5, "sound_off");
            } else {
                controller.settingValues.set(5, "sound_on");
            }

            controller.moreAdapter.notifyDataSetChanged();
            // The preference is written after the label, storing the inverted value.
            editor.putBoolean("preference_shutter_sound", !soundEnabled);
            editor.apply();
        } else {
            throw null;
        }
    }

    public static void toggleMivaVan(MainSelfie15Activity controller) {
        // Slot 7 of settingValues holds the tilt-shift state. The states cycle from tilt_shift_off
        // to tilt_shift_on, then tilt_line_shift, then back through the reset branch.
        String currentMode = controller.settingValues.get(7);
        if (currentMode.equals("tilt_shift_off")) {
            controller.applyMivaVan();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller);
            // The hint toast appears only on the first activation, and the flag is cleared even if
            // showing the toast threw.
            boolean firstOpen = prefs.getBoolean("preference_first_open_tilt_shift", true);
            if (firstOpen) {
                try {
                    int screenHeight = AppPrefsUtils.getScreenHeight();
                    ToastUtils toast = ToastUtils.makeText(controller, "", Toast.LENGTH_SHORT);
                    View toastView = View.inflate(controller, tapstudio.photoremove.unwanted.object.R.layout.toast_view, null);
                    toast.setView(toastView);
                    toast.toast.setDuration(Toast.LENGTH_SHORT);
                    // At the bottom, offset up by a quarter of the screen height.
                    toast.toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 4);
                    toast.show();
                } catch (Exception ignored) {
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("preference_first_open_tilt_shift", false);
                editor.apply();
            }

            controller.hideMivaVanControls();
            controller.bottomFrame.setVisibility(View.INVISIBLE);
            controller.removeFilterButton.setVisibility(View.INVISIBLE);
            controller.albumButton.setVisibility(View.INVISIBLE);
        } else if (currentMode.equals("tilt_shift_on")) {
            // The round tilt-shift is turned off before HDR and reduction are turned off for the line-shift mode.
            controller.cameraController.setRoundEffectEnabled(false);
            if (controller.isCameraReady()) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("preference_color_temperature_tilt_shift", true);
                editor.apply();
            }

            // HDR and reduction are switched off before line tilt-shift is enabled.
            if (controller.isHdrOn()) {
                controller.turnOffHdr();
            }

            if (controller.reductionEnabled) {
                controller.resetReduction();
            }

            controller.settingValues.set(7, "tilt_line_shift");
            controller.cameraController.setLineEffectEnabled(true);
            controller.resetMoreButton();
            controller.hideMivaVanControls();
            controller.bottomFrame.setVisibility(View.INVISIBLE);
            controller.removeFilterButton.setVisibility(View.INVISIBLE);
            controller.albumButton.setVisibility(View.INVISIBLE);
        } else {
            controller.resetMivaVan();
            EffectAdapter adapter = controller.effectAdapter;
            // A selection is cleared only when the first effect, position 0, was selected.
            if (adapter != null && adapter.selectedPosition == 0) {
                adapter.clearSelection();
            }
        }

        // Every branch changes the menu rows, so the adapter is always refreshed.
        controller.moreAdapter.notifyDataSetChanged();
    }
    public TextView speedNormalText;
    public StickerView stickerView;
    public boolean flashOn;
    public boolean exposureScrolled;
    public TextView exposureText;
    public LayoutAdjuster layoutAdjuster;
    public FrameLayout previewContainer2;
    public LinearLayout effectTabLayout;
    public RecyclerView whiteBalanceRecycler;
    public CameraStaggeredGridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    public LinearLayout cancelProModeLayout;
    public ImageButton switchButton;
    public List<String> sceneItems;
    public ImageButton flipCameraButton;
    public RotateLoading loadingView;
    public TextView vgaLabel;
    public FilterType currentFilter = FilterType.NONE;
    public boolean cameraReady = false;
    public boolean busyFlag = false;
    public boolean controlsHidden = false;
    public boolean filterActive = false;
    public boolean cameraReady3 = false;
    public volatile int cameraFacing = 0;
    public int pendingCount = 0;
    public volatile int autoHideTick = 0;
    public boolean nightSceneAvailable = true;

    /**
     * Does the same work as DelayedHideTask: it hides the focus hint on the UI thread if
     * exposureTimerTask is still set.
     */
    public class HideFocusTask extends TimerTask {
        public HideFocusTask(DeviceOrientationListener listener) {
        }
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
     * controls first if controlsHidden is set.
     */
    public static void toggleZoomLens(MainSelfie15Activity activity) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean isZoomLensEnabled = sharedPreferences.getBoolean("preference_photo_zoom_lens", false);
        if (isZoomLensEnabled) {
            activity.settingValues.set(11, "zoom_lens_off");
        } else {
            activity.settingValues.set(11, "zoom_lens_on");
            if (activity.controlsHidden) {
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
     * nightSceneAvailable is set. Turning the mode on takes the last ISO value in the list and turning it
     * off takes the first. If the list is empty, both directions store "auto".
     */
    public static void toggleNightScene(MainSelfie15Activity activity) {
        if (activity.nightSceneAvailable) {
            // Appends the controller's ISO values into isoValues without clearing it first, so the
            // list grows each time this is called. Any exception while copying is ignored, and the
            // ISO list may then be partial or empty.
            try {
                if (activity.cameraController != null && activity.cameraController.isoModes != null) {
                    for (String value : activity.cameraController.isoModes) {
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
                    activity.cameraController.setupCameraParameters();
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
                    activity.cameraController.setupCameraParameters();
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
            ToastUtils.makeText(activity, "Only use in video mode", Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.makeText(activity, "Sorry, this device does not support", Toast.LENGTH_SHORT).show();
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
            } else if (activity.glRender.isFrontCamera) {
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
            boolean isFacingBack = !activity.glRender.isFrontCamera;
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
            if (!activity.cameraController.supportsMode("flash_torch")) {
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
        if (activity.controlsHidden) {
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
        if (activity.glRender.isFrontCamera) {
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

    public TextView adLabel;

    public LinearLayout bottomRowLayout;
    public LinearLayout proModeHideShowLayout;
    public LinearLayout adjustLayout;

    /**
     * Compared by reference against EffectRegistry.effects.get(0) when switching cameras.
     */
    public EffectRegistry.EffectEntry currentFilterItem = null;
    public AnimatorSet initialSquareAnimator;
    public AnimatorSet fullToFourThreeAnimator;
    public AnimatorSet fullToSquareAnimator;
    public AnimatorSet squareToFourThreeAnimator;
    public AnimatorSet initialFourThreeAnimator;

    // Which aspect ratio the preview masks were last laid out for
    public boolean fourThreeRatioActive = true;
    public boolean fullRatioActive;
    public boolean squareRatioActive;

    /**
     * Holds the filter set aside while the front camera is active so it can be applied again on
     * the rear camera.
     */
    public EffectRegistry.EffectEntry filterEffect = null;
    public boolean proPanelHidden;
    public boolean isAutoFocusOn = true;

    public boolean optionEnabled;

    public AnimatorSet fadeInSet;

    /**
     * A single Timer is created per activity instance, and its tasks run off the main thread.
     */
    public final Timer autoHideTimer = new Timer();

    public View overlayView;

    public volatile int cameraState = 0;
    public FrameLayout maskView;

    public ImageView previewImage;
    public ImageView overlayImage;

    /**
     * Lays out the two mask views that cover the screen above and below the preview so it shows
     * the requested ratio. It does nothing unless AppState.busy is set. "1x1" and "4x3" are
     * matched exactly, and any other string is treated as full screen.
     */
    public static void applyPreviewAspectRatio(MainSelfie15Activity context, String aspectRatio) {
        if (AppState.busy) {
            final View mask_square1 = context.findViewById(R.id.mask_square1);
            final View mask_square2 = context.findViewById(R.id.mask_square2);
            final View view = context.findViewById(R.id.indicator_layout);
            final View beau = context.findViewById(R.id.ib_beauty);
            final View civ_gall = context.findViewById(R.id.civ_gallery);
            final View top_bar = context.findViewById(R.id.top_bar);
            final int statusBarHeight = top_bar.getHeight();
            final int width = ScreenUtils.getWidth();
            final int height = ScreenUtils.getHeight();
            RelativeLayout.LayoutParams square1 = (RelativeLayout.LayoutParams) mask_square1.getLayoutParams();
            RelativeLayout.LayoutParams square2 = (RelativeLayout.LayoutParams) mask_square2.getLayoutParams();

            // The three ratio flags record which layout the masks were last set for. Each branch
            // picks its animator set and duration from that previous ratio. Coming from 4:3 or
            // full uses an 80 ms slide, and any other previous state snaps with duration 0.
            if (aspectRatio.equals("1x1")) {
                if (context.fourThreeRatioActive) {
                    // This estimates the height the bottom controls need: half the gallery button
                    // plus the beauty button, doubled. It is compared with the space left under a
                    // 4:3 preview and the top bar. If the controls fit, the preview is pushed down
                    // by the top bar height; otherwise it starts at the very top of the screen.
                    int totalHeight = (civ_gall.getHeight() / 2 + beau.getHeight()) * 2;
                    int availableHeight = height - width * 4 / 3 - statusBarHeight;
                    if (totalHeight < availableHeight) {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        // Example with width 1080 and top bar 100: the 4:3 height is 1080*4/3 =
                        // 1440. The top mask is (1440-1080)/2 + 100 = 280 high, which centres a
                        // 1080 square inside the 4:3 area. Multiplying before dividing keeps 4/3
                        // from truncating to 1.
                        int i_height = (width * 4 / 3 - width) / 2 + statusBarHeight;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        // The bottom mask starts right under the square and runs to the screen
                        // bottom. With screen height 2340 it starts at 280+1080 = 1360 and is 980
                        // high.
                        square2.topMargin = i_height + width;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        // The start offsets use getHeight(), which still returns the size measured
                        // before the new layout params take effect. Each mask therefore slides in
                        // from its previous extent.
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.fourThreeToSquareAnimator.setDuration(80);
                        context.fourThreeToSquareAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.fourThreeToSquareAnimator.start();
                    } else {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        // The controls do not fit here, so the preview is not offset by the top
                        // bar. The top mask is only the centring margin, for example (1440-1080)/2
                        // = 180.
                        int i_height = (width * 4 / 3 - width) / 2;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = i_height + width;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.fourThreeToSquareAnimator.setDuration(80);
                        context.fourThreeToSquareAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.fourThreeToSquareAnimator.start();
                    }
                    // Clearing the old flag before squareRatioActive is set below keeps at most
                    // one ratio flag true.
                    context.fourThreeRatioActive = false;
                } else if (context.fullRatioActive) {
                    int totalHeight = (civ_gall.getHeight() / 2 + beau.getHeight()) * 2;
                    int availableHeight = height - width * 4 / 3 - statusBarHeight;
                    if (totalHeight < availableHeight) {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        int i_height = (width * 4 / 3 - width) / 2 + statusBarHeight;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = i_height + width;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.fullToSquareAnimator.setDuration(80);
                        context.fullToSquareAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.fullToSquareAnimator.start();
                    } else {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        int i_height = (width * 4 / 3 - width) / 2;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = i_height + width;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.fullToSquareAnimator.setDuration(80);
                        context.fullToSquareAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.fullToSquareAnimator.start();
                    }

                    context.fullRatioActive = false;
                } else {
                    int totalHeight = (civ_gall.getHeight() / 2 + beau.getHeight()) * 2;
                    int availableHeight = height - width * 4 / 3 - statusBarHeight;
                    if (totalHeight < availableHeight) {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        int i_height = (width * 4 / 3 - width) / 2 + statusBarHeight;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = i_height + width;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        // Zero duration makes the masks jump into place without a visible slide.
                        context.initialSquareAnimator.setDuration(0);
                        context.initialSquareAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.initialSquareAnimator.start();
                    } else {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        int i_height = (width * 4 / 3 - width) / 2;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = i_height + width;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.initialSquareAnimator.setDuration(0);
                        context.initialSquareAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.initialSquareAnimator.start();
                    }

                }
                context.squareRatioActive = true;
            } else if (aspectRatio.equals("4x3")) {
                if (context.fullRatioActive) {
                    int totalHeight = (civ_gall.getHeight() / 2 + beau.getHeight()) * 2;
                    int availableHeight = height - width * 4 / 3 - statusBarHeight;
                    int paddingTop = statusBarHeight;
                    if (totalHeight < availableHeight) {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        // For 4:3 the top mask covers exactly the top bar. The bottom mask begins
                        // after a width*4/3 preview, for example 100+1440 = 1540.
                        int i_height = paddingTop;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = i_height + width * 4 / 3;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.fullToFourThreeAnimator.setDuration(80);
                        context.fullToFourThreeAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.fullToFourThreeAnimator.start();
                    } else {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        // A zero-height top mask with the preview at the top of the screen, used
                        // when the controls would not fit below the offset preview.
                        int i_height = 0;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = width * 4 / 3;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.fullToFourThreeAnimator.setDuration(80);
                        context.fullToFourThreeAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.fullToFourThreeAnimator.start();
                    }

                    context.fullRatioActive = false;
                } else if (context.squareRatioActive) {
                    int totalHeight = (civ_gall.getHeight() / 2 + beau.getHeight()) * 2;
                    int availableHeight = height - width * 4 / 3 - statusBarHeight;
                    int paddingTop = statusBarHeight;
                    if (totalHeight < availableHeight) {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        int i_height = paddingTop;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = i_height + width * 4 / 3;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.squareToFourThreeAnimator.setDuration(0);
                        context.squareToFourThreeAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.squareToFourThreeAnimator.start();
                    } else {
                        // Only this square-to-4:3 case with no room for the controls also resets
                        // the top bar colour.
                        top_bar.setBackgroundColor(context.getResources().getColor(R.color.translucent_bar_background));
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        int i_height = 0;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = width * 4 / 3;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.squareToFourThreeAnimator.setDuration(0);
                        context.squareToFourThreeAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.squareToFourThreeAnimator.start();
                    }

                    context.squareRatioActive = false;
                }
                else {
                    int totalHeight = (civ_gall.getHeight() / 2 + beau.getHeight()) * 2;
                    int availableHeight = height - width * 4 / 3 - statusBarHeight;
                    int paddingTop = statusBarHeight;
                    if (totalHeight < availableHeight) {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        int i_height = paddingTop;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = i_height + width * 4 / 3;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.initialFourThreeAnimator.setDuration(0);
                        context.initialFourThreeAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.initialFourThreeAnimator.start();
                    } else {
                        mask_square1.setVisibility(View.VISIBLE);
                        mask_square2.setVisibility(View.VISIBLE);
                        square1.topMargin = 0;
                        int i_height = 0;
                        square1.height = i_height;
                        mask_square1.setLayoutParams(square1);
                        square2.topMargin = width * 4 / 3;
                        square2.height = height - square2.topMargin;
                        mask_square2.setLayoutParams(square2);
                        ObjectAnimator topMaskSlide = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator bottomMaskSlide = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.initialFourThreeAnimator.setDuration(0);
                        context.initialFourThreeAnimator.play(topMaskSlide).with(bottomMaskSlide);
                        context.initialFourThreeAnimator.start();
                    }
                }
                context.fourThreeRatioActive = true;
            } else {

                // Full screen needs no masks. They are hidden with GONE, and the bars get
                // translucent backgrounds so the preview shows behind them.
                if (context.fourThreeRatioActive) {
                    mask_square1.setVisibility(View.GONE);
                    mask_square2.setVisibility(View.GONE);
                    top_bar.setBackgroundColor(context.getResources().getColor(R.color.translucent_bar_background));
                    view.setBackgroundColor(0x2059524D);
                    context.fourThreeRatioActive = false;

                } else if (context.squareRatioActive) {
                    mask_square1.setVisibility(View.GONE);
                    mask_square2.setVisibility(View.GONE);
                    top_bar.setBackgroundColor(context.getResources().getColor(R.color.translucent_bar_background));
                    view.setBackgroundColor(0x2059524D);
                    context.squareRatioActive = false;

                }
                else {
                    mask_square1.setVisibility(View.GONE);
                    mask_square2.setVisibility(View.GONE);
                    top_bar.setBackgroundColor(context.getResources().getColor(R.color.translucent_bar_background));
                    view.setBackgroundColor(0x2059524D);

                }
                // This is set whichever ratio was active before, so repeated full-screen calls
                // keep this flag true.
                context.fullRatioActive = true;
            }
        }
    }

    /**
     * Returns the display name of the stored video size for the active camera. The front and rear
     * cameras use separate preference keys. The default depends on CameraApplication.totalMemory:
     * up to 1024 gives VGA, and above that gives HD on the front camera. On the rear camera, above
     * 1024 and up to 2048 gives HD, and above 2048 gives FHD.
     */
    public static String getVideoSizePreference(MainSelfie15Activity context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String videoSizePrefKey;
        String defaultValue;

        if (context.glRender.isFrontCamera) {
            if (CameraApplication.totalMemory <= 1024L) {
                defaultValue = "video_size_vga";
                videoSizePrefKey = "front_camera_video_size";
            } else {
                defaultValue = "video_size_hd";
                videoSizePrefKey = "front_camera_video_size";
            }
        } else {
            if (CameraApplication.totalMemory <= 1024L) {
                defaultValue = "video_size_vga";
                videoSizePrefKey = "rear_camera_video_size";
            } else if (CameraApplication.totalMemory > 1024L && CameraApplication.totalMemory <= 2048L) {
                defaultValue = "video_size_hd";
                videoSizePrefKey = "rear_camera_video_size";
            } else {
                defaultValue = "video_size_fhd";
                videoSizePrefKey = "rear_camera_video_size";
            }
        }

        String videoSizeValue = sharedPreferences.getString(videoSizePrefKey, defaultValue);
        return context.getVideoRatioName(videoSizeValue);
    }

    /**
     * Resets static grid and capture flags and hides the pro-mode and bottom panels. Alpha 0 with
     * zero duration hides them at once but keeps them in the layout. The preview restart is then
     * posted to the GL thread.
     */
    public static void resetCameraUi(MainSelfie15Activity context) {
        // 初始化相机启动状态
        isGridVisible = false;
        isCapturing = false;

        if (context.switchCameraButton != null) {
            context.switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
        }
        if (AppState.mode == 0) {
            try {
                if (context.glRender.isFrontCamera) {
                    context.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    context.flashButton2.setColorFilter(Color.WHITE);
                }
            } catch (Exception ignored) {
            }
        }
        context.updateZoomButtons();
        ((RelativeLayout) context.findViewById(R.id.pro_mode)).animate().alpha(0.0f).setDuration(0L).start();
        context.bottomRowLayout.animate().alpha(0.0f).setDuration(0L).start();
        context.proModeHideShowLayout.animate().alpha(0.0f).setDuration(0L).start();

        if (context.maskView == null) {
            context.maskView = (FrameLayout) context.findViewById(R.id.mask_view);
        }

        context.glRender.post(new CapturePreviewRunnable(context));
    }

    public static void onCameraIdle(MainSelfie15Activity context) {

    }

    /**
     * Tears down camera-specific UI state and then posts the switch to the GL render thread. The
     * UI is reset first so panels, flash and recording are cleared before the new source starts.
     * When ClickThrottle.verifyCode(channelId) is true, it returns before touching any state.
     */
    public static void switchCameraSource(MainSelfie15Activity context, int targetMode) {
        if (ClickThrottle.verifyCode(CameraApplication.channelId)) {
            return;
        }
        isCameraEnabled = false;
        if (context.isFlashSelected()) {
            context.resetMoreButton();
        }
        context.hideTipLayout();
        if (context.flashButton2.isSelected()) {
            context.disableFlash();
        }

        if (context.switchButton.isSelected()) {
            context.showFilterPanel();
        }

        // While the front camera is active, if the applied filter is the first registry effect, it
        // is remembered in filterEffect and replaced with a passthrough entry. When the rear
        // camera is active, the remembered filter is applied again.
        if (context.glRender.isFrontCamera) {
            if (context.currentFilterItem != null && context.currentFilterItem == EffectRegistry.effects.get(0)) {
                context.filterEffect = context.currentFilterItem;
                context.applyFilterItem(new EffectRegistry.EffectEntry("none", -1, "none", "passthrough"));
            }
            // Front flash is forced off in preferences on every switch made while the front camera
            // is active.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preference_front_flash", "front_flash_off").apply();
        } else if (context.filterEffect != null) {
            context.applyFilterItem(context.filterEffect);
        }

        context.updateZoomButtons();
        context.stopRecording();
        if (context.isBeautyModeOn()) {
            context.hideSliders();
        }
        // In mode 1 the pro-mode panel is shown only while capturing, and the preview image is
        // hidden then.
        if (AppState.mode == 1) {
            if (!context.proPanelHidden) {
                context.findViewById(R.id.pro_mode).setAlpha(0f);
            } else {
                context.findViewById(R.id.pro_mode).setAlpha(1f);
                if (context.previewImage != null) {
                    context.previewImage.setVisibility(View.GONE);
                }
            }
        }

        context.glRender.post(new CapturePhotoRunnable(context, targetMode));
    }

    public static void refreshCameraState(MainSelfie15Activity context) {
        context.startTimedCapture();
    }

    /**
     * Shows the exposure slider for 4.5 s. isAutoFocusOn works as a one-time flag here, so
     * setupExposureControl runs only on the first call after it is set.
     */
    public static void setupExposureSlider(MainSelfie15Activity context) {
        CameraDevice.ExposureRange range = context.cameraController.cameraManager.getExposureRange();
        if (context.isAutoFocusOn) {
            context.setupExposureControl();
            context.isAutoFocusOn = false;
        }
        if (context.isBeautyModeOn()) {
            context.hideSliders();
        }
        context.showSeekBarForDelay(4500L);
        if (range != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // With no stored value, progress defaults to half the range span, not the range
            // midpoint. For a range of -12..12 that gives 12. The stored value is used as given.
            // When the range is null the slider keeps its current progress.
            int progress = sharedPreferences.getInt("rear_camera_exposure", (range.maxExposure - range.minExposure) / 2);
            context.exposureSeekBar.setProgress(progress);
        }
    }

    public static void requestUiRefresh(MainSelfie15Activity context) {
        context.refreshUi();
    }
    public static float zoomLevel;
    public String currentFilterName;
    public TimerTask countdownTask;
    public long countdownEndTime;
    public TextView titleText;
    public TextView messageText;
    public boolean flashPending;
    public ImageButton sceneButton;
    public ImageButton focusButton;
    public OnlineEffectAdapter adapterOnline;
    public RecyclerView topRowRecycler;
    public ScrollView topRightScroll;
    public FrameLayout blurView;
    public MarqueeTextView sceneLabel;
    public ImageButton whiteBalanceButton;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;
    public LinearLayout controlPanel;
    public FrameLayout flashContainer;
    public RecyclerView lutListView;
    public ImageButton exposureButton;
    public ImageButton colorButton;
    public int beautyLevel;
    public int frameCount;
    public EffectRegistry.ResourceEntry currentStickerItem = null;
    public EffectRegistry.BeautyEntry cameraListener = null;
    public boolean captureStarted = false;
    public volatile int timerTicks = 0;
    public final Timer scheduleTimer = new Timer();
    public long lastCaptureTime = 0L;
    public ArrayList<String> selectedItems = new ArrayList<>();

    public void resetIsoButton() {
        bottomBarLayout.setSelected(false);
        isoButton.setImageResource(R.drawable.ic_iso);
        isoButton.setColorFilter(Color.WHITE);
        isoRecyclerView.setVisibility(View.INVISIBLE);
        proIsoLabel.setTextColor(getResources().getColor(R.color.white));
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
            restoreControls2();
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
            activity.glRender.setCustomFilter(activity.currentFilterName, filterType);
        }

        // Precedence runs filterEffect, then currentFilterItem, then currentStickerItem, then cameraListener;
        // filterEffect is applied only while currentFilterItem is also set, and only one entry is
        // ever re-applied.
        EffectRegistry.EffectEntry filterEntry = activity.currentFilterItem;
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
            EffectRegistry.ResourceEntry resourceEntry = activity.currentStickerItem;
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

        activity.blurImage.setImageBitmap(original);
        activity.blurIcon.setImageBitmap(blurredFront);

        float scale = activity.getResources().getDisplayMetrics().density;
        // Camera distance grows with density (10000 × 3.0 = 30000 on a 3.0-density screen) so the
        // 3D flip keeps the same apparent depth across screens.
        activity.blurView.setCameraDistance(scale * 10000);

        RotateTouchListener.Config config = new RotateTouchListener.Config(activity.blurView);
        config.frontViewId = tapstudio.photoremove.unwanted.object.R.id.blur_image;
        config.backViewId = tapstudio.photoremove.unwanted.object.R.id.blur_icon;
        config.axis = 1;

        // A fresh Config is expected to have rotationDistance at -1 (unset); rotationCount is set
        // only after this check, because the listener accepts a distance limit or a count limit
        // but not both.
        if (config.aspectHeight != -1.0f) {
            throw new IllegalArgumentException("You cannot specify both distance and count for rotation limitation.");
        }
        config.aspectWidth = 1.0f;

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
                activity.videoSizeUhdLayout.setVisibility(View.GONE);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                if (prefs.getBoolean("is_support_preview_square_1440", false)) {
                    activity.videoSize1x1Layout.setVisibility(View.VISIBLE);
                } else {
                    activity.videoSize1x1Layout.setVisibility(View.GONE);
                }
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                if (prefs.getBoolean("is_support_4k_record", false)) {
                    activity.videoSizeUhdLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.videoSizeUhdLayout.setVisibility(View.GONE);
                }
                prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                if (prefs.getBoolean("is_support_preview_square_1440", false)) {
                    activity.videoSize1x1Layout.setVisibility(View.VISIBLE);
                } else {
                    activity.videoSize1x1Layout.setVisibility(View.GONE);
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
                        activity.flashButton2.setColorFilter(Color.WHITE);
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
        final int isoMin = cameraController.minExposure;
        final int isoMax = cameraController.maxExposure;
        float mappedMin = cameraController.zoomForIndex(isoMin);
        float mappedMax = activity.cameraController.zoomForIndex(isoMax);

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
                        activity.flashButton2.setColorFilter(Color.WHITE);
                    } else {
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                        activity.flashButton2.setColorFilter(Color.WHITE);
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
        cameraControlsLayout.setSelected(false);
        focusButton.setImageResource(R.drawable.ic_focus);
        focusButton.setColorFilter(Color.WHITE);
        effectRecycler.setVisibility(View.INVISIBLE);
        proFocusLabel.setTextColor(getResources().getColor(R.color.white));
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
        previewImage.setVisibility(View.INVISIBLE);
        overlayView.setVisibility(View.INVISIBLE);
    }

    public boolean isAdvancedCameraSupported() {
        // Needs API 21 or higher, flashPending set and manual control support from the camera
        // controller; all three must hold.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && flashPending && cameraController.manualControlSupported;
    }

    public void resetSceneButton() {
        beautyPanel.setSelected(false);
        sceneButton.setImageResource(R.drawable.ic_scene);
        sceneButton.setColorFilter(Color.WHITE);
        sceneRecyclerView.setVisibility(View.INVISIBLE);
        sceneLabel.setTextColor(getResources().getColor(R.color.white));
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

    public View flashOverlay;
    public AnimatorSet fadeOutAnimator;
    public AnimatorSet flashOverlayAnimator;
    public MarqueeTextView marqueeLabel;

    public List<String> focusItems;

    // Flashes a translucent black overlay over the preview area.
    public void showBlackFlash() {
        if (flashOverlay != null) {
            flashOverlay.setVisibility(View.VISIBLE);
            // 0x80000000 is black at about 50% alpha, so the preview stays partly visible under
            // the flash.
            flashOverlay.setBackgroundColor(0x80000000);

            // Copying the preview container's margins and size keeps the overlay covering exactly
            // the preview area; both views must sit in a RelativeLayout or these casts throw.
            RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
            RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) flashOverlay.getLayoutParams();
            overlayParams.topMargin = previewParams.topMargin;
            overlayParams.bottomMargin = previewParams.bottomMargin;
            overlayParams.width = previewParams.width;
            overlayParams.height = previewParams.height;

            flashOverlay.setLayoutParams(overlayParams);
        }

        // Cancelling the previous set first stops an earlier flash's alpha animation from
        // overlapping this one when flashes are triggered in quick succession.
        if (this.flashOverlayAnimator != null) {
            this.flashOverlayAnimator.cancel();
            this.flashOverlayAnimator = null;
        }

        this.flashOverlayAnimator = new AnimatorSet();
        // Keyframes 0 → 0.5 → 1 → 0.5 → 0 fade the overlay in and back out within one 100 ms run,
        // so it ends fully transparent before being hidden.
        ObjectAnimator animator = ObjectAnimator.ofFloat(flashOverlay, "alpha", 0, 0.5f, 1f, 0.5f, 0);
        this.flashOverlayAnimator.setDuration(100);
        this.flashOverlayAnimator.play(animator);
        this.flashOverlayAnimator.start();
        // The listener is added after start(), so it only catches the end of this run; cancelling
        // the set on a later flash also fires onAnimationEnd and hides the overlay.
        this.flashOverlayAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The overlay may be null by the time the animation ends, so visibility is only
                // reset when it still exists.
                if (flashOverlay != null) {
                    flashOverlay.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    /**
     * Returns the white balance control to its unselected look and hides its option list.
     */
    public void resetWhiteBalance() {
        bottomLayout.setSelected(false);
        whiteBalanceButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_white_balance);
        whiteBalanceButton.setColorFilter(Color.WHITE);
        whiteBalanceRecycler.setVisibility(View.INVISIBLE);
        marqueeLabel.setTextColor(getResources().getColor(tapstudio.photoremove.unwanted.object.R.color.white));
    }

    // Flashes a translucent white overlay over the preview area.
    public void showWhiteFlash() {
        if (this.flashOverlay != null) {
            this.flashOverlay.setVisibility(View.VISIBLE);
            // 0x80ffffff is white at about 50% alpha.
            this.flashOverlay.setBackgroundColor(0x80ffffff);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.previewLayout.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.flashOverlay.getLayoutParams();
            layoutParams1.topMargin = layoutParams.topMargin;
            layoutParams1.bottomMargin = layoutParams.bottomMargin;
            layoutParams1.width = layoutParams.width;
            layoutParams1.height = layoutParams.height;
            this.flashOverlay.setLayoutParams(layoutParams1);
        }

        // Same cancel-and-recreate rule as the black flash, with its own animator set.
        if (this.fadeOutAnimator != null) {
            this.fadeOutAnimator.cancel();
            this.fadeOutAnimator = null;
        }
        this.fadeOutAnimator = new AnimatorSet();
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(this.flashOverlay, "alpha", new float[]{0.0f, 0.5f, 1.0f, 0.5f, 0.0f});
        this.fadeOutAnimator.setDuration(100);
        this.fadeOutAnimator.play(fadeOutAnim);
        this.fadeOutAnimator.start();
        this.fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (flashOverlay != null) {
                    flashOverlay.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    public LinearLayout faceLiftTab;
    public RelativeLayout indicatorLayout;
    public LinearLayout bigEyesTab;
    public LinearLayout videoSpeedLayout;
    public ImageButton colorTemperatureButton;
    public TextView extraTextView;
    public TextView speedFaster;
    public TextView speedSlower;
    public ImageView toneNoneIcon;
    public TextView takePhotoCount;
    public ImageView bigEyesNoneIcon;
    public boolean supportsVideoEncoding;
    public ViewStateController viewStateController;
    public RelativeLayout bottomBar;
    public LinearLayout topBar;
    public View takePhotoFlashView;
    public LinearLayout rearZoomLayout;
    public boolean hasLargeMemory;
    public LinearLayout frontZoomLayout;
    public Handler mainHandler;
    public ImageView rearZoom2x;
    public HandlerThread handlerThread;
    public RecyclerView moreList;
    public ImageView rearZoom3x;
    public FrameLayout previewLayout;
    public ImageView frontZoom1x;
    public CollageMaker collageController;
    public FrameLayout gotoFilterFirstItem;
    public FrameLayout effectLayout;
    public RecyclerView filterList;
    public LinearLayout shortVideoLayout;
    public LinearLayout videoLayout;
    public AnimatorSet exposurePanelAnimator;
    public RecyclerView onlineEffectList;
    public LinearLayout photoLayout;
    public RecyclerView stickerList;
    public RecyclerView effectList2;
    public RecyclerView effectListView;
    public RecyclerView effectRecyclerView;
    public LinearLayout squareLayout;
    public String deviceId;
    public RecyclerView stickerTabList;
    public LinearLayout manualLayout;
    public LinearLayout foodieLayout;
    public ObjectAnimator iconAnimator;
    public AnimatorSet shutterAnimator;
    public MarqueeTextView shortVideoText;
    public ImageView blurImage;
    public AnimatorSet flashAnimator;
    public View smoothPoint;
    public MarqueeTextView videoText;
    public ImageView blurIcon;
    public LinearLayout videoSizeLayout;
    public View tonePoint;
    public CameraStaggeredGridLayoutManager onlineEffectLayoutManager;
    public MarqueeTextView photoText;
    public LinearLayout videoSizeUhdLayout;
    public View faceLiftPoint;
    public MarqueeTextView squareText;
    public long lastActionTime;
    public LinearLayout videoSizeFhdLayout;
    public View bigEyesPoint;
    public MarqueeTextView manualText;
    public LinearLayout videoSizeHdLayout;
    public CameraStaggeredGridLayoutManager moreLayoutManager;
    public MarqueeTextView foodieText;
    public LinearLayout videoSize1x1Layout;
    public LinearLayoutManager tabLayoutManager;
    public RecyclerView secondaryList;
    public LinearLayout videoSizeVgaLayout;
    public RenderController renderController;
    public CameraDevice camera;
    public ImageButton randomFilterButton;
    public TextView longPressTip;
    public LinearLayout smoothTab;
    public LinearLayout toneTab;
    public int indicatorSelectIndex;
    public ArrayList<String> downloadedEffectNames = new ArrayList<>();
    public LinearLayout hdrWaitView;

    public final void initViews() {
        EffectRegistry.clearEffects();
        EffectRegistry.loadBeautyEffects();
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(10);
                MainSelfie15Activity activity = MainSelfie15Activity.this;
                int sdkInt = Build.VERSION.SDK_INT;
                int audioResult = -2;
                int videoResult;
                // Probe whether the H.264 video encoder can be created
                if (sdkInt < 18) {
                    videoResult = -2;
                } else {
                    // Probes the encoder with a 1280x720 format at 30 frames per second, 1 Mbit/s
                    // and a key frame every 5 seconds. It only checks that a codec can be created,
                    // configured, started and stopped with these settings, not that those are the
                    // settings later used for recording.
                    MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
                    format.setInteger("color-format", 2130708361);
                    format.setInteger("bitrate", 1000000);
                    format.setInteger("frame-rate", 30);
                    format.setInteger("i-frame-interval", 5);
                    // Starts at -1 so any exception or Error thrown while creating, configuring or
                    // starting the codec leaves the probe marked as failed. Below API 18 it stays
                    // at -2 because the probe is never tried.
                    videoResult = -1;
                    try {
                        MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
                        // A final flag of 1 configures the codec as an encoder. createInputSurface
                        // may only be called after configure and before start.
                        codec.configure(format, null, null, 1);
                        Surface surface = codec.createInputSurface();
                        codec.start();
                        codec.stop();
                        surface.release();
                        codec.release();
                        videoResult = 1;
                    } catch (Exception | Error e) {}
                }
                boolean encodingSupported;
                // The audio probe runs only after the video probe succeeds. Recording needs both
                // encoders, so a video failure already settles the result and the audio codec is
                // never opened.
                if (videoResult == 1) {
                    // Probe whether the AAC audio encoder can be created
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Mono AAC at 44.1 kHz and 64 kbit/s. The channel count here matches the
                        // channel count set a few lines below.
                        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
                        format.setInteger("aac-profile", 2);
                        format.setInteger("channel-mask", 16);
                        format.setInteger("bitrate", 64000);
                        format.setInteger("channel-count", 1);
                        audioResult = -1;
                        try {
                            MediaCodec codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                            codec.configure(format, null, null, 1);
                            codec.start();
                            codec.stop();
                            codec.release();
                            audioResult = 1;
                        } catch (Exception | Error e) {}
                    }
                    if (audioResult == 1) {
                        encodingSupported = true;
                    } else {
                        encodingSupported = false;
                    }
                } else {
                    encodingSupported = false;
                }
                // Written from the worker thread. Any reader on the UI thread sees false until
                // this probe finishes.
                activity.supportsVideoEncoding = encodingSupported;
                try {
                    // Entry 0 is always the "delete" item, followed by one entry per file in the
                    // local effect directory.
                    MainSelfie15Activity.this.downloadedEffectNames.clear();
                    MainSelfie15Activity.this.downloadedEffectNames.add("delete");
                    File file = new File(EffectPaths.getLocalEffectDir());
                    if (file.exists() && file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                MainSelfie15Activity.this.downloadedEffectNames.add(files[i].getName());
                            }
                        }
                    }
                    // Pad the list with placeholders up to 20 entries
                    if (MainSelfie15Activity.this.downloadedEffectNames.size() < 20) {
                        int missing = 20 - MainSelfie15Activity.this.downloadedEffectNames.size();
                        for (int i = 0; i < missing; i++) {
                            MainSelfie15Activity.this.downloadedEffectNames.add("null");
                        }
                    }
                } catch (Exception e) {
                    // On any failure the list is rebuilt to the default layout: "delete" followed
                    // by 20 placeholders, 21 entries in all. The adapter created below is given
                    // this same list object, so it always finds at least that fallback.
                    try {
                        MainSelfie15Activity.this.downloadedEffectNames.clear();
                        MainSelfie15Activity.this.downloadedEffectNames.add("delete");
                        for (int i = 0; i < 20; i++) {
                            MainSelfie15Activity.this.downloadedEffectNames.add("null");
                        }
                    } catch (Exception e2) {}
                }
                MainSelfie15Activity apiInfoActivity = MainSelfie15Activity.this;
                SharedPreferences apiInfoPreferences = PreferenceManager.getDefaultSharedPreferences(apiInfoActivity);
                // Sends the camera API info once per install. The flag is cleared right after the
                // call, whether or not the send itself succeeds.
                if (apiInfoPreferences.getBoolean("preference_send_support_camera_api_info", true)) {
                    apiInfoActivity.sendCameraApiInfo();
                    SharedPreferences.Editor editor = apiInfoPreferences.edit();
                    editor.putBoolean("preference_send_support_camera_api_info", false);
                    editor.apply();
                }
                MainSelfie15Activity configActivity = MainSelfie15Activity.this;
                // Refresh the remote configuration at most once a week
                if (OnlineAssets.isNetworkAvailable(configActivity) && (System.currentTimeMillis()
                        - PreferenceManager.getDefaultSharedPreferences(configActivity).getLong("transf_request_time", 0L))
                        / 1000L > 604800L) {
                    String configUrl = UrlHelper.resolveUrl("https://config-storage.example/configSelfieCamera2.txt");
                    new GetRequest<>(configUrl).execute(new UpdateCheckCallback(configActivity));
                    // The timestamp is written as soon as the request is queued, not when it
                    // succeeds. A failed fetch therefore waits another week before it is retried.
                    AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(configActivity).edit(),
                            "transf_request_time");
                }
                MainSelfie15Activity stickerActivity = MainSelfie15Activity.this;
                try {
                    // Same 7-day window as the config check, with its own key. Unlike the config
                    // check, the timestamp is updated even when no network is available, so an
                    // offline launch also postpones the next try by a week.
                    if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(stickerActivity)
                            .getLong("sticker_request_time", 0L)) / 1000L > 604800L) {
                        SQLiteDatabase writableDatabase = StickerDbHelper.getInstance(stickerActivity).getWritableDatabase();
                        if (OnlineAssets.isNetworkAvailable(stickerActivity)) {
                            new GetRequest<>("https://assets-host.example/camera/s20_camera/s10_camera_sticker_cfg.txt")
                                    .execute(new VersionCheckCallback(stickerActivity, writableDatabase));
                        }
                        PreferenceManager.getDefaultSharedPreferences(stickerActivity).edit()
                                .putLong("sticker_request_time", System.currentTimeMillis()).apply();
                    }
                } catch (Exception e) {}
                File filesDir = MainSelfie15Activity.this.getFilesDir();
                // A one-time purge of the cached thumbnails, guarded by a preference that starts
                // out true. It clears both the legacy "thumbs" folder and the three thumbnail
                // directories, then clears the flag so the purge does not repeat.
                if (PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this)
                        .getBoolean("four_update_filter_thumbs", true)) {
                    File file = new File(filesDir, "thumbs");
                    if (file.exists() && file.isDirectory()) {
                        ResourceExtractor.deleteRecursively(file.getAbsolutePath());
                    }
                    ResourceExtractor.deleteRecursively(EffectPaths.onlineEffectDir);
                    ResourceExtractor.deleteRecursively(EffectPaths.localEffectDir);
                    ResourceExtractor.deleteRecursively(EffectPaths.stickerDir);
                    PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit()
                            .putBoolean("four_update_filter_thumbs", false).apply();
                }
                // The bundled thumbnail archive is copied to a temporary file and unzipped into
                // filesDir on every launch, not just on the first one.
                if (filesDir != null) {
                    try {
                        File file = new File(MainSelfie15Activity.this.getExternalFilesDir(null), "temp");
                        InputStream stream = MainSelfie15Activity.this.getResources().getAssets()
                                .open("filter/thumbs/thumbs.zip");
                        FileUtils.copyStream(file.getAbsolutePath(), stream);
                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), filesDir.getAbsolutePath());
                        file.delete();
                    } catch (Exception e) {
                        // Falls back to a temporary file in internal storage when external files
                        // storage fails, for example when it is unavailable or the copy throws. If
                        // both attempts fail, the thumbnails are left as they were.
                        try {
                            File file = new File(MainSelfie15Activity.this.getFilesDir(), "temp");
                            InputStream stream = MainSelfie15Activity.this.getResources().getAssets()
                                    .open("filter/thumbs/thumbs.zip");
                            FileUtils.copyStream(file.getAbsolutePath(), stream);
                            AppPrefsUtils.unzipFile(file.getAbsolutePath(), filesDir.getAbsolutePath());
                            file.delete();
                        } catch (Exception e2) {}
                    }
                }
                try {
                    // Extracts the bundled effect resources once. The flag is cleared only after
                    // extractAll returns without throwing, so an interrupted extraction is retried
                    // on the next launch.
                    if (PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this)
                            .getBoolean("need_to_refresh_local_effect", true)) {
                        ResourceExtractor.extractAll(MainSelfie15Activity.this);
                        PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit()
                                .putBoolean("need_to_refresh_local_effect", false).apply();
                    }
                } catch (Exception e) {}
                try {
                    Cursor cursor = FavoriteDbHelper.getInstance(MainSelfie15Activity.this).getReadableDatabase()
                            .query("favorite_table", null, null, null, null, null, null, null);
                    // Favorites are cleared before the rows are read, so the store mirrors the
                    // table. If the query throws, the store keeps its previous contents.
                    SelectionHolder.favoriteImages.clear();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
                            long time = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));
                            Image image = new Image();
                            image.path = path;
                            image.dateTaken = time;
                            image.size = duration;
                            SelectionHolder.favoriteImages.add(image);
                        }
                    }
                    cursor.close();
                } catch (Exception e) {}
                try {
                    Cursor cursor = FilterDbHelper.getInstance(MainSelfie15Activity.this).getReadableDatabase()
                            .query("filter_table", null, null, null, null, null, null, null);
                    MainSelfie15Activity.this.customFilterTypes.clear();
                    MainSelfie15Activity.this.favoriteFilterNames.clear();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String typeName = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                            String favoriteName = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                            // Either column may be null in a row. Each list only receives the
                            // non-null values, so the two lists can differ in length.
                            if (typeName != null) {
                                MainSelfie15Activity.this.customFilterTypes.add(typeName);
                            }
                            if (favoriteName != null) {
                                MainSelfie15Activity.this.favoriteFilterNames.add(favoriteName);
                            }
                        }
                    }
                    cursor.close();
                    new ArrayList<>().clear();
                    List<FilterType> filterTypes = MainSelfie15Activity.this.filterAdapter.filterItems;
                    if (MainSelfie15Activity.this.favoriteFilterNames != null && MainSelfie15Activity.this.favoriteFilterNames.size() > 0) {
                        // The shared favorite names are replaced only when the table holds at
                        // least one favorite name. An empty table leaves the earlier static
                        // contents and favoriteCount unchanged.
                        FilterAdapter.favoriteFilterNames.clear();
                        for (String name : MainSelfie15Activity.this.favoriteFilterNames) {
                            FilterAdapter.favoriteFilterNames.add(name);
                        }
                        FilterAdapter.defaultIndex = FilterAdapter.favoriteFilterNames.size();
                    }
                    if (MainSelfie15Activity.this.customFilterTypes != null && MainSelfie15Activity.this.customFilterTypes.size() > 0) {
                        // Each custom type is inserted at index 2, ahead of the one inserted
                        // before it. The stored order is therefore reversed in the adapter. For
                        // rows A, B, C the list becomes [x, y, C, B, A, ...]. FilterType.valueOf
                        // throws for an unknown name, which the surrounding catch absorbs,
                        // skipping the rest of the insertions.
                        for (int i = 0; i < MainSelfie15Activity.this.customFilterTypes.size(); i++) {
                            // This edits the adapter's list from the worker thread. The notify
                            // call is posted to the UI thread only after all insertions are done.
                            filterTypes.add(2, FilterType.valueOf(MainSelfie15Activity.this.customFilterTypes.get(i)));
                        }
                    }
                    MainSelfie15Activity.this.filterAdapter.filterItems = filterTypes;
                    // RecyclerView adapters must be notified on the main thread, hence
                    // runOnUiThread.
                    MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainSelfie15Activity.this.filterAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {}
                MainSelfie15Activity newItemsActivity = MainSelfie15Activity.this;
                try {
                    SQLiteDatabase writableDatabase;
                    SQLiteDatabase database = writableDatabase = StickerDbHelper.getInstance(newItemsActivity).getWritableDatabase();
                    Cursor cursor = writableDatabase.query("new_table", null, null, null, null, null, null, null);
                    if (cursor != null) {
                        // Cached rows win: when the table holds rows, the four URL lists are
                        // rebuilt from it and no network request is made. newSize and
                        // redPointCount end up with the values from the last row read.
                        if (cursor.getCount() > 0) {
                            OnlineAssets.newCnUrls.clear();
                            OnlineAssets.newUsUrls.clear();
                            OnlineAssets.newCnThumbnails.clear();
                            OnlineAssets.newUsThumbnails.clear();
                            while (cursor.moveToNext()) {
                                int size = cursor.getInt(cursor.getColumnIndexOrThrow("new_size"));
                                int redPointCount = cursor.getInt(cursor.getColumnIndexOrThrow("new_red_point_count"));
                                String cnUrl = cursor.getString(cursor.getColumnIndexOrThrow("new_cn_url"));
                                String usUrl = cursor.getString(cursor.getColumnIndexOrThrow("new_us_url"));
                                String cnThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("new_cn_thumbnail"));
                                String usThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("new_us_thumbnail"));
                                OnlineAssets.newCount = size;
                                OnlineAssets.redPointCount = redPointCount;
                                OnlineAssets.newCnUrls.add(cnUrl);
                                OnlineAssets.newUsUrls.add(usUrl);
                                OnlineAssets.newCnThumbnails.add(cnThumbnail);
                                OnlineAssets.newUsThumbnails.add(usThumbnail);
                            }
                            cursor.close();
                        } else {
                            cursor.close();
                            // With an empty table, the list is fetched only when online. Offline,
                            // the count falls back to the fixed default of 41 items with no red
                            // points.
                            if (OnlineAssets.isNetworkAvailable(newItemsActivity)) {
                                new GetRequest<>("https://assets-host.example/camera/s20_camera/new_json/online_new.txt")
                                        .execute(new NewItemsCallback(database));
                            } else {
                                OnlineAssets.newCount = 41;
                                OnlineAssets.redPointCount = 0;
                            }
                        }
                    }
                } catch (Exception e) {}
                // These four requests are issued last, after the local caches above have been
                // rebuilt.
                OnlineAssets.loadFrames(MainSelfie15Activity.this);
                OnlineAssets.loadGlasses(MainSelfie15Activity.this);
                OnlineAssets.loadSummer(MainSelfie15Activity.this);
                OnlineAssets.loadScenes(MainSelfie15Activity.this);
            }
        }).start();
        // From here on, everything runs on the calling UI thread while the worker above is still
        // running. Fields the worker touches, such as filterAdapter, are assigned further down.
        // The worker's use of filterAdapter relies on that assignment happening before it reaches
        // that point.
        previewLayout = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.preview);
        GLRootView rootView = glRootView = new GLRootView(CameraApplication.instance);
        previewLayout.addView(rootView.getView());
        deviceId = DeviceUtils.getDeviceId();
        glRootView.setOnSpreadHeightListener(new ViewOffsetCallback());
        (stickerView = (StickerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_view))
                .setOnDeleteSticker(new StickerDeleteHandler());
        // The camera field is taken from the session just created. RenderController and
        // setupPreview below depend on it.
        camera = (cameraController = new CameraController(this, glRootView)).cameraManager;
        countdownLabel = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.tv_frag_camera_time_lapse_number);
        (maskView = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.mask_view)).setVisibility(View.VISIBLE);
        blurView = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.blur_view);
        blurImage = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.blur_image);
        blurIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.blur_icon);
        // Marks devices whose large-heap limit is at least 128 MB.
        if (((ActivityManager) getSystemService("activity")).getLargeMemoryClass() >= 128) {
            hasLargeMemory = true;
        }
        takePhotoFlashView = findViewById(tapstudio.photoremove.unwanted.object.R.id.take_photo_flash_view);
        CollageIndicatorView indicator = collageIndicator = (CollageIndicatorView) findViewById(tapstudio.photoremove.unwanted.object.R.id.collage_indicator_view);
        collageController = new CollageMaker(this, indicator);
        overlayController = new EffectListeners(this, this);
        fourThreeToSquareAnimator = new AnimatorSet();
        squareToFourThreeAnimator = new AnimatorSet();
        initialSquareAnimator = new AnimatorSet();
        animatorSet4 = new AnimatorSet();
        initialFourThreeAnimator = new AnimatorSet();
        this.animatorSet7 = new AnimatorSet();
        fullToFourThreeAnimator = new AnimatorSet();
        fullToSquareAnimator = new AnimatorSet();
        exposurePanelAnimator = new AnimatorSet();
        backgroundHandler2 = mainHandler = new Handler();
        (handlerThread = new HandlerThread("handlerThread")).start();
        collageHandler = backgroundHandler = new ModeSwitchHandler(this, handlerThread.getLooper());
        indicatorLayout = (RelativeLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.indicator_layout);
        indicatorView = (IndicatorView) findViewById(tapstudio.photoremove.unwanted.object.R.id.indicator_view);
        indicatorScroller = (IndicatorScroller) findViewById(tapstudio.photoremove.unwanted.object.R.id.camera_scroller);
        IndicatorView modeIndicator = indicatorView;
        modeIndicator.scroller = (IndicatorScroller) modeIndicator.findViewById(tapstudio.photoremove.unwanted.object.R.id.camera_scroller);
        modeIndicator.shortVideo = (MarqueeTextView) modeIndicator.findViewById(tapstudio.photoremove.unwanted.object.R.id.short_video);
        modeIndicator.video = (MarqueeTextView) modeIndicator.findViewById(tapstudio.photoremove.unwanted.object.R.id.video);
        modeIndicator.photo = (MarqueeTextView) modeIndicator.findViewById(tapstudio.photoremove.unwanted.object.R.id.photo);
        modeIndicator.square = (MarqueeTextView) modeIndicator.findViewById(tapstudio.photoremove.unwanted.object.R.id.square);
        modeIndicator.manual = (MarqueeTextView) modeIndicator.findViewById(tapstudio.photoremove.unwanted.object.R.id.manual);
        modeIndicator.foodie = (MarqueeTextView) modeIndicator.findViewById(tapstudio.photoremove.unwanted.object.R.id.foodie);
        modeIndicator.shortVideo.setOnClickListener(modeIndicator);
        modeIndicator.video.setOnClickListener(modeIndicator);
        modeIndicator.photo.setOnClickListener(modeIndicator);
        modeIndicator.square.setOnClickListener(modeIndicator);
        modeIndicator.manual.setOnClickListener(modeIndicator);
        modeIndicator.foodie.setOnClickListener(modeIndicator);
        indicatorLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new GestureHandler());
        // Restores the mode index saved when the activity last finished, defaulting to 3. The
        // shared AppState mode index is still reset to 3 on every start.
        indicatorSelectIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("indicator_select_index_when_finish", 3);
        AppState.mode = 3;
        indicatorView.setOnScrollerViewStausChange(new CameraModeListener(this));
        indicatorScroller.setOnScrollerViewStausChange(new ActivityIndicatorListener(this));
        LinearLayout layout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.top_bar);
        topBar = layout;
        if (layout != null) {
            layout.setOnTouchListener(new TouchDismissListener(this));
        }
        (bottomBar = (RelativeLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.bottom_bar))
                .setOnTouchListener(new BlockTouchListener(this));
        cachedShutterButton = videoSizeLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.video_size_layout);
        this.videoSizeUhdLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_uhd_layout);
        videoSizeFhdLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_fhd_layout);
        videoSizeHdLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_hd_layout);
        videoSize1x1Layout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_1_1_layout);
        videoSizeVgaLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_vga_layout);
        uhdIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_uhd);
        fhdIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_fhd);
        this.hdIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_hd);
        size1x1Icon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_1_1);
        vgaIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_vga);
        uhdLabel = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_uhd_text);
        fhdLabel = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_fhd_text);
        hdLabel = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_hd_text);
        size1x1Label = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_1_1_text);
        vgaLabel = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_vga_text);
        videoSizeLayout.setOnTouchListener(new ConsumeTouchListener(this));
        this.videoSizeUhdLayout.setOnClickListener(new VideoSizeUhdClickListener(this));
        videoSizeFhdLayout.setOnClickListener(new VideoSizeFhdClickListener(this));
        videoSizeHdLayout.setOnClickListener(new VideoSizeHdClickListener(this));
        videoSize1x1Layout.setOnClickListener(new VideoSize1x1ClickListener(this));
        videoSizeVgaLayout.setOnClickListener(new VideoSizeVgaClickListener(this));
        videoSpeedLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.video_speed_layout);
        speedFaster = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.speed_faster);
        speedNormalText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.speed_normal);
        speedSlower = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.speed_slower);
        speedFaster.setOnClickListener(new VideoSpeedFirstClickListener(this));
        speedNormalText.setOnClickListener(new VideoSpeedSecondClickListener(this));
        speedSlower.setOnClickListener(new VideoSpeedThirdClickListener(this));
        (sleepHintText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.sleep_tip))
                .setOnClickListener(new OverlayDismissListener(this));
        (beautyButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_beauty))
                .setOnClickListener(new ModeSwitchClickListener(this));
        (filterButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_filter))
                .setOnClickListener(new OpenFilterClickListener(this));
        (colorTemperatureButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_color_temperature))
                .setOnClickListener(new ColorTemperatureClickListener(this));
        (autoCollageButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_auto_collage))
                .setOnClickListener(new CollageModeListener(this));
        (stickerButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_sticker))
                .setOnClickListener(new StickerPanelClickListener(this));
        (switchCameraButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.switch_camera))
                .setOnClickListener(new SwitchCameraClickListener(this));
        cameraController.actionCallback = new MainActivityHolderListener(this);
        System.currentTimeMillis();
        cameraController.frameCallback = new MainActivityCallback(this);
        (flashButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_flash))
                .setOnClickListener(new FlashModeClickListener(this));
        (flashButton2 = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_led))
                .setOnClickListener(new FlashToggleClickListener(this));
        (backButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_homepage))
                .setOnClickListener(new HomepageClickListener(this));
        (ratioButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_ratio))
                .setOnClickListener(new RatioToggleClickListener(this));
        (videoSizeButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_video_size))
                .setOnClickListener(new PanelToggleClickListener(this));
        (moreButton = timerButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_more))
                .setOnClickListener(new MainActionClickListener(this));
        (proModeControls = cancelProModeLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.cancel_pro_mode))
                .setOnClickListener(new ProModeClickListener(this));
        this.progressRing = (CircleProgressBar) findViewById(tapstudio.photoremove.unwanted.object.R.id.video_progress);
        longPressTip = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.long_press_tip);
        resetProgressCircle();
        (takePhotoButton = (TakePhotoButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.tpb))
                .setOnClickListener(new TakePhotoClickListener(this));
        takePhotoCount = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.take_photo_count);
        takePhotoButton.setScrollListener(new ZoomScrollHandler(this));
        takePhotoButton.setOnLongClickListener(new ShutterLongPressHandler(this));
        takePhotoButton.setOnTouchListener(new ShutterTouchHandler(this));
        (galleryThumb = (CircleImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.civ_gallery))
                .setOnClickListener(new CaptureButtonClickListener(this));
        (removeFilterButton = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.remove_filter_effect))
                .setOnClickListener(new ShutterClickListener(this));
        (bottomFrame = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.remove_sticker_effect))
                .setOnClickListener(new CameraStartClickListener(this));
        (albumButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_compare))
                .setOnTouchListener(new OriginalCompareTouchListener(this));
        (backButton2 = randomFilterButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_random_filter))
                .setOnClickListener(new RandomFilterClickListener(this));
        (floatingCameraButton = (FloatingCameraButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.floating_camera_button))
                .setOnFloatingCBClickListener(new FloatingButtonListener(this));
        (switchButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.exposure_lock))
                .setOnClickListener(new ExposureLockClickListener(this));
        // Screens taller than 1.9:1 get a longer delay (300 ms instead of 100 ms) before the
        // delayed layout pass runs.
        long layoutDelay = aspectRatio > 1.9 ? 300L : 100L;
        bottomBar.postDelayed(new DelayedLayoutRunnable(this), layoutDelay);
        zoomLensLayout = (RelativeLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.zoom_lens_layout);
        lensLayoutPhoto = rearZoomLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.rear_zoom_layout);
        frontZoomLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.front_zoom_layout);
        frontZoom1xView = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.rear_zoom_1x);
        flipIconImage = rearZoom2x = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.rear_zoom_2x);
        moreIconImage = rearZoom3x = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.rear_zoom_3x);
        effectIconImage = frontZoom1x = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.front_zoom_1x);
        frontZoom2xIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.front_zoom_2x);
        frontZoom1xView.setOnClickListener(new CameraFocusClickListener(this));
        rearZoom2x.setOnClickListener(new ZoomLevelTwoClickListener(this));
        rearZoom3x.setOnClickListener(new FocusModeClickListener(this));
        frontZoom1x.setOnClickListener(new FocusButtonClickListener(this));
        frontZoom2xIcon.setOnClickListener(new FocusButtonListener(this));
        effectLayout = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.rl_effect);
        colorOverlayPanel = beautyContainer = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.rl_beauty);
        mainViewPager = (CustomViewPager) findViewById(tapstudio.photoremove.unwanted.object.R.id.beauty_pager);
        smoothTab = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.smooth);
        toneTab = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.tone);
        faceLiftTab = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.face_lift);
        bigEyesTab = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.big_eyes);
        skinButtonLayout = View.inflate(this, tapstudio.photoremove.unwanted.object.R.layout.skin_btn_layout, null);
        this.toneButtonLayout = View.inflate(this, tapstudio.photoremove.unwanted.object.R.layout.tone_btn_layout, null);
        faceliftButtonLayout = View.inflate(this, tapstudio.photoremove.unwanted.object.R.layout.facelift_btn_layout, null);
        bigEyesButtonLayout = View.inflate(this, tapstudio.photoremove.unwanted.object.R.layout.bigeyes_btn_layout, null);
        cameraContainer = (FrameLayout) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_none);
        beautyIconImage = (ImageView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_none_icon);
        shutterCountLabel = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_1);
        qualityLabel = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_2);
        exposureLabel = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_3);
        resolutionLabel = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_4);
        isoLabel = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_5);
        filterContainer = (FrameLayout) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_none);
        toneNoneIcon = (ImageView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_none_icon);
        this.toneLevel1Text = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_1);
        toneLevel2Text = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_2);
        toneLevel3Text = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_3);
        toneLevel4Text = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_4);
        toneLevel5Text = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_5);
        effectContainer = (FrameLayout) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_none);
        faceLiftNoneIcon = (ImageView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_none_icon);
        faceLiftLevel1Text = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_1);
        faceLiftLevel2Text = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_2);
        faceLiftLevel3Text = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_3);
        faceLiftLevel4Text = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_4);
        faceLiftLevel5Text = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_5);
        bigEyesFrame = (FrameLayout) bigEyesButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_none);
        bigEyesNoneIcon = (ImageView) bigEyesButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.bigeyes_none_icon);
        bigEyesLevel1Text = (TextView) bigEyesButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_1);
        bigEyesLevel2Text = (TextView) bigEyesButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_2);
        bigEyesLevel3Text = (TextView) bigEyesButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_3);
        bigEyesLevel4Text = (TextView) bigEyesButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_4);
        bigEyesLevel5Text = (TextView) bigEyesButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_5);
        beautyIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.smooth_btn);
        toneIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_btn);
        faceLiftButtonIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.face_lift_btn);
        bigEyesIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.big_eyes_btn);
        beautyLabel = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.smooth_text);
        toneLabel = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_text);
        faceLiftText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.face_lift_text);
        bigEyesLabel = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.big_eyes_text);
        smoothPoint = findViewById(tapstudio.photoremove.unwanted.object.R.id.smooth_point);
        tonePoint = findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_point);
        faceLiftPoint = findViewById(tapstudio.photoremove.unwanted.object.R.id.face_lift_point);
        bigEyesPoint = findViewById(tapstudio.photoremove.unwanted.object.R.id.big_eyes_point);
        beautyPageViews.add(skinButtonLayout);
        beautyPageViews.add(this.toneButtonLayout);
        beautyPageViews.add(faceliftButtonLayout);
        beautyPageViews.add(bigEyesButtonLayout);
        // A limit of 3 keeps all four beauty pages alive at once, so the level buttons found above
        // stay attached while the user swipes.
        mainViewPager.setOffscreenPageLimit(3);
        mainViewPager.setAdapter(new ViewListPagerAdapter(beautyPageViews));
        smoothTab.setOnClickListener(new CameraModeClickListener(this));
        toneTab.setOnClickListener(new ActivateTabListener(this));
        faceLiftTab.setOnClickListener(new TabTwoClickListener(this));
        bigEyesTab.setOnClickListener(new TabThreeClickListener(this));
        mainViewPager.setOnPageChangeListener(new MainPagerListener(this));
        cameraContainer.setOnClickListener(this);
        shutterCountLabel.setOnClickListener(this);
        qualityLabel.setOnClickListener(this);
        exposureLabel.setOnClickListener(this);
        resolutionLabel.setOnClickListener(this);
        isoLabel.setOnClickListener(this);
        filterContainer.setOnClickListener(this);
        this.toneLevel1Text.setOnClickListener(this);
        toneLevel2Text.setOnClickListener(this);
        toneLevel3Text.setOnClickListener(this);
        toneLevel4Text.setOnClickListener(this);
        toneLevel5Text.setOnClickListener(this);
        effectContainer.setOnClickListener(this);
        faceLiftLevel1Text.setOnClickListener(this);
        faceLiftLevel2Text.setOnClickListener(this);
        faceLiftLevel3Text.setOnClickListener(this);
        faceLiftLevel4Text.setOnClickListener(this);
        faceLiftLevel5Text.setOnClickListener(this);
        bigEyesFrame.setOnClickListener(this);
        bigEyesLevel1Text.setOnClickListener(this);
        bigEyesLevel2Text.setOnClickListener(this);
        bigEyesLevel3Text.setOnClickListener(this);
        bigEyesLevel4Text.setOnClickListener(this);
        bigEyesLevel5Text.setOnClickListener(this);
        (gotoFilterFirstItem = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.goto_filter_first_item))
                .setOnClickListener(new ScrollToTopClickListener(this));
        (effectRecyclerView = filterList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.filter_list))
                .setHasFixedSize(true);
        // Two rows, horizontal (orientation 0), not reversed.
        GridLayoutManager manager = new GridLayoutManager(this, 2, 0, false);
        filterList.setLayoutManager(manager);
        ArrayList<FilterType> list = new ArrayList<>();
        int length = FilterType.values().length;
        // Only the first 95 FilterType values are listed. The enum must have at least 95 constants
        // or this throws. The enum's full length is read above but not used here.
        for (int i = 0; i < 95; i++) {
            list.add(FilterType.values()[i]);
        }
        FilterAdapter adapter = filterAdapter = new FilterAdapter(this, list);
        filterList.setAdapter(adapter);
        filterList.addOnScrollListener(new RecyclerScrollListener(this));
        filterAdapter.setOnFilterChangeListener(new ActivityFilterListener(this));
        scrollContainer = (ScrollView) findViewById(tapstudio.photoremove.unwanted.object.R.id.effect_scrollview);
        (effectList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.effect_list)).setHasFixedSize(true);
        NonScrollingGridLayoutManager effectManager = (NonScrollingGridLayoutManager) (effectLayoutManager = new NonScrollingGridLayoutManager(this, 5, 1));
        effectList.setLayoutManager(effectManager);
        EffectAdapter adapter1 = effectAdapter = new EffectAdapter(this, EffectRegistry.effects);
        effectList.setAdapter(adapter1);
        effectAdapter.setOnEffectChangeListener(new EffectSelectListener(this));
        (effectListView = onlineEffectList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.online_effect_list))
                .setHasFixedSize(true);
        NonScrollingGridLayoutManager2 onlineManager = (NonScrollingGridLayoutManager2) (onlineEffectLayoutManager = new NonScrollingGridLayoutManager2(this, 5, 1));
        onlineEffectList.setLayoutManager(onlineManager);
        OnlineEffectAdapter adapter2 = onlineEffectAdapter = new OnlineEffectAdapter(this);
        onlineEffectList.setAdapter(adapter2);
        onlineEffectAdapter.setOnEffectChangeListener(new OnlineEffectSelectListener(this));
        (glassesAdapter = new OnlineGlassesEffectAdapter(this)).setOnEffectChangeListener(new GlassesEffectSelectListener(this));
        (onlineScenesAdapter = new OnlineScenesEffectAdapter(this)).setOnEffectChangeListener(new ScenesEffectSelectListener(this));
        (onlineFrameAdapter = new OnlineFrameEffectAdapter(this)).setOnEffectChangeListener(new FrameEffectSelectListener(this));
        (onlineNewAdapter = new OnlineNewEffectAdapter(this)).setOnEffectChangeListener(new EffectSelectionCallback(this));
        (onlineSummerAdapter = new OnlineSummerEffectAdapter(this)).setOnEffectChangeListener(new SummerEffectSelectListener(this));
        (downloadEffectAdapter = new DownloadEffectAdapter(this, downloadedEffectNames)).setOnEffectChangeListener(new EffectDownloadListener(this));
        (effectList2 = stickerList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_list)).setHasFixedSize(true);
        stickerLayoutManager = new CameraStaggeredGridLayoutManager(5, 1);
        ArrayList watermarkPaths = new ArrayList<>();
        String watermarkDir = AppHelpers.appendTwoStrings(AppHelpers.newBuilderFrom("stickers"), File.separator, "watermark");
        try {
            // Every asset under stickers/watermark becomes an entry as a full asset path. If
            // listing the assets fails, the sticker list stays empty.
            for (String name : getAssets().list(watermarkDir)) {
                watermarkPaths.add(watermarkDir + File.separator + name);
            }
        } catch (IOException e) {}
        StickerAdapter adapter3 = new StickerAdapter(this, watermarkPaths);
        stickerAdapter = adapter3;
        // Marks this adapter as showing watermark stickers. The same path list is passed to the
        // item click listener, so positions in both refer to the same entries.
        adapter3.useAssets = true;
        stickerList.setAdapter(adapter3);
        stickerList.setLayoutManager(stickerLayoutManager);
        stickerAdapter.setOnItemClickListener(stickerController = new StickerListener(this, watermarkPaths));
        (filterRecycler = stickerTabList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_tab_list))
                .setHasFixedSize(true);
        stickerTabAdapter = new StickerTabAdapter(this);
        (stickerTabLayoutManager = new LinearLayoutManager(this)).setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerTabList.setLayoutManager(stickerTabLayoutManager);
        stickerTabList.setHasFixedSize(true);
        stickerTabList.setAdapter(stickerTabAdapter);
        stickerTabAdapter.setOnItemClickListener(new StickerTabListener(this));
        // Starts the effect panel off screen by moving it down a full screen height over 250 ms.
        effectLayout.animate().setDuration(250L).translationY(AppPrefsUtils.getScreenHeight());
        CameraApplication application = CameraApplication.instance;
        (EffectContext.instance = new EffectContext()).context = application;
        (effectPanel = new RenderBridge()).setEventHandler(new RenderEventHandler());
        // The detector is created only once per activity instance. Enabling it sets state 1 and
        // starts the orientation listener, and this is done only if it is not already enabled.
        if (this.cameraPreviewRenderer == null) {
            OrientationTracker detector = new OrientationTracker(getApplicationContext(), false);
            this.cameraPreviewRenderer = detector;
            if (!detector.ready) {
                detector.ready = true;
                detector.orientation = 1;
                detector.sensor.enable();
            }
        }
        RenderController controller = renderController = new RenderController(this, camera);
        OrientationTracker currentDetector = this.cameraPreviewRenderer;
        glRender = controller.glRender;
        // The detector must be attached to the renderer before setupPreview is called with the
        // camera's display orientation.
        glRender.orientationDetector = currentDetector;
        glRender.setupPreview(cameraController.renderer.surfaceTexture, camera.displayOrientation, false);
        // The rear camera is the default when nothing is stored. Rear shows the flash button,
        // front shows the LED button; the hidden one (INVISIBLE) still
        // takes up space. Applying the beauty level needs glRender, so this follows setupPreview.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera")) {
            flashButton.setVisibility(View.VISIBLE);
            flashButton2.setVisibility(View.INVISIBLE);
            applyBeautyLevel2(10003);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
            flashButton2.setVisibility(View.VISIBLE);
            applyBeautyLevel2(10002);
        }
        List<EffectRegistry.EffectEntry> effects = EffectRegistry.effects;
        // Both branches select the "none" passthrough effect. When the registry is empty, it is
        // replaced with a new list and reloaded.
        if (effects != null && effects.size() > 0) {
            applyFilterItem(new EffectRegistry.EffectEntry("none", -1, "none", "passthrough"));
        } else {
            applyFilterItem(new EffectRegistry.EffectEntry("none", -1, "none", "passthrough"));
            EffectRegistry.effects = new ArrayList<>();
            EffectRegistry.loadBeautyEffects();
        }
        // Renderer problems, including an Error, are ignored here so that view setup can go on.
        try {
            if (renderController != null) {
                GLRender render = renderController.glRender;
                if (render != null) {
                    render.reset();
                    render.setFilter(currentFilter);
                }
            }
        } catch (Exception | Error e) {}
        moreList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.rv_more);
        settingValues = new ArrayList<>();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String grid = defaultSharedPreferences.getString("preference_grid", "preference_grid_none");
        String timer = defaultSharedPreferences.getString("preference_timer", "0");
        String sound = defaultSharedPreferences.getBoolean("preference_shutter_sound", false) ? "sound_on" : "sound_off";
        String straighten = defaultSharedPreferences.getBoolean("preference_straighten", false) ? "straighten_on"
                : "straighten_off";
        String zoomLens = defaultSharedPreferences.getBoolean("preference_photo_zoom_lens", true) ? "zoom_lens_on"
                : "zoom_lens_off";
        String nightScene = defaultSharedPreferences.getBoolean("preference_photo_night_scene", false) ? "night_on"
                : "night_off";
        // The order of these items fixes their positions in the More panel, and the item click
        // listener works with those positions.
        settingValues.add("setting");
        settingValues.add("hdr_off");
        // The grid preference is stored with a 12-character prefix that is cut off. For example,
        // "preference_grid_none" becomes "grid_none". A stored value shorter than 12 characters
        // would throw.
        settingValues.add(grid.substring(12, grid.length()));
        settingValues.add("touch_off");
        // The timer value is stored in seconds as a string. For example, "3" becomes the item
        // "timer_3s".
        settingValues.add("timer_" + timer + "s");
        settingValues.add(sound);
        settingValues.add("vignette_off");
        settingValues.add("tilt_shift_off");
        settingValues.add("reduction_off");
        settingValues.add("collage_off");
        settingValues.add(straighten);
        settingValues.add(zoomLens);
        settingValues.add(nightScene);
        settingValues.add("speed_off");
        moreAdapter = new MoreAdapter(this, settingValues);
        CameraStaggeredGridLayoutManager manager1 = moreLayoutManager = new CameraStaggeredGridLayoutManager(4, 1);
        moreList.setLayoutManager(manager1);
        moreList.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new MoreAdapterListener(this));
        exposureSeekBar = (SeekBar) findViewById(tapstudio.photoremove.unwanted.object.R.id.sb_exposure);
        adjustIconRight = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.exposure_plus);
        adjustIconLeft = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.exposure_less);
        try {
            (vignetteSeekBar = (SeekBar) findViewById(tapstudio.photoremove.unwanted.object.R.id.sb_vignette)).setMax(10);
            vignetteSeekBar.setProgress(5);
            vignetteSeekBar.setOnSeekBarChangeListener(new VignetteSeekBarListener(this));
        } catch (Exception e) {}
        ColorTemperatureSeekBar bar = (ColorTemperatureSeekBar) findViewById(tapstudio.photoremove.unwanted.object.R.id.sb_color_temperature);
        // The color temperature runs from 0 to 100 and starts at the midpoint, 50.
        bar.setMax(100);
        bar.setProgress(50);
        bar.setOnProgressChangedListener(new ColorTemperatureListener(this));
        bindViews();
        flashOverlay = shutterFrame = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.white_screen_view);
        hdrWaitView = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.hdr_wait_view);
        loadingView = (RotateLoading) findViewById(tapstudio.photoremove.unwanted.object.R.id.hdr_loading_view);
        // Swallow touches while the HDR wait view is shown
        hdrWaitView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes every touch, so the controls underneath cannot be used
                // while the HDR wait view is shown.
                return true;
            }
        });
        // Delayed by 500 ms so that the take-photo button has been laid out and getHeight returns
        // its real size.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainSelfie15Activity.this.moreAdapter.notifyDataSetChanged();
                float ratio = MainSelfie15Activity.aspectRatio;
                // Above 1.9:1 the auxiliary layout is raised by 2.7 times the shutter button
                // height. For example, a 200 px button gives a shift of 540 px. Other screens use
                // a fixed 180 dp. The first two branches do the same thing.
                if (ratio > 2.05) {
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.compare_mask_view)
                            .setVisibility(View.GONE);
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.filter_auxiliary_layout)
                            .animate().translationY(-Math.round(MainSelfie15Activity.this.takePhotoButton.getHeight() * 2.7F))
                            .setDuration(0L).start();
                } else if (ratio > 1.9 && ratio <= 2.05) {
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.compare_mask_view)
                            .setVisibility(View.GONE);
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.filter_auxiliary_layout)
                            .animate().translationY(-Math.round(MainSelfie15Activity.this.takePhotoButton.getHeight() * 2.7F))
                            .setDuration(0L).start();
                } else {
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.compare_mask_view)
                            .setVisibility(View.GONE);
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.filter_auxiliary_layout)
                            .animate().translationY(-DensityUtils.dpToPx(MainSelfie15Activity.this, 180.0F)).setDuration(0L)
                            .start();
                }
            }
        }, 500L);
    }

    /**
     * Shows a brief white flash over the preview, then brings up the HDR wait spinner when the
     * flash ends.
     */
    public void playTakePhotoFlash() {
        View view = takePhotoFlashView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            takePhotoFlashView.setBackgroundColor(-2130706433);
            RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
            RelativeLayout.LayoutParams flashParams = (RelativeLayout.LayoutParams) takePhotoFlashView.getLayoutParams();
            // Copies the preview's margins and size so the flash covers exactly the preview area.
            flashParams.topMargin = previewParams.topMargin;
            flashParams.bottomMargin = previewParams.bottomMargin;
            flashParams.width = previewParams.width;
            flashParams.height = previewParams.height;
            takePhotoFlashView.setLayoutParams(flashParams);
        }
        AnimatorSet previousAnimator = this.flashAnimator;
        // Cancels any flash still running, so repeated shots never have two animators on the same
        // view.
        if (previousAnimator != null) {
            previousAnimator.cancel();
            this.flashAnimator = null;
        }
        this.flashAnimator = new AnimatorSet();
        // Alpha goes from 0 up to 1 and back to 0 within 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(takePhotoFlashView, "alpha", new float[]{0.0F, 0.5F, 1.0F, 0.5F, 0.0F});
        this.flashAnimator.setDuration(100L);
        this.flashAnimator.play(animator);
        this.flashAnimator.start();
        // The listener is added after start(). It still receives the end event because the
        // animation runs asynchronously.
        this.flashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                View view = MainSelfie15Activity.this.takePhotoFlashView;
                if (view != null) {
                    // Invisible (4) rather than gone, so the view keeps its layout.
                    view.setVisibility(View.INVISIBLE);
                }
                LinearLayout waitView = MainSelfie15Activity.this.hdrWaitView;
                if (waitView != null) {
                    // The wait view now blocks all touches until other code hides it again.
                    waitView.setVisibility(View.VISIBLE);
                }
                RotateLoading loadingView = MainSelfie15Activity.this.loadingView;
                if (loadingView != null) {
                    loadingView.start();
                }
            }
        });
    }
    public LinearLayout clearFilter;
    public LinearLayout bottomBarLayout;
    public LinearLayout cameraControlsLayout;
    public MarqueeTextView colorLabel;
    public MarqueeTextView proIsoLabel;
    public MarqueeTextView proExposureLabel;
    public MarqueeTextView proFocusLabel;
    public List<String> whiteBalanceNames;
    public List<String> colorItems;
    public RecyclerView isoRecyclerView;
    /**
     * Marked volatile because TimerTask code runs on the Timer's background thread, not the UI
     * thread.
     */
    public volatile int captureState = 0;
    /**
     * One Timer thread serves every scheduled task in this activity. Once it is cancelled it can
     * take no new tasks.
     */
    public final Timer backgroundTimer = new Timer();
    public ImageView hdIcon;
    public FrameLayout frameContainer;
    public ArrayList<String> stringItems;

    private static final int MSG_UI_UPDATE = 0;
    public double lastAccelY = 0;
    public ArrayList<String> recentItems = new ArrayList<>();

    // Binds the pro-mode controls and wires their selection, scrolling and hide/show handling.
    public final void bindViews() {
        previewImage = findViewById(R.id.pro_mode_hide_show);
        overlayView = findViewById(R.id.pro_mode_content_line);
        bottomRowLayout = findViewById(R.id.horizontalScrollView_layout);
        filterScroller = findViewById(R.id.horizontalScrollView);
        beautyPanel = findViewById(R.id.ll_scene);
        bottomLayout = findViewById(R.id.ll_white_balance);
        clearFilter = findViewById(R.id.ll_color);
        bottomBarLayout = findViewById(R.id.ll_iso);
        effectTabLayout = findViewById(R.id.ll_exposure);
        cameraControlsLayout = findViewById(R.id.ll_focus);
        proModeHideShowLayout = findViewById(R.id.ll_pro_mode_hide_show);
        adjustLayout = findViewById(R.id.ll_bsb_exposure);
        proIsoLabel = findViewById(R.id.tv_iso);
        sceneLabel = findViewById(R.id.tv_scene);
        colorLabel = findViewById(R.id.tv_color);
        marqueeLabel =  findViewById(R.id.tv_white_balance);
        proExposureLabel = findViewById(R.id.tv_exposure);
        proFocusLabel = findViewById(R.id.tv_focus);
        hintText = findViewById(R.id.pro_mode_name);
        sceneButton = findViewById(R.id.ib_scene);
        whiteBalanceButton = findViewById(R.id.ib_white_balance);
        colorButton = findViewById(R.id.ib_color);
        isoButton = findViewById(R.id.ib_iso);
        exposureButton = findViewById(R.id.ib_exposure);
        focusButton = findViewById(R.id.ib_focus);

        // Each tab's handler reads prefs when it is clicked, not here, so the hint shows the value
        // current at that moment. The item listeners store the picked value with the editor.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = prefs.edit();

        sceneRecyclerView = findViewById(R.id.rv_scene);
        sceneItems = new ArrayList<>();
        sceneAdapter = new SceneAdapter(this, (ArrayList<String>) sceneItems);
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        sceneRecyclerView.setAdapter(sceneAdapter);
        sceneRecyclerView.setLayoutManager(filterLayoutManager);

        sceneAdapter.setOnItemClickListener(new SceneAdapter.SceneItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String value = sceneItems.get(position);
                editor.putString("preference_scene", value);
                editor.apply();
                sceneLabel.setText(AppPrefsUtils.capitalizeWords(value));
                hintText.setText(AppPrefsUtils.capitalizeWords(value));
                hintText.setVisibility(View.VISIBLE);
                MainSelfie15Activity.this.scheduleHintTask(new HideBannerTask(null));
                if (cameraController != null) {
                    cameraController.setupCameraParameters();
                }
            }
        });

        // Returning false lets the RecyclerView go on handling the touch, so scrolling still
        // works. The touch only restarts the hint hide timer.
        sceneRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new HideBannerTask(null));
                return false;
            }
        });

        whiteBalanceRecycler = findViewById(R.id.rv_white_balance);
        whiteBalanceNames = new ArrayList<>();
        whiteBalanceAdapter = new WhiteBalanceAdapter(this, (ArrayList<String>) whiteBalanceNames);
        stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        whiteBalanceRecycler.setAdapter(whiteBalanceAdapter);
        whiteBalanceRecycler.setLayoutManager(stickerLayoutManager);

        whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceAdapter.WhiteBalanceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String value = whiteBalanceNames.get(position);
                editor.putString("preference_white_balance", value);
                editor.apply();
                marqueeLabel.setText(AppPrefsUtils.capitalizeWords(value));
                hintText.setText(AppPrefsUtils.capitalizeWords(value));
                hintText.setVisibility(View.VISIBLE);
                MainSelfie15Activity.this.scheduleHintTask(new HideFocusTimerTask(null));
                if (cameraController != null) {
                    cameraController.setupCameraParameters();
                }
            }
        });
        whiteBalanceRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new HideFocusTimerTask(null));
                return false;
            }
        });

        colorListView =  findViewById(R.id.rv_color);
        colorItems = new ArrayList<>();
        colorAdapter = new ColorAdapter(this, (ArrayList<String>) colorItems);
        colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorListView.setAdapter(colorAdapter);
        colorListView.setLayoutManager(colorLayoutManager);

        colorAdapter.setOnItemClickListener(new ColorAdapter.ColorItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String value = colorItems.get(position);
                editor.putString("preference_color", value);
                editor.apply();
                colorLabel.setText(AppPrefsUtils.capitalizeWords(value.equals("none") ? "standard" : value));
                hintText.setText(AppPrefsUtils.capitalizeWords(value.equals("none") ? "standard" : value));
                hintText.setVisibility(View.VISIBLE);
                MainSelfie15Activity.this.scheduleHintTask(new ColorTask(null));
                if (cameraController != null) {
                    cameraController.setupCameraParameters();
                }
            }
        });
        colorListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new ColorTask(null));
                return false;
            }
        });

        isoRecyclerView = findViewById(R.id.rv_iso);
        colorNames = new ArrayList<>();
        isoAdapter = new ISOAdapter(this, (ArrayList<String>) colorNames);
        isoLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        isoRecyclerView.setAdapter(isoAdapter);
        isoRecyclerView.setLayoutManager(isoLayoutManager);

        isoAdapter.setOnItemClickListener(new ISOAdapter.IsoItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String value = colorNames.get(position);
                editor.putString("preference_iso", value);
                editor.apply();
                proIsoLabel.setText(AppPrefsUtils.capitalizeWords(value));
                hintText.setText(AppPrefsUtils.capitalizeWords(value));
                hintText.setVisibility(View.VISIBLE);
                MainSelfie15Activity.this.scheduleHintTask(new DelayedHideTask(null));
                if (cameraController != null) {
                    cameraController.setupCameraParameters();
                }
            }
        });
        isoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new DelayedHideTask(null));
                return false;
            }
        });

        bubbleSeekBar = findViewById(R.id.bsb_exposure);

        effectRecycler = findViewById(R.id.rv_focus);
        focusItems = new ArrayList<>();
        focusAdapter = new FocusAdapter(this, (ArrayList<String>) focusItems);
        focusLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectRecycler.setAdapter(focusAdapter);
        effectRecycler.setLayoutManager(focusLayoutManager);

        focusAdapter.setOnItemClickListener(new FocusAdapter.FocusItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String value = focusItems.get(position);
                editor.putString("preference_focus_mode", value);
                editor.apply();
                proFocusLabel.setText(AppPrefsUtils.capitalizeWords(value.substring(11)));
                hintText.setText(AppPrefsUtils.capitalizeWords(value.substring(11)));
                hintText.setVisibility(View.VISIBLE);
                MainSelfie15Activity.this.scheduleHintTask(new FocusHideTask(null));
                if (cameraController != null) {
                    cameraController.setupCameraParameters();
                }
            }
        });
        effectRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new FocusHideTask(null));
                return false;
            }
        });

        beautyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.beautyPanel.isSelected()) {
                    MainSelfie15Activity.this.resetSceneButton();
                    // Closing a tab only sets the hint and the overlay line to INVISIBLE, so they
                    // keep their layout space. The tab's list is hidden by resetSceneButton.
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.beautyPanel.setSelected(true);
                    MainSelfie15Activity.this.sceneButton.setImageResource(R.drawable.ic_scene_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.sceneButton);
                    // The hide/show handle is set to GONE while a tab is open. It is brought back
                    // only by a click on it or on proModeHideShowLayout while proPanelHidden is true.
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.sceneRecyclerView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.sceneLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    // The hint is filled in while it is still invisible. The delayed task
                    // scheduled at the end of this handler later hides it again.
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    // "auto" is the value shown when no scene has been stored yet. The white
                    // balance and ISO tabs use the same default.
                    String string = prefs.getString("preference_scene", "auto");
                    MainSelfie15Activity.this.hintText.setText(AppPrefsUtils.capitalizeWords(string));
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.resetFocusButton();
                    // Each tab schedules its own hide task type. The tasks below only act while
                    // exposureTimerTask is not null.
                    MainSelfie15Activity.this.scheduleHintTask(new HideBannerTask(null));
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.bottomLayout.isSelected()) {
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.bottomLayout.setSelected(true);
                    MainSelfie15Activity.this.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.whiteBalanceButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.whiteBalanceRecycler.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.marqueeLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String string = prefs.getString("preference_white_balance", "auto");
                    MainSelfie15Activity.this.hintText.setText(AppPrefsUtils.capitalizeWords(string));
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.scheduleHintTask(new HideFocusTimerTask(null));
                }
                // The scroller shifts right by one tab width only on the first click, because
                // isStickerMode is set after this check and never cleared in this class. Later
                // clicks leave the scroll position alone.
                if (!MainSelfie15Activity.this.isStickerMode) {
                    MainSelfie15Activity.this.filterScroller.smoothScrollBy(MainSelfie15Activity.this.bottomLayout.getWidth(), 0);
                }
                MainSelfie15Activity.this.isStickerMode = true;
            }
        });

        clearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.clearFilter.isSelected()) {
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.clearFilter.setSelected(true);
                    MainSelfie15Activity.this.colorButton.setImageResource(R.drawable.ic_color_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.colorButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.colorListView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.colorLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String string = prefs.getString("preference_color", "none");
                    // A stored "none" is shown as "standard", so the hint never reads "None"; any
                    // other value is shown as stored, capitalized.
                    if (string.equals("none")) {
                        string = "standard";
                    }
                    String capitalizeWords = AppPrefsUtils.capitalizeWords(string);
                    MainSelfie15Activity.this.hintText.setText(capitalizeWords);
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.scheduleHintTask(new ColorTask(null));
                }
            }
        });

        bottomBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.bottomBarLayout.isSelected()) {
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.bottomBarLayout.setSelected(true);
                    MainSelfie15Activity.this.isoButton.setImageResource(R.drawable.ic_iso_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.isoButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.isoRecyclerView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.proIsoLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String string = prefs.getString("preference_iso", "auto");
                    String capitalizeWords = AppPrefsUtils.capitalizeWords(string);
                    MainSelfie15Activity.this.hintText.setText(capitalizeWords);
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.scheduleHintTask(new DelayedHideTask(null));
                }
            }
        });

        effectTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.effectTabLayout.isSelected()) {
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.effectTabLayout.setSelected(true);
                    MainSelfie15Activity.this.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.exposureButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    // The exposure tab shows a slider and its wrapper layout instead of a list,
                    // and takes its hint from the slider's current value rather than from prefs.
                    MainSelfie15Activity.this.bubbleSeekBar.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.adjustLayout.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.proExposureLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String valueOf = String.valueOf(MainSelfie15Activity.this.bubbleSeekBar.getProgressFloat());
                    // String.valueOf on a float gives "0.0" for zero; it is shortened to "0" here,
                    // while every other value keeps its decimal form, such as "1.5" or "-0.5".
                    if (valueOf.equals("0.0")) {
                        valueOf = "0";
                    }

                    MainSelfie15Activity.this.hintText.setText(valueOf);
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.scheduleHintTask(new HideFocusTask(null));
                }
                // The same one-time rule applies here through exposureScrolled: only the first
                // click on this tab scrolls the row by the tab's width.
                if (!MainSelfie15Activity.this.exposureScrolled) {
                    MainSelfie15Activity.this.filterScroller.smoothScrollBy(MainSelfie15Activity.this.effectTabLayout.getWidth(), 0);
                }
                MainSelfie15Activity.this.exposureScrolled = true;
            }
        });

        cameraControlsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.cameraControlsLayout.isSelected()) {
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.cameraControlsLayout.setSelected(true);
                    MainSelfie15Activity.this.focusButton.setImageResource(R.drawable.ic_focus_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.focusButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.effectRecycler.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.proFocusLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String string = prefs.getString("preference_focus_mode", "focus_mode_auto");
                    // The stored value is cut after its first 11 characters before display; for
                    // the default "focus_mode_auto" that leaves "auto". A stored value shorter
                    // than 11 characters would make substring throw.
                    String capitalizeWords = AppPrefsUtils.capitalizeWords(string.substring(11, string.length()));
                    MainSelfie15Activity.this.hintText.setText(capitalizeWords);
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.scheduleHintTask(new FocusHideTask(null));
                }
            }
        });

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is read at click time, so the slide distance is the bar's current
                // laid-out height; a bar that has not been laid out yet gives 0 and does not move.
                float height = (float) MainSelfie15Activity.this.bottomRowLayout.getHeight();
                // This only acts while the panels are hidden (proPanelHidden). The relative
                // translationYBy(-height) undoes an earlier downward slide of the same height, and
                // clearing the flag stops a second click from moving the panels up twice.
                if (MainSelfie15Activity.this.proPanelHidden) {
                    MainSelfie15Activity.this.bottomRowLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200L).start();
                    MainSelfie15Activity.this.proModeHideShowLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200L).start();
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.proPanelHidden = false;
                }
            }
        });

        // Same behaviour as the previewImage handler, so a click on either view brings the panels
        // back.
        proModeHideShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float height = (float) MainSelfie15Activity.this.bottomRowLayout.getHeight();
                if (MainSelfie15Activity.this.proPanelHidden) {
                    MainSelfie15Activity.this.bottomRowLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200L).start();
                    MainSelfie15Activity.this.proModeHideShowLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200L).start();
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.proPanelHidden = false;
                }
            }
        });
    }

    public class HideFocusTimerTask extends TimerTask {
        /**
         * The constructor argument is ignored; every caller in this class passes null.
         */
        public HideFocusTimerTask(DeviceOrientationListener n) {
        }

        public void run() {
            // run() is called on the Timer thread, so the view changes are moved to the UI thread,
            // because views must only be touched there.
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If exposureTimerTask is null when the task fires, the task does nothing and
                    // the hint stays visible.
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same body again; the focus tab and its list's touch listener schedule this one.
     */
    public class FocusHideTask extends TimerTask {
        public FocusHideTask(DeviceOrientationListener n) {
        }

        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    public TimerTask captureTimerTask;
    public long timerCaptureTime;
    public ImageView thumbnailImage;
    public TimerTask auxTimerTask;
    public TimerTask overlayTimerTask;
    public ProModePanel proModePanel = new ProModePanel();
    public boolean isClipRecording;
    public boolean videoSaved;
    public ImageView adjustIconLeft;
    public ImageView adjustIconRight;
    public CollageMaker burstCapture;
    public FrameLayout rootLayout;
    public boolean burstMode;
    public TextView statusText;
    public LinearLayout controlsLayout;
    public TextView labelText;
    public LinearLayout proModeControls;
    public RecyclerView styleList;
    public boolean videoMode = false;
    public boolean isRecording = false;
    public boolean previewReady = false;
    public boolean filterPanelShown = false;
    public boolean effectPanelShown = false;
    public volatile int timerState = 0;
    public final Timer captureTimer = new Timer();
    public final Timer auxTimer = new Timer();
    public volatile int auxTimerState = 0;
    public boolean layoutReady = false;
    public int selectedIndex = 0;
    public final Timer overlayTimer = new Timer();
    public volatile int overlayTimerState = 0;
    public int burstSpeed = 0;
    public ArrayList<String> capturedPaths = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public int retryCount = 0;

    public class HideHintTask extends TimerTask {
        public HideHintTask() {}

        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    // A null exposureTimerTask means the hint was cancelled meanwhile, so it is left
                    // as it is.
                    if (activity.exposureTimerTask != null) {
                        activity.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class HintTimeoutTask extends TimerTask {
        public HintTimeoutTask() {}

        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    // The same null check stops a cancelled timeout from hiding a newer hint.
                    if (activity.exposureTimerTask != null) {
                        activity.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public final void performCapture() {
        try {
            View videoTime = findViewById(R.id.ll_video_time);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoTime.getLayoutParams();
            // Setting index 12 decides whether the timer label needs extra top room when night
            // mode is on.
            if (settingValues.get(12).equals("night_on")) {
                layoutParams.topMargin = DensityUtils.dpToPx(30.0F);
            } else {
                layoutParams.topMargin = DensityUtils.dpToPx(5.0F);
            }
            videoTime.setLayoutParams(layoutParams);
            captureState = 0;
            // In mode 5 every press toggles the clip. Photo and video handling below is never
            // reached in this mode, whether or not clips are enabled.
            if (AppState.mode == 5) {
                // Short clip mode: the same button starts and stops the clip
                if (CameraApplication.altVideoModeActive && !collageEnabled) {
                    if (!isClipRecording) {
                        try {
                            // Without audio permission, the request is made and this press does
                            // nothing else. isClipRecording stays false, so the next press tries
                            // to start again.
                            if (!PermissionUtils.isPermissionGranted("android.permission.RECORD_AUDIO")) {
                                requestMicrophonePermission();
                                return;
                            }
                            if (hasStickers()) {
                                stickerView.hideBorders();
                            }
                            prepareRecording();
                            startVideoTimer();
                            progressRing.setVisibility(View.VISIBLE);
                            // Aspect ratios between 1.8 and 1.9 get a larger ring so it stays
                            // around the bigger shutter image used there.
                            if (aspectRatio > 1.8 && aspectRatio < 1.9) {
                                progressRing.animate().scaleX(1.3F).scaleY(1.3F).setDuration(350L).start();
                            } else {
                                progressRing.animate().scaleX(1.2F).scaleY(1.2F).setDuration(350L).start();
                            }
                            // Message 275 starts the progress ring after its 350 ms grow
                            // animation. The stop branch removes it if recording ended first.
                            progressHandler.sendEmptyMessageDelayed(275, 350L);
                            // The flag is set only after every start step succeeded. If any step
                            // throws, the next press tries to start again rather than stop.
                            isClipRecording = true;
                        } catch (Exception e) {}
                    } else {
                        // clipRecording is false when the clip never really started. In that case
                        // only the pending progress message and the timer UI are cleared, and no
                        // stop is sent to the camera.
                        if (CameraApplication.isRecording) {
                            CameraApplication.isRecording = false;
                            if (takePhotoButton != null) {
                                if (aspectRatio > 1.8) {
                                    takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                                } else {
                                    takePhotoButton.setImageResource(R.drawable.ic_record);
                                }
                            }
                            // Elapsed clip time is checked against a window of 1200 to 10000 ms.
                            // Inside that window the clip stops at once.
                            if (System.currentTimeMillis() - recordStartTime >= 1200L
                                    && System.currentTimeMillis() - recordStartTime <= 10000L) {
                                cancelProgressTimer();
                                resetProgressCircle();
                                if (cameraController != null) {
                                    cameraController.stopVideoRecording();
                                    restoreControls2();
                                }
                            } else {
                                // Too short or too long: stop once the minimum length is reached
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainSelfie15Activity.syncRecordingState(MainSelfie15Activity.this);
                                        MainSelfie15Activity.this.cancelProgressTimer();
                                        MainSelfie15Activity.this.resetProgressCircle();
                                        CameraController cameraController = MainSelfie15Activity.this.cameraController;
                                        if (cameraController != null) {
                                            cameraController.stopVideoRecording();
                                            MainSelfie15Activity.this.restoreControls2();
                                        }
                                    }
                                }, 1900L - (System.currentTimeMillis() - recordStartTime));
                            }
                        } else {
                            progressHandler.removeMessages(275);
                            cancelProgressTimer();
                            resetProgressCircle();
                        }
                        isClipRecording = false;
                    }
                }
                return;
            }
            if (CameraApplication.videoModeActive) {
                // In video mode the same button both starts and stops recording. The button images
                // are swapped to show which press comes next.
                if (isRecording) {
                    isRecording = false;
                    if (cameraController != null) {
                        cameraController.stopVideoRecording();
                        restoreControls2();
                    }
                    if (takePhotoButton != null) {
                        if (aspectRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record);
                        }
                    }
                    if (floatingCameraButton != null) {
                        floatingCameraButton.setImageResource(R.drawable.ic_record);
                    }
                } else {
                    if (!PermissionUtils.isPermissionGranted("android.permission.RECORD_AUDIO")) {
                        requestMicrophonePermission();
                        return;
                    }
                    isRecording = true;
                    if (takePhotoButton != null) {
                        if (aspectRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end);
                        }
                    }
                    if (floatingCameraButton != null) {
                        floatingCameraButton.setImageResource(R.drawable.ic_record_end);
                    }
                    // When MediaCodec is not supported, isRecording is still set to true and the
                    // stop image is shown, even though no recording starts.
                    if (supportsVideoEncoding) {
                        if (glRender != null) {
                            glRender.videoSavedListener = new VideoEncoder.OnVideoSavedListener() {
                                @Override
                                public void onVideoSaved(String path) {
                                    // A null path means nothing was saved, so the gallery and
                                    // thumbnail are left unchanged.
                                    if (path != null) {
                                        MainSelfie15Activity.this.getWindow().getDecorView()
                                                .postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                MainSelfie15Activity activity = MainSelfie15Activity.this;
                                                activity.videoSaved = true;
                                                MediaUtils.insertVideoToMediaStore(activity.getApplicationContext(), path);
                                                MainSelfie15Activity.this.loadGalleryThumbnail();
                                                MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MainSelfie15Activity.this.findViewById(R.id.ll_video_time)
                                                                .setAlpha(1.0F);
                                                        ObjectAnimator pulseAnimator = MainSelfie15Activity.this.pulseAnimator;
                                                        if (pulseAnimator != null) {
                                                            pulseAnimator.cancel();
                                                        }
                                                        MainSelfie15Activity.this.loadGalleryThumbnail();
                                                    }
                                                });
                                            }
                                        }, 800L);
                                    }
                                }
                            };
                        }
                        if (cameraController != null) {
                            cameraController.startVideoRecording();
                            hideControlsWhileRecording();
                        }
                    } else {
                        String message = getString(R.string.not_support_media_codec);
                        runOnUiThread(new ToastShowTask(this, message));
                    }
                }
            } else {
                if (isFlashSelected()) {
                    resetMoreButton();
                }
                isTakingPhoto = true;
                if (collageEnabled) {
                    // burstSpeed 0 grabs one filtered frame from the GL surface. Speeds 1, 2 and 3
                    // start a timed burst at 125, 500 and 2000 ms between frames. Other values do
                    // nothing.
                    if (burstSpeed == 0) {
                        glRender.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                MainSelfie15Activity.this.glRender.drawFrame();
                                Bitmap frame = MainSelfie15Activity.this.glRender.readBitmap();
                                Bitmap filteredFrame = MainSelfie15Activity.this.glRender.applyFilters(frame);
                                CameraDevice device = MainSelfie15Activity.this.cameraController.cameraManager;
                                if (device == null) {
                                    throw new NullPointerException();
                                }
                                try {
                                    if (!device.bracketingEnabled && !CameraApplication.frontFlashEnabled && device.activity != null) {
                                        device.activity.runOnUiThread(new ShutterFlashRunnable(device));
                                    }
                                    if (device.activity != null) {
                                        // finishCapture runs 120 ms later on the UI thread so the
                                        // shutter flash can show first. Without an activity it
                                        // runs at once.
                                        device.activity.getWindow().getDecorView()
                                                .postDelayed(new FinishCaptureRunnable(device), 120L);
                                    } else {
                                        device.finishCapture();
                                    }
                                } catch (Exception e) {}
                                MainSelfie15Activity.this.collageController.addFrame(filteredFrame);
                            }
                        });
                    } else if (burstSpeed == 3) {
                        collageController.startBurst(2000L);
                    } else if (burstSpeed == 2) {
                        collageController.startBurst(500L);
                    } else if (burstSpeed == 1) {
                        collageController.startBurst(125L);
                    }
                } else {
                    applyExposureBracketing();
                }
            }
            return;
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            } catch (Exception toastError) {}
            updateCaptureState(false);
            return;
        }
    }

    public boolean isPreviewReady() {
        return previewReady;
    }

    public final void startTimedCapture() {
        if (ClickThrottle.verifyCode(AppContextHolder.getChannel())) {
            return;
        }
        if (!isCameraEnabled) {
            return;
        }
        // Capturing is refused below 10 MB of free storage. The starting value of 20 lets the
        // first press through before storage has been measured.
        if (availableStorageMb < 10L) {
            try {
                ToastUtils.makeText(this, "Not enough storage", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {}
            return;
        }
        // A press during a countdown cancels it instead of taking a picture.
        if (isCapturing()) {
            resetTimerTask();
            try {
                ToastUtils.makeText(this, getResources().getString(R.string.cancelled_timer), Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception e) {}
            return;
        }
        int mode = AppState.mode;
        // Modes 4 and 5 record sound and need audio permission. Every other mode goes ahead
        // without it.
        if (mode != 4 && mode != 5 || PermissionUtils.isPermissionGranted("android.permission.RECORD_AUDIO")) {
            // While recording, the timer is skipped so that a press stops the recording
            // immediately.
            if (!isRecording && !CameraApplication.isRecording) {
                String timerSetting = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_timer", "0");
                long delay = 0L;
                try {
                    // The setting is in seconds. "3" gives 3000 ms, and text that is not a number
                    // gives 0, which means capture at once.
                    delay = Integer.parseInt(timerSetting) * 1000L;
                } catch (NumberFormatException e) {}
                if (delay == 0L) {
                    performCapture();
                } else {
                    captureState = 1;
                    // The end time is kept so a countdown display can work out the remaining time.
                    countdownEndTime = System.currentTimeMillis() + delay;
                    captureTimer.schedule(countdownTask = new RefreshTimerTask(this), delay);
                }
            } else {
                performCapture();
            }
            return;
        }
        requestMicrophonePermission();
    }

    public boolean isFlashSelected() {
        ImageButton button = moreButton;
        if (button == null) {
            return false;
        }
        return button.isSelected();
    }

    public final void applyExposureBracketing() {
        captureState = 0;
        CameraController cameraController = this.cameraController;
        if (cameraController != null) {
            CameraDevice device = cameraController.cameraManager;
            if (device != null) {
                GLRender render = glRender;
                // The front camera has no flash, so maximum window brightness and a white overlay
                // stand in for it. This must happen before the shot is started.
                if (render != null && render.isFrontCamera && CameraApplication.frontFlashEnabled) {
                    // Front "flash": white overlay at full screen brightness
                    flashOverlay.setVisibility(View.VISIBLE);
                    Window window = getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.screenBrightness = 1.0F;
                    window.setAttributes(attributes);
                }
                try {
                    if (device.camera == null) {
                        return;
                    }
                    int rotation = device.rotation;
                    // Parameters are read, changed and written back as one unit while holding the
                    // device lock. The camera is checked again inside the lock because it may have
                    // been released after the check above.
                    synchronized (device) {
                        if (device.camera != null) {
                            Camera.Parameters parameters = device.camera.getParameters();
                            parameters.setRotation(rotation);
                            device.camera.setParameters(parameters);
                        }
                    }
                    // Frames and exposure values left over from the previous shot are cleared
                    // before the new one starts. With exposureValues set to null, the shot is
                    // treated as non-bracketed unless the block below fills the list again.
                    device.pendingFrames.clear();
                    device.exposureValues = null;
                    device.exposureCount = 0;
                    // This is an assignment, not a comparison. It stores the activity's bracketing
                    // choice on the device for every shot, so a bracketed shot cannot leave the
                    // flag set for the next plain shot.
                    if (device.bracketingEnabled = device.activity.isHdrOn()) {
                        if (device.activity != null) {
                            device.activity.runOnUiThread(new BracketingStartRunnable(device));
                        }
                        Camera.Parameters parameters = device.camera.getParameters();
                        // An odd bracketFrames loses its remainder here. For example, 5 gives half
                        // 2 and therefore five exposures, while 4 also gives five, because the
                        // current value is always added as well.
                        int half = device.bracketFrames / 2;
                        int minExposureCompensation = parameters.getMinExposureCompensation();
                        int maxExposureCompensation = parameters.getMaxExposureCompensation();
                        Camera.Parameters stepParameters = device.camera.getParameters();
                        float step = 0.33333334F;
                        float reportedStep = 0.33333334F;
                        try {
                            reportedStep = stepParameters.getExposureCompensationStep();
                        } catch (Exception e) {}
                        // A reported step of 0 would divide to Infinity below, so the one-third
                        // default is kept in that case.
                        if (reportedStep != 0.0F) {
                            step = reportedStep;
                        }
                        int exposureCompensation;
                        // When the camera is gone or the parameters cannot be read, bracketing
                        // centres on 0.
                        try {
                            if (device.camera != null) {
                                exposureCompensation = device.camera.getParameters().getExposureCompensation();
                            } else {
                                exposureCompensation = 0;
                            }
                        } catch (Exception e) {
                            exposureCompensation = 0;
                        }
                        double range = device.exposureRange;
                        // Exposure steps between neighbouring bracketed frames, at least one
                        int stepsPerFrame = Math.max((int) ((range / (double) half + 1e-05) / (double) step), 1);
                        // The order is the current value first, then the darker frames from
                        // darkest upward, then the brighter frames from nearest outward. With
                        // compensation 0, half 2, stepsPerFrame 3 and minimum -6, the list is [0,
                        // -6, -3, 3, 6].
                        ArrayList<Integer> exposures = new ArrayList<>();
                        exposures.add(Integer.valueOf(exposureCompensation));
                        // Darker values are clamped to the camera minimum, so several frames can
                        // share the same value near the limit.
                        for (int i = 0; i < half; i++) {
                            exposures.add(Integer.valueOf(Math.max(exposureCompensation - (half - i) * stepsPerFrame,
                                    minExposureCompensation)));
                        }
                        // Brighter values are clamped to the camera maximum in the same way. The
                        // list therefore always holds 1 + 2 * half entries, and this is what
                        // exposureCount records.
                        for (int i = 1; i <= half; i++) {
                            exposures.add(Integer.valueOf(Math.min(i * stepsPerFrame + exposureCompensation,
                                    maxExposureCompensation)));
                        }
                        device.exposureValues = exposures;
                        device.exposureCount = exposures.size();
                    }
                    // Focus handling depends on the mode. When auto focus is preferred and chosen
                    // in the settings, the picture is taken straight away. In "auto" focus mode
                    // the picture is also taken directly. Any other mode focuses first and takes
                    // the picture in the callback. If reading the focus mode throws, it focuses
                    // and takes the picture in the same callback.
                    if (device.activity.isAutoFocusPreferred() && device.getFocusMode().equals("focus_mode_auto")) {
                        device.takePicture();
                    } else {
                        try {
                            if (device.camera != null) {
                                if (device.camera.getParameters().getFocusMode().equals("auto")) {
                                    device.takePicture();
                                } else {
                                    device.autoFocus(new FocusedCaptureCallback(device));
                                }
                            }
                        } catch (Exception e) {
                            device.autoFocus(new FocusedCaptureCallback(device));
                        }
                    }
                } catch (Exception e) {}
            }
        }
    }

    public boolean isAuxTimerRunning() {
        return auxTimerState == 1;
    }

    public final void resetProModeUi() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
        proModeControls.setVisibility(View.GONE);
        proModePanel.hide();
        switchCameraButton.setVisibility(View.VISIBLE);
        timerButton.setVisibility(View.VISIBLE);
        ratioButton.setVisibility(View.VISIBLE);
        GLRender render = glRender;
        // Leaving pro mode on the front camera turns front flash back off and makes it tappable.
        if (render != null && render.isFrontCamera) {
            flashButton.setClickable(true);
            flashButton.setImageResource(R.drawable.ic_flash_off);
            flashButton.setColorFilter(Color.WHITE);
            frontFlashMode = "front_flash_off";
        }
        refreshControls();
        GLRender currentRender = glRender;
        if (currentRender != null && currentRender.isFrontCamera) {
            // The saved front beauty level is restored, with 3 when none has been saved.
            applyBeautyLevel(defaultSharedPreferences.getInt("preference_front_beauty_level", 3));
        }
    }

    public boolean isOverlayTimerRunning() {
        return overlayTimerState == 1;
    }

    public void showExposureControls() {
        exposureButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_exposure_btn);
        exposureButton.setSelected(false);
        // Both cameras show the seek bar and its icons, but only the rear camera hides the
        // exposure button while the bar is shown.
        if (!glRender.isFrontCamera) {
            exposureButton.setVisibility(View.INVISIBLE);
            exposureSeekBar.setVisibility(View.VISIBLE);
            adjustIconLeft.setVisibility(View.VISIBLE);
            adjustIconRight.setVisibility(View.VISIBLE);
        } else {
            exposureSeekBar.setVisibility(View.VISIBLE);
            adjustIconLeft.setVisibility(View.VISIBLE);
            adjustIconRight.setVisibility(View.VISIBLE);
        }
        cameraController.toggleAeLock();
    }

    public boolean isHintTimerRunning() {
        return focusState == 1;
    }

    // The hint timer of scheduleHintTask: focusState is 1 from scheduling until a hide task runs.
    public boolean isTimerActive() {
        return focusState == 1;
    }

    // The exposure slider timer of showSeekBarForDelay.
    public boolean isBeautyModeOn() {
        return autoHideTick == 1;
    }

    // The 3-second review thumbnail timer.
    public boolean isReviewShowing() {
        return reviewState == 1;
    }

    public boolean exposureChanged;
    public TimerTask hideTask;
    public TimerTask exposureHideTask;
    public boolean flashAuto;
    public CameraSession cameraSession;
    public ImageView beautyIcon;
    public ImageView faceLiftButtonIcon;
    public ObjectAnimator objectAnimator;
    public AnimatorSet flashAnimatorSet;
    public TextView beautyLabel;
    public TextView faceLiftText;
    public int currentIndex;
    public RecyclerView tabRecyclerView;
    public boolean waitingFlag = false;
    public boolean beautyActive = false;
    public volatile int reviewState = 0;
    public final Timer flashTimer = new Timer();

    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled here. setGalleryThumbnail sends it with a delay, so the
            // hint runnable runs after the thumbnail is shown.
            if (0 == msg.what) {
                uiHandler.post(hintRunnable);
            }
        }
    };

    public boolean smoothSelected = true;
    public boolean toneSelected = false;
    public boolean faceliftSelected = false;
    public boolean bigEyesSelected = false;

    /**
     * Resets all four beauty tabs to white, then highlights only the first selected one, checked
     * in the order smooth, tone, facelift, big eyes. Its stored level goes to highlightBeautyTab,
     * and the level stays 0 when nothing is selected.
     */
    public final void refreshBeautyUi() {
        beautyIcon.setImageResource(R.drawable.ic_beauty_smooth);
        beautyIcon.setColorFilter(Color.WHITE);
        toneIcon.setImageResource(R.drawable.ic_beauty_tone);
        toneIcon.setColorFilter(Color.WHITE);
        faceLiftButtonIcon.setImageResource(R.drawable.ic_beauty_facelift);
        faceLiftButtonIcon.setColorFilter(Color.WHITE);
        bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);
        bigEyesIcon.setColorFilter(Color.WHITE);

        beautyLabel.setTextColor(Color.WHITE);
        toneLabel.setTextColor(Color.WHITE);
        faceLiftText.setTextColor(Color.WHITE);
        bigEyesLabel.setTextColor(Color.WHITE);

        int beautyLevel = 0;
        if (smoothSelected) {
            beautyIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
            AppHelpers.setImageColorFilter(this, R.color.s10_accent_color, beautyIcon);
            AppHelpers.setTextColorResource(this, R.color.primary_color_blue, beautyLabel);
            if (null != glRender) {
                // The smooth level is stored per camera: front defaults to 3 and rear to 0.
                // Without a glRender the level stays 0.
                beautyLevel = glRender.isFrontCamera
                        ? PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3)
                        : PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
            }
        } else if (toneSelected) {
            toneIcon.setImageResource(R.drawable.ic_beauty_tone_sel);
            AppHelpers.setImageColorFilter(this, R.color.s10_accent_color, toneIcon);
            toneLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        } else if (faceliftSelected) {
            faceLiftButtonIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            AppHelpers.setImageColorFilter(this, R.color.s10_accent_color, faceLiftButtonIcon);
            faceLiftText.setTextColor(getResources().getColor(R.color.primary_color_blue));
            beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        } else if (bigEyesSelected) {
            bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            AppHelpers.setImageColorFilter(this, R.color.s10_accent_color, bigEyesIcon);
            bigEyesLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        }
        this.highlightBeautyTab(beautyLevel);
    }

    public boolean isCapturing() {
        // Only state 1 counts as capturing. Other values, including the initial 0, do not.
        return captureState == 1;
    }

    /**
     * Any failure leaves the seek bar as it is. A missing camera or exposure range returns early,
     * and every exception is swallowed.
     */
    public void setupExposureControl() {
        try {
            final CameraDevice camera = cameraController.cameraManager;
            if (null == camera) {
                return;
            }

            final CameraDevice.ExposureRange range = camera.getExposureRange();
            if (null == range) {
                return;
            }
            if (range.supported) {
                // The seek bar runs from 0 to the width of the range, because a SeekBar cannot
                // start below 0. For example, a range of -12..12 gives a max of 24.
                exposureSeekBar.setMax(range.maxExposure - range.minExposure);

                int currentExposure = 0;
                try {
                    if (null != camera.camera) {
                        currentExposure = camera.camera.getParameters().getExposureCompensation();
                    }
                } catch (Exception e) {
                    // If the parameters cannot be read, the bar is placed as if compensation were
                    // 0.
                    currentExposure = 0;
                }
                // The stored value is shifted so the range minimum sits at progress 0. With a
                // minimum of -12, a compensation of 0 becomes progress 12.
                exposureSeekBar.setProgress(currentExposure - range.minExposure);

                exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The change is applied under the camera's lock, and only while it is
                        // open. Drags after close are ignored.
                        synchronized (camera) {
                            if (camera.opened) {
                                try {
                                    // This reverses the shift, so progress 12 with a minimum of
                                    // -12 sets compensation back to 0.
                                    camera.setExposureCompensation(range.minExposure + progress);
                                } catch (RuntimeException e) {
                                    try {
                                        // A failure to show the toast is ignored, so it cannot
                                        // escape the listener.
                                        ToastUtils.makeText(MainSelfie15Activity.this, MainSelfie15Activity.this.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int progress = seekBar.getProgress();
                        // The same progress is saved under both the front and rear keys. Both
                        // cameras therefore keep one shared exposure.
                        PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putInt("front_camera_exposure", progress).apply();
                        PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putInt("rear_camera_exposure", progress).apply();
                        MainSelfie15Activity.this.exposureChanged = true;
                    }
                });

                exposureSeekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The timed slider display only applies to the rear camera. Beauty sliders
                        // are hidden first so the two do not overlap.
                        if (!glRender.isFrontCamera) {
                            if (MainSelfie15Activity.this.isBeautyModeOn()) {
                                MainSelfie15Activity.this.hideSliders();
                            }
                            MainSelfie15Activity.this.showSeekBarForDelay(3000L);
                        }
                        // Returning false lets the SeekBar still handle the touch itself.
                        return false;
                    }
                });

                // Reset exposure compensation to 0.
                camera.setExposureCompensation(0);
            } else {
                camera.setExposureCompensation(0);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public boolean isCameraReady() {
        // The camera counts as ready only while the shared app mode is 0.
        return (AppState.mode == 0);
    }

    public void loadGalleryThumbnail() {

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {

                try {

                    final ArrayList<Image> lists = new ArrayList<>();

                    // Pictures

                    Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver resolver = MainSelfie15Activity.this.getApplicationContext().getContentResolver();

                    String[] mediaColumns = {MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};

                    String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";

                    Cursor cursor = resolver.query(images, mediaColumns, null, null, orderBy);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

                            long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                            // Entries with a zero or negative size are left out of the candidates.
                            if (size > 0) {
                                String fileDate = String.valueOf(date);
                                // Millisecond timestamps are cut down to seconds.
                                if (fileDate.length() == 13) {
                                    // The first 10 digits of a 13-digit value are kept. For
                                    // example, 1234567890123 becomes 1234567890.
                                    String fileDate_1 = fileDate.substring(0, 10);
                                    long dateSeconds = Long.valueOf(fileDate_1);
                                    lists.add(new Image(path, dateSeconds, name, 0L));
                                } else {
                                    lists.add(new Image(path, date, name, 0L));
                                }
                            }

                        }
                        cursor.close();
                    }

                    // Videos

                    Uri video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                    String[] video_projection = {MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};

                    Cursor videocursor = resolver.query(video, video_projection, null, null, orderBy);

                    if (videocursor != null) {
                        while (videocursor.moveToNext()) {
                            String path = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            String name = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            long date = videocursor.getLong(videocursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                            long duration = videocursor.getLong(videocursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            // Videos with no positive duration are skipped. The duration is kept
                            // so the entry can be told apart from an image, which gets 0.
                            if (duration > 0) {
                                String fileDate = String.valueOf(date);
                                if (fileDate.length() == 13) {
                                    String fileDate_1 = fileDate.substring(0, 10);
                                    long dateSeconds = Long.valueOf(fileDate_1);
                                    lists.add(new Image(path, dateSeconds, name, duration));
                                } else {
                                    lists.add(new Image(path, date, name, duration));
                                }
                            }

                        }
                        videocursor.close();
                    }

                    // The list is sorted with Image's own comparator and then reversed. Index 0 is
                    // therefore the last item in that comparator's order, with images and videos
                    // mixed.
                    Collections.sort(lists, new Image());
                    Collections.reverse(lists);

                    if (lists.size() > 0) {

                        final String previewUri = lists.get(0).path;
                        if (MediaUtils.isImagePath(previewUri)) {

                            BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                            // A sample size of 4 decodes at a quarter of the width and height,
                            // which is 1/16 of the pixels, to keep the thumbnail small.
                            bfOptions.inSampleSize = 4;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // On Q and later, the image is decoded through MediaUtils from the
                                // path, and no EXIF rotation is applied in this branch.
                                return MediaUtils.decodeBitmapFromUriWithOptions(MainSelfie15Activity.this, previewUri, bfOptions);
                            }
                            Bitmap bmp = BitmapFactory.decodeFile(previewUri, bfOptions);

                            // On older versions, the file is decoded directly and then rotated to
                            // match its EXIF orientation.
                            return MainSelfie15Activity.rotateBitmapByExif(MainSelfie15Activity.this, bmp, previewUri);


                        } else {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(MainSelfie15Activity.this, MediaUtils.getVideoMediaUriForPath(MainSelfie15Activity.this, previewUri));

                                // The frame time is in microseconds, so this asks for the sync
                                // frame nearest to one second in.
                                Bitmap frameAtTime = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                if (frameAtTime == null) {
                                    // If no frame comes back, one retry is made after 500 ms with
                                    // a fresh retriever. Its result is returned even if it is
                                    // null.
                                    Thread.sleep(500);
                                    MediaMetadataRetriever retriever1 = new MediaMetadataRetriever();
                                    retriever1.setDataSource(MainSelfie15Activity.this, MediaUtils.getVideoMediaUriForPath(MainSelfie15Activity.this, previewUri));
                                    return retriever1.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                } else {
                                    return frameAtTime;
                                }

                            } else {

                                // Before Q, a micro thumbnail is tried first, then a frame at one
                                // second. After a 500 ms pause, both are tried once more.
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(previewUri, MediaStore.Video.Thumbnails.MICRO_KIND);

                                if (bitmap == null) {

                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(previewUri);

                                    bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                } else {
                                    return bitmap;
                                }

                                if (bitmap == null) {

                                    Thread.sleep(500);
                                    bitmap = ThumbnailUtils.createVideoThumbnail(previewUri, MediaStore.Video.Thumbnails.MICRO_KIND);
                                    if (bitmap == null) {
                                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        retriever.setDataSource(previewUri);
                                        return retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    } else {
                                        return bitmap;
                                    }
                                }
                                return bitmap;
                            }
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                }

                return null;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {

                if (bitmap != null) {

                    // A non-null bitmap becomes the thumbnail, and the gallery pulse is stopped.
                    setGalleryThumbnail(bitmap);
                    setGalleryPulse(false);

                } else {

                    CircleImageView galleryView = (CircleImageView) findViewById(R.id.civ_gallery);
                    // The padding is saved before the placeholder is set and restored afterwards,
                    // so the view keeps its insets.
                    int paddingBottom = galleryView.getPaddingBottom();
                    int paddingTop = galleryView.getPaddingTop();
                    int paddingRight = galleryView.getPaddingRight();
                    int paddingLeft = galleryView.getPaddingLeft();
                    galleryView.setImageBitmap(null);
                    galleryView.setImageResource(R.drawable.ic_gallery_none);
                    galleryView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    // The flash flag is cleared on this path as well, the same as after a real
                    // thumbnail.
                    flashOn = false;
                    setGalleryPulse(false);
                }

                // Each running animation is cancelled and its field cleared, so a later load
                // starts from no animation.
                if (fadeOutAnimator != null) {
                    fadeOutAnimator.cancel();
                    fadeOutAnimator = null;
                }

                if (flashOverlayAnimator != null) {
                    flashOverlayAnimator.cancel();
                    flashOverlayAnimator = null;
                }

                if (flashAnimatorSet != null) {
                    flashAnimatorSet.cancel();
                    flashAnimatorSet = null;
                }

            }
        }.execute();
    }

    public boolean isHdrOn() {
        // Index 1 of the settings list holds the HDR value. The list must have at least two
        // entries.
        return settingValues.get(1).equals("hdr_on");
    }


    public void setGalleryThumbnail(Bitmap bitmap) {


        // With front flash on the front camera, the overlay is removed and the window brightness
        // is set back from the system setting.
        if (null != this.glRender && this.glRender.isFrontCamera && CameraApplication.frontFlashEnabled) {
            flashOverlay.setVisibility(View.GONE);
            ContentResolver cResolver = getApplicationContext().getContentResolver();
            int brightness = 0;
            try {
                brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
            }
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The system value runs from 0 to 255 while the window expects 0 to 1, so 255 gives
            // 1.0 and 128 gives about 0.5. If the setting is missing, brightness stays 0.
            layoutParams.screenBrightness = brightness / 255.0f;
            window.setAttributes(layoutParams);
        }

        CircleImageView galleryView = (CircleImageView) findViewById(R.id.civ_gallery);
        galleryView.setImageBitmap(bitmap);
        // The review preview only appears right after a flash or auto-flash capture, and only when
        // picture review is turned off.
        if (controlsHidden && (flashOn || flashAuto)) {
            boolean reviewPictures = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false);
            if (!reviewPictures) {
                flashAuto = false;
                galleryThumb.setVisibility(View.VISIBLE);
                Animation slideUp = AnimationUtils.loadAnimation(this, tapstudio.photoremove.unwanted.object.R.anim.in_bottom_to_top);
                galleryThumb.startAnimation(slideUp);
                // A pending hide task is cancelled before a new one is scheduled, so only one
                // 3-second hide is ever queued.
                if (isReviewShowing()) {
                    cancelHideTimer();
                }
                reviewState = 1;
                hideTask = new HideViewTimerTask(this);
                autoHideTimer.schedule(hideTask, 3000L);
            }
        }
        // The flash flag is cleared on every call, whether or not the preview was shown.
        flashOn = false;
        if (isHintShowing) {

            boolean photoWatermark = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_watermark", false);
            // When a watermark, stickers, beauty or a capture flag is active, the hint message is
            // sent after 100 ms. Otherwise it waits 350 ms.
            if (photoWatermark || hasStickers() || beautyActive || filterActive || captureStarted) {
                uiHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                uiHandler.sendEmptyMessageDelayed(0, 350);
            }
        }
    }

    public final void showBeautyValue(int level) {

        if (smoothSelected) {
            String labelText = String.valueOf(level);
        } else if (toneSelected) {
            String labelText = String.valueOf(level);
        } else if (faceliftSelected) {
            String labelText = String.valueOf(level);
        } else if (bigEyesSelected) {
            String labelText = String.valueOf(level);
        }
    }

    public boolean isTiltLineShift() {
        // Index 7 of the settings list holds the tilt mode. The list must have at least eight
        // entries.
        return settingValues.get(7).equals("tilt_line_shift");
    }
    public TimerTask focusHideTask;
    public LinearLayout mainLayout;
    public boolean optionFlag;
    public RelativeLayout zoomLensLayout;
    public View contentView;
    public LinearLayout lensLayoutPhoto;
    public boolean viewFlag;
    public ImageButton toolButton;
    public ImageButton optionButton;
    public AnimatorSet focusAnimatorSet;
    public AnimatorSet animatorSet4;
    public AnimatorSet animatorSet7;
    public RecyclerView primaryRecyclerView;
    public RecyclerView secondaryRecyclerView;
    public ImageView uhdIcon;
    public ImageView fhdIcon;
    public ImageView size1x1Icon;
    public TextView uhdLabel;
    public TextView fhdLabel;
    public TextView hdLabel;
    public TextView size1x1Label;
    public boolean modeFlag = false;
    public boolean timerFlag = false;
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
            if (glRender.isFrontCamera) { // Front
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
                    size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
                    size1x1Icon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, vgaIcon);
                    fhdLabel.setTextColor(Color.WHITE);
                    size1x1Label.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, vgaLabel);
                    return;
                }

                if (videoSize.equals("video_size_vga")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
                    size1x1Icon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, vgaIcon);
                    fhdLabel.setTextColor(Color.WHITE);
                    size1x1Label.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, vgaLabel);
                    return;
                }
                if (videoSize.equals("video_size_hd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
                    size1x1Icon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, hdIcon);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    size1x1Label.setTextColor(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, hdLabel);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (videoSize.equals("video_size_1_1")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, size1x1Icon);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, size1x1Label);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (videoSize.equals("video_size_fhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                    AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, fhdIcon);
                    size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
                    size1x1Icon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, fhdLabel);
                    size1x1Label.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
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
            // item, uhdIcon and uhdLabel.
            if (videoSize == null) {
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                uhdIcon.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
                size1x1Icon.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, vgaIcon);
                uhdLabel.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                size1x1Label.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, vgaLabel);
                return;
            }

            if (videoSize.equals("video_size_vga")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                uhdIcon.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
                size1x1Icon.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, vgaIcon);
                uhdLabel.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                size1x1Label.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, vgaLabel);
                return;
            }
            if (videoSize.equals("video_size_hd")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                uhdIcon.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
                size1x1Icon.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, hdIcon);
                vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                vgaIcon.setColorFilter(Color.WHITE);
                uhdLabel.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                size1x1Label.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, hdLabel);
                vgaLabel.setTextColor(Color.WHITE);
                return;
            }
            if (videoSize.equals("video_size_1_1")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                uhdIcon.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, size1x1Icon);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                vgaIcon.setColorFilter(Color.WHITE);
                uhdLabel.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, size1x1Label);
                hdLabel.setTextColor(Color.WHITE);
                vgaLabel.setTextColor(Color.WHITE);
                return;
            }
            if (videoSize.equals("video_size_fhd")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                uhdIcon.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, fhdIcon);
                size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
                size1x1Icon.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                vgaIcon.setColorFilter(Color.WHITE);
                uhdLabel.setTextColor(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, fhdLabel);
                size1x1Label.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                vgaLabel.setTextColor(Color.WHITE);
                return;
            }
            // UHD is handled only for the rear camera. Any other unknown value falls through and
            // changes nothing.
            if (videoSize.equals("video_size_uhd")) {
                videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
                uhdIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, uhdIcon);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                size1x1Icon.setImageResource(R.drawable.ic_video_item_1_1);
                size1x1Icon.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                vgaIcon.setColorFilter(Color.WHITE);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, R.color.s10_accent_color, uhdLabel);
                fhdLabel.setTextColor(Color.WHITE);
                size1x1Label.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                vgaLabel.setTextColor(Color.WHITE);
            }
        }
    }

    public void hideLoadingOverlay() {
        // Posts to the UI thread so this can be called from any thread; views may only be changed
        // on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hdrWaitView != null) {
                    hdrWaitView.setVisibility(View.GONE);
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

        // Mode 1, or controlsHidden being set, hides the bottom panel. INVISIBLE keeps its space in the
        // layout.
        if (AppState.mode == 1 || controlsHidden) {
            if (zoomLensLayout != null) {
                zoomLensLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (zoomLensLayout != null && !controlsHidden) {
                zoomLensLayout.setVisibility(View.VISIBLE);
            }
        }

        // The zoom lens preference defaults to on. When it is on, only the row for the current
        // camera is shown; when it is off, both rows are hidden.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_zoom_lens", true)) {
            if (glRender.isFrontCamera) {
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
        if (exposurePanelAnimator != null) {
            exposurePanelAnimator.cancel();
        }
        if (squareToFourThreeAnimator != null) {
            squareToFourThreeAnimator.cancel();
        }
        if (initialSquareAnimator != null) {
            initialSquareAnimator.cancel();
        }
        if (animatorSet4 != null) {
            animatorSet4.cancel();
        }
        if (initialFourThreeAnimator != null) {
            initialFourThreeAnimator.cancel();
        }
        if (fourThreeToSquareAnimator != null) {
            fourThreeToSquareAnimator.cancel();
        }
        if (animatorSet7 != null) {
            animatorSet7.cancel();
        }
        if (fullToFourThreeAnimator != null) {
            fullToFourThreeAnimator.cancel();
        }
        if (fullToSquareAnimator != null) {
            fullToSquareAnimator.cancel();
        }
    }

    public boolean isProModeVisible() {
        // Throws if the layout has no R.id.pro_mode view.
        return ((RelativeLayout) findViewById(R.id.pro_mode)).getVisibility() == View.VISIBLE;
    }

    /**
     * Has an effect only while isReviewShowing() holds. Resetting reviewState to 0 together with
     * dropping hideTask keeps the two in step.
     */
    public void cancelHideTimer() {
        if (isReviewShowing()) {
            if (hideTask != null) {
                hideTask.cancel();
                hideTask = null;
            }
            // reviewState is volatile, so timer threads see the reset at once.
            reviewState = 0;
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

    public FrameLayout bigEyesFrame;

    public ImageView beautyIconImage;
    public ImageView faceLiftNoneIcon;
    public CameraSupport cameraSupport;

    public LinearLayout progressLayout;

    public TextView shutterCountLabel;
    public TextView exposureLabel;
    public TextView isoLabel;
    public TextView qualityLabel;
    public TextView resolutionLabel;


    /**
     * Turns reduction mode on. HDR and both tilt-shift variants are cleared first, so only one of
     * these modes stays active at a time.
     */
    public void applyReductionMode() {
        this.reductionEnabled = true;
        resetBeautyPanel();
        if (isHdrOn()) {
            turnOffHdr();
        }
        if (isMivaVanOn()) {
            resetMivaVan();
        }
        if (isTiltLineShift()) {
            resetMivaVan();
        }
        // Slot 8 of settingValues holds the reduction state. The list must already have at least
        // nine entries, or set throws.
        settingValues.set(8, "reduction_on");
        GLRender renderer = cameraController.renderer;
        // Filter slot 0 of the renderer's group is replaced with a fresh preview filter, dropping
        // whatever filter was there.
        FilterPreviewView previewFilter = new FilterPreviewView(CameraApplication.instance);
        renderer.filterGroup.replaceFilter(previewFilter, 0);
        resetMoreButton();
        ImageButton imageButton = this.stickerButton;
        if (imageButton != null) {
            // The sticker button and bottom frame still keep their layout
            // space while hidden.
            imageButton.setVisibility(View.INVISIBLE);
        }
        resetBottomLayout();
        this.bottomFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels a pending countdown and returns captureState to 0, but only while a capture is in
     * progress. Otherwise this method does nothing.
     */
    public void resetTimerTask() {
        if (isCapturing()) {
            TimerTask timerTask = this.countdownTask;
            if (timerTask != null) {
                timerTask.cancel();
                this.countdownTask = null;
            }
            this.captureState = 0;
        }
    }

    /**
     * Turns tilt-shift on. The preference is written only when the camera is ready, while the
     * controller flag and setting slot are always set.
     */
    public void applyMivaVan() {
        if (isCameraReady()) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            edit.putBoolean("preference_color_temperature_tilt_shift", true);
            edit.apply();
        }
        if (isHdrOn()) {
            turnOffHdr();
        }
        if (this.reductionEnabled) {
            resetReduction();
        }
        // Slot 7 of settingValues holds the tilt-shift state, so the list needs at least eight
        // entries.
        settingValues.set(7, "tilt_shift_on");
        cameraController.setRoundEffectEnabled(true);
        resetMoreButton();
    }

    /**
     * Highlights the chosen level (0 = none, 1 to 5) in whichever beauty category is selected, and
     * saves it. It then recomputes every category's effect from the saved levels. Levels outside 0
     * to 5 leave every tile unhighlighted but are still saved.
     */
    public final void highlightBeautyTab(int level) {
        // The category flags are tested in a fixed order, smooth then tone then facelift then big
        // eyes. If more than one flag is true, only the first is updated.
        if (this.smoothSelected) {
            this.beautyIconImage.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none);
            // -1 is 0xFFFFFFFF, opaque white. Every tile is reset to white first, so only the
            // chosen one ends up coloured.
            this.beautyIconImage.setColorFilter(Color.WHITE);
            this.cameraContainer.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.shutterCountLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.qualityLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.exposureLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.resolutionLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.isoLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.shutterCountLabel.setTextColor(Color.WHITE);
            this.qualityLabel.setTextColor(Color.WHITE);
            this.exposureLabel.setTextColor(Color.WHITE);
            this.resolutionLabel.setTextColor(Color.WHITE);
            this.isoLabel.setTextColor(Color.WHITE);
            // Level 0 highlights the "none" container and icon rather than a numbered label.
            if (level == 0) {
                this.cameraContainer.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                this.beautyIconImage.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none_sel);
                AppHelpers.setImageColorFilter(this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, this.beautyIconImage);
            } else if (level == 1) {
                this.shutterCountLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.shutterCountLabel);
            } else if (level == 2) {
                this.qualityLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.qualityLabel);
            } else if (level == 3) {
                this.exposureLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.exposureLabel);
            } else if (level == 4) {
                this.resolutionLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.resolutionLabel);
            } else if (level == 5) {
                this.isoLabel.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.isoLabel);
            }
        } else if (this.toneSelected) {
            this.toneNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none);
            this.toneNoneIcon.setColorFilter(Color.WHITE);
            this.filterContainer.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.toneLevel1Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.toneLevel2Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.toneLevel3Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.toneLevel4Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.toneLevel5Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.toneLevel1Text.setTextColor(Color.WHITE);
            this.toneLevel2Text.setTextColor(Color.WHITE);
            this.toneLevel3Text.setTextColor(Color.WHITE);
            this.toneLevel4Text.setTextColor(Color.WHITE);
            this.toneLevel5Text.setTextColor(Color.WHITE);
            if (level == 0) {
                this.filterContainer.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                this.toneNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none_sel);
                AppHelpers.setImageColorFilter(this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, this.toneNoneIcon);
            } else if (level == 1) {
                this.toneLevel1Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel1Text);
            } else if (level == 2) {
                this.toneLevel2Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel2Text);
            } else if (level == 3) {
                this.toneLevel3Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel3Text);
            } else if (level == 4) {
                this.toneLevel4Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel4Text);
            } else if (level == 5) {
                this.toneLevel5Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel5Text);
            }
        } else if (this.faceliftSelected) {
            this.faceLiftNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none);
            this.faceLiftNoneIcon.setColorFilter(Color.WHITE);
            this.effectContainer.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.faceLiftLevel1Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.faceLiftLevel2Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.faceLiftLevel3Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.faceLiftLevel4Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.faceLiftLevel5Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.faceLiftLevel1Text.setTextColor(Color.WHITE);
            this.faceLiftLevel2Text.setTextColor(Color.WHITE);
            this.faceLiftLevel3Text.setTextColor(Color.WHITE);
            this.faceLiftLevel4Text.setTextColor(Color.WHITE);
            this.faceLiftLevel5Text.setTextColor(Color.WHITE);
            if (level == 0) {
                this.effectContainer.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                this.faceLiftNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none_sel);
                AppHelpers.setImageColorFilter(this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, this.faceLiftNoneIcon);
            } else if (level == 1) {
                this.faceLiftLevel1Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel1Text);
            } else if (level == 2) {
                this.faceLiftLevel2Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel2Text);
            } else if (level == 3) {
                this.faceLiftLevel3Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel3Text);
            } else if (level == 4) {
                this.faceLiftLevel4Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel4Text);
            } else if (level == 5) {
                this.faceLiftLevel5Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel5Text);
            }
        } else if (this.bigEyesSelected) {
            this.bigEyesNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none);
            this.bigEyesNoneIcon.setColorFilter(Color.WHITE);
            this.bigEyesFrame.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.bigEyesLevel1Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.bigEyesLevel2Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.bigEyesLevel3Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.bigEyesLevel4Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.bigEyesLevel5Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg);
            this.bigEyesLevel1Text.setTextColor(Color.WHITE);
            this.bigEyesLevel2Text.setTextColor(Color.WHITE);
            this.bigEyesLevel3Text.setTextColor(Color.WHITE);
            this.bigEyesLevel4Text.setTextColor(Color.WHITE);
            this.bigEyesLevel5Text.setTextColor(Color.WHITE);
            if (level == 0) {
                this.bigEyesFrame.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                this.bigEyesNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none_sel);
                AppHelpers.setImageColorFilter(this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, this.bigEyesNoneIcon);
            } else if (level == 1) {
                this.bigEyesLevel1Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel1Text);
            } else if (level == 2) {
                this.bigEyesLevel2Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel2Text);
            } else if (level == 3) {
                this.bigEyesLevel3Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel3Text);
            } else if (level == 4) {
                this.bigEyesLevel4Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel4Text);
            } else if (level == 5) {
                this.bigEyesLevel5Text.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.beauty_level_bg_sel);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel5Text);
            }
        }
        // Smooth level is stored per camera, front and rear separately. If glRender is null, a
        // smooth selection is not saved at all.
        if (this.smoothSelected) {
            GLRender renderer = this.glRender;
            if (renderer != null) {
                if (renderer.isFrontCamera) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putInt("preference_front_beauty_level", level);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putInt("preference_rear_beauty_level", level);
                    editor.apply();
                }
            }
        } else if (this.toneSelected) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("preference_beauty_tone_level", level);
            editor.apply();
        } else if (this.faceliftSelected) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("preference_beauty_facelift_level", level);
            editor.apply();
        } else if (this.bigEyesSelected) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("preference_beauty_bigeyes_level", level);
            editor.apply();
        }
        // Defaults to 0, so if no registry id matches, the first beauty entry is applied.
        int effectIndex = 0;
        int smoothLevel = 0;
        if (this.glRender != null) {
            if (this.glRender.isFrontCamera) {
                // Defaults differ by camera: front starts at level 3, rear at 0. A fresh install
                // therefore shows smoothing on the front camera only.
                smoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3);
            } else {
                smoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
            }
        }
        int toneLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        int faceliftLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        int bigEyesLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        // Smooth level 0 turns beauty off. The album button is hidden only when nothing else
        // (filterActive or an active capture) needs it visible.
        if (smoothLevel == 0) {
            this.beautyActive = false;
            if (!this.filterActive && !this.captureStarted) {
                this.albumButton.setVisibility(View.INVISIBLE);
            }
            this.beautyLevel = 0;
        } else {
            this.beautyActive = true;
            this.albumButton.setVisibility(View.VISIBLE);
            showBeautyControls();
            this.beautyLevel = smoothLevel;
        }
        // Runs after the early null checks, but it dereferences glRender without a guard, so
        // glRender must already be set when this method is called.
        this.glRender.setBeautyLevel(this, smoothLevel);
        // With no facelift and no big eyes, the previous filter or sticker is reapplied in that
        // order of priority. Only when neither exists and a beauty entry was active does it fall
        // back to beauty entry 0 and clear captureStarted.
        if (faceliftLevel == 0 && bigEyesLevel == 0) {
            EffectRegistry.EffectEntry effectEntry = this.currentFilterItem;
            if (effectEntry != null) {
                applyFilterItem(effectEntry);
                this.captureStarted = true;
            } else {
                EffectRegistry.ResourceEntry resourceEntry = this.currentStickerItem;
                if (resourceEntry != null) {
                    applyStickerItem(resourceEntry);
                    this.captureStarted = true;
                } else if (this.cameraListener != null) {
                    // Index 0 of EffectRegistry.beauties is used as the neutral shape entry, so
                    // the list must not be empty.
                    selectEffect(EffectRegistry.beauties.get(0));
                    this.captureStarted = false;
                    this.cameraListener = null;
                }
            }
            if (!this.filterActive && !this.beautyActive) {
                this.albumButton.setVisibility(View.INVISIBLE);
            }
            // If a filter or sticker was reapplied above, the album button is shown again, which
            // overrides the hide just before it.
            if (this.captureStarted) {
                this.albumButton.setVisibility(View.VISIBLE);
            }
        } else {
            this.captureStarted = true;
            this.albumButton.setVisibility(View.VISIBLE);
            // Face shaping entries are identified by their eye and face levels.
            String effectId = "eyes" + bigEyesLevel + "face" + faceliftLevel;
            // The loop does not break, so if ids repeat, the last match wins.
            for (int index = 0; index < EffectRegistry.beauties.size(); index++) {
                if (EffectRegistry.beauties.get(index).id.equals(effectId)) {
                    effectIndex = index;
                }
            }
            selectEffect(EffectRegistry.beauties.get(effectIndex));
            // A shaping effect replaces any chosen filter or sticker, so every effect list drops
            // its selection and the sticker button goes back to its unselected image.
            this.effectAdapter.clearSelection();
            this.onlineEffectAdapter.clearSelection();
            this.glassesAdapter.clearSelection();
            this.onlineScenesAdapter.resetSelection();
            this.onlineFrameAdapter.clearSelection();
            this.onlineNewAdapter.resetSelection();
            this.onlineSummerAdapter.resetSelection();
            this.downloadEffectAdapter.clearSelection();
            this.stickerButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_sticker);
            CameraApplication.sceneEffectActive = false;
        }
        // Tone level is stored in frameCount, and 0 turns tone off. The album button is hidden
        // only when no other beauty or capture state needs it.
        if (toneLevel == 0) {
            if (!this.filterActive && !this.captureStarted && !this.beautyActive) {
                this.albumButton.setVisibility(View.INVISIBLE);
            }
            this.frameCount = 0;
        } else {
            this.albumButton.setVisibility(View.VISIBLE);
            this.frameCount = toneLevel;
        }
        this.glRender.setToneLevel(toneLevel);
        // The beauty button shows its "selected" image when any of the four levels is non-zero.
        if (smoothLevel == 0 && toneLevel == 0 && faceliftLevel == 0 && bigEyesLevel == 0) {
            this.beautyButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_beauty);
        } else {
            this.beautyButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_beauty_slt);
        }
        // Each category's indicator view is visible (0) only when its level is non-zero, and
        // INVISIBLE (4) otherwise.
        if (smoothLevel == 0) {
            this.smoothPoint.setVisibility(View.INVISIBLE);
        } else {
            this.smoothPoint.setVisibility(View.VISIBLE);
        }
        if (toneLevel == 0) {
            this.tonePoint.setVisibility(View.INVISIBLE);
        } else {
            this.tonePoint.setVisibility(View.VISIBLE);
        }
        if (faceliftLevel == 0) {
            this.faceLiftPoint.setVisibility(View.INVISIBLE);
        } else {
            this.faceLiftPoint.setVisibility(View.VISIBLE);
        }
        if (bigEyesLevel == 0) {
            this.bigEyesPoint.setVisibility(View.INVISIBLE);
        } else {
            this.bigEyesPoint.setVisibility(View.VISIBLE);
        }
    }
    public ImageButton albumButton2;
    public boolean isCameraPaused;
    public LinearLayout fhdSizeLayout;
    public TextView exposureValueLabel;
    public List<String> optionNames;
    public ImageButton beautyResetButton;
    public boolean effectApplied = false;
    public boolean filterApplied = false;


    public void scanDirectory(String mediaDir) {
        try {
            File dir = new File(mediaDir);
            File[] entries = dir.listFiles();

            // Directories first, then files by their numeric name, larger numbers first
            Collections.sort(Arrays.asList(entries), new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    try {
                        if (file1.isDirectory() && file2.isFile()) {
                            return -1;
                        }
                        if (file1.isFile() && file2.isDirectory()) {
                            return 1;
                        }

                        String name1 = file1.getName().substring(0, file1.getName().lastIndexOf("."));
                        String name2 = file2.getName().substring(0, file2.getName().lastIndexOf("."));
                        return Integer.valueOf(name1).intValue() > Integer.valueOf(name2).intValue() ? -1 : 1;
                    } catch (Exception e) {
                        return 1;
                    }
                }
            });

            for (File entry : entries) {
                filePaths.add(entry.getAbsolutePath());
            }

            Collections.reverse(filePaths);
        } catch (Exception e) {
            File dir = new File(mediaDir);
            File[] entries = dir.listFiles();
            Collections.sort(Arrays.asList(entries));

            for (File entry : entries) {
                filePaths.add(entry.getAbsolutePath());
            }
        }
    }


    public final void resetFaceBeauty() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", 0).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", 0).apply();
    }


    public GlRenderCommand createRenderCommand(int type, String key) {
        RenderCommandChain chainCommand = new RenderCommandChain();
        chainCommand.add(new GlRenderState());

        if (type < 0) {
            return chainCommand;
        }

        try {
            switch (type) {
                case 0:
                    LutData lutData = GeometryUtil.loadLutData(key);
                    chainCommand.add(new LutRenderCommand(key, lutData));
                    break;
                case 1:
                    MaskData maskData = GeometryUtil.loadMaskData(key);
                    chainCommand.add(new MaskRenderCommand(key, maskData));
                    break;
                case 2:
                    FrameData frameData = GeometryUtil.loadFrameData(key);
                    chainCommand.add(new FrameRenderCommand(key, frameData));
                    break;
                case 3:
                    // Overlays replace the chain with their own command
                    OverlayData overlayData = GeometryUtil.loadOverlayData(key);
                    ChainedRenderCommand chainedCommand = new ChainedRenderCommand(key, overlayData);
                    chainedCommand.commands.add(new GlRenderState());
                    return chainedCommand;
                case 4:
                    StickerData stickerData = GeometryUtil.loadStickerData(key);
                    chainCommand.add(new StickerRenderCommand(key, stickerData));
                    break;
                case 5:
                    chainCommand.add(new ClearRenderCommand());
                    break;
                case 6:
                    chainCommand.add(new NoOpRenderCommand());
                    break;
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        }

        return chainCommand;
    }


    public void resetColorTemperature() {
        this.colorTemperatureButton.setSelected(false);
        this.colorTemperatureButton.setImageResource(R.drawable.selector_color_temperature);
        ((ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature)).setVisibility(View.INVISIBLE);
    }


    public final void resetBeautyState() {
        try {
            if (this.effectApplied) {
                resetEffectState();
            }
            if (this.filterApplied) {
                resetFilterState();
            }

            resetFaceBeauty();

            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_tone_level", 0).apply();
            applyBeautyLevel(0);

            this.beautyButton.setImageResource(R.drawable.selector_beauty);
            this.beautyResetButton.setVisibility(View.INVISIBLE);

            this.glassesAdapter.clearSelection();
            this.onlineScenesAdapter.resetSelection();
            this.onlineFrameAdapter.clearSelection();
            this.onlineNewAdapter.resetSelection();
            this.onlineSummerAdapter.resetSelection();
            this.downloadEffectAdapter.clearSelection();
        } catch (Exception | Error ignore) {

        }
    }

    public void resetFlashState() {
        try {
            CameraDevice device = this.cameraController.cameraManager;
            this.flashMode = "flash_off";
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_open_torch_in_food", false).apply();
            device.setFlashMode(this.flashMode);

            resetColorTemperature();
            this.isCameraPaused = false;
            updateFlashIcon();
            updateFlashIcon();

            this.colorTemperatureButton.setVisibility(View.INVISIBLE);
            if (AppState.mode != 1) {
                this.beautyButton.setVisibility(View.VISIBLE);
                this.stickerButton.setVisibility(View.VISIBLE);
            } else {
                this.beautyButton.setVisibility(View.INVISIBLE);
                this.stickerButton.setVisibility(View.INVISIBLE);
            }

            if (this.settingValues.get(12).equals("night_on")) {
                this.cancelProModeLayout.setVisibility(View.VISIBLE);
            } else {
                this.cancelProModeLayout.setVisibility(View.GONE);
            }
            this.glRender.setPreviewEnabled(false);

            if (isMivaVanOn()) {
                resetMivaVan();
            } else if (isTiltLineShift()) {
                resetMivaVan();
            }

            if (AppState.mode == 0 &&
                    this.glRender.mirrored) {
                this.beautyButton.setVisibility(View.VISIBLE);
                this.colorTemperatureButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignore) {
        }
    }

    public void resetEffectState() {
        this.effectAdapter.clearSelection();
        this.onlineEffectAdapter.clearSelection();
        this.glassesAdapter.clearSelection();
        this.onlineScenesAdapter.resetSelection();
        this.onlineFrameAdapter.clearSelection();
        this.onlineNewAdapter.resetSelection();
        this.onlineSummerAdapter.resetSelection();
        this.downloadEffectAdapter.clearSelection();

        applyFilterItem(new EffectRegistry.EffectEntry("none", -1, "none", "passthrough"));

        this.effectApplied = false;
        this.stickerButton.setImageResource(R.drawable.selector_sticker);

        if (this.currentFilterItem != null) {
            this.currentFilterItem = null;
        }
        if (this.filterEffect != null) {
            this.filterEffect = null;
        }

        if (CameraApplication.sceneEffectActive) {
            CameraApplication.sceneEffectActive = false;
        }

        if (this.glRender != null) {
            synchronized (this.glRender.renderLock) {
                if (this.glRender.faceDetector != null) {
                    FaceLandmarkDetector detector = (FaceLandmarkDetector) this.glRender.faceDetector;
                    detector.previewHeight = -1;
                    detector.previewWidth = -1;
                    detector.detectedFaces = null;
                    CameraApplication.faceDetected = false;
                }
            }
        }


        if (isMivaVanOn() || isTiltLineShift()) {
            this.effectAdapter.selectedPosition = 0;
            this.effectAdapter.notifyDataSetChanged();
        }
    }


    // Nothing to query here: the camera screen only reacts to purchase updates.
    @Override
    public void onSetupFinished() {
    }

    @Override
    public void onPurchasesUpdated(List<m> purchases) {
        if (purchases != null) {
            if (purchases.size() > 0) {
                boolean isPayMonth2 = false;
                for (int i = 0; i < purchases.size(); i++) {
                    m purchase = purchases.get(i);
                    if (purchase.a().contains("one_s_cam_monthly")) {
                        isPayMonth2 = true;
                    } else
                        if (purchase.a().contains("s10_camera_one_time_pay")) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();

                            if (this.filterAdapter != null) {
                                this.filterAdapter.notifyDataSetChanged();
                            }
                            if (this.effectAdapter != null) {
                                this.effectAdapter.notifyDataSetChanged();
                            }
                        }
                }
                if (isPayMonth2) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();

                    if (this.filterAdapter != null) {
                        this.filterAdapter.notifyDataSetChanged();
                    }
                    if (this.effectAdapter != null) {
                        this.effectAdapter.notifyDataSetChanged();
                    }
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", false).apply();
                // Fall back to the purchase markers stored in the app's files
                try {
                    String subValue = AppPrefsUtils.readFileText(CameraApplication.instance.getFilesDir().getAbsolutePath(), "sub.txt");
                    if (subValue != null && System.currentTimeMillis() - Long.valueOf(subValue) < 30L * 24 * 60 * 60 * 1000) {
                        PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).edit().putBoolean("is_prime_month", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();

                        if (this.filterAdapter != null) {
                            this.filterAdapter.notifyDataSetChanged();
                        }
                        if (this.effectAdapter != null) {
                            this.effectAdapter.notifyDataSetChanged();
                        }
                    }

                    String payValue = AppPrefsUtils.readFileText(CameraApplication.instance.getFilesDir().getAbsolutePath(), "pay.txt");
                    if (payValue != null && payValue.equals("one_time_pay")) {
                        PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).edit().putBoolean("is_remove_ad", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();

                        if (this.filterAdapter != null) {
                            this.filterAdapter.notifyDataSetChanged();
                        }
                        if (this.effectAdapter != null) {
                            this.effectAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            }

        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", false).apply();
            // Fall back to the purchase markers stored in the app's files
            try {
                String subValue = AppPrefsUtils.readFileText(CameraApplication.instance.getFilesDir().getAbsolutePath(), "sub.txt");
                if (subValue != null && System.currentTimeMillis() - Long.valueOf(subValue) < 30L * 24 * 60 * 60 * 1000) {
                    PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).edit().putBoolean("is_prime_month", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();

                    if (this.filterAdapter != null) {
                        this.filterAdapter.notifyDataSetChanged();
                    }
                    if (this.effectAdapter != null) {
                        this.effectAdapter.notifyDataSetChanged();
                    }
                }

                String payValue = AppPrefsUtils.readFileText(CameraApplication.instance.getFilesDir().getAbsolutePath(), "pay.txt");
                if (payValue != null && payValue.equals("one_time_pay")) {
                    PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).edit().putBoolean("is_remove_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();

                    if (this.filterAdapter != null) {
                        this.filterAdapter.notifyDataSetChanged();
                    }
                    if (this.effectAdapter != null) {
                        this.effectAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    public final void updateHdrLabel() {
        if (cameraReady) {
            if (settingValues != null) {
                settingValues.set(1, "hdr_useless");
            }
        } else if (isAdvancedCameraSupported()) {
            if (settingValues != null) {
                settingValues.set(1, "hdr_off");
            }
        } else {
            if (settingValues != null) {
                settingValues.set(1, "hdr_useless");
            }
        }
        if (moreAdapter != null) {
            moreAdapter.notifyDataSetChanged();
        }
    }


    public void resetFilterState() {
        this.filterAdapter.selectedPosition = 1;
        this.filterAdapter.notifyDataSetChanged();
        this.glRender.setFilter(FilterType.NONE);
        this.filterApplied = false;
        this.filterButton.setImageResource(R.drawable.selector_filter);
        this.currentFilterName = null;
        this.currentFilterType = null;
    }

    public final void refreshExposureSlider() {
        if (this.switchButton.isSelected()) {
            showFilterPanel();
        }

        CameraDevice.ExposureRange range = this.cameraController.cameraManager.getExposureRange();
        if (range != null) {
            this.exposureSeekBar.setProgress(-range.current);
        } else {
            try {
                ToastUtils.create(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            } catch (Exception ignore) {

            }
        }

        this.flashButton.setSelected(false);
        this.flashButton.setImageResource(R.drawable.ic_flash_off);
        this.flashButton.setColorFilter(Color.WHITE);
        this.exposureSeekBar.setVisibility(View.INVISIBLE);
        this.switchButton.setVisibility(View.INVISIBLE);
        this.adjustIconLeft.setVisibility(View.INVISIBLE);
        this.adjustIconRight.setVisibility(View.INVISIBLE);
    }

    public final void requestPermissions() {
        try {
            PermissionUtils.ThemeCallback grantCallback;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                String[] permissions = new String[]{"CAMERA", "STORAGE_13"};
                PermissionUtils permissionUtil = new PermissionUtils(permissions);

                permissionUtil.rationaleListener = new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest result) {
                        result.again(true);
                    }
                };

                permissionUtil.resultListener = new PermissionUtils.PermissionResultListener() {
                    @Override
                    public void onPermissionsDenied(List<String> permanentlyDenied, List<String> denied) {
                        if (!permanentlyDenied.isEmpty()) {
                            try {
                                AppPrefsUtils.showCameraPermissionDeniedDialog();
                            } catch (Exception e) {
                                ToastUtils.makeText(MainSelfie15Activity.this, R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        try {
                            MainSelfie15Activity.this.finish();
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onPermissionsGranted(List<String> permissions) {
                    }
                };
                grantCallback = new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                };
                permissionUtil.themeCallback = grantCallback;
                permissionUtil.request();
            } else {
                String[] permissions = new String[]{"CAMERA", "STORAGE"};
                PermissionUtils permissionUtil = new PermissionUtils(permissions);

                permissionUtil.rationaleListener = new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest result) {
                        result.again(true);
                    }
                };

                permissionUtil.resultListener = new PermissionUtils.PermissionResultListener() {
                    @Override
                    public void onPermissionsDenied(List<String> permanentlyDenied, List<String> denied) {
                        if (!permanentlyDenied.isEmpty()) {
                            try {
                                AppPrefsUtils.showCameraPermissionDeniedDialog();
                            } catch (Exception ignore) {
                                ToastUtils.makeText(MainSelfie15Activity.this, R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        try {
                            MainSelfie15Activity.this.finish();
                        } catch (Exception ignore) {

                        }
                    }

                    @Override
                    public void onPermissionsGranted(List<String> permissions) {
                    }
                };
                grantCallback = new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                };
                permissionUtil.themeCallback = grantCallback;
                permissionUtil.request();
            }
        } catch (Exception e2) {
            try {
                ToastUtils.makeText(this, R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
            } catch (Exception ignore) {
            }
        }
    }

    // The collage picker closed from code, as a click on its background closes it.
    public void hideCollagePanel() {
        clickCollageBg(null);
    }

    public void clickCollageBg(View view) {
        findViewById(R.id.rl_collage_bg).setVisibility(View.GONE);
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Local copies of android.view.View visibility codes: GONE 8, INVISIBLE 4, VISIBLE 0. Some
     * calls below pass the raw numbers 8 and 4, which mean the same as these constants.
     */
    private static final int GONE = 8;
    private static final int INVISIBLE = 4;
    private static final int VISIBLE = 0;
    public TimerTask autoHideTask;
    public ImageView frontZoom1xView;
    public ImageView flipIconImage;
    public ImageView moreIconImage;
    public ImageView effectIconImage;
    public ImageView frontZoom2xIcon;
    public LinearLayout glassesTabLayout;
    public LinearLayout scenesTabLayout;
    public RecyclerView effectRecyclerView3;
    public LinearLayout frameTabLayout;
    public ImageButton proMenuButton;
    public LinearLayout cachedShutterButton;
    // Nothing sets it yet; a preview tap that closes a layer (shutter row, more menu, panel) clears it.
    public boolean menuExpanded;
    public ImageButton backButton2;
    public ArrayList<String> media_list = new ArrayList<>();
    public boolean filterDirty = false;
    // Set when a random filter scrolled the filter list; clearing the filter scrolls it back once.
    public boolean isFaceDetected;
    public ArrayList<String> pendingItems = new ArrayList<>();

    /**
     * Timer task that hides hintText and clears focusState. TimerTask runs on a timer thread, so
     * the view work is moved to the UI thread. The constructor argument is accepted but never
     * stored.
     */
    public class ColorTask extends TimerTask {
        public ColorTask(DeviceOrientationListener deviceOrientationListener) {
        }

        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread when the runnable actually runs, not when the timer
                    // fired. A task cancelled in between leaves the hint as it is.
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Closes the "more" panel and restores the indicators that the panel hid. Index 12 of
     * settingValues holds the night-mode state; a list shorter than 13 throws here.
     */
    public final void resetMoreButton() {
        if (collageEnabled) {
            this.collageIndicator.setVisibility(VISIBLE);
        }
        if (settingValues.get(12).equals("night_on")) {
            cancelProModeLayout.setVisibility(VISIBLE);
        }
        FrameLayout frameLayout = findViewById(R.id.rl_more);
        frameLayout.setVisibility(View.GONE);
        moreButton.setSelected(false);
        moreButton.setImageResource(R.drawable.ic_more);
        updateVideoSpeedVisibility();
    }

    /**
     * Reverses hideControls. It only acts while controlsHidden is true, so repeated calls are harmless.
     * Each view that hideControls hid is shown again here under the same conditions, so both
     * methods should change together.
     */
    public final void restoreControls() {
        if (controlsHidden) {
            if (isReviewShowing()) {
                cancelHideTimer();
            }

            if (zoomLensLayout != null) {
                zoomLensLayout.setVisibility(VISIBLE);
            }

            // The slide-down animation is started and the container is set GONE right away. The
            // container therefore disappears at once rather than after the 250 ms slide, and
            // translationY ends at screen height, ready for the next slide-up.
            effectLayout.animate().setDuration(250).translationY(AppPrefsUtils.getScreenHeight());
            effectLayout.setVisibility(GONE);
            controlsHidden = false;

            if (colorTemperatureButton.isSelected()) {
                findViewById(R.id.sb_color_temperature).setVisibility(VISIBLE);
            }

            if (isCameraReady()) {
                colorTemperatureButton.setVisibility(VISIBLE);
            } else {
                beautyButton.setVisibility(VISIBLE);
            }

            // Same guard as in hideControls: the exposure controls return only in pro mode with
            // flashButton2 selected. Any null in the chain skips the block instead of throwing.
            if (!(glRender == null || !glRender.proModeEnabled || flashButton2 == null || !flashButton2.isSelected())) {
                exposureSeekBar.setVisibility(VISIBLE);
                switchButton.setVisibility(INVISIBLE);
                adjustIconLeft.setVisibility(VISIBLE);
                adjustIconRight.setVisibility(VISIBLE);
            }

            filterButton.setVisibility(VISIBLE);
            switchCameraButton.setVisibility(VISIBLE);

            if (reductionEnabled || isCameraReady()) {
                stickerButton.setVisibility(INVISIBLE);
            } else {
                stickerButton.setVisibility(VISIBLE);
            }

            galleryThumb.setVisibility(VISIBLE);
            if (collageEnabled) {
                ImageButton collageBtn = autoCollageButton;
                if (collageBtn != null) {
                    collageBtn.setVisibility(VISIBLE);
                }
            }

            bottomFrame.setVisibility(INVISIBLE);
            removeFilterButton.setVisibility(INVISIBLE);
            randomFilterButton.setVisibility(INVISIBLE);
            takePhotoButton.animate().cancel();
            // The running animation is cancelled first so its end listener does not fire after
            // this reverse animation starts. Translation returns to 0 and scale returns to 1 from
            // the 0.9 used when hiding.
            takePhotoButton.animate().setListener(shutterEndListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
            progressRing.animate().setListener(shutterEndListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
            countdownLabel.animate().translationY(0.0f).setDuration(250).start();
            galleryThumb.animate().translationY(0.0f).setDuration(0).start();
            stickerAdapter.clearSelection();
            findViewById(R.id.indicator_layout).setVisibility(VISIBLE);
            adjustFilterAuxiliaryLayout();

            // Filter list changes made while the panel was open are applied once, on close. The
            // flag is cleared before notifying.
            if (filterDirty) {
                filterDirty = false;
                filterAdapter.notifyDataSetChanged();
            }

            if (!moreButton.isSelected()) {
                updateVideoSpeedVisibility();
            }
        }
    }

    /**
     * Turns noise reduction off. Index 8 of settingValues is the reduction setting. The renderer's
     * filter slot 0 is replaced with a plain preview filter. The sticker button returns only
     * outside modes 0 and 1.
     */
    public void resetReduction() {
        reductionEnabled = false;
        settingValues.set(8, "reduction_off");
        GLRender render = cameraController.renderer;
        render.filterGroup.replaceFilter(new CameraPreviewFilter(CameraApplication.instance), 0);
        int appMode = AppState.mode;
        if (appMode != 0 && appMode != 1 && stickerButton != null) {
            stickerButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Asks for microphone permission through PermissionUtils. The rationale callback always
     * continues the request. A permanent denial shows a dialog on the top activity; if no dialog
     * can be shown, a toast is used instead. Any exception while setting up the request also ends
     * in the same toast.
     */
    public final void requestMicrophonePermission() {
        try {
            PermissionUtils permissionUtils = new PermissionUtils(new String[]{"MICROPHONE"});
            permissionUtils.rationaleListener = new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest request) {
                    request.again(true);
                }
            };
            permissionUtils.resultListener = new PermissionUtils.PermissionResultListener() {
                @Override
                public void onPermissionsGranted(List<String> list) {
                }

                @Override
                public void onPermissionsDenied(List<String> list, List<String> list2) {
                    // The first list holds the permanently denied permissions; only that case gets
                    // the dialog. An ordinary denial is silent.
                    if (!list.isEmpty()) {
                        try {
                            Activity topActivity = AppPrefsUtils.getTopActivity();
                            if (topActivity != null) {
                                new AlertDialog.Builder(topActivity).setTitle(android.R.string.dialog_alert_title).setMessage(R.string.microphone_permission_denied_forever_message).setPositiveButton(android.R.string.ok, new PermissionGrantListener()).setNegativeButton(android.R.string.cancel, new DismissClickListener()).setCancelable(false).create().show();
                            }
                        } catch (Exception e) {
                            ToastUtils.makeText(MainSelfie15Activity.this, R.string.microphone_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
            permissionUtils.themeCallback = new PermissionUtils.ThemeCallback() {
                @Override
                public void onActivityCreate(Activity activity) {
                    // Full screen keeps the permission
                    // helper activity fullscreen like the camera screen.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            };
            permissionUtils.request();
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, R.string.microphone_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Index 7 of settingValues is the tilt-shift setting. The stored preference is cleared only
     * when isCameraReady() is true; the in-memory setting and the controller are always reset.
     */
    public void resetMivaVan() {
        if (isCameraReady()) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            edit.putBoolean("preference_color_temperature_tilt_shift", false);
            edit.apply();
        }
        settingValues.set(7, "tilt_shift_off");
        cameraController.setLineEffectEnabled(false);
        cameraController.setRoundEffectEnabled(false);
    }

    /**
     * Opens the bottom panel and lifts the shutter, progress ring, countdown and gallery thumbnail
     * above it. It only acts while controlsHidden is false. The lift is applied upward as a negative
     * translationY.
     */
    public final void hideControls() {
        if (!controlsHidden) {
            hideAdLabel();
            hideSliders();
            hideModeLayout();
            zoomLensLayout.setVisibility(INVISIBLE);
            effectLayout.setVisibility(VISIBLE);
            effectLayout.animate().setDuration(250).translationY(0.0f);
            controlsHidden = true;

            if (colorTemperatureButton.isSelected()) {
                findViewById(R.id.sb_color_temperature).setVisibility(INVISIBLE);
            }

            colorTemperatureButton.setVisibility(INVISIBLE);
            beautyButton.setVisibility(INVISIBLE);
            switchCameraButton.setVisibility(INVISIBLE);
            stickerButton.setVisibility(INVISIBLE);
            galleryThumb.setVisibility(INVISIBLE);
            autoCollageButton.setVisibility(INVISIBLE);
            if (!(glRender == null || !glRender.proModeEnabled || flashButton2 == null || !flashButton2.isSelected())) {
                exposureSeekBar.setVisibility(INVISIBLE);
                switchButton.setVisibility(INVISIBLE);
                adjustIconLeft.setVisibility(INVISIBLE);
                adjustIconRight.setVisibility(INVISIBLE);
            }

            // Lift distance depends on the screen aspect ratio and on whether the scroll panel is shown
            float translationAmount;
            ScrollView scrollView = scrollContainer;
            // The panel is taller when the scroll container is visible. The second table adds 80
            // dp to each entry of the first, for example 157 dp becomes 237 dp.
            if (scrollView == null || scrollView.getVisibility() != VISIBLE) {
                float ratio = aspectRatio;
                // Taller screens get a smaller lift, except in the 1.8 to 1.9 band, where the
                // notch setting decides between 158 and 112 dp. For example, a ratio of 2.1 with
                // an enabled notch gives 167 dp. Ratios of 1.52 or less get 185 dp.
                translationAmount = ratio > 2.05 ? ScreenUtils.hasNotch(this) && ScreenUtils.notchEnabled ? DensityUtils.dpToPx(167.0f) : DensityUtils.dpToPx(157.0f) : (ratio > 1.9 && ratio <= 2.05) ? ScreenUtils.hasNotch(this) && ScreenUtils.notchEnabled ? DensityUtils.dpToPx(157.0f) : DensityUtils.dpToPx(147.0f) : ratio > 1.8 ? ScreenUtils.notchEnabled ? DensityUtils.dpToPx(158.0f) : DensityUtils.dpToPx(112.0f) : ratio > 1.6 ? DensityUtils.dpToPx(167.0f) : ratio > 1.52 ? DensityUtils.dpToPx(175.0f) : DensityUtils.dpToPx(185.0f);
            } else {
                float ratio2 = aspectRatio;
                translationAmount = ratio2 > 2.05 ? ScreenUtils.hasNotch(this) && ScreenUtils.notchEnabled ? DensityUtils.dpToPx(247.0f) : DensityUtils.dpToPx(237.0f) : (ratio2 > 1.9 && ratio2 <= 2.05) ? ScreenUtils.hasNotch(this) && ScreenUtils.notchEnabled ? DensityUtils.dpToPx(237.0f) : DensityUtils.dpToPx(227.0f) : ratio2 > 1.8 ? ScreenUtils.notchEnabled ? DensityUtils.dpToPx(238.0f) : DensityUtils.dpToPx(192.0f) : ratio2 > 1.6 ? DensityUtils.dpToPx(247.0f) : ratio2 > 1.52 ? DensityUtils.dpToPx(255.0f) : DensityUtils.dpToPx(265.0f);
            }

            float finalTranslation = -translationAmount;
            takePhotoButton.animate().cancel();
            takePhotoButton.animate().setListener(shutterStartListener).translationY(finalTranslation).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            // The decorative rings are hidden while the shutter is shrunk. invalidate forces the
            // custom view to redraw without them.
            takePhotoButton.showRings = false;
            takePhotoButton.invalidate();
            progressRing.animate().setListener(shutterStartListener).translationY(finalTranslation).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            countdownLabel.animate().translationY(finalTranslation).setDuration(250).start();
            if (randomFilterButton.getVisibility() == VISIBLE) {
                // When the back button is showing, the thumbnail is lifted an extra 50 dp so it
                // sits above that button. A duration of 0 makes the jump immediate.
                galleryThumb.animate().translationY(finalTranslation - BitmapUtil.dpToPxInt(this, 50.0f)).setDuration(0).start();
            } else {
                galleryThumb.animate().translationY(finalTranslation).setDuration(0).start();
            }

            findViewById(R.id.filter_auxiliary_layout).animate().translationY(finalTranslation).setDuration(0).start();
            findViewById(R.id.indicator_layout).setVisibility(INVISIBLE);
        }
    }

    /**
     * Hides the tip layout only if it is currently visible. A null field is ignored.
     */
    public final void hideTipLayout() {
        LinearLayout linearLayout = cachedShutterButton;
        if (linearLayout != null && linearLayout.getVisibility() == VISIBLE) {
            cachedShutterButton.setVisibility(GONE);
        }
    }

    /**
     * Resets both zoom rows to 1x. The 1x images get the selected icon and the focus background;
     * the 2x and 3x images get resource 0, which clears their background.
     */
    public final void updateZoomButtons() {
        frontZoom1xView.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        frontZoom1xView.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        flipIconImage.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        flipIconImage.setBackgroundResource(0);
        moreIconImage.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        moreIconImage.setBackgroundResource(0);
        effectIconImage.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        effectIconImage.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        frontZoom2xIcon.setImageResource(R.drawable.ic_front_camera_faous_2x);
        frontZoom2xIcon.setBackgroundResource(0);
    }

    /**
     * The video speed layout exists only in modes 4 and 5. In other modes it is left untouched.
     */
    public final void hideModeLayout() {
        int appMode = AppState.mode;
        if (appMode == 4 || appMode == 5) {
            LinearLayout linearLayout = videoSpeedLayout;
            if (linearLayout != null && linearLayout.getVisibility() == VISIBLE) {
                videoSpeedLayout.setVisibility(GONE);
            }
        }
    }
    public CollageMaker adLoader;
    public StickerAdapter followingAdapter;
    public OnlineSummerEffectAdapter onlineSummerEffectAdapter;
    public ObjectAnimator indicatorAnimator;
    public MarqueeTextView secondMarqueeText;
    public MarqueeTextView thirdMarqueeText;
    public CameraStaggeredGridLayoutManager effectLayoutManager2;
    public boolean captureInProgress = false;
    public boolean firstStart = true;
    public boolean beautyOn = false;
    public boolean galleryPulse = true;

    public void highlightSelectedTab() {
        try {
            // Six child views are read by fixed index. With fewer children getChildAt returns
            // null, and the exception is swallowed by the catch below, so nothing scrolls or
            // recolors.
            int modeOfItem1 = indicatorScroller.getChildAt(0).getWidth();
            int modeOfItem2 = indicatorScroller.getChildAt(1).getWidth();
            int modeOfItem3 = indicatorScroller.getChildAt(2).getWidth();
            int modeOfItem4 = indicatorScroller.getChildAt(3).getWidth();
            int modeOfItem5 = indicatorScroller.getChildAt(4).getWidth();
            int modeOfItem6 = indicatorScroller.getChildAt(5).getWidth();
            TextView item1 = (TextView) indicatorScroller.getChildAt(0);
            TextView item2 = (TextView) indicatorScroller.getChildAt(1);
            TextView item3 = (TextView) indicatorScroller.getChildAt(2);
            TextView item4 = (TextView) indicatorScroller.getChildAt(3);
            TextView item5 = (TextView) indicatorScroller.getChildAt(4);
            TextView item6 = (TextView) indicatorScroller.getChildAt(5);

            // Each mode from 0 to 5 selects tab mode+1. Modes 0 to 2 scroll by a negative x, mode
            // 3 scrolls to the origin, and modes 4 and 5 scroll by a positive x. Any other mode
            // value leaves the strip and the colors unchanged.
            if (AppState.mode == 0) {
                int wholeTabsWidth = modeOfItem3 + modeOfItem2;
                int halvedTabsWidth = modeOfItem1 + modeOfItem4;
                int scrollOffset = wholeTabsWidth
                        + AppHelpers.roundScaledQuotient(halvedTabsWidth, 1, 2);
                // Mode 0 scrolls the tab strip right by the widths of tabs 2 and 3 plus half of
                // tabs 1 and 4 combined, rounded, so tab 1 ends up where tab 4 sits unscrolled.
                // With widths 100, 120, 140, 110 that is 260 + 105 = 365, so scrollTo(-365, 0).
                indicatorScroller.scrollTo(-scrollOffset, 0);
                item1.setTextColor(Color.parseColor("#ffa200"));
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
            } else if (AppState.mode == 1) {
                int wholeTabsWidth = modeOfItem3;
                int halvedTabsWidth = modeOfItem2 + modeOfItem4;
                int scrollOffset = wholeTabsWidth
                        + AppHelpers.roundScaledQuotient(halvedTabsWidth, 1, 2);
                indicatorScroller.scrollTo(-scrollOffset, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.parseColor("#ffa200"));
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);

            } else if (AppState.mode == 2) {
                int halvedTabsWidth = modeOfItem3 + modeOfItem4;
                int scrollOffset = AppHelpers.roundScaledQuotient(halvedTabsWidth, 1, 2);
                indicatorScroller.scrollTo(-scrollOffset, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.parseColor("#ffa200"));
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);

            } else if (AppState.mode == 3) {
                // Mode 3 is the reference position: tab 4 is selected and the strip is not
                // scrolled. The offsets for the other modes are measured from here.
                indicatorScroller.scrollTo(0, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.parseColor("#ffa200"));
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);

            } else if (AppState.mode == 4) {
                int halvedTabsWidth = modeOfItem4 + modeOfItem5;
                int scrollOffset = AppHelpers.roundScaledQuotient(halvedTabsWidth, 1, 2);
                // Mode 4 scrolls by half of the combined width of tabs 4 and 5. This is a positive
                // offset, so the strip moves the other way from modes 0 to 2.
                indicatorScroller.scrollTo(scrollOffset, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.parseColor("#ffa200"));
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);

            } else if (AppState.mode == 5) {
                int wholeTabsWidth = modeOfItem5;
                int halvedTabsWidth = modeOfItem4 + modeOfItem6;
                int scrollOffset = wholeTabsWidth
                        + AppHelpers.roundScaledQuotient(halvedTabsWidth, 1, 2);
                indicatorScroller.scrollTo(scrollOffset, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.parseColor("#ffa200"));
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
            }
        } catch (Exception ignored) {

        }

    }

    // Slot 1 of settingValues holds the HDR state; turned off the way resetVignette turns off slot 6.
    public void turnOffHdr() {
        settingValues.set(1, "hdr_off");
        moreAdapter.notifyDataSetChanged();
    }

    public void resetVignette() {

        // Index 6 of settingValues holds the vignette state. It is written along with the renderer
        // flag so the adapter and the renderer stay in agreement.
        settingValues.set(6, "vignette_off");
        glRender.setVignetteEnabled(false);
        if (vignetteSeekBar != null)
            vignetteSeekBar.setVisibility(View.GONE);
        moreAdapter.notifyDataSetChanged();
    }

    public void openPictureReview(String captureName) {
        // The review screen opens only when the review preference is on or collage mode is active,
        // and never while a hint is showing.
        if ((PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false) || collageEnabled)
                && !isHintShowing) {

            if (isTakingPhoto) {

                boolean fromThirdParty = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("deal_with_third_party_camera_photo", false);
                // When the third-party-camera preference is set, the built-in review screen is
                // skipped entirely.
                if (!fromThirdParty) {
                    int currentOrientation = layoutAdjuster.orientationOffset;
                    Intent intent = new Intent(this, CameraShowSelfie15PictureActivity.class);
                    intent.putExtra("saved_image_file", captureName);
                    // The orientation offset is passed with the file name so the review screen can
                    // rotate the saved image to match.
                    intent.putExtra("saved_image_rotation", currentOrientation);
                    // CLEAR_TOP means that if a review activity is already on the back stack, it
                    // is brought forward and the activities above it are dropped, instead of
                    // stacking a duplicate.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(tapstudio.photoremove.unwanted.object.R.anim.activity_in, 0);
                }
            }
        }

    }

    /**
     * This does the same hiding as hideControlsForMode, and also resets the recording UI and hides
     * the filter, beauty and sticker buttons. In mode 4 the switch button shows a take-photo icon.
     * In every other mode the switch button and the gallery thumbnail are disabled.
     */
    public void hideControlsWhileRecording() {
        resetRecordingUi();
        if (((AppState.mode == 4))) {
            if (switchCameraButton != null) {
                switchCameraButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_takephoto_when_recording);
            }
        } else {
            if (switchCameraButton != null) {
                switchCameraButton.setEnabled(false);
            }
            if (galleryThumb != null) {
                galleryThumb.setEnabled(false);
            }
        }

        if (filterButton != null) {
            filterButton.setVisibility(View.INVISIBLE);
        }
        if (beautyButton != null) {
            beautyButton.setVisibility(View.GONE);
        }
        if (stickerButton != null) {
            stickerButton.setVisibility(View.GONE);
        }
        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(View.GONE);
        }

        // The speed layout is hidden only when the video speed preference is on. When that
        // preference is off, the layout's visibility is not touched here.
        if (videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            videoSpeedLayout.setVisibility(View.GONE);
        }
        hideSliders();

    }

    public void setGalleryPulse(boolean start) {
        // The pulse work is posted to the UI thread because views and animators must be touched
        // there. This makes the method callable from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CircleImageView civ = findViewById(tapstudio.photoremove.unwanted.object.R.id.civ_gallery);

                // galleryPulse is the inverse of "pulsing": it is false while the animation runs
                // and true after a stop.
                if (start) {
                    galleryPulse = false;
                    if (fadeAnimator == null) {
                        // The filter alpha fades between 200 and 63 and back, reversing every 500
                        // ms with no end. ArgbEvaluator interpolates the packed colors per channel
                        // instead of as plain ints.
                        fadeAnimator = ValueAnimator.ofInt(Color.argb(200, 255, 255, 255), Color.argb(63, 255, 255, 255));
                        fadeAnimator.setEvaluator(new ArgbEvaluator());
                        fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        fadeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        fadeAnimator.setDuration(500);
                    }
                    // A new update listener is added on every start. The animator is reused and
                    // its listeners are never removed, so repeated starts pile up listeners.
                    fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            civ.setColorFilter((int) animator.getAnimatedValue(), PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    fadeAnimator.start();
                } else if (fadeAnimator != null) {
                    galleryPulse = true;
                    fadeAnimator.cancel();
                }
                // The filter is cleared after start() as well as after cancel. The first animation
                // frame then sets it again.
                civ.setColorFilter(null);
            }
        });

    }

    public void hideControlsForMode() {
        if (((AppState.mode == 4))) {
            if (switchCameraButton != null) {
                switchCameraButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_takephoto_when_recording);
            }
        } else {
            if (switchCameraButton != null) {
                switchCameraButton.setEnabled(false);
            }
            if (galleryThumb != null) {
                galleryThumb.setEnabled(false);
            }
        }

        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(View.GONE);
        }

        if (videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            videoSpeedLayout.setVisibility(View.GONE);
        }
        hideSliders();
    }

    public void applyBeautyLevel(int value) {
        // filterActive is set true right before it is tested, so both branches below always show the
        // selected beauty icon and accent colors.
        filterActive = true;
        smoothSelected = false;
        faceliftSelected = false;
        bigEyesSelected = false;
        // A level of 0 turns beauty off. The album button is hidden only when neither flag shows
        // capture activity.
        if (value == 0) {
            beautyOn = false;
            if (beautyButton != null) {
                beautyButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_beauty);
            }
            if (!busyFlag && !captureStarted) {
                if (albumButton != null) {
                    albumButton.setVisibility(View.INVISIBLE);
                }
            }
            beautyLevel = 0;
            if (filterActive) {
                beautyIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_smooth_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, beautyIcon);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, beautyLabel);
            } else {
                beautyIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_smooth);
                beautyIcon.setColorFilter(Color.WHITE);
                beautyLabel.setTextColor(Color.WHITE);

            }
        } else {
            //selected
            beautyOn = true;
            if (beautyButton != null) {
                beautyButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_beauty_slt);
            }
            if (albumButton != null) {
                albumButton.setVisibility(View.VISIBLE);
            }
            // Any non-zero level turns beauty on and clears the current effect selection, so an
            // effect and beauty are not both marked as selected.
            resetEffectSelection();
            beautyLevel = value;
            if (filterActive) {
                beautyIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_smooth_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, beautyIcon);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, beautyLabel);
            }
        }
        refreshBeautyUi();
        // Changing the beauty level always switches the pager back to its first page.
        mainViewPager.setCurrentItem(0);
        if (glRender != null) {
            glRender.setBeautyLevel(MainSelfie15Activity.this, value);

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this);
            // The level is saved separately for the front and rear cameras, so each camera
            // restores its own setting. Nothing is saved when glRender is null.
            if (glRender.isFrontCamera) {
                settings.edit().putInt("preference_front_beauty_level", value).apply();
            } else {
                settings.edit().putInt("preference_rear_beauty_level", value).apply();
            }
        }
    }

    public void hideAdjustControls() {
        if (exposureSeekBar != null) {
            exposureSeekBar.setVisibility(View.INVISIBLE);
        }
        if (adjustIconLeft != null) {
            adjustIconLeft.setVisibility(View.INVISIBLE);
        }
        if (adjustIconRight != null) {
            adjustIconRight.setVisibility(View.INVISIBLE);
        }
    }

    public void applyCollageLayout(String LayoutName) {
        try {
            // When scenes effects are active, a local broadcast asks for them to be removed, since
            // collage mode is not full mode.
            if (CameraApplication.sceneEffectActive) {

                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));

            }

            if (isHdrOn()) {
                turnOffHdr();
            }

            // collageEnabled is set true just before the switch, so the collageEnabled checks
            // inside every case always pass.
            collageEnabled = true;
            // Each layout name maps to the same code, from 1 to 6, on both the camera controller
            // and the collage maker. An unknown name changes neither one, but the flash and
            // settings updates below still run.
            switch (LayoutName) {
                case "1x2":
                    if (collageEnabled) {
                        cameraController.setCollageFlag(1);
                    }
                    collageController.setMode(1);
                    break;
                case "2x1":
                    if (collageEnabled) {
                        cameraController.setCollageFlag(2);
                    }
                    collageController.setMode(2);
                    break;
                case "2x2":
                    if (collageEnabled) {
                        cameraController.setCollageFlag(3);
                    }
                    collageController.setMode(3);
                    break;
                case "1x3":
                    if (collageEnabled) {
                        cameraController.setCollageFlag(4);
                    }
                    collageController.setMode(4);
                    break;
                case "3x1":
                    if (collageEnabled) {
                        cameraController.setCollageFlag(5);
                    }
                    collageController.setMode(5);
                    break;
                case "3x3":
                    if (collageEnabled) {
                        cameraController.setCollageFlag(6);
                    }
                    collageController.setMode(6);
                    break;
                default:
                    break;
            }

            // Disable the flash button while in collage mode
            collageIndicator.setVisibility(View.VISIBLE);
            if (flashButton != null) {
                flashButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_flash_useless);
                flashButton.setColorFilter(0xFF9d9d9d);
                flashButton.setClickable(false);
                // The flash button is greyed out and made unclickable. After a 700 ms delay a
                // FlashOffRunnable is run with this activity.
                getWindow().getDecorView().postDelayed(new FlashOffRunnable(this), 700L);
            }

            // Index 9 of settingValues holds the collage state, and the adapter is refreshed so
            // the settings list shows it.
            settingValues.set(9, "collage_on");
            moreAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
    }

    public final void hideAdLabel() {
        inShowAdClickIn();
        if (adLabel != null) {
            adLabel.setVisibility(View.GONE);
        }
    }
    /**
     * Message id that DelayedMessageTask posts to progressHandler; the handler must check for this
     * same value.
     */
    private static final int MSG_SET_PROGRESS = 274;
    public boolean collagePanelShowing;
    public ObjectAnimator viewAnimator;
    public ImageView previewImageView;
    public MarqueeTextView firstModeLabel;
    public MarqueeTextView secondModeLabel;
    public OrientationTracker cameraPreviewRenderer;
    public MarqueeTextView thirdModeLabel;
    public GlRenderCommand currentEffect;
    public MarqueeTextView fourthModeLabel;
    public RenderBridge effectPanel;
    public EffectRegistry.BeautyEntry currentBeautyEntry = null;
    public EffectRegistry.ResourceEntry currentCategory = null;
    public boolean beautyEnabled = true;
    public int effectLevel = 1;

    /**
     * Does nothing unless the collage panel is showing. Otherwise it hides the panel and gives the
     * flash button back its clickability and icon.
     */
    public final void resetBeautyPanel() {
        if (collagePanelShowing) {
            hideCollagePanel();
            autoCollageButton.setVisibility(View.INVISIBLE);
            // flashButton may not have been created yet, so it is guarded. autoCollageButton is
            // assumed to exist.
            if (flashButton != null) flashButton.setClickable(true);
            updateFlashIcon();
        }
    }

    // Positions the top and bottom masks over the preview for the chosen aspect ratio.
    public final void applyRatioLayout(String ratio) {
        // Layout changes are refused while AppState.busy is set, and the ratio flags stay as they
        // were.
        if (AppState.busy) {
            return;
        }
        final View maskSquare1 = findViewById(R.id.mask_square1);
        final View maskSquare2 = findViewById(R.id.mask_square2);
        final View indicatorLayout = findViewById(R.id.indicator_layout);
        final View beautyButtonView = findViewById(R.id.ib_beauty);
        final View galleryButtonView = findViewById(R.id.civ_gallery);
        final View topBar = findViewById(R.id.top_bar);

        // Heights come from the last layout pass. Before the first layout they are 0, which makes
        // the fit test below pass more easily.
        int topBarHeight = topBar.getHeight();
        int screenWidth = AppPrefsUtils.getScreenWidth();
        int screenHeight = AppPrefsUtils.getScreenHeight();

        RelativeLayout.LayoutParams topMaskParams = (RelativeLayout.LayoutParams) maskSquare1.getLayoutParams();
        RelativeLayout.LayoutParams bottomMaskParams = (RelativeLayout.LayoutParams) maskSquare2.getLayoutParams();

        if (ratio.equals("1x1")) {
            if (fourThreeRatioActive) {
                // Tests whether the controls fit in the space left below a 4:3 preview that starts
                // under the top bar. If they fit, the masks are offset by the top bar height;
                // otherwise the preview starts at the very top.
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < screenHeight - (4 * screenWidth) / 3 - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    // The square sits centred in the 4:3 frame. Example: width 1080 gives a 4:3
                    // height of 1440, so the margin is (1440 - 1080) / 2 = 180. With a 120 px top
                    // bar the top mask is 300 px, and the bottom mask starts at 300 + 1080 = 1380.
                    int maskTop = topBarHeight + ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    // Example: a 2340 px screen with the bottom mask starting at 1380 gives a
                    // bottom mask height of 960.
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    // getHeight still returns the size from before the new params are laid out, so
                    // each mask slides in by its previous height.
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    // Switching from 4:3 or from full screen animates over 80 ms. Switching from
                    // the square state uses a duration of 0 and snaps into place.
                    fourThreeToSquareAnimator.setDuration(80L);
                    fourThreeToSquareAnimator.play(topAnim).with(bottomAnim);
                    fourThreeToSquareAnimator.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    // Without the top bar offset the square is centred in a 4:3 frame that starts
                    // at y = 0. Example: width 1080 gives a 180 px top mask.
                    int maskTop = ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    fourThreeToSquareAnimator.setDuration(80L);
                    fourThreeToSquareAnimator.play(topAnim).with(bottomAnim);
                    fourThreeToSquareAnimator.start();
                }
                // Each branch clears only the flag it came from. The target flag is set after the
                // branch.
                fourThreeRatioActive = false;
            } else if (fullRatioActive) {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < screenHeight - ((4 * screenWidth) / 3) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = topBarHeight + ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    fullToSquareAnimator.setDuration(80L);
                    fullToSquareAnimator.play(topAnim).with(bottomAnim);
                    fullToSquareAnimator.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    fullToSquareAnimator.setDuration(80L);
                    fullToSquareAnimator.play(topAnim).with(bottomAnim);
                    fullToSquareAnimator.start();
                }
                fullRatioActive = false;
            } else {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < screenHeight - ((4 * screenWidth) / 3) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = topBarHeight + ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    // Reapplying 1x1 while no flag is set, or while 1x1 is already active, lays
                    // the masks out with no visible slide.
                    initialSquareAnimator.setDuration(0L);
                    initialSquareAnimator.play(topAnim).with(bottomAnim);
                    initialSquareAnimator.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    initialSquareAnimator.setDuration(0L);
                    initialSquareAnimator.play(topAnim).with(bottomAnim);
                    initialSquareAnimator.start();
                }
            }
            squareRatioActive = true;
        } else if (ratio.equals("4x3")) {
            if (fullRatioActive) {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < (screenHeight - ((4 * screenWidth) / 3)) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    // For 4:3 the top mask covers just the top bar, and the bottom mask starts
                    // after a 4/3 * width preview. Example: width 1080 and a 120 px bar put the
                    // bottom mask at 120 + 1440 = 1560.
                    int maskTop = topBarHeight;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    fullToFourThreeAnimator.setDuration(80L);
                    fullToFourThreeAnimator.play(topAnim).with(bottomAnim);
                    fullToFourThreeAnimator.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    // With no room for the controls the 4:3 preview starts at the top, so the top
                    // mask has zero height.
                    int maskTop = 0;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - (4 * screenWidth) / 3;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    fullToFourThreeAnimator.setDuration(80L);
                    fullToFourThreeAnimator.play(topAnim).with(bottomAnim);
                    fullToFourThreeAnimator.start();
                }
                fullRatioActive = false;
            } else if (squareRatioActive) {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < (screenHeight - ((4 * screenWidth) / 3)) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = topBarHeight;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    squareToFourThreeAnimator.setDuration(0L);
                    squareToFourThreeAnimator.play(topAnim).with(bottomAnim);
                    squareToFourThreeAnimator.start();
                } else {
                    // Only this path, leaving 1x1 when the controls do not fit, recolours the top
                    // bar when returning to 4:3.
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = 0;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - (4 * screenWidth) / 3;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    squareToFourThreeAnimator.setDuration(0L);
                    squareToFourThreeAnimator.play(topAnim).with(bottomAnim);
                    squareToFourThreeAnimator.start();
                }
                squareRatioActive = false;
            } else {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < (screenHeight - ((4 * screenWidth) / 3)) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = topBarHeight;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    initialFourThreeAnimator.setDuration(0L);
                    initialFourThreeAnimator.play(topAnim).with(bottomAnim);
                    initialFourThreeAnimator.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = 0;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - (4 * screenWidth) / 3;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    initialFourThreeAnimator.setDuration(0L);
                    initialFourThreeAnimator.play(topAnim).with(bottomAnim);
                    initialFourThreeAnimator.start();
                }
            }
            fourThreeRatioActive = true;
        } else {
            // Full screen hides both masks and makes the top bar and indicator backgrounds
            // translucent over the preview.
            if (fourThreeRatioActive) {
                maskSquare1.setVisibility(View.GONE);
                maskSquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
                fourThreeRatioActive = false;
            } else if (squareRatioActive) {
                maskSquare1.setVisibility(View.GONE);
                maskSquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
                squareRatioActive = false;
            } else {
                maskSquare1.setVisibility(View.GONE);
                maskSquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
            }
            fullRatioActive = true;

        }
    }

    /**
     * Maps a beauty mode code to a level and applies it. 10001 and 10003 use the stored rear level
     * (default 0), 10002 the stored front level (default 3), and 10004 gives 3 only when glRender
     * reports beauty support. Any other code, including 10005, gives 0.
     */
    public void applyBeautyLevel2(int mode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int rearLevel = prefs.getInt("preference_rear_beauty_level", 0);
        int frontLevel = prefs.getInt("preference_front_beauty_level", 3);
        int next;
        switch (mode) {
            case 10001:
            case 10003:
                next = rearLevel;
                break;
            case 10002:
                next = frontLevel;
                break;
            case 10004:
                next = (glRender != null && glRender.beautySupported) ? 3 : 0;
                break;
            default:
                next = 0;
                break;
        }
        applyBeautyLevel(next);
    }
    /**
     * Choosing a beauty entry clears the other three selection fields, so only one kind of
     * selection is current at a time.
     */
    public final void selectEffect(EffectRegistry.BeautyEntry effect) {
        currentBeautyEntry = effect;
        currentFilterItem = null;
        currentFilter = null;
        currentCategory = null;
        // The command is always built and given this listener. It is only stored and sent when
        // effectPanel exists.
        GlRenderCommand command = createRenderCommand(effect.order, EffectPaths.getLocalEffectDir() + "/" + effect.fileName);
        command.listener = this;
        if (effectPanel != null) {
            currentEffect = command;
            command.setOrientation(cameraPreviewRenderer.getOrientation());
            effectPanel.sendCommand(currentEffect);
        }
        // effectLevel is capped at 5 before it reaches the renderer. No lower bound is applied
        // here.
        if (effectLevel > 5) effectLevel = 5;
        if (effectPanel != null && effectPanel.renderer != null) {
            effectPanel.renderer.setEffectLevel(effectLevel);
        }
    }


    /**
     * Mode 0 turns beauty off (code 10005 maps to level 0) and hides the album button. Other modes
     * pick a code based on glRender's beauty support and on capture or busy state. Nothing happens
     * when glRender is null.
     */
    public void refreshBeautyMode() {
        if (AppState.mode == 0) {
            applyBeautyLevel2(10005);
            if (albumButton != null) albumButton.setVisibility(View.INVISIBLE);
        } else if (glRender != null) {
            if (!glRender.beautySupported) {
                beautyEnabled = true;
                // Once capture has started or a filter has been applied, beauty is forced to level
                // 0.
                if (captureStarted || busyFlag) {
                    applyBeautyLevel2(10005);
                } else {
                    applyBeautyLevel2(10003);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || CameraApplication.totalMemory >= 2048) {
                applyBeautyLevel2(10002);
            } else {
                applyBeautyLevel2(10003);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter picker's result (request 3, result 1) is handled. data is then expected
        // to carry "apply_filter".
        if (resultCode == 1 && 3 == requestCode) {
            // The adapter lists favourites before the regular filters, so the favourites count is
            // added to the filter's index.
            int position = this.filterAdapter.getFilterStartIndex(data.getStringExtra("apply_filter")) + FilterAdapter.favoriteFilterNames.size();
            this.filterAdapter.selectedPosition = position;
            this.filterAdapter.notifyDataSetChanged();
            this.filterList.scrollToPosition(position);
            // The custom filter name is looked up at position - 95, while the filter type uses the
            // unshifted position. Both must be read with the same offsets.
            this.glRender.setCustomFilter(this.filterAdapter.getCustomFilterName(position - 95), this.filterAdapter.getFilterType(position));
            this.currentFilterName = this.filterAdapter.getCustomFilterName(position - 95);
            this.currentFilterType = this.filterAdapter.getFilterType(position);
            // Setting busyFlag makes refreshBeautyMode choose beauty level 0 afterwards.
            this.busyFlag = true;
            removeFilterButton.setVisibility(View.VISIBLE);
            this.bottomFrame.setVisibility(View.INVISIBLE);
            this.filterButton.setImageResource(R.drawable.selector_filter_slt);
            this.albumButton.setVisibility(View.VISIBLE);
            refreshBeautyMode();
        }
    }
    public static boolean isCameraBusy;
    public LinearLayout bottomPanel;
    public Handler backgroundHandler2;
    public boolean filterPanelOpen;
    public RecyclerView effectListView2;
    public ImageButton switchModeButton;
    public boolean shutterLocked = false;
    public double lastAccelX = 0.0;
    public boolean hasPendingTask = false;

    @Override
    public void onClick(View view) {
        // Each ID group maps its level buttons to an index from 0 to 5, with the "none" button
        // mapping to 0. An unmatched ID drops through the default branch into the next group's
        // switch. IDs matching no group are ignored.
        switch (view.getId()) {
            case tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_1:
                highlightBeautyTab(1);
                showBeautyValue(1);
                return;
            case R.id.bigeyes_level_2:
                highlightBeautyTab(2);
                showBeautyValue(2);
                return;
            case tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_3:
                highlightBeautyTab(3);
                showBeautyValue(3);
                return;
            case tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_4:
                highlightBeautyTab(4);
                showBeautyValue(4);
                return;
            case tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_5:
                highlightBeautyTab(5);
                showBeautyValue(5);
                return;
            case tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_none:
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
        if (!ScreenUtils.isProUser(CameraApplication.getContext())) {
            // Refresh the remote config at most once a day
            if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this).getLong("data_request_time", 0)) / 1000 > 86400) {
                if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                    InterstitialAds.adPlacement = "https://config.example/app_config.txt";
                } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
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

                ToastUtils.makeText(this, "Initialization failed, please re-enter", Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception ex) {
            }
        }

        currentInstance = this;
        layoutAdjuster = new LayoutAdjuster(this);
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
                        layoutAdjuster.updateFloatingButton();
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
        this.sensor = this.sensorManager.getDefaultSensor(1);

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
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !FileUtils.exists(getExternalFilesDir(null).getAbsolutePath() + File.separator + "empty.mp4")) {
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

        CameraController cameraManager2 = this.cameraController;
        if (cameraManager2 != null) {
            // An open camera device is closed before the controller is released. Only then are its
            // listeners and requests dropped.
            if(cameraManager2.renderer!=null && cameraManager2.renderer.cameraDevice!=null && cameraManager2.renderer.cameraDevice.opened) {
                cameraManager2.renderer.cameraDevice.release();
            }
            cameraManager2.release();
            CameraDevice device = cameraManager2.cameraManager;
            if (device != null) {
                if (device.faceListener != null) {
                    device.faceListener = null;
                }
                if (device.sessionListener != null) {
                    device.sessionListener = null;
                }
                GLRender RendererCommand = device.previewRenderer;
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
            if (cameraManager2.callback != null) {
                cameraManager2.callback = null;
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
            if (cameraManager2.actionCallback != null) {
                cameraManager2.actionCallback = null;
            }
            if (cameraManager2.canvasView != null) {
                cameraManager2.canvasView = null;
            }
            if (cameraManager2.maskView != null) {
                cameraManager2.maskView = null;
            }
            Handler handler2 = cameraManager2.messageHandler;
            if (handler2 != null) {
                // Only message 0 is removed from the controller's handler. Other pending messages
                // stay queued.
                handler2.removeMessages(0);
            }

            FocusIndicator focusIndicator = cameraManager2.overlayDrawer;
            if (focusIndicator != null && focusIndicator.activity != null) {
                focusIndicator.activity = null;
            }

            FrameLayout preViewContainer = cameraManager2.previewFrame2;
            if (preViewContainer != null) {
                preViewContainer.removeAllViews();
                cameraManager2.previewFrame2 = null;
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
                            CameraApplication.faceDetected = false;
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
        Handler uiHandler = this.uiHandler;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        OkGo.getInstance().cancelAll();
        this.smoothSelected = true;

        this.toneSelected=false;
        this.faceliftSelected=false;
        this.bigEyesSelected=false;
        this.exposureChanged=false;
        // These static flags belong to the application and other classes. They would keep their
        // values into the next activity instance if they were not reset here.
        CameraApplication.videoModeActive = false;
        CameraApplication.altVideoModeActive = false;
        IndicatorScroller.init = false;
        AppState.busy = false;
        AppState.locked = false;
        AppState.paused = false;
        Handler mainHandler = this.mainHandler;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        Handler backgroundHandler = this.backgroundHandler;
        if (backgroundHandler != null) {
            // Quitting the looper stops the background thread. Callbacks still queued are removed
            // right after.
            backgroundHandler.getLooper().quit();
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
        FrameLayout frameLayout = this.previewLayout;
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

    // Hides the hint text on the UI thread while the exposure timer task is set.
    public class HideFocusTextTask extends TimerTask {
        public HideFocusTextTask() {
        }

        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    // This check happens on the UI thread, so a clear of exposureTimerTask done on
                    // that thread before this runnable executes stops the hint from being hidden.
                    if (activity.exposureTimerTask != null) {
                        activity.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VideoSettingsFragment prefFragment = (VideoSettingsFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
            View overlayRoot = findViewById(R.id.rl_collage_bg);
            // While the preference fragment is showing, back goes to the default handling so the
            // fragment is popped before any panel logic runs.
            if (prefFragment != null) {
                return super.onKeyDown(keyCode, event);
            }

            // With controlsHidden set, each back press closes at most one layer, checked in this order:
            // overlay, shutter layout, more menu, then the restore of controls. The key is always
            // consumed, so back never exits from this state.
            if (controlsHidden) {

                if (overlayRoot.getVisibility() == View.VISIBLE) {
                    overlayRoot.setVisibility(View.GONE);
                } else if (cachedShutterButton.getVisibility() == View.VISIBLE) {
                    cachedShutterButton.setVisibility(View.GONE);
                } else if (moreButton.isSelected()) {
                    resetMoreButton();
                } else {
                    restoreControls();
                }
                return true;
            } else {
                if (overlayRoot.getVisibility() == View.VISIBLE) {
                    overlayRoot.setVisibility(View.GONE);
                    return true;
                }
            }
            // Without controlsHidden, the same layers close one per press. Only when none is open does back
            // fall through to the exit path below.
            if (cachedShutterButton.getVisibility() == View.VISIBLE) {
                cachedShutterButton.setVisibility(View.GONE);
                return true;
            } else if (moreButton.isSelected()) {
                resetMoreButton();
                return true;
            } else {

                // Exit path. The flag is set and prepareExit runs before the preferences are
                // reset, so anything that reads exitRequested already sees the exit.
                exitRequested = true;
                prepareExit();


                // These writes reset per-session camera settings, so the next launch starts with
                // no stored rear exposure, auto night ISO and night scene off. The current mode
                // index is kept for the next launch.
                PreferenceManager.getDefaultSharedPreferences(this).edit().remove("rear_camera_exposure").apply();
                // The full-screen ratio marker is written only when mode is 3 and the camera is
                // busy. Otherwise any earlier value stays untouched.
                if ((AppState.mode == 3) && isCameraBusy) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("indicator_select_index_when_finish", AppState.mode).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();

                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_photo_night_scene", false).apply();

                // Both application flags are cleared before the work runs, so this restart
                // sequence runs at most once per set of the flags.
                if (CameraApplication.videoSizeChanged || CameraApplication.rearVideoSizeChanged) {
                    CameraApplication.videoSizeChanged = false;
                    CameraApplication.rearVideoSizeChanged = false;
                    cancelHideTimer();
                    resetProgressCircle();
                    enableMoreButton();
                    if (cameraController != null) {
                        cameraController.onResume();
                        enableMoreButton();
                    }
                }


                try {
                    final Intent settingsIntent = new Intent(this, CameraSelfie15SettingsActivity.class);
                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // finish() runs only when the settings intent resolves to an activity. If it
                    // does not, or any exception is thrown, the press is still consumed and the
                    // activity stays open.
                    if (getPackageManager().resolveActivity(settingsIntent, 0) != null) {


                        finish();
                        overridePendingTransition(tapstudio.photoremove.unwanted.object.R.anim.activity_in, 0);
                    }
                } catch (Exception ignored) {
                }


                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The value defaults to taking pictures when no preference is stored. The key is
            // always consumed, so the system volume never changes unless the system-volume option
            // is chosen, even for an unrecognized value.
            String volume = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");

            if (volume != null) {

                if (volume.equals("volume_take_pictures")) {
                    startTimedCapture();
                } else if (volume.equals("volume_record_video")) {
                    startTimedCapture();
                } else if (volume.equals("volume_zoom")) {
                    // Zoom steps grow with repeated presses in one direction. The opposite
                    // accumulator is reset, so the step taken is the running total: three down
                    // presses pass -0.01, then -0.02, then -0.03 to zoomBy. Pressing up afterwards
                    // starts again at +0.01.
                    lastAccelX = 0.0;
                    lastAccelY -= 0.01;
                    cameraController.cameraManager.zoomBy(lastAccelY);
                    showMessage("x " + AppPrefsUtils.formatOneDecimal(cameraController.getZoomRatio()), 18);
                } else if (volume.equals("volume_system_volume")) {
                    try {
                        // Changing the system stream can throw SecurityException on some devices.
                        // The error toast is itself guarded so a failure to show it cannot crash
                        // key handling.
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    } catch (SecurityException e) {
                        try {
                            ToastUtils.createToast(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            String volume = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
            if (volume != null) {
                if (volume.equals("volume_take_pictures")) {
                    startTimedCapture();
                } else if (volume.equals("volume_record_video")) {
                    startTimedCapture();
                } else if (volume.equals("volume_zoom")) {
                    // This mirrors the volume-down branch with the direction reversed: the down
                    // accumulator is zeroed and the up one grows by 0.01 per press.
                    lastAccelY = 0.0f;
                    lastAccelX += 0.01;
                    cameraController.cameraManager.zoomBy(lastAccelX);
                    showMessage("x " + AppPrefsUtils.formatOneDecimal(cameraController.getZoomRatio()), 18);
                } else if (volume.equals("volume_system_volume")) {
                    try {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    } catch (SecurityException e) {
                        try {
                            ToastUtils.createToast(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {

        super.onPause();
        try {
            // Unregistering comes first and immediately, so sensor callbacks stop even if the
            // delayed teardown below never runs.
            sensorManager.unregisterListener(this);
        } catch (Exception localException) {
        }


        // The rest of the teardown is deferred by 200 ms on the decor view. Any exception inside
        // it is swallowed, so one failing step skips all the steps after it.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    pauseSleepTimer(MainSelfie15Activity.this);

                    try {
                        if (orientationListener != null)
                            orientationListener.disable();
                    } catch (Exception e) {
                    }

                    if (cameraController != null) {
                        // The paused flag is set before the GL surface is paused, so code reading
                        // it sees the paused state first.
                        cameraController.stopped = true;
                        GLSurfaceView glSurfaceView = cameraController.glView;
                        if (glSurfaceView != null)
                            glSurfaceView.onPause();
                        if (cameraController.renderer != null)
                            if (cameraController.renderer.recorder.recording) {
                                // The recorder is stopped before it is released, and only while it
                                // is recording. A recorder that is not recording is left
                                // unreleased here.
                                cameraController.renderer.recorder.stop();
                                cameraController.renderer.recorder.release();
                            }
                        if (cameraController.canvasView != null)
                            cameraController.canvasView.redrawHandler.removeCallbacks(cameraController.canvasView.redrawTask);
                    }

                    if (isReviewShowing())
                        cancelHideTimer();
                    if (isBeautyModeOn())
                        hideSliders();
                    if (isTimerActive())
                        cancelThirdTimer();
                    if (switchButton != null && switchButton.isSelected())
                        showFilterPanel();
                    if (moreButton != null && moreButton.isSelected())
                        resetMoreButton();
                    hideTipLayout();
                    // Recording is stopped only when both cameraReady and busyFlag are set.
                    if (cameraReady && busyFlag)
                        stopRecording();
                    if (onlineEffectAdapter != null)
                        onlineEffectAdapter.resetDownloadStates();
                    if (glassesAdapter != null)
                        glassesAdapter.resetDownloads();
                    if (onlineScenesAdapter != null)
                        onlineScenesAdapter.clearDownloadState();
                    if (onlineFrameAdapter != null)
                        onlineFrameAdapter.resetDownloads();
                    if (onlineNewAdapter != null)
                        onlineNewAdapter.clearDownloadState();
                    if (onlineSummerAdapter != null)
                        onlineSummerAdapter.clearDownloadState();
                    if (stickerTabAdapter != null)
                        stickerTabAdapter.clearDownloadStates();
                    updateZoomButtons();

                } catch (Exception ignored) {
                }
            }
        }, 200);

        // These static flags are reset at once, not in the delayed block, so they are already
        // false when onPause returns.
        isGridVisible = false;
        isCapturing = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            // The camera permission can be revoked while the activity is stopped, so it is checked
            // again on every restart. If the check itself throws, a permission-denied toast is
            // shown instead.
            if (!PermissionUtils.isPermissionGranted(Manifest.permission.CAMERA))
                requestPermissions();
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

    private static final int IDLE = 0;
    public Sensor sensor;
    public double lastRotationAngle;
    public boolean isLevel;
    public double headingDegrees;
    public double headingDelta;
    public double lastHeading;
    public SeekBar beautyIntensityBar;
    public boolean isBeautyEffect;
    public RecyclerView beautyEffectList;
    public RecyclerView frameEffectList;
    public RecyclerView filterListView;
    public ImageView liveCaptureIcon;
    public ImageButton brightnessButton;
    public ImageButton bokehButton;
    public LinearLayout beautyRow;
    public FrameLayout filterEffectList;
    public ImageButton frameButton;
    public int timerDuration;
    public final float[] gravity = new float[3];

    @Override
    public void onResume() {
        // If the platform resume throws, the activity is finished, but the rest of onResume still
        // runs.
        try {
            super.onResume();
        } catch (Exception e) { finish(); }
        exitRequested = false;

        try {
            // SENSOR_DELAY_UI is enough for the level indicator. A null sensor or manager is
            // swallowed here.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        } catch (Exception ignored) {}

        // Catches OutOfMemoryError too, so a failed thumbnail decode does not stop the resume.
        try { loadGalleryThumbnail(); } catch (Exception | OutOfMemoryError ignored) {}
        // The camera and UI refresh waits 200 ms after onResume. Everything inside shares one
        // catch, so a failure stops all later steps in this block, including the folder creation.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (orientationListener != null) orientationListener.enable();
                    if (cameraController != null) cameraController.onResume();
                    layoutAdjuster.updateFloatingButton();

                    if (!collageEnabled) {
                        if (isCameraReady()) {
                            try {
                                if (cameraController != null && cameraController.supportsMode(flashMode)) {
                                    // Flash is reapplied 700 ms after the 200 ms delay, and only
                                    // when the camera supports the flash mode.
                                    getWindow().getDecorView().postDelayed(new DelayedFlashRunnable(MainSelfie15Activity.this), 700);
                                }
                            } catch (Exception ignored) {}
                        } else {
                            updateFlashIcon();
                        }
                    }
                    updateFlashMode(MainSelfie15Activity.this);
                    if (isProModeVisible()) {
                        setupIsoSeekBar(MainSelfie15Activity.this);
                        resetAllModes();
                        if (proPanelHidden && previewImage != null) previewImage.setVisibility(View.VISIBLE);
                    }
                    updateSettingsList(MainSelfie15Activity.this);
                    enableSleepMode(MainSelfie15Activity.this);

                    updateZoomLensVisibility();

                    // The reload flag is cleared only when a photo or video size actually changed.
                    // Otherwise it stays set for a later resume.
                    if (CameraApplication.pendingSizeReload) {
                        if (CameraApplication.rearVideoSizeChanged || CameraApplication.videoSizeChanged) {
                            loadVideoSize(MainSelfie15Activity.this);
                            CameraApplication.pendingSizeReload = false;
                        }
                    }
                    updateVideoSizeIcons();
                    if (filterAdapter != null) filterAdapter.notifyDataSetChanged();
                    if (effectAdapter != null) effectAdapter.notifyDataSetChanged();

                    // Creates the camera folder once by saving and deleting a test image
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Android 13+
                        if (PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                            if (PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this)
                                    .getBoolean("create_folder", true)) {

                                // Always true in the API 33+ branch. On API 29+ the folder is
                                // created by writing a JPEG through MediaUtils and then deleting
                                // its MediaStore entry, instead of calling mkdirs.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            getResources(),
                                            R.drawable.ic_launcher
                                    );

                                    if (ImageUtils.isXiaomiDevice()) {
                                        String mediaPath = Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                        + File.separator + "test.jpg").getPath();

                                        MediaUtils.saveBitmapAsJpeg(MainSelfie15Activity.this, bitmap, "test.jpg", "Camera");

                                        Uri deleteUri = MediaUtils.getMediaUriForPath(MainSelfie15Activity.this, mediaPath);
                                        // getMediaUriForPath looks the file up by its DCIM/Camera
                                        // path. The path must match the folder and name passed to
                                        // saveBitmapAsJpeg just above.
                                        getApplicationContext().getContentResolver().delete(deleteUri, null, null);

                                    } else {
                                        String mediaPath = Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                        + File.separator + "test.jpg").getPath();
                                        MediaUtils.saveBitmapAsJpeg(MainSelfie15Activity.this, bitmap, "test.jpg", "Camera");

                                        Uri deleteUri = MediaUtils.getMediaUriForPath(MainSelfie15Activity.this, mediaPath);
                                        getApplicationContext().getContentResolver().delete(deleteUri, null, null);
                                    }
                                } else {
                                    // Before API 29 the save directory from cameraSession is
                                    // created directly. cameraSession is set in onStart, so it
                                    // exists by the time this delayed task runs.
                                    File file = new File(cameraSession.getSaveDirectory().getAbsolutePath());
                                    if (!file.exists()) file.mkdirs();
                                }

                                // Cleared only after the attempt gets this far, so a missing
                                // permission or an earlier exception means the folder step is
                                // retried on the next resume.
                                PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this)
                                        .edit()
                                        .putBoolean("create_folder", false)
                                        .apply();
                            }
                        }
                    } else {
                        // Below Android 13
                        if (PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this)
                                    .getBoolean("create_folder", true)) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            getResources(),
                                            R.drawable.ic_launcher
                                    );

                                    if (ImageUtils.isXiaomiDevice()) {
                                        String mediaPath = Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                        + File.separator + "test.jpg").getPath();

                                        MediaUtils.saveBitmapAsJpeg(MainSelfie15Activity.this, bitmap, "test.jpg", "Camera");

                                        Uri deleteUri = MediaUtils.getMediaUriForPath(MainSelfie15Activity.this, mediaPath);
                                        getApplicationContext().getContentResolver().delete(deleteUri, null, null);

                                    } else {
                                        String mediaPath = Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                        + File.separator + "test.jpg").getPath();
                                        MediaUtils.saveBitmapAsJpeg(MainSelfie15Activity.this, bitmap, "test.jpg", "Camera");

                                        Uri deleteUri = MediaUtils.getMediaUriForPath(MainSelfie15Activity.this, mediaPath);
                                        getApplicationContext().getContentResolver().delete(deleteUri, null, null);
                                    }
                                } else {
                                    File file = new File(cameraSession.getSaveDirectory().getAbsolutePath());
                                    if (!file.exists()) file.mkdirs();
                                }

                                PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this)
                                        .edit()
                                        .putBoolean("create_folder", false)
                                        .apply();
                            }
                        }
                    }

                } catch (Exception ignored) {
                }
            }
        }, 200);

        try {
            if (captureStarted) {
                recentItems.clear();
                // Index 0 is always the "delete" entry, so the list is never empty here. That also
                // means the len <= 0 branch below never runs.
                recentItems.add("delete");
                File f = new File(EffectPaths.getOnlineEffectDir());
                if (f.exists()) {
                    if (f.isDirectory()) {
                        File[] contents = f.listFiles();
                        // listFiles can return null on an I/O error. The outer catch would then
                        // skip the rest of this refresh.
                        if (contents.length > 0) {
                            for (int i = 0; i < contents.length; i++) {
                                recentItems.add(contents[i].getName());
                            }
                        }
                    }
                }
                // Pads the list with "null" entries up to at least 20 items, so the adapter always
                // has a full grid. A directory with more than 19 entries gives a longer list with
                // no padding.
                if (recentItems.size() < 20) {
                    int size = 20 - recentItems.size();
                    for (int i = 0; i < size; i++) {
                        recentItems.add("null");
                    }
                }
                downloadEffectAdapter.effectKeys = recentItems;
                downloadEffectAdapter.notifyDataSetChanged();

                int len = recentItems.size();
                if (len <= 0) {
                    bottomFrame.performClick();
                    glassesAdapter.clearSelection();
                    onlineScenesAdapter.resetSelection();
                    onlineFrameAdapter.clearSelection();
                    onlineNewAdapter.resetSelection();
                    onlineSummerAdapter.resetSelection();
                    downloadEffectAdapter.clearSelection();
                } else {

                    boolean effectExist = false;
                    for (int i = 0; i < len; i++) {
                        if (currentStickerItem != null) {
                            // This is a substring match, so an entry whose name contains the
                            // selected effect's name also counts, including the "delete" and
                            // "null" placeholders.
                            if (recentItems.get(i).contains(currentStickerItem.name)) {
                                effectExist = true;
                            }
                        }
                    }
                    // The selected downloaded effect is no longer on disk, so a click on
                    // bottomFrame is simulated and every online effect adapter is cleared.
                    if (effectExist == false) {
                        bottomFrame.performClick();
                        glassesAdapter.clearSelection();
                        onlineScenesAdapter.resetSelection();
                        onlineFrameAdapter.clearSelection();
                        onlineNewAdapter.resetSelection();
                        onlineSummerAdapter.resetSelection();
                        downloadEffectAdapter.clearSelection();
                    } else {
                        for (int i = 0; i < len; i++) {
                            if (currentStickerItem != null) {
                                if (recentItems.get(i).contains(currentStickerItem.name)) {
                                    // Selects the first matching position. Because of the "delete"
                                    // entry at index 0, file entries start at index 1.
                                    downloadEffectAdapter.selectedPosition = i;
                                    downloadEffectAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }

            } else {
                // Without a started capture, any old selection is dropped before the list is
                // rebuilt, so a stale position cannot point into the new contents.
                downloadEffectAdapter.clearSelection();
                recentItems.clear();
                recentItems.add("delete");
                File f = new File(EffectPaths.getOnlineEffectDir());
                if (f.exists()) {
                    if (f.isDirectory()) {
                        File[] contents = f.listFiles();
                        if (contents.length > 0) {
                            for (int i = 0; i < contents.length; i++) {
                                recentItems.add(contents[i].getName());
                            }
                        }
                    }
                }
                if (recentItems.size() < 20) {
                    int size = 20 - recentItems.size();
                    for (int i = 0; i < size; i++) {
                        recentItems.add("null");
                    }
                }
                downloadEffectAdapter.effectKeys = recentItems;
                downloadEffectAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null) {
            // Low-pass filter on the sensor values
            for (int axis = 0; axis < 3; axis++) {
                // Exponential low-pass filter: each axis keeps 80% of its previous value and takes
                // about 20% of the new reading, so short shakes are smoothed out and the array
                // settles toward gravity. The gravity array starts at zero, so the first few
                // events give readings that are too small.
                float v = 0.8f * gravity[axis] + 0.19999999f * event.values[axis];
                gravity[axis] = v;
            }
            double x = gravity[0];
            double y = gravity[1];
            double z = gravity[2];
            double g = Math.sqrt(x * x + y * y + z * z);
            // A zero-length vector makes the asin and atan2 results meaningless, so the device is
            // treated as not level until the filter has built up a non-zero reading.
            if (g > 1e-8) {
                // Tilt of the screen out of its plane, in degrees, from -90 to 90. A phone lying
                // flat gives about ±90, and one held upright gives about 0.
                lastRotationAngle = Math.asin(-z / g) * 180.0 / Math.PI;
                // Past 70 degrees of tilt the in-plane heading is unstable, so the heading fields
                // keep their last values and only isLevel changes.
                if (Math.abs(lastRotationAngle) > 70.0) {
                    isLevel = false;
                } else {
                    isLevel = true;
                    // Rotation within the screen plane. atan2 returns -180 to 180, which is
                    // shifted into 0 to 360 below. For example, -30 becomes 330.
                    double angle = Math.atan2(-x, y) * 180.0 / Math.PI;
                    headingDegrees = angle;
                    if (angle < 0.0) {
                        headingDegrees = angle + 360.0;
                    }
                    if (isLevel) {
                        lastHeading = headingDegrees;
                        // Signed difference from the controller's reference angle, folded into
                        // -180 to 180 so the shorter way round is taken. For example, 350 - 10 =
                        // 340 becomes -20.
                        headingDelta = headingDegrees - layoutAdjuster.orientationOffset;
                        if (headingDelta < -180.0) {
                            headingDelta += 360.0;
                        } else if (headingDelta > 180.0) {
                            headingDelta -= 360.0;
                        }
                    }
                }
            } else {
                isLevel = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reset on every start. The foreground job below starts 3 s later, and any Error it throws
        // is swallowed.
        PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("notification", false).apply();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        OpJobSelfie15Service.start(MainSelfie15Activity.this);
                    }
                } catch (Exception | Error ignored) {}
            }
        }, 3000);
        // A new instance is created on every onStart and replaces the previous one.
        cameraSession = new CameraSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        FloatingCameraButton floatingCameraButton = findViewById(R.id.floating_camera_button);
        // Saves the floating button's position when the activity stops. findViewById returns null
        // if the layout lacks that id.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_x", floatingCameraButton.getFloatButtonPositionX()).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_y", floatingCameraButton.getFloatButtonPositionY()).apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // All touches on this view go through the gesture detector, and its result decides whether
        // the event is consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the RUNNING_LOW and RUNNING_CRITICAL levels request a collection. Other levels only
        // reach the superclass.
        if (level == TRIM_MEMORY_RUNNING_LOW) {

            System.gc();
        } else if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            System.gc();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (sleepHandler != null) {
            // Removes pending message 273 and records the time of this touch, which restarts the
            // inactivity countdown.
            sleepHandler.removeMessages(273);
        }
        lastInteractionTime = System.currentTimeMillis();
    }
    public boolean restore;
    public LinearLayout stickerTabLayout;
    public ObjectAnimator exposureViewAnimator;
    public AnimatorSet explosureAnimatorSet;
    public LinearLayout recordLayout;
    public MarqueeTextView marqueeLabel2;
    public LinearLayout filterRatioLayout;
    public ImageView settingButton;
    public EffectRegistry.EffectEntry filter2Effect = null;
    public ArrayList<String> sceneNames = new ArrayList<>();
    public int inactivityPref = 0;

    // Hides the hint text on the UI thread once the timer fires.
    public class HintHideTask extends TimerTask {
        public HintHideTask() {}

        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    if (activity.exposureTimerTask != null) {
                        // Setting focusState back to 0 together with hiding the hint keeps the two
                        // in step.
                        activity.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as HintHideTask: resets focusState to 0 and hides the hint, but only while
     * exposureTimerTask is non-null.
     */
    public class HintResetTask extends TimerTask {
        public HintResetTask() {}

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

    /**
     * Same behaviour as HintHideTask; the check on exposureTimerTask makes a late run do nothing
     * once the task field is cleared.
     */
    public class HintClearTask extends TimerTask {
        public HintClearTask() {}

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

    /**
     * Runs on every focus change, gained or lost. The broadcast is scheduled each time; the layout
     * and preference work below runs only when focus is gained.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // The 1.5 s delay lets this window settle before the broadcast goes out. Any failure
            // to post is swallowed so focus handling continues.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppHelpers.broadcastAction("finish_onepixel_activity",
                            LocalBroadcastManager.getInstance(MainSelfie15Activity.this));
                }
            }, 1500L);
        } catch (Exception ignored) {
        }
        if (hasFocus) {
            applyFullScreen();
            // The 200 ms delay gives the decor view time to attach its system bar children before
            // they are inspected.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    // Detect whether the system navigation bar background view is present
                    boolean navigationBarShown = false;
                    try {
                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                        if (decorView != null) {
                            // The navigation bar counts as shown only if a decor child has a real
                            // id whose resource entry name is "navigationBarBackground". Children
                            // without an id are skipped, because looking up NO_ID would throw.
                            for (int index = 0; index < decorView.getChildCount(); index++) {
                                decorView.getChildAt(index).getContext().getPackageName();
                                if (decorView.getChildAt(index).getId() != View.NO_ID && "navigationBarBackground"
                                        .equals(activity.getResources()
                                        .getResourceEntryName(decorView.getChildAt(index).getId()))) {
                                    navigationBarShown = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Static flag read later by adjustFilterAuxiliaryLayout and by the navigation
                    // bar colouring below. If the lookup throws, it stays false.
                    ScreenUtils.hasNavBar = navigationBarShown;
                    if (activity.maskView != null) {
                        // The launch cover stays up 250 ms when the default camera preference is
                        // the rear camera (also the fallback value) and 750 ms otherwise.
                        if (PreferenceManager.getDefaultSharedPreferences(activity)
                                .getString("preference_default_camera", "default_rear_camera")
                                .equals("default_rear_camera")) {
                            activity.maskView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MainSelfie15Activity.this.maskView.setVisibility(View.GONE);
                                }
                            }, 250L);
                        } else {
                            activity.maskView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MainSelfie15Activity.this.maskView.setVisibility(View.GONE);
                                }
                            }, 750L);
                        }
                    }
                    if (ScreenUtils.hasNavBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppPrefsUtils.setNavigationBarColor(activity,
                                activity.getResources().getColor(R.color.primary_background));
                    }
                    // One-shot request to open the filter panel on a chosen filter. The flag is
                    // cleared at the end, so this runs only on the first focus gain after it is
                    // set.
                    if (PreferenceManager.getDefaultSharedPreferences(activity)
                            .getBoolean("open_camera_filter", false)) {
                        ImageButton button = activity.filterButton;
                        if (button != null) {
                            button.performClick();
                        }
                        // Shop filters are listed after the preset filters, so the adapter
                        // position is the preset count plus the shop index. For example, 100
                        // presets and shop index 3 give position 103.
                        int shopIndex = activity.filterAdapter.getFilterStartIndex(FilterSelfie15ShopActivity.selectedFilter);
                        int position = FilterAdapter.favoriteFilterNames.size() + shopIndex;
                        // Cleared right after use so a later focus gain cannot reselect the same
                        // filter.
                        FilterSelfie15ShopActivity.selectedFilter = "";
                        FilterAdapter adapter = activity.filterAdapter;
                        adapter.selectedPosition = position;
                        adapter.notifyDataSetChanged();
                        activity.filterList.scrollToPosition(position);
                        // The name lookup takes the position minus 95, while the type lookup below
                        // takes the full position. Keep both lookups in step if the list layout
                        // changes.
                        int nameIndex = position - 95;
                        activity.glRender.setCustomFilter(activity.filterAdapter.getCustomFilterName(nameIndex),
                                activity.filterAdapter.getFilterType(position));
                        activity.currentFilterName = activity.filterAdapter.getCustomFilterName(nameIndex);
                        activity.currentFilterType = activity.filterAdapter.getFilterType(position);
                        activity.filterPanelShown = true;
                        activity.filterPanel.setVisibility(View.VISIBLE);
                        activity.controlPanel.setVisibility(View.INVISIBLE);
                        activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
                        activity.removeFilterButton.setVisibility(View.VISIBLE);
                        // A filter from the shop turns HDR off.
                        activity.turnOffHdr();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putBoolean("open_camera_filter", false).apply();
                    }
                    // Runs only for users without the ad-removal or monthly flags who tapped the
                    // rate button. It decides whether the rate dialog is still due.
                    if (!PreferenceManager.getDefaultSharedPreferences(activity)
                            .getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(activity)
                            .getBoolean("is_prime_month", false)
                            && PreferenceManager.getDefaultSharedPreferences(activity)
                            .getBoolean("prime_is_click_btn_to_rate", false)) {
                        // Elapsed time in whole seconds since the rate tap. For example, 12 000 ms
                        // gives 12 s, which is over 10, so the dialog flag is set to false. If no
                        // time was stored, the default of 0 makes the gap huge, giving the same
                        // false result.
                        long elapsedSeconds = (System.currentTimeMillis()
                                - PreferenceManager.getDefaultSharedPreferences(activity)
                                .getLong("prime_click_btn_to_rate_time", 0L)) / 1000L;
                        if (elapsedSeconds <= 300L) {
                            String.valueOf(elapsedSeconds);
                        }
                        if (elapsedSeconds > 10L) {
                            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                    .putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                    .putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
                        }
                        // Reset so the rate decision is made once per tap.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putBoolean("prime_is_click_btn_to_rate", false).apply();
                    }
                }
            }, 200L);
        }
    }

    /**
     * Applies a local effect. A "none" entry keeps the previous currentFilterItem but still clears
     * the sticker and beauty entries. The command is sent only when a render bridge exists.
     */
    public final void applyFilterItem(EffectRegistry.EffectEntry entry) {
        if (!entry.id.equals("none")) {
            this.currentFilterItem = entry;
            this.currentStickerItem = null;
            this.cameraListener = null;
        } else {
            this.currentStickerItem = null;
            this.cameraListener = null;
        }
        String path = EffectPaths.getLocalEffectDir() + "/" + entry.fileName;
        GlRenderCommand command = this.createRenderCommand(entry.order, path);
        command.listener = this;
        if (this.effectPanel != null) {
            this.currentEffect = command;
            // The command takes the current device orientation before sending, so the effect is
            // not drawn rotated.
            command.setOrientation(this.cameraPreviewRenderer.getOrientation());
            this.effectPanel.sendCommand(this.currentEffect);
        }
        // The effect level is capped at 5 before it reaches the renderer. There is no lower bound
        // here.
        if (this.effectLevel > 5) {
            this.effectLevel = 5;
        }
        RenderBridge panel = this.effectPanel;
        if (panel != null) {
            GLRender renderer = panel.renderer;
            if (renderer != null) {
                renderer.setEffectLevel(this.effectLevel);
            }
        }
    }

    /**
     * Moves the filter auxiliary layout up by the gap between the take-photo button and the bottom
     * bar, plus a margin chosen by screen aspect ratio and navigation bar state. Nothing is done
     * while controlsHidden is set.
     */
    public final void adjustFilterAuxiliaryLayout() {
        if (!this.controlsHidden) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.bottom_bar)
                    .getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) findViewById(R.id.tpb)
                    .getLayoutParams();
            float ratio = aspectRatio;
            int offset;
            int margin;
            // Margins: 61 dp or 60 dp above a ratio of 1.9, 68 dp above 1.8, and 52 dp otherwise.
            // Every branch computes the offset the same way.
            if (ratio > 2.05) {
                if (AppPrefsUtils.hasNavigationBar(this)) {
                    if (ScreenUtils.hasNavBar) {
                        offset = -(layoutParams2.topMargin - layoutParams.topMargin);
                        margin = DensityUtils.dpToPx(61.0f);
                    } else {
                        offset = -(layoutParams2.topMargin - layoutParams.topMargin);
                        margin = DensityUtils.dpToPx(60.0f);
                    }
                } else {
                    offset = -(layoutParams2.topMargin - layoutParams.topMargin);
                    margin = DensityUtils.dpToPx(61.0f);
                }
            } else if (ratio > 1.9 && ratio <= 2.05) {
                if (AppPrefsUtils.hasNavigationBar(this)) {
                    if (ScreenUtils.hasNavBar) {
                        offset = -(layoutParams2.topMargin - layoutParams.topMargin);
                        margin = DensityUtils.dpToPx(61.0f);
                    } else {
                        offset = -(layoutParams2.topMargin - layoutParams.topMargin);
                        margin = DensityUtils.dpToPx(60.0f);
                    }
                } else {
                    offset = -(layoutParams2.topMargin - layoutParams.topMargin);
                    margin = DensityUtils.dpToPx(61.0f);
                }
            } else if (aspectRatio > 1.8) {
                if (ScreenUtils.hasNavBar) {
                    offset = -(layoutParams2.topMargin - layoutParams.topMargin);
                    margin = DensityUtils.dpToPx(68.0f);
                } else {
                    offset = -(layoutParams2.topMargin - layoutParams.topMargin);
                    margin = DensityUtils.dpToPx(68.0f);
                }
            } else {
                offset = -(layoutParams2.topMargin - layoutParams.topMargin);
                margin = DensityUtils.dpToPx(52.0f);
            }
            // Example: with a tpb top margin of 500 px, a bottom bar top margin of 300 px and 61
            // dp at density 2 (122 px), the translation is -200 - 122 = -322 px.
            float translation = offset - margin;
            // A zero duration applies the translation at once while still going through the
            // animator.
            findViewById(R.id.filter_auxiliary_layout).animate().translationY(translation).setDuration(0L).start();
        }
    }

    /**
     * Applies an online sticker resource. It clears every other selection so only one effect
     * source is active, then sends the command and capped level the same way as applyFilterItem.
     */
    public final void applyStickerItem(EffectRegistry.ResourceEntry resource) {
        this.currentStickerItem = resource;
        this.currentFilterItem = null;
        this.cameraListener = null;
        this.filter2Effect = null;
        String path = EffectPaths.getOnlineEffectDir() + "/" + resource.path;
        GlRenderCommand command = this.createRenderCommand(resource.level, path);
        command.listener = this;
        if (this.effectPanel != null) {
            this.currentEffect = command;
            command.setOrientation(this.cameraPreviewRenderer.getOrientation());
            this.effectPanel.sendCommand(this.currentEffect);
        }
        if (this.effectLevel > 5) {
            this.effectLevel = 5;
        }
        RenderBridge panel = this.effectPanel;
        if (panel != null) {
            GLRender renderer = panel.renderer;
            if (renderer != null) {
                renderer.setEffectLevel(this.effectLevel);
            }
        }
    }

    /**
     * Refreshes the flash icon from the saved preference and then pushes the mode to the device.
     * Nothing happens while the camera is paused or the mode is unsupported. Any exception here
     * also skips the device update.
     */
    public final void updateFlashIcon() {
        try {
            if (this.isCameraPaused) {
                return;
            }
            this.flashMode = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("preference_flash", "flash_off");
            if (this.cameraController == null || !this.cameraController.supportsMode(this.flashMode)) {
                return;
            }
            Map<String, Integer> iconMap = this.buildFlashIconMap();
            if (this.flashButton != null) {
                this.flashButton.setImageResource(iconMap.get(this.flashMode).intValue());
                // On and torch are tinted with the accent colour, auto and off are tinted white,
                // and any other mode keeps its current tint.
                if (!this.flashMode.equals("flash_on") && !this.flashMode.equals("flash_torch")) {
                    if (this.flashMode.equals("flash_auto") || this.flashMode.equals("flash_off")) {
                        this.flashButton.setColorFilter(Color.WHITE);
                    }
                } else {
                    this.flashButton.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                }
            }
        } catch (Exception e) {
            return;
        }
        try {
            // The device call is delayed 700 ms and support is checked again, because the
            // controller may change in the meantime.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    CameraController controller = activity.cameraController;
                    if (controller != null && controller.supportsMode(activity.flashMode)) {
                        CameraDevice device = activity.cameraController.cameraManager;
                        if (device != null) {
                            device.setFlashMode(activity.flashMode);
                        }
                    }
                }
            }, 700L);
        } catch (Exception ignored) {
        }
    }

    /**
     * In mode 4 only the switch-camera icon is reset; in other modes switch-camera and the gallery
     * thumb are enabled again. The rest of the controls are shown in both cases.
     */
    public void restoreControls2() {
        if (AppState.mode == 4) {
            if (this.switchCameraButton != null) {
                this.switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
            }
        } else {
            if (this.switchCameraButton != null) {
                this.switchCameraButton.setEnabled(true);
            }
            if (this.galleryThumb != null) {
                this.galleryThumb.setEnabled(true);
            }
        }
        if (this.filterButton != null) {
            this.filterButton.setVisibility(View.VISIBLE);
        }
        if (this.beautyButton != null) {
            this.beautyButton.setVisibility(View.VISIBLE);
        }
        if (this.stickerButton != null) {
            this.stickerButton.setVisibility(View.VISIBLE);
        }
        if (this.moreButton != null) {
            this.moreButton.setVisibility(View.VISIBLE);
        }
        if (this.backButton != null) {
            this.backButton.setVisibility(View.VISIBLE);
        }
        if (this.videoSizeButton != null) {
            this.videoSizeButton.setVisibility(View.VISIBLE);
        }
        // The speed controls reappear only when the video speed preference is on.
        if (this.videoSpeedLayout != null
                && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            this.videoSpeedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enters food mode. Its colour temperature button is shown and isCameraPaused is set first, so updateFlashIcon
     * returns early and cannot override the torch or off state chosen here.
     */
    public void enableFoodMode() {
        pausePreview();
        isCameraPaused = true;
        boolean openTorch = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_open_torch_in_food", false);
        CameraDevice device = cameraController.cameraManager;
        if (openTorch) {
            this.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
            AppHelpers.setButtonColorFilter(this, R.color.s10_accent_color, flashButton);
            // flashMode is updated only when a device exists, so the icon can show torch while the
            // stored mode is unchanged.
            if (device != null) {
                this.flashMode = "flash_torch";
                device.setFlashMode("flash_torch");
            }
        } else {
            this.flashButton.setImageResource(R.drawable.ic_food_flash_off);
            this.flashButton.setColorFilter(Color.WHITE);
            if (device != null) {
                this.flashMode = "flash_off";
                device.setFlashMode("flash_off");
            }
        }
        if (isProModeVisible()) {
            this.resetProModeUi();
        }
        if (isHdrOn()) {
            turnOffHdr();
        }
        if (this.beautyActive) {
            applyBeautyLevel(0);
        }
        if (colorOverlayPanel.getVisibility() == View.VISIBLE) {
            this.restoreControls();
        }

        this.backButton.setVisibility(View.VISIBLE);
        this.beautyButton.setVisibility(View.INVISIBLE);
        this.stickerButton.setVisibility(View.INVISIBLE);
        this.cancelProModeLayout.setVisibility(View.GONE);

        // Rendering is paused along with the preview while food mode is active.
        glRender.setPaused(true);

        ColorTemperatureSeekBar seekBar = (ColorTemperatureSeekBar) this.findViewById(R.id.sb_color_temperature);
        // The seek bar starts from the saved colour temperature, which defaults to 75.
        seekBar.setProgress(PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_color_temperature_value", 75));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The tip is shown once. The flag is cleared even if the toast throws, so it is never
        // retried.
        if (sp.getBoolean("preference_first_open_color_temperature", true)) {
            // Show a one-time tip above the bottom controls
            int displayHeight = AppPrefsUtils.getScreenHeight();
            try {
                ToastUtils toast = ToastUtils.makeToast(this,
                        getResources().getString(R.string.first_open_food_mode_tip), Toast.LENGTH_SHORT);
                if (aspectRatio > 1.9) {
                    // Taller screens place the tip a third of the height up from the bottom,
                    // others at height / 3.6. For example, a height of 2400 px gives 800 px or 667
                    // px.
                    int yOffset = Math.round(displayHeight / 3.0f);
                    toast.toast.setGravity(Gravity.BOTTOM, 0, yOffset);
                } else {
                    int yOffset = Math.round(displayHeight / 3.6f);
                    toast.toast.setGravity(Gravity.BOTTOM, 0, yOffset);
                }
                toast.show();
            } catch (Exception ignored) {
            }
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("preference_first_open_color_temperature", false);
            ed.apply();
        }
    }
    public Handler collageHandler;
    public CameraController collageManager;
    public boolean isCollageMode;
    public ObjectAnimator mAutoFocusAnimator;
    public AnimatorSet effectAnimatorSet;
    public MarqueeTextView effectLabel;
    public LinearLayout optionsLayout;
    public RecyclerView whiteBalanceListView;
    public List<String> whiteBalanceItems;
    public List<String> isoItems;
    public LightLevelMonitor.Listener lightLevelListener = null;
    public boolean isSaving = false;
    public boolean isPreviewEnabled = true;
    public boolean isTimerRunning = false;
    public boolean isFocusLocked = false;
    public boolean isStickerMode = false;
    public final Timer hintTimer = new Timer();
    public volatile int hintState = 0;
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Returns false when there is no sticker view as well as when its bank is empty.
     */
    public boolean hasStickers() {
        StickerView stickerView=this.stickerView;
        if(stickerView!=null&&stickerView.getBank().size()!=0)
            return true;
        return false;
    }

    public void resetColorButton() {
        this.clearFilter.setSelected(false);
        this.colorButton.setImageResource(R.drawable.ic_color);
        this.colorButton.setColorFilter(Color.WHITE);
        this.colorListView.setVisibility(View.INVISIBLE);
        this.colorLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * An open more-menu is closed first, so the button is never left selected while it cannot be
     * clicked.
     */
    public final void disableMoreButton() {
        if (this.moreButton.isSelected()) {
            resetMoreButton();
        }
        hideTipLayout();
        this.moreButton.setClickable(false);
        this.moreButton.setImageResource(R.drawable.ic_more_useless);
    }

    public final void enableMoreButton() {
        this.moreButton.setClickable(true);
        this.moreButton.setImageResource(R.drawable.ic_more);
    }

    /**
     * In mode 4 only the switch-camera icon is refreshed. Every other mode re-enables the
     * switch-camera button and the gallery thumbnail. In all modes the more, back and video-size
     * buttons are shown.
     */
    public void refreshControls() {
        if (AppState.mode == 4) {
            ImageButton imageButton = this.switchCameraButton;
            if (imageButton != null) {
                imageButton.setImageResource(R.drawable.selector_switch_camera);
            }
        } else {
            ImageButton imageButton2 = this.switchCameraButton;
            if (imageButton2 != null) {
                imageButton2.setEnabled(true);
            }
            CircleImageView circleImageView = this.galleryThumb;
            if (circleImageView != null) {
                circleImageView.setEnabled(true);
            }
        }
        ImageButton imageButton3 = this.moreButton;
        if (imageButton3 != null) {
            imageButton3.setVisibility(View.VISIBLE);
        }
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(View.VISIBLE);
        }
        // The video-speed row appears only when its preference is true. When the preference is
        // false, this method leaves the row's visibility unchanged.
        if (this.videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            this.videoSpeedLayout.setVisibility(View.VISIBLE);
        }

    }

    public CameraController getCollageManager() {
        return this.collageManager;
    }

    /**
     * The collage UI is reset only when collage mode is on. The message with what = 1 is still
     * sent every time; collageHandler is the mode-switch handler, whose message 1 applies the
     * settings of the selected mode (the pro panel in mode 1).
     */
    public void resetCollage() {
        if (this.isCollageMode) {
            this.collageIndicator.setVisibility(View.GONE);
            this.isCollageMode = false;
            this.cameraController.setCollageFlag(0);
            ImageButton button = this.autoCollageButton;
            if (button != null) {
                button.setVisibility(View.INVISIBLE);
            }
            // Every lookup here can return null because the fragment or its view may not exist
            // yet. When either is missing, the button images are left as they are.
            Fragment collageFragment = getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (collageFragment != null) {
                View collageView = collageFragment.getView();
                if (collageView != null) {
                    ImageButton ratio1x1Button = (ImageButton) collageView.findViewById(R.id.ib_ratio_1x1);
                    ImageButton collage1x2Button = (ImageButton) collageView.findViewById(R.id.ib_collage_1x2);
                    ImageButton collage2x1Button = (ImageButton) collageView.findViewById(R.id.ib_collage_2x1);
                    ImageButton collage2x2Button = (ImageButton) collageView.findViewById(R.id.ib_collage_2x2);
                    ImageButton collage1x3Button = (ImageButton) collageView.findViewById(R.id.ib_collage_1x3);
                    ImageButton collage3x1Button = (ImageButton) collageView.findViewById(R.id.ib_collage_3x1);
                    ImageButton collage3x3Button = (ImageButton) collageView.findViewById(R.id.ib_collage_3x3);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                }
            }
        }
        // Any exception from sending the message, such as a null collageHandler, is swallowed, so
        // resetCollage never throws from this step.
        try {
            Message message = Message.obtain();
            message.what = 1;
            this.collageHandler.sendMessage(message);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Only one hint timeout is kept. Any active one is cancelled before the new task is stored and
     * scheduled to run after 3000 ms.
     */
    public void scheduleHintTask(TimerTask timerTask) {
        if (isTimerActive()) {
            cancelThirdTimer();
        }
        // focusState is 1 while a hint is pending. The hide tasks set it back to 0 when they run.
        this.focusState = 1;
        this.exposureTimerTask = timerTask;
        this.flashTimer.schedule(timerTask, 3000);
    }

    /**
     * Keys are the flash-mode preference values and values are drawable ids. A new map is built on
     * every call.
     */
    public final Map<String, Integer> buildFlashIconMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("flash_on", Integer.valueOf(R.drawable.ic_flash_on));
        hashMap.put("flash_auto", Integer.valueOf(R.drawable.ic_flash_auto));
        hashMap.put("flash_off", Integer.valueOf(R.drawable.ic_flash_off));
        hashMap.put("flash_torch", Integer.valueOf(R.drawable.ic_food_flash_torch));
        return hashMap;
    }

    public void resetExposureButton() {
        this.effectTabLayout.setSelected(false);
        this.exposureButton.setImageResource(R.drawable.ic_exposure_btn);
        this.exposureButton.setColorFilter(Color.WHITE);
        this.bubbleSeekBar.setVisibility(View.INVISIBLE);
        this.adjustLayout.setVisibility(View.INVISIBLE);
        this.proExposureLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Runs only in modes 4 or 5 with the preference on, and only when the row is GONE. An
     * INVISIBLE row is left alone.
     */
    public final void updateVideoSpeedVisibility() {
        int mode = AppState.mode;
        if ((mode == 4 || mode == 5) && this.videoSpeedLayout != null
                && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)
                && this.videoSpeedLayout.getVisibility() == View.GONE) {
            this.videoSpeedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled and the next use must
     * create a new Timer. Removing message 274 drops any update that DelayedMessageTask already
     * queued.
     */
    public final void cancelProgressTimer() {
        Timer timer = this.recordTimer;
        if (timer != null) {
            timer.cancel();
            this.recordTimer = null;
        }
        Handler handler = this.progressHandler;
        if (handler != null) {
            handler.removeMessages(274);
        }
    }

    /**
     * Full screen while the camera window has focus.
     */
    public void applyFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Turns the front LED off, the reverse of its "front_led_on" step in FlashToggleClickListener:
     * exposure compensation back to 0, the slider and its icons hidden, the exposure lock shown.
     */
    public void disableFlash() {
        flashButton2.setSelected(false);
        CameraDevice device = cameraController != null ? cameraController.cameraManager : null;
        if (device != null && device.opened) {
            try {
                device.setExposureCompensation(0);
            } catch (RuntimeException ignored) {
            }
        }
        hideAdjustControls();
        switchButton.setVisibility(View.VISIBLE);
    }

    /**
     * Releases the exposure lock that ExposureLockClickListener sets.
     */
    public void showFilterPanel() {
        switchButton.setSelected(false);
        switchButton.setImageResource(R.drawable.ic_exposure_unlock);
        if (cameraController != null && cameraController.aeLocked) {
            cameraController.toggleAeLock();
        }
    }

    /**
     * Tilt-shift replaces the applied effect and filter.
     */
    public void hideMivaVanControls() {
        if (effectApplied) {
            resetEffectState();
        }
        if (filterApplied) {
            resetFilterState();
        }
    }

    /**
     * After a video is saved, or could not be recorded, the ring and the record button go back to
     * their idle state.
     */
    public static void onVideoSaveFinished(MainSelfie15Activity activity) {
        activity.resetProgressCircle();
        activity.resetRecordButton();
    }

    public void resetRecordButton() {
        if (takePhotoButton != null) {
            takePhotoButton.setImageResource(aspectRatio > 1.8 ? R.drawable.ic_record_s8 : R.drawable.ic_record);
        }
        if (floatingCameraButton != null) {
            floatingCameraButton.setImageResource(R.drawable.ic_record);
        }
    }

    /**
     * Back pressed on the camera screen: a running recording is stopped before the activity ends.
     */
    public void prepareExit() {
        stopRecording();
    }

    public void resetBottomLayout() {
        removeFilterButton.setVisibility(View.INVISIBLE);
        albumButton.setVisibility(View.INVISIBLE);
    }

    public void resetEffectSelection() {
        if (effectApplied) {
            resetEffectState();
        }
    }

    /**
     * Recording starts with the "more" menu and the tip closed.
     */
    public void resetRecordingUi() {
        if (moreButton != null && moreButton.isSelected()) {
            resetMoreButton();
        }
        hideTipLayout();
    }

    /**
     * Reports once per install whether the rear camera has FULL camera2 support.
     */
    public void sendCameraApiInfo() {
        Log.i("MainSelfie15Activity", "camera2 full hardware level: " + supportsFullHardwareLevel());
    }

    public void showBeautyControls() {
        if (beautyButton != null) {
            beautyButton.setImageResource(R.drawable.selector_beauty_slt);
        }
    }

    /**
     * A clip starts with its progress count at 0.
     */
    public void startVideoTimer() {
        progressValue = 0;
    }

    /**
     * A clip stopped late also drops its pending start (message 275).
     */
    public static void syncRecordingState(MainSelfie15Activity activity) {
        activity.progressHandler.removeMessages(275);
    }

    /**
     * Lets the swipe gestures switch modes again once a capture has ended or failed.
     */
    public void updateCaptureState(boolean capturing) {
        busy = capturing;
    }

    public GLRender getGlRender() {
        return this.glRender;
    }

    /**
     * Maps a video-size preference to a layout name by its aspect ratio. A ratio within 0.05 of
     * 1.0 gives "1x1", one within 0.05 of 4/3 gives "4x3", and anything else gives "fs". For
     * example, 3840/2160 = 1.78 gives "fs", 1440/1440 = 1.0 gives "1x1", and 640/480 = 1.33 gives
     * "4x3". A null preference returns "fs" directly.
     */
    public String getVideoRatioName(String preferenceVideoSizeValue) {
        int width = 1440;
        int height = 480;
        if (preferenceVideoSizeValue==null)
            return "fs";
        if (preferenceVideoSizeValue.equals("video_size_uhd")) {
            width = 3840;
            height = 2160;
        } else if (preferenceVideoSizeValue.equals("video_size_fhd")) {
            width = 1920;
            height = 1080;
        } else if (preferenceVideoSizeValue.equals("video_size_1_1")) {
            // Only the height changes here, so width keeps its starting value of 1440 and the
            // ratio is 1440/1440.
            height = 1440;
        } else if (preferenceVideoSizeValue.equals("video_size_hd")) {
            width = 1280;
            height = 720;
        } else {
            // VGA and any other value fall back to 640x480
            width = 640;
        }
        double ratio = (double) width / (double) height;
        // The 0.05 tolerance keeps rounding in real sizes from missing the exact ratio.
        if (Math.abs(ratio - 1.0d) < 0.05d) {
            return "1x1";
        }
        return Math.abs(ratio - ((double) (4.0f / 3.0f))) < 0.05d ? "4x3" : "fs";
    }

    public void showMessage(String str, int textSize) {
        final TextView textView = (TextView) findViewById(R.id.show_message);
        textView.setTextSize((float) textSize);
        textView.setText(str);
        // Cancelling the previous animation also fires its end callback, which sets the view to
        // GONE. For that reason the view is made VISIBLE only after the cancel, and that order
        // must stay.
        if (this.buttonAnimator != null) {
            this.buttonAnimator.cancel();
        }
        textView.setVisibility(View.VISIBLE);
        // Alpha keyframes 1, 1, 0 over 3000 ms keep the text fully opaque for about 1.5 s and then
        // fade it out over the remaining 1.5 s.
        this.buttonAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 1.0f, 0.0f);
        this.buttonAnimator.setDuration(3000);
        this.buttonAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is hidden once the fade finishes, and also when this animation is
                // cancelled by a newer message.
                textView.setVisibility(View.GONE);
            }
        });
        this.buttonAnimator.start();
    }

    /**
     * Shows the exposure seek bar and its two icons, then hides them after delayMs. autoHideTick
     * stays 1 while the bar is shown and is reset to 0 by the hide task.
     */
    public final void showSeekBarForDelay(long delayMs) {
        if (this.exposureSeekBar != null) {
            this.exposureSeekBar.setVisibility(View.VISIBLE);
            this.adjustIconLeft.setVisibility(View.VISIBLE);
            this.adjustIconRight.setVisibility(View.VISIBLE);
        }
        if (this.focusButton != null) {
            this.focusButton.setVisibility(View.INVISIBLE);
        }
        this.autoHideTick = 1;
        class HideSeekBarTask extends TimerTask {
            @Override
            public void run() {
                // The Timer thread cannot touch views, so the hide is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The hide happens only while focusHideTask is still set. Clearing that
                        // field before the timer fires keeps the seek bar on screen.
                        if (focusHideTask != null) {
                            autoHideTick = 0;
                            if (exposureSeekBar != null) {
                                exposureSeekBar.setVisibility(View.INVISIBLE);
                                adjustIconLeft.setVisibility(View.INVISIBLE);
                                adjustIconRight.setVisibility(View.INVISIBLE);
                            }
                            if (focusButton != null) {
                                focusButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        }
        this.focusHideTask = new HideSeekBarTask();
        // hintTimer is final and never cancelled here, so it can keep taking new tasks. Cancelling
        // a java.util.Timer would make every later schedule call throw.
        this.hintTimer.schedule(this.focusHideTask, delayMs);
    }

    void createLoadADhomeInterstitialAd() {
        interstitialAd = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
        interstitialAd.setListener(this);
        // Load the first ad
        interstitialAd.loadAd();


    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // An ad has been loaded successfully and is ready to be displayed!

        // Reset retry attempt
        retryAttempt = 0;

    }
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.d("MainSelfie15Activity","The ad was onAdLoadFailed.");

        // An error occurred while loading an ad
        retryAttempt++;
        // Exponential backoff capped at 2^6 seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and
        // attempt 6 or any later attempt waits 64 s. onAdLoaded resets the counter to 0.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);


    }
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        // A failed display consumes the loaded ad, so a fresh load is started right away.
        interstitialAd.loadAd();
        Log.d("MainSelfie15Activity","The ad was onAdDisplayFailed.");
    }
    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        Log.d("MainSelfie15Activity","The ad was onAdDisplayed.");

    }
    @Override
    public void onAdClicked(final MaxAd maxAd) {}
    @Override
    public void onAdHidden(final MaxAd maxAd) {
        //ads hide
        Log.d("MainSelfie15Activity","The ad was onAdHidden.");
        // After the interstitial closes, the next one is loaded at once so it can be ready for the
        // next click threshold.
        interstitialAd.loadAd();
    }

    private void inShowAdClickIn() {
        Log.d("MainSelfie15Activity","click");
        // clickcount starts at -2, and Java's % keeps the sign, so -2 % 5 and -1 % 5 are nonzero.
        // The first call that can show an ad is therefore the third one (count 0), and after that
        // only every fifth call (5, 10, ...). When that check fails, reloadHomeMAXAds runs
        // instead, and it only reloads when no ad is ready.
        if (interstitialAd.isReady() && clickcount % 5 == 0) {

            final  ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", "Loading Ads..", true);

            // The short 266 ms delay gives the progress dialog a chance to draw before showAd is
            // called. The dialog is dismissed only after showAd returns.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.showAd();
                            ringProgressDialog.dismiss();
                        }
                    },
                    266);
        } else {
            reloadHomeMAXAds();
        }
        // The count goes up on every call, whether an ad was shown or not, so the every-fifth
        // cadence follows clicks rather than ads shown.
        clickcount++;
    }

    private void reloadHomeMAXAds() {
        if(!interstitialAd.isReady()) {
            Log.d("MainSelfie15Activity","reloadHomeMAXAds: loadAd");
            retryAttempt++;
            // Uses the same backoff and counter as onAdLoadFailed, so a manual reload also pushes
            // the next automatic retry further out.
            long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis);
        }
    }

    @Override
    public void onEvent() {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  public FrameLayout containerLayout;
  public ImageButton actionButton;
  public ObjectAnimator animator;
  public MarqueeTextView marqueeTextView;
  public FrameLayout overlayLayout;
  public ArrayList<String> tabNames = new ArrayList<>();
  public ArrayList<String> itemNames = new ArrayList<>();

    /**
     * The preview's spread-height listener: LayoutSizeUpdater reports the horizontal overflow of a
     * height-matched preview here, and the preview is shifted left by it.
     */
    public class ViewOffsetCallback implements GLRootView.OnSpreadHeightListener {
        public void onOffset(int height) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainSelfie15Activity.this.previewLayout.getLayoutParams();
            // A negative left margin shifts the preview left by the reported spread height.
            layoutParams.leftMargin = -height;
            MainSelfie15Activity.this.previewLayout.setLayoutParams(layoutParams);
        }
    }

    // The sticker view's delete listener; StickerView reaches the activity through it.
    public class StickerDeleteHandler implements StickerView.OnDeleteStickerListener {
        public final MainSelfie15Activity activity = MainSelfie15Activity.this;
    }

  /**
   * Turns raw touches on the indicator area into tab changes: one step per horizontal swipe, or a
   * jump to a tapped tab.
   */
  public class GestureHandler implements GestureDetector.OnGestureListener {
    public boolean scrollConsumed = false;

    @Override
    public boolean onDown(MotionEvent e) {
      // A new gesture re-arms onScroll so the next swipe can move the indicator again.
      scrollConsumed = false;
      if (   moreButton.isSelected())
        resetMoreButton();
      hideTipLayout();
      // Must return true, or GestureDetector delivers no scroll or tap for this gesture.
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Only one tab step per gesture. Later scroll callbacks of the same drag are ignored until
      // onDown resets the flag.
      if (scrollConsumed) {
        return false;
      }

      indicatorView.getIndicatorScroller().setIsClickEnable(false);
      long currentTime = System.currentTimeMillis();
      // Swipe angle from the horizontal in degrees. For example dx 60 and dy 30 give atan(0.5) ≈
      // 26.6°, which passes the 40° limit. A purely vertical drag (dx 0) gives 90°, and a zero
      // move gives NaN; both fail the check.
      double angle = Math.atan(Math.abs(e2.getY() - e1.getY()) / Math.abs(e2.getX() - e1.getX())) * 180 / Math.PI;
      float dx = e2.getX() - e1.getX();

      // A mostly horizontal swipe moves the indicator to the neighbouring tab
      if (dx >= 30.0F && angle <= 40.0 && (!busyFlag) && (!busy)) {
        // Set before the timing check, so a swipe under 200 ms after the last move ends the
        // gesture without moving.
        scrollConsumed = true;
        // Between 200 and 1000 ms since the last move, the step is made without animation (false)
        // and marked pending. After more than 1000 ms it is animated (true).
        if (currentTime - AppState.lastTime >= 200 && currentTime - AppState.lastTime <= 1000) {
          if (AppState.mode > 0 && !controlsHidden) {
            indicatorPending = true;
            resetCameraUi(MainSelfie15Activity.this);
            indicatorView.moveToPrevious(false);
          }
          AppState.lastTime = System.currentTimeMillis();
          return true;
        } else if (currentTime - AppState.lastTime > 1000) {
          if (AppState.mode > 0 && !controlsHidden) {
            indicatorPending = false;
            resetCameraUi(MainSelfie15Activity.this);
            indicatorView.moveToPrevious(true);
          }
          AppState.lastTime = System.currentTimeMillis();
          return true;
        }
      }

      // A leftward swipe goes to the next mode, bounded by mode < 5. Timing rules are the same as
      // for the rightward swipe.
      if (dx <= -30.0F && angle <= 40.0 && (!busyFlag) && (!busy)) {
        scrollConsumed = true;
        if (currentTime - AppState.lastTime >= 200 && currentTime - AppState.lastTime <= 1000) {
          if (AppState.mode < 5 && !controlsHidden) {
            indicatorPending = true;
            resetCameraUi(MainSelfie15Activity.this);
            indicatorView.moveToNext(false);
          }
          AppState.lastTime = System.currentTimeMillis();
        } else if (currentTime - AppState.lastTime > 1000) {
          if (AppState.mode < 5 && !controlsHidden) {
            indicatorPending = false;
            resetCameraUi(MainSelfie15Activity.this);
            indicatorView.moveToNext(true);
          }
          AppState.lastTime = System.currentTimeMillis();
        }
      }

      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Returning false leaves fling handling to other listeners.
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) { /* ignore */ }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      indicatorView.getIndicatorScroller().setIsClickEnable(false);
      // Tap coordinates are tested directly against the children's bounds, so they must be in
      // indicatorScroller's own coordinate space.
      int eventX = Math.round(e.getX());
      int eventY = Math.round(e.getY());
      // Falls back to 3 when no child contains the tap
      int currentIndex = 3;

      // Determine tapped indicator index
      for (int i = 0; i < indicatorScroller.getChildCount(); i++) {
        View child = indicatorScroller.getChildAt(i);
        int left = child.getLeft();
        int top = child.getTop();
        int right = child.getRight();
        int bottom = child.getBottom();

        // The first child whose bounds contain the tap wins.
        if (new Rect(left, top, right, bottom).contains(eventX, eventY)) {
          currentIndex = i;
          break;
        }
      }
      // Child 3 is the slot of the current mode, so the target is mode + (child − 3). For example,
      // mode 1 with child 5 selects index 3. Taps mapping outside 0..5, and the fallback 3, select
      // nothing.
      int mode = AppState.mode;
      if (mode == 0) {
        if (currentIndex == 4) {
          indicatorView.selectIndex(1);
        } else if (currentIndex == 5) {
          try{
            // Leaving mode 0 shows the flash button as off, with a white tint (-1 is 0xFFFFFFFF).
            if (    mode == 0 && glRender.flashEnabled) {
              flashButton2.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_flash_off);
              flashButton2.setColorFilter(Color.WHITE);
            }
          }catch (Exception ex){

          }
          indicatorView.selectIndex(2);
        } else if (currentIndex == 6) {
          try{
            if (    mode == 0 && glRender.flashEnabled) {
              flashButton2.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_flash_off);
              flashButton2.setColorFilter(Color.WHITE);
            }
          }catch (Exception ex){

          }
          indicatorView.selectIndex(3);
        }
      } else if (mode == 1) {
        if (currentIndex == 2) {
          indicatorView.selectIndex(0);
        } else if (currentIndex == 4) {
          indicatorView.selectIndex(2);
        } else if (currentIndex == 5) {
          indicatorView.selectIndex(3);
        } else if (currentIndex == 6) {
          indicatorView.selectIndex(4);
        }
      } else if (mode == 2) {
        if (currentIndex == 1) {
          indicatorView.selectIndex(0);
        } else if (currentIndex == 2) {
          indicatorView.selectIndex(1);
        } else if (currentIndex == 4) {
          indicatorView.selectIndex(3);
        } else if (currentIndex == 5) {
          indicatorView.selectIndex(4);
        } else if (currentIndex == 6) {
          indicatorView.selectIndex(5);
        }
      } else if (mode == 3) {
        if (currentIndex == 0) {
          indicatorView.selectIndex(0);
        } else if (currentIndex == 1) {
          indicatorView.selectIndex(1);
        } else if (currentIndex == 2) {
          indicatorView.selectIndex(2);
        } else if (currentIndex == 4) {
          indicatorView.selectIndex(4);
        } else if (currentIndex == 5) {
          indicatorView.selectIndex(5);
        }
      } else if (mode == 4 && (!busyFlag) && (!busy)) {
        if (currentIndex == 0) {
          indicatorView.selectIndex(1);
        } else if (currentIndex == 1) {
          indicatorView.selectIndex(2);
        } else if (currentIndex == 2) {
          indicatorView.selectIndex(3);
        } else if (currentIndex == 4) {
          indicatorView.selectIndex(5);
        }
      } else if (mode == 5 && (!busyFlag) && (!busy)) {
        if (currentIndex == 0) {
          indicatorView.selectIndex(2);
        } else if (currentIndex == 1) {
          indicatorView.selectIndex(3);
        } else if (currentIndex == 2) {
          indicatorView.selectIndex(4);
        }
      }
      return true;
    }

    @Override
    public void onShowPress(MotionEvent e) { /* ignore */ }

  }

    // Fields and hooks that the camera listeners, CameraController and the code above use.
    /** The raw GL frame that CapturePreviewRunnable grabs before converting it to previewBitmap. */
    public Bitmap blurredBitmap;
    /** While true, a tap inside the focus-to-shoot area does not capture. Nothing sets it yet. */
    public boolean tapAreaLocked;

    /**
     * Marks an online effect as applied after applyStickerItem; resetEffectState clears the flag
     * and hideMivaVanControls and resetEffectSelection test it.
     */
    public void onEffectApplied() {
        effectApplied = true;
    }

    // Called by the capture, effect, mode and pro-mode listeners; nothing in the code shows what
    // these did, so they do nothing.
    public void finishPendingCapture() {
    }

    public void refreshUi() {
    }

    /** Called after updateFlashVisibility when a mode is picked (CameraModeListener). */
    public void refreshLayout() {
    }

    public void hideEffectPanel() {
    }

    public void stopFadeAnimation() {
    }

    /** The last step of every online effect selection listener. */
    public void refreshEffectUi() {
    }

    public static void refreshOverlayPanel(MainSelfie15Activity activity) {
    }

    public void prepareProMode() {
    }

    /** No setting for taking the picture without focusing exists, so a shot always focuses first. */
    public boolean isAutoFocusPreferred() {
        return false;
    }

    /** The sticker list's click listener, which is told when the selected sticker is tapped again. */
    public StickerListener stickerController;

    /**
     * Food mode shows its colour temperature button; resetFlashState hides it again on leaving.
     */
    public void pausePreview() {
        colorTemperatureButton.setVisibility(View.VISIBLE);
    }

    /**
     * A clip starts with the stop image on the shutter, the same swap the video-mode start makes;
     * the clip's stop branch puts the record image back.
     */
    public void prepareRecording() {
        if (takePhotoButton != null) {
            takePhotoButton.setImageResource(aspectRatio > 1.8 ? R.drawable.ic_record_end_s8 : R.drawable.ic_record_end);
        }
        if (floatingCameraButton != null) {
            floatingCameraButton.setImageResource(R.drawable.ic_record_end);
        }
    }

    /**
     * Called by CameraController.startVideoRecording just before the MediaCodec encoders start.
     * The callers show no work for it, so it does nothing.
     */
    public void prepareEncoderRecording() {
    }

    /**
     * Called by CameraController.startVideoRecording just before the MediaRecorder starts (no
     * MediaCodec support). The callers show no work for it, so it does nothing.
     */
    public void prepareRecorderRecording() {
    }
}
