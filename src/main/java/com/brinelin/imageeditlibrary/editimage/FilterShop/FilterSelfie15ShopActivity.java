/*
 * Runs a filter shop screen: it reads the bundled FilterShopData.json asset into a FilterShopMode
 * and lists it in a vertical RecyclerView through FilterShopAdapter, whose apply and download
 * callbacks come back to filterActionListener. Applying a filter either returns the code as an
 * activity result or, when a preference flag is set, broadcasts a local action, stores the code in
 * selectedFilter and finishes. Downloading checks free space on the data partition and the network
 * state, then downloadFilterGroup makes the group folder, starts an HTTP GET through a shared
 * DownloadManager and shows a progress dialog. RefreshListener reacts to download events, and
 * onDownloadFinished marks the finished row in the adapter and records the group in default
 * preferences. A local broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * reacts to network changes and can close the screen, while the "is_remove_ad" and
 * "is_prime_month" flags control interstitials and a prime banner.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import app.media.MediaUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.photoeditor.res.ResourceIds;
import app.resource.LayoutIds;
import app.photoeditor.res.ViewIdConstants;
import c.d.a.download.DismissClickListener;
import c.d.a.download.DownloadCallback;
import c.d.a.download.DownloadManager;
import app.toast.ToastUtils;
import app.galdarix.InterstitialAds;
import app.galdarix.ImageUtils;
import app.ui.listeners.AppPrefsUtils;
import app.exposure.tasks.AnimIds;
import app.resource.ColorResources;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.res.ViewIds;
import app.editor.selfie.filter.FilterGroupInfo;
import app.editor.selfie.filter.FilterResourceNames;
import app.editor.selfie.filter.FilterShopMode;
import app.editor.selfie.filter.HideViewClickListener;
import app.editor.selfie.filter.PrimeViewClickListener;
import app.util.DensityUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.brinelin.editlibrary.RecyclingTransitionView;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterShopData;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.FilterShopAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, and onClick acts only on the back button.
 */
