/*
 * Handles a tap on a tile stored under "local_" plus position, with the same select-or-download
 * flow as the "50109_" tiles but with the ResourceEntry's second argument chosen from the row
 * index. State comes from default SharedPreferences. "downloaded" with its folder under
 * adapter.cacheDir selects the tile and reports an entry to adapter.changeListener. "downloaded"
 * without the folder clears the state and the selection. A null state with the network up starts a
 * download through OnlineEffectAdapter.showDownloadDialog.
 */
package app.effect.click;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.effect.resource.EffectRegistry;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;
import app.toast.ToastUtils;

import com.garlalor.tools.main.flyu.OnlineEffectAdapter;

import java.io.File;

import tapstudio.photoremove.unwanted.object.R;

public class LocalEffectClickListener implements View.OnClickListener {

    /**
     * position names the preference key and the cache folder; index is the row used for selection,
     * for choosing the entry type and for the download dialog.
     */
    private final int position;
    private final int index;
    private final OnlineEffectAdapter.EffectViewHolder holder;
    private final OnlineEffectAdapter adapter;


    public LocalEffectClickListener(
            OnlineEffectAdapter adapter, int position, int index,
            OnlineEffectAdapter.EffectViewHolder holder
    ) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String state = PreferenceManager
                .getDefaultSharedPreferences(adapter.context)
                .getString("local_" + position, null);
        // For position 3 this resolves to cacheDir + "/local_3", matching the key "local_3".
        String path = adapter.cacheDir + File.separator + "local_" + position;
        File file = new File(path);
        if (state != null && state.equals("downloaded")) { //download complete
            if (file.exists() && file.isDirectory()) {
                adapter.selectedPosition = index;
                // The entry's second argument depends on the row: index 0 gives 0, index 2 or 3
                // gives 2, and any other index, such as 1 or 5, gives 3.
                if (index == 0) {
                    EffectRegistry.ResourceEntry resourceEntry = new EffectRegistry.ResourceEntry(
                            "local_" + position,
                            0,
                            file.getPath(),
                            "local_" + position,
                            "effect"
                    );
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectSelected(resourceEntry);
                    }
                } else if (index == 2 || index == 3) {
                    EffectRegistry.ResourceEntry resourceEntry = new EffectRegistry.ResourceEntry(
                            "local_" + position,
                            2,
                            file.getPath(),
                            "local_" + position,
                            "effect"
                    );
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectSelected(resourceEntry);
                    }
                } else {
                    EffectRegistry.ResourceEntry resourceEntry = new EffectRegistry.ResourceEntry(
                            "local_" + position,
                            3,
                            file.getPath(),
                            "local_" + position,
                            "effect"
                    );
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectSelected(resourceEntry);
                    }
                }
                // Runs after whichever branch reported the entry, so the list redraws with the new
                // selectedPosition.
                adapter.notifyDataSetChanged();
            } else {
                // The folder is missing despite the flag, so the state is set to null and the next
                // tap with a network downloads again.
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context).edit();
                AppHelpers.putConcatString("local_", position, editor, null);
                adapter.clearSelection();
            }
        } else {
            if (OnlineAssets.isNetworkAvailable(adapter.context)) {
                // A non-null state other than "downloaded", like "downloading", makes the tap do
                // nothing, which keeps a second download from starting.
                if (state == null) {
                    try {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);

                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(adapter.context).edit();
                        // Stored before the dialog is shown; apply() updates the in-memory
                        // preferences immediately, so a repeat tap already sees "downloading".
                        editor.putString("local_" + position, "downloading").apply();

                        OnlineEffectAdapter.showDownloadDialog(adapter, holder, index, position);
                        // Sent as a local broadcast so receivers of "stop_sleep_timer" in the app
                        // can react while the download runs.
                        Intent intent = new Intent("stop_sleep_timer");
                        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
                    } catch (Exception e) {
                        // Any failure while starting rolls the tile back: the spinner is hidden
                        // and stopped, the download icon is shown, the state is set to null and an
                        // error toast appears.
                        holder.progressBar.setVisibility(View.GONE);
                        holder.progressBar.stop();
                        holder.downloadIcon.setVisibility(View.VISIBLE);

                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(adapter.context).edit();
                        AppHelpers.putConcatString("local_", position, editor, null);

                        ToastUtils.makeText(adapter.context, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A failure to show the no-network toast is swallowed so the tap cannot crash.
                try {
                    ToastUtils.makeToast(adapter.context, "No network",
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }
    }
}
