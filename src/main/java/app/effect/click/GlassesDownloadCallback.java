/*
 * Receives the OkGo file download for one glasses effect and keeps the row, the dialog and the
 * shared preferences in step with it. Progress updates move the dialog's number bar. On success
 * the file is extracted, the status becomes "downloaded" and the downloaded file is deleted; the
 * effect in cacheDir/glasses_<index> is then selected and passed to the adapter's change listener
 * before the dialog closes. On error the row is reset, the status is cleared and any partial file
 * is removed. Error, success and a slow finish each write the shared OnlineAssets.initialized
 * flag.
 */
package app.effect.click;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;
import app.effect.resource.EffectRegistry;
import app.effect.resource.ResourceExtractor;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;
import app.ui.listeners.GlassesEffectSelectListener;

import tapstudio.photoremove.unwanted.object.R;
import com.lzy.okgo.model.Progress;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

public class GlassesDownloadCallback extends FileCallback {

    public final OnlineGlassesEffectAdapter adapter;
    public final int index;
    /**
     * Stored into adapter.selectedPosition on success and used as the cancel tag on error.
     */
    public final int selectedIndex;
    public final OnlineGlassesEffectAdapter.GlassesEffectHolder holder;
    public final NumberProgressBar progressBar;
    public final MarqueeTextView textView;
    /**
     * Wall-clock millis when the download began, used to time it once the last bytes arrive.
     */
    public final long startTime;

    public GlassesDownloadCallback(OnlineGlassesEffectAdapter adapter, String filePath, String fileName, OnlineGlassesEffectAdapter.GlassesEffectHolder holder, int index, int selectedIndex, MarqueeTextView textView, NumberProgressBar progressBar, long startTime) {
        super(filePath, fileName);
        this.adapter = adapter;
        this.holder = holder;
        this.index = index;
        this.selectedIndex = selectedIndex;
        this.textView = textView;
        this.progressBar = progressBar;
        this.startTime = startTime;
    }

    @Override
    public void onError(CallResult<File> callResult) {
        super.onError(callResult);
        this.textView.setText("The server is busy, please try later");
        // Cancels whatever OkGo requests carry selectedIndex as their tag.
        OkGo.getInstance().cancelTag(this.selectedIndex);
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.progressBar.stop();
        this.holder.downloadIcon.setVisibility(View.VISIBLE);
        this.holder.redPoint.setVisibility(View.GONE);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit();
        AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("glasses_"), this.index, editor, null);
        // The partial file is removed so a retry starts from nothing; the null check covers a
        // result that holds no file.
        File file = callResult.data;
        if (file != null && file.exists()) {
            file.delete();
        }
        OnlineAssets.initialized = true;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(CallResult<File> callResult) {
        // An unsuccessful result does nothing here: the row keeps its spinner and the dialog stays
        // open.
        if (callResult.isSuccessful()) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.progressBar.stop();
            // Extraction comes before the status is marked and the file deleted, so if it throws,
            // neither of those steps runs.
            ResourceExtractor.extractFile(this.adapter.context, callResult.data.getAbsolutePath());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit();
            AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("glasses_"), this.index, editor, "downloaded");
            File file = callResult.data;
            if (file != null && file.exists()) {
                file.delete();
            }
            OnlineAssets.initialized = false;
            // Same cacheDir/glasses_<index> path the click listeners test before reusing a
            // download.
            File effectDir = new File(this.adapter.cacheDir + File.separator + "glasses_" + this.index);
            this.adapter.selectedPosition = this.selectedIndex;
            String nameCode = AppHelpers.newBuilderFrom("glasses_").append(this.index).toString();
            String path = effectDir.getPath();
            EffectRegistry.ResourceEntry entry = new EffectRegistry.ResourceEntry(
                    nameCode, 3, path,
                    AppHelpers.newBuilderFrom("glasses_").append(this.index).toString(), "effect"
            );
            OnlineGlassesEffectAdapter.GlassesEffectChangeListener listener = this.adapter.effectChangeListener;
            // The cast requires the listener to be a GlassesEffectSelectListener; any other
            // implementation throws ClassCastException.
            if (listener != null) {
                ((GlassesEffectSelectListener) listener).onEffectSelected(entry);
            }
            this.adapter.notifyDataSetChanged();
            this.adapter.dialog.dismiss();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // The helper gets the byte counts and the factors 1 and 100, and its int result is what
        // the bar shows.
        int percent = AppHelpers.roundProductQuotient(((float) progress.currentSize) * 1.0f, progress.totalSize, 1.0f, 100.0f);
        this.progressBar.setProgress(percent);
        // Only the final update, where the current size reaches the total, changes the text and
        // checks the elapsed time.
        if (progress.currentSize == progress.totalSize) {
            this.textView.setText(this.adapter.context.getResources().getString(R.string.downloaded));
            // Integer seconds, truncated: a download finishing 30.9 s after start gives 30 and
            // falls through, while 31.2 s gives 31 and sets OnlineAssets.initialized to true.
            long elapsed = (System.currentTimeMillis() - this.startTime) / 1000;
            if (elapsed > 30) {
                Context context = this.adapter.context;
                OnlineAssets.initialized = true;
                return;
            }
            String elapsedText = String.valueOf(elapsed);
            Context context = this.adapter.context;
        }
    }
}
