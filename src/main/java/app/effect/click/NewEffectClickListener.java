/*
 * Handles a tap on an item of the new-effects list. After the same rate-dialog gate as the glasses
 * listeners, it looks the effect name up in adapter.effectNames. It uses that name both as the
 * preference key for the download status and as the folder name under cacheDir. A downloaded
 * effect whose folder exists is selected, and a missing folder clears the status. A null status
 * builds the download dialog here and stores it in adapter.dialog. It then starts an OkGo request
 * that saves <name>.zip under the camera folder of the app files directory, with
 * EffectDownloadCallback receiving the transfer.
 */
package app.effect.click;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.RateDialogHelper;
import app.effect.resource.EffectRegistry;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;
import app.toast.ToastUtils;
import app.ui.listeners.EffectSelectionCallback;
import app.util.DensityUtils;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

import tapstudio.photoremove.unwanted.object.R;

public class NewEffectClickListener implements View.OnClickListener {

    public final OnlineNewEffectAdapter adapter;
    /**
     * Row position used only for the new_red_point_ entry; index picks the name, URL, thumbnail
     * and request tag.
     */
    public final int position;
    public final OnlineNewEffectAdapter.EffectViewHolder holder;
    public final int index;

    public NewEffectClickListener(OnlineNewEffectAdapter adapter, int index, OnlineNewEffectAdapter.EffectViewHolder holder, int position) {
        this.adapter = adapter;
        this.index = index;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Same gate as the glasses listeners: skipped for users with is_remove_ad or
        // is_prime_month, or when prime_is_need_to_show_rate_dialog is false.
        if (!PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getBoolean("is_remove_ad", false)
                && !PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getBoolean("is_prime_month", false)
                && PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {

            // The first qualifying tap is consumed: it stores the flag and the start time for the
            // 8-hour window.
            if (!PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                AppHelpers.putBooleanPref(this.adapter.context, "prime_first_show_mix_rate_dialog", true);
                AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit(), "show_prime_rate_dialog_time");
                return;
            }

            // Shared static counter; every second counted tap checks the window. For example, a
            // stored time 10 hours back shows the dialog and swallows the tap, while 3 hours back
            // resets the count and lets the tap through.
            int promptCount = RateDialogHelper.promptCount + 1;
            RateDialogHelper.promptCount = promptCount;
            if (promptCount == 2) {
                long currentTime = System.currentTimeMillis();
                long storedTime = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getLong("show_prime_rate_dialog_time", 0L);
                // show the rate dialog at most once every 8 hours
                if ((currentTime - storedTime) / 1000 > 28800) {
                    RateDialogHelper.promptCount = 0;
                    RateDialogHelper.showRateDialog(this.adapter.context);
                    AppHelpers.putBooleanPref(this.adapter.context, "prime_other_show_mix_rate_dialog", true);
                    AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit(), "show_prime_rate_dialog_time");
                    return;
                }
                RateDialogHelper.promptCount = 0;
            }
        }

