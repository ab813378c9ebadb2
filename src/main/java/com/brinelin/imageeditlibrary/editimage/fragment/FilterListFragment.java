package com.brinelin.imageeditlibrary.editimage.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.loading.LoadingDialog;
import image.lut.FilterItem;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.util.DensityUtils;
import app.exposure.tasks.AnimIds;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.editor.core.edit.adapter.filter.common.Releasable;
import app.editor.callback.EditActionCallback;
import app.editimage.filter.listener.ArchitectureFilterTabClickListener;
import app.editimage.filter.listener.BlackWhiteTabClickListener;
import app.editimage.filter.listener.FilterLoadingCallback;
import app.editimage.filter.listener.FilterLoadingCallbackAlt;
import app.editimage.filter.listener.FoodieAFilterTabListener;
import app.editimage.filter.listener.LifeTabClickListener;
import app.editimage.filter.listener.OutsideFilterTabClickListener;
import app.editimage.filter.listener.OutsideRTabClickListener;
import app.editimage.filter.listener.PortraitBFilterTabListener;
import app.editimage.filter.listener.PortraitMFilterTabListener;
import app.editimage.filter.listener.SeasideAFilterTabListener;
import app.editimage.filter.listener.SeasonTabClickListener;
import app.editimage.filter.listener.StilllifeCFilterTabListener;
import app.editimage.filter.listener.TabTouchForwarder;
import app.image.resources.FilterResources;
import app.ui.listeners.AppPrefsUtils;
import app.filter.FilterChain;
import app.strings.AppHelpers;
import app.media.MediaUtils;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.local.ArtFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.local.FruitFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.local.HaloFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.local.VintageFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.ArchitectureMFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.BlackWhiteFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.FoodieAFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.LifeFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.OutsideRFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.OutsideVFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.PortraitBFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.PortraitMFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.SeasideAFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.SeasonFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.StilllifeCFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.filter.photofilters.imageprocessors.NativeImageProcessor;

import java.util.ArrayList;
import java.util.Map;

public class FilterListFragment extends BaseCommonFragment implements View.OnClickListener, EditActionCallback {
    public static final String TAG = FilterListFragment.class.getName();
    /**
     * Group key of a store tab to open on entry; enterFilterMode passes it to scrollToFilter,
     * which matches it against the same keys the download flags use ("outside_r", "season" and so
     * on). A value matching none of them selects no new tab.
     */
    public static String pendingFilterName = "";
    /**
     * Adapter position of the filter last tapped in currentMode: -1 after clearFilterState, 0 for
     * the list's original-image entry, which restoreOriginalImage handles. A new adapter copies it
     * only when its own mode equals currentMode, so the highlight comes back when the user leaves
     * a tab and returns to it.
     */
    public int selectedIndex = -1;
    /**
     * Full-size result of the last filter run. The tasks' onPostExecute recycles the previous one
     * before replacing it, and applyBlendAlpha draws it over the source at the seek bar's alpha.
     */
    public Bitmap filteredBitmap;
    /**
     * Source-sized ARGB_8888 target that blendCanvas draws into; created lazily by applyBlendAlpha
     * and recycled in onDestroy.
     */
    public Bitmap blendBitmap;
    /**
     * The bitmap currently shown in the main image view and the one a commit writes back: the
     * source, filteredBitmap, blendBitmap, or the masked copy made by MaskRestoreTask.
     * applyFilterIfAllowed compares it by reference with the activity's source to decide whether
     * anything needs committing.
     */
    public Bitmap displayBitmap;
    /**
     * Reference to the activity's source image, taken in enterFilterMode; the preview, the mask
     * and the filter tasks all read from it.
     */
    public Bitmap sourceBitmap;
    /**
     * Mode of the list whose filter is on the image, set by the callbacks. It is separate from
     * which tab is showing, which the TabSelected flags track, so switching tabs does not change
     * it.
     */
    public FilterMode currentMode = FilterMode.None;
    public HorizontalScrollView tabScrollView;
    /**
     * Adapters created since enterFilterMode, keyed by mode. It is null before enterFilterMode and
     * after releaseAdapters, and the put calls skip it while null.
     */
    public ArrayMap<FilterMode, Releasable> adapterMap;
    public View rootView;

    /**
     * Activity toolbar holding the strength controls; shown once a filter result is on screen and
     * toggled by a second tap on the already selected item.
     */
    public LinearLayout editLayout;
    public FrameLayout touchLayout;
    /**
     * Flags for which tab's list is showing. The tab handlers in this class set one flag true and
     * the other fourteen false, and onClick returns early for a tab whose flag is already set.
     * fruitTabSelected starts true so that scrollToSelectedTab opens the Fruit tab on the first
     * entry.
     */
    public boolean vintageTabSelected;
    public boolean fruitTabSelected = true;
    public boolean outsideRTabSelected;
    public boolean blackWhiteTabSelected;
    public boolean lifeTabSelected;
    public boolean architectureMTabSelected;
    public boolean outsideVTabSelected;
    public boolean stillLifeCTabSelected;
    public boolean seasonTabSelected;
    public boolean portraitBTabSelected;
    public boolean portraitMTabSelected;
    public boolean foodieATabSelected;
    public boolean seasideATabSelected;
    public boolean artTabSelected;
    public boolean haloTabSelected;
    public LinearLayout filterShopLayout;
    public LinearLayout filtersLayout;
    public VintageFilterAdapter vintageAdapter;
    public FruitFilterAdapter fruitAdapter;
    public ArtFilterAdapter artAdapter;
    public HaloFilterAdapter haloAdapter;
    public ArchitectureMFilterAdapter architectureMAdapter;
    public OutsideVFilterAdapter outsideVAdapter;
    public SeasonFilterAdapter seasonAdapter;
    public StilllifeCFilterAdapter stillLifeCAdapter;
    public FoodieAFilterAdapter foodieAAdapter;
    public PortraitBFilterAdapter portraitBAdapter;
    public PortraitMFilterAdapter portraitMAdapter;
    public OutsideRFilterAdapter outsideRAdapter;
    public BlackWhiteFilterAdapter blackWhiteAdapter;
    public LifeFilterAdapter lifeAdapter;
    public SeasideAFilterAdapter seasideAAdapter;
    public RecyclerView filtersList;
    public FrameLayout vintageLayout;
    public FrameLayout fruitLayout;
    public FrameLayout artLayout;
    public FrameLayout haloLayout;
    public TextView vintageText;
    public TextView fruitText;
    public TextView artText;
    public TextView haloText;

    public FrameLayout portraitBLayout;
    public FrameLayout portraitMLayout;
    public FrameLayout foodieALayout;
    public FrameLayout seasideALayout;
    public FrameLayout stillLifeCLayout;
    public FrameLayout architectureMLayout;
    public FrameLayout outsideVLayout;
    public FrameLayout seasonLayout;
    public FrameLayout outsideRLayout;
    public FrameLayout blackWhiteLayout;
    public FrameLayout lifeLayout;
    public TextView stillLifeCText;
    public TextView foodieAText;
    public TextView outsideVText;
    public TextView seasonText;
    public TextView portraitBText;
    public TextView portraitMText;
    public TextView seasideAText;
    public TextView blackWhiteText;
    public TextView outsideRText;
    public TextView lifeText;
    public TextView architectureMText;

    public ImageView artDownloadIcon;
    public ImageView haloDownloadIcon;
    public RotateLoading artLoading;
    public RotateLoading haloLoading;
    public ImageView backIcon;
    /**
     * Canvas over blendBitmap; enterFilterMode sets it to null so the next applyBlendAlpha makes a
     * new target sized to the current source.
     */
    public Canvas blendCanvas;
    public Paint blendPaint;
    public SeekBar seekBar;
    public TextView progressText;
    public Bitmap scaledBitmap;
    /**
     * References to running tasks; clearFilterState cancels the three filter tasks and drops their
     * references, while maskRestoreTask is left to finish its commit.
     */
    public MaskRestoreTask maskRestoreTask;
    public BitmapProcessorTask fruitTask;
    public PhotoProcessTask lutTask;
    public ProcessorFilterTask processorFilterTask;
    /**
     * Created once in onCreateView as a LoadingDialog; enterFilterMode casts it back to that type
     * to position it.
     */
    public Dialog loadingDialog;
    /**
     * Set to true by the mask thread in enterFilterMode when at least one source pixel equals 0;
     * MaskRestoreTask reads it and its onPostExecute resets it to false.
     */
    public boolean hasMask;
    /**
     * One entry per source pixel in row order: Color.TRANSPARENT (0) where the source pixel was 0,
     * Color.BLACK elsewhere.
     */
    public int[] maskPixels;
    /**
     * True after a Vintage or store-tab filter is started, false after Fruit, Art, Halo or the
     * original entry. applyFilterIfAllowed may clear it from stored purchase flags, and while it
     * stays true the commit is replaced by the video ad dialog.
     */
    public boolean lutFilterActive = false;

