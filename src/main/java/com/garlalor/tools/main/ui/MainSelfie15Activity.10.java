package com.garlalor.tools.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectionAdapter;
import app.camera.BracketingStartRunnable;
import app.camera.CameraDevice;
import app.camera.FallbackFocusCallback;
import app.camera.FinishCaptureRunnable;
import app.camera.FocusedCaptureCallback;
import app.camera.ShutterFlashRunnable;
import app.camera.ui.listeners.CameraController;
import app.effects.panel.EffectPanel;
import app.media.MediaHelper;
import app.mode.CaptureMode;
import app.tasks.BurstCapture;
import app.tasks.ClickGuard;
import app.misc.ClickThrottle;
import app.tasks.ProModePanel;
import app.tasks.ShowToastRunnable;
import app.tasks.TimerCaptureTask;
import app.toast.ToastHelper;
import app.util.AppContextHolder;
import app.util.DensityUtils;
import app.video.VideoEncoder;
import com.applovin.mediation.MaxAdListener;
import com.common.code.util.PermissionUtils;
import com.garlalor.tools.main.glessential.GLRender;
import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.sticker.StickerView;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.module.TakePhotoButton;
import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity implements EffectPanel.Listener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, SelectionAdapter.SelectionListener, MaxAdListener {
    public static float aspectRatio;
    public static long availableStorageMb = 20L;
    public static boolean isCameraEnabled = true;
    public TimerTask captureTimerTask;
    public BubbleSeekBar bubbleSeekBar;
    public long timerCaptureTime;
    public FloatingCameraButton floatingCameraButton;
    public ImageButton timerButton;
    public ImageButton switchCameraButton;
    public ImageView thumbnailImage;
    public AudioManager audioManager;
    public View overlayView;
    public ImageButton ratioButton;
    public TimerTask auxTimerTask;
    public TimerTask overlayTimerTask;
    public StickerView stickerView;
    public boolean mediaCodecSupported;
    public ProModePanel proModePanel;
    public boolean isClipRecording;
    public boolean isTakingPhoto;
    public boolean videoSaved;
    public SeekBar exposureSeekBar;
    public ImageView adjustIconLeft;
    public ImageView adjustIconRight;
    public FrameLayout previewContainer;
    public List<String> settingValues;
    public BurstCapture burstCapture;
    public CameraController cameraController;
    public FrameLayout rootLayout;
    public boolean burstMode;
    public RecyclerView filterList;
    public StickerTabAdapter stickerTabAdapter;
    public TextView statusText;
    public RecyclerView effectList;
    public LinearLayout controlsLayout;
    public RecyclerView stickerList;
    public RecyclerView stickerTabList;
    public ImageButton beautyButton;
    public ObjectAnimator pulseAnimator;
    public AnimatorSet animatorSet;
    public ImageView previewImage;
    public TakePhotoButton takePhotoButton;
    public MarqueeTextView sceneLabel;
    public ImageButton filterButton;
    public MarqueeTextView marqueeLabel;
    public ImageButton flashButton;
    public MarqueeTextView colorLabel;
    public TextView labelText;
    public LinearLayout bottomLayout;
    public CameraStaggeredGridLayoutManager gridLayoutManager;
    public LinearLayoutManager filterLayoutManager;
    public ImageButton moreButton;
    public LinearLayout proModeControls;
    public LinearLayoutManager stickerLayoutManager;
    public ImageButton exposureButton;
    public FrameLayout bottomBar;
    public long recordStartTime;
    public RecyclerView styleList;
    public CircleProgressBar progressRing;
    public List<String> effectNames;
    public int screenWidth;
    public int screenHeight;
    public FrameLayout brightnessOverlay;
    public GLRender glRender;
    public List<String> colorNames;
    public RotateLoading loadingView;
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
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
    public volatile int hintTimerState = 0;
    public int burstSpeed = 0;
    public ArrayList<String> capturedPaths = new ArrayList<>();
    public boolean firstLaunch = true;
    public boolean firstResume = true;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public int retryCount = 0;
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Message 0 runs refreshRunnable on the UI thread.
            if (message.what == 0) {
                MainSelfie15Activity activity = MainSelfie15Activity.this;
                activity.uiHandler.post(activity.refreshRunnable);
            }
        }
    };

    public class HideHintTask extends TimerTask {
        public HideHintTask() {}

        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    // A null hintTimerTask means the hint was cancelled meanwhile, so it is left
                    // as it is.
                    if (activity.hintTimerTask != null) {
                        activity.hintTimerState = 0;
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
                    if (activity.hintTimerTask != null) {
                        activity.hintTimerState = 0;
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
            timerState = 0;
            // In mode 5 every press toggles the clip. Photo and video handling below is never
            // reached in this mode, whether or not clips are enabled.
            if (CaptureMode.current == 5) {
                // Short clip mode: the same button starts and stops the clip
                if (CameraApplication.clipModeEnabled && !burstMode) {
                    if (!isClipRecording) {
                        try {
                            // Without audio permission, the request is made and this press does
                            // nothing else. isClipRecording stays false, so the next press tries
                            // to start again.
                            if (!PermissionUtils.isPermissionGranted("android.permission.RECORD_AUDIO")) {
                                requestAudioPermission();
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
                        if (CameraApplication.clipRecording) {
                            CameraApplication.clipRecording = false;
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
                                stopVideoTimer();
                                hideRecordProgress();
                                if (cameraController != null) {
                                    cameraController.stopRecording();
                                    onRecordingStopped();
                                }
                            } else {
                                // Too short or too long: stop once the minimum length is reached
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainSelfie15Activity.syncRecordingState(MainSelfie15Activity.this);
                                        MainSelfie15Activity.this.stopVideoTimer();
                                        MainSelfie15Activity.this.hideRecordProgress();
                                        CameraController cameraController = MainSelfie15Activity.this.cameraController;
                                        if (cameraController != null) {
                                            cameraController.stopRecording();
                                            MainSelfie15Activity.this.onRecordingStopped();
                                        }
                                    }
                                }, 1900L - (System.currentTimeMillis() - recordStartTime));
                            }
                        } else {
                            progressHandler.removeMessages(275);
                            stopVideoTimer();
                            hideRecordProgress();
                        }
                        isClipRecording = false;
                    }
                }
                return;
            }
            if (videoMode) {
                // In video mode the same button both starts and stops recording. The button images
                // are swapped to show which press comes next.
                if (isRecording) {
                    isRecording = false;
                    if (cameraController != null) {
                        cameraController.stopRecording();
                        onRecordingStopped();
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
                        requestAudioPermission();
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
                    if (mediaCodecSupported) {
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
                                                MediaHelper.saveVideoToGallery(activity.getApplicationContext(), path);
                                                MainSelfie15Activity.this.refreshThumbnail();
                                                MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MainSelfie15Activity.this.findViewById(R.id.ll_video_time)
                                                                .setAlpha(1.0F);
                                                        ObjectAnimator pulseAnimator = MainSelfie15Activity.this.pulseAnimator;
                                                        if (pulseAnimator != null) {
                                                            pulseAnimator.cancel();
                                                        }
                                                        MainSelfie15Activity.this.refreshThumbnail();
                                                    }
                                                });
                                            }
                                        }, 800L);
                                    }
                                }
                            };
                        }
                        if (cameraController != null) {
                            cameraController.startRecording();
                            onRecordingStarted();
                        }
                    } else {
                        String message = getString(R.string.not_support_media_codec);
                        runOnUiThread(new ShowToastRunnable(this, message));
                    }
                }
            } else {
                if (isMoreSelected()) {
                    closeMorePanel();
                }
                isTakingPhoto = true;
                if (burstMode) {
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
                                CameraDevice device = MainSelfie15Activity.this.cameraController.device;
                                if (device == null) {
                                    throw new NullPointerException();
                                }
                                try {
                                    if (!device.bracketingEnabled && !CameraApplication.silentShutter && device.activity != null) {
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
                                MainSelfie15Activity.this.burstCapture.addFrame(filteredFrame);
                            }
                        });
                    } else if (burstSpeed == 3) {
                        burstCapture.startBurst(2000L);
                    } else if (burstSpeed == 2) {
                        burstCapture.startBurst(500L);
                    } else if (burstSpeed == 1) {
                        burstCapture.startBurst(125L);
                    }
                } else {
                    capturePhoto();
                }
            }
            return;
        } catch (Exception e) {
            try {
                ToastHelper.make(this, getResources().getString(R.string.error), 0).show();
            } catch (Exception toastError) {}
            updateCaptureState(false);
            return;
        }
    }

    public boolean isPreviewReady() {
        return previewReady;
    }

    public final void onShutterPressed() {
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
                ToastHelper.make(this, "Not enough storage", 0).show();
            } catch (Exception e) {}
            return;
        }
        // A press during a countdown cancels it instead of taking a picture.
        if (isTimerRunning()) {
            cancelTimer();
            try {
                ToastHelper.make(this, getResources().getString(R.string.cancelled_timer), 0)
                        .show();
            } catch (Exception e) {}
            return;
        }
        int mode = CaptureMode.current;
        // Modes 4 and 5 record sound and need audio permission. Every other mode goes ahead
        // without it.
        if (mode != 4 && mode != 5 || PermissionUtils.isPermissionGranted("android.permission.RECORD_AUDIO")) {
            // While recording, the timer is skipped so that a press stops the recording
            // immediately.
            if (!isRecording && !CameraApplication.clipRecording) {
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
                    timerState = 1;
                    // The end time is kept so a countdown display can work out the remaining time.
                    timerCaptureTime = System.currentTimeMillis() + delay;
                    captureTimer.schedule(captureTimerTask = new TimerCaptureTask(this), delay);
                }
            } else {
                performCapture();
            }
            return;
        }
        requestAudioPermission();
    }

    public boolean isMoreSelected() {
        ImageButton button = moreButton;
        if (button == null) {
            return false;
        }
        return button.isSelected();
    }

    public final void capturePhoto() {
        timerState = 0;
        CameraController cameraController = this.cameraController;
        if (cameraController != null) {
            CameraDevice device = cameraController.device;
            if (device != null) {
                GLRender render = glRender;
                // The front camera has no flash, so maximum window brightness and a white overlay
                // stand in for it. This must happen before the shot is started.
                if (render != null && render.isFrontCamera && CameraApplication.frontFlashEnabled) {
                    // Front "flash": white overlay at full screen brightness
                    brightnessOverlay.setVisibility(View.VISIBLE);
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
                    if (device.bracketingEnabled = device.activity.isBracketingEnabled()) {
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
                    // the picture in the callback. If reading the focus mode throws, a separate
                    // fallback callback handles the capture.
                    if (device.activity.isAutoFocusPreferred() && device.getFocusModeSetting().equals("focus_mode_auto")) {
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
                            device.autoFocus(new FallbackFocusCallback(device));
                        }
                    }
                } catch (Exception e) {}
            }
        }
    }

    public boolean isAuxTimerRunning() {
        return auxTimerState == 1;
    }

    public final void exitProMode() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
        proModeControls.setVisibility(View.GONE);
        proModePanel.hide();
        switchCameraButton.setVisibility(View.VISIBLE);
        timerButton.setVisibility(View.VISIBLE);
        ratioButton.setVisibility(View.VISIBLE);
        GLRender render = glRender;
        // Leaving pro mode on the front camera turns front flash back off and makes it tappable. A
        // colour filter of -1 is opaque white.
        if (render != null && render.isFrontCamera) {
            flashButton.setClickable(true);
            flashButton.setImageResource(R.drawable.ic_flash_off);
            flashButton.setColorFilter(-1);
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
        exposureButton.setImageResource(com.google.android.material.R.dimen.mtrl_calendar_year_height);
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
        cameraController.updateExposureMode();
    }

    public boolean isHintTimerRunning() {
        return hintTimerState == 1;
    }
}
