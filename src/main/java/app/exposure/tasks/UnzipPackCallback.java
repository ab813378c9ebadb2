/*
 * Receives the download of a category pack for BackgroundFragment and shows progress as a
 * percentage in thumbProgress; success and error both hide the loading indicator and the progress
 * view. On success the archive is unzipped into folderPath and deleted. The index then picks one
 * of seven path lists (city, building, animal, flower, landscape, night, ocean), which is refilled
 * with that folder's files sorted by name. Finally the matching category frame hides its second
 * child and binds its first, a RecyclerView, to the shared thumbAdapter with a horizontal layout.
 */
package app.exposure.tasks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.util.FileUtils;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.example.blendexposure.BackgroundFragment;
import com.lzy.okgo.model.Progress;

import net.eltaria.CallResult;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Decompresses downloaded background packs and loads them into the corresponding category frame.
 */
public class UnzipPackCallback extends FileCallback {

    public final BackgroundFragment fragment;
    public final String folderPath;
    /**
     * Category number from 0 to 6; it selects both the path list and the entry in categoryFrames,
     * and is the OkGo cancel tag on error.
     */
    public final int index;

    public UnzipPackCallback(BackgroundFragment fragment, String key, String tag, String folderPath, int index) {
        super(key, tag);
        this.fragment = fragment;
        this.folderPath = folderPath;
        this.index = index;
    }

    @Override
    public void onError(CallResult<File> result) {
        super.onError(result);
        // Both views are null-checked before use, so the callback runs even when they are unset.
        if (fragment.thumbLoading != null) {
            fragment.thumbLoading.stop();
            fragment.thumbLoading.setVisibility(View.GONE);
        }
        if (fragment.thumbProgress != null) {
            fragment.thumbProgress.setVisibility(View.GONE);
        }
        // Cancels OkGo requests tagged with this index, then removes any partial download file.
        OkGo.getInstance().cancelTag(index);
        File data = result.data;
        if (data != null && data.exists()) {
            data.delete();
        }
    }

