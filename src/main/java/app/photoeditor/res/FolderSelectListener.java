package app.photoeditor.res;

import com.renverix.singleselector.ImageSelfie15ProductionActivity;
import com.renverix.singleselector.adapter.ProductionFolderAdapter;

/**
 * The folder list's select listener: holds the gallery activity, whose views
 * app.listeners.FolderClickListener switches when a folder row is tapped.
 */
public class FolderSelectListener implements ProductionFolderAdapter.OnFolderSelectListener {
    /**
     * The click listener reaches the gallery's views through this reference. Holding it keeps the
     * activity reachable for as long as the listener lives.
     */
    public final ImageSelfie15ProductionActivity activity;

    public FolderSelectListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }
}
