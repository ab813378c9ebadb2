package com.garlalor.tools.main.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarix.ImageUtils;
import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry;
import app.effect.listeners.EffectListeners;
import app.vision.base.GlRenderCommand;
import app.ui.listeners.DelayedFlashRunnable;
import app.ui.listeners.LayoutAdjuster;
import app.camera.ui.listeners.CameraController;
import app.media.MediaUtils;
import app.misc.ClickGuard;
import com.applovin.mediation.MaxAdListener;
import com.common.code.util.PermissionUtils;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.flyu.DownloadEffectAdapter;
import com.garlalor.tools.main.flyu.EffectAdapter;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.live.OpJobSelfie15Service;

import tapstudio.photoremove.unwanted.object.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {

    private static final int IDLE = 0;

    public long countdownEndTime;
    public OrientationEventListener orientationEventListener;
    public GestureDetector gestureDetector;
    public Sensor sensor;
    public ImageView previewImage;
    public SensorManager sensorManager;
    public double lastRotationAngle;
    public boolean isLevel;
    public double headingDegrees;
    public double headingDelta;
    public double lastHeading;
    public LayoutAdjuster cameraController;
    public ObjectAnimator buttonAnimator;
    public SeekBar beautyIntensityBar;
    public boolean isBeautyEffect;
    public ClickGuard cameraSession;
    public FilterAdapter filterAdapter;
    public CameraController cameraController2;
    public EffectAdapter effectAdapter;
    public FrameLayout previewContainer;
    public boolean collageEnabled;
    public RecyclerView beautyEffectList;
    public RecyclerView frameEffectList;
    public OnlineGlassesEffectAdapter glassesAdapter;
    public RecyclerView filterListView;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public RecyclerView effectListView;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public OnlineNewEffectAdapter onlineNewAdapter;
    public boolean isCapturing2;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public ObjectAnimator pulseAnimator;
    public AnimatorSet animatorSet;
    public ImageView liveCaptureIcon;
    public DownloadEffectAdapter downloadEffectAdapter;
    public ImageButton filterButton;
    public long lastInteractionTime;
    public ImageButton brightnessButton;
    public ImageButton bokehButton;
    public LinearLayout beautyRow;
    public List<String> sceneItems;
    public FrameLayout filterEffectList;
    public FrameLayout bottomFrame;
    public ImageButton frameButton;
    public int timerDuration;
    public int beautyLevel;
    public FilterType currentFilter = FilterType.NONE;
    public EffectRegistry.ResourceEntry callback = null;
    public EffectRegistry.BeautyEntry cameraListener = null;
    public String flashMode = "flash_off";
    public boolean captureStarted = false;
    public ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Volatile because the timer thread and the UI thread both read and write this field.
     */
    public volatile int focusState = IDLE;
    public final float[] gravity = new float[3];
    public ArrayList<String> recentItems = new ArrayList<>();
    public boolean exitRequested = false;

    // Hides the focus hint once the timer fires.
    public class HideFocusTask extends TimerTask {

        public HideFocusTask(DeviceOrientationListener listener) {}

        @Override
        public void run() {
            // TimerTask runs on a background thread, and view changes must happen on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The hint is hidden and focus reset only while exposureTimerTask is still
                    // set, so clearing that field first cancels the effect.
                    if (exposureTimerTask != null) {
                        focusState = IDLE;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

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
                    if (orientationEventListener != null) orientationEventListener.enable();
                    if (cameraController2 != null) cameraController2.resume();
                    cameraController.updateFloatingButton();

                    if (!collageEnabled) {
                        if (isCameraReady()) {
                            try {
                                if (cameraController2 != null && cameraController2.applyFlashMode(flashMode)) {
                                    // Flash is reapplied 700 ms after the 200 ms delay, and only
                                    // when applyFlashMode returns true.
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
                        if (isCapturing2 && previewImage != null) previewImage.setVisibility(View.VISIBLE);
                    }
                    updateSettingsList(MainSelfie15Activity.this);
                    enableSleepMode(MainSelfie15Activity.this);

                    updateZoomLensVisibility();

                    // The reload flag is cleared only when a photo or video size actually changed.
                    // Otherwise it stays set for a later resume.
                    if (CameraApplication.pendingSizeReload) {
                        if (CameraApplication.photoSizeChanged || CameraApplication.videoSizeChanged) {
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
                        if (callback != null) {
                            // This is a substring match, so an entry whose name contains the
                            // selected effect's name also counts, including the "delete" and
                            // "null" placeholders.
                            if (recentItems.get(i).contains(callback.name)) {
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
                            if (callback != null) {
                                if (recentItems.get(i).contains(callback.name)) {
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
                        headingDelta = headingDegrees - cameraController.orientationOffset;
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
        cameraSession = new ClickGuard(this);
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

}
