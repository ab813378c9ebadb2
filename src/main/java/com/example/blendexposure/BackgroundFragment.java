/*
 * Lets the user pick a background image for a double-exposure edit from seven categories, each
 * backed by downloadable zip packs. On creation it lists any thumbnails already unpacked under the
 * app's external files folder, builds one page per category and shows the pages in a ViewPager
 * driven by a horizontal title strip. A single ThumbAdapter is moved onto whichever page is
 * current and reads the pager's current item to choose the path list it shows. Tapping a thumbnail
 * either decodes a full image already on disk and hands it to exposureView and
 * DoubleExposureActivity.cachedSourceBitmap, or opens a download dialog for that pack.
 * exposureActivity has to be assigned before onActivityCreated runs, because the category folders,
 * exposureView and every preference check are read through it.
 */
package com.example.blendexposure;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.strings.AppHelpers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.exposure.tasks.BackgroundDownloadCallback;
import app.exposure.tasks.CacheDeleteClickListener;
import app.exposure.tasks.DrawableIds;
import app.exposure.tasks.UnzipPackCallback;
import app.exposure.tasks.ViewIds;
import app.resource.LayoutIds;
import app.ui.res.StringIds;
import app.media.MediaUtils;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.util.DensityUtils;
import app.util.FileUtils;
import com.lzy.okgo.OkGo;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.base.common.helper.SpeedLinearLayoutManager;
import com.base.common.loading.RotateLoading;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * State lives in public fields, and the fragment instance itself is passed to UnzipPackCallback,
 * BackgroundDownloadCallback and CacheDeleteClickListener. Changing a field's name or meaning
 * therefore reaches beyond this class.
 */
public class BackgroundFragment extends Fragment {
    // 要编辑的位图
    public Bitmap bitmapCopy, previewBitmap;

    // view
    public ExposureChangeActivity exposureActivity;
    /**
     * Copied from exposureActivity in onActivityCreated. It receives the chosen background through
     * setDstBitmap when a thumbnail is tapped, so it stays null if exposureActivity was not set
     * first.
     */
    public ExposureView exposureView;
    public View rootView;
    /**
     * Both loading views are made visible by downloadZip when a thumbnail pack download starts,
     * with the text reset to "0%". They are null-checked there because downloadZip can be called
     * before onActivityCreated has looked them up.
     */
    public RotateLoading thumbLoading;
    public TextView thumbProgress;
    public RecyclerView titleRecycler;
    /**
     * Its current item is the single source of truth for the active category. ThumbAdapter's
     * count, its image loading and the overlay click handler all switch on it, so the item has to
     * change before the adapter is refreshed.
     */
    public ViewPager resourcePager;
    public TitleAdapter titleAdapter;
    public ThumbAdapter thumbAdapter;
    /**
     * Index order here is the category index used everywhere: 0 city through 6 ocean, matching the
     * pager pages, the seven frames and every switch. The count of seven is also hard-coded in the
     * frame loop, getCount and setOffscreenPageLimit, so all of these must change together.
     */
    public String[] titles = new String[]{"City", "Building", "Animal", "Flower", "Landscape", "Night", "Ocean"};
    /**
     * Each is set in onActivityCreated to the external files directory plus the category name,
     * where thumbnail packs end up. They stay null when exposureActivity is null or the path
     * lookup throws.
     */
    public String cityDir, buildingDir, animalDir, flowerDir, landscapeDir, nightDir, oceanDir;

    // url
    public String cityThumbUrl = "https://assets.example/camera/s20_camera/doubleexpose/thumbnail/city/city.zip";
    public String buildingThumbUrl = "https://assets.example/camera/s20_camera/doubleexpose/thumbnail/building/building.zip";
    public String animalThumbUrl = "https://assets.example/camera/s20_camera/doubleexpose/thumbnail/animal/animal.zip";
    public String flowerThumbUrl = "https://assets.example/camera/s20_camera/doubleexpose/thumbnail/flower/flower.zip";
    public String landscapeThumbUrl = "https://assets.example/camera/s20_camera/doubleexpose/thumbnail/landscape/landscape.zip";
    public String nightThumbUrl = "https://assets.example/camera/s20_camera/doubleexpose/thumbnail/night/night.zip";
    public String oceanThumbUrl = "https://assets.example/camera/s20_camera/doubleexpose/thumbnail/ocean/ocean.zip";

