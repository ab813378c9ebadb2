/*
 * Makes the single-selector screen's rv_folder VISIBLE when its show animation starts, undoing the
 * GONE that HideFolderBarRunnable sets so the slide-in is drawn from the first frame.
 */
package app.res3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;

public class ShowFolderBarAnimatorListener extends AnimatorListenerAdapter {
    public final ImageSelfie15SingleSelectorActivity activity;

    public ShowFolderBarAnimatorListener(ImageSelfie15SingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.activity.rv_folder.setVisibility(View.VISIBLE);
    }
}
