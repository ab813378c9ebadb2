/*
 * Downloads a category archive, shows its progress on the activity's thumbnail loading label, and
 * on success unpacks it into a folder. The sorted file paths of that folder then become one of the
 * activity's nine path lists. The int index does three jobs: it is the request tag cancelled on
 * error, it chooses which list is rebuilt, and it picks the entry in activity.pageLayouts whose
 * RecyclerView is laid out and given the shared thumbnailAdapter. downloadProgress keeps the
 * loading label visible, while onError and onSuccess both hide the loading views and delete the
 * downloaded file. All state lives on the SpiralSelfie15Activity passed in.
 */
package app.ids;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;
import com.lzy.okgo.OkGo;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.util.FileUtils;

import com.lzy.okgo.model.Progress;
import com.garromex.SpiralSelfie15Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class CategoryDownloadCallback extends FileCallback {

    /**
     * Category slot that selects both the path list and the page in onSuccess, and serves as the
     * tag cancelled in onError. Values outside 0 to 8 match no case, so the archive is still
     * unpacked but no list or page is updated.
     */
    public final int index;
    /**
     * Folder the archive is unpacked into and then listed. The same string is used for both steps,
     * so the listing sees what unzipFile wrote plus anything already in that folder.
     */
    public final String targetPath;
    public final SpiralSelfie15Activity activity;

    /**
     * url and newName go unchanged to the FileCallback constructor; the other arguments are only
     * kept for the callbacks below.
     */
    public CategoryDownloadCallback(SpiralSelfie15Activity activity, final String url, final String newName, final String targetPath, int index) {
        super(url, newName);
        this.activity = activity;
        this.targetPath = targetPath;
        this.index = index;
    }

    @Override
    public void onError(CallResult<File> callResult) {
        // The superclass handler runs first, before the loading views are hidden and the file is
        // removed.
        super.onError(callResult);
        // Each loading view is null-checked on its own, so a screen that has only one of the two
        // still gets that one hidden.
        if (activity.loadingThumb != null) {
            activity.loadingThumb.stop();
            activity.loadingThumb.setVisibility(View.GONE);
        }
        if (activity.loadingThumbProgress != null) {
            activity.loadingThumbProgress.setVisibility(View.GONE);
        }
        // Cancels every OkGo request that carries this index as its tag, not only the one that
        // failed.
        OkGo.getInstance().cancelTag(index);
        // Whatever file the failed call left behind is removed from disk; the null check covers a
        // result that carries no file.
        File tmp = callResult.data;
        if (tmp != null && tmp.exists()) {
            tmp.delete();
        }
    }

    @Override
    public void onSuccess(CallResult<File> callResult) {
        // An unsuccessful result does nothing here: the loading views stay as they are and the
        // downloaded file is not deleted.
        if (callResult.isSuccessful()) {
            // This outer try covers the unzip and every case. Any exception thrown outside the
            // inner tries, such as from unzipFile or the folder listing, ends onSuccess silently
            // and skips the remaining steps.
            try {

                // The loading views are hidden before unpacking, so they disappear even if
                // unzipFile then throws.
                if (activity.loadingThumb != null) {
                    activity.loadingThumb.stop();
                    activity.loadingThumb.setVisibility(View.GONE);
                }
                if (activity.loadingThumbProgress != null) {
                    activity.loadingThumbProgress.setVisibility(View.GONE);
                }
                // If callResult.data is null this line throws, and the outer catch ends the method
                // before anything is unpacked.
                final String zipPath = callResult.data.getAbsolutePath();
                AppPrefsUtils.unzipFile(zipPath, targetPath);
                // The archive is deleted only after unzipFile returns; if unpacking throws, the
                // archive stays on disk.
                File tmp = callResult.data;
                if (tmp != null && tmp.exists()) {
                    tmp.delete();
                }
                // Each of the nine cases, 0 to 8, runs the same steps on a different activity
                // list. It clears the list, refills it with the sorted absolute paths under
                // targetPath, hides child 1 of the page and sets up child 0 as a horizontal
                // thumbnail strip.
                switch (index) {
                    case 0:
                        // Clearing first makes the list mirror only the current folder. A second
                        // successful download of the same category replaces the paths instead of
                        // doubling them.
                        activity.spiralPaths.clear();
                        // Files are ordered by plain String.compareTo on their names, which
                        // compares character by character and is case-sensitive. So "a10.png"
                        // sorts before "a2.png" because '1' comes before '2', and a name starting
                        // with an uppercase ASCII letter sorts before one starting with a
                        // lowercase letter. The listing sits outside the inner try, so a failure
                        // here goes to the outer catch and leaves the list empty.
                        ArrayList spiralFiles = (ArrayList) FileUtils.listSortedFiles(this.targetPath, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        try {
                            // The list is iterated raw and each element is cast to File, so it
                            // must hold only File objects; the paths are added in the sorted
                            // order.
                            Iterator it = spiralFiles.iterator();
                            while (it.hasNext()) {
                                activity.spiralPaths.add(((File) it.next()).getAbsolutePath());
                            }
                            // The page layout must hold the RecyclerView at child 0 and another
                            // view at child 1. If it does not, the cast or call throws, and the
                            // inner catch leaves the list filled but the page unchanged or only
                            // partly updated.
                            activity.pageLayouts.get(index).getChildAt(1).setVisibility(View.GONE);
                            RecyclerView recyclerView = (RecyclerView) activity.pageLayouts.get(index).getChildAt(0);
                            // This cast holds only when the RecyclerView's parent is a
                            // RelativeLayout. The two rules pin the view to the parent's top edge
                            // and center it horizontally.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            // Setting the params back on the view makes it apply the rules just
                            // added.
                            recyclerView.setLayoutParams(params);
                            // A new horizontal, non-reversed LinearLayoutManager is created on
                            // each success and replaces any earlier one.
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            // Every category page gets the same activity.thumbnailAdapter instance
                            // rather than an adapter of its own.
                            recyclerView.setAdapter(activity.thumbnailAdapter);
                        } catch (Exception e) {
                        }
                        break;
                    // Same steps as case 0, applied to activity.coilPaths and pageLayouts entry 1.
                    case 1:
                        activity.coilPaths.clear();
                        ArrayList coilFiles = (ArrayList) FileUtils.listSortedFiles(this.targetPath, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        try {
                            Iterator it = coilFiles.iterator();
                            while (it.hasNext()) {
                                activity.coilPaths.add(((File) it.next()).getAbsolutePath());
                            }
                            activity.pageLayouts.get(index).getChildAt(1).setVisibility(View.GONE);
                            RecyclerView recyclerView = (RecyclerView) activity.pageLayouts.get(index).getChildAt(0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView.setLayoutParams(params);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(activity.thumbnailAdapter);
                        } catch (Exception e) {
                        }
                        break;
                    // Same steps as case 0, applied to activity.cyberPaths and pageLayouts entry
                    // 2.
                    case 2:
                        activity.cyberPaths.clear();
                        ArrayList cyberFiles = (ArrayList) FileUtils.listSortedFiles(this.targetPath, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        try {
                            Iterator it = cyberFiles.iterator();
                            while (it.hasNext()) {
                                activity.cyberPaths.add(((File) it.next()).getAbsolutePath());
                            }
                            activity.pageLayouts.get(index).getChildAt(1).setVisibility(View.GONE);
                            RecyclerView recyclerView = (RecyclerView) activity.pageLayouts.get(index).getChildAt(0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView.setLayoutParams(params);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(activity.thumbnailAdapter);
                        } catch (Exception e) {
                        }
                        break;
                    // Same steps as case 0, applied to activity.effectsPaths and pageLayouts entry
                    // 3.
                    case 3:
                        activity.effectsPaths.clear();
                        ArrayList effectsFiles = (ArrayList) FileUtils.listSortedFiles(this.targetPath, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        try {
                            Iterator it = effectsFiles.iterator();
                            while (it.hasNext()) {
                                activity.effectsPaths.add(((File) it.next()).getAbsolutePath());
                            }
                            activity.pageLayouts.get(index).getChildAt(1).setVisibility(View.GONE);
                            RecyclerView recyclerView = (RecyclerView) activity.pageLayouts.get(index).getChildAt(0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView.setLayoutParams(params);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(activity.thumbnailAdapter);

                        } catch (Exception e) {
                        }
                        break;
                    // Same steps as case 0, applied to activity.festivalPaths and pageLayouts
                    // entry 4.
                    case 4:
                        activity.festivalPaths.clear();
                        ArrayList festivalFiles = (ArrayList) FileUtils.listSortedFiles(this.targetPath, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });

                        try {
                            Iterator it = festivalFiles.iterator();
                            while (it.hasNext()) {
                                activity.festivalPaths.add(((File) it.next()).getAbsolutePath());
                            }
                            activity.pageLayouts.get(index).getChildAt(1).setVisibility(View.GONE);
                            RecyclerView recyclerView = (RecyclerView) activity.pageLayouts.get(index).getChildAt(0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView.setLayoutParams(params);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(activity.thumbnailAdapter);

                        } catch (Exception e) {
                        }
                        break;
                    // Same steps as case 0, applied to activity.framePaths and pageLayouts entry
                    // 5.
                    case 5:
                        activity.framePaths.clear();
                        ArrayList frameFiles = (ArrayList) FileUtils.listSortedFiles(this.targetPath, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        try {
                            Iterator it = frameFiles.iterator();
                            while (it.hasNext()) {
                                activity.framePaths.add(((File) it.next()).getAbsolutePath());
                            }
                            activity.pageLayouts.get(index).getChildAt(1).setVisibility(View.GONE);
                            RecyclerView recyclerView = (RecyclerView) activity.pageLayouts.get(index).getChildAt(0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView.setLayoutParams(params);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(activity.thumbnailAdapter);

                        } catch (Exception e) {
                        }
                        break;
                    // Same steps as case 0, applied to activity.lovePaths and pageLayouts entry 6.
                    case 6:
                        activity.lovePaths.clear();
                        ArrayList loveFiles = (ArrayList) FileUtils.listSortedFiles(this.targetPath, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        try {
                            Iterator it = loveFiles.iterator();
                            while (it.hasNext()) {
                                activity.lovePaths.add(((File) it.next()).getAbsolutePath());
                            }
                            activity.pageLayouts.get(index).getChildAt(1).setVisibility(View.GONE);
                            RecyclerView recyclerView = (RecyclerView) activity.pageLayouts.get(index).getChildAt(0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView.setLayoutParams(params);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(activity.thumbnailAdapter);

                        } catch (Exception e) {
                        }
                        break;
                    // Same steps as case 0, applied to activity.wingsPaths and pageLayouts entry
                    // 7.
                    case 7:
                        activity.wingsPaths.clear();
                        ArrayList wingsFiles = (ArrayList) FileUtils.listSortedFiles(this.targetPath, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        try {
                            Iterator it = wingsFiles.iterator();
                            while (it.hasNext()) {
                                activity.wingsPaths.add(((File) it.next()).getAbsolutePath());
                            }
                            activity.pageLayouts.get(index).getChildAt(1).setVisibility(View.GONE);
                            RecyclerView recyclerView = (RecyclerView) activity.pageLayouts.get(index).getChildAt(0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView.setLayoutParams(params);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(activity.thumbnailAdapter);
                        } catch (Exception e) {
                        }
                        break;
                    // Same steps as case 0, applied to activity.backgroundPaths and pageLayouts
                    // entry 8, the highest index handled.
                    case 8:
                        activity.backgroundPaths.clear();
                        ArrayList backgroundFiles = (ArrayList) FileUtils.listSortedFiles(this.targetPath, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });

                        try {
                            Iterator it = backgroundFiles.iterator();
                            while (it.hasNext()) {
                                activity.backgroundPaths.add(((File) it.next()).getAbsolutePath());
                            }
                            activity.pageLayouts.get(index).getChildAt(1).setVisibility(View.GONE);
                            RecyclerView recyclerView = (RecyclerView) activity.pageLayouts.get(index).getChildAt(0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView.setLayoutParams(params);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(activity.thumbnailAdapter);
                        } catch (Exception e3) {
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // currentSize is widened to float and passed with totalSize, 1 and 100 to
        // AppHelpers.roundProductQuotient. The int it returns is the number the label shows.
        int progressPer = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
        // The label is made visible again on every progress call, because onError and onSuccess
        // hide it. Nothing is shown when the activity has no such label.
        if (activity.loadingThumbProgress != null) {
            activity.loadingThumbProgress.setVisibility(View.VISIBLE);
            TextView textView = activity.loadingThumbProgress;
            // setTextWithNumber is given the number, a new empty StringBuilder on each call, and
            // the "%" suffix for this label.
            AppHelpers.setTextWithNumber(progressPer, new StringBuilder(), "%", textView);
        }
    }
}
