package app.ui.listeners;

import com.garlalor.tools.main.ui.StickerTabAdapter;

/**
 * Opens the "wave" sticker tab, starting its download when no state is stored.
 */
public class WaveTabClickListener extends StickerTabClickListener {
   public WaveTabClickListener(StickerTabAdapter stickerTabAdapter, int position, StickerTabAdapter.TabViewHolder tabViewHolder) {
      // Same as the emojis tab, except for the name "wave" and the arguments 8 and false.
      super(stickerTabAdapter, position, tabViewHolder, "wave", 8, false);
   }
}
