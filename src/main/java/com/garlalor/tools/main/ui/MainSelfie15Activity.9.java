package com.garlalor.tools.main.ui;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import app.camera.core.main.effect.EffectListeners;
import app.ui.listeners.AppPrefsUtils;
import app.camera.core.main.sticker.panel.view.list.StickerPanel;
import app.strings.AppHelpers;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.flyu.DownloadEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.adapter.ColorAdapter;
import com.garlalor.tools.main.ui.adapter.FocusAdapter;
import com.garlalor.tools.main.ui.adapter.ISOAdapter;
import com.garlalor.tools.main.ui.adapter.SceneAdapter;
import com.garlalor.tools.main.ui.adapter.WhiteBalanceAdapter;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Camera screen activity. It holds the pro-mode panel of six setting tabs (scene, white balance,
 * color, ISO, exposure, focus), each with its own horizontal list or slider, and uses a shared
 * Timer for delayed hiding of the hint label.
 */
public class MainSelfie15Activity extends AppCompatActivity implements StickerPanel.StickerListener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {
    public ImageView previewImage;
    public View overlayView;
    public LinearLayout bottomRowLayout;
    public HorizontalScrollView filterScroller;
    public boolean isCapturing2;
    public boolean isStickerMode;
    public LinearLayout bottomLayout;
    public LinearLayout beautyPanel;
    public LinearLayout clearFilter;
    public LinearLayout bottomBarLayout;
    public LinearLayout effectTabLayout;
    public LinearLayout cameraControlsLayout;
    public LinearLayout bottomPanel3;
    public TextView hintText;
    public MarqueeTextView sceneLabel;
    public MarqueeTextView colorLabel;
    public MarqueeTextView marqueeLabel;
    public MarqueeTextView isoLabel2;
    public MarqueeTextView exposureLabel2;
    public MarqueeTextView exposureLabel3;
    public ImageButton sceneButton;
    public ImageButton whiteBalanceButton;
    public ImageButton colorButton;
    public ImageButton isoButton;
    public ImageButton exposureButton;
    public ImageButton focusButton;
    public boolean exposureScrolled;
    public LinearLayoutManager filterLayoutManager;
    public RecyclerView sceneRecyclerView;
    public List<String> sceneItems;
    public SceneAdapter sceneAdapter;
    public LinearLayoutManager stickerLayoutManager;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public List<String> effectNames2;
    public RecyclerView effectRecycler2;
    public LinearLayoutManager colorLayoutManager;
    public ColorAdapter colorAdapter;
    public List<String> colorItems;
    public RecyclerView colorListView;
    public LinearLayout adjustLayout;
    public BubbleSeekBar bubbleSeekBar;
    public LinearLayoutManager focusLayoutManager;
    public List<String> focusItems;
    public FocusAdapter focusAdapter;
    public RecyclerView effectRecycler;
    public LinearLayoutManager isoLayoutManager;
    public ISOAdapter isoAdapter;
    public List<String> colorNames;
    public RecyclerView effectRecyclerView2;
    public String flashMode = "flash_off";
    public boolean flashPending;
    /**
     * Marked volatile because TimerTask code runs on the Timer's background thread, not the UI
     * thread.
     */
    public volatile int captureState = 0;
    public TimerTask countdownTask;
    /**
     * One Timer thread serves every scheduled task in this activity. Once it is cancelled it can
     * take no new tasks.
     */
    public final Timer backgroundTimer = new Timer();
    public CircleProgressBar progressRing;
    public ImageView hdIcon;
    public FrameLayout frameContainer;
    public ArrayList<String> stringItems;

    private static final int MSG_UI_UPDATE = 0;

    public OrientationEventListener orientationListener;
    public double lastAccelY = 0;
    public ArrayList<String> recentItems = new ArrayList<>();
    public DownloadEffectAdapter downloadEffectAdapter;
    public RecyclerView effectRecyclerView;
    public GLRender glRender;


