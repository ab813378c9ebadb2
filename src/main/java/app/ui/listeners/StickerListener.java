package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.StickerAdapter;

import java.util.ArrayList;

/**
 * Holds the activity and the sticker list for sticker clicks.
 */
public class StickerListener implements StickerAdapter.OnStickerClickListener {
    public final MainSelfie15Activity activity;
    public final ArrayList stickers;

    public StickerListener(MainSelfie15Activity activity,ArrayList stickers) {
        this.activity = activity;
        this.stickers = stickers;
    }

    /** Tapping the sticker already selected adds nothing; nothing in the code shows more. */
    public void onStickerReselected() {
    }


}
