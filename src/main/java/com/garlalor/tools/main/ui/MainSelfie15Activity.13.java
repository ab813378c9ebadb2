package com.garlalor.tools.main.ui;

import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.strings.AppHelpers;
import app.camera.ui.listeners.CameraController;
import app.effect.resource.EffectRegistry;
import app.vision.base.GlRenderCommand;
import app.filter.view.FilterPreviewView;
import app.selfie.camera.core.listener.EffectListeners;
import app.selfie.camera.core.support.CameraSupport;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.flyu.DownloadEffectAdapter;
import com.garlalor.tools.main.flyu.EffectAdapter;
import com.garlalor.tools.main.flyu.OnlineEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.ui.module.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Camera screen activity. Each beauty category (smooth, tone, facelift, big eyes) has a "none"
 * tile plus five level labels, and the selected level is kept in default SharedPreferences.
 */
public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {

    public EffectRegistry.EffectEntry currentFilter2 = null;

    public EffectRegistry.ResourceEntry callback = null;
    public EffectRegistry.BeautyEntry cameraListener = null;

    public boolean captureStarted = false;

    public boolean busyFlag2 = false;
    public boolean beautyActive = false;

    public FrameLayout bigEyesFrame;
    public ImageView toneNoneIcon;

    public ImageButton beautyButton;
    public ImageButton stickerButton;

    public volatile int captureState = 0;
    public TimerTask countdownTask;

    public FrameLayout effectContainer;
    public FrameLayout filterContainer;
    public FrameLayout cameraContainer;

    public ImageView beautyIconImage;
    public ImageView faceLiftNoneIcon;
    public ImageView bigEyesIcon;

    public TextView bigEyesLevel1Text;
    public TextView bigEyesLevel2Text;
    public TextView bigEyesLevel3Text;
    public TextView bigEyesLevel4Text;
    public TextView bigEyesLevel5Text;

    public TextView faceLiftLevel1Text;
    public TextView faceLiftLevel2Text;
    public TextView faceLiftLevel3Text;
    public TextView faceLiftLevel4Text;
    public TextView faceLiftLevel5Text;

    public CameraController cameraController2;
    public CameraSupport cameraSupport;

    public FrameLayout previewContainer;

    public File outputFile;

    public LinearLayout progressLayout;

    public int beautyLevel;
    public int frameCount;

    public boolean reductionEnabled;
    public boolean flashAuto;
    public boolean flashOn;

    public TextView toneLevel1Text;
    public TextView toneLevel2Text;
    public TextView toneLevel3Text;
    public TextView toneLevel4Text;
    public TextView toneLevel5Text;

    public GLRender glRender;

    public EffectAdapter effectAdapter;
    public OnlineEffectAdapter onlineEffectAdapter;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public OnlineNewEffectAdapter onlineNewAdapter;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public OnlineGlassesEffectAdapter glassesAdapter;
    public DownloadEffectAdapter downloadEffectAdapter;
    public StickerAdapter stickerAdapter;
    public StickerTabAdapter stickerTabAdapter;

    public List<String> settingValues;

    public RotateLoading loadingView;
    public boolean smoothSelected = true;
    public boolean toneSelected = false;
    public boolean bigEyesSelected = false;
    public boolean faceliftSelected = false;

    public MarqueeTextView isoLabel2;

    public LinearLayoutManager filterLayoutManager;
    public LinearLayoutManager stickerLayoutManager;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;

    public LinearLayout bottomLayout;

    public FrameLayout bottomFrame;

    public TextView shutterCountLabel;
    public TextView exposureLabel;
    public TextView isoLabel;
    public TextView qualityLabel;
    public TextView resolutionLabel;

    public int pendingCount = 0;

    public ImageButton albumButton;
    public ImageButton colorButton;
    public ImageButton isoButton;

    public CircleProgressBar progressRing;

    public View shutterFlashView;
    public View overlayView2;
    public View dividerView;
    public View bigEyesMarker;

    public ArrayList<String> filePaths = new ArrayList<>();
    public RecyclerView effectList2;

    /**
     * Pager adapter over a fixed list of page views. A page is added to the container when it is
     * instantiated and removed when it is destroyed, so each view belongs to at most one container
     * at a time.
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        public ArrayList<View> pages;

        public ViewListPagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is removed by position rather than through the passed object. The list must
            // not be reordered while pages are attached, or the wrong view is removed.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough here.
            return view == object;
        }
    }

    /**
     * Turns reduction mode on. HDR and both tilt-shift variants are cleared first, so only one of
     * these modes stays active at a time.
     */
    public void applyReductionMode() {
        this.reductionEnabled = true;
        resetBeautyPanel();
        if (isHdrOn()) {
            showBeautyControls();
        }
        if (isMivaVanOn()) {
            resetMivaVan();
        }
        if (isTiltLineShift()) {
            resetMivaVan();
        }
        // Slot 8 of settingValues holds the reduction state. The list must already have at least
        // nine entries, or set throws.
        settingValues.set(8, "reduction_on");
        GLRender renderer = cameraController2.renderer;
        // Filter slot 0 of the renderer's group is replaced with a fresh preview filter, dropping
        // whatever filter was there.
        FilterPreviewView previewFilter = new FilterPreviewView(CameraApplication.instance);
        renderer.filterGroup.setFilter(previewFilter, 0);
        resetMoreButton();
        ImageButton imageButton = this.stickerButton;
        if (imageButton != null) {
            // 4 is View.INVISIBLE. The sticker button and bottom frame still keep their layout
            // space while hidden.
            imageButton.setVisibility(4);
        }
        resetBottomLayout();
        this.bottomFrame.setVisibility(4);
    }

    /**
     * Cancels a pending countdown and returns captureState to 0, but only while a capture is in
     * progress. Otherwise this method does nothing.
     */
    public void resetTimerTask() {
        if (isCapturing()) {
            TimerTask timerTask = this.countdownTask;
            if (timerTask != null) {
                timerTask.cancel();
                this.countdownTask = null;
            }
            this.captureState = 0;
        }
    }

    /**
     * Turns tilt-shift on. The preference is written only when the camera is ready, while the
     * controller flag and setting slot are always set.
     */
    public void applyMivaVan() {
        if (isCameraReady()) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            edit.putBoolean("preference_color_temperature_tilt_shift", true);
            edit.apply();
        }
        if (isHdrOn()) {
            showBeautyControls();
        }
        if (this.reductionEnabled) {
            resetReduction();
        }
        // Slot 7 of settingValues holds the tilt-shift state, so the list needs at least eight
        // entries.
        settingValues.set(7, "tilt_shift_on");
        cameraController2.setMivaVan(true);
        resetMoreButton();
    }

    /**
     * Highlights the chosen level (0 = none, 1 to 5) in whichever beauty category is selected, and
     * saves it. It then recomputes every category's effect from the saved levels. Levels outside 0
     * to 5 leave every tile unhighlighted but are still saved.
     */
    public final void highlightBeautyTab(int level) {
        // The category flags are tested in a fixed order, smooth then tone then facelift then big
        // eyes. If more than one flag is true, only the first is updated.
        if (this.smoothSelected) {
            this.beautyIconImage.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none);
            // -1 is 0xFFFFFFFF, opaque white. Every tile is reset to white first, so only the
            // chosen one ends up coloured.
            this.beautyIconImage.setColorFilter(-1);
            this.cameraContainer.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.shutterCountLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.qualityLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.exposureLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.resolutionLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.isoLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.shutterCountLabel.setTextColor(-1);
            this.qualityLabel.setTextColor(-1);
            this.exposureLabel.setTextColor(-1);
            this.resolutionLabel.setTextColor(-1);
            this.isoLabel.setTextColor(-1);
            // Level 0 highlights the "none" container and icon rather than a numbered label.
            if (level == 0) {
                this.cameraContainer.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                this.beautyIconImage.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none_sel);
                AppHelpers.setImageColorFilter(this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, this.beautyIconImage);
            } else if (level == 1) {
                this.shutterCountLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.shutterCountLabel);
            } else if (level == 2) {
                this.qualityLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.qualityLabel);
            } else if (level == 3) {
                this.exposureLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.exposureLabel);
            } else if (level == 4) {
                this.resolutionLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.resolutionLabel);
            } else if (level == 5) {
                this.isoLabel.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.isoLabel);
            }
        } else if (this.toneSelected) {
            this.toneNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none);
            this.toneNoneIcon.setColorFilter(-1);
            this.filterContainer.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.toneLevel1Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.toneLevel2Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.toneLevel3Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.toneLevel4Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.toneLevel5Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.toneLevel1Text.setTextColor(-1);
            this.toneLevel2Text.setTextColor(-1);
            this.toneLevel3Text.setTextColor(-1);
            this.toneLevel4Text.setTextColor(-1);
            this.toneLevel5Text.setTextColor(-1);
            if (level == 0) {
                this.filterContainer.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                this.toneNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none_sel);
                AppHelpers.setImageColorFilter(this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, this.toneNoneIcon);
            } else if (level == 1) {
                this.toneLevel1Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel1Text);
            } else if (level == 2) {
                this.toneLevel2Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel2Text);
            } else if (level == 3) {
                this.toneLevel3Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel3Text);
            } else if (level == 4) {
                this.toneLevel4Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel4Text);
            } else if (level == 5) {
                this.toneLevel5Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.toneLevel5Text);
            }
        } else if (this.faceliftSelected) {
            this.faceLiftNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none);
            this.faceLiftNoneIcon.setColorFilter(-1);
            this.effectContainer.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.faceLiftLevel1Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.faceLiftLevel2Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.faceLiftLevel3Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.faceLiftLevel4Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.faceLiftLevel5Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.faceLiftLevel1Text.setTextColor(-1);
            this.faceLiftLevel2Text.setTextColor(-1);
            this.faceLiftLevel3Text.setTextColor(-1);
            this.faceLiftLevel4Text.setTextColor(-1);
            this.faceLiftLevel5Text.setTextColor(-1);
            if (level == 0) {
                this.effectContainer.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                this.faceLiftNoneIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none_sel);
                AppHelpers.setImageColorFilter(this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, this.faceLiftNoneIcon);
            } else if (level == 1) {
                this.faceLiftLevel1Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel1Text);
            } else if (level == 2) {
                this.faceLiftLevel2Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel2Text);
            } else if (level == 3) {
                this.faceLiftLevel3Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel3Text);
            } else if (level == 4) {
                this.faceLiftLevel4Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel4Text);
            } else if (level == 5) {
                this.faceLiftLevel5Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.faceLiftLevel5Text);
            }
        } else if (this.bigEyesSelected) {
            this.bigEyesIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none);
            this.bigEyesIcon.setColorFilter(-1);
            this.bigEyesFrame.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.bigEyesLevel1Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.bigEyesLevel2Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.bigEyesLevel3Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.bigEyesLevel4Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.bigEyesLevel5Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_inline_max_width);
            this.bigEyesLevel1Text.setTextColor(-1);
            this.bigEyesLevel2Text.setTextColor(-1);
            this.bigEyesLevel3Text.setTextColor(-1);
            this.bigEyesLevel4Text.setTextColor(-1);
            this.bigEyesLevel5Text.setTextColor(-1);
            if (level == 0) {
                this.bigEyesFrame.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                this.bigEyesIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_none_sel);
                AppHelpers.setImageColorFilter(this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, this.bigEyesIcon);
            } else if (level == 1) {
                this.bigEyesLevel1Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel1Text);
            } else if (level == 2) {
                this.bigEyesLevel2Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel2Text);
            } else if (level == 3) {
                this.bigEyesLevel3Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel3Text);
            } else if (level == 4) {
                this.bigEyesLevel4Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel4Text);
            } else if (level == 5) {
                this.bigEyesLevel5Text.setBackgroundResource(com.google.android.material.R.dimen.design_snackbar_action_text_color_alpha);
                AppHelpers.setTextColorResource(this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, this.bigEyesLevel5Text);
            }
        }
        // Smooth level is stored per camera, front and rear separately. If glRender is null, a
        // smooth selection is not saved at all.
        if (this.smoothSelected) {
            GLRender renderer = this.glRender;
            if (renderer != null) {
                if (renderer.frontCamera) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putInt("preference_front_beauty_level", level);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putInt("preference_rear_beauty_level", level);
                    editor.apply();
                }
            }
        } else if (this.toneSelected) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("preference_beauty_tone_level", level);
            editor.apply();
        } else if (this.faceliftSelected) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("preference_beauty_facelift_level", level);
            editor.apply();
        } else if (this.bigEyesSelected) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("preference_beauty_bigeyes_level", level);
            editor.apply();
        }
        // Defaults to 0, so if no registry id matches, the first beauty entry is applied.
        int effectIndex = 0;
        int smoothLevel = 0;
        if (this.glRender != null) {
            if (this.glRender.frontCamera) {
                // Defaults differ by camera: front starts at level 3, rear at 0. A fresh install
                // therefore shows smoothing on the front camera only.
                smoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3);
            } else {
                smoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
            }
        }
        int toneLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        int faceliftLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        int bigEyesLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        // Smooth level 0 turns beauty off. The album button is hidden only when nothing else
        // (busyFlag2 or an active capture) needs it visible.
        if (smoothLevel == 0) {
            this.beautyActive = false;
            if (!this.busyFlag2 && !this.captureStarted) {
                this.albumButton.setVisibility(4);
            }
            this.beautyLevel = 0;
        } else {
            this.beautyActive = true;
            this.albumButton.setVisibility(0);
            showBeautyControls();
            this.beautyLevel = smoothLevel;
        }
        // Runs after the early null checks, but it dereferences glRender without a guard, so
        // glRender must already be set when this method is called.
        this.glRender.setBeautyLevel(this, smoothLevel);
        // With no facelift and no big eyes, the previous filter or sticker is reapplied in that
        // order of priority. Only when neither exists and a beauty entry was active does it fall
        // back to beauty entry 0 and clear captureStarted.
        if (faceliftLevel == 0 && bigEyesLevel == 0) {
            EffectRegistry.EffectEntry effectEntry = this.currentFilter2;
            if (effectEntry != null) {
                applyFilterItem(effectEntry);
                this.captureStarted = true;
            } else {
                EffectRegistry.ResourceEntry resourceEntry = this.callback;
                if (resourceEntry != null) {
                    applyStickerItem(resourceEntry);
                    this.captureStarted = true;
                } else if (this.cameraListener != null) {
                    // Index 0 of EffectRegistry.beauties is used as the neutral shape entry, so
                    // the list must not be empty.
                    selectEffect(EffectRegistry.beauties.get(0));
                    this.captureStarted = false;
                    this.cameraListener = null;
                }
            }
            if (!this.busyFlag2 && !this.beautyActive) {
                this.albumButton.setVisibility(4);
            }
            // If a filter or sticker was reapplied above, the album button is shown again, which
            // overrides the hide just before it.
            if (this.captureStarted) {
                this.albumButton.setVisibility(0);
            }
        } else {
            this.captureStarted = true;
            this.albumButton.setVisibility(0);
            // Face shaping entries are identified by their eye and face levels.
            String effectId = "eyes" + bigEyesLevel + "face" + faceliftLevel;
            // The loop does not break, so if ids repeat, the last match wins.
            for (int index = 0; index < EffectRegistry.beauties.size(); index++) {
                if (EffectRegistry.beauties.get(index).id.equals(effectId)) {
                    effectIndex = index;
                }
            }
            selectEffect(EffectRegistry.beauties.get(effectIndex));
            // A shaping effect replaces any chosen filter or sticker, so every effect list drops
            // its selection and the sticker button goes back to its unselected image.
            this.effectAdapter.clearSelection();
            this.onlineEffectAdapter.clearSelection();
            this.glassesAdapter.clearSelection();
            this.onlineScenesAdapter.resetSelection();
            this.onlineFrameAdapter.clearSelection();
            this.onlineNewAdapter.resetSelection();
            this.onlineSummerAdapter.resetSelection();
            this.downloadEffectAdapter.clearSelection();
            this.stickerButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_sticker);
            CameraApplication.stickerSelected = false;
        }
        // Tone level is stored in frameCount, and 0 turns tone off. The album button is hidden
        // only when no other beauty or capture state needs it.
        if (toneLevel == 0) {
            if (!this.busyFlag2 && !this.captureStarted && !this.beautyActive) {
                this.albumButton.setVisibility(4);
            }
            this.frameCount = 0;
        } else {
            this.albumButton.setVisibility(0);
            this.frameCount = toneLevel;
        }
        this.glRender.setToneLevel(toneLevel);
        // The beauty button shows its "selected" image when any of the four levels is non-zero.
        if (smoothLevel == 0 && toneLevel == 0 && faceliftLevel == 0 && bigEyesLevel == 0) {
            this.beautyButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_beauty);
        } else {
            this.beautyButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_beauty_slt);
        }
        // Each category's indicator view is visible (0) only when its level is non-zero, and
        // INVISIBLE (4) otherwise.
        if (smoothLevel == 0) {
            this.shutterFlashView.setVisibility(4);
        } else {
            this.shutterFlashView.setVisibility(0);
        }
        if (toneLevel == 0) {
            this.overlayView2.setVisibility(4);
        } else {
            this.overlayView2.setVisibility(0);
        }
        if (faceliftLevel == 0) {
            this.dividerView.setVisibility(4);
        } else {
            this.dividerView.setVisibility(0);
        }
        if (bigEyesLevel == 0) {
            this.bigEyesMarker.setVisibility(4);
        } else {
            this.bigEyesMarker.setVisibility(0);
        }
    }
}
