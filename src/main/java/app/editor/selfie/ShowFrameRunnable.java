/*
 * When run, makes the activity's originalCompareBtn frame visible, and does nothing if that field
 * is null.
 */
package app.editor.selfie;

import android.view.View;
import android.widget.FrameLayout;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;

public class ShowFrameRunnable implements Runnable {

    private final EditSelfie15ImageActivity activity;

    public ShowFrameRunnable(EditSelfie15ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field is read when run executes, not at construction, so its current value is used.
        FrameLayout frameLayout = activity.originalCompareBtn;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

}
