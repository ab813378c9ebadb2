/*
 * Receives the progress and completion events for one effect download and keeps the dialog, the
 * list row and the stored preference state in step with them. Progress events move the dialog's
 * percentage bar. A failure shows a busy message, restores the row icons, clears the preference
 * key, deletes any partial file and sets the shared OnlineAssets flag. A success unpacks the
 * archive, marks the key as downloaded, deletes the archive, selects the new effect through the
 * adapter's listener and closes the dialog.
 */
package app.effect.click;

import android.preference.PreferenceManager;
import android.view.View;

import app.ui.listeners.EffectSelectionCallback;
import app.strings.AppHelpers;
import app.effect.resource.EffectRegistry;
import app.effect.resource.ResourceExtractor;
import app.misc.OnlineAssets;
import net.eltaria.CallResult;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.OkGo;

import tapstudio.photoremove.unwanted.object.R;
import com.lzy.okgo.model.Progress;
import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

public class EffectDownloadCallback extends FileCallback {
    public final OnlineNewEffectAdapter.EffectViewHolder holder;
    public final String prefKey;
    public final int position;
    public final MarqueeTextView contentView;
    public final NumberProgressBar progressBar;
    public final OnlineNewEffectAdapter adapter;
    /**
     * This is the wall-clock time in milliseconds when the download began, and downloadProgress
     * measures the finished download against it.
     */
    public final long startTime;

    public EffectDownloadCallback(OnlineNewEffectAdapter adapter, String url, String cacheKey, OnlineNewEffectAdapter.EffectViewHolder holder, String prefKey, int position, MarqueeTextView contentView, NumberProgressBar progressBar, long startTime) {
        super(url, cacheKey);
        this.adapter = adapter;
        this.holder = holder;
        this.prefKey = prefKey;
        this.position = position;
        this.contentView = contentView;
        this.progressBar = progressBar;
        this.startTime = startTime;
    }

    @Override
    public void onError(CallResult<File> callResult) {
        super.onError(callResult);

        contentView.setText("The server is busy, please try later");

        OkGo.getInstance().cancelTag(position);

        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(prefKey, null).apply();

        // Deleting the partial file means a failed download leaves nothing behind to be unpacked
        // later.
        File file = callResult.data;
        if(file != null && file.exists()) {
            file.delete();
        }


        OnlineAssets.initialized = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(CallResult<File> callResult) {
        // A result that reports failure is ignored here, so the row spinner and the stored state
        // stay as they were.
        if(!callResult.isSuccessful()) {
            return;
        }

        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.GONE);
        // The archive is handed to ResourceExtractor before it is deleted below, so this call must
        // stay ahead of the delete.
        ResourceExtractor.extractFile(adapter.context, callResult.data.getAbsolutePath());
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(prefKey, "downloaded").apply();

        File file = callResult.data;
        if (file != null && file.exists()) {
            file.delete();
        }

        // onSuccess clears the flag that onError and slow downloads set to true.
        OnlineAssets.initialized = false;

        // The effect is looked up in a folder named by prefKey directly under the adapter's
        // cacheDir.
        File resourceFolder = new File(adapter.cacheDir + File.separator + prefKey);

        adapter.selectedPosition = this.position;
        // prefKey serves as both the entry's name and its second label, with the fixed code 3 and
        // the category "effect".
        EffectRegistry.ResourceEntry resource = new EffectRegistry.ResourceEntry(prefKey, 3, resourceFolder.getPath(), prefKey, "effect");
        // The listener is cast to EffectSelectionCallback, so whatever the adapter holds there
        // must implement it or the cast throws ClassCastException.
        if(adapter.effectChangeListener != null) {
            ((EffectSelectionCallback) adapter.effectChangeListener).onEffectSelected(resource);
        }
        adapter.notifyDataSetChanged();

        this.adapter.dialog.dismiss();
    }

    @Override
    public void downloadProgress(Progress progress) {
        // The bar value comes from AppHelpers.roundProductQuotient, given currentSize as a float,
        // totalSize and the factors 1 and 100.
        int percent = AppHelpers.roundProductQuotient((1.0f * progress.currentSize), progress.totalSize, 1.0f, 100.0f);
        progressBar.setProgress(percent);

        if (progress.currentSize == progress.totalSize) {
            contentView.setText(adapter.context.getResources().getString(R.string.downloaded));
            // The elapsed time is in whole seconds, and integer division drops the rest, so 30,999
            // ms counts as 30 and does not pass the check below.
            long elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
            if(elapsedSeconds > 30) {
                // A download that took more than 30 seconds sets the shared
                // OnlineAssets.initialized flag to true.
                OnlineAssets.initialized = true;
            } else {
                String.valueOf(elapsedSeconds);
            }

        }

    }

}
