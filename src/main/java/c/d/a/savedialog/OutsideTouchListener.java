/*
 * Touch interceptor for the quality popup: an ACTION_OUTSIDE event dismisses dialog.qualityPopup
 * and is consumed, and other events return false. It relies on qualityPopup being set, which
 * QualityClickListener does before installing it.
 */
package c.d.a.savedialog;

import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchListener implements View.OnTouchListener {

    public final SaveDialog dialog;

    public OutsideTouchListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dialog.qualityPopup.dismiss();
            return true;
        }
        return false;
    }
}
