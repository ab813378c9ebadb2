/*
 * Handles a tap on a summer effect tile in two stages: first the rate-dialog throttle for users
 * without "is_remove_ad" or "is_prime_month", then a select-or-download choice driven by the
 * "summer_" plus position preference. A downloaded tile whose folder exists under adapter.cacheDir
 * is selected and reported to adapter.effectChangeListener. A tile with a null state and a working
 * network gets a download dialog stored in adapter.dialog and a GetRequest tagged with index,
 * whose SummerDownloadCallback updates that dialog. It also gets a SummerCancelClickListener on
 * the close button and a SleepTimerDismissListener2 that restarts the sleep timer when the dialog
 * closes.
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
import app.util.DensityUtils;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

import tapstudio.photoremove.unwanted.object.R;

public class SummerItemClickListener implements View.OnClickListener {

    /**
     * position keys the preference, the folder and the zip name; index picks the URL, the
     * thumbnail and the request tag.
     */
    private final int position;
    private final int index;
    private final OnlineSummerEffectAdapter.EffectViewHolder holder;
    private final OnlineSummerEffectAdapter adapter;


    public SummerItemClickListener(
            OnlineSummerEffectAdapter adapter, int position, int index,
            OnlineSummerEffectAdapter.EffectViewHolder holder
    ) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!PreferenceManager
                .getDefaultSharedPreferences(adapter.context)
                .getBoolean("is_remove_ad", false)) {
            if (!PreferenceManager
                    .getDefaultSharedPreferences(adapter.context)
                    .getBoolean("is_prime_month", false)) {
                if (PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                    // The first gated tap records the start time and returns without selecting or
                    // downloading anything.
                    if (!PreferenceManager
                            .getDefaultSharedPreferences(adapter.context)
                            .getBoolean("prime_first_show_mix_rate_dialog", false)) {
                        AppHelpers.putBooleanPref(
                                adapter.context,
                                "prime_first_show_mix_rate_dialog",
                                true
                        );
                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(adapter.context).edit();
                        AppHelpers.putCurrentTime(editor, "show_prime_rate_dialog_time");
                        return;
                    }
                    // RateDialogHelper.rateClickCount is static and shared with
                    // EffectItemClickListener, so taps on either list count toward the same pair.
                    RateDialogHelper.rateClickCount += 1;
                    if (RateDialogHelper.rateClickCount == 2) {
                        long firstShowRateTime = PreferenceManager
                                .getDefaultSharedPreferences(adapter.context)
                                .getLong("show_prime_rate_dialog_time", 0);
                        long duration = (System.currentTimeMillis() - firstShowRateTime) / 1000;
                        // 8 * 3600 is 28800 seconds. Example: a stored time 10 hours back gives
                        // 36000 s, so the rate dialog opens, the time is renewed and the tap ends;
                        // 3 hours back gives 10800 s, so the count resets and the tap goes on to
                        // the tile logic.
                        if (duration > 8 * 3600) {
                            RateDialogHelper.rateClickCount = 0;
                            RateDialogHelper.showRateDialog(adapter.context);
                            AppHelpers.putBooleanPref(
                                    adapter.context,
                                    "prime_other_show_mix_rate_dialog",
                                    true
                            );
                            SharedPreferences.Editor editor = PreferenceManager
                                    .getDefaultSharedPreferences(adapter.context).edit();
                            AppHelpers.putCurrentTime(editor, "show_prime_rate_dialog_time");
                            return;
                        } else {
                            RateDialogHelper.rateClickCount = 0;
                        }
                    }
                }
            }
        }
        String state = PreferenceManager
                .getDefaultSharedPreferences(adapter.context)
                .getString("summer_" + position, null);
        // For position 25 this is cacheDir + "/summer_25", the folder SummerDownloadCallback
        // points its entry at after a download.
        String path = adapter.cacheDir + File.separator + "summer_" + position;

        File file = new File(path);
        if (state != null && state.equals("downloaded")) { //download complete
            if (file.exists() && file.isDirectory()) {
                adapter.selectedPosition = index;
                EffectRegistry.ResourceEntry resourceEntry = new EffectRegistry.ResourceEntry(
                        "summer_" + position,
                        3,
                        file.getPath(),
                        "summer_" + position,
                        "effect"
                );
                if (adapter.effectChangeListener != null) {
                    adapter.effectChangeListener.onEffectSelected(resourceEntry);
                }
                adapter.notifyDataSetChanged();
            } else {
                // The flag says downloaded but the folder is gone, so the selection is reset and
                // the state set to null, and the next tap downloads again.
                adapter.resetSelection();

                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context).edit();
                AppHelpers.putConcatString("summer_", position, editor, null);
            }
        } else {
            if (OnlineAssets.isNetworkAvailable(adapter.context)) {
                // A non-null state such as "downloading" makes the tap do nothing, so a running
                // download is not started twice.
                if (state == null) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.redPoint.setVisibility(View.GONE);

                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(adapter.context).edit();
                    // Stored before any request starts, which is what sends repeat taps into the
                    // branch that does nothing.
                    AppHelpers.putConcatString("summer_", position, editor, "downloading");

                    // Captured here and passed to the callback, which compares it with the time
                    // the last byte arrives.
                    long startTime = System.currentTimeMillis();
                    View dialogView = View.inflate(adapter.context, R.layout.dialog_download, null);
                    ImageView logo = (ImageView) dialogView.findViewById(R.id.logo);
                    ImageView close = (ImageView) dialogView.findViewById(R.id.close);
                    MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(R.id.content);
                    NumberProgressBar numberBar = (NumberProgressBar) dialogView.findViewById(R.id.number_bar);
                    numberBar.setReachedBarColor(adapter.context.getResources().getColor(R.color.s10_accent_color));
                    numberBar.setProgressTextColor(adapter.context.getResources().getColor(R.color.s10_accent_color));
                    // thumbnailIds must have an entry at index, or this throws before the dialog
                    // is created.
                    logo.setImageResource(adapter.thumbnailIds[index]);
                    // Kept on the adapter so SummerCancelClickListener and SummerDownloadCallback
                    // can dismiss it later.
                    adapter.dialog = new Dialog(adapter.context);
                    adapter.dialog.setContentView(dialogView);
                    adapter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // hide the title divider of the system dialog theme
                    int titleDividerId = adapter.context.getResources()
                            .getIdentifier("android:id/titleDivider", null, null);
                    View titleDivider = adapter.dialog.findViewById(titleDividerId);
                    if (titleDivider != null) {
                        titleDivider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // The URL list is read at index; if the list is empty or too short, the busy
                    // message is shown and no request is sent, though the close button still lets
                    // the user cancel.
                    if (adapter.filePaths.size() > 0 && adapter.filePaths.size() > index) {
                        String url = adapter.filePaths.get(index);
                        // The request is tagged with index so OkGo.getInstance().cancelTag(index)
                        // can find it.
                        Request request = (GetRequest) new GetRequest<>(url).tag(index);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(adapter.context, builder);
                        // destDir and fileName are built by AppHelpers from the files-dir path,
                        // the separator and "camera", and from "summer_", position and ".zip";
                        // FileCallback saves the zip there.
                        String destDir = AppHelpers.appendTwoStrings(builder, File.separator, "camera");
                        String fileName = AppHelpers.concatIntWith("summer_", position, ".zip");
                        request.execute(new SummerDownloadCallback(adapter, destDir, fileName, holder,
                                position, index, content, numberBar, startTime));
                    } else {
                        content.setText("The server is busy, please try later");
                    }
                    // Both listeners are set whether or not a request was sent.
                    close.setOnClickListener(new SummerCancelClickListener(adapter, index, holder, position));
                    adapter.dialog.setOnDismissListener(new SleepTimerDismissListener2(adapter));
                    // show() and the window changes sit in a try, so any failure showing the
                    // dialog is swallowed and the broadcast below still runs.
                    try {
                        adapter.dialog.show();
                        WindowManager.LayoutParams attributes = adapter.dialog.getWindow().getAttributes();
                        // Window attributes are applied after show(); the width is 330 dp
                        // converted to pixels and the height wraps the content.
                        attributes.width = Math.round(DensityUtils.dpToPx(330.0F));
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        attributes.gravity = Gravity.CENTER_VERTICAL;
                        // Back presses and outside touches leave the dialog open; the close button
                        // or a successful download dismisses it.
                        adapter.dialog.setCancelable(false);
                        adapter.dialog.setCanceledOnTouchOutside(false);
                        adapter.dialog.getWindow().setAttributes(attributes);
                    } catch (Exception e) {

                    }

                    // Paired with the "start_sleep_timer" broadcast that
                    // SleepTimerDismissListener2 sends when this dialog is dismissed.
                    AppHelpers.broadcastAction(
                            "stop_sleep_timer",
                            LocalBroadcastManager.getInstance(adapter.context)
                    );

                    // When a download starts, tiles with position above 20 also get their
                    // "summer_red_point_" preference written as "clear"; the red dot view was
                    // already hidden above for every position.
                    if (position > 20) {
                        SharedPreferences.Editor redPointEditor = PreferenceManager
                                .getDefaultSharedPreferences(adapter.context).edit();
                        AppHelpers.putConcatString("summer_red_point_", position, redPointEditor, "clear");
                    }
                }
            } else {
                // Failures showing the no-network toast are swallowed.
                try {
                    ToastUtils.makeToast(adapter.context, "No network",
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }
    }
}
