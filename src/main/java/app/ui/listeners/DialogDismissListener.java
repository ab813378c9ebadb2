/*
 * Click handler that dismisses the dialog it was built with, each time its view is clicked.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class DialogDismissListener
implements View.OnClickListener {
    public final MainSelfie15Activity activity;
    public final Dialog dialog;

    public DialogDismissListener(MainSelfie15Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