    /**
     * Absolute paths of the thumbnail files for each category, sorted by file name. A list is
     * filled in onActivityCreated only when its folder already has files, and ThumbAdapter uses
     * its size as the item count and its entries as image sources.
     */
    public ArrayList<String> cityPaths = new ArrayList<>();
    public ArrayList<String> buildingPaths = new ArrayList<>();
    public ArrayList<String> animalPaths = new ArrayList<>();
    public ArrayList<String> flowerPaths = new ArrayList<>();
    public ArrayList<String> landscapePaths = new ArrayList<>();
    public ArrayList<String> nightPaths = new ArrayList<>();
    public ArrayList<String> oceanPaths = new ArrayList<>();

    /**
     * Full-size pack URLs indexed by thumbnail position: tapping item p of a category downloads
     * entry p. Each array therefore needs at least as many entries as the category has thumbnails.
     * City lists 12, landscape 16 and the other categories 10.
     */
    public String[] cityUrls = new String[]{
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_01.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_02.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_03.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_04.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_05.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_06.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_07.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_08.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_09.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_10.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_11.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/city/city_12.zip"
    };
    public String[] buildingUrls = new String[]{
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_01.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_02.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_03.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_04.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_05.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_06.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_07.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_08.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_09.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/building/building_10.zip"
    };
    public String[] animalUrls = new String[]{
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_01.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_02.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_03.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_04.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_05.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_06.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_07.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_08.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_09.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/animal/animal_10.zip"
    };
    public String[] flowerUrls = new String[]{
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_01.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_02.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_03.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_04.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_05.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_06.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_07.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_08.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_09.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/flower/flower_10.zip"
    };
    public String[] landscapeUrls = new String[]{
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_01.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_02.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_03.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_04.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_05.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_06.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_07.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_08.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_09.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_10.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_11.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_12.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_13.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_14.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_15.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/landscape/landscape_16.zip"
    };
    public String[] nightUrls = new String[]{
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_01.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_02.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_03.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_04.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_05.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_06.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_07.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_08.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_09.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/night/night_10.zip"
    };
    public String[] oceanUrls = new String[]{
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_01.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_02.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_03.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_04.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_05.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_06.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_07.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_08.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_09.zip",
            "https://assets.example/camera/s20_camera/doubleexpose/ocean/ocean_10.zip"
    };

    /**
     * One frame per category page. Child 0 is the thumbnail RecyclerView and child 1 is the
     * full-size overlay ImageView, and the code addresses both only through getChildAt(0) and
     * getChildAt(1).
     */
    public ArrayList<FrameLayout> categoryFrames = new ArrayList<>();

    /**
     * Index of the highlighted title. TitleAdapter compares it with each position to pick the
     * selected or normal background.
     */
    public int selectedTab = 0;
    /**
     * Thumbnail position drawn with the selection mark. It is set to -1 on every tab change
     * because no position equals -1, which clears the mark on all items.
     */
    public int selectedPosition = 0;

    /**
     * Configured once in onActivityCreated and shared by every thumbnail load and by the download
     * dialog's logo image.
     */
    public RequestOptions requestOptions = new RequestOptions();

