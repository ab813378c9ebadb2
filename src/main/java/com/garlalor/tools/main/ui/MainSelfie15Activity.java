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
import app.ui.listeners.CameraSession;
import app.ui.listeners.CollageMaker;
import app.ui.listeners.FocusIndicator;
import app.ui.listeners.beauty.BeautyController;
import app.misc.SessionData;
import app.util.MediaSaver;
import app.effect.EffectListeners;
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
import com.garlalor.tools.main.loading.RotateLoading;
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
import com.renverix.singleselector.view.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {

    /**
     * Inner TimerTask types run on a java.util.Timer background thread, so each one either posts a
     * message to a Handler or hops to the UI thread with runOnUiThread before touching views.
     * Their constructor argument is accepted but never stored or read.
     */
    public class DelayedMessageTask extends TimerTask {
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
                        // 4 is View.INVISIBLE. The hint keeps its layout space, so nearby views do
                        // not shift when it hides.
                        hintText.setVisibility(4);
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
                        hintText.setVisibility(4);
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
    public static boolean isCapturing;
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
    public RelativeLayout previewContainer;
    public FilterType lastFilterType;
    public LinearLayout beautyLevelLayout;
    public CircleImageView galleryThumbnail;
    public long recordStartTime;
    public RecyclerView focusListView;
    public IndicatorView indicatorView;
    public CustomViewPager mainViewPager;
    public FloatingCameraButton floatingCameraButton;
    public ArrayList<String> recordedFiles;
    public List<String> focusModes;
    public IndicatorScroller indicatorScroller;
    public FrameLayout pagerContainer;
    public ImageButton switchCameraButton;
    public OrientationEventListener orientationListener;
    public FocusAdapter focusAdapter;
    public GestureDetector gestureDetector;
    public LinearLayout timerLayout;
    public FrameLayout beautyContainer;
    public ImageButton flashButton;
    public TextView hintText;
    public Sensor accelerometerSensor;
    public TextView timerOffText;
    public FrameLayout filterContainer;
    public ImageButton settingsButton;
    public ImageView focusRingImage;
    public SensorManager sensorManager;
    public TextView timer3sText;
    public FrameLayout stickerContainer;
    public ImageButton ratioButton;
    public AudioManager audioManager;
    public View focusView;
    public TextView timer10sText;
    public ImageView faceLiftIcon;
    public ImageButton timerButton;
    public double lastAccelX;
    public ImageView bigEyesIcon;
    public TextView countdownLabel;
    public TimerTask countdownTimerTask;
    public TimerTask focusTimerTask;
    public boolean sensorRegistered;
    public ImageView skinIcon;
    public StickerView stickerOverlay;
    public double lastAccelY;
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
    public CameraSession cameraSession;
    public File outputFile;
    public boolean isMoving;
    public boolean watermarkEnabled;
    public TextView faceLiftLevel4Text;
    public RelativeLayout topBar;
    public boolean isRecording;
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
    public ImageView exposureIconImage;
    public LinearLayout moreSettingsLayout;
    public boolean volumeKeyCapture;
    public TextView bigEyesLevel2Text;
    public boolean recordStopping;
    public ImageView exposureSunImage;
    public LinearLayout ratioLayout;
    public Handler uiHandler;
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
    public TextView skinLevel1Text;
    public FrameLayout effectContainer;
    public ImageButton videoSpeedButton;
    public MoreAdapter moreAdapter;
    public ImageView ratioFullImage;
    public AnimatorSet hideFilterAnim;
    public TextView skinLevel2Text;
    public MediaSaver mediaSaver;
    public ImageButton videoFlashButton;
    public List<String> moreItems;
    public ImageView ratioCircleImage;
    public AnimatorSet showStickerAnim;
    public TextView skinLevel3Text;
    public ValueAnimator fadeAnimator;
    public ImageButton videoSwitchButton;
    public AnimatorSet hideStickerAnim;
    public TextView skinLevel4Text;
    public FilterAdapter filterAdapter;
    public LinearLayout videoOptionsLayout;
    public CollageMaker collageMaker;
    public FrameLayout ratioFrame;
    public AnimatorSet showBeautyAnim;
    public TextView skinLevel5Text;
    public SessionData sessionData;
    public EffectAdapter effectAdapter;
    public LinearLayout photoOptionsLayout;
    public CollageIndicatorView collageIndicatorView;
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
    public boolean effectsLoaded;
    public AnimatorSet hideMoreAnim;
    public TextView toneLevel3Text;
    public RecyclerView effectRecycler;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout soundOptionsLayout;
    public boolean isVideoMode;
    public AnimatorSet showEffectAnim;
    public TextView toneLevel4Text;
    public RecyclerView stickerRecyclerView;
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
    public ImageButton collageButton;
    public AnimatorSet hideRatioAnim;
    public View faceLiftLayoutView;
    public ImageButton filterButton;
    public CameraStaggeredGridLayoutManager effectLayoutManager;
    public MarqueeTextView videoModeLabel;
    public ImageView recordPauseImage;
    public LinearLayout photoModeLayout;
    public View bigEyesLayoutView;
    public ImageButton stickerButton;
    public CameraStaggeredGridLayoutManager stickerLayoutManager;
    public MarqueeTextView proModeLabel;
    public TextView recordTimeText;
    public LinearLayout videoModeLayout;
    public View skinLayoutView;
    public ImageButton beautyButton;
    public CameraStaggeredGridLayoutManager onlineLayoutManager;
    public MarqueeTextView collageModeLabel;
    public long recordDuration;
    public LinearLayout proModeLayout;
    public RenderBridge renderBridge;
    public View toneLayoutView;
    public ImageButton moreButton;
    public LinearLayoutManager filterLayoutManager;
    public MarqueeTextView sceneModeLabel;
    public Timer sleepTimer;
    public LinearLayout collageModeLayout;
    public GlRenderCommand glRenderCommand;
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
    public Timer progressTimer;
    public LinearLayout burstModeLayout;
    public BeautyController beautyController;
    public TextView skinLabel;
    public ImageButton zoomButton;
    public LinearLayoutManager sceneLayoutManager;
    public List<String> sceneModes;
    public DelayedMessageTask progressTask;
    public ImageView gridImage;
    public TextView toneLabel;
    public FrameLayout filterPanel;
    public LinearLayoutManager isoLayoutManager;
    public SceneAdapter sceneAdapter;
    public long progressStartTime;
    public ImageView soundImage;
    public boolean isBeautyOn;
    public View faceLiftDivider;
    private int retryAttempt;
    public FrameLayout stickerPanel;
    public LinearLayoutManager focusLayoutManager;
    public RecyclerView sceneListView;
    public CircleProgressBar recordProgressBar;
    public ImageView mirrorImage;
    public Bitmap previewBitmap;
    public View bigEyesDivider;
    public ImageButton galleryButton;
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
    public LinearLayout isoLayout;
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
    public final Timer recordTimer = new Timer();
    public double zoomStart = 0.0;
    public double zoomCurrent = 0.0;
    public final Timer countdownTimer = new Timer();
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
    public boolean focusLocked = false;
    public int ratioIndex = 0;
    public ArrayList<String> effectNames = new ArrayList<>();
    public ArrayList<String> stickerNames = new ArrayList<>();
    public boolean showFilterTip = true;
    public boolean showStickerTip = true;
    public ArrayList<String> favoriteFilterNames = new ArrayList<>();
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
                CameraApplication.adsDisabledF = false;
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
}
