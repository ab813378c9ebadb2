/*
 * A touch on the attached view hides the sticker border and icons and the border fragment's seek
 * bar, each only if it exists. The touch is then reported as consumed by returning true, so it
 * goes no further.
 */
package app.clipboard.ui;

import android.view.MotionEvent;
import android.view.View;

import com.bramerel.clipboard.ClipboardActivity;

public class ClipboardTouchListener implements View.OnTouchListener {
    public final ClipboardActivity activity;

    public ClipboardTouchListener(ClipboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.stickerView != null) {
            activity.stickerView.setShowBorder(false);
            activity.stickerView.setShowIcons(false);
        }
        if (activity.borderFragment != null && activity.borderFragment.seekbarLayout != null) {
            activity.borderFragment.seekbarLayout.setVisibility(View.INVISIBLE);
        }
        return true;
    }
}