    /**
     * Static entry point that forwards to downloadZip on the given fragment. The int third
     * argument is not read.
     */
    public static void requestThumbDownload(BackgroundFragment fragment, Context context, int ignored, String url, String zipName, String folderPath, int position) {
        fragment.downloadZip(context, url, zipName, folderPath, position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is kept in rootView, so a second onCreateView call returns the same
        // view instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_background, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Makes a separate ARGB_8888 immutable bitmap from the static original. Nothing is copied
        // when the static is null, and bitmapCopy then stays null.
        if (ExposureChangeActivity.originalBitmap != null) {
            bitmapCopy = ExposureChangeActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // The seven folder paths share the same external files root with the category name
        // appended, for example "<external files>/city". Any exception, such as
        // getExternalFilesDir returning null when storage is unavailable, is swallowed, leaving
        // the remaining paths null.
        if (exposureActivity != null) {
            try {
                exposureView = exposureActivity.exposureView;
                cityDir = exposureActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "city";
                buildingDir = exposureActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "building";
                animalDir = exposureActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "animal";
                flowerDir = exposureActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "flower";
                landscapeDir = exposureActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "landscape";
                nightDir = exposureActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "night";
                oceanDir = exposureActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "ocean";
            } catch (Exception e) {

            }
        }

        // rootView was set by onCreateView, which the fragment lifecycle calls before this method.
        thumbLoading = rootView.findViewById(ViewIds.loading_thumb);
        thumbProgress = rootView.findViewById(ViewIds.loading_thumb_progress);
        titleRecycler = rootView.findViewById(ViewIds.title_recycler);
        resourcePager = rootView.findViewById(ViewIds.resource_viewpage);

        titleRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        titleAdapter = new TitleAdapter();
        titleRecycler.setAdapter(titleAdapter);

        // Clearing first keeps exactly seven frames if this method runs again. Without it the list
        // would grow and getChildAt lookups by page index would hit stale frames.
        categoryFrames.clear();
        // Builds the seven category pages in index order. The index of each frame in
        // categoryFrames equals its pager position.
        for (int i = 0; i < 7; i++) {
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            RecyclerView thumbRecycler = new RecyclerView(getActivity());
            thumbRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            thumbRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            thumbRecycler.setHorizontalScrollBarEnabled(false);

            // The overlay fills the whole page and sits above the list. While it is visible it
            // intercepts taps, and its click listener starts the thumbnail pack download for the
            // current page.
            ImageView forbidIcon = new ImageView(getActivity());
            forbidIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            forbidIcon.setScaleType(ImageView.ScaleType.CENTER);
            forbidIcon.setImageResource(0);

            // Adding order fixes the child indices: the RecyclerView becomes child 0 and the
            // overlay child 1, drawn on top. Every later getChildAt call depends on this order.
            frameLayout.addView(thumbRecycler);
            frameLayout.addView(forbidIcon);

            categoryFrames.add(frameLayout);
        }

        for (int i = 0; i < categoryFrames.size(); i++) {
            // The listener switches on the pager's current item, not on the loop index, so any
            // overlay click downloads the pack of the page currently shown. onPageSelected also
            // triggers it through performClick.
            categoryFrames.get(i).getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (resourcePager.getCurrentItem()) {
                        case 0:
                            // Each case downloads only when the category folder has no files, so
                            // repeated clicks or page changes do not fetch a pack already on disk.
                            // The pager index is passed as the position that tags the request.
                            if (FileUtils.getFiles(cityDir).size() <= 0) {
                                downloadZip(getActivity(), cityThumbUrl, "city.zip", cityDir, 0);
                            }
                            break;
                        case 1:
                            if (FileUtils.getFiles(buildingDir).size() <= 0) {
                                downloadZip(getActivity(), buildingThumbUrl, "building.zip", buildingDir, 1);
                            }
                            break;
                        case 2:
                            if (FileUtils.getFiles(animalDir).size() <= 0) {
                                downloadZip(getActivity(), animalThumbUrl, "animal.zip", animalDir, 2);
                            }
                            break;
                        case 3:
                            if (FileUtils.getFiles(flowerDir).size() <= 0) {
                                downloadZip(getActivity(), flowerThumbUrl, "flower.zip", flowerDir, 3);
                            }
                            break;
                        case 4:
                            if (FileUtils.getFiles(landscapeDir).size() <= 0) {
                                downloadZip(getActivity(), landscapeThumbUrl, "landscape.zip", landscapeDir, 4);
                            }
                            break;
                        case 5:
                            if (FileUtils.getFiles(nightDir).size() <= 0) {
                                downloadZip(getActivity(), nightThumbUrl, "night.zip", nightDir, 5);
                            }
                            break;
                        case 6:
                            if (FileUtils.getFiles(oceanDir).size() <= 0) {
                                downloadZip(getActivity(), oceanThumbUrl, "ocean.zip", oceanDir, 6);
                            }
                            break;
                    }
                }
            });
        }

