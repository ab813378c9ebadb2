/*
 * Tracks one scene download for OnlineScenesEffectAdapter. It follows the same steps as the effect
 * download callback, but it keys everything by a numeric scene index instead of a string key.
 * Progress events move the dialog bar. A failure shows a busy message, restores the row icons,
 * clears the scene's stored state, deletes any partial file and sets OnlineAssets.initialized. A
 * success unpacks the archive, records the scene as downloaded, deletes the archive, selects the
 * scene through the adapter's listener and closes the shared dialog.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.ui.listeners.ScenesEffectSelectListener;
import app.effect.resource.EffectRegistry;
import app.effect.resource.ResourceExtractor;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;
import net.eltaria.CallResult;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.OkGo;

import tapstudio.photoremove.unwanted.object.R;
import com.lzy.okgo.model.Progress;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

public class SceneDownloadCallback extends FileCallback {
    public final OnlineScenesEffectAdapter.EffectViewHolder holder;
    /**
     * sceneIndex is one-based while position is the zero-based row, and SceneItemClickListener
     * passes position + 1 and position for them.
     */
    public final int sceneIndex;
    public final int position;
    public final MarqueeTextView contentView;
    public final NumberProgressBar progressBar;
    public final OnlineScenesEffectAdapter adapter;
    public final long startTime;

    public SceneDownloadCallback(OnlineScenesEffectAdapter adapter, String url, String cacheKey, OnlineScenesEffectAdapter.EffectViewHolder holder, int sceneIndex, int position, MarqueeTextView contentView, NumberProgressBar progressBar, long startTime) {
        super(url, cacheKey);
        this.adapter = adapter;
        this.holder = holder;
        this.sceneIndex = sceneIndex;
        this.position = position;
        this.contentView = contentView;
        this.progressBar = progressBar;
        this.startTime = startTime;
    }

    @Override
    public void onError(CallResult<File> callResult) {
        super.onError(callResult);

        contentView.setText("The server is busy, please try later");

        // Requests are tagged with the zero-based position, not sceneIndex, so the position is
        // used here to cancel them.
        OkGo.getInstance().cancelTag(position);

        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        // A builder seeded with "scenes_", the index and the editor go to AppHelpers with null,
        // which clears this scene's stored state.
        AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("scenes_"), sceneIndex, editor, null);

        // Removing the partial file keeps a failed download from leaving anything behind.
        File file = callResult.data;
        if(file != null && file.exists()) {
            file.delete();
        }


        OnlineAssets.initialized = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(CallResult<File> callResult) {
        // A failed result is ignored and leaves the row and the stored state untouched.
        if(!callResult.isSuccessful()) {
            return;
        }

        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        // Unpacking reads the archive, so it has to happen before the archive is deleted below.
        ResourceExtractor.extractFile(adapter.context, callResult.data.getAbsolutePath());

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        // The scene is marked as downloaded, so that later taps in SceneItemClickListener can
        // apply it instead of starting a new download.
        AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("scenes_"), this.sceneIndex, editor, "downloaded");

        File file = callResult.data;
        if(file != null && file.exists()) {
            file.delete();
        }

        OnlineAssets.initialized = false;

        // This is the same folder SceneItemClickListener checks: for sceneIndex 3 it is
        // cacheDir/scenes_3.
        File resourceFolder = new File(adapter.cacheDir + File.separator + "scenes_" + this.sceneIndex);

        adapter.selectedPosition = this.position;
        // The name and the label are both "scenes_" with the index appended, for example scenes_3,
        // and they are built twice from fresh builders.
        EffectRegistry.ResourceEntry effectResource = new EffectRegistry.ResourceEntry(AppHelpers.newBuilderFrom("scenes_").append(this.sceneIndex).toString(), 3,resourceFolder.getPath(),
                AppHelpers.newBuilderFrom("scenes_").append(this.sceneIndex).toString(), "effect");
        // The adapter's listener must implement ScenesEffectSelectListener, or this cast throws
        // ClassCastException.
        if(adapter.effectChangeListener != null) {
            ((ScenesEffectSelectListener) adapter.effectChangeListener).onEffectSelected(effectResource);
        }
        adapter.notifyDataSetChanged();

        // Dismissing here also fires the dismiss listener that SceneItemClickListener put on this
        // dialog.
        adapter.dialog.dismiss();
    }

    @Override
    public void downloadProgress(Progress progress) {
        int percent = AppHelpers.roundProductQuotient((1.0f * progress.currentSize), progress.totalSize, 1.0f, 100.0f);
        progressBar.setProgress(percent);

        if (progress.currentSize == progress.totalSize) {
            contentView.setText(adapter.context.getResources().getString(R.string.downloaded));
            // Whole seconds with the remainder dropped, so 30,500 ms gives 30, which is not over
            // the limit.
            long thisTime = (System.currentTimeMillis() - startTime) / 1000;
            if(thisTime > 30) {
                // Only downloads that took more than 30 seconds set the shared flag.
                OnlineAssets.initialized = true;
            } else {
                String.valueOf(thisTime);
            }

        }

    }

}
