package com.garlalor.tools.main.ui;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.SensorEventListener;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import camera.filter.app.core.gl.render.EffectConfig;
import app.vision.base.GlRenderCommand;
import app.ui.listeners.ToastShowTask;
import app.ui.listeners.VideoSavedRunnable;
import app.ui.listeners.FocusIndicator;
import camera.filter.app.core.util.VideoEncoder;
import app.ui.listeners.AppPrefsUtils;
import app.camera.ui.listeners.CameraController;
import camera.filter.app.core.device.CameraDevice;
import camera.filter.app.core.effect.EffectListeners;
import com.applovin.mediation.MaxAdListener;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;
import com.garlalor.tools.main.flyu.EffectAdapter;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.adapter.MoreAdapter;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {
    public BubbleSeekBar bubbleSeekBar;
    public CircleImageView galleryThumb;
    public FloatingCameraButton floatingCameraButton;
    public ImageButton switchCameraButton;
    public ImageButton flashButton;
    public ImageButton filterButton;
    public ImageButton moreButton;
    public boolean encoderSupported;
    public File outputFile;
    public boolean busy;
    public FrameLayout previewContainer;
    public ImageButton stickerButton;
    public MoreAdapter moreAdapter;
    public List<String> settingValues;
    public CameraController cameraController2;
    public EffectAdapter effectAdapter;
    public LinearLayout bottomLayout;
    public FrameLayout cameraContainer;
    public StickerAdapter stickerAdapter;
    public RecyclerView stickerRecyclerView;
    public boolean effectPanelOpen;
    public StickerTabAdapter stickerTabAdapter;
    public boolean reductionEnabled;
    public RecyclerView effectRecyclerView;
    public OnlineGlassesEffectAdapter glassesAdapter;
    public RecyclerView moreRecyclerView;
    public OnlineScenesEffectAdapter scenesAdapter;
    public ImageButton beautyButton;
    public ObjectAnimator pulseAnimator;
    public AnimatorSet animatorSet;
    public ImageButton isoButton;
    public TextView sleepHintText;
    public long lastInteractionTime;
    public Timer sleepTimer;
    public ImageButton autoCollageButton;
    public MarqueeTextView marqueeText;
    public HandlerPingTask burstController;
    public LinearLayout tabsContainer;
    public LinearLayout topLayout;
    public LinearLayoutManager stickerLayoutManager;
    public Timer recordTimer;
    public LinearLayoutManager effectLayoutManager;
    public DelayedMessageTask recordTask;
    public FrameLayout bottomBar3;
    public long recordStartTime;
    public FrameLayout bottomFrame;
    public RecyclerView filterRecyclerView;
    public CircleProgressBar progressRing;
    public ImageButton albumButton;
    public List<String> effectNames;
    public int progressValue;
    public int viewWidth;
    public RecyclerView sceneRecyclerView;
    public FrameLayout shutterFrame;
    public int viewHeight;
    public Vibrator vibrator;
    public GLRender glRender;
    public List<String> colorNames;
    public EffectConfig.Primary primaryConfig = null;
    public EffectConfig.Secondary secondaryConfig = null;
    public String flashMode = "flash_off";
    public int modeIndex = 0;
    public ArrayList<String> filePaths = new ArrayList<>();
    public ArrayList<String> favoriteFilterNames = new ArrayList<>();
    public boolean exitRequested = false;
    public Handler flashResetHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Message 0 arrives one second after cycleTimer and clears the focus flag it set.
            if (message.what == 0) FocusIndicator.focusEnabled = false;
        }
    };

    public class DelayedMessageTask extends TimerTask { // ping the progressHandler
        public DelayedMessageTask() {
        }

        public void run() {
            if(progressHandler != null) {
                // Message 274 is the recording progress tick handled by progressHandler.
                progressHandler.sendEmptyMessage(274);
            }

        }
    }

    public class HandlerPingTask extends TimerTask { // ping the sleepHandler
        public HandlerPingTask() {
        }

        public void run() {
            if(sleepHandler != null) {
                // Message 273 is the idle check handled by sleepHandler.
                sleepHandler.sendEmptyMessage(273);
            }

        }
    }

    public class DelayedHideTask extends TimerTask {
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
    public ArrayList<View> overlayViews = new ArrayList<>();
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
                    CameraController controller = activity.cameraController2;
                    if (controller != null) {
                        CameraDevice device = controller.cameraDevice;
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
                    activity.stopRecordTimer();
                    MainSelfie15Activity.this.resetRecordButton();
                    CameraController controller = MainSelfie15Activity.this.cameraController2;
                    if (controller != null) {
                        controller.stopRecording();
                        MainSelfie15Activity.this.onRecordStopped();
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
                if (activity.encoderSupported) {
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
                    if (current.cameraController2 != null) {
                        // Pattern of 20 ms delay then 250 ms vibration. A repeat index of -1 plays
                        // it once.
                        current.vibrator.vibrate(new long[]{20L, 250L}, -1);
                        MainSelfie15Activity.this.shutterFrame.setVisibility(View.GONE);
                        MainSelfie15Activity.this.progressRing.setVisibility(View.VISIBLE);
                        MainSelfie15Activity.this.recordStartTime = System.currentTimeMillis();
                        MainSelfie15Activity.this.cameraController2.startRecording();
                        MainSelfie15Activity.this.onRecordStarted();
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
            controller.overridePendingTransition(com.applovin.sdk.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, com.applovin.sdk.R.anim.btn_radio_to_on_mtrl_ring_outer_path_animation);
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
                    ToastUtils toast = ToastUtils.makeText(controller, "", 0);
                    View toastView = View.inflate(controller, tapstudio.photoremove.unwanted.object.R.layout.toast_view, null);
                    toast.setView(toastView);
                    toast.toast.setDuration(0);
                    // Gravity 80 is Gravity.BOTTOM, offset up by a quarter of the screen height.
                    toast.toast.setGravity(80, 0, screenHeight / 4);
                    toast.show();
                } catch (Exception ignored) {
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("preference_first_open_tilt_shift", false);
                editor.apply();
            }

            controller.hideMivaVanControls();
            controller.bottomFrame.setVisibility(View.INVISIBLE);
            controller.bottomBar3.setVisibility(View.INVISIBLE);
            controller.albumButton.setVisibility(View.INVISIBLE);
        } else if (currentMode.equals("tilt_shift_on")) {
            // Preview is disabled before HDR and reduction are turned off for the line-shift mode.
            controller.cameraController2.setPreviewEnabled(false);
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
            controller.cameraController2.setMivaVanEnabled(true);
            controller.resetMoreButton();
            controller.hideMivaVanControls();
            controller.bottomFrame.setVisibility(View.INVISIBLE);
            controller.bottomBar3.setVisibility(View.INVISIBLE);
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

    }
