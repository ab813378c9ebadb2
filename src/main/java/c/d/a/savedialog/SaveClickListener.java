/*
 * Builds the save choice from the dialog's two text fields, closes the dialog, then reports onSave
 * or onInvalid to the listener.
 */
package c.d.a.savedialog;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

public class SaveClickListener implements View.OnClickListener {
    public final SaveDialog dialog;
    public final ArrayList options;

    public SaveClickListener(SaveDialog dialog, ArrayList options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        try {
            // qualityText holds the name, four spaces, then the size, so part 0 is the name: "HD
            // 1920 * 1080" gives "HD".
            String[] parts = dialog.qualityText.getText().toString().split("    ");
            String qualityName = parts[0];
            String formatName = dialog.formatText.getText().toString();
            if (dialog.saveResult == null) {
                dialog.saveResult = new SaveResult();
            }
            Resolution resolution;
            // saveResult persists across clicks, so if no option matches, a resolution from an
            // earlier click stays; with duplicate names the last match wins.
            for (int i = 0; i < options.size(); i++) {
                resolution = (Resolution) options.get(i);
                if (resolution == null) {
                    continue;
                }
                if (qualityName.equals(resolution.name)) {
                    dialog.saveResult.resolution = resolution;
                }
            }
            dialog.saveResult.format = formatName;
            if (dialog.dialog != null) {
                dialog.dialog.dismiss();
            }
            if (dialog.listener != null) {
                // onSave needs a non-empty format and a matched resolution; anything else gives
                // onInvalid. An exception anywhere above skips both calls.
                if (dialog.saveResult != null && !TextUtils.isEmpty(dialog.saveResult.format) && dialog.saveResult.resolution != null) {
                    dialog.listener.onSave(dialog.saveResult, dialog.showAgain);
                } else {
                    dialog.listener.onInvalid();
                }
            }
        } catch (Exception e) {
        }
    }
}
