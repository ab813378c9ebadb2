package com.garlalor.tools.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.client.model.Purchase;
import app.camera.ui.listeners.CameraController;
import app.camera.core.engine.device.CameraDevice;
import app.camera.core.engine.listeners.EffectListeners;
import app.vision.base.GeometryUtil;
import app.vision.base.GlRenderCommand;
import app.vision.base.GlRenderState;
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
import app.effect.resource.EffectRegistry;
import app.face.landmark.FaceLandmarkDetector;
import app.state.AppState;
import app.ui.listeners.AppPrefsUtils;
import app.common.code.util.FileReadUtils;
import app.toast.ToastUtils;
import com.applovin.mediation.MaxAdListener;
import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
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
import com.garlalor.tools.main.ui.adapter.MoreAdapter;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.module.CollageIndicatorView;
import com.garlalor.tools.main.ui.module.ColorTemperatureSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity
        implements GlRenderCommand.StickerListener,
        View.OnClickListener, View.OnTouchListener,
        SensorEventListener, EffectListeners.EffectSelectionListener,
        MaxAdListener {

    public String currentFilterName;
    public FilterType currentFilterType;
    public RecyclerView filterRecycler;
    public ImageButton filterButton;
    public ImageButton colorTemperatureButton;
    public ImageButton beautyButton;
    public ImageButton stickerButton;
    public boolean flashOn;
    public boolean flashAuto;
    public SeekBar exposureSeekBar;
    public ImageView adjustIconLeft;
    public ImageView adjustIconRight;
    public MoreAdapter moreAdapter;
    public ImageButton albumButton;
    public List<String> settingValues;
    public ValueAnimator fadeAnimator;
    public ImageButton albumButton2;
    public FilterAdapter filterAdapter;
    public LinearLayout bottomLayout;
    public CameraController cameraController2;
    public EffectAdapter effectAdapter;
    public LinearLayout bottomLayout2;
    public CollageIndicatorView collageIndicator;
    public FrameLayout previewContainer;
    public StickerAdapter stickerAdapter;
    public LinearLayout bottomBarLayout;
    public boolean collageEnabled;
    public RecyclerView effectRecycler;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout clearFilter;
    public OnlineGlassesEffectAdapter glassesAdapter;
    public RecyclerView effectRecyclerView;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public RecyclerView effectList2;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public boolean isCameraPaused;
    public OnlineNewEffectAdapter onlineNewAdapter;
    public ImageButton focusButton;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public ObjectAnimator pulseAnimator;
    public AnimatorSet animatorSet;
    public DownloadEffectAdapter downloadEffectAdapter;
    public MarqueeTextView marqueeLabel;
    public ImageButton flashButton;
    public LinearLayout fhdSizeLayout;
    public LinearLayout beautyPanel;
    public TextView exposureValueLabel;
    public LinearLayout cancelProModeLayout;
    public LinearLayoutManager filterLayoutManager;
    public ImageButton switchButton;
    public List<String> optionNames;
    public CircleProgressBar progressRing;
    public ImageView hdIcon;
    public ImageButton beautyResetButton;
    public int progressValue;
    public GLRender glRender;
    public EffectRegistry.EffectEntry currentFilter2 = null;
    public EffectRegistry.EffectEntry filterEffect = null;
    public String flashMode = "flash_off";
    public boolean cameraReady = false;
    public boolean effectApplied = false;
    public boolean filterApplied = false;
    public final Timer autoHideTimer = new Timer();
    public ArrayList<String> filePaths = new ArrayList<>();
    public volatile int autoHideTick = 0;
    public ArrayList<String> favoriteFilterNames = new ArrayList<>();
    public int flashIndex = 0;


    public void loadFilePaths(String mediaDir) {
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

    public class HideFocusTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (exposureTimerTask != null) {
                        focusState = 0;
                        hintText.setVisibility(4);
                    }
                }
            });
        }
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
        ((ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature)).setVisibility(4);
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
            this.beautyResetButton.setVisibility(4);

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
            CameraDevice device = this.cameraController2.camera;
            this.flashMode = "flash_off";
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_open_torch_in_food", false).apply();
            device.setFlashMode(this.flashMode);

            resetColorTemperature();
            this.isCameraPaused = false;
            updateFlashIcon();
            updateFlashIcon();

            this.colorTemperatureButton.setVisibility(4);
            if (AppState.mode != 1) {
                this.beautyButton.setVisibility(0);
                this.stickerButton.setVisibility(0);
            } else {
                this.beautyButton.setVisibility(4);
                this.stickerButton.setVisibility(4);
            }

            if (this.settingValues.get(12).equals("night_on")) {
                this.cancelProModeLayout.setVisibility(0);
            } else {
                this.cancelProModeLayout.setVisibility(8);
            }
            this.glRender.setPreviewEnabled(false);

            if (isMivaVanOn()) {
                resetMivaVan();
            } else if (isTiltLineShift()) {
                resetMivaVan();
            }

            if (AppState.mode == 0 &&
                    this.glRender.mirrored) {
                this.beautyButton.setVisibility(0);
                this.colorTemperatureButton.setVisibility(4);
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

        if (this.currentFilter2 != null) {
            this.currentFilter2 = null;
        }
        if (this.filterEffect != null) {
            this.filterEffect = null;
        }

        if (CameraApplication.effectActive) {
            CameraApplication.effectActive = false;
        }

        if (this.glRender != null) {
            synchronized (this.glRender.renderLock) {
                if (this.glRender.faceDetector != null) {
                    FaceLandmarkDetector detector = (FaceLandmarkDetector) this.glRender.faceDetector;
                    detector.previewHeight = -1;
                    detector.previewWidth = -1;
                    detector.detectedFaces = null;
                    CameraApplication.faceTrackingActive = false;
                }
            }
        }


        if (isMivaVanOn() || isTiltLineShift()) {
            this.effectAdapter.selectedPosition = 0;
            this.effectAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (purchases != null) {
            if (purchases.size() > 0) {
                boolean isPayMonth2 = false;
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    if (purchase.getProductId().contains("one_s_cam_monthly")) {
                        isPayMonth2 = true;
                    } else
                        if (purchase.getProductId().contains("s10_camera_one_time_pay")) {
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
                    String subValue = FileReadUtils.readFile(CameraApplication.instance.getFilesDir().getAbsolutePath() + File.separator + "sub.txt");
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

                    String payValue = FileReadUtils.readFile(CameraApplication.instance.getFilesDir().getAbsolutePath() + File.separator + "pay.txt");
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
                String subValue = FileReadUtils.readFile(CameraApplication.instance.getFilesDir().getAbsolutePath() + File.separator + "sub.txt");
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

                String payValue = FileReadUtils.readFile(CameraApplication.instance.getFilesDir().getAbsolutePath() + File.separator + "pay.txt");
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

        CameraDevice.ExposureRange range = this.cameraController2.camera.getExposureRange();
        if (range != null) {
            this.exposureSeekBar.setProgress(-range.value);
        } else {
            try {
                ToastUtils.create(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            } catch (Exception ignore) {

            }
        }

        this.flashButton.setSelected(false);
        this.flashButton.setImageResource(R.drawable.ic_flash_off);
        this.flashButton.setColorFilter(-1);
        this.exposureSeekBar.setVisibility(4);
        this.switchButton.setVisibility(4);
        this.adjustIconLeft.setVisibility(4);
        this.adjustIconRight.setVisibility(4);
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
                        activity.getWindow().addFlags(1024);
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
                        activity.getWindow().addFlags(1024);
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

    public void clickCollageBg(View view) {
        findViewById(R.id.rl_collage_bg).setVisibility(View.GONE);
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.VISIBLE);
        }
    }
}
