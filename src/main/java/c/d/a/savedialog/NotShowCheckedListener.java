package c.d.a.savedialog;

import android.widget.CompoundButton;

/**
 * Keeps SaveDialog.notShowAgain in sync with the checkbox.
 */
public class NotShowCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SaveDialog dialog;

    public NotShowCheckedListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Inverted. The box starts checked with notShowAgain false, so unchecking it sets
        // notShowAgain to true.
        dialog.notShowAgain = !isChecked;
    }
}
