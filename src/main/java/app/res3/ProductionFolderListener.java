/*
 * Folder-select callback type for the production folder adapter; it only keeps the production
 * activity passed to its constructor.
 */
package app.res3;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;
import com.lanbetec.editimagesingleselector.adapter.ProductionFolderAdapter;

public class ProductionFolderListener implements ProductionFolderAdapter.OnFolderSelectListener {
    public final ImageSelfie15ProductionActivity activity;

    public ProductionFolderListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }
}
