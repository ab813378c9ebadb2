/*
 * Stores the loaded folders on the production activity, then on the UI thread picks a folder to
 * show and reveals the folder list. It picks the folder named BitmapUtil.tag, but only when
 * packageName equals ImageUtils.encodedStringM; otherwise it picks the first folder.
 */
package app.res3;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;

import java.util.ArrayList;

import app.folders.Folder;
import app.loader.LoadCallback;
import app.media.util.BitmapUtil;
import app.galdarix.ImageUtils;

public class DefaultImageSelectListener implements LoadCallback {
    public final ImageSelfie15ProductionActivity activity;

    public DefaultImageSelectListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesLoaded(ArrayList<Folder> folders) {
        this.activity.folders = folders;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list leaves the current folder and the list display untouched.
                if (activity.folders != null && !activity.folders.isEmpty()) {
                    int folderCount = activity.folders.size();
                    // The loop does not stop at a match, so every matching folder is passed to
                    // setFolder and the last one's index stays in folderColumns.
                    for (int i = 0; i < folderCount; i++) {
                        if (activity.folders.get(i).name.equals(BitmapUtil.tag) && activity.packageName.equals(ImageUtils.encodedStringM)) {
                            activity.foregroundFlag = true;
                            activity.folderColumns = i;
                            ImageSelfie15ProductionActivity.setFolder(activity, activity.folders.get(i));
                        }
                    }
                    // This code only ever sets foregroundFlag to true, so a true value left from
                    // earlier skips the first-folder fallback even when nothing matched now.
                    if (!activity.foregroundFlag) {
                        ImageSelfie15ProductionActivity.setFolder(activity, activity.folders.get(0));
                    }
                    ImageSelfie15ProductionActivity.showFolderList(activity);
                }
            }
        });
    }
}
