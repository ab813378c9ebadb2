/*
 * Lets the user pick an image effect from six horizontal lists, tune it with up to five seek bars,
 * preview it in a custom view, step through undo and redo, and export the result as a PNG.
 * onCreate runs bindViews, initEffectState and bindSeekBarListeners in that order, builds every
 * list item on a worker thread, then attaches the adapters on the UI thread and schedules timed
 * steps: a reset to no effect, hiding a cover view, and opening a tab chosen in preferences. Each
 * seek bar writes its raw progress into one of five slots on vagueView and also into the parameter
 * that the current effectType uses; every finished drag calls pushState, and the undo and redo
 * buttons restore those five slots from the view's stacks. Confirm captures the view on a worker
 * thread, saves the file under the app's files directory, stores its path in default preferences,
 * sends a local finish broadcast and closes.
 */
package com.example.effectlibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.toast.ToastUtils;
import app.ui.listeners.AppPrefsUtils;
import app.media.MediaUtils;
import app.util.DensityUtils;
import app.exposure.tasks.AnimIds;
import effect.lib.core.ApplyEffectTask;
import app.res2.PrimeGroupSetup;
import effect.lib.core.BasicsListSetup;
import app.res2.ButtonItem;
import app.resource.LayoutIds;
import app.res2.ThirdGroupSetup;
import app.exposure.tasks.ColorIds;
import app.res2.FifthGroupSetup;
import app.res2.FirstGroupSetup;
import app.res2.SixthGroupSetup;
import app.res2.ResourceIds;
import app.res2.ScrollCallback;
import effect.lib.core.ScrollToEffectTask;
import effect.lib.core.SeekBarState;
import app.ui.res.StringIds;
import app.res2.ViewIds;

import com.base.common.loading.RotateLoading;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener itself, so one onClick tells apart every button and tab registered
 * in bindViews by its view id.
 */
