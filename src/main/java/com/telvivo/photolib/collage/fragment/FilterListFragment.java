/*
 * Shows the filter groups of a photo editor as a row of tabs, fills a horizontal list with one
 * group's previews built from a shrunken copy of the selected photo, and applies the chosen filter
 * to the photos held by the host activity. Each list tap arrives through one EditActionCallback
 * method per group, which records currentMode and selectedIndex, then either restores the
 * untouched backups (position 0), overlays an image file on the main thread (Art, Halo) or starts
 * one of three AsyncTasks. A filter run copies activity.backupBitmaps into
 * activity.filterSourceBitmaps, fills filteredBitmaps in the same order, writes the results into
 * the activity's photo slots and sends the local broadcast update_filter_bitmap. The strength
 * slider then blends filteredBitmaps over the backups through applyOpacity, so a filter must have
 * run before the slider is dragged. Local broadcasts reveal downloaded groups, recover from edit
 * errors and open a group chosen in the shop screen.
 */
package com.telvivo.photolib.collage.fragment;

import app.media.MediaUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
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

import app.collage.listeners.fragment.BlackWhiteTabClickListener;
import app.collage.listeners.fragment.FilterArchitectureClickListener;
import app.collage.listeners.fragment.FilterOutsideClickListener;
import app.collage.listeners.fragment.FilterTouchForwarder;
import app.collage.listeners.fragment.FoodieATabClickListener;
import app.collage.listeners.fragment.LifeTabClickListener;
import app.collage.listeners.fragment.OutsideRTabClickListener;
import app.collage.listeners.fragment.PortraitBTabClickListener;
import app.collage.listeners.fragment.PortraitMTabClickListener;
import app.collage.listeners.fragment.PrimaryLoadingCallback;
import app.collage.listeners.fragment.SeasideATabClickListener;
import app.collage.listeners.fragment.SeasonTabClickListener;
import app.collage.listeners.fragment.SecondaryLoadingCallback;
import app.collage.listeners.fragment.StilllifeCTabClickListener;
import ui.loading.LoadingDialog;
import image.lut.FilterItem;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.util.DensityUtils;
import app.editor.core.edit.adapter.filter.common.Releasable;
import app.editor.callback.EditActionCallback;
import app.filter.FilterChain;
import app.image.resources.FilterResources;
import app.exposure.tasks.AnimIds;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.base.common.loading.RotateLoading;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class FilterListFragment extends BaseEditFragment implements View.OnClickListener, EditActionCallback {
    /**
     * Taken from the host activity's doodleLayout in onActivityCreated. It is shown once a filter
     * result has been written, hidden by back, reset and restore, and flipped between visible and
     * gone when the item that is already applied is tapped again.
     */
    public LinearLayout sliderPanel;
    /**
     * Inflated in onCreateView and reused while the field is non-null; onDestroyView drops it, so
     * the next view creation inflates a fresh layout. Every findViewById in this class goes
     * through this view.
     */
    public View rootView;
    /**
     * The horizontal list whose adapter is swapped each time a group tab opens; each adapter is
     * constructed with this fragment as its third argument.
     */
    public RecyclerView filterList;
    public ImageView backButton;
    public ImageView artDownloadIcon;
    public ImageView haloDownloadIcon;

    /**
     * Scrolled to a tab's left edge after that tab is clicked in code. scrollToSelectedTab calls
     * scrollTo on it without a null check, so it must have been found in onActivityCreated first.
     */
    public HorizontalScrollView tabScrollView;
    /**
     * filtersLayout holds the opened group and is made visible when a tab opens, hidden by back,
     * reset and handleBack; shopLayout opens the shop screen on click.
     */
    public LinearLayout filtersLayout, shopLayout;

    /**
     * Built-in groups: fruit and vintage depend on native libraries being loaded, art and halo on
     * downloaded image files. All four use this fragment's onClick.
     */
    public FrameLayout vintageButton;
    public FrameLayout fruitButton;
    public FrameLayout artButton;
    public FrameLayout haloButton;

    /**
     * Store groups, left hidden until their preference flag is set; when revealed, each gets its
     * own listener class rather than this fragment's onClick.
     */
    public FrameLayout blackWhiteButton;
    public FrameLayout outsideRButton;
    public FrameLayout lifeButton;
    public FrameLayout portraitMButton;
    public FrameLayout portraitBButton;
    public FrameLayout seasideAButton;
    public FrameLayout foodieAButton;
    public FrameLayout stillLifeCButton;
    public FrameLayout architectureMButton;
    public FrameLayout outsideVButton;
    public FrameLayout seasonButton;

    public RotateLoading artLoading;
    public RotateLoading haloLoading;

    /**
     * Tab captions whose background marks the open group: item_tab_select_bg on one, item_tab_bg
     * on all others. Each highlight path null-checks every label before changing it.
     */
    public TextView vintageLabel;
    public TextView fruitLabel;
    public TextView artLabel;
    public TextView haloLabel;
    public TextView outsideRLabel;
    public TextView blackWhiteLabel;
    public TextView lifeLabel;

    public TextView portraitBLabel;
    public TextView portraitMLabel;
    public TextView seasideALabel;
    public TextView foodieALabel;
    public TextView stillLifeCLabel;
    public TextView architectureMLabel;
    public TextView outsideVLabel;
    public TextView seasonLabel;

    /**
     * One adapter per group, built when the group's tab opens and released in releaseAdapters. The
     * four local adapters expose their selection as a public field; the store adapters cleared
     * here expose clearSelection instead.
     */
    public VintageFilterAdapter vintageAdapter;
    public FruitFilterAdapter fruitAdapter;
    public ArtFilterAdapter artAdapter;
    public HaloFilterAdapter haloAdapter;

    public OutsideRFilterAdapter outsideRAdapter;
    public BlackWhiteFilterAdapter blackWhiteAdapter;
    public LifeFilterAdapter lifeAdapter;

    public PortraitBFilterAdapter portraitBAdapter;
    public PortraitMFilterAdapter portraitMAdapter;
    public SeasideAFilterAdapter seasideAAdapter;
    public FoodieAFilterAdapter foodieAAdapter;
    public StilllifeCFilterAdapter stillLifeCAdapter;
    public ArchitectureMFilterAdapter architectureMAdapter;
    public OutsideVFilterAdapter outsideVAdapter;
    public SeasonFilterAdapter seasonAdapter;


    /**
     * sourceBitmap is a full-size copy of the selected photo's backup made by createThumbnail;
     * thumbnailBitmap is the scaled preview handed to each adapter. The thumbnail is recycled on
     * back, reset and destroy, and createThumbnail rebuilds it only when it is null or recycled.
     */
    public Bitmap thumbnailBitmap, sourceBitmap;
    /**
     * List position of the applied filter within currentMode's group, or -1 for none. A callback
     * receiving the same mode and the same non-zero position toggles the slider instead of
     * filtering again; reopening the group's tab copies this value into the new adapter so the
     * highlighted item matches.
     */
    public int selectedIndex = -1;
    /**
     * The group whose list produced selectedIndex; None after handleBack or a reset. The back
     * button uses it to choose which cached adapter to release.
     */
    public FilterMode currentMode = FilterMode.None;

    /**
     * One flag per tab; each highlight path leaves exactly one of them true, and onClick skips
     * rebuilding a built-in group whose flag is already set. fruitSelected starts true, so a
     * direct tap on the fruit tab is ignored by onClick until the flag has been cleared, which
     * scrollToSelectedTab does before clicking.
     */
    public boolean vintageSelected = false;
    public boolean fruitSelected = true;
    public boolean artSelected = false;
    public boolean haloSelected = false;

    public boolean outsideRSelected = false, blackWhiteSelected = false, lifeSelected = false;
    public boolean portraitBSelected = false, portraitMSelected = false, seasideASelected = false, foodieASelected = false;
    public boolean stillLifeCSelected = false, architectureMSelected = false;
    public boolean outsideVSelected = false, seasonSelected = false;

    /**
     * Kept so handleBack and resetFilters can cancel a run still in progress. cancel(true) makes
     * AsyncTask call onCancelled instead of onPostExecute, so a late result cannot overwrite
     * photos that were just restored.
     */
    public PhotoProcessingTask vintageTask;
    public ProcessorTask processorTask;
    public FilterTask filterTask;
    /**
     * One entry per bitmap in activity.filterSourceBitmaps, in the same order. applyOpacity and the
     * write-back code index this list by photo position, so it must be refilled before either one
     * runs.
     */
    public ArrayList<Bitmap> filteredBitmaps = new ArrayList<>();
    /**
     * Its size chooses the layout for every write-back: with one path the single photo occupies
     * slots 0 and 1 of replaceBitmap, with several paths photo i occupies slot i. This class reads
     * it but never assigns it.
     */
    public ArrayList<String> photoPaths;

    /**
     * Taken from the host activity; its touch events are passed to a FilterTouchForwarder built
     * with this fragment.
     */
    public FrameLayout contentFrame;

    /**
     * Scratch objects reassigned for every photo in applyOpacity; after a call blendBitmap refers
     * to the last blend made, and onDestroy recycles it.
     */
    public Bitmap blendBitmap;
    public Paint blendPaint;
    public Canvas blendCanvas;
    /**
     * Blended results of the latest applyOpacity call, indexed like filteredBitmaps; in the
     * single-photo case the one blend is stored twice so index 1 also resolves.
     */
    public ArrayList<Bitmap> blendedBitmaps = new ArrayList<>();

    /**
     * Maps a group to its adapter while the map exists. Every put is guarded by a null check, and
     * releaseAdapters clears and drops the map, so after that no adapter is cached.
     */
    public ArrayMap<FilterMode, Releasable> adapterCache;
    /**
     * Button chosen by selectFilterByName; held in a field because the delayed scroll runnable
     * reads it after that method has returned.
     */
    public FrameLayout activeFilterButton = null;
    /**
     * Slider position restored by resetSeekBar and the text valueLabel shows when not dragging.
     * With a slider maximum of 100 it corresponds to full opacity: 100 × 255 / 100 = 255.
     */
    public int defaultStrength = 100;
    /**
     * Set true right after a FilterTask or PhotoProcessingTask starts; set false by the Art, Halo
     * and Fruit paths and by restoreOriginalBitmaps. While it stays true, handleBack shows a
     * dialog and returns without tearing anything down.
     */
    public boolean hasPendingEdit = false;

    /**
     * Apply opacity to filtered vs original bitmaps
     */
    public static void applyOpacity(FilterListFragment fragment, int opacity) {
        // Opacity 0 shows only the original, so the backups are written back directly and nothing
        // is drawn.
        if (opacity == 0) {
            int selectedPosition = fragment.activity.getSelectedPosition();
            if (fragment.photoPaths.size() == 1) {
                if (selectedPosition != -1) {
                    fragment.activity.replaceBitmap(selectedPosition, fragment.activity.backupBitmaps.get(selectedPosition));
                    fragment.activity.bitmaps.set(selectedPosition, fragment.activity.backupBitmaps.get(selectedPosition));
                } else {
                    fragment.activity.replaceBitmap(0, fragment.activity.backupBitmaps.get(0));
                    fragment.activity.replaceBitmap(1, fragment.activity.backupBitmaps.get(0));

                    fragment.activity.bitmaps.set(0, fragment.activity.backupBitmaps.get(0));
                }
            } else {
                if (selectedPosition != -1) {
                    fragment.activity.replaceBitmap(selectedPosition, fragment.activity.backupBitmaps.get(selectedPosition));
                    fragment.activity.bitmaps.set(selectedPosition, fragment.activity.backupBitmaps.get(selectedPosition));
                } else {
                    for (int i = 0; i < fragment.photoPaths.size(); i++) {
                        fragment.activity.replaceBitmap(i, fragment.activity.backupBitmaps.get(i));
                        fragment.activity.bitmaps.set(i, fragment.activity.backupBitmaps.get(i));
                    }
                }
            }
        } else {
            // Blending reads filteredBitmaps from an earlier filter run, one entry per backup,
            // because entry i is drawn over backup i.
            fragment.blendedBitmaps.clear();
            if (fragment.photoPaths.size() == 1) {
                for (int i = 0; i < fragment.photoPaths.size(); i++) {
                    // In this branch photoPaths holds one path, so the loop body runs once.
                    Bitmap originalCopy = fragment.activity.backupBitmaps.get(i);

                    // A new ARGB_8888 bitmap per photo: the original is drawn opaque, then the
                    // filtered image on top with the paint's alpha. For opacity 128 each pixel
                    // ends about half original and half filtered; for 255 only the filtered pixel
                    // remains.
                    fragment.blendBitmap = Bitmap.createBitmap(originalCopy.getWidth(), originalCopy.getHeight(), Bitmap.Config.ARGB_8888);
                    fragment.blendPaint = new Paint();
                    fragment.blendCanvas = new Canvas(fragment.blendBitmap);

                    Rect dstRect = new Rect(0, 0, originalCopy.getWidth(), originalCopy.getHeight());
                    fragment.blendPaint.setAlpha(opacity);

                    fragment.blendCanvas.drawBitmap(originalCopy, null, dstRect, null);
                    fragment.blendCanvas.drawBitmap(fragment.filteredBitmaps.get(i), null, dstRect, fragment.blendPaint);

                    // Added twice so blendedBitmaps lines up with the two slots the single photo
                    // occupies; a selected position of 1 therefore still finds an entry.
                    fragment.blendedBitmaps.add(fragment.blendBitmap);
                    fragment.blendedBitmaps.add(fragment.blendBitmap);
                }
            } else {
                for (int i = 0; i < fragment.photoPaths.size(); i++) {
                    Bitmap originalCopy = fragment.activity.backupBitmaps.get(i);
                    fragment.blendBitmap = Bitmap.createBitmap(originalCopy.getWidth(), originalCopy.getHeight(), Bitmap.Config.ARGB_8888);
                    fragment.blendPaint = new Paint();
                    fragment.blendCanvas = new Canvas(fragment.blendBitmap);

                    Rect dstRect = new Rect(0, 0, originalCopy.getWidth(), originalCopy.getHeight());
                    fragment.blendPaint.setAlpha(opacity);

                    fragment.blendCanvas.drawBitmap(originalCopy, null, dstRect, null);
                    fragment.blendCanvas.drawBitmap(fragment.filteredBitmaps.get(i), null, dstRect, fragment.blendPaint);

                    fragment.blendedBitmaps.add(fragment.blendBitmap);
                }
            }
            // The write-back follows the same rules as the filter tasks: a selected photo updates
            // only its own slot, otherwise every photo is replaced.
            int selectedPosition = fragment.activity.getSelectedPosition();

            if (fragment.photoPaths.size() == 1) {
                if (selectedPosition != -1) {
                    fragment.activity.replaceBitmap(selectedPosition, fragment.blendedBitmaps.get(selectedPosition));
                    fragment.activity.bitmaps.set(selectedPosition, fragment.blendedBitmaps.get(selectedPosition));
                } else {
                    // With no selection the single photo is shown in slots 0 and 1, while only
                    // index 0 of activity.bitmaps is set.
                    fragment.activity.replaceBitmap(0, fragment.blendedBitmaps.get(0));
                    fragment.activity.replaceBitmap(1, fragment.blendedBitmaps.get(0));

                    fragment.activity.bitmaps.set(0, fragment.blendedBitmaps.get(0));
                }
            } else {
                if (selectedPosition != -1) {
                    fragment.activity.replaceBitmap(selectedPosition, fragment.blendedBitmaps.get(selectedPosition));
                    fragment.activity.bitmaps.set(selectedPosition, fragment.blendedBitmaps.get(selectedPosition));
                } else {
                    for (int i = 0; i < fragment.photoPaths.size(); i++) {
                        fragment.activity.replaceBitmap(i, fragment.blendedBitmaps.get(i));
                        fragment.activity.bitmaps.set(i, fragment.blendedBitmaps.get(i));
                    }
                }
            }
            // Asks listeners of update_filter_bitmap to redraw; the opacity-zero branch above ends
            // without sending it.
            AppHelpers.broadcastAction("update_filter_bitmap", LocalBroadcastManager.getInstance(fragment.getActivity()));
        }
    }

    /**
     * Show the tab of a downloaded filter group once its preference flag is set.
     */
    public static void showDownloadedFilter(FilterListFragment fragment, String groupName) {

        // Any non-zero stored value counts as downloaded here, whereas onActivityCreated reveals a
        // tab only for the value 1. A group name matching no branch changes nothing.
        if (PreferenceManager.getDefaultSharedPreferences(fragment.getContext().getApplicationContext()).getInt(groupName, 0) != 0) {
            if (groupName.equals("outside_r")) {
                // Lookup and listener attachment are wrapped so a missing view leaves the field
                // null instead of throwing; the null check below then skips the visibility change.
                // Every store group repeats this pattern with its own view id and listener class.
                try {
                    fragment.outsideRButton = fragment.rootView.findViewById(ViewIds.filters_outside_r);
                    fragment.outsideRButton.setOnClickListener(new OutsideRTabClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.outsideRButton != null) {
                    fragment.outsideRButton.setVisibility(View.VISIBLE);
                }
            } else if (groupName.equals("blackwhite")) {
                try {
                    fragment.blackWhiteButton = fragment.rootView.findViewById(ViewIds.filters_blackwhite);
                    fragment.blackWhiteButton.setOnClickListener(new BlackWhiteTabClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.blackWhiteButton != null) {
                    fragment.blackWhiteButton.setVisibility(View.VISIBLE);
                }
            } else if (groupName.equals("life")) {
                try {
                    fragment.lifeButton = fragment.rootView.findViewById(ViewIds.filters_life);
                    fragment.lifeButton.setOnClickListener(new LifeTabClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.lifeButton != null) {
                    fragment.lifeButton.setVisibility(View.VISIBLE);
                }
            } else if (groupName.equals("foodie_a")) {
                try {
                    fragment.foodieAButton = fragment.rootView.findViewById(ViewIds.filters_foodie_a);
                    fragment.foodieAButton.setOnClickListener(new FoodieATabClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.foodieAButton != null) {
                    fragment.foodieAButton.setVisibility(View.VISIBLE);
                }
            } else if (groupName.equals("portrait_b")) {
                try {
                    fragment.portraitBButton = fragment.rootView.findViewById(ViewIds.filters_portrait_b);
                    fragment.portraitBButton.setOnClickListener(new PortraitBTabClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.portraitBButton != null) {
                    fragment.portraitBButton.setVisibility(View.VISIBLE);
                }
            } else if (groupName.equals("portrait_m")) {
                try {
                    fragment.portraitMButton = fragment.rootView.findViewById(ViewIds.filters_portrait_m);
                    fragment.portraitMButton.setOnClickListener(new PortraitMTabClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.portraitMButton != null) {
                    fragment.portraitMButton.setVisibility(View.VISIBLE);
                }
            } else if (groupName.equals("seaside_a")) {
                try {
                    fragment.seasideAButton = fragment.rootView.findViewById(ViewIds.filters_seaside_a);
                    fragment.seasideAButton.setOnClickListener(new SeasideATabClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.seasideAButton != null) {
                    fragment.seasideAButton.setVisibility(View.VISIBLE);
                }
            } else if (groupName.equals("stilllife_c")) {
                try {
                    fragment.stillLifeCButton = fragment.rootView.findViewById(ViewIds.filters_stilllife_c);
                    fragment.stillLifeCButton.setOnClickListener(new StilllifeCTabClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.stillLifeCButton != null) {
                    fragment.stillLifeCButton.setVisibility(View.VISIBLE);
                }
            } else if (groupName.equals("architecture_m")) {
                try {
                    fragment.architectureMButton = fragment.rootView.findViewById(ViewIds.filters_architecture_m);
                    fragment.architectureMButton.setOnClickListener(new FilterArchitectureClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.architectureMButton != null) {
                    fragment.architectureMButton.setVisibility(View.VISIBLE);

                }
            } else if (groupName.equals("outside_v")) {
                try {
                    fragment.outsideVButton = fragment.rootView.findViewById(ViewIds.filters_outside_v);
                    fragment.outsideVButton.setOnClickListener(new FilterOutsideClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.outsideVButton != null) {
                    fragment.outsideVButton.setVisibility(View.VISIBLE);
                }
            } else if (groupName.equals("season")) {
                try {
                    fragment.seasonButton = fragment.rootView.findViewById(ViewIds.filters_season);
                    fragment.seasonButton.setOnClickListener(new SeasonTabClickListener(fragment));
                } catch (Exception e) {
                }
                if (fragment.seasonButton != null) {
                    fragment.seasonButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Dismiss loading dialog.
     */
    public static void dismissProgress(FilterListFragment filterListFragment) {
        // Null-safe so task callbacks and the error handler can call it whether or not the dialog
        // was created.
        if (filterListFragment.progressDialog != null) {
            filterListFragment.progressDialog.dismiss();
        }
    }

    /**
     * Show loading dialog.
     */
    public static void showProgress(FilterListFragment filterListFragment) {
        // Any exception from show() is swallowed, so a dialog that cannot be displayed does not
        // stop the onPreExecute that called this.
        try {
            if (filterListFragment.progressDialog != null) {
                filterListFragment.progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created once in onCreateView as a LoadingDialog and kept across view recreation.
     */
    public Dialog progressDialog;
    /**
     * Both come from the host activity. valueLabel shows the slider value while dragging and the
     * default strength after a programmatic reset.
     */
    public TextView valueLabel;
    public SeekBar strengthBar;

    /**
     * Registered in onCreate for three local actions and unregistered in onDestroy.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The flag extra carries the group name that showDownloadedFilter matches against its
            // preference keys.
            if ("all_download_successful".equals(action)) {
                intent.getStringExtra("urlGroupName");
                FilterListFragment.showDownloadedFilter(FilterListFragment.this, intent.getStringExtra("flag"));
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
                        FilterListFragment.dismissProgress(FilterListFragment.this);
                        FilterListFragment.this.resetFilters();
                    }
                }, 1000);
            } else if ("filter_apply".equals(action)) {
                FilterListFragment.this.selectFilterByName(FilterSelfie15ShopActivity.selectedFilter);
            }
        }
    };

    /**
     * Handles leaving the filter screen; returns true if a pending edit was handled instead of a reset.
     */
    public boolean handleBack() {
        // Returns true only when a pending edit caused the dialog to be shown, in which case
        // nothing is reset; otherwise the screen is torn down and false is returned.
        try {
            // When the package check passes, any of the three preference flags clears the pending
            // edit, and watch_ad_success is written back as false so that flag counts only once.
            // When the check fails, the pending edit is dropped unconditionally.
            if (MediaUtils.matchesEncodedValueR(getActivity().getPackageName())) {
                if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_sub_success", false) ||
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_pay_success", false) ||
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("watch_ad_success", false)) {
                    hasPendingEdit = false;
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("watch_ad_success", false).apply();
                }
            } else {
                hasPendingEdit = false;
            }
            if (hasPendingEdit) {
                // The canvas frame is captured as a bitmap and passed to the dialog; no filter
                // state changes on this path.
                final Bitmap currentBitmap = AppPrefsUtils.captureView(activity.canvasFrame);
                MediaUtils.showVideoAdDialog(getActivity(), currentBitmap);
                return hasPendingEdit;
            }
            // Recycling the thumbnail makes the next createThumbnail build a new preview from
            // whichever photo is selected then.
            recycleBitmap(thumbnailBitmap);
            sourceBitmap = null;
            currentMode = FilterMode.None;
            selectedIndex = -1;
            if (filtersLayout != null) {
                filtersLayout.setVisibility(View.GONE);
            }
            // Tasks are cancelled before adapters are released so no onPostExecute writes results
            // into the activity after the teardown.
            if (vintageTask != null) {
                vintageTask.cancel(true);
                vintageTask = null;
            }
            if (processorTask != null) {
                processorTask.cancel(true);
                processorTask = null;
            }
            if (filterTask != null) {
                filterTask.cancel(true);
                filterTask = null;
            }
            clearAdapterSelections();
            hideSliderPanel();
            if (valueLabel != null) {
                valueLabel.setVisibility(View.GONE);
            }
            // releaseAdapters also drops adapterCache, and resetEditorLayout returns the
            // activity's pager to its first page at 50 dp high.
            releaseAdapters();
            resetEditorLayout();
            return hasPendingEdit;
        } catch (Exception | OutOfMemoryError e) {
            try {
                recycleBitmap(thumbnailBitmap);
                sourceBitmap = null;
                currentMode = FilterMode.None;
                selectedIndex = -1;
                if (filtersLayout != null) {
                    filtersLayout.setVisibility(View.GONE);
                }
                if (vintageTask != null) {
                    vintageTask.cancel(true);
                    vintageTask = null;
                }
                if (processorTask != null) {
                    processorTask.cancel(true);
                    processorTask = null;
                }
                if (filterTask != null) {
                    filterTask.cancel(true);
                    filterTask = null;
                }
                clearAdapterSelections();
                hideSliderPanel();
                if (valueLabel != null) {
                    valueLabel.setVisibility(View.GONE);
                }
                releaseAdapters();
                resetEditorLayout();
            } catch (Exception | OutOfMemoryError ignored) {
            }
            return false;
        }
    }

    /**
     * Clicking backButton first runs the back branch of onClick, which hides the list, clears
     * selections, may release the adapter cached for currentMode and recycles the thumbnail, so
     * setupArtAdapter starts from a fresh preview.
     */
    public final void highlightArtTab() {
        if (backButton != null) {
            backButton.performClick();
        }
        if (vintageLabel != null) {
            vintageLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fruitLabel != null) {
            fruitLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (artLabel != null) {
            artLabel.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        if (haloLabel != null) {
            haloLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (outsideRLabel != null) {
            outsideRLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (blackWhiteLabel != null) {
            blackWhiteLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (lifeLabel != null) {
            lifeLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (portraitBLabel != null) {
            portraitBLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (portraitMLabel != null) {
            portraitMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (seasideALabel != null) {
            seasideALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (foodieALabel != null) {
            foodieALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (stillLifeCLabel != null) {
            stillLifeCLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (architectureMLabel != null) {
            architectureMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (outsideVLabel != null) {
            outsideVLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (seasonLabel != null) {
            seasonLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        // Only the art flag ends up true; onClick reads it to skip rebuilding when the art tab is
        // tapped again.
        vintageSelected = false;
        fruitSelected = false;
        artSelected = true;
        haloSelected = false;
        outsideRSelected = false;
        blackWhiteSelected = false;
        lifeSelected = false;
        portraitBSelected = false;
        portraitMSelected = false;
        seasideASelected = false;
        foodieASelected = false;
        stillLifeCSelected = false;
        architectureMSelected = false;
        outsideVSelected = false;
        seasonSelected = false;
    }

    /**
     * Cancels any running task, tears down the list and restores the originals; the error handler
     * calls it one second after an edit error.
     */
    public void resetFilters() {
        // Same teardown as handleBack, without the pending-edit check.
        try {
            recycleBitmap(thumbnailBitmap);
            sourceBitmap = null;
            currentMode = FilterMode.None;
            selectedIndex = -1;
            if (filtersLayout != null) {
                filtersLayout.setVisibility(View.GONE);
            }
            if (vintageTask != null) {
                vintageTask.cancel(true);
                vintageTask = null;
            }
            if (processorTask != null) {
                processorTask.cancel(true);
                processorTask = null;
            }
            if (filterTask != null) {
                filterTask.cancel(true);
                filterTask = null;
            }
            clearAdapterSelections();
            hideSliderPanel();
            if (valueLabel != null) {
                valueLabel.setVisibility(View.GONE);
            }
            releaseAdapters();
            resetEditorLayout();
        } catch (Exception | OutOfMemoryError e) {
        }
        // The restore sits in its own try so it still runs when the teardown fails. Unlike
        // restoreOriginalBitmaps it ignores the selected photo and replaces every slot.
        try {
            if (photoPaths.size() == 1) {
                activity.replaceBitmap(0, activity.backupBitmaps.get(0));
                activity.replaceBitmap(1, activity.backupBitmaps.get(0));

                activity.bitmaps.set(0, activity.backupBitmaps.get(0));
            } else {
                for (int i = 0; i < photoPaths.size(); i++) {
                    activity.replaceBitmap(i, activity.backupBitmaps.get(i));
                    activity.bitmaps.set(i, activity.backupBitmaps.get(i));
                }
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Local adapters are notified only when their index actually changes, so an adapter with
     * nothing selected is not rebound.
     */
    public void clearAdapterSelections() {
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
        // Store adapters are cleared through their clearSelection method whatever their current
        // state.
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

    /**
     * Null-safe because sliderPanel comes from the activity and stays null when the activity was
     * null in onActivityCreated.
     */
    public final void hideSliderPanel() {
        if (sliderPanel != null) {
            sliderPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Maps slider progress to an alpha of 0 to 255 and blends the latest filter result over the
     * originals as the user drags.
     */
    public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Factor from progress to alpha; 0 means it has not been computed yet.
         */
        public float scale;

        private OpacitySeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                // Programmatic changes, such as the one from resetSeekBar, only reset the label
                // text; no blending runs, so a newly applied filter stays at full strength.
                if (!fromUser) {
                    if (valueLabel != null) {
                        valueLabel.setText(String.valueOf(FilterListFragment.this.defaultStrength));
                    }
                    return;
                }
                // Computed on the first user change from the bar's maximum and reused afterwards.
                // With a maximum of 100 the factor is 2.55, so progress 40 gives an alpha of 102
                // and progress 100 gives 255.
                if (this.scale == 0.0f) {
                    this.scale = 255.0f / ((float) seekBar.getMax());
                }
                int opacity = (int) (this.scale * ((float) progress));
                FilterListFragment.applyOpacity(FilterListFragment.this, opacity);
                if (valueLabel != null) {
                    // A hide queued by an earlier release is cancelled and any running fade
                    // stopped, so the label stays visible while dragging continues.
                    valueLabel.removeCallbacks(FilterListFragment.this.hideLabelTask);
                    valueLabel.clearAnimation();
                    if (valueLabel.getVisibility() == View.GONE) {
                        valueLabel.setVisibility(View.VISIBLE);
                    }
                    valueLabel.setText(String.valueOf(progress));
                }
            } catch (Exception | OutOfMemoryError e) {
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The label is hidden half a second after the finger lifts.
            if (valueLabel != null) {
                valueLabel.postDelayed(FilterListFragment.this.hideLabelTask, 500);
            }
        }
    }

    /**
     * Starts a 500 ms fade on the label and marks it GONE at the same moment; onProgressChanged
     * removes this runnable from the queue when dragging resumes.
     */
    public Runnable hideLabelTask = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500);
            if (valueLabel != null) {
                valueLabel.startAnimation(anim);
                valueLabel.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Renders a drawable into a new bitmap of the given size; returns null when the bitmap cannot
     * be allocated.
     */
    public Bitmap drawToBitmap(Drawable drawable, int width, int height) {
        Bitmap.Config config;
        // Any opacity other than -1 (PixelFormat.OPAQUE) selects ARGB_4444, which Android has
        // created as ARGB_8888 since API 19; only OPAQUE gets RGB_565.
        boolean hasAlpha = drawable.getOpacity() != PixelFormat.OPAQUE;
        if (hasAlpha) {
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
        // Bounds cover the full output, so each layer of a LayerDrawable is stretched to the
        // photo's size.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Joins the lower-cased mode and filter name with an underscore; mode Portrait_b with name
     * Cool gives portrait_b_cool.
     */
    public final void buildFilterKey(String name) {
        String mode = currentMode.toString().toLowerCase();
        String filter = name.toLowerCase();
        getContext();
        String key = mode + "_" + filter;
    }

    /**
     * Builds a small preview copy of the selected photo for the filter list; reports an edit error if that fails.
     */
    public void createThumbnail() {
        // A live thumbnail is reused, so switching tabs keeps the preview of the photo that was
        // selected when it was built.
        try {
            if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
                return;
            }
            int selectedPosition = activity.getSelectedPosition();
            boolean failed = true;
            // With no photo selected sourceBitmap keeps its earlier value; after handleBack or
            // resetFilters that is null, which ends in an error broadcast.
            if (selectedPosition != -1) {
                sourceBitmap = activity.backupBitmaps.get(selectedPosition).copy(activity.backupBitmaps.get(selectedPosition).getConfig(), true);
            }
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                int width = sourceBitmap.getWidth();
                int height = sourceBitmap.getHeight();
                boolean landscape = width > height;
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Bounds are twice 46 × 60 dp. At density 3 that is 276 × 360 px. A 1080 × 1920
                // portrait photo is scaled by 276/1080 ≈ 0.26 to about 276 × 490; a 1920 × 1080
                // landscape photo by 360/1080 ≈ 0.33 to 640 × 360.
                int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46.0f, metrics) * 2;
                int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, metrics) * 2;
                float scale;
                // A photo already inside the bounds keeps scale 1 and is copied at full size
                // without a matrix.
                if (width <= maxWidth && height <= maxHeight) {
                    scale = 1.0f;
                } else if (landscape) {
                    scale = maxHeight * 1.0f / height;
                } else {
                    scale = maxWidth * 1.0f / width;
                }
                try {
                    if (scale < 1.0f) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        thumbnailBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
                    } else {
                        thumbnailBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                    }
                    failed = false;
                } catch (Exception | OutOfMemoryError e) {
                }
            }
            // failed stays true when there is no usable source or the scaling throws; the error
            // broadcast then makes the receiver toast and reset.
            if (failed) {
                sendErrorBroadcast();
            }
        } catch (Exception | OutOfMemoryError e) {
            sendErrorBroadcast();
        }
    }

    /**
     * Runs a FilterChain over fresh copies of every original, off the main thread, then writes
     * the results back on the main thread.
     */
    public final class ProcessorTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Filter run on each copy in the background; a null chain returns 0, which onPostExecute
         * treats as failure.
         */
        public FilterChain effect;
        private final ArrayList<Bitmap> sources = new ArrayList<>();
        /**
         * Filled only inside doInBackground and read only in onPostExecute, which AsyncTask runs
         * after doInBackground has finished.
         */
        private final ArrayList<Bitmap> results = new ArrayList<>();

        public ProcessorTask(FilterChain effect2) {
            this.effect = effect2;
        }

        @Override
        public Integer doInBackground(Integer[] params) {
            if (this.effect == null) {
                return 0;
            }
            // Results keep source order, so result i belongs to backup i and the write-back can
            // index them by photo position.
            results.clear();
            for (int i = 0; i < sources.size(); i++) {
                results.add(this.effect.apply(sources.get(i)));
            }
            return Integer.valueOf(results.size());
        }

        @Override
        public void onPostExecute(Integer size) {
            try {
                dismissProgress(FilterListFragment.this);
                // Zero results means a null chain or an empty backup list; the error broadcast
                // restores everything a second later.
                if (size.intValue() == 0) {
                    FilterListFragment.this.sendErrorBroadcast();
                } else {
                    // filteredBitmaps is replaced as a whole so applyOpacity blends this run's
                    // output and nothing older.
                    filteredBitmaps.clear();
                    filteredBitmaps.addAll(results);
                    int selectedPosition = activity.getSelectedPosition();
                    // Single photo: a selected position updates that slot; with no selection the
                    // photo fills slots 0 and 1 and activity.bitmaps index 0. Several photos: a
                    // selected position updates its slot only, otherwise slot i receives result i.
                    if (photoPaths.size() == 1) {
                        if (selectedPosition != -1) {

                            activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                            activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
                        } else {

                            activity.replaceBitmap(0, filteredBitmaps.get(0));
                            activity.replaceBitmap(1, filteredBitmaps.get(0));
                            activity.bitmaps.set(0, filteredBitmaps.get(0));
                        }
                    } else {
                        if (selectedPosition != -1) {
                            activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                            activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
                        } else {
                            for (int i = 0; i < photoPaths.size(); i++) {
                                activity.replaceBitmap(i, filteredBitmaps.get(i));
                                activity.bitmaps.set(i, filteredBitmaps.get(i));
                            }
                        }
                    }
                    // The slider is shown only after a successful result, because it blends the
                    // filteredBitmaps that now exist.
                    FilterListFragment.this.showSliderPanel();
                    LocalBroadcastManager.getInstance(FilterListFragment.this.getActivity()).sendBroadcast(new Intent("update_filter_bitmap"));
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the dialog is up for
            // the whole run.
            FilterListFragment.showProgress(FilterListFragment.this);
            // The copies are made on the main thread before the background work. filterSourceBitmaps is
            // shared by all three task types, so each task keeps its own list of the copies it
            // reads.
            activity.filterSourceBitmaps.clear();
            for (Bitmap bitmap : activity.backupBitmaps) {
                activity.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true)));
            }
            sources.addAll(activity.filterSourceBitmaps);
        }
    }

    /**
     * Applies one FilterItem to a copy of every backup; all store groups use it. Lifecycle and
     * write-back match ProcessorTask.
     */
    public final class FilterTask extends AsyncTask<FilterItem, Void, Integer> {
        private final ArrayList<Bitmap> sources = new ArrayList<>();
        private final ArrayList<Bitmap> results = new ArrayList<>();

        private FilterTask() {
        }

        @Override
        public Integer doInBackground(FilterItem[] params) {
            // Only the first parameter is used; a null item yields 0 results and an error
            // broadcast.
            FilterItem filterItem = params[0];
            if (filterItem == null) {
                return 0;
            }
            results.clear();
            for (int i = 0; i < sources.size(); i++) {
                results.add(filterItem.apply(sources.get(i)));
            }
            return Integer.valueOf(results.size());
        }

        @Override
        public void onPostExecute(Integer size) {
            try {
                dismissProgress(FilterListFragment.this);
                // 0 comes from a null item or an empty backup list.
                if (size == 0) {
                    FilterListFragment.this.sendErrorBroadcast();
                } else {
                    filteredBitmaps.clear();
                    filteredBitmaps.addAll(results);
                    int selectedPosition = activity.getSelectedPosition();
                    if (photoPaths.size() == 1) {
                        if (selectedPosition != -1) {
                            activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                            activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
                        } else {
                            activity.replaceBitmap(0, filteredBitmaps.get(0));
                            activity.replaceBitmap(1, filteredBitmaps.get(0));

                            activity.bitmaps.set(0, filteredBitmaps.get(0));
                        }
                    } else {
                        if (selectedPosition != -1) {
                            activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                            activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
                        } else {
                            for (int i = 0; i < photoPaths.size(); i++) {
                                activity.replaceBitmap(i, filteredBitmaps.get(i));
                                activity.bitmaps.set(i, filteredBitmaps.get(i));
                            }
                        }
                    }
                    FilterListFragment.this.showSliderPanel();
                    LocalBroadcastManager.getInstance(FilterListFragment.this.getActivity()).sendBroadcast(new Intent("update_filter_bitmap"));
                }
            } catch (Exception e) {
            }
        }

        /**
         * Copies are rebuilt from the backups on every run, so filters never stack on an earlier
         * result; choosing a second filter replaces the first.
         */
        @Override
        public void onPreExecute() {
            FilterListFragment.showProgress(FilterListFragment.this);
            activity.filterSourceBitmaps.clear();
            for (Bitmap bitmap : activity.backupBitmaps) {
                activity.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true)));
            }
            sources.addAll(activity.filterSourceBitmaps);
        }
    }

    /**
     * Runs PhotoProcessing's native filters for the vintage group; the integer parameter selects
     * the filter type.
     */
    public final class PhotoProcessingTask extends AsyncTask<Integer, Void, Integer> {
        private final ArrayList<Bitmap> sources = new ArrayList<>();
        private final ArrayList<Bitmap> results = new ArrayList<>();

        private PhotoProcessingTask() {
        }

        @Override
        public Integer doInBackground(Integer[] params) {
            // The type is the tapped list position passed by onSelectionChanged, so list item n
            // runs PhotoProcessing type n; position 0 never reaches this because the callback
            // restores the originals instead.
            int filterType = params[0].intValue();
            results.clear();
            for (int i = 0; i < sources.size(); i++) {
                results.add(PhotoProcessing.applyFilter(sources.get(i), filterType));
            }
            return Integer.valueOf(results.size());
        }

        @Override
        public void onPostExecute(Integer size) {
            try {
                dismissProgress(FilterListFragment.this);
                if (size.intValue() == 0) {
                    FilterListFragment.this.sendErrorBroadcast();
                } else {
                    filteredBitmaps.clear();
                    filteredBitmaps.addAll(results);
                    int selectedPosition = activity.getSelectedPosition();
                    if (photoPaths.size() == 1) {
                        if (selectedPosition != -1) {

                            activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                            activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
                        } else {

                            activity.replaceBitmap(0, filteredBitmaps.get(0));
                            activity.replaceBitmap(1, filteredBitmaps.get(0));

                            activity.bitmaps.set(0, filteredBitmaps.get(0));
                        }
                    } else {
                        if (selectedPosition != -1) {
                            activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                            activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
                        } else {
                            for (int i = 0; i < photoPaths.size(); i++) {
                                activity.replaceBitmap(i, filteredBitmaps.get(i));
                                activity.bitmaps.set(i, filteredBitmaps.get(i));
                            }
                        }
                    }
                    FilterListFragment.this.showSliderPanel();
                    LocalBroadcastManager.getInstance(FilterListFragment.this.getActivity()).sendBroadcast(new Intent("update_filter_bitmap"));
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
            FilterListFragment.showProgress(FilterListFragment.this);
            activity.filterSourceBitmaps.clear();
            for (Bitmap bitmap : activity.backupBitmaps) {
                activity.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true)));
            }
            sources.addAll(activity.filterSourceBitmaps);
        }
    }

    /**
     * Opens a store group by name, as the filter_apply broadcast from the shop screen requests.
     */
    public void selectFilterByName(String name) {
        // Names match the preference keys used by showDownloadedFilter. An unrecognised name
        // leaves activeFilterButton as it was, so the previously chosen button, if any, is clicked
        // again.
        if ("outside_r".equals(name)) {
            activeFilterButton = outsideRButton;
        } else if ("blackwhite".equals(name)) {
            activeFilterButton = blackWhiteButton;
        } else if ("life".equals(name)) {
            activeFilterButton = lifeButton;
        } else if ("portrait_b".equals(name)) {
            activeFilterButton = portraitBButton;
        } else if ("portrait_m".equals(name)) {
            activeFilterButton = portraitMButton;
        } else if ("seaside_a".equals(name)) {
            activeFilterButton = seasideAButton;
        } else if ("foodie_a".equals(name)) {
            activeFilterButton = foodieAButton;
        } else if ("stilllife_c".equals(name)) {
            activeFilterButton = stillLifeCButton;
        } else if ("architecture_m".equals(name)) {
            activeFilterButton = architectureMButton;
        } else if ("outside_v".equals(name)) {
            activeFilterButton = outsideVButton;
        } else if ("season".equals(name)) {
            activeFilterButton = seasonButton;
        }
        if (activeFilterButton != null) {
            // performClick runs the listener attached when the tab was revealed; a button that was
            // never found stays null and is skipped by the check above.
            activeFilterButton.performClick();
            try {
                // The scroll is posted on the window's decor view with a 200 ms delay instead of
                // running inline; the surrounding catch covers a missing window.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (tabScrollView != null) {
                            tabScrollView.scrollTo(activeFilterButton.getLeft(), 0);
                        }
                    }
                }, 200);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counterpart of highlightArtTab for the halo tab; the back click first tears down whichever
     * group was open.
     */
    public final void highlightHaloTab() {
        if (backButton != null) {
            backButton.performClick();
        }
        if (vintageLabel != null) {
            vintageLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (fruitLabel != null) {
            fruitLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (artLabel != null) {
            artLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (haloLabel != null) {
            haloLabel.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        if (outsideRLabel != null) {
            outsideRLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (blackWhiteLabel != null) {
            blackWhiteLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (lifeLabel != null) {
            lifeLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (portraitBLabel != null) {
            portraitBLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (portraitMLabel != null) {
            portraitMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (seasideALabel != null) {
            seasideALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (foodieALabel != null) {
            foodieALabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (stillLifeCLabel != null) {
            stillLifeCLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (architectureMLabel != null) {
            architectureMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (outsideVLabel != null) {
            outsideVLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        if (seasonLabel != null) {
            seasonLabel.setBackgroundResource(DrawableIds.item_tab_bg);
        }
        vintageSelected = false;
        fruitSelected = false;
        artSelected = false;
        haloSelected = true;
        outsideRSelected = false;
        blackWhiteSelected = false;
        lifeSelected = false;
        portraitBSelected = false;
        portraitMSelected = false;
        seasideASelected = false;
        foodieASelected = false;
        stillLifeCSelected = false;
        architectureMSelected = false;
        outsideVSelected = false;
        seasonSelected = false;
    }

    /**
     * The thumbnail is built first because the adapter is constructed from thumbnailBitmap. If art
     * is already the active mode, the earlier choice is marked again in the new adapter.
     */
    public void setupArtAdapter() {
        createThumbnail();
        artAdapter = new ArtFilterAdapter(getContext(), thumbnailBitmap, this);
        // The adapter's preview fields receive the activity's right icon and bottom container.
        artAdapter.previewView = activity.rightIcon;
        artAdapter.container = activity.bottomContainer;
        if (adapterCache != null) {
            adapterCache.put(FilterMode.Art, artAdapter);
        }
        if (currentMode == FilterMode.Art) {
            artAdapter.selectedIndex = selectedIndex;
            artAdapter.notifyDataSetChanged();
        }
        filterList.setAdapter(artAdapter);
    }

    /**
     * Reopens the highlighted tab. Each flag is cleared before clicking because onClick skips a
     * built-in group whose flag is set; the click then sets it again. Only the first true flag in
     * this order is acted on.
     */
    public void scrollToSelectedTab() {
        if (vintageSelected) {
            vintageSelected = false;
            if (vintageButton != null) {
                vintageButton.performClick();
                tabScrollView.scrollTo(vintageButton.getLeft(), 0);
            }
        } else if (fruitSelected) {
            fruitSelected = false;
            if (fruitButton != null) {
                fruitButton.performClick();
                tabScrollView.scrollTo(fruitButton.getLeft(), 0);
            }
        } else if (artSelected) {
            artSelected = false;
            if (artButton != null) {
                artButton.performClick();
                tabScrollView.scrollTo(artButton.getLeft(), 0);
            }
        } else if (haloSelected) {
            haloSelected = false;
            if (haloButton != null) {
                haloButton.performClick();
                tabScrollView.scrollTo(haloButton.getLeft(), 0);
            }
        } else if (outsideRSelected) {
            outsideRSelected = false;
            if (outsideRButton != null) {
                outsideRButton.performClick();
                tabScrollView.scrollTo(outsideRButton.getLeft(), 0);
            }
        } else if (blackWhiteSelected) {
            blackWhiteSelected = false;
            if (blackWhiteButton != null) {
                blackWhiteButton.performClick();
                tabScrollView.scrollTo(blackWhiteButton.getLeft(), 0);
            }
        } else if (lifeSelected) {
            lifeSelected = false;
            if (lifeButton != null) {
                lifeButton.performClick();
                tabScrollView.scrollTo(lifeButton.getLeft(), 0);
            }
        } else if (portraitBSelected) {
            portraitBSelected = false;
            if (portraitBButton != null) {
                portraitBButton.performClick();
                tabScrollView.scrollTo(portraitBButton.getLeft(), 0);
            }
        } else if (portraitMSelected) {
            portraitMSelected = false;
            if (portraitMButton != null) {
                portraitMButton.performClick();
                tabScrollView.scrollTo(portraitMButton.getLeft(), 0);
            }
        } else if (seasideASelected) {
            seasideASelected = false;
            if (seasideAButton != null) {
                seasideAButton.performClick();
                tabScrollView.scrollTo(seasideAButton.getLeft(), 0);
            }
        } else if (foodieASelected) {
            foodieASelected = false;
            if (foodieAButton != null) {
                foodieAButton.performClick();
                tabScrollView.scrollTo(foodieAButton.getLeft(), 0);
            }
        } else if (stillLifeCSelected) {
            stillLifeCSelected = false;
            if (stillLifeCButton != null) {
                stillLifeCButton.performClick();
                tabScrollView.scrollTo(stillLifeCButton.getLeft(), 0);
            }
        } else if (architectureMSelected) {
            architectureMSelected = false;
            if (architectureMButton != null) {
                architectureMButton.performClick();
                tabScrollView.scrollTo(architectureMButton.getLeft(), 0);
            }
        } else if (outsideVSelected) {
            outsideVSelected = false;
            if (outsideVButton != null) {
                outsideVButton.performClick();
                tabScrollView.scrollTo(outsideVButton.getLeft(), 0);
            }
        } else if (seasonSelected) {
            seasonSelected = false;
            if (seasonButton != null) {
                seasonButton.performClick();
                tabScrollView.scrollTo(seasonButton.getLeft(), 0);
            }
        }
    }

    /**
     * Same steps as setupArtAdapter for the halo group, cached under Halo.
     */
    public void setupHaloAdapter() {
        createThumbnail();
        haloAdapter = new HaloFilterAdapter(getContext(), thumbnailBitmap, this);
        haloAdapter.previewView = activity.rightIcon;
        haloAdapter.container = activity.bottomContainer;
        if (adapterCache != null) {
            adapterCache.put(FilterMode.Halo, haloAdapter);
        }
        if (currentMode == FilterMode.Halo) {
            haloAdapter.selectedIndex = selectedIndex;
            haloAdapter.notifyDataSetChanged();
        }
        filterList.setAdapter(haloAdapter);
    }

    /**
     * Returns the host activity to its first mode: currentMode 0, pager on page 0, right icon
     * hidden, pager full width and 50 dp high.
     */
    public void resetEditorLayout() {
        if (activity != null) {
            activity.currentMode = 0;
            activity.viewPager.setCurrentItem(0);
            activity.rightIcon.setVisibility(View.GONE);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
            param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            param.height = DensityUtils.dpToPx(50.0f);
            activity.viewPager.setLayoutParams(param);
        }
    }

    /**
     * Position 0 in any group lands here. Unlike resetFilters it honours the selected photo and
     * replaces only that slot when one is selected.
     */
    public void restoreOriginalBitmaps() {
        try {
            int selectedPosition = activity.getSelectedPosition();
            if (photoPaths.size() == 1) {
                if (selectedPosition != -1) {

                    activity.replaceBitmap(selectedPosition, activity.backupBitmaps.get(selectedPosition));
                    activity.bitmaps.set(selectedPosition, activity.backupBitmaps.get(selectedPosition));
                } else {

                    activity.replaceBitmap(0, activity.backupBitmaps.get(0));
                    activity.replaceBitmap(1, activity.backupBitmaps.get(0));
                    activity.bitmaps.set(0, activity.backupBitmaps.get(0));
                }
            } else {
                if (selectedPosition != -1) {
                    activity.replaceBitmap(selectedPosition, activity.backupBitmaps.get(selectedPosition));
                    activity.bitmaps.set(selectedPosition, activity.backupBitmaps.get(selectedPosition));
                } else {
                    for (int i = 0; i < photoPaths.size(); i++) {
                        activity.replaceBitmap(i, activity.backupBitmaps.get(i));
                        activity.bitmaps.set(i, activity.backupBitmaps.get(i));
                    }
                }
            }
            hideSliderPanel();
            // Nothing filtered remains on screen, so handleBack has no edit to guard.
            hasPendingEdit = false;
        } catch (Exception e) {
        }
    }

    /**
     * Accepts null or already recycled bitmaps, so callers can pass a field without checking it.
     */
    public void recycleBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each adapter is released and its field cleared so the next tab opening builds a new one.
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
        // Dropping the map, not only clearing it, means later setups skip caching because every
        // put checks for null first.
        if (adapterCache != null) {
            adapterCache.clear();
            adapterCache = null;
        }
    }

    /**
     * When this changes the value, the listener receives fromUser false and only resets the label,
     * so the new filter is shown unblended.
     */
    public final void resetSeekBar() {
        if (strengthBar != null) {
            strengthBar.setProgress(defaultStrength);
        }
    }

    /**
     * Received by this fragment's own actionReceiver, which shows a toast, then one second later
     * dismisses the dialog and calls resetFilters.
     */
    public void sendErrorBroadcast() {
        Intent intent = new Intent("edit error");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    public final void showSliderPanel() {
        if (sliderPanel != null) {
            sliderPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when the already applied item is tapped again: the panel switches between visible and
     * gone.
     */
    public final void toggleSliderPanel() {
        if (sliderPanel != null) {
            if (sliderPanel.getVisibility() == View.VISIBLE) {
                hideSliderPanel();
            } else {
                showSliderPanel();
            }
        }
    }

    @Override
    public void onBitmapApplied(BitmapDrawable drawable, int position, String filterName) {
        // Halo group. Position 0 is left out of the repeat check, so choosing the original again
        // always restores. Other positions overlay a halo image on a copy of each photo on the
        // main thread, without a task.
        if (currentMode == FilterMode.Halo && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        // The mode is switched before selectedIndex is stored, so the repeat check on the next tap
        // compares against this group.
        if (currentMode != FilterMode.Halo) {
            currentMode = FilterMode.Halo;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        // Fresh copies of the backups keep the overlay from stacking on an earlier result.
        activity.filterSourceBitmaps.clear();
        for (Bitmap bitmap : activity.backupBitmaps) {
            activity.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true)));
        }
        filteredBitmaps.clear();
        int selectedPosition = activity.getSelectedPosition();
        for (int i = 0; i < activity.filterSourceBitmaps.size(); i++) {
            ArrayList<Bitmap> arrayList = filteredBitmaps;
            Bitmap bitmap = activity.filterSourceBitmaps.get(i);
            // The halo directory listing gets an empty entry in front, so list position p reads
            // the listing's entry p - 1. A listing of a.png, b.png becomes an empty entry, a.png,
            // b.png, and position 2 picks b.png. The mapping follows the order File.list returns,
            // which Java does not specify.
            String artPath = FilterResources.getHaloPath(getActivity().getApplicationContext());
            String[] index = null;
            if (FilterResources.isHaloReady(getActivity()) && (index = new File(artPath).list()) != null && index.length > 0) {
                String[] index2 = new String[(index.length + 1)];
                System.arraycopy(index, 0, index2, 1, index.length);
                index2[0] = "";
                index = index2;
            }
            // Layer 0 is the photo and layer 1 the halo image; LayerDrawable draws them in that
            // order.
            Drawable[] drawableArr = new Drawable[2];
            if (!(bitmap == null || bitmap.isRecycled())) {
                drawableArr[0] = new BitmapDrawable(getResources(), bitmap);
            }
            if (position == 0) {
                if (!(bitmap == null || bitmap.isRecycled())) {
                    drawableArr[1] = new BitmapDrawable(getResources(), bitmap);
                }
            } else {
                String maskPath = FilterResources.getHaloPath(getActivity().getApplicationContext()) + File.separator + index[position];
                drawableArr[1] = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(maskPath));
            }
            // Alpha 90 of 255 draws the overlay at about 35 percent over the photo.
            drawableArr[1].setAlpha(90);
            // Output matches each source's size, and drawToBitmap stretches the overlay image to
            // fit it.
            arrayList.add(drawToBitmap(new LayerDrawable(drawableArr), activity.filterSourceBitmaps.get(i).getWidth(), activity.filterSourceBitmaps.get(i).getHeight()));
        }

        if (photoPaths.size() == 1) {
            if (selectedPosition != -1) {

                activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
            } else {

                activity.replaceBitmap(0, filteredBitmaps.get(0));
                activity.replaceBitmap(1, filteredBitmaps.get(0));

                activity.bitmaps.set(0, filteredBitmaps.get(0));
            }
        } else {
            if (selectedPosition != -1) {
                activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
            } else {
                for (int i = 0; i < photoPaths.size(); i++) {
                    activity.replaceBitmap(i, filteredBitmaps.get(i));
                    activity.bitmaps.set(i, filteredBitmaps.get(i));
                }
            }
        }
        // The slider and the redraw broadcast happen here directly, since the overlay work has
        // already finished on this thread.
        showSliderPanel();
        // Scrolls the list relative to the tapped item, a step every non-zero callback shares.
        MediaUtils.scrollToNeighborItem(filterList, position);
        AppHelpers.broadcastAction("update_filter_bitmap", LocalBroadcastManager.getInstance(getActivity()));
        // Overlay groups leave no pending edit.
        hasPendingEdit = false;
    }

    @Override
    public void onStickerAdded(FilterItem item, int position, String filterName) {
        // BlackWhite group. Example: tapping item 3 filters the photos, tapping item 3 again only
        // toggles the slider, and tapping item 0 restores the originals.
        if (currentMode == FilterMode.BlackWhite && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.BlackWhite) {
            currentMode = FilterMode.BlackWhite;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        // A new task is created for each run because an AsyncTask instance can execute only once.
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        // The pending edit is set as soon as the task starts, before its result arrives.
        hasPendingEdit = true;
    }

    @Override
    public void onTagAdded(FilterChain effect, int position, String filterName) {
        // Fruit group: runs the adapter's FilterChain in a ProcessorTask and, unlike the
        // FilterItem groups, leaves hasPendingEdit false.
        if (currentMode == FilterMode.Fruit && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Fruit) {
            currentMode = FilterMode.Fruit;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            processorTask = new ProcessorTask(effect);
            // The task field is overwritten on each run; handleBack and resetFilters cancel the
            // run it currently holds.
            processorTask.execute(new Integer[]{Integer.valueOf(position)});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = false;
    }

    @Override
    public void onTextChanged(FilterItem item, int position, String filterName) {
        // Portrait_b group via FilterTask; the steps match every FilterItem callback, only the
        // mode differs.
        if (currentMode == FilterMode.Portrait_b && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Portrait_b) {
            currentMode = FilterMode.Portrait_b;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onFilterApplied(FilterItem item, int position, String filterName) {
        // Life group via FilterTask; a repeat tap on the applied item toggles the slider instead.
        if (currentMode == FilterMode.Life && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Life) {
            currentMode = FilterMode.Life;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onSelectionChanged(int position, String filterName) {
        // Vintage group: the position itself selects the native filter type in
        // PhotoProcessingTask.
        if (currentMode == FilterMode.Vintage && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Vintage) {
            currentMode = FilterMode.Vintage;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            vintageTask = new PhotoProcessingTask();
            vintageTask.execute(new Integer[]{Integer.valueOf(position)});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onCancel() {
        // Shows the activity's compare button again when it is not currently shown.
        if (activity.compareButton != null && !activity.compareButton.isShown()) {
            activity.compareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStickerRemoved(FilterItem item, int position, String filterName) {
        // Stilllife_c group via FilterTask.
        if (currentMode == FilterMode.Stilllife_c && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Stilllife_c) {
            currentMode = FilterMode.Stilllife_c;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onBitmapChanged(BitmapDrawable drawable, int position, String filterName) {

        // Art group: the same main-thread overlay as the halo callback, reading image files from
        // the art directory.
        if (currentMode == FilterMode.Art && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Art) {
            currentMode = FilterMode.Art;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        activity.filterSourceBitmaps.clear();
        for (Bitmap bitmap : activity.backupBitmaps) {
            activity.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true)));
        }
        filteredBitmaps.clear();
        int selectedPosition = activity.getSelectedPosition();
        for (int i = 0; i < activity.filterSourceBitmaps.size(); i++) {
            ArrayList<Bitmap> arrayList = filteredBitmaps;
            Bitmap bitmap = activity.filterSourceBitmaps.get(i);
            // Art list positions map to files the same way: position p reads entry p - 1 of the
            // art directory listing, after the empty entry put in front.
            String artPath = FilterResources.getArtPath(getActivity().getApplicationContext());
            String[] index = null;
            if (FilterResources.isArtReady(getActivity()) && (index = new File(artPath).list()) != null && index.length > 0) {
                String[] index2 = new String[(index.length + 1)];
                System.arraycopy(index, 0, index2, 1, index.length);
                index2[0] = "";
                index = index2;
            }
            Drawable[] drawableArr = new Drawable[2];
            if (!(bitmap == null || bitmap.isRecycled())) {
                drawableArr[0] = new BitmapDrawable(getResources(), bitmap);
            }
            if (position == 0) {
                if (!(bitmap == null || bitmap.isRecycled())) {
                    drawableArr[1] = new BitmapDrawable(getResources(), bitmap);
                }
            } else {
                String maskPath = FilterResources.getArtPath(getActivity().getApplicationContext()) + File.separator + index[position];
                drawableArr[1] = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(maskPath));
            }
            // Same 90/255 overlay strength as the halo group.
            drawableArr[1].setAlpha(90);
            arrayList.add(drawToBitmap(new LayerDrawable(drawableArr), activity.filterSourceBitmaps.get(i).getWidth(), activity.filterSourceBitmaps.get(i).getHeight()));
        }
        if (photoPaths.size() == 1) {
            if (selectedPosition != -1) {

                activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
            } else {
                activity.replaceBitmap(0, filteredBitmaps.get(0));
                activity.replaceBitmap(1, filteredBitmaps.get(0));

                activity.bitmaps.set(0, filteredBitmaps.get(0));
            }
        } else {
            if (selectedPosition != -1) {
                activity.replaceBitmap(selectedPosition, filteredBitmaps.get(selectedPosition));
                activity.bitmaps.set(selectedPosition, filteredBitmaps.get(selectedPosition));
            } else {
                for (int i = 0; i < photoPaths.size(); i++) {
                    activity.replaceBitmap(i, filteredBitmaps.get(i));
                    activity.bitmaps.set(i, filteredBitmaps.get(i));
                }
            }
        }
        showSliderPanel();
        MediaUtils.scrollToNeighborItem(filterList, position);
        AppHelpers.broadcastAction("update_filter_bitmap", LocalBroadcastManager.getInstance(getActivity()));
        hasPendingEdit = false;
    }

    @Override
    public void onEffectApplied(FilterItem item, int position, String filterName) {
        // Outside_r group via FilterTask.
        if (currentMode == FilterMode.Outside_r && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Outside_r) {
            currentMode = FilterMode.Outside_r;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Panel, frame, label and slider belong to the activity; when it is null they stay null,
        // and later uses check for null.
        if (activity != null) {
            sliderPanel = this.activity.doodleLayout;
            contentFrame = this.activity.contentFrame;
            valueLabel = this.activity.filterAlphaText;
            strengthBar = this.activity.filterAlphaSeekBar;
        }
        filtersLayout = rootView.findViewById(ViewIds.filters_layout);
        backButton = rootView.findViewById(ViewIds.filters_back_to_type);
        shopLayout = rootView.findViewById(ViewIds.filter_shop);
        vintageButton = rootView.findViewById(ViewIds.filters_vintage);
        fruitButton = rootView.findViewById(ViewIds.filters_fruit);
        artButton = rootView.findViewById(ViewIds.filters_art);
        haloButton = rootView.findViewById(ViewIds.filters_halo);
        artLoading = rootView.findViewById(ViewIds.loading_art);
        haloLoading = rootView.findViewById(ViewIds.loading_halo);
        artDownloadIcon = rootView.findViewById(ViewIds.download_art);
        haloDownloadIcon = rootView.findViewById(ViewIds.download_halo);
        // A download icon is hidden once that group's files are present; otherwise tapping the tab
        // offers the download.
        boolean isArtReady = FilterResources.isArtReady(getContext().getApplicationContext());
        boolean isHaloReady = FilterResources.isHaloReady(getContext().getApplicationContext());
        if (isArtReady) {
            artDownloadIcon.setVisibility(View.GONE);
        }
        if (isHaloReady) {
            haloDownloadIcon.setVisibility(View.GONE);
        }
        // Only the four built-in tabs, the shop and the back button use this fragment's onClick;
        // store tabs receive their own listeners below.
        fruitButton.setOnClickListener(this);
        artButton.setOnClickListener(this);
        vintageButton.setOnClickListener(this);
        haloButton.setOnClickListener(this);

        shopLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        if (contentFrame != null) {
            // Touches on the activity's content frame go through FilterTouchForwarder.
            contentFrame.setOnTouchListener(new FilterTouchForwarder(this));
        }
        filterList = rootView.findViewById(ViewIds.filters_list);
        filterList.setHasFixedSize(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        filterList.setLayoutManager(new SpeedLinearLayoutManager(getContext(), 0, false));
        // One preference int per store group; only the value 1 reveals a tab here.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());

        int outsideR = sharedPreferences.getInt("outside_r", 0);
        int blackWhite = sharedPreferences.getInt("blackwhite", 0);
        int life = sharedPreferences.getInt("life", 0);
        int portraitB = sharedPreferences.getInt("portrait_b", 0);
        int portraitM = sharedPreferences.getInt("portrait_m", 0);
        int seasideA = sharedPreferences.getInt("seaside_a", 0);
        int foodieA = sharedPreferences.getInt("foodie_a", 0);
        int stillLifeC = sharedPreferences.getInt("stilllife_c", 0);
        int architectureM = sharedPreferences.getInt("architecture_m", 0);
        int outsideV = sharedPreferences.getInt("outside_v", 0);
        int season = sharedPreferences.getInt("season", 0);
        // Each revealed tab is found, given its listener and made visible; tabs left hidden keep
        // null fields, which selectFilterByName and onActivityResult treat as nothing to click.
        if (outsideR == 1) {
            try {
                outsideRButton = rootView.findViewById(ViewIds.filters_outside_r);
                outsideRButton.setOnClickListener(new OutsideRTabClickListener(this));
            } catch (Exception e) {
            }
            outsideRButton.setVisibility(View.VISIBLE);
        }
        if (blackWhite == 1) {
            try {
                blackWhiteButton = rootView.findViewById(ViewIds.filters_blackwhite);
                blackWhiteButton.setOnClickListener(new BlackWhiteTabClickListener(this));
            } catch (Exception e) {
            }
            blackWhiteButton.setVisibility(View.VISIBLE);
        }
        if (life == 1) {
            try {
                lifeButton = rootView.findViewById(ViewIds.filters_life);
                lifeButton.setOnClickListener(new LifeTabClickListener(this));
            } catch (Exception e) {
            }
            lifeButton.setVisibility(View.VISIBLE);
        }
        if (portraitB == 1) {
            try {
                portraitBButton = rootView.findViewById(ViewIds.filters_portrait_b);
                portraitBButton.setOnClickListener(new PortraitBTabClickListener(this));
            } catch (Exception e) {
            }
            portraitBButton.setVisibility(View.VISIBLE);
        }
        if (portraitM == 1) {
            try {
                portraitMButton = rootView.findViewById(ViewIds.filters_portrait_m);
                portraitMButton.setOnClickListener(new PortraitMTabClickListener(this));
            } catch (Exception e) {
            }
            portraitMButton.setVisibility(View.VISIBLE);
        }
        if (foodieA == 1) {
            try {
                foodieAButton = rootView.findViewById(ViewIds.filters_foodie_a);
                foodieAButton.setOnClickListener(new FoodieATabClickListener(this));
            } catch (Exception e) {
            }
            foodieAButton.setVisibility(View.VISIBLE);
        }
        if (seasideA == 1) {
            try {
                seasideAButton = rootView.findViewById(ViewIds.filters_seaside_a);
                seasideAButton.setOnClickListener(new SeasideATabClickListener(this));
            } catch (Exception e) {
            }
            seasideAButton.setVisibility(View.VISIBLE);
        }
        if (stillLifeC == 1) {
            try {
                stillLifeCButton = rootView.findViewById(ViewIds.filters_stilllife_c);
                stillLifeCButton.setOnClickListener(new StilllifeCTabClickListener(this));
            } catch (Exception e) {
            }
            stillLifeCButton.setVisibility(View.VISIBLE);
        }
        if (architectureM == 1) {
            try {
                architectureMButton = rootView.findViewById(ViewIds.filters_architecture_m);
                architectureMButton.setOnClickListener(new FilterArchitectureClickListener(this));
            } catch (Exception e) {
            }
            architectureMButton.setVisibility(View.VISIBLE);
        }
        if (outsideV == 1) {
            try {
                outsideVButton = rootView.findViewById(ViewIds.filters_outside_v);
                outsideVButton.setOnClickListener(new FilterOutsideClickListener(this));
            } catch (Exception e) {
            }
            outsideVButton.setVisibility(View.VISIBLE);
        }
        if (season == 1) {
            try {
                seasonButton = rootView.findViewById(ViewIds.filters_season);
                seasonButton.setOnClickListener(new SeasonTabClickListener(this));
            } catch (Exception e) {
            }
            seasonButton.setVisibility(View.VISIBLE);
        }
        // The label starts at the default strength, the same text a programmatic reset shows.
        if (valueLabel != null) {
            valueLabel.setText(String.valueOf(defaultStrength));
        }
        if (strengthBar != null) {
            // The listener is attached here; resetSeekBar relies on it to reset the label after
            // each new filter.
            strengthBar.setOnSeekBarChangeListener(new OpacitySeekListener());
        }

        tabScrollView = rootView.findViewById(ViewIds.filter_tab_layout);

        // Labels are looked up here; the highlight code null-checks each one.
        vintageLabel = rootView.findViewById(ViewIds.filters_vintage_text);
        fruitLabel = rootView.findViewById(ViewIds.filters_fruit_text);
        artLabel = rootView.findViewById(ViewIds.filters_art_text);
        haloLabel = rootView.findViewById(ViewIds.filters_halo_text);
        outsideRLabel = rootView.findViewById(ViewIds.filters_outside_r_text);
        blackWhiteLabel = rootView.findViewById(ViewIds.filters_blackwhite_text);
        lifeLabel = rootView.findViewById(ViewIds.filters_life_text);
        portraitBLabel = rootView.findViewById(ViewIds.filters_portrait_b_text);
        portraitMLabel = rootView.findViewById(ViewIds.filters_portrait_m_text);
        seasideALabel = rootView.findViewById(ViewIds.filters_seaside_a_text);
        foodieALabel = rootView.findViewById(ViewIds.filters_foodie_a_text);
        stillLifeCLabel = rootView.findViewById(ViewIds.filters_stilllife_c_text);
        architectureMLabel = rootView.findViewById(ViewIds.filters_architecture_m_text);
        outsideVLabel = rootView.findViewById(ViewIds.filters_outside_v_text);
        seasonLabel = rootView.findViewById(ViewIds.filters_season_text);
    }

    /**
     * Handles the shop screen's result: request code 1 is the one used when the shop is opened,
     * and result code 1 with an apply_filter extra names the group to open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 1 && 1 == requestCode && intent != null) {
            String groupName = intent.getStringExtra("apply_filter");
            FrameLayout frameLayout = null;
            if ("outside_r".equals(groupName)) {
                frameLayout = outsideRButton;
            } else if ("blackwhite".equals(groupName)) {
                frameLayout = blackWhiteButton;
            } else if ("life".equals(groupName)) {
                frameLayout = lifeButton;
            } else if ("portrait_b".equals(groupName)) {
                frameLayout = portraitBButton;
            } else if ("portrait_m".equals(groupName)) {
                frameLayout = portraitMButton;
            } else if ("seaside_a".equals(groupName)) {
                frameLayout = seasideAButton;
            } else if ("foodie_a".equals(groupName)) {
                frameLayout = foodieAButton;
            } else if ("stilllife_c".equals(groupName)) {
                frameLayout = stillLifeCButton;
            } else if ("architecture_m".equals(groupName)) {
                frameLayout = architectureMButton;
            } else if ("outside_v".equals(groupName)) {
                frameLayout = outsideVButton;
            } else if ("season".equals(groupName)) {
                frameLayout = seasonButton;
            }
            // The scroll here is immediate, and an unknown name leaves frameLayout null so nothing
            // happens.
            if (frameLayout != null) {
                frameLayout.performClick();
                if (tabScrollView != null) {
                    tabScrollView.scrollTo(frameLayout.getLeft(), 0);
                }
            }
        }
    }

    /**
     * Dispatches the built-in tabs, the shop and the back button by view identity. Fruit and
     * vintage need their native libraries; art and halo need downloaded files and offer a download
     * when online.
     */
    @Override
    public void onClick(View view) {
        FrameLayout frameLayout;

        FrameLayout frameLayout2 = fruitButton;
        if (view == frameLayout2) {
            boolean flag = false;
            frameLayout = fruitButton;
            // For the fruit button this reduces to !PhotoProcessing.isSupported. If the native
            // library is missing, a toast is shown and the tab does nothing.
            if (frameLayout != frameLayout2 ? vintageButton == frameLayout ? !NativeImageProcessor.soLoaded : false : !PhotoProcessing.isSupported) {
                flag = true;
            }
            if (flag) {
                if (getActivity() != null) {
                    try {
                        ToastUtils.makeText(getActivity(), StringResources.unsupport_so_file, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            // Rebuilding happens only when the fruit tab is not already marked selected.
            if (!fruitSelected) {


                // The back click tears down the previous group before this one is built.
                if (backButton != null) {
                    backButton.performClick();
                }
                if (vintageLabel != null) {
                    vintageLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (fruitLabel != null) {
                    fruitLabel.setBackgroundResource(DrawableIds.item_tab_select_bg);
                }
                if (artLabel != null) {
                    artLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (haloLabel != null) {
                    haloLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (outsideRLabel != null) {
                    outsideRLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (blackWhiteLabel != null) {
                    blackWhiteLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (lifeLabel != null) {
                    lifeLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (portraitBLabel != null) {
                    portraitBLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (portraitMLabel != null) {
                    portraitMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (seasideALabel != null) {
                    seasideALabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (foodieALabel != null) {
                    foodieALabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (stillLifeCLabel != null) {
                    stillLifeCLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (architectureMLabel != null) {
                    architectureMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (outsideVLabel != null) {
                    outsideVLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                if (seasonLabel != null) {
                    seasonLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                }
                vintageSelected = false;
                fruitSelected = true;
                artSelected = false;
                haloSelected = false;
                outsideRSelected = false;
                blackWhiteSelected = false;
                lifeSelected = false;
                portraitBSelected = false;
                portraitMSelected = false;
                seasideASelected = false;
                foodieASelected = false;
                stillLifeCSelected = false;
                architectureMSelected = false;
                outsideVSelected = false;
                seasonSelected = false;
                // The list is shown and the thumbnail built before the adapter, which takes the
                // thumbnail at construction.
                filtersLayout.setVisibility(View.VISIBLE);
                createThumbnail();
                fruitAdapter = new FruitFilterAdapter(getContext(), thumbnailBitmap, this);
                fruitAdapter.previewView = activity.rightIcon;
                // FruitFilterAdapter names its preview fields previewView and previewContainer;
                // the art and halo adapters use container, and the vintage adapter imageView and
                // frameLayout.
                fruitAdapter.previewContainer = activity.bottomContainer;
                if (adapterCache != null) {
                    adapterCache.put(FilterMode.Fruit, fruitAdapter);
                }
                // Reopening the fruit tab while a fruit filter is applied marks that item again.
                if (currentMode == FilterMode.Fruit) {
                    fruitAdapter.selectedIndex = selectedIndex;
                    fruitAdapter.notifyDataSetChanged();
                }

                filterList.setAdapter(fruitAdapter);
            }
            getContext();
        } else if (view == artButton) {
            // Art files already present open the list; otherwise a download dialog is offered when
            // the network is available, else a no-network toast is shown.
            if (FilterResources.isArtReady(getContext().getApplicationContext())) {
                if (!artSelected) {
                    highlightArtTab();
                    filtersLayout.setVisibility(View.VISIBLE);
                    setupArtAdapter();
                }
            } else if (ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                // Index 0 of downloadUrls and prefKeys belongs to art; the archive is unpacked
                // into the directory getArtPath returns.
                AppPrefsUtils.showFilterDownloadDialog(getContext().getApplicationContext(), FilterResources.downloadUrls[0], FilterResources.getArtPath(getContext().getApplicationContext()), "ArtFilters.zip", FilterResources.prefKeys[0], new PrimaryLoadingCallback(this), getActivity());
            } else if (getActivity() != null) {
                try {
                    ToastUtils.makeText(getActivity(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
            getContext();
        } else {
            FrameLayout frameLayout3 = vintageButton;
            if (view == frameLayout3) {
                boolean flag2 = false;
                // For the vintage button this reduces to !NativeImageProcessor.soLoaded.
                if (fruitButton != frameLayout3 ? vintageButton == frameLayout3 ? !NativeImageProcessor.soLoaded : false : !PhotoProcessing.isSupported) {
                    flag2 = true;
                }
                if (flag2) {
                    if (getActivity() != null) {
                        try {
                            ToastUtils.makeText(getActivity(), StringResources.unsupport_so_file, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    return;
                }
                if (!vintageSelected) {


                    if (backButton != null) {
                        backButton.performClick();
                    }
                    if (vintageLabel != null) {
                        vintageLabel.setBackgroundResource(DrawableIds.item_tab_select_bg);
                    }
                    if (fruitLabel != null) {
                        fruitLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (artLabel != null) {
                        artLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (haloLabel != null) {
                        haloLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (outsideRLabel != null) {
                        outsideRLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (blackWhiteLabel != null) {
                        blackWhiteLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (lifeLabel != null) {
                        lifeLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (portraitBLabel != null) {
                        portraitBLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (portraitMLabel != null) {
                        portraitMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (seasideALabel != null) {
                        seasideALabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (foodieALabel != null) {
                        foodieALabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (stillLifeCLabel != null) {
                        stillLifeCLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (architectureMLabel != null) {
                        architectureMLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (outsideVLabel != null) {
                        outsideVLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    if (seasonLabel != null) {
                        seasonLabel.setBackgroundResource(DrawableIds.item_tab_bg);
                    }
                    vintageSelected = true;
                    fruitSelected = false;
                    artSelected = false;
                    haloSelected = false;
                    outsideRSelected = false;
                    blackWhiteSelected = false;
                    lifeSelected = false;
                    portraitBSelected = false;
                    portraitMSelected = false;
                    seasideASelected = false;
                    foodieASelected = false;
                    stillLifeCSelected = false;
                    architectureMSelected = false;
                    outsideVSelected = false;
                    seasonSelected = false;
                    filtersLayout.setVisibility(View.VISIBLE);
                    createThumbnail();
                    vintageAdapter = new VintageFilterAdapter(getContext(), thumbnailBitmap, this);
                    vintageAdapter.imageView = activity.rightIcon;
                    vintageAdapter.frameLayout = activity.bottomContainer;
                    if (adapterCache != null) {
                        adapterCache.put(FilterMode.Vintage, vintageAdapter);
                    }
                    if (currentMode == FilterMode.Vintage) {
                        // The vintage adapter keeps its choice in selectedPosition rather than
                        // selectedIndex.
                        vintageAdapter.selectedPosition = selectedIndex;
                        vintageAdapter.notifyDataSetChanged();
                    }
                    filterList.setAdapter(vintageAdapter);
                }
                getContext();
            } else if (view == haloButton) {
                if (FilterResources.isHaloReady(getContext().getApplicationContext())) {
                    if (!haloSelected) {
                        highlightHaloTab();
                        filtersLayout.setVisibility(View.VISIBLE);
                        setupHaloAdapter();
                    }
                } else if (ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    // Index 1 of downloadUrls and prefKeys belongs to halo, paired with
                    // SecondaryLoadingCallback and the halo directory.
                    AppPrefsUtils.showFilterDownloadDialog(getContext().getApplicationContext(), FilterResources.downloadUrls[1], FilterResources.getHaloPath(getContext().getApplicationContext()), "HaloFilters.zip", FilterResources.prefKeys[1], new SecondaryLoadingCallback(this), getActivity());
                } else if (getActivity() != null) {
                    try {
                        ToastUtils.makeText(getActivity(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                getContext();
            } else if (view == shopLayout) {
                // Started from the host activity with request code 1, which onActivityResult
                // matches; editor_to_filter_store is then stored as true.
                Intent intent = new Intent(getActivity(), FilterSelfie15ShopActivity.class);
                getActivity().startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(AnimIds.activity_in, AnimIds.activity_stay_alpha_out);
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("editor_to_filter_store", true).apply();
                getContext();
            } else if (view == backButton) {
                // Back hides the list, the selection highlights and the slider, but leaves the
                // photos as filtered.
                if (filtersLayout != null) {
                    filtersLayout.setVisibility(View.GONE);
                }
                clearAdapterSelections();
                hideSliderPanel();
                // With more than one cached adapter, the one stored under currentMode is released.
                if (adapterCache != null && adapterCache.size() > 1) {
                    ArrayList<Releasable> arrayList = new ArrayList<>();
                    for (Map.Entry<FilterMode, Releasable> entry : adapterCache.entrySet()) {
                        FilterMode key = entry.getKey();

                        if (currentMode.equals(key)) {
                            Releasable value = entry.getValue();
                            arrayList.add(value);
                            value.release();
                        }
                    }
                    if (adapterCache != null) {
                        adapterCache.removeAll(arrayList);
                        arrayList.clear();
                    }
                }
                // Recycled so the next tab opening builds a new preview.
                recycleBitmap(thumbnailBitmap);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The receiver is registered here, before any view exists, so download, error and apply
        // broadcasts are handled until onDestroy.
        super.onCreate(bundle);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("all_download_successful");
        intentFilter.addAction("edit error");
        intentFilter.addAction("filter_apply");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.actionReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated layout is reused while the field is set; onDestroyView clears it.
        if (rootView == null) {
            rootView = layoutInflater.inflate(LayoutIds.fragment_edit_image_fliter, viewGroup, false);
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);
        // The thumbnail and the last blend bitmap are freed with the fragment.
        recycleBitmap(thumbnailBitmap);
        recycleBitmap(blendBitmap);
    }


    @Override
    public void onDestroyView() {
        // Drops the references to this fragment's own views so the old layout can be collected;
        // adapters, bitmaps and the dialog are kept.
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (shopLayout != null) {
            shopLayout = null;
        }
        if (tabScrollView != null) {
            tabScrollView = null;
        }
        if (filtersLayout != null) {
            filtersLayout = null;
        }
        if (backButton != null) {
            backButton = null;
        }
        if (filterList != null) {
            filterList = null;
        }
        if (vintageButton != null) {
            vintageButton = null;
        }
        if (artButton != null) {
            artButton = null;
        }
        if (fruitButton != null) {
            fruitButton = null;
        }
        if (haloButton != null) {
            haloButton = null;
        }
        if (vintageLabel != null) {
            vintageLabel = null;
        }
        if (fruitLabel != null) {
            fruitLabel = null;
        }
        if (artLabel != null) {
            artLabel = null;
        }
        if (haloLabel != null) {
            haloLabel = null;
        }
        if (outsideRLabel != null) {
            outsideRLabel = null;
        }
        if (blackWhiteLabel != null) {
            blackWhiteLabel = null;
        }
        if (lifeLabel != null) {
            lifeLabel = null;
        }
        if (portraitBLabel != null) {
            portraitBLabel = null;
        }
        if (portraitMLabel != null) {
            portraitMLabel = null;
        }
        if (seasideALabel != null) {
            seasideALabel = null;
        }
        if (foodieALabel != null) {
            foodieALabel = null;
        }
        if (stillLifeCLabel != null) {
            stillLifeCLabel = null;
        }
        if (architectureMLabel != null) {
            architectureMLabel = null;
        }
        if (outsideVLabel != null) {
            outsideVLabel = null;
        }
        if (seasonLabel != null) {
            seasonLabel = null;
        }
        if (portraitBButton != null) {
            portraitBButton = null;
        }
        if (portraitMButton != null) {
            portraitMButton = null;
        }
        if (foodieAButton != null) {
            foodieAButton = null;
        }
        if (seasideAButton != null) {
            seasideAButton = null;
        }
        if (stillLifeCButton != null) {
            stillLifeCButton = null;
        }
        if (architectureMButton != null) {
            architectureMButton = null;
        }
        if (outsideVButton != null) {
            outsideVButton = null;
        }
        if (seasonButton != null) {
            seasonButton = null;
        }
        if (outsideRButton != null) {
            outsideRButton = null;
        }
        if (blackWhiteButton != null) {
            blackWhiteButton = null;
        }
        if (lifeButton != null) {
            lifeButton = null;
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
        if (activeFilterButton != null) {
            activeFilterButton = null;
        }
    }

    @Override
    public void onFrameApplied(FilterItem item, int position, String filterName) {
        // Portrait_m group via FilterTask; a repeat tap on the applied item only toggles the
        // slider.
        if (currentMode == FilterMode.Portrait_m && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Portrait_m) {
            currentMode = FilterMode.Portrait_m;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onBorderApplied(FilterItem item, int position, String filterName) {
        // Seaside_a group via FilterTask.
        if (currentMode == FilterMode.Seaside_a && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Seaside_a) {
            currentMode = FilterMode.Seaside_a;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onTextureApplied(FilterItem item, int position, String filterName) {
        // Outside_v group via FilterTask.
        if (currentMode == FilterMode.Outside_v && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Outside_v) {
            currentMode = FilterMode.Outside_v;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onBlendApplied(FilterItem item, int position, String filterName) {
        // Foodie_a group via FilterTask.
        if (currentMode == FilterMode.Foodie_a && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Foodie_a) {
            currentMode = FilterMode.Foodie_a;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onMaskApplied(FilterItem item, int position, String filterName) {
        // Season group via FilterTask.
        if (currentMode == FilterMode.Season && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Season) {
            currentMode = FilterMode.Season;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {

        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    @Override
    public void onOverlayApplied(FilterItem item, int position, String filterName) {
        // Architecture_m group via FilterTask.
        if (currentMode == FilterMode.Architecture_m && selectedIndex == position && position != 0) {
            toggleSliderPanel();
            return;
        }
        if (currentMode != FilterMode.Architecture_m) {
            currentMode = FilterMode.Architecture_m;
        }
        selectedIndex = position;
        resetSeekBar();
        buildFilterKey(filterName);
        if (position == 0) {
            restoreOriginalBitmaps();
            return;
        }
        try {
            filterTask = new FilterTask();
            filterTask.execute(new FilterItem[]{item});
        } catch (OutOfMemoryError e) {
        }
        MediaUtils.scrollToNeighborItem(filterList, position);
        hasPendingEdit = true;
    }

    /**
     * Identifies the group whose list produced selectedIndex; None means nothing is applied.
     * buildFilterKey lower-cases the name, so Outside_r becomes outside_r.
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
        Season
    }

}
