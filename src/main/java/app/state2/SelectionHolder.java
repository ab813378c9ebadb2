/*
 * Keeps static state shared across screens: the favorite images and the current folder title.
 * startSelector launches the selector activity with the activity, showImage, spanCount and title
 * it is given.
 */
package app.state2;

import android.app.Activity;

import com.renverix.singleselector.ImageSelfie15ProductionActivity;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;

public class SelectionHolder {

    public static ArrayList<Image> favoriteImages = new ArrayList<>();
    public static String folderTitle;

    public static void startSelector(Activity activity, int type, boolean showImage, int spanCount, String title) {
        ImageSelfie15ProductionActivity.start(
                activity,
                showImage,
                spanCount,
                title
        );
    }
}
