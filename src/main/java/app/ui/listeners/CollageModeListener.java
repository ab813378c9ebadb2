/*
 * Click handler that steps the activity's burstSpeed through the cycle 0, 1, 2, 3 and back to 0,
 * sets the collage button icon that matches the new value, then resets the collage controller and
 * passes its mode to the indicator view.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class CollageModeListener
implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public CollageModeListener(MainSelfie15Activity mainSelfie15Activity) {
        this.activity = mainSelfie15Activity;
    }

    public void onClick(View view) {
        // A burstSpeed outside 0 to 3 matches no branch and stays as it is, but the collage reset
        // below still runs.
        int burstCount = this.activity.burstSpeed;
        if (burstCount == 2) {
            this.activity.burstSpeed = 3;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_2s);
        } else if (burstCount == 3) {
            this.activity.burstSpeed = 0;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_manual);
        } else if (burstCount == 0) {
            this.activity.burstSpeed = 1;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_125ms);
        } else if (burstCount == 1) {
            this.activity.burstSpeed = 2;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_500ms);
        }
        CollageMaker collageMaker = this.activity.collageController;
        // reset runs before setCollageFlag, so the indicator receives the mode as it stands after
        // the reset.
        collageMaker.reset();
        collageMaker.indicatorView.setCollageFlag(collageMaker.mode);
    }
}
