/*
 * Runnable that makes a tag the current one on its TagStickerView and loads that tag's text, color
 * and font into the AddTagFragment controls. It then shows the tag's border, opening the text
 * input when it was posted with a positive delay. If the border was already shown, it toggles the
 * input instead.
 */
package app.sticker.tag;

import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.view.tag.Tag;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;

public class TagShowRunnable implements Runnable {

    public final long delayMillis;
    public final Tag tag;
    public final TagStickerView.StickerTagListener owner;

    public TagShowRunnable(TagStickerView.StickerTagListener owner, Tag tag, long delayMillis) {
        this.owner = owner;
        this.tag = tag;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // Switching tags first clears the old tag's border, so only the current one is outlined.
        if(owner.tagStickerView.currentTag != tag) {
            owner.tagStickerView.hideCurrentBorder();
            owner.tagStickerView.currentTag = tag;
        }

        AddTagFragment controller = (AddTagFragment) owner.tagStickerView.controller;

        // A null controller raises a NullPointerException through throw null.
        if (controller == null) {
            throw null;
        } else {

            Tag curTag;
            // Any exception while syncing the controls is ignored, so the border and input steps
            // below still run.
            try {
                curTag = null;
                if (controller.tagStickerView != null) {
                    curTag = controller.tagStickerView.getCurrentTag();
                }

                if (curTag != null) {
                    String text = curTag.getText();
                    int color = curTag.getTextColor();
                    String font = curTag.getTextFont();

                    if (controller.textInput != null && text != null) {
                        controller.textInput.setText(text);
                        // The cursor goes to the trimmed length: for "ab  " it lands right after
                        // "b".
                        controller.textInput.setSelection(text.trim().length());
                    }

                    controller.colorListAdapter.selectByColor(color);
                    controller.paintColorList.getLayoutManager().scrollToPosition(controller.colorListAdapter.selectedIndex);
                    controller.currentColorView.setCurrentColor(color);
                    controller.currentColorView.postInvalidate();

                    controller.fontListAdapter.selectFontByPath(font);
                    controller.paintFontList.getLayoutManager().scrollToPosition(controller.fontListAdapter.selectedIndex);
                }
            } catch (Exception e) {
            }

            // A first tap shows the border; a tap on a tag that already has a border only opens or
            // closes the input.
            if (!owner.tagStickerView.currentTag.needDrawBorder) {
                owner.tagStickerView.currentTag.setNeedDrawBorder(true); // 显示边框

                if(delayMillis > 0 && !owner.tagStickerView.showInputText ) {
                    owner.tagStickerView.toggleTextInput(); // 显示input
                }

            } else {
                owner.tagStickerView.toggleTextInput();
            }

            boolean showText = owner.tagStickerView.showInputText;
        }
    }
}
