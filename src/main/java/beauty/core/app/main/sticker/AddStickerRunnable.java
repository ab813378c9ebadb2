package beauty.core.app.main.sticker;

import beauty.core.app.main.sticker.model.Sticker;

import image.beauty.com.imagebeauty.view.BeautyStickerView;

/**
 * Adds a sticker centred once the view has been laid out (posted by the decor panel).
 */
public class AddStickerRunnable implements Runnable {
    public final BeautyStickerView view;
    public final Sticker sticker;
    /**
     * pos, group and maxNum go unchanged to addStickerCentered.
     */
    public final int pos;
    public final int group;
    public final int maxNum;

    public AddStickerRunnable(BeautyStickerView view, Sticker sticker, int pos, int group, int maxNum) {
        this.view = view;
        this.sticker = sticker;
        this.pos = pos;
        this.group = group;
        this.maxNum = maxNum;
    }

    @Override
    public void run() {
        // Unlike AddStickerPairRunnable, exceptions here are not caught.
        view.addStickerCentered(sticker, pos, group, maxNum);
    }
}
