package app.galdarix;

import android.view.View;

import app.media.MediaUtils;

/* "Continue" on the zoom tip dialog: remembers "don't show again" when it is ticked, then closes the tip. */
public class ContinueClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Reads MediaUtils static fields, which the tip dialog must have set before this click.
        if (MediaUtils.notShowAgainCheckBox.isChecked()) {
            // Written only when ticked. An unticked Continue leaves the stored value as it was.
            MediaUtils.zoomTipPrefs.edit().putInt("showZoomTip", 1).apply();
        }
        MediaUtils.zoomTipDialog.dismiss();
    }
}
