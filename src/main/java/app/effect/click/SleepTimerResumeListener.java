/*
 * Sends a local start_sleep_timer broadcast each time the dialog it is set on is dismissed, and
 * uses the adapter only for its context.
 */
package app.effect.click;

import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;

import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;

public class SleepTimerResumeListener implements DialogInterface.OnDismissListener {
    public final OnlineNewEffectAdapter adapter;

    public SleepTimerResumeListener(OnlineNewEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        AppHelpers.broadcastAction("start_sleep_timer", LocalBroadcastManager.getInstance(adapter.context));
    }
}