        // For each category already on disk, rebuilds its path list, hides its overlay and gives
        // its page a horizontal list. Categories with empty folders keep their overlay until
        // downloaded.
        for (int i = 0; i < categoryFrames.size(); i++) {
            switch (i) {
                case 0:
                    if (FileUtils.getFiles(cityDir).size() > 0) {
                        cityPaths.clear();
                        // The comparator orders by plain String comparison of names. For example
                        // "a10" sorts before "a2" unless names are zero-padded, and the path list
                        // order is the thumbnail order shown.
                        for (File file : FileUtils.getSortedFiles(cityDir, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        })) {
                            cityPaths.add(file.getAbsolutePath());
                        }
                        // Hiding the overlay lets taps reach the thumbnail list beneath it.
                        categoryFrames.get(i).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView thumbRecycler = (RecyclerView) categoryFrames.get(i).getChildAt(0);
                        thumbRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        thumbRecycler.setAdapter(thumbAdapter);
                    }
                    break;
                case 1:
                    if (FileUtils.getFiles(buildingDir).size() > 0) {
                        buildingPaths.clear();
                        for (File file : FileUtils.getSortedFiles(buildingDir, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        })) {
                            buildingPaths.add(file.getAbsolutePath());
                        }
                        categoryFrames.get(i).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView thumbRecycler = (RecyclerView) categoryFrames.get(i).getChildAt(0);
                        thumbRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        thumbRecycler.setAdapter(thumbAdapter);
                    }
                    break;
                case 2:
                    if (FileUtils.getFiles(animalDir).size() > 0) {
                        animalPaths.clear();
                        for (File file : FileUtils.getSortedFiles(animalDir, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        })) {
                            animalPaths.add(file.getAbsolutePath());
                        }
                        categoryFrames.get(i).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView thumbRecycler = (RecyclerView) categoryFrames.get(i).getChildAt(0);
                        thumbRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        thumbRecycler.setAdapter(thumbAdapter);
                    }
                    break;
                case 3:
                    if (FileUtils.getFiles(flowerDir).size() > 0) {
                        flowerPaths.clear();
                        for (File file : FileUtils.getSortedFiles(flowerDir, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        })) {
                            flowerPaths.add(file.getAbsolutePath());
                        }
                        categoryFrames.get(i).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView thumbRecycler = (RecyclerView) categoryFrames.get(i).getChildAt(0);
                        thumbRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        thumbRecycler.setAdapter(thumbAdapter);
                    }
                    break;
                case 4:
                    if (FileUtils.getFiles(landscapeDir).size() > 0) {
                        landscapePaths.clear();
                        for (File file : FileUtils.getSortedFiles(landscapeDir, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        })) {
                            landscapePaths.add(file.getAbsolutePath());
                        }
                        categoryFrames.get(i).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView thumbRecycler = (RecyclerView) categoryFrames.get(i).getChildAt(0);
                        thumbRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        thumbRecycler.setAdapter(thumbAdapter);
                    }
                    break;
                case 5:
                    if (FileUtils.getFiles(nightDir).size() > 0) {
                        nightPaths.clear();
                        for (File file : FileUtils.getSortedFiles(nightDir, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        })) {
                            nightPaths.add(file.getAbsolutePath());
                        }
                        categoryFrames.get(i).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView thumbRecycler = (RecyclerView) categoryFrames.get(i).getChildAt(0);
                        thumbRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        thumbRecycler.setAdapter(thumbAdapter);
                    }
                    break;
                case 6:
                    if (FileUtils.getFiles(oceanDir).size() > 0) {
                        oceanPaths.clear();
                        for (File file : FileUtils.getSortedFiles(oceanDir, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        })) {
                            oceanPaths.add(file.getAbsolutePath());
                        }
                        categoryFrames.get(i).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView thumbRecycler = (RecyclerView) categoryFrames.get(i).getChildAt(0);
                        thumbRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        thumbRecycler.setAdapter(thumbAdapter);
                    }
                    break;
            }
        }

        // A single adapter instance serves all seven pages. It is reattached to the current page's
        // RecyclerView whenever the page changes.
        thumbAdapter = new ThumbAdapter();
        // Caches decoded images on disk, disables the fade, crops to fill the item, and shows the
        // placeholder drawable while loading.
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .placeholder(DrawableIds.sticker_place_holder_icon);

        // Page 0 is attached here directly because onPageSelected is not called for the initial
        // page.
        RecyclerView thumbRecycler = (RecyclerView) categoryFrames.get(0).getChildAt(0);
        thumbRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        thumbRecycler.setAdapter(thumbAdapter);

        // A limit of seven keeps every page alive, so destroyItem is not reached during normal
        // swiping and each frame keeps its list and overlay state.
        resourcePager.setOffscreenPageLimit(7);
        resourcePager.setCurrentItem(0);
        // The adapter hands out the prebuilt frames from categoryFrames instead of creating views.
        resourcePager.setAdapter(new ViewPagerAdapter());
        resourcePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs on every page change. The overlay click starts a thumbnail download if the new
            // category folder is empty, even when the overlay is hidden, because performClick
            // calls the listener directly. The shared adapter is then moved to this page, the
            // title strip is synced, and the thumbnail selection is cleared.
            @Override
            public void onPageSelected(final int position) {
                categoryFrames.get(position).getChildAt(1).performClick();

                RecyclerView thumbRecycler = (RecyclerView) categoryFrames.get(position).getChildAt(0);
                thumbRecycler.setLayoutManager(new SpeedLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                thumbRecycler.setAdapter(thumbAdapter);

                titleRecycler.scrollToPosition(position);
                selectedTab = position;
                titleAdapter.notifyDataSetChanged();
                // Selection is reset to -1 before the refresh so the new category shows no
                // selected item.
                selectedPosition = -1;
                thumbAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 0 gets no onPageSelected call, so its empty-folder case is handled here by clicking
        // its overlay, which starts the city thumbnail download at once.
        if (FileUtils.getFiles(cityDir).size() <= 0) {
            categoryFrames.get(0).getChildAt(1).performClick();
        }
    }

    /**
     * 下载缩略图
     */
    public final void downloadZip(final Context context, String url, final String zipName, final String folderPath, final int position) {
        // With no network only a toast is shown and no request is started. Any exception from the
        // toast is swallowed.
        if (ImageUtils.isNetworkAvailable(context)) {
            try {
                // Progress starts at 0, so the loading text first reads "0%".
                int k = 0;
                // Cancels every request OkGo is running, including a full pack download started
                // from the dialog, before the new thumbnail request begins. Only the latest
                // request stays active.
                OkGo.getInstance().cancelAll();
                if (thumbLoading != null) {
                    thumbLoading.setVisibility(View.VISIBLE);
                    thumbLoading.start();
                }
                if (thumbProgress != null) {
                    thumbProgress.setVisibility(View.VISIBLE);
                    thumbProgress.setText(k + "%");
                }
                ((GetRequest) new GetRequest<>(url).tag(position))
                        .execute(new UnzipPackCallback(this, context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor",
                                zipName, folderPath, position));
            } catch (Exception e) {

            }
        } else {
            try {
                ToastUtils.makeText(context, StringIds.no_network_tip, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Serves the seven prebuilt category frames as ViewPager pages. getCount must equal the size
     * of categoryFrames, or instantiateItem would index past the list.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 7;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the frame itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A frame can be added only while it has no parent. destroyItem removes it, so a page
            // recreated later can add it again.
            FrameLayout frameLayout = categoryFrames.get(position);
            container.addView(frameLayout);
            return frameLayout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Fills the title strip from titles and keeps the highlighted title, the pager page and the
     * thumbnail selection in step when a title is tapped.
     */
    public class TitleAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.background_title_list_item, parent, false);
            return new TitleHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Only the title at selectedTab gets the selected background. Every other row is
            // explicitly reset because recycled holders keep their old background.
            if (selectedTab == position) {
                ((TitleHolder) holder).titleText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            } else {
                ((TitleHolder) holder).titleText.setBackgroundResource(DrawableIds.item_tab_bg);
            }
            ((TitleHolder) holder).titleText.setText(titles[position]);
            // A tap updates selectedTab, redraws all titles, clears the thumbnail selection and
            // switches the pager. Switching the pager to a different page also fires
            // onPageSelected, which moves the thumbnail adapter to the new page.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTab = position;
                    notifyDataSetChanged();
                    selectedPosition = -1;
                    thumbAdapter.notifyDataSetChanged();
                    resourcePager.setCurrentItem(position);
                    MediaUtils.scrollToNeighborItem(titleRecycler, position);
                }
            });
        }

    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        /**
         * Looks up the title TextView once per holder so binding does not search the item layout
         * again.
         */
        public TitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ViewIds.title_text);
        }
    }

    /**
     * Item count and images come from the path list of the pager's current item. After the page
     * changes it must be reattached and refreshed, as onPageSelected does, or it would keep
     * showing the old category's count.
     */
    public class ThumbAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Any index outside 0 to 6 yields an empty list.
            switch (resourcePager.getCurrentItem()) {
                case 0:
                    return cityPaths.size();
                case 1:
                    return buildingPaths.size();
                case 2:
                    return animalPaths.size();
                case 3:
                    return flowerPaths.size();
                case 4:
                    return landscapePaths.size();
                case 5:
                    return nightPaths.size();
                case 6:
                    return oceanPaths.size();
            }
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.background_thumb_item, parent, false);
            return new ThumbHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // When MediaUtils.matchesEncodedValueR returns true for the package name and neither
            // "is_sub_success" nor "is_pay_success" is set, positions 0 and 1 show no prime icon
            // and later ones do. For example, position 2 shows it. In every other case the icon is
            // hidden.
            if (MediaUtils.matchesEncodedValueR(exposureActivity.getPackageName())) {
                if (PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_sub_success", false) ||
                        PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_pay_success", false)) {
                    ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                } else {
                    if (position > 1) {
                        ((ThumbHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
            }

            // The tab index is captured at bind time, and the click listener below uses this
            // captured value, not the pager state at click time.
            final int tabIndex = resourcePager.getCurrentItem();
            if (tabIndex == 0) {
                // Each tab branch loads the file path at this position through Glide with the
                // shared requestOptions. Nothing is loaded when the list is empty.
                if (cityPaths.size() > 0) {
                    RequestManager builder = Glide.with(getActivity());
                    builder.setDefaultRequestOptions(requestOptions);
                    builder.load(cityPaths.get(position)).into(((ThumbHolder) holder).thumbImage);
                }
            } else if (tabIndex == 1) {
                if (buildingPaths.size() > 0) {
                    RequestManager builder = Glide.with(getActivity());
                    builder.setDefaultRequestOptions(requestOptions);
                    builder.load(buildingPaths.get(position)).into(((ThumbHolder) holder).thumbImage);
                }
            } else if (tabIndex == 2) {
                // For animal, landscape, night and ocean, this block replaces the icon state set
                // above. Under MediaUtils.matchesEncodedValueL the icon shows on every item unless
                // "is_remove_ad" or "is_prime_month" is set, and otherwise it is hidden.
                if (animalPaths.size() > 0) {
                    if (MediaUtils.matchesEncodedValueL(exposureActivity.getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_prime_month", false)) {
                            ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                        } else {
                            ((ThumbHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                    }

                    RequestManager builder = Glide.with(getActivity());
                    builder.setDefaultRequestOptions(requestOptions);
                    builder.load(animalPaths.get(position)).into(((ThumbHolder) holder).thumbImage);
                }
            } else if (tabIndex == 3) {
                if (flowerPaths.size() > 0) {
                    RequestManager builder = Glide.with(getActivity());
                    builder.setDefaultRequestOptions(requestOptions);
                    builder.load(flowerPaths.get(position)).into(((ThumbHolder) holder).thumbImage);
                }
            } else if (tabIndex == 4) {
                if (landscapePaths.size() > 0) {
                    if (MediaUtils.matchesEncodedValueL(exposureActivity.getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_prime_month", false)) {
                            ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                        } else {
                            ((ThumbHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                    }

                    RequestManager builder = Glide.with(getActivity());
                    builder.setDefaultRequestOptions(requestOptions);
                    builder.load(landscapePaths.get(position)).into(((ThumbHolder) holder).thumbImage);
                }
            } else if (tabIndex == 5) {
                if (nightPaths.size() > 0) {
                    if (MediaUtils.matchesEncodedValueL(exposureActivity.getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_prime_month", false)) {
                            ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                        } else {
                            ((ThumbHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                    }

                    RequestManager builder = Glide.with(getActivity());
                    builder.setDefaultRequestOptions(requestOptions);
                    builder.load(nightPaths.get(position)).into(((ThumbHolder) holder).thumbImage);
                }
            } else if (tabIndex == 6) {
                if (oceanPaths.size() > 0) {
                    if (MediaUtils.matchesEncodedValueL(exposureActivity.getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_prime_month", false)) {
                            ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                        } else {
                            ((ThumbHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((ThumbHolder) holder).primeIcon.setVisibility(View.GONE);
                    }

                    RequestManager builder = Glide.with(getActivity());
                    builder.setDefaultRequestOptions(requestOptions);
                    builder.load(oceanPaths.get(position)).into(((ThumbHolder) holder).thumbImage);
                }
            }

            // Only the item equal to selectedPosition shows the mark. With -1 none do.
            if (selectedPosition == position) {
                ((ThumbHolder) holder).selectMark.setVisibility(View.VISIBLE);
            } else {
                ((ThumbHolder) holder).selectMark.setVisibility(View.GONE);
            }

            ((ThumbHolder) holder).thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All values stay empty strings if tabIndex is outside 0 to 6. Then folderPath
                    // plus subFolder is an empty path and the dialog branch is taken.
                    String thumbPath = "", downloadUrl = "", zipName = "", folderPath = "", subFolder = "";
                    if (tabIndex == 0) {
                        thumbPath = cityPaths.get(position);
                        // The URL and zip name use the zero-based position, while the folder name
                        // uses the one-based number padded to two digits.
                        downloadUrl = cityUrls[position];
                        zipName = "city_" + position + ".zip";
                        folderPath = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "doubleexpose" + File.separator + "city";
                        // position + 1 already has two digits once position exceeds 8, so no zero
                        // is added. For example, position 0 gives zip "city_0.zip" and folder
                        // "/city_01", and position 9 gives "city_9.zip" and "/city_10".
                        if (position > 8) {
                            subFolder = File.separator + "city_" + (position + 1);
                        } else {
                            subFolder = File.separator + "city_0" + (position + 1);
                        }
                    } else if (tabIndex == 1) {
                        thumbPath = buildingPaths.get(position);
                        downloadUrl = buildingUrls[position];
                        zipName = "building_" + position + ".zip";
                        folderPath = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "doubleexpose" + File.separator + "building";
                        if (position > 8) {
                            subFolder = File.separator + "building_" + (position + 1);
                        } else {
                            subFolder = File.separator + "building_0" + (position + 1);
                        }
                    } else if (tabIndex == 2) {
                        // For locked tabs, when MediaUtils.matchesEncodedValueL matches and
                        // neither "is_remove_ad" nor "is_prime_month" is set, a local
                        // "show_prime_view" broadcast is sent. The tap then ends without selecting
                        // or downloading.
                        if (MediaUtils.matchesEncodedValueL(exposureActivity.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_prime_month", false)) {
                                AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(exposureActivity));
                                return;
                            }
                        }
                        thumbPath = animalPaths.get(position);
                        downloadUrl = animalUrls[position];
                        zipName = "animal_" + position + ".zip";
                        folderPath = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "doubleexpose" + File.separator + "animal";
                        if (position > 8) {
                            subFolder = File.separator + "animal_" + (position + 1);
                        } else {
                            subFolder = File.separator + "animal_0" + (position + 1);
                        }
                    } else if (tabIndex == 3) {
                        thumbPath = flowerPaths.get(position);
                        downloadUrl = flowerUrls[position];
                        zipName = "flower_" + position + ".zip";
                        folderPath = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "doubleexpose" + File.separator + "flower";
                        if (position > 8) {
                            subFolder = File.separator + "flower_" + (position + 1);
                        } else {
                            subFolder = File.separator + "flower_0" + (position + 1);
                        }
                    } else if (tabIndex == 4) {
                        if (MediaUtils.matchesEncodedValueL(exposureActivity.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_prime_month", false)) {
                                AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(exposureActivity));
                                return;
                            }
                        }
                        thumbPath = landscapePaths.get(position);
                        downloadUrl = landscapeUrls[position];
                        zipName = "landscape_" + position + ".zip";
                        folderPath = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "doubleexpose" + File.separator + "landscape";
                        if (position > 8) {
                            subFolder = File.separator + "landscape_" + (position + 1);
                        } else {
                            subFolder = File.separator + "landscape_0" + (position + 1);
                        }
                    } else if (tabIndex == 5) {
                        if (MediaUtils.matchesEncodedValueL(exposureActivity.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_prime_month", false)) {
                                AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(exposureActivity));
                                return;
                            }
                        }
                        thumbPath = nightPaths.get(position);
                        downloadUrl = nightUrls[position];
                        zipName = "night_" + position + ".zip";
                        folderPath = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "doubleexpose" + File.separator + "night";
                        if (position > 8) {
                            subFolder = File.separator + "night_" + (position + 1);
                        } else {
                            subFolder = File.separator + "night_0" + (position + 1);
                        }
                    } else if (tabIndex == 6) {
                        if (MediaUtils.matchesEncodedValueL(exposureActivity.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(exposureActivity).getBoolean("is_prime_month", false)) {
                                AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(exposureActivity));
                                return;
                            }
                        }
                        thumbPath = oceanPaths.get(position);
                        downloadUrl = oceanUrls[position];
                        zipName = "ocean_" + position + ".zip";
                        folderPath = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "doubleexpose" + File.separator + "ocean";
                        if (position > 8) {
                            subFolder = File.separator + "ocean_" + (position + 1);
                        } else {
                            subFolder = File.separator + "ocean_0" + (position + 1);
                        }
                    }

                    // the first city item uses the bundled scenery image
                    if (tabIndex == 0) {
                        // Item 0 of city needs no folder or download. It decodes the drawable on
                        // every tap, clears useDefaultBackground, marks the item and passes
                        // Bitmap.createBitmap(previewBitmap) to both exposureView and
                        // DoubleExposureActivity.cachedSourceBitmap before returning.
                        if (position == 0) {
                            exposureActivity.useDefaultBackground = false;
                            selectedPosition = position;
                            notifyDataSetChanged();
                            previewBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.scenery_1);
                            exposureView.setDstBitmap(Bitmap.createBitmap(previewBitmap));
                            DoubleExposureActivity.cachedSourceBitmap = Bitmap.createBitmap(previewBitmap);
                            return;
                        }
                    }

                    // The flag is true from the third item on and false for items 0 and 1. For
                    // example, position 1 sets false and position 2 sets true.
                    if (position > 1) {
                        exposureActivity.useDefaultBackground = true;
                    } else {
                        exposureActivity.useDefaultBackground = false;
                    }

                    // The target folder is "<external
                    // files>/PhotoEditor/doubleexpose/<category>/<category>_NN". For example, city
                    // position 2 resolves to ".../city/city_03".
                    File folder = new File(folderPath + subFolder);
                    if (folder.exists()) {
                        try {
                            // The selection moves only when the folder already exists. For a
                            // download, the selection is left to the download flow.
                            selectedPosition = position;
                            notifyDataSetChanged();

                            // The first entry of listFiles is used. File.listFiles gives no
                            // ordering guarantee, so with several files any one may be chosen. An
                            // empty folder throws ArrayIndexOutOfBoundsException, and an
                            // undecodable file makes createBitmap fail; both are caught and end in
                            // the error toast.
                            File[] photoArray = folder.listFiles();
                            previewBitmap = BitmapFactory.decodeFile(photoArray[0].getAbsolutePath());
                            exposureView.setDstBitmap(Bitmap.createBitmap(previewBitmap));
                            DoubleExposureActivity.cachedSourceBitmap = Bitmap.createBitmap(previewBitmap);
                        } catch (Exception e) {
                            ToastUtils.makeText(getActivity(), StringIds.error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 下载资源
                        showDownloadDialog(BackgroundFragment.this, getActivity(), thumbPath, downloadUrl, zipName, folderPath, subFolder, position);
                    }
                }
            });
        }
    }

    /**
     * Looks up the thumbnail image, the selection mark and the prime icon once per holder for
     * ThumbAdapter's binding.
     */
    public class ThumbHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public View selectMark;
        public ImageView primeIcon;

        public ThumbHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(ViewIds.image);
            selectMark = itemView.findViewById(ViewIds.image_select);
            primeIcon = itemView.findViewById(ViewIds.prime_icon);
        }
    }


    /**
     * Static so it only needs the fragment for its request options and to hand to the callbacks.
     * It builds a dialog showing the thumbnail as its logo and starts the pack request right away.
     * The progress text, progress bar and dialog go to BackgroundDownloadCallback, which receives
     * the fragment, the PhotoEditor download folder, the zip name, target folder, position and
     * subfolder. With no network only a toast is shown.
     */
    public static void showDownloadDialog(final BackgroundFragment fragment, final Context context, String thumbPath, final String url, final String zipName, final String folderPath, final String subFolder, final int position) {
        boolean hasNetwork = ImageUtils.isNetworkAvailable(context);
        if (hasNetwork) {
            Dialog progressDialog;
            View v = View.inflate(context, LayoutIds.dialog_base_download, null);
            ImageView logoIcon = v.findViewById(ViewIds.logo);
            ImageView cancelImage = v.findViewById(ViewIds.close);
            final MarqueeTextView content = v.findViewById(ViewIds.content);
            final NumberProgressBar pbProgress = v.findViewById(ViewIds.number_bar);

            // The logo is loaded from the tapped thumbnail's local path with the same options as
            // the grid, so it usually comes from Glide's cache.
            RequestManager builder = Glide.with(context);
            builder.setDefaultRequestOptions(fragment.requestOptions);
            RequestBuilder request = builder.asDrawable();
            request = request.load(thumbPath);
            request.into(logoIcon);
            progressDialog = new Dialog(context);
            progressDialog.setContentView(v);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // getIdentifier looks up the platform title divider by name. The null check covers
            // devices whose dialog layout has no such view.
            View titleDivider = progressDialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }

            // 下载资源包
            ((GetRequest) new GetRequest<>(url).tag(position))
                    .execute(new BackgroundDownloadCallback(fragment,
                            context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor",
                            zipName, folderPath, position, subFolder, progressDialog, content, pbProgress));

            // The close button gets a CacheDeleteClickListener built from the fragment, position,
            // context, zip name and dialog. Since the dialog is made non-cancelable below, this
            // button and the download callback hold the dialog reference.
            cancelImage.setOnClickListener(new CacheDeleteClickListener(fragment, position, context, zipName, progressDialog));
            try {
                // Window attributes are applied after show(). The width is fixed at 305 dp
                // converted to pixels and rounded, and the height wraps the content. Back presses
                // and outside taps do not dismiss it, and any exception here, such as showing with
                // a finished activity, is swallowed.
                progressDialog.show();
                WindowManager.LayoutParams attributes = progressDialog.getWindow().getAttributes();
                attributes.width = Math.round(DensityUtils.dpToPx(305.0F));
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER_VERTICAL;
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.getWindow().setAttributes(attributes);
            } catch (Exception e) {
            }
        } else {
            // Without a network no dialog or request is created, only this toast, whose own
            // failures are ignored.
            try {
                ToastUtils.makeText(context, StringIds.no_network_tip, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
    }
}
