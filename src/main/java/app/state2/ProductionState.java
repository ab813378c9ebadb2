package app.state2;

import android.app.Activity;

import com.renverix.singleselector.ImageSelfie15ProductionActivity;
import com.renverix.singleselector.entry.Image;

import java.util.ArrayList;

public class ProductionState {

    public static ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Null until set. FolderClickListener sets it to the clicked folder's name.
     */
    public static String currentFolder;

    /**
     * Only activity, showImage, spanCount and title reach the launched screen; type is not passed
     * on.
     */
    public static void startProduction(Activity activity, int type, boolean showImage, int spanCount, String title) {
        ImageSelfie15ProductionActivity.launch(
                activity,
                showImage,
                spanCount,
                title
        );
    }
}