    @Override
    public void onSuccess(CallResult<File> result) {
        // An unsuccessful result changes nothing, not even the loading views.
        if (result.isSuccessful()) {
            if (fragment.thumbLoading != null) {
                fragment.thumbLoading.stop();
                fragment.thumbLoading.setVisibility(View.GONE);
            }
            if (fragment.thumbProgress != null) {
                fragment.thumbProgress.setVisibility(View.GONE);
            }
            try {
                // If unzipping throws, the catch below skips every later step, so the archive is
                // kept and no category list is touched.
                AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), folderPath);
                File data = result.data;
                if (data != null && data.exists()) {
                    data.delete();
                }
                // Every case runs the same steps and differs only in the list it refills.
                switch (index) {
                    case 0:
                        // Cleared first so the list matches the folder's contents instead of
                        // adding to entries from an earlier load.
                        fragment.cityPaths.clear();
                        // Names compare as plain strings, so 10.jpg sorts before 2.jpg, and the
                        // thumbnails follow that order; the cast expects listSortedFiles to return
                        // an ArrayList of File.
                        for (File f : (ArrayList<File>) FileUtils.listSortedFiles(folderPath, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return ((File) o1).getName().compareTo(((File) o2).getName());
                            }
                        })) {
                            fragment.cityPaths.add(f.getAbsolutePath());
                        }
                        // Child 1 of the frame is hidden once content is ready; child 0 must be a
                        // RecyclerView, or the cast throws into the catch below.
                        fragment.categoryFrames.get(index).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView cityRv = (RecyclerView) fragment.categoryFrames.get(index).getChildAt(0);
                        // A new horizontal, non-reversed SpeedLinearLayoutManager is set on each
                        // load, replacing any earlier one.
                        cityRv.setLayoutManager(new SpeedLinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        // All seven categories share thumbAdapter; the list just refilled is the
                        // only data this case changes.
                        cityRv.setAdapter(fragment.thumbAdapter);
                        break;
                    case 1:
                        // Same steps as case 0, filling buildingPaths and binding the second entry
                        // of categoryFrames.
                        fragment.buildingPaths.clear();
                        for (File f : (ArrayList<File>) FileUtils.listSortedFiles(folderPath, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return ((File) o1).getName().compareTo(((File) o2).getName());
                            }
                        })) {
                            fragment.buildingPaths.add(f.getAbsolutePath());
                        }
                        fragment.categoryFrames.get(index).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView buildingRv = (RecyclerView) fragment.categoryFrames.get(index).getChildAt(0);
                        buildingRv.setLayoutManager(new SpeedLinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        buildingRv.setAdapter(fragment.thumbAdapter);
                        break;
                    case 2:
                        // Same steps as case 0, filling animalPaths and binding the third frame.
                        fragment.animalPaths.clear();
                        for (File f : (ArrayList<File>) FileUtils.listSortedFiles(folderPath, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return ((File) o1).getName().compareTo(((File) o2).getName());
                            }
                        })) {
                            fragment.animalPaths.add(f.getAbsolutePath());
                        }
                        fragment.categoryFrames.get(index).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView animalRv = (RecyclerView) fragment.categoryFrames.get(index).getChildAt(0);
                        animalRv.setLayoutManager(new SpeedLinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        animalRv.setAdapter(fragment.thumbAdapter);
                        break;
                    case 3:
                        // Same steps as case 0, filling flowerPaths and binding the fourth frame.
                        fragment.flowerPaths.clear();
                        for (File f : (ArrayList<File>) FileUtils.listSortedFiles(folderPath, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return ((File) o1).getName().compareTo(((File) o2).getName());
                            }
                        })) {
                            fragment.flowerPaths.add(f.getAbsolutePath());
                        }
                        fragment.categoryFrames.get(index).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView flowerRv = (RecyclerView) fragment.categoryFrames.get(index).getChildAt(0);
                        flowerRv.setLayoutManager(new SpeedLinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        flowerRv.setAdapter(fragment.thumbAdapter);
                        break;
                    case 4:
                        // Same steps as case 0, filling landscapePaths and binding the fifth
                        // frame.
                        fragment.landscapePaths.clear();
                        for (File f : (ArrayList<File>) FileUtils.listSortedFiles(folderPath, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return ((File) o1).getName().compareTo(((File) o2).getName());
                            }
                        })) {
                            fragment.landscapePaths.add(f.getAbsolutePath());
                        }
                        fragment.categoryFrames.get(index).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView landscapeRv = (RecyclerView) fragment.categoryFrames.get(index).getChildAt(0);
                        landscapeRv.setLayoutManager(new SpeedLinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        landscapeRv.setAdapter(fragment.thumbAdapter);
                        break;
                    case 5:
                        // Same steps as case 0, filling nightPaths and binding the sixth frame.
                        fragment.nightPaths.clear();
                        for (File f : (ArrayList<File>) FileUtils.listSortedFiles(folderPath, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return ((File) o1).getName().compareTo(((File) o2).getName());
                            }
                        })) {
                            fragment.nightPaths.add(f.getAbsolutePath());
                        }
                        fragment.categoryFrames.get(index).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView nightRv = (RecyclerView) fragment.categoryFrames.get(index).getChildAt(0);
                        nightRv.setLayoutManager(new SpeedLinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        nightRv.setAdapter(fragment.thumbAdapter);
                        break;
                    case 6:
                        // Same steps as case 0, filling oceanPaths and binding the seventh frame.
                        fragment.oceanPaths.clear();
                        for (File f : (ArrayList<File>) FileUtils.listSortedFiles(folderPath, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return ((File) o1).getName().compareTo(((File) o2).getName());
                            }
                        })) {
                            fragment.oceanPaths.add(f.getAbsolutePath());
                        }
                        fragment.categoryFrames.get(index).getChildAt(1).setVisibility(View.GONE);
                        RecyclerView oceanRv = (RecyclerView) fragment.categoryFrames.get(index).getChildAt(0);
                        oceanRv.setLayoutManager(new SpeedLinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        oceanRv.setAdapter(fragment.thumbAdapter);
                        break;
                    // For an index outside 0 to 6 the archive has already been unzipped and
                    // deleted, but no list or frame changes.
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // The percentage comes from the helper, fed current bytes, total bytes and a scale of 100.
        // On each update thumbProgress is made visible again and given that number followed by
        // "%".
        int percent = AppHelpers.roundProductQuotient(progress.currentSize * 1.0f, progress.totalSize, 1.0f, 100.0f);
        if (fragment.thumbProgress != null) {
            fragment.thumbProgress.setVisibility(View.VISIBLE);
            TextView view = fragment.thumbProgress;
            AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", view);
        }
    }
}
