/*
 * Dialog button handler that cancels the dialog and then finishes the selector activity, so the
 * selector closes and does not continue.
 */
package app.res4;

import android.content.DialogInterface;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final ImageSelfie15SelectorActivity activity;

    public ExitClickListener(ImageSelfie15SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int i) {
        d.cancel();
        activity.finish();
    }
}
