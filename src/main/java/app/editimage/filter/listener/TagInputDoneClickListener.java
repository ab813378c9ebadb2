/*
 * Closes tag text entry: it hides the keyboard, moves the flipper back to its previous child and
 * turns off the sticker view's input-text mode.
 */
package app.editimage.filter.listener;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;

public class TagInputDoneClickListener implements View.OnClickListener {

    public final AddTagFragment fragment;

    public TagInputDoneClickListener(AddTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        // This assumes the flipper is showing the input panel, since showPrevious moves back
        // exactly one child.
        fragment.flipper.showPrevious();
        fragment.tagStickerView.setShowInputText(false);
    }
}
