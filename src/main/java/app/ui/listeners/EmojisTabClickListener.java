package app.ui.listeners;

import com.garlalor.tools.main.ui.StickerTabAdapter;

/**
 * Opens the "emojis" sticker tab, starting its download when no state is stored.
 */
public class EmojisTabClickListener extends StickerTabClickListener {
   public EmojisTabClickListener(StickerTabAdapter stickerTabAdapter, int position, StickerTabAdapter.TabViewHolder tabViewHolder) {
      // Compared with the wave tab (8, false), this tab passes 9 and true in the same argument
      // slots.
      super(stickerTabAdapter, position, tabViewHolder, "emojis", 9, true);
   }
}
