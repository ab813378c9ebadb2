/*
 * Handles a tap on one glasses effect row. A rate-dialog gate may consume the tap first, using the
 * shared static RateDialogHelper.promptCount and two preference flags. After that, the
 * glasses_<index> status in the default shared preferences decides the outcome. A "downloaded"
 * status with its folder present selects the effect and passes it to the adapter's change
 * listener, while a "downloaded" status whose folder is gone is cleared. A null status starts a
 * download through the adapter's download dialog, and a "downloading" status does nothing.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.RateDialogHelper;
import app.effect.resource.EffectRegistry;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;
import app.toast.ToastUtils;
import app.ui.listeners.GlassesEffectSelectListener;

import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;

import java.io.File;

public class GlassesItemClickListener implements View.OnClickListener {

    public final OnlineGlassesEffectAdapter adapter;
    public final int index;
    public final int selectedIndex;
    public final OnlineGlassesEffectAdapter.GlassesEffectHolder holder;

    public GlassesItemClickListener(OnlineGlassesEffectAdapter adapter, int index, int selectedIndex, OnlineGlassesEffectAdapter.GlassesEffectHolder holder) {
        this.adapter = adapter;
        this.index = index;
        this.selectedIndex = selectedIndex;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The gate applies only to users without is_remove_ad or is_prime_month, and only while
        // prime_is_need_to_show_rate_dialog is unset or true.
        if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_remove_ad", false)
                && !PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_prime_month", false)
                && PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {

            // The first eligible tap ever only records the flag and the current time and is
            // consumed, so no effect is selected.
            if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                AppHelpers.putBooleanPref(adapter.context, "prime_first_show_mix_rate_dialog", true);
                AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(), "show_prime_rate_dialog_time");
                return;
            }

            // promptCount is static and also advanced by the other effect listeners. Trace: count
            // 1 passes through; count 2 with the stored time 9 hours ago shows the dialog and
            // consumes the tap; count 2 with it 2 hours ago resets to 0 and carries on.
            int promptCount = RateDialogHelper.promptCount + 1;
            RateDialogHelper.promptCount = promptCount;
            if (promptCount == 2) {
                long currentTime = System.currentTimeMillis();
                long storedTime = PreferenceManager.getDefaultSharedPreferences(adapter.context).getLong("show_prime_rate_dialog_time", 0L);
                // show the rate dialog at most once every 8 hours
                if ((currentTime - storedTime) / 1000 > 28800) {
                    RateDialogHelper.promptCount = 0;
                    RateDialogHelper.showRateDialog(adapter.context);
                    AppHelpers.putBooleanPref(adapter.context, "prime_other_show_mix_rate_dialog", true);
                    AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(), "show_prime_rate_dialog_time");
                    return;
                }
                RateDialogHelper.promptCount = 0;
            }
        }

        // A null status means never downloaded, or reset after a cancel, an error or a missing
        // folder.
        String status = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString(AppHelpers.newBuilderFrom("glasses_").append(index).toString(), null);
        File dir = new File(adapter.cacheDir + File.separator + "glasses_" + index);

        if (status != null && status.equals("downloaded")) {
            // A status can outlive its files, so the folder is checked before the effect is
            // applied.
            if (dir.exists() && dir.isDirectory()) {
                adapter.selectedPosition = selectedIndex;
                String nameCode = AppHelpers.newBuilderFrom("glasses_").append(index).toString();
                String path = dir.getPath();
                EffectRegistry.ResourceEntry entry = new EffectRegistry.ResourceEntry(
                        nameCode, 3, path,
                        AppHelpers.newBuilderFrom("glasses_").append(index).toString(), "effect"
                );
                OnlineGlassesEffectAdapter.GlassesEffectChangeListener listener = adapter.effectChangeListener;
                if (listener != null) {
                    ((GlassesEffectSelectListener) listener).onEffectSelected(entry);
                }
                adapter.notifyDataSetChanged();
            } else {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
                AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("glasses_"), index, editor, null);
                // The stale entry is cleared and the selection dropped; the next tap sees null and
                // downloads again.
                adapter.clearSelection();
            }
            return;
        }

        // Checked only after the downloaded case, so effects already on disk still work offline;
        // any exception from the toast is ignored.
        if (!OnlineAssets.isNetworkAvailable(adapter.context)) {
            try {
                ToastUtils.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            return;
        }

        // A "downloading" status skips this block, so a second tap during a download starts
        // nothing new.
        if (status == null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.start();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
            // Marked before the dialog opens so repeated taps no longer match the null status.
            AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("glasses_"), index, editor, "downloading");

            OnlineGlassesEffectAdapter.showDownloadDialog(adapter, holder, selectedIndex, index);
            // GlassesDismissListener broadcasts "start_sleep_timer" when a dialog it listens to is
            // dismissed.
            AppHelpers.broadcastAction("stop_sleep_timer",
                    LocalBroadcastManager.getInstance(adapter.context));

            // Rows above index 20 get their red-point entry set to "clear" once their download
            // starts; rows 0 to 20 are left alone.
            if (index > 20) {
                SharedPreferences.Editor redEditor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
                AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("glasses_red_point_"), index, redEditor, "clear");
            }
        }
    }
}
