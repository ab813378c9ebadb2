/*
 * Handles a tap on the JPG row of the format popup: it writes formats[1], the second format
 * string, into formatText and closes the popup if one exists.
 */
package c.d.a.savedialog;

import android.view.View;

public class JpgFormatClickListener implements View.OnClickListener {

    public final SaveDialog dialog;
    public final String[] formats;

    public JpgFormatClickListener(SaveDialog dialog, String[] formats) {
        this.dialog = dialog;
        this.formats = formats;
    }

    @Override
    public void onClick(View v) {
        if (formats != null) {
            dialog.formatText.setText(formats[1]);
        }
        if (dialog.formatPopup != null) {
            dialog.formatPopup.dismiss();
        }
    }
}
