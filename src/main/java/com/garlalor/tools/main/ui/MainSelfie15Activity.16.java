package com.garlalor.tools.main.ui;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import app.camera.ui.listeners.CameraController;
import app.core.EffectListeners;
import app.state.AppState;
import app.vision.base.GlRenderCommand;
import app.ui.listeners.CollageMaker;
import app.ui.listeners.FlashOffRunnable;
import app.ui.listeners.LayoutAdjuster;
import app.strings.AppHelpers;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.flyu.DownloadEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.indicator.IndicatorScroller;
import com.garlalor.tools.main.ui.adapter.MoreAdapter;
import com.garlalor.tools.main.ui.module.CollageIndicatorView;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener,  SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {
    public CircleImageView galleryThumb;
    public CustomViewPager mTabViewPagerViewPager;
    public IndicatorScroller mScrollerTabs;
    public ImageButton filterButton;
    public LinearLayout videoSpeedLayout;
    public ImageButton beautyButton;
    public ImageButton stickerButton;
    public LayoutAdjuster cameraController;
    public File outputFile;
    public boolean canReviewPicture;
    public SeekBar exposureSeekBar;
    public ImageView adjustIconLeft;
    public ImageView adjustIconRight;
    public SeekBar vGnUnEtTe;
    public MoreAdapter moreAdapter;
    public List<String> settingValues;
    public ValueAnimator fadeAnimator;
    public LinearLayout bottomRowLayout;
    public CollageMaker adLoader;
    public CameraController cameraController2;
    public CollageIndicatorView collageIndicator;
    public StickerAdapter followingAdapter;
    public boolean collageEnabled;
    public RecyclerView effectRecyclerView;
    public ImageView beautyIconView;
    public LinearLayout beautyPanel;
    public ImageButton switchCameraButton2;
    public OnlineSummerEffectAdapter onlineSummerEffectAdapter;
    public HorizontalScrollView modeScrollView;
    public ObjectAnimator indicatorAnimator;
    public DownloadEffectAdapter downloadEffectAdapter;
    public MarqueeTextView marqueeText;
    public ImageButton videoSizeButton;
    public ImageButton flashButton;
    public CameraStaggeredGridLayoutManager gridLayoutManager;
    public MarqueeTextView secondMarqueeText;
    public LinearLayout settingsPanel;
    public CameraStaggeredGridLayoutManager effectLayoutManager;
    public MarqueeTextView thirdMarqueeText;
    public ImageButton backButton;
    public CameraStaggeredGridLayoutManager effectLayoutManager2;
    public TextView beautyText;
    public ImageButton moreButton;
    public ImageButton albumButton;
    public int progressValue;
    public TextView adLabel;
    public int beautyLevel;
    public GLRender glRender;
    public String flashMode = "flash_off";
    public boolean captureInProgress = false;
    public boolean firstStart = true;
    public boolean captureStarted = false;
    public boolean busyFlag = false;
    public boolean beautyOn = false;
    public final Timer flashTimer = new Timer();
    public boolean isHintShowing = false;
    public ArrayList<String> selectedItems = new ArrayList<>();
    public boolean galleryPulse = true;
    public boolean busyFlag2 = true;
    public boolean smoothSelected = false;
    public boolean bigEyesSelected = false;
    public boolean faceliftSelected = false;

    public void highlightSelectedTab() {
        try {
            // Six child views are read by fixed index. With fewer children getChildAt returns
            // null, and the exception is swallowed by the catch below, so nothing scrolls or
            // recolors.
            int modeOfItem1 = mScrollerTabs.getChildAt(0).getWidth();
            int modeOfItem2 = mScrollerTabs.getChildAt(1).getWidth();
            int modeOfItem3 = mScrollerTabs.getChildAt(2).getWidth();
            int modeOfItem4 = mScrollerTabs.getChildAt(3).getWidth();
            int modeOfItem5 = mScrollerTabs.getChildAt(4).getWidth();
            int modeOfItem6 = mScrollerTabs.getChildAt(5).getWidth();
            TextView item1 = (TextView) mScrollerTabs.getChildAt(0);
            TextView item2 = (TextView) mScrollerTabs.getChildAt(1);
            TextView item3 = (TextView) mScrollerTabs.getChildAt(2);
            TextView item4 = (TextView) mScrollerTabs.getChildAt(3);
            TextView item5 = (TextView) mScrollerTabs.getChildAt(4);
            TextView item6 = (TextView) mScrollerTabs.getChildAt(5);

            // Each mode from 0 to 5 selects tab mode+1. Modes 0 to 2 scroll by a negative x, mode
            // 3 scrolls to the origin, and modes 4 and 5 scroll by a positive x. Any other mode
            // value leaves the strip and the colors unchanged.
            if (AppState.mode == 0) {
                int identifier2 = modeOfItem3 + modeOfItem2;
                int identifier3 = modeOfItem1 + modeOfItem4;
                int finalScroll2 = identifier2
                        + AppHelpers.roundScaledQuotient(identifier3, 1, 2);
                // Mode 0 scrolls the tab strip right by the widths of tabs 2 and 3 plus half of
                // tabs 1 and 4 combined, rounded, so tab 1 ends up where tab 4 sits unscrolled.
                // With widths 100, 120, 140, 110 that is 260 + 105 = 365, so scrollTo(-365, 0).
                mScrollerTabs.scrollTo(-finalScroll2, 0);
                item1.setTextColor(Color.parseColor("#ffa200"));
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
            } else if (AppState.mode == 1) {
                int identifier2 = modeOfItem3;
                int identifier3 = modeOfItem2 + modeOfItem4;
                int finalScroll2 = identifier2
                        + AppHelpers.roundScaledQuotient(identifier3, 1, 2);
                mScrollerTabs.scrollTo(-finalScroll2, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.parseColor("#ffa200"));
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);

            } else if (AppState.mode == 2) {
                int identifier3 = modeOfItem3 + modeOfItem4;
                int finalScroll2 = AppHelpers.roundScaledQuotient(identifier3, 1, 2);
                mScrollerTabs.scrollTo(-finalScroll2, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.parseColor("#ffa200"));
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);

            } else if (AppState.mode == 3) {
                // Mode 3 is the reference position: tab 4 is selected and the strip is not
                // scrolled. The offsets for the other modes are measured from here.
                mScrollerTabs.scrollTo(0, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.parseColor("#ffa200"));
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);

            } else if (AppState.mode == 4) {
                int identifier3 = modeOfItem4 + modeOfItem5;
                int finalScroll2 = AppHelpers.roundScaledQuotient(identifier3, 1, 2);
                // Mode 4 scrolls by half of the combined width of tabs 4 and 5. This is a positive
                // offset, so the strip moves the other way from modes 0 to 2.
                mScrollerTabs.scrollTo(finalScroll2, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.parseColor("#ffa200"));
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
                item6.setTextColor(Color.WHITE);
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);

            } else if (AppState.mode == 5) {
                int identifier2 = modeOfItem5;
                int identifier3 = modeOfItem4 + modeOfItem6;
                int finalScroll2 = identifier2
                        + AppHelpers.roundScaledQuotient(identifier3, 1, 2);
                mScrollerTabs.scrollTo(finalScroll2, 0);
                item1.setTextColor(Color.WHITE);
                item1.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item2.setTextColor(Color.WHITE);
                item2.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item3.setTextColor(Color.WHITE);
                item3.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item4.setTextColor(Color.WHITE);
                item4.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item5.setTextColor(Color.WHITE);
                item5.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_unselect_bg);
                item6.setTextColor(Color.parseColor("#ffa200"));
                item6.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.indicator_select_bg);
            }
        } catch (Exception ignored) {

        }

    }

    public void resetVignette() {

        // Index 6 of settingValues holds the vignette state. It is written along with the renderer
        // flag so the adapter and the renderer stay in agreement.
        settingValues.set(6, "vignette_off");
        glRender.setVignetteEnabled(false);
        if (vGnUnEtTe != null)
            vGnUnEtTe.setVisibility(View.GONE);
        moreAdapter.notifyDataSetChanged();
    }

    public void openPictureReview(String captureName) {
        // The review screen opens only when the review preference is on or collage mode is active,
        // and never while a hint is showing.
        if ((PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false) || collageEnabled)
                && !isHintShowing) {

            if (canReviewPicture) {

                boolean fromThirdParty = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("deal_with_third_party_camera_photo", false);
                // When the third-party-camera preference is set, the built-in review screen is
                // skipped entirely.
                if (!fromThirdParty) {
                    int currentOrientation = cameraController.orientationOffset;
                    Intent intent = new Intent(this, CameraShowSelfie15PictureActivity.class);
                    intent.putExtra("saved_image_file", captureName);
                    // The orientation offset is passed with the file name so the review screen can
                    // rotate the saved image to match.
                    intent.putExtra("saved_image_rotation", currentOrientation);
                    // CLEAR_TOP means that if a review activity is already on the back stack, it
                    // is brought forward and the activities above it are dropped, instead of
                    // stacking a duplicate.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(com.applovin.sdk.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
                }
            }
        }

    }

    /**
     * This does the same hiding as hideControlsForMode, and also resets the recording UI and hides
     * the filter, beauty and sticker buttons. In mode 4 the switch button shows a take-photo icon.
     * In every other mode the switch button and the gallery thumbnail are disabled.
     */
    public void hideControlsWhileRecording() {
        resetRecordingUi();
        if (((AppState.mode == 4))) {
            if (switchCameraButton2 != null) {
                switchCameraButton2.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_takephoto_when_recording);
            }
        } else {
            if (switchCameraButton2 != null) {
                switchCameraButton2.setEnabled(false);
            }
            if (galleryThumb != null) {
                galleryThumb.setEnabled(false);
            }
        }

        if (filterButton != null) {
            filterButton.setVisibility(View.INVISIBLE);
        }
        if (beautyButton != null) {
            beautyButton.setVisibility(View.GONE);
        }
        if (stickerButton != null) {
            stickerButton.setVisibility(View.GONE);
        }
        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(View.GONE);
        }

        // The speed layout is hidden only when the video speed preference is on. When that
        // preference is off, the layout's visibility is not touched here.
        if (videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            videoSpeedLayout.setVisibility(View.GONE);
        }
        hideSliders();

    }

    public void setGalleryPulse(boolean start) {
        // The pulse work is posted to the UI thread because views and animators must be touched
        // there. This makes the method callable from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CircleImageView civ = findViewById(tapstudio.photoremove.unwanted.object.R.id.civ_gallery);

                // galleryPulse is the inverse of "pulsing": it is false while the animation runs
                // and true after a stop.
                if (start) {
                    galleryPulse = false;
                    if (fadeAnimator == null) {
                        // The filter alpha fades between 200 and 63 and back, reversing every 500
                        // ms with no end. ArgbEvaluator interpolates the packed colors per channel
                        // instead of as plain ints.
                        fadeAnimator = ValueAnimator.ofInt(Color.argb(200, 255, 255, 255), Color.argb(63, 255, 255, 255));
                        fadeAnimator.setEvaluator(new ArgbEvaluator());
                        fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        fadeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        fadeAnimator.setDuration(500);
                    }
                    // A new update listener is added on every start. The animator is reused and
                    // its listeners are never removed, so repeated starts pile up listeners.
                    fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            civ.setColorFilter((int) animator.getAnimatedValue(), PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    fadeAnimator.start();
                } else if (fadeAnimator != null) {
                    galleryPulse = true;
                    fadeAnimator.cancel();
                }
                // The filter is cleared after start() as well as after cancel. The first animation
                // frame then sets it again.
                civ.setColorFilter(null);
            }
        });

    }

    public void hideControlsForMode() {
        if (((AppState.mode == 4))) {
            if (switchCameraButton2 != null) {
                switchCameraButton2.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_takephoto_when_recording);
            }
        } else {
            if (switchCameraButton2 != null) {
                switchCameraButton2.setEnabled(false);
            }
            if (galleryThumb != null) {
                galleryThumb.setEnabled(false);
            }
        }

        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(View.GONE);
        }

        if (videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            videoSpeedLayout.setVisibility(View.GONE);
        }
        hideSliders();
    }

    public void applyBeautyLevel(int value) {
        // busyFlag2 is set true right before it is tested, so both branches below always show the
        // selected beauty icon and accent colors.
        busyFlag2 = true;
        smoothSelected = false;
        faceliftSelected = false;
        bigEyesSelected = false;
        // A level of 0 turns beauty off. The album button is hidden only when neither flag shows
        // capture activity.
        if (value == 0) {
            beautyOn = false;
            if (beautyButton != null) {
                beautyButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_beauty);
            }
            if (!busyFlag && !captureStarted) {
                if (albumButton != null) {
                    albumButton.setVisibility(View.INVISIBLE);
                }
            }
            beautyLevel = 0;
            if (busyFlag2) {
                beautyIconView.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_smooth_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, beautyIconView);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, beautyText);
            } else {
                beautyIconView.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_smooth);
                beautyIconView.setColorFilter(-1);
                beautyText.setTextColor(-1);

            }
        } else {
            //selected
            beautyOn = true;
            if (beautyButton != null) {
                beautyButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.selector_beauty_slt);
            }
            if (albumButton != null) {
                albumButton.setVisibility(View.VISIBLE);
            }
            // Any non-zero level turns beauty on and clears the current effect selection, so an
            // effect and beauty are not both marked as selected.
            resetEffectSelection();
            beautyLevel = value;
            if (busyFlag2) {
                beautyIconView.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_beauty_smooth_sel);
                AppHelpers.setImageColorFilter(MainSelfie15Activity.this, tapstudio.photoremove.unwanted.object.R.color.s10_accent_color, beautyIconView);
                AppHelpers.setTextColorResource(MainSelfie15Activity.this, tapstudio.photoremove.unwanted.object.R.color.primary_color_blue, beautyText);
            }
        }
        refreshBeautyUi();
        // Changing the beauty level always switches the pager back to its first page.
        mTabViewPagerViewPager.setCurrentItem(0);
        if (glRender != null) {
            glRender.setBeautyLevel(MainSelfie15Activity.this, value);

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this);
            // The level is saved separately for the front and rear cameras, so each camera
            // restores its own setting. Nothing is saved when glRender is null.
            if (glRender.isFrontCamera) {
                settings.edit().putInt("preference_front_beauty_level", value).apply();
            } else {
                settings.edit().putInt("preference_rear_beauty_level", value).apply();
            }
        }
    }

    public void hideAdjustControls() {
        if (exposureSeekBar != null) {
            exposureSeekBar.setVisibility(View.INVISIBLE);
        }
        if (adjustIconLeft != null) {
            adjustIconLeft.setVisibility(View.INVISIBLE);
        }
        if (adjustIconRight != null) {
            adjustIconRight.setVisibility(View.INVISIBLE);
        }
    }

    public void applyCollageLayout(String LayoutName) {
        try {
            // When scenes effects are active, a local broadcast asks for them to be removed, since
            // collage mode is not full mode.
            if (CameraApplication.scenesEffectEnabled) {

                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));

            }

            if (isHdrOn()) {
                resetEffectSelection();
            }

            // collageEnabled is set true just before the switch, so the collageEnabled checks
            // inside every case always pass.
            collageEnabled = true;
            // Each layout name maps to the same code, from 1 to 6, on both the camera controller
            // and the collage maker. An unknown name changes neither one, but the flash and
            // settings updates below still run.
            switch (LayoutName) {
                case "1x2":
                    if (collageEnabled) {
                        cameraController2.setCollageMode(1);
                    }
                    adLoader.setMode(1);
                    break;
                case "2x1":
                    if (collageEnabled) {
                        cameraController2.setCollageMode(2);
                    }
                    adLoader.setMode(2);
                    break;
                case "2x2":
                    if (collageEnabled) {
                        cameraController2.setCollageMode(3);
                    }
                    adLoader.setMode(3);
                    break;
                case "1x3":
                    if (collageEnabled) {
                        cameraController2.setCollageMode(4);
                    }
                    adLoader.setMode(4);
                    break;
                case "3x1":
                    if (collageEnabled) {
                        cameraController2.setCollageMode(5);
                    }
                    adLoader.setMode(5);
                    break;
                case "3x3":
                    if (collageEnabled) {
                        cameraController2.setCollageMode(6);
                    }
                    adLoader.setMode(6);
                    break;
                default:
                    break;
            }

            // Disable the flash button while in collage mode
            collageIndicator.setVisibility(View.VISIBLE);
            if (flashButton != null) {
                flashButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_flash_useless);
                flashButton.setColorFilter(0xFF9d9d9d);
                flashButton.setClickable(false);
                // The flash button is greyed out and made unclickable. After a 700 ms delay a
                // FlashOffRunnable is run with this activity.
                getWindow().getDecorView().postDelayed(new FlashOffRunnable(this), 700L);
            }

            // Index 9 of settingValues holds the collage state, and the adapter is refreshed so
            // the settings list shows it.
            settingValues.set(9, "collage_on");
            moreAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
    }

    public final void hideAdLabel() {
        inShowAdClickIn();
        if (adLabel != null) {
            adLabel.setVisibility(View.GONE);
        }
    }

}
