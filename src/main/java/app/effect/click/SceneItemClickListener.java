/*
 * Runs when a scene row is tapped and chooses between a rating prompt, applying a scene that is
 * already downloaded, and starting a download. For users with neither the remove-ad flag nor the
 * monthly prime flag set, the first tap only records a timestamp and is used up. After that, the
 * second counted tap shows the rating dialog if more than eight hours have passed. Otherwise the
 * code checks the scene's stored state and folder. For a new download it marks the scene as
 * downloading, builds a shared progress dialog on the adapter, and starts a GET request tagged
 * with the row position whose results go to SceneDownloadCallback.
 */
package app.effect.click;

import android.app.Dialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.RateDialogHelper;
import app.misc.OnlineAssets;
import app.effect.resource.EffectRegistry;
import app.strings.AppHelpers;
import app.ui.listeners.ScenesEffectSelectListener;
import app.toast.ToastUtils;
import app.util.DensityUtils;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

import tapstudio.photoremove.unwanted.object.R;

// Applies a downloaded scene, or downloads it with a progress dialog
public class SceneItemClickListener implements View.OnClickListener {

    /**
     * This is the zero-based row, while keys, folders and archive names use position + 1, so row 0
     * maps to scenes_1.
     */
    public final int position;
    public final OnlineScenesEffectAdapter.EffectViewHolder holder;
    public final OnlineScenesEffectAdapter adapter;

    public SceneItemClickListener(OnlineScenesEffectAdapter adapter, int position, OnlineScenesEffectAdapter.EffectViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }



