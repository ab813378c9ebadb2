/*
 * Handles a tap on one downloadable effect tile whose state is kept in default SharedPreferences
 * under "50109_" plus position, with its files in a folder of the same name under
 * adapter.cacheDir. If the state is "downloaded" and the folder exists, the tile is selected and a
 * ResourceEntry for it goes to adapter.changeListener. If the state is "downloaded" but the folder
 * is missing, the state is wiped and the selection cleared. If the state is null and the network
 * is up, the spinner shows, the state becomes "downloading" and control passes to
 * OnlineEffectAdapter.showDownloadDialog.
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

public class DownloadEffectClickListener2 implements View.OnClickListener {

    /**
     * position builds the preference key and the folder name; index is the adapter row written
     * into selectedPosition and passed to the download dialog.
     */
    private final int position;
    private final int index;
    private final OnlineEffectAdapter.EffectViewHolder holder;
    private final OnlineEffectAdapter adapter;


    public DownloadEffectClickListener2(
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
                .getString("50109_" + position, null);
        // For position 7 this is cacheDir + "/50109_7", the same name as the preference key read
        // above.
        String path = adapter.cacheDir + File.separator + "50109_" + position;
        File file = new File(path);
        if (state != null && state.equals("downloaded")) { //download complete
            if (file.exists() && file.isDirectory()) {
                adapter.selectedPosition = index;
                EffectRegistry.ResourceEntry resourceEntry = new EffectRegistry.ResourceEntry(
                        "50109_" + position,
                        3,
                        file.getPath(),
                        "50109_" + position,
                        "effect"
                );
                if (adapter.changeListener != null) {
                    adapter.changeListener.onEffectSelected(resourceEntry);
                }
                adapter.notifyDataSetChanged();
            } else {
                // The flag says downloaded but the folder is gone, so null is written as the
                // state; the next tap then reads null and starts a fresh download.
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context).edit();
                AppHelpers.putConcatString("50109_", position, editor, null);
                adapter.clearSelection();
            }
        } else {
            if (OnlineAssets.isNetworkAvailable(adapter.context)) {
                // Only a null state starts a download; any other value, such as "downloading"
                // while a transfer runs, makes the tap do nothing.
                if (state == null) {
                    try {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);

                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(adapter.context).edit();
                        // apply() writes to disk in the background, but the in-memory preferences
                        // change at once, so a quick second tap already reads "downloading".
                        editor.putString("50109_" + position, "downloading").apply();

                        OnlineEffectAdapter.showDownloadDialog(adapter, holder, index, position);
                        Intent intent = new Intent("stop_sleep_timer");
                        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
                    } catch (Exception e) {
                        // If any setup step throws, the spinner and icon are restored, the state
                        // goes back to null so the tile can be tapped again, and an error toast is
                        // shown.
                        holder.progressBar.setVisibility(View.GONE);
                        holder.progressBar.stop();
                        holder.downloadIcon.setVisibility(View.VISIBLE);

                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(adapter.context).edit();
                        AppHelpers.putConcatString("50109_", position, editor, null);

                        ToastUtils.makeText(adapter.context, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                try {
                    ToastUtils.makeToast(adapter.context, "No network",
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }
    }
}