    /**
     * Handles messages with what 0 by posting hintRunnable back onto this same handler, so the
     * runnable runs on a later pass of the handler's looper. Other message codes are only passed
     * to the base class.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UI_UPDATE) {
                // Posting rather than calling the runnable directly lets the current message
                // finish first.
                MainSelfie15Activity.this.uiHandler.post(hintRunnable);
            }
        }
    };

    // Binds the pro-mode controls and wires their selection, scrolling and hide/show handling.
    public final void bindViews() {
        previewImage = findViewById(R.id.pro_mode_hide_show);
        overlayView = findViewById(R.id.pro_mode_content_line);
        bottomRowLayout = findViewById(R.id.horizontalScrollView_layout);
        filterScroller = findViewById(R.id.horizontalScrollView);
        beautyPanel = findViewById(R.id.ll_scene);
        bottomLayout = findViewById(R.id.ll_white_balance);
        clearFilter = findViewById(R.id.ll_color);
        bottomBarLayout = findViewById(R.id.ll_iso);
        effectTabLayout = findViewById(R.id.ll_exposure);
        cameraControlsLayout = findViewById(R.id.ll_focus);
        bottomPanel3 = findViewById(R.id.ll_pro_mode_hide_show);
        adjustLayout = findViewById(R.id.ll_bsb_exposure);
        isoLabel2 = findViewById(R.id.tv_iso);
        sceneLabel = findViewById(R.id.tv_scene);
        colorLabel = findViewById(R.id.tv_color);
        marqueeLabel =  findViewById(R.id.tv_white_balance);
        exposureLabel2 = findViewById(R.id.tv_exposure);
        exposureLabel3 = findViewById(R.id.tv_focus);
        hintText = findViewById(R.id.pro_mode_name);
        sceneButton = findViewById(R.id.ib_scene);
        whiteBalanceButton = findViewById(R.id.ib_white_balance);
        colorButton = findViewById(R.id.ib_color);
        isoButton = findViewById(R.id.ib_iso);
        exposureButton = findViewById(R.id.ib_exposure);
        focusButton = findViewById(R.id.ib_focus);

        // Each tab's handler reads prefs when it is clicked, not here, so the hint shows the value
        // current at that moment. The editor is not used in the code shown.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = prefs.edit();

        sceneRecyclerView = findViewById(R.id.rv_scene);
        sceneItems = new ArrayList<>();
        sceneAdapter = new SceneAdapter(this, (ArrayList<String>) sceneItems);
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        sceneRecyclerView.setAdapter(sceneAdapter);
        sceneRecyclerView.setLayoutManager(filterLayoutManager);

        sceneAdapter.setOnItemClickListener(new SceneAdapter.SceneItemClickListener() {
        });

        // Returning false lets the RecyclerView go on handling the touch, so scrolling still
        // works. The touch only restarts the hint hide timer.
        sceneRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new HideBannerTask(null));
                return false;
            }
        });

        effectRecycler2 = findViewById(R.id.rv_white_balance);
        effectNames2 = new ArrayList<>();
        whiteBalanceAdapter = new WhiteBalanceAdapter(this, (ArrayList<String>) effectNames2);
        stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectRecycler2.setAdapter(whiteBalanceAdapter);
        effectRecycler2.setLayoutManager(stickerLayoutManager);

        whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceAdapter.WhiteBalanceItemClickListener() {
        });
        effectRecycler2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new HideFocusTimerTask(null));
                return false;
            }
        });

        colorListView =  findViewById(R.id.rv_color);
        colorItems = new ArrayList<>();
        colorAdapter = new ColorAdapter(this, (ArrayList<String>) colorItems);
        colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorListView.setAdapter(colorAdapter);
        colorListView.setLayoutManager(colorLayoutManager);

        colorAdapter.setOnItemClickListener(new ColorAdapter.ColorItemClickListener() {
        });
        colorListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new ColorTask(null));
                return false;
            }
        });

        effectRecyclerView2 = findViewById(R.id.rv_iso);
        colorNames = new ArrayList<>();
        isoAdapter = new ISOAdapter(this, (ArrayList<String>) colorNames);
        isoLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectRecyclerView2.setAdapter(isoAdapter);
        effectRecyclerView2.setLayoutManager(isoLayoutManager);

        isoAdapter.setOnItemClickListener(new ISOAdapter.IsoItemClickListener() {
        });
        effectRecyclerView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new DelayedHideTask(null));
                return false;
            }
        });

        bubbleSeekBar = findViewById(R.id.bsb_exposure);

        effectRecycler = findViewById(R.id.rv_focus);
        focusItems = new ArrayList<>();
        focusAdapter = new FocusAdapter(this, (ArrayList<String>) focusItems);
        focusLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectRecycler.setAdapter(focusAdapter);
        effectRecycler.setLayoutManager(focusLayoutManager);

        focusAdapter.setOnItemClickListener(new FocusAdapter.FocusItemClickListener() {
        });
        effectRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainSelfie15Activity.this.scheduleHintTask(new FocusHideTask(null));
                return false;
            }
        });

        beautyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.beautyPanel.isSelected()) {
                    MainSelfie15Activity.this.resetSceneButton();
                    // Closing a tab only sets the hint and the overlay line to INVISIBLE, so they
                    // keep their layout space. The tab's list is hidden by resetSceneButton.
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.beautyPanel.setSelected(true);
                    MainSelfie15Activity.this.sceneButton.setImageResource(R.drawable.ic_scene_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.sceneButton);
                    // The hide/show handle is set to GONE while a tab is open. It is brought back
                    // only by a click on it or on bottomPanel3 while isCapturing2 is true.
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.sceneRecyclerView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.sceneLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    // The hint is filled in while it is still invisible. The delayed task
                    // scheduled at the end of this handler later hides it again.
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    // "auto" is the value shown when no scene has been stored yet. The white
                    // balance and ISO tabs use the same default.
                    String string = prefs.getString("preference_scene", "auto");
                    MainSelfie15Activity.this.hintText.setText(AppPrefsUtils.capitalizeWords(string));
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.resetFocusButton();
                    // Each tab schedules its own hide task type. The tasks below only act while
                    // exposureTimerTask is not null.
                    MainSelfie15Activity.this.scheduleHintTask(new HideBannerTask(null));
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.bottomLayout.isSelected()) {
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.bottomLayout.setSelected(true);
                    MainSelfie15Activity.this.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.whiteBalanceButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.effectRecycler2.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.marqueeLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String string = prefs.getString("preference_white_balance", "auto");
                    MainSelfie15Activity.this.hintText.setText(AppPrefsUtils.capitalizeWords(string));
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.scheduleHintTask(new HideFocusTimerTask(null));
                }
                // The scroller shifts right by one tab width only on the first click, because
                // isStickerMode is set after this check and never cleared in this class. Later
                // clicks leave the scroll position alone.
                if (!MainSelfie15Activity.this.isStickerMode) {
                    MainSelfie15Activity.this.filterScroller.smoothScrollBy(MainSelfie15Activity.this.bottomLayout.getWidth(), 0);
                }
                MainSelfie15Activity.this.isStickerMode = true;
            }
        });

        clearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.clearFilter.isSelected()) {
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.clearFilter.setSelected(true);
                    MainSelfie15Activity.this.colorButton.setImageResource(R.drawable.ic_color_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.colorButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.colorListView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.colorLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String string = prefs.getString("preference_color", "none");
                    // A stored "none" is shown as "standard", so the hint never reads "None"; any
                    // other value is shown as stored, capitalized.
                    if (string.equals("none")) {
                        string = "standard";
                    }
                    String capitalizeWords = AppPrefsUtils.capitalizeWords(string);
                    MainSelfie15Activity.this.hintText.setText(capitalizeWords);
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.scheduleHintTask(new ColorTask(null));
                }
            }
        });

        bottomBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.bottomBarLayout.isSelected()) {
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.bottomBarLayout.setSelected(true);
                    MainSelfie15Activity.this.isoButton.setImageResource(R.drawable.ic_iso_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.isoButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.effectRecyclerView2.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.isoLabel2.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String string = prefs.getString("preference_iso", "auto");
                    String capitalizeWords = AppPrefsUtils.capitalizeWords(string);
                    MainSelfie15Activity.this.hintText.setText(capitalizeWords);
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.scheduleHintTask(new DelayedHideTask(null));
                }
            }
        });

        effectTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.effectTabLayout.isSelected()) {
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.effectTabLayout.setSelected(true);
                    MainSelfie15Activity.this.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.exposureButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    // The exposure tab shows a slider and its wrapper layout instead of a list,
                    // and takes its hint from the slider's current value rather than from prefs.
                    MainSelfie15Activity.this.bubbleSeekBar.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.adjustLayout.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.exposureLabel2.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String valueOf = String.valueOf(MainSelfie15Activity.this.bubbleSeekBar.getProgressFloat());
                    // String.valueOf on a float gives "0.0" for zero; it is shortened to "0" here,
                    // while every other value keeps its decimal form, such as "1.5" or "-0.5".
                    if (valueOf.equals("0.0")) {
                        valueOf = "0";
                    }

                    MainSelfie15Activity.this.hintText.setText(valueOf);
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.scheduleHintTask(new HideFocusTask(null));
                }
                // The same one-time rule applies here through exposureScrolled: only the first
                // click on this tab scrolls the row by the tab's width.
                if (!MainSelfie15Activity.this.exposureScrolled) {
                    MainSelfie15Activity.this.filterScroller.smoothScrollBy(MainSelfie15Activity.this.effectTabLayout.getWidth(), 0);
                }
                MainSelfie15Activity.this.exposureScrolled = true;
            }
        });

        cameraControlsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainSelfie15Activity.this.cameraControlsLayout.isSelected()) {
                    MainSelfie15Activity.this.resetFocusButton();
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    MainSelfie15Activity activity = MainSelfie15Activity.this;
                    MainSelfie15Activity.this.cameraControlsLayout.setSelected(true);
                    MainSelfie15Activity.this.focusButton.setImageResource(R.drawable.ic_focus_slt);
                    AppHelpers.setButtonColorFilter(MainSelfie15Activity.this, R.color.s10_accent_color, MainSelfie15Activity.this.focusButton);
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.effectRecycler.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.overlayView.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.exposureLabel3.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
                    MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    String string = prefs.getString("preference_focus_mode", "focus_mode_auto");
                    // The stored value is cut after its first 11 characters before display; for
                    // the default "focus_mode_auto" that leaves "auto". A stored value shorter
                    // than 11 characters would make substring throw.
                    String capitalizeWords = AppPrefsUtils.capitalizeWords(string.substring(11, string.length()));
                    MainSelfie15Activity.this.hintText.setText(capitalizeWords);
                    MainSelfie15Activity.this.resetIsoButton();
                    MainSelfie15Activity.this.resetSceneButton();
                    MainSelfie15Activity.this.resetColorButton();
                    MainSelfie15Activity.this.resetWhiteBalance();
                    MainSelfie15Activity.this.resetExposureButton();
                    MainSelfie15Activity.this.scheduleHintTask(new FocusHideTask(null));
                }
            }
        });

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is read at click time, so the slide distance is the bar's current
                // laid-out height; a bar that has not been laid out yet gives 0 and does not move.
                float height = (float) MainSelfie15Activity.this.bottomRowLayout.getHeight();
                // This only acts while the panels are hidden (isCapturing2). The relative
                // translationYBy(-height) undoes an earlier downward slide of the same height, and
                // clearing the flag stops a second click from moving the panels up twice.
                if (MainSelfie15Activity.this.isCapturing2) {
                    MainSelfie15Activity.this.bottomRowLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200L).start();
                    MainSelfie15Activity.this.bottomPanel3.animate().translationYBy(-height).alpha(1.0f).setDuration(200L).start();
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.isCapturing2 = false;
                }
            }
        });

        // Same behaviour as the previewImage handler, so a click on either view brings the panels
        // back.
        bottomPanel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float height = (float) MainSelfie15Activity.this.bottomRowLayout.getHeight();
                if (MainSelfie15Activity.this.isCapturing2) {
                    MainSelfie15Activity.this.bottomRowLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200L).start();
                    MainSelfie15Activity.this.bottomPanel3.animate().translationYBy(-height).alpha(1.0f).setDuration(200L).start();
                    MainSelfie15Activity.this.previewImage.setVisibility(View.GONE);
                    MainSelfie15Activity.this.isCapturing2 = false;
                }
            }
        });
    }

    /**
     * Pager adapter over a fixed list of views. Each page object is the view itself, so
     * isViewFromObject can compare by identity. Positions index straight into the list, and the
     * list is the caller's, used as is.
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
        }

        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Only removes the view from the container. The view stays in the list so it can be
            // added again when its page comes back.
            viewGroup.removeView(this.views.get(i));
        }

        public int getCount() {
            return this.views.size();
        }

        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View view = this.views.get(i);
            // A view that already has a parent would make addView throw, so each view must be
            // detached, as destroyItem does, before its page is built again.
            viewGroup.addView(view);
            return view;
        }

        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * Runs on the Timer thread. It only sends an empty message (what 274) to progressHandler, so
     * the real work happens on that handler's thread. A null handler makes the tick do nothing.
     */
    public class DelayedMessageTask extends TimerTask {
        public DelayedMessageTask(DeviceOrientationListener n) {
        }

