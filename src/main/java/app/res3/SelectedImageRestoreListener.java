/*
 * Load callback that stores the folders on the production activity and, on the UI thread, reopens
 * the folder whose name equals activity.folderName. The match counts only when packageName equals
 * ImageUtils.encodedStringM; otherwise the first folder is opened, and the folder list is then
 * shown.
 */
package app.res3;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;

import java.util.ArrayList;

import app.folders.Folder;
import app.loader.LoadCallback;
import app.galdarix.ImageUtils;

public class SelectedImageRestoreListener implements LoadCallback {
    public final ImageSelfie15ProductionActivity activity;

    public SelectedImageRestoreListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesLoaded(ArrayList<Folder> folders) {
        this.activity.folders = folders;
        // The flag, index and folder change on the UI thread, while folders was assigned on
        // whatever thread delivered the callback, before posting.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.folders != null && !activity.folders.isEmpty()) {
                    int folderCount = activity.folders.size();
                    for (int i = 0; i < folderCount; i++) {
                        // A null folderName never matches, since equals(null) is false; with
                        // several matches each is set in turn and the last index is kept.
                        if (activity.folders.get(i).name.equals(activity.folderName) && activity.packageName.equals(ImageUtils.encodedStringM)) {
                            activity.foregroundFlag = true;
                            activity.folderColumns = i;
                            ImageSelfie15ProductionActivity.setFolder(activity, activity.folders.get(i));
                        }
                    }
                    if (!activity.foregroundFlag) {
                        ImageSelfie15ProductionActivity.setFolder(activity, activity.folders.get(0));
                    }
                    ImageSelfie15ProductionActivity.showFolderList(activity);
                }
            }
        });
    }
}
