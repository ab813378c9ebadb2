/*
 * Sends a local "start_sleep_timer" broadcast when the dialog it listens to closes; the glasses
 * item listeners send the opposite "stop_sleep_timer" when they open the download dialog.
 */
package app.effect.click;

import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;

import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;

public class GlassesDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Used only for its context.
     */
    public final OnlineGlassesEffectAdapter adapter;

    public GlassesDismissListener(OnlineGlassesEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppHelpers.broadcastAction("start_sleep_timer",
                LocalBroadcastManager.getInstance(adapter.context));
    }
}