        public void run() {
            Handler handler = MainSelfie15Activity.this.progressHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * Same pattern as DelayedMessageTask, but sends message 273 to sleepHandler.
     */
    public class HandlerPingTask extends TimerTask {
        public HandlerPingTask(DeviceOrientationListener n) {
        }

        public void run() {
            Handler handler = MainSelfie15Activity.this.sleepHandler;
            if (handler != null) {
                handler.sendEmptyMessage(273);
            }
        }
    }

    public class HideFocusTimerTask extends TimerTask {
        /**
         * The constructor argument is ignored; every caller in this class passes null.
         */
        public HideFocusTimerTask(DeviceOrientationListener n) {
        }

        public void run() {
            // run() is called on the Timer thread, so the view changes are moved to the UI thread,
            // because views must only be touched there.
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If exposureTimerTask is null when the task fires, the task does nothing and
                    // the hint stays visible.
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same body as HideFocusTimerTask; the exposure tab uses this one.
     */
    public class HideFocusTask extends TimerTask {
        public HideFocusTask(DeviceOrientationListener n) {
        }

        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same body again; the focus tab and its list's touch listener schedule this one.
     */
    public class FocusHideTask extends TimerTask {
        public FocusHideTask(DeviceOrientationListener n) {
        }

        public void run() {
            MainSelfie15Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainSelfie15Activity.this.exposureTimerTask != null) {
                        MainSelfie15Activity.this.focusState = 0;
                        MainSelfie15Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
