package beauty.core.app.main.sticker;

import beauty.core.app.main.sticker.model.Sticker;

import image.beauty.com.imagebeauty.view.BeautyStickerView;

/**
 * Adds a sticker to its pair once the view has been laid out (posted by the decor panel).
 */
public class AddStickerPairRunnable implements Runnable {
    public final BeautyStickerView view;
    public final Sticker sticker;
    public final int group;

    public AddStickerPairRunnable(BeautyStickerView view, Sticker sticker, int group) {
        this.view = view;
        this.sticker = sticker;
        this.group = group;
    }

    @Override
    public void run() {
        // Any exception from the view is swallowed, so a failed pair add is dropped silently
        // instead of crashing the thread this runnable runs on.
        try {
            view.addStickerInPair(sticker, group);
        } catch (Exception ignored) {
        }
    }
}