        // The names list must hold exactly OnlineAssets.newCount entries; otherwise the tap does
        // nothing past the gate.
        if (this.adapter.effectNames.size() == OnlineAssets.newCount) {
            String key = this.adapter.effectNames.get(this.index);
            String status = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getString(key, null);
            // Builds the folder path from cacheDir, File.separator and the effect name, matching
            // the status key.
            String path = AppHelpers.appendTwoStrings(new StringBuilder().append(this.adapter.cacheDir), File.separator, key);
            File dir = new File(path);

            if (status != null && status.equals("downloaded")) {
                // A status can remain after its folder is removed, so both existence and directory
                // type are checked.
                if (dir.exists() && dir.isDirectory()) {
                    this.adapter.selectedPosition = this.index;
                    String effectPath = dir.getPath();
                    EffectRegistry.ResourceEntry entry = new EffectRegistry.ResourceEntry(key, 3, effectPath, key, "effect");
                    OnlineNewEffectAdapter.OnEffectChangeListener listener = this.adapter.effectChangeListener;
                    if (listener != null) {
                        ((EffectSelectionCallback) listener).onEffectSelected(entry);
                    }
                    this.adapter.notifyDataSetChanged();
                } else {
                    // Clearing the key to null lets the next tap download again.
                    this.adapter.resetSelection();
                    AppHelpers.putStringPref(this.adapter.context, key, null);
                }
                return;
            }

            // Offline is checked only after the downloaded case, so stored effects need no
            // network; any exception from the toast is swallowed.
            if (!OnlineAssets.isNetworkAvailable(this.adapter.context)) {
                try {
                    ToastUtils.makeText(this.adapter.context, "No network", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
                return;
            }

            // A "downloading" status falls past this block, so repeat taps during a transfer are
            // ignored.
            if (status == null) {
                this.holder.progressBar.setVisibility(View.VISIBLE);
                this.holder.progressBar.start();
                this.holder.downloadIcon.setVisibility(View.GONE);
                this.holder.redPoint.setVisibility(View.GONE);

                // The status is set before the request starts, so a quick second tap already sees
                // "downloading".
                AppHelpers.putStringPref(this.adapter.context, key, "downloading");

                // build and show the download progress dialog
                long startTime = System.currentTimeMillis();
                View dialogView = View.inflate(this.adapter.context, R.layout.dialog_download, null);
                ImageView logoView = (ImageView) dialogView.findViewById(R.id.logo);
                ImageView closeView = (ImageView) dialogView.findViewById(R.id.close);
                MarqueeTextView contentView = (MarqueeTextView) dialogView.findViewById(R.id.content);
                NumberProgressBar numberBar = (NumberProgressBar) dialogView.findViewById(R.id.number_bar);
                numberBar.setReachedBarColor(this.adapter.context.getResources().getColor(R.color.s10_accent_color));
                numberBar.setProgressTextColor(this.adapter.context.getResources().getColor(R.color.s10_accent_color));
                // Thumbnails are used only when previewPaths has the full newCount entries;
                // otherwise a generic drawable is shown.
                if (this.adapter.previewPaths.size() == OnlineAssets.newCount) {
                    logoView.setImageResource(this.adapter.thumbnailIds[this.index]);
                } else {
                    logoView.setImageResource(R.drawable.ic_smile);
                }
                this.adapter.dialog = new Dialog(this.adapter.context);
                this.adapter.dialog.setContentView(dialogView);
                this.adapter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The title divider may not exist for this dialog, so the lookup result is
                // null-checked before it is made transparent.
                int dividerId = this.adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = this.adapter.dialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
                // A URL exists only if filePaths is longer than index; without one, no request is
                // made and the dialog just shows the busy message.
                if (this.adapter.filePaths.size() > 0 && this.adapter.filePaths.size() > this.index) {
                    String url = this.adapter.filePaths.get(this.index);
                    // Tagged with index, so OkGo's cancelTag with that value reaches this request.
                    Request request = new GetRequest<File>(url).tag(this.index);
                    StringBuilder builder = new StringBuilder();
                    AppHelpers.appendFilesDirPath(this.adapter.context, builder);
                    // Download target: the app files directory, then "camera", with the file named
                    // after the effect plus ".zip".
                    String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "camera");
                    String fileName = AppHelpers.concatTwo(key, ".zip");
                    request.execute(new EffectDownloadCallback(this.adapter, downloadDir, fileName, this.holder, key, this.index, contentView, numberBar, startTime));
                } else {
                    contentView.setText("The server is busy, please try later");
                }
                closeView.setOnClickListener(new CancelDownloadListener(this.adapter, this.index, this.holder, key));
                this.adapter.dialog.setOnDismissListener(new SleepTimerResumeListener(this.adapter));
                // The window attributes are applied after show(); any exception from showing or
                // sizing is swallowed, leaving the dialog as it is.
                try {
                    this.adapter.dialog.show();
                    WindowManager.LayoutParams attributes = this.adapter.dialog.getWindow().getAttributes();
                    // 330 dp converted to pixels and rounded, e.g. 990 px at a density of 3.
                    attributes.width = Math.round(DensityUtils.dpToPx(330.0f));
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    attributes.gravity = Gravity.CENTER_VERTICAL;
                    // Back presses and outside touches cannot close it, so the close button or
                    // code must dismiss it.
                    this.adapter.dialog.setCancelable(false);
                    this.adapter.dialog.setCanceledOnTouchOutside(false);
                    this.adapter.dialog.getWindow().setAttributes(attributes);
                } catch (Exception ignored) {
                }

                // Sent once per started download, whether or not showing the dialog succeeded.
                AppHelpers.broadcastAction("stop_sleep_timer",
                        LocalBroadcastManager.getInstance(this.adapter.context));

                // Clears the new_red_point_ entry keyed by position, not index, when index falls
                // below a nonzero redPointCount; with redPointCount 5, index 3 clears it and index
                // 7 does not.
                if (OnlineAssets.redPointCount != 0 && this.index < OnlineAssets.redPointCount) {
                    SharedPreferences.Editor redEditor = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit();
                    AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("new_red_point_"), this.position, redEditor, "clear");
                }
            }
        }
    }
}
