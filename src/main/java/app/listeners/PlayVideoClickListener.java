/*
 * A click on any view it is attached to sends a local "play_video" broadcast through the adapter's
 * context. The clicked view itself is not used.
 */
package app.listeners;

import app.strings.AppHelpers;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renverix.singleselector.adapter.CardAdapter;

public class PlayVideoClickListener implements View.OnClickListener {
    public final CardAdapter adapter;

    public PlayVideoClickListener(CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppHelpers.broadcastAction("play_video", LocalBroadcastManager.getInstance(adapter.context));
    }
}
