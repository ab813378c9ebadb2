package app.galdarix;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.strings.AppHelpers;
import com.lzy.okgo.callback.StringCallback;
import net.eltaria.CallResult;
import app.resource.LayoutIds;
import app.ui.ids.ViewIds;
import app.media.MediaUtils;

import org.json.JSONObject;

public class RemoteConfigHandler extends StringCallback {
    public final Activity activity;

    public RemoteConfigHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult<String> result) {
        if (result.data != null) {
            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "data_request_time");

            try {
                JSONObject json = new JSONObject(result.data.replace("~", "_").replace("/", "_"));
                String sourcePackage = json.getString("transfer_s_pkgname");
                String targetPackage = json.getString("transfer_t_pkgname");
                String message = json.getString("transfer_msg");

                // Parsed only so that a non-numeric interval aborts the update
                int adIntervalSec = Integer.valueOf(json.getString("ad_interval_sec"));

                String fbShowIntervalTimesRaw = json.getString("fb_show_interval_times");
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("fb_show_interval_times", fbShowIntervalTimesRaw.toString().trim()).apply();

                String adIntervalSecRaw = json.getString("ad_interval_sec");
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("ad_interval_sec", adIntervalSecRaw.toString().trim()).apply();

                String iabPopIntervalHourRaw = json.getString("iab_pop_interval_hour");
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("iab_pop_interval_hour", iabPopIntervalHourRaw.toString().trim()).apply();


                if (sourcePackage.equals("") || targetPackage.equals("")) return;

                if (sourcePackage.equals(activity.getPackageName())) {
                    activity.runOnUiThread(new UpdateDialogTask(this, message, targetPackage));
                }
            } catch (Exception ignored) {
            }
        }
    }

    private class UpdateDialogTask implements Runnable {
        private final RemoteConfigHandler owner;
        private final String message;
        private final String targetPkg;

        UpdateDialogTask(RemoteConfigHandler l, String message, String targetPkg) {
            owner = l;
            this.message = message;
            this.targetPkg = targetPkg;
        }

        @Override
        public void run() {
            int clickCount = PreferenceManager.getDefaultSharedPreferences(owner.activity).getInt("click_later_count", 0);
            View view = View.inflate(owner.activity, LayoutIds.dialog_update, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            builder.setCancelable(false);
            builder.setView(view);
            TextView contentTv = view.findViewById(ViewIds.content);
            TextView updateTv = view.findViewById(ViewIds.update);
            TextView updateLaterTv = view.findViewById(ViewIds.later);
            contentTv.setText(message);
            if (clickCount == 3) {
                updateLaterTv.setTextColor(0xff999999);
                updateLaterTv.setEnabled(false);
            }
            AlertDialog dialog = builder.create();
            updateTv.setOnClickListener(new UpdateNowListener(this, dialog));
            updateLaterTv.setOnClickListener(new LaterClickListener(this, dialog));
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }

        private class UpdateNowListener implements View.OnClickListener {
            private final UpdateDialogTask task;
            private final AlertDialog dialog;

            UpdateNowListener(UpdateDialogTask task, AlertDialog dialog) {
                this.task = task;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MediaUtils.openInPlayStore(task.owner.activity, task.targetPkg);
            }
        }

        private class LaterClickListener implements View.OnClickListener {
            private final UpdateDialogTask task;
            private final AlertDialog dialog;

            LaterClickListener(UpdateDialogTask task, AlertDialog dialog) {
                this.task = task;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                InterstitialAds.clickLaterCount++;
                PreferenceManager.getDefaultSharedPreferences(task.owner.activity).edit().putInt("click_later_count", InterstitialAds.clickLaterCount).apply();
                dialog.dismiss();
            }
        }
    }
}
