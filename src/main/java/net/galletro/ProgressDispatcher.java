package net.galletro;

import app.net.http.callback.BaseCallback;
import app.net.http.callback.RequestCallback;

import com.lzy.okgo.model.Progress;

/**
 * Runnable posted for progress updates when no listener is set on the request body.
 */
public class ProgressDispatcher implements Runnable {
    public final ProgressRequestBody body;
    public final Progress progress;
    public ProgressDispatcher(ProgressRequestBody body, Progress progress) {
        this.body = body;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Takes no action beyond the cast; a callback that is not a BaseCallback throws
        // ClassCastException.
        RequestCallback callback = body.callback;
        if (callback != null) {
            BaseCallback baseCallback = (BaseCallback) callback;
        }
    }
}
