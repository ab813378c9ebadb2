/*
 * Holds the ClipboardActivity for StickerView sticker events; the class defines no methods of its
 * own, only the activity reference.
 */
package app.clipboard.ui;

import com.bramerel.clipboard.ClipboardActivity;
import com.bramerel.sticker.StickerView;

public class ClipboardStickerListener implements StickerView.OnStickerListener {
    public final ClipboardActivity activity;

    public ClipboardStickerListener(ClipboardActivity activity) {
        this.activity = activity;
    }
}