public class FilterSelfie15ShopActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;

    /**
     * Created lazily on first use; later messages reuse the same instance and only replace its
     * text view's content.
     */
    public ToastUtils toast;

    public LinearLayoutManager layoutManager;
    public RecyclerView filterList;
    public FilterShopAdapter adapter;

    /**
     * Bound only in onCreate when the V or L package check passes, so it stays null otherwise;
     * every use below sits behind that same check.
     */
    public FrameLayout primeBannerLayout;
    public ImageView primeBannerClose;

    /**
     * Static so it outlives finish(); set only on the two preference-flag paths in
     * onApplyFilter, where no result intent is sent.
     */
    public static String selectedFilter = null;

    /**
     * Registered with LocalBroadcastManager in onCreate for the two actions tested here, and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // A true result takes the no-network path: the adapter selection is cleared and a
                // toast shown; a false result turns adapter animations back on.
                boolean isOnlyMobileNetworkUnavailable = MediaUtils.isOnlyMobileNetworkUnavailable(getApplicationContext());
                if (isOnlyMobileNetworkUnavailable) {
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                    // Showing the toast is wrapped so that any failure while building or showing
                    // it is dropped and the receiver keeps working.
                    try {
                        if (toast == null) {
                            toast = ToastUtils.createToast(FilterSelfie15ShopActivity.this, FilterSelfie15ShopActivity.this.getResources().getString(StringResources.no_network_tip), Toast.LENGTH_SHORT);
                        } else {
                            toast.textView.setText(StringResources.no_network_tip);
                        }
                        toast.show();
                    } catch (Exception e) {
                    }
                } else {
                    if (adapter != null) {
                        adapter.animationsEnabled = true;
                    }
                }
            }
            // Tested as a separate if, but the two action strings differ, so at most one branch
            // runs per intent.
            if (intent.getAction().equals("finish_filtershop_activity")) {
                finish();
            }
        }
    };

    /**
     * Handed to the adapter in initFilterList; the adapter calls onApplyFilter for a ready group
     * and onDownloadFilter for one still to fetch.
     */
    public FilterShopAdapter.FilterActionListener filterActionListener = new FilterActionCallback() {
        @Override
        public void onApplyFilter(String filterCode) {
            // The two flags are tested in order and the first one set wins; it is cleared before
            // finish so the next shop visit uses the result path unless a caller sets it again.
            // With both flags true, only this branch runs and "editor_to_filter_store" stays true.
            if (PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("mix_open_filter_store", false)) {
                AppHelpers.broadcastAction("mix_finish_homepage_activity", LocalBroadcastManager.getInstance(FilterSelfie15ShopActivity.this));
                selectedFilter = filterCode;
                PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).edit().putBoolean("mix_open_filter_store", false).apply();
                finish();
                return;
            }

            if (PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("editor_to_filter_store", false)) {
                AppHelpers.broadcastAction("filter_apply", LocalBroadcastManager.getInstance(FilterSelfie15ShopActivity.this));
                selectedFilter = filterCode;
                PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).edit().putBoolean("editor_to_filter_store", false).apply();
                finish();
                return;
            }

            // Default path: result code 1 with the "apply_filter" extra hands the filter code to
            // whoever started this activity for a result.
            Intent intent = new Intent();
            intent.putExtra("apply_filter", filterCode);
            setResult(1, intent);
            finish();
        }

        @Override
        public void onDownloadFilter(RecyclingTransitionView rtView, final FilterGroupInfo filterGroupInfo) {
            // The size is expected as a number followed by "M"; for "3.2M" the split gives "3.2",
            // so 3.2 * 1024 * 1024 = 3355443.2 bytes are required. A string with no number before
            // the "M" makes parseFloat throw.
            String filterGroupSize = filterGroupInfo.size;
            // Free space is measured on the partition that holds Environment.getDataDirectory().
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = 0;
            long availableBlocks = 0;
            // Read free block count and block size of the data partition through the hidden stat struct
            try {
                // If any reflective step throws, both values are read from the public StatFs
                // accessors instead.
                Field mStat = StatFs.class.getDeclaredField("mStat");

                mStat.setAccessible(true);
                Object statVfs = mStat.get(stat);

                Field f_bavail = statVfs.getClass().getDeclaredField("f_bavail");
                Field f_bsize = statVfs.getClass().getDeclaredField("f_bsize");

                availableBlocks = f_bavail.getLong(statVfs);
                blockSize = f_bsize.getLong(statVfs);
            } catch (Exception ignored) {
                // Fallback through the public accessors, which return int; they are widened to
                // long here so the product below is computed in long.
                availableBlocks = (long) stat.getAvailableBlocks();
                blockSize = (long) stat.getBlockSize();
            }

            // Example: 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes, a value
            // beyond int range.
            long availableSize = availableBlocks * blockSize;
            String storageAvailable = Formatter.formatFileSize(FilterSelfie15ShopActivity.this.getApplicationContext(), availableSize);

            String filterGroupSizeArr[] = filterGroupSize.split("M");
            float sizeNeed = Float.parseFloat(filterGroupSizeArr[0]);

            // Free space equal to the required amount counts as enough.
            boolean isHavingEnoughStorage = !(availableSize < sizeNeed * 1024 * 1024);
            if (!isHavingEnoughStorage) {
                showNotEnoughStorageTip(FilterSelfie15ShopActivity.this);
                return;
            }

            boolean isOnlyMobileNetworkUnavailable = MediaUtils.isOnlyMobileNetworkUnavailable(getApplicationContext());

            // Without a network the adapter stops animating and redraws every row, and the toast
            // appears only while this window has focus.
            if (isOnlyMobileNetworkUnavailable) {
                if (adapter != null) {
                    adapter.animationsEnabled = false;
                    adapter.notifyDataSetChanged();
                }

                if (FilterSelfie15ShopActivity.this.hasWindowFocus()) {
                    ToastUtils.makeText(FilterSelfie15ShopActivity.this, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                }
            } else {
                // With enough space and a network the download goes through the static helper into
                // downloadFilterGroup.
                startDownload(FilterSelfie15ShopActivity.this, rtView, filterGroupInfo);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_filter_shop);

        // On opening, an interstitial is shown only when one of these seven package checks passes
        // and neither the remove-ad nor the prime-month flag is set; the L check makes its own
        // call under the same flag condition.
        if (MediaUtils.matchesEncodedValueT(getPackageName()) || MediaUtils.matchesEncodedValueD(getPackageName()) || MediaUtils.matchesEncodedValueO(getPackageName()) || MediaUtils.matchesEncodedValueI(getPackageName())
                || MediaUtils.matchesEncodedValueU(getPackageName()) || MediaUtils.matchesEncodedValueQ(getPackageName()) || MediaUtils.matchesEncodedValueR(getPackageName())) {
            boolean isRemoveAds = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_remove_ad", false);
            boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_prime_month", false);

            if (!isRemoveAds && !isPrimeMonth) {
                InterstitialAds.showInterstitial(this, "filtershop");
            }
        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
            boolean isRemoveAd = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_remove_ad", false);
            boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_prime_month", false);
            if (!isRemoveAd && !isPrimeMonth) {
                ImageUtils.isPremiumDisabled();
            }
        }

        // The S package check gets a fixed near-black banner; every other package uses the colour
        // resource.
        if (MediaUtils.matchesEncodedValueS(getPackageName())) {
            findViewById(ViewIds.banner).setBackgroundColor(0xFF0B0B0B);
        } else {
            findViewById(ViewIds.banner).setBackgroundColor(getResources().getColor(ColorResources.top_and_bottom_bar_color));
        }

        backButton = (ImageView) findViewById(ViewIds.back_btn);
        backButton.setOnClickListener(this);

        // Any exception while building the model or the list shows an error toast and leaves
        // adapter null, which is why later adapter uses check for null.
        FilterShopMode filterShopMode = null;
        try {
            JsonFilterShopData jsonFilterShopData = null;
            // A missing or broken data file still builds the list, from null data
            try {
                // The reader is closed in finally with close errors ignored; any failure to open
                // or parse the asset leaves the data null, and FilterShopMode is still built from
                // that null.
                Reader reader = new InputStreamReader(this.getApplicationContext().getResources().getAssets().open("FilterShopData.json"));
                Gson gson = new Gson();
                try {
                    jsonFilterShopData = gson.fromJson(reader, JsonFilterShopData.class);
                } finally {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                jsonFilterShopData = null;
            }

            filterShopMode = new FilterShopMode(jsonFilterShopData);
            initFilterList(filterShopMode);

        } catch (Exception e) {
            try {
                ToastUtils.makeText(FilterSelfie15ShopActivity.this, StringResources.error, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }

        }

        // The prime banner exists only for the V and L package checks: tapping it goes to
        // PrimeViewClickListener, and its close icon goes to HideViewClickListener.
        if (MediaUtils.matchesEncodedValueV(getPackageName()) || MediaUtils.matchesEncodedValueL(getPackageName())) {

            primeBannerLayout = (FrameLayout) findViewById(ViewIds.prime_banner_layout);
            primeBannerClose = (ImageView) findViewById(ViewIds.prime_banner_close);

            primeBannerLayout.setOnClickListener(new PrimeViewClickListener(this));
            primeBannerClose.setOnClickListener(new HideViewClickListener(this));

            boolean isRemoveAd = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_remove_ad", false);
            boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_prime_month", false);
            // Users with either flag never see the banner; otherwise it keeps the visibility set
            // in the layout.
            if (isRemoveAd || isPrimeMonth) {
                primeBannerLayout.setVisibility(View.GONE);
            }
        }

        // This registration must stay paired with the unregister call in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_filtershop_activity");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * Binds the RecyclerView, attaches filterActionListener to the new adapter before it is set on
     * the list, and installs the scroll listener that drives the prime banner.
     */
    public final void initFilterList(FilterShopMode filterShopMode) {
        filterList = (RecyclerView) this.findViewById(ViewIds.filter_group_lists);
        adapter = new FilterShopAdapter(this, filterShopMode);

        adapter.listener = filterActionListener;

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        filterList.setLayoutManager(layoutManager);

        filterList.setAdapter(adapter);

        // Scrolling up (dy below zero) shows the banner unless a flag is set; any other dy,
        // including 0, hides it.
        filterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy < 0) {
                    if (MediaUtils.matchesEncodedValueV(getPackageName()) || MediaUtils.matchesEncodedValueL(getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_remove_ad", false)
                                || PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_prime_month", false)) {
                            primeBannerLayout.setVisibility(View.GONE);
                        } else {
                            primeBannerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (MediaUtils.matchesEncodedValueV(getPackageName()) || MediaUtils.matchesEncodedValueL(getPackageName())) {
                        if (primeBannerLayout != null) {
                            primeBannerLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * The toast appears only when the activity's window has focus, so nothing is shown while a
     * dialog or another window holds focus.
     */
    public static void showNotEnoughStorageTip(FilterSelfie15ShopActivity activity) {
        if (activity.hasWindowFocus()) {
            ToastUtils.makeText(activity, StringResources.have_not_enough_storage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards the group to downloadFilterGroup on the given activity.
     */
    public static void startDownload(FilterSelfie15ShopActivity activity, RecyclingTransitionView rtView, FilterGroupInfo filterGroupInfo) {
        activity.downloadFilterGroup(filterGroupInfo);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }
    }

    /**
     * super.onBackPressed runs first, then the same package and flag conditions as onCreate decide
     * on an interstitial, and the screen finishes with no enter animation and the activity_out
     * exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (MediaUtils.matchesEncodedValueT(getPackageName()) || MediaUtils.matchesEncodedValueD(getPackageName()) || MediaUtils.matchesEncodedValueO(getPackageName()) || MediaUtils.matchesEncodedValueI(getPackageName())
                || MediaUtils.matchesEncodedValueU(getPackageName()) || MediaUtils.matchesEncodedValueQ(getPackageName()) || MediaUtils.matchesEncodedValueR(getPackageName()) ) {
            boolean isRemoveAds = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_remove_ad", false);
            boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_prime_month", false);

            if (!isRemoveAds && !isPrimeMonth) {
                InterstitialAds.showInterstitial(this, "filtershop");
            }
        }

        finish();
        overridePendingTransition(0, AnimIds.activity_out);
    }

    /**
     * Besides unregistering the receiver, each destroy resets the "main_filter_more" preference to
     * false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);

        PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).edit().putBoolean("main_filter_more", false).apply();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Redraws all rows and hides the prime banner if a flag became set since the screen was last
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (MediaUtils.matchesEncodedValueV(getPackageName()) || MediaUtils.matchesEncodedValueL(getPackageName())) {
            if (PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_remove_ad", false)
                    || PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_prime_month", false)) {
                if (primeBannerLayout != null) {
                    primeBannerLayout.setVisibility(View.GONE);
                }
            }
        }

        boolean isRemoveAds = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_remove_ad", false);
        boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("is_prime_month", false);
        // When a rate-button click was recorded, the seconds since that click decide
        // "prime_is_need_to_show_rate_dialog": 7 s gives true, 45 s gives false. A missing time
        // reads as 0, giving a huge gap and false. The click flag is then cleared, so each click
        // is judged once.
        if (!isRemoveAds && !isPrimeMonth) {
            if (PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getBoolean("prime_is_click_btn_to_rate", false)) {
                long currentTime = System.currentTimeMillis();
                long lastClickTime = PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).getLong("prime_click_btn_to_rate_time", 0);
                long result = (currentTime - lastClickTime) / 1000;
                if (result <= 300) {
                    String temp = String.valueOf(result);
                }
                if (result > 10) {
                    PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
                }

                PreferenceManager.getDefaultSharedPreferences(FilterSelfie15ShopActivity.this).edit().putBoolean("prime_is_click_btn_to_rate", false).apply();
            }
        }
    }

    /**
     * A new listener is made for each download and handed to both the DownloadCallback and the
     * close-button listener.
     */
    public class RefreshListener implements DownloadManager.Listener {

        /**
         * Gives code that holds only the listener a reference to the enclosing activity.
         */
        public final FilterSelfie15ShopActivity outer = FilterSelfie15ShopActivity.this;

        /**
         * Runs the shop's download-finished step (toast, row unlocked, preference) on the UI thread.
         */
        @Override
        public void onDownloadSuccess(String filterGroupName, String flag) {
            // runOnUiThread runs the task at once when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new app.editor.selfie.filter.ShopDownloadTask(this, filterGroupName, flag));
        }

        /**
         * A group update clears any selection in the adapter, if the list was built.
         */
        @Override
        public void onFilterGroupUpdated() {
            if (adapter != null) {
                adapter.clearSelection();
            }
        }
    }

    /**
     * The first toast is created with the localized "finished" string; later ones reuse that toast
     * and set the literal " finished !" text.
     */
    public static void onDownloadFinished(FilterSelfie15ShopActivity activity, String displayName, String localFilterDirectory) {

        try {
            if (activity.toast == null) {
                activity.toast = ToastUtils.createToast(activity, displayName + " " + activity.getResources().getString(StringResources.finished), Toast.LENGTH_SHORT);
            } else {
                activity.toast.textView.setText(displayName + " finished !");
            }
            activity.toast.show();
        } catch (Exception e) {
        }

        // Mark the finished group and refresh all items.
        if (activity.adapter != null) {
            // Only the first row whose localDirectory equals the finished directory is changed:
            // its flags are set, its unlock state becomes 1 and it leaves selectedItems, then the
            // loop stops and the whole list is redrawn.
            for (int i = 0; i < activity.adapter.filters.size(); i++) {
                FilterGroupInfo info = activity.adapter.filters.get(i);
                if (info != null) {
                    if (localFilterDirectory.equals(info.localDirectory)) {
                        info.downloaded = false;
                        info.selected = true;

                        activity.adapter.unlockStates[i] = 1;
                        activity.adapter.selectedItems.remove(info);

                        break;
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
        // The directory name itself is the preference key, stored with value 1 even when the
        // adapter is null.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        prefs.edit().putInt(localFilterDirectory, 1).apply();
    }

    /**
     * Marks the group as downloading, checks that it has known filter file names, builds the local
     * folder path, then starts the zip download and shows a non-cancelable progress dialog wired
     * to the same request.
     */
    public final void downloadFilterGroup(FilterGroupInfo filterGroupInfo) {
        filterGroupInfo.downloaded = true;

        String displayName = filterGroupInfo.filterClass;
        String modelName = filterGroupInfo.filterGroupSubclass;
        String localFilterDirectory = filterGroupInfo.localDirectory;
        String url = filterGroupInfo.url;

        // Remote LUT file urls of this filter group
        String[] filterNames = AppPrefsUtils.getFilterGroupNames(localFilterDirectory);
        List<String> filterGroupUrl;
        if (filterNames == null) {
            filterGroupUrl = null;
        } else {
            filterGroupUrl = new ArrayList<>();
            for (String filterName : filterNames) {
                String filterUrl = "https://downloads.example/camera_filter/s20_camera/Lut/" + localFilterDirectory + File.separator + filterName;
                if (filterUrl != null) {
                    filterGroupUrl.add(filterUrl);
                }
            }
        }

        if (filterGroupUrl == null || filterGroupUrl.size() == 0) {
            throw new RuntimeException("filterGroupUrl = null || filterGroupUrl.size() == 0  !!!");
        }

        String root = this.getFilesDir().getAbsolutePath();
        String filterDirecoty = FilterResourceNames.filterDirectory;

        if (localFilterDirectory == null) {
            throw new RuntimeException("filterGroupLocalDirectory = null !");
        }

        // The path is root, a separator, FilterResourceNames.filterDirectory and the group
        // directory, with no separator added between the last two.
        String filterGroupPath = AppHelpers.newBuilderFrom(root).append(File.separator)
                .append(filterDirecoty).append(localFilterDirectory).toString();

        File filterGroupFile = new File(filterGroupPath);
        if (!filterGroupFile.exists()) {
            filterGroupFile.mkdirs();
        }

        Context appCtx = this.getApplicationContext();

        // Double-checked locking creates the shared DownloadManager once, using the application
        // context so it does not hold this activity.
        if (DownloadManager.instance == null) {
            synchronized (DownloadManager.class) {
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = new DownloadManager(appCtx);
                }
            }
        }
        DownloadManager manager = DownloadManager.instance;
        FilterSelfie15ShopActivity.RefreshListener listener = new FilterSelfie15ShopActivity.RefreshListener();

        String modelDisplayName = displayName + " - " + modelName;

        View dialogView = View.inflate(this, LayoutIds.dialog_base_download, null);
        ImageView logo = (ImageView) dialogView.findViewById(ViewIdConstants.logo);
        ImageView close = (ImageView) dialogView.findViewById(ViewIdConstants.close);
        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIdConstants.content);
        NumberProgressBar numberBar = (NumberProgressBar) dialogView.findViewById(ViewIdConstants.number_bar);

        // Eleven known directory names get their own logo; any other name keeps the layout's
        // default image.
        if (localFilterDirectory.equals("outside_r")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_outside_r);
        } else if (localFilterDirectory.equals("blackwhite")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_blackwhite);
        } else if (localFilterDirectory.equals("life")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_life);
        } else if (localFilterDirectory.equals("portrait_b")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_portrait_b);
        } else if (localFilterDirectory.equals("portrait_m")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_portrait_m);
        } else if (localFilterDirectory.equals("seaside_a")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_seaside_a);
        } else if (localFilterDirectory.equals("foodie_a")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_foodie_a);
        } else if (localFilterDirectory.equals("stilllife_c")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_stilllife_c);
        } else if (localFilterDirectory.equals("architecture_m")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_architecture_m);
        } else if (localFilterDirectory.equals("outside_v")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_outside_v);
        } else if (localFilterDirectory.equals("season")) {
            logo.setImageResource(ResourceIds.ic_filter_tab_season);
        }

        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The framework title divider is looked up by name and is null where it does not exist,
        // hence the check.
        View titleDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }

        // The archive is saved as "<directory>.zip" in the group folder, and both the request tag
        // and the close-button listener are keyed by the directory name.
        String fileName = localFilterDirectory + ".zip";
        ((GetRequest) new GetRequest<>(url).tag(localFilterDirectory))
                .execute(new DownloadCallback(manager, filterGroupPath, fileName, filterGroupPath, listener, modelDisplayName, localFilterDirectory, dialog, content, numberBar));
        close.setOnClickListener(new DismissClickListener(manager, localFilterDirectory, listener, dialog));

        // Size and gravity are applied after show(), with the width fixed at 305 dp; back presses
        // and outside touches do not dismiss the dialog. Any failure while showing is dropped,
        // while the already started request goes on.
        try {
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = Math.round(DensityUtils.dp2px(305.0F));
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
        }
    }

    /**
     * What the shop adapter calls on its listener: apply a downloaded group, or download one.
     */
    public interface FilterActionCallback extends FilterShopAdapter.FilterActionListener {
        /**
         * Called with the code of a group that is ready; onDownloadFilter is called for one that
         * still has to be fetched.
         */
        void onApplyFilter(String filterCode);

        void onDownloadFilter(RecyclingTransitionView rtView, FilterGroupInfo filterGroupInfo);
    }
}
