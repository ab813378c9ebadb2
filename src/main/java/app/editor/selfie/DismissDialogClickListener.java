/*
 * Click handler that closes the dialog passed to its constructor and leaves the activity
 * untouched.
 */
package app.editor.selfie;

import android.app.Dialog;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;

public class DismissDialogClickListener implements View.OnClickListener {

    private final EditSelfie15ImageActivity activity;

    private final Dialog dialog;

    public DismissDialogClickListener(EditSelfie15ImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss() is used rather than cancel(), so any cancel listener on the dialog does not
        // run on this click.
        dialog.dismiss();
    }

}
