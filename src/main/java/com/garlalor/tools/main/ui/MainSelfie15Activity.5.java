package com.garlalor.tools.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Handler;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.selfie.core.billing.BillingManager;
import app.camera.ui.listeners.CameraController;
import app.camera.selfie.core.device.CameraDevice;
import app.camera.selfie.core.effect.listeners.panel.callback.EffectListeners;
import app.effect.resource.EffectRegistry;
import app.state.AppState;
import app.ui.listeners.CapturePhotoRunnable;
import app.ui.listeners.CapturePreviewRunnable;
import app.misc.ScreenUtils;
import app.misc.ClickThrottle;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.flyu.OnlineEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.adapter.ISOAdapter;
import com.garlalor.tools.main.ui.module.TakePhotoButton;
import java.util.Timer;
import java.util.TimerTask;
import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity
        implements EffectListeners.EffectSelectionListener,
        View.OnClickListener,
        View.OnTouchListener,
        SensorEventListener,
        BillingManager.BillingListener,
        MaxAdListener {

    public TextView adLabel;

    public LinearLayout bottomRowLayout;
    public LinearLayout bottomPanel3;
    public LinearLayout adjustLayout;
    public LinearLayout beautyPanel;

    public CameraController cameraController2;
    public static boolean isCameraEnabled = true;
    public LinearLayoutManager filterLayoutManager;

    /**
     * Compared by reference against EffectRegistry.effects.get(0) when switching cameras.
     */
    public EffectRegistry.EffectEntry currentFilter2 = null;
    public GLRender glRender;

    public ImageButton switchButton;
    public TakePhotoButton takePhotoButton;
    public ImageButton flashButton2;
    public ImageButton flashButton;
    public ImageButton switchCameraButton2;
    public ImageButton filterButton2;

    public FrameLayout bottomFrame;

    public AnimatorSet animatorSet;
    public AnimatorSet animatorSet3;
    public AnimatorSet animatorSet8;
    public AnimatorSet animatorSet9;
    public AnimatorSet animatorSet2;
    public AnimatorSet animatorSet5;

    // Which aspect ratio the preview masks were last laid out for
    public boolean fourThreeRatioActive = true;
    public boolean fullRatioActive;
    public boolean squareRatioActive;

    public ScrollView scrollContainer;

    /**
     * Holds the filter set aside while the front camera is active so it can be applied again on
     * the rear camera.
     */
    public EffectRegistry.EffectEntry filterEffect = null;
    public String flashMode = "flash_off";
    public boolean busyFlag2 = false;
    public boolean isCapturing2;
    public boolean isAutoFocusOn = true;
    public boolean isExposureLocked = false;

    public boolean optionEnabled;

    public boolean cameraReady2 = true;

    public boolean galleryPulseIdle = true;

    public AnimatorSet fadeInSet;

    /**
     * A single Timer is created per activity instance, and its tasks run off the main thread.
     */
    public final Timer autoHideTimer = new Timer();

    public SeekBar exposureSeekBar;

    public View overlayView;

    public static boolean isGridVisible;

    public LinearLayout bottomBar4;

    public StickerTabAdapter stickerTabAdapter;
    public OnlineEffectAdapter onlineEffectAdapter;

    // online frame
    public OnlineFrameEffectAdapter onlineFrameAdapter;

    /**
     * These are volatile because they are read and written from more than one thread, such as the
     * GL render thread and the UI thread.
     */
    public volatile int cameraFacing = 0;
    public volatile int cameraState = 0;

    public static boolean isCapturing;

    public ObjectAnimator pulseAnimator;

    public FrameLayout previewContainer;
    public FrameLayout maskView;

    public RecyclerView filterRecycler;

    public RecyclerView effectList;
    public RecyclerView effectList2;
    public RecyclerView effectListView;
    public RecyclerView colorListView;

    public TimerTask exposureTimerTask;

    public ISOAdapter isoAdapter;

    public ImageView previewImage;
    public ImageView overlayImage;

    /**
     * Runs on the Timer's background thread. It only sends message 273 to sleepHandler, which
     * hands the work to that handler's looper. If sleepHandler is null, nothing happens.
     */
    public class HandlerPingTask extends TimerTask {
        @Override
        public void run() {
            Handler handler = sleepHandler;
            if (handler != null) {
                handler.sendEmptyMessage(273);
            }
        }
    }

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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet.setDuration(80);
                        context.animatorSet.play(object1).with(object2);
                        context.animatorSet.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet.setDuration(80);
                        context.animatorSet.play(object1).with(object2);
                        context.animatorSet.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet9.setDuration(80);
                        context.animatorSet9.play(object1).with(object2);
                        context.animatorSet9.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet9.setDuration(80);
                        context.animatorSet9.play(object1).with(object2);
                        context.animatorSet9.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        // Zero duration makes the masks jump into place without a visible slide.
                        context.animatorSet3.setDuration(0);
                        context.animatorSet3.play(object1).with(object2);
                        context.animatorSet3.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet3.setDuration(0);
                        context.animatorSet3.play(object1).with(object2);
                        context.animatorSet3.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet8.setDuration(80);
                        context.animatorSet8.play(object1).with(object2);
                        context.animatorSet8.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet8.setDuration(80);
                        context.animatorSet8.play(object1).with(object2);
                        context.animatorSet8.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet2.setDuration(0);
                        context.animatorSet2.play(object1).with(object2);
                        context.animatorSet2.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet2.setDuration(0);
                        context.animatorSet2.play(object1).with(object2);
                        context.animatorSet2.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet5.setDuration(0);
                        context.animatorSet5.play(object1).with(object2);
                        context.animatorSet5.start();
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
                        ObjectAnimator object1 = ObjectAnimator.ofFloat(mask_square1, "translationY", -mask_square1.getHeight(), 0);
                        ObjectAnimator object2 = ObjectAnimator.ofFloat(mask_square2, "translationY", (float) mask_square2.getHeight(), 0);
                        context.animatorSet5.setDuration(0);
                        context.animatorSet5.play(object1).with(object2);
                        context.animatorSet5.start();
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

        if (context.glRender.frontCamera) {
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

        if (context.switchCameraButton2 != null) {
            context.switchCameraButton2.setImageResource(R.drawable.selector_switch_camera);
        }
        if (AppState.mode == 0) {
            try {
                if (context.glRender.frontCamera) {
                    context.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    context.flashButton2.setColorFilter(Color.WHITE);
                }
            } catch (Exception ignored) {
            }
        }
        context.updateZoomButtons();
        ((RelativeLayout) context.findViewById(R.id.pro_mode)).animate().alpha(0.0f).setDuration(0L).start();
        context.bottomRowLayout.animate().alpha(0.0f).setDuration(0L).start();
        context.bottomPanel3.animate().alpha(0.0f).setDuration(0L).start();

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
        if (context.glRender.frontCamera) {
            if (context.currentFilter2 != null && context.currentFilter2 == EffectRegistry.effects.get(0)) {
                context.filterEffect = context.currentFilter2;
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
            if (!context.isCapturing2) {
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
        CameraDevice.ExposureRange range = context.cameraController2.cameraDevice.getExposureRange();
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
            int progress = sharedPreferences.getInt("rear_camera_exposure", (range.maxValue - range.minValue) / 2);
            context.exposureSeekBar.setProgress(progress);
        }
    }

    public static void requestUiRefresh(MainSelfie15Activity context) {
        context.refreshUi();
    }


}
