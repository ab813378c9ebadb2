/*
 * Selects the sticker type tab at position 1 and asks the adapter's fragment to display stickers
 * from the path stickers/watermark. Nothing happens while the fragment has no sticker type
 * adapter.
 */
package app.collage.listeners.fragment;

import com.telvivo.photolib.collage.adapt.StickerTypeAdapter2;
import com.telvivo.photolib.collage.fragment.StirckerFragment;

public class StickerWatermarkRunnable
implements Runnable {
    public final StirckerFragment fragment;

    public StickerWatermarkRunnable(StirckerFragment stirckerFragment) {
        this.fragment = stirckerFragment;
    }

    public void run() {
        StickerTypeAdapter2 adapter = this.fragment.stickerTypeAdapter;
        if (adapter != null) {
            // Position 1 must match the tab index passed to displayStickers below.
            adapter.selectedPosition = 1;
            // The tabs are redrawn with the new selection before displayStickers is called.
            adapter.notifyDataSetChanged();
            adapter.fragment.displayStickers("stickers/watermark", 1);
        }
    }
}
