/*
 * Clears SaveDialog's cached quality and format popups when the dialog closes, so the next click
 * on either field builds a new popup.
 */
package c.d.a.savedialog;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final SaveDialog dialog;

    public DismissListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.qualityPopup = null;
        this.dialog.formatPopup = null;
    }
}
