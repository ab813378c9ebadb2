package app.clipboard.sticker;

import app.clipboard.ui.BorderSettings;

import beauty.core.app.main.sticker.model.DrawableSticker;

/**
 * A photo sticker of the clipboard screen: draws its BorderSettings (the photo in its border) at
 * the photo's size. tag keeps the settings, so the screen can rebuild the sticker with new ones.
 */
public class StickerItem extends DrawableSticker {
    public final BorderSettings tag;

    public StickerItem(BorderSettings settings) {
        // The settings object itself is the drawn drawable; the second argument is passed as null.
        super(settings, null);
        // tag is the same object handed to super, kept so the sticker can be rebuilt.
        this.tag = settings;
    }
}
