/*
 * Empties the tag text input and hides its clear button.
 */
package app.editimage.filter.listener;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;

public class TagInputClearClickListener implements View.OnClickListener {

    public final AddTagFragment fragment;

    public TagInputClearClickListener(AddTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the input is null-checked, so the clear button must exist whenever the input does.
        if (fragment.textInput != null) {
            fragment.textInput.setText("");
            fragment.textClearButton.setVisibility(View.GONE);
        }
    }
}
