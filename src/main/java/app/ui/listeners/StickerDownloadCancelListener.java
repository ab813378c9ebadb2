/*
 * Cancels a sticker download from its dialog. It dismisses downloadDialog, stops and hides the
 * row's progress bar, shows the download icon again and clears the item's preference entry.
 */
package app.ui.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import com.garlalor.tools.main.ui.StickerTabAdapter;

public class StickerDownloadCancelListener implements View.OnClickListener {
    public final StickerTabAdapter adapter;
    public final int position;
    public final StickerTabAdapter.TabViewHolder holder;
    public final String prefKey;

    public StickerDownloadCancelListener(StickerTabAdapter adapter, int position, StickerTabAdapter.TabViewHolder holder, String prefKey) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(View view) {
        adapter.downloadDialog.dismiss();
        // Cancellation reaches only OkGo requests that were tagged with this same position value.
        com.lzy.okgo.OkGo.getInstance().cancelTag(position);
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        // Writing null for prefKey removes the entry, so the item no longer reads as downloaded.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(prefKey, null).apply();
    }
}
