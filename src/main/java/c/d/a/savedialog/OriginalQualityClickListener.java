/*
 * Handles a tap on the original row of the quality popup. It copies options.get(0) into
 * qualityText as its name, four spaces and its width * height text, then closes the popup.
 */
package c.d.a.savedialog;

import android.view.View;

import java.util.ArrayList;

public class OriginalQualityClickListener implements View.OnClickListener {
    public final SaveDialog dialog;
    public final ArrayList options;

    public OriginalQualityClickListener(SaveDialog dialog, ArrayList options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        if (options != null) {
            Resolution resolution = (Resolution) options.get(0);
            // The four-space separator must stay, because SaveClickListener splits on it to
            // recover the name.
            dialog.qualityText.setText(resolution.name + "    " + resolution.describe());
        }
        if (dialog.qualityPopup != null) {
            dialog.qualityPopup.dismiss();
        }
    }
}
