package app.collage.listeners.fragment;

import com.telvivo.photolib.collage.adapt.StickerTypeAdapter2;
import com.telvivo.photolib.collage.fragment.StirckerFragment;

/**
 * Selects the second sticker tab and loads the watermark stickers into it.
 */
public class StickerWatermarkRunnable
implements Runnable {
    public final StirckerFragment fragment;

    public StickerWatermarkRunnable(StirckerFragment stirckerFragment) {
        this.fragment = stirckerFragment;
    }

    public void run() {
        StickerTypeAdapter2 stickerTypeAdapter2 = this.fragment.stickerTypeAdapter;
        if (stickerTypeAdapter2 != null) {
            // Position 1 must match the tab index passed to displayStickers below.
            stickerTypeAdapter2.selectedPosition = 1;
            stickerTypeAdapter2.notifyDataSetChanged();
            stickerTypeAdapter2.fragment.displayStickers("stickers/watermark", 1);
        }
    }
}
