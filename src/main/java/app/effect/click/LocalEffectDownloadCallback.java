/*
 * Tracks one OnlineEffectAdapter download stored under the "local_" prefix. Progress events update
 * the dialog's bar and text. On error the row, its status and any partial file are reset. On
 * success the archive is extracted into the cache, the status becomes "downloaded", the archive is
 * deleted and a ResourceEntry goes to the adapter's listener. The position decides the entry type.
 * OnlineAssets.initialized is set to true on error and to false on success.
 */
package app.effect.click;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import tapstudio.photoremove.unwanted.object.R;
import com.lzy.okgo.model.Progress;
import com.garlalor.tools.main.flyu.OnlineEffectAdapter;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import net.eltaria.CallResult;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.OkGo;
import app.effect.resource.ResourceExtractor;
import app.effect.resource.EffectRegistry.ResourceEntry;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;
import app.ui.listeners.OnlineEffectSelectListener;

import java.io.File;

public class LocalEffectDownloadCallback extends FileCallback {
    public final OnlineEffectAdapter adapter;
    public final OnlineEffectAdapter.EffectViewHolder viewHolder;
    /**
     * Index in the "local_" preference key and in the cache directory name.
     */
    public final int effectId;

    /**
     * Serves as the OkGo cancel tag, becomes the adapter's selectedPosition, and chooses the entry
     * type in onSuccess.
     */
    public final int position;
    public final MarqueeTextView statusText;
    public final NumberProgressBar progressBar;
    /**
     * Start time in milliseconds, compared with the clock once all bytes have arrived.
     */
    public final long startTime;

    public LocalEffectDownloadCallback(OnlineEffectAdapter adapter, String downloadUrl,
                                       String downloadPath, OnlineEffectAdapter.EffectViewHolder viewHolder,
                                       int effectId, int position, MarqueeTextView statusText,
                                       NumberProgressBar progressBar, long startTime) {
        super(downloadUrl, downloadPath);
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.effectId = effectId;
        this.position = position;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.startTime = startTime;
    }

    @Override
    public void onError(CallResult<File> result) {
        // The superclass error handling runs before this row is reset.
        super.onError(result);

        statusText.setText("The server is busy, please try later");
        // Cancels every request tagged with this position.
        OkGo.getInstance().cancelTag(position);

        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.progressBar.stop();
        viewHolder.downloadIcon.setVisibility(View.VISIBLE);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        // A null status lets the next tap on the row start the download again.
        AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("local_"), effectId, editor, null);
        File file = result.data;
        // result.data can be null or missing on failure, so both are checked before deleting.
        if (file != null && file.exists()) {
            file.delete();
        }
        OnlineAssets.initialized = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(CallResult<File> result) {
        // An unsuccessful result leaves the row, the status and the dialog unchanged.
        if (result.isSuccessful()) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.progressBar.stop();
            // The archive is read from its path here, so this must come before the delete below.
            ResourceExtractor.extractFile(adapter.context, result.data.getAbsolutePath());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
            AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("local_"), effectId, editor, "downloaded");
            File file = result.data;
            if (file != null && file.exists()) {
                file.delete();
            }
            OnlineAssets.initialized = false;
            // The directory cacheDir/local_<effectId> is the path handed to the listener in the
            // entry.
            File localDir = new File(adapter.cacheDir + File.separator + "local_" + effectId);
            adapter.selectedPosition = position;
            // Position 0 builds an entry of type 0 and positions 2 or 3 build type 2. Every other
            // position, including 1, builds type 3. For example, position 1 with effectId 4 gives
            // "local_4" with type 3.
            if (position == 0) {
                ResourceEntry entry = new ResourceEntry(AppHelpers.newBuilderFrom("local_").append(effectId).toString(), 0, localDir.getPath(), AppHelpers.newBuilderFrom("local_").append(effectId).toString(), "effect");
                OnlineEffectAdapter.OnEffectChangeListener listener = adapter.changeListener;
                if (listener != null) {
                    ((OnlineEffectSelectListener) listener).onEffectSelected(entry);
                }
            } else if ( position == 2 ||  position == 3) {
                ResourceEntry entry = new ResourceEntry(AppHelpers.newBuilderFrom("local_").append(effectId).toString(), 2, localDir.getPath(), AppHelpers.newBuilderFrom("local_").append(effectId).toString(), "effect");
                OnlineEffectAdapter.OnEffectChangeListener listener = adapter.changeListener;
                if (listener != null) {
                    ((OnlineEffectSelectListener) listener).onEffectSelected(entry);
                }
            } else {
                ResourceEntry entry = new ResourceEntry(AppHelpers.newBuilderFrom("local_").append(effectId).toString(), 3, localDir.getPath(), AppHelpers.newBuilderFrom("local_").append(effectId).toString(), "effect");
                OnlineEffectAdapter.OnEffectChangeListener listener = adapter.changeListener;
                if (listener != null) {
                    ((OnlineEffectSelectListener) listener).onEffectSelected(entry);
                }
            }
            // The rows are redrawn before the dialog is dismissed, so the progress UI is gone when
            // the list shows the selection.
            adapter.notifyDataSetChanged();
            adapter.dialog.dismiss();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // The byte counts and the factor 100.0f go through AppHelpers.roundProductQuotient to give
        // the bar's integer value.
        int currentProgress = AppHelpers.roundProductQuotient(1.0f * ((float) progress.currentSize), progress.totalSize, 1.0f, 100.0f);
        progressBar.setProgress(currentProgress);
        // True only when the received size equals the total size.
        if (progress.currentSize == progress.totalSize) {
            statusText.setText(adapter.context.getResources().getString(R.string.downloaded));
            // Elapsed whole seconds. More than 30, for example 31, sets OnlineAssets.initialized
            // to true; 30 or less changes no state.
            long diffSeconds = (System.currentTimeMillis() - startTime) / 1000;
            if (diffSeconds <= 30) {
                Context context = adapter.context;
                String.valueOf(diffSeconds);
            } else {
                Context context = adapter.context;
                OnlineAssets.initialized = true;
            }
        }
    }
}
