/*
 * When the tag text input gains focus, makes sure a tag is current and moves the caret to the end
 * of the text. Losing focus has no effect on the view.
 */
package app.editimage.filter.listener;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.view.tag.Tag;

public class TagInputFocusListener implements View.OnFocusChangeListener {

    public final AddTagFragment fragment;

    public TagInputFocusListener(AddTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String tagName = fragment.tagName;
            // When no tag is current, the topmost tag becomes current, gets its border drawn, and
            // the view is invalidated so the border appears. With no tags at all, nothing is
            // selected.
            if (fragment.tagStickerView.getCurrentTag() == null) {
                Tag topTag = fragment.tagStickerView.getTopTag();
                tagName = fragment.tagName;
                String logMessage = "setOnFocusChangeListener(): topTag - " + topTag;
                if (topTag != null) {
                    fragment.tagStickerView.setCurrentTag(topTag);
                    fragment.tagStickerView.getCurrentTag().setNeedDrawBorder(true);
                    fragment.tagStickerView.invalidate();
                }
            }
            // Puts the caret after the last character, for example at index 4 for the text "Home".
            fragment.textInput.setSelection(fragment.textInput.getText().toString().length());
        } else {
            String msg = fragment.tagName;
        }
    }
}
