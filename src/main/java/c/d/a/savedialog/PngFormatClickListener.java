/*
 * Handles a tap on the PNG row of the format popup: it writes formats[0], the first format string,
 * into formatText and closes the popup if one exists.
 */
package c.d.a.savedialog;

import android.view.View;

public class PngFormatClickListener implements View.OnClickListener {
    public final SaveDialog dialog;
    public final String[] formats;

    public PngFormatClickListener(SaveDialog dialog, String[] formats) {
        this.dialog = dialog;
        this.formats = formats;
    }

    @Override
    public void onClick(View v) {
        if (formats != null) {
            dialog.formatText.setText(formats[0]);
        }
        if (dialog.formatPopup != null) {
            dialog.formatPopup.dismiss();
        }
    }
}