    /**
     * Registered in onCreate and removed in onDestroy, so it also hears broadcasts while no view
     * exists; the try blocks below then absorb the failed lookup.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Sent when a filter pack finishes downloading; flag carries the group key, the same
            // key onActivityCreated reads from the default preferences.
            if ("all_download_successful".equals(action)) {
                String urlGroupName = intent.getStringExtra("urlGroupName");
                String flag = intent.getStringExtra("flag");
                // The tab is revealed when the preference stored under flag is non-zero, while
                // onActivityCreated requires exactly 1. A flag matching none of the branches does
                // nothing.
                if (PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getInt(flag, 0) != 0) {
                    // Each branch finds its tab layout in rootView again, attaches that tab's
                    // click listener and makes it visible. When the view is missing the field ends
                    // up null and the handler returns before setVisibility.
                    if (flag.equals("outside_r")) {
                        try {
                            outsideRLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_outside_r);
                            outsideRLayout.setOnClickListener(new OutsideRTabClickListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (outsideRLayout == null) {
                            return;
                        }
                        outsideRLayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("blackwhite")) {
                        try {
                            blackWhiteLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_blackwhite);
                            blackWhiteLayout.setOnClickListener(new BlackWhiteTabClickListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (blackWhiteLayout == null) {
                            return;
                        }
                        blackWhiteLayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("life")) {
                        try {
                            lifeLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_life);
                            lifeLayout.setOnClickListener(new LifeTabClickListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (lifeLayout == null) {
                            return;
                        }
                        lifeLayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("foodie_a")) {
                        try {
                            foodieALayout = (FrameLayout) rootView.findViewById(ViewIds.filters_foodie_a);
                            foodieALayout.setOnClickListener(new FoodieAFilterTabListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (foodieALayout == null) {
                            return;
                        }
                        foodieALayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("portrait_b")) {
                        try {
                            portraitBLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_portrait_b);
                            portraitBLayout.setOnClickListener(new PortraitBFilterTabListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (portraitBLayout == null) {
                            return;
                        }
                        portraitBLayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("portrait_m")) {
                        try {
                            portraitMLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_portrait_m);
                            portraitMLayout.setOnClickListener(new PortraitMFilterTabListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (portraitMLayout == null) {
                            return;
                        }
                        portraitMLayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("seaside_a")) {
                        try {
                            seasideALayout = (FrameLayout) rootView.findViewById(ViewIds.filters_seaside_a);
                            seasideALayout.setOnClickListener(new SeasideAFilterTabListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (seasideALayout == null) {
                            return;
                        }
                        seasideALayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("stilllife_c")) {
                        try {
                            stillLifeCLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_stilllife_c);
                            stillLifeCLayout.setOnClickListener(new StilllifeCFilterTabListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (stillLifeCLayout == null) {
                            return;
                        }
                        stillLifeCLayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("architecture_m")) {
                        try {
                            architectureMLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_architecture_m);
                            architectureMLayout.setOnClickListener(new ArchitectureFilterTabClickListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (architectureMLayout == null) {
                            return;
                        }
                        architectureMLayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("outside_v")) {
                        try {
                            outsideVLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_outside_v);
                            outsideVLayout.setOnClickListener(new OutsideFilterTabClickListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (outsideVLayout == null) {
                            return;
                        }
                        outsideVLayout.setVisibility(View.VISIBLE);
                    } else if (flag.equals("season")) {
                        try {
                            seasonLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_season);
                            seasonLayout.setOnClickListener(new SeasonTabClickListener(FilterListFragment.this));
                        } catch (Exception unused) {
                        }
                        if (seasonLayout == null) {
                            return;
                        }
                        seasonLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("edit error".equals(action)) {
                if (FilterListFragment.this.getActivity() != null) {
                    try {
                        ToastUtils.makeText(FilterListFragment.this.getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FilterListFragment.dismissLoading(FilterListFragment.this);
                        FilterListFragment.this.clearFilterState();
                    }
                }, 1000);
            } else if ("filter_apply".equals(action)) {
                scrollToFilter(FilterSelfie15ShopActivity.selectedFilter);
            }
        }
    };

    /**
     * Tab chosen by scrollToFilter. It is kept between calls, so a later name that matches none of
     * the keys clicks this same tab again.
     */
    public FrameLayout pendingTabLayout = null;
    /**
     * Seek bar position for full filter strength; resetSeekBarProgress returns the bar to it, and
     * the label shows it after any change not made by touch.
     */
    public int defaultProgress = 100;
    /**
     * Posted 500 ms after the user releases the seek bar; setProgressText removes it while a drag
     * is in progress so the label does not fade mid-drag.
     */
    public Runnable hideTextRunnable = new Runnable() {
        @Override
        public void run() {
            // Starts a 500 ms fade from opaque to invisible and marks the label GONE in the same
            // step.
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(500);
            if (progressText != null) {
                progressText.startAnimation(fadeOut);
                progressText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Static helpers that take the fragment so the nested tasks and the receiver can reach the
     * dialog. Both do nothing while loadingDialog is null, and showLoading swallows any exception
     * thrown by show().
     */
    public static void dismissLoading(FilterListFragment fragment) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }

    public static void showLoading(FilterListFragment fragment) {
        try {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Commit path for the chosen filter. Returns true when the commit is held back for the ad
     * dialog, false when the image was committed or there was nothing to commit.
     */
    public boolean applyFilterIfAllowed() {
        try {
            // MediaUtils.matchesEncodedValueR on the package name decides whether the purchase
            // check runs at all; when it returns false the gate is lifted outright.
            if (MediaUtils.matchesEncodedValueR(getActivity().getPackageName())) {
                boolean isSubSuccess = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_sub_success", false);
                boolean isPaySuccess = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_pay_success", false);
                boolean watchAdSuccess = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("watch_ad_success", false);
                // Any one of the three stored flags lifts the gate; watch_ad_success is then
                // written back as false, so it lifts the gate for this commit alone.
                if (isSubSuccess || isPaySuccess || watchAdSuccess) {
                    lutFilterActive = false;
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("watch_ad_success", false).apply();
                }
            } else {
                lutFilterActive = false;
            }
            // With the gate still set, MediaUtils.showVideoAdDialog receives the current image and
            // nothing is committed here; the fragment's filter state stays as it is.
            if (lutFilterActive) {
                MediaUtils.showVideoAdDialog(getActivity(), displayBitmap);
            } else {
                // Compared by reference: if the screen still shows the activity's own source there
                // is nothing to write back, so the state is just torn down. Otherwise
                // MaskRestoreTask reapplies transparency, hands displayBitmap to the activity and
                // then clears the state.
                if (displayBitmap == editActivity.sourceBitmap) {
                    clearFilterState();
                } else {
                    (maskRestoreTask = new MaskRestoreTask()).execute(displayBitmap);
                }
            }
            return lutFilterActive;
        } catch (Exception e) {
            if (displayBitmap == editActivity.sourceBitmap) {
                clearFilterState();
            } else {
                (maskRestoreTask = new MaskRestoreTask()).execute(displayBitmap);
            }
            return false;
        }
    }

    /**
     * Highlights the Art tab and resets the other labels. backIcon.performClick runs the back
     * branch of onClick first, which hides the list, clears selections, releases the current
     * mode's adapter when more than one is mapped and recycles scaledBitmap, so setupArtAdapter
     * has to build a new preview. The highlight drawable depends on AppHelpers.isPackageFlagC and
     * isPackageFlagS, with item_tab_select_bg as the fallback.
     */
    public final void selectArtTab() {
        if (backIcon != null) {
            backIcon.performClick();
        }
        if (vintageText != null) {
            vintageText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fruitText != null) {
            fruitText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (AppHelpers.isPackageFlagC(FilterListFragment.this)) {
            if (artText != null) {
                artText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            }
        } else if (AppHelpers.isPackageFlagS(FilterListFragment.this)) {
            if (artText != null) {
                artText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            }
        } else {
            if (artText != null) {
                artText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
        }
        if (haloText != null) {
            haloText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (outsideRText != null) {
            outsideRText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (blackWhiteText != null) {
            blackWhiteText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (lifeText != null) {
            lifeText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (portraitBText != null) {
            portraitBText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (portraitMText != null) {
            portraitMText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (seasideAText != null) {
            seasideAText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (foodieAText != null) {
            foodieAText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (stillLifeCText != null) {
            stillLifeCText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (architectureMText != null) {
            architectureMText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (outsideVText != null) {
            outsideVText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (seasonText != null) {
            seasonText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        // The flags follow the backgrounds: Art alone is true, so another tap on Art returns early
        // in onClick.
        vintageTabSelected = false;
        fruitTabSelected = false;
        artTabSelected = true;
        haloTabSelected = false;
        outsideRTabSelected = false;
        blackWhiteTabSelected = false;
        lifeTabSelected = false;
        architectureMTabSelected = false;
        outsideVTabSelected = false;
        stillLifeCTabSelected = false;
        seasonTabSelected = false;
        portraitBTabSelected = false;
        portraitMTabSelected = false;
        seasideATabSelected = false;
        foodieATabSelected = false;
    }

    /**
     * Reverses enterFilterMode: sticker layers hidden on entry are shown again when they hold
     * content, then bitmaps, mode, tasks, selections, adapters and the activity's views are reset.
     * The two try blocks are separate so a failure among the sticker views does not stop the
     * reset.
     */
    public void clearFilterState() {
        try {
            if (editActivity.stickerView != null && editActivity.stickerView.getBank().size() > 0) {
                editActivity.stickerView.setVisibility(View.VISIBLE);
            }
            if (editActivity.textStickerView != null && editActivity.textStickerView.getChildCount() > 0) {
                editActivity.textStickerView.setVisibility(View.VISIBLE);
            }
            if (editActivity.tagStickerView != null && editActivity.tagStickerView.getChildCount() > 0) {
                editActivity.tagStickerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        try {
            // Only the small preview is recycled; filteredBitmap is dropped without recycling.
            // After a MaskRestoreTask with no mask, that same object was just passed to
            // editActivity.updateBitmap.
            recycleBitmap(scaledBitmap);
            displayBitmap = null;
            filteredBitmap = null;
            // None is the resting mode; selectedIndex -1 means no list item is highlighted when a
            // tab opens again.
            currentMode = FilterMode.None;
            selectedIndex = -1;
            if (filtersLayout != null) {
                filtersLayout.setVisibility(View.GONE);
            }
            // Cancelled tasks skip onPostExecute, so no late result replaces the image.
            // cancel(true) also interrupts a running doInBackground, and PhotoProcessTask's
            // onCancelled closes the loading dialog.
            if (lutTask != null) {
                lutTask.cancel(true);
                lutTask = null;
            }
            if (fruitTask != null) {
                fruitTask.cancel(true);
                fruitTask = null;
            }
            if (processorFilterTask != null) {
                processorFilterTask.cancel(true);
                processorFilterTask = null;
            }
            clearAdapterSelections();
            hideEditLayout();
            if (progressText != null) {
                progressText.setVisibility(View.GONE);
            }
            // releaseAdapters also sets adapterMap to null, so enterFilterMode must run again
            // before tab clicks can record adapters in the map.
            releaseAdapters();
            resetEditorView();
        } catch (Exception e) {
        }
    }

    /**
     * Removes the highlight from the list adapters without releasing them. Fruit, Art and Halo
     * expose selectedIndex and Vintage exposes selectedPosition; these four are refreshed only
     * when something was selected, while the store adapters reset through their own
     * clearSelection.
     */
    public final void clearAdapterSelections() {
        if (fruitAdapter != null && fruitAdapter.selectedIndex != -1) {
            fruitAdapter.selectedIndex = -1;
            fruitAdapter.notifyDataSetChanged();
        }
        if (artAdapter != null && artAdapter.selectedIndex != -1) {
            artAdapter.selectedIndex = -1;
            artAdapter.notifyDataSetChanged();
        }
        if (haloAdapter != null && haloAdapter.selectedIndex != -1) {
            haloAdapter.selectedIndex = -1;
            haloAdapter.notifyDataSetChanged();
        }
        if (vintageAdapter != null && vintageAdapter.selectedPosition != -1) {
            vintageAdapter.selectedPosition = -1;
            vintageAdapter.notifyDataSetChanged();
        }
        if (foodieAAdapter != null) {
            foodieAAdapter.clearSelection();
        }
        if (portraitBAdapter != null) {
            portraitBAdapter.clearSelection();
        }
        if (portraitMAdapter != null) {
            portraitMAdapter.clearSelection();
        }
        if (seasideAAdapter != null) {
            seasideAAdapter.clearSelection();
        }
        if (stillLifeCAdapter != null) {
            stillLifeCAdapter.clearSelection();
        }
        if (architectureMAdapter != null) {
            architectureMAdapter.clearSelection();
        }
        if (outsideVAdapter != null) {
            outsideVAdapter.clearSelection();
        }
        if (seasonAdapter != null) {
            seasonAdapter.clearSelection();
        }
    }

    public final void hideEditLayout() {
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
    }

    public final void showEditLayout() {
        if (editLayout != null) {
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when the selected item is tapped a second time: flips the toolbar between shown and
     * hidden instead of running the filter again.
     */
    public final void toggleEditLayout() {
        if (editLayout != null) {
            if (editLayout.getVisibility() == View.VISIBLE) {
                hideEditLayout();
            } else {
                showEditLayout();
            }
        }
    }

    /**
     * Handles position 0 of each list. It shows the activity's source and makes it displayBitmap,
     * so applyFilterIfAllowed finds nothing to commit; it hides the compare button and preview
     * container and clears lutFilterActive so the original raises no ad gate.
     */
    public void restoreOriginalImage() {
        editActivity.mainImageTouch.setImageBitmap(editActivity.sourceBitmap);
        displayBitmap = editActivity.sourceBitmap;
        hideEditLayout();
        if (editActivity.compareButton != null && editActivity.compareButton.isShown()) {
            editActivity.compareButton.setVisibility(View.GONE);
        }
        if (editActivity.bottomContainer != null && editActivity.bottomContainer.getVisibility() == View.VISIBLE) {
            editActivity.bottomContainer.setVisibility(View.GONE);
        }
        lutFilterActive = false;
    }

    /**
     * Accepts every mode except None. The callbacks set currentMode just before calling it, so the
     * exception branch is reached only when a caller skips that step; filterName must be non-null
     * because of toLowerCase.
     */
    public final void reportFilterStatistics(String filterName) {
        switch (currentMode) {
            case Vintage:
            case Fruit:
            case Art:
            case Halo:
            case Outside_r:
            case Outside_v:
            case BlackWhite:
            case Life:
            case Seaside_a:
            case Portrait_b:
            case Portrait_m:
            case Foodie_a:
            case Stilllife_c:
            case Architecture_m:
            case Season: {
                // The statistics event name is built but not reported anywhere.
                String eventName = currentMode.toString().toLowerCase() + "_" + filterName.toLowerCase();
                getContext();
                return;
            }
            default:
                throw new RuntimeException("filterStatistical(): mode upexception!");
        }
    }

    @Override
    public void onBitmapChanged(BitmapDrawable bitmapDrawable, int identifier, String filterName) {
        if (currentMode == FilterMode.Art && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Art) {
                currentMode = FilterMode.Art;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                boolean applyFailed = false;
                // The drawable is rendered at the size of the image as laid out in the view, not
                // at the source's size; for a rect of 540.7 x 720.2 the int casts give 540 x 720.
                // MaskRestoreTask scales its mask lookup to cope with this difference.
                RectF bitmapRect = editActivity.mainImageTouch.getBitmapRect();
                if (bitmapRect != null) {
                    Bitmap newBitmap = drawableToBitmap(bitmapDrawable, (int) bitmapRect.width(), (int) bitmapRect.height());
                    if (newBitmap != null) {
                        filteredBitmap = newBitmap;
                        editActivity.mainImageTouch.setImageBitmap(filteredBitmap);
                        displayBitmap = newBitmap;
                        showEditLayout();
                        // Moves the list toward the neighbour of the tapped item; the toolbar is
                        // shown here because the result is already on screen.
                        MediaUtils.scrollToNeighborItem(filtersList, identifier);
                        // Art results do not raise the ad gate.
                        lutFilterActive = false;
                        applyFailed = false;
                    } else {
                        applyFailed = true;
                    }
                } else {
                    applyFailed = true;
                }
                // A null rect or a failed allocation in drawableToBitmap broadcasts "edit error",
                // after which the receiver clears the filter state 1 s later.
                if (applyFailed) {
                    showEditError();
                }
            }
        }
    }

    @Override
    public void onCancel() {
        if (editActivity.compareButton != null && !editActivity.compareButton.isShown()) {
            editActivity.compareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBitmapApplied(BitmapDrawable bitmapDrawable, int identifier, String filterName) {
        if (currentMode == FilterMode.Halo && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Halo) {
                currentMode = FilterMode.Halo;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                boolean applyFailed = false;
                RectF bitmapRect = editActivity.mainImageTouch.getBitmapRect();
                if (bitmapRect != null) {
                    Bitmap newBitmap = drawableToBitmap(bitmapDrawable, (int) bitmapRect.width(), (int) bitmapRect.height());
                    if (newBitmap != null) {
                        filteredBitmap = newBitmap;
                        editActivity.mainImageTouch.setImageBitmap(filteredBitmap);
                        displayBitmap = newBitmap;
                        showEditLayout();
                        MediaUtils.scrollToNeighborItem(filtersList, identifier);
                        lutFilterActive = false;
                        applyFailed = false;
                    } else {
                        applyFailed = true;
                    }
                } else {
                    applyFailed = true;
                }
                if (applyFailed) {
                    showEditError();
                }
            }
        }
    }

    @Override
    public void onEffectApplied(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Outside_r && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Outside_r) {
                currentMode = FilterMode.Outside_r;
            }
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                // The new task replaces the reference in processorFilterTask, which is the one
                // clearFilterState cancels.
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onStickerAdded(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.BlackWhite && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.BlackWhite) {
                currentMode = FilterMode.BlackWhite;
            }
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onTagAdded(FilterChain filter, int identifier, String filterName) {
        if (currentMode == FilterMode.Fruit && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Fruit) {
                currentMode = FilterMode.Fruit;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                // The Fruit path builds its own task around the chosen FilterChain. The adapter
                // position is passed only as the task parameter.
                fruitTask = new BitmapProcessorTask(filter);
                fruitTask.execute(identifier);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = false;
            }
        }
    }

    @Override
    public void onTextChanged(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Portrait_b && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Portrait_b) {
                currentMode = FilterMode.Portrait_b;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onFrameApplied(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Portrait_m && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Portrait_m) {
                currentMode = FilterMode.Portrait_m;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onBorderApplied(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Seaside_a && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Seaside_a) {
                currentMode = FilterMode.Seaside_a;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onFilterApplied(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Life && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Life) {
                currentMode = FilterMode.Life;
            }
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onBlendApplied(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Foodie_a && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Foodie_a) {
                currentMode = FilterMode.Foodie_a;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onStickerRemoved(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Stilllife_c && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Stilllife_c) {
                currentMode = FilterMode.Stilllife_c;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onOverlayApplied(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Architecture_m && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Architecture_m) {
                currentMode = FilterMode.Architecture_m;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onTextureApplied(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Outside_v && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Outside_v) {
                currentMode = FilterMode.Outside_v;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onMaskApplied(FilterItem filterItem, int identifier, String filterName) {
        if (currentMode == FilterMode.Season && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Season) {
                currentMode = FilterMode.Season;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                processorFilterTask = new ProcessorFilterTask();
                processorFilterTask.execute(filterItem);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    @Override
    public void onSelectionChanged(int identifier, String filterName) {
        if (currentMode == FilterMode.Vintage && selectedIndex == identifier && identifier != 0) {
            toggleEditLayout();
        } else {
            if (currentMode != FilterMode.Vintage) {
                currentMode = FilterMode.Vintage;
            }
            AppHelpers.newBuilderFrom("mCurrentFilterMode: ").append(currentMode).toString();
            selectedIndex = identifier;
            resetSeekBarProgress();
            reportFilterStatistics(filterName);
            if (identifier == 0) {
                restoreOriginalImage();
            } else {
                // The adapter position doubles as the effect number for
                // PhotoProcessing.applyFilter.
                lutTask = new PhotoProcessTask();
                lutTask.execute(identifier);
                MediaUtils.scrollToNeighborItem(filtersList, identifier);
                lutFilterActive = true;
            }
        }
    }

    /**
     * Calls release on each adapter field that is set and nulls it. The map holds the same adapter
     * objects as the fields, so it is only emptied and dropped, not released again.
     */
    public void releaseAdapters() {
        if (vintageAdapter != null) {
            vintageAdapter.release();
            vintageAdapter = null;
        }
        if (fruitAdapter != null) {
            fruitAdapter.release();
            fruitAdapter = null;
        }
        if (artAdapter != null) {
            artAdapter.release();
            artAdapter = null;
        }
        if (haloAdapter != null) {
            haloAdapter.release();
            haloAdapter = null;
        }
        if (portraitBAdapter != null) {
            portraitBAdapter.release();
            portraitBAdapter = null;
        }
        if (portraitMAdapter != null) {
            portraitMAdapter.release();
            portraitMAdapter = null;
        }
        if (seasideAAdapter != null) {
            seasideAAdapter.release();
            seasideAAdapter = null;
        }
        if (foodieAAdapter != null) {
            foodieAAdapter.release();
            foodieAAdapter = null;
        }
        if (stillLifeCAdapter != null) {
            stillLifeCAdapter.release();
            stillLifeCAdapter = null;
        }
        if (architectureMAdapter != null) {
            architectureMAdapter.release();
            architectureMAdapter = null;
        }
        if (outsideVAdapter != null) {
            outsideVAdapter.release();
            outsideVAdapter = null;
        }
        if (seasonAdapter != null) {
            seasonAdapter.release();
            seasonAdapter = null;
        }
        if (adapterMap != null) {
            adapterMap.clear();
            adapterMap = null;
        }
    }

    /**
     * Reports failure by local broadcast instead of acting directly; the receiver's "edit error"
     * branch shows the toast and tears the state down. getActivity must be non-null when this
     * runs.
     */
    public void showEditError() {
        AppHelpers.broadcastAction("edit error", LocalBroadcastManager.getInstance(getActivity()));
    }

    /**
     * Renders a drawable into a new bitmap of the given size. getOpacity returns -1
     * (PixelFormat.OPAQUE) for a fully opaque drawable, which gets RGB_565; any other opacity gets
     * ARGB_4444 to keep an alpha channel. A failed allocation, including a zero width or height
     * that createBitmap rejects, returns null, which the callers report as an error.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap.Config config;
        if (drawable.getOpacity() != -1) {
            config = Bitmap.Config.ARGB_4444;
        } else {
            config = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no editActivity these four fields stay null; the later uses of them in this class
        // all check for null first.
        if (editActivity != null) {
            editLayout = editActivity.toolbar;
            touchLayout = editActivity.mainContent;
            progressText = editActivity.titleText;
            seekBar = editActivity.opacitySeekBar;
        }
        filtersLayout = (LinearLayout) rootView.findViewById(ViewIds.filters_layout);
        backIcon = (ImageView) rootView.findViewById(ViewIds.filters_back_to_type);
        filterShopLayout = (LinearLayout) rootView.findViewById(ViewIds.filter_shop);
        vintageLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_vintage);
        fruitLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_fruit);
        artLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_art);
        haloLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_halo);
        artLoading = (RotateLoading) rootView.findViewById(ViewIds.loading_art);
        haloLoading = (RotateLoading) rootView.findViewById(ViewIds.loading_halo);
        artDownloadIcon = (ImageView) rootView.findViewById(ViewIds.download_art);
        haloDownloadIcon = (ImageView) rootView.findViewById(ViewIds.download_halo);
        boolean artReady = FilterResources.isArtReady(getContext().getApplicationContext());
        boolean haloReady = FilterResources.isHaloReady(getContext().getApplicationContext());
        if (artReady) {
            artDownloadIcon.setVisibility(View.GONE);
        }
        if (haloReady) {
            haloDownloadIcon.setVisibility(View.GONE);
        }
        // The four built-in tabs, the shop button and the back icon share onClick, which tells
        // them apart by reference.
        fruitLayout.setOnClickListener(this);
        artLayout.setOnClickListener(this);
        vintageLayout.setOnClickListener(this);
        haloLayout.setOnClickListener(this);
        filterShopLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        if (touchLayout != null) {
            // TabTouchForwarder receives this fragment; touches on the main content area go to it.
            touchLayout.setOnTouchListener(new TabTouchForwarder(FilterListFragment.this));
        }
        filtersList = (RecyclerView) rootView.findViewById(ViewIds.filters_list);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size; the list scrolls horizontally through SpeedLinearLayoutManager.
        filtersList.setHasFixedSize(true);
        filtersList.setLayoutManager(new SpeedLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getContext().getApplicationContext());
        // Each store tab has an int under its group key; a value of exactly 1 reveals it here. The
        // same keys drive downloadReceiver, onActivityResult and scrollToFilter.
        int isOutsideRVisible = prefs.getInt("outside_r", 0);
        int showBlackWhiteFilter = prefs.getInt("blackwhite", 0);
        int showLifeFilter = prefs.getInt("life", 0);
        int showPortraitB = prefs.getInt("portrait_b", 0);
        int showPortraitM = prefs.getInt("portrait_m", 0);
        int showSeasideA = prefs.getInt("seaside_a", 0);
        int showFoodieA = prefs.getInt("foodie_a", 0);
        int showStillLifeC = prefs.getInt("stilllife_c", 0);
        int showArchitectureM = prefs.getInt("architecture_m", 0);
        int showOutsideV = prefs.getInt("outside_v", 0);
        int showSeason = prefs.getInt("season", 0);
        if (isOutsideRVisible == 1) {
            try {
                outsideRLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_outside_r);
                outsideRLayout.setOnClickListener(new OutsideRTabClickListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            // Here setVisibility sits outside the try with no null check, so the layout must
            // contain this view whenever its preference is 1; the same holds for the blocks below.
            outsideRLayout.setVisibility(View.VISIBLE);
        }
        if (showBlackWhiteFilter == 1) {
            try {
                blackWhiteLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_blackwhite);
                blackWhiteLayout.setOnClickListener(new BlackWhiteTabClickListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            blackWhiteLayout.setVisibility(View.VISIBLE);
        }
        if (showLifeFilter == 1) {
            try {
                lifeLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_life);
                lifeLayout.setOnClickListener(new LifeTabClickListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            lifeLayout.setVisibility(View.VISIBLE);
        }
        if (showPortraitB == 1) {
            try {
                portraitBLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_portrait_b);
                portraitBLayout.setOnClickListener(new PortraitBFilterTabListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            portraitBLayout.setVisibility(View.VISIBLE);
        }
        if (showPortraitM == 1) {
            try {
                portraitMLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_portrait_m);
                portraitMLayout.setOnClickListener(new PortraitMFilterTabListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            portraitMLayout.setVisibility(View.VISIBLE);
        }
        if (showFoodieA == 1) {
            try {
                foodieALayout = (FrameLayout) rootView.findViewById(ViewIds.filters_foodie_a);
                foodieALayout.setOnClickListener(new FoodieAFilterTabListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            foodieALayout.setVisibility(View.VISIBLE);
        }
        if (showSeasideA == 1) {
            try {
                seasideALayout = (FrameLayout) rootView.findViewById(ViewIds.filters_seaside_a);
                seasideALayout.setOnClickListener(new SeasideAFilterTabListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            seasideALayout.setVisibility(View.VISIBLE);
        }
        if (showStillLifeC == 1) {
            try {
                stillLifeCLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_stilllife_c);
                stillLifeCLayout.setOnClickListener(new StilllifeCFilterTabListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            stillLifeCLayout.setVisibility(View.VISIBLE);
        }
        if (showArchitectureM == 1) {
            try {
                architectureMLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_architecture_m);
                architectureMLayout.setOnClickListener(new ArchitectureFilterTabClickListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            architectureMLayout.setVisibility(View.VISIBLE);
        }
        if (showOutsideV == 1) {
            try {
                outsideVLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_outside_v);
                outsideVLayout.setOnClickListener(new OutsideFilterTabClickListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            outsideVLayout.setVisibility(View.VISIBLE);
        }
        if (showSeason == 1) {
            try {
                seasonLayout = (FrameLayout) rootView.findViewById(ViewIds.filters_season);
                seasonLayout.setOnClickListener(new SeasonTabClickListener(FilterListFragment.this));
            } catch (Exception e) {
            }
            seasonLayout.setVisibility(View.VISIBLE);
        }
        if (progressText != null) {
            // The label starts at full strength.
            progressText.setText(String.valueOf(defaultProgress));
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBarListener());
        }
        // The tab labels are looked up last; the highlight code checks each of them for null.
        tabScrollView = (HorizontalScrollView) rootView.findViewById(ViewIds.filter_tab_layout);
        vintageText = (TextView) rootView.findViewById(ViewIds.filters_vintage_text);
        fruitText = (TextView) rootView.findViewById(ViewIds.filters_fruit_text);
        artText = (TextView) rootView.findViewById(ViewIds.filters_art_text);
        haloText = (TextView) rootView.findViewById(ViewIds.filters_halo_text);
        outsideRText = (TextView) rootView.findViewById(ViewIds.filters_outside_r_text);
        blackWhiteText = (TextView) rootView.findViewById(ViewIds.filters_blackwhite_text);
        lifeText = (TextView) rootView.findViewById(ViewIds.filters_life_text);
        portraitBText = (TextView) rootView.findViewById(ViewIds.filters_portrait_b_text);
        portraitMText = (TextView) rootView.findViewById(ViewIds.filters_portrait_m_text);
        seasideAText = (TextView) rootView.findViewById(ViewIds.filters_seaside_a_text);
        foodieAText = (TextView) rootView.findViewById(ViewIds.filters_foodie_a_text);
        stillLifeCText = (TextView) rootView.findViewById(ViewIds.filters_stilllife_c_text);
        architectureMText = (TextView) rootView.findViewById(ViewIds.filters_architecture_m_text);
        outsideVText = (TextView) rootView.findViewById(ViewIds.filters_outside_v_text);
        seasonText = (TextView) rootView.findViewById(ViewIds.filters_season_text);
    }

    /**
     * Called on each new selection so a fresh filter starts at full strength. A setProgress from
     * code reaches onProgressChanged with fromUser false, which only resets the label and leaves
     * the image alone.
     */
    public final void resetSeekBarProgress() {
        if (seekBar != null) {
            seekBar.setProgress(defaultProgress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && 1 == requestCode && data != null) {
            String filterName = data.getStringExtra("apply_filter");
            FrameLayout selectedLayout = null;
            if ("outside_r".equals(filterName)) {
                selectedLayout = outsideRLayout;
            } else if ("blackwhite".equals(filterName)) {
                selectedLayout = blackWhiteLayout;
            } else if ("life".equals(filterName)) {
                selectedLayout = lifeLayout;
            } else if ("portrait_b".equals(filterName)) {
                selectedLayout = portraitBLayout;
            } else if ("portrait_m".equals(filterName)) {
                selectedLayout = portraitMLayout;
            } else if ("seaside_a".equals(filterName)) {
                selectedLayout = seasideALayout;
            } else if ("foodie_a".equals(filterName)) {
                selectedLayout = foodieALayout;
            } else if ("stilllife_c".equals(filterName)) {
                selectedLayout = stillLifeCLayout;
            } else if ("architecture_m".equals(filterName)) {
                selectedLayout = architectureMLayout;
            } else if ("outside_v".equals(filterName)) {
                selectedLayout = outsideVLayout;
            } else if ("season".equals(filterName)) {
                selectedLayout = seasonLayout;
            }
            if (selectedLayout != null) {
                selectedLayout.performClick();
                if (tabScrollView != null) {
                    tabScrollView.scrollTo(selectedLayout.getLeft(), 0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fruitLayout) {
            // Fruit needs PhotoProcessing.isSupported; without it a toast is shown and the tab
            // stays unselected.
            if (!PhotoProcessing.isSupported) {
                if (getActivity() != null) {
                    try {
                        ToastUtils.makeText(getActivity(), StringResources.unsupport_so_file, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            if (fruitTabSelected) {
                return;
            }
            // Back is clicked first to tear down the previous list; that recycles scaledBitmap, so
            // createScaledBitmap below makes a fresh preview.
            if (backIcon != null) {
                backIcon.performClick();
            }
            if (vintageText != null) {
                vintageText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (AppHelpers.isPackageFlagC(FilterListFragment.this)) {
                if (fruitText != null) {
                    fruitText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
                }
            } else if (AppHelpers.isPackageFlagS(FilterListFragment.this)) {
                if (fruitText != null) {
                    fruitText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
                }
            } else {
                if (fruitText != null) {
                    fruitText.setBackgroundResource(DrawableIds.item_tab_select_bg);
                }
            }
            if (artText != null) {
                artText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (haloText != null) {
                haloText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (outsideRText != null) {
                outsideRText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (blackWhiteText != null) {
                blackWhiteText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (lifeText != null) {
                lifeText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (portraitBText != null) {
                portraitBText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (portraitMText != null) {
                portraitMText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (seasideAText != null) {
                seasideAText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (foodieAText != null) {
                foodieAText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (stillLifeCText != null) {
                stillLifeCText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (architectureMText != null) {
                architectureMText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (outsideVText != null) {
                outsideVText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (seasonText != null) {
                seasonText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            vintageTabSelected = false;
            fruitTabSelected = true;
            artTabSelected = false;
            haloTabSelected = false;
            outsideRTabSelected = false;
            blackWhiteTabSelected = false;
            lifeTabSelected = false;
            portraitBTabSelected = false;
            portraitMTabSelected = false;
            seasideATabSelected = false;
            foodieATabSelected = false;
            stillLifeCTabSelected = false;
            architectureMTabSelected = false;
            outsideVTabSelected = false;
            seasonTabSelected = false;
            filtersLayout.setVisibility(View.VISIBLE);
            createScaledBitmap();
            // A new adapter is built on each visit to the tab and put replaces the earlier Fruit
            // entry in the map. The adapter also gets the activity's preview icon and bottom
            // container.
            fruitAdapter = new FruitFilterAdapter(getContext(), scaledBitmap, this);
            fruitAdapter.previewView = editActivity.rightIcon;
            fruitAdapter.previewContainer = editActivity.bottomContainer;
            if (adapterMap != null) {
                adapterMap.put(FilterMode.Fruit, fruitAdapter);
            }
            // Restores the highlight when the image currently carries a Fruit filter.
            if (currentMode == FilterMode.Fruit) {
                fruitAdapter.selectedIndex = selectedIndex;
                fruitAdapter.notifyDataSetChanged();
            }
            filtersList.setAdapter(fruitAdapter);
            getContext();
        } else if (v == artLayout) {
            // Art comes from a downloaded pack. With the pack present the tab opens; otherwise,
            // with a network connection, the download dialog is shown with the first URL and
            // preference key from FilterResources, the Art path and a FilterLoadingCallback; with
            // no network a toast is shown.
            if (FilterResources.isArtReady(getContext().getApplicationContext())) {
                if (artTabSelected) {
                    return;
                }
                selectArtTab();
                filtersLayout.setVisibility(View.VISIBLE);
                setupArtAdapter();
            } else if (ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                AppPrefsUtils.showFilterDownloadDialog(getContext().getApplicationContext(),
                        FilterResources.downloadUrls[0],
                        FilterResources.getArtPath(getContext().getApplicationContext()),
                        "ArtFilters.zip", FilterResources.prefKeys[0],
                        new FilterLoadingCallback(this), getActivity());
            } else if (getActivity() != null) {
                try {
                    ToastUtils.makeText(getActivity(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
            getContext();
        } else if (v == vintageLayout) {
            // Vintage needs NativeImageProcessor.soLoaded; without it a toast is shown and the tab
            // stays unselected.
            if (!NativeImageProcessor.soLoaded) {
                if (getActivity() != null) {
                    try {
                        ToastUtils.makeText(getActivity(), StringResources.unsupport_so_file, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            if (vintageTabSelected) {
                return;
            }
            if (backIcon != null) {
                backIcon.performClick();
            }
            if (AppHelpers.isPackageFlagC(FilterListFragment.this)) {
                if (vintageText != null) {
                    vintageText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
                }
            } else if (AppHelpers.isPackageFlagS(FilterListFragment.this)) {
                if (vintageText != null) {
                    vintageText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
                }
            } else {
                if (vintageText != null) {
                    vintageText.setBackgroundResource(DrawableIds.item_tab_select_bg);
                }
            }
            if (fruitText != null) {
                fruitText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (artText != null) {
                artText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (haloText != null) {
                haloText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (outsideRText != null) {
                outsideRText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (blackWhiteText != null) {
                blackWhiteText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (lifeText != null) {
                lifeText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (portraitBText != null) {
                portraitBText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (portraitMText != null) {
                portraitMText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (seasideAText != null) {
                seasideAText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (foodieAText != null) {
                foodieAText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (stillLifeCText != null) {
                stillLifeCText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (architectureMText != null) {
                architectureMText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (outsideVText != null) {
                outsideVText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            if (seasonText != null) {
                seasonText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            vintageTabSelected = true;
            fruitTabSelected = false;
            artTabSelected = false;
            haloTabSelected = false;
            outsideRTabSelected = false;
            blackWhiteTabSelected = false;
            lifeTabSelected = false;
            portraitBTabSelected = false;
            portraitMTabSelected = false;
            seasideATabSelected = false;
            foodieATabSelected = false;
            stillLifeCTabSelected = false;
            architectureMTabSelected = false;
            outsideVTabSelected = false;
            seasonTabSelected = false;
            filtersLayout.setVisibility(View.VISIBLE);
            createScaledBitmap();
            vintageAdapter = new VintageFilterAdapter(getContext(), scaledBitmap, this);
            vintageAdapter.imageView = editActivity.rightIcon;
            vintageAdapter.frameLayout = editActivity.bottomContainer;
            if (adapterMap != null) {
                adapterMap.put(FilterMode.Vintage, vintageAdapter);
            }
            // Vintage keeps its highlight in selectedPosition rather than selectedIndex.
            if (currentMode == FilterMode.Vintage) {
                vintageAdapter.selectedPosition = selectedIndex;
                vintageAdapter.notifyDataSetChanged();
            }
            filtersList.setAdapter(vintageAdapter);
            getContext();
        } else if (v == haloLayout) {
            // Halo follows the Art flow with the second entries of downloadUrls and prefKeys, the
            // Halo path and FilterLoadingCallbackAlt.
            if (FilterResources.isHaloReady(getContext().getApplicationContext())) {
                if (haloTabSelected) {
                    return;
                }
                selectHaloTab();
                filtersLayout.setVisibility(View.VISIBLE);
                setupHaloAdapter();
            } else if (ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                AppPrefsUtils.showFilterDownloadDialog(getContext().getApplicationContext(),
                        FilterResources.downloadUrls[1],
                        FilterResources.getHaloPath(getContext().getApplicationContext()),
                        "HaloFilters.zip", FilterResources.prefKeys[1],
                        new FilterLoadingCallbackAlt(this), getActivity());
            } else if (getActivity() != null) {
                try {
                    ToastUtils.makeText(getActivity(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
            getContext();
        } else if (v == filterShopLayout) {
            // Opens the shop for a result with request code 1, which onActivityResult matches,
            // plays a custom transition and stores editor_to_filter_store as true.
            Intent filterShopIntent = new Intent(getActivity(), FilterSelfie15ShopActivity.class);
            filterShopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(filterShopIntent, 1);
            getActivity().overridePendingTransition(AnimIds.activity_in, AnimIds.activity_stay_alpha_out);
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("editor_to_filter_store", true).apply();
            getContext();
        } else if (v == backIcon) {
            if (filtersLayout != null) {
                filtersLayout.setVisibility(View.GONE);
            }
            clearAdapterSelections();
            hideEditLayout();
            // With more than one adapter mapped, the adapters stored under currentMode are
            // released and then passed to removeAll; with one entry or none nothing is released
            // here.
            if (adapterMap != null && adapterMap.size() > 1) {
                ArrayList<Releasable> gcAdapterList = new ArrayList<>();
                for (Map.Entry<FilterMode, Releasable> entry : adapterMap.entrySet()) {
                    FilterMode key = entry.getKey();
                    if (currentMode.equals(key)) {
                        Releasable adapter = entry.getValue();
                        gcAdapterList.add(adapter);
                        adapter.release();
                    }
                }
                if (adapterMap != null) {
                    adapterMap.removeAll(gcAdapterList);
                    gcAdapterList.clear();
                }
            }
            // scaledBitmap is recycled but not nulled; createScaledBitmap checks isRecycled, so
            // the next tab builds a new preview.
            recycleBitmap(scaledBitmap);
        }
    }

    /**
     * Builds the Halo list the same way the Fruit branch does: preview, adapter with the
     * activity's preview views, map entry, restored highlight when currentMode is Halo.
     */
    public void setupHaloAdapter() {
        createScaledBitmap();
        haloAdapter = new HaloFilterAdapter(getContext(), scaledBitmap, this);
        haloAdapter.previewView = editActivity.rightIcon;
        haloAdapter.container = editActivity.bottomContainer;
        if (adapterMap != null) {
            adapterMap.put(FilterMode.Halo, haloAdapter);
        }
        if (currentMode == FilterMode.Halo) {
            haloAdapter.selectedIndex = selectedIndex;
            haloAdapter.notifyDataSetChanged();
        }
        filtersList.setAdapter(haloAdapter);
    }

    /**
     * Counterpart of selectArtTab for Halo: back is clicked first, Halo is highlighted, and the
     * Halo flag alone is set true.
     */
    public final void selectHaloTab() {
        if (backIcon != null) {
            backIcon.performClick();
        }
        if (vintageText != null) {
            vintageText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fruitText != null) {
            fruitText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (artText != null) {
            artText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (AppHelpers.isPackageFlagC(FilterListFragment.this)) {
            if (haloText != null) {
                haloText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            }
        } else if (AppHelpers.isPackageFlagS(FilterListFragment.this)) {
            if (haloText != null) {
                haloText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            }
        } else {
            if (haloText != null) {
                haloText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
        }
        if (outsideRText != null) {
            outsideRText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (blackWhiteText != null) {
            blackWhiteText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (lifeText != null) {
            lifeText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (portraitBText != null) {
            portraitBText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (portraitMText != null) {
            portraitMText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (seasideAText != null) {
            seasideAText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (foodieAText != null) {
            foodieAText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (stillLifeCText != null) {
            stillLifeCText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (architectureMText != null) {
            architectureMText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (outsideVText != null) {
            outsideVText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (seasonText != null) {
            seasonText.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        vintageTabSelected = false;
        fruitTabSelected = false;
        artTabSelected = false;
        haloTabSelected = true;
        outsideRTabSelected = false;
        blackWhiteTabSelected = false;
        lifeTabSelected = false;
        architectureMTabSelected = false;
        outsideVTabSelected = false;
        stillLifeCTabSelected = false;
        seasonTabSelected = false;
        portraitBTabSelected = false;
        portraitMTabSelected = false;
        seasideATabSelected = false;
        foodieATabSelected = false;
    }

    /**
     * Builds the Art list the same way setupHaloAdapter does, restoring the highlight when
     * currentMode is Art.
     */
    public void setupArtAdapter() {
        createScaledBitmap();
        artAdapter = new ArtFilterAdapter(getContext(), scaledBitmap, this);
        artAdapter.previewView = editActivity.rightIcon;
        artAdapter.container = editActivity.bottomContainer;
        if (adapterMap != null) {
            adapterMap.put(FilterMode.Art, artAdapter);
        }
        if (currentMode == FilterMode.Art) {
            artAdapter.selectedIndex = selectedIndex;
            artAdapter.notifyDataSetChanged();
        }
        filtersList.setAdapter(artAdapter);
    }

    /**
     * Reopens the tab that was last shown; if several flags were true, the first in this order
     * wins. Each flag is cleared before performClick because the click handlers return early for a
     * tab whose flag is set, and the handler sets it true again. tabScrollView has no null check;
     * a failure is absorbed by the outer catch.
     */
    public void scrollToSelectedTab() {
        try {
            if (vintageTabSelected) {
                vintageTabSelected = false;
                if (vintageLayout != null) {
                    vintageLayout.performClick();
                    tabScrollView.scrollTo(vintageLayout.getLeft(), 0);
                }
            } else if (fruitTabSelected) {
                fruitTabSelected = false;
                if (fruitLayout != null) {
                    fruitLayout.performClick();
                    tabScrollView.scrollTo(fruitLayout.getLeft(), 0);
                }
            } else if (artTabSelected) {
                artTabSelected = false;
                if (artLayout != null) {
                    artLayout.performClick();
                    tabScrollView.scrollTo(artLayout.getLeft(), 0);
                }
            } else if (haloTabSelected) {
                haloTabSelected = false;
                if (haloLayout != null) {
                    haloLayout.performClick();
                    tabScrollView.scrollTo(haloLayout.getLeft(), 0);
                }
            } else if (outsideRTabSelected) {
                outsideRTabSelected = false;
                if (outsideRLayout != null) {
                    outsideRLayout.performClick();
                    tabScrollView.scrollTo(outsideRLayout.getLeft(), 0);
                }
            } else if (blackWhiteTabSelected) {
                blackWhiteTabSelected = false;
                if (blackWhiteLayout != null) {
                    blackWhiteLayout.performClick();
                    tabScrollView.scrollTo(blackWhiteLayout.getLeft(), 0);
                }
            } else if (lifeTabSelected) {
                lifeTabSelected = false;
                if (lifeLayout != null) {
                    lifeLayout.performClick();
                    tabScrollView.scrollTo(lifeLayout.getLeft(), 0);
                }
            } else if (portraitBTabSelected) {
                portraitBTabSelected = false;
                if (portraitBLayout != null) {
                    portraitBLayout.performClick();
                    tabScrollView.scrollTo(portraitBLayout.getLeft(), 0);
                }
            } else if (portraitMTabSelected) {
                portraitMTabSelected = false;
                if (portraitMLayout != null) {
                    portraitMLayout.performClick();
                    tabScrollView.scrollTo(portraitMLayout.getLeft(), 0);
                }
            } else if (seasideATabSelected) {
                seasideATabSelected = false;
                if (seasideALayout != null) {
                    seasideALayout.performClick();
                    tabScrollView.scrollTo(seasideALayout.getLeft(), 0);
                }
            } else if (foodieATabSelected) {
                foodieATabSelected = false;
                if (foodieALayout != null) {
                    foodieALayout.performClick();
                    tabScrollView.scrollTo(foodieALayout.getLeft(), 0);
                }
            } else if (stillLifeCTabSelected) {
                stillLifeCTabSelected = false;
                if (stillLifeCLayout != null) {
                    stillLifeCLayout.performClick();
                    tabScrollView.scrollTo(stillLifeCLayout.getLeft(), 0);
                }
            } else if (architectureMTabSelected) {
                architectureMTabSelected = false;
                if (architectureMLayout != null) {
                    architectureMLayout.performClick();
                    tabScrollView.scrollTo(architectureMLayout.getLeft(), 0);
                }
            } else if (outsideVTabSelected) {
                outsideVTabSelected = false;
                if (outsideVLayout != null) {
                    outsideVLayout.performClick();
                    tabScrollView.scrollTo(outsideVLayout.getLeft(), 0);
                }
            } else if (seasonTabSelected) {
                seasonTabSelected = false;
                if (seasonLayout != null) {
                    seasonLayout.performClick();
                    tabScrollView.scrollTo(seasonLayout.getLeft(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the small preview bitmap the adapters draw thumbnails from. An existing unrecycled
     * preview is kept, so the back branch must recycle it before a new tab can get a fresh one.
     * The bounds are 46 dp and 60 dp converted to pixels, cut to int and doubled.
     */
    public void createScaledBitmap() {
        try {
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                return;
            }
            boolean failed = true;
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                int width = sourceBitmap.getWidth();
                int height = sourceBitmap.getHeight();
                boolean landscape = width > height;
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46.0f, displayMetrics) * 2;
                int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, displayMetrics) * 2;
                float scale;
                // At density 2.0 the bounds are 184 x 240 px. A 150 x 200 source fits and is
                // copied as is; a 1000 x 800 landscape source scales by height, 240 / 800 = 0.3,
                // to 300 x 240; a 600 x 1200 portrait source scales by width, 184 / 600 ≈ 0.307,
                // to about 184 x 368. One side is matched, so the other may stay above its bound.
                if (width <= maxWidth && height <= maxHeight) {
                    scale = 1.0f;
                } else if (landscape) {
                    scale = maxHeight * 1.0f / height;
                } else {
                    scale = maxWidth * 1.0f / width;
                }
                try {
                    // A scale of 1 or more can still arise, for example 300 x 100 gives 240 / 100
                    // = 2.4; the source is then copied at its own size rather than enlarged.
                    if (scale < 1.0f) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
                    } else {
                        scaledBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                    }
                    failed = false;
                } catch (Exception | OutOfMemoryError e) {
                }
            }
            // A missing or recycled source or a failed allocation broadcasts an error, and
            // scaledBitmap keeps its previous value for the adapter built next.
            if (failed) {
                showEditError();
            }
        } catch (Exception | OutOfMemoryError e) {
            showEditError();
        }
    }

    /**
     * Opens the store tab for a group key by clicking it, then scrolls the tab row to it. A key
     * with no matching branch leaves pendingTabLayout as it was.
     */
    public void scrollToFilter(String filterName) {
        if ("outside_r".equals(filterName)) {
            pendingTabLayout = outsideRLayout;
        } else if ("blackwhite".equals(filterName)) {
            pendingTabLayout = blackWhiteLayout;
        } else if ("life".equals(filterName)) {
            pendingTabLayout = lifeLayout;
        } else if ("portrait_b".equals(filterName)) {
            pendingTabLayout = portraitBLayout;
        } else if ("portrait_m".equals(filterName)) {
            pendingTabLayout = portraitMLayout;
        } else if ("seaside_a".equals(filterName)) {
            pendingTabLayout = seasideALayout;
        } else if ("foodie_a".equals(filterName)) {
            pendingTabLayout = foodieALayout;
        } else if ("stilllife_c".equals(filterName)) {
            pendingTabLayout = stillLifeCLayout;
        } else if ("architecture_m".equals(filterName)) {
            pendingTabLayout = architectureMLayout;
        } else if ("outside_v".equals(filterName)) {
            pendingTabLayout = outsideVLayout;
        } else if ("season".equals(filterName)) {
            pendingTabLayout = seasonLayout;
        }
        if (pendingTabLayout != null) {
            pendingTabLayout.performClick();
            try {
                // The scroll is posted 200 ms later on the activity window's decor view, so it
                // runs in a later main-thread message after the click's work; exceptions from
                // getWindow are swallowed.
                editActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabScrollView != null) {
                            tabScrollView.scrollTo(pendingTabLayout.getLeft(), 0);
                        }
                    }
                }, 200);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Puts the activity back to its non-filter layout: source image shown, mode 0, first pager
     * page, header, cancel text and preview views hidden, and the pager shrunk to 70 dp from the
     * 105 dp set by enterFilterMode.
     */
    public void resetEditorView() {
        BaseCommonActivity activity = editActivity;
        if (activity != null) {
            activity.mainImageTouch.setImageBitmap(activity.sourceBitmap);
            editActivity.currentMode = 0;
            editActivity.viewPager.setCurrentItem(0);
            editActivity.mainImageTouch.setScaleEnabled(false);
            editActivity.headerLayout.setVisibility(View.GONE);
            editActivity.cancelText.setText("");
            editActivity.rightIcon.setVisibility(View.GONE);
            editActivity.secondaryImageTouch.setVisibility(View.GONE);
            editActivity.bottomContainer.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dp2px(70.0f);
            editActivity.viewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Entry point into filter mode. It must run before the tab clicks, since it sets sourceBitmap,
     * a new adapterMap and the mask that later steps read.
     */
    public void enterFilterMode() {
        try {
            if (editActivity.stickerView != null && editActivity.stickerView.getBank().size() > 0) {
                editActivity.stickerView.setVisibility(View.GONE);
            }
            if (editActivity.textStickerView != null && editActivity.textStickerView.getChildCount() > 0) {
                editActivity.textStickerView.setVisibility(View.GONE);
            }
            if (editActivity.tagStickerView != null && editActivity.tagStickerView.getChildCount() > 0) {
                editActivity.tagStickerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Shows the source in the image views and sets displayBitmap to it, so
        // applyFilterIfAllowed has nothing to commit until a filter runs.
        prepareImageViews();
        if (editActivity != null) {
            // Anchors the loading dialog over the sticker container; loadingDialog must already
            // exist from onCreateView, and the cast requires it to be a LoadingDialog.
            FrameLayout rootFrame = editActivity.stickerContainer;
            ((LoadingDialog) loadingDialog).positionAbove(rootFrame);
        }
        boolean failed = false;
        Bitmap activitySource = editActivity.sourceBitmap;
        if (activitySource != null && !activitySource.isRecycled()) {
            try {
                // Only the reference is taken; later tasks copy from it or read it directly. A
                // new blend target, sized to this source, is made on the first blend.
                sourceBitmap = editActivity.sourceBitmap;
                blendCanvas = null;
            } catch (Exception | OutOfMemoryError e) {
                failed = true;
            }
        } else {
            failed = true;
        }
        // An error is broadcast, but setup continues, so the receiver's teardown follows 1 s
        // later.
        if (failed) {
            showEditError();
        }
        // The pager grows to 105 dp to hold the tab row and list; resetEditorView sets it back to
        // 70 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtils.dp2px(105.0f);
        editActivity.viewPager.setLayoutParams(layoutParams);
        adapterMap = new ArrayMap<>();
        // A pending group name is tried first; scrollToSelectedTab then clicks the tab whose flag
        // is set, which is Fruit on the first entry.
        scrollToFilter(pendingFilterName);
        scrollToSelectedTab();
        // Records which pixels of the source are fully transparent so they can be restored after filtering.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a separate thread because it reads every pixel. hasMask is set true
                    // in the loop and false when allocation or reading fails. Example: a 3 x 1
                    // source with pixels {0, p, 0}, p non-zero, gives maskPixels {TRANSPARENT,
                    // BLACK, TRANSPARENT} and hasMask true.
                    maskPixels = new int[sourceBitmap.getWidth() * sourceBitmap.getHeight()];
                    int[] sourcePixels = new int[sourceBitmap.getWidth() * sourceBitmap.getHeight()];
                    sourceBitmap.getPixels(sourcePixels, 0, sourceBitmap.getWidth(), 0, 0,
                            sourceBitmap.getWidth(), sourceBitmap.getHeight());
                    for (int i = 0; i < sourceBitmap.getWidth() * sourceBitmap.getHeight(); i++) {
                        // A pixel counts as masked only when its whole value is 0; a pixel with
                        // alpha 0 but non-zero colour bits is marked BLACK and kept.
                        if (sourcePixels[i] == 0) {
                            hasMask = true;
                            maskPixels[i] = Color.TRANSPARENT;
                        } else {
                            maskPixels[i] = Color.BLACK;
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    hasMask = false;
                }
            }
        }).start();
    }

    /**
     * Sets the activity to mode 2 and shows the source fit-to-screen with zoom off. The secondary
     * view gets the same setup but stays hidden, as do the right icon, the bottom container and
     * the progress label.
     */
    public void prepareImageViews() {
        BaseCommonActivity activity = editActivity;
        Bitmap bitmap = displayBitmap = activity.sourceBitmap;
        activity.currentMode = 2;
        activity.mainImageTouch.setImageBitmap(bitmap);
        editActivity.mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        editActivity.mainImageTouch.setScaleEnabled(false);
        editActivity.secondaryImageTouch.setImageBitmap(editActivity.sourceBitmap);
        editActivity.secondaryImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        editActivity.secondaryImageTouch.setScaleEnabled(false);
        editActivity.secondaryImageTouch.setVisibility(View.GONE);
        editActivity.rightIcon.setVisibility(View.GONE);
        editActivity.bottomContainer.setVisibility(View.GONE);
        if (progressText != null) {
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * Tolerates null and already recycled bitmaps, so it can be called repeatedly on the same
     * field.
     */
    public void recycleBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (filterShopLayout != null) {
            filterShopLayout = null;
        }
        if (tabScrollView != null) {
            tabScrollView = null;
        }
        if (filtersLayout != null) {
            filtersLayout = null;
        }
        if (backIcon != null) {
            backIcon = null;
        }
        if (filtersList != null) {
            filtersList = null;
        }
        if (vintageLayout != null) {
            vintageLayout = null;
        }
        if (artLayout != null) {
            artLayout = null;
        }
        if (fruitLayout != null) {
            fruitLayout = null;
        }
        if (haloLayout != null) {
            haloLayout = null;
        }
        if (vintageText != null) {
            vintageText = null;
        }
        if (fruitText != null) {
            fruitText = null;
        }
        if (artText != null) {
            artText = null;
        }
        if (haloText != null) {
            haloText = null;
        }
        if (outsideRText != null) {
            outsideRText = null;
        }
        if (blackWhiteText != null) {
            blackWhiteText = null;
        }
        if (lifeText != null) {
            lifeText = null;
        }
        if (portraitBText != null) {
            portraitBText = null;
        }
        if (portraitMText != null) {
            portraitMText = null;
        }
        if (seasideAText != null) {
            seasideAText = null;
        }
        if (foodieAText != null) {
            foodieAText = null;
        }
        if (stillLifeCText != null) {
            stillLifeCText = null;
        }
        if (architectureMText != null) {
            architectureMText = null;
        }
        if (outsideVText != null) {
            outsideVText = null;
        }
        if (seasonText != null) {
            seasonText = null;
        }
        if (portraitBLayout != null) {
            portraitBLayout = null;
        }
        if (portraitMLayout != null) {
            portraitMLayout = null;
        }
        if (foodieALayout != null) {
            foodieALayout = null;
        }
        if (seasideALayout != null) {
            seasideALayout = null;
        }
        if (stillLifeCLayout != null) {
            stillLifeCLayout = null;
        }
        if (architectureMLayout != null) {
            architectureMLayout = null;
        }
        if (outsideVLayout != null) {
            outsideVLayout = null;
        }
        if (seasonLayout != null) {
            seasonLayout = null;
        }
        if (outsideRLayout != null) {
            outsideRLayout = null;
        }
        if (blackWhiteLayout != null) {
            blackWhiteLayout = null;
        }
        if (lifeLayout != null) {
            lifeLayout = null;
        }
        if (artDownloadIcon != null) {
            artDownloadIcon = null;
        }
        if (haloDownloadIcon != null) {
            haloDownloadIcon = null;
        }
        if (artLoading != null) {
            artLoading = null;
        }
        if (haloLoading != null) {
            haloLoading = null;
        }
        if (pendingTabLayout != null) {
            pendingTabLayout = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("all_download_successful");
        filter.addAction("edit error");
        filter.addAction("filter_apply");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_edit_image_fliter, group, false);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
        recycleBitmap(filteredBitmap);
        recycleBitmap(scaledBitmap);
        recycleBitmap(blendBitmap);
    }

    /**
     * Drives the strength blend: a user drag maps the seek bar position to an alpha from 0 to 255
     * and repaints through applyBlendAlpha, while the label shows the position during the drag.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * 255 divided by the seek bar's maximum, computed on the first drag and then cached; a
         * maximum of 100 gives 2.55. The maximum is not read again afterwards.
         */
        public float alphaScale;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progressValue, boolean isTouch) {
            try {
                // Changes made from code, such as resetSeekBarProgress, only reset the label to
                // defaultProgress.
                if (!isTouch) {
                    if (progressText != null) {
                        progressText.setText(String.valueOf(defaultProgress));
                    }
                } else {
                    if (alphaScale == 0.0f) {
                        alphaScale = 255.0f / seekBar.getMax();
                    }
                    // With a maximum of 100, position 40 gives (int)(2.55 x 40) = 102, position
                    // 100 gives 255 (full filter), and position 0 gives 0, which shows the source
                    // itself.
                    applyBlendAlpha(FilterListFragment.this, (int) (alphaScale * progressValue));
                    setProgressText(progressValue);
                }
            } catch (Exception | OutOfMemoryError ex) {
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The label fades out 500 ms after release.
            hideTextWithDelay();
        }

        private void hideTextWithDelay() {
            if (progressText != null) {
                progressText.postDelayed(hideTextRunnable, 500);
            }
        }

        /**
         * Cancels a pending fade and any running animation before showing the value, so quick
         * successive drags keep the label visible.
         */
        private void setProgressText(int progress) {
            if (progressText != null) {
                progressText.removeCallbacks(hideTextRunnable);
                progressText.clearAnimation();
                if (progressText.getVisibility() == View.GONE) {
                    progressText.setVisibility(View.VISIBLE);
                }
                progressText.setText(String.valueOf(progress));
            }
        }
    }

    /**
     * Mixes the filtered image over the source at the given alpha (0 to 255) and shows the result.
     * It is static and takes the fragment, whose editActivity must be set.
     */
    public static void applyBlendAlpha(FilterListFragment fragment, int alphaValue) {
        // Alpha 0 shows the activity's source bitmap itself and hides the compare button and
        // bottom container, so a commit at zero strength finds nothing to write back.
        if (alphaValue == 0) {
            Bitmap sourceBitmap = fragment.editActivity.sourceBitmap;
            fragment.displayBitmap = sourceBitmap;
            fragment.editActivity.mainImageTouch.setImageBitmap(sourceBitmap);
            if (fragment.editActivity.compareButton != null && fragment.editActivity.compareButton.isShown()) {
                fragment.editActivity.compareButton.setVisibility(View.GONE);
            }
            if (fragment.editActivity.bottomContainer != null && fragment.editActivity.bottomContainer.getVisibility() == View.VISIBLE) {
                fragment.editActivity.bottomContainer.setVisibility(View.GONE);
            }
        } else if (fragment.sourceBitmap != null && !fragment.sourceBitmap.isRecycled()) {
            // The blend target is created on the first use after enterFilterMode, sized to the
            // source, in ARGB_8888. Later calls reuse it and draw over it completely, so the source
            // and filtered bitmaps are expected to keep the source's size.
            if (fragment.blendCanvas == null) {
                // If creation fails, blendCanvas stays null and the drawBitmap below throws; the
                // exception reaches the seek bar listener, which catches it.
                try {
                    fragment.blendBitmap = Bitmap.createBitmap(fragment.sourceBitmap.getWidth(), fragment.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    fragment.blendPaint = new Paint();
                    fragment.blendCanvas = new Canvas(fragment.blendBitmap);
                } catch (Exception | OutOfMemoryError ex) {
                    fragment.showEditError();
                }
            }
            int bitmapWidth = fragment.sourceBitmap.getWidth();
            int bitmapHeight = fragment.sourceBitmap.getHeight();
            Rect destRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            if (fragment.blendPaint != null) {
                fragment.blendPaint.setAlpha(alphaValue);
            } else {
                fragment.blendPaint = new Paint();
                fragment.blendPaint.setAlpha(alphaValue);
            }
            // The source is drawn opaque first, then the filtered bitmap on top with the paint's
            // alpha; without a filtered bitmap only the source copy remains. Example: alpha 102
            // lays the filter over the source at 102 / 255 = 40 %.
            fragment.blendCanvas.drawBitmap(fragment.sourceBitmap, null, destRect, null);
            if (fragment.filteredBitmap != null && !fragment.filteredBitmap.isRecycled()) {
                fragment.blendCanvas.drawBitmap(fragment.filteredBitmap, null, destRect, fragment.blendPaint);
            }
            // displayBitmap now points at the shared blendBitmap, which the next call draws over
            // again; a commit reads it from there.
            fragment.editActivity.mainImageTouch.setImageBitmap(fragment.blendBitmap);
            fragment.displayBitmap = fragment.blendBitmap;
            if (fragment.editActivity.compareButton != null) {
                fragment.editActivity.compareButton.setVisibility(View.VISIBLE);
            }
            if (fragment.editActivity.bottomContainer != null) {
                fragment.editActivity.bottomContainer.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.showEditError();
        }
    }

    /**
     * Vintage job: copies the source into a mutable bitmap in the background, runs
     * PhotoProcessing.applyFilter on the copy with the effect number, then installs the result on
     * the main thread.
     */
    public final class PhotoProcessTask extends AsyncTask<Integer, Integer, Bitmap> {
        public Bitmap copiedBitmap;

        @Override
        public void onPreExecute() {
            showLoading(FilterListFragment.this);
        }

        @Override
        public Bitmap doInBackground(Integer... contrastLevels) {
            Bitmap processedBitmap = null;
            int contrastLevel = contrastLevels[0].intValue();
            // With a missing or recycled source no copy is made and copiedBitmap is passed on as
            // it is, null on a new task; a failed copy returns null, which onPostExecute reports
            // as an error.
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                try {
                    copiedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                } catch (Exception | OutOfMemoryError ex) {
                    return processedBitmap;
                }
            }
            try {
                processedBitmap = PhotoProcessing.applyFilter(copiedBitmap, contrastLevel);
            } catch (Exception e) {
            }

            return processedBitmap;
        }

        /**
         * Both cancel callbacks close the loading dialog; after cancel they run instead of
         * onPostExecute.
         */
        @TargetApi(11)
        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            dismissLoading(FilterListFragment.this);
        }

        @Override
        public void onPostExecute(Bitmap resultBitmap) {
            try {
                dismissLoading(FilterListFragment.this);
                if (resultBitmap == null) {
                    editActivity.mainImageTouch.setImageBitmap(editActivity.sourceBitmap);
                    showEditError();
                } else {
                    recycleBitmap(filteredBitmap);
                    filteredBitmap = resultBitmap;
                    editActivity.mainImageTouch.setImageBitmap(filteredBitmap);
                    displayBitmap = filteredBitmap;
                    showEditLayout();
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            dismissLoading(FilterListFragment.this);
        }
    }

    /**
     * Background job for the Fruit tab. It applies one FilterChain to a fresh mutable copy of the
     * source.
     */
    public final class BitmapProcessorTask extends AsyncTask<Integer, Integer, Bitmap> {
        public Bitmap copiedBitmap;
        public FilterChain filter;

        public BitmapProcessorTask(FilterChain filter) {
            this.filter = filter;
        }

        @Override
        public void onPreExecute() {
            showLoading(FilterListFragment.this);
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            Bitmap result = null;
            int id = params[0].intValue();
            if (filter != null) {
                recycleBitmap(copiedBitmap);
                Bitmap copy;
                try {
                    // sourceBitmap is not checked here; a missing source throws
                    // NullPointerException, which the catch turns into a null result.
                    copy = copiedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                } catch (Exception | OutOfMemoryError e) {
                    return result;
                }
                try {
                    result = filter.apply(copy);
                } catch (Exception e) {
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Bitmap resultBitmap) {
            try {
                dismissLoading(FilterListFragment.this);
                if (resultBitmap == null) {
                    editActivity.mainImageTouch.setImageBitmap(editActivity.sourceBitmap);
                    showEditError();
                } else {
                    recycleBitmap(filteredBitmap);
                    filteredBitmap = resultBitmap;
                    editActivity.mainImageTouch.setImageBitmap(filteredBitmap);
                    displayBitmap = filteredBitmap;
                    showEditLayout();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Store-tab job: passes the source bitmap and the FilterItem to FilterItem.apply in the
     * background and installs the returned bitmap as the other tasks do. A null item or a missing
     * or recycled source gives null and an error broadcast.
     */
    public final class ProcessorFilterTask extends AsyncTask<FilterItem, Integer, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(FilterListFragment.this);
        }

        @Override
        public Bitmap doInBackground(FilterItem... params) {
            Bitmap result = null;
            FilterItem filter = params[0];
            if (filter != null && sourceBitmap != null && !sourceBitmap.isRecycled()) {
                try {
                    result = filter.apply(sourceBitmap);
                } catch (Exception e) {
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Bitmap resultBitmap) {
            try {
                dismissLoading(FilterListFragment.this);
                if (resultBitmap == null) {
                    editActivity.mainImageTouch.setImageBitmap(editActivity.sourceBitmap);
                    showEditError();
                } else {
                    recycleBitmap(filteredBitmap);
                    filteredBitmap = resultBitmap;
                    editActivity.mainImageTouch.setImageBitmap(filteredBitmap);
                    displayBitmap = filteredBitmap;
                    showEditLayout();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Last step of a commit: reapplies the source's transparency to displayBitmap in the
     * background, then hands the image to the activity and clears the filter state. The task works
     * on the displayBitmap field directly.
     */
    public final class MaskRestoreTask extends AsyncTask<Bitmap, Integer, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown only when there is masking work, and onPostExecute dismisses it
            // under the same condition before resetting hasMask.
            if (hasMask) {
                showLoading(FilterListFragment.this);
            }
        }

        @Override
        public Boolean doInBackground(Bitmap... params) {
            if (hasMask) {
                try {
                    // Re-applies the transparency mask to the filtered image. Wherever the source
                    // pixel was exactly 0, the output is forced to 0; everywhere else the filtered
                    // pixel is kept. Art and Halo results are drawn at the on-screen size, so each
                    // pixel reads the mask at the same relative place of the source it was built from.
                    int maskWidth = sourceBitmap.getWidth(), maskHeight = sourceBitmap.getHeight();
                    int width = displayBitmap.getWidth(), height = displayBitmap.getHeight();
                    int[] newPixels = new int[displayBitmap.getWidth() * displayBitmap.getHeight()];
                    int[] originalPixels = new int[displayBitmap.getWidth() * displayBitmap.getHeight()];
                    displayBitmap.getPixels(originalPixels, 0, displayBitmap.getWidth(), 0, 0, displayBitmap.getWidth(), displayBitmap.getHeight());
                    for (int i = 0; i < displayBitmap.getWidth() * displayBitmap.getHeight(); i++) {
                        // Integer operations run left to right. Example: a 100 x 50 result over a
                        // 200 x 100 source; i = 250 is row 2, column 50, giving mask row 2 x 100 /
                        // 50 = 4 and column 50 x 200 / 100 = 100, so index 4 x 200 + 100 = 900.
                        // maskPixels must be filled by the thread in enterFilterMode before this
                        // runs.
                        if (maskPixels[i / width * maskHeight / height * maskWidth + i % width * maskWidth / width] == 0) {
                            newPixels[i] = 0;
                        } else {
                            newPixels[i] = originalPixels[i];
                        }
                    }
                    // ARGB_8888 gives the output an alpha channel, so the zeroed pixels are
                    // transparent even when the filter result was RGB_565.
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    Bitmap maskedBitmap = Bitmap.createBitmap(newPixels, 0, displayBitmap.getWidth(),
                            displayBitmap.getWidth(), displayBitmap.getHeight(), config);
                    // On any failure displayBitmap stays unmasked and the commit still goes ahead,
                    // since the method returns true in every case.
                    displayBitmap = maskedBitmap;
                } catch (Exception | OutOfMemoryError ex) {
                }
            }
            return Boolean.valueOf(true);
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            try {
                if (hasMask) {
                    dismissLoading(FilterListFragment.this);
                }
                hasMask = false;
                if (success.booleanValue()) {
                    // updateBitmap receives displayBitmap before clearFilterState sets that field
                    // to null.
                    editActivity.updateBitmap(displayBitmap);
                    clearFilterState();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Which list the current filter came from; None means no filter is active and is what
     * clearFilterState restores. reportFilterStatistics accepts every value except None.
     */
    public enum FilterMode {
        None,
        Vintage,
        Fruit,
        Art,
        Halo,
        Outside_r,
        BlackWhite,
        Life,
        Portrait_b,
        Portrait_m,
        Foodie_a,
        Seaside_a,
        Stilllife_c,
        Architecture_m,
        Outside_v,
        Season;

        private FilterMode() {
        }
    }
}
