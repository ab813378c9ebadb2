/*
 * Click handling for one sticker tab in the tab adapter, with the tab's download state stored in
 * default SharedPreferences under the tab's key. If the state is downloaded and the tab's folder
 * exists under the sticker directory, the tab is selected. If the state is downloaded but the
 * folder is missing, the state is reset. With no state and a network, a download is started. Any
 * other stored state with a network does nothing, and no network shows a toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.effect.resource.EffectPaths;
import app.misc.OnlineAssets;
import app.toast.ToastUtils;
import com.garlalor.tools.main.ui.StickerTabAdapter;

import java.io.File;

/**
 * Opens the "other" sticker tab, starting its download when no state is stored. The "wave" and "emojis" tabs
 * are the same with their own key, stored tab index and emoji flag.
 */
public class StickerTabClickListener implements View.OnClickListener {
   public final int position;
   /**
    * View holder of the clicked tab; its item view, progress bar and download icon are used here.
    */
   public final StickerTabAdapter.TabViewHolder listener;
   public final StickerTabAdapter adapter;
   public final String key;
   /**
    * Value written under sticker_tab_click_index when a downloaded tab is opened.
    */
   public final int storedIndex;
   public final boolean emojiTab;

   public StickerTabClickListener(StickerTabAdapter stickerTabAdapter, int position, StickerTabAdapter.TabViewHolder tabViewHolder) {
      this(stickerTabAdapter, position, tabViewHolder, "other", 10, false);
   }

   public StickerTabClickListener(StickerTabAdapter stickerTabAdapter, int position, StickerTabAdapter.TabViewHolder tabViewHolder,
                                  String key, int storedIndex, boolean emojiTab) {
      this.adapter = stickerTabAdapter;
      this.position = position;
      this.listener = tabViewHolder;
      this.key = key;
      this.storedIndex = storedIndex;
      this.emojiTab = emojiTab;
   }

   @Override
   public void onClick(View v) {
      try {
         // The emoji flag is copied onto the adapter before anything else, even when the click
         // ends up doing nothing.
         this.adapter.emojiTab = this.emojiTab;
         SharedPreferences rp = PreferenceManager.getDefaultSharedPreferences(this.adapter.context);
         String key = this.key;
         String state = rp.getString(key, null);
         File dir = new File(EffectPaths.getStickerDir() + File.separator + key);
         if (state != null && state.equals("downloaded")) {
            if (dir.exists() && dir.isDirectory()) {
               this.adapter.selectedIndex = this.position;
               this.adapter.notifyDataSetChanged();
               if (this.adapter.tabListener != null) {
                  this.adapter.tabListener.onTabSelected(this.listener.itemView, this.position, dir.getAbsolutePath());
               }

               // The tab's own index (10 for "other") is stored regardless of position.
               PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit().putInt("sticker_tab_click_index", this.storedIndex).apply();
            } else {
               // A downloaded state whose folder is gone is cleared to null and nothing is
               // selected, so the next click starts a fresh download.
               this.adapter.selectedIndex = -1;
               PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit().putString(key, null).apply();
               this.adapter.notifyDataSetChanged();
            }
         } else if (OnlineAssets.isNetworkAvailable(this.adapter.context)) {
            if (state == null) {
               this.listener.progressBar.setVisibility(View.VISIBLE);
               this.listener.progressBar.start();
               this.listener.downloadIcon.setVisibility(View.GONE);
               // Writing downloading before the dialog opens means later clicks are ignored by the
               // state == null check until the state changes.
               PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit().putString(key, "downloading").apply();
               StickerTabAdapter tabAdapter = this.adapter;
               StickerTabAdapter.showDownloadDialog(tabAdapter, this.listener, this.position, key);
               // A local stop_sleep_timer broadcast is sent once the download is started.
               LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(new Intent("stop_sleep_timer"));
            }
         } else {
            ToastUtils.makeText(this.adapter.context, "No network", Toast.LENGTH_SHORT).show();
         }
      } catch (Exception ex) {
         return;
      }

   }
}
