/*
 * Broadcasts "start_sleep_timer" through LocalBroadcastManager whenever the dialog it is attached
 * to is dismissed.
 */
package app.effect.click;

import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlalor.tools.main.flyu.OnlineEffectAdapter;

import app.strings.AppHelpers;

public class SleepTimerDismissListener3 implements DialogInterface.OnDismissListener {
    public final OnlineEffectAdapter adapter;

    public SleepTimerDismissListener3(OnlineEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Counterpart to the "stop_sleep_timer" broadcast sent when a download starts.
        AppHelpers.broadcastAction("start_sleep_timer", LocalBroadcastManager.getInstance(adapter.context));
    }
}