    @Override
    public void onClick(View v) {
        boolean isRemoveAd = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getBoolean("is_remove_ad", false);
        boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getBoolean("is_prime_month", false);
        boolean needToShowRateDialog =  PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getBoolean("prime_is_need_to_show_rate_dialog", true);

        // The rating flow runs only when both purchase flags are off and the rate prompt is still
        // wanted. Missing values default to false, false and true.
        if(!isRemoveAd && !isPrimeMonth && needToShowRateDialog) {
            boolean firstShowMixRateDialog = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getBoolean("prime_first_show_mix_rate_dialog", false);
            // The first tap that qualifies stores the flag and the time, then returns, so nothing
            // is applied or downloaded for it.
            if (!firstShowMixRateDialog) {
                AppHelpers.putBooleanPref(this.adapter.context, "prime_first_show_mix_rate_dialog", true);
                AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit(), "show_prime_rate_dialog_time");
                return;
            }

            // The counter is a static field on RateDialogHelper and is reset to 0 at 2, whether or
            // not the dialog shows.
            RateDialogHelper.clickCount++;
            if(RateDialogHelper.clickCount == 2) {
                long currentTime = System.currentTimeMillis();
                long rateDialogTime = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).getLong("show_prime_rate_dialog_time", 0);

                long dTime = currentTime - rateDialogTime;

                // 28800 seconds is eight hours. If no time was stored, the default 0 makes the gap
                // huge, so the check passes.
                if(dTime / 1000 > 28800) {
                    RateDialogHelper.clickCount = 0;
                    // Showing the dialog uses up the tap and starts the eight-hour window again
                    // from now.
                    RateDialogHelper.showRateDialog(adapter.context);
                    AppHelpers.putBooleanPref(adapter.context, "prime_other_show_mix_rate_dialog", true);
                    AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(), "show_prime_rate_dialog_time");
                    return;
                } else {
                    // When it is too soon, the count resets and the tap goes on to the normal
                    // scene handling below.
                    RateDialogHelper.clickCount = 0;
                }
            }
        }

        String prefKey = "scenes_" + (position+1);
        String downloadInfo = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString(prefKey, null);
        // This is the scene's full folder path, for example cacheDir/scenes_4 for row 3, and it is
        // used both for the existence check and as the entry path.
        String cacheKey = this.adapter.cacheDir + File.separator + "scenes_" + (position + 1);
        File file = new File(cacheKey);

        // A downloaded scene is applied only if its folder still exists. Otherwise the selection
        // is reset and the stored state is cleared, so the next tap downloads it again, and in
        // both cases the tap ends here.
        if (downloadInfo != null && downloadInfo.equals("downloaded")) {
            if(file.exists() && file.isDirectory()) {
                adapter.selectedPosition = position;
                EffectRegistry.ResourceEntry resource = new EffectRegistry.ResourceEntry(AppHelpers.concatInt("scenes_", position + 1), 3, file.getPath(), AppHelpers.concatInt("scenes_", position + 1), "effect");
                if (adapter.effectChangeListener != null) {
                    ((ScenesEffectSelectListener) adapter.effectChangeListener).onEffectSelected(resource);
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.resetSelection();
                AppHelpers.putConcatString("scenes_", position + 1, PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(), null);
            }
            return;
        }

        // With no network the tap ends, and any exception thrown while showing the toast is
        // swallowed.
        if(!OnlineAssets.isNetworkAvailable(adapter.context)) {
            try {
            ToastUtils.makeText(this.adapter.context, "No network", Toast.LENGTH_SHORT).show();
            } catch (Exception ignore){

            }
            return;
        }

        // Any other stored value, such as "downloading", means a request is already running, so a
        // second tap does not start another one.
        if (downloadInfo != null) {
            return;
        }

        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.start();
        holder.downloadIcon.setVisibility(View.GONE);
        holder.redPoint.setVisibility(View.GONE);

        // This is stored before the request starts, and SceneDownloadCallback later overwrites it
        // with downloaded or clears it on error.
        AppHelpers.putConcatString("scenes_", position + 1,
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(), "downloading");

        long startTime = System.currentTimeMillis();
        View dialogView = View.inflate(adapter.context, R.layout.dialog_download, null);
        ImageView logoView = dialogView.findViewById(R.id.logo);
        ImageView closeView = dialogView.findViewById(R.id.close);
        MarqueeTextView contentView = dialogView.findViewById(R.id.content);
        NumberProgressBar progressBar = dialogView.findViewById(R.id.number_bar);
        progressBar.setReachedBarColor(adapter.context.getResources().getColor(R.color.s10_accent_color));
        progressBar.setProgressTextColor(adapter.context.getResources().getColor(R.color.s10_accent_color));
        // thumbnailIds needs an entry for every row position, or this throws
        // ArrayIndexOutOfBoundsException.
        logoView.setImageResource(adapter.thumbnailIds[position]);
        // The dialog is kept on the adapter so that the callback and the close button dismiss the
        // same instance, and each new download replaces the earlier reference.
        adapter.dialog = new Dialog(adapter.context);
        adapter.dialog.setContentView(dialogView);
        adapter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Hide the title divider some platform dialog themes draw
        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = adapter.dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        // When there is no URL for this row, the dialog still opens, showing the busy message, and
        // no request is sent.
        if (adapter.filePaths.size() > 0 && adapter.filePaths.size() > position) {
            String downloadUrl = adapter.filePaths.get(position);
            // The tag is the zero-based position, which matches the cancelTag(position) calls in
            // SceneDownloadCallback.
            Request request = new GetRequest<File>(downloadUrl).tag(position);
            StringBuilder dirBuilder = new StringBuilder();
            AppHelpers.appendFilesDirPath(adapter.context, dirBuilder);
            // The download target is the app files directory path followed by a separator and
            // "camera", with the archive named like scenes_4.zip for row 3.
            String downloadDir = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "camera");
            String fileName = AppHelpers.concatIntWith("scenes_", position + 1, ".zip");
            // The callback receives the one-based scene index and the zero-based position as
            // separate arguments.
            request.execute(new SceneDownloadCallback(adapter, downloadDir, fileName, holder, position + 1, position, contentView, progressBar, startTime));
        } else {
            contentView.setText("The server is busy, please try later");
        }
        // The close icon's listener receives both the zero-based row and the one-based scene
        // index.
        closeView.setOnClickListener(new SceneEffectClickListener(adapter, position, holder, position + 1));
        adapter.dialog.setOnDismissListener(new SleepTimerDismissListener(adapter));
        // Window attributes are set after show(). Any exception while showing or sizing is
        // ignored, and the method goes on.
        try {
            adapter.dialog.show();
            WindowManager.LayoutParams attributes = adapter.dialog.getWindow().getAttributes();
            // The width is fixed at 330 dp, converted to pixels and rounded.
            attributes.width = Math.round(DensityUtils.dpToPx(330.0f));
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            // Back presses and outside touches cannot close the dialog, so only explicit dismiss
            // calls end it.
            adapter.dialog.setCancelable(false);
            adapter.dialog.setCanceledOnTouchOutside(false);
            adapter.dialog.getWindow().setAttributes(attributes);
        } catch (Exception ignore) {
        }
        // This goes out through the local broadcast manager after the dialog has been set up.
        AppHelpers.broadcastAction("stop_sleep_timer", LocalBroadcastManager.getInstance(adapter.context));

        // Only scenes numbered above 12 get their red-point key set to clear: row 12 is scene 13
        // and qualifies, while row 11 (scene 12) does not.
        if ((this.position + 1) > 12) {
            AppHelpers.putConcatString("scenes_red_point_", position + 1, PreferenceManager.getDefaultSharedPreferences(adapter.context).edit(), "clear");
        }
    }


}
