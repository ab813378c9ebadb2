/*
 * Handles a tap on a frame effect row. For users without the "is_remove_ad" or "is_prime_month"
 * flags, the tap may first be spent on rate-dialog bookkeeping held in preferences and in the
 * shared RateDialogHelper.promptCount. If not, it reads the "frame_"+position status. A
 * "downloaded" effect whose cache directory exists goes to the adapter's listener as a
 * ResourceEntry. A missing directory resets the status, and no status at all starts a download
 * when the network is up.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.listeners.FrameEffectSelectListener;
import app.toast.ToastUtils;
import app.galdarix.RateDialogHelper;
import app.effect.resource.EffectRegistry.ResourceEntry;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;

import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;

import java.io.File;

public class FrameEffectItemClickHandler implements View.OnClickListener {
    public final OnlineFrameEffectAdapter adapter;
    /**
     * Effect index used in the "frame_" preference keys and the cache directory name.
     */
    public final int position;
    /**
     * Becomes the adapter's selectedPosition when a cached effect is applied, and is passed to
     * showDownloadDialog.
     */
    public final int groupPosition;
    public final OnlineFrameEffectAdapter.FrameEffectHolder viewHolder;

    public FrameEffectItemClickHandler(OnlineFrameEffectAdapter adapter, int position,
                                       int groupPosition, OnlineFrameEffectAdapter.FrameEffectHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.groupPosition = groupPosition;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The rate logic runs only when both purchase flags are false and
        // "prime_is_need_to_show_rate_dialog" is true or has never been set, since it defaults to
        // true.
        if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_remove_ad", false)
                && !PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_prime_month", false)
                && PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
            // The first gated tap only sets the flag and stamps the time. The return means this
            // tap neither applies nor downloads the effect.
            if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                AppHelpers.putBooleanPref(adapter.context, "prime_first_show_mix_rate_dialog", true);
                AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(), "show_prime_rate_dialog_time");
                return;
            }
            // On every second click, show the rate dialog once 8 hours have passed since the stored time
            if (++RateDialogHelper.promptCount == 2) {
                // A missing time key defaults to 0, which gives the full epoch seconds and always
                // passes the check. A stored time 7 hours back gives 25200 seconds, which does not
                // pass.
                long timeDiffSeconds = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(adapter.context).getLong(
                        "show_prime_rate_dialog_time", 0L)) / 1000;
                if (timeDiffSeconds > 28800) {
                    // When the dialog is shown, the counter resets, the time is stamped again and
                    // the tap is consumed.
                    RateDialogHelper.promptCount = 0;
                    RateDialogHelper.showRateDialog(adapter.context);
                    AppHelpers.putBooleanPref(adapter.context, "prime_other_show_mix_rate_dialog", true);
                    AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(), "show_prime_rate_dialog_time");
                    return;
                }
                // When it is too soon, the counter still resets, so the next check comes two taps
                // later, and this tap goes on to the effect handling.
                RateDialogHelper.promptCount = 0;
            }
        }
        // The status is null when nothing has been stored for this position.
        String status = PreferenceManager.getDefaultSharedPreferences(adapter.context)
                .getString(AppHelpers.newBuilderFrom("frame_").append(position).toString(), null);
        File dir = new File(adapter.cacheDir + File.separator + "frame_" + position);
        if (status != null && status.equals("downloaded")) {
            // The status says "downloaded" but the files are gone, so the selection and the status
            // are cleared and the next tap downloads again.
            if (dir.exists() && dir.isDirectory()) {
                adapter.selectedPosition = groupPosition;
                ResourceEntry resourceEntry = new ResourceEntry(AppHelpers.newBuilderFrom("frame_").append(position).toString(), 3, dir.getPath(),
                        AppHelpers.newBuilderFrom("frame_").append(position).toString(), "effect");
                OnlineFrameEffectAdapter.FrameEffectChangeListener changeListener = adapter.effectChangeListener;
                if (changeListener != null) {
                    ((FrameEffectSelectListener) changeListener).onEffectSelected(resourceEntry);
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.clearSelection();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
                AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("frame_"), position, editor, null);
            }
        } else if (OnlineAssets.isNetworkAvailable(adapter.context)) {
            if (status == null) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressBar.start();
                viewHolder.downloadIcon.setVisibility(View.GONE);
                viewHolder.redPoint.setVisibility(View.GONE);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
                // The "downloading" mark is stored before the dialog opens, so a second tap in the
                // meantime takes the no-op path above.
                AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("frame_"), position, editor, "downloading");
                OnlineFrameEffectAdapter.showDownloadDialog(adapter, viewHolder, groupPosition, position);
                // Pairs with a "start_sleep_timer" broadcast sent elsewhere, for example by
                // SleepTimerDismissListener3.
                AppHelpers.broadcastAction("stop_sleep_timer", LocalBroadcastManager.getInstance(adapter.context));
                // Only positions above 20 record "clear" under "frame_red_point_"; position 21
                // writes it and position 20 does not.
                if (position > 20) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
                    AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("frame_red_point_"), position, edit, "clear");
                }
            }
        } else {
            // Any exception from building or showing the toast is discarded, so the tap ends
            // quietly.
            try {
                ToastUtils.showToast(adapter.context, "No network", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
    }
}
