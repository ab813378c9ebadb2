package com.garlalor.tools.main.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ui.listeners.CameraController;
import app.database.FilterDbHelper;
import app.effect.click.EffectResources;
import app.vision.base.GlRenderCommand;
import app.camera.main.core.listeners.EffectListeners;
import app.state.AppState;
import app.camera.main.core.ui.DeferredTask;
import app.common.base.ads.AdCloseCounter;
import app.toast.ToastUtils;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.billing.PrimeSelfie15Activity;
import com.garlalor.tools.main.billing.PrimeSelfie15DialogActivity;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.flyu.OnlineEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.indicator.IndicatorView;
import com.garlalor.tools.main.ui.adapter.MoreAdapter;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.garlalor.tools.main.ui.module.CollageIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainSelfie15Activity
        extends AppCompatActivity
        implements GlRenderCommand.StickerListener,
        View.OnClickListener, View.OnTouchListener,
        SensorEventListener,
        EffectListeners.EffectSelectionListener, MaxAdListener {
    public FrameLayout adContainer;
    public CameraController cameraController;
    /**
     * Static, so it is shared across instances and reset by the
     * "reset_enter_production_activity_count" broadcast.
     */
    public static int cameraFacingMode;
    public EffectResources.FilterEntry currentFilter = null;
    public int currentFilterPosition;
    public EffectResources.BeautyEntry currentBeauty = null;
    public CircleProgressBar circleProgressBar;
    public DeferredTask deferredTask;
    public FilterAdapter filterAdapter;
    public HorizontalScrollView filterScroller;
    public FrameLayout previewContainer;
    public OnlineGlassesEffectAdapter glassesAdapter;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public OnlineNewEffectAdapter onlineNewAdapter;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public OnlineEffectAdapter onlineEffectAdapter;
    public ScrollView scrollContainer;
    public static boolean isCapturing;
    public static boolean isGridVisible;
    /**
     * Time of the last prime screen launch attempt, used for the 500 ms debounce.
     */
    public long animStartTime;
    public ImageButton galleryButton2;
    public ImageButton switchCameraButton2;
    public ImageButton flashButton2;
    public LinearLayout bottomControls;
    public LinearLayout evControlsContainer;
    public ImageButton filterButton2;
    public MoreAdapter moreAdapter;
    public List<String> settingValues;
    public IndicatorView indicatorView;
    public StickerTabAdapter stickerTabAdapter;
    public MarqueeTextView marqueeText;
    public String flashMode = "flash_off";
    /**
     * Sticker file paths from the last scanned directory. The sticker adapter holds this same
     * list.
     */
    public ArrayList<String> filePaths = new ArrayList<>();
    public File outputFile;
    public int indicatorIndex = 0;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public RecyclerView effectList;
    public RecyclerView effectList2;
    public RecyclerView effectListView;
    public RecyclerView filterRecycler;
    /**
     * Filter type names read from filter_table, rebuilt on each "all_download_successful".
     */
    public ArrayList<String> effectNames = new ArrayList<>();
    public ArrayList<String> favoriteFilterNames = new ArrayList<>();
    public ImageButton shutterButton;
    public ImageButton backButton;
    public RecyclerView settingsPanel;
    public CircleImageView galleryThumb;
    public StickerAdapter stickerAdapter;
    public boolean galleryPulseIdle = true;
    public RecyclerView stickerRecycler;
    public ImageButton previewToggle;
    public FrameLayout bottomFrame;
    public CollageIndicatorView collageIndicator;
    public LinearLayout bottomBar;
    public boolean indicatorPending;
    public boolean collageEnabled;
    /**
     * Index into the flash mode cycle. flashMode starts as "flash_off".
     */
    public int flashIndex = 0;
    public ImageButton flashButton;
    /**
     * Handles every broadcast action for this screen on the main thread. Most branches swallow
     * exceptions, so a failed step leaves the earlier state in place.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String intentStr = intent.getAction();
                String path = intent.getStringExtra("path");
                if (intentStr.equals("close_gallery_animation")) {
                    MainSelfie15Activity.this.setGalleryPulse(false);
                } else if (intentStr.equals("show_online_sticker")) {
                    // The path is matched in order: "wave", then "emojis", then "other". The first
                    // match picks sticker tab 8, 9 or 10, and a path matching none leaves the tab
                    // unchanged.
                    if (path.contains("wave")) {
                        MainSelfie15Activity.this.stickerTabAdapter.selectedIndex = 8;
                        MainSelfie15Activity.this.stickerTabAdapter.notifyDataSetChanged();
                    } else if (path.contains("emojis")) {
                        MainSelfie15Activity.this.stickerTabAdapter.selectedIndex = 9;
                        MainSelfie15Activity.this.stickerTabAdapter.notifyDataSetChanged();
                    } else if (path.contains("other")) {
                        MainSelfie15Activity.this.stickerTabAdapter.selectedIndex = 10;
                        MainSelfie15Activity.this.stickerTabAdapter.notifyDataSetChanged();
                    }
                    MainSelfie15Activity.this.effectList2.setVisibility(View.VISIBLE);
                    MainSelfie15Activity.this.scrollContainer.setVisibility(View.INVISIBLE);
                    MainSelfie15Activity.this.effectListView.setVisibility(View.GONE);
                    MainSelfie15Activity.this.effectList.setVisibility(View.INVISIBLE);
                    // filePaths is cleared before scanning, and the sticker adapter is then
                    // pointed at this same list. It always reflects only the directory just
                    // scanned.
                    MainSelfie15Activity.this.filePaths.clear();
                    MainSelfie15Activity.this.outputFile = new File(path);
                    // The directory is scanned only if it exists. Otherwise the adapter shows an
                    // empty list.
                    if (MainSelfie15Activity.this.outputFile != null && MainSelfie15Activity.this.outputFile.exists() && MainSelfie15Activity.this.outputFile.isDirectory()) {
                        MainSelfie15Activity.this.scanDirectory(MainSelfie15Activity.this.outputFile.getAbsolutePath());
                    }
                    // useAssets false makes the adapter read from filePaths instead of bundled
                    // assets.
                    MainSelfie15Activity.this.stickerAdapter.useAssets = false;
                    MainSelfie15Activity.this.stickerAdapter.filePaths = MainSelfie15Activity.this.filePaths;
                    MainSelfie15Activity.this.stickerAdapter.notifyDataSetChanged();
                    MainSelfie15Activity.this.stickerAdapter.clearSelection();
                } else if (intentStr.equals("restart_main_activity")) {
                    Intent restartIntent = new Intent(CameraApplication.instance, MainSelfie15Activity.class);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is needed because the intent
                    // is started from an application context.
                    restartIntent.setFlags(268435456);
                    MainSelfie15Activity.this.startActivity(restartIntent);
                } else if (intentStr.equals("is_not_support_flash")) {
                    if (MainSelfie15Activity.this.flashButton != null) {
                        MainSelfie15Activity.this.flashButton.setVisibility(View.INVISIBLE);
                    }
                    // When flash is unsupported, the primary flash button is hidden while the
                    // secondary one is shown.
                    if (MainSelfie15Activity.this.flashButton2 != null) {
                        MainSelfie15Activity.this.flashButton2.setVisibility(View.VISIBLE);
                    }
                } else if (intentStr.equals("reset_enter_production_activity_count")) {
                    // cameraFacingMode is static, so this reset applies to every instance of the
                    // activity.
                    MainSelfie15Activity.cameraFacingMode = 0;
                } else if ("all_download_successful".equals(intentStr)) {
                    // Favorites, recents and defaultIndex are static on FilterAdapter. They are
                    // reset together here only when favorites exist, so that loadFilters and the
                    // database read below rebuild them from a known state.
                    if(FilterAdapter.favoriteFilterNames.size() > 0) {
                        FilterAdapter.favoriteFilterNames.clear();
                        FilterAdapter.recentFilterNames.clear();
                        FilterAdapter.defaultIndex = 0;
                    }
                    filterAdapter.loadFilters();
                    filterAdapter.notifyDataSetChanged();
                    try {
                        FilterDbHelper filterDbHelper = FilterDbHelper.getInstance(MainSelfie15Activity.this);
                        Cursor cursor = filterDbHelper.getReadableDatabase().query("filter_table", null, null, null, null, null, null, null);
                        MainSelfie15Activity.this.effectNames.clear();
                        MainSelfie15Activity.this.favoriteFilterNames.clear();
                        // An empty table leaves both name lists empty. In that case the filter
                        // list keeps what loadFilters produced.
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String sticker = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                                String effectFilter = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                                if (sticker != null) {
                                    MainSelfie15Activity.this.effectNames.add(sticker);
                                }
                                if (effectFilter != null) {
                                    MainSelfie15Activity.this.favoriteFilterNames.add(effectFilter);
                                }
                            }
                        }
                        cursor.close();
                        List<FilterType> filterTypes = new ArrayList<>();
                        filterTypes.clear();
                        // filterTypes becomes the adapter's own list, so the inserts below change
                        // filterItems directly. The assignment on the later line only sets the
                        // same reference again.
                        filterTypes = MainSelfie15Activity.this.filterAdapter.filterItems;
                        if (MainSelfie15Activity.this.favoriteFilterNames != null && MainSelfie15Activity.this.favoriteFilterNames.size() > 0) {
                            FilterAdapter.favoriteFilterNames.clear();
                            for (String effectFavoriteName : MainSelfie15Activity.this.favoriteFilterNames) {
                                FilterAdapter.favoriteFilterNames.add(effectFavoriteName);
                            }
                            // defaultIndex follows the number of favorites, so three stored
                            // favorites give defaultIndex 3.
                            FilterAdapter.defaultIndex = FilterAdapter.favoriteFilterNames.size();
                        }
                        if (MainSelfie15Activity.this.effectNames != null && MainSelfie15Activity.this.effectNames.size() > 0) {
                            for (int i = 0; i < MainSelfie15Activity.this.effectNames.size(); i++) {
                                // Each stored name is inserted at index 2, so later rows push
                                // earlier ones right and the saved names end up in reverse order
                                // ahead of the first two entries. For example, rows A then B give
                                // [x0, x1, B, A, ...]. FilterType.valueOf throws
                                // IllegalArgumentException for a name with no matching constant.
                                // That exception is caught below and leaves the list partly
                                // filled.
                                filterTypes.add(2, FilterType.valueOf(MainSelfie15Activity.this.effectNames.get(i)));
                            }
                        }
                        MainSelfie15Activity.this.filterAdapter.filterItems = filterTypes;
                        MainSelfie15Activity.this.filterAdapter.notifyDataSetChanged();
                    } catch (IllegalArgumentException | SQLiteException e) {
                    } catch (Exception e) {
                    }
                } else if (!intentStr.equals("remove_scenes_effect_when_not_full_mode")) {
                    if (intentStr.equals("start_sleep_timer")) {
                        MainSelfie15Activity.enableSleepMode(MainSelfie15Activity.this);
                    } else if (intentStr.equals("stop_sleep_timer")) {
                        MainSelfie15Activity.pauseSleepTimer(MainSelfie15Activity.this);
                    } else if (intentStr.equals("show_camera_preview")) {
                        try {
                            // The stored flag is cleared straight after the delayed task is
                            // posted. The restore below therefore runs once per time the flag is
                            // set, not on every preview show.
                            boolean isFilterSelectSuccessful = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("first_get_indicator_select_index", false);
                            if (isFilterSelectSuccessful) {
                                // The 500 ms delay gives the preview and indicator time to lay out
                                // before an index is selected.
                                MainSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only indices 0 to 5 are handled. Any other
                                        // indicatorIndex does nothing.
                                        switch (MainSelfie15Activity.this.indicatorIndex) {
                                            case 0:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(0);
                                                break;
                                            case 1:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(1);
                                                break;
                                            case 2:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(2);
                                                // In position 2, defaultEnabled follows whether the
                                                // camera supports a 1x1 ratio.
                                                if (MainSelfie15Activity.this.cameraController.isRatioSupported("1x1")) {
                                                    CameraApplication.defaultEnabled = true;
                                                } else {
                                                    CameraApplication.defaultEnabled = false;
                                                }
                                                break;
                                            case 3:
                                                // Case 3 selects no indicator. Instead it replays
                                                // the filter button click once if the saved
                                                // full-screen flag was set, then clears that flag.
                                                boolean isRatioFsWhenExitApp = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_ratio_fs_when_exit_app", false);
                                                if (isRatioFsWhenExitApp) {
                                                    if (MainSelfie15Activity.this.filterButton2 != null) {
                                                        MainSelfie15Activity.this.filterButton2.performClick();
                                                    }
                                                    PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("is_ratio_fs_when_exit_app", false).apply();
                                                }
                                                // Slot 13 of settingValues is the speed setting
                                                // shown by moreAdapter. The list must have at least
                                                // 14 entries.
                                                MainSelfie15Activity.this.settingValues.set(13, "speed_useless");
                                                MainSelfie15Activity.this.moreAdapter.notifyDataSetChanged();
                                                break;
                                            case 4:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(4);
                                                break;
                                            case 5:
                                                MainSelfie15Activity.this.indicatorView.selectIndex(5);
                                                break;
                                        }
                                    }
                                }, 500);
                                PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("first_get_indicator_select_index", false).apply();
                            }
                        } catch (Exception ex0) {
                        }
                    } else if (intentStr.equals("show_review_picture")) {
                        try {
                            String reviewPicturePath = intent.getStringExtra("review_picture_data");
                            MainSelfie15Activity.this.openPictureReview(reviewPicturePath);
                        } catch (Exception ex1) {
                        }
                    } else if (!intentStr.equals("show_camera_exposure")) {
                        if (intentStr.equals("cancel_collage_mode")) {
                            // Runs only while collage is on, so a repeated cancel broadcast does
                            // nothing.
                            if (collageEnabled) {
                                collageIndicator.setVisibility(View.GONE);
                                collageEnabled = false;
                                cameraController.setCollageMode(0);
                                MainSelfie15Activity.resetFlashButton(MainSelfie15Activity.this);
                                // Slot 9 of settingValues holds the collage state shown by
                                // moreAdapter.
                                MainSelfie15Activity.this.settingValues.set(9, "collage_off");
                                MainSelfie15Activity.this.moreAdapter.notifyDataSetChanged();
                            }
                        } else if (intentStr.equals("click_indicator_btn")) {
                            // The UI is reset only while the app is paused. indicatorPending is
                            // cleared first.
                            if (AppState.paused) {
                                indicatorPending = false;
                                MainSelfie15Activity.resetCameraUi(MainSelfie15Activity.this);
                            }
                        } else if (intentStr.equals("show_goto_filter_first_item_layout")) {
                            if (MainSelfie15Activity.this.adContainer != null) {
                                MainSelfie15Activity.this.adContainer.setVisibility(View.VISIBLE);
                            }
                            // The ad container is shown for 2000 ms and then hidden again. It is
                            // null-checked on both sides because the view may not be set.
                            MainSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (MainSelfie15Activity.this.adContainer != null) {
                                        MainSelfie15Activity.this.adContainer.setVisibility(View.GONE);
                                    }
                                }
                            }, 2000);
                        } else if (intentStr.equals("update_sticker_state")) {
                            // Each online adapter may not have been created yet, so each is
                            // refreshed only if present.
                            if (MainSelfie15Activity.this.onlineEffectAdapter != null) {
                                MainSelfie15Activity.this.onlineEffectAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.glassesAdapter != null) {
                                MainSelfie15Activity.this.glassesAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.onlineScenesAdapter != null) {
                                MainSelfie15Activity.this.onlineScenesAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.onlineFrameAdapter != null) {
                                MainSelfie15Activity.this.onlineFrameAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.onlineNewAdapter != null) {
                                MainSelfie15Activity.this.onlineNewAdapter.notifyDataSetChanged();
                            }
                            if (MainSelfie15Activity.this.onlineSummerAdapter != null) {
                                MainSelfie15Activity.this.onlineSummerAdapter.notifyDataSetChanged();
                            }
                        } else if (intentStr.equals("show_prime_view")) {
                            long startTime = System.currentTimeMillis();
                            // Debounce: a repeat request within 500 ms of the last launch attempt
                            // is ignored. The timestamp is refreshed after every attempt,
                            // including one for a prime user that only shows a toast.
                            if (startTime - MainSelfie15Activity.this.animStartTime > 500) {
                                try {
                                    boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_remove_ad", false);
                                    // Either "is_remove_ad" or "is_prime_month" counts as prime.
                                    // Prime users get a toast instead of the purchase screen.
                                    if (!isPrimeMonth && !PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_prime_month", false)) {
                                        Intent intent0 = new Intent(MainSelfie15Activity.this, PrimeSelfie15Activity.class);
                                        // Uses FLAG_ACTIVITY_NEW_TASK, the same value used for
                                        // every launch in this receiver.
                                        intent0.setFlags(268435456);
                                        // resolveActivity is checked first, so startActivity is
                                        // only called when some activity can handle the intent.
                                        if (MainSelfie15Activity.this.getPackageManager().resolveActivity(intent0, 0) != null) {
                                            MainSelfie15Activity.this.startActivity(intent0);
                                            MainSelfie15Activity.this.overridePendingTransition(com.applovin.sdk.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
                                        }
                                    } else {
                                        ToastUtils.makeText(MainSelfie15Activity.this, MainSelfie15Activity.this.getResources().getString(tapstudio.photoremove.unwanted.object.R.string.prime_user_toast), 0).show();
                                    }
                                } catch (Exception ex2) {
                                }
                                MainSelfie15Activity.this.animStartTime = System.currentTimeMillis();
                            }
                        } else if (!intentStr.equals("face_detector_failed")) {
                            if (intentStr.equals("update_hdr_state")) {
                                try {
                                    // Slot 1 of settingValues holds the HDR state. An existing
                                    // "hdr_on" is never overwritten here.
                                    if (!MainSelfie15Activity.this.settingValues.get(1).equals("hdr_on")) {
                                        if (MainSelfie15Activity.this.isAdvancedCameraSupported()) {
                                            // Modes 0, 4 and 5 mark HDR as unusable even on
                                            // advanced cameras. Other modes reset it to off.
                                            if (AppState.mode == 0 || AppState.mode == 4 || AppState.mode == 5) {
                                                MainSelfie15Activity.this.settingValues.set(1, "hdr_useless");
                                            } else {
                                                MainSelfie15Activity.this.settingValues.set(1, "hdr_off");
                                            }
                                        } else {
                                            MainSelfie15Activity.this.settingValues.set(1, "hdr_useless");
                                        }
                                        MainSelfie15Activity.this.moreAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception localObject1) {
                                }
                            } else if (intentStr.equals("ad_close")) {
                                System.currentTimeMillis();
                                try {
                                    boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_remove_ad", false);
                                    if (!isPrimeMonth && !PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_prime_month", false)) {
                                        // Records that an ad has been shown, but only for
                                        // non-prime users.
                                        PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                                        boolean isDontShowPrimeDialog = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("is_not_need_show_prime_dialog", false);
                                        // Closes are not counted at all once the user has opted
                                        // out of the prime dialog.
                                        if (!isDontShowPrimeDialog) {
                                            AdCloseCounter.count++;
                                            // AdCloseCounter.count is static, so it counts ad
                                            // closes across the process, not per activity. The
                                            // first close may show the prime dialog only once
                                            // ever, guarded by the stored
                                            // "first_show_prime_dialog_when_close_ad" flag.
                                            if (AdCloseCounter.count == 1) {
                                                boolean first = PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).getBoolean("first_show_prime_dialog_when_close_ad", false);
                                                if (!first) {
                                                    PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("first_show_prime_dialog_when_close_ad", true).apply();
                                                    // Shares animStartTime with the "show_prime_view"
                                                    // path, so two prime screens cannot open within 500
                                                    // ms of each other.
                                                    if (System.currentTimeMillis() - MainSelfie15Activity.this.animStartTime > 500) {
                                                        try {
                                                            Intent intent0 = new Intent(MainSelfie15Activity.this, PrimeSelfie15DialogActivity.class);
                                                            intent0.setFlags(268435456);
                                                            MainSelfie15Activity.this.startActivity(intent0);
                                                            MainSelfie15Activity.this.overridePendingTransition(com.applovin.sdk.R.anim.btn_checkbox_to_checked_box_inner_merged_animation, 0);
                                                        } catch (Exception ex6) {
                                                        }
                                                        MainSelfie15Activity.this.animStartTime = System.currentTimeMillis();
                                                    }
                                                }
                                            } else if (AdCloseCounter.count == 10) {
                                                AdCloseCounter.count = 0;
                                                PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putBoolean("other_show_prime_dialog_when_close_ad", true).apply();
                                                if (System.currentTimeMillis() - MainSelfie15Activity.this.animStartTime > 500) {
                                                    try {
                                                        Intent intent0 = new Intent(MainSelfie15Activity.this, PrimeSelfie15DialogActivity.class);
                                                        intent0.setFlags(268435456);
                                                        MainSelfie15Activity.this.startActivity(intent0);
                                                        MainSelfie15Activity.this.overridePendingTransition(com.applovin.sdk.R.anim.btn_checkbox_to_checked_box_inner_merged_animation, 0);
                                                    } catch (Exception ex7) {
                                                    }
                                                    MainSelfie15Activity.this.animStartTime = System.currentTimeMillis();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception ex8) {
                                }
                            } else if (intentStr.equals("enable_pause_record_video")) {
                                // The pause and end recording actions only apply in mode 4.
                                if (AppState.mode == 4) {
                                    MainSelfie15Activity.this.galleryThumb.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_video_play);
                                    MainSelfie15Activity.isCapturing = true;
                                }
                            } else if (intentStr.equals("end_record_video")) {
                                if (AppState.mode == 4) {
                                    // Stops the gallery pulse animation when recording ends.
                                    // pulseAnimator may still be null.
                                    if (pulseAnimator != null) {
                                        pulseAnimator.cancel();
                                    }
                                    MainSelfie15Activity.isCapturing = false;
                                    MainSelfie15Activity.isGridVisible = false;
                                }
                            } else if (intentStr.equals("show_prime_full_dialog_view")) {
                                try {
                                    Intent intent0 = new Intent(MainSelfie15Activity.this, SplashPrimeSelfie15Activity.class);
                                    // Tells the splash prime screen it was opened from the
                                    // gallery.
                                    intent0.putExtra("enter_from", "enter_from_gallery");
                                    intent0.setFlags(268435456);
                                    if (MainSelfie15Activity.this.getPackageManager().resolveActivity(intent0, 0) != null) {
                                        MainSelfie15Activity.this.startActivity(intent0);
                                        MainSelfie15Activity.this.overridePendingTransition(com.applovin.sdk.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
                                    }
                                } catch (Exception ex12) {
                                }
                            } else if (intentStr.equals("set_favorite_filter_status")) {
                                try {
                                    // The pairs are written only when both static lists are
                                    // non-null and non-empty. Otherwise the table is only cleared.
                                    if (!(FilterAdapter.favoriteFilterNames == null || FilterAdapter.favoriteFilterNames.size() <= 0 || FilterAdapter.recentFilterNames == null || FilterAdapter.recentFilterNames.size() <= 0)) {
                                        FilterDbHelper filterDatabase = FilterDbHelper.getInstance(MainSelfie15Activity.this);
                                        SQLiteDatabase  writableDatabase = filterDatabase.getWritableDatabase();
                                        // The table is dropped and recreated instead of updated,
                                        // so after this it holds exactly the current favorite and
                                        // recent pairs. If the lists are empty it is left empty,
                                        // which the else branch does on purpose.
                                        writableDatabase.execSQL("DROP TABLE IF EXISTS filter_table");
                                        writableDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                                        // Row i pairs favoriteFilterNames[i] with
                                        // recentFilterNames[i], so the loop is bounded by the
                                        // favorites list. The recents list must hold at least as
                                        // many entries, or get(i) throws and the catch ends the
                                        // write partway through.
                                        for (int i = 0; i < FilterAdapter.favoriteFilterNames.size(); i++) {
                                            ContentValues values = new ContentValues();
                                            values.put("filter_favorite_name", FilterAdapter.favoriteFilterNames.get(i));
                                            values.put("filter_type_name", FilterAdapter.recentFilterNames.get(i));
                                            writableDatabase.insert("filter_table", null, values);
                                        }
                                    } else {
                                        FilterDbHelper filterDatabase = FilterDbHelper.getInstance(MainSelfie15Activity.this);
                                        SQLiteDatabase  writableDatabase = filterDatabase.getWritableDatabase();
                                        writableDatabase.execSQL("DROP TABLE IF EXISTS filter_table");
                                        writableDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                                    }
                                } catch (SQLException ex13) {
                                } catch (Exception ex14) {
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    public ObjectAnimator pulseAnimator;
}
