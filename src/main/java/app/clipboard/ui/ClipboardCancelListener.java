/*
 * Closes the color picker without applying the chosen color: it hides the color view and its
 * layout and clears all four tool dirty flags on ClipboardActivity.
 */
package app.clipboard.ui;

import android.view.View;

import com.bramerel.clipboard.ClipboardActivity;

public class ClipboardCancelListener implements View.OnClickListener {
    public final ClipboardActivity activity;

    public ClipboardCancelListener(ClipboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorView.setVisibility(View.GONE);
        activity.pickColorLayout.setVisibility(View.GONE);
        activity.scaleDirty = false;
        activity.bgDirty = false;
        activity.borderDirty = false;
        activity.frameDirty = false;
    }
}
