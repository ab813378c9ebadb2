package com.garlalor.tools.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.camera.base.app.billing.BillingManager;
import app.camera.ui.listeners.CameraController;
import lib.camera.base.app.device.CameraDevice;
import app.vision.base.GlRenderCommand;
import app.vision.face.OrientationTracker;
import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry;
import app.state.AppState;
import lib.camera.base.app.ui.SystemBarUtils;
import app.render.bridge.RenderBridge;
import app.misc.ScreenUtils;
import app.ui.listeners.AppPrefsUtils;
import app.strings.AppHelpers;
import app.util.DensityUtils;
import app.toast.ToastUtils;

import com.applovin.mediation.MaxAdListener;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.adapter.SceneAdapter;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.module.ColorTemperatureSeekBar;
import com.garlalor.tools.main.ui.module.TakePhotoButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.Listener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, BillingManager.Listener, MaxAdListener {

    public static float aspectRatio;
    public String currentFilterName;
    public FilterType currentFilterType;
    public CircleImageView galleryThumb;
    public ImageButton filterButton;
    public LinearLayout videoSpeedLayout;
    public ImageButton backButton;
    public ImageButton beautyButton;
    public AudioManager audioManager;
    public ImageButton stickerButton;
    public TimerTask focusHideTask;
    public File outputFile;
    public boolean busy;
    public ImageButton focusButton;
    public FilterAdapter filterAdapter;
    public CameraController cameraController;
    public FrameLayout previewContainer;
    public StickerAdapter stickerAdapter;
    public RecyclerView filterRecyclerView;
    public LinearLayout bottomBarLayout;
    public boolean restore;
    public RecyclerView stickerRecyclerView;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout stickerTabLayout;
    public RecyclerView effectRecyclerView;
    public boolean isCameraPaused;
    public ImageButton switchCameraButton;
    public ObjectAnimator exposureViewAnimator;
    public AnimatorSet explosureAnimatorSet;
    public TakePhotoButton takePhotoButton;
    public ImageButton videoSizeButton;
    public ImageButton flashButton;
    public MarqueeTextView marqueeLabel;
    public LinearLayout recordLayout;
    public MarqueeTextView marqueeLabel2;
    public LinearLayout filterRatioLayout;
    public ImageButton topOptionButton;
    public OrientationTracker cameraPreviewRenderer;
    public GlRenderCommand currentEffect;
    public ImageButton moreButton;
    public LinearLayout cancelProModeLayout;
    public LinearLayoutManager filterLayoutManager;
    public RecyclerView sceneRecyclerView;
    public RenderBridge effectPanel;
    public LinearLayoutManager stickerLayoutManager;
    public List<String> sceneItems;
    public FrameLayout filterPanel;
    public LinearLayoutManager sceneLayoutManager;
    public SceneAdapter sceneAdapter;
    public FrameLayout controlPanel;
    public LinearLayoutManager tabLayoutManager;
    public CircleProgressBar progressRing;
    public ImageView settingButton;
    public ImageButton cancelFilter;
    public FrameLayout launchCover;
    public int frameCount;
    public FrameLayout colorOverlayPanel;
    public GLRender glRender;
    public TextView hintText2;
    public FilterType currentFilter = FilterType.NONE;
    public EffectRegistry.EffectEntry currentFilter2 = null;
    public EffectRegistry.ResourceEntry callback = null;
    public EffectRegistry.BeautyEntry cameraListener = null;
    public EffectRegistry.EffectEntry filter2Effect = null;
    public String flashMode = "flash_off";
    public boolean busy2 = false;
    public boolean beautyEnabled = true;
    public boolean filterPanelShown = false;
    public boolean beautyActive = false;
    public ArrayList<String> effectNames = new ArrayList<>();
    public ArrayList<String> stickerNames = new ArrayList<>();
    public ArrayList<String> sceneNames = new ArrayList<>();
    public int inactivityPref = 0;
    /**
     * Message 0 reposts pendingRunnable onto this same handler, so it runs later on the handler's
     * thread rather than inside handleMessage. Other message codes are ignored.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                MainSelfie15Activity activity = MainSelfie15Activity.this;
                activity.uiHandler.post(activity.pendingRunnable);
            }
        }
    };
    public int effectLevel = 1;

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
                    if (activity.launchCover != null) {
                        // The launch cover stays up 250 ms when the default camera preference is
                        // the rear camera (also the fallback value) and 750 ms otherwise.
                        if (PreferenceManager.getDefaultSharedPreferences(activity)
                                .getString("preference_default_camera", "default_rear_camera")
                                .equals("default_rear_camera")) {
                            activity.launchCover.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MainSelfie15Activity.this.launchCover.setVisibility(View.GONE);
                                }
                            }, 250L);
                        } else {
                            activity.launchCover.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MainSelfie15Activity.this.launchCover.setVisibility(View.GONE);
                                }
                            }, 750L);
                        }
                    }
                    if (ScreenUtils.hasNavBar && Build.VERSION.SDK_INT >= 21) {
                        SystemBarUtils.setNavigationBarColor(activity,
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
                        int shopIndex = activity.filterAdapter.indexOfFilter(FilterSelfie15ShopActivity.pendingFilterName);
                        int position = FilterAdapter.presetFilters.size() + shopIndex;
                        // Cleared right after use so a later focus gain cannot reselect the same
                        // filter.
                        FilterSelfie15ShopActivity.pendingFilterName = "";
                        FilterAdapter adapter = activity.filterAdapter;
                        adapter.selectedPosition = position;
                        adapter.notifyDataSetChanged();
                        activity.filterRecyclerView.scrollToPosition(position);
                        // The name lookup takes the position minus 95, while the type lookup below
                        // takes the full position. Keep both lookups in step if the list layout
                        // changes.
                        int nameIndex = position - 95;
                        activity.glRender.setFilter(activity.filterAdapter.getFilterName(nameIndex),
                                activity.filterAdapter.getFilterType(position));
                        activity.currentFilterName = activity.filterAdapter.getFilterName(nameIndex);
                        activity.currentFilterType = activity.filterAdapter.getFilterType(position);
                        activity.filterPanelShown = true;
                        activity.filterPanel.setVisibility(View.VISIBLE);
                        activity.controlPanel.setVisibility(View.INVISIBLE);
                        activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
                        activity.cancelFilter.setVisibility(View.VISIBLE);
                        // The panel is made visible and then hidden straight away. The filter
                        // stays applied and the cancel button remains shown.
                        activity.hideFilterPanel();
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
     * Applies a local effect. A "none" entry keeps the previous currentFilter2 but still clears
     * the sticker and beauty entries. The command is sent only when a render bridge exists.
     */
    public final void applyFilterItem(EffectRegistry.EffectEntry entry) {
        if (!entry.id.equals("none")) {
            this.currentFilter2 = entry;
            this.callback = null;
            this.cameraListener = null;
        } else {
            this.callback = null;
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
     * while busy2 is set.
     */
    public final void adjustFilterAuxiliaryLayout() {
        if (!this.busy2) {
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
        this.callback = resource;
        this.currentFilter2 = null;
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
            if (this.cameraController == null || !this.cameraController.isFlashModeSupported(this.flashMode)) {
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
                    if (controller != null && controller.isFlashModeSupported(activity.flashMode)) {
                        CameraDevice device = activity.cameraController.cameraDevice;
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
        if (this.topOptionButton != null) {
            this.topOptionButton.setVisibility(View.VISIBLE);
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
     * Enters food mode. The preview is paused and isCameraPaused is set first, so updateFlashIcon
     * returns early and cannot override the torch or off state chosen here.
     */
    public void enableFoodMode() {
        pausePreview();
        isCameraPaused = true;
        boolean openTorch = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_open_torch_in_food", false);
        CameraDevice device = cameraController.cameraDevice;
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
            hideFilterPanel();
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
}
