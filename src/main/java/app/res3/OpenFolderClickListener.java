/*
 * Click handler whose whole action is passing its stored production activity to the static
 * ImageSelfie15ProductionActivity.hideFolders helper.
 */
package app.res3;

import android.view.View;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;

public class OpenFolderClickListener implements View.OnClickListener {
    public final ImageSelfie15ProductionActivity activity;

    public OpenFolderClickListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageSelfie15ProductionActivity.hideFolders(this.activity);
    }
}
