/*
 * Folder-select callback for the single-selector screen's folder adapter; it adds only a reference
 * to that activity, set once in the constructor.
 */
package app.res3;

import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;
import com.lanbetec.editimagesingleselector.adapter.FolderAdapter;

public class FolderListener implements FolderAdapter.OnFolderSelectListener {
    public final ImageSelfie15SingleSelectorActivity activity;

    public FolderListener(ImageSelfie15SingleSelectorActivity activity) {
        this.activity = activity;
    }
}
