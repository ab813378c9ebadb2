/*
 * Animator listener that makes the production folder list visible as its show animation starts.
 */
package app.res3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;

public class ShowBarAnimatorListener extends AnimatorListenerAdapter {
    public final ImageSelfie15ProductionActivity activity;

    public ShowBarAnimatorListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The list may be GONE from HideBarRunnable, and a GONE view draws nothing, so without
        // this the slide-in would not be seen.
        this.activity.folderList.setVisibility(View.VISIBLE);
    }
}
