package app.galdarix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;

public class PrimeViewCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public PrimeViewCloseListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(activity));
    }
}
