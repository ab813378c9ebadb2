package com.garlalor.tools.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorEventListener;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.CameraSession;
import app.database.FilterDbHelper;
import app.database.OnlineDbHelper;
import app.effect.click.EffectListeners;
import app.effect.context.EffectContext;
import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry;
import app.effect.resource.ResourceExtractor;
import app.ui.listeners.AppPrefsUtils;
import app.misc.NewItemsCallback;
import app.misc.OnlineAssets;
import app.misc.StickerConfigCallback;
import app.misc.UpdateCheckCallback;
import app.render.bridge.RenderBridge;
import app.render.bridge.RenderEventHandler;
import app.render.engine.RenderEngine;
import app.render.sensor.OrientationDetector;
import app.state.AppState;
import app.ui.listeners.ArchiveHelper;
import app.ui.listeners.AutoCollageClickListener;
import app.ui.listeners.BackgroundHandler;
import app.ui.listeners.BeautyButtonClickListener;
import app.ui.listeners.BeautyPageChangeListener;
import app.ui.listeners.BigEyesTabClickListener;
import app.ui.listeners.BottomBarTouchListener;
import app.ui.listeners.CameraStateCallback;
import app.ui.listeners.CancelProModeClickListener;
import app.ui.listeners.CollageController;
import app.ui.listeners.ColorTemperatureClickListener;
import app.ui.listeners.ColorTemperatureListener;
import app.ui.listeners.CompareTouchListener;
import app.ui.listeners.DelayedLayoutRunnable;
import app.ui.listeners.EffectChangeListener;
import app.ui.listeners.EffectDownloadListener;
import app.ui.listeners.EffectGridLayoutManager;
import app.ui.listeners.ExposureLockClickListener;
import app.ui.listeners.FaceLiftTabClickListener;
import app.ui.listeners.FilterButtonClickListener;
import app.ui.listeners.FilterChangeListener;
import app.ui.listeners.FilterListScrollListener;
import app.ui.listeners.FlashClickListener;
import app.ui.listeners.FloatingButtonListener;
import app.ui.listeners.FrameEffectSelectListener;
import app.ui.listeners.FrontZoom1xClickListener;
import app.ui.listeners.FrontZoom2xClickListener;
import app.ui.listeners.GalleryClickListener;
import app.ui.listeners.GlassesEffectSelectListener;
import app.ui.listeners.GotoFirstFilterClickListener;
import app.ui.listeners.HomepageClickListener;
import app.ui.listeners.IndicatorStatusListener;
import app.ui.listeners.LedClickListener;
import app.ui.listeners.MoreClickListener;
import com.garlalor.tools.main.ui.adapter.MoreItemClickListener;
import app.ui.listeners.NewEffectSelectListener;
import app.ui.listeners.OnlineEffectChangeListener;
import app.ui.listeners.OnlineEffectGridLayoutManager;
import app.ui.listeners.PreviewFrameCallback;
import app.ui.listeners.RandomFilterClickListener;
import app.ui.listeners.RatioToggleClickListener;
import app.ui.listeners.RearZoom1xClickListener;
import app.ui.listeners.RearZoom2xClickListener;
import app.ui.listeners.RearZoom3xClickListener;
import app.ui.listeners.RemoveFilterClickListener;
import app.ui.listeners.RemoveStickerClickListener;
import app.ui.listeners.ScenesEffectSelectListener;
import app.ui.listeners.ScrollerStatusListener;
import app.ui.listeners.SleepTipClickListener;
import app.ui.listeners.SmoothTabClickListener;
import app.ui.listeners.SpeedFasterClickListener;
import app.ui.listeners.SpeedNormalClickListener;
import app.ui.listeners.SpeedSlowerClickListener;
import app.ui.listeners.StickerButtonClickListener;
import app.ui.listeners.StickerItemClickListener;
import app.ui.listeners.StickerTabListener;
import app.ui.listeners.SummerEffectSelectListener;
import app.ui.listeners.SwitchCameraClickListener;
import app.ui.listeners.TakePhotoClickListener;
import app.ui.listeners.TakePhotoLongClickListener;
import app.ui.listeners.TakePhotoScrollListener;
import app.ui.listeners.TakePhotoTouchListener;
import app.ui.listeners.ToneTabClickListener;
import app.ui.listeners.TopBarTouchListener;
import app.ui.listeners.VideoSize1x1ClickListener;
import app.ui.listeners.VideoSizeClickListener;
import app.ui.listeners.VideoSizeFhdClickListener;
import app.ui.listeners.VideoSizeHdClickListener;
import app.ui.listeners.VideoSizeLayoutTouchListener;
import app.ui.listeners.VideoSizeUhdClickListener;
import app.ui.listeners.VideoSizeVgaClickListener;
import app.ui.listeners.ViewStateController;
import app.ui.listeners.VignetteSeekBarListener;
import app.ui.listeners.render.RenderController;
import com.applovin.mediation.MaxAdListener;
import com.lzy.okgo.request.GetRequest;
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
import com.garlalor.tools.main.ui.adapter.MoreAdapter;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.module.CollageIndicatorView;
import com.garlalor.tools.main.ui.module.ColorTemperatureSeekBar;
import com.garlalor.tools.main.ui.module.TakePhotoButton;
import com.renverix.singleselector.entry.Image;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;
import gallery.data.FavoriteStore;
import app.favorites.FavoriteDbHelper;
import support.compat.UrlHelper;
import support.outline.Outlines;
import app.util.device.DeviceUtils;
import app.util.FileUtils;
import app.util.DensityUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainSelfie15Activity extends AppCompatActivity implements RenderBridge.StickerListener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {
    public static float aspectRatio;
    public LinearLayout faceLiftTab;
    public RelativeLayout indicatorLayout;
    public LinearLayout bigEyesTab;
    public CircleImageView galleryButton;
    public IndicatorView indicatorView;
    public CustomViewPager beautyPager;
    public FloatingCameraButton floatingCameraButton;
    public IndicatorScroller cameraScroller;
    public FrameLayout skinLevelNone;
    public ImageButton filterButton;
    public GestureDetector gestureDetector;
    public LinearLayout videoSpeedLayout;
    public FrameLayout toneLevelNone;
    public ImageButton colorTemperatureButton;
    public TextView extraTextView;
    public TextView speedFaster;
    public FrameLayout faceliftLevelNone;
    public ImageButton beautyButton;
    public TextView speedNormal;
    public FrameLayout bigEyesLevelNone;
    public ImageButton autoCollageButton;
    public TextView speedSlower;
    public ImageView skinNoneIcon;
    public ImageButton stickerButton;
    public ImageView toneNoneIcon;
    public TextView takePhotoCount;
    public ImageView faceliftNoneIcon;
    public StickerView stickerView;
    public ImageView bigEyesNoneIcon;
    public boolean supportsVideoEncoding;
    public TextView skinLevel1;
    public TextView timeLapseNumber;
    public TextView skinLevel2;
    public GLRootView glRootView;
    public TextView skinLevel3;
    public ViewStateController viewStateController;
    public TextView skinLevel4;
    public RelativeLayout bottomBar;
    public TextView skinLevel5;
    public LinearLayout topBar;
    public SeekBar exposureSeekBar;
    public RelativeLayout zoomLensLayout;
    public TextView faceliftLevel1;
    public View takePhotoFlashView;
    public ImageView exposurePlus;
    public LinearLayout rearZoomLayout;
    public TextView faceliftLevel2;
    public boolean hasLargeMemory;
    public ImageView exposureLess;
    public LinearLayout frontZoomLayout;
    public Handler backgroundHandler;
    public TextView faceliftLevel3;
    public ImageView rearZoom1x;
    public Handler mainHandler;
    public TextView faceliftLevel4;
    public SeekBar vignetteSeekBar;
    public ImageView rearZoom2x;
    public HandlerThread handlerThread;
    public TextView faceliftLevel5;
    public RecyclerView moreList;
    public ImageView rearZoom3x;
    public AnimatorSet beautyPanelAnimator;
    public TextView bigEyesLevel1;
    public FrameLayout previewLayout;
    public MoreAdapter moreAdapter;
    public ImageView frontZoom1x;
    public AnimatorSet filterPanelAnimator;
    public TextView bigEyesLevel2;
    public List<String> moreItems;
    public ImageView frontZoom2x;
    public AnimatorSet colorTemperaturePanelAnimator;
    public TextView bigEyesLevel3;
    public AnimatorSet collagePanelAnimator;
    public TextView bigEyesLevel4;
    public FilterAdapter filterAdapter;
    public CollageController collageController;
    public FrameLayout gotoFilterFirstItem;
    public AnimatorSet stickerPanelAnimator;
    public TextView bigEyesLevel5;
    public CameraSession cameraSession;
    public EffectAdapter effectAdapter;
    public CollageIndicatorView collageIndicatorView;
    public AnimatorSet morePanelAnimator;
    public TextView toneLevel1;
    public FrameLayout effectLayout;
    public StickerAdapter stickerAdapter;
    public boolean collageMode;
    public AnimatorSet videoSizePanelAnimator;
    public TextView toneLevel2;
    public RecyclerView filterList;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout shortVideoLayout;
    public AnimatorSet videoSpeedPanelAnimator;
    public TextView toneLevel3;
    public RecyclerView effectList;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout videoLayout;
    public boolean isRecording;
    public AnimatorSet exposurePanelAnimator;
    public TextView toneLevel4;
    public RecyclerView onlineEffectList;
    public OnlineGlassesEffectAdapter glassesEffectAdapter;
    public LinearLayout photoLayout;
    public boolean isPaused;
    public TextView toneLevel5;
    public RecyclerView stickerList;
    public OnlineScenesEffectAdapter scenesEffectAdapter;
    public LinearLayout squareLayout;
    public String deviceId;
    public ImageView smoothButton;
    public RecyclerView stickerTabList;
    public OnlineFrameEffectAdapter frameEffectAdapter;
    public LinearLayout manualLayout;
    public boolean isTakingPhoto;
    public ImageView toneButton;
    public ScrollView effectScrollView;
    public OnlineNewEffectAdapter newEffectAdapter;
    public LinearLayout foodieLayout;
    public boolean isSwitchingCamera;
    public ImageView faceLiftButton;
    public ImageButton switchCameraButton;
    public OnlineSummerEffectAdapter summerEffectAdapter;
    public HorizontalScrollView modeScrollView;
    public FrameLayout blurView;
    public ObjectAnimator iconAnimator;
    public AnimatorSet shutterAnimator;
    public ImageView bigEyesButton;
    public TakePhotoButton takePhotoButton;
    public DownloadEffectAdapter downloadEffectAdapter;
    public MarqueeTextView shortVideoText;
    public ImageView blurImage;
    public ImageButton videoSizeButton;
    public AnimatorSet flashAnimator;
    public View smoothPoint;
    public ImageButton flashButton;
    public CameraStaggeredGridLayoutManager effectLayoutManager;
    public MarqueeTextView videoText;
    public ImageView blurIcon;
    public LinearLayout videoSizeLayout;
    public View tonePoint;
    public ImageButton ledButton;
    public CameraStaggeredGridLayoutManager onlineEffectLayoutManager;
    public MarqueeTextView photoText;
    public TextView sleepTip;
    public LinearLayout videoSizeUhdLayout;
    public View faceLiftPoint;
    public ImageButton homepageButton;
    public CameraStaggeredGridLayoutManager stickerLayoutManager;
    public MarqueeTextView squareText;
    public long lastActionTime;
    public LinearLayout videoSizeFhdLayout;
    public OrientationDetector orientationDetector;
    public View bigEyesPoint;
    public ImageButton ratioButton;
    public LinearLayoutManager stickerTabLayoutManager;
    public MarqueeTextView manualText;
    public Timer recordTimer;
    public LinearLayout videoSizeHdLayout;
    public RenderBridge renderBridge;
    public TextView smoothText;
    public ImageButton moreButton;
    public CameraStaggeredGridLayoutManager moreLayoutManager;
    public MarqueeTextView foodieText;
    public RecordTimerTask recordTimerTask;
    public LinearLayout videoSize1x1Layout;
    public TextView toneText;
    public LinearLayout cancelProMode;
    public LinearLayoutManager tabLayoutManager;
    public RecyclerView secondaryList;
    public Timer countdownTimer;
    public LinearLayout videoSizeVgaLayout;
    public RenderController renderController;
    public LinearLayout hdrWaitView;
    public RotateLoading hdrLoadingView;

    public final void initViews() {
        EffectRegistry.initDirectories();
        EffectRegistry.loadEffects();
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
                    if (Build.VERSION.SDK_INT >= 16) {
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
                    Outlines.putCurrentTimeAndApply(PreferenceManager.getDefaultSharedPreferences(configActivity).edit(),
                            "transf_request_time");
                }
                MainSelfie15Activity stickerActivity = MainSelfie15Activity.this;
                try {
                    // Same 7-day window as the config check, with its own key. Unlike the config
                    // check, the timestamp is updated even when no network is available, so an
                    // offline launch also postpones the next try by a week.
                    if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(stickerActivity)
                            .getLong("sticker_request_time", 0L)) / 1000L > 604800L) {
                        SQLiteDatabase writableDatabase = OnlineDbHelper.getInstance(stickerActivity).getWritableDatabase();
                        if (OnlineAssets.isNetworkAvailable(stickerActivity)) {
                            new GetRequest<>("https://assets-host.example/camera/s20_camera/s10_camera_sticker_cfg.txt")
                                    .execute(new StickerConfigCallback(stickerActivity, writableDatabase));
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
                    ResourceExtractor.deleteRecursively(EffectPaths.filterThumbsDir);
                    ResourceExtractor.deleteRecursively(EffectPaths.effectThumbsDir);
                    ResourceExtractor.deleteRecursively(EffectPaths.stickerThumbsDir);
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
                        ArchiveHelper.unzip(file.getAbsolutePath(), filesDir.getAbsolutePath());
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
                            ArchiveHelper.unzip(file.getAbsolutePath(), filesDir.getAbsolutePath());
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
                    FavoriteStore.favorites.clear();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
                            long time = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));
                            Image image = new Image();
                            image.path = path;
                            image.time = time;
                            image.duration = duration;
                            FavoriteStore.favorites.add(image);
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
                    List<FilterType> filterTypes = MainSelfie15Activity.this.filterAdapter.filterTypes;
                    if (MainSelfie15Activity.this.favoriteFilterNames != null && MainSelfie15Activity.this.favoriteFilterNames.size() > 0) {
                        // The shared favorite names are replaced only when the table holds at
                        // least one favorite name. An empty table leaves the earlier static
                        // contents and favoriteCount unchanged.
                        FilterAdapter.favoriteNames.clear();
                        for (String name : MainSelfie15Activity.this.favoriteFilterNames) {
                            FilterAdapter.favoriteNames.add(name);
                        }
                        FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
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
                    MainSelfie15Activity.this.filterAdapter.filterTypes = filterTypes;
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
                    SQLiteDatabase database = writableDatabase = OnlineDbHelper.getInstance(newItemsActivity).getWritableDatabase();
                    Cursor cursor = writableDatabase.query("new_table", null, null, null, null, null, null, null);
                    if (cursor != null) {
                        // Cached rows win: when the table holds rows, the four URL lists are
                        // rebuilt from it and no network request is made. newSize and
                        // redPointCount end up with the values from the last row read.
                        if (cursor.getCount() > 0) {
                            OnlineAssets.cnUrls.clear();
                            OnlineAssets.usUrls.clear();
                            OnlineAssets.cnThumbnails.clear();
                            OnlineAssets.usThumbnails.clear();
                            while (cursor.moveToNext()) {
                                int size = cursor.getInt(cursor.getColumnIndexOrThrow("new_size"));
                                int redPointCount = cursor.getInt(cursor.getColumnIndexOrThrow("new_red_point_count"));
                                String cnUrl = cursor.getString(cursor.getColumnIndexOrThrow("new_cn_url"));
                                String usUrl = cursor.getString(cursor.getColumnIndexOrThrow("new_us_url"));
                                String cnThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("new_cn_thumbnail"));
                                String usThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("new_us_thumbnail"));
                                OnlineAssets.newSize = size;
                                OnlineAssets.redPointCount = redPointCount;
                                OnlineAssets.cnUrls.add(cnUrl);
                                OnlineAssets.usUrls.add(usUrl);
                                OnlineAssets.cnThumbnails.add(cnThumbnail);
                                OnlineAssets.usThumbnails.add(usThumbnail);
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
                                OnlineAssets.newSize = 41;
                                OnlineAssets.redPointCount = 0;
                            }
                        }
                    }
                } catch (Exception e) {}
                // These four requests are issued last, after the local caches above have been
                // rebuilt.
                OnlineAssets.requestEffectConfig(MainSelfie15Activity.this);
                OnlineAssets.requestStickerConfig(MainSelfie15Activity.this);
                OnlineAssets.requestFilterConfig(MainSelfie15Activity.this);
                OnlineAssets.requestSceneConfig(MainSelfie15Activity.this);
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
        glRootView.setOnSpreadHeightListener(new GLRootView.OnSpreadHeightListener() {
            public void onSpreadHeight(int height) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainSelfie15Activity.this.previewLayout.getLayoutParams();
                // A negative left margin shifts the preview left by the reported spread height.
                layoutParams.leftMargin = -height;
                MainSelfie15Activity.this.previewLayout.setLayoutParams(layoutParams);
            }
        });
        (stickerView = (StickerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_view))
                .setOnDeleteSticker(new StickerView.OnDeleteStickerListener() {});
        // The camera field is taken from the session just created. RenderController and
        // setupPreview below depend on it.
        camera = (cameraSession = new CameraSession(this, glRootView)).camera;
        timeLapseNumber = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.tv_frag_camera_time_lapse_number);
        (maskView = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.mask_view)).setVisibility(0);
        blurView = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.blur_view);
        blurImage = (ImageView) findViewById(com.google.android.material.R.drawable.design_fab_background);
        blurIcon = (ImageView) findViewById(com.google.android.material.R.drawable.design_ic_visibility);
        // Marks devices whose large-heap limit is at least 128 MB.
        if (((ActivityManager) getSystemService("activity")).getLargeMemoryClass() >= 128) {
            hasLargeMemory = true;
        }
        takePhotoFlashView = findViewById(tapstudio.photoremove.unwanted.object.R.id.take_photo_flash_view);
        CollageIndicatorView indicator = collageIndicatorView = (CollageIndicatorView) findViewById(tapstudio.photoremove.unwanted.object.R.id.collage_indicator_view);
        collageController = new CollageController(this, indicator);
        beautyPanelAnimator = new AnimatorSet();
        filterPanelAnimator = new AnimatorSet();
        colorTemperaturePanelAnimator = new AnimatorSet();
        collagePanelAnimator = new AnimatorSet();
        stickerPanelAnimator = new AnimatorSet();
        this.morePanelAnimator = new AnimatorSet();
        videoSizePanelAnimator = new AnimatorSet();
        videoSpeedPanelAnimator = new AnimatorSet();
        exposurePanelAnimator = new AnimatorSet();
        mainHandler = new Handler();
        (handlerThread = new HandlerThread("handlerThread")).start();
        backgroundHandler = new BackgroundHandler(this, handlerThread.getLooper());
        indicatorLayout = (RelativeLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.indicator_layout);
        indicatorView = (IndicatorView) findViewById(tapstudio.photoremove.unwanted.object.R.id.indicator_view);
        cameraScroller = (IndicatorScroller) findViewById(tapstudio.photoremove.unwanted.object.R.id.camera_scroller);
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
        AppState.modeIndex = 3;
        indicatorView.setOnScrollerViewStausChange(new IndicatorStatusListener(this));
        cameraScroller.setOnScrollerViewStausChange(new ScrollerStatusListener(this));
        LinearLayout layout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.top_bar);
        topBar = layout;
        if (layout != null) {
            layout.setOnTouchListener(new TopBarTouchListener(this));
        }
        (bottomBar = (RelativeLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.bottom_bar))
                .setOnTouchListener(new BottomBarTouchListener(this));
        videoSizeLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.video_size_layout);
        this.videoSizeUhdLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_uhd_layout);
        videoSizeFhdLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_fhd_layout);
        videoSizeHdLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_hd_layout);
        videoSize1x1Layout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_1_1_layout);
        videoSizeVgaLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_vga_layout);
        videoSizeUhd = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_uhd);
        videoSizeFhd = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_fhd);
        this.videoSizeHd = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_hd);
        videoSize1x1 = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_1_1);
        videoSizeVga = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_vga);
        videoSizeUhdText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_uhd_text);
        videoSizeFhdText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_fhd_text);
        videoSizeHdText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_hd_text);
        videoSize1x1Text = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_1_1_text);
        videoSizeVgaText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.vidoe_size_vga_text);
        videoSizeLayout.setOnTouchListener(new VideoSizeLayoutTouchListener(this));
        this.videoSizeUhdLayout.setOnClickListener(new VideoSizeUhdClickListener(this));
        videoSizeFhdLayout.setOnClickListener(new VideoSizeFhdClickListener(this));
        videoSizeHdLayout.setOnClickListener(new VideoSizeHdClickListener(this));
        videoSize1x1Layout.setOnClickListener(new VideoSize1x1ClickListener(this));
        videoSizeVgaLayout.setOnClickListener(new VideoSizeVgaClickListener(this));
        videoSpeedLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.video_speed_layout);
        speedFaster = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.speed_faster);
        speedNormal = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.speed_normal);
        speedSlower = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.speed_slower);
        speedFaster.setOnClickListener(new SpeedFasterClickListener(this));
        speedNormal.setOnClickListener(new SpeedNormalClickListener(this));
        speedSlower.setOnClickListener(new SpeedSlowerClickListener(this));
        (sleepTip = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.sleep_tip))
                .setOnClickListener(new SleepTipClickListener(this));
        (beautyButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_beauty))
                .setOnClickListener(new BeautyButtonClickListener(this));
        (filterButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_filter))
                .setOnClickListener(new FilterButtonClickListener(this));
        (colorTemperatureButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_color_temperature))
                .setOnClickListener(new ColorTemperatureClickListener(this));
        (autoCollageButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_auto_collage))
                .setOnClickListener(new AutoCollageClickListener(this));
        (stickerButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_sticker))
                .setOnClickListener(new StickerButtonClickListener(this));
        (switchCameraButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.switch_camera))
                .setOnClickListener(new SwitchCameraClickListener(this));
        cameraSession.stateCallback = new CameraStateCallback(this);
        System.currentTimeMillis();
        cameraSession.frameCallback = new PreviewFrameCallback(this);
        (flashButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_flash))
                .setOnClickListener(new FlashClickListener(this));
        (ledButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_led))
                .setOnClickListener(new LedClickListener(this));
        (homepageButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_homepage))
                .setOnClickListener(new HomepageClickListener(this));
        (ratioButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_ratio))
                .setOnClickListener(new RatioToggleClickListener(this));
        (videoSizeButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_video_size))
                .setOnClickListener(new VideoSizeClickListener(this));
        (moreButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_more))
                .setOnClickListener(new MoreClickListener(this));
        (cancelProMode = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.cancel_pro_mode))
                .setOnClickListener(new CancelProModeClickListener(this));
        this.videoProgress = (CircleProgressBar) findViewById(tapstudio.photoremove.unwanted.object.R.id.video_progress);
        longPressTip = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.long_press_tip);
        initRecordProgress();
        (takePhotoButton = (TakePhotoButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.tpb))
                .setOnClickListener(new TakePhotoClickListener(this));
        takePhotoCount = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.take_photo_count);
        takePhotoButton.setScrollListener(new TakePhotoScrollListener(this));
        takePhotoButton.setOnLongClickListener(new TakePhotoLongClickListener(this));
        takePhotoButton.setOnTouchListener(new TakePhotoTouchListener(this));
        (galleryButton = (CircleImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.civ_gallery))
                .setOnClickListener(new GalleryClickListener(this));
        (removeFilterEffect = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.remove_filter_effect))
                .setOnClickListener(new RemoveFilterClickListener(this));
        (removeStickerEffect = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.remove_sticker_effect))
                .setOnClickListener(new RemoveStickerClickListener(this));
        (compareButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_compare))
                .setOnTouchListener(new CompareTouchListener(this));
        (randomFilterButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.ib_random_filter))
                .setOnClickListener(new RandomFilterClickListener(this));
        (floatingCameraButton = (FloatingCameraButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.floating_camera_button))
                .setOnFloatingCBClickListener(new FloatingButtonListener(this));
        (exposureLockButton = (ImageButton) findViewById(tapstudio.photoremove.unwanted.object.R.id.exposure_lock))
                .setOnClickListener(new ExposureLockClickListener(this));
        // Screens taller than 1.9:1 get a longer delay (300 ms instead of 100 ms) before the
        // delayed layout pass runs.
        long layoutDelay = aspectRatio > 1.9 ? 300L : 100L;
        bottomBar.postDelayed(new DelayedLayoutRunnable(this), layoutDelay);
        zoomLensLayout = (RelativeLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.zoom_lens_layout);
        rearZoomLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.rear_zoom_layout);
        frontZoomLayout = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.front_zoom_layout);
        rearZoom1x = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.rear_zoom_1x);
        rearZoom2x = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.rear_zoom_2x);
        rearZoom3x = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.rear_zoom_3x);
        frontZoom1x = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.front_zoom_1x);
        frontZoom2x = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.front_zoom_2x);
        rearZoom1x.setOnClickListener(new RearZoom1xClickListener(this));
        rearZoom2x.setOnClickListener(new RearZoom2xClickListener(this));
        rearZoom3x.setOnClickListener(new RearZoom3xClickListener(this));
        frontZoom1x.setOnClickListener(new FrontZoom1xClickListener(this));
        frontZoom2x.setOnClickListener(new FrontZoom2xClickListener(this));
        effectLayout = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.rl_effect);
        beautyContainer = (FrameLayout) findViewById(com.applovin.sdk.R.drawable.applovin_ic_privacy_icon);
        beautyPager = (CustomViewPager) findViewById(tapstudio.photoremove.unwanted.object.R.id.beauty_pager);
        smoothTab = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.smooth);
        toneTab = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.tone);
        faceLiftTab = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.face_lift);
        bigEyesTab = (LinearLayout) findViewById(com.applovin.sdk.R.drawable.btn_checkbox_checked_mtrl);
        skinButtonLayout = View.inflate(this, tapstudio.photoremove.unwanted.object.R.layout.skin_btn_layout, null);
        this.toneButtonLayout = View.inflate(this, tapstudio.photoremove.unwanted.object.R.layout.tone_btn_layout, null);
        faceliftButtonLayout = View.inflate(this, tapstudio.photoremove.unwanted.object.R.layout.facelift_btn_layout, null);
        bigEyesButtonLayout = View.inflate(this, tapstudio.photoremove.unwanted.object.R.layout.bigeyes_btn_layout, null);
        skinLevelNone = (FrameLayout) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_none);
        skinNoneIcon = (ImageView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_none_icon);
        skinLevel1 = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_1);
        skinLevel2 = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_2);
        skinLevel3 = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_3);
        skinLevel4 = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_4);
        skinLevel5 = (TextView) skinButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.skin_level_5);
        toneLevelNone = (FrameLayout) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_none);
        toneNoneIcon = (ImageView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_none_icon);
        this.toneLevel1 = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_1);
        toneLevel2 = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_2);
        toneLevel3 = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_3);
        toneLevel4 = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_4);
        toneLevel5 = (TextView) this.toneButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_level_5);
        faceliftLevelNone = (FrameLayout) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_none);
        faceliftNoneIcon = (ImageView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_none_icon);
        faceliftLevel1 = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_1);
        faceliftLevel2 = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_2);
        faceliftLevel3 = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_3);
        faceliftLevel4 = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_4);
        faceliftLevel5 = (TextView) faceliftButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.facelift_level_5);
        bigEyesLevelNone = (FrameLayout) bigEyesButtonLayout.findViewById(com.applovin.sdk.R.drawable.common_google_signin_btn_icon_dark_normal);
        bigEyesNoneIcon = (ImageView) bigEyesButtonLayout.findViewById(com.applovin.sdk.R.drawable.common_google_signin_btn_icon_dark_normal_background);
        bigEyesLevel1 = (TextView) bigEyesButtonLayout.findViewById(com.applovin.sdk.R.drawable.btn_radio_on_to_off_mtrl_animation);
        bigEyesLevel2 = (TextView) bigEyesButtonLayout.findViewById(tapstudio.photoremove.unwanted.object.R.id.bigeyes_level_2);
        bigEyesLevel3 = (TextView) bigEyesButtonLayout.findViewById(com.applovin.sdk.R.drawable.common_full_open_on_phone);
        bigEyesLevel4 = (TextView) bigEyesButtonLayout.findViewById(com.applovin.sdk.R.drawable.common_google_signin_btn_icon_dark);
        bigEyesLevel5 = (TextView) bigEyesButtonLayout.findViewById(com.applovin.sdk.R.drawable.common_google_signin_btn_icon_dark_focused);
        smoothButton = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.smooth_btn);
        toneButton = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_btn);
        faceLiftButton = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.face_lift_btn);
        bigEyesButton = (ImageView) findViewById(com.applovin.sdk.R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation);
        smoothText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.smooth_text);
        toneText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_text);
        faceLiftText = (TextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.face_lift_text);
        bigEyesText = (TextView) findViewById(com.applovin.sdk.R.drawable.btn_radio_off_to_on_mtrl_animation);
        smoothPoint = findViewById(tapstudio.photoremove.unwanted.object.R.id.smooth_point);
        tonePoint = findViewById(tapstudio.photoremove.unwanted.object.R.id.tone_point);
        faceLiftPoint = findViewById(tapstudio.photoremove.unwanted.object.R.id.face_lift_point);
        bigEyesPoint = findViewById(com.applovin.sdk.R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation);
        beautyPageViews.add(skinButtonLayout);
        beautyPageViews.add(this.toneButtonLayout);
        beautyPageViews.add(faceliftButtonLayout);
        beautyPageViews.add(bigEyesButtonLayout);
        // A limit of 3 keeps all four beauty pages alive at once, so the level buttons found above
        // stay attached while the user swipes.
        beautyPager.setOffscreenPageLimit(3);
        beautyPager.setAdapter(new ViewListPagerAdapter(beautyPageViews));
        smoothTab.setOnClickListener(new SmoothTabClickListener(this));
        toneTab.setOnClickListener(new ToneTabClickListener(this));
        faceLiftTab.setOnClickListener(new FaceLiftTabClickListener(this));
        bigEyesTab.setOnClickListener(new BigEyesTabClickListener(this));
        beautyPager.setOnPageChangeListener(new BeautyPageChangeListener(this));
        skinLevelNone.setOnClickListener(this);
        skinLevel1.setOnClickListener(this);
        skinLevel2.setOnClickListener(this);
        skinLevel3.setOnClickListener(this);
        skinLevel4.setOnClickListener(this);
        skinLevel5.setOnClickListener(this);
        toneLevelNone.setOnClickListener(this);
        this.toneLevel1.setOnClickListener(this);
        toneLevel2.setOnClickListener(this);
        toneLevel3.setOnClickListener(this);
        toneLevel4.setOnClickListener(this);
        toneLevel5.setOnClickListener(this);
        faceliftLevelNone.setOnClickListener(this);
        faceliftLevel1.setOnClickListener(this);
        faceliftLevel2.setOnClickListener(this);
        faceliftLevel3.setOnClickListener(this);
        faceliftLevel4.setOnClickListener(this);
        faceliftLevel5.setOnClickListener(this);
        bigEyesLevelNone.setOnClickListener(this);
        bigEyesLevel1.setOnClickListener(this);
        bigEyesLevel2.setOnClickListener(this);
        bigEyesLevel3.setOnClickListener(this);
        bigEyesLevel4.setOnClickListener(this);
        bigEyesLevel5.setOnClickListener(this);
        (gotoFilterFirstItem = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.goto_filter_first_item))
                .setOnClickListener(new GotoFirstFilterClickListener(this));
        (filterList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.filter_list))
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
        filterList.addOnScrollListener(new FilterListScrollListener(this));
        filterAdapter.setOnFilterChangeListener(new FilterChangeListener(this));
        effectScrollView = (ScrollView) findViewById(tapstudio.photoremove.unwanted.object.R.id.effect_scrollview);
        (effectList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.effect_list)).setHasFixedSize(true);
        EffectGridLayoutManager effectManager = (EffectGridLayoutManager) (effectLayoutManager = new EffectGridLayoutManager(this, 5, 1));
        effectList.setLayoutManager(effectManager);
        EffectAdapter adapter1 = effectAdapter = new EffectAdapter(this, EffectRegistry.effects);
        effectList.setAdapter(adapter1);
        effectAdapter.setOnEffectChangeListener(new EffectChangeListener(this));
        (onlineEffectList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.online_effect_list))
                .setHasFixedSize(true);
        OnlineEffectGridLayoutManager onlineManager = (OnlineEffectGridLayoutManager) (onlineEffectLayoutManager = new OnlineEffectGridLayoutManager(this, 5, 1));
        onlineEffectList.setLayoutManager(onlineManager);
        OnlineEffectAdapter adapter2 = onlineEffectAdapter = new OnlineEffectAdapter(this);
        onlineEffectList.setAdapter(adapter2);
        onlineEffectAdapter.setOnEffectChangeListener(new OnlineEffectChangeListener(this));
        (glassesEffectAdapter = new OnlineGlassesEffectAdapter(this)).setOnEffectChangeListener(new GlassesEffectSelectListener(this));
        (scenesEffectAdapter = new OnlineScenesEffectAdapter(this)).setOnEffectChangeListener(new ScenesEffectSelectListener(this));
        (frameEffectAdapter = new OnlineFrameEffectAdapter(this)).setOnEffectChangeListener(new FrameEffectSelectListener(this));
        (newEffectAdapter = new OnlineNewEffectAdapter(this)).setOnEffectChangeListener(new NewEffectSelectListener(this));
        (summerEffectAdapter = new OnlineSummerEffectAdapter(this)).setOnEffectChangeListener(new SummerEffectSelectListener(this));
        (downloadEffectAdapter = new DownloadEffectAdapter(this, downloadedEffectNames)).setOnEffectChangeListener(new EffectDownloadListener(this));
        (stickerList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_list)).setHasFixedSize(true);
        stickerLayoutManager = new CameraStaggeredGridLayoutManager(5, 1);
        ArrayList list1 = new ArrayList<>();
        String watermarkDir = Outlines.appendAndBuild(Outlines.newBuilder("stickers"), File.separator, "watermark");
        try {
            // Every asset under stickers/watermark becomes an entry as a full asset path. If
            // listing the assets fails, the sticker list stays empty.
            for (String name : getAssets().list(watermarkDir)) {
                list1.add(watermarkDir + File.separator + name);
            }
        } catch (IOException e) {}
        StickerAdapter adapter3 = new StickerAdapter(this, list1);
        stickerAdapter = adapter3;
        // Marks this adapter as showing watermark stickers. The same path list is passed to the
        // item click listener, so positions in both refer to the same entries.
        adapter3.isWatermark = true;
        stickerList.setAdapter(adapter3);
        stickerList.setLayoutManager(stickerLayoutManager);
        stickerAdapter.setOnItemClickListener(new StickerItemClickListener(this, list1));
        (stickerTabList = (RecyclerView) findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_tab_list))
                .setHasFixedSize(true);
        stickerTabAdapter = new StickerTabAdapter(this);
        (stickerTabLayoutManager = new LinearLayoutManager(this)).setOrientation(0);
        stickerTabList.setLayoutManager(stickerTabLayoutManager);
        stickerTabList.setHasFixedSize(true);
        stickerTabList.setAdapter(stickerTabAdapter);
        stickerTabAdapter.setOnItemClickListener(new StickerTabListener(this));
        // The rear camera is the default when nothing is stored. Rear shows the flash button,
        // front shows the LED button. Visibility 0 means visible and 4 means invisible but still
        // taking up space.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera")) {
            flashButton.setVisibility(0);
            ledButton.setVisibility(4);
            updateCameraFacing(10003);
        } else {
            flashButton.setVisibility(4);
            ledButton.setVisibility(0);
            updateCameraFacing(10002);
        }
        // Starts the effect panel off screen by moving it down a full screen height over 250 ms.
        effectLayout.animate().setDuration(250L).translationY(AppPrefsUtils.getScreenHeight());
        CameraApplication application = CameraApplication.instance;
        (EffectContext.instance = new EffectContext()).context = application;
        (renderBridge = new RenderEngine()).setEventHandler(new RenderEventHandler());
        // The detector is created only once per activity instance. Enabling it sets state 1 and
        // starts the orientation listener, and this is done only if it is not already enabled.
        if (this.orientationDetector == null) {
            OrientationDetector detector = new OrientationDetector(getApplicationContext(), false);
            this.orientationDetector = detector;
            if (!detector.enabled) {
                detector.enabled = true;
                detector.state = 1;
                detector.orientationListener.enable();
            }
        }
        RenderController controller = renderController = new RenderController(this, camera);
        OrientationDetector currentDetector = this.orientationDetector;
        GLRender glRender = controller.glRender;
        // The detector must be attached to the renderer before setupPreview is called with the
        // camera's display orientation.
        glRender.orientationDetector = currentDetector;
        glRender.setupPreview(cameraSession.renderView.surfaceTexture, camera.displayOrientation, false);
        List<EffectRegistry.EffectEntry> effects = EffectRegistry.effects;
        // Both branches select the "none" passthrough effect. When the registry is empty, it is
        // replaced with a new list and reloaded.
        if (effects != null && effects.size() > 0) {
            selectEffect(new EffectRegistry.EffectEntry("none", -1, "none", "passthrough"));
        } else {
            selectEffect(new EffectRegistry.EffectEntry("none", -1, "none", "passthrough"));
            EffectRegistry.effects = new ArrayList<>();
            EffectRegistry.loadEffects();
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
        moreItems = new ArrayList<>();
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
        moreItems.add("setting");
        moreItems.add("hdr_off");
        // The grid preference is stored with a 12-character prefix that is cut off. For example,
        // "preference_grid_none" becomes "grid_none". A stored value shorter than 12 characters
        // would throw.
        moreItems.add(grid.substring(12, grid.length()));
        moreItems.add("touch_off");
        // The timer value is stored in seconds as a string. For example, "3" becomes the item
        // "timer_3s".
        moreItems.add("timer_" + timer + "s");
        moreItems.add(sound);
        moreItems.add("vignette_off");
        moreItems.add("tilt_shift_off");
        moreItems.add("reduction_off");
        moreItems.add("collage_off");
        moreItems.add(straighten);
        moreItems.add(zoomLens);
        moreItems.add(nightScene);
        moreItems.add("speed_off");
        moreAdapter = new MoreAdapter(this, moreItems);
        CameraStaggeredGridLayoutManager manager1 = moreLayoutManager = new CameraStaggeredGridLayoutManager(4, 1);
        moreList.setLayoutManager(manager1);
        moreList.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new MoreItemClickListener(this));
        exposureSeekBar = (SeekBar) findViewById(tapstudio.photoremove.unwanted.object.R.id.sb_exposure);
        exposurePlus = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.exposure_plus);
        exposureLess = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.exposure_less);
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
        initExposureControls();
        whiteScreenView = (FrameLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.white_screen_view);
        hdrWaitView = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.hdr_wait_view);
        hdrLoadingView = (RotateLoading) findViewById(tapstudio.photoremove.unwanted.object.R.id.hdr_loading_view);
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
                            .setVisibility(8);
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.filter_auxiliary_layout)
                            .animate().translationY(-Math.round(MainSelfie15Activity.this.takePhotoButton.getHeight() * 2.7F))
                            .setDuration(0L).start();
                } else if (ratio > 1.9 && ratio <= 2.05) {
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.compare_mask_view)
                            .setVisibility(8);
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.filter_auxiliary_layout)
                            .animate().translationY(-Math.round(MainSelfie15Activity.this.takePhotoButton.getHeight() * 2.7F))
                            .setDuration(0L).start();
                } else {
                    MainSelfie15Activity.this.findViewById(tapstudio.photoremove.unwanted.object.R.id.compare_mask_view)
                            .setVisibility(8);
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
            view.setVisibility(0);
            takePhotoFlashView.setBackgroundColor(-2130706433);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) takePhotoFlashView.getLayoutParams();
            // Copies the preview's margins and size so the flash covers exactly the preview area.
            layoutParams1.topMargin = layoutParams.topMargin;
            layoutParams1.bottomMargin = layoutParams.bottomMargin;
            layoutParams1.width = layoutParams.width;
            layoutParams1.height = layoutParams.height;
            takePhotoFlashView.setLayoutParams(layoutParams1);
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
                    view.setVisibility(4);
                }
                LinearLayout waitView = MainSelfie15Activity.this.hdrWaitView;
                if (waitView != null) {
                    // The wait view now blocks all touches until other code hides it again.
                    waitView.setVisibility(0);
                }
                RotateLoading loadingView = MainSelfie15Activity.this.hdrLoadingView;
                if (loadingView != null) {
                    loadingView.start();
                }
            }
        });
    }
}
