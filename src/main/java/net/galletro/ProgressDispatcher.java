package net.galletro;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.Callback;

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
        // Takes no action beyond the cast; a callback that is not a AbsCallback throws
        // ClassCastException.
        Callback callback = body.callback;
        if (callback != null) {
            AbsCallback baseCallback = (AbsCallback) callback;
        }
    }
}
