/*
 * Folder-select listener for the multi-image selector; it only holds the activity.
 * ScanResultRunnable attaches it to the folder adapter it creates.
 */
package app.res4;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.lanbetec.imageselector.adapter.FolderAdapter;

public class FolderSelectorCallback implements FolderAdapter.OnFolderSelectListener {
    public final ImageSelfie15SelectorActivity activity;

    public FolderSelectorCallback(ImageSelfie15SelectorActivity activity) {
        this.activity = activity;
    }
}
