package com.garlalor.tools.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import app.effect.listeners.EffectListeners;
import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry;
import app.ui.listeners.AppPrefsUtils;
import app.render.bridge.RenderBridge;
import app.state.AppState;
import app.vision.base.GlRenderCommand;
import app.vision.face.OrientationTracker;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.adapter.WhiteBalanceAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Camera screen. It switches the preview between 1x1, 4x3 and full ratios, applies filters,
 * effects and beauty levels, and reacts to the result of the filter picker.
 */
public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {
    /**
     * Message id that DelayedMessageTask posts to progressHandler; the handler must check for this
     * same value.
     */
    private static final int MSG_SET_PROGRESS = 274;
    public String currentFilterName;
    public FilterType currentFilterType;
    public ImageButton filterButton;
    public ImageButton autoCollageButton;
    public AnimatorSet animatorSet2;
    public AnimatorSet animatorSet3;
    public ImageButton optionButton;
    public FilterAdapter filterAdapter;
    public AnimatorSet animatorSet5;
    public AnimatorSet animatorSet;
    public StickerAdapter stickerAdapter;
    public boolean collagePanelShowing;
    public RecyclerView effectRecyclerView;
    public boolean optionEnabled;
    public AnimatorSet animatorSet8;
    public AnimatorSet animatorSet9;
    public RecyclerView effectList2;
    public ObjectAnimator viewAnimator;
    public AnimatorSet animatorSet6;
    public ImageView previewImageView;
    public ImageButton flashButton;
    public MarqueeTextView firstModeLabel;
    public LinearLayout cachedShutterButton;
    public MarqueeTextView secondModeLabel;
    public OrientationTracker cameraPreviewRenderer;
    public LinearLayoutManager linearLayoutManager;
    public MarqueeTextView thirdModeLabel;
    public GlRenderCommand currentEffect;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;
    public MarqueeTextView fourthModeLabel;
    public RenderBridge effectPanel;
    public List<String> sceneItems;
    public FrameLayout bottomBar3;
    public FrameLayout bottomFrame;
    public ImageButton albumButton;
    public int progressValue;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    // Which preview ratio is currently shown: 1x1, full screen, or 4x3 (the default).
    public boolean squareRatioActive;
    public boolean fullRatioActive;
    public GLRender glRender;
    public EffectRegistry.ResourceEntry currentFilter2 = null;
    public EffectRegistry.EffectEntry currentFilter = null;
    public EffectRegistry.BeautyEntry currentEffect3 = null;
    public EffectRegistry.ResourceEntry currentCategory = null;
    public boolean beautyEnabled = true;
    public boolean captureStarted = false;
    public boolean busyFlag = false;
    public ArrayList<String> effectNames = new ArrayList<>();
    public int effectLevel = 1;
    public boolean fourThreeRatioActive = true;

    /**
     * Runs on a Timer thread, so the view change is posted to the UI thread. It only resets the
     * focus hint while exposureTimerTask is still set.
     */
    public class HideFocusTimerTask extends TimerTask {
        private HideFocusTimerTask() {
        }

        @Override
        public void run() {
            // View calls must happen on the UI thread, not on the Timer thread that calls run().
            runOnUiThread(() -> {
                if (exposureTimerTask != null) {
                    focusState = 0;
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public class HideFocusTask extends TimerTask {
        private HideFocusTask() {
        }

        @Override
        public void run() {
            runOnUiThread(() -> {
                if (exposureTimerTask != null) {
                    focusState = 0;
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Fires on a Timer thread and only posts a message. The progress update itself happens
     * wherever progressHandler's looper runs.
     */
    public class DelayedMessageTask extends TimerTask {
        private DelayedMessageTask() {
        }

        @Override
        public void run() {
            // The handler is read once into a local, so the null check and the send use the same
            // reference even if the field is cleared in between.
            Handler handler = progressHandler;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_SET_PROGRESS);
            }
        }
    }

    /**
     * Does nothing unless the collage panel is showing. Otherwise it hides the panel and gives the
     * flash button back its clickability and icon.
     */
    public final void resetBeautyPanel() {
        if (collagePanelShowing) {
            hideCollagePanel();
            autoCollageButton.setVisibility(View.INVISIBLE);
            // flashButton may not have been created yet, so it is guarded. autoCollageButton is
            // assumed to exist.
            if (flashButton != null) flashButton.setClickable(true);
            updateFlashIcon();
        }
    }

    /**
     * Pages are ready-made views from the list. The list must not change while the pager is
     * attached, or getCount and the stored positions disagree.
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        public ViewListPagerAdapter(ArrayList<View> list) {
            views = list;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        /**
         * instantiateItem returns the page view itself, so identity is the right match.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public ArrayList<View> views;
    }

    // Positions the top and bottom masks over the preview for the chosen aspect ratio.
    public final void applyRatioLayout(String ratio) {
        // Layout changes are refused while AppState.busy is set, and the ratio flags stay as they
        // were.
        if (AppState.busy) {
            return;
        }
        final View maskSquare1 = findViewById(R.id.mask_square1);
        final View maskSquare2 = findViewById(R.id.mask_square2);
        final View indicatorLayout = findViewById(R.id.indicator_layout);
        final View beautyButtonView = findViewById(R.id.ib_beauty);
        final View galleryButtonView = findViewById(R.id.civ_gallery);
        final View topBar = findViewById(R.id.top_bar);

        // Heights come from the last layout pass. Before the first layout they are 0, which makes
        // the fit test below pass more easily.
        int topBarHeight = topBar.getHeight();
        int screenWidth = AppPrefsUtils.getScreenWidth();
        int screenHeight = AppPrefsUtils.getScreenHeight();

        RelativeLayout.LayoutParams topMaskParams = (RelativeLayout.LayoutParams) maskSquare1.getLayoutParams();
        RelativeLayout.LayoutParams bottomMaskParams = (RelativeLayout.LayoutParams) maskSquare2.getLayoutParams();

        if (ratio.equals("1x1")) {
            if (fourThreeRatioActive) {
                // Tests whether the controls fit in the space left below a 4:3 preview that starts
                // under the top bar. If they fit, the masks are offset by the top bar height;
                // otherwise the preview starts at the very top.
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < screenHeight - (4 * screenWidth) / 3 - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    // The square sits centred in the 4:3 frame. Example: width 1080 gives a 4:3
                    // height of 1440, so the margin is (1440 - 1080) / 2 = 180. With a 120 px top
                    // bar the top mask is 300 px, and the bottom mask starts at 300 + 1080 = 1380.
                    int maskTop = topBarHeight + ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    // Example: a 2340 px screen with the bottom mask starting at 1380 gives a
                    // bottom mask height of 960.
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    // getHeight still returns the size from before the new params are laid out, so
                    // each mask slides in by its previous height.
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    // Switching from 4:3 or from full screen animates over 80 ms. Switching from
                    // the square state uses a duration of 0 and snaps into place.
                    animatorSet.setDuration(80L);
                    animatorSet.play(topAnim).with(bottomAnim);
                    animatorSet.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    // Without the top bar offset the square is centred in a 4:3 frame that starts
                    // at y = 0. Example: width 1080 gives a 180 px top mask.
                    int maskTop = ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(80L);
                    animatorSet.play(topAnim).with(bottomAnim);
                    animatorSet.start();
                }
                // Each branch clears only the flag it came from. The target flag is set after the
                // branch.
                fourThreeRatioActive = false;
            } else if (fullRatioActive) {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < screenHeight - ((4 * screenWidth) / 3) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = topBarHeight + ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet9.setDuration(80L);
                    animatorSet9.play(topAnim).with(bottomAnim);
                    animatorSet9.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet9.setDuration(80L);
                    animatorSet9.play(topAnim).with(bottomAnim);
                    animatorSet9.start();
                }
                fullRatioActive = false;
            } else {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < screenHeight - ((4 * screenWidth) / 3) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = topBarHeight + ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    // Reapplying 1x1 while no flag is set, or while 1x1 is already active, lays
                    // the masks out with no visible slide.
                    animatorSet3.setDuration(0L);
                    animatorSet3.play(topAnim).with(bottomAnim);
                    animatorSet3.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = ((4 * screenWidth) / 3 - screenWidth) / 2;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + screenWidth;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet3.setDuration(0L);
                    animatorSet3.play(topAnim).with(bottomAnim);
                    animatorSet3.start();
                }
            }
            squareRatioActive = true;
        } else if (ratio.equals("4x3")) {
            if (fullRatioActive) {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < (screenHeight - ((4 * screenWidth) / 3)) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    // For 4:3 the top mask covers just the top bar, and the bottom mask starts
                    // after a 4/3 * width preview. Example: width 1080 and a 120 px bar put the
                    // bottom mask at 120 + 1440 = 1560.
                    int maskTop = topBarHeight;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet8.setDuration(80L);
                    animatorSet8.play(topAnim).with(bottomAnim);
                    animatorSet8.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    // With no room for the controls the 4:3 preview starts at the top, so the top
                    // mask has zero height.
                    int maskTop = 0;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - (4 * screenWidth) / 3;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet8.setDuration(80L);
                    animatorSet8.play(topAnim).with(bottomAnim);
                    animatorSet8.start();
                }
                fullRatioActive = false;
            } else if (squareRatioActive) {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < (screenHeight - ((4 * screenWidth) / 3)) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = topBarHeight;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet2.setDuration(0L);
                    animatorSet2.play(topAnim).with(bottomAnim);
                    animatorSet2.start();
                } else {
                    // Only this path, leaving 1x1 when the controls do not fit, recolours the top
                    // bar when returning to 4:3.
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = 0;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - (4 * screenWidth) / 3;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet2.setDuration(0L);
                    animatorSet2.play(topAnim).with(bottomAnim);
                    animatorSet2.start();
                }
                squareRatioActive = false;
            } else {
                if ((beautyButtonView.getHeight() + galleryButtonView.getHeight() / 2) * 2 < (screenHeight - ((4 * screenWidth) / 3)) - topBarHeight) {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = topBarHeight;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = maskTop + (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - bottomMaskParams.topMargin;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet5.setDuration(0L);
                    animatorSet5.play(topAnim).with(bottomAnim);
                    animatorSet5.start();
                } else {
                    maskSquare1.setVisibility(View.VISIBLE);
                    maskSquare2.setVisibility(View.VISIBLE);
                    topMaskParams.topMargin = 0;
                    int maskTop = 0;
                    topMaskParams.height = maskTop;
                    maskSquare1.setLayoutParams(topMaskParams);
                    bottomMaskParams.topMargin = (4 * screenWidth) / 3;
                    bottomMaskParams.height = screenHeight - (4 * screenWidth) / 3;
                    maskSquare2.setLayoutParams(bottomMaskParams);
                    ObjectAnimator topAnim = ObjectAnimator.ofFloat(maskSquare1, "translationY", (float) (-maskSquare1.getHeight()), 0.0f);
                    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(maskSquare2, "translationY", (float) maskSquare2.getHeight(), 0.0f);
                    animatorSet5.setDuration(0L);
                    animatorSet5.play(topAnim).with(bottomAnim);
                    animatorSet5.start();
                }
            }
            fourThreeRatioActive = true;
        } else {
            // Full screen hides both masks and makes the top bar and indicator backgrounds
            // translucent over the preview.
            if (fourThreeRatioActive) {
                maskSquare1.setVisibility(View.GONE);
                maskSquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
                fourThreeRatioActive = false;
            } else if (squareRatioActive) {
                maskSquare1.setVisibility(View.GONE);
                maskSquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
                squareRatioActive = false;
            } else {
                maskSquare1.setVisibility(View.GONE);
                maskSquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
            }
            fullRatioActive = true;

        }
    }

    /**
     * Maps a beauty mode code to a level and applies it. 10001 and 10003 use the stored rear level
     * (default 0), 10002 the stored front level (default 3), and 10004 gives 3 only when glRender
     * reports beauty support. Any other code, including 10005, gives 0.
     */
    public void applyBeautyLevel2(int mode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int rearLevel = prefs.getInt("preference_rear_beauty_level", 0);
        int frontLevel = prefs.getInt("preference_front_beauty_level", 3);
        int next;
        switch (mode) {
            case 10001:
            case 10003:
                next = rearLevel;
                break;
            case 10002:
                next = frontLevel;
                break;
            case 10004:
                next = (glRender != null && glRender.beautySupported) ? 3 : 0;
                break;
            default:
                next = 0;
                break;
        }
        applyBeautyLevel(next);
    }
    /**
     * Choosing a beauty entry clears the other three selection fields, so only one kind of
     * selection is current at a time.
     */
    public final void selectEffect(EffectRegistry.BeautyEntry effect) {
        currentEffect3 = effect;
        currentFilter2 = null;
        currentFilter = null;
        currentCategory = null;
        // The command is always built and given this listener. It is only stored and sent when
        // effectPanel exists.
        GlRenderCommand command = createEffectCommand(effect.order, EffectPaths.getLocalEffectDir() + "/" + effect.fileName);
        command.listener = this;
        if (effectPanel != null) {
            currentEffect = command;
            command.setOrientation(cameraPreviewRenderer.getOrientation());
            effectPanel.sendCommand(currentEffect);
        }
        // effectLevel is capped at 5 before it reaches the renderer. No lower bound is applied
        // here.
        if (effectLevel > 5) effectLevel = 5;
        if (effectPanel != null && effectPanel.renderer != null) {
            effectPanel.renderer.setEffectLevel(effectLevel);
        }
    }


    /**
     * Mode 0 turns beauty off (code 10005 maps to level 0) and hides the album button. Other modes
     * pick a code based on glRender's beauty support and on capture or busy state. Nothing happens
     * when glRender is null.
     */
    public void refreshBeautyMode() {
        if (AppState.mode == 0) {
            applyBeautyLevel2(10005);
            if (albumButton != null) albumButton.setVisibility(View.INVISIBLE);
        } else if (glRender != null) {
            if (!glRender.beautySupported) {
                beautyEnabled = true;
                // Once capture has started or a filter has been applied, beauty is forced to level
                // 0.
                if (captureStarted || busyFlag) {
                    applyBeautyLevel2(10005);
                } else {
                    applyBeautyLevel2(10003);
                }
            } else if (Build.VERSION.SDK_INT >= 21 || CameraApplication.totalMemory >= 2048) {
                applyBeautyLevel2(10002);
            } else {
                applyBeautyLevel2(10003);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter picker's result (request 3, result 1) is handled. data is then expected
        // to carry "apply_filter".
        if (resultCode == 1 && 3 == requestCode) {
            // The adapter lists favourites before the regular filters, so the favourites count is
            // added to the filter's index.
            int position = this.filterAdapter.getFilterStartIndex(data.getStringExtra("apply_filter")) + FilterAdapter.favoriteFilterNames.size();
            this.filterAdapter.selectedPosition = position;
            this.filterAdapter.notifyDataSetChanged();
            this.effectRecyclerView.scrollToPosition(position);
            // The custom filter name is looked up at position - 95, while the filter type uses the
            // unshifted position. Both must be read with the same offsets.
            this.glRender.applyFilter(this.filterAdapter.getCustomFilterName(position - 95), this.filterAdapter.getFilterType(position));
            this.currentFilterName = this.filterAdapter.getCustomFilterName(position - 95);
            this.currentFilterType = this.filterAdapter.getFilterType(position);
            // Setting busyFlag makes refreshBeautyMode choose beauty level 0 afterwards.
            this.busyFlag = true;
            bottomBar3.setVisibility(View.VISIBLE);
            this.bottomFrame.setVisibility(View.INVISIBLE);
            this.filterButton.setImageResource(R.drawable.selector_filter_slt);
            this.albumButton.setVisibility(View.VISIBLE);
            refreshFilterState();
        }
    }
}