public class VagueActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static input image that initEffectState passes to Bitmap.createBitmap; it has to be set
     * before onCreate runs, and onDestroy drops the reference.
     */
    public static Bitmap sourceBitmap;

    /**
     * Written only by the no-effect branch of onClick, where it records type 1 after the reset.
     */
    public int lastEffectType;


    /**
     * Preview view that also holds the editing state this activity reads and writes directly:
     * effectType, the five raw slider slots, the per-effect parameters, and the undo and redo
     * stacks.
     */
    public VagueView vagueView;
    public GestureFrameLayout paintGestureLayout;

    public RelativeLayout undoLayout;
    public ImageView
            undoButton, redoButton, openButton,
            closeButton, confirmButton, backButton, effectNullButton;

    public TextView
            basicsTab, haloTab, atmosphereTab, chromatismTab, dvTab, materialTab,
            firstText, secondText, thirdText, fourthText, fifthText,
            seekbarNumText;

    public LinearLayout
            allSeekbarContainer, allSeekbarLayout,
            firstSeekbarLayout, secondSeekbarLayout, thirdSeekbarLayout, fourthSeekbarLayout, fifthSeekbarLayout;

    public SeekBar
            firstSeekbar, secondSeekbar, thirdSeekbar, fourthSeekbar, fifthSeekbar;

    /**
     * The tab handlers scroll rvScrollView, the row of effect lists; only the Basics tab scrolls
     * textScrollView as well.
     */
    public CustomScrollView rvScrollView, textScrollView;
    /**
     * The tab handlers treat this as the current horizontal offset of rvScrollView in pixels and
     * subtract it from each fixed target, so smoothScrollBy, which takes a delta, lands on that
     * target.
     */
    public int scrollPosition = 0;
    public RecyclerView basicsList, haloList, atmosphereList, chromatismList, dvList, materialList;

    /**
     * Created empty on the UI thread and filled by loadEffects on the worker thread, one list per
     * tab; glitchItems backs the chromatism list and its adapter.
     */
    public List<ButtonItem>basicsItems, haloItems, atmosphereItems, glitchItems ,dvItems, materialItems;

    /**
     * Built in setupRecyclerViews; the no-effect branch of onClick clears each one's enabled flag
     * and reattaches it.
     */
    public RvBtnAdapter basicsAdapter, haloAdapter, atmosphereAdapter, chromatismAdapter,dvAdapter, materialAdapter;

    public RotateLoading loadingView;
    /**
     * Written by the export worker thread and read in the runnable it posts to the UI thread,
     * where null means the capture failed.
     */
    public Bitmap resultBitmap;
    /**
     * isTabChanging is true from an accepted tab click until 500 ms later; effectApplied is
     * cleared by the no-effect reset.
     */
    public boolean effectApplied = false, isTabChanging = false;
    /**
     * Time of the last accepted tab click. Clicks within 800 ms of it are ignored, and because it
     * starts at 0 the first click always passes.
     */
    public long lastTabClickTime = 0;
    /**
     * Set by scrollToEffectIndex once it has scheduled the preselected effect, which stops any
     * later tab click from scheduling it again.
     */
    public boolean initialized = false;
    /**
     * Preselected item position read from preferences minus one; negative means none. With the
     * default stored value -1 it becomes -2, which scrollToEffectIndex skips.
     */
    public int currentIndex = -1;
    /**
     * Starts false, and the confirm branch only ever assigns false, so the export path runs unless
     * something sets this true before confirm.
     */
    public boolean adRequired = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception or out-of-memory error during setup finishes the activity and shows an
        // error toast.
        try {
            super.onCreate(savedInstanceState);

            // The layout depends on which of two package-name checks matches. Each layout must
            // contain every id that bindViews looks up, because those results are used without
            // null checks.
            if (MediaUtils.matchesEncodedValueF(getPackageName())) {
                setContentView(LayoutIds.activity_vague_for_cutbg);
            } else if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                setContentView(LayoutIds.activity_vague_for_poster);
                // The status bar colour is set only on API 23 and up; older devices get a
                // fullscreen window instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(0xFF0B0B0B);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                setContentView(LayoutIds.activity_vague);
            }

            // Order matters: bindViews fills the view fields that the next two calls use, and
            // initEffectState creates the empty lists that loadEffects appends to.
            bindViews();
            initEffectState();
            bindSeekBarListeners();

            // The spinner stays visible until the worker's UI runnable has attached the adapters
            // and revealed the editor views.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();

            // The 44 exportResult calls in loadEffects run on this worker thread; only adapter
            // setup and view changes are posted back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadEffects(VagueActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs after loadEffects returns, so the adapters see fully filled
                                // lists or, if loading stopped on an error, whatever items were
                                // added before it.
                                setupRecyclerViews(VagueActivity.this);

                                loadingView.setVisibility(View.GONE);
                                loadingView.stop();
                                vagueView.setVisibility(View.VISIBLE);
                                findViewById(ViewIds.sideLL).setVisibility(View.VISIBLE);
                                textScrollView.setVisibility(View.VISIBLE);
                                findViewById(ViewIds.Rl).setVisibility(View.VISIBLE);

                                // Hands the view the working bitmap again now that the view is
                                // visible; initEffectState set it before the first layout.
                                vagueView.setSourceBitmap(workingBitmap);

                                // At 150 ms a programmatic click on the no-effect button sets type
                                // 1, disables the adapters and hides the slider panel, so the
                                // editor opens with no effect selected.
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        effectNullButton.performClick();
                                    }
                                }, 150);

                                // The cover view is removed at 300 ms, after the reset above has
                                // had time to run.
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        findViewById(ViewIds.cover_view).setVisibility(View.GONE);
                                    }
                                }, 300);

                                // Also at 300 ms: reads the preselected index and opens the first
                                // tab whose preference flag is true, checked in the order halo,
                                // atmosphere, chromatism. For example, a stored index 3 gives
                                // currentIndex 2; with the halo flag set, the halo click later
                                // passes 2 to scrollToEffectIndex.
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentIndex = PreferenceManager.getDefaultSharedPreferences(VagueActivity.this).getInt("is_need_apply_effect_index", -1) - 1;
                                        if (PreferenceManager.getDefaultSharedPreferences(VagueActivity.this).getBoolean("is_need_show_halo_tab", false)) {
                                            haloTab.performClick();
                                        } else if (PreferenceManager.getDefaultSharedPreferences(VagueActivity.this).getBoolean("is_need_show_atmosphere_tab", false)) {
                                            atmosphereTab.performClick();
                                        } else if (PreferenceManager.getDefaultSharedPreferences(VagueActivity.this).getBoolean("is_need_show_chromatism_tab", false)) {
                                            chromatismTab.performClick();
                                        }
                                    }
                                }, 300);
                            } catch (Exception | OutOfMemoryError e) {
                                // A failure while attaching adapters or revealing views closes the
                                // screen in the same way as a setup failure.
                                finish();
                                ToastUtils.makeText(VagueActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).start();

            // Runs on the UI thread right after the worker starts, without waiting for loadEffects
            // to finish.
            vagueView.setPaintGestureView(paintGestureLayout);
            // With the window background cleared, only the layout is drawn behind the content.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception | OutOfMemoryError e) {
            finish();
            ToastUtils.makeText(this, StringIds.error, Toast.LENGTH_SHORT).show();
        }
    }

    public final void bindViews() {
        // Views found here are the only ones the rest of the class uses. The seek bars get their
        // listeners in bindSeekBarListeners, and the buttons and tabs below share this activity's
        // onClick.
        seekbarNumText = findViewById(ViewIds.seekbarNum);
        basicsList = findViewById(ViewIds.RvBBtn);
        haloList = findViewById(ViewIds.RvHaloBtn);
        atmosphereList = findViewById(ViewIds.RvABtn);
        chromatismList = findViewById(ViewIds.RvCBtn);
        dvList = findViewById(ViewIds.RvDBtn);
        materialList = findViewById(ViewIds.RvMBtn);

        vagueView = findViewById(ViewIds.VagueView);
        paintGestureLayout = findViewById(ViewIds.vagueViewL);
        undoLayout = findViewById(ViewIds.undo_layout);
        undoButton = findViewById(ViewIds.IvUndo);
        redoButton = findViewById(ViewIds.IvRedo);
        openButton = findViewById(ViewIds.IvOpen);
        closeButton = findViewById(ViewIds.ic_close);
        confirmButton = findViewById(ViewIds.ic_confirm);
        backButton = findViewById(ViewIds.back_btn);

        basicsTab = findViewById(ViewIds.Basics);
        haloTab = findViewById(ViewIds.Halo);
        atmosphereTab = findViewById(ViewIds.Atmosphere);
        chromatismTab = findViewById(ViewIds.Chromatism);
        dvTab = findViewById(ViewIds.dv);
        materialTab = findViewById(ViewIds.material);

        firstText = findViewById(ViewIds.FirstText);
        secondText = findViewById(ViewIds.SecondText);
        thirdText = findViewById(ViewIds.ThirdText);
        fourthText = findViewById(ViewIds.FourthText);
        fifthText = findViewById(ViewIds.FifthText);

        allSeekbarContainer = findViewById(ViewIds.ALLSeekbar);
        firstSeekbarLayout = findViewById(ViewIds.FirstSeekbarL);
        secondSeekbarLayout = findViewById(ViewIds.SecondSeekbarL);
        thirdSeekbarLayout = findViewById(ViewIds.ThirdSeekbarL);
        fourthSeekbarLayout = findViewById(ViewIds.FourthSeekbarL);
        fifthSeekbarLayout = findViewById(ViewIds.FifthSeekbarL);

        firstSeekbar = findViewById(ViewIds.FirstSeekbar);
        secondSeekbar = findViewById(ViewIds.SecondSeekbar);
        thirdSeekbar = findViewById(ViewIds.ThirdSeekbar);
        fourthSeekbar = findViewById(ViewIds.FourthSeekbar);
        fifthSeekbar = findViewById(ViewIds.FifthSeekbar);

        allSeekbarLayout = findViewById(ViewIds.ALLSeekbarL);
        effectNullButton = findViewById(ViewIds.effectNull);
        rvScrollView = findViewById(ViewIds.RvL);
        textScrollView = findViewById(ViewIds.TextL);
        loadingView = findViewById(ViewIds.loading_image);

        // Undo, redo, open, close, back and confirm all go to onClick, which tells them apart by
        // view id.
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        basicsTab.setOnClickListener(this);
        haloTab.setOnClickListener(this);
        atmosphereTab.setOnClickListener(this);
        chromatismTab.setOnClickListener(this);
        effectNullButton.setOnClickListener(this);
        rvScrollView.setOnClickListener(this);
        textScrollView.setOnClickListener(this);
        dvTab.setOnClickListener(this);
        materialTab.setOnClickListener(this);

        // Marks Basics as the selected tab at start. The drawable follows the same package-name
        // checks that the Basics branch of onClick uses, so the styling matches after a later
        // click.
        if (MediaUtils.matchesEncodedValueS(getPackageName())) {
            basicsTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
        } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
            basicsTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
        } else {
            basicsTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
        }
    }

    /**
     * Bitmap shown and edited by the view, obtained from sourceBitmap in initEffectState.
     */
    public Bitmap workingBitmap;
    public final void initEffectState() {
        // sourceBitmap must already be set when this runs; any exception here is caught by
        // onCreate and closes the activity.
        workingBitmap = Bitmap.createBitmap(sourceBitmap);
        vagueView.setSourceBitmap(workingBitmap);
        vagueView.initMesh();

        // These lists are created here on the UI thread, before the worker thread started in
        // onCreate begins adding to them.
        basicsItems = new ArrayList<>();
        haloItems = new ArrayList<>();
        atmosphereItems = new ArrayList<>();
        glitchItems = new ArrayList<>();
        dvItems = new ArrayList<>();
        materialItems = new ArrayList<>();
    }

    public static void loadEffects(VagueActivity activity) {
        // Each exportResult call takes an effect type code, a variant number, a label and a
        // thumbnail resource, and returns one ButtonItem. The same type codes appear in the
        // effectType checks of the seek bar listeners.
        try {
            activity.basicsItems.add(activity.vagueView.exportResult(11, 1, "Magnifier", ResourceIds.basic_magnifier));
            activity.basicsItems.add(activity.vagueView.exportResult(12, 1, "Vignette", ResourceIds.basic_vignette));
            activity.basicsItems.add(activity.vagueView.exportResult(13, 1, "Phantom", ResourceIds.basic_phantom));

            // Halo codes run 21 to 28 and then 32 to 37; code 31 is used by the atmosphere group.
            activity.haloItems.add(activity.vagueView.exportResult(21, 1, "HL-1", ResourceIds.halo_hl_1));
            activity.haloItems.add(activity.vagueView.exportResult(22, 1, "HL-2", ResourceIds.halo_hl_2));
            activity.haloItems.add(activity.vagueView.exportResult(23, 1, "HL-3", ResourceIds.halo_hl_3));
            activity.haloItems.add(activity.vagueView.exportResult(24, 1, "HL-4", ResourceIds.halo_hl_4));
            activity.haloItems.add(activity.vagueView.exportResult(25, 1, "HL-5", ResourceIds.halo_hl_5));
            activity.haloItems.add(activity.vagueView.exportResult(26, 1, "HL-6", ResourceIds.halo_hl_6));
            activity.haloItems.add(activity.vagueView.exportResult(27, 1, "HL-7", ResourceIds.halo_hl_7));
            activity.haloItems.add(activity.vagueView.exportResult(28, 1, "HL-8", ResourceIds.halo_hl_8));
            activity.haloItems.add(activity.vagueView.exportResult(32, 1, "HL-9", ResourceIds.halo_hl_9));
            activity.haloItems.add(activity.vagueView.exportResult(33, 1, "HL-10", ResourceIds.halo_hl_10));
            activity.haloItems.add(activity.vagueView.exportResult(34, 1, "HL-11", ResourceIds.halo_hl_11));
            activity.haloItems.add(activity.vagueView.exportResult(35, 1, "HL-12", ResourceIds.halo_hl_12));
            activity.haloItems.add(activity.vagueView.exportResult(36, 1, "HL-13", ResourceIds.halo_hl_13));
            activity.haloItems.add(activity.vagueView.exportResult(37, 1, "HL-14", ResourceIds.halo_hl_14));

            // All seven atmosphere items share type 31 and differ only in the variant argument 1
            // to 7, while every other group gives each item its own type code with variant 1.
            activity.atmosphereItems.add(activity.vagueView.exportResult(31, 1, "SA-1", ResourceIds.atmospheric_sa_1));
            activity.atmosphereItems.add(activity.vagueView.exportResult(31, 2, "SA-2", ResourceIds.atmospheric_sa_2));
            activity.atmosphereItems.add(activity.vagueView.exportResult(31, 3, "SA-3", ResourceIds.atmospheric_sa_3));
            activity.atmosphereItems.add(activity.vagueView.exportResult(31, 4, "SA-4", ResourceIds.atmospheric_sa_4));
            activity.atmosphereItems.add(activity.vagueView.exportResult(31, 5, "SA-5", ResourceIds.atmospheric_sa_5));
            activity.atmosphereItems.add(activity.vagueView.exportResult(31, 6, "BF-1", ResourceIds.atmospheric_bf_1));
            activity.atmosphereItems.add(activity.vagueView.exportResult(31, 7, "BF-2", ResourceIds.atmospheric_bf_2));

            // These glitch items are what the chromatism tab's list shows.
            activity.glitchItems.add(activity.vagueView.exportResult(51, 1, "GL-1", ResourceIds.glitch_gl_1));
            activity.glitchItems.add(activity.vagueView.exportResult(52, 1, "GL-2", ResourceIds.glitch_gl_2));
            activity.glitchItems.add(activity.vagueView.exportResult(53, 1, "GL-3", ResourceIds.glitch_gl_3));
            activity.glitchItems.add(activity.vagueView.exportResult(54, 1, "CA-1", ResourceIds.glitch_ca_1));
            activity.glitchItems.add(activity.vagueView.exportResult(55, 1, "CA-2", ResourceIds.glitch_ca_2));
            activity.glitchItems.add(activity.vagueView.exportResult(56, 1, "CA-3", ResourceIds.glitch_ca_3));

            // DV items use codes 60 to 65 and material items 66 to 73; the first two seek bars map
            // all of them to opacity and fade.
            activity.dvItems.add(activity.vagueView.exportResult(60, 1, "DV-1", ResourceIds.dv_1_t));
            activity.dvItems.add(activity.vagueView.exportResult(61, 1, "DV-2", ResourceIds.dv_2_t));
            activity.dvItems.add(activity.vagueView.exportResult(62, 1, "DV-3", ResourceIds.dv_3_t));
            activity.dvItems.add(activity.vagueView.exportResult(63, 1, "DV-4", ResourceIds.dv_4_t));
            activity.dvItems.add(activity.vagueView.exportResult(64, 1, "DV-5", ResourceIds.dv_5_t));
            activity.dvItems.add(activity.vagueView.exportResult(65, 1, "DV-6", ResourceIds.dv_6_t));

            activity.materialItems.add(activity.vagueView.exportResult(66, 1, "MA-1", ResourceIds.material_1_t));
            activity.materialItems.add(activity.vagueView.exportResult(67, 1, "MA-2", ResourceIds.material_2_t));
            activity.materialItems.add(activity.vagueView.exportResult(68, 1, "MA-3", ResourceIds.material_3_t));
            activity.materialItems.add(activity.vagueView.exportResult(69, 1, "MA-4", ResourceIds.material_4_t));
            activity.materialItems.add(activity.vagueView.exportResult(70, 1, "MA-5", ResourceIds.material_5_t));
            activity.materialItems.add(activity.vagueView.exportResult(71, 1, "MA-6", ResourceIds.material_6_t));
            activity.materialItems.add(activity.vagueView.exportResult(72, 1, "MA-7", ResourceIds.material_7_t));
            activity.materialItems.add(activity.vagueView.exportResult(73, 1, "MA-8", ResourceIds.material_8_t));
        } catch (Exception | OutOfMemoryError e) {
            // 忽略错误
        }
    }

    public static void setupRecyclerViews(VagueActivity activity) {
        // Must run on the UI thread after loadEffects. Each list gets its own horizontal
        // LinearLayoutManager, since a RecyclerView layout manager cannot be attached to more than
        // one list.
        LinearLayoutManager basicsManager = new LinearLayoutManager(activity);
        basicsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.basicsList.setLayoutManager(basicsManager);

        LinearLayoutManager haloLayoutManager = new LinearLayoutManager(activity);
        haloLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.haloList.setLayoutManager(haloLayoutManager);

        LinearLayoutManager atmosphereLayoutManager = new LinearLayoutManager(activity);
        atmosphereLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.atmosphereList.setLayoutManager(atmosphereLayoutManager);

        LinearLayoutManager chromatismLayoutManager = new LinearLayoutManager(activity);
        chromatismLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.chromatismList.setLayoutManager(chromatismLayoutManager);

        LinearLayoutManager dvLayoutManager = new LinearLayoutManager(activity);
        dvLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.dvList.setLayoutManager(dvLayoutManager);

        LinearLayoutManager materialLayoutManager = new LinearLayoutManager(activity);
        materialLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.materialList.setLayoutManager(materialLayoutManager);

        activity.basicsAdapter = new RvBtnAdapter(activity, activity.basicsItems);
        activity.haloAdapter = new RvBtnAdapter(activity, activity.haloItems);
        activity.atmosphereAdapter = new RvBtnAdapter(activity, activity.atmosphereItems);
        // The chromatism adapter wraps glitchItems, the list that loadEffects fills with the GL
        // and CA items.
        activity.chromatismAdapter = new RvBtnAdapter(activity, activity.glitchItems);
        activity.dvAdapter = new RvBtnAdapter(activity, activity.dvItems);
        activity.materialAdapter = new RvBtnAdapter(activity, activity.materialItems);

        activity.basicsList.setAdapter(activity.basicsAdapter);
        activity.haloList.setAdapter(activity.haloAdapter);
        activity.atmosphereList.setAdapter(activity.atmosphereAdapter);
        activity.chromatismList.setAdapter(activity.chromatismAdapter);
        activity.dvList.setAdapter(activity.dvAdapter);
        activity.materialList.setAdapter(activity.materialAdapter);

        // Each list's setup object is posted to that list's message queue, so it runs after this
        // method has returned.
        activity.basicsList.post(new BasicsListSetup(activity));
        activity.haloList.post(new FirstGroupSetup(activity));
        activity.atmosphereList.post(new PrimeGroupSetup(activity));
        activity.chromatismList.post(new ThirdGroupSetup(activity));
        activity.dvList.post(new FifthGroupSetup(activity));
        activity.materialList.post(new SixthGroupSetup(activity));

        // The scroll callback is given the activity, so it has access to the fields the tab
        // handlers read, such as scrollPosition.
        activity.rvScrollView.setScrollViewListener(new ScrollCallback(activity));
    }

    public final void bindSeekBarListeners() {
        // Each listener writes the raw progress into one of the view's five slots (pointTime,
        // pointX, pointY, pointWidth, pointHeight) and then into the parameter the current
        // effectType uses. Types not tested in a listener change only that raw slot.
        firstSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // First raw slot; undo and redo restore it from SeekBarState.first.
                vagueView.pointTime = progress;
                // Type 11 is driven by all five sliders, which in slider order write
                // clipRadiusPercent, offsetYLevel, offsetXLevel, zoomLevel and colorLevel.
                if (vagueView.effectType == 11)
                    vagueView.clipRadiusPercent = progress;
                if (vagueView.effectType == 12)
                    vagueView.gradientLevel = (100 - progress) / 5;
                if (vagueView.effectType == 13)
                    vagueView.shiftLevel = progress;
                // For this set of types, the first slider is opacity and the second is fade.
                if (vagueView.effectType == 21 || vagueView.effectType == 22 || vagueView.effectType == 23
                        || vagueView.effectType == 24 || vagueView.effectType == 25 || vagueView.effectType == 32
                        || vagueView.effectType == 33 || vagueView.effectType == 34 || vagueView.effectType == 35
                        || vagueView.effectType == 36 || vagueView.effectType == 37 || vagueView.effectType == 60
                        || vagueView.effectType == 61 || vagueView.effectType == 62 || vagueView.effectType == 63
                        || vagueView.effectType == 64 || vagueView.effectType == 65 || vagueView.effectType == 66
                        || vagueView.effectType == 67 || vagueView.effectType == 68 || vagueView.effectType == 69
                        || vagueView.effectType == 70 || vagueView.effectType == 71 || vagueView.effectType == 72
                        || vagueView.effectType == 73
                ){
                    vagueView.opacityLevel = progress;
                }
                // Types 26 to 28 use all five sliders: scale, vertical offset, horizontal offset,
                // opacity and fade.
                if (vagueView.effectType == 26
                        || vagueView.effectType == 27
                        || vagueView.effectType == 28
                ){
                    vagueView.projectionScale = progress;
                }
                if (vagueView.effectType == 31
                ){
                    // reusePrevious is true only during the generateSprites call that follows and
                    // is reset right after it.
                    vagueView.reusePrevious = true;
                    // The larger screen side sets the scale. On a 1080x2340 screen the height
                    // wins, so progress 50 gives ((2340/10)*50)/100 = 117.
                    if (vagueView.screenWidth > vagueView.screenHeight) {
                        vagueView.spriteSize = ((vagueView.screenWidth / 10) * progress) / 100;
                    } else {
                        vagueView.spriteSize = ((vagueView.screenHeight / 10) * progress) / 100;
                    }
                    // Sprites are regenerated on every progress change of this slider, not just
                    // when the drag ends.
                    vagueView.generateSprites();
                    vagueView.reusePrevious = false;
                }
                if (vagueView.effectType == 41
                ) {
                    vagueView.radiusStep = progress;
                }
                if (vagueView.effectType == 42
                ) {
                    // Centred on 50: progress 0 gives -50, 50 gives 0, and 100 gives 50. The other
                    // "progress - 50" mappings below work the same way.
                    vagueView.shakeDistance = progress - 50;
                }
                if (vagueView.effectType == 43
                ) {
                    vagueView.scaleLevel = progress;
                }
                if (vagueView.effectType == 51
                ) {
                    vagueView.shiftYPercent = progress - 50;
                }
                if (vagueView.effectType == 54
                ) {
                    vagueView.slideLevel = progress;
                }
                if (vagueView.effectType == 55
                ) {
                    vagueView.circleSize = progress;
                }
                if (vagueView.effectType == 56
                ) {
                    vagueView.splitLevel = progress;
                }
                if (vagueView.effectType == 52
                ) {
                    // needGlitchFrame is set together with the new amplitude on each change for
                    // type 52.
                    vagueView.needGlitchFrame = true;
                    vagueView.waveAmplitude2 = progress;
                }
                if (vagueView.effectType == 53
                ) {
                    vagueView.glitchOffsetY = progress -50;
                }

                // Redraws with the new parameters and shows the live number, which
                // onStopTrackingTouch hides again.
                vagueView.invalidate();
                seekbarNumText.setVisibility(View.VISIBLE);
                seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // pushState runs once per finished drag rather than on each progress change; the
                // undo and redo icons are then refreshed from the view's stacks.
                vagueView.pushState();
                updateUndoRedoIcons();
                seekbarNumText.setVisibility(View.GONE);
            }
        });

        secondSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Second raw slot, restored from SeekBarState.second.
                vagueView.pointX = progress;
                if (vagueView.effectType == 11)
                    vagueView.offsetYLevel = progress;
                if (vagueView.effectType == 13)
                    vagueView.tintLevel = progress;
                if (vagueView.effectType == 21 || vagueView.effectType == 22 || vagueView.effectType == 23
                        || vagueView.effectType == 24 || vagueView.effectType == 25 || vagueView.effectType == 32
                        || vagueView.effectType == 33 || vagueView.effectType == 34 || vagueView.effectType == 35
                        || vagueView.effectType == 36 || vagueView.effectType == 37 || vagueView.effectType == 60
                        || vagueView.effectType == 61 || vagueView.effectType == 62 || vagueView.effectType == 63
                        || vagueView.effectType == 64 || vagueView.effectType == 65 || vagueView.effectType == 66
                        || vagueView.effectType == 67 || vagueView.effectType == 68 || vagueView.effectType == 69
                        || vagueView.effectType == 70 || vagueView.effectType == 71 || vagueView.effectType == 72
                        || vagueView.effectType == 73
                ){
                    vagueView.fadeLevel = progress;
                }
                if (vagueView.effectType == 26
                        || vagueView.effectType == 27
                        || vagueView.effectType == 28
                ){
                    vagueView.projectionOffsetY = progress;
                }
                if (vagueView.effectType == 31
                ){
                    // reuseAll is true only while generateSprites runs for the new sample count.
                    vagueView.reuseAll = true;
                    // Half the progress with integer division: progress 45 gives 22.
                    vagueView.sampleCount = progress / 2;
                    vagueView.generateSprites();
                    vagueView.reuseAll = false;
                }
                if (vagueView.effectType == 41
                ) {
                    // The value returned by scaleOffset replaces the raw progress stored just
                    // before it, so threshold ends up holding the scaled value.
                    float value = progress;
                    vagueView.threshold = value;
                    vagueView.threshold = AppHelpers.scaleOffset(100.0F, value, 10.0F, value);
                }
                if (vagueView.effectType == 42
                ) {
                    vagueView.shakeAlpha = progress;
                }
                if (vagueView.effectType == 43
                ) {
                    vagueView.shadowLevel = progress;
                }
                if (vagueView.effectType == 51
                ) {
                    vagueView.shiftXPercent = progress - 50;
                }
                if (vagueView.effectType == 54
                ) {
                    vagueView.slideOffsetY = progress;
                }
                if (vagueView.effectType == 55
                ) {
                    vagueView.circleOffsetY = progress;
                }
                if (vagueView.effectType == 56
                ) {
                    vagueView.splitOffsetY = progress;
                }
                if (vagueView.effectType == 52
                ) {
                    vagueView.chromatismLevel = progress;
                }
                if (vagueView.effectType == 53
                ) {
                    vagueView.glitchOffsetX = progress -50;
                }
                vagueView.invalidate();
                seekbarNumText.setVisibility(View.VISIBLE);
                seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vagueView.pushState();
                updateUndoRedoIcons();
                seekbarNumText.setVisibility(View.GONE);
            }
        });

        thirdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Third raw slot, restored from SeekBarState.third.
                vagueView.pointY = progress;
                if (vagueView.effectType == 11)
                    vagueView.offsetXLevel = progress;
                if (vagueView.effectType == 26
                        || vagueView.effectType == 27
                        || vagueView.effectType == 28
                ){
                    vagueView.projectionOffsetX = progress;
                }
                if (vagueView.effectType == 31
                ){
                    vagueView.spriteOpacity = progress;
                }
                if (vagueView.effectType == 54
                ) {
                    vagueView.slideOffsetX = progress;
                }
                if (vagueView.effectType == 55
                ) {
                    vagueView.circleOffsetX = progress;
                }
                if (vagueView.effectType == 56
                ) {
                    vagueView.splitOffsetX = progress;
                }
                if (vagueView.effectType == 53
                ) {
                    // For type 53 this slider sets the amplitude and needGlitchFrame2, while the
                    // first two sliders set the vertical and horizontal offsets.
                    vagueView.waveAmplitude = progress;
                    vagueView.needGlitchFrame2 = true;
                }

                vagueView.invalidate();
                seekbarNumText.setVisibility(View.VISIBLE);
                seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vagueView.pushState();
                updateUndoRedoIcons();
                seekbarNumText.setVisibility(View.GONE);
            }
        });

        fourthSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fourth raw slot, restored from SeekBarState.fourth.
                vagueView.pointWidth = progress;
                if (vagueView.effectType == 11)
                    vagueView.zoomLevel = progress;
                if (vagueView.effectType == 26
                        || vagueView.effectType == 27
                        || vagueView.effectType == 28
                ){
                    vagueView.opacityLevel = progress;
                }
                if (vagueView.effectType == 31
                ){
                    vagueView.glowLevel = progress;
                }
                if (vagueView.effectType == 54
                ) {
                    vagueView.rotateLevel = progress;
                }
                if (vagueView.effectType == 55
                ) {
                    // Scaled to nine tenths with integer math: progress 100 gives 90 and progress
                    // 55 gives 49.
                    vagueView.hueLevel = progress * 9 /10;
                }
                if (vagueView.effectType == 56
                ) {
                    vagueView.waveLevel = progress;
                }
                vagueView.invalidate();
                seekbarNumText.setVisibility(View.VISIBLE);
                seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vagueView.pushState();
                updateUndoRedoIcons();
                seekbarNumText.setVisibility(View.GONE);
            }
        });

        fifthSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fifth raw slot, restored from SeekBarState.fifth.
                vagueView.pointHeight = progress;
                if (vagueView.effectType == 11)
                    vagueView.colorLevel = progress;
                if (vagueView.effectType == 26
                        || vagueView.effectType == 27
                        || vagueView.effectType == 28
                ){
                    vagueView.fadeLevel = progress;
                }
                if (vagueView.effectType == 54
                ) {
                    vagueView.sheenAlpha = progress;
                }
                if (vagueView.effectType == 55
                ) {
                    vagueView.ghostAlpha = progress;
                }
                if (vagueView.effectType == 56
                ) {
                    vagueView.ghostAlpha2 = progress;
                }
                vagueView.invalidate();
                seekbarNumText.setVisibility(View.VISIBLE);
                seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vagueView.pushState();
                updateUndoRedoIcons();
                seekbarNumText.setVisibility(View.GONE);
            }
        });
    }

    public final void hideSeekbarLayouts() {
        // Collapses the five slider rows and resets the open icon but leaves the outer panel
        // visible; the no-effect branch hides that panel right after calling this.
        firstSeekbarLayout.setVisibility(View.GONE);
        secondSeekbarLayout.setVisibility(View.GONE);
        thirdSeekbarLayout.setVisibility(View.GONE);
        fourthSeekbarLayout.setVisibility(View.GONE);
        fifthSeekbarLayout.setVisibility(View.GONE);
        openButton.setImageResource(ResourceIds.ic_effect_up);
        allSeekbarLayout.setVisibility(View.VISIBLE);
    }

    public void setSeekBarProgress(int progress1, int progress2, int progress3, int progress4, int progress5) {
        // SeekBar.setProgress calls the listeners from bindSeekBarListeners when a value changes,
        // so restoring values here also recomputes the view's per-effect parameters and may show
        // the number text again.
        seekbarNumText.setVisibility(View.GONE);
        firstSeekbar.setProgress(progress1);
        secondSeekbar.setProgress(progress2);
        thirdSeekbar.setProgress(progress3);
        fourthSeekbar.setProgress(progress4);
        fifthSeekbar.setProgress(progress5);
    }

    public final void resetTabColors() {
        // Puts every tab back to the unselected look. Each tab branch in onClick calls this first
        // and then restyles only its own tab.
        basicsTab.setTextColor(0xFFFFFFFF);
        haloTab.setTextColor(0xFFFFFFFF);
        atmosphereTab.setTextColor(0xFFFFFFFF);
        chromatismTab.setTextColor(0xFFFFFFFF);
        dvTab.setTextColor(0xFFFFFFFF);
        materialTab.setTextColor(0xFFFFFFFF);

        basicsTab.setBackgroundResource(ResourceIds.effect_tab_bg);
        haloTab.setBackgroundResource(ResourceIds.effect_tab_bg);
        atmosphereTab.setBackgroundResource(ResourceIds.effect_tab_bg);
        chromatismTab.setBackgroundResource(ResourceIds.effect_tab_bg);
        dvTab.setBackgroundResource(ResourceIds.effect_tab_bg);
        materialTab.setBackgroundResource(ResourceIds.effect_tab_bg);
    }

    @Override
    public void onClick(View view) {
        // A single dispatcher by view id. Ids registered in bindViews that have no branch here
        // fall through with no effect.
        int viewId = view.getId();
        if (viewId == ViewIds.IvUndo) {
            List<SeekBarState> undoStack = vagueView.undoStack;
            // Needs at least two entries because the top one is the state already shown. For
            // example, undo [A, B, C] becomes [A, B], C is pushed onto redo, and B's five values
            // are applied.
            if (undoStack != null && undoStack.size() >= 2) {
                SeekBarState undoData = undoStack.get(undoStack.size() - 1);
                vagueView.redoStack.add(undoData);

                undoStack.remove(undoStack.size() - 1);

                undoData = undoStack.get(undoStack.size() - 1);
                vagueView.pointTime = undoData.first;
                vagueView.pointX = undoData.second;
                vagueView.pointY = undoData.third;
                vagueView.pointWidth = undoData.fourth;
                vagueView.pointHeight = undoData.fifth;
                // The restored values are written into the sliders, whose listeners then recompute
                // the effect parameters for the current type.
                vagueView.activity.setSeekBarProgress(vagueView.pointTime,vagueView.pointX,vagueView.pointY,vagueView.pointWidth,vagueView.pointHeight);
            }
            // The redraw and icon refresh run even when the stack was too short to undo.
            vagueView.invalidate();
            vagueView.updateMaxIndex();

            updateUndoRedoIcons();
            seekbarNumText.setVisibility(View.GONE);
        } else if (viewId == ViewIds.IvRedo) {
            List<SeekBarState> redoStack = vagueView.redoStack;
            // The top redo entry is applied and moved back onto the undo stack, so a following
            // undo steps past it. For example, undo [A, B] with redo [C] becomes undo [A, B, C]
            // with redo empty, and C's values are shown.
            if (redoStack != null && redoStack.size() >= 1) {
                SeekBarState undoData = redoStack.get(redoStack.size() - 1);

                vagueView.pointTime = undoData.first;
                vagueView.pointX = undoData.second;
                vagueView.pointY = undoData.third;
                vagueView.pointWidth = undoData.fourth;
                vagueView.pointHeight = undoData.fifth;

                vagueView.undoStack.add(undoData);

                redoStack.remove(redoStack.size() - 1);

                vagueView.activity.setSeekBarProgress(vagueView.pointTime,vagueView.pointX,vagueView.pointY,vagueView.pointWidth,vagueView.pointHeight);
            }
            vagueView.invalidate();
            vagueView.updateMaxIndex();

            updateUndoRedoIcons();
            seekbarNumText.setVisibility(View.GONE);
        } else if (viewId == ViewIds.IvOpen) {
            // Opening always flips the icon, but it reveals the panel only when an effect is
            // selected; with type 1 the panel stays hidden.
            if (allSeekbarLayout.getVisibility() == View.GONE) {
                openButton.setImageResource(ResourceIds.ic_effect_down);
                if (vagueView.effectType != 1) {
                    allSeekbarLayout.setVisibility(View.VISIBLE);
                }
            } else {
                openButton.setImageResource(ResourceIds.ic_effect_up);
                allSeekbarLayout.setVisibility(View.GONE);
            }
        } else if (viewId == ViewIds.back_btn || viewId == ViewIds.ic_close) {
            // Sends a local broadcast with action finish_photoeffect_view before finishing, with
            // the same exit animation as the back key in onKeyDown.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_photoeffect_view"));
            finish();
            overridePendingTransition(0, AnimIds.photoeffect_out);
        } else if (viewId == ViewIds.ic_confirm) {
            // The purchase and ad flags are checked only when this package-name check matches;
            // otherwise adRequired is cleared unconditionally.
            if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                // In this branch, adRequired is cleared only when one of the purchase or ad flags is
                // set. The ad-watch flag is consumed, so a single watched ad covers only one
                // export.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_sub_success", false)
                        || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_pay_success", false)
                        || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("watch_ad_success", false)) {
                    adRequired = false;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("watch_ad_success", false).apply();
                }
            } else {
                adRequired = false;
            }

            // Export path: the spinner covers the screen and the side panel is hidden while the
            // worker thread captures and saves.
            if (!adRequired) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.start();
                findViewById(ViewIds.sideLL).setVisibility(View.GONE);
                vagueView.setLightValue(40);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception or out-of-memory error during capture leaves a null
                            // result, so the thread does not stop with an error.
                            resultBitmap = vagueView.captureCrop();
                        } catch (Exception | OutOfMemoryError e) {
                            resultBitmap = null;
                        }

                        if (resultBitmap != null) {
                            // Uses a fixed file name in the app's private files directory, so each
                            // export overwrites the previous one; its absolute path is stored
                            // under photoeffect_result_file_path.
                            File file = new File(getFilesDir(), "photoeffect.png");
                            AppPrefsUtils.saveBitmap(resultBitmap, file.getAbsolutePath(), Bitmap.CompressFormat.PNG);
                            PreferenceManager.getDefaultSharedPreferences(VagueActivity.this).edit()
                                    .putString("photoeffect_result_file_path", file.getAbsolutePath()).apply();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.GONE);
                                loadingView.stop();
                                // On failure the toast is shown, but the finish broadcast and the
                                // close still happen.
                                if (resultBitmap == null) {
                                    ToastUtils.makeText(VagueActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                                }
                                AppHelpers.broadcastAction("finish_photoeffect_view", LocalBroadcastManager.getInstance(VagueActivity.this));
                                finish();
                                overridePendingTransition(0, AnimIds.photoeffect_out);
                            }
                        });
                    }
                }).start();
            } else {
                // Here the capture runs on the UI thread, and its bitmap goes to the ad dialog
                // instead of being saved.
                MediaUtils.showVideoAdDialog(this, vagueView.captureCrop());
            }
        } else if (viewId == ViewIds.effectNull) {
            // Return to effect type 1, which means no effect: the undo bar is hidden, the
            // adapters' enabled flag is cleared, each adapter is notified and reattached, and the
            // slider panel is collapsed.
            undoLayout.setVisibility(View.GONE);

            effectApplied = false;

            vagueView.effectType = 1;

            vagueView.invalidate();

            vagueView.initLists();

            basicsAdapter.enabled = false;
            haloAdapter.enabled = false;
            atmosphereAdapter.enabled = false;
            chromatismAdapter.enabled = false;
            dvAdapter.enabled = false;
            materialAdapter.enabled = false;

            basicsAdapter.notifyDataSetChanged();
            haloAdapter.notifyDataSetChanged();
            atmosphereAdapter.notifyDataSetChanged();
            chromatismAdapter.notifyDataSetChanged();
            dvAdapter.notifyDataSetChanged();
            materialAdapter.notifyDataSetChanged();

            // Setting the same adapter again makes each RecyclerView discard its current item
            // views and bind them again.
            basicsList.setAdapter(basicsAdapter);
            haloList.setAdapter(haloAdapter);
            atmosphereList.setAdapter(atmosphereAdapter);
            chromatismList.setAdapter(chromatismAdapter);
            dvList.setAdapter(dvAdapter);
            materialList.setAdapter(materialAdapter);

            // hideSeekbarLayouts makes the outer panel visible, and the two lines that follow hide
            // it again, so the final state is a hidden panel with the up icon.
            hideSeekbarLayouts();
            updateUndoRedoIcons();
            seekbarNumText.setVisibility(View.GONE);
            openButton.setImageResource(ResourceIds.ic_effect_up);
            allSeekbarLayout.setVisibility(View.GONE);

            lastEffectType = vagueView.effectType;
        } else if (viewId == ViewIds.Basics) {
            // Tab clicks within 800 ms of the last accepted one return early and change nothing;
            // lastTabClickTime is updated only at the end of an accepted click.
            if (System.currentTimeMillis() - lastTabClickTime < 800) return;
            isTabChanging = true;
            resetTabColors();

            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                basicsTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
                basicsTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
            } else {
                basicsTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
            }

            basicsList.setVisibility(View.VISIBLE);
            // Basics sits at the start of the row, so both scroll views jump fully left instead of
            // using a computed offset.
            rvScrollView.fullScroll(View.FOCUS_LEFT);
            textScrollView.fullScroll(View.FOCUS_LEFT);

            // isTabChanging stays true for 500 ms while the scroll settles.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabChanging = false;
                }
            }, 500);
            lastTabClickTime = System.currentTimeMillis();
        } else if (viewId == ViewIds.Halo) {
            if (System.currentTimeMillis() - lastTabClickTime < 800) return;
            isTabChanging = true;
            resetTabColors();

            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                haloTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
                haloTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
            } else {
                haloTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
            }

            haloList.setVisibility(View.VISIBLE);
            // smoothScrollBy is relative, so the fixed dp target is converted to pixels and the
            // current offset subtracted. For example, a target of 500 px with scrollPosition 300
            // px scrolls 200 px right; if the row is already at 500 px it does not move.
            rvScrollView.smoothScrollBy(DensityUtils.dpToPx(189) - scrollPosition, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabChanging = false;
                    // After the 500 ms delay, this list's preselected item, if any, is scrolled to
                    // and applied, unless that has already been done.
                    scrollToEffectIndex(VagueActivity.this, haloList, currentIndex);
                }
            }, 500);
            lastTabClickTime = System.currentTimeMillis();
        } else if (viewId == ViewIds.Atmosphere) {
            if (System.currentTimeMillis() - lastTabClickTime < 800) return;
            isTabChanging = true;
            resetTabColors();

            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                atmosphereTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
                atmosphereTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
            } else {
                atmosphereTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
            }
            atmosphereList.setVisibility(View.VISIBLE);
            // Same relative scroll as the halo tab, with a larger target further along the row.
            rvScrollView.smoothScrollBy(DensityUtils.dpToPx(1071) - scrollPosition, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabChanging = false;
                    scrollToEffectIndex(VagueActivity.this, atmosphereList, currentIndex);
                }
            }, 500);
            lastTabClickTime = System.currentTimeMillis();
        } else if (viewId == ViewIds.Chromatism) {
            if (System.currentTimeMillis() - lastTabClickTime < 800) return;
            isTabChanging = true;
            resetTabColors();

            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                chromatismTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
                chromatismTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
            } else {
                chromatismTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
            }
            chromatismList.setVisibility(View.VISIBLE);
            // Brings the chromatism list, which shows the glitch items, into view by the same
            // relative scroll.
            rvScrollView.smoothScrollBy(DensityUtils.dpToPx(1512) - scrollPosition, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabChanging = false;
                    scrollToEffectIndex(VagueActivity.this, chromatismList, currentIndex);
                }
            }, 500);
            lastTabClickTime = System.currentTimeMillis();
        } else if (viewId == ViewIds.dv) {
            if (System.currentTimeMillis() - lastTabClickTime < 800) return;
            isTabChanging = true;
            resetTabColors();

            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                dvTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
                dvTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
            } else {
                dvTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
            }
            dvList.setVisibility(View.VISIBLE);
            rvScrollView.smoothScrollBy(DensityUtils.dpToPx(1891) - scrollPosition, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabChanging = false;
                    scrollToEffectIndex(VagueActivity.this, dvList, currentIndex);
                }
            }, 500);
            lastTabClickTime = System.currentTimeMillis();
        } else if (viewId == ViewIds.material) {
            if (System.currentTimeMillis() - lastTabClickTime < 800) return;
            isTabChanging = true;
            resetTabColors();

            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                materialTab.setBackgroundResource(ResourceIds.poster_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueC(getPackageName())) {
                materialTab.setBackgroundResource(ResourceIds.art_item_tab_select_bg);
            } else {
                materialTab.setBackgroundResource(ResourceIds.effect_tab_select_bg);
            }
            materialList.setVisibility(View.VISIBLE);
            rvScrollView.smoothScrollBy(DensityUtils.dpToPx(2267) - scrollPosition, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabChanging = false;
                    scrollToEffectIndex(VagueActivity.this, materialList, currentIndex);
                }
            }, 500);
            lastTabClickTime = System.currentTimeMillis();
        }
    }

    public void updateUndoRedoIcons() {
        // Chooses one of the four combinations of canUndo and canRedo. An available action gets
        // the active icon tinted with the accent colour (the poster accent when the package check
        // matches), and an unavailable one gets the inactive icon tinted white.
        if (vagueView.canUndo() && vagueView.canRedo()) {
            undoButton.setImageResource(ResourceIds.effect_undo_active);
            redoButton.setImageResource(ResourceIds.effect_redo_active);
            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                undoButton.setColorFilter(getResources().getColor(ColorIds.poster_maker_accent_color));
                redoButton.setColorFilter(getResources().getColor(ColorIds.poster_maker_accent_color));
            } else {
                undoButton.setColorFilter(getResources().getColor(ColorIds.accent_color));
                redoButton.setColorFilter(getResources().getColor(ColorIds.accent_color));
            }
        } else if (vagueView.canUndo() && !vagueView.canRedo()) {
            undoButton.setImageResource(ResourceIds.effect_undo_active);
            redoButton.setImageResource(ResourceIds.effect_redo_inactive);
            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                undoButton.setColorFilter(getResources().getColor(ColorIds.poster_maker_accent_color));
                redoButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
            } else {
                undoButton.setColorFilter(getResources().getColor(ColorIds.accent_color));
                redoButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
            }
        } else if (vagueView.canRedo() && !vagueView.canUndo()) {
            undoButton.setImageResource(ResourceIds.effect_undo_inactive);
            redoButton.setImageResource(ResourceIds.effect_redo_active);
            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                undoButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                redoButton.setColorFilter(getResources().getColor(ColorIds.poster_maker_accent_color));
            } else {
                undoButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                redoButton.setColorFilter(getResources().getColor(ColorIds.accent_color));
            }
        } else if (!vagueView.canRedo() && !vagueView.canUndo()) {
            undoButton.setImageResource(ResourceIds.effect_undo_inactive);
            redoButton.setImageResource(ResourceIds.effect_redo_inactive);
            if (MediaUtils.matchesEncodedValueS(getPackageName())) {
                undoButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                redoButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
            } else {
                undoButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                redoButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
            }
        }
    }

    // 仅执行一次：延时处理预选的效果索引
    public static void scrollToEffectIndex(VagueActivity activity, RecyclerView list, int effectIndex){
        // Nothing is scheduled for a negative index, such as -2 when no index was stored, or for a
        // hidden list. Otherwise the scroll task is posted at 150 ms and the apply task at 300 ms,
        // and initialized is set at once, so another tab click during those delays finds it
        // already true.
        if (effectIndex >= 0 && list.getVisibility() == View.VISIBLE && !activity.initialized) {
            list.postDelayed(new ScrollToEffectTask(activity, list, effectIndex),150);
            activity.getWindow().getDecorView().postDelayed(new ApplyEffectTask(activity, list, effectIndex),300);
            activity.initialized = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the static reference is cleared; workingBitmap and resultBitmap belong to this
        // instance.
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and handled like the back and close buttons, with the same
        // broadcast and exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_photoeffect_view"));
            finish();
            overridePendingTransition(0, AnimIds.photoeffect_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Redraws now and again 50 ms later. vagueView can be null if onCreate failed before
        // bindViews ran.
        if (vagueView != null) {
            vagueView.invalidate();
        }
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vagueView != null) {
                    vagueView.invalidate();
                }
            }
        }, 50);
    }
}
