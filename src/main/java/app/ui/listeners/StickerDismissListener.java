/*
 * Sends the local broadcast action start_sleep_timer through AppHelpers.broadcastAction whenever
 * the dialog it is attached to is dismissed. It uses the LocalBroadcastManager of the adapter's
 * context.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;
import com.garlalor.tools.main.ui.StickerTabAdapter;

public class StickerDismissListener implements DialogInterface.OnDismissListener {
    public final StickerTabAdapter adapter;

    public StickerDismissListener(StickerTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        AppHelpers.broadcastAction("start_sleep_timer", LocalBroadcastManager.getInstance(adapter.context));
    }
}
