package c.d.a.savedialog;

import android.widget.CompoundButton;

/**
 * Keeps SaveDialog.showAgain in sync with the "don't show again" checkbox.
 */
public class NotShowCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SaveDialog dialog;

    public NotShowCheckedListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box starts checked with showAgain false, so unchecking it sets showAgain to true.
        dialog.showAgain = !isChecked;
    }
}
