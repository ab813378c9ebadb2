package com.garlalor.tools.main.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import core.filter.app.engine.collage.CollageManager;
import core.filter.app.engine.effect.EffectListeners;
import core.filter.app.engine.gl.light.LightLevelMonitor;
import app.vision.base.GlRenderCommand;
import app.state.AppState;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.sticker.StickerView;
import com.garlalor.tools.main.ui.adapter.ColorAdapter;
import com.garlalor.tools.main.ui.adapter.SceneAdapter;
import com.garlalor.tools.main.ui.adapter.WhiteBalanceAdapter;
import com.garlalor.tools.main.ui.module.CollageIndicatorView;
import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity
        implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {

    public BubbleSeekBar bubbleSeekBar;
    public CircleImageView galleryThumb;
    public LinearLayout videoSpeedLayout;
    public TextView hintText;
    public ImageButton collageButton;
    public TimerTask focusHideTask;
    public StickerView stickerView;
    public TimerTask exposureTimerTask;
    public ObjectAnimator buttonAnimator;
    public SeekBar exposureSeekBar;
    public ImageView adjustIconLeft;
    public ImageView adjustIconRight;
    public Handler collageHandler;
    public ImageButton colorButton;
    public ImageButton exposureButton;
    public CollageManager collageManager;
    public CollageIndicatorView collageIndicator;
    public LinearLayout clearFilter;
    public boolean isCollageMode;
    public RecyclerView stickerRecyclerView;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout effectTabLayout;
    public TextView labelText;
    public RecyclerView effectListView;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public LinearLayout adjustLayout;
    public ImageButton switchCameraButton;
    public ObjectAnimator mAutoFocusAnimator;
    public AnimatorSet effectAnimatorSet;
    private MaxInterstitialAd interstitialAd;
    public ImageButton videoSizeButton;
    public MarqueeTextView colorLabel;
    public ImageButton backButton;
    public MarqueeTextView isoLabel;
    public MarqueeTextView exposureLabel2;
    public ImageButton moreButton;
    public MarqueeTextView effectLabel;
    public LinearLayout optionsLayout;
    public RecyclerView sceneRecyclerView;
    public Timer progressTimer;
    public ImageButton focusButton;
    public List<String> sceneItems;
    public SceneAdapter sceneAdapter;
    private int retryAttempt;
    public LinearLayoutManager isoLayoutManager;
    public RecyclerView whiteBalanceListView;
    public LinearLayoutManager effectLayoutManager;
    public List<String> whiteBalanceItems;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public RecyclerView colorListView;
    public List<String> colorItems;
    public ColorAdapter colorAdapter;
    public GLRender glRender;
    public RecyclerView isoListView;
    public List<String> isoItems;
    /**
     * Starts at -2 so that the first ad can appear on the third click (see inShowAdClickIn).
     */
    int clickcount = -2;
    public LightLevelMonitor.Listener lightLevelListener = null;
    public boolean isSaving = false;
    public boolean isPreviewEnabled = true;
    public boolean isTimerRunning = false;
    public boolean isCapturing = false;
    public boolean isFocusLocked = false;
    public volatile int captureState = 0;
    public boolean isStickerMode = false;
    public final Timer hintTimer = new Timer();
    public volatile int focusState = 0;
    public final Timer flashTimer = new Timer();
    public volatile int hintState = 0;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public boolean firstStart = true;

    /**
     * Returns false when there is no sticker view as well as when its bank is empty.
     */
    public boolean hasStickers() {
        StickerView stickerView=this.stickerView;
        if(stickerView!=null&&stickerView.getBank().size()!=0)
            return true;
        return false;
    }

    public void resetColorButton() {
        this.clearFilter.setSelected(false);
        this.colorButton.setImageResource(R.drawable.ic_color);
        this.colorButton.setColorFilter(Color.WHITE);
        this.colorListView.setVisibility(4);
        this.colorLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * An open more-menu is closed first, so the button is never left selected while it cannot be
     * clicked.
     */
    public final void disableMoreButton() {
        if (this.moreButton.isSelected()) {
            resetMoreButton();
        }
        hideTipLayout();
        this.moreButton.setClickable(false);
        this.moreButton.setImageResource(R.drawable.ic_more_useless);
    }

    public final void enableMoreButton() {
        this.moreButton.setClickable(true);
        this.moreButton.setImageResource(R.drawable.ic_more);
    }

    /**
     * In mode 4 only the switch-camera icon is refreshed. Every other mode re-enables the
     * switch-camera button and the gallery thumbnail. In all modes the more, back and video-size
     * buttons are shown.
     */
    public void refreshCameraControls() {
        if (AppState.mode == 4) {
            ImageButton imageButton = this.switchCameraButton;
            if (imageButton != null) {
                imageButton.setImageResource(R.drawable.selector_switch_camera);
            }
        } else {
            ImageButton imageButton2 = this.switchCameraButton;
            if (imageButton2 != null) {
                imageButton2.setEnabled(true);
            }
            CircleImageView circleImageView = this.galleryThumb;
            if (circleImageView != null) {
                circleImageView.setEnabled(true);
            }
        }
        ImageButton imageButton3 = this.moreButton;
        if (imageButton3 != null) {
            imageButton3.setVisibility(0);
        }
        if (backButton != null) {
            backButton.setVisibility(0);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(0);
        }
        // The video-speed row appears only when its preference is true. When the preference is
        // false, this method leaves the row's visibility unchanged.
        if (this.videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            this.videoSpeedLayout.setVisibility(0);
        }

    }

    public CollageManager getCollageManager() {
        return this.collageManager;
    }

    /**
     * The collage UI is reset only when collage mode is on. The message with what = 1 is still
     * sent every time.
     */
    public void resetCollage() {
        if (this.isCollageMode) {
            this.collageIndicator.setVisibility(View.GONE);
            this.isCollageMode = false;
            this.collageManager.setCollageMode(0);
            ImageButton button = this.collageButton;
            if (button != null) {
                button.setVisibility(View.INVISIBLE);
            }
            // Every lookup here can return null because the fragment or its view may not exist
            // yet. When either is missing, the button images are left as they are.
            Fragment collageFragment = getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (collageFragment != null) {
                View collageView = collageFragment.getView();
                if (collageView != null) {
                    ImageButton ratio1x1Button = (ImageButton) collageView.findViewById(R.id.ib_ratio_1x1);
                    ImageButton collage1x2Button = (ImageButton) collageView.findViewById(R.id.ib_collage_1x2);
                    ImageButton collage2x1Button = (ImageButton) collageView.findViewById(R.id.ib_collage_2x1);
                    ImageButton collage2x2Button = (ImageButton) collageView.findViewById(R.id.ib_collage_2x2);
                    ImageButton collage1x3Button = (ImageButton) collageView.findViewById(R.id.ib_collage_1x3);
                    ImageButton collage3x1Button = (ImageButton) collageView.findViewById(R.id.ib_collage_3x1);
                    ImageButton collage3x3Button = (ImageButton) collageView.findViewById(R.id.ib_collage_3x3);
                    ratio1x1Button.setImageResource(com.google.android.material.R.dimen.m3_sys_motion_easing_legacy_control_x1);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(com.google.android.material.R.dimen.m3_sys_motion_easing_emphasized_accelerate_control_x2);
                    collage2x2Button.setImageResource(com.google.android.material.R.dimen.m3_sys_motion_easing_emphasized_accelerate_control_y2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(com.google.android.material.R.dimen.m3_sys_motion_easing_emphasized_decelerate_control_x2);
                    collage3x3Button.setImageResource(com.google.android.material.R.dimen.m3_sys_motion_easing_emphasized_decelerate_control_y2);
                }
            }
        }
        // Any exception from sending the message, such as a null collageHandler, is swallowed, so
        // resetCollage never throws from this step.
        try {
            Message message = Message.obtain();
            message.what = 1;
            this.collageHandler.sendMessage(message);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Only one hint timeout is kept. Any active one is cancelled before the new task is stored and
     * scheduled to run after 3000 ms.
     */
    public void scheduleHintTask(TimerTask timerTask) {
        if (isTimerActive()) {
            cancelThirdTimer();
        }
        // hintState is 1 while a hint is pending. The hide tasks set it back to 0 when they run.
        this.hintState = 1;
        this.exposureTimerTask = timerTask;
        this.flashTimer.schedule(timerTask, 3000);
    }

    /**
     * Keys are the flash-mode preference values and values are drawable ids. A new map is built on
     * every call.
     */
    public final Map<String, Integer> buildFlashIconMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("flash_on", Integer.valueOf(R.drawable.ic_flash_on));
        hashMap.put("flash_auto", Integer.valueOf(R.drawable.ic_flash_auto));
        hashMap.put("flash_off", Integer.valueOf(R.drawable.ic_flash_off));
        hashMap.put("flash_torch", Integer.valueOf(R.drawable.ic_food_flash_torch));
        return hashMap;
    }

    public void resetExposureButton() {
        this.effectTabLayout.setSelected(false);
        this.exposureButton.setImageResource(R.drawable.ic_exposure_btn);
        this.exposureButton.setColorFilter(Color.WHITE);
        this.bubbleSeekBar.setVisibility(View.INVISIBLE);
        this.adjustLayout.setVisibility(View.INVISIBLE);
        this.exposureLabel2.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Runs only in modes 4 or 5 with the preference on, and only when the row is GONE. An
     * INVISIBLE row is left alone.
     */
    public final void updateVideoSpeedVisibility() {
        int mode = AppState.mode;
        if ((mode == 4 || mode == 5) && this.videoSpeedLayout != null
                && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)
                && this.videoSpeedLayout.getVisibility() == View.GONE) {
            this.videoSpeedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled and the next use must
     * create a new Timer. Removing message 274 drops any update that DelayedMessageTask already
     * queued.
     */
    public final void cancelProgressTimer() {
        Timer timer = this.progressTimer;
        if (timer != null) {
            timer.cancel();
            this.progressTimer = null;
        }
        Handler handler = this.progressHandler;
        if (handler != null) {
            handler.removeMessages(274);
        }
    }

    public GLRender getGlRender() {
        return this.glRender;
    }

    /**
     * Maps a video-size preference to a layout name by its aspect ratio. A ratio within 0.05 of
     * 1.0 gives "1x1", one within 0.05 of 4/3 gives "4x3", and anything else gives "fs". For
     * example, 3840/2160 = 1.78 gives "fs", 1440/1440 = 1.0 gives "1x1", and 640/480 = 1.33 gives
     * "4x3". A null preference returns "fs" directly.
     */
    public String getVideoRatioName(String preferenceVideoSizeValue) {
        int width = 1440;
        int height = 480;
        if (preferenceVideoSizeValue==null)
            return "fs";
        if (preferenceVideoSizeValue.equals("video_size_uhd")) {
            width = 3840;
            height = 2160;
        } else if (preferenceVideoSizeValue.equals("video_size_fhd")) {
            width = 1920;
            height = 1080;
        } else if (preferenceVideoSizeValue.equals("video_size_1_1")) {
            // Only the height changes here, so width keeps its starting value of 1440 and the
            // ratio is 1440/1440.
            height = 1440;
        } else if (preferenceVideoSizeValue.equals("video_size_hd")) {
            width = 1280;
            height = 720;
        } else {
            // VGA and any other value fall back to 640x480
            width = 640;
        }
        double d = (double) width;
        double d2 = (double) height;
        Double.isNaN(d);
        Double.isNaN(d2);
        double d3 = d / d2;
        // The 0.05 tolerance keeps rounding in real sizes from missing the exact ratio.
        if (Math.abs(d3 - 1.0d) < 0.05d) {
            return "1x1";
        }
        return Math.abs(d3 - ((double) (4.0f / 3.0f))) < 0.05d ? "4x3" : "fs";
    }

    public void showMessage(String str, int textSize) {
        final TextView textView = (TextView) findViewById(R.id.show_message);
        textView.setTextSize((float) textSize);
        textView.setText(str);
        // Cancelling the previous animation also fires its end callback, which sets the view to
        // GONE. For that reason the view is made VISIBLE only after the cancel, and that order
        // must stay.
        if (this.buttonAnimator != null) {
            this.buttonAnimator.cancel();
        }
        textView.setVisibility(View.VISIBLE);
        // Alpha keyframes 1, 1, 0 over 3000 ms keep the text fully opaque for about 1.5 s and then
        // fade it out over the remaining 1.5 s.
        this.buttonAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 1.0f, 0.0f);
        this.buttonAnimator.setDuration(3000);
        this.buttonAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is hidden once the fade finishes, and also when this animation is
                // cancelled by a newer message.
                textView.setVisibility(View.GONE);
            }
        });
        this.buttonAnimator.start();
    }

    /**
     * Shows the exposure seek bar and its two icons, then hides them again after j ms. focusState
     * stays 1 while the bar is shown and is reset to 0 by the hide task.
     */
    public final void showSeekBarForDelay(long j) {
        if (this.exposureSeekBar != null) {
            this.exposureSeekBar.setVisibility(View.VISIBLE);
            this.adjustIconLeft.setVisibility(View.VISIBLE);
            this.adjustIconRight.setVisibility(View.VISIBLE);
        }
        if (this.focusButton != null) {
            this.focusButton.setVisibility(View.INVISIBLE);
        }
        this.focusState = 1;
        class HideSeekBarTask extends TimerTask {
            @Override
            public void run() {
                // The Timer thread cannot touch views, so the hide is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The hide happens only while focusHideTask is still set. Clearing that
                        // field before the timer fires keeps the seek bar on screen.
                        if (focusHideTask != null) {
                            focusState = 0;
                            if (exposureSeekBar != null) {
                                exposureSeekBar.setVisibility(View.INVISIBLE);
                                adjustIconLeft.setVisibility(View.INVISIBLE);
                                adjustIconRight.setVisibility(View.INVISIBLE);
                            }
                            if (focusButton != null) {
                                focusButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        }
        this.focusHideTask = new HideSeekBarTask();
        // hintTimer is final and never cancelled here, so it can keep taking new tasks. Cancelling
        // a java.util.Timer would make every later schedule call throw.
        this.hintTimer.schedule(this.focusHideTask, j);
    }

    void createLoadADhomeInterstitialAd() {
        interstitialAd = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
        interstitialAd.setListener(this);
        // Load the first ad
        interstitialAd.loadAd();


    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // An ad has been loaded successfully and is ready to be displayed!

        // Reset retry attempt
        retryAttempt = 0;

    }
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.d("MainSelfie15Activity","The ad was onAdLoadFailed.");

        // An error occurred while loading an ad
        retryAttempt++;
        // Exponential backoff capped at 2^6 seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and
        // attempt 6 or any later attempt waits 64 s. onAdLoaded resets the counter to 0.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);


    }
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        // A failed display consumes the loaded ad, so a fresh load is started right away.
        interstitialAd.loadAd();
        Log.d("MainSelfie15Activity","The ad was onAdDisplayFailed.");
    }
    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        Log.d("MainSelfie15Activity","The ad was onAdDisplayed.");

    }
    @Override
    public void onAdClicked(final MaxAd maxAd) {}
    @Override
    public void onAdHidden(final MaxAd maxAd) {
        //ads hide
        Log.d("MainSelfie15Activity","The ad was onAdHidden.");
        // After the interstitial closes, the next one is loaded at once so it can be ready for the
        // next click threshold.
        interstitialAd.loadAd();
    }

    private void inShowAdClickIn() {
        Log.d("MainSelfie15Activity","click");
        // clickcount starts at -2, and Java's % keeps the sign, so -2 % 5 and -1 % 5 are nonzero.
        // The first call that can show an ad is therefore the third one (count 0), and after that
        // only every fifth call (5, 10, ...). When that check fails, reloadHomeMAXAds runs
        // instead, and it only reloads when no ad is ready.
        if (interstitialAd.isReady() && clickcount % 5 == 0) {

            final  ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", "Loading Ads..", true);

            // The short 266 ms delay gives the progress dialog a chance to draw before showAd is
            // called. The dialog is dismissed only after showAd returns.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.showAd();
                            ringProgressDialog.dismiss();
                        }
                    },
                    266);
        } else {
            reloadHomeMAXAds();
        }
        // The count goes up on every call, whether an ad was shown or not, so the every-fifth
        // cadence follows clicks rather than ads shown.
        clickcount++;
    }

    private void reloadHomeMAXAds() {
        if(!interstitialAd.isReady()) {
            Log.d("MainSelfie15Activity","reloadHomeMAXAds: loadAd");
            retryAttempt++;
            // Uses the same backoff and counter as onAdLoadFailed, so a manual reload also pushes
            // the next automatic retry further out.
            long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis);
        }
    }

    @Override
    public void onEvent() {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Runs on the timer thread, so it only posts message 274 to progressHandler and leaves the UI
     * work to that handler. It does nothing when the handler is null.
     */
    public class DelayedMessageTask extends TimerTask {
        @Override
        public void run() {
            if (MainSelfie15Activity.this.progressHandler != null) {
                MainSelfie15Activity.this.progressHandler.sendEmptyMessage(274);
            }
        }
    }
    /**
     * Same pattern as DelayedMessageTask, but sends message 273 to sleepHandler.
     */
    public class HandlerPingTask extends TimerTask {
        @Override
        public void run() {
            if (MainSelfie15Activity.this.sleepHandler != null) {
                MainSelfie15Activity.this.sleepHandler.sendEmptyMessage(273);
            }
        }
    }
    /**
     * Each page is the supplied View itself, which is why isViewFromObject compares by identity.
     * The list must not change while the pager is showing it, because getCount and the position
     * lookups read it directly.
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;
        public ViewListPagerAdapter(ArrayList<View> viewArrayList) {
            this.views = viewArrayList;
        }
        @Override
        public int getCount() {
            return this.views.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view at this position from the container. The view stays in the list, so
            // instantiateItem can add it back later.
            container.removeView((View) this.views.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = (View) this.views.get(position);
            container.addView(view);
            return view;
        }
    }
    public class FocusHideTask extends TimerTask {
        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each of these hide tasks runs on the UI thread and clears the hint only
                    // while exposureTimerTask is set, so clearing that field stops a pending hide.
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.hintState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    public class ColorTask extends TimerTask {
        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.hintState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    public class HideBannerTask extends TimerTask {
        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.hintState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    public class HideFocusTimerTask extends TimerTask {
        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.hintState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    public class HideFocusTask extends TimerTask {
        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.hintState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    public class DelayedHideTask extends TimerTask {
        @Override
        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.hintState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
