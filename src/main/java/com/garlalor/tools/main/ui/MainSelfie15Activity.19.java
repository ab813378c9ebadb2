package com.garlalor.tools.main.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import camera.dialog.app.toast.SafeToast;
import camera.filter.app.core.base.EventDispatcher;
import app.camera.ui.listeners.CameraController;
import app.effect.resource.EffectRegistry;
import camera.filter.app.core.graphics.ui.control.panel.SelectionPanel;
import camera.filter.app.core.settings.CameraPreferenceFragment;
import camera.filter.app.core.settings.NumberFormatUtils;
import app.state.AppState;
import com.applovin.mediation.MaxAdListener;
import com.common.code.util.PermissionUtils;
import com.garlalor.tools.main.flyu.OnlineEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.ui.adapter.ISOAdapter;
import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity implements SelectionPanel.Listener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EventDispatcher.Callback, MaxAdListener {

    public boolean busyFlag = false;

    public BubbleSeekBar bubbleSeekBar;
    public RecyclerView effectList;
    public RecyclerView effectList2;
    public ImageButton switchCameraButton2;
    public FrameLayout bottomBar3;
    public FrameLayout brightnessOverlay;
    public RecyclerView effectRecyclerView;
    public RecyclerView effectRecycler2;
    public LinearLayout adjustLayout;
    public LinearLayout effectTabLayout;
    public LinearLayout beautyPanel;
    public ImageButton stickerButton;
    public FrameLayout previewContainer2;
    public static boolean isGridVisible;
    public ISOAdapter isoAdapter;
    public LinearLayout bottomBarLayout;
    public boolean busy2 = false;
    public boolean cameraReady2 = true;
    public CameraController cameraController2;
    public boolean exitRequested = false;
    public View overlayView;

    public TextView colorValueLabel;
    public List<String> colorNames;
    public List<String> colorItems;


    public static boolean isCameraBusy;
    public static boolean isCapturing;

    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public OnlineNewEffectAdapter onlineNewAdapter;
    public OnlineSummerEffectAdapter onlineSummerAdapter;

    public StickerTabAdapter stickerTabAdapter;

    public OrientationEventListener orientationListener;
    public AudioManager audioManager;
    public SensorManager sensorManager;
    public double lastAccelY = 0.0;
    public double lastAccelX = 0.0;
    public volatile int cameraFacing = 0;
    public boolean hasPendingTask = false;
    public ImageButton moreButton;

    public volatile int autoHideTick = 0;
    public TimerTask hideTask;
    public ObjectAnimator pulseAnimator;

    public OnlineEffectAdapter onlineEffectAdapter;
    public ImageButton switchButton;

    public OnlineGlassesEffectAdapter glassesAdapter;

    public ArrayList<String> effectNames = new ArrayList<>();
    public EffectRegistry.EffectEntry currentFilter2 = null;
    public EffectRegistry.ResourceEntry callback = null;
    public EffectRegistry.EffectEntry filterEffect = null;
    public LinearLayout cachedShutterButton;

    public boolean cameraReady = false;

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
            CameraPreferenceFragment prefFragment = (CameraPreferenceFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
            View overlayRoot = findViewById(R.id.rl_collage_bg);
            // While the preference fragment is showing, back goes to the default handling so the
            // fragment is popped before any panel logic runs.
            if (prefFragment != null) {
                return super.onKeyDown(keyCode, event);
            }

            // With busy2 set, each back press closes at most one layer, checked in this order:
            // overlay, shutter layout, more menu, then the restore of controls. The key is always
            // consumed, so back never exits from this state.
            if (busy2) {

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
            // Without busy2, the same layers close one per press. Only when none is open does back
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
                if (CameraApplication.refreshOnExit || CameraApplication.reloadOnExit) {
                    CameraApplication.refreshOnExit = false;
                    CameraApplication.reloadOnExit = false;
                    cancelHideTimer2();
                    resetProgressCircle();
                    enableMoreButton();
                    if (cameraController2 != null) {
                        cameraController2.restart();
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
                        overridePendingTransition(com.applovin.sdk.R.anim.btn_checkbox_to_checked_icon_null_animation, 0);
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
                    cameraController2.cameraEngine.zoomBy(lastAccelY);
                    showMessage("x " + NumberFormatUtils.formatOneDecimal(cameraController2.getZoom()), 18);
                } else if (volume.equals("volume_system_volume")) {
                    try {
                        // Changing the system stream can throw SecurityException on some devices.
                        // The error toast is itself guarded so a failure to show it cannot crash
                        // key handling.
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    } catch (SecurityException e) {
                        try {
                            SafeToast.createToast(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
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
                    cameraController2.cameraEngine.zoomBy(lastAccelX);
                    showMessage("x " + NumberFormatUtils.formatOneDecimal(cameraController2.getZoom()), 18);
                } else if (volume.equals("volume_system_volume")) {
                    try {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    } catch (SecurityException e) {
                        try {
                            SafeToast.createToast(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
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

                    if (cameraController2 != null) {
                        // The paused flag is set before the GL surface is paused, so code reading
                        // it sees the paused state first.
                        cameraController2.paused = true;
                        GLSurfaceView glSurfaceView = cameraController2.surfaceView;
                        if (glSurfaceView != null)
                            glSurfaceView.onPause();
                        if (cameraController2.renderManager != null)
                            if (cameraController2.renderManager.recorder.recording) {
                                // The recorder is stopped before it is released, and only while it
                                // is recording. A recorder that is not recording is left
                                // unreleased here.
                                cameraController2.renderManager.recorder.stop();
                                cameraController2.renderManager.recorder.release();
                            }
                        if (cameraController2.canvasView != null)
                            cameraController2.canvasView.handler.removeCallbacks(cameraController2.canvasView.refreshRunnable);
                    }

                    if (isFrontCamera())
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
                        onlineEffectAdapter.pause();
                    if (glassesAdapter != null)
                        glassesAdapter.pause();
                    if (onlineScenesAdapter != null)
                        onlineScenesAdapter.pause();
                    if (onlineFrameAdapter != null)
                        onlineFrameAdapter.pause();
                    if (onlineNewAdapter != null)
                        onlineNewAdapter.pause();
                    if (onlineSummerAdapter != null)
                        onlineSummerAdapter.pause();
                    if (stickerTabAdapter != null)
                        stickerTabAdapter.pause();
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
                requestCameraPermission();
        } catch (Exception e) {
            try {
                SafeToast.makeText(this, R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

}
