/*
 * Receives OkGo file-download callbacks for one sticker pack in a StickerTabAdapter row.
 * downloadProgress drives the number progress bar. onSuccess unzips the pack, records prefKey as
 * downloaded, selects the row, dismisses the dialog and broadcasts show_online_sticker. onError
 * returns the row to its download state and clears prefKey. The position serves both as the OkGo
 * cancel tag and as the adapter index selected on success.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.effect.resource.EffectPaths;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;
import tapstudio.photoremove.unwanted.object.R;
import com.lzy.okgo.model.Progress;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.garlalor.tools.main.ui.StickerTabAdapter;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

public class StickerDownloadListener extends com.lzy.okgo.callback.FileCallback {
    public final StickerTabAdapter adapter;
    public final StickerTabAdapter.TabViewHolder holder;
    /**
     * Preference key for this pack. It holds downloaded after success, is cleared on error, and
     * also names the folder in the broadcast path.
     */
    public final String prefKey;
    public final int position;
    public final MarqueeTextView textView;
    public final NumberProgressBar progressBar;
    /**
     * Wall-clock start in milliseconds, compared with System.currentTimeMillis when the download
     * completes.
     */
    public final long startTime;

    public StickerDownloadListener(StickerTabAdapter adapter, String url, String path, StickerTabAdapter.TabViewHolder holder, String prefKey, int position, MarqueeTextView textView, NumberProgressBar progressBar, long startTime) {
        super(url, path);
        this.adapter = adapter;
        this.holder = holder;
        this.prefKey = prefKey;
        this.position = position;
        this.textView = textView;
        this.progressBar = progressBar;
        this.startTime = startTime;
    }

    // Download failed: reset the item and remove the partial file
    @Override
    public void onError(net.eltaria.CallResult<File> result) {
        super.onError(result);
        this.textView.setText("The server is busy, please try later");
        com.lzy.okgo.OkGo.getInstance().cancelTag(this.position);
        this.holder.progressBar.setVisibility(View.INVISIBLE);
        this.holder.progressBar.stop();
        this.holder.downloadIcon.setVisibility(View.VISIBLE);
        PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit().putString(this.prefKey, null).apply();
        // The file is deleted only if it exists; a null result.data is skipped.
        File file = result.data;
        if (file != null && file.exists()) {
            result.data.delete();
        }
        // onError sets OnlineAssets.initialized to true, while a finished unpack in onSuccess sets
        // it to false.
        OnlineAssets.initialized = true;
    }

    // Download finished: unpack the sticker pack and announce it
    @Override
    public void onSuccess(net.eltaria.CallResult<File> result) {
        // Nothing happens unless result.isSuccessful() is true. Any exception during unpacking resets
        // the item as a failed download does, and the dialog stays open showing the error.
        if (result.isSuccessful()) {
            try {
                this.holder.progressBar.setVisibility(View.INVISIBLE);
                this.holder.progressBar.stop();
                // The unzip runs before the downloaded value is written, so an archive that fails
                // to unpack is never recorded as downloaded.
                AppPrefsUtils.unzipFile(result.data.getAbsolutePath(), EffectPaths.getStickerDir());
                PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit().putString(this.prefKey, "downloaded").apply();
                File file = result.data;
                if (file != null && file.exists()) {
                    result.data.delete();
                }
                this.adapter.selectedIndex = this.position;
                this.adapter.notifyDataSetChanged();
                this.adapter.downloadDialog.dismiss();
                // The path is the sticker directory plus prefKey, built from the key rather than
                // from the archive's contents.
                File stickerFile = new File(EffectPaths.getStickerDir() + File.separator + this.prefKey);
                Intent intent = new Intent("show_online_sticker");
                intent.putExtra("path", stickerFile.getAbsolutePath());
                LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(intent);
                OnlineAssets.initialized = false;
                PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit().putInt("sticker_tab_click_index", this.position).apply();
            } catch (Exception ignored) {
                onError(result);
            }
        }
    }

    // Download progress update
    @Override
    public void downloadProgress(Progress progress) {

        // The percentage comes from AppHelpers.roundProductQuotient, called with the current size
        // as a float, the total size, and the factors 1 and 100.
        int percent = AppHelpers.roundProductQuotient(progress.currentSize * 1.0f, progress.totalSize, 1.0f, 100.0f);

        progressBar.setProgress(percent);
        // Completion needs exact size equality. Elapsed seconds are truncated, so 30900 ms counts
        // as 30 and stays in the first branch, while 31000 ms sets OnlineAssets.initialized to
        // true.
        if (progress.currentSize == progress.totalSize) {
            textView.setText(adapter.context.getResources().getString(R.string.downloaded));
            long seconds = (System.currentTimeMillis() - startTime) / 1000L;
            if (seconds <= 30L) {
                Context context = adapter.context;
                String.valueOf(seconds);
            } else {
                Context context = adapter.context;
                OnlineAssets.initialized = true;
            }
        }


    }
}
