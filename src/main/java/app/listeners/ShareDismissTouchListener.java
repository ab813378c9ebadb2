/*
 * Intercepts touches while the adapter's current path is not an image. For such a path it
 * broadcasts "dismiss_share_anima" locally and consumes the event. For image paths it returns
 * false, so the view handles the touch as usual.
 */
package app.listeners;

import app.media.MediaUtils;
import app.strings.AppHelpers;

import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renverix.singleselector.adapter.CardAdapter;

public class ShareDismissTouchListener implements View.OnTouchListener {
    public final CardAdapter adapter;

    public ShareDismissTouchListener(CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs for every touch event of a gesture (down, moves, up), so one gesture over a
        // non-image sends the broadcast several times.
        if (!MediaUtils.isImagePath(adapter.path)) {
            AppHelpers.broadcastAction("dismiss_share_anima", LocalBroadcastManager.getInstance(adapter.context));
            return true;
        }
        return false;
    }
}
