package com.garlalor.tools.main.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAdListener;
import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.module.CollageIndicatorView;
import com.garlalor.tools.main.ui.module.TakePhotoButton;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import app.camera.ui.listeners.CameraController;
import modules.camera.app.core.effect.EffectListeners;
import app.render.CameraPreviewFilter;
import modules.camera.app.core.gl.sticker.view.panel.StickerPanel;
import app.state.AppState;
import app.ui.listeners.AppPrefsUtils;
import app.misc.DismissClickListener;
import app.misc.PermissionGrantListener;
import app.misc.ScreenUtils;
import app.util.DensityUtils;
import app.media.util.BitmapUtil;
import app.toast.ToastUtils;
import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity implements StickerPanel.StickerListener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {

    /**
     * Local copies of android.view.View visibility codes: GONE 8, INVISIBLE 4, VISIBLE 0. Some
     * calls below pass the raw numbers 8 and 4, which mean the same as these constants.
     */
    private static final int GONE = 8;
    private static final int INVISIBLE = 4;
    private static final int VISIBLE = 0;

    /**
     * Screen aspect ratio, read by hideControls to choose how far the shutter row is lifted. The
     * thresholds there, 1.52, 1.6, 1.8, 1.9 and 2.05, compare it as a long-side over short-side
     * value.
     */
    public static float aspectRatio;
    public CircleImageView galleryThumb;
    public ImageButton filterButton;
    public LinearLayout videoSpeedLayout;
    public ImageButton switchCameraButton;
    public ImageButton beautyButton;
    public ImageButton autoCollageButton;
    public ImageButton stickerButton;
    public TextView countdownLabel;
    public TimerTask autoHideTask;
    public SeekBar exposureSeekBar;
    public RelativeLayout bottomPanel2;
    public ImageView adjustIconLeft;
    public ImageView adjustIconRight;
    public ImageView frontZoom1xView;
    public ImageView flipIconImage;
    public ImageView moreIconImage;
    public ImageView effectIconImage;
    public List<String> settingValues;
    public ImageView frontZoom2xIcon;
    public FilterAdapter filterSelectAdapter;
    public CameraController cameraController2;
    public CollageIndicatorView collageIndicator;
    public FrameLayout previewContainer2;
    public StickerAdapter stickerGridAdapter;
    public boolean collageEnabled;
    public RecyclerView effectRecyclerView;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout effectTabLayout;
    public boolean reductionEnabled;
    public OnlineGlassesEffectAdapter glassesEffectAdapter;
    public LinearLayout glassesTabLayout;
    public RecyclerView effectRecyclerView2;
    public OnlineScenesEffectAdapter scenesEffectAdapter;
    public LinearLayout scenesTabLayout;
    public RecyclerView effectRecyclerView3;
    public OnlineFrameEffectAdapter frameEffectAdapter;
    public LinearLayout frameTabLayout;
    public ScrollView scrollContainer;
    public OnlineNewEffectAdapter newEffectAdapter;
    public long animStartTime;
    public ImageButton switchCameraButton2;
    public ObjectAnimator pulseAnimator;
    public TakePhotoButton shutterButton;
    public ImageButton proMenuButton;
    public LinearLayout cachedShutterButton;
    public ImageButton flashButton2;
    public LinearLayout bottomPanel3;
    public CameraStaggeredGridLayoutManager stickerLayoutManager;
    public ImageButton moreButton;
    public LinearLayout cancelProModeLayout;
    public RecyclerView filterRecycler;
    public ImageButton switchButton;
    public FrameLayout bottomBar3;
    public FrameLayout bottomFrame;
    public CircleProgressBar progressRing;
    public ImageButton backButton2;
    public GLRender glRender;
    public RecyclerView sceneRecyclerView;
    public String flashMode = "flash_off";
    public boolean cameraReady = false;
    public boolean busyFlag = false;
    public boolean busy2 = false;
    public ArrayList<String> media_list = new ArrayList<>();
    public boolean filterDirty = false;
    public ArrayList<String> pendingItems = new ArrayList<>();

    /**
     * Message what 0 posts hintRunnable onto this same handler. Any other message code is passed
     * to the superclass and otherwise ignored.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                MainSelfie15Activity.this.uiHandler.post(MainSelfie15Activity.this.hintRunnable);
            }
        }
    };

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
                        MainSelfie15Activity.this.hintText.setVisibility(4);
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
        frameLayout.setVisibility(8);
        moreButton.setSelected(false);
        moreButton.setImageResource(R.drawable.ic_more);
        updateVideoSpeedVisibility();
    }

    /**
     * Reverses hideControls. It only acts while busy2 is true, so repeated calls are harmless.
     * Each view that hideControls hid is shown again here under the same conditions, so both
     * methods should change together.
     */
    public final void restoreControls() {
        if (busy2) {
            if (isFrontCamera()) {
                cancelHideTimer();
            }

            if (bottomPanel2 != null) {
                bottomPanel2.setVisibility(VISIBLE);
            }

            // The slide-down animation is started and the container is set GONE right away. The
            // container therefore disappears at once rather than after the 250 ms slide, and
            // translationY ends at screen height, ready for the next slide-up.
            previewContainer2.animate().setDuration(250).translationY(AppPrefsUtils.getScreenHeight());
            previewContainer2.setVisibility(GONE);
            busy2 = false;

            if (switchCameraButton.isSelected()) {
                findViewById(R.id.sb_color_temperature).setVisibility(VISIBLE);
            }

            if (isCameraReady()) {
                switchCameraButton.setVisibility(VISIBLE);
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
            switchCameraButton2.setVisibility(VISIBLE);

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
            bottomBar3.setVisibility(INVISIBLE);
            backButton2.setVisibility(INVISIBLE);
            shutterButton.animate().cancel();
            // The running animation is cancelled first so its end listener does not fire after
            // this reverse animation starts. Translation returns to 0 and scale returns to 1 from
            // the 0.9 used when hiding.
            shutterButton.animate().setListener(shutterEndListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
            progressRing.animate().setListener(shutterEndListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
            countdownLabel.animate().translationY(0.0f).setDuration(250).start();
            galleryThumb.animate().translationY(0.0f).setDuration(0).start();
            stickerGridAdapter.clearSelection();
            findViewById(R.id.indicator_layout).setVisibility(VISIBLE);
            adjustFilterAuxiliaryLayout();

            // Filter list changes made while the panel was open are applied once, on close. The
            // flag is cleared before notifying.
            if (filterDirty) {
                filterDirty = false;
                filterSelectAdapter.notifyDataSetChanged();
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
        GLRender render = cameraController2.renderer;
        render.filterManager.setFilter(new CameraPreviewFilter(CameraApplication.instance), 0);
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
                            ToastUtils.makeText(MainSelfie15Activity.this, R.string.microphone_permission_denied_forever_message, 0).show();
                        }
                    }
                }
            };
            permissionUtils.themeCallback = new PermissionUtils.ThemeCallback() {
                @Override
                public void onActivityCreate(Activity activity) {
                    // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. It keeps the permission
                    // helper activity fullscreen like the camera screen.
                    activity.getWindow().addFlags(1024);
                }
            };
            permissionUtils.request();
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, R.string.microphone_permission_denied_forever_message, 0).show();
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
        cameraController2.setMivaVanEnabled(false);
        cameraController2.setMivaVanVisible(false);
    }

    /**
     * Opens the bottom panel and lifts the shutter, progress ring, countdown and gallery thumbnail
     * above it. It only acts while busy2 is false. The lift is applied upward as a negative
     * translationY.
     */
    public final void hideControls() {
        if (!busy2) {
            hideAdLabel();
            hideSliders();
            hideModeLayout();
            bottomPanel2.setVisibility(INVISIBLE);
            previewContainer2.setVisibility(VISIBLE);
            previewContainer2.animate().setDuration(250).translationY(0.0f);
            busy2 = true;

            if (switchCameraButton.isSelected()) {
                findViewById(R.id.sb_color_temperature).setVisibility(INVISIBLE);
            }

            switchCameraButton.setVisibility(INVISIBLE);
            beautyButton.setVisibility(INVISIBLE);
            switchCameraButton2.setVisibility(INVISIBLE);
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
            shutterButton.animate().cancel();
            shutterButton.animate().setListener(shutterStartListener).translationY(finalTranslation).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            // The decorative rings are hidden while the shutter is shrunk. invalidate forces the
            // custom view to redraw without them.
            shutterButton.showRings = false;
            shutterButton.invalidate();
            progressRing.animate().setListener(shutterStartListener).translationY(finalTranslation).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            countdownLabel.animate().translationY(finalTranslation).setDuration(250).start();
            if (backButton2.getVisibility() == VISIBLE) {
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
}
