/*
 * Click handler that removes one tag from its parent view and updates the owning TagStickerView:
 * the tag count drops by one, the view is hidden when no tags remain, and an open text input is
 * closed.
 */
package app.sticker.tag;

import android.view.View;
import android.view.ViewGroup;

import com.brinelin.imageeditlibrary.editimage.view.tag.Tag;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;

public class RemoveTagListener implements View.OnClickListener {
    public final Tag tag;

    public RemoveTagListener(Tag tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {

        Tag tag = (Tag)this.tag;

        // A tag without a parent has already been removed, so repeated clicks do not lower the
        // count twice.
        if (tag.getParent() != null) {
            ((ViewGroup)tag.getParent()).removeView(tag);
            Tag.OnTagTouchListener listener = tag.listener;

            if(listener != null) {
                TagStickerView.StickerTagListener tagListener = (TagStickerView.StickerTagListener)listener;
                if (--tagListener.tagStickerView.tagCount == 0) {
                    tagListener.tagStickerView.setVisibility(View.GONE);
                }

                if (tagListener.tagStickerView.showInputText) {
                    tagListener.tagStickerView.toggleTextInput();
                }
            }
        }
    }
}
