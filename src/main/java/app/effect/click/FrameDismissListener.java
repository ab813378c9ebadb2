/*
 * When the dialog it is attached to closes, sends a local "start_sleep_timer" broadcast, using the
 * frame adapter only to reach its context.
 */
package app.effect.click;

import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;

import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;

public class FrameDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Held only for its context, which selects the LocalBroadcastManager instance used for the
     * broadcast.
     */
    public final OnlineFrameEffectAdapter adapter;

    public FrameDismissListener(OnlineFrameEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppHelpers.broadcastAction("start_sleep_timer",
                LocalBroadcastManager.getInstance(adapter.context));
    }
}
