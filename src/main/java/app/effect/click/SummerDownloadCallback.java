/*
 * Receives OkGo progress and completion events for one summer effect zip and drives both the
 * download dialog and the tile that started it. Progress moves the dialog's NumberProgressBar. An
 * error resets the tile, the stored state and any partial file. A success extracts the zip, marks
 * the item "downloaded", deletes the zip, selects the effect and closes the dialog.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.effect.resource.EffectRegistry;
import app.effect.resource.ResourceExtractor;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;

import net.eltaria.CallResult;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.OkGo;

import tapstudio.photoremove.unwanted.object.R;
import com.lzy.okgo.model.Progress;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

public class SummerDownloadCallback extends FileCallback {

    private final OnlineSummerEffectAdapter.EffectViewHolder holder;
    private final int position;
    private final int index;
    private final OnlineSummerEffectAdapter adapter;
    private final MarqueeTextView messageView;
    private final NumberProgressBar progressBar;
    private final long startTime;

    /**
     * path and s go to FileCallback as the target folder and file name; startTime is the time of
     * the tap, used to measure how long the download took.
     */
    public SummerDownloadCallback(
            OnlineSummerEffectAdapter adapter, String path, String s,
            OnlineSummerEffectAdapter.EffectViewHolder holder,
            int position, int index, MarqueeTextView messageView,
            NumberProgressBar progressBar, long startTime) {
        super(path, s);
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.index = index;
        this.messageView = messageView;
        this.progressBar = progressBar;
        this.startTime = startTime;
    }

    @Override
    public void onError(CallResult<File> result) {
        super.onError(result);
        // The message stays on the dialog, which this method does not dismiss, so the user closes
        // it with the close button.
        messageView.setText("The server is busy, please try later");
        OkGo.getInstance().cancelTag(index);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);

        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(adapter.context).edit();
        // A null state lets the tile be tapped again to retry.
        AppHelpers.putConcatString("summer_", position, editor, null);

        File partialFile = result.data;
        if (partialFile != null && partialFile.exists()) {
            partialFile.delete();
        }

        OnlineAssets.initialized = true;

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onSuccess(CallResult<File> result) {
        // Nothing happens unless the result is successful, so the dialog stays open showing its
        // last progress.
        if (result.isSuccessful()) {

            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            // Extraction runs before the state is marked downloaded and before the zip is deleted,
            // because it reads the zip by its absolute path.
            ResourceExtractor.extractFile(adapter.context, result.data.getAbsolutePath());

            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(adapter.context).edit();
            AppHelpers.putConcatString("summer_", position, editor, "downloaded");

            File file = result.data;
            if (file != null && file.exists()) {
                file.delete();
            }

            OnlineAssets.initialized = false;

            // This is the folder SummerItemClickListener checks on later taps; for position 12 it
            // is cacheDir + "/summer_12".
            String path = adapter.cacheDir + File.separator + "summer_" + position;
            File effectDir = new File(path);
            adapter.selectedPosition = index;

            EffectRegistry.ResourceEntry resourceEntry = new EffectRegistry.ResourceEntry(
                    "summer_" + position,
                    3,
                    effectDir.getPath(),
                    "summer_" + position,
                    "effect"
            );
            if (adapter.effectChangeListener != null) {
                adapter.effectChangeListener.onEffectSelected(resourceEntry);
            }
            adapter.notifyDataSetChanged();
            // Dismissing fires the dismiss listener set on this dialog, which restarts the sleep
            // timer.
            adapter.dialog.dismiss();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // The byte counts, together with the factors 1 and 100, go to
        // AppHelpers.roundProductQuotient to get the percentage shown on the bar.
        int percent = AppHelpers.roundProductQuotient(1f * progress.currentSize, progress.totalSize, 1f, 100);
        progressBar.setProgress(percent);

        // Equal sizes mean the last chunk has arrived. Elapsed time is counted in whole seconds,
        // so 30999 ms counts as 30 and stays within the 30-second limit, while 45000 ms sets
        // OnlineAssets.initialized.
        if (progress.currentSize == progress.totalSize) {
            messageView.setText(adapter.context.getResources().getString(R.string.downloaded));
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime) / 1000;

            if (duration <= 30) {
                String durationText = String.valueOf(duration);
            } else {
                OnlineAssets.initialized = true;
            }

        }

    }

}
