package app.ui.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import com.garlalor.tools.main.ui.StickerTabAdapter;

/**
 * Opens one of the built-in sticker tabs (positions 0 to 7), which need no download. The tab
 * listener gets no folder path for these tabs.
 */
public class DefaultTabClickListener implements View.OnClickListener {
   public final int position;
   public final StickerTabAdapter.TabViewHolder listener;
   public final StickerTabAdapter adapter;

   public DefaultTabClickListener(StickerTabAdapter stickerTabAdapter, int position, StickerTabAdapter.TabViewHolder tabViewHolder) {
      this.adapter = stickerTabAdapter;
      this.position = position;
      this.listener = tabViewHolder;
   }

   @Override
   public void onClick(View v) {
      // Cleared before the redraw so that only the built-in tab at selectedIndex is highlighted,
      // not the emoji tab.
      this.adapter.emojiTab = false;
      this.adapter.selectedIndex = this.position;
      // Redraws every tab, so the old highlight goes away and this position shows as selected.
      this.adapter.notifyDataSetChanged();
      if (this.adapter.tabListener != null) {
         this.adapter.tabListener.onTabSelected(this.listener.itemView, this.position, null);
      }
      // apply() writes in the background, so the click does not wait on disk for the stored tab
      // index.
      PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit().putInt("sticker_tab_click_index", this.position).apply();
   }
}
