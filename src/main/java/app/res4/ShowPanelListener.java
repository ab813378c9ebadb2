/*
 * Makes the folder list VISIBLE as soon as its show animation starts, so the panel is drawn while
 * it animates in. HidePanelRunnable later sets it back to GONE.
 */
package app.res4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;

public class ShowPanelListener extends AnimatorListenerAdapter {
    public final ImageSelfie15SelectorActivity activity;

    public ShowPanelListener(ImageSelfie15SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.folderRecycler.setVisibility(View.VISIBLE);
    }
}
