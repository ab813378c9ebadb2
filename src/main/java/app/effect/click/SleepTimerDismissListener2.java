/*
 * Broadcasts "start_sleep_timer" through LocalBroadcastManager when the summer download dialog
 * closes, which undoes the "stop_sleep_timer" sent when that dialog opened.
 */
package app.effect.click;

import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;

import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;

public class SleepTimerDismissListener2 implements DialogInterface.OnDismissListener {

    private final OnlineSummerEffectAdapter adapter;

    public SleepTimerDismissListener2(OnlineSummerEffectAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Dialog.dismiss() also fires this, so both the close button and a finished download restart
     * the timer.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        AppHelpers.broadcastAction(
                "start_sleep_timer",
                LocalBroadcastManager.getInstance(adapter.context)
        );
    }
}
