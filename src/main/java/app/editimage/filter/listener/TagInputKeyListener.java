/*
 * Handles the Enter key in the tag text input. It hides the keyboard, drops focus, hands the field
 * to the sticker view and leaves input mode.
 */
package app.editimage.filter.listener;

import android.view.KeyEvent;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;

public class TagInputKeyListener implements View.OnKeyListener {

    public final AddTagFragment fragment;

    public TagInputKeyListener(AddTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter is consumed by returning true; every other key returns false and is handled
        // by the view as usual.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.textInput.getText().toString().trim();
            fragment.hideKeyboard();
            fragment.textInput.clearFocus();
            fragment.tagStickerView.setEditText(fragment.textInput);
            // Key listeners see both the key-down and key-up events. The first Enter flips back
            // and clears showInputText, so the second event skips this block and does not flip
            // again.
            if (fragment.tagStickerView.showInputText) {
                fragment.flipper.showPrevious();
                fragment.tagStickerView.setShowInputText(false);
            }
            return true;
        }
        return false;
    }
}
