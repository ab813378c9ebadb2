/*
 * Applies a finished folder scan to the selector. When the activity has at least one folder, it
 * enables the folder button and gives the folder list a vertical layout and a new FolderAdapter
 * with a FolderSelectorCallback. It then shows the first folder. With a null or empty folder list,
 * nothing happens.
 */
package app.res4;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.lanbetec.imageselector.adapter.FolderAdapter;

public class ScanResultRunnable implements Runnable {
    public final ImageSelfie15SelectorActivity activity;

    public ScanResultRunnable(ImageSelfie15SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.folders != null && !activity.folders.isEmpty()) {
            if (activity.folders != null && !activity.folders.isEmpty()) {
                activity.folderButtonEnabled = true;
                activity.folderRecycler.setLayoutManager(new LinearLayoutManager(activity));
                FolderAdapter fa = new FolderAdapter(activity, activity.folders);
                fa.setOnFolderSelectListener(new FolderSelectorCallback(activity));
                activity.folderRecycler.setAdapter(fa);
            }
            // The first folder in the list is the one shown by default.
            activity.showFolder(activity.folders.get(0));
        }
    }
}
