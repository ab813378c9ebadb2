/*
 * When the adapter's dialog is dismissed, sends the "start_sleep_timer" action through a local
 * broadcast.
 */
package app.effect.click;

import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;

import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;

public class SleepTimerDismissListener implements DialogInterface.OnDismissListener {

    public final OnlineScenesEffectAdapter adapter;

    public SleepTimerDismissListener(OnlineScenesEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        LocalBroadcastManager mgr = LocalBroadcastManager
                .getInstance(adapter.context);
        // Local broadcasts reach only receivers registered with LocalBroadcastManager in this
        // app's process.
        AppHelpers.broadcastAction("start_sleep_timer", mgr);

    }
}
