/*
 * Toggles the production folder list once folderListReady is true: a visible list is hidden
 * through hideFolderList, while a hidden one gets the mask shown and slides up into place.
 */
package app.res3;

import android.animation.ObjectAnimator;
import android.view.View;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;

public class ToggleBottomBarClickListener implements View.OnClickListener {
    public final ImageSelfie15ProductionActivity activity;

    public ToggleBottomBarClickListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.folderListReady) {
            if (this.activity.folderVisible) {
                this.activity.hideFolderList();
            } else if (!this.activity.folderVisible) {
                this.activity.maskView.setVisibility(View.VISIBLE);
                // translationY goes from the list height to 0 in 300 ms; a 600 px tall list starts
                // 600 px down and ends at rest.
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.folderList,
                        "translationY",
                        this.activity.folderList.getHeight(),
                        0)
                        .setDuration(300);
                animator.addListener(new ShowBarAnimatorListener(this.activity));
                animator.start();
                // Set as soon as the animation starts, so a second tap during the slide takes the
                // hide branch.
                this.activity.folderVisible = true;
            }
        }
    }
}
